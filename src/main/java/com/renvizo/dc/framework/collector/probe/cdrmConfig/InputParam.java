/*
 * JAXB binds an InputParam element to this class, whose text is the cache key of a step's input.
 */
package com.renvizo.dc.framework.collector.probe.cdrmConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The text of an InputParam element names the cached value a step takes as input.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "InputParam")
public class InputParam {

    // XmlValue binds the element's text content, not an attribute, to this field.
    @XmlValue
    protected String value;

    public String getValue() {
        return value;
    }

}
