package com.brineno.libcommon.router;

import android.app.Application;

import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.launcher._ARouter;

/**
 * Process-wide holder for the ARouter setup; obtain it through getInstance.
 */
public class QidianRouter {
    public static QidianRouter instance;
    public ARouter arouter;

    /**
     * Setup runs once per process, guarded by ARouter.hasInit; the debug switches are applied on
     * every call with openDebug true.
     */
    public void init(Application application, boolean openDebug) {
        // 初始化ARouter并加载拦截器服务
        if (!ARouter.hasInit) {
            ARouter.logger = _ARouter.logger;
            ARouter.logger.info("ARouter::", "ARouter init start.");
            _ARouter.init(application);
            // Must be set before the navigation below, because the interceptor service is fetched
            // through ARouter itself.
            ARouter.hasInit = true;
            if (ARouter.hasInit) {
                _ARouter.interceptorService = (InterceptorService) ARouter.getInstance()
                        .build("/arouter/service/interceptor").navigation();
            }
            _ARouter.logger.info("ARouter::", "ARouter init over.");
        }
        if (openDebug) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
        }
    }

    /**
     * Lazily creates the single instance; the class lock stops two threads from both creating one.
     */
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

    /**
     * Caches ARouter.getInstance() on first use.
     */
    public ARouter getArouter() {
        if(arouter == null){
            arouter = ARouter.getInstance();
        }
        return arouter;
    }
}
