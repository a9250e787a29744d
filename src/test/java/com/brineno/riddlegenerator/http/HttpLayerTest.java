package com.brineno.riddlegenerator.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.brineno.libbullethttp.BulletHttp;
import com.brineno.libcommon.CommonApplication;
import com.brineno.libcommon.http.QidianApiError;
import com.brineno.libcommon.http.ToastErrorJsonCallback;
import com.brineno.libcommon.router.QidianRouter;
import com.brineno.riddlegenerator.entity.AppInitConfig;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.server.StandInServer;

/** ApiImpl and QidianHttpWrapper against the stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = CommonApplication.class)
public class HttpLayerTest {
    private StandInServer server;
    private AppCompatActivity owner;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BulletHttp.baseUrlOverride = server.baseUrl();
        // what the app's Application does first
        MMKV.initialize(RuntimeEnvironment.getApplication());
        QidianRouter.getInstance().init(RuntimeEnvironment.getApplication(), true);
        owner = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        BulletHttp.baseUrlOverride = null;
        server.stop();
    }

    @Test
    public void answerIsParsedIntoTheEntity() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        ApiImpl.INSTANCE.getConfig(owner, new ToastErrorJsonCallback<com.brineno.riddlegenerator.entity.Config>() {
            @Override
            public void onResponse(com.brineno.riddlegenerator.entity.Config data) {
                got.set(data);
            }

            @Override
            public void onResponseError(QidianApiError e) {
                got.set(e);
            }
        });
        com.brineno.riddlegenerator.entity.Config config = (com.brineno.riddlegenerator.entity.Config) await(got);
        assertEquals(Integer.valueOf(500), config.wallGeneratorArticleWordCount);
        assertEquals("standin_team", config.wallArticleTeamWechat);
    }

    @Test
    public void serverCodeComesBackAsApiError() throws Exception {
        // app/prepare carries the packed params; without a registered device the server answers 1102
        AtomicReference<Object> got = new AtomicReference<>();
        ApiImpl.INSTANCE.getAppInitConfig(owner, new ToastErrorJsonCallback<AppInitConfig>() {
            @Override
            public void onResponse(AppInitConfig data) {
                got.set(data);
            }

            @Override
            public void onResponseError(QidianApiError e) {
                got.set(e);
            }
        });
        QidianApiError error = (QidianApiError) await(got);
        assertEquals(1102, error.code);
    }

    private static Object await(AtomicReference<Object> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer from the stand-in server", ref.get());
        return ref.get();
    }
}
