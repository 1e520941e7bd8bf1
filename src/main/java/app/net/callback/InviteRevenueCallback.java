/*
 * Forwards an invite revenue answer to an optional ResultCallback. The isToast flag is handed to
 * the base class, and on error the base handling runs before the listener gets the code and
 * message.
 */
package app.net.callback;

import android.content.Context;

import app.chat.main.common.listener.ResultCallback;
import app.chat.main.net.base.ApiCallback;

import com.norrinia.chat.bean.BaseBean;
import com.norrinia.chat.bean.InviteRevenueBean;

public class InviteRevenueCallback extends ApiCallback<InviteRevenueBean> {
    public final ResultCallback callback;

    public InviteRevenueCallback(Context context, boolean isToast, ResultCallback callback) {
        super(context, isToast);
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseBean<InviteRevenueBean> baseBean) {
        // The data goes to the listener unchecked, so it may be null.
        if (callback != null) {
            callback.onSuccess(baseBean.getData());
        }
    }

    @Override
    public void onError(BaseBean<InviteRevenueBean> baseBean) {
        super.onError(baseBean);
        if (callback != null) {
            callback.onError(baseBean.getCode(), baseBean.getMessage());
        }
    }

}
