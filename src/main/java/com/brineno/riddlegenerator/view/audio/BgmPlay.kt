package com.brineno.riddlegenerator.view.audio

interface BgmPlay {
    /** A row's play button was tapped: the other rows stop playing. */
    fun onPlayStarted()
}
