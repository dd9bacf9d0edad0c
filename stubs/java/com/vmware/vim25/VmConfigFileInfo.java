package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VmConfigFileInfo: the members the collector uses. */
@XmlType(name = "VmConfigFileInfo")
public class VmConfigFileInfo extends FileInfo {
}
