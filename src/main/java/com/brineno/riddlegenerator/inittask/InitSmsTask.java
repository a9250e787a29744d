/*
 * Runs as the INIT_SMS task: it initializes MobSDK with the key and secret passed to the
 * constructor, then submits a granted privacy-policy result.
 */
package com.brineno.riddlegenerator.inittask;

import com.mob.MobSDK;
import com.brineno.libcommon.CommonApplication;
import com.brineno.libinit.task.Task;

public class InitSmsTask extends Task {
    public final String appKey;
    public final String appSecret;

    @Override
    public void run(String taskName) {
        MobSDK.init(CommonApplication.application, appKey, appSecret);
        // 提交隐私协议授权结果
        MobSDK.submitPolicyGrantResult(true, null);

    }


    public InitSmsTask(String appKey, String appSecret) {
        super("INIT_SMS");
        this.appKey = appKey;
        this.appSecret = appSecret;
    }
}
