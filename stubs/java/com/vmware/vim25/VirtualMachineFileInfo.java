package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VirtualMachineFileInfo: the members the collector uses. */
@XmlType(name = "VirtualMachineFileInfo")
public class VirtualMachineFileInfo extends DynamicData {
    protected String logDirectory;
    protected String vmPathName;

    public String getLogDirectory() {
        return logDirectory;
    }

    public void setLogDirectory(String value) {
        this.logDirectory = value;
    }

    public String getVmPathName() {
        return vmPathName;
    }

    public void setVmPathName(String value) {
        this.vmPathName = value;
    }
}
