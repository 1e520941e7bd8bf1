/*
 * Feeds parsed answers into the app's ApiCallback subclasses with Observable.just and checks what
 * each leaves behind. The effects checked are UserSession fields, TipsManager tips, the AdManager
 * filter lists, ATSDK ad filters, the kv_store preferences, toasts, and what reached the
 * ResultCallback. Heard is that ResultCallback; it records the last success data, or the last
 * error as "code message". Code 200 counts as success and other codes reach onError, while a
 * stream error arrives as code -1. Code 1010 on the config answer kills the process instead.
 */
package com.norrinia.chat;

import com.anythink.core.api.ATSDK;
import com.google.gson.*;
import com.norrinia.chat.bean.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.*;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.function.Function;

import app.chat.main.common.listener.ResultCallback;
import app.chat.main.manager.*;
import app.chat.main.net.base.ApiCallback;
import app.device.AppHelper;
import app.net.callback.*;
import io.reactivex.Observable;

import static app.net.callback.AdManager.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class ServerAnswerTest extends AppTest {
    /**
     * resetApp clears only userId and showVideoAd, so other session fields keep earlier values;
     * the assertions therefore follow the answers given within the same test.
     */
    static final UserSession S = UserSession.getInstance();
    final Heard heard = new Heard();

    static class Heard implements ResultCallback {
        /**
         * Starts as "none", so a success carrying null data shows up as a change to null.
         */
        Object data = "none";
        String error;

        public void onSuccess(Object object) { data = object; }

        public void onError(int code, String message) { error = code + " " + message; }
    }

    static <T> void answer(ApiCallback<T> callback, String json, Type type) {
        // Observable.just delivers at once on this thread, so the callback has acted by the time
        // answer returns.
        Observable.just(AppTest.<T>bean(json, type)).subscribe(callback);
    }

    static String kv(String key) {
        // Reads kv_store, opened with mode 0 (private), where the config callback writes ad_config
        // and splash.
        return app().getSharedPreferences("kv_store", 0).getString(key, null);
    }

    static String filters() {
        // Shows the three filter lists in fixed order: reward network ids, reward ad-source ids,
        // then interstitial ad-source ids.
        return asList(rewardFilterNetworkIds, rewardFilterAdSourceIds, interstitialFilterAdSourceIds).toString();
    }

    @Test
    public void appConfigIsStoredCachedAndFiltersTheAds() {
        BaseBean<AppConfigBean> config = bean(CONFIG, AppConfigBean.class);
        Observable.just(config).subscribe(new AppConfigCallback(app(), heard));
        // A success keeps the data as AppHelper.appConfig, stores the ad code config as JSON under
        // ad_config and the splash code on its own, and registers an AdFilter in ATSDK for p_video
        // and p_insert only.
        assertSame(config.getData(), AppHelper.appConfig);
        assertEquals("p_video", new Gson().fromJson(kv("ad_config"), AppConfigBean.AdCodeConfig.class).getAd_video());
        assertEquals("p_splash", kv("splash"));
        assertEquals(List.of("p_insert", "p_video"), ATSDK.adFilters.keySet().stream().sorted().toList());
        assertTrue(ATSDK.adFilters.get("p_video") instanceof AdFilter);
        assertSame(config.getData(), heard.data);
    }

    @Test
    public void appConfigWithoutIdsEmptiesTheCacheOnly1010Kills() {
        configure();
        answer(new AppConfigCallback(app(), null), "{code:200,data:{}}", AppConfigBean.class);
        // An answer with empty data writes empty strings under both keys instead of removing them.
        assertEquals(asList("", ""), asList(kv("ad_config"), kv("splash")));
        answer(new AppConfigCallback(app(), heard), "{code:500,message:'busy'}", AppConfigBean.class);
        assertEquals("500 busy", heard.error);
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        // Code 500 is passed on and toasted but leaves the process alive; code 1010 kills it and
        // never reaches onError.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        heard.error = null;
        answer(new AppConfigCallback(app(), heard), "{code:1010,message:'banned'}", AppConfigBean.class);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(heard.error);
    }

    @Test
    public void userInfoFillsTheSessionKeepingAnOldTokenAndBinding() {
        answer(new UserInfoCallback(app(), heard), "{code:200,data:{userid:'42',usertoken:'t',share_vip:'v',"
                + "mentor_id:'m',site_id:'s',bind_wx:{wx_bind:'1'}}}", UserInfo.class);
        // wx_bind '1' sets wxBound to true.
        assertEquals("[42, t, v, m, s, true]", asList(S.userId, S.token, S.shareVip, S.mentorId, S.siteId, S.wxBound).toString());
        assertSame(S.bindWx, ((UserInfo) heard.data).getBind_wx());
        // userid is replaced, but an empty usertoken keeps the earlier token t, and an answer
        // without bind_wx leaves wxBound true.
        answer(new UserInfoCallback(app(), null), "{code:200,data:{userid:'43',usertoken:''}}", UserInfo.class);
        assertEquals("[43, t, true]", asList(S.userId, S.token, S.wxBound).toString());
        answer(new UserInfoCallback(app(), null), "{code:200,data:{bind_wx:{wx_bind:'0'}}}", UserInfo.class);
        assertFalse(S.wxBound);
        answer(new UserInfoCallback(app(), heard), "{code:200}", UserInfo.class);
        // A success with no data reaches onSuccess with null.
        assertNull(heard.data);
        answer(new UserInfoCallback(app(), heard), "{code:401,message:'login'}", UserInfo.class);
        assertEquals("401 login", heard.error);
        assertEquals("login", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void indexInfoSetsBalancesVideoAdsFiltersAndTips() {
        configure();
        answer(new IndexInfoCallback(app(), heard), "{code:200,data:{video_coin_amount:'5',video_money_amount:'0.5',reward_countdown_time:30,"
                + "show_video_ad:'1',play_ad_type:['66'],filter_ad:['a'],filter_insert_ad:['b'],conversion_tips:'tip'}}", IndexInfo.class);
        // The string values land unchanged, reward_countdown_time is read as a number, and
        // show_video_ad '1' turns video ads on.
        assertEquals("[5, 0.5, 30, true, tip]", asList(S.coin, S.money, S.rewardCountdown, S.showVideoAd, TipsManager.getInstance().conversionTips).toString());
        assertEquals("[[66], [a], [b]]", filters());
        assertTrue(heard.data instanceof IndexInfo);
        // Both 'true' and a missing show_video_ad turn showVideoAd off, and answers without the
        // filter arrays leave all three lists empty.
        for (String show : new String[]{"show_video_ad:'true'", ""}) {
            S.showVideoAd = true;
            answer(new IndexInfoCallback(app(), null), "{code:200,data:{" + show + "}}", IndexInfo.class);
            assertFalse(show, S.showVideoAd);
        }
        assertEquals("[[], [], []]", filters());
    }

    @Test
    public void rewardChangesSessionAndFiltersOnlyWithRewardCoin() {
        configure();
        // coin, money, showVideoAd and the filters change only when the answer holds reward_coin,
        // while conversion_tips changes on every success.
        answer(new RewardCallback(heard), "{code:200,data:{conversion_tips:'t1',reward_coin:{my_coin:'9',my_money:'0.9',"
                + "show_video_ad:'0',play_ad_type:['66'],filter_ad:['a'],filter_insert_ad:['b']}}}", Reward.class);
        assertEquals("[9, 0.9, false, t1]", asList(S.coin, S.money, S.showVideoAd, TipsManager.getInstance().conversionTips).toString());
        assertEquals("[[66], [a], [b]]", filters());
        assertTrue(heard.data instanceof Reward);
        // Set to true before the next answer, so its staying true proves an answer without
        // reward_coin leaves it alone.
        S.showVideoAd = true;
        answer(new RewardCallback(heard), "{code:200,data:{conversion_tips:'t2'}}", Reward.class);
        assertEquals("[9, 0.9, true, t2]", asList(S.coin, S.money, S.showVideoAd, TipsManager.getInstance().conversionTips).toString());
        assertEquals("[[66], [a], [b]]", filters());
        answer(new RewardCallback(heard), "{code:200}", Reward.class);
        assertNull(heard.data);
        answer(new RewardCallback(heard), "{code:3,message:'no'}", Reward.class);
        assertEquals("3 no", heard.error);
    }

    @Test
    public void forwardersSplitAnswersByCodeAndToastOnlyThroughTheBase() {
        // The third argument says whether the callback toasts the error message;
        // InviteRevenueCallback and GsonObjectCallback toast only when built with true.
        forward(h -> new VersionCallback(app(), h), VersionBean.class, true);
        forward(h -> new WxBindCallback(app(), null, h), WxBindBean.class, true);
        forward(h -> new GameCallback(app(), h), GameBean.class, false);
        for (boolean toast : new boolean[]{true, false}) {
            forward(h -> new InviteRevenueCallback(app(), toast, h), InviteRevenueBean.class, toast);
            forward(h -> new GsonObjectCallback(app(), toast, h), JsonObject.class, toast);
        }
        forward(JsonForwardCallback::new, JSONObject.class, false);
        forward(JsonResultCallback::new, JSONObject.class, false);
        forward(JsonResultForwarder::new, JSONObject.class, false);
        // EmptyJsonCallback shows no toast for an error answer.
        answer(new EmptyJsonCallback(app()), "{code:7,message:'no'}", JSONObject.class);
        assertNull(ShadowToast.getLatestToast());
        configure();
        // Only a 200 answer updates the reward network ids, so the code 7 answer's '8' doesn't
        // replace '9'.
        answer(new AdTypeSyncCallback(), "{code:200,data:{play_ad_type:['9']}}", IndexInfo.class);
        answer(new AdTypeSyncCallback(), "{code:7,data:{play_ad_type:['8']}}", IndexInfo.class);
        assertEquals(List.of("9"), rewardFilterNetworkIds);
    }

    /**
     * Checks one callback type three ways, building a fresh callback for each against one Heard. A
     * 200 answer must hand the same data object to onSuccess. A code 7 answer must give "7 no",
     * with a toast only when toasts is true. An IOException from the stream must arrive as "-1
     * down".
     */
    static <T> void forward(Function<ResultCallback, ApiCallback<T>> make, Class<T> type, boolean toasts) {
        Heard heard = new Heard();
        BaseBean<T> ok = bean("{code:200,data:{}}", type);
        Observable.just(ok).subscribe(make.apply(heard));
        assertSame(type.getName(), ok.getData(), heard.data);
        answer(make.apply(heard), "{code:7,message:'no'}", type);
        assertEquals("7 no", heard.error);
        assertEquals(type.getName(), toasts ? "no" : null, ShadowToast.getTextOfLatestToast());
        Observable.<BaseBean<T>>error(new IOException("down")).subscribe(make.apply(heard));
        assertEquals("-1 down", heard.error);
        // Cleared so the next forward call, and the toast check after the loop, start with no
        // toast.
        ShadowToast.reset();
    }

    @Test
    public void theBaseErrorToastsOnlyWithAContextAndAMessage() {
        // A null context means no toast, and VersionCallback given code 7 without a message toasts
        // nothing either, so the count stays 0.
        answer(new ApiCallback<JSONObject>(null) {
            public void onSuccess(BaseBean<JSONObject> bean) { }
        }, "{code:7,message:'no'}", JSONObject.class);
        answer(new VersionCallback(app(), null), "{code:7}", VersionBean.class);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
