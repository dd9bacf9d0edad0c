package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type PerfEntityMetric: the members the collector uses. */
@XmlType(name = "PerfEntityMetric")
public class PerfEntityMetric extends PerfEntityMetricBase {
    protected List<PerfSampleInfo> sampleInfo;
    protected List<PerfMetricSeries> value;

    public List<PerfSampleInfo> getSampleInfo() {
        if (sampleInfo == null) {
            sampleInfo = new ArrayList<PerfSampleInfo>();
        }
        return sampleInfo;
    }

    public List<PerfMetricSeries> getValue() {
        if (value == null) {
            value = new ArrayList<PerfMetricSeries>();
        }
        return value;
    }
}
