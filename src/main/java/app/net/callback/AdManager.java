/*
 * Static entry points for the ad SDK: starting it, preloading the reward and interstitial
 * placements, showing splash ads, opening the reward screen and reporting load errors. Placement
 * ids come from TipsManager, and the gates come from UserSession's showVideoAd flag and the
 * RiskManager check. Three static string lists hold filter ids. The setters replace the contents
 * of these lists and push them to ATSDK, and AdFilter reads the same lists for each ad. The other
 * methods work through ATSDK, which initSdk sets up and starts.
 */
package app.net.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.anythink.core.api.ATCommonConfig;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.norrinia.chat.base.App;
import com.norrinia.chat.ui.RewardActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.sdk.core.callback.AdCallback;
import app.chat.main.api.AppConfigApi;
import app.device.Md5Util;
import app.device.StatusBarUtil;
import app.sdk.core.manager.RiskManager;
import app.chat.main.manager.TipsManager;
import app.chat.main.manager.UserSession;
import app.sdk.AppSdk;

public class AdManager {
    /**
     * Network firm ids, as strings, that are filtered from the reward placement;
     * setRewardFilterNetworkIds replaces the whole list.
     */
    public static List<String> rewardFilterNetworkIds = new ArrayList<>();
    /**
     * Ad source ids filtered from the reward placement; setRewardFilterAdSourceIds replaces the
     * whole list.
     */
    public static List<String> rewardFilterAdSourceIds = new ArrayList<>();
    /**
     * Ad source ids filtered from the interstitial placement; setInterstitialFilterAdSourceIds
     * replaces the whole list.
     */
    public static List<String> interstitialFilterAdSourceIds = new ArrayList<>();

    /**
     * Sends the platform code and full error text to the server, but only when that text contains
     * "228"; any other error is dropped without a report.
     */
    public static void reportAdError(AdError adError) {
        String platformCode = adError.getPlatformCode();
        String error = adError.getFullErrorInfo();
        if (!error.contains("228")) {
            return;
        }

        //上报广告流加载失败信息
        HashMap<String, String> params = new HashMap<>();
        params.put("ad_code", platformCode);
        params.put("ad_error", error);
        // The request runs on the io scheduler and its answer is handled on the main thread by
        // AdTypeSyncCallback, which refreshes the reward network filter.
        AppSdk.getApiClient().createApi(AppConfigApi.class).reportAdError(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdTypeSyncCallback());
    }

    /**
     * Starts auto-loading the interstitial placement. It is skipped when no id is configured or
     * when video ads are hidden for this user.
     */
    public static void initInterstitialAd(Activity activity) {
        String adId = TipsManager.getInstance().getInterstitialAdId();
        if (TextUtils.isEmpty(adId) || !UserSession.getInstance().showVideoAd) {
            return;
        }
        ATInterstitialAutoAd.init(activity, new String[]{adId}, new InterstitialLoadListener());
    }

    public static void initSdk(Context context) {

        // The app name is later passed to the SDK as its channel.
        String appName = AppSdk.getAppInfo().getName();

        // Init error tips, network debug logging and the ad logo are all switched off before init
        // runs.
        ATCommonConfig.isShowInitErrorTips = false;
        ATSDK.setNetworkLogDebug(false);
        ATSDK.setAdLogoVisible(false);
        // The SDK app id is read through AppSdk.getMetaValue under the key app_top_id.
        ATSDK.init(context, AppSdk.getMetaValue(context, "app_top_id"), "YOUR_TOPON_APP_KEY");
        ATSDK.setChannel(appName);
        // Start comes last, after init and setChannel.
        ATSDK.start();
    }

    /**
     * Resolves the splash id from the ad_stream entry of the current config and shows it at the
     * smallest screen size, passing null as the last argument.
     */
    public static void showSplashAd(Activity activity) {
        TipsManager tipsManager = TipsManager.getInstance();
        String splashId = tipsManager.resolveAdId(tipsManager.getAdConfig().getAd_stream());
        tipsManager.showAd(activity, splashId, StatusBarUtil.getMinScreenSize(), null);
    }

