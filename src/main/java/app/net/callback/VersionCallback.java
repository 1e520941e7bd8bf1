/*
 * Forwards a version check answer to an optional ResultCallback. Errors go through the base class
 * handling first, then the listener gets the code and message.
 */
package app.net.callback;

import android.content.Context;

import com.norrinia.chat.bean.BaseBean;
import com.norrinia.chat.bean.VersionBean;

import app.chat.main.common.listener.ResultCallback;
import app.chat.main.net.base.ApiCallback;

public class VersionCallback extends ApiCallback<VersionBean> {
    public final ResultCallback callback;

    public VersionCallback(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseBean<VersionBean> baseBean) {
        if (callback != null) callback.onSuccess(baseBean.getData());
    }

    @Override
    public void onError(BaseBean baseBean) {
        super.onError(baseBean);
        if (callback != null) callback.onError(baseBean.getCode(), baseBean.getMessage());
    }

}
