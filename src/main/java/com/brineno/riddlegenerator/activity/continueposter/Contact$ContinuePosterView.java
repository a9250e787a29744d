package com.brineno.riddlegenerator.activity.continueposter;

import android.graphics.Bitmap;

import com.brineno.libcommon.base.mvp.IView;

import java.util.List;

public interface Contact$ContinuePosterView extends IView {

    void showPosterImages(List<Bitmap> bitmaps);

}
