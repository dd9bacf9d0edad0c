package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostScsiTopology: the members the collector uses. */
@XmlType(name = "HostScsiTopology")
public class HostScsiTopology extends DynamicData {
    protected List<HostScsiTopologyInterface> adapter;

    public List<HostScsiTopologyInterface> getAdapter() {
        if (adapter == null) {
            adapter = new ArrayList<HostScsiTopologyInterface>();
        }
        return adapter;
    }
}
