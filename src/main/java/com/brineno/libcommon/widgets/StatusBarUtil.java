package com.brineno.libcommon.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon mode of an activity's window.
 */
public class StatusBarUtil {

    /** White status bar with dark icons, matching the white toolbars. */
    public static void setDefaultToolbarStatusBar(Activity activity) {
        setColor(activity, Color.WHITE, 0);
        setLightMode(activity);
    }

    /** Black status bar with light icons. */
    public static void setBlackToolbarStatusBar(Activity activity) {
        setColor(activity, Color.BLACK, 0);
        setDarkMode(activity);
    }

    /** The colour, with icons dark on a light colour and light on a dark one. */
    public static void setStatusBarColor2(Activity activity, int color) {
        setColor(activity, color, 0);
        if (isLight(color)) {
            setLightMode(activity);
        } else {
            setDarkMode(activity);
        }
    }

    public static void applyStatusBarColor(Activity activity, int color, int statusBarAlpha) {
        setColor(activity, color, statusBarAlpha);
    }

    /**
     * Sets the status bar colour, darkened by statusBarAlpha (0 keeps the colour, 255 is black).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
    }

    /** Light status bar icons (for dark bars). */
    public static void setStatusBarDefaultMode(Activity activity) {
        setDarkMode(activity);
    }

    /** Dark status bar icons (for light bars). */
    public static void setStatusBarLightMode(Activity activity) {
        setLightMode(activity);
    }

    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static boolean isLight(int color) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance >= 160;
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}
