package com.brineno.riddlegenerator.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.activity.VipSuccessActivity;
import com.brineno.riddlegenerator.activity.vip.VipActivity;
import com.brineno.riddlegenerator.start.AppRun;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.server.ForTests;

/** What the tool tests share: a route opened as the app does, a list row, buying VIP, the picker, clipboard, toast. */
final class Tools {
    private Tools() {
    }

    /** Waits for row {@code position} of the list to be laid out and returns its view. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        AppRun.await(() -> (row[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return row[0].itemView;
    }

    /**
     * At the VIP gate shown on {@code gated}: opens VIP from it, orders the first plan through the app,
     * pays that order by test code and comes back to the app, which finds it paid.
     */
    static void buyVip(AppRun app, Activity gated) {
        AppRun.click(gated, R.id.ic_vip);
        VipActivity vip = (VipActivity) app.next(gated);
        AppRun.await(() -> vip.adapter.getSelectedPosition() != null);
        AppRun.click(vip, R.id.txt_open);
        AppRun.click(vip, R.id.season); // the first plan's one-time offer popup goes on to pay
        AppRun.await(() -> vip.presenter.getOrderId() != null);
        ForTests.pay(app.server, vip.presenter.getOrderId());
        // back from the payment app
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(vip);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(vip);
        Intent[] next = new Intent[1];
        AppRun.await(() -> (next[0] = shadowOf(vip).getNextStartedActivity()) != null);
        assertEquals(VipSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        vip.finish();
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
