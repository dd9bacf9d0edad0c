package com.vmware.vim25;

import javax.xml.ws.WebFault;

/** Stand-in for the vim25 (vSphere Web Services SDK) fault InvalidDatastore: the exception a port type call throws for it. */
@WebFault(name = "InvalidDatastoreFault", targetNamespace = "urn:vim25")
public class InvalidDatastoreFaultMsg extends Exception {
    private final InvalidDatastore faultInfo;

    public InvalidDatastoreFaultMsg(String message, InvalidDatastore faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public InvalidDatastoreFaultMsg(String message, InvalidDatastore faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public InvalidDatastore getFaultInfo() {
        return faultInfo;
    }
}
