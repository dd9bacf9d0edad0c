/*
 * Maps an XML element named HostResource, in no namespace, onto the content type inherited from
 * HostResourceTypeImpl, adding the element wrapper for both output and input. serializeBody writes
 * the tag and delegates namespace, attribute and body output to the superclass, while the inner
 * Unmarshaller is a state machine driven by SAX-style events. It moves from the opening
 * HostResource tag, through an ID child parsed by the superclass's own handler, to the closing
 * tag, then hands control back to its parent handler. The validator grammar is built lazily and
 * cached in a static field shared by all instances.
 */
package com.renvizo.dc.confGen.hostResourceConfig.impl;

import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallableObject;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.ValidatableObject;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializable;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import org.xml.sax.SAXException;

public class HostResourceImpl extends com.renvizo.dc.confGen.hostResourceConfig.impl.HostResourceTypeImpl implements com.renvizo.dc.confGen.hostResourceConfig.HostResource, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {


    public final static Class version = JAXBVersion.class;

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "HostResource";
    }

    /**
     * Each call returns a fresh handler bound to this instance, so unmarshalled content is stored
     * into this object.
     */
    public com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext context) {
        return new HostResourceImpl.Unmarshaller(context);
    }

    public void serializeBody(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer context)
        throws SAXException
    {
        // The calls follow the serializer's required sequence: namespace declarations are closed
        // before attributes, and attributes are closed before child content.
        context.startElement("", "HostResource");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * This method and serializeURIs are empty, so a caller that asks this object for attributes or
     * URIs gets none; serializeBody calls the superclass versions directly inside its own tag
     * instead.
     */
    public void serializeAttributes(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return com.renvizo.dc.confGen.hostResourceConfig.HostResource.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is built on the first call and reused by every later call and instance.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return com.renvizo.dc.confGen.hostResourceConfig.HostResource.class;
    }

    public class Unmarshaller
        extends com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a handler resume partway through the sequence by overwriting the state set by the
         * one-argument constructor.
         */
        protected Unmarshaller(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return HostResourceImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws SAXException
        {
            do {
                switch (state) {
                    case  0 :
                        // Strings are compared with ==, which matches only when the same String
                        // instance is passed, such as an interned literal.
                        if (("HostResource" == ___local)&&("" == ___uri)) {
                            // The pushed attributes stay available to nested handlers until
                            // popAttributes runs on the closing tag in state 2.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        if (("ID" == ___local)&&("" == ___uri)) {
                            // Trace: in state 1 an ID start tag hands parsing to the superclass
                            // handler, and once that child handler finishes, parsing resumes here
                            // in state 2.
                            spawnHandlerFromEnterElement((((HostResourceTypeImpl) HostResourceImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            } while (false);
            // Events that match no case fall through to the base handler's default handling.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  2 :
                        // State 2 accepts only the closing HostResource tag, which balances the
                        // push made in state 0.
                        if (("HostResource" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    // State 3 means the element is complete, so every further event is passed back
                    // to the parent handler.
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while (false);
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            // Only state 3 forwards text here; runtime exceptions raised while doing so are passed
            // to handleUnexpectedTextException rather than escaping.
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
