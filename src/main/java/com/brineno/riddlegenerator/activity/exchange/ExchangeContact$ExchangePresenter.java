package com.brineno.riddlegenerator.activity.exchange;

import com.brineno.libcommon.base.mvp.IPresenter;

public interface ExchangeContact$ExchangePresenter extends IPresenter {
}
