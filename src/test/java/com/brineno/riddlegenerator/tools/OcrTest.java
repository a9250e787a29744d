/*
 * Checks the OCR screen end to end. The test draws known text into a PNG in the activity's cache
 * and hands it over through the shared picker helper. It taps execute first without VIP, which
 * must only bring up the VIP prompt, and taps again after making the user VIP. The recognised text
 * must contain the drawn words, and the copy button must put exactly that text on the clipboard.
 */
package com.brineno.riddlegenerator.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Text from an image: /pages/ocr uploads the picked image and shows the recognised text; VIP only. */
@RunWith(RobolectricTestRunner.class)
public class OcrTest {
    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void pickedImageTextIsRecognisedWithVip() throws Exception {
        Activity home = app.home("13800001104");
        Activity ocr = app.open(home, "/pages/ocr");
        File image = new File(ocr.getCacheDir(), "text.png");
        // A 360 by 80 white canvas with 40 point bold black text on baseline 55 keeps the glyphs
        // inside the height with plain, high contrast.
        BufferedImage picture = new BufferedImage(360, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 360, 80);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        g.drawString("HELLO 2026", 20, 55);
        ImageIO.write(picture, "png", image);

        shadowOf(ocr.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Tools.pick(ocr, R.id.frame_choose, image);
        AppRun.click(ocr, R.id.txt_execute);
        // Without VIP the execute tap only raises the VIP prompt, so the test waits for it before
        // upgrading the user.
        AppRun.await(() -> ocr.findViewById(R.id.ic_vip) != null);
        app.makeVip();

        AppRun.click(ocr, R.id.txt_execute);
        // The result is read only once linear_ocr is hidden, which the test takes as the end of
        // recognition.
        AppRun.awaitTicking(50, () -> ocr.findViewById(R.id.linear_ocr).getVisibility() == View.GONE);
        String text = ((TextView) ocr.findViewById(R.id.txt_result)).getText().toString();
        // The recognised text is the failure message, and contains allows extra characters or
        // whitespace around the drawn words.
        assertTrue(text, text.contains("HELLO 2026"));
        AppRun.click(ocr, R.id.txt_copy);
        assertEquals(text, Tools.clipboard(ocr));
    }
}
