// Stand-in for the ad exchange (adx) SDK's config manager: answers from the ad setting it was given.
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

public final class AdxManager {
    private AdSetting setting;

    void setAdSetting(AdSetting setting) {
        this.setting = setting;
    }

    private AdSetting.Data.As space(long spaceId) {
        if (setting == null || setting.data == null) {
            return null;
        }
        for (AdSetting.Data.As as : setting.data.as) {
            if (as.id == spaceId) {
                return as;
            }
        }
        return null;
    }

    private AdSetting.Data.As.Wf.So entry(Long spaceId, String network) {
        AdSetting.Data.As as = spaceId == null ? null : space(spaceId);
        if (as == null || as.wf == null) {
            return null;
        }
        for (AdSetting.Data.As.Wf.So so : as.wf.so) {
            if (network.equals(so.getId())) {
                return so;
            }
        }
        return null;
    }

    /** The network's unit id for the space, or null when the setting names none. */
    public String getAdUnitId(Long spaceId, String network) {
        AdSetting.Data.As.Wf.So so = entry(spaceId, network);
        return so == null ? null : so.getSi();
    }

    public int getSlotType(Long spaceId, String network) {
        AdSetting.Data.As.Wf.So so = entry(spaceId, network);
        return so == null ? 0 : so.st;
    }

    public double getAvgCpm(long spaceId) {
        AdSetting.Data.As as = space(spaceId);
        return as == null ? 0 : as.avgCpm;
    }

    public int getLowestCpm(long spaceId) {
        AdSetting.Data.As as = space(spaceId);
        return as == null ? 0 : as.lowestCpm;
    }

    public boolean isLogoEnable() {
        return setting != null && setting.data != null && setting.data.logo;
    }
}
