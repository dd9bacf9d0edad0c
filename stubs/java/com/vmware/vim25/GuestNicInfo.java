package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type GuestNicInfo: the members the collector uses. */
@XmlType(name = "GuestNicInfo")
public class GuestNicInfo extends DynamicData {
    protected int deviceConfigId;
    protected List<String> ipAddress;

    public int getDeviceConfigId() {
        return deviceConfigId;
    }

    public void setDeviceConfigId(int value) {
        this.deviceConfigId = value;
    }

    public List<String> getIpAddress() {
        if (ipAddress == null) {
            ipAddress = new ArrayList<String>();
        }
        return ipAddress;
    }
}
