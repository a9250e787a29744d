/*
 * Presenter and view contract for the share screen; the presenter adds nothing to IPresenter.
 */
package com.brineno.riddlegenerator.activity.share;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.libcommon.entity.ImageGeneratorInfo;
import java.util.List;

public interface Contact {

    interface SharePresenter extends IPresenter {

    }

    interface ShareView extends IView {

        /**
         * Takes a list of any ImageGeneratorInfo subtype.
         */
        void showGeneratorList(List<? extends ImageGeneratorInfo> generatorList);
    }
}
