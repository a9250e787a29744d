/*
 * Screen at /pages/withdrawResult that shows the method, amount and expected completion time of a
 * withdrawal passed in through the router. Injection runs before the views are filled, because
 * mWithdrawResult is only set by inject.
 */
package com.brineno.riddlegenerator.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brineno.libcommon.router.QidianRouter;
import com.brineno.libcommon.widgets.StatusBarUtil;
import com.brineno.riddlegenerator.BaseActivity;
import com.brineno.riddlegenerator.R;
import com.brineno.riddlegenerator.entity.WithdrawResp;

@Route(
        path = "/pages/withdrawResult"
)
public class WithdrawResultActivity extends BaseActivity {
    @Autowired(
            name = "/app/withdrawResp"
    )
    public WithdrawResp mWithdrawResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_withdraw_result);
        StatusBarUtil.setDefaultToolbarStatusBar(this);
        this.findViewById(R.id.toolbar).setOnClickListener((v) -> {
            finish();
        });
        // Fills mWithdrawResult through the generated injector. If no serialization service is
        // registered, the field stays null and the three text views keep their layout text.
        QidianRouter.getInstance().getArouter().inject(this);
        // String.valueOf shows the amount in its default string form, with no extra number or
        // currency formatting.
        if (this.mWithdrawResult != null) {
            ((TextView)this.findViewById(R.id.withdraw_method_txt)).setText(this.mWithdrawResult.withdrawTypeDesc);
            ((TextView)this.findViewById(R.id.withdraw_amount)).setText(String.valueOf(this.mWithdrawResult.amount));
            ((TextView)this.findViewById(R.id.withdraw_estimate_finish)).setText(this.mWithdrawResult.estimateFinishAt);
        }
    }
}
