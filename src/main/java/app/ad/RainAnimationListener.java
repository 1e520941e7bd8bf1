/*
 * Handles the end of one falling view's animation. It detaches the view from its parent and counts
 * it in the RainContainer. Once the count reaches the maximum, it stops the rain and notifies the
 * end 500 ms later through the container's handler.
 */
package app.ad;

import android.view.View;
import android.view.ViewGroup;

import app.sdk.core.anim.AnimationEndListener;

import com.norrinia.chat.view.RainContainer;

public class RainAnimationListener implements AnimationEndListener {

    public final RainContainer container;

    public RainAnimationListener(RainContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationEnd(View view) {
        try {
            if (view.getParent() != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Pre-increment, so with maxCount 3 the third finished view triggers the stop.
        if (++container.rainCount >= container.maxCount) {
            container.stopRain();
            RainContainer.getHandler(container).postDelayed(new Runnable() {
                @Override
                public void run() {
                    container.notifyAnimationEnd();
                }
            }, 500L);
        }
    }
}
