/*
 * Updates the banner's indicator images and its "n / total" text when a page is selected. It then
 * passes that event, and the scroll events, on to the optional onPageChangeListener. Lists,
 * resources and text view may each be null, and that part is then skipped.
 */
package com.brineno.libcommon.view.banner.listener;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Keeps the indicators (or the "n / total" text) in step with the selected page, then passes the
 * events on to the user's listener.
 */
public class QidianBannerPageChangeListener implements OnPageChangeListener {

    public final List<ImageView> indicators;
    /**
     * Two resources: index 0 is the unselected indicator image and index 1 the selected one.
     */
    public final int[] indicatorResIds;
    public final TextView descText;
    public final int total;
    public OnPageChangeListener onPageChangeListener;

    public QidianBannerPageChangeListener(List<ImageView> indicators, int[] indicatorResIds, TextView descText, int total) {
        this.indicators = indicators;
        this.indicatorResIds = indicatorResIds;
        this.descText = descText;
        this.total = total;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onPageSelected(int index) {
        if (indicators != null && indicatorResIds != null) {
            for (int i = 0; i < indicators.size(); i++) {
                // Only the indicator at index gets the selected image; an index past the list
                // leaves all of them unselected.
                indicators.get(i).setImageResource(i == index ? indicatorResIds[1] : indicatorResIds[0]);
            }
        }
        if (descText != null) {
            // index starts at 0, so index 2 with total 5 shows "3 / 5".
            descText.setText(String.format("%s / %s", index + 1, total));
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(index);
        }
    }
}
