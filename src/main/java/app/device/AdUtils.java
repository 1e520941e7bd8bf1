/*
 * Converts dp to pixels for ad views, rounding to the nearest pixel.
 */
package app.device;

import android.content.Context;

/**
 * Helpers of the ad views.
 */
public class AdUtils {
    public static final String TAG = "AdUtils";

    public static int dp(Context context, int dp) {
        return StatusBarUtil.dpToPxWithContext(context, dp);
    }
}
