/*
 * Streams a response body into a file in 8 KB chunks, creating missing parent folders and updating
 * the Progress sizes as it goes. It also derives a download file name from a URL.
 */
package com.brineno.libbullethttp.convert;

import com.brineno.libbullethttp.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/** Writes a response body to a file, keeping progress sizes up to date. */
public class FileConverter {
    private static final long REPORT_INTERVAL_MS = 200;

    /** onProgress runs at most every 200 ms while writing, and once at the end. */
    public static void write(okhttp3.Response response, File file, Progress progress, Runnable onProgress) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // contentLength is -1 when the server sends no length; after the copy, that -1 is replaced
        // by the bytes actually written.
        progress.totalSize = body.contentLength();
        progress.currentSize = 0;
        long lastReport = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                progress.currentSize += read;
                long now = System.currentTimeMillis();
                // Because lastReport starts at 0, the first chunk always reports; later chunks
                // report only once 200 ms have passed.
                if (now - lastReport >= REPORT_INTERVAL_MS) {
                    lastReport = now;
                    onProgress.run();
                }
            }
        }
        if (progress.totalSize < 0) {
            progress.totalSize = progress.currentSize;
        }
        // This final report lets the listener see the complete sizes even when the last chunk fell
        // inside the interval.
        onProgress.run();
    }

    /** Last path segment of url, without its query. */
    public static String fileNameOf(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
