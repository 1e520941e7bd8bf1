/*
 * A timer task that adds one RainImageView to a RainContainer on each run. The view falls from the
 * container's start position to its end position over the container's duration, and a
 * RainAnimationListener counts it when it lands.
 */
package app.ad;

import android.graphics.Point;

import com.norrinia.chat.view.RainContainer;
import com.norrinia.chat.view.RainImageView;

import java.util.TimerTask;

public class RainTask extends TimerTask {

    public final RainContainer container;

    public RainTask(RainContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        // TimerTask.run executes on the Timer's own thread. Posting moves the view creation onto
        // the container's handler.
        RainContainer.getHandler(container).post(new Runnable() {
            @Override
            public void run() {
                try {
                    RainImageView rainImageView = new RainImageView(container.getContext());
                    container.addView(rainImageView);
                    rainImageView.setStartPosition(new Point(container.startPosition[0], container.startPosition[1]));
                    rainImageView.setEndPosition(new Point(container.endPosition[0], container.endPosition[1]));
                    rainImageView.setOnRainAnimationListener(new RainAnimationListener(container));
                    rainImageView.setDuration(container.duration);
                    rainImageView.startFalling();
                } catch (Throwable e) {
                    e.printStackTrace();
                    // A failed drop still counts toward maxCount and stops the rain. Once the
                    // count is reached, the end notice fires immediately here, without the
                    // listener's 500 ms delay.
                    container.rainCount++;
                    container.stopRain();
                    if (container.rainCount >= container.maxCount) {
                        container.notifyAnimationEnd();
                    }
                }
            }
        });
    }
}
