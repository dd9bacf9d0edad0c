package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostInternetScsiTargetTransport: the members the collector uses. */
@XmlType(name = "HostInternetScsiTargetTransport")
public class HostInternetScsiTargetTransport extends HostTargetTransport {
    protected List<String> address;
    protected String iScsiName;

    public List<String> getAddress() {
        if (address == null) {
            address = new ArrayList<String>();
        }
        return address;
    }

    public String getIScsiName() {
        return iScsiName;
    }

    public void setIScsiName(String value) {
        this.iScsiName = value;
    }
}
