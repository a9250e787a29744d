/*
 * Asks the user to allow push messages in a centered popup. The OK button dismisses with the
 * caller's onAllow; the close icon only dismisses. The description line names the app, read from
 * the manifest meta-data key APP_NAME.
 */
package com.brineno.libcommon.popup.commonpopup;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.brineno.libcommon.R;
import com.brineno.libcommon.widgets.AppUtil;
import com.brineno.libcommon.widgets.UiUtil;

@SuppressLint("ViewConstructor")
public class PushAllowPopup extends CenterPopupView {
    /**
     * The caller sets this before the popup is shown. The OK button passes it to dismissWith().
     */
    public Runnable onAllow;

    @Override
    public void onCreate() {
        TextView tvOk = (TextView) findViewById(R.id.tv_ok);
        View ivClose = findViewById(R.id.iv_close);
        tvOk.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                // onAllow is passed only from the OK button. The close button calls dismiss() without
                // it.
                PushAllowPopup.this.dismissWith(onAllow);
            }
        });
        ivClose.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                PushAllowPopup.this.dismiss();
            }
        });

        TextView desc = findViewById(R.id.txt_desc);
        // If the APP_NAME meta-data is absent, the default empty string is used. The line then
        // starts with the asterisk followed directly by the fixed text.
        desc.setText(String.format("*%s为你推送福利消息", AppUtil.getApplicationMetaData(getContext(), "APP_NAME", "")));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.commonlib_dialog_push_allow_dialog;
    }

    protected PushAllowPopup() {
        super(null);
    }
}
