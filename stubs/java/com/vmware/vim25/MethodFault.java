package com.vmware.vim25;

import java.io.Serializable;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type MethodFault: the members the collector uses. */
@XmlType(name = "MethodFault")
public class MethodFault implements Serializable {
}
