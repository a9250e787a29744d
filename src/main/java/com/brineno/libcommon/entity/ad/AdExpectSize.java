/*
 * Plain holder for an expected ad width and height, both defaulting to 0.
 */
package com.brineno.libcommon.entity.ad;

public class AdExpectSize {
    public int width;
    public int height;

    public AdExpectSize() {
    }

    public AdExpectSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
