package com.brineno.riddlegenerator.view.audio

import com.brineno.riddlegenerator.entity.BgmInfoWrapper

interface BgmSelector {
    fun onSelect(bgmInfo: BgmInfoWrapper)
    /** A row was tapped: the other rows hide their volume control. */
    fun onHideVolume()
}
