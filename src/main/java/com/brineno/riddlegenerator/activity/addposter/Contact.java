package com.brineno.riddlegenerator.activity.addposter;

import android.net.Uri;

import com.brineno.libcommon.base.mvp.IPresenter;
import android.graphics.Bitmap;
import com.brineno.libcommon.base.mvp.IView;

public interface Contact {

    /**
     * Presenter contract for the poster screen. It adds setVideoPath and setCoverSource.
     */
    interface AddPosterPresenter extends IPresenter {
        void setVideoPath(String path);
        void setCoverSource(String path, Uri uri);
    }

    interface AddPosterView extends IView {
        /**
         * Hands the generated poster bitmap to the view for display.
         */
        void showPoster(Bitmap poster);
    }
}
