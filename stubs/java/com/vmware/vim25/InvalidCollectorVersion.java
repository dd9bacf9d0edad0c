package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type InvalidCollectorVersion: the members the collector uses. */
@XmlType(name = "InvalidCollectorVersion")
public class InvalidCollectorVersion extends MethodFault {
}
