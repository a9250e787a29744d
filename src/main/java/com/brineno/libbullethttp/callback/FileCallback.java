/*
 * Turns a successful response into a file in the default download folder. The file is named
 * destFileName, or the last path segment of the request URL when that name is null or empty. Each
 * progress report from FileConverter is posted to downloadProgress on the main thread.
 */
package com.brineno.libbullethttp.callback;

import com.brineno.libbullethttp.BulletDownload;
import com.brineno.libbullethttp.BulletHttp;
import com.brineno.libbullethttp.convert.FileConverter;
import com.brineno.libbullethttp.model.Progress;

import java.io.File;

/** Saves the body as destFileName in the default download folder, reporting downloadProgress. */
public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileName;

    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            name = FileConverter.fileNameOf(response.request().url().toString());
        }
        File file = new File(BulletDownload.defaultFolder(), name);
        Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.fileName = name;
        progress.filePath = file.getAbsolutePath();
        FileConverter.write(response, file, progress,
                () -> BulletHttp.OkGoHolder.instance.delivery.post(() -> downloadProgress(progress)));
        return file;
    }
}
