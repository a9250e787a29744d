/*
 * Presenter and view contract for the withdraw list: the view shows a balance as a double and
 * WithdrawListItem rows, either replacing the whole list or appending to it.
 */
package com.brineno.riddlegenerator.activity.withdrawlist;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.libcommon.entity.WithdrawListInfo;
import java.util.List;

public interface Contact {

    /**
     * Presenter contract for the withdraw list; adds loadWithdrawList to IPresenter.
     */
    interface Presenter extends IPresenter {
        void loadWithdrawList(boolean isMore);
    }

    interface View extends IView {

        void showBalance(double balance);

        void appendItems(List<WithdrawListInfo.WithdrawListItem> items);

        void refreshList(List<WithdrawListInfo.WithdrawListItem> items);
    }
}
