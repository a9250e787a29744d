package com.brineno.riddlegenerator.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brineno.libcommon.router.service.DeviceService;

/**
 * DeviceService declares no members; the common library only holds it.
 */
@Route(path = "/service/device")
public class DeviceServiceImpl implements DeviceService {
    @Override
    public void init(Context context) {
    }
}
