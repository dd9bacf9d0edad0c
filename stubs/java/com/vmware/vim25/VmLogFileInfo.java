package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VmLogFileInfo: the members the collector uses. */
@XmlType(name = "VmLogFileInfo")
public class VmLogFileInfo extends FileInfo {
}
