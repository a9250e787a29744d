package com.brineno.riddlegenerator.popup

interface BindCallback {
    /** The entered inviter WeChat id was confirmed. */
    fun onConfirm(wechat: String)
}
