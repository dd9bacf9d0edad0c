/*
 * Binds the AdditionalFields element, which has no namespace, to an object whose content comes
 * from AdditionalFieldsTypeImpl. Writing runs through serializeBody, which wraps the inherited
 * namespaces, attributes and body in the element's start and end tags. Reading runs through the
 * inner Unmarshaller, a state machine that waits for the opening tag, hands everything inside to
 * the base type's own unmarshaller, expects the closing tag, and then passes later events back to
 * its parent handler. createRawValidator builds a validation grammar on its first call and keeps
 * it in a static field shared by all instances.
 */
package com.renvizo.dc.confGen.config.impl;

import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallableObject;
import com.renvizo.dc.confGen.config.impl.runtime.ValidatableObject;
import com.renvizo.dc.confGen.config.impl.runtime.XMLSerializable;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

public class AdditionalFieldsImpl extends com.renvizo.dc.confGen.config.impl.AdditionalFieldsTypeImpl implements com.renvizo.dc.confGen.config.AdditionalFields, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static java.lang.Class version = (com.renvizo.dc.confGen.config.impl.JAXBVersion.class);

    /**
     * The namespace URI and local name returned here match the strings that serializeBody writes
     * and that the Unmarshaller compares against.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "AdditionalFields";
    }

    public com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context) {
        return new AdditionalFieldsImpl.Unmarshaller(context);
    }

    public void serializeBody(com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The calls must run in this order: open the tag, declare namespaces, close the
        // declarations, write attributes, close the attribute list, write the content, then close
        // the tag. Attributes written after endAttributes, or namespaces after endNamespaceDecls,
        // would fall outside the sequence the serializer builds.
        context.startElement("", "AdditionalFields");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty because serializeBody already writes the inherited attributes and namespaces
     * inside its own start tag, through the super methods.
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
        return (com.renvizo.dc.confGen.config.AdditionalFields.class);
    }

    /**
     * The grammar is deserialized only while the static field is null, so later calls reuse the
     * same Grammar and build only a new declaration object around it.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.renvizo.dc.confGen.config.AdditionalFields.class);
    }

    /**
     * States: 0 waits for the AdditionalFields start tag, 1 is just inside it, 2 waits for its end
     * tag, and 3 means the element is finished.
     */
    public class Unmarshaller
        extends com.renvizo.dc.confGen.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume the handler at a given state instead of the initial one set by the
         * public constructor.
         */
        protected Unmarshaller(com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, so values read by this handler land in that
         * AdditionalFieldsImpl.
         */
        public java.lang.Object owner() {
            return AdditionalFieldsImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int action0 = -1;
            state:
            switch (state) {

                // Every branch here, including the fallback after field10, sets the same action.
                // Any child element in state 1 is therefore handed to the base-type handler,
                // whatever its name.
                case  1 :
                    if (("field1" == ___local)&&("" == ___uri)) {
                        action0 = 0;
                        break state;
                    }
                    if (("field2" == ___local)&&("" == ___uri)) {
                        action0 = 0;
                        break state;
                    }
                    if (("field3" == ___local)&&("" == ___uri)) {
                        action0 = 0;
                        break state;
                    }
                    if (("field4" == ___local)&&("" == ___uri)) {
                        action0 = 0;
                        break state;
                    }
                    if (("field5" == ___local)&&("" == ___uri)) {
                        action0 = 0;
                        break state;
                    }
                    if (("field6" == ___local)&&("" == ___uri)) {
                        action0 = 0;
                        break state;
                    }
                    if (("field7" == ___local)&&("" == ___uri)) {
                        action0 = 0;
                        break state;
                    }
                    if (("field8" == ___local)&&("" == ___uri)) {
                        action0 = 0;
                        break state;
                    }
                    if (("field9" == ___local)&&("" == ___uri)) {
                        action0 = 0;
                        break state;
                    }
                    if (("field10" == ___local)&&("" == ___uri)) {
                        action0 = 0;
                        break state;
                    }
                    action0 = 0;
                    break state;
                case  0 :
                    if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                        // The element's attributes are pushed so the base-type handler can read
                        // them. leaveElement pops them again when the matching end tag arrives in
                        // state 2.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    // Once the element is closed, the event belongs to the enclosing element, so
                    // control goes back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            switch (action0) {

                case  0 :
                    // The base type's unmarshaller is created on this same object and takes over
                    // the current event. The 2 is the state this handler resumes in, where
                    // leaveElement waits for the closing tag.
                    spawnHandlerFromEnterElement((((AdditionalFieldsTypeImpl) AdditionalFieldsImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                    return ;
            }
            // A start tag that matches nothing, for example any element other than
            // AdditionalFields in state 0, goes to the inherited handling.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action0 = -1;
            state:
            switch (state) {

                // In state 1 the end tag comes before the base-type handler has run, as with an
                // empty element, so that handler is still spawned with this end tag.
                case  1 :
                    action0 = 0;
                    break state;
                case  2 :
                    // Only the matching end tag in state 2 completes the element. It pops the
                    // attributes pushed in enterElement and moves to state 3.
                    if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            switch (action0) {

                case  0 :
                    spawnHandlerFromLeaveElement((((AdditionalFieldsTypeImpl) AdditionalFieldsImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action0 = -1;
            state:
            switch (state) {

                // Attributes seen just inside the element are handed to the base-type handler,
                // just as child elements are.
                case  1 :
                    action0 = 0;
                    break state;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                // In states 0 and 2 the attribute is not expected here and goes to the inherited
                // handling.
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            switch (action0) {

                case  0 :
                    spawnHandlerFromEnterAttribute((((AdditionalFieldsTypeImpl) AdditionalFieldsImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action0 = -1;
            state:
            switch (state) {

                case  1 :
                    action0 = 0;
                    break state;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            switch (action0) {

                case  0 :
                    spawnHandlerFromLeaveAttribute((((AdditionalFieldsTypeImpl) AdditionalFieldsImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return ;
            }
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            int action0 = -1;
            try {
                state:
                switch (state) {

                    case  1 :
                        action0 = 0;
                        break state;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    // Text in states 0 and 2 is dropped without any further call.
                    default:
                        return ;
                }
                switch (action0) {

                    case  0 :
                        spawnHandlerFromText((((AdditionalFieldsTypeImpl) AdditionalFieldsImpl.this).new Unmarshaller(context)), 2, value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
