/*
 * Robolectric tests of the agent pages, run through the AppRun rule against its test server. Each
 * test signs in with its own range of mobile numbers. It builds server state with register, direct
 * calls and ForTests.pay. It then opens pages by route and waits with AppRun.await for their
 * asynchronous answers. Only after that does it check views, toasts, the clipboard and server-side
 * figures. Income appears only once an invitee's order is paid, so inviteeBuying runs before any
 * page that shows money.
 */
package com.brineno.riddlegenerator.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brineno.libbullethttp.BulletHttp;
import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.activity.WithdrawResultActivity;
import com.brineno.riddlegenerator.entity.User;
import com.brineno.riddlegenerator.fragment.agentincomedetail.AgentIncomeDetailFragment;
import com.brineno.riddlegenerator.start.AppRun;
import com.brineno.riddlegenerator.storage.UserStore;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.server.ForTests;

/** The agent jobs: agent income, become an agent and contact the team, withdraw, withdrawal history, my team; each from the start. */
@RunWith(RobolectricTestRunner.class)
public class AgentJobsTest {
    /**
     * The rule supplies the server, registration, signed calls, page opening and the wait helpers
     * used by every test.
     */
    @Rule
    public final AppRun app = new AppRun();

    /** A new user invited by {@code inviter} (a displayId) who buys VIP plan {@code plan}, paid by the test. */
    private Map<String, Object> inviteeBuying(String mobile, String inviter, int plan) throws Exception {
        Map<String, Object> u = app.register(mobile, inviter);
        // Places the order as the new user, with the id and token that register returned; the plan
        // number goes in as index.
        Map<String, Object> order = app.call((String) u.get("id"), (String) u.get("token"), "wg/buy", "index", plan, "payWay", 5);
        // Settles the order on the server side; the income figures the tests check only exist
        // after this payment.
        ForTests.pay(app.server, (String) order.get("orderId"));
        return u;
    }

