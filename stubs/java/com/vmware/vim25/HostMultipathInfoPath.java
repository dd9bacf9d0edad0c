package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostMultipathInfoPath: the members the collector uses. */
@XmlType(name = "HostMultipathInfoPath")
public class HostMultipathInfoPath extends DynamicData {
    protected String name;
    protected String pathState;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPathState() {
        return pathState;
    }

    public void setPathState(String value) {
        this.pathState = value;
    }
}
