/*
 * Stand-in for the maker's adx SDK: looks slots up in the ad setting it was started with.
 */
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.List;

public final class AdxManager {
    private final AdSetting setting;

    AdxManager(AdSetting setting) {
        this.setting = setting;
    }

    /**
     * The unit id (si) of the slot's waterfall entry for that network, or "" where it has none.
     */
    public String getAdUnitId(String slotId, String network) {
        for (AdSetting.Data.As.Wf.So so : getWaterfall(slotId)) {
            if (so.getId().equals(network)) {
                return so.getSi();
            }
        }
        return "";
    }

    /**
     * The slot's waterfall entries, or an empty list for an unknown slot.
     */
    public List<AdSetting.Data.As.Wf.So> getWaterfall(String slotId) {
        if (setting != null) {
            for (AdSetting.Data.As as : setting.getData().getAs()) {
                if (as.getId().equals(slotId)) {
                    return as.getWf().getSo();
                }
            }
        }
        return new ArrayList<>();
    }
}
