package com.brineno.riddlegenerator.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brineno.libcommon.router.service.ConfigService;

/**
 * Whether the app runs under store review, for the common library's entry filters. Neither the server's
 * config nor the stored data of this app carries a review state, so it never is: entries marked "audit"
 * show and those marked "displayOnlyAudit" stay hidden.
 */
@Route(path = "/service/config")
public class ConfigServiceImpl implements ConfigService {
    @Override
    public boolean isAuditing() {
        return false;
    }

    @Override
    public void init(Context context) {
    }
}
