/*
 * Binds the DiscoverProperties root element on top of the property content inherited from
 * DiscoverPropertiesTypeImpl, so the same object can be written to XML, read back from XML and
 * checked against a grammar. On output, serializeBody wraps the inherited namespace declarations,
 * attributes and body in a start and end tag for this element. On input, the inner Unmarshaller is
 * a small state machine: it takes the start tag, hands all child content to the superclass's own
 * unmarshaller, takes the end tag and then returns control to its parent handler. The validation
 * grammar is built on first use and kept in a static field that every instance shares.
 */
package com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl;

public class DiscoverPropertiesImpl extends com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl implements com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverProperties, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.XMLSerializable, com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.ValidatableObject
{

    public final static java.lang.Class version = (com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.JAXBVersion.class);

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverProperties.class);
    }

    /**
     * Together with the local name below, this is the element name that the unmarshaller's tag
     * checks and serializeBody use.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "DiscoverProperties";
    }

    /**
     * Each call returns a new handler bound to this instance, so parsed content fills this object
     * rather than a new one.
     */
    public com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.UnmarshallingContext context) {
        return new com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.Unmarshaller(context);
    }

    public void serializeBody(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The order matters: namespace declarations must be closed before attributes, and
        // attributes must be closed before any child content is written. Only the superclass
        // supplies URIs, attributes and body, so the element adds nothing but its own tags.
        context.startElement("", "DiscoverProperties");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * This is left empty because the element adds no attributes of its own; the inherited ones are
     * written from inside serializeBody.
     */
    public void serializeAttributes(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * This is empty for the same reason: the inherited namespace declarations are emitted inside
     * serializeBody through the superclass call.
     */
    public void serializeURIs(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverProperties.class);
    }

    /**
     * Each call returns a new document declaration, but all of them share one cached grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call, and later calls reuse the static
        // field.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * This field is null until createRawValidator first runs; after that it holds the grammar for
     * every instance of this class.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;


    /**
     * The state field moves through these values: 0 waits for the start tag, 1 means the start tag
     * has been read and attributes are pushed, 2 waits for the end tag after the child content has
     * been handled, and 3 means the element is finished and events belong to the parent.
     */
    public class Unmarshaller
        extends com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * This lets a caller resume at a chosen state instead of 0; the other constructor sets up
         * the context first, and then state is overwritten.
         */
        protected Unmarshaller(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * This returns the enclosing instance, which is the object that the parsed values are
         * stored in.
         */
        public java.lang.Object owner() {
            return com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this;
        }

        /**
         * The names are compared with == (by reference), so a match happens only when the incoming
         * uri and local name are the same String instances as these literals, as interned strings
         * are.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // The loop body runs once: each matching case returns, and any other state breaks out
            // to the base handler's method of the same name.
            while (true) {
                switch (state) {
                    case  0 :
                        // The start tag is accepted only in state 0; any other element arriving
                        // first falls through to the base handler.
                        if (("DiscoverProperties" == ___local)&&("" == ___uri)) {
                            // The attributes are pushed here so that the spawned content handler
                            // can read them; they are popped again at the matching end tag in
                            // state 2.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // Every named child, and the fallback after the checks, spawns the same
                    // superclass unmarshaller with return state 2. So the child content is
                    // delegated whichever element comes first, and the name checks do not change
                    // the outcome.
                    case  1 :
                        if (("PingConfig" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterElement((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("DNSConfig" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterElement((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("SNMPConfig" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterElement((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("CIFSConfig" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterElement((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("BPCConfig" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterElement((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("PortScanConfig" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterElement((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("Process" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterElement((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("discoverPolicyId" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterElement((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("discoverPolicy" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterElement((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("discoverExcludePolicy" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterElement((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        spawnHandlerFromEnterElement((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    // After the end tag, any further start tag is passed back to the parent
                    // handler, which continues with its own state.
                    case  3 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    // In state 1 an end tag means the element had no child elements; the content
                    // handler is still spawned, so the superclass sees an empty body before
                    // control returns in state 2.
                    case  1 :
                        spawnHandlerFromLeaveElement((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                        return ;
                    // State 2 is reached when the spawned content handler finishes. Only this
                    // element's own end tag closes it, and the pop balances the push made at the
                    // start tag.
                    case  2 :
                        if (("DiscoverProperties" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    // Once the element is complete, the end event belongs to the enclosing element
                    // and is handed back to the parent.
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * An attribute seen right after the start tag is treated as content of the superclass type
         * and is delegated the same way as child elements; after completion it goes back to the
         * parent.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        spawnHandlerFromEnterAttribute((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * This mirrors enterAttribute: in state 1 the event is delegated to a new content handler
         * that returns in state 2, and in state 3 it goes back to the parent.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        spawnHandlerFromLeaveAttribute((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in state 1 starts the delegated content handler just as an element or attribute
         * would; in state 3 it belongs to the parent. Text in states 0 or 2 has no case here and
         * is dropped.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  1 :
                            spawnHandlerFromText((((com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl) com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesImpl.this).new Unmarshaller(context)), 2, value);
                            return ;
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException raised while delegating the text, for example while
                // converting a value, is not let through but is passed on together with the text
                // that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
