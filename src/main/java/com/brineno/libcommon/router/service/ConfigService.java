package com.brineno.libcommon.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Router-provided service telling callers whether the app is under store review.
 */
public interface ConfigService extends IProvider {
    boolean isAuditing();
}
