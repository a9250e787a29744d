package com.brineno.riddlegenerator.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brineno.libcommon.router.service.ConstantService;

/**
 * The app id the common library sends as "appId" (the same one the app's own requests send).
 */
@Route(path = "/service/constant")
public class ConstantServiceImpl implements ConstantService {
    @Override
    public String getConstant() {
        return "YOUR_APP_ID";
    }

    @Override
    public void init(Context context) {
    }
}
