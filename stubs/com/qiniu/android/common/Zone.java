// Stand-in for Qiniu's com.qiniu.android.common.Zone (qiniu-android-sdk): the upload hosts of a region.
package com.qiniu.android.common;

public abstract class Zone {
    /** The hosts uploads go to, first one first. */
    public abstract String[] upHosts();
}
