/*
 * Maps the RestoreLog element in the empty namespace onto RestoreLogTypeImpl content.
 * serializeBody writes the start tag, then the inherited namespace declarations and attributes,
 * then the inherited body, then the end tag. The inner Unmarshaller takes the matching start tag
 * and hands every event inside it to a fresh RestoreLogTypeImpl unmarshaller working on this same
 * object. It then takes the end tag and passes any later event back to its parent handler.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.restoreLog.impl;

import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.restoreLog.RestoreLog;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.restoreLog.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.restoreLog.impl.runtime.UnmarshallingContext;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.restoreLog.impl.runtime.UnmarshallingEventHandler;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.restoreLog.impl.runtime.XMLSerializer;
import com.sun.xml.bind.RIElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The RestoreLog root element: the content of RestoreLogTypeImpl inside a <RestoreLog> element.
 */
public class RestoreLogImpl extends RestoreLogTypeImpl implements RestoreLog, RIElement {

    public final static Class version = JAXBVersion.class;

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "RestoreLog";
    }

    /**
     * Each call returns a new state machine that starts in state 0 and fills this instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new RestoreLogImpl.Unmarshaller(context);
    }

    /**
     * The XMLSerializer calls must keep this order: namespace declarations are closed by
     * endNamespaceDecls, then attributes by endAttributes, and only then can body content follow.
     * The super calls are needed because this class's own serializeURIs and serializeAttributes
     * are empty.
     */
    public void serializeBody(XMLSerializer context) throws SAXException {
        context.startElement("", "RestoreLog");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty so that the element's attributes are written only inside serializeBody, between
     * the start tag and endAttributes; a caller asking this object for attributes gets none.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
    }

    public void serializeURIs(XMLSerializer context) throws SAXException {
    }

    public Class getPrimaryInterface() {
        return RestoreLog.class;
    }

    /**
     * States: 0 before the <RestoreLog> start tag, 1 inside it, 2 after its content, 3 after the end tag.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        public Object owner() {
            return RestoreLogImpl.this;
        }

        /**
         * Builds a new content handler on each call, bound to this RestoreLogImpl, so the
         * inherited RestoreLogTypeImpl fields are filled on the object being unmarshalled.
         */
        private UnmarshallingEventHandler content() {
            return ((RestoreLogTypeImpl) RestoreLogImpl.this).new Unmarshaller(context);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
            switch (state) {
                case 0:
                    // Any other first element falls through to super.enterElement.
                    if (("RestoreLog" == ___local) && ("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;
                case 1:
                    // The spawned handler consumes this child element; when it finishes, this
                    // handler resumes in state 2.
                    spawnHandlerFromEnterElement(content(), 2, ___uri, ___local, ___qname, __atts);
                    return;
                case 3:
                    // After the end tag the event belongs to the enclosing element, so control
                    // goes back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
            switch (state) {
                case 1:
                    // An end tag straight after the start tag (an empty RestoreLog) still passes
                    // through the content handler, so it can settle empty content before state 2
                    // takes the close.
                    spawnHandlerFromLeaveElement(content(), 2, ___uri, ___local, ___qname);
                    return;
                case 2:
                    // In state 2 only the closing RestoreLog tag is accepted; any other end tag
                    // goes to super.leaveElement.
                    if (("RestoreLog" == ___local) && ("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                case 3:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            switch (state) {
                case 1:
                    spawnHandlerFromEnterAttribute(content(), 2, ___uri, ___local, ___qname);
                    return;
                case 3:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            switch (state) {
                case 1:
                    spawnHandlerFromLeaveAttribute(content(), 2, ___uri, ___local, ___qname);
                    return;
                case 3:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value) throws SAXException {
            // In states 0 and 2, text is dropped without any call.
            try {
                switch (state) {
                    case 1:
                        spawnHandlerFromText(content(), 2, value);
                        return;
                    case 3:
                        revertToParentFromText(value);
                        return;
                }
            } catch (RuntimeException e) {
                // A RuntimeException from the content handler or the parent while handling text is
                // handed to handleUnexpectedTextException.
                handleUnexpectedTextException(value, e);
            }
        }
    }
}
