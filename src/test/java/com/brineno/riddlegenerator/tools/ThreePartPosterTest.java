/*
 * Exercises the three-part poster screen. Before VIP, the choose tap must only raise the VIP
 * prompt; after the upgrade, a 90 by 40 picture of three 30 px colour bands is picked. The test
 * then opens and closes the how-to popup, saves, and waits for the save toast. The gallery must
 * then hold exactly three 30 by 40 strips whose centre colours together are red, green and blue.
 * The cut order is not checked, but each band must land in its own strip.
 */
package com.brineno.riddlegenerator.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/** Three-part poster: /pages/continuePoster cuts the picked picture into three strips and saves them; VIP only. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThreePartPosterTest {
    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void pictureIsSavedAsThreeStripsWithVip() throws Exception {
        Activity home = app.home("13800001105");
        Activity poster = app.open(home, "/pages/continuePoster");
        AppRun.click(poster, R.id.choose);
        // The first choose tap, made without VIP, is expected to show only the VIP prompt, so the
        // real pick happens after makeVip.
        AppRun.await(() -> poster.findViewById(R.id.ic_vip) != null);
        app.makeVip();

        // a picture of three bands: red, green, blue
        File picture = new File(poster.getCacheDir(), "bands.png");
        BufferedImage bands = new BufferedImage(90, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 90; x++) {
            for (int y = 0; y < 40; y++) {
                // Columns 0 to 29 are red, 30 to 59 green and 60 to 89 blue, so cutting the 90 px
                // width into thirds gives one pure band per strip.
                bands.setRGB(x, y, x < 30 ? 0xFF0000 : x < 60 ? 0x00FF00 : 0x0000FF);
            }
        }
        ImageIO.write(bands, "png", picture);
        shadowOf(poster.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Tools.pick(poster, R.id.choose, picture);
        // linear_choose going GONE is taken as the sign that the picked picture was accepted.
        AppRun.await(() -> poster.findViewById(R.id.linear_choose).getVisibility() == View.GONE);

        AppRun.click(poster, R.id.previewBtn); // the how-to popup, closed again
        AppRun.click(poster, R.id.frame_close);
        // frame_close no longer being in the view tree shows the popup closed before saving.
        assertNull(poster.findViewById(R.id.frame_close));
        AppRun.click(poster, R.id.txt_save);
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "RiddleGenerator");
        AppRun.awaitTicking(50, () -> "已保存到相册".equals(AppRun.lastToast()));
        assertEquals(3, gallery.list().length);
        Set<Integer> colours = new TreeSet<>();
        for (File strip : gallery.listFiles()) {
            BufferedImage image = ImageIO.read(strip);
            assertEquals(30, image.getWidth());
            assertEquals(40, image.getHeight());
            // The point (15, 20) is the centre of a 30 by 40 strip, far from any band edge. The
            // mask drops the alpha byte so values compare with plain RGB constants.
            colours.add(image.getRGB(15, 20) & 0xFFFFFF);
        }
        // Comparing sets ignores the order of listFiles, which can differ from the cut order.
        assertEquals(new TreeSet<>(Arrays.asList(0xFF0000, 0x00FF00, 0x0000FF)), colours);
    }
}
