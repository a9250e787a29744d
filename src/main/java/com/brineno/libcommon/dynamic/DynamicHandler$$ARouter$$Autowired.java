/*
 * Fills DynamicHandler's @Autowired fields through ARouter. inject looks up the WebViewService,
 * ConstantService and LoginService providers with navigation and assigns them to the target, which
 * must be a DynamicHandler or the cast throws. DynamicHandler's constructor starts this through
 * its ARouter inject call.
 */
package com.brineno.libcommon.dynamic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brineno.libcommon.router.service.ConstantService;
import com.brineno.libcommon.router.service.LoginService;
import com.brineno.libcommon.router.service.WebViewService;

public class DynamicHandler$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DynamicHandler substitute = (DynamicHandler)target;
    substitute.mWebViewService = ARouter.getInstance().navigation(WebViewService.class);
    substitute.mConstantService = ARouter.getInstance().navigation(ConstantService.class);
    substitute.mLoginService = ARouter.getInstance().navigation(LoginService.class);
  }
}
