package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type RetrieveResult: the members the collector uses. */
@XmlType(name = "RetrieveResult")
public class RetrieveResult extends DynamicData {
    protected List<ObjectContent> objects;
    protected String token;

    public List<ObjectContent> getObjects() {
        if (objects == null) {
            objects = new ArrayList<ObjectContent>();
        }
        return objects;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String value) {
        this.token = value;
    }
}
