package com.vmware.vim25;

import javax.xml.ws.WebFault;

/** Stand-in for the vim25 (vSphere Web Services SDK) fault InvalidLogin: the exception a port type call throws for it. */
@WebFault(name = "InvalidLoginFault", targetNamespace = "urn:vim25")
public class InvalidLoginFaultMsg extends Exception {
    private final InvalidLogin faultInfo;

    public InvalidLoginFaultMsg(String message, InvalidLogin faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public InvalidLoginFaultMsg(String message, InvalidLogin faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public InvalidLogin getFaultInfo() {
        return faultInfo;
    }
}
