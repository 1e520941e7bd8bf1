// Stand-in for the ad SDK (not served by any registry): global switches.
package com.anythink.core.api;

public class ATCommonConfig {
    public static boolean isShowInitErrorTips = true;
}
