/*
 * Applies the app config answer. It stores the answer in AppHelper, passes on the decoded video
 * banner text and the banner image, and caches the ad code config and the splash id in KvStore. It
 * then registers AdFilter with ATSDK for the reward and interstitial ids from the new config, and
 * finally hands the data to the optional ResultCallback. Error code 1010 ends the process; any
 * other error goes to the callback.
 */
package app.net.callback;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.app.port.LuckyBag;
import com.google.gson.Gson;
import com.norrinia.chat.base.App;
import com.norrinia.chat.bean.AppConfigBean;
import com.norrinia.chat.bean.BaseBean;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import app.chat.main.common.listener.ResultCallback;
import app.device.AppHelper;
import app.device.KvStore;
import app.chat.main.manager.TipsManager;
import app.chat.main.net.base.ApiCallback;

public class AppConfigCallback extends ApiCallback<AppConfigBean> {
    @Override
    public void onSuccess(BaseBean<AppConfigBean> baseBean) {
        AppConfigBean configBean = baseBean.getData();
        AppHelper.appConfig = configBean;
        // An answer without data is taken as a config without ids.
        if (configBean != null) try {
            if (!TextUtils.isEmpty(configBean.getVideo_banners())) {
                // The banner text is URL-decoded as UTF-8. Java always supports that charset, but
                // the API still declares the checked exception.
                String banner = URLDecoder.decode(configBean.getVideo_banners(), "UTF-8");
                 LuckyBag.b(banner);
            }
            if (!TextUtils.isEmpty(configBean.getBanner_img())) {
                AppHelper.setBannerImage(configBean.getBanner_img());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        TipsManager tipsManager = TipsManager.getInstance();
        //广告id配置
        tipsManager.adCodeConfig = configBean == null ? null : configBean.getAd_code_config();

        //广告缓存
        KvStore instance = KvStore.getInstance();
        // A missing config is stored as an empty string, which overwrites any config cached
        // earlier.
        if (tipsManager.adCodeConfig == null) {
            instance.getStore().putString("ad_config", "");
        } else {
            Gson gson = new Gson();
            // Gson serializes the ad code config to JSON before it is stored under "ad_config".
            String config = gson.toJson(tipsManager.adCodeConfig);
            instance.getStore().putString("ad_config", config);
        }

        //开屏广告id
        // The splash id is resolved from the config just set and cached under "splash".
        String adId = tipsManager.resolveAdId(tipsManager.getAdConfig().getAd_splash());
        instance.getStore().putString("splash", adId);


        // Only non-empty ids are registered. For example, with a reward id and no interstitial id
        // the array holds one element.
        List<String> adIds = new ArrayList<>();
        String rewardId = TipsManager.getInstance().getRewardAdId();
        String interstitialId = TipsManager.getInstance().getInterstitialAdId();
        if (!TextUtils.isEmpty(rewardId)) {
            adIds.add(rewardId);
        }
        if (!TextUtils.isEmpty(interstitialId)) {
            adIds.add(interstitialId);
        }
        String[] adIdsArray = new String[adIds.size()];
        for (int i = 0; i < adIds.size(); i++) {
            adIdsArray[i] = adIds.get(i);
        }
        // An empty array is still passed when neither id is set.
        ATSDK.setATAdFilter(adIdsArray, new AdFilter());


        // The listener receives the raw data, which may be null.
        if (callback != null) {
            callback.onSuccess(baseBean.getData());
        }
    }

    @Override
    public void onError(BaseBean baseBean) {
        super.onError(baseBean);
        // Analytics is told first, then the process kills itself, and the callback is never
        // reached.
        if (1010 == baseBean.getCode()) {
            MobclickAgent.onKillProcess(App.instance.getContext());
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        if (callback != null) {
            callback.onError(baseBean.getCode(), baseBean.getMessage());
        }
    }

    /**
     * Optional listener, which may be null.
     */
    public final ResultCallback callback;

    public AppConfigCallback(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
    }
}
