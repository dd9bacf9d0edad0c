package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostPlugStoreTopology: the members the collector uses. */
@XmlType(name = "HostPlugStoreTopology")
public class HostPlugStoreTopology extends DynamicData {
    protected List<HostPlugStoreTopologyPath> path;

    public List<HostPlugStoreTopologyPath> getPath() {
        if (path == null) {
            path = new ArrayList<HostPlugStoreTopologyPath>();
        }
        return path;
    }
}
