package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type InvalidDatastore: the members the collector uses. */
@XmlType(name = "InvalidDatastore")
public class InvalidDatastore extends VimFault {
}
