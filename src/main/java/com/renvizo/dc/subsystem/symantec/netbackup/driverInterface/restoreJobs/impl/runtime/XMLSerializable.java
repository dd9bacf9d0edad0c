package com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.restoreJobs.impl.runtime;

import org.xml.sax.SAXException;

/**
 * One element's output is split three ways: namespace URIs, attributes and body are each written
 * separately to the same target.
 */
public interface XMLSerializable extends com.sun.xml.bind.JAXBObject
{

    /**
     * Write body of this content tree
     */
    void serializeBody(XMLSerializer target) throws SAXException;

    /**
     * Write attributes of this object.
     */
    void serializeAttributes(XMLSerializer target) throws SAXException;

    /**
     * Declare namespace prefixes used for the current element and its descendants.
     */
    void serializeURIs( XMLSerializer target ) throws SAXException;
}
