package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type SharesInfo: the members the collector uses. */
@XmlType(name = "SharesInfo")
public class SharesInfo extends DynamicData {
    protected SharesLevel level;
    protected int shares;

    public SharesLevel getLevel() {
        return level;
    }

    public void setLevel(SharesLevel value) {
        this.level = value;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int value) {
        this.shares = value;
    }
}
