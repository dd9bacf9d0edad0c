/*
 * Binds the empty-namespace XML element WatchDog to an object whose content comes from
 * WatchDogTypeImpl. Writing goes through serializeBody, which wraps the inherited URIs, attributes
 * and body in the element's start and end tags. Reading goes through the inner Unmarshaller, a
 * state machine driven by SAX-style callbacks that hands the element's children to the parent
 * type's unmarshaller and then gives control back to its own caller. createRawValidator supplies a
 * schema-based validator built from a grammar shared by all instances.
 */
package com.renvizo.dc.confGen.config.impl;

import com.renvizo.dc.confGen.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WatchDogImpl extends com.renvizo.dc.confGen.config.impl.WatchDogTypeImpl implements com.renvizo.dc.confGen.config.WatchDog, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.config.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.config.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.config.impl.runtime.ValidatableObject
{

    public final static java.lang.Class version = (com.renvizo.dc.confGen.config.impl.JAXBVersion.class);
    /**
     * Built lazily by the first createRawValidator call and then reused by every instance, since
     * the field is static.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.renvizo.dc.confGen.config.WatchDog.class);
    }

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "WatchDog";
    }

    public com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context) {
        return new WatchDogImpl.Unmarshaller(context);
    }

    /**
     * The serializer needs this order: start tag, namespace declarations, endNamespaceDecls,
     * attributes, endAttributes, content, end tag; the super calls fill each stage with the
     * inherited fields.
     */
    public void serializeBody(com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "WatchDog");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Empty because the wrapper element adds no attributes of its own; serializeBody takes the
     * attributes from the superclass instead.
     */
    public void serializeAttributes(com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (com.renvizo.dc.confGen.config.WatchDog.class);
    }

    /**
     * Each call returns a new declaration, but all of them share the one cached grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waits for the WatchDog start tag, 1 waits for the first child, 2 means the
     * children have been parsed, and 3 means the element is finished and every later event goes
     * back to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Runs the normal constructor first and then overrides its state, so parsing can resume
         * partway through the element.
         */
        protected Unmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing object, which receives the parsed values.
         */
        public Object owner() {
            return (WatchDogImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("WatchDog" == ___local)&&("" == ___uri)) {
                        // The attributes are pushed here and popped at the matching end tag in
                        // leaveElement, so the two calls must stay paired.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("active" == ___local)&&("" == ___uri)) {
                        // The child element is handed to the superclass's unmarshaller, and this
                        // handler resumes in state 2 once that handler returns control.
                        spawnHandlerFromEnterElement((((WatchDogTypeImpl) WatchDogImpl.this).new Unmarshaller(context)), (2), ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("monitorPort" == ___local)&&("" == ___uri)) {
                        spawnHandlerFromEnterElement((((WatchDogTypeImpl) WatchDogImpl.this).new Unmarshaller(context)), (2), ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    // Any other child name in state 1, or any element in states 0 and 2 that
                    // matches no case, falls through to the base class handler.
                    break;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                default:
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  2 :
                    // An end tag in state 1, as with an empty WatchDog, has no case here and also
                    // goes to the base class.
                    if (("WatchDog" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    // Text is ignored in every state except 3, where it is passed up to the parent
                    // handler.
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    default:
                        return ;
                }
            } catch (RuntimeException e) {
                // Runtime errors raised while handling text are passed to the base class instead
                // of escaping from this method.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
