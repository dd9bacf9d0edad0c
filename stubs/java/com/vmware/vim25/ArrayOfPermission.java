package com.vmware.vim25;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type ArrayOfPermission: the members the collector uses. */
@XmlType(name = "ArrayOfPermission")
public class ArrayOfPermission implements Serializable {
    @XmlElement(name = "Permission") protected List<Permission> permission;

    public List<Permission> getPermission() {
        if (permission == null) {
            permission = new ArrayList<Permission>();
        }
        return permission;
    }
}
