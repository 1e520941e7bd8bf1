package com.norrinia.chat.base;

import android.content.Context;

/**
 * Base of the dialogs that hand out a reward.
 */
public abstract class BaseReward extends BaseDialog {

    /**
     * Adds nothing to BaseDialog, so subclasses still supply the layout id and initView.
     */
    public BaseReward(Context context) {
        super(context);
    }
}
