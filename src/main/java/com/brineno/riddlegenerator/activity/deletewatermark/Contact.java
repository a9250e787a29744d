/*
 * Contract for the delete watermark screen: both presenter calls take a URL, and the view shows a
 * result URL.
 */
package com.brineno.riddlegenerator.activity.deletewatermark;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;

public interface Contact {

    interface DeleteWatermarkPresenter extends IPresenter {
        void downloadWithPermission(String url);
        void getVipThenDo(String url);
    }

    interface DeleteWatermarkView extends IView {
        void showResult(String h264Url);
    }
}
