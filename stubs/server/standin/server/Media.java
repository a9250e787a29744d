// Stands in for the app's server (part of the stand-in backend in stubs/server): media work handed to
// the Debian tools in /usr/bin (.ci/run installs them): ffmpeg/ffprobe (tones, colour clips, images, conversion),
// espeak-ng (TTS), tesseract (OCR); plus SRT writing and parsing.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Media {
    private Media() {}

    private static final String FFMPEG = "/usr/bin/ffmpeg";

    /** Runs a command; returns its stdout, or null when it fails. */
    static String run(String... cmd) {
        try {
            Path out = Files.createTempFile("standin-run", ".txt");
            ProcessBuilder b = new ProcessBuilder(cmd).redirectErrorStream(false).redirectOutput(out.toFile())
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // one OpenMP thread: tesseract's threads slow it down many times over on a busy machine
            b.environment().put("OMP_THREAD_LIMIT", "1");
            Process p = b.start();
            if (!p.waitFor(120, TimeUnit.SECONDS)) { p.destroyForcibly(); return null; }
            String text = Files.readString(out, StandardCharsets.UTF_8);
            Files.deleteIfExists(out);
            return p.exitValue() == 0 ? text : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static final Pattern TONE = Pattern.compile("gen/tone-(\\d+)-(\\d+)\\.(mp3|m4a|wav)");
    private static final Pattern CLIP = Pattern.compile("gen/clip-([0-9a-fA-F]{6})-(\\d+)(?:-(\\d+))?\\.mp4");
    private static final Pattern IMG = Pattern.compile("gen/img-([0-9a-fA-F]{6})\\.(png|jpg)");

    /** Makes a generated file named by its key (parameters are in the name); false when the tool fails. */
    static boolean generate(String key, Path out) {
        Matcher m;
        if (key.equals("gen/font.ttf") || key.equals("gen/font-serif.ttf")) {
            for (String f : new String[] {"/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf",
                    "/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf"}) {
                if (key.contains("serif") && f.endsWith("Sans.ttf")) continue;
                try { Files.copy(Path.of(f), out); return true; } catch (Exception ignored) { }
            }
            return false;
        }
        if ((m = TONE.matcher(key)).matches()) {
            return run(FFMPEG, "-y", "-v", "error", "-f", "lavfi", "-i",
                    "sine=frequency=" + m.group(1) + ":duration=" + m.group(2), "-ac", "1", "-f", m.group(3).equals("m4a") ? "ipod" : m.group(3),
                    out.toString()) != null;
        }
        if ((m = CLIP.matcher(key)).matches()) {
            String video = "color=c=0x" + m.group(1) + ":s=180x320:r=15:d=" + m.group(2);
            if (m.group(3) != null) { // clip-<colour>-<seconds>-<hz>.mp4: with a tone as its sound
                return run(FFMPEG, "-y", "-v", "error", "-f", "lavfi", "-i", video, "-f", "lavfi", "-i",
                        "sine=frequency=" + m.group(3) + ":duration=" + m.group(2), "-pix_fmt", "yuv420p", "-shortest",
                        "-f", "mp4", out.toString()) != null;
            }
            return run(FFMPEG, "-y", "-v", "error", "-f", "lavfi", "-i", video, "-pix_fmt", "yuv420p",
                    "-f", "mp4", out.toString()) != null;
        }
        if ((m = IMG.matcher(key)).matches()) {
            return run(FFMPEG, "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=0x" + m.group(1) + ":s=320x320",
                    "-frames:v", "1", "-f", "image2", "-c:v", m.group(2).equals("png") ? "png" : "mjpeg", out.toString()) != null;
        }
        return false;
    }

    /** Length in seconds of an audio/video file (ffprobe), or -1. */
    static double duration(Path file) {
        String s = run("/usr/bin/ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.toString());
        try { return s == null ? -1 : Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    /** Speech for text into an mp3 at out: espeak-ng (Mandarin) then ffmpeg. */
    static boolean tts(String text, String voiceType, Path out) {
        try {
            Path wav = Files.createTempFile("standin-tts", ".wav");
            String voice = "2".equals(voiceType) ? "cmn+f3" : "cmn";
            boolean ok = run("/usr/bin/espeak-ng", "-v", voice, "-w", wav.toString(), text) != null
                    && run(FFMPEG, "-y", "-v", "error", "-i", wav.toString(), "-f", "mp3", out.toString()) != null;
            Files.deleteIfExists(wav);
            return ok;
        } catch (Exception e) {
            return false;
        }
    }

    /** OCR text of an image (tesseract chi_sim+eng), or null when tesseract fails. */
    static String ocr(Path image) {
        String s = run("/usr/bin/tesseract", image.toString(), "-", "-l", "chi_sim+eng");
        return s == null ? null : s.trim();
    }

    /** Splits text into sentences and spreads them over the length, in proportion to their sizes. */
    static String srtOver(String text, double seconds) {
        List<String> lines = new ArrayList<>();
        for (String part : text.split("(?<=[。！？；，,.!?;\\n])")) {
            if (!part.isBlank()) lines.add(part.trim());
        }
        if (lines.isEmpty()) lines.add(text.trim());
        int total = 0;
        for (String l : lines) total += l.length();
        StringBuilder b = new StringBuilder();
        double t = 0;
        for (int k = 0; k < lines.size(); k++) {
            double end = k == lines.size() - 1 ? seconds : t + seconds * lines.get(k).length() / Math.max(1, total);
            b.append(k + 1).append('\n').append(time(t)).append(" --> ").append(time(end)).append('\n')
                    .append(lines.get(k)).append("\n\n");
            t = end;
        }
        return b.toString();
    }

    private static String time(double s) {
        long ms = Math.round(s * 1000);
        return String.format("%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    private static final Pattern CUE = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*\\n([\\s\\S]*?)(?:\\n\\s*\\n|\\s*$)");

    /** SRT text into cues {start, end (milliseconds, the unit the app's timeline code reads), text}. */
    static List<Map<String, Object>> parseSrt(String srt) {
        List<Map<String, Object>> cues = new ArrayList<>();
        Matcher m = CUE.matcher(srt.replace("\r\n", "\n"));
        while (m.find()) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("start", millis(m, 1));
            c.put("end", millis(m, 5));
            c.put("text", m.group(9).trim());
            cues.add(c);
        }
        return cues;
    }

    private static long millis(Matcher m, int g) {
        return (Integer.parseInt(m.group(g)) * 3600L + Integer.parseInt(m.group(g + 1)) * 60 + Integer.parseInt(m.group(g + 2))) * 1000
                + Integer.parseInt(m.group(g + 3));
    }
}
