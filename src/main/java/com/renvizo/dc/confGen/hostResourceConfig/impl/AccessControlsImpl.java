/*
 * Maps the namespace-less AccessControls XML element to an object whose content is read and
 * written by AccessControlsTypeImpl. Serialization writes an AccessControls start tag, then the
 * superclass's namespace declarations, attributes and body, then the end tag. Unmarshalling runs
 * the inner Unmarshaller as a state machine: state 0 waits for the AccessControls start tag, state
 * 1 waits for an accessControlCommandId child and hands it to the superclass's handler, state 2
 * waits for the closing tag, and state 3 passes every later event back to the parent handler.
 * Validation wraps a grammar that is built once and shared.
 */
package com.renvizo.dc.confGen.hostResourceConfig.impl;

import com.renvizo.dc.confGen.hostResourceConfig.AccessControls;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallableObject;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingEventHandler;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.ValidatableObject;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializable;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AccessControlsImpl extends AccessControlsTypeImpl implements AccessControls, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public static final Class version = (com.renvizo.dc.confGen.hostResourceConfig.impl.JAXBVersion.class);

    /**
     * Static, so every instance shares one grammar; it stays null until the first
     * createRawValidator call fills it.
     */
    private static Grammar schemaFragment;

    // Class com.renvizo.dc.confGen.hostResourceConfig.impl.AccessControlsImpl hasn't defined id

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return com.renvizo.dc.confGen.hostResourceConfig.AccessControls.class;
    }

    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "AccessControls";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new AccessControlsImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Empty namespace plus local name, which matches the tests in the Unmarshaller below, so
        // output written here reads back through that path.
        context.startElement("", "AccessControls");
        // These super calls reach AccessControlsTypeImpl directly, bypassing the empty overrides
        // below, so the type's namespaces and attributes land inside this element's own tag.
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Empty, so a caller serializing this object as a child adds no attributes; they are written
     * only from serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        return (com.renvizo.dc.confGen.hostResourceConfig.AccessControls.class);
    }

    public DocumentDeclaration createRawValidator()
    {
        if (schemaFragment == null) {
            // Built on the first call and reused afterwards; each call still returns a new
            // REDocumentDeclaration over the shared grammar.
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }


    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a handler start in a given state instead of state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return com.renvizo.dc.confGen.hostResourceConfig.impl.AccessControlsImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int __state = state;
            switch (__state) {
                case  1 :
                    // Strings are compared with ==, so a match needs the incoming names to be the
                    // same String instances as these literals, not merely equal text.
                    if (("accessControlCommandId" == ___local)&&("" == ___uri)) {
                        // The child element goes to the superclass's own handler; when that
                        // handler finishes, control returns here with state set to 2.
                        spawnHandlerFromEnterElement(((AccessControlsTypeImpl) AccessControlsImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    break;
                case  0 :
                    if (("AccessControls" == ___local)&&("" == ___uri)) {
                        // The attributes pushed here are popped in state 2 when the matching end
                        // tag arrives, keeping the context's attribute stack balanced.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            // Events that match no case above, such as an unexpected element in state 0, go to the
            // base handler.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int __state = state;
            switch (__state) {
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  2 :
                    // Only the closing AccessControls tag is accepted here; moving to state 3
                    // marks the element as complete.
                    if (("AccessControls" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attributes get no case of their own except state 3, so in states 0 to 2 they reach the
         * base handler.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int __state = state;
            switch (__state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int __state = state;
            switch (__state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text arriving in states 0 to 2 matches no case and is dropped; only state 3 forwards it
         * to the parent.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int __state = state;
                switch (__state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // A RuntimeException thrown while forwarding text is passed to this handler rather
                // than propagating directly.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
