/*
 * Response handler for calls whose JSON answer is not used. Success and error are both ignored,
 * and onError does not call the base class.
 */
package app.net.callback;

import android.content.Context;

import com.norrinia.chat.bean.BaseBean;

import org.json.JSONObject;

import app.chat.main.net.base.ApiCallback;

public class EmptyJsonCallback extends ApiCallback<JSONObject> {
    public EmptyJsonCallback(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(BaseBean<JSONObject> baseBean) {

    }

    @Override
    public void onError(BaseBean baseBean) {
    }
}
