/*
 * Shows a reward result and, on confirmation, flies items from near the screen centre to a
 * position supplied by the caller, then closes. initView locks cancelling, fills labels from the
 * config, and wires a countdown button that hides itself and reveals the action button when it
 * finishes. A click on the action button dismisses at once when startPosition is null. Otherwise
 * it configures the RainContainer with start and end points and schedules a RainTask every 150 ms.
 * When the container reports that its animation has ended, onAnimationEnd passes "money_changed"
 * on and dismisses. dismiss stops the rain and clears the container's positions and child views.
 */
package com.norrinia.chat.ui.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import app.sdk.core.anim.AnimationEndListener;
import app.ad.RainTask;
import app.device.AppHelper;
import app.device.StatusBarUtil;

import com.escort.chat.tremendous.R;
import com.norrinia.chat.base.App;
import com.norrinia.chat.base.BaseDialog;
import com.norrinia.chat.view.AdvBannerView;
import com.norrinia.chat.view.AdvStreamView;
import com.norrinia.chat.view.RainContainer;
import com.norrinia.chat.widget.CountDownBtn;

import java.util.Timer;

public class BagResultDialog extends BaseDialog implements AnimationEndListener {
    public RainContainer rainContainer;
    /**
     * Screen coordinates of the rain's target, set from outside before the click; null makes the
     * action button simply close the dialog.
     */
    public int[] startPosition;
    public TextView actionButton;
    public CountDownBtn countDownBtn;

    public BagResultDialog(Context context) {
        super(context);
        startPosition = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bag_result;
    }

    @Override
    public void initView() {
        setMarginRatio(0.25f);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView tv = findViewById(R.id.success_label);
        tv.setText(AppHelper.getConfig().getBox_success());

        countDownBtn = findViewById(R.id.cd_tv);
        countDownBtn.setText(AppHelper.getConfig().getCoin_success_btn());
        // The callback reads actionButton when it runs, not when it is created, so the field being
        // assigned a few lines below is enough.
        countDownBtn.setListener(new CountDownBtn.OnFinishListener() {
            @Override
            public void finish() {
                countDownBtn.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
            }
        });

        actionButton = findViewById(R.id.tv_btn);
        actionButton.setText(AppHelper.getConfig().getCoin_success_btn());

        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (startPosition == null) {
                    dismiss();
                } else {
                    rainContainer = findViewById(R.id.rain_container);

                    int minSize = StatusBarUtil.getMinScreenSize();
                    // Half the shorter screen side minus 55 dp: a 1080 px width with 55 dp at 165
                    // px gives 540 − 165 = 375.
                    int startX = minSize / 2 - StatusBarUtil.dpToPx(55.0f);

                    DisplayMetrics displayMetrics = App.instance.getResources().getDisplayMetrics();
                    int maxSize = displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels;
                    // Uses the longer side instead: a 2340 px height with 88 dp at 264 px gives
                    // 1170 − 264 = 906.
                    int startY = maxSize / 2 - StatusBarUtil.dpToPx(88.0f);
                    int margin = StatusBarUtil.dpToPx(10.0f);
                    rainContainer.setOnRainAnimationListener(BagResultDialog.this);

                    int[] start = {startX, startY};
                    int[] end = new int[2];
                    // The target is the given position shifted by 10 dp on both axes; for example,
                    // (100, 200) with a 30 px margin becomes (130, 230).
                    end[0] = startPosition[0] + margin;
                    end[1] = startPosition[1] + margin;
                    // Any earlier rain is stopped and the counter reset before the new positions
                    // and timer are installed, so two runs never overlap.
                    rainContainer.stopRain();
                    rainContainer.rainCount = 0;
                    rainContainer.startPosition = start;
                    rainContainer.endPosition = end;
                    rainContainer.timerTask = new RainTask(rainContainer);
                    rainContainer.timer = new Timer();
                    // The first tick runs immediately, then one every 150 ms.
                    rainContainer.timer.schedule(rainContainer.timerTask, 0L, 150L);

                    // Disabled so that further taps cannot start more rains; the dialog closes
                    // when the container reports the end.
                    actionButton.setEnabled(false);
                }
            }
        });

        // 流链 & Banner
        AdvStreamView streamView = findViewById(R.id.express_view);
        AdvBannerView bannerView = findViewById(R.id.banner_view);

        streamView.loadStream(null);
        bannerView.loadBanner(null);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Null unless the action button took the rain path, because the container is only looked
        // up there.
        if (rainContainer != null) {
            rainContainer.stopRain();
            rainContainer.startPosition = null;
            rainContainer.endPosition = null;
            rainContainer.removeAllViews();
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        // Passes "money_changed" on before closing; dismiss then stops the rain and empties the
        // container.
        e.a.a.c_2.b().f("money_changed");
        dismiss();
    }
}
