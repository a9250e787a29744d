/*
 * Pager adapter over a list of title-and-fragment pairs; setPages replaces the list and forces the
 * pager to rebuild its pages.
 */
package com.brineno.libcommon.base.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

    public final List<Pair<String, Fragment>> pages = new ArrayList<>();

    public ViewPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPages(List<Pair<String, Fragment>> pages) {
        // A null list is ignored and keeps the current pages; otherwise the entries are copied
        // into this adapter's own list before notifying.
        if (pages == null) {
            return;
        }
        this.pages.clear();
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager recreate all pages after
        // notifyDataSetChanged, so a replaced list shows up.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions get an empty title instead of throwing; getItem has no such
        // check.
        if (pages == null || position < 0 || pages.size() <= position) {
            return "";
        }
        return pages.get(position).first;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).second;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            // Any exception while restoring saved fragment state is printed and otherwise ignored
            // instead of crashing.
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object item) {
        super.setPrimaryItem(container, position, item);
        if (item instanceof Fragment) {
            Fragment f = (Fragment) item;
        }
    }
}
