package com.brineno.riddlegenerator.handler;

import com.brineno.riddlegenerator.entity.VoiceInfo;

public interface VoiceChangeListener {
    void onVoiceInfoChanged(VoiceInfo voiceInfo);
}
