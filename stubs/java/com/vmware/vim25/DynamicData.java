package com.vmware.vim25;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type DynamicData: the members the collector uses. */
@XmlType(name = "DynamicData")
public class DynamicData implements Serializable {
    protected List<DynamicProperty> dynamicProperty;
    protected String dynamicType;

    public List<DynamicProperty> getDynamicProperty() {
        if (dynamicProperty == null) {
            dynamicProperty = new ArrayList<DynamicProperty>();
        }
        return dynamicProperty;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String value) {
        this.dynamicType = value;
    }
}
