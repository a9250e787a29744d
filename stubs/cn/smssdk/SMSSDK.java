// Stand-in for MobTech's SMS verification service (cn.smssdk.SMSSDK). No SMS is sent: a request
// makes a 4-digit code, prints it to the log (System.out and android.util.Log) and keeps it for
// lastCode(phone), hands it to the stand-in server (POST <base>/stub/sms, the app's host setting
// BulletHttp.baseUrlOverride); then the registered handlers get afterEvent on a worker thread, as from the service.
package cn.smssdk;

import android.util.Log;

import com.mob.MobSDK;

import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String tempCode, String country, final String phone) {
        final Object data;
        final int result;
        if (!MobSDK.isReady()) {
            result = RESULT_ERROR;
            data = new Throwable("MobSDK.init and submitPolicyGrantResult(true, ...) must come first");
        } else {
            String code = String.format(Locale.US, "%04d", random.nextInt(10000));
            codes.put(phone, code);
            String line = "verification code for +" + country + " " + phone + ": " + code;
            System.out.println(TAG + ": " + line);
            Log.i(TAG, line);
            result = RESULT_COMPLETE;
            data = Boolean.FALSE;
        }
        final String code = codes.get(phone);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (result == RESULT_COMPLETE) {
                    handToServer(phone, code);
                }
                for (EventHandler handler : handlers) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, result, data);
                }
            }
        }, "SMSSDK").start();
    }

    private static void handToServer(String phone, String code) {
        String base = com.brineno.libbullethttp.BulletHttp.baseUrlOverride;
        if (base == null) {
            return;
        }
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(base + "/stub/sms?mobile="
                    + java.net.URLEncoder.encode(phone, "UTF-8") + "&code=" + code).openConnection();
            c.setRequestMethod("POST");
            c.getResponseCode();
            c.disconnect();
        } catch (java.io.IOException e) {
            Log.w(TAG, "stand-in server not reached: " + e);
        }
    }

    /** The last code made for the phone number, or null. */
    public static String lastCode(String phone) {
        return codes.get(phone);
    }
}
