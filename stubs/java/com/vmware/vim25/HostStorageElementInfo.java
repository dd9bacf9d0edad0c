package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostStorageElementInfo: the members the collector uses. */
@XmlType(name = "HostStorageElementInfo")
public class HostStorageElementInfo extends HostHardwareElementInfo {
}
