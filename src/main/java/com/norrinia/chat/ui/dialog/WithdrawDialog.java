/*
 * Shows a withdrawal amount and its status above a stream ad; the submit and close buttons both
 * just dismiss the dialog.
 */
package com.norrinia.chat.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.escort.chat.tremendous.R;
import com.norrinia.chat.base.BaseDialog;
import com.norrinia.chat.view.AdvStreamView;

public class WithdrawDialog extends BaseDialog implements View.OnClickListener {

    public WithdrawDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw;
    }

    @Override
    public void initView() {
        setMarginRatio(0.25f);

        AdvStreamView streamView = findViewById(R.id.express_view);
        streamView.loadStream(null);
    }

    /**
     * money and status are shown exactly as passed, with no formatting. The click listeners are
     * attached here, so each call replaces the previous ones.
     */
    public void showWithdraw(String money, String status) {
        super.show();

        TextView mMoney = findViewById(R.id.dg_money);
        mMoney.setText(money);

        TextView mStatus = findViewById(R.id.dg_status);
        mStatus.setText(status);

        findViewById(R.id.dg_submit).setOnClickListener(this);
        findViewById(R.id.dg_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
