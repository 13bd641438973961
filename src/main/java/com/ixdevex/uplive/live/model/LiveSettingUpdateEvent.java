package com.ixdevex.uplive.live.model;

/**
 * Posted when a setting of the room changes: which and its new value.
 */
public class LiveSettingUpdateEvent {
    public int settingType;
    public int settingValue;

    public LiveSettingUpdateEvent(int settingType, int settingValue) {
        this.settingType = settingType;
        this.settingValue = settingValue;
    }

    public int getSettingType() {
        return settingType;
    }

    public int getSettingValue() {
        return settingValue;
    }
}
