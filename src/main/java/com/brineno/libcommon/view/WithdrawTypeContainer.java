/*
 * Shows the withdrawal methods that a WithdrawConfig enables. With one method it fills a single
 * row (icon, label and bind button). With several it inflates one item row per method, each with a
 * check mark, plus a shared account area. Callers use setWithdrawConfig first, then setAccountInfo
 * to fill in the avatar, nickname and bind-button text in both layouts. Tapping an item only
 * reports the type through OnChangeTypeListener and does not move the check mark. The caller moves
 * it with setCheck, which finds the right icon by the type id stored in its tag.
 */
package com.brineno.libcommon.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineno.libcommon.R;
import com.brineno.libcommon.entity.WithdrawConfig;
import com.brineno.libcommon.widgets.UiUtil;
import com.brineno.libthunderimageloader.ThunderImageLoader;
import com.brineno.libthunderimageloader.widget.ThunderImageView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawTypeContainer extends FrameLayout {

    public View singleLayout;
    public ThunderImageView singleIcon;
    public TextView singleTypeText;
    public ThunderImageView accountAvatar;
    public TextView accountNicknameText;
    public TextView singleBindButton;
    public LinearLayout multiLayout;
    public View multiInfoLayout;
    public ThunderImageView multiAvatar;
    public TextView multiNicknameText;
    public TextView multiBindButton;
    /**
     * One check icon per enabled type, in list order, each tagged with its type id. It stays null
     * until the multi layout has been built, and setCheck relies on that.
     */
    public List<ImageView> checkViews;

    public WithdrawTypeContainer(Context context) {
        super(context);
        initViews();
    }

    public WithdrawTypeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WithdrawTypeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs from every constructor, so every view field except checkViews is looked up before any
     * setter can be called.
     */
    public final void initViews() {
        inflate(getContext(), R.layout.commonlib_view_withdraw_type_container, this);
        singleLayout = findViewById(R.id.linear_single);
        singleIcon = (ThunderImageView) findViewById(R.id.img);
        singleTypeText = (TextView) findViewById(R.id.txt_type);
        accountAvatar = (ThunderImageView) findViewById(R.id.img_avatar);
        accountNicknameText = (TextView) findViewById(R.id.txt_nickname);
        singleBindButton = (TextView) findViewById(R.id.txt_btn);

        multiLayout = (LinearLayout) findViewById(R.id.linear_multi);
        multiInfoLayout = findViewById(R.id.linear_multi_info);
        multiAvatar = (ThunderImageView) findViewById(R.id.img_multi_avatar);
        multiNicknameText = (TextView) findViewById(R.id.txt_multi_nickname);
        multiBindButton = (TextView) findViewById(R.id.txt_multi_btn);

    }

    /**
     * config为空或没有可用的提现方式时不做处理
     *
     * @param config 提现方式相关信息
     */
    public void setWithdrawConfig(WithdrawConfig config, final OnChangeTypeListener changeListener, final OnBindAccountListener bindListener) {
        if (config == null) return;
        List<WithdrawConfig.WithdrawType> enableWithdrawTypeList = config.getEnableWithdrawTypeList();
        // The list must be non-null. When it is empty, both layouts keep the visibility they were
        // given in the inflated layout.
        if (enableWithdrawTypeList.isEmpty()) return;

        // Exactly one method uses the single row. Two or more use the multi layout below.
        if (enableWithdrawTypeList.size() == 1) {
            final WithdrawConfig.WithdrawType type = enableWithdrawTypeList.get(0);
            singleLayout.setVisibility(View.VISIBLE);
            new ThunderImageLoader(singleIcon).loadCircle(type.normalIcon);
            singleTypeText.setText(type.text);
            singleBindButton.setTag(type.type);
            singleBindButton.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
                @Override
                public void onUnShiveringClick(View v) {
                    // The listener is only used on click, so a null bindListener fails at the
                    // first tap, not when it is passed in.
                    bindListener.onBindAccount();
                }
            });

        } else {
            multiLayout.setVisibility(View.VISIBLE);
            multiInfoLayout.setVisibility(View.VISIBLE);
            // Uses a fresh list and clears the old rows, so calling this again replaces the rows
            // and check icons rather than appending to them.
            checkViews = new ArrayList<>();
            multiLayout.removeAllViews();
            for (final WithdrawConfig.WithdrawType type : enableWithdrawTypeList) {
                // Inflated with no parent, so the row's own layout_ attributes are not applied.
                // addView gives it the container's default layout params.
                View convertView = inflate(getContext(), R.layout.commonlib_view_withdraw_type_item, null);
                multiLayout.addView(convertView);
                ImageView typeIcon = (ImageView) convertView.findViewById(R.id.img_type);
                new ThunderImageLoader(typeIcon).loadCircle(type.normalIcon);
                TextView typeNote = (TextView) convertView.findViewById(R.id.txt_type);
                typeNote.setText(type.text);
                ImageView checkIcon = (ImageView) convertView.findViewById(R.id.img_check);
                // setCheck uses this tag to find the icon for a given type.
                checkIcon.setTag(type.type);
                checkViews.add(checkIcon);
                convertView.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
                    @Override
                    public void onUnShiveringClick(View v) {
                        // Only reports the tapped type. The check marks change only when the
                        // caller calls setCheck.
                        changeListener.onTypeChange(type.type);
                    }
                });
                // The first enabled type starts selected. Example: with three types, row 0 shows
                // the selected drawable and rows 1 and 2 show the normal one.
                checkIcon.setImageResource(enableWithdrawTypeList.indexOf(type) == 0 ? R.drawable.commonlib_pay_selected : R.drawable.commonlib_pay_normal);
            }

            // The multi layout has one shared bind button for all of its rows.
            multiBindButton.setOnClickListener(new UiUtil.OnUnShiveringClickListener() {
                @Override
                public void onUnShiveringClick(View v) {
                    bindListener.onBindAccount();
                }
            });
        }
    }

    /**
     * 设置账号信息
     *
     * @param avatar       头像
     * @param nicknameText 昵称, 头像和昵称都为空时显示未绑定
     */
    public void setAccountInfo(String avatar, String nicknameText) {
        // The unbound state is shown only when both values are null or empty. If just one is
        // present, the bound state is shown, e.g. an avatar with a null nickname shows an empty
        // nickname and "重新绑定".
        if (TextUtils.isEmpty(avatar) && TextUtils.isEmpty(nicknameText)) {
            accountAvatar.setVisibility(GONE);
            accountNicknameText.setText("未绑定");
            singleBindButton.setText("立即绑定");

            // Both layouts are updated whichever one is visible, so this can run before or after
            // setWithdrawConfig.
            multiAvatar.setVisibility(GONE);
            multiNicknameText.setText("未绑定");
            multiBindButton.setText("立即绑定");
        } else {
            accountAvatar.setVisibility(VISIBLE);
            new ThunderImageLoader(accountAvatar).loadCircle(avatar);
            accountNicknameText.setVisibility(VISIBLE);
            accountNicknameText.setText(nicknameText);
            singleBindButton.setText("重新绑定");

            multiAvatar.setVisibility(VISIBLE);
            new ThunderImageLoader(multiAvatar).loadCircle(avatar);
            multiNicknameText.setVisibility(VISIBLE);
            multiNicknameText.setText(nicknameText);
            multiBindButton.setText("重新绑定");
        }
    }

    /**
     * 设置选中状态
     *
     * @param type 提现方式
     */
    public void setCheck(int type) {
        // Does nothing in single-type mode or before setWithdrawConfig has built the multi layout.
        if (checkViews == null || checkViews.isEmpty()) return;
        for (ImageView img : checkViews) {
            // Every icon is first reset to normal, so at most the icons whose tag matches end up
            // selected. An unknown type leaves all of them unselected.
            img.setImageResource(R.drawable.commonlib_pay_normal);
            Object tag = img.getTag();
            // The tag is an Object, so it is checked to be an Integer before it is unboxed and
            // compared by value.
            if (tag instanceof Integer && (int) tag == type) {
                img.setImageResource(R.drawable.commonlib_pay_selected);
            }
        }
    }

    //点击切换提现方式
    public interface OnChangeTypeListener {
        /**
         * Receives the type id of the tapped row, the same value stored in its check icon's tag.
         */
        void onTypeChange(int type);
    }

    //点击绑定或重新绑定
    public interface OnBindAccountListener {
        void onBindAccount();
    }
}
