/*
 * Forwards a wx binding answer's data to an optional ResultCallback. The showText string goes to
 * the base class, whose error handling runs before the listener receives the code and message.
 */
package app.net.callback;

import android.content.Context;

import app.chat.main.common.listener.ResultCallback;
import app.chat.main.net.base.ApiCallback;

import com.norrinia.chat.bean.BaseBean;
import com.norrinia.chat.bean.WxBindBean;

public class WxBindCallback extends ApiCallback<WxBindBean> {
    public final ResultCallback callback;

    public WxBindCallback(Context context, String showText, ResultCallback callback) {
        super(context, showText);
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseBean<WxBindBean> baseBean) {
        if (callback != null) {
            callback.onSuccess(baseBean.getData());
        }
    }

    @Override
    public void onError(BaseBean baseBean) {
        super.onError(baseBean);
        if (callback != null) {
            callback.onError(baseBean.getCode(), baseBean.getMessage());
        }
    }

}
