package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VimFault: the members the collector uses. */
@XmlType(name = "VimFault")
public class VimFault extends MethodFault {
}
