/*
 * Listener that uploads a list of results. On success, a non-empty list is serialized with Gson
 * and sent with "v2" as its first argument. The upload's answer and any error are ignored.
 */
package app.net.callback;

import com.google.gson.Gson;
import com.norrinia.chat.base.App;
import com.norrinia.chat.bean.BaseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

import app.chat.main.api.AppConfigApi;
import app.chat.main.common.listener.ResultCallback;
import app.chat.main.net.base.ApiCallback;
import app.sdk.AppSdk;

public class ResultSaveCallback implements ResultCallback {
    @Override
    public void onSuccess(Object object) {
        // The object must be a List or the cast throws; a null or empty list sends nothing.
        List results = (List) object;
        if (results == null || results.size() <= 0) {
            return;
        }
        // The upload runs on the io scheduler, and its empty handler runs on the main thread with
        // the application context.
        AppSdk.getApiClient().createApi(AppConfigApi.class).uploadResults("v2", new Gson().toJson(results))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<JSONObject>(App.instance.getApplicationContext()) {
                    @Override
                    public void onSuccess(BaseBean<JSONObject> baseBean) {

                    }

                    @Override
                    public void onError(BaseBean baseBean) {

                    }
                });

    }

    /**
     * Errors from the call that produced the results are ignored.
     */
    @Override
    public void onError(int code, String message) {

    }

}
