/*
 * Maps a CollectorConfig element to and from the fields inherited from CollectorConfigTypeImpl.
 * serializeBody writes the element by wrapping the superclass's namespace, attribute and body
 * output in start and end element events. The inner Unmarshaller reads the element back as a small
 * state machine and hands the element's content to the superclass's own unmarshaller.
 * createRawValidator builds a validation grammar once and keeps it in a static field that every
 * instance shares.
 */
package com.renvizo.dc.confGen.config.impl;

public class CollectorConfigImpl
    extends com.renvizo.dc.confGen.config.impl.CollectorConfigTypeImpl
    implements com.renvizo.dc.confGen.config.CollectorConfig, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.config.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.config.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.config.impl.runtime.ValidatableObject
{

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return com.renvizo.dc.confGen.config.CollectorConfig.class;
    }

    /**
     * Together with the local name below, this names the element that serializeBody writes and the
     * unmarshaller matches.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "CollectorConfig";
    }

    public com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context) {
        return new CollectorConfigImpl.Unmarshaller(context);
    }

    public void serializeBody(com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The calls follow the serializer's phases in order: namespace declarations, then
        // attributes, then child content, with each phase closed before the next begins.
        context.startElement("", "CollectorConfig");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty, so a caller asking this object for attributes gets none; serializeBody writes
     * the inherited ones itself through super, inside the element.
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
        return com.renvizo.dc.confGen.config.CollectorConfig.class;
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is built on the first call and then reused by every later validator and
        // every instance.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Tracks progress through the element with state: 0 waits for the start tag, 1 waits for the
     * URL child, 2 waits for the end tag, and 3 means the element is finished.
     */
    public class Unmarshaller
        extends com.renvizo.dc.confGen.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume parsing at a chosen state instead of 0.
         */
        protected Unmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return CollectorConfigImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int __context__ = state;
            if (__context__ == 1) {
                // Element names are compared with ==, so this relies on the caller passing
                // interned strings.
                if (("URL" == ___local)&&("" == ___uri)) {
                    // The superclass's unmarshaller reads the content that begins at URL; when it
                    // finishes, this handler continues in state 2.
                    spawnHandlerFromEnterElement((((CollectorConfigTypeImpl) CollectorConfigImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                    return ;
                }
            }
            if (__context__ == 3) {
                // In state 3 this element is finished, so any further event belongs to the
                // enclosing handler.
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            if (__context__ == 0) {
                if (("CollectorConfig" == ___local)&&("" == ___uri)) {
                    // The attributes pushed here stay available to the nested handler and are
                    // popped when the end tag arrives in leaveElement.
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return ;
                }
            }
            // Any event that matches no state falls through to the base class's handling.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int __context__ = state;
            if (__context__ == 2) {
                if (("CollectorConfig" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 3;
                    return ;
                }
            }
            if (__context__ == 3) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int __context__ = state;
            if (__context__ == 3) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int __context__ = state;
            if (__context__ == 3) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            // A RuntimeException raised while handling text is passed to
            // handleUnexpectedTextException.
            try {
                int __context__ = state;
                if (__context__ == 3) {
                    revertToParentFromText(value);
                    return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

    public static final java.lang.Class version = (com.renvizo.dc.confGen.config.impl.JAXBVersion.class);
    /**
     * Stays null until the first call to createRawValidator fills it in.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
}
