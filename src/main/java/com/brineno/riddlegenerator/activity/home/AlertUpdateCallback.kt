/*
 * Callback for alert update posts that adds nothing to its base class.
 */
package com.brineno.riddlegenerator.activity.home

import com.brineno.libcommon.http.NoToastErrorJsonCallback

class AlertUpdateCallback : NoToastErrorJsonCallback<Void>() {

}
