// Stand-in for ffmpeg-kit's ReturnCode (com.arthenica.ffmpegkit.ReturnCode): the exit code of an
// ffmpeg run; 0 is success and 255 a cancelled run.
package com.arthenica.ffmpegkit;

public class ReturnCode {
    public static final int SUCCESS = 0;
    public static final int CANCEL = 255;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == SUCCESS;
    }

    public int getValue() {
        return value;
    }
}
