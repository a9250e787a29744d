/*
 * Wraps ARouter in a lazily created process-wide singleton. Callers use getInstance, call init
 * once with the Application before navigating, and then use getArouter to reach ARouter. When
 * openDebug is true, logging and debug mode are switched on before initialization. The ARouter
 * reference is fetched on first request and then cached.
 */
package com.brineno.libcommon.router;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class QidianRouter {
    public static QidianRouter instance;
    private ARouter arouter;

    /**
     * ARouter.init runs the setup once per process; the debug switches must come before it.
     */
    public void init(Application application, boolean openDebug) {
        if (openDebug) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
        }
        // 初始化ARouter并加载拦截器服务
        ARouter.init(application);
    }

    public static QidianRouter getInstance() {
        if (instance == null) {
            synchronized (QidianRouter.class) {
                if (instance == null) {
                    instance = new QidianRouter();
                }
            }
        }
        return instance;
    }

    public ARouter getArouter() {
        if(arouter == null){
            arouter = ARouter.getInstance();
        }
        return arouter;
    }
}
