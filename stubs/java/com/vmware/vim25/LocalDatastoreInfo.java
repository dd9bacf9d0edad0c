package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type LocalDatastoreInfo: the members the collector uses. */
@XmlType(name = "LocalDatastoreInfo")
public class LocalDatastoreInfo extends DatastoreInfo {
    protected String path;

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }
}
