/*
 * Forwards a game answer's data, or its error code and message, to an optional ResultCallback.
 */
package app.net.callback;

import android.content.Context;

import app.chat.main.common.listener.ResultCallback;
import app.chat.main.net.base.ApiCallback;

import com.norrinia.chat.bean.BaseBean;
import com.norrinia.chat.bean.GameBean;

public class GameCallback extends ApiCallback<GameBean> {
    public final ResultCallback callback;

    public GameCallback(Context context, ResultCallback callback) {
        // The context argument is not passed on; the base class receives null.
        super(null);
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseBean<GameBean> baseBean) {
        if (callback != null) {
            callback.onSuccess(baseBean.getData());
        }
    }

    @Override
    public void onError(BaseBean<GameBean> baseBean) {
        if (callback != null) {
            callback.onError(baseBean.getCode(), baseBean.getMessage());
        }
    }
}
