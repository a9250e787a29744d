package com.brineno.riddlegenerator.fragment.agentincomedetail;

import com.brineno.libcommon.base.mvp.IPresenter;

/**
 * Adds no methods to IPresenter. It only marks this screen's presenter type.
 */
public interface Contact$AgentIncomeDetailPresenter extends IPresenter {
}
