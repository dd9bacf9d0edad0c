package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostScsiTopologyInterface: the members the collector uses. */
@XmlType(name = "HostScsiTopologyInterface")
public class HostScsiTopologyInterface extends DynamicData {
    protected String adapter;
    protected List<HostScsiTopologyTarget> target;

    public String getAdapter() {
        return adapter;
    }

    public void setAdapter(String value) {
        this.adapter = value;
    }

    public List<HostScsiTopologyTarget> getTarget() {
        if (target == null) {
            target = new ArrayList<HostScsiTopologyTarget>();
        }
        return target;
    }
}
