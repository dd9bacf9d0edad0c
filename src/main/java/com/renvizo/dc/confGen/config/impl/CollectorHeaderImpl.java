/*
 * Maps the unnamespaced CollectorHeader XML element onto an object whose content model comes from
 * CollectorHeaderTypeImpl. When writing, serializeBody opens the element tag and then calls the
 * superclass for namespace URIs, attributes and body, in that order. When reading, the nested
 * Unmarshaller consumes the CollectorHeader start tag and passes the ID child to the superclass's
 * own handler. It then consumes the end tag and returns every later event to the parent handler.
 * createRawValidator builds a validator from a schema fragment cached in a static field.
 */
package com.renvizo.dc.confGen.config.impl;

public class CollectorHeaderImpl extends com.renvizo.dc.confGen.config.impl.CollectorHeaderTypeImpl implements com.renvizo.dc.confGen.config.CollectorHeader, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.config.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.config.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.config.impl.runtime.ValidatableObject
{

    public final static java.lang.Class version = (com.renvizo.dc.confGen.config.impl.JAXBVersion.class);
    /**
     * Stays null until the first createRawValidator call, and is then shared by every instance of
     * this class.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS = (com.renvizo.dc.confGen.config.CollectorHeader.class);

    /**
     * This and the local name below identify the element that serializeBody writes and the
     * Unmarshaller matches: no namespace and local name CollectorHeader.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "CollectorHeader";
    }

    /**
     * The handler is an inner-class instance, so whatever it reads is stored in this object, which
     * owner returns.
     */
    public com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context) {
        return new com.renvizo.dc.confGen.config.impl.CollectorHeaderImpl.Unmarshaller(context);
    }

    public void serializeBody(com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The runtime expects this order: start tag, namespace declarations, endNamespaceDecls,
        // attributes, endAttributes, then content.
        context.startElement("", "CollectorHeader");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty because the element adds no attributes or namespace URIs of its own;
     * serializeBody calls the superclass versions directly.
     */
    public void serializeAttributes(com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (com.renvizo.dc.confGen.config.CollectorHeader.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The fragment is deserialized on the first call only, and later calls reuse the cached
        // grammar.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // State machine: 0 = before the element, 1/2 = inside it, 3 = done, hand back to the parent.
    public class Unmarshaller
        extends com.renvizo.dc.confGen.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a handler start partway through the state machine instead of at the constructor's
         * default state.
         */
        protected Unmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return com.renvizo.dc.confGen.config.impl.CollectorHeaderImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                default:
                    break;
                case (1):
                    // In state 1 only an ID child with no namespace is accepted; any other element
                    // drops through to the base class handler below.
                    if (("ID" == ___local)&&("" == ___uri)) {
                        // The cast selects CollectorHeaderTypeImpl's nested Unmarshaller, so the
                        // ID content is filled in by the type's handler. The 2 is passed as the
                        // state to resume in afterwards.
                        spawnHandlerFromEnterElement((((com.renvizo.dc.confGen.config.impl.CollectorHeaderTypeImpl) com.renvizo.dc.confGen.config.impl.CollectorHeaderImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    break;
                case (0):
                    if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                        // The attributes pushed here must be balanced by popAttributes when the
                        // matching end tag arrives in state 2.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case (3):
                    // Once state 3 is reached this element is finished, so the event belongs to an
                    // enclosing element and is handed back unchanged.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                default:
                    break;
                case (2):
                    // In state 2 only the closing CollectorHeader tag completes the element and
                    // moves the machine to state 3.
                    if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case (3):
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                default:
                    break;
                case (3):
                    // Attribute events after completion are handed back to the parent, just as
                    // element events are.
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                default:
                    break;
                case (3):
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            // Text in states 0, 1 and 2 is ignored by the default branch. A RuntimeException
            // raised while handing text back to the parent goes to handleUnexpectedTextException
            // with the offending value.
            try {
                switch (state) {
                    default:
                        return ;
                    case (3):
                        revertToParentFromText(value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
