/*
 * Request holder for one ad load: the space id fixed at construction, plus settable fields. Unset
 * fields keep Java defaults, except adCount, which starts at 1.
 */
package com.lannevel.union.sdk;

/**
 * One ad request: the app's space (slot) id, the draw ad's scene, and what a loader writes for the
 * network it loads from (app id, unit id, count, slot type and the waterfall entry's sort, switch,
 * validity, cpm).
 */
public class UnionAdSlot {
    /**
     * Boxed, so a null id passed to the constructor is kept and returned as null.
     */
    private Long slotId;
    /**
     * Defaults to one ad per request.
     */
    private int adCount = 1;
    private String appId;
    private String unitId;
    /**
     * slotType, scene and valid_time default to 0 until set.
     */
    private int slotType;
    private int scene;
    private String wf_sort;
    /**
     * Has a setter but no getter in this class.
     */
    private String wf_switch;
    private long valid_time;
    private String cpm;

    public UnionAdSlot(Long slotId) {
        this.slotId = slotId;
    }

    public Long getSlotId() {
        return slotId;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
