/*
 * Activity that tries out each ad format from public handlers that take a View. initAds starts the
 * ad SDK, installs an empty AdEventListener on TipsManager, prepares rewarded and interstitial ads
 * and then shows a splash ad. splash and express load into the AdvSplashView and AdvStreamView
 * found in the layout, and insert does nothing. video opens the rewarded ad and, when it shows,
 * replaces any toast held in AppSdk with a custom centred one.
 */
package com.norrinia.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.sdk.AppSdk;
import app.net.callback.AdManager;
import app.sdk.core.callback.AdCallback;
import app.sdk.core.callback.AdEventListener;
import app.chat.main.manager.TipsManager;
import app.device.AppHelper;

import com.anythink.core.api.ATAdInfo;
import com.escort.chat.tremendous.R;
import com.norrinia.chat.base.App;
import com.norrinia.chat.base.BaseActivity;
import com.norrinia.chat.bean.PlayerResult;

public class AdvSimple extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_advsimple;
    }

    @Override
    public void initAds() {
        AdManager.initSdk(getApplicationContext());

        AdEventListener adEventListener = new AdEventListener() {
            @Override
            public void onAdShown(ATAdInfo atAdInfo) {

            }

            @Override
            public void onAdFailed(String placementId, int adSourceId, int errorCode, int placementSort, String failReason) {

            }
        };
        TipsManager tipsManager = TipsManager.getInstance();
        // The listener goes on the shared TipsManager, where AdvSplashView and AdvStreamView call
        // it when an ad shows, so its empty methods make those calls do nothing.
        tipsManager.adEventListener = adEventListener;

        AdManager.initRewardVideoAd(this);
        AdManager.initInterstitialAd(this);

        AdManager.showSplashAd(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // created is set ahead of super.onCreate, so it already holds true while the base class's
        // onCreate runs.
        created = true;

        super.onCreate(savedInstanceState);
    }

    public void splash(View view) {
        AdvSplashView splashView = findViewById(R.id.splash_view);
        // The callback receives the splash result and drops it.
        splashView.loadSplash(new AdCallback() {
            @Override
            public void onResult(PlayerResult result) {
            }
        });
    }

    public void express(View view) {
        AdvStreamView streamView = findViewById(R.id.express_view);
        // With a null callback AdvStreamView tells no caller anything, though impressions still
        // reach the shared TipsManager listeners.
        streamView.loadStream(null);
    }

    public void insert(View view) {

    }

    public void video(View view) {
        AdManager.openRewardActivity(new AdCallback() {
            @Override
            public void onAdShow(ATAdInfo info) {
                // Any toast left in AppSdk is cancelled first; a failure while cancelling is
                // swallowed and the field is still cleared.
                Toast oldToast = AppSdk.toast;
                if (oldToast != null) {
                    try {
                        oldToast.getView().removeCallbacks(null);
                        AppSdk.toast.cancel();
                    } catch (Throwable ignored) {
                        // 取消失败时忽略
                    }
                    AppSdk.toast = null;
                }

                // The application context keeps the toast from holding a reference to this
                // activity.
                Context context = App.instance.getApplicationContext();
                //  创建自定义的Toast
                AppSdk.toast = new Toast(context);
                View toastView = View.inflate(context, R.layout.view_toast_reward, null);
                TextView tv = toastView.findViewById(R.id.toast_content);
                // The second phrase is coloured through an HTML font tag that setHtmlText renders.
                AppHelper.setHtmlText(tv, "免费<font color='#FDF280'>解锁剧集</font>");

                AppSdk.toast.setView(toastView);
                AppSdk.toast.setDuration(Toast.LENGTH_LONG);
                AppSdk.toast.setGravity(Gravity.CENTER, 0, 0);
                AppSdk.toast.show();
            }

            @Override
            public void onResult(PlayerResult result) {
            }
        });
    }
}
