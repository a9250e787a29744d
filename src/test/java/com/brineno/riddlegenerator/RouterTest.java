package com.brineno.riddlegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;


import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brineno.funcwebview.WebViewServiceImpl;
import com.brineno.libcommon.router.QidianRouter;
import com.brineno.libcommon.router.service.WebViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * ARouter, set up as the app does, finds the generated route tables (through the class-path shadow of
 * its dex scan) and answers a routed provider by path and by type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    @Test
    public void routedProviderIsFoundByPathAndByType() {
        Application app = RuntimeEnvironment.getApplication();
        QidianRouter.getInstance().init(app, (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        Object byPath = QidianRouter.getInstance().getArouter().build("/bizwebview/service/webview").navigation();
        assertTrue(String.valueOf(byPath), byPath instanceof WebViewServiceImpl);
        assertSame(byPath, ARouter.getInstance().navigation(WebViewService.class));
        // the app's JSON service, which ARouter uses for object extras
        assertEquals("{\"a\":1}", ARouter.getInstance().navigation(SerializationService.class).object2Json(Collections.singletonMap("a", 1)));
    }
}
