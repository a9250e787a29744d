package com.brineno.riddlegenerator.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.activity.VipSuccessActivity;
import com.brineno.riddlegenerator.activity.vip.VipActivity;
import com.brineno.riddlegenerator.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import standin.server.ForTests;

/** Buy VIP, redeem a VIP code, set a login password: each job from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {
    @Rule
    public final AppRun app = new AppRun();

    private Map<String, Object> vipInfo() {
        return app.asUser("wg/vip/info");
    }

    @Test
    public void buyVip() throws Exception {
        Activity home = app.home("13800001200");
        AppRun.click(home, R.id.btn_open_vip);
        VipActivity vip = (VipActivity) app.next(home);
        AppRun.await(() -> vip.findViewById(R.id.img_close) != null);
        assertEquals("￥30", vip.payBtn.getText().toString()); // no coupon held yet
        AppRun.click(vip, R.id.img_close); // closing the new-user coupon claims it
        AppRun.await(() -> "￥20".equals(vip.payBtn.getText().toString()));
        AppRun.click(vip, R.id.txt_open);
        AppRun.click(vip, R.id.season); // first purchase: the season popup goes on to pay
        AppRun.await(() -> vip.getPresenter().getOrderId() != null);
        String orderId = vip.getPresenter().getOrderId();
        assertEquals(20.0, ForTests.amount(app.server, orderId), 0); // the order charges what the screen shows
        // back from the payment page: the order is polled and still unpaid
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(vip);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(vip);
        AppRun.await(() -> vip.getPresenter().getQueryCount() == 1 && vip.getPresenter().getOrderTimer() != null);
        assertEquals(orderId, vip.getPresenter().getOrderId());
        assertEquals(0.0, vipInfo().get("vipStatus"));

        ForTests.pay(app.server, orderId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(app.next(vip) instanceof VipSuccessActivity);
        assertNotNull(vip.findViewById(R.id.close)); // the success popup
        assertEquals(1.0, vipInfo().get("vipStatus"));
        // the coupon is used: the full price again, on the screen and on the next order
        AppRun.await(() -> "￥30".equals(vip.payBtn.getText().toString()));
        AppRun.click(vip, R.id.txt_open);
        AppRun.await(() -> vip.getPresenter().getOrderId() != null);
        assertEquals(30.0, ForTests.amount(app.server, vip.getPresenter().getOrderId()), 0);
    }

    @Test
    public void redeemVipCode() throws Exception {
        ForTests.exchangeCode(app.server, "RIDDLE7", 7);
        Activity exchange = app.open(app.home("13800001201"), "/pages/exchange");
        AppRun.type(exchange, R.id.edt, "RIDDLE7");
        AppRun.click(exchange, R.id.txt_confirm);
        AppRun.await(() -> exchange.findViewById(R.id.dialog_title) != null);
        assertEquals("7", ((TextView) exchange.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(1.0, vipInfo().get("vipStatus"));
        AppRun.popup(exchange).findViewById(R.id.txt_confirm).performClick(); // the popup's own button closes it
        AppRun.click(exchange, R.id.txt_confirm); // the same code again
        AppRun.await(() -> "兑换码已使用".equals(AppRun.lastToast()));
        AppRun.settle();
        AppRun.type(exchange, R.id.edt, "NOSUCHCODE");
        AppRun.click(exchange, R.id.txt_confirm);
        AppRun.await(() -> "兑换码无效".equals(AppRun.lastToast()));
    }

    @Test
    public void setLoginPassword() throws Exception {
        Activity home = app.home("13800001202");
        AppRun.click(home, R.id.rt_change_password);
        Activity set = app.next(home);
        AppRun.type(set, R.id.et_password, "12345");
        AppRun.click(set, R.id.txt_confirm);
        assertEquals("6-16", AppRun.lastToast()); // refused by the code, nothing sent
        assertEquals(null, vipInfo().get("password"));
        AppRun.type(set, R.id.et_password, "secret88");
        AppRun.click(set, R.id.txt_confirm);
        AppRun.await(set::isFinishing);
        assertEquals("secret88", vipInfo().get("password")); // logging in with it is AppStartTest's
    }
}
