package com.brineno.riddlegenerator.activity.vip;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;
import com.brineno.riddlegenerator.entity.VipInfo;

public interface Contact {

    /**
     * Presenter contract for the vip screen; adds nothing beyond IPresenter.
     */
    interface VipPresenter extends IPresenter {


    }

    interface VipView extends IView {

        /**
         * 展示会员特权信息
         *
         * @param vipInfo 会员特权信息
         */
        void showVipInfo(VipInfo vipInfo);

        /**
         * 展示完成 vip 任务信息
         * @param finish 已完成数
         * @param count 总数
         */
        void showVipProgress(int finish, int count);

        /**
         * Takes no arguments, unlike showVipInfo and showVipProgress above.
         */
        void refreshVipState();

    }
}
