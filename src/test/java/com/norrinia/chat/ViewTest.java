/*
 * Tests the app's custom views outside any activity, with Choreographer frames paused so
 * animations advance only as step moves the main looper's clock. Drops started by RainTask fall
 * toward endPosition and are removed, and the listener hears of the end once maxCount have fallen.
 * BezierPointEvaluator is checked at fixed points of its curve. TouchView passes a tap's press
 * duration and obscured flag unless it is prohibited, and ViewShareItem takes its colour and text
 * from attributes.
 */
package com.norrinia.chat;

import android.graphics.Color;
import android.graphics.Point;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.escort.chat.tremendous.R;
import com.norrinia.chat.view.RainContainer;
import com.norrinia.chat.view.TouchView;
import com.norrinia.chat.view.ViewShareItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ad.BezierPointEvaluator;
import app.ad.RainTask;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ViewTest extends AppTest {
    /**
     * The containers the rain listener has reported as finished.
     */
    private final List<View> ends = new ArrayList<>();
    /**
     * Two entries per tap: the press duration, then the obscured flag.
     */
    private final List<Object> taps = new ArrayList<>();

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper's clock on in 5 ms steps, so animation frames come as they would. */
    private static void step(long ms) {
        // Stepping 5 ms at a time, instead of idling the whole span, lets each frame see a
        // slightly later clock; step(500) makes 100 steps.
        for (long t = 0; t < ms; t += 5) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }

    private RainContainer rain(int maxCount, int[] from) {
        RainContainer rain = new RainContainer(app(), null);
        rain.setMaxCount(maxCount);
        rain.startPosition = from;
        rain.endPosition = new int[]{20, 20};
        rain.setOnRainAnimationListener(ends::add);
        return rain;
    }

    private TouchView touchView() {
        TouchView view = new TouchView(app(), null);
        view.setOnClickTouchListener(new TouchView.OnClickTouchListener() {
            @Override
            public void onClick(long duration, boolean obscured) {
                taps.add(duration);
                taps.add(obscured);
            }
        });
        return view;
    }

    private static void tap(TouchView view, int flags, long pressMs) throws InterruptedException {
        MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
        pointer.toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
        at.x = at.y = 10;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The down and up events share time 0, position (10, 10) and the same flags. The sleep
            // after down is wall time, not looper time, and the duration assert relies on the view
            // timing the press with a clock that sleeping moves.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[]{pointer},
                    new MotionEvent.PointerCoords[]{at}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, flags));
            Thread.sleep(action == MotionEvent.ACTION_DOWN ? pressMs : 0);
        }
    }

    @Test
    public void rainEndsWhenMaxCountDropsHaveFallen() {
        RainContainer rain = rain(2, new int[]{100, 300});
        RainTask task = new RainTask(rain);
        // One run puts a drop in the container, starting at (100, 300) and heading to (20, 20),
        // out of a maxCount of 2.
        task.run();
        step(500);
        View drop = rain.getChildAt(0);
        // Half a second in, the drop is between its end y of 20 and just below its start y of 300.
        assertTrue("y " + drop.getY(), drop.getY() > 20 && drop.getY() < 290);
        rain.measure(0, 0);
        rain.layout(0, 0, 400, 400);
        // Its drawn width is 32 scaled by x/100, but never less than half: at x 100 it is 32, and
        // at x 40 the factor 0.4 is raised to 0.5, giving 16.
        assertEquals(32 * Math.max(0.5f, drop.getX() / 100), drop.getWidth() * drop.getScaleX(), 1);
        step(600);
        // By 1.1 s the drop has reached y 20 and been removed, yet with only one of two drops
        // fallen no end is reported.
        assertNull(drop.getParent());
        assertEquals(20, drop.getY(), 0);
        assertTrue(ends.isEmpty());

        // The second drop is gone after 1.1 s, but the end is reported only in the following 500
        // ms.
        task.run();
        step(1100);
        assertEquals(0, rain.getChildCount());
        assertTrue(ends.isEmpty());
        step(500);
        assertEquals(List.of(rain), ends);
    }

    @Test
    public void evaluatorGivesTheBezierPoint() {
        BezierPointEvaluator curve = new BezierPointEvaluator(new Point(50, 100));
        // The values fit a quadratic curve from (0,0) to (100,0) with control (50,100): at t 0.5,
        // x = 0.25·0 + 0.5·50 + 0.25·100 = 50 and y = 0.5·100 = 50, and at t 1 the point is the
        // end point.
        assertEquals(new Point(50, 50), curve.evaluate(0.5f, new Point(0, 0), new Point(100, 0)));
        assertEquals(new Point(100, 0), curve.evaluate(1f, new Point(0, 0), new Point(100, 0)));
    }

    @Test
    public void tapReachesTheListenerWithThePressDuration() throws Exception {
        tap(touchView(), 0, 80);
        assertEquals(2, taps.size());
        // At least 80, because the finger was held down for 80 ms.
        assertTrue("duration " + taps.get(0), (Long) taps.get(0) >= 80);
        assertEquals(false, taps.get(1));
    }

    @Test
    public void prohibitSwallowsTheTapAndAFlaggedEventMarksObscured() throws Exception {
        TouchView view = touchView();
        // While prohibited, a tap reaches no listener.
        view.setProhibit(true);
        tap(view, 0, 0);
        assertTrue(taps.isEmpty());
        view.setProhibit(false);
        // FLAG_WINDOW_IS_OBSCURED on the events makes the listener's second value true and sets
        // the view's obscured field.
        tap(view, MotionEvent.FLAG_WINDOW_IS_OBSCURED, 0);
        assertEquals(true, taps.get(1));
        assertTrue(view.obscured);
    }

    @Test
    public void shareItemTakesColourAndTextFromXml() {
        // The attributes are built in code: share_color becomes item_tv1's text colour and
        // share_text2 becomes item_tv2's text.
        ViewShareItem item = new ViewShareItem(app(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.share_color, "#ff0000").addAttribute(R.attr.share_text2, "邀请好友").build());
        TextView first = item.findViewById(R.id.item_tv1);
        assertEquals(Color.RED, first.getCurrentTextColor());
        assertEquals("邀请好友", ((TextView) item.findViewById(R.id.item_tv2)).getText().toString());
        // setData replaces item_tv1's text.
        item.setData("分享");
        assertEquals("分享", first.getText().toString());
    }
}
