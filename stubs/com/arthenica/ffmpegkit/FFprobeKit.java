// Stand-in for ffmpeg-kit's FFprobeKit (com.arthenica.ffmpegkit.FFprobeKit): asks the system's
// ffprobe (/usr/bin/ffprobe) for a media file's information.
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FFprobeKit {
    /** The session's media information is null when ffprobe cannot read the file. */
    public static MediaInformationSession getMediaInformation(String path) {
        MediaInformation information = null;
        try {
            Process process = new ProcessBuilder(FFmpegKit.FFPROBE, "-v", "error",
                    "-show_entries", "format=duration", "-of", "default=noprint_wrappers=1:nokey=1", path)
                    .redirectErrorStream(false).start();
            process.getOutputStream().close();
            String output = readAll(process.getInputStream()).trim();
            readAll(process.getErrorStream());
            if (process.waitFor() == 0 && !output.isEmpty()) {
                information = new MediaInformation(output);
            }
        } catch (IOException e) {
            // information stays null, as when ffprobe fails
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return new MediaInformationSession(information);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
