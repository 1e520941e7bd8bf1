package com.norrinia.chat.ui;

import android.app.Activity;
import android.os.Bundle;

import app.chat.main.manager.TipsManager;
import app.sdk.core.callback.AdCallback;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.norrinia.chat.bean.PlayerResult;

/**
 * Plays the reward video of the placement in extra "id" and reports to TipsManager.rewardCallback:
 * the show, then one result, after which it finishes.
 */
public class RewardActivity extends Activity {
    // Set when the video has played long enough to reward, and when it was clicked.
    public boolean rewarded, clicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each callback reads TipsManager when it fires, not when the listener is made, so a
        // callback set or cleared meanwhile is the one used.
        ATRewardVideoAutoAd.show(this, getIntent().getStringExtra("id"), new ATRewardVideoAutoEventListener() {
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                AdCallback callback = TipsManager.getInstance().rewardCallback;
                if (null != callback) {
                    callback.onAdShow(atAdInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                // A failed play ends the activity with the SDK's error text and no reward.
                deliverResult(new PlayerResult(adError.getFullErrorInfo()));
            }

            // Closing counts only when the reward was earned, and carries the ad's eCPM.
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                // Closing before onReward gives valid false, but the price is still set.
                PlayerResult result = new PlayerResult();
                result.setValid(rewarded);
                result.setClick(clicked);
                result.setPrice(atAdInfo.getEcpm());
                deliverResult(result);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                // Set before the callback runs, so the result built on close records the click.
                clicked = true;
                AdCallback callback = TipsManager.getInstance().rewardCallback;
                if (null != callback) {
                    callback.onAdClick(atAdInfo);
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                rewarded = true;
            }
        });
    }

    /**
     * The callback is taken off TipsManager before it is called, so it hears one result.
     */
    public final void deliverResult(PlayerResult result) {
        TipsManager tipsManager = TipsManager.getInstance();
        AdCallback callback = tipsManager.rewardCallback;
        // Cleared before onResult, so a second failure or close gets nothing. A callback that sets
        // a new rewardCallback keeps it.
        tipsManager.rewardCallback = null;
        if (null != callback) {
            callback.onResult(result);
        }
        // Finishes even when no callback is set, so the video activity never stays open.
        finish();
    }
}
