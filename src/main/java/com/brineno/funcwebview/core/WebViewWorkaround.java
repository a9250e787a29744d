/*
 * Registers a global-layout listener on the first child of the activity's content frame, when
 * there is one. On each layout pass it compares the window's visible height with the last height
 * handled. When the height has changed, it sizes that child to the visible height or back to
 * match-parent, then reports the new height to the callback.
 */
package com.brineno.funcwebview.core;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shrinks the content to the part of the window the soft keyboard leaves visible.
 */
public class WebViewWorkaround {
    public View childView;
    public int usableHeightPrevious;
    public KeyboardScrollCallback callback;

    public WebViewWorkaround(Activity activity, KeyboardScrollCallback callback) {
        this.callback = callback;
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        childView = content.getChildAt(0);
        childView.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    public void possiblyResizeChildOfContent() {
        Rect rect = new Rect();
        childView.getWindowVisibleDisplayFrame(rect);
        int usableHeightNow = rect.bottom - rect.top;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = childView.getRootView().getHeight();
        ViewGroup.LayoutParams params = childView.getLayoutParams();
        // Example: root 2000 px and visible 1200 px hides 800, which is more than 500, so the
        // child gets 1200. Visible 1900 hides only 100 and restores MATCH_PARENT.
        if (fullHeight - usableHeightNow > fullHeight / 4) {
            params.height = usableHeightNow;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        childView.requestLayout();
        usableHeightPrevious = usableHeightNow;
        if (callback != null) {
            callback.onVisibleHeightChanged(usableHeightNow);
        }
    }

    public interface KeyboardScrollCallback {
        default void onVisibleHeightChanged(int visibleHeight) {
        }
    }
}
