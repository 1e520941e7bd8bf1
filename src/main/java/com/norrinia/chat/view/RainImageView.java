/*
 * Draws one coin image that flies from a start point to an end point along a curved path and
 * reports when it lands. startFalling needs both points set first. It picks a control point above
 * the start with a random sideways offset and runs a ValueAnimator with BezierPointEvaluator
 * between the two points. This view, as the update listener, moves and scales itself at each
 * frame. A missing point, a thrown error or the animator ending all call notifyEnd, which passes
 * this view to the listener. onMeasure fixes the size from iconWidth and iconHeight in dp,
 * whatever the parent asks.
 */
package com.norrinia.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.sdk.core.anim.AnimationEndListener;
import app.device.StatusBarUtil;
import app.ad.BezierPointEvaluator;

import com.escort.chat.tremendous.R;

import java.util.Random;

/**
 * <p>金币雨视图。</p>
 * <ol>
 * <li>提供给使用方使用。</li>
 * </ol>
 */
public class RainImageView extends AppCompatImageView implements ValueAnimator.AnimatorUpdateListener {
    public static final int DEFAULT_CODE = 0;

    // 图标的宽高
    public float iconWidth = 32;
    /**
     * Both icon sizes are in dp and are converted in onMeasure; the setters change them without
     * requesting a new layout.
     */
    public float iconHeight = 35;

    // 初始x轴
    public float initialX;
    // 重力控制点
    public Point startPoint, endPoint;
    // 视图画笔
    public Paint paint;

    // 动画持续时间（毫秒）
    public long duration = 1000L;
    // 动画结束回调
    public AnimationEndListener listener;

    /**
     * The paint is transparent, and the coin image stretches to the size onMeasure sets; the
     * animator scales the drawn coin.
     */
    public RainImageView(Context context) {
        super(context, null, 0);

        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setAntiAlias(true);

        this.setScaleType(ImageView.ScaleType.FIT_XY);
        this.setAdjustViewBounds(true);
        this.setImageResource(R.mipmap.ic_rain_coin);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // refresh view
        Point point = (Point) animation.getAnimatedValue();
        // The animated point is applied as this view's position in pixels.
        this.setX(point.x);
        this.setY(point.y);

        // scale coin view, so it is drawn at the defined width and height times the weight
        float weight = point.x / this.initialX;
        // The ratio is floored at 0.5: starting at x 400, a point at x 100 gives 0.25, raised to
        // 0.5, while x 600 gives 1.5.
        weight = weight > 0.5f ? weight : 0.5f;
        this.setScaleX(weight);
        this.setScaleY(weight);
    }

    public void setIconWidth(float iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setIconHeight(float iconHeight) {
        this.iconHeight = iconHeight;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the points cleared a later startFalling returns at once, and with the listener
        // cleared notifyEnd does nothing, so no end is reported after detach.
        paint = null;
        startPoint = null;
        endPoint = null;
        listener = null;
    }

    public void setStartPosition(Point startPoint) {
        // Changes the caller's Point: its y moves up 10 pixels before being stored, so passing the
        // same Point twice lifts it by 20.
        startPoint.y -= 10;

        this.startPoint = startPoint;
    }

    public void setEndPosition(Point endPoint) {
        this.endPoint = endPoint;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void startFalling() {
        if (null == this.startPoint) {
            this.notifyEnd();
            return;
        }
        if (null == this.endPoint) {
            this.notifyEnd();
            return;
        }

        try {
            // 曲线（贝塞尔曲线）
            Random random = new Random();
            // r is 0 to 110, so dis runs from -80 to 30 and the control point sits up to 80 px
            // left or 30 px right of the start; r 100 gives dis 20.
            int r = random.nextInt(111);
            int dis = r - 80;
            int offsetX = this.startPoint.x + dis;
            // Negative so the control point lies 50 dp above the start point.
            int cubeHeight = -StatusBarUtil.dpToPxWithContext(this.getContext(), 50);

            Point controlP = new Point(offsetX, this.startPoint.y + cubeHeight);

            // initialX is taken here, before the animator starts, because onAnimationUpdate
            // divides by it.
            this.initialX = this.startPoint.x;
            ValueAnimator bezierAnim = ValueAnimator.ofObject(new BezierPointEvaluator(controlP), this.startPoint, this.endPoint);
            bezierAnim.addUpdateListener(this);
            bezierAnim.setDuration(this.duration);
            bezierAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    notifyEnd();
                }
            });
            bezierAnim.setInterpolator(new AccelerateDecelerateInterpolator());

            bezierAnim.start();
        } catch (Throwable t) {
            t.printStackTrace();
            notifyEnd();
        }
    }

    public final void notifyEnd() {
        if (null != listener) {
            listener.onAnimationEnd(this);
        }
    }

    public void setOnRainAnimationListener(AnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, and the converted icon size is reported every time.
        this.setMeasuredDimension(StatusBarUtil.dpToPxWithContext(this.getContext(), this.iconWidth), StatusBarUtil.dpToPxWithContext(this.getContext(), this.iconHeight));
    }
}
