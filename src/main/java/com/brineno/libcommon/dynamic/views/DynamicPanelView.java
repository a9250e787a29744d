/*
 * Vertical panel that builds one DynamicGroupView per visible group. bind() filters the input into
 * new groups that hold only the entries to show. A posted task then clears the panel, adds a group
 * view for each kept group and records the views whose groups have a groupKey. The audit filters
 * read mConfigService, which init injects before any bind. findViewByTag searches inside the group
 * views; unBind empties both the children and the key map.
 */
package com.brineno.libcommon.dynamic.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.brineno.libcommon.dynamic.DynamicEntry;
import com.brineno.libcommon.dynamic.DynamicEntryClickListener;
import com.brineno.libcommon.dynamic.DynamicEntryInflateListener;
import com.brineno.libcommon.dynamic.DynamicGroup;
import com.brineno.libcommon.router.QidianRouter;
import com.brineno.libcommon.router.service.ConfigService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicPanelView extends LinearLayout {
    /**
     * Keyed by groupKey; only the first group with a given key is stored, and later duplicates are
     * not mapped.
     */
    public Map<String, DynamicGroupView> mGroupViewMap;

    @Autowired
    public ConfigService mConfigService;

    public DynamicPanelView(Context context) {
        super(context);
        init();
    }

    public DynamicPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DynamicPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds new groups, so the caller's groups and entry lists are never changed. Null input, or
     * a group with null or empty data, adds nothing. An entry without extInfo is always kept.
     * Otherwise it is dropped if its platform is non-empty and not "a", if it has audit set while
     * auditing, or if it has displayOnlyAudit set while not auditing. For example, while auditing
     * an audit=true entry is dropped and a displayOnlyAudit=true entry is kept.
     */
    private List<DynamicGroup> filter(List<DynamicGroup> data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<DynamicGroup> groups = new ArrayList<>();

        for (DynamicGroup dynamicGroup : data) {
            if (dynamicGroup.data == null || dynamicGroup.data.isEmpty()) {
                continue;
            }

            List<DynamicEntry> entries = new ArrayList<>();
            for (DynamicEntry entry : dynamicGroup.data) {
                if (entry.extInfo == null) {
                    entries.add(entry);
                    continue;
                }
                //过滤掉平台化设置的DynamicEntry项
                if (!TextUtils.isEmpty(entry.extInfo.platform)
                        && !entry.extInfo.platform.equals("a")) {
                    continue;
                }
                //如果是审核状态下，不把配置audit=1 的DynamicEntry项显示
                if (entry.extInfo.audit
                        && mConfigService.isAuditing()) {
                    continue;
                }
                //如果不在审核状态，并且配置为displayOnlyAudit=1的DynamicEntry项不显示
                if (entry.extInfo.displayOnlyAudit
                        && !mConfigService.isAuditing()) {
                    continue;
                }

                entries.add(entry);
            }
            // A group whose entries were all filtered out is skipped, so no empty group view is
            // built.
            if (entries.isEmpty()) {
                continue;
            }
            DynamicGroup group = new DynamicGroup();
            group.style = dynamicGroup.style;
            group.title = dynamicGroup.title;
            group.icon = dynamicGroup.icon;
            group.dataStyle = dynamicGroup.dataStyle;
            group.extInfo = dynamicGroup.extInfo;
            group.data = entries;
            groups.add(group);
        }

        return groups;
    }

    private void init() {
        // Must run before any bind, because filter dereferences mConfigService.
        QidianRouter.getInstance().getArouter().inject(this);
        mGroupViewMap = new HashMap<>(16);
    }

    public void bind(List<DynamicGroup> dynamicGroup, DynamicEntryClickListener clickListener) {
        bind(dynamicGroup, clickListener, null);
    }

    public void bind(List<DynamicGroup> dynamicGroup, DynamicEntryClickListener clickListener,
                     DynamicEntryInflateListener inflateListener) {
        // Clears at once so old groups are not shown while the posted build waits.
        unBind();
        List<DynamicGroup> filteredData = filter(dynamicGroup);
        setOrientation(VERTICAL);
        // The build runs later on the UI thread. Each queued task clears first, so after several
        // quick binds only the last one's groups remain.
        post(() -> {
            unBind();
            for (DynamicGroup group : filteredData) {
                if (group == null) {
                    continue;
                }
                DynamicGroupView groupView = new DynamicGroupView(getContext(),
                        group, clickListener, getWidth());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                addView(groupView, layoutParams);
                if (group.extInfo != null && !TextUtils.isEmpty(group.extInfo.groupKey) &&
                        !mGroupViewMap.containsKey(group.extInfo.groupKey)) {
                    mGroupViewMap.put(group.extInfo.groupKey, groupView);
                }
            }
            // Runs only after every group view is added, so the listener can look views up by tag.
            if (inflateListener != null) {
                inflateListener.onInflated();
            }
        });
    }

    /**
     * Finds only groups that had a groupKey.
     */
    public View findGroupViewByTag(String nodeTag) {
        // Returns null for an unknown key, or before the posted build has run.
        return mGroupViewMap.get(nodeTag);
    }

    public View findViewByTag(String nodeTag) {
        // Searches children in order and returns the first match; children that are not group
        // views are skipped, and null means no match.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DynamicGroupView) {
                View view = ((DynamicGroupView) child).findViewByTag(nodeTag);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    public void unBind() {
        removeAllViews();
        // Cleared together with the children so key lookups never return a removed view.
        mGroupViewMap.clear();
    }

}
