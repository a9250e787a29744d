package com.brineno.riddlegenerator.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.brineno.riddlegenerator.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class TabView extends FrameLayout implements IPagerTitleView {

    public TextView titleView;

    public ImageView iconView;

    public AppCompatTextView badgeView;

    public int normalIconRes;

    public int selectedIconRes;

    public String eventKey;

    // Shows the badge once a positive count is posted on the event key
    public Observer<Object> badgeObserver = new Observer<Object>() {
        @Override
        public void onChanged(Object s) {
            if (badgeView == null) {
                return;
            }
            if (s instanceof Integer) {
                int count = (int) s;
                if (count <= 0) {
                    return;
                }
                badgeView.setVisibility(View.VISIBLE);
            }

        }
    };


    public TabView(Context context) {
        super(context);

        inflate(getContext(), R.layout.view_tab, this);

        titleView = findViewById(R.id.tv_title);
        iconView = findViewById(R.id.iv_icon);
        badgeView = findViewById(R.id.tv_unread_badge);
    }

    @Override
    public void onDetachedFromWindow() {
        if (!TextUtils.isEmpty(eventKey)) {
            LiveEventBus.get(eventKey).removeObserver(badgeObserver);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSelected(int i, int i1) {
        iconView.setImageResource(selectedIconRes);
        titleView.setTextColor(Color.parseColor("#FF002D"));
        badgeView.setVisibility(View.GONE);
    }

    @Override
    public void onDeselected(int i, int i1) {
        iconView.setImageResource(normalIconRes);
        titleView.setTextColor(Color.parseColor("#CCCCCC"));
    }

    @Override
    public void onEnter(int i, int i1, float v, boolean b) {

    }

    @Override
    public void onLeave(int i, int i1, float v, boolean b) {

    }
}
