/*
 * FrameLayout that watches its own touches to time each press, note whether a touch arrived with
 * flags set, and report a single tap with both. onTouch records the press length on up or cancel
 * before handing the event to a GestureDetector. The detector's TapGestureListener calls the
 * OnClickTouchListener on a single tap unless prohibit is set.
 */
package com.norrinia.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TouchView extends FrameLayout implements View.OnTouchListener {

    /**
     * obscured is only ever set to true here, so once one flagged event arrives it stays true for
     * every later tap.
     */
    public boolean obscured;
    public GestureDetector gestureDetector;
    public OnClickTouchListener clickListener;

    public long downTime, pressDuration;

    // 为 true 时忽略单击
    public boolean prohibit = false;

    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown keeps the detector receiving the gesture so a single tap
            // can be detected.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (prohibit) {
                return false;
            }

            if (null != clickListener) {
                // onTouch set pressDuration on this ACTION_UP before the detector saw the same
                // event, so it holds this press's length.
                clickListener.onClick(pressDuration, obscured);
            }
            return super.onSingleTapUp(e);
        }
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(this.getContext(), new TapGestureListener());
        this.setOnTouchListener(this);
    }

    public void setOnClickTouchListener(OnClickTouchListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent event) {
        // Any non-zero flag value sets obscured.
        if (event.getFlags() != 0) {
            //Report to the client that the touch were obscured by another visible window.
            this.obscured = true;
        }
        return super.onFilterTouchEventForSecurity(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressDuration = System.currentTimeMillis() - downTime;
                break;
            default:

                break;
        }
        // The detector's answer decides whether this listener consumes the event.
        return null != this.gestureDetector && this.gestureDetector.onTouchEvent(event);
    }

    public void setProhibit(boolean prohibit) {
        this.prohibit = prohibit;
    }

    public interface OnClickTouchListener {
        default void onClick(long duration, boolean obscured) {
        }
    }
}
