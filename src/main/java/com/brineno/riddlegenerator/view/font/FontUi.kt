/*
 * An item that exposes its FontInfo and shows itself selected or unselected.
 */
package com.brineno.riddlegenerator.view.font

import com.brineno.riddlegenerator.entity.FontInfo

interface FontUi {
    fun getInnerFontInfo(): FontInfo
    fun showSelected()
    fun showUnselected()
}
