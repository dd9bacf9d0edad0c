package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VmLogFileQuery: the members the collector uses. */
@XmlType(name = "VmLogFileQuery")
public class VmLogFileQuery extends FileQuery {
}
