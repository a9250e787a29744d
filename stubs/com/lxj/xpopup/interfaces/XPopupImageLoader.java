// Stands in for XPopup's XPopupImageLoader (com.lxj.xpopup), which no registry serves here.
// Its members are those of the project's implementation (com.brineno.libcommon.popup.ImageLoader).
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;

public interface XPopupImageLoader {
    /** Blocking: fetches the image to a local file, or returns null. */
    File downloadToFile(Context context, Object imageUrl);

    void loadInto(Object url, ImageView into, ProgressBar progress);
}
