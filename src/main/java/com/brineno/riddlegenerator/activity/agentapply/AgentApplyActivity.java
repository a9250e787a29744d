/*
 * Screen at /pages/agent that shows the agent WeChat ID from the cached config and lets the user
 * copy it. The displayed text and the copy button each read ConfigStore.config when they run. So
 * the copied value reflects the config at click time and can differ from the text shown if the
 * config has changed.
 */
package com.brineno.riddlegenerator.activity.agentapply;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qiniu.android.utils.StringUtils;
import com.brineno.libcommon.widgets.StatusBarUtil;
import com.brineno.riddlegenerator.BaseActivity;
import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.entity.Config;
import com.brineno.riddlegenerator.storage.ConfigStore;

import java.util.LinkedHashMap;

@Route(
        path = "/pages/agent"
)
public final class AgentApplyActivity extends BaseActivity {

    /**
     * Static so a method reference can serve as the click listener; the View argument is not used.
     */
    public static final void copyWechat(View it) {
        Config config = ConfigStore.config;
        String wechat;
        // A null config and a null WeChat value both fall back to the empty string, so the copy
        // still runs instead of failing.
        if (config == null || (wechat = config.getWallArticleAgentWechat()) == null) {
            wechat = "";
        }
        StringUtils.copyToClipboard(wechat, "已复制到剪贴板");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_agent);
        StatusBarUtil.setDefaultToolbarStatusBar(this);
        TextView wechatView = (TextView) this.findViewById(R.id.tv_wechat);
        Config config = ConfigStore.config;
        String wechat;
        // Uses the same null fallback as copyWechat, so the text view shows the empty string when
        // no config or WeChat value is available.
        if (config == null || (wechat = config.getWallArticleAgentWechat()) == null) {
            wechat = "";
        }
        wechatView.setText(wechat);
        this.findViewById(R.id.btCopyWechat).setOnClickListener(AgentApplyActivity::copyWechat);
    }

    public AgentApplyActivity() {
        new LinkedHashMap();
    }
}
