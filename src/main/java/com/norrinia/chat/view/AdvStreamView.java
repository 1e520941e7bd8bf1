/*
 * Shows a native express ad fetched through TipsManager.loadNativeAd and forwards its events to a
 * caller's AdCallback. loadStream stores the caller's callback and passes in the internal
 * adListener. Its onNativeAdLoaded clears this view, wires impression, click and close listeners,
 * adds a fresh ATNativeAdView and renders the ad into it. Impressions go to TipsManager's shared
 * listener and callback as well as the caller, and clicks are reported to PackageTracker. Closing
 * removes the ad and reports a valid result carrying the eCPM. Unlike the splash view, the
 * caller's callback is not cleared after a result, so one load can deliver more than one result.
 */
package com.norrinia.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.sdk.core.callback.AdCallback;
import app.sdk.core.callback.AdEventListener;
import app.chat.main.manager.TipsManager;
import app.device.StatusBarUtil;
import app.track.PackageTracker;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.escort.chat.tremendous.R;
import com.norrinia.chat.bean.PlayerResult;

public class AdvStreamView extends FrameLayout {

    public NativeAd nativeAd;

    public AdCallback listener;

    /**
     * adListener is what TipsManager calls back; it only relays to the caller, so each path checks
     * listener, which is null after detach or when loadStream was given null.
     */
    public AdCallback adListener = new AdCallback() {
        @Override
        public void onResult(PlayerResult result) {
            if (null != listener) {
                listener.onResult(result);
            }
        }

        @Override
        public void onNativeAdLoaded(NativeAd ad) {
            AdvStreamView.this.nativeAd = ad;
            if (null != ad) {
                try {
                    // Removing all children drops any earlier ad view and also the content
                    // inflated from view_adv_stream in the constructor.
                    removeAllViews();
                    ad.manualImpressionTrack();

                    ad.setNativeEventListener(new ATNativeEventExListener() {
                        @Override
                        public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adInfo, boolean isSuccess) {
                        }

                        @Override
                        public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                            TipsManager instance = TipsManager.getInstance();
                            AdEventListener adEventListener = instance.adEventListener;
                            if (null != adEventListener) {
                                adEventListener.onAdShown(entity);
                            }

                            AdCallback callback = instance.adCallback;
                            if (null != callback) {
                                callback.onAdShow(entity);
                            }

                            // The caller hears of the impression after both shared TipsManager
                            // listeners.
                            if (null != listener) {
                                listener.onAdShow(entity);
                            }
                        }

                        @Override
                        public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                            // Clicks, unlike impressions, go only to PackageTracker and the
                            // caller, not to the shared TipsManager listeners.
                            PackageTracker.getInstance().reportClick(true, false, 3);
                            if (null != listener) {
                                listener.onAdClick(entity);
                            }
                        }

                        @Override
                        public void onAdVideoStart(ATNativeAdView view) {

                        }

                        @Override
                        public void onAdVideoEnd(ATNativeAdView view) {

                        }

                        @Override
                        public void onAdVideoProgress(ATNativeAdView view, int progress) {

                        }
                    });

                    final ATNativeDislikeListener nativeDislikeListener = new ATNativeDislikeListener() {
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                            // Closing empties this view before the result is sent.
                            AdvStreamView.this.removeAllViews();

                            // Closing an ad with an eCPM of 2.0 gives error "closed", price 2.0
                            // and valid true, so the error text is present even on a valid result.
                            PlayerResult result = new PlayerResult("closed");
                            result.setPrice(entity.getEcpm());
                            result.setValid(true);

                            if (null != listener) {
                                listener.onResult(result);
                            }
                        }
                    };
                    ad.setDislikeCallbackListener(nativeDislikeListener);

                    ATNativeAdView newAdView = new ATNativeAdView(AdvStreamView.this.getContext());
                    ATNativePrepareExInfo nativePrepareExInfo = new ATNativePrepareExInfo();

                    // The ad view is added before rendering and stays added on the non-express
                    // branch, which reports "no support" and still reaches prepare.
                    AdvStreamView.this.addView(newAdView);
                    if (ad.isNativeExpress()) {
                        ad.renderAdContainer(newAdView, null);
                    } else {
                        if (null != listener) {
                            listener.onResult(new PlayerResult("no support"));
                        }
                    }
                    // prepare runs on both branches, after any render.
                    ad.prepare(newAdView, nativePrepareExInfo);
                } catch (Throwable t) {
                    t.printStackTrace();

                    // The exception's message, which may be null, becomes the error text.
                    String err = t.getMessage();
                    if (null != listener) {
                        listener.onResult(new PlayerResult(err));
                    }
                }
            } else {
                if (null != listener) {
                    listener.onResult(new PlayerResult("unknown ad"));
                }
            }
        }
    };

    public AdvStreamView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, R.layout.view_adv_stream, this);
    }

    public void loadStream(AdCallback callback) {
        int width = StatusBarUtil.getMinScreenSize();

        TipsManager instance = TipsManager.getInstance();
        // Unlike the banner and splash views, there is no empty-id or risk check before the
        // request.
        String placementId = instance.resolveAdId(instance.getAdConfig().getAd_stream());
        // Replaces any listener left from an earlier call.
        this.listener = callback;

        TipsManager.getInstance().loadNativeAd(this.getContext(), placementId, width, adListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // nativeAd is set only when a load callback arrives, so a view detached before that skips
        // destroy.
        if (null != this.nativeAd) {
            this.nativeAd.destory();
        }

        this.listener = null;
    }
}
