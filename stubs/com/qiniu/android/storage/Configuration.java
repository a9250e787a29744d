// Stand-in for Qiniu's com.qiniu.android.storage.Configuration (qiniu-android-sdk): upload settings.
// This stand-in sends every file in one form post, so chunkSize and putThreshhold are kept but unused.
package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

public final class Configuration {
    public final Zone zone;
    public final boolean useHttps;
    public final int chunkSize;
    public final int putThreshold;
    /** Seconds. */
    public final int connectTimeout;
    /** Seconds. */
    public final int responseTimeout;

    private Configuration(Builder b) {
        zone = b.zone;
        useHttps = b.useHttps;
        chunkSize = b.chunkSize;
        putThreshold = b.putThreshold;
        connectTimeout = b.connectTimeout;
        responseTimeout = b.responseTimeout;
    }

    public static class Builder {
        private Zone zone;
        private boolean useHttps = true;
        private int chunkSize = 2 * 1024 * 1024;
        private int putThreshold = 4 * 1024 * 1024;
        private int connectTimeout = 10;
        private int responseTimeout = 60;

        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder chunkSize(int size) {
            this.chunkSize = size;
            return this;
        }

        public Builder putThreshhold(int size) {
            this.putThreshold = size;
            return this;
        }

        public Builder connectTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public Builder responseTimeout(int timeout) {
            this.responseTimeout = timeout;
            return this;
        }

        /**
         * With no zone set, zone stays null here, where the SDK falls back to a default zone;
         * UploadManager's put then ends every upload with status -1.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
