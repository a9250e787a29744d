/*
 * Covers putting a cover in front of a video. The test makes a half-second 64 by 64 blue clip with
 * a 440 Hz tone through an external ffmpeg process, registers its size with the metadata retriever
 * shadow, and paints a red 64 by 64 PNG as the cover. Taps on the button check, in order, that a
 * video and then a cover must be chosen, and that a user without VIP gets the VIP prompt. After
 * the upgrade the single saved file is read back with ffmpeg: the first frame must be red, a later
 * one blue, and sound must remain after the cover.
 */
package com.brineno.riddlegenerator.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;

import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Add a cover to a video: /pages/addVideoPoster puts the picked picture before the picked video; VIP only. */
@RunWith(RobolectricTestRunner.class)
public class VideoCoverTest {
    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void coverIsTheFirstFrameOfTheSavedVideoWithVip() throws Exception {
        Activity home = app.home("13800001107");
        Activity poster = app.open(home, "/pages/addVideoPoster");
        // half a second of blue video with a tone, and a red cover
        File video = new File(poster.getCacheDir(), "blue.mp4");
        // The run needs ffmpeg on the PATH and exit code 0. The lavfi color source gives 0.5 s of
        // blue at 30 fps, sine adds the tone, yuv420p sets the pixel format and -y overwrites an
        // earlier file.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=blue:s=64x64:d=0.5:r=30",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=0.5", "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start().waitFor());
        // The shadow retriever answers only with metadata added for this path, so the clip's real
        // 64 by 64 size is registered for it.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        File cover = new File(poster.getCacheDir(), "red.png");
        BufferedImage red = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D paint = red.createGraphics();
        paint.setColor(Color.RED);
        paint.fillRect(0, 0, 64, 64);
        ImageIO.write(red, "png", cover);

        shadowOf(poster.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each toast shows which input is checked first: with nothing picked the video is asked
        // for, and with only the video picked, the cover.
        AppRun.click(poster, R.id.tv_btn); // nothing chosen yet
        assertEquals("请选择视频", AppRun.lastToast());
        Tools.pick(poster, R.id.ic_video_upload, video);
        AppRun.click(poster, R.id.tv_btn);
        assertEquals("请选择封面", AppRun.lastToast());
        Tools.pick(poster, R.id.ic_poster_upload, cover);
        AppRun.click(poster, R.id.tv_btn);
        AppRun.await(() -> poster.findViewById(R.id.ic_vip) != null);
        app.makeVip();

        AppRun.click(poster, R.id.tv_btn);
        // Both checks are needed: the progress view must exist before its visibility can mean the
        // job ended.
        AppRun.awaitTicking(50, () -> poster.findViewById(R.id.progress) != null && poster.findViewById(R.id.progress).getVisibility() == View.GONE);
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "RiddleGenerator").listFiles();
        assertEquals(1, saved.length);
        // Red at 0 s and blue at 0.3 s show the cover was put before the video rather than painted
        // over it.
        assertArrayEquals(new int[] {1, 0, 0}, colourAt(saved[0], 0)); // the cover, then the video
        assertArrayEquals(new int[] {0, 0, 1}, colourAt(saved[0], 0.3));
        // A full-scale sine peaks near 32767, so the bound of 1000 only shows that audible sound
        // is present past 0.1 s.
        assertTrue(loudestAfter(saved[0], 0.1) > 1000); // the video's tone after the cover
    }

    /** The loudest sample (16 bit) of the video's sound after {@code seconds}; 0 without sound. */
    private static int loudestAfter(File video, double seconds) throws Exception {
        // -vn drops the picture, and the sound comes out as raw mono signed 16-bit little-endian
        // samples on standard output, which is read to its end.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(seconds), "-i", video.getPath(),
                "-vn", "-f", "s16le", "-ac", "1", "-").start();
        byte[] pcm = ffmpeg.getInputStream().readAllBytes();
        int loudest = 0;
        // The bound k + 1 < length skips a trailing odd byte.
        for (int k = 0; k + 1 < pcm.length; k += 2) {
            // Little endian: the low byte is masked to avoid sign extension and the high byte
            // keeps its sign, e.g. bytes 0x18 and 0xFC give 0x18 | -1024 = -1000, then 1000.
            loudest = Math.max(loudest, Math.abs((short) ((pcm[k] & 0xFF) | pcm[k + 1] << 8)));
        }
        return loudest;
    }

    /** The colour of the video's frame at {@code seconds}, each channel rounded to 0 or 1. */
    private static int[] colourAt(File video, double seconds) throws Exception {
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(seconds), "-i", video.getPath(),
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        // Only the first pixel's three bytes are read before the process is stopped, since the
        // test frames are a single colour.
        byte[] rgb = ffmpeg.getInputStream().readNBytes(3);
        ffmpeg.destroy();
        // Dividing by 128 maps 0 to 127 to 0 and 128 to 255 to 1, so 254 becomes 1 and 16 becomes
        // 0, absorbing codec drift.
        return new int[] {(rgb[0] & 0xFF) / 128, (rgb[1] & 0xFF) / 128, (rgb[2] & 0xFF) / 128};
    }
}
