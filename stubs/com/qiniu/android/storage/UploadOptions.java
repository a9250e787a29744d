// Stand-in for Qiniu's com.qiniu.android.storage.UploadOptions (qiniu-android-sdk). Callers only pass
// null, so it carries nothing.
package com.qiniu.android.storage;

public final class UploadOptions {
}
