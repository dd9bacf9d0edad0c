package com.vmware.vim25;

import javax.xml.ws.WebFault;

/** Stand-in for the vim25 (vSphere Web Services SDK) fault InvalidLocale: the exception a port type call throws for it. */
@WebFault(name = "InvalidLocaleFault", targetNamespace = "urn:vim25")
public class InvalidLocaleFaultMsg extends Exception {
    private final InvalidLocale faultInfo;

    public InvalidLocaleFaultMsg(String message, InvalidLocale faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public InvalidLocaleFaultMsg(String message, InvalidLocale faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public InvalidLocale getFaultInfo() {
        return faultInfo;
    }
}
