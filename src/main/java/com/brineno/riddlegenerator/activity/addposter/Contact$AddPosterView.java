package com.brineno.riddlegenerator.activity.addposter;

import android.graphics.Bitmap;

import com.brineno.libcommon.base.mvp.IView;

public interface Contact$AddPosterView extends IView {
    /**
     * Hands the generated poster bitmap to the view for display.
     */
    void showPoster(Bitmap poster);
}
