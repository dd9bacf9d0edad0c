/*
 * Maps one XML collector-header element to a Java object and back, and keeps the element order
 * fixed in both directions: ID, active, adminPort, optional domainId, optional subSystemId,
 * optional inActivityTime, optional ErrorHandling, then vendorId. The setters and the inner
 * Unmarshaller fill the same fields, and serializeURIs, serializeAttributes and serializeBody read
 * them to write the element. The Unmarshaller is a state machine driven by SAX-style
 * enter/leave/text callbacks and moves through states 0 to 26 in document order. Each int field
 * has a has_ flag, because a primitive cannot be null and the flag is the only record that a value
 * was supplied. createRawValidator lazily builds one schema grammar that all instances share.
 */
package com.renvizo.dc.confGen.config.impl;

import com.renvizo.dc.confGen.config.CollectorHeaderType;
import com.renvizo.dc.confGen.config.ErrorHandlingType;
import com.renvizo.dc.confGen.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallableObject;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingEventHandler;
import com.renvizo.dc.confGen.config.impl.runtime.ValidatableObject;
import com.renvizo.dc.confGen.config.impl.runtime.XMLSerializable;
import com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Data object behind the CollectorHeaderType interface; it also takes part in binding-runtime
 * unmarshalling, serialization and validation through the interfaces it implements.
 */
