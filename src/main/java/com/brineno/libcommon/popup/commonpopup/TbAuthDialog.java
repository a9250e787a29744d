/*
 * Shows a centered notice for Taobao authorisation, with a header image, a line naming the app and
 * two buttons that both just dismiss. The header drawable is found by name at runtime. The app
 * name comes from the manifest meta-data key APP_NAME and defaults to an empty string.
 */
package com.brineno.libcommon.popup.commonpopup;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.brineno.libcommon.R;
import com.brineno.libcommon.widgets.AppUtil;
import com.brineno.libcommon.widgets.UiUtil;

@SuppressLint("ViewConstructor")
public class TbAuthDialog extends CenterPopupView {
    /**
     * onCreate() fills these from tv_ok and iv_close; they stay null until then.
     */
    public ImageView closeView;
    public TextView confirmView;

    public TbAuthDialog.StatusListener listener;

    @Override
    public void onCreate() {
        confirmView = (TextView) findViewById(R.id.tv_ok);
        closeView = (ImageView) findViewById(R.id.iv_close);

        // Confirm and close both call dismiss(), so the two buttons act the same.
        confirmView.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                TbAuthDialog.this.dismiss();
            }
        });
        closeView.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                TbAuthDialog.this.dismiss();
            }
        });

        TextView desc = findViewById(R.id.txt_desc);
        desc.setText(String.format("*%s为淘宝官方合作伙伴", AppUtil.getApplicationMetaData(getContext(), "APP_NAME", "")));

        ImageView header = findViewById(R.id.img_header);
        // Looks up the drawable named img_tb_auth_header by name and type through UiUtil, instead
        // of a compile-time R reference.
        header.setImageResource(UiUtil.getResourceId(getContext(), "img_tb_auth_header", "drawable"));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.commonlib_dialog_tb_auth_dialog;
    }

    protected TbAuthDialog() {
        super(null);
    }

    public interface StatusListener {
    }
}