    public static void initRewardVideoAd(Activity activity) {
        String adId = TipsManager.getInstance().getRewardAdId();
        // The reward load is skipped when there is no id, when the device risk flag is set, or
        // when video ads are hidden.
        if (TextUtils.isEmpty(adId) || RiskManager.checkRisk().first || !UserSession.getInstance().showVideoAd) {
            return;
        }
        // Extras are set here and again after each successful load in RewardVideoLoadListener, so
        // each load gets a newly computed code.
        AdManager.setRewardLocalExtra(adId);
        ATRewardVideoAutoAd.init(activity, new String[]{adId}, new RewardVideoLoadListener());
    }

    /**
     * Attaches the user id and a user_custom_data JSON string to the reward placement. Nothing
     * happens when either the id or the session's user id is empty.
     */
    public static void setRewardLocalExtra(String adId) {
        String userId = UserSession.getInstance().userId;
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(userId)) {
            return;
        }
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("user_id", userId);
        // The code is the MD5 of the current millisecond time followed by the user id. For
        // example, time 1000 and user 42 hash the string "100042".
        extra.put("user_custom_data", "{\"code\":\"" + Md5Util.md5(System.currentTimeMillis() + UserSession.getInstance().userId) + "\"}");
        ATRewardVideoAutoAd.setLocalExtra(adId, extra);
    }

    /**
     * Stores the callback in TipsManager and opens RewardActivity with the reward id in the "id"
     * extra. If the risk check fires, a toast with the risk detail is shown instead, and the
     * callback is never stored.
     */
    public static void openRewardActivity(AdCallback callback) {
        String adId = TipsManager.getInstance().getRewardAdId();
        if (RiskManager.checkRisk().first) {
            String value = RiskManager.checkRisk().second;
            String str = "您的设备存在风险" + value;
            AppSdk.showToast(str, Toast.LENGTH_SHORT);
            return;
        }
        TipsManager.getInstance().rewardCallback = callback;
        Context context = App.instance.getContext();
        Intent intent = new Intent(context, RewardActivity.class);
        intent.putExtra("id", adId);
        // The application context is not an activity, so the new-task flag is required to start an
        // activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Replaces the reward network filter. With no reward id nothing changes, and a null list
     * clears the filter.
     */
    public static void setRewardFilterNetworkIds(List<String> filters) {
        String adId = TipsManager.getInstance().getRewardAdId();
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        rewardFilterNetworkIds.clear();
        if (filters != null) {
            rewardFilterNetworkIds.addAll(filters);
        }
        // AdFilter reads this same list, so the SDK filter and AdFilter work from the same ids.
        ATSDK.setFilterNetworkFirmIdList(adId, rewardFilterNetworkIds);
    }

    /**
     * Same rules as the reward setters, but keyed on the interstitial id.
     */
    public static void setInterstitialFilterAdSourceIds(List<String> filters) {
        String adId = TipsManager.getInstance().getInterstitialAdId();
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        interstitialFilterAdSourceIds.clear();
        if (filters != null) {
            interstitialFilterAdSourceIds.addAll(filters);
        }
        ATSDK.setFilterAdSourceIdList(adId, interstitialFilterAdSourceIds);
    }

    /**
     * Replaces the reward ad source filter. With no reward id nothing changes, and a null list
     * clears the filter.
     */
    public static void setRewardFilterAdSourceIds(List<String> filters) {
        String adId = TipsManager.getInstance().getRewardAdId();
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        rewardFilterAdSourceIds.clear();
        if (filters != null) {
            rewardFilterAdSourceIds.addAll(filters);
        }
        ATSDK.setFilterAdSourceIdList(adId, rewardFilterAdSourceIds);
    }


}
