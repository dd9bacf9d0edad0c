package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type DatastoreSummary: the members the collector uses. */
@XmlType(name = "DatastoreSummary")
public class DatastoreSummary extends DynamicData {
    protected long capacity;
    protected Boolean multipleHostAccess;

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long value) {
        this.capacity = value;
    }

    public Boolean isMultipleHostAccess() {
        return multipleHostAccess;
    }

    public void setMultipleHostAccess(Boolean value) {
        this.multipleHostAccess = value;
    }
}
