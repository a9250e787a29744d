/*
 * Links the share view to its activity. The lifecycle owner and disposables that ShareActivity
 * uses come from BasePresenter.
 */
package com.brineno.riddlegenerator.activity.share

import androidx.fragment.app.FragmentActivity
import com.brineno.libcommon.base.mvp.BasePresenter

class SharePresenter(activity: FragmentActivity, view: Contact.ShareView) : BasePresenter<Any, Contact.ShareView>(activity, view), Contact.SharePresenter
