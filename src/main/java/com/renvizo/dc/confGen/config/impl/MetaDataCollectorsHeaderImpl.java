/*
 * Maps the MetaDataCollectorsHeader XML element, in the empty namespace, to and from an object
 * whose content model comes from MetaDataCollectorsHeaderTypeImpl. Writing wraps the superclass's
 * URIs, attributes and body in this element's start and end tags. Reading uses the inner
 * Unmarshaller, a state machine driven by SAX-style events. It consumes the element's own tags and
 * hands the adminPort content to the superclass's handler. Once the closing tag is seen, it
 * returns control to the parent handler.
 */
package com.renvizo.dc.confGen.config.impl;

import com.renvizo.dc.confGen.config.MetaDataCollectorsHeader;
import com.renvizo.dc.confGen.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingEventHandler;
import com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MetaDataCollectorsHeaderImpl
    extends com.renvizo.dc.confGen.config.impl.MetaDataCollectorsHeaderTypeImpl
    implements MetaDataCollectorsHeader, RIElement, JAXBObject, com.renvizo.dc.confGen.config.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.config.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.config.impl.runtime.ValidatableObject
{

    public final static java.lang.Class version = (com.renvizo.dc.confGen.config.impl.JAXBVersion.class);
    /**
     * Grammar for validation, built on the first createRawValidator call and shared by every
     * instance after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return MetaDataCollectorsHeader.class;
    }

    /**
     * With the local name below, this gives the element's qualified name, whose namespace URI is
     * empty.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "MetaDataCollectorsHeader";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MetaDataCollectorsHeaderImpl.Unmarshaller(context);
    }

    /**
     * Order matters: namespace declarations must end before attributes are written, and attributes
     * must end before child content, matching the XMLSerializer call sequence.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "MetaDataCollectorsHeader");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty because serializeBody writes the superclass attributes inside this element's own
     * start tag. Callers that ask for attributes on this object get nothing extra.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return MetaDataCollectorsHeader.class;
    }

    /**
     * Each call wraps the shared grammar in a new REDocumentDeclaration, so validator state is not
     * shared between calls.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waits for the opening tag, 1 waits for adminPort, 2 waits for the closing tag, and
     * 3 means the element is done. Any event in state 3 goes back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Starts the machine at a chosen state instead of 0, for example at 1 when the opening tag
         * was already consumed elsewhere.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return MetaDataCollectorsHeaderImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            int action0 = -1;
            switch (state) {
                case  0 :
                    // The element's attributes are pushed here so the superclass handler can read
                    // them later. The matching pop happens at the closing tag.
                    if (("MetaDataCollectorsHeader" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("adminPort" == ___local)&&("" == ___uri)) {
                        // The superclass's Unmarshaller parses adminPort and the rest of the
                        // type's content. When it finishes, this handler resumes in state 2.
                        spawnHandlerFromEnterElement((((MetaDataCollectorsHeaderTypeImpl) MetaDataCollectorsHeaderImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    break;
                case  3 :
                    action0 = 3;
                    break;
            }
            if (action0 == 3) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            // Events that no state accepts are passed to the base class, for example an unknown
            // child in state 1.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int action0 = -1;
            switch (state) {
                case  2 :
                    // Popping here balances the push made in state 0. Moving to 3 makes the next
                    // event return to the parent.
                    if (("MetaDataCollectorsHeader" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    action0 = 3;
                    break;
            }
            if (action0 == 3) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int action0 = -1;
            switch (state) {
                case  3 :
                    action0 = 3;
                    break;
            }
            if (action0 == 3) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int action0 = -1;
            switch (state) {
                case  3 :
                    action0 = 3;
                    break;
            }
            if (action0 == 3) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                int action0 = -1;
                switch (state) {
                    case  3 :
                        action0 = 3;
                        break;
                }
                // Text in states 0 to 2 is dropped without error, for example whitespace between
                // tags.
                if (action0 == 3) {
                    revertToParentFromText(value);
                    return ;
                }
                return ;
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
