package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type FolderFileInfo: the members the collector uses. */
@XmlType(name = "FolderFileInfo")
public class FolderFileInfo extends FileInfo {
}
