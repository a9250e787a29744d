package com.brineno.riddlegenerator.activity.withdraw;

import com.brineno.libcommon.base.mvp.IView;
import com.brineno.libcommon.entity.WithdrawConfig;
import com.brineno.riddlegenerator.entity.AgentInfo;

/**
 * View for the withdraw screen: a limit count, agent info and withdraw config.
 */
public interface Contact$View extends IView {

    void showWithdrawLimit(int transformCount);

    void showAgentInfo(AgentInfo agentInfo);

    void showWithdrawConfig(WithdrawConfig config);
}
