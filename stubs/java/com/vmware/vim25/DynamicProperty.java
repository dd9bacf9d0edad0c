package com.vmware.vim25;

import java.io.Serializable;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type DynamicProperty: the members the collector uses. */
@XmlType(name = "DynamicProperty")
public class DynamicProperty implements Serializable {
    protected String name;
    protected Object val;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Object getVal() {
        return val;
    }

    public void setVal(Object value) {
        this.val = value;
    }
}
