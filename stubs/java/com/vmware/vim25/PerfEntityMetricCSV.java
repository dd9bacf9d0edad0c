package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type PerfEntityMetricCSV: the members the collector uses. */
@XmlType(name = "PerfEntityMetricCSV")
public class PerfEntityMetricCSV extends PerfEntityMetricBase {
    protected String sampleInfoCSV;
    protected List<PerfMetricSeriesCSV> value;

    public String getSampleInfoCSV() {
        return sampleInfoCSV;
    }

    public void setSampleInfoCSV(String value) {
        this.sampleInfoCSV = value;
    }

    public List<PerfMetricSeriesCSV> getValue() {
        if (value == null) {
            value = new ArrayList<PerfMetricSeriesCSV>();
        }
        return value;
    }
}
