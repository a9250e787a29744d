package com.brineno.riddlegenerator.activity.addposter

import com.brineno.riddlegenerator.popup.AddPosterPopup

/**
 * Lets the progress popup reach the presenter, so cancelling stops the running compile.
 */
class AssertPopupShowCallback(val presenter: AddPosterPresenter) : AddPosterPopup.CancelCallback
