package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type FolderFileQuery: the members the collector uses. */
@XmlType(name = "FolderFileQuery")
public class FolderFileQuery extends FileQuery {
}
