// Stand-in for Qiniu's com.qiniu.android.common.FixedZone (qiniu-android-sdk): a zone of given hosts.
package com.qiniu.android.common;

public class FixedZone extends Zone {
    private final String[] upDomains;

    public FixedZone(String[] upDomains) {
        this.upDomains = upDomains;
    }

    @Override
    public String[] upHosts() {
        return upDomains;
    }
}
