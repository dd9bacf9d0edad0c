package com.vmware.vim25;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** Stand-in for the vim25 (vSphere Web Services SDK) data type ArrayOfAuthorizationRole: the members the collector uses. */
@XmlType(name = "ArrayOfAuthorizationRole")
public class ArrayOfAuthorizationRole implements Serializable {
    @XmlElement(name = "AuthorizationRole") protected List<AuthorizationRole> authorizationRole;

    public List<AuthorizationRole> getAuthorizationRole() {
        if (authorizationRole == null) {
            authorizationRole = new ArrayList<AuthorizationRole>();
        }
        return authorizationRole;
    }
}
