package com.brineno.riddlegenerator.activity.agentincome;

import com.brineno.libcommon.base.mvp.IPresenter;

public interface Contact$AgentIncomePresenter extends IPresenter {
}
