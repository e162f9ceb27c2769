// Stand-in for the tt (bytedance) ad SDK's app compliance info: plain data set by whoever creates it.
package com.bytedance.sdk.openadsdk;

public class ComplianceInfo {
    public String developerName;
    public String appName;
    public String appVersion;
    public String privacyUrl;
    public String permissionUrl;
    public String functionDescUrl;

    public String getDeveloperName() {
        return developerName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }
}
