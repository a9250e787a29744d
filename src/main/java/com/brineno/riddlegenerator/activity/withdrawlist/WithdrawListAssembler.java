/*
 * Builds and feeds the withdrawal list's RecyclerView. The activity sets the public fields,
 * creates a WithdrawAdapter with its finish action, then calls replaceItems for a fresh first page
 * and appendItems for each further page. Both methods change the adapter's items, redraw every row
 * and update the view's no-more state. Each row shows a title, a time, a signed amount, an
 * optional colored label and optional tips, and for one status an action button that runs the
 * finish action.
 */
package com.brineno.riddlegenerator.activity.withdrawlist;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qiniu.android.utils.StringUtils;
import com.brineno.libcommon.base.adapter.CommonAdapter;
import com.brineno.libcommon.entity.WithdrawListInfo;
import com.brineno.libcommon.view.AutoLoadMoreRecyclerView;
import com.brineno.libcommon.widgets.UiUtil;
import com.brineno.riddlegenerator.R;

import java.util.ArrayList;
import java.util.List;

public class WithdrawListAssembler {

    /**
     * These fields are set from outside before the adapter is built. appendItems and replaceItems
     * need adapter and recyclerView to be non-null.
     */
    public Activity activity;
    public AutoLoadMoreRecyclerView recyclerView;
    public AutoLoadMoreRecyclerView.LoadMoreCallback loadMoreCallback;
    public Runnable finishAction;
    public WithdrawAdapter adapter;

    public void appendItems(List<WithdrawListInfo.WithdrawListItem> items) {
        // A null page is ignored entirely, leaving items, loading state and footer unchanged.
        if (items == null) return;
        adapter.items.addAll(items);
        // Loading stays on only while pages keep arriving. An empty page turns it off and, below,
        // tells the view there is no more.
        adapter.loadingMore = !items.isEmpty();
        adapter.notifyDataSetChanged();
        recyclerView.setNoMore(items.isEmpty());
    }

    public void replaceItems(List<WithdrawListInfo.WithdrawListItem> items) {
        if (items == null) return;
        adapter.items.clear();
        adapter.items.addAll(items);
        // A fresh first page always turns loading back on and clears any earlier no-more state, so
        // paging can start again after a refresh.
        adapter.loadingMore = true;
        adapter.notifyDataSetChanged();
        recyclerView.resetNoMore();
    }

    public class WithdrawAdapter extends CommonAdapter {
        public Runnable finishCallback;

        public WithdrawAdapter(Runnable finishCallback) {
            super(false, true);
            this.finishCallback = finishCallback;
        }

        public List<WithdrawListInfo.WithdrawListItem> items = new ArrayList<>();

        @Override
        public int getDataViewType(int itemPosition) {
            // Every row uses the same layout, so a single view type 0 is enough.
            return 0;
        }

        @Override
        public int getDataItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new WithdrawAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_list, parent, false));
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder holder, int dataItemPosition) {
            // Only rows created by createDataViewHolder are bound here. Any other holder passed in
            // is left untouched.
            if(holder instanceof WithdrawAdapter.Holder) {
                WithdrawAdapter.Holder h = (WithdrawAdapter.Holder)holder;
                // dataItemPosition indexes items directly. A null entry leaves the row showing
                // whatever it was last bound to.
                WithdrawListInfo.WithdrawListItem item = items.get(dataItemPosition);
                if(item != null) {
                    h.titleView.setText(item.title);
                    h.timeView.setText(item.timestamp);
                    // The sign comes first, then ￥, then the absolute amount. A delta of -12.5
                    // gives "-￥" followed by StringUtils.formatDecimal(12.5, 2). Zero counts as '+'.
                    h.amountView.setText(String.format("%s￥%s", item.delta >= 0 ? '+' : '-', StringUtils.formatDecimal(Math.abs(item.delta), 2)));
                    // Each branch sets visibility explicitly because holders are recycled. Without
                    // the else, a reused row would keep a previous item's label.
                    if (item.label != null) {
                        // Color.parseColor throws IllegalArgumentException when a color string
                        // cannot be parsed.
                        h.labelView.setBackgroundColor(Color.parseColor(item.label.bg));
                        h.labelView.setTextColor(Color.parseColor(item.label.fontColor));
                        h.labelView.setText(item.label.text);
                        h.labelView.setVisibility(View.VISIBLE);
                    } else {
                        h.labelView.setVisibility(View.GONE);
                    }
                    // TextUtils.isEmpty treats null and an empty string alike, so both hide the
                    // tips.
                    if (TextUtils.isEmpty(item.tips)) {
                        h.tipsView.setVisibility(View.GONE);
                    } else {
                        h.tipsView.setVisibility(View.VISIBLE);
                        h.tipsView.setText(item.tips);
                    }
                    // Only status 4 shows the action view. Its click runs finishCallback, which
                    // the activity sets to its own finish, and each bind replaces the previous
                    // listener.
                    if(item.status == 4) {
                        h.actionView.setVisibility(View.VISIBLE);
                        h.actionView.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
                            @Override
                            public void onUnShiveringClick(View v) {
                                if(finishCallback != null) {
                                    finishCallback.run();
                                }
                            }
                        });
                    } else {
                        h.actionView.setVisibility(View.GONE);
                    }
                }
            }

        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView timeView;
            public TextView amountView;
            public TextView labelView;
            public TextView tipsView;
            public View actionView;

            public Holder(View itemView) {
                super(itemView);
                // Each child view is looked up once when the row is inflated, so binding does not
                // search the layout again.
                titleView = itemView.findViewById(R.id.title_view);
                timeView = itemView.findViewById(R.id.times_view);
                amountView = itemView.findViewById(R.id.amount_view);
                labelView = itemView.findViewById(R.id.label_view);
                tipsView = itemView.findViewById(R.id.tips_view);
                actionView = itemView.findViewById(R.id.action_view);
            }
        }
    }
}
