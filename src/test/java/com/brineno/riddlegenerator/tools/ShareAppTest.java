/*
 * Checks the share screen. Once the pager holds its single poster page, a save tap with write
 * permission must leave exactly one image in DCIM/RiddleGenerator. The test checks that file's
 * size and background colour, and the QR code it carries must encode the share link with the
 * user's display id as inviter. Copy link must put the bare share link, without the inviter
 * parameter, on the clipboard.
 */
package com.brineno.riddlegenerator.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.start.AppRun;
import com.brineno.riddlegenerator.storage.UserStore;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Share the app: /pages/share draws the server's share poster with the user's invitation QR code and saves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAppTest {
    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void sharePosterIsDrawnAndSaved() throws Exception {
        Activity home = app.home("13800001106");
        Activity share = app.open(home, "/pages/share");
        ViewPager pager = share.findViewById(R.id.pager);
        // Save is tapped only after the adapter exists and reports one page, so the poster has its
        // data.
        AppRun.awaitTicking(50, () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);

        shadowOf(share.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.click(share, R.id.txt_save);
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "RiddleGenerator");
        AppRun.awaitTicking(50, () -> "已保存到相册".equals(AppRun.lastToast()));
        // Exactly one file: a second saved poster in the folder would fail here.
        assertEquals(1, gallery.list().length);
        BufferedImage poster = ImageIO.read(gallery.listFiles()[0]);
        assertEquals(750, poster.getWidth()); // the poster's design size [375, 667], drawn at twice
        assertEquals(1334, poster.getHeight());
        int bg = poster.getRGB(10, 10); // its background image, #fff0d0 (decoded with a little rounding)
        // Sums the absolute distance of red, green and blue from ff, f0 and d0, allowing 6 in all;
        // for example a pixel fff1ce gives 0 + 1 + 2 = 3 and passes.
        assertTrue(Integer.toHexString(bg), Math.abs((bg >> 16 & 0xFF) - 0xFF) + Math.abs((bg >> 8 & 0xFF) - 0xF0) + Math.abs((bg & 0xFF) - 0xD0) <= 6);
        int[] pixels = poster.getRGB(0, 0, 750, 1334, null, 0, 750);
        // The whole 750 by 1334 poster is the luminance source, so the reader has to locate the QR
        // code wherever it was drawn.
        String invitation = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(750, 1334, pixels)))).getText();
        assertEquals(app.server.baseUrl() + "/files/gen/share.txt?inviter=" + UserStore.INSTANCE.getUser().displayId, invitation);

        AppRun.click(share, R.id.tv_copy_link);
        assertEquals(app.server.baseUrl() + "/files/gen/share.txt", Tools.clipboard(share));
    }
}
