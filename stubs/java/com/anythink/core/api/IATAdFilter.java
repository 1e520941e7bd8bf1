// Stand-in for the ad SDK (not served by any registry): per-placement ad filter.
package com.anythink.core.api;

public interface IATAdFilter {
    /** true = do not fill with this ad. */
    boolean isAdFilter(ATAdInfo info, IATThirdPartyMaterial material);
}
