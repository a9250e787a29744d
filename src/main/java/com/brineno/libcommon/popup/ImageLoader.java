/*
 * Supplies the image downloading and loading that an XPopup image viewer calls, using Glide to
 * fetch files and ThunderImageLoader's request builder to fill views.
 */
package com.brineno.libcommon.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.util.Executors;
import com.qiniu.android.utils.StringUtils;
import com.brineno.libthunderimageloader.ThunderImageLoader;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

public class ImageLoader implements XPopupImageLoader {
    public File downloadToFile(Context context, Object imageUrl) {
        // A Bitmap is already decoded, so it is saved through StringUtils.saveToCache instead of
        // being fetched by Glide.
        if (imageUrl instanceof Bitmap)
            return StringUtils.saveToCache(context, (Bitmap) imageUrl);

        File target = null;
        try {
            RequestBuilder builder = Glide.with(context).downloadOnly().load(imageUrl);
            // original size, fetched synchronously
            com.bumptech.glide.request.FutureTarget futureTarget = builder.submit();
            // get() blocks until Glide finishes, so this must run off the main thread; any failure
            // is printed and leaves target null.
            target = (File) futureTarget.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }

    public void loadInto(Object newUrl, ImageView into, ProgressBar progress) {
        RequestBuilder builder = new ThunderImageLoader(into).requestBuilder;
        builder.load(newUrl).into(into);

        // The progress bar is hidden right after the load starts, not when it completes.
        if (progress != null)
            progress.setVisibility(View.GONE);
    }
}
