package com.norrinia.chat.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button text that counts down by the second: btn1 with the seconds left while it runs, btn2
 * when it ends, then the listener is told.
 */
public class CountDownBtn extends TextView {
    public String btn1, btn2;
    public OnFinishListener listener;
    public CountDownTimer timer;

    public CountDownBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param btn1 format whose %s takes the seconds left, such as "打开 (%ss)"
     */
    public void setBtn1(String btn1) {
        this.btn1 = btn1;
    }

    public void setBtn2(String btn2) {
        this.btn2 = btn2;
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start(long millis) {
        // A second start replaces the running count instead of running two side by side.
        if (null != this.timer) {
            this.timer.cancel();
        }
        // btn1 must be set before start, because the first tick formats it and a null format
        // throws.
        this.timer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so 5000 ms left shows 5 and 1 ms left shows 1.
                setText(String.format(btn1, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // A null btn2 leaves the button without text.
                setText(btn2);
                if (null != listener) {
                    listener.finish();
                }
            }
        }.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelled on detach, so ticks stop writing to a removed view and the listener is not
        // told.
        if (null != this.timer) {
            this.timer.cancel();
        }
    }

    public interface OnFinishListener {
        void finish();
    }
}
