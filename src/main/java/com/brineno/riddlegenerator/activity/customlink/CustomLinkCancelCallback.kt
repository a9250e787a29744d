package com.brineno.riddlegenerator.activity.customlink

import com.brineno.riddlegenerator.popup.CustomExecutingPopup

/**
 * Lets the executing popup reach the presenter, so cancelling stops the running link task.
 */
class CustomLinkCancelCallback(val presenter: CustomLinkPresenter) : CustomExecutingPopup.CancelCallback
