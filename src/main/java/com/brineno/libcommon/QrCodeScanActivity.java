/*
 * Screen that opens the back camera, decodes the first QR code it sees and hands the decoded text
 * back to the calling activity as its result. The camera runs only between onResume and onPause,
 * and either the toolbar back button or a successful read closes the screen.
 */
package com.brineno.libcommon;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.brineno.libcommon.base.BaseCommonActivity;
import com.brineno.libcommon.widgets.StatusBarUtil;
import com.brineno.libcommon.widgets.UiUtil;

//二维码扫描
@Route(path = "/commonlib/qrCodeScan")
public class QrCodeScanActivity extends BaseCommonActivity implements QRCodeReaderView.OnQRCodeReadListener {

    public QRCodeReaderView qrView;

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // Puts the text under the extra key "/commonlib/qrCodeResult" with RESULT_OK, then
        // finishes, so the caller reads it from the result intent.
        Intent intent = new Intent();
        intent.putExtra("/commonlib/qrCodeResult", text);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonlib_activity_qr_scan);
        StatusBarUtil.setBlackToolbarStatusBar(this);
        findViewById(R.id.toolbar_back).setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                finish();
            }
        });
        qrView = (QRCodeReaderView) findViewById(R.id.qr_view);
        qrView.setOnQRCodeReadListener(this);
        qrView.setQRDecodingEnabled(true);
        // Refocuses every 2000 ms and turns the torch on while scanning.
        qrView.setAutofocusInterval(2000L);
        qrView.setTorchEnabled(true);
        qrView.setBackCamera();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground; onResume starts it again.
        qrView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        qrView.startCamera();
    }


}
