// Stand-in for the gdt (tencent) ad SDK's app info of an app ad: plain data set by whoever creates it.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    public String appName;
    public String authorName;
    public String versionName;
    public String privacyAgreement;
    public String permissionsUrl;

    public String getAppName() {
        return appName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }
}
