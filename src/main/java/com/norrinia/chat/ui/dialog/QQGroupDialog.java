/*
 * Shows a non-cancelable group-invite prompt with a stream ad. It records which button closed it
 * in resultCode, 0 for close and 1 for submit, and then dismisses. The title text is fixed in
 * code, not read from the config.
 */
package com.norrinia.chat.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.escort.chat.tremendous.R;
import com.norrinia.chat.base.BaseDialog;
import com.norrinia.chat.view.AdvStreamView;

public class QQGroupDialog extends BaseDialog implements View.OnClickListener {

    public QQGroupDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_qq_group;
    }

    @Override
    public void initView() {
        setMarginRatio(0.25f);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.dg_close).setOnClickListener(this);
        findViewById(R.id.dg_submit).setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.dg_title);
        tvTitle.setText("进群领福利，超高福利等你来");

        AdvStreamView streamView = findViewById(R.id.express_view);
        streamView.loadStream(null);
    }

    @Override
    public void onClick(View v) {
        // Any other view leaves resultCode unchanged but still dismisses; only the close and
        // submit views get this listener here.
        int id = v.getId();
        if (id == R.id.dg_close) {
            resultCode = 0;
        } else if (id == R.id.dg_submit){
            resultCode = 1;
        }
        dismiss();
    }

}
