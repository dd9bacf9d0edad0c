package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type FloppyImageFileInfo: the members the collector uses. */
@XmlType(name = "FloppyImageFileInfo")
public class FloppyImageFileInfo extends FileInfo {
}
