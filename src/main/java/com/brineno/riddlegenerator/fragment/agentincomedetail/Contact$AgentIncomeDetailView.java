package com.brineno.riddlegenerator.fragment.agentincomedetail;

import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.AgentIncome;

import java.util.List;

/**
 * Implementations supply an empty state and two list paths, show and append.
 */
public interface Contact$AgentIncomeDetailView extends IView {

    void showEmptyState();

    void showIncomeList(List<AgentIncome> list);

    void appendIncomeList(List<AgentIncome> list);
}
