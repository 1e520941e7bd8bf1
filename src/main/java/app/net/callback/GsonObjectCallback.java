/*
 * Passes a Gson JsonObject answer through to an optional ResultCallback. The showText flag goes to
 * the base class, whose onError runs before the listener gets the code and message.
 */
package app.net.callback;

import android.content.Context;

import com.google.gson.JsonObject;
import com.norrinia.chat.bean.BaseBean;

import app.chat.main.common.listener.ResultCallback;
import app.chat.main.net.base.ApiCallback;

public class GsonObjectCallback extends ApiCallback<JsonObject> {
    public final ResultCallback callback;

    public GsonObjectCallback(Context context, boolean showText, ResultCallback callback) {
        super(context, showText);
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseBean<JsonObject> baseBean) {
        if (callback != null) {
            // The data is passed on unchecked and may be null.
            callback.onSuccess(baseBean.getData());
        }
    }

    @Override
    public void onError(BaseBean<JsonObject> baseBean) {
        super.onError(baseBean);
        if (callback != null) {
            callback.onError(baseBean.getCode(), baseBean.getMessage());
        }
    }

}
