/*
 * Injector that fills WithdrawResultActivity's mWithdrawResult from the launching intent. It
 * parses the string extra through the router's serialization service.
 */
package com.brineno.riddlegenerator.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brineno.riddlegenerator.entity.WithdrawResp;

public class WithdrawResultActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    public WithdrawResultActivity$$ARouter$$Autowired() {
    }

    @Override
    public void inject(Object target) {
        // The service is looked up on every inject call. If none is registered, the field is left
        // untouched and only an error is logged.
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WithdrawResultActivity substitute = (WithdrawResultActivity) target;
        if (this.serializationService != null) {
            // The extra key is the name given in the field's @Autowired annotation. The anonymous
            // TypeWrapper subclass captures WithdrawResp as the target type for parsing.
            substitute.mWithdrawResult = (WithdrawResp) this.serializationService.parseObject(substitute.getIntent().getStringExtra("/app/withdrawResp"), (new TypeWrapper<WithdrawResp>() {
            }).getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'mWithdrawResult' in class 'WithdrawResultActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }

    }
}
