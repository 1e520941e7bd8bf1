/*
 * Loads a full-screen splash ad, shows it in this view and reports one PlayerResult per load.
 * loadSplash resolves the splash placement id, checks RiskManager, creates a new ATSplashAd with
 * adListener and sizes the request from the screen. adListener drives the rest: on load it shows
 * the ad in this view, and on show it passes the event to TipsManager's shared listener and
 * callback and then to the caller. On click it records the click, and on dismiss it records the
 * eCPM and marks the result valid. Timeout, no-ad, a missing ad and dismissal all end in
 * deliverResult, which snapshots and resets the per-load state along with the listener.
 */
package com.norrinia.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import app.sdk.core.callback.AdCallback;
import app.sdk.core.callback.AdEventListener;
import app.sdk.core.manager.RiskManager;
import app.chat.main.manager.TipsManager;
import app.device.AppHelper;
import app.device.StatusBarUtil;
import app.track.PackageTracker;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.norrinia.chat.base.App;
import com.norrinia.chat.bean.PlayerResult;

import java.util.HashMap;
import java.util.Map;

public class AdvSplashView extends FrameLayout {
    public static final int DEFAULT_CODE = 0;

    public ATSplashAd splashAd;

    /**
     * clicked, valid and ecpm build up over one load and are reset only inside deliverResult when
     * a listener is there to receive them; without one, they carry into the next load.
     */
    public boolean clicked, valid;
    public double ecpm;

    public AdCallback listener;

    public ATSplashAdListener adListener = new ATSplashAdListener() {
        @Override
        public void onAdLoaded(boolean isTimeout) {
            // Clearing children first leaves this view empty for the ad to render into.
            removeAllViews();
            if (null != AdvSplashView.this.splashAd) {
                splashAd.show(AppHelper.getActivity(getContext()), AdvSplashView.this);
            } else {
                deliverResult("unknown ad");
            }
        }

        @Override
        public void onAdLoadTimeout() {
            deliverResult("Timeout");
        }

        @Override
        public void onNoAdError(AdError adError) {
            // The SDK's full error text becomes the result's error string.
            deliverResult(adError.getFullErrorInfo());
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            TipsManager instance = TipsManager.getInstance();

            AdEventListener adEventListener = instance.adEventListener;
            if (null != adEventListener) {
                adEventListener.onAdShown(atAdInfo);
            }

            AdCallback callback = instance.adCallback;
            if (null != callback) {
                callback.onAdShow(atAdInfo);
            }

            // listener is the caller's callback, null once a result has been delivered or the view
            // detached, so later shows reach only the shared TipsManager listeners.
            if (null != listener) {
                listener.onAdShow(atAdInfo);
            }
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            clicked = true;
            // The click is reported to PackageTracker, and the flag is kept so the final result
            // carries it.
            PackageTracker.getInstance().reportClick(true, false, 4);

            if (null != listener) {
                listener.onAdClick(atAdInfo);
            }
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
            removeAllViews();
            // Dismissal is the only path that sets valid and a price; an ad dismissed with an eCPM
            // of 1.5 delivers valid true, price 1.5 and a null error.
            ecpm = atAdInfo.getEcpm();
            valid = true;
            deliverResult(null);
        }
    };

    public AdvSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadSplash(AdCallback callback) {
        TipsManager instance = TipsManager.getInstance();
        String placementId = instance.resolveAdId(instance.getAdConfig().getAd_splash());
        // The callback is stored before the checks so that a failing check can report to it
        // through deliverResult.
        this.listener = callback;

        String errStr = "";
        boolean error = false;
        if (!TextUtils.isEmpty(placementId)) {
            if (!RiskManager.checkRisk().first) {
                // Each call creates a fresh ATSplashAd bound to adListener, replacing the
                // reference to any earlier one.
                this.splashAd = new ATSplashAd(this.getContext(), placementId, adListener);

                int width = StatusBarUtil.getMinScreenSize();
                Map<String, Object> serviceExtras = new HashMap<>();
                serviceExtras.put("key_width", width);

                DisplayMetrics displayMetrics = App.instance.getResources().getDisplayMetrics();
                // key_height is the longer of the display's two pixel sides, so a 1080 by 2340
                // display gives 2340 in either orientation.
                int height = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
                serviceExtras.put("key_height", height);
                this.splashAd.setLocalExtra(serviceExtras);

                this.splashAd.loadAd();
            } else {
                error = true;
                errStr = "exist risk";
            }
        } else {
            error = true;
            errStr = "id empty";
        }

        if (error) {
            deliverResult(errStr);
        }
    }

    public final void deliverResult(String err) {
        if (null != this.listener) {
            AdCallback callback = this.listener;
            // State is copied to locals and reset before onResult runs, so a loadSplash started
            // from inside the callback begins clean and its new listener is not cleared
            // afterwards.
            double price = this.ecpm;
            boolean valid = this.valid;
            boolean clicked = this.clicked;

            this.ecpm = 0d;
            this.valid = false;
            this.clicked = false;
            this.listener = null;

            PlayerResult result = new PlayerResult();
            result.setValid(valid);
            result.setClick(clicked);
            result.setPrice(price);
            result.setError(err);

            callback.onResult(result);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the listener first makes any deliverResult reached during or after teardown do
        // nothing.
        this.listener = null;

        super.onDetachedFromWindow();

        if (null != this.splashAd) {
            this.splashAd.onDestory();
        }

        removeAllViews();
    }
}
