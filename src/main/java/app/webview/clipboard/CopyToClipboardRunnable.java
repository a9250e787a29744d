package app.webview.clipboard;

import com.qiniu.android.utils.StringUtils;

/**
 * Defers StringUtils.copyToClipboard with the captured text and a fixed message.
 */
public final class CopyToClipboardRunnable implements Runnable {
    private final String text;

    public CopyToClipboardRunnable(String text) {
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StringUtils.copyToClipboard(this.text, "已复制到剪贴板");
    }
}
