package com.vmware.vim25;

import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type VmConfigFileQueryFlags: the members the collector uses. */
@XmlType(name = "VmConfigFileQueryFlags")
public class VmConfigFileQueryFlags extends DynamicData {
    protected boolean configVersion;

    public boolean isConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(boolean value) {
        this.configVersion = value;
    }
}
