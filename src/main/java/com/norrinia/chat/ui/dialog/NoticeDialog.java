/*
 * Shows a notice whose HTML-formatted text is set at show time; touching outside does not close
 * it, and the close button dismisses it.
 */
package com.norrinia.chat.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.device.StatusBarUtil;

import com.escort.chat.tremendous.R;
import com.norrinia.chat.base.BaseDialog;

public class NoticeDialog extends BaseDialog implements View.OnClickListener {

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_notice;
    }

    @Override
    public void initView() {
        setMargin(StatusBarUtil.dpToPx(62.0f));

        setCanceledOnTouchOutside(false);
        findViewById(R.id.dg_close).setOnClickListener(this);
    }

    /**
     * The description goes through Html.fromHtml, so any tags in it render as formatting, not as
     * literal text.
     */
    public void showNotice(String description) {
        super.show();

        TextView mContent = findViewById(R.id.notice_tv);
        mContent.setText(Html.fromHtml(description));
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
