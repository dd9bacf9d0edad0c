/*
 * Holds one proxy record of five optional strings and two optional ints, and converts it to and
 * from child elements in the empty namespace. Setters and the inner Unmarshaller write the same
 * protected fields. serializeBody reads them back, skipping null strings and any int whose has_
 * flag is still false. The Unmarshaller is a state machine fed element, attribute and text events
 * by the runtime context: it matches each child name, stores that child's text, and passes any
 * event it does not recognise to the parent handler. createRawValidator builds a validator over a
 * grammar cached once for the class.
 */
package com.renvizo.dc.confGen.hostResourceConfig.impl;

public class WMIProxyTypeImpl
    implements com.renvizo.dc.confGen.hostResourceConfig.WMIProxyType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.ValidatableObject
{

    /**
     * Null means absent. Values read from XML are stored as the raw child text, so unlike the int
     * fields they keep any surrounding whitespace.
     */
    protected java.lang.String _Id;
    protected java.lang.String _ServerAddress;
    /**
     * Set by setPort or by a successful parse, and never cleared in the code shown. serializeBody
     * tests this flag rather than _Port, because getPort returns 0 both for a port never given and
     * for a port set to 0.
     */
    protected boolean has_Port;
    protected int _Port;
    protected java.lang.String _UserId;
    protected java.lang.String _Password;
    protected java.lang.String _Domain;
    /**
     * Plays the same role for _Priority: only this flag decides whether a priority element is
     * written.
     */
    protected boolean has_Priority;
    protected int _Priority;
    public final static java.lang.Class version = (com.renvizo.dc.confGen.hostResourceConfig.impl.JAXBVersion.class);
    /**
     * Filled on the first createRawValidator call. Because the field is static, every
     * WMIProxyTypeImpl reuses it afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.renvizo.dc.confGen.hostResourceConfig.WMIProxyType.class);
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    public java.lang.String getServerAddress() {
        return _ServerAddress;
    }

    public void setServerAddress(java.lang.String value) {
        _ServerAddress = value;
    }

    public int getPort() {
        return _Port;
    }

    /**
     * Marking the value present is what makes serializeBody write it, so setPort(0) still produces
     * a port element containing 0.
     */
    public void setPort(int value) {
        _Port = value;
        has_Port = true;
    }

    public java.lang.String getUserId() {
        return _UserId;
    }

    public void setUserId(java.lang.String value) {
        _UserId = value;
    }

    public java.lang.String getPassword() {
        return _Password;
    }

    public void setPassword(java.lang.String value) {
        _Password = value;
    }

    public java.lang.String getDomain() {
        return _Domain;
    }

    public void setDomain(java.lang.String value) {
        _Domain = value;
    }

    public int getPriority() {
        return _Priority;
    }

    /**
     * As with setPort, any call marks priority as present, setPriority(0) included, so priority
     * then appears in the output.
     */
    public void setPriority(int value) {
        _Priority = value;
        has_Priority = true;
    }

    /**
     * Each call creates a new handler tied to this instance, so whatever it parses is stored in
     * this object's fields (see owner()).
     */
    public com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext context) {
        return new com.renvizo.dc.confGen.hostResourceConfig.impl.WMIProxyTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the children in one fixed order (id, serverAddress, port, userId, password, domain,
     * priority), whatever order they were read in. Each element goes through startElement,
     * endNamespaceDecls, endAttributes, the text and endElement. The serializer therefore sees
     * namespace declarations first, then attributes (none here), then content.
     */
    public void serializeBody(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        if (_Id!= null) {
            context.startElement("", "id");
            context.endNamespaceDecls();
            context.endAttributes();
            // If converting or writing the text throws, the exception goes to
            // Util.handlePrintConversionException together with this object. If that call returns,
            // endElement below still closes the element.
            try {
                context.text(((java.lang.String) _Id), "Id");
            } catch (java.lang.Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_ServerAddress!= null) {
            context.startElement("", "serverAddress");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _ServerAddress), "ServerAddress");
            } catch (java.lang.Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Example: after setPort(7) this writes a port element with text 7. On a fresh object
        // has_Port is false, so no port element appears even though getPort() returns 0.
        if (has_Port) {
            context.startElement("", "port");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printInt produces plain decimal text, so a port read from ' 007 ' is written
                // back as 7.
                context.text(javax.xml.bind.DatatypeConverter.printInt(_Port), "Port");
            } catch (java.lang.Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_UserId!= null) {
            context.startElement("", "userId");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _UserId), "UserId");
            } catch (java.lang.Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Password!= null) {
            context.startElement("", "password");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _Password), "Password");
            } catch (java.lang.Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Domain!= null) {
            context.startElement("", "domain");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _Domain), "Domain");
            } catch (java.lang.Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Priority follows the same rule as the port: only has_Priority decides whether it is
        // written, not the value.
        if (has_Priority) {
            context.startElement("", "priority");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_Priority), "Priority");
            } catch (java.lang.Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * Nothing is added to this object's own start tag, because every property is written as a
     * child element in serializeBody.
     */
    public void serializeAttributes(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * No namespace declarations are needed, since every element here uses the empty namespace URI.
     */
    public void serializeURIs(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (com.renvizo.dc.confGen.hostResourceConfig.WMIProxyType.class);
    }

    /**
     * The grammar is built only while the static field is null, so later calls skip
     * deserialization. A new REDocumentDeclaration is still created on every call and is not
     * shared between calls.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // The children are accepted in any order: after each one the handler goes back to state 0.
    public class Unmarshaller
        extends com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * The base class receives the context and a fixed string. The state field used by the
         * event methods below also belongs to that base class.
         */
        public Unmarshaller(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext context) {
            super(context, "----------------------");
        }

        /**
         * Starts at a chosen state instead. For example, startState 21 sends the very next event
         * straight to the parent through the revertToParent calls.
         */
        protected Unmarshaller(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the WMIProxyTypeImpl whose createUnmarshaller made this handler. The eatText
         * methods write into that instance's fields through the inner-class link.
         */
        public java.lang.Object owner() {
            return com.renvizo.dc.confGen.hostResourceConfig.impl.WMIProxyTypeImpl.this;
        }

        /**
         * States 0, 3, 6, ..., 18 each test one child name, in the same order serializeBody writes
         * them. A match records the attributes and moves to the next state (3k to 3k+1) to wait
         * for text; a miss moves on to the next test. Example: a port start tag at state 0 fails
         * at 0 and 3, matches at 6 and leaves the handler in 7. A start tag seen in any other
         * state falls to the base class.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, so a match needs the very same String
                        // object. String literals are interned, so this depends on the context
                        // passing interned local names and URIs.
                        if (("id" == ___local)&&("" == ___uri)) {
                            // Text-only children push their attributes with the flag true. The
                            // matching popAttributes in leaveElement runs when the same child's
                            // end tag arrives.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        // Not id, so the handler moves on to the next name test instead of
                        // rejecting the element.
                        state = 3;
                        continue outer;
                    case  3 :
                        if (("serverAddress" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue outer;
                    case  6 :
                        if (("port" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue outer;
                    case  9 :
                        if (("userId" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue outer;
                    case  12 :
                        if (("password" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue outer;
                    case  15 :
                        if (("domain" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue outer;
                    case  18 :
                        if (("priority" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 19;
                            return ;
                        }
                        state = 21;
                        continue outer;
                    // All seven tests failed, so this start tag is not one of this object's
                    // children and is passed to the parent handler.
                    case  21 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached only from states with no case above (1, 2, 4, 5, ...), that is, a start
                // tag nested inside one of the text-only children. The base class decides what
                // happens then.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * States 2, 5, ..., 20 mean a child's text has been stored. Each accepts only that child's
         * end tag, pops its attributes and goes back to 0. From 0, an end tag walks the chain 3,
         * 6, ..., 21 and is passed to the parent, which is how the handler finishes when its own
         * element closes.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    // State 2 is reached only through handleText. An empty id element with no text
                    // event stays in state 1, which has no case here, so its end tag goes to the
                    // base class.
                    case  2 :
                        if (("id" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        // A wrong end tag while waiting for id's: the switch is left so that
                        // super.leaveElement handles it.
                        break;
                    // No child is open, so this end tag does not belong to a child; the handler
                    // steps through the test states until it reaches 21.
                    case  0 :
                        state = 3;
                        continue outer;
                    case  5 :
                        if (("serverAddress" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue outer;
                    case  8 :
                        if (("port" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue outer;
                    case  11 :
                        if (("userId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  14 :
                        if (("password" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  17 :
                        if (("domain" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  20 :
                        if (("priority" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue outer;
                    // The end tag belongs to the parent level and is passed up through
                    // revertToParentFromLeaveElement.
                    case  21 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * This type reads no attributes. From 0 the chain reaches 21 and the attribute goes to the
         * parent; in any state inside a child it goes to the base class.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue outer;
                    case  3 :
                        state = 6;
                        continue outer;
                    case  6 :
                        state = 9;
                        continue outer;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  18 :
                        state = 21;
                        continue outer;
                    case  21 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Mirrors enterAttribute: leaving an attribute at state 0 also walks to 21 and goes to the
         * parent, and every other state defers to the base class.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue outer;
                    case  3 :
                        state = 6;
                        continue outer;
                    case  6 :
                        state = 9;
                        continue outer;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  18 :
                        state = 21;
                        continue outer;
                    case  21 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Text in states 1, 4, ..., 19 is the content of the child just opened. The state moves on
         * (1 to 2, 4 to 5, ...) before the value is stored, so a failed conversion still leaves
         * the handler waiting for that child's end tag. Text at 0 walks the chain to 21 and goes
         * to the parent.
         */
        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                try {
                    switch (state) {
                        // Example: the text of an id element arrives here in state 1. After this
                        // case _Id holds the text and state 2 expects the id end tag.
                        case  1 :
                            state = 2;
                            eatText1(value);
                            return ;
                        case  0 :
                            state = 3;
                            continue outer;
                        case  4 :
                            state = 5;
                            eatText2(value);
                            return ;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  7 :
                            state = 8;
                            eatText3(value);
                            return ;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  10 :
                            state = 11;
                            eatText4(value);
                            return ;
                        case  9 :
                            state = 12;
                            continue outer;
                        case  13 :
                            state = 14;
                            eatText5(value);
                            return ;
                        case  12 :
                            state = 15;
                            continue outer;
                        case  16 :
                            state = 17;
                            eatText6(value);
                            return ;
                        case  15 :
                            state = 18;
                            continue outer;
                        case  19 :
                            state = 20;
                            eatText7(value);
                            return ;
                        case  18 :
                            state = 21;
                            continue outer;
                        case  21 :
                            revertToParentFromText(value);
                            return ;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
                // Text in a state with no case, such as 2 after id's text was stored, reaches this
                // point without being stored or passed on.
                break;
            }
        }

        /**
         * String children are stored as received, with no whitespace collapsing: text ' a ' stays
         * ' a ', unlike port and priority.
         */
        private void eatText1(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Id = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _ServerAddress = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Whitespace is collapsed before parsing, so ' 12 ' becomes 12. has_Port is set only after
         * parseInt returns. Text such as 'abc' throws first, which leaves both _Port and has_Port
         * as they were, and the exception goes to handleParseConversionException.
         */
        private void eatText3(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Port = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                has_Port = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _UserId = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Password = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Domain = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Parses the same way as the port: collapse, parseInt, then mark as present. A failed
         * parse leaves has_Priority unchanged.
         */
        private void eatText7(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Priority = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                has_Priority = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
