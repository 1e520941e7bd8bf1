// Stand-in for the ad SDK (not served by any registry): extra prepare options (none).
package com.anythink.nativead.api;

public class ATNativePrepareExInfo {
}
