package com.brineno.riddlegenerator.tools;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brineno.libcommon.router.QidianRouter;
import com.brineno.riddlegenerator.start.AppRun;

/** What the tool tests share: opening a route as the app does, and tapping a list row. */
final class Tools {
    private Tools() {
    }

    /** Opens a route from a started screen, as DynamicHandler opens a type-2 entry; returns the screen opened. */
    static Activity open(AppRun app, Activity from, String path) {
        QidianRouter.getInstance().getArouter().build(path).navigation(from);
        return app.next(from);
    }

    /** Waits for row {@code position} of the list to be laid out and returns its view. */
    static View row(RecyclerView list, int position) {
        View[] row = new View[1];
        AppRun.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder != null && (row[0] = holder.itemView) != null;
        });
        return row[0];
    }
}
