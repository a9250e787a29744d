/*
 * Fills a DynamicPanelView's ConfigService field by asking ARouter for the ConfigService
 * implementation; DynamicPanelView.init runs it through the router's inject call. It also looks up
 * ARouter's serialization service and keeps it in its own field.
 */
package com.brineno.libcommon.dynamic.views;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brineno.libcommon.router.service.ConfigService;

public class DynamicPanelView$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DynamicPanelView substitute = (DynamicPanelView) target;
    substitute.mConfigService = ARouter.getInstance().navigation(ConfigService.class);
  }
}
