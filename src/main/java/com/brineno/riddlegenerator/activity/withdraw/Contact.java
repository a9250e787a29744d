/*
 * Presenter and view contract for the withdraw screen; the presenter adds nothing to IPresenter.
 */
package com.brineno.riddlegenerator.activity.withdraw;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.libcommon.entity.WithdrawConfig;
import com.brineno.riddlegenerator.entity.AgentInfo;

public interface Contact {

    interface Presenter extends IPresenter {
    }

    /**
     * Inside Contact the simple name View means this interface, not android.view.View.
     */
    interface View extends IView {

        void showWithdrawLimit(int transformCount);

        void showAgentInfo(AgentInfo agentInfo);

        void showWithdrawConfig(WithdrawConfig config);
    }
}
