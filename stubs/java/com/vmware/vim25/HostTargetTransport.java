package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type HostTargetTransport: the members the collector uses. */
@XmlType(name = "HostTargetTransport")
public class HostTargetTransport extends DynamicData {
}
