// Stand-in for the ad SDK (not served by any registry): the advertised app's details.
package com.anythink.core.api;

public class ATAdAppInfo {
    private final String publisher, appVersion, functionUrl, privacyUrl, permissionUrl;

    public ATAdAppInfo(String publisher, String appVersion, String functionUrl, String privacyUrl, String permissionUrl) {
        this.publisher = publisher;
        this.appVersion = appVersion;
        this.functionUrl = functionUrl;
        this.privacyUrl = privacyUrl;
        this.permissionUrl = permissionUrl;
    }

    public String getPublisher() { return publisher; }

    public String getAppVersion() { return appVersion; }

    public String getFunctionUrl() { return functionUrl; }

    public String getAppPrivacyUrl() { return privacyUrl; }

    public String getAppPermissonUrl() { return permissionUrl; }
}
