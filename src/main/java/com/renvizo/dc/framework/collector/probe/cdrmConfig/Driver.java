/*
 * JAXB binds each Driver element to this class, keeping the element's text.
 */
package com.renvizo.dc.framework.collector.probe.cdrmConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * One entry of Drivers; its text is kept as the value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "Driver")
public class Driver {

    // Filled by JAXB through field access, because the class declares no setter.
    @XmlValue
    protected String value;

}
