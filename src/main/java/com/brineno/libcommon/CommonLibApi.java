/*
 * Keeps shared settings (timing tasks, network timeouts, app id, retry count) on one lazily
 * created instance, and builds the footer used by refresh layouts.
 */
package com.brineno.libcommon;

import android.content.Context;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

public class CommonLibApi {
    public static volatile CommonLibApi instance;

    /**
     * The volatile field plus a second null check under the lock keeps two threads from creating
     * separate instances.
     */
    public static CommonLibApi getInstance() {
        if (instance == null) {
            synchronized (CommonLibApi.class) {
                if (instance == null) {
                    instance = new CommonLibApi();
                }
            }
        }
        return instance;
    }

    public static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        // Builds a classic text-and-icon footer with its drawable size set to 20.
        return (ClassicsFooter) new ClassicsFooter(context).setDrawableSize(20.0F);
    }

    public long startTime;
    public long endTime;
    public Runnable startTask;
    public Runnable stopTask;

    public long readTimeout;
    public long writeTimeout;
    public long connectTimeout;
    public String appId;
    public int retryCount = 3;


}
