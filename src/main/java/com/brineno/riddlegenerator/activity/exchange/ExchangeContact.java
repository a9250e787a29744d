/*
 * Contract for the exchange screen: the presenter adds no calls, and the view shows an integer
 * result.
 */
package com.brineno.riddlegenerator.activity.exchange;

import com.brineno.libcommon.base.mvp.IPresenter;
import com.brineno.libcommon.base.mvp.IView;

public interface ExchangeContact {

    interface ExchangePresenter extends IPresenter {
    }

    interface ExchangeView extends IView {
        void showExchangeResult(int newTip);
    }
}
