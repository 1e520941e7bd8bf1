/*
 * Relays a JSONObject answer to an optional ResultCallback: data on success, code and message on
 * error. The base constructor gets no arguments, and the base error handling is skipped.
 */
package app.net.callback;

import com.norrinia.chat.bean.BaseBean;

import org.json.JSONObject;

import app.chat.main.common.listener.ResultCallback;
import app.chat.main.net.base.ApiCallback;

public class JsonResultForwarder extends ApiCallback<JSONObject> {

    public final ResultCallback callback;

    public JsonResultForwarder(ResultCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onSuccess(BaseBean<JSONObject> baseBean) {
        if (callback != null) callback.onSuccess(baseBean.getData());
    }

    @Override
    public void onError(BaseBean baseBean) {
        if (callback != null) callback.onError(baseBean.getCode(), baseBean.getMessage());
    }
}
