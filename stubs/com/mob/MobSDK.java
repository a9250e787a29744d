// Stand-in for MobTech's MobSDK (com.mob.MobSDK), the start-up of the MobTech SMS sign-in service.
// No service is reached: init and the privacy-policy answer are only kept for SMSSDK's stand-in.
package com.mob;

import android.content.Context;

public class MobSDK {
    static volatile Context context;
    static volatile boolean policyGranted;

    public static void init(Context context, String appKey, String appSecret) {
        MobSDK.context = context;
    }

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    /** Whether init ran and the user accepted the privacy policy, which the service requires. */
    public static boolean isReady() {
        return context != null && policyGranted;
    }
}