public class CollectorHeaderTypeImpl implements CollectorHeaderType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    /**
     * True once setActive or the unmarshaller has stored a value; the serialize methods check it
     * to report that the required field Active is missing.
     */
    protected boolean has_Active;
    protected int _Active;
    /**
     * Marks VendorId as supplied; like Active and AdminPort, it is checked before each
     * serialization pass.
     */
    protected boolean has_VendorId;
    protected int _VendorId;
    /**
     * Marks InActivityTime as supplied; unlike the other int flags, a false value only means the
     * inActivityTime element is left out.
     */
    protected boolean has_InActivityTime;
    protected int _InActivityTime;
    /**
     * Holds the text content of the ID element; no flag goes with it, so null stands for "not
     * set".
     */
    protected String _ID;
    /**
     * Holds either an ErrorHandlingImpl spawned for an ErrorHandling element or a value set by the
     * caller; null means the element is omitted.
     */
    protected ErrorHandlingType _ErrorHandling;
    /**
     * Boxed so that null can mean "absent or xsi:nil"; the subSystemId element is written only
     * when this is non-null.
     */
    protected Long _SubSystemId;
    /**
     * Boxed for the same reason as _SubSystemId; when it is null, no domainId element is written.
     */
    protected Long _DomainId;
    /**
     * Marks AdminPort as supplied; it is required, and an error is reported when it is unset at
     * serialization.
     */
    protected boolean has_AdminPort;
    protected int _AdminPort;
    /**
     * Public constant that refers to the JAXBVersion class, so the class has a compile-time link
     * to that version marker.
     */
    public final static Class version = (JAXBVersion.class);
    /**
     * Static cache shared by all instances; it stays null until the first createRawValidator call
     * fills it and is then reused.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (CollectorHeaderType.class);
    }

    /**
     * Returns 0 when no value was ever set, because the field is a primitive; has_Active is the
     * only way to tell 0 from unset.
     */
    public int getActive() {
        return _Active;
    }

    /**
     * Setting any value, even 0, marks the field as present; no method clears the flag again.
     */
    public void setActive(int value) {
        _Active = value;
        has_Active = true;
    }

    public int getVendorId() {
        return _VendorId;
    }

    /**
     * Also raises has_VendorId, so a later serialization no longer reports VendorId as missing.
     */
    public void setVendorId(int value) {
        _VendorId = value;
        has_VendorId = true;
    }

    public int getInActivityTime() {
        return _InActivityTime;
    }

    /**
     * Raises has_InActivityTime, which makes serializeBody emit the optional inActivityTime
     * element.
     */
    public void setInActivityTime(int value) {
        _InActivityTime = value;
        has_InActivityTime = true;
    }

    public String getID() {
        return _ID;
    }

    /**
     * Stores the reference as given, with no flag and no trimming; passing null removes the ID
     * value.
     */
    public void setID(String value) {
        _ID = value;
    }

    public ErrorHandlingType getErrorHandling() {
        return _ErrorHandling;
    }

    /**
     * The value must also be a JAXBObject, because serializeBody casts it to JAXBObject when
     * writing.
     */
    public void setErrorHandling(ErrorHandlingType value) {
        _ErrorHandling = value;
    }

    public Long getSubSystemId() {
        return _SubSystemId;
    }

    /**
     * Passing null makes serializeBody skip the subSystemId element.
     */
    public void setSubSystemId(Long value) {
        _SubSystemId = value;
    }

    public Long getDomainId() {
        return _DomainId;
    }

    /**
     * Passing null makes serializeBody skip the domainId element.
     */
    public void setDomainId(Long value) {
        _DomainId = value;
    }

    public int getAdminPort() {
        return _AdminPort;
    }

    /**
     * Raises has_AdminPort, which stops the missing-object error for AdminPort during
     * serialization.
     */
    public void setAdminPort(int value) {
        _AdminPort = value;
        has_AdminPort = true;
    }

    /**
     * Returns a new state-machine handler bound to this instance; each parsed value is written
     * straight into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new CollectorHeaderTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the child elements in the same order in which the Unmarshaller expects them, so
     * output from this method can be read back by the same state machine.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Each required int that was never set is reported through the context; if reportError
        // returns, the element is still written below with the field's current value, which is 0
        // by default.
        if (!has_Active) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
        }
        if (!has_VendorId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "VendorId"));
        }
        if (!has_AdminPort) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "AdminPort"));
        }
        // Every element follows the same sequence: startElement, endNamespaceDecls, endAttributes,
        // text, endElement; the serializer context needs this order.
        context.startElement("", "ID");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // Conversion failures are passed to the shared print-conversion handler and not thrown
            // from here, so serialization can go on to the next element.
            context.text(_ID, "ID");
        } catch (Exception e) {
            com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "active");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // For example, an _Active of 1 is printed as the text "1" inside the active element.
            context.text(DatatypeConverter.printInt(_Active), "Active");
        } catch (Exception e) {
            com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "adminPort");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // adminPort comes right after active, which matches unmarshaller states 6 to 8.
            context.text(DatatypeConverter.printInt(_AdminPort), "AdminPort");
        } catch (Exception e) {
            com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // The domainId element is optional and is emitted only for a non-null value; a value of 42
        // gives the text "42".
        if (_DomainId != null) {
            context.startElement("", "domainId");
            if (_DomainId == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_DomainId == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "DomainId");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_DomainId != null) {
                if (_DomainId instanceof Long) {
                    try {
                        context.text(DatatypeConverter.printLong(((Long) _DomainId)), "DomainId");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.config.impl.runtime.Util.handleTypeMismatchError(context, this, "DomainId", _DomainId);
                }
            }
            context.endElement();
        }
        // The subSystemId element is also optional and follows domainId, matching unmarshaller
        // states 14 to 18.
        if (_SubSystemId != null) {
            context.startElement("", "subSystemId");
            if (_SubSystemId == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_SubSystemId == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "SubSystemId");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_SubSystemId != null) {
                if (_SubSystemId instanceof Long) {
                    try {
                        context.text(DatatypeConverter.printLong(((Long) _SubSystemId)), "SubSystemId");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.config.impl.runtime.Util.handleTypeMismatchError(context, this, "SubSystemId", _SubSystemId);
                }
            }
            context.endElement();
        }
        // Uses the flag and not the value, so an explicitly set 0 is still written.
        if (has_InActivityTime) {
            context.startElement("", "inActivityTime");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_InActivityTime), "InActivityTime");
            } catch (Exception e) {
                com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // An Element value writes its own start and end tags through childAsBody; any other value
        // is wrapped here in an ErrorHandling element whose URIs, attributes and body are taken
        // from the child.
        if (_ErrorHandling!= null) {
            if (_ErrorHandling instanceof Element) {
                context.childAsBody(((JAXBObject) _ErrorHandling), "ErrorHandling");
            } else {
                context.startElement("", "ErrorHandling");
                context.childAsURIs(((JAXBObject) _ErrorHandling), "ErrorHandling");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _ErrorHandling), "ErrorHandling");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _ErrorHandling), "ErrorHandling");
                context.endElement();
            }
        }
        // vendorId is always written last; it corresponds to unmarshaller states 23 to 25, after
        // which state 26 hands control back to the parent.
        context.startElement("", "vendorId");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(DatatypeConverter.printInt(_VendorId), "VendorId");
        } catch (Exception e) {
            com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Attribute pass: it repeats the required-field checks and forwards attributes only from an
     * ErrorHandling value that is an Element; this object declares no attributes of its own.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (!has_Active) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
        }
        if (!has_VendorId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "VendorId"));
        }
        if (!has_AdminPort) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "AdminPort"));
        }
        if ((_ErrorHandling!= null)&&(_ErrorHandling instanceof Element)) {
            context.childAsAttributes(((JAXBObject) _ErrorHandling), "ErrorHandling");
        }
    }

    /**
     * Namespace pass, run under the same conditions as serializeAttributes, so that namespace
     * declarations from an Element child can be collected before the start tag closes.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (!has_Active) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
        }
        if (!has_VendorId) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "VendorId"));
        }
        if (!has_AdminPort) {
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "AdminPort"));
        }
        if ((_ErrorHandling!= null)&&(_ErrorHandling instanceof Element)) {
            context.childAsURIs(((JAXBObject) _ErrorHandling), "ErrorHandling");
        }
    }

    /**
     * Tells the binding runtime which public interface this object stands for.
     */
    public Class getPrimaryInterface() {
        return (CollectorHeaderType.class);
    }

    /**
     * Deserializes the grammar only on the first call and caches it in schemaFragment; each call
     * returns a new REDocumentDeclaration over that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Inner handler that fills the enclosing instance while parsing; the inherited state field
     * records how far the element sequence has been read.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------------------");
        }

        /**
         * Lets a caller start the state machine partway through the sequence and not at state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing object so the runtime can hand the finished result to the parent
         * handler.
         */
        public Object owner() {
            return (CollectorHeaderTypeImpl.this);
        }

        /**
         * Starts of child elements move the state forward; names are compared with ==, so a match
         * depends on the context passing the same interned strings as the literals.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // The labelled loop lets a state pass over an absent optional element with continue
            // outer and test the same event again against the next state.
            outer:
            while (true) {
                switch (state) {
                    case  3 :
                        // After ID has closed (state 3), only an active element is accepted; its
                        // attributes are pushed so that the matching leaveElement in state 5 can
                        // pop them.
                        if (("active" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }
                        break;
                    case  23 :
                        if (("vendorId" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 24;
                            return;
                        }
                        break;
                    // subSystemId is optional. For example, if the next element is inActivityTime,
                    // state 14 moves to 19 and the same event then matches there.
                    case  14 :
                        if (("subSystemId" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 15;
                            return;
                        }
                        state = 19;
                        continue outer;
                    case  6 :
                        if (("adminPort" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return;
                        }
                        break;
                    // inActivityTime is optional; any other element falls through to state 22 to
                    // be tested as ErrorHandling.
                    case  19 :
                        if (("inActivityTime" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 20;
                            return;
                        }
                        state = 22;
                        continue outer;
                    case  27 :
                        // In state 27 an errorRetry element starts an ErrorHandlingTypeImpl child
                        // handler that returns to state 28.
                        if (("errorRetry" == ___local)&&("" == ___uri)) {
                            CollectorHeaderTypeImpl.this._ErrorHandling = ((ErrorHandlingTypeImpl) spawnChildFromEnterElement((ErrorHandlingTypeImpl.class), 28, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case  15 :
                        // Inside subSystemId, an xsi:nil attribute is consumed here and the field
                        // is cleared; state 18 then waits only for the closing tag.
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            state = 18;
                            eatSubSystemIdNil(v);
                            continue outer;
                        }
                        break;
                    case  22 :
                        // An ErrorHandling element starts a child ErrorHandlingImpl handler, which
                        // takes over events until it reverts to this handler in state 23, where
                        // vendorId is expected.
                        if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                            CollectorHeaderTypeImpl.this._ErrorHandling = ((ErrorHandlingImpl) spawnChildFromEnterElement((ErrorHandlingImpl.class), 23, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 27;
                            return;
                        }
                        // With no ErrorHandling element, the same event is tried as vendorId in
                        // state 23.
                        state = 23;
                        continue outer;
                    case  10 :
                        // Inside domainId, the same xsi:nil test as for subSystemId applies, but
                        // it leads to state 13.
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            state = 13;
                            eatDomainIdNil(v);
                            continue outer;
                        }
                        break;
                    case  0 :
                        if (("ID" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                    case  9 :
                        // domainId is optional; any other element skips ahead to state 14, and
                        // from there can skip on through 19 and 22.
                        if (("domainId" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return;
                        }
                        state = 14;
                        continue outer;
                    case  26 :
                        // State 26 means vendorId has closed, so this element belongs to the
                        // parent and is handed back to it.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                // An event that no state accepts goes to the base handler.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Clearing the field needs only the xsi:nil attribute to be present; its text is not
         * parsed here.
         */
        private void eatDomainIdNil(String value)
            throws SAXException
        {
            try {
                CollectorHeaderTypeImpl.this._DomainId = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatSubSystemIdNil(String value)
            throws SAXException
        {
            try {
                CollectorHeaderTypeImpl.this._SubSystemId = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Closing tags pop the attributes pushed by the matching enterElement and move on to the
         * next expected element, so the pushes and pops must stay paired.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  5 :
                        if (("active" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    // A closing tag seen while an optional element is still expected skips that
                    // element, just as in enterElement.
                    case  14 :
                        state = 19;
                        continue outer;
                    case  10 :
                        // An empty domainId element that carries xsi:nil is resolved here, before
                        // its closing tag in state 13 is matched.
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            state = 13;
                            eatDomainIdNil(v);
                            continue outer;
                        }
                        break;
                    case  13 :
                        if (("domainId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 14;
                            return;
                        }
                        break;
                    case  19 :
                        state = 22;
                        continue outer;
                    case  22 :
                        state = 23;
                        continue outer;
                    case  18 :
                        if (("subSystemId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 19;
                            return;
                        }
                        break;
                    case  25 :
                        if (("vendorId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 26;
                            return;
                        }
                        break;
                    case  26 :
                        // The parent's closing tag arrives once this object is complete and is
                        // forwarded upward.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  9 :
                        state = 14;
                        continue outer;
                    case  8 :
                        if (("adminPort" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  15 :
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            state = 18;
                            eatSubSystemIdNil(v);
                            continue outer;
                        }
                        break;
                    case  21 :
                        if (("inActivityTime" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 22;
                            return;
                        }
                        break;
                    case  2 :
                        if (("ID" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    case  28 :
                        // Pops the attributes pushed in state 27 and resumes at vendorId.
                        if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 23;
                            return;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Attribute events are needed only for xsi:nil on domainId or subSystemId; states 11 and
         * 16 then expect the attribute's text.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  14 :
                        state = 19;
                        continue outer;
                    case  10 :
                        if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                            state = 11;
                            return;
                        }
                        break;
                    case  22 :
                        state = 23;
                        continue outer;
                    case  19 :
                        state = 22;
                        continue outer;
                    case  9 :
                        state = 14;
                        continue outer;
                    case  15 :
                        if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                            state = 16;
                            return;
                        }
                        break;
                    case  26 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * The end of an xsi:nil attribute moves from state 12 to 13 or from 17 to 18, so the
         * element is then waiting only for its closing tag.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  19 :
                        state = 22;
                        continue outer;
                    case  15 :
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            state = 18;
                            eatSubSystemIdNil(v);
                            continue outer;
                        }
                        break;
                    case  17 :
                        if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                            state = 18;
                            return;
                        }
                        break;
                    case  12 :
                        if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                            state = 13;
                            return;
                        }
                        break;
                    case  22 :
                        state = 23;
                        continue outer;
                    case  14 :
                        state = 19;
                        continue outer;
                    case  26 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  9 :
                        state = 14;
                        continue outer;
                    case  10 :
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            state = 13;
                            eatDomainIdNil(v);
                            continue outer;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text events carry the element values; each value state parses the text, stores it and
         * moves one state ahead to wait for the closing tag.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  22 :
                            state = 23;
                            continue outer;
                        case  15 :
                            // Before the subSystemId text is parsed as a number, a pending xsi:nil
                            // attribute takes precedence and clears the field.
                            attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                state = 18;
                                eatSubSystemIdNil(v);
                                continue outer;
                            }
                            // For example, the text " 7 " is collapsed to "7" and stored as Long
                            // 7, and the state goes to 18.
                            state = 18;
                            eatSubSystemId(value);
                            return;
                        case  19 :
                            state = 22;
                            continue outer;
                        case  24 :
                            state = 25;
                            eatVendorId(value);
                            return;
                        case  7 :
                            state = 8;
                            eatAdminPort(value);
                            return;
                        case  1 :
                            state = 2;
                            eatID(value);
                            return;
                        case  4 :
                            state = 5;
                            eatActive(value);
                            return;
                        // Text of the xsi:nil attribute itself clears the field and is not read as
                        // a number.
                        case  16 :
                            state = 17;
                            eatSubSystemIdNil(value);
                            return;
                        case  14 :
                            state = 19;
                            continue outer;
                        case  26 :
                            revertToParentFromText(value);
                            return;
                        case  20 :
                            state = 21;
                            eatInActivityTime(value);
                            return;
                        case  10 :
                            attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                state = 13;
                                eatDomainIdNil(v);
                                continue outer;
                            }
                            state = 13;
                            eatDomainId(value);
                            return;
                        case  11 :
                            state = 12;
                            eatDomainIdNil(value);
                            return;
                        case  9 :
                            state = 14;
                            continue outer;
                        // Text in any other state, such as whitespace between elements, is
                        // ignored.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatVendorId(String value)
            throws SAXException
        {
            try {
                // Whitespace is collapsed before parsing, so "\n  12 " becomes 12; the flag is
                // raised only after a successful parse.
                CollectorHeaderTypeImpl.this._VendorId = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                CollectorHeaderTypeImpl.this.has_VendorId = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatDomainId(String value)
            throws SAXException
        {
            try {
                // A parse failure goes to the conversion handler and leaves _DomainId as it was.
                CollectorHeaderTypeImpl.this._DomainId = new Long(DatatypeConverter.parseLong(WhiteSpaceProcessor.collapse(value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatInActivityTime(String value)
            throws SAXException
        {
            try {
                // A non-numeric value leaves has_InActivityTime false, so serializeBody would
                // later omit the element.
                CollectorHeaderTypeImpl.this._InActivityTime = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                CollectorHeaderTypeImpl.this.has_InActivityTime = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatAdminPort(String value)
            throws SAXException
        {
            try {
                // If parsing fails, has_AdminPort stays false and the next serialization reports
                // AdminPort as missing.
                CollectorHeaderTypeImpl.this._AdminPort = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                CollectorHeaderTypeImpl.this.has_AdminPort = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatID(String value)
            throws SAXException
        {
            try {
                // Stored without whitespace collapsing, unlike the numeric fields, so surrounding
                // spaces are kept.
                CollectorHeaderTypeImpl.this._ID = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatSubSystemId(String value)
            throws SAXException
        {
            try {
                // For example, "0031" parses to Long 31; anything not a valid long goes to
                // handleParseConversionException.
                CollectorHeaderTypeImpl.this._SubSystemId = new Long(DatatypeConverter.parseLong(WhiteSpaceProcessor.collapse(value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatActive(String value)
            throws SAXException
        {
            try {
                // For example, " 1 " stores 1 and sets has_Active; text that cannot be parsed
                // stores nothing.
                CollectorHeaderTypeImpl.this._Active = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                CollectorHeaderTypeImpl.this.has_Active = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
