package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type SecurityError: the members the collector uses. */
@XmlType(name = "SecurityError")
public class SecurityError extends RuntimeFault {
}
