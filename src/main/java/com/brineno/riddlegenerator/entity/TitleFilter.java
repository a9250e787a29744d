/*
 * Holds text style settings: alignment, border color and width, font color, size and weight. Every
 * field is boxed, so null marks a value that was never set, distinct from 0 or false.
 */
package com.brineno.riddlegenerator.entity;

public final class TitleFilter {
    public Integer alignment;
    /**
     * Colors are kept as plain strings, and no format is checked when they are set.
     */
    public String borderColor;
    public Float borderColorWidth;
    public String fontColor;
    public Float fontSize;
    /**
     * A Boolean, not a numeric weight, so it can only be true, false or null.
     */
    public Boolean fontWeight;

    public final Integer getAlignment() {
        return this.alignment;
    }

    public final String getBorderColor() {
        return this.borderColor;
    }

    public final Float getBorderColorWidth() {
        return this.borderColorWidth;
    }

    public final String getFontColor() {
        return this.fontColor;
    }

    public final Float getFontSize() {
        return this.fontSize;
    }

    public final Boolean getFontWeight() {
        return this.fontWeight;
    }

    public final void setAlignment(final Integer alignment) {
        this.alignment = alignment;
    }

    public final void setBorderColor(final String borderColor) {
        this.borderColor = borderColor;
    }

    public final void setBorderColorWidth(final Float borderColorWidth) {
        this.borderColorWidth = borderColorWidth;
    }

    public final void setFontColor(final String fontColor) {
        this.fontColor = fontColor;
    }

    public final void setFontSize(final Float fontSize) {
        this.fontSize = fontSize;
    }

    public final void setFontWeight(final Boolean fontWeight) {
        this.fontWeight = fontWeight;
    }
}
