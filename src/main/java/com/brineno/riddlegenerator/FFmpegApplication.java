package com.brineno.riddlegenerator;

import android.content.pm.ApplicationInfo;

import com.brineno.libcommon.CommonApplication;
import com.brineno.libcommon.router.QidianRouter;
import com.brineno.riddlegenerator.handler.InitTaskChainHandler;
import com.tencent.mmkv.MMKV;

/**
 * The app's Application: storage, router and the init task chain start here, in that order.
 */
public class FFmpegApplication extends CommonApplication {
    public static FFmpegApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        QidianRouter.getInstance().init(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        InitTaskChainHandler.getInstance().startInitChain();
    }
}
