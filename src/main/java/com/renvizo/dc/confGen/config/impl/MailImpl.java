/*
 * Maps the unqualified "Mail" element onto a MailTypeImpl object, adding the element wrapper
 * around the inherited content. Serialization opens the Mail element, lets the parent type write
 * its namespace URIs, attributes and body, then closes it. Unmarshalling runs a small state
 * machine: state 0 waits for the Mail start tag, state 1 hands a "host" child to the parent type's
 * unmarshaller, state 2 waits for the Mail end tag, and state 3 passes every later event back to
 * the enclosing handler. Validation wraps one lazily built, shared grammar.
 */
package com.renvizo.dc.confGen.config.impl;

import com.renvizo.dc.confGen.config.Mail;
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
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MailImpl
    extends MailTypeImpl
    implements Mail, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static Class version = (com.renvizo.dc.confGen.config.impl.JAXBVersion.class);
    private static Grammar schemaFragment;

    /**
     * Gives the same Mail interface that getPrimaryInterface returns.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return Mail.class;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "Mail";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MailImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The steps run in a fixed order: namespace declarations must end before attributes are
        // written, and attributes must end before child content, which is why endNamespaceDecls
        // and endAttributes come between the super calls.
        context.startElement("", "Mail");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty because serializeBody already writes the inherited attributes inside the Mail
     * element, so a caller asking for attributes of an enclosing element gets none from here.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Empty for the same reason: namespace URIs are declared inside the Mail element by
     * serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return Mail.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is built on the first call and kept in the static field; later calls reuse
        // it and only create a new declaration around it.
        if (schemaFragment == null) {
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
         * Lets a caller start the handler in a state other than 0, for example resuming in state 1
         * after the Mail start tag was already consumed.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return MailImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (this.state) {
                case  0 :
                    if ((("Mail" == ___local)&&("" == ___uri))) {
                        // Attributes pushed here stay on the context's stack until the matching
                        // Mail end tag pops them in leaveElement.
                        context.pushAttributes(__atts, false);
                        this.state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if ((("host" == ___local)&&("" == ___uri))) {
                        // The child handler processes the "host" element on this same object; when
                        // it finishes, control returns here with the state set to 2.
                        spawnHandlerFromEnterElement((((MailTypeImpl) MailImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    break;
                case  3 :
                    // State 3 means the Mail element is complete, so the event belongs to the
                    // parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            // Events that match no case above fall through to the base class handling.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (this.state) {
                case  2 :
                    if ((("Mail" == ___local)&&("" == ___uri))) {
                        // Pops the attributes pushed when Mail started, keeping the context's
                        // stack balanced.
                        context.popAttributes();
                        this.state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (this.state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (this.state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            // Text in any state other than 3 is dropped silently; a RuntimeException from handing
            // text to the parent is passed to handleUnexpectedTextException instead of
            // propagating.
            try {
                switch (this.state) {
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
