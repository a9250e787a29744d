/*
 * Checks that the list at route /pages/demo shows the server's examples and that tapping one plays
 * its video. After a new user logs in, the test waits for row 1 to be laid out, checks its title
 * and taps it. It then waits for the player view and compares the player's URL.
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

/** Example videos: /pages/demo lists the server's examples; a tap plays the example's video. */
@RunWith(RobolectricTestRunner.class)
public class DemoVideosTest {
    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void tapOnExamplePlaysItsVideo() {
        Activity home = app.home("13800001101");
        Activity demo = app.open(home, "/pages/demo");
        View row = AppRun.row(demo.findViewById(R.id.recycler), 1);
        assertEquals("物谜示例", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        row.performClick();
        AppRun.await(() -> demo.findViewById(R.id.jz_video) != null);
        JzvdStd player = demo.findViewById(R.id.jz_video);
        // The expected URL is built from this test's server base, since each test's server has its
        // own address.
        assertEquals(app.server.baseUrl() + "/files/gen/clip-cc6677-6.mp4", player.jzDataSource.getCurrentUrl());
    }
}
