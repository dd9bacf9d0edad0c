/*
 * Maps an XML element named AdditionalElements, in no namespace, onto an object whose content is
 * handled by the AdditionalElementsTypeImpl superclass. Serialization wraps the superclass's
 * namespace declarations, attributes and body in this element's start and end tags. Unmarshalling
 * runs a small state machine that consumes the opening tag and hands the content to a superclass
 * unmarshaller. It then consumes the closing tag and returns control to the parent handler.
 * Validation uses a grammar that is deserialized lazily and cached in a static field shared by all
 * instances.
 */
package com.renvizo.dc.confGen.config.impl;

import com.renvizo.dc.confGen.config.AdditionalElements;

/**
 * Implementation of AdditionalElements.
 */
public class AdditionalElementsImpl extends AdditionalElementsTypeImpl implements AdditionalElements, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.config.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.config.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.config.impl.runtime.ValidatableObject {

    /**
     * Holds the JAXBVersion class as a public constant.
     */
    public final static java.lang.Class version = (com.renvizo.dc.confGen.config.impl.JAXBVersion.class);

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.renvizo.dc.confGen.config.AdditionalElements.class);
    }

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "AdditionalElements";
    }

    public java.lang.Class getPrimaryInterface() {
        return (com.renvizo.dc.confGen.config.AdditionalElements.class);
    }

    public com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context) {
        return new AdditionalElementsImpl.Unmarshaller(context);
    }

    /**
     * Namespace declarations must be ended before attributes, and attributes before content, so
     * the superclass parts are emitted in exactly this order between the start and end tags.
     */
    public void serializeBody(com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
        context.startElement("", "AdditionalElements");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty because this element's attributes are written inside the wrapper tag by
     * serializeBody, so a caller asking for them separately gets nothing extra.
     */
    public void serializeAttributes(com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
    }

    public void serializeURIs(com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
    }


    /**
     * Shared by all instances and built on first use by createRawValidator.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call and reused afterwards.
        if (schemaFragment == null)
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Tracks progress through the element in state: 0 waits for the opening tag, 1 is inside it
     * before content, 2 is after the content, and 3 means the element is finished.
     */
    public class Unmarshaller extends com.renvizo.dc.confGen.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Runs the normal constructor first, then overrides state so parsing can resume at a given
         * point.
         */
        protected Unmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            // Returns the enclosing instance, so the values this handler unmarshals are stored in
            // that object.
            return com.renvizo.dc.confGen.config.impl.AdditionalElementsImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException {
            switch (state) {
                case  0 :
                    // == compares references, so this match needs the parser to supply the same
                    // String instances as these literals.
                    if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                        // Attributes are kept on the context for the duration of the element and
                        // popped at the matching closing tag.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;
                case  1 :
                    // Both branches do the same thing: any child element is passed to a superclass
                    // unmarshaller that resumes this handler in state 2 when it finishes.
                    if (("Element" == ___local)&&("" == ___uri)) {
                        spawnHandlerFromEnterElement((((AdditionalElementsTypeImpl) AdditionalElementsImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    spawnHandlerFromEnterElement((((AdditionalElementsTypeImpl) AdditionalElementsImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                    return;
                case  3 :
                    // Once the element is closed, any further event belongs to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            switch (state) {
                case  1 :
                    // An empty element still goes through the superclass unmarshaller, so its
                    // content rules see the closing tag before state 2 is reached.
                    spawnHandlerFromLeaveElement((((AdditionalElementsTypeImpl) AdditionalElementsImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return;
                case  2 :
                    if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                        // Balances the pushAttributes made when the opening tag was read.
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            switch (state) {
                case  1 :
                    // An attribute seen before any content is also handed to the superclass
                    // unmarshaller.
                    spawnHandlerFromEnterAttribute((((AdditionalElementsTypeImpl) AdditionalElementsImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                case  2 :
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            switch (state) {
                case  1 :
                    spawnHandlerFromLeaveAttribute((((AdditionalElementsTypeImpl) AdditionalElementsImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                case  2 :
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in states 0 and 2 matches no case and is silently ignored.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException {
            try {
                switch (state) {
                    case  1 :
                        spawnHandlerFromText((((AdditionalElementsTypeImpl) AdditionalElementsImpl.this).new Unmarshaller(context)), 2, value);
                        return;
                    case  3 :
                        revertToParentFromText(value);
                        return;
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text, such as conversion errors, are passed to
                // the context's unexpected-text handling instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
