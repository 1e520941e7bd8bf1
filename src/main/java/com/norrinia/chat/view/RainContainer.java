/*
 * Keeps the timer, task, handler, counter and positions for a falling-coin animation and tears
 * them down. stopRain cancels the task and timer, drops every pending post on viewHandler and
 * zeroes rainCount. Detaching also clears both positions and removes the child views. maxCount,
 * duration and the end listener are set through setters, and getHandler returns viewHandler,
 * building one if it is null.
 */
package com.norrinia.chat.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.sdk.core.anim.AnimationEndListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>金币雨视图容器。</p>
 * <ol>
 * <li>提供给使用方使用。</li>
 * </ol>
 */
public class RainContainer extends FrameLayout {
    public static final int DEFAULT_CODE = 0;

    // 最大下落数量
    public int maxCount = 3;
    // 计时器
    public Timer timer;
    // 计时任务
    public TimerTask timerTask;
    // 下落的计数
    public int rainCount;
    // 起点位置
    public int[] startPosition = null;
    // 终点位置
    public int[] endPosition = null;
    // handler 回调
    public Handler viewHandler = new Handler(Looper.myLooper());

    // 动画持续时间（毫秒）
    public long duration = 1000L;
    // 动画结束回调
    public AnimationEndListener listener;

    public RainContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping also drops pending handler posts before the start and end positions and child
        // views are cleared.
        this.stopRain();
        this.startPosition = null;
        this.endPosition = null;
        removeAllViews();
    }

    /**
     * A handler rebuilt here uses the looper of the thread calling it, while the field's initial
     * one uses the constructing thread's looper.
     */
    private Handler getViewHandler() {
        if (null == this.viewHandler) {
            this.viewHandler = new Handler(Looper.myLooper());
        }

        return viewHandler;
    }

    /**
     * Static access to this container's handler; anything posted through it is dropped by
     * stopRain.
     */
    public static Handler getHandler(RainContainer container) {
        return container.getViewHandler();
    }

    /**
     * Passes this container to the listener, if one is set.
     */
    public final void notifyAnimationEnd() {
        if (null != listener) {
            listener.onAnimationEnd(this);
        }
    }

    /**
     * Each field is null-checked, so stopRain can run again after a stop or before any start; a
     * cancelled Timer cannot schedule again, which is why both it and the task are nulled.
     */
    public final void stopRain() {
        if (null != this.timerTask) {
            this.timerTask.cancel();
        }
        if (null != this.timer) {
            this.timer.cancel();
        }
        if (null != this.viewHandler) {
            this.viewHandler.removeCallbacksAndMessages(null);
        }

        this.timerTask = null;
        this.timer = null;
        // Resetting the count lets the next run start from zero.
        this.rainCount = 0;
    }

    /**
     * 最大的预留个数，有需要可以在初始化前指定
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * 设置动画时间
     *
     * @param duration 动画时长（毫秒）
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnRainAnimationListener(AnimationEndListener listener) {
        this.listener = listener;
    }
}
