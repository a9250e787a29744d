/*
 * Presenter and view contract for the agent income screen: the presenter adds no calls, and the
 * view gets agent info, agent statistics and a loading state separately.
 */
package com.brineno.riddlegenerator.activity.agentincome;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.AgentInfo;
import com.brineno.riddlegenerator.entity.AgentStat;

public interface Contact {

    interface AgentIncomePresenter extends IPresenter {
    }

    interface AgentIncomeView extends IView {
        void showAgentInfo(AgentInfo agentInfo);

        void showAgentStat(AgentStat agentStat);

        void showLoading();
    }
}
