package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VmSnapshotFileInfo: the members the collector uses. */
@XmlType(name = "VmSnapshotFileInfo")
public class VmSnapshotFileInfo extends FileInfo {
}
