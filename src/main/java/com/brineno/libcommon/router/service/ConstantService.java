/*
 * An ARouter provider contract that returns a single string through getConstant.
 */
package com.brineno.libcommon.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ConstantService extends IProvider {
    String getConstant();
}
