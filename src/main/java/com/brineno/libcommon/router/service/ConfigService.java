package com.brineno.libcommon.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Router-provided service exposing a single enabled flag to callers.
 */
public interface ConfigService extends IProvider {
    boolean isAuditing();
}
