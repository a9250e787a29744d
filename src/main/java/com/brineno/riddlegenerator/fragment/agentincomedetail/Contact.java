package com.brineno.riddlegenerator.fragment.agentincomedetail;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.AgentIncome;
import java.util.List;

public interface Contact {

    /**
     * Adds loadIncomeList to IPresenter, for loading the income list.
     */
    interface AgentIncomeDetailPresenter extends IPresenter {
        void loadIncomeList(boolean loadMore);
    }

    /**
     * Implementations supply a page-loaded callback and two list paths, show and append.
     */
    interface AgentIncomeDetailView extends IView {

        void onPageLoaded();

        void showIncomeList(List<AgentIncome> list);

        void appendIncomeList(List<AgentIncome> list);
    }
}
