package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type FileQuery: the members the collector uses. */
@XmlType(name = "FileQuery")
public class FileQuery extends DynamicData {
}
