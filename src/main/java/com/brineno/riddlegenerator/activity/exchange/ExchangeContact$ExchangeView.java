package com.brineno.riddlegenerator.activity.exchange;

import com.brineno.libcommon.base.mvp.IView;

public interface ExchangeContact$ExchangeView extends IView {
    void showExchangeResult(int newTip);
}
