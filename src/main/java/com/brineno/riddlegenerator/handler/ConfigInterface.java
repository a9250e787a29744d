/*
 * Declares a settings holder for voice, background music, font, subtitle position and subtitle
 * enabled state, with one setter per setting. Each setting also has an add/remove pair for its own
 * listener interface in this package; for example, setFontInfo pairs with FontChangeListener and
 * setSrtPosition with SrtPositionChangeListener. The code here does not define how or when an
 * implementation notifies registered listeners.
 */
package com.brineno.riddlegenerator.handler;

import com.brineno.riddlegenerator.entity.BgmInfoWrapper;
import com.brineno.riddlegenerator.entity.FontInfo;
import com.brineno.riddlegenerator.entity.VoiceInfo;

public interface ConfigInterface {

    void setVoiceInfo(VoiceInfo voiceInfo);

    void setBgmInfo(BgmInfoWrapper bgmInfo);

    void setFontInfo(FontInfo fontInfo);

    void setSrtPosition(int position);

    void setSrtEnabled(boolean enabled);

    void addVoiceChangeListener(VoiceChangeListener listener);

    void removeVoiceChangeListener(VoiceChangeListener listener);

    void addBgmChangeListener(BgmChangeListener listener);

    void removeBgmChangeListener(BgmChangeListener listener);

    void addFontChangeListener(FontChangeListener listener);

    void removeFontChangeListener(FontChangeListener listener);

    void addSrtPositionChangeListener(SrtPositionChangeListener listener);

    void removeSrtPositionChangeListener(SrtPositionChangeListener listener);

    void addSrtEnableChangeListener(SrtEnableChangeListener listener);

    void removeSrtEnableChangeListener(SrtEnableChangeListener listener);

}
