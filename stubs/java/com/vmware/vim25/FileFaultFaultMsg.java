package com.vmware.vim25;

import javax.xml.ws.WebFault;

/** Stand-in for the vim25 (vSphere Web Services SDK) fault FileFault: the exception a port type call throws for it. */
@WebFault(name = "FileFaultFault", targetNamespace = "urn:vim25")
public class FileFaultFaultMsg extends Exception {
    private final FileFault faultInfo;

    public FileFaultFaultMsg(String message, FileFault faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public FileFaultFaultMsg(String message, FileFault faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public FileFault getFaultInfo() {
        return faultInfo;
    }
}
