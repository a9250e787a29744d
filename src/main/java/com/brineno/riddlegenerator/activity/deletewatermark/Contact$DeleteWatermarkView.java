package com.brineno.riddlegenerator.activity.deletewatermark;

import com.brineno.libcommon.base.mvp.IView;

public interface Contact$DeleteWatermarkView extends IView {
    void showResult(String h264Url);
}
