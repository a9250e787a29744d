package com.brineno.riddlegenerator.view.audio

import com.brineno.riddlegenerator.entity.BgmInfoWrapper

/** One row of the background-music list. */
interface BgmUi {
    fun showUnselected()
    fun showSelected()
    fun showVolume()
    fun hideVolume()
    fun getInnerBgmInfo(): BgmInfoWrapper
    fun stopPlayback()
}
