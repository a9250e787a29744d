/*
 * An item holding a VoiceInfo, shown as selectable or as the chosen one.
 */
package com.brineno.riddlegenerator.view.voice

import com.brineno.riddlegenerator.entity.VoiceInfo

interface VoiceUi {
    val innerVoiceInfo: VoiceInfo
    fun showSelectable()
    fun showChosen()
}
