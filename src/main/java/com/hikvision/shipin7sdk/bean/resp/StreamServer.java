/*
 * Describes one stream server entry: external and internal command and data ports, an index
 * string, an ispInfos list, loading and type. Every field is only written here, through plain
 * setters that do no checks. That means a port of 0 or a negative value is stored as given.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class StreamServer {
    private int externalCmdPort;
    private int externalDataPort;
    private String index;
    private int internalCmdPort;
    private int internalDataPort;
    /**
     * A raw List, so the compiler does not check the type of its elements.
     */
    private java.util.List ispInfos;
    private int loading;
    private int type;

    public void setExternalCmdPort(int externalCmdPort) {
        this.externalCmdPort = externalCmdPort;
    }

    public void setExternalDataPort(int externalDataPort) {
        this.externalDataPort = externalDataPort;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setInternalCmdPort(int internalCmdPort) {
        this.internalCmdPort = internalCmdPort;
    }

    public void setInternalDataPort(int internalDataPort) {
        this.internalDataPort = internalDataPort;
    }

    public void setIspInfos(java.util.List ispInfos) {
        // Keeps the very list passed in, so later changes the caller makes to that list show
        // through this field.
        this.ispInfos = ispInfos;
    }

    public void setLoading(int loading) {
        this.loading = loading;
    }

    public void setType(int type) {
        this.type = type;
    }
}
