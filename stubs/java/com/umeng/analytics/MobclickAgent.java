// Stand-in for the analytics SDK (not served by any registry): nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * Empty here; the analytics SDK saves its unsent data before the process is killed.
     */
    public static void onKillProcess(Context context) {
    }
}
