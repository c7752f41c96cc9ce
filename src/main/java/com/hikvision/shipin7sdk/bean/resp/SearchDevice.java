package com.hikvision.shipin7sdk.bean.resp;

/**
 * Result of a search by serial. SearchBySerialResp.paser fills both fields from the reply, and a
 * missing key leaves "" or 0 rather than null.
 */
public class SearchDevice {
    private String displayName;
    private int availableChannelCount;

    public String getDisplayName() {
        return displayName;
    }

    public int getAvailableChannelCount() {
        return availableChannelCount;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAvailableChannelCount(int availableChannelCount) {
        this.availableChannelCount = availableChannelCount;
    }
}
