/*
 * Hosts a banner ad inside the inflated view_adv_banner layout and reports failures to a
 * single-use AdCallback. loadBanner resolves the banner placement id through TipsManager and then
 * checks three things in order: the id is non-empty, RiskManager reports no risk, and the session
 * allows video ads. Only when all three pass does it create an ATBannerView once, attach it to
 * banner_container and ask it to load. A failed check goes through deliverResult. Detaching
 * destroys the banner and drops the callback.
 */
package com.norrinia.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.sdk.core.callback.AdCallback;
import app.chat.main.manager.UserSession;
import app.sdk.core.manager.RiskManager;
import app.chat.main.manager.TipsManager;
import app.device.StatusBarUtil;
import app.ad.BannerListener;
import app.ad.NativeAdRenderer;

import com.anythink.banner.api.ATBannerView;
import com.escort.chat.tremendous.R;
import com.norrinia.chat.bean.PlayerResult;

public class AdvBannerView extends FrameLayout {
    public static final int DEFAULT_CODE = 0;

    public FrameLayout bannerContainer;
    public ATBannerView bannerView;

    public AdCallback listener;

    public AdvBannerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, R.layout.view_adv_banner, this);
    }

    public void loadBanner(AdCallback callback) {
        // error and errStr hold the check that failed, so one deliverResult call at the end
        // reports it; a load that passes every check reports nothing from here.
        boolean error = false;
        String errStr = "";

        // Width is the shorter screen side in pixels, and the banner keeps its own height.
        int width = StatusBarUtil.getMinScreenSize(), height = FrameLayout.LayoutParams.WRAP_CONTENT;

        TipsManager tipsManager = TipsManager.getInstance();
        String placementId = tipsManager.resolveAdId(tipsManager.getAdConfig().getAd_banner());
        // Replaces any callback left from an earlier load.
        this.listener = callback;

        if (!TextUtils.isEmpty(placementId)) {
            // Only a false first value from checkRisk lets the load go on; a true value reports
            // "exist risk".
            if (!RiskManager.checkRisk().first) {
                if (UserSession.getInstance().showVideoAd) {
                    this.bannerContainer = findViewById(R.id.banner_container);
                    // Placement id, size and listener are set only when the banner is first built,
                    // so later loads keep the id from that first call even if the config now
                    // resolves a different one.
                    if (null == this.bannerView) {
                        this.bannerView = new ATBannerView(this.getContext());
                        this.bannerView.setPlacementId(placementId);
                        this.bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                        // The listener is built with this view as its first argument.
                        this.bannerView.setBannerAdListener(new BannerListener(this, null));
                    }

                    // The custom renderer, unlike the setup above, is replaced on every load.
                    this.bannerView.setNativeAdCustomRender(new NativeAdRenderer(this));
                    // A later load reuses the view, which is already in the container.
                    if (null == this.bannerView.getParent()) {
                        this.bannerContainer.addView(this.bannerView);
                    }
                    this.bannerView.loadAd();
                } else {
                    error = true;
                    errStr = "被禁止";
                }
            } else {
                error = true;
                errStr = "exist risk";
            }
        } else {
            error = true;
            errStr = "id avail";
        }

        if (error) {
            deliverResult(errStr);
        }
    }

    /**
     * Single-use delivery: the callback is cleared before onResult runs, so a second call, or one
     * made from inside onResult, finds null and does nothing; with no callback set the error is
     * dropped.
     */
    public final void deliverResult(String err) {
        if (null != this.listener) {
            AdCallback callback = this.listener;
            this.listener = null;
            callback.onResult(new PlayerResult(err));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // bannerView is still null if no load ever passed all three checks.
        if (null != this.bannerView) {
            this.bannerView.destroy();
        }

        this.listener = null;
    }
}
