/*
 * Fills FloatingHandler's Autowired field: inject looks up a SerializationService and a
 * LoginService through ARouter and sets mLoginService on the target, which must be a
 * FloatingHandler or the cast throws ClassCastException.
 */
package com.brineno.libcommon.handler;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brineno.libcommon.router.service.LoginService;

public class FloatingHandler$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FloatingHandler substitute = (FloatingHandler)target;
    substitute.mLoginService = ARouter.getInstance().navigation(LoginService.class);
  }
}
