/*
 * One callback that hands a chosen FontInfo to its listener.
 */
package com.brineno.riddlegenerator.view.font

import com.brineno.riddlegenerator.entity.FontInfo

interface FontSelector {
    fun onFontSelected(fontInfo: FontInfo)
}
