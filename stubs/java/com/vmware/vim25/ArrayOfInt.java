package com.vmware.vim25;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type ArrayOfInt: the members the collector uses. */
@XmlType(name = "ArrayOfInt")
public class ArrayOfInt implements Serializable {
    @XmlElement(name = "int") protected List<Integer> _int;

    public List<Integer> getInt() {
        if (_int == null) {
            _int = new ArrayList<Integer>();
        }
        return _int;
    }
}
