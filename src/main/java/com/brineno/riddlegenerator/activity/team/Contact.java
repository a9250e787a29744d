/*
 * Presenter and view contract for the team screen: the presenter adds nothing to IPresenter, while
 * the view is given TeamData and WechatInfo through two separate methods.
 */
package com.brineno.riddlegenerator.activity.team;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.TeamData;
import com.brineno.riddlegenerator.entity.WechatInfo;

public interface Contact {

    interface TeamPresenter extends IPresenter {

    }

    interface TeamView extends IView {

        /**
         * 展示团队信息
         *
         * @param teamData 团队数据
         */
        void showTeamData(TeamData teamData);

        /**
         * 展示微信信息（微信号、二维码）
         *
         * @param wechatInfo 微信信息
         */
        void showWechatInfo(WechatInfo wechatInfo);
    }
}
