/*
 * Retrofit declarations of the app's server calls. Each is a POST whose answer comes back as one
 * BaseBean emitted by an RxJava Observable, and the form-encoded calls send their values as body
 * fields.
 */
package app.chat.main.api;

import com.norrinia.chat.bean.AppConfigBean;
import com.norrinia.chat.bean.BaseBean;
import com.norrinia.chat.bean.IndexInfo;

import org.json.JSONObject;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server: the app config and index, ad reports and result uploads.
 */
public interface AppConfigApi {

    /**
     * Takes no fields; BaseActivity sends it first and asks for the index only once this request
     * has ended, either way.
     */
    @POST("api/config")
    Observable<BaseBean<AppConfigBean>> getAppConfig();

    @POST("api/index")
    Observable<BaseBean<IndexInfo>> getIndexInfo();

    // Answers the reward networks to filter (play_ad_type).
    @FormUrlEncoded
    @POST("api/ad/error")
    Observable<BaseBean<IndexInfo>> reportAdError(@FieldMap Map<String, String> params);

    /**
     * The results travel as one JSON string in the data field, beside the version.
     */
    @FormUrlEncoded
    @POST("api/result/upload")
    Observable<BaseBean<JSONObject>> uploadResults(@Field("version") String version, @Field("data") String json);

    @FormUrlEncoded
    @POST("api/ad/cache")
    Observable<BaseBean<JSONObject>> reportAdCache(@Field("placement_id") String placementId);

    /**
     * Each map entry becomes one form field; TipsManager fills in the placement, source, status,
     * error code and reason.
     */
    @FormUrlEncoded
    @POST("api/ad/event")
    Observable<BaseBean<JSONObject>> reportAdEvent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/ad/click")
    Observable<BaseBean<JSONObject>> reportClick(@FieldMap Map<String, String> params);
}
