package com.brineno.riddlegenerator.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brineno.libcommon.router.service.LoginService;
import com.brineno.riddlegenerator.storage.UserStore;

/**
 * The signed-in user's token and id, for the common library, from the app's UserStore.
 */
@Route(path = "/service/login")
public class LoginServiceImpl implements LoginService {
    @Override
    public String getToken() {
        return UserStore.INSTANCE.getToken();
    }

    @Override
    public String getUserId() {
        return UserStore.INSTANCE.getUserId();
    }

    @Override
    public void init(Context context) {
    }
}
