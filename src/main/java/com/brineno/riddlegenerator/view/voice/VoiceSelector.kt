/*
 * One callback that hands a chosen VoiceInfo to its listener.
 */
package com.brineno.riddlegenerator.view.voice

import com.brineno.riddlegenerator.entity.VoiceInfo

interface VoiceSelector {
    fun onVoiceSelected(voiceInfo: VoiceInfo)
}
