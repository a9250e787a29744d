package com.brineno.riddlegenerator.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brineno.riddlegenerator.start.AppRun;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** What the tool tests share: the picker and the clipboard. */
final class Tools {
    private Tools() {
    }

    static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : null;
    }

    /**
     * Taps {@code id} on {@code from}, which opens the gallery picker (PictureSelector's own screen, the
     * host's part); the picker hands back {@code file} as picked, as it does to the app's result listener.
     */
    static void pick(Activity from, int id, File file) {
        // the picker takes taps less than 600 ms after the last one (or the device's start) for double taps
        AppRun.idleSecond();
        AppRun.click(from, id);
        Intent[] picker = new Intent[1];
        AppRun.await(() -> (picker[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker[0].getComponent().getClassName());
        LocalMedia media = LocalMedia.generateLocalMedia(from, file.getPath());
        assertTrue(media.getSize() > 0);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
