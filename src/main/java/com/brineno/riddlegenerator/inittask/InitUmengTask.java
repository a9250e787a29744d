/*
 * Runs as the INIT_UMENG task: it pre-initializes and then initializes the Umeng SDK on the
 * application instance, using channel "official" and the phone device type.
 */
package com.brineno.riddlegenerator.inittask;

import com.brineno.libinit.task.Task;
import com.brineno.riddlegenerator.FFmpegApplication;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计
 */
public class InitUmengTask extends Task {

    public InitUmengTask() {
        super("INIT_UMENG");
    }

    @Override
    public void run(String taskName) {
        UMConfigure.preInit(FFmpegApplication.instance, "", "official");
        UMConfigure.init(FFmpegApplication.instance, "", "official",
                UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
