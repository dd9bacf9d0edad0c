package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type UpdateSet: the members the collector uses. */
@XmlType(name = "UpdateSet")
public class UpdateSet extends DynamicData {
    protected List<PropertyFilterUpdate> filterSet;
    protected String version;

    public List<PropertyFilterUpdate> getFilterSet() {
        if (filterSet == null) {
            filterSet = new ArrayList<PropertyFilterUpdate>();
        }
        return filterSet;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }
}
