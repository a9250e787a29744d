/*
 * Implements the download popup's cancel callback, keeping a reference to the presenter that
 * created it.
 */
package com.brineno.riddlegenerator.activity.deletewatermark

import com.brineno.riddlegenerator.popup.DownloadNoWatermarkPopup

class DeleteWatermarkCancelCallback(val presenter:DeleteWatermarkPresenter):DownloadNoWatermarkPopup.CancelCallback {
}
