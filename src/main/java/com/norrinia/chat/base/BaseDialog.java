package com.norrinia.chat.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import app.device.StatusBarUtil;

/**
 * The layout is set and initView runs when the dialog is first shown, so a subclass finds its
 * views right after super.show().
 */
public abstract class BaseDialog extends Dialog {
    // Which way the user left the dialog; the subclass sets it, the caller reads it.
    public int resultCode;

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView; the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        initView();
    }

    /**
     * The window leaves this part of the shorter screen side free, half on each side: 0.25 gives
     * a window three quarters as wide.
     */
    public void setMarginRatio(float ratio) {
        // With ratio 0.25 and a shorter side of 1080 px, each side gets 135 px and the window is
        // 810 px wide.
        setMargin((int) (StatusBarUtil.getMinScreenSize() * ratio / 2));
    }

    /**
     * The window is the shorter screen side wide, less px on each side.
     */
    public void setMargin(int px) {
        // px must stay below half the shorter side so the width stays positive. The height follows
        // the content.
        getWindow().setLayout(StatusBarUtil.getMinScreenSize() - 2 * px, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
