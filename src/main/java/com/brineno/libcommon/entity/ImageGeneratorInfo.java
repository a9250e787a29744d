package com.brineno.libcommon.entity;

import java.util.List;

/**
 * One element of a generated share image: a box with a QR code, image, colour and/or text, and
 * its child elements.
 */
public class ImageGeneratorInfo {
    public float[] size;
    public float[] pos;
    public float[] radius;
    public String qrCodeContent;
    public String bgImgUrl;
    public String bgColor;
    public String text;
    public float textSize;
    public int textType;
    public String textColor;
    public List<ImageGeneratorInfo> children;
}
