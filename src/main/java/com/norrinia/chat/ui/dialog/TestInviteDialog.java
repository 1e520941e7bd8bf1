/*
 * Shows a test invitation whose title, HTML content and button text come from an
 * IndexInfo.InternalTestingBean. Tapping the button copies the bean's account to the clipboard and
 * shows a toast. Cancelling and outside touches are disabled in initView, so the close button is
 * the way out.
 */
package com.norrinia.chat.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.sdk.AppSdk;
import app.device.AppHelper;
import app.device.StatusBarUtil;

import com.escort.chat.tremendous.R;
import com.norrinia.chat.base.BaseDialog;
import com.norrinia.chat.bean.IndexInfo;

public class TestInviteDialog extends BaseDialog implements View.OnClickListener {

    public TestInviteDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_test_invite;
    }

    @Override
    public void initView() {
        setMargin(StatusBarUtil.dpToPx(62.0f));

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.dg_close).setOnClickListener(this);
    }

    public void showInvite(IndexInfo.InternalTestingBean bean) {
        super.show();

        TextView mTitle = findViewById(R.id.title_tv);
        mTitle.setText(bean.getTitle());

        TextView mContent = findViewById(R.id.notice_tv);
        // Parsed as HTML, so markup in the content renders as formatting.
        mContent.setText(Html.fromHtml(bean.getContent()));

        TextView mInviteBtn = findViewById(R.id.btn_invite);
        mInviteBtn.setText(bean.getBtn_text());
        // The listener is replaced on each showInvite call, so it always copies the latest bean's
        // account. A null or empty account produces neither a copy nor a toast.
        mInviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getAccount())) {
                    AppHelper.copyText(getContext(), bean.getAccount());
                    AppSdk.showToast("复制成功", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
