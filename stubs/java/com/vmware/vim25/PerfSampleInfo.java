package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type PerfSampleInfo: the members the collector uses. */
@XmlType(name = "PerfSampleInfo")
public class PerfSampleInfo extends DynamicData {
    protected int interval;
    protected XMLGregorianCalendar timestamp;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int value) {
        this.interval = value;
    }

    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }
}
