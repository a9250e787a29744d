/*
 * Checks that the list at route /pages/help shows the help videos from the server config and that
 * tapping one plays it. After a new user logs in, the test waits for row 0, checks its name and
 * taps it. It then waits for the player view and compares the player's URL.
 */
package com.brineno.riddlegenerator.tools;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.JzvdStd;

/** Help videos: /pages/help lists the help videos of the server config; a tap plays one. */
@RunWith(RobolectricTestRunner.class)
public class HelpVideosTest {
    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void tapOnHelpVideoPlaysIt() {
        Activity home = app.home("13800001102");
        Activity help = app.open(home, "/pages/help");
        View row = AppRun.row(help.findViewById(R.id.recycler), 0);
        assertEquals("如何生成视频", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        row.performClick();
        AppRun.await(() -> help.findViewById(R.id.jz_video) != null);
        JzvdStd player = help.findViewById(R.id.jz_video);
        // The expected URL is built from this test's server base, which changes from run to run.
        assertEquals(app.server.baseUrl() + "/files/gen/clip-3366cc-6.mp4", player.jzDataSource.getCurrentUrl());
    }
}
