package com.vmware.vim25;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/** Stand-in for the vim25 (vSphere Web Services SDK) managed object reference: its type and its id. */
@XmlType(name = "ManagedObjectReference")
public class ManagedObjectReference implements Serializable {
    @XmlValue
    protected String value;
    @XmlAttribute(name = "type")
    protected String type;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }
}
