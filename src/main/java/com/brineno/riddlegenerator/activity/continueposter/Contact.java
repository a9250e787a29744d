/*
 * Contract for the continue poster screen: the presenter loads from a path, and the view gets a
 * list of bitmaps to show.
 */
package com.brineno.riddlegenerator.activity.continueposter;

import com.brineno.libcommon.base.mvp.IPresenter;
import android.graphics.Bitmap;
import com.brineno.libcommon.base.mvp.IView;
import java.util.List;

public interface Contact {

    interface ContinuePosterPresenter extends IPresenter {
        void loadFromPath(String path);
    }

    interface ContinuePosterView extends IView {

        void showPosterImages(List<Bitmap> bitmaps);

    }
}
