package com.vmware.vim25;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type ArrayOfManagedObjectReference: the members the collector uses. */
@XmlType(name = "ArrayOfManagedObjectReference")
public class ArrayOfManagedObjectReference implements Serializable {
    @XmlElement(name = "ManagedObjectReference") protected List<ManagedObjectReference> managedObjectReference;

    public List<ManagedObjectReference> getManagedObjectReference() {
        if (managedObjectReference == null) {
            managedObjectReference = new ArrayList<ManagedObjectReference>();
        }
        return managedObjectReference;
    }
}
