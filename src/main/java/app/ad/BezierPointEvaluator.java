/*
 * Computes points on a quadratic Bezier curve between an animator's start and end Point values,
 * bending toward one fixed control point.
 */
package app.ad;

import android.animation.TypeEvaluator;
import android.graphics.Point;

public class BezierPointEvaluator implements TypeEvaluator {

    // 二阶贝塞尔曲线的控制点
    public final Point controlPoint;

    // 构造函数传入控制点
    public BezierPointEvaluator(Point controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        Point start = (Point) startValue; // 起点
        Point end = (Point) endValue;     // 终点

        // 二阶贝塞尔曲线公式
        // P(t) = (1-t)^2 * P0 + 2 * (1-t) * t * P1 + t^2 * P2
        float u = 1 - t;
        float tt = t * t;
        float uu = u * u;

        float x = uu * start.x + 2 * u * t * controlPoint.x + tt * end.x;
        float y = uu * start.y + 2 * u * t * controlPoint.y + tt * end.y;

        // Coordinates are truncated toward zero. For example, t=0.5 with start.x=0, control.x=101
        // and end.x=0 gives 50.5, so x is 50.
        return new Point((int) x, (int) y);
    }
}
