package com.brineno.riddlegenerator.fragment.profile;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.libcommon.dynamic.DynamicGroup;
import com.brineno.riddlegenerator.entity.AgentInfo;
import java.util.List;

public interface ProfileContact {

    /**
     * Adds no methods to IPresenter. It only marks this screen's presenter type.
     */
    interface ProfilePresenter extends IPresenter {
    }

    /**
     * Unlike the list views, has no append call. It shows agent info, groups and the phone number.
     */
    interface ProfileView extends IView {

        void finishRefresh();

        void showAgentInfo(AgentInfo agentInfo);

        void showDynamicGroups(List<? extends DynamicGroup> list);

        void showPhone(String phone);
    }
}
