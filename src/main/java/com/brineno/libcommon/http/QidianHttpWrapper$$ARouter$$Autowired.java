/*
 * Fills the service fields of a QidianHttpWrapper by looking each service up by its interface
 * class through ARouter navigation. ARouter runs this when the wrapper's constructor calls inject
 * on itself.
 */
package com.brineno.libcommon.http;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brineno.libcommon.router.service.ConfigService;
import com.brineno.libcommon.router.service.DeviceService;
import com.brineno.libcommon.router.service.LoginService;

public class QidianHttpWrapper$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes inject is only given a QidianHttpWrapper; any other target throws
    // ClassCastException here.
    QidianHttpWrapper substitute = (QidianHttpWrapper)target;
    substitute.mLoginService = ARouter.getInstance().navigation(LoginService.class);
    substitute.mDeviceService = ARouter.getInstance().navigation(DeviceService.class);
    substitute.mConfigService = ARouter.getInstance().navigation(ConfigService.class);
  }
}
