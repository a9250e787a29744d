/*
 * Bottom popup that plays a video in a Jzvd full-screen player as soon as it is created. The
 * player's back button dismisses the popup, and dismissing releases every Jzvd player.
 */
package com.brineno.libcommon.popup.commonpopup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lxj.xpopup.core.BottomPopupView;
import com.brineno.libcommon.R;
import com.brineno.libcommon.widgets.UiUtil;
import com.brineno.libthunderimageloader.ThunderImageLoader;

public class VideoPopup extends BottomPopupView {
    public final String videoUrl;
    public final String coverUrl;

    public VideoPopup(Activity activity, String videoUrl) {
        super(activity);
        this.videoUrl = videoUrl;
        // The only constructor leaves coverUrl null, so the poster-loading branch in onCreate is
        // skipped.
        this.coverUrl = null;

    }


    @Override
    public int getImplLayoutId() {
        return R.layout.commonlib_video_dialog;
    }

    @Override
    public void onCreate() {
        JzvdStd std = findViewById(R.id.jz_video);
        std.setUp(videoUrl, "", 1);
        std.setScreenFullscreen();
        std.startVideo();
        // The popup is already full screen, so the player's fullscreen toggle is hidden.
        std.fullscreenButton.setVisibility(INVISIBLE);
        std.backButton.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                VideoPopup.this.dismiss();
            }
        });
        if (!TextUtils.isEmpty(coverUrl)) {
            ThunderImageLoader thunderImageLoader = new ThunderImageLoader(std.posterImageView);
            thunderImageLoader.load(coverUrl);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Releasing after super.dismiss() stops playback that would otherwise go on after the
        // popup closes.
        Jzvd.releaseAllVideos();
    }
}
