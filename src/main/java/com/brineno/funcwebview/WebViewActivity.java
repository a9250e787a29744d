/*
 * Routed screen that shows one TraderFragment in trader__content. On first creation it copies the
 * url, title and referer extras into the fragment's arguments. It routes the back key to the
 * page's history and passes activity results on to the fragment.
 */
package com.brineno.funcwebview;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brineno.funcwebview.core.TraderFragment;

/**
 * Hosts the web page TraderFragment for the url WebViewServiceImpl navigates with.
 */
@Route(path = "/bizwebview/page/webview")
public class WebViewActivity extends AppCompatActivity {
    public TraderFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trader__activity_trader);
        // After recreation the fragment manager has already restored the fragment, so only the
        // reference is looked up; adding a new one would put a second page on top.
        if (savedInstanceState != null) {
            fragment = (TraderFragment) getSupportFragmentManager().findFragmentById(R.id.trader__content);
            return;
        }
        Intent intent = getIntent();
        Bundle args = new Bundle();
        // Extras are read under route-style keys and stored under the trader__ keys the fragment
        // reads; a missing extra is stored as null.
        args.putString("trader__url", intent.getStringExtra("/bizwebview/url"));
        args.putString("trader__title", intent.getStringExtra("/bizwebview/title"));
        args.putString("trader__referer", intent.getStringExtra("/bizwebview/referer"));
        fragment = new TraderFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.trader__content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web page's history, and the activity only closes once the
        // page cannot go back.
        if (fragment != null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
            fragment.getWebView().goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the file chooser is started from this activity, so its result goes on to the page
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
