/*
 * Shows a centered permission prompt with caller text, a fixed coloured notice line, a confirm
 * button and a close icon. One constructor takes the content and confirm action; the other also
 * takes a close action. onCreate() wires close to dismissWith(onClose), renders the notice through
 * HtmlSpanner, fills the content text and wires confirm to dismissWith(onConfirm).
 */
package com.brineno.libcommon.popup.commonpopup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.brineno.libcommon.CommonApplication;
import com.brineno.libcommon.R;
import com.brineno.libcommon.richtext.HtmlSpanner;
import com.brineno.libcommon.richtext.SystemFontResolver;
import com.brineno.libcommon.widgets.UiUtil;

/**
 * 公共的弹窗
 */
public class RequestPermissionPopup extends CenterPopupView {
    public String content;
    public Runnable onConfirm;

    public Runnable onClose;

    @Override
    public int getMaxWidth() {
        // Uses the application context from CommonApplication rather than the popup's own, and
        // allows the full screen width.
        return UiUtil.getScreenWidth(CommonApplication.context);
    }

    /**
     * This form leaves onClose null, so the close button passes null to dismissWith().
     */
    public RequestPermissionPopup(Context context, String content, Runnable onConfirm) {
        super(context);
        this.content = content;
        this.onConfirm = onConfirm;
    }

    /**
     * Full form: onClose runs when the close icon dismisses the popup.
     */
    public RequestPermissionPopup(Context context, String content, Runnable onConfirm, Runnable onClose) {
        super(context);
        this.content = content;
        this.onConfirm = onConfirm;
        this.onClose = onClose;
    }

    @Override
    public void onCreate() {
        findViewById(R.id.img_close).setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                // Both the close and confirm paths go through dismissWith(), each with its own Runnable.
                RequestPermissionPopup.this.dismissWith(onClose);
            }
        });
        TextView input = (TextView) findViewById(R.id.txt_description);
        // HtmlSpanner turns the inline span colours in this HTML into coloured text spans.
        String text = "<span style='color:#999999'>平台风险由</span><span style='color:#A41926'>PIC 中国人民财产保险</span><span style='color:#999999'>承保</span>";
        if (!TextUtils.isEmpty(text)) {
            input.setText(
                    new HtmlSpanner(HtmlSpanner.createHtmlCleaner(), new SystemFontResolver(), null, null).fromHtml(text)
            );
        }

        // When content is null or empty, the txt_content view keeps whatever text the layout gives
        // it.
        if (!TextUtils.isEmpty(content)) {
            TextView tvContent = (TextView) findViewById(R.id.txt_content);
            tvContent.setText(content);
        }

       findViewById(R.id.txt_confirm).setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                RequestPermissionPopup.this.dismissWith(onConfirm);
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.commonlib_dialog_enter_permission_setting;
    }
}
