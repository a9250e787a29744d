/*
 * An ARouter provider contract that exposes the current token and user id as strings.
 */
package com.brineno.libcommon.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LoginService extends IProvider {
    String getToken();
    String getUserId();
}
