// Stand-in for the Meishe video SDK (com.meicam.sdk), a native renderer that no registry serves.
// A plain replacement with the members the app calls: it keeps the timeline the code builds (video
// clips with their trims, captions recorded but NOT drawn, video effects recorded but not applied)
// and compiles it with the system ffmpeg (/usr/bin/ffmpeg): the clips are concatenated, each scaled
// and padded to the timeline resolution, with the clips' sound (silence for a clip without sound, such as a
// still image). Times are in microseconds, as in the SDK.
package com.meicam.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class NvsStreamingContext {
    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    /** Never called here: there is no hardware encoder to fail. */
    public interface HardwareErrorCallback {
        void onHardwareError(int errorType, String stringInfo);
    }

    private static final String TAG = "NvsStreamingContext";
    private static NvsStreamingContext instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CompileCallback compileCallback;
    private HardwareErrorCallback hardwareErrorCallback;
    private Hashtable<String, Object> compileConfigurations;
    private int customCompileVideoHeight;
    private boolean defaultCaptionFade = true;
    private volatile boolean compiling;
    private volatile boolean stopRequested;
    private volatile Process compileProcess;

    /**
     * Creates the context on first use, so this never returns null; the SDK's getInstance gives
     * null until NvsStreamingContext.init has run.
     */
    public static synchronized NvsStreamingContext getInstance() {
        if (instance == null) {
            instance = new NvsStreamingContext();
        }
        return instance;
    }

    public NvsTimeline createTimeline(NvsVideoResolution videoEditRes, NvsRational videoFps, NvsAudioResolution audioEditRes) {
        return new NvsTimeline(videoEditRes, videoFps, audioEditRes);
    }

    // Timelines hold no native resources here, so there is nothing to release.
    public boolean removeTimeline(NvsTimeline timeline) {
        return timeline != null;
    }

    public void setCompileCallback(CompileCallback callback) {
        compileCallback = callback;
    }

    public void setHardwareErrorCallback(HardwareErrorCallback callback) {
        hardwareErrorCallback = callback;
    }

    public Hashtable<String, Object> getCompileConfigurations() {
        return compileConfigurations;
    }

    public void setCompileConfigurations(Hashtable<String, Object> configurations) {
        compileConfigurations = configurations;
    }

    public int getCustomCompileVideoHeight() {
        return customCompileVideoHeight;
    }

    public void setCustomCompileVideoHeight(int height) {
        customCompileVideoHeight = height;
    }

    public boolean isDefaultCaptionFade() {
        return defaultCaptionFade;
    }

    public void setDefaultCaptionFade(boolean fade) {
        defaultCaptionFade = fade;
    }

    /** Returns the font family to give captions: here the font file's name without extension. */
    public String registerFontByFilePath(String fontFilePath) {
        String name = new File(fontFilePath).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Stops a running compile; its callback then gets onCompileFinished, as after a stop in the SDK. */
    public void stop() {
        if (compiling) {
            stopRequested = true;
            Process process = compileProcess;
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Writes the timeline's clips between startTime and endTime to outputFilePath on a worker
     * thread, reporting progress and the result to the compile callback on the main thread.
     * The grades and flags are not used.
     */
    public boolean compileTimeline(final NvsTimeline timeline, final long startTime, final long endTime,
                                   final String outputFilePath, int videoResolutionGrade, int videoBitrateGrade, int flags) {
        if (timeline == null || endTime <= startTime || timeline.videoTracks.isEmpty()
                || timeline.videoTracks.get(0).clips.isEmpty() || compiling) {
            return false;
        }
        final CompileCallback callback = compileCallback;
        compiling = true;
        stopRequested = false;
        final List<String> command = buildCommand(timeline, startTime, endTime, outputFilePath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                runCompile(timeline, command, endTime - startTime, callback);
            }
        }, "NvsCompile").start();
        return true;
    }

    /**
     * Only the first video track is read, while the SDK composites every video track of the
     * timeline.
     */
    private List<String> buildCommand(NvsTimeline timeline, long startTime, long endTime, String outputFilePath) {
        List<NvsVideoClip> clips = timeline.videoTracks.get(0).clips;
        int width = timeline.videoResolution.imageWidth;
        int height = timeline.videoResolution.imageHeight;
        // The custom height is used whenever it is set, whatever resolution grade compileTimeline
        // gets, while the SDK uses it only with its custom grade. The width keeps the aspect
        // ratio, rounded to an even number: 1280x720 with height 480 gives 1280*480/720 = 853.33,
        // halved 426.67, rounded 427, doubled 854.
        if (customCompileVideoHeight > 0 && height > 0) {
            width = Math.round(width * (float) customCompileVideoHeight / height / 2) * 2;
            height = customCompileVideoHeight;
        }
        // Integer division drops a fractional rate: 30000/1001 gives 29 fps here, where the SDK
        // keeps the rational rate. A null rate or a zero denominator gives 30.
        int fps = timeline.fps != null && timeline.fps.den != 0 ? timeline.fps.num / timeline.fps.den : 30;
        // sound when any clip has it; a clip without sound (a still image) gets silence for its length
        boolean withAudio = false;
        for (NvsVideoClip clip : clips) {
            withAudio |= clip.hasAudio;
        }
        int sampleRate = timeline.audioResolution != null && timeline.audioResolution.sampleRate > 0 ? timeline.audioResolution.sampleRate : 44100;
        String layout = timeline.audioResolution != null && timeline.audioResolution.channelCount == 1 ? "mono" : "stereo";
        List<String> args = new ArrayList<>();
        args.add("/usr/bin/ffmpeg");
        args.add("-nostdin");
        args.add("-y");
        args.add("-loglevel");
        args.add("error");
        StringBuilder filter = new StringBuilder();
        StringBuilder inputs = new StringBuilder();
        for (int i = 0; i < clips.size(); i++) {
            NvsVideoClip clip = clips.get(i);
            args.add("-ss");
            args.add(seconds(clip.trimIn));
            args.add("-t");
            args.add(seconds(clip.getDuration()));
            args.add("-i");
            args.add(clip.path);
            filter.append(String.format(Locale.US,
                    "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=%d[v%d];",
                    i, width, height, width, height, fps, i));
            inputs.append("[v").append(i).append(']');
            if (withAudio) {
                filter.append(clip.hasAudio ? String.format(Locale.US, "[%d:a]aresample=%d", i, sampleRate)
                                : String.format(Locale.US, "anullsrc=r=%d:cl=%s:d=%s", sampleRate, layout, seconds(clip.getDuration())))
                        .append(String.format(Locale.US, ",aformat=sample_rates=%d:channel_layouts=%s[a%d];", sampleRate, layout, i));
                inputs.append("[a").append(i).append(']');
            }
        }
        filter.append(inputs).append("concat=n=").append(clips.size()).append(":v=1:a=").append(withAudio ? 1 : 0).append("[v]");
        if (withAudio) {
            filter.append("[a]");
        }
        args.add("-filter_complex");
        args.add(filter.toString());
        args.add("-map");
        args.add("[v]");
        if (withAudio) {
            args.add("-map");
            args.add("[a]");
            args.add("-c:a");
            args.add("aac");
        }
        args.add("-ss");
        args.add(seconds(startTime));
        args.add("-t");
        args.add(seconds(endTime - startTime));
        args.add("-c:v");
        args.add("libx264");
        args.add("-pix_fmt");
        args.add("yuv420p");
        Object bitrate = compileConfigurations == null ? null : compileConfigurations.get("bitrate");
        if (bitrate instanceof Number) {
            args.add("-b:v");
            args.add(String.valueOf(((Number) bitrate).longValue()));
        }
        args.add("-progress");
        args.add("pipe:1");
        args.add("-nostats");
        args.add(outputFilePath);
        return args;
    }

    private void runCompile(final NvsTimeline timeline, List<String> command, long length, final CompileCallback callback) {
        boolean ok = false;
        StringBuilder errors = new StringBuilder();
        Process process = null;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            compileProcess = process;
            if (stopRequested) {
                process.destroy();
            }
            int lastProgress = -1;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("out_time_us=")) {
                        long done;
                        try {
                            done = Long.parseLong(line.substring(12));
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        final int progress = (int) Math.max(0, Math.min(99, done * 100 / length));
                        if (progress != lastProgress && callback != null) {
                            lastProgress = progress;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onCompileProgress(timeline, progress);
                                }
                            });
                        }
                    } else if (!line.contains("=")) {
                        errors.append(line).append('\n');
                    }
                }
            }
            ok = process.waitFor() == 0;
        } catch (IOException e) {
            errors.append(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        final boolean stopped = stopRequested;
        compileProcess = null;
        compiling = false;
        if (!ok && !stopped) {
            Log.e(TAG, "compile failed: " + errors);
            System.out.println(TAG + ": compile failed: " + errors);
        }
        final boolean finished = ok || stopped;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (finished) {
                        if (!stopped) {
                            callback.onCompileProgress(timeline, 100);
                        }
                        callback.onCompileFinished(timeline);
                    } else {
                        callback.onCompileFailed(timeline);
                    }
                }
            });
        }
    }

    private static String seconds(long microseconds) {
        return String.format(Locale.US, "%.6f", microseconds / 1_000_000.0);
    }
}
