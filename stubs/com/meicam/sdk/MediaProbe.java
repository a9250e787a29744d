// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves.
// A plain replacement with the members the app calls: it keeps the timeline the code builds (video
// clips with their trims, captions recorded but NOT drawn, video effects recorded but not applied)
// and compiles it with the system ffmpeg (/usr/bin/ffmpeg): the clips are concatenated, each scaled
// and padded to the timeline resolution. Times are in microseconds, as in the SDK.
package com.meicam.sdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Duration (microseconds) and stream kinds of a media file, read with ffprobe. */
final class MediaProbe {
    long duration;
    boolean hasVideo;
    boolean hasAudio;

    static MediaProbe probe(String path) {
        MediaProbe probe = new MediaProbe();
        try {
            Process process = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error",
                    "-show_entries", "format=duration:stream=codec_type",
                    "-of", "default=noprint_wrappers=1", path)
                    .redirectErrorStream(true).start();
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.equals("codec_type=video")) {
                        probe.hasVideo = true;
                    } else if (line.equals("codec_type=audio")) {
                        probe.hasAudio = true;
                    } else if (line.startsWith("duration=") && !line.equals("duration=N/A")) {
                        probe.duration = Math.round(Double.parseDouble(line.substring(9)) * 1_000_000);
                    }
                }
            }
            return process.waitFor() == 0 ? probe : null;
        } catch (IOException | NumberFormatException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
