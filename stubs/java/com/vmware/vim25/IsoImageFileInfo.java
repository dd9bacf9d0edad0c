package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type IsoImageFileInfo: the members the collector uses. */
@XmlType(name = "IsoImageFileInfo")
public class IsoImageFileInfo extends FileInfo {
}
