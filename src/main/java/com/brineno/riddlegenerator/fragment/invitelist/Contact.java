package com.brineno.riddlegenerator.fragment.invitelist;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.InviteItem;
import java.util.List;

public interface Contact {

    /**
     * Adds no methods to IPresenter. It only marks this screen's presenter type.
     */
    interface InvitePresenter extends IPresenter {
    }

    /**
     * Has a page-loaded callback plus show and append calls for InviteItem lists.
     */
    interface InviteView extends IView {

        void onPageLoaded();

        void showInviteItems(List<InviteItem> list);

        void appendInviteItems(List<InviteItem> list);
    }
}
