package app.sdk.core.anim;

import android.view.View;

/**
 * Told when the animation of a view has ended.
 */
public interface AnimationEndListener {
    /**
     * Passes the view whose animation ended, so one listener can serve several views.
     */
    void onAnimationEnd(View view);
}
