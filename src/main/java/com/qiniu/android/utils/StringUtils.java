package com.qiniu.android.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.brineno.libcommon.CommonApplication;
import com.brineno.libcommon.toasty.Toasty;
import com.brineno.libcommon.widgets.SimpleCallback2;
import com.brineno.riddlegenerator.ArticleType;
import com.brineno.riddlegenerator.InviteType;
import com.brineno.riddlegenerator.Utils;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's own small helpers that the optimizer merged under this name (not Qiniu's class of the
 * same name, which is not on the class path). All static, so Java can pass {@code StringUtils::ioToMain}.
 */
public final class StringUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static OkHttpClient httpClient;

    /** The one loading popup of #showLoading(Activity, String); null when none is shown. */
    private static Dialog loading;

    private StringUtils() {
    }

    /** Toast; empty or null text shows nothing. */
    public static void showToast(Context context, CharSequence message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toasty.makeToast(context, message).show();
    }

    /** Shows the blocking loading popup over the activity, with an optional message. */
    public static void showLoading(Activity activity, String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> showLoading(activity, message));
            return;
        }
        hideLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, pad / 2, 0, 0);
            box.addView(text);
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        }
        dialog.show();
        loading = dialog;
    }

    /** Hides the popup of #showLoading(Activity, String); does nothing when none is shown. */
    public static void hideLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(StringUtils::hideLoading);
            return;
        }
        Dialog dialog = loading;
        loading = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignore) {
                // its activity's window is already gone
            }
        }
    }

    /** Money: at most {@code scale} decimals (HALF_UP); {@code stripZeros} drops trailing zeros. */
    public static String formatDecimal(double value, int scale, boolean stripZeros) {
        BigDecimal d = new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP);
        if (stripZeros) {
            d = d.stripTrailingZeros();
        }
        return d.toPlainString();
    }

    /** Money with exactly {@code scale} decimals. */
    public static String formatDecimal(double value, int scale) {
        return formatDecimal(value, scale, false);
    }

    /** Percent with exactly {@code scale} decimals. */
    public static String formatDecimal(float value, int scale) {
        return formatDecimal((double) value, scale, false);
    }

    /** Copies the text to the clipboard as plain text, then toasts the message. */
    public static void copyToClipboard(String text, String message) {
        Context context = CommonApplication.instance;
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
        showToast(context, message);
    }

    /** MD5 of the file as lower-case hex; null on failure. */
    public static String fileMd5(File file) {
        return Utils.INSTANCE.computeMd5(file);
    }

    /** The app's private working directory. */
    public static String workDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** The public output (gallery) directory. */
    public static String galleryDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "RiddleGenerator")
                .getAbsolutePath();
    }

    /** Compose transformer: the work on the io scheduler, the observers on the main thread. */
    public static <T> Observable<T> ioToMain(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Runs on the main thread. */
    public static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** The text asking to turn a permanently denied permission on in Settings. */
    public static String permissionSettingsTip(Context context, String action, String[] permissions) {
        StringBuilder names = new StringBuilder();
        for (String permission : permissions) {
            String name = permissionName(permission);
            if (names.indexOf(name) < 0) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(name);
            }
        }
        return (TextUtils.isEmpty(action) ? "" : action) + "需要" + names + "权限，请在“设置-应用-权限”中开启";
    }

    private static String permissionName(String permission) {
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置";
            default:
                return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }

    /** Saves the bitmap to the gallery off the main thread; onOk(file) or onError() on the main thread. */
    public static void saveToGallery(Activity activity, Bitmap bitmap, SimpleCallback2 callback) {
        Context context = activity.getApplicationContext();
        Schedulers.io().scheduleDirect(() -> {
            File file = new File(galleryDir(), "IMG_" + System.currentTimeMillis() + ".png");
            boolean ok = file.getParentFile().mkdirs() || file.getParentFile().isDirectory();
            if (ok) {
                try (OutputStream out = new FileOutputStream(file)) {
                    ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    ok = false;
                }
            }
            finishSave(context, ok ? file : null, callback);
        });
    }

    /** Downloads the image URL into the gallery off the main thread; onOk(file) or onError() on the main thread. */
    @SuppressWarnings("unchecked")
    public static void downloadToGallery(Activity activity, String url, SimpleCallback2 callback) {
        Context context = activity.getApplicationContext();
        Schedulers.io().scheduleDirect(() -> {
            File saved = null;
            try (Response response = http().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    String type = body.contentType() == null ? "" : body.contentType().subtype();
                    String ext = "png".equals(type) || "gif".equals(type) || "webp".equals(type) ? type : "jpg";
                    File file = new File(galleryDir(), "IMG_" + System.currentTimeMillis() + "." + ext);
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(body.bytes());
                    }
                    saved = file;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finishSave(context, saved, callback);
        });
    }

    @SuppressWarnings("unchecked")
    private static void finishSave(Context context, File file, SimpleCallback2 callback) {
        if (file != null) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
        MAIN.post(() -> {
            if (callback == null) {
                return;
            }
            if (file != null) {
                callback.onOk(file);
            } else {
                callback.onError();
            }
        });
    }

    /** Writes the bitmap to a PNG file in the cache directory; null on failure. */
    public static File saveToCache(Context context, @NonNull Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Packs the request fields for the {@code params} field (deviceId goes beside it in clear).
     * Format, to be read the same way by the server:
     * <pre>
     * params = Base64( UTF-8( {"data":D,"sign":"S"} ) )      standard alphabet, padded, no line breaks
     * D      = the pairs as one JSON object, in list order, written by Gson (a later pair with the
     *          same key replaces the earlier one; pairs whose value is null are left out; strings
     *          are JSON strings, numbers JSON numbers)
     * S      = lower-case hex of HMAC-SHA256(key = UTF-8(deviceKey), message = UTF-8(D)), where D is
     *          exactly the text between "data": and ,"sign"; "" when the device key is null or empty
     * </pre>
     */
    public static String packParams(String deviceKey, List<? extends Pair<String, ?>> pairs) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Pair<String, ?> pair : pairs) {
            fields.put(pair.first, pair.second);
        }
        Gson gson = new Gson();
        String data = gson.toJson(fields);
        String sign = "";
        if (!TextUtils.isEmpty(deviceKey)) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(deviceKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                StringBuilder hex = new StringBuilder();
                for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                sign = hex.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        String packed = "{\"data\":" + data + ",\"sign\":" + gson.toJson(sign) + "}";
        return Base64.encodeToString(packed.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Observes the event key (the tab badge) until the observer is removed. */
    public static void observeForever(String key, Observer<Object> observer) {
        LiveEventBus.get(key).observeForever(observer);
    }

    /** Icon URL of the article source type. */
    public static String articleIconUrl(ArticleType type, Integer sourceType) {
        return type.iconUrl(sourceType);
    }

    /** Tab title of the invite type. */
    public static String inviteTypeName(InviteType.Companion companion, int type) {
        return companion.typeName(type);
    }

    private static synchronized OkHttpClient http() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }
}
