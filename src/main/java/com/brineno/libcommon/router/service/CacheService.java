/*
 * An ARouter provider contract that declares nothing beyond IProvider itself.
 */
package com.brineno.libcommon.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CacheService extends IProvider {
}
