package app.device;

import android.content.Context;
import android.util.DisplayMetrics;

import com.norrinia.chat.base.App;

/**
 * Screen sizes and dp to pixel conversion.
 */
public class StatusBarUtil {

    /**
     * The shorter side of the screen in pixels.
     */
    public static int getMinScreenSize() {
        DisplayMetrics displayMetrics = App.instance.getResources().getDisplayMetrics();
        // Taking the minimum gives the same value in portrait and landscape.
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public static int dpToPx(float dp) {
        // Needs App.instance, which is set in the application's onCreate.
        return dpToPxWithContext(App.instance, dp);
    }

    /**
     * Rounded to the nearest pixel: 10 dp at density 2.625 gives 26.
     */
    public static int dpToPxWithContext(Context context, float dp) {
        // The + 0.5f before truncation rounds to the nearest pixel for positive values.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
