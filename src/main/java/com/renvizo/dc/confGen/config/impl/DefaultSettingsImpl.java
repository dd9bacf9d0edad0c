/*
 * Binds the DefaultSettings XML element, in the empty namespace, to a Java object by wrapping the
 * content model inherited from DefaultSettingsTypeImpl. Writing goes through serializeBody, which
 * opens the element and then hands namespace declarations, attributes and body to the superclass.
 * Reading goes through the inner Unmarshaller, a state machine driven by SAX-style events. It
 * accepts the opening tag, passes the schedule child to the superclass's own unmarshaller, closes
 * on the matching end tag and then gives control back to its parent. createRawValidator builds a
 * validator from a grammar kept in a static field.
 */
package com.renvizo.dc.confGen.config.impl;

import com.renvizo.dc.confGen.config.DefaultSettings;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

/**
 * This class adds only the element name and its wrapping; all content handling comes from the
 * superclass.
 */
public class DefaultSettingsImpl extends DefaultSettingsTypeImpl implements DefaultSettings, RIElement, JAXBObject, com.renvizo.dc.confGen.config.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.config.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.config.impl.runtime.ValidatableObject
{


    public final static java.lang.Class version = (com.renvizo.dc.confGen.config.impl.JAXBVersion.class);

    /**
     * Together with the next method this gives the element's qualified name: an empty namespace
     * URI and the local name DefaultSettings.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "DefaultSettings";
    }

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (DefaultSettings.class);
    }

    /**
     * Each call creates a new handler tied to this instance, so the unmarshalled content fills
     * this object.
     */
    public com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context) {
        return new com.renvizo.dc.confGen.config.impl.DefaultSettingsImpl.Unmarshaller(context);
    }

    public void serializeBody(com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The serializer needs this order: namespace declarations are closed before attributes,
        // and attributes are closed before body content.
        context.startElement("", "DefaultSettings");
        // These calls go to super because this class's own serializeURIs and serializeAttributes
        // are empty; calling them instead would write nothing for the type's content.
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * This is empty because the wrapper element adds no attributes of its own; the type's
     * attributes are written through serializeBody.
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
        return (DefaultSettings.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call and is reused by later validators.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    public class Unmarshaller
        extends com.renvizo.dc.confGen.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * This lets a caller resume the machine in a given state instead of the state the other
         * constructor leaves.
         */
        protected Unmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return (DefaultSettingsImpl.this);
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // action0 stays -1 when a case consumes the event, and it becomes 1 when no case
            // matched, so the base handler receives the event.
            int action0 = (-1);
Unmarshaller2:
            while (true) {
                switch (state) {
                    case  0 :
                        // State 0 handles the opening DefaultSettings tag; its attributes are
                        // pushed so that the matching end tag in state 2 can pop them.
                        if (("DefaultSettings" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            action0 = 0;
                            state = 1;
                            break Unmarshaller2;
                        }
                        break;
                    case  1 :
                        if (("schedule" == ___local)&&("" == ___uri)) {
                            // In state 1 the schedule child is parsed by the superclass's
                            // unmarshaller, reached through the cast; when that child handler
                            // finishes, this machine continues in state 2.
                            spawnHandlerFromEnterElement((((com.renvizo.dc.confGen.config.impl.DefaultSettingsTypeImpl) com.renvizo.dc.confGen.config.impl.DefaultSettingsImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    case  3 :
                        // State 3 means the element is complete, so any further event belongs to
                        // the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached for any state and name pair not handled above, for example a schedule
                // tag arriving in state 0.
                action0 = 1;
                break;
            }
            switch (action0) {
                case  1 :
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action1 = (-1);
Unmarshaller2:
            while (true) {
                switch (state) {
                    case  2 :
                        // State 2 handles the closing DefaultSettings tag after the child;
                        // popAttributes balances the push made in state 0.
                        if (("DefaultSettings" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            action1 = 0;
                            state = 3;
                            break Unmarshaller2;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                action1 = 1;
                break;
            }
            switch (action1) {
                case  1 :
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
            }
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action2 = (-1);
Unmarshaller2:
            while (true) {
                // Only state 3 has a case here, and it forwards attributes to the parent; in every
                // other state the base handler receives them.
                switch (state) {
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                action2 = 1;
                break;
            }
            switch (action2) {
                case  1 :
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action3 = (-1);
Unmarshaller2:
            while (true) {
                switch (state) {
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                action3 = 1;
                break;
            }
            switch (action3) {
                case  1 :
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            // Text is handled only in state 3; in other states it is ignored, and a
            // RuntimeException raised while handling it is passed to
            // handleUnexpectedTextException.
            try {
Unmarshaller2:
                while (true) {
                    switch (state) {
                        case  3 :
                            revertToParentFromText(value);
                            break Unmarshaller2;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