    @Test
    public void viewAgentIncome() throws Exception {
        // Each test signs in with its own mobile number, so invitees and income never carry over
        // between tests.
        Activity home = app.home("13800001210");
        User me = UserStore.INSTANCE.getUser();
        Activity income = app.open(home, "/pages/agentIncome");
        AppRun.idleSecond(); // the pull-to-refresh it starts with
        // A fresh user has earned nothing, so the total settles at ￥0.
        AppRun.await(() -> "￥0".equals(AppRun.text(income, R.id.txt_total)));
        assertEquals(View.VISIBLE, income.findViewById(R.id.linear_no_agent).getVisibility()); // no invitee yet: not an agent
        assertTrue(income.findViewById(R.id.txt_no_agent).isShown());
        assertFalse(income.findViewById(R.id.txt_today_money).isShown()); // the agent block is hidden
        income.finish();

        inviteeBuying("13800001211", me.displayId, 0); // 30 yuan: 6 to the agent, then moved to yesterday
        // Runs between the two purchases, so only the first one's income is moved back a day and
        // today and yesterday each hold 6.
        app.stub("backdate?mobile=13800001210&days=1");
        inviteeBuying("13800001212", me.displayId, 0); // 6 today
        Activity agent = app.open(home, "/pages/agentIncome");
        AppRun.idleSecond();
        // 12 is 6 plus 6 from the two purchases.
        AppRun.await(() -> "￥12".equals(AppRun.text(agent, R.id.txt_total)));
        AppRun.settle(); // the day figures come in their own answer
        assertEquals(View.GONE, agent.findViewById(R.id.linear_no_agent).getVisibility());
        assertFalse(agent.findViewById(R.id.txt_no_agent).isShown()); // an agent sees the agent block, not the no-agent one
        assertTrue(agent.findViewById(R.id.txt_today_money).isShown());
        assertEquals("￥6", AppRun.text(agent, R.id.txt_today));
        assertEquals("￥6", AppRun.text(agent, R.id.txt_yesterday));
        // The balance and the agent block's yesterday figure are bare numbers, without the ￥ sign
        // the totals carry.
        assertEquals("12", AppRun.text(agent, R.id.txt_balance));
        assertEquals("6", AppRun.text(agent, R.id.txt_yesterday_money));
        // A third 6 yuan share; the open page shows it only after the event below makes it reload.
        inviteeBuying("13800001213", me.displayId, 0);
        com.jeremyliao.liveeventbus.LiveEventBus.get("AGENT_UPDATE").post(null); // as a withdrawal does: reloads
        // 18 is three plan-0 purchases at 6 each.
        AppRun.await(() -> "￥18".equals(AppRun.text(agent, R.id.txt_total)));
        SmartRefreshLayout refresh = agent.findViewById(R.id.refresh);
        BulletHttp.baseUrlOverride = "http://127.0.0.1:1"; // a pull-to-refresh while the server can't be reached
        refresh.autoRefresh();
        AppRun.idleSecond();
        AppRun.settle();
        // Restores the reachable server before the checks, so the page can load again.
        BulletHttp.baseUrlOverride = app.server.baseUrl();
        AppRun.idleSecond();
        assertEquals(RefreshState.None, refresh.getState()); // the spinner is gone
        // A failed refresh keeps the last loaded total instead of clearing it.
        assertEquals("￥18", AppRun.text(agent, R.id.txt_total));

        AppRun.click(agent, R.id.ic_agent_detail);
        Activity detail = app.next(agent);
        // The list is a fragment in frame_container; the test reads its adapter items directly as
        // well as the views.
        AgentIncomeDetailFragment list = (AgentIncomeDetailFragment)
                ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.frame_container);
        AppRun.await(() -> list.getAdapter().getItems().size() == 3); // first-level income, newest first
        // Mobiles are masked to their first 3 and last 4 digits: 13800001213 shows as 138****1213.
        assertEquals("138****1213", list.getAdapter().getItems().get(0).getMobile());
        // Index 2 is the oldest of the three rows, the first invitee.
        assertEquals("138****1211", list.getAdapter().getItems().get(2).getMobile());
        // The first row's phone view shows the same masked number as the adapter's first item.
        assertEquals("138****1213", AppRun.texts(detail, R.id.txt_phone).get(0));
    }

    @Test
    public void becomeAgentAndContactTheTeam() {
        Activity home = app.home("13800001250");
        Activity apply = app.open(home, "/pages/agent");
        // The application page shows the agent WeChat id from the server's answer.
        assertEquals("standin_agent", AppRun.text(apply, R.id.tv_wechat));
        AppRun.click(apply, R.id.btCopyWechat);
        ClipboardManager clipboard = (ClipboardManager) apply.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts exactly the displayed id on the clipboard, as plain text in its first item.
        assertEquals("standin_agent", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The contact page carries its own WeChat id, separate from the agent one, and its copy
        // button also toasts.
        Activity link = app.open(home, "/pages/link");
        assertEquals("standin_team", AppRun.text(link, R.id.wechat));
        AppRun.click(link, R.id.copy_btn);
        assertEquals("standin_team", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", AppRun.lastToast());
    }

    @Test
    public void withdraw() throws Exception {
        Activity home = app.home("13800001220");
        User me = UserStore.INSTANCE.getUser();
        inviteeBuying("13800001221", me.displayId, 1); // 198 yuan: 39.6 to the inviter
        Activity first = app.open(home, "/pages/withdraw");
        // Waits until the hint shows the minimum withdrawal of 1 yuan from the config.
        AppRun.await(() -> "最低提现金额1元".contentEquals(((TextView) first.findViewById(R.id.et_amount)).getHint()));
        AppRun.type(first, R.id.et_amount, "5");
        AppRun.click(first, R.id.tv_submit); // no Alipay account: authorisation starts, and cannot succeed here
        assertEquals("请先绑定支付宝", AppRun.lastToast());
        // The authorisation result arrives after the first toast, so the test waits for the toast
        // text to change.
        AppRun.await(() -> !"请先绑定支付宝".equals(AppRun.lastToast()));
        assertEquals("系统繁忙，请稍后再试", AppRun.lastToast()); // the Alipay SDK's memo, which the code shows

        app.call(me.id, me.token, "alipay/auth", "code", "auth-13800001220"); // the account, bound through the server
        Activity again = app.loginByCode(app.open(home, "/pages/login"), "13800001220"); // the app learns it on login
        Activity w = app.open(again, "/pages/withdraw");
        AppRun.await(() -> w.findViewById(R.id.et_amount) != null
                && "最低提现金额1元".contentEquals(((TextView) w.findViewById(R.id.et_amount)).getHint())); // the config is in
        // 0.5 is below the 1 yuan minimum, so the submit is refused with a toast and no page
        // opens.
        AppRun.type(w, R.id.et_amount, "0.5");
        AppRun.click(w, R.id.tv_submit);
        assertEquals("提现金额必须大于1元", AppRun.lastToast());
        // 10 is above the minimum and within the 39.6 earned, so the withdrawal reaches the result
        // page.
        AppRun.type(w, R.id.et_amount, "10");
        AppRun.click(w, R.id.tv_submit);
        Activity result = app.next(w);
        assertTrue(result instanceof WithdrawResultActivity);
        assertEquals("支付宝", AppRun.text(result, R.id.withdraw_method_txt));
        // The typed 10 comes back as the decimal 10.0.
        assertEquals("10.0", AppRun.text(result, R.id.withdraw_amount));
        // Reads the stored user again after the second login instead of reusing the earlier one.
        User now = UserStore.INSTANCE.getUser();
        // 39.6 earned minus 10 withdrawn leaves 29.6 on the server; the 1e-9 tolerance absorbs
        // floating-point error.
        assertEquals(29.6, (Double) app.call(now.id, now.token, "wg/agent/info").get("balance"), 1e-9);
    }

    @Test
    public void viewWithdrawalHistory() throws Exception {
        Activity home = app.home("13800001230");
        User me = UserStore.INSTANCE.getUser();
        // Plan 1 gives the inviter 39.6, enough for both withdrawals below.
        inviteeBuying("13800001231", me.displayId, 1);
        // Binds the Alipay account directly on the server, before the withdrawals are made.
        app.call(me.id, me.token, "alipay/auth", "code", "auth-13800001230");
        // Two withdrawals of 2 and 3 yuan are made directly on the server, so the page only has to
        // list them.
        app.call(me.id, me.token, "partner/withdraw", "amount", 2, "withdrawType", 1);
        app.call(me.id, me.token, "partner/withdraw", "amount", 3, "withdrawType", 1);
        Activity list = app.open(home, "/pages/withdrawList");
        AppRun.idleSecond();
        // The page shows two rows, one per withdrawal.
        AppRun.await(() -> AppRun.texts(list, R.id.title_view).size() == 2);
        // 5.00 is the withdrawn sum, 2 plus 3, with two decimals; it is not the 34.6 still left.
        assertEquals("5.00", AppRun.text(list, R.id.balance_view));
        // Newest first: the 3 yuan withdrawal made last heads the list, and each amount shows as
        // negative with two decimals.
        assertEquals(List.of("-￥3.00", "-￥2.00"), AppRun.texts(list, R.id.amount_view));
    }

    @Test
    public void viewMyTeamAndBindWechat() throws Exception {
        Activity home = app.home("13800001240");
        User me = UserStore.INSTANCE.getUser();
        // direct is invited by this user, and 13800001242 is invited by direct, one level further
        // down.
        Map<String, Object> direct = app.register("13800001241", me.displayId);
        app.register("13800001242", (String) direct.get("displayId"));
        Activity team = app.open(home, "/pages/team");
        // The team count of 2 is one direct invitee plus that invitee's own invitee, split 1 and 1
        // below.
        AppRun.await(() -> "2".equals(AppRun.text(team, R.id.txt_team_count)));
        assertEquals("1", AppRun.text(team, R.id.txt_son_count));
        assertEquals("1", AppRun.text(team, R.id.txt_grandson_count));
        // The first tab lists direct invitees by masked mobile.
        AppRun.await(() -> AppRun.texts(team, R.id.txt_phone).contains("138****1241"));
        // the second tab lists the invitee's invitee
        ((androidx.viewpager.widget.ViewPager) team.findViewById(R.id.pager)).setCurrentItem(1);
        AppRun.await(() -> AppRun.texts(team, R.id.txt_phone).contains("138****1242"));

        // Opens the bind popup; the waits below rely on its inviterWechat view appearing.
        AppRun.click(team, R.id.btn_copy_wechat);
        AppRun.await(() -> team.findViewById(R.id.inviterWechat) != null);
        // Types the WeChat id into the popup's edit field before confirming.
        AppRun.type(team, R.id.edt, "wx_1240");
        AppRun.click(team, R.id.txt_confirm);
        AppRun.await(() -> "微信号绑定成功".equals(AppRun.lastToast()));
        // A direct server call confirms the bound id was stored, not just toasted.
        assertEquals("wx_1240", app.call(me.id, me.token, "user/wechat/info").get("wechat"));
    }
}
