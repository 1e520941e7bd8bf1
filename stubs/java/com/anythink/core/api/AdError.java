// Stand-in for the ad SDK (not served by any registry): an ad error.
package com.anythink.core.api;

public class AdError {
    private final String code, platformCode, desc;

    public AdError(String code, String platformCode, String desc) {
        this.code = code;
        this.platformCode = platformCode;
        this.desc = desc;
    }

    public String getCode() { return code; }

    public String getPlatformCode() { return platformCode; }

    public String getDesc() { return desc; }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]platformCode:[ " + platformCode + " ]";
    }

    @Override
    public String toString() { return getFullErrorInfo(); }
}
