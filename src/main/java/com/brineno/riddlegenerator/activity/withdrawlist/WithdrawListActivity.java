/*
 * Shows a withdrawal list under a balance header. onCreate wires the views, builds a
 * WithdrawListAssembler that owns the RecyclerView adapter, creates a WithdrawListPresenter and
 * then starts a refresh. Pull-to-refresh asks the presenter for a first page (false), and
 * scrolling to the end asks for the next page (true). The presenter answers through showBalance,
 * refreshList and appendItems, which pass the rows to the assembler and keep the footer's no-more
 * state in step with each page.
 */
package com.brineno.riddlegenerator.activity.withdrawlist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qiniu.android.utils.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brineno.libcommon.entity.WithdrawListInfo;
import com.brineno.libcommon.view.AutoLoadMoreRecyclerView;
import com.brineno.libcommon.widgets.StatusBarUtil;
import com.brineno.libcommon.widgets.UiUtil;
import com.brineno.riddlegenerator.BaseActivity;
import com.brineno.riddlegenerator.R;

import java.util.List;

/**
 * 提现列表页面
 */
@Route(path = "/pages/withdrawList", extras = 1)
public class WithdrawListActivity extends BaseActivity implements Contact.View {

    public SmartRefreshLayout refreshLayout;
    public TextView balanceView;
    public AutoLoadMoreRecyclerView recyclerView;
    public WithdrawListAssembler assembler;
    public WithdrawListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_list);
        StatusBarUtil.applyStatusBarColor(this, Color.parseColor("#FF2320"), 0);
        StatusBarUtil.setStatusBarLightMode(this);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        refreshLayout = findViewById(R.id.refresh_layout);
        balanceView = findViewById(R.id.balance_view);
        recyclerView = findViewById(R.id.item_list_view);
        WithdrawListAssembler listAssembler = new WithdrawListAssembler();
        listAssembler.activity = this;
        // The lambda reads the presenter field when it runs, not now, so it works even though the
        // presenter is only created further down.
        listAssembler.loadMoreCallback = () -> presenter.loadWithdrawList(true);
        listAssembler.recyclerView = recyclerView;
        listAssembler.finishAction = this::finish;
        if (listAssembler.activity == null) {
            throw new IllegalArgumentException("You should pass com.brineno.biztakeaway.activity context first !!!");
        }
        // The layout manager, load-more listener and adapter are attached only while the activity
        // is neither finishing nor destroyed.
        if (!listAssembler.activity.isFinishing() && !listAssembler.activity.isDestroyed()) {
            listAssembler.recyclerView.setLayoutManager(new LinearLayoutManager(listAssembler.activity));
            if (listAssembler.loadMoreCallback != null) {
                listAssembler.recyclerView.addLoadMoreListener(listAssembler.loadMoreCallback);
            }
            listAssembler.adapter = listAssembler.new WithdrawAdapter(listAssembler.finishAction);
            listAssembler.recyclerView.setAdapter(listAssembler.adapter);
        }
        assembler = listAssembler;

        refreshLayout.setOnRefreshListener(refreshLayout -> presenter.loadWithdrawList(false));
        findViewById(R.id.back).setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
            @Override
            public void onUnShiveringClick(View v) {
                finish();
            }
        });

        // Must exist before autoRefresh below, because that starts the refresh listener, which
        // calls the presenter.
        presenter = new WithdrawListPresenter(this, this);

        refreshLayout.autoRefresh();
    }

    @Override
    public void showBalance(double balance) {
        // Ends the pull-to-refresh spinner, then shows the balance rounded to two decimal places.
        refreshLayout.finishRefresh();
        balanceView.setText(StringUtils.formatDecimal(balance, 2));
    }

    @Override
    public void appendItems(List<WithdrawListInfo.WithdrawListItem> items) {
        // An empty page marks the list as having no more items, so the footer stops asking for
        // further pages.
        recyclerView.setNoMore(items.isEmpty());
        assembler.appendItems(items);
    }

    @Override
    public void refreshList(List<WithdrawListInfo.WithdrawListItem> items) {
        recyclerView.resetNoMore();
        assembler.recyclerView.resetNoMore();
        assembler.replaceItems(items);
        // a short first page is followed by loading the next one right away
        if(items.size() > 0 && items.size() < 8) {
            // True asks for the following page, as the load-more callback does. A page of 5 items
            // triggers it, while 0 items or 8 and more do not.
            presenter.loadWithdrawList(true);
        }
    }
}
