package com.vmware.vim25;

import javax.xml.ws.WebFault;

/** Stand-in for the vim25 (vSphere Web Services SDK) fault InvalidCollectorVersion: the exception a port type call throws for it. */
@WebFault(name = "InvalidCollectorVersionFault", targetNamespace = "urn:vim25")
public class InvalidCollectorVersionFaultMsg extends Exception {
    private final InvalidCollectorVersion faultInfo;

    public InvalidCollectorVersionFaultMsg(String message, InvalidCollectorVersion faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public InvalidCollectorVersionFaultMsg(String message, InvalidCollectorVersion faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public InvalidCollectorVersion getFaultInfo() {
        return faultInfo;
    }
}
