/**
 * Stand-in for the vSphere Web Services SDK client (vim25), which no registry serves: the JAX-WS port type
 * VimPortType, the service VimService, the faults and the data types with the members the collector calls.
 * The types carry JAXB annotations for the vim25 SOAP encoding (namespace urn:vim25, elements named as the
 * properties, xsi:type named as the types), so that the JAX-WS runtime (jaxws-rt) does the SOAP work.
 */
@XmlSchema(namespace = "urn:vim25", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlAccessorType(XmlAccessType.FIELD)
package com.vmware.vim25;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
