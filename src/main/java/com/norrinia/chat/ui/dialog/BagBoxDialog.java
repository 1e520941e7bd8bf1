/*
 * Shows a reward dialog with a pulsing light and ads, and keeps it locked for five seconds before
 * the user can act or cancel. initView fills the title from the app config, blocks touches on the
 * reward view and loads the stream and banner ads. show makes the dialog non-cancelable, starts
 * the light animation if none is running, and starts a countdown button; the countdown's finish
 * callback restores cancelling and touches. dismiss stops the animation and clears animationSet,
 * so the next show builds and starts a fresh one.
 */
package com.norrinia.chat.ui.dialog;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.escort.chat.tremendous.R;
import com.norrinia.chat.base.BaseReward;
import com.norrinia.chat.view.AdvBannerView;
import com.norrinia.chat.view.AdvStreamView;
import com.norrinia.chat.view.TouchView;
import com.norrinia.chat.widget.CountDownBtn;
import com.norrinia.chat.widget.GradientTextView;

import app.device.AppHelper;

public class BagBoxDialog extends BaseReward {

    public static final int INITIAL_STATE = 0;
    public TouchView touchView;
    public ImageView lightView;
    /**
     * Non-null only while the light animation runs; show treats null as the signal to create and
     * start it, and dismiss resets it.
     */
    public AnimationSet animationSet;

    public BagBoxDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bag_box;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (animationSet != null) {
            lightView.clearAnimation();
            animationSet = null;
        }
    }

    @Override
    public void initView() {
        setMarginRatio(0.25f);
        GradientTextView titleTv = findViewById(R.id.dialog_title);
        titleTv.setText(AppHelper.getConfig().getDialog_title());

        touchView = findViewById(R.id.reward_btn);
        // 蒙层禁用点击事件
        touchView.setProhibit(true);

        touchView.setOnClickTouchListener(new TouchView.OnClickTouchListener() {
        });

        lightView = findViewById(R.id.light_view);

        // 流链 & Banner
        AdvStreamView streamView = findViewById(R.id.express_view);
        AdvBannerView bannerView = findViewById(R.id.banner_view);

        streamView.loadStream(null);
        bannerView.loadBanner(null);
    }

    @Override
    public void show() {
        super.show();

        // Set after super.show so that every showing starts locked, even if an earlier countdown
        // unlocked the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (animationSet == null) {
            animationSet = new AnimationSet(true);
            // Scales from 20% to 120% around the view's centre while fading from opaque to
            // transparent, both repeating forever; with the 1200 ms duration, the light grows and
            // fades once every 1.2 seconds.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1.2f, 0.2f, 1.2f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setDuration(1200);
            lightView.startAnimation(animationSet);
        }

        CountDownBtn countDownBtn = findViewById(R.id.tv_btn);
        countDownBtn.setBtn1("立即拆福袋 (%ss)");
        countDownBtn.setBtn2("立即拆福袋");
        countDownBtn.setListener(new CountDownBtn.OnFinishListener() {
            @Override
            public void finish() {
                setCancelable(true);
                setCanceledOnTouchOutside(true);

                // 解除触摸屏蔽
                touchView.setProhibit(false);
            }
        });
        // 5 * 1000 = 5000 ms. Until the finish callback runs, the dialog cannot be cancelled and
        // the reward view ignores touches.
        countDownBtn.start(5 * 1000);
    }

}
