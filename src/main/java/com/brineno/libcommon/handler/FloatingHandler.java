/*
 * Lazily created single instance whose constructor asks the router to inject its Autowired
 * LoginService, so mLoginService is filled once the constructor returns.
 */
package com.brineno.libcommon.handler;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.brineno.libcommon.router.QidianRouter;
import com.brineno.libcommon.router.service.LoginService;

/**
 * The type Floating handler.
 */
public class FloatingHandler {
    public static FloatingHandler instance;
    @Autowired
    public LoginService mLoginService;

    public FloatingHandler() {
        // Injection runs inside the constructor, so every instance made through getInstance
        // already has mLoginService set.
        QidianRouter.getInstance().getArouter().inject(this);
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static FloatingHandler getInstance() {
        // Checks once without the lock and again inside it, so concurrent first calls build only
        // one instance under the lock.
        if (instance == null) {
            synchronized (FloatingHandler.class) {
                if (instance == null) {
                    instance = new FloatingHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Reset.
     */
    public void reset() {

    }
}
