/*
 * An ARouter interceptor that attaches enter and exit animations to every routed postcard and then
 * lets navigation go on. The path /pages/home gets the home animation pair. Every other path,
 * including a null one, gets the slide pair.
 */
package com.brineno.libcommon.router.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.brineno.libcommon.R;

@Interceptor(name = "login interceptor", priority = 2)
public class TransitionInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        int enterAnim;
        int exitAnim;

        if (postcard.getPath() != null && postcard.getPath().equals("/pages/home")) {
            enterAnim = R.anim.commonlib_activity_home_in;
            exitAnim = R.anim.commonlib_activity_home_out;
        } else {
            enterAnim = R.anim.commonlib_acitivity_slide_in_end;
            exitAnim = R.anim.commonlib_acitivity_slide_out_end;
        }

        postcard.withTransition(enterAnim, exitAnim);
        // Continuation is unconditional, so this interceptor never blocks a route and the
        // interceptors after it still run.
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {

    }


}
