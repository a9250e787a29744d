/*
 * Base fragment that defers a one-time load until the fragment both has a view and is marked
 * visible to the user, then reports visibility changes to subclasses. onViewCreated and
 * setUserVisibleHint drive the same flags, so lazyLoad runs on whichever comes last of view
 * creation and the first visible hint. Subclasses supply the view through createView and may wrap
 * it in a container layout.
 */
package com.brineno.libcommon.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brineno.libcommon.R;
import com.brineno.libcommon.handler.FloatingHandler;

public abstract class BaseLazyFragment extends Fragment {
    public FragmentActivity mActivity;
    public View rootView;
    public boolean firstLoad;
    /**
     * Whether the last visibility reported to subclasses was visible, so that a hide is reported
     * only after a show.
     */
    public boolean loaded;

    public boolean useCachedView;

    public abstract View createView(LayoutInflater inflater,
                                    final ViewGroup container, Bundle savedInstanceState);

    public void onVisibilityChanged(final boolean visible)  {
    }

    public boolean needsContainer() {
        return false;
    }

    /**
     * Lazy-initiated, only loaded once when visible at first time
     */
    public void lazyLoad() {
        FloatingHandler.getInstance().reset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstLoad = true;
        loaded = false;
        rootView = null;
        useCachedView = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same reset as onCreate, so a fragment instance reused after destruction loads again from
        // scratch.
        firstLoad = true;
        loaded = false;
        rootView = null;
        useCachedView = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (needsContainer()) {
            // When needsContainer is true, the subclass view is added inside a FrameLayout from a
            // shared layout, and that frame becomes the fragment's view.
            FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.commonlib_fragment_base_conatiner, container, false);
            layout.addView(createView(inflater, layout, savedInstanceState));
            return layout;
        }
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the first view is stored; rootView is not cleared in onDestroyView, so later views
        // keep the old one until onDestroy.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (firstLoad) {
                    lazyLoad();
                    firstLoad = false;
                }
                onVisibilityChanged(true);
                loaded = true;
            }
        }
        // With useCachedView true, super receives the stored first view rather than the view just
        // created.
        super.onViewCreated(useCachedView ? rootView : view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before any view exists is only recorded by super; onViewCreated
        // picks it up through getUserVisibleHint.
        if (rootView == null) {
            return;
        }
        if (firstLoad && isVisibleToUser) {
            lazyLoad();
            firstLoad = false;
        }
        if (isVisibleToUser) {
            loaded = true;
            onVisibilityChanged(true);

        } else {
            // A hide is reported only after a show, while a show is reported on every visible
            // hint.
            if (loaded) {
                loaded = false;
                onVisibilityChanged(false);
            }
        }
    }
}
