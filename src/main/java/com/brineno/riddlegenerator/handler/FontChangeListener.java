/*
 * Callback receiving the new FontInfo when font settings change.
 */
package com.brineno.riddlegenerator.handler;

import com.brineno.riddlegenerator.entity.FontInfo;

public interface FontChangeListener {
    void onFontInfoChanged(FontInfo fontInfo);
}
