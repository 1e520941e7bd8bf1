// Stand-in for the ad SDK (not served by any registry): extra info on a splash dismissal.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
