/*
 * Binds the SpecificSubProbesToExecute element, in the empty namespace, to an object whose content
 * comes from SpecificSubProbesToExecuteTypeImpl. Serialization wraps the superclass's namespace
 * declarations, attributes and body in that element's start and end tags. Unmarshalling runs the
 * inner Unmarshaller. It consumes the start tag and hands every event inside the element to a
 * handler of the superclass type. On the matching end tag it pops the attributes it pushed and
 * finishes. Validation builds a verifier from a schema grammar that is cached in a static field.
 */
package com.renvizo.dc.confGen.hostResourceConfig.impl;

import com.renvizo.dc.confGen.hostResourceConfig.SpecificSubProbesToExecute;

@SuppressWarnings({"unchecked","rawtypes"})
public class SpecificSubProbesToExecuteImpl extends com.renvizo.dc.confGen.hostResourceConfig.impl.SpecificSubProbesToExecuteTypeImpl implements com.renvizo.dc.confGen.hostResourceConfig.SpecificSubProbesToExecute, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.ValidatableObject
{

    public final static java.lang.Class version = (com.renvizo.dc.confGen.hostResourceConfig.impl.JAXBVersion.class);
    // Shared by every instance; createRawValidator fills it on first use and reuses it afterwards.
    private static com.sun.msv.grammar.Grammar schemaFragment;
    
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (SpecificSubProbesToExecute.class);
    }
    
    // Together with the local name below, this gives the element's name:
    // SpecificSubProbesToExecute with no namespace. It is the same name serializeBody writes and
    // the unmarshaller matches.
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }
    
    public java.lang.String ____jaxb_ri____getLocalName() {
        return "SpecificSubProbesToExecute";
    }
    
    public com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext context) {
        return new com.renvizo.dc.confGen.hostResourceConfig.impl.SpecificSubProbesToExecuteImpl.Unmarshaller(context);
    }
    
    public void serializeBody(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "SpecificSubProbesToExecute");
        // The calls follow the element's layout: namespace declarations, then attributes, then
        // body, with each phase closed before the next begins. The super calls are needed because
        // this class's own serializeURIs and serializeAttributes write nothing.
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }
    
    // Empty, because this element's attributes and declarations are written inside serializeBody
    // through the superclass, so a caller asking this object directly gets nothing extra.
    public void serializeAttributes(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }
    
    public void serializeURIs(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }
    
    public java.lang.Class getPrimaryInterface() {
        return (SpecificSubProbesToExecute.class);
    }
    
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            // Runs only while the cached grammar is null, so later calls skip deserialization.
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        // Each call returns a new declaration object, but all of them share the one cached
        // grammar.
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    
    // State machine: 0 before the element, 1 inside it, 2 after its body, 3 finished.
    public class Unmarshaller
        extends com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {
        
        public Unmarshaller(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }
        
        /**
         * Starts the handler in a given state instead of 0, after the normal constructor has set
         * up the context.
         */
        protected Unmarshaller(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext context, int start) {
            this(context);
            state = start;
        }
        
        public java.lang.Object owner() {
            return (SpecificSubProbesToExecuteImpl.this);
        }
        
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int action0 = 0;
            switch (state) {
                case  3:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  1:
                    // In state 1, every start tag ends with action 1, whether or not it is
                    // SubProbe, so all child elements go to the type's handler.
                    if (("SubProbe" == ___local)&&("" == ___uri)) {
                        action0 = 1;
                        break;
                    }
                    if (("SubProbe" == ___local)&&("" == ___uri)) {
                        action0 = 1;
                        break;
                    }
                    action0 = 1;
                    break;
                case  0:
                    // State 0 accepts only this element's own start tag. Its attributes are pushed
                    // here and popped at the matching end tag in leaveElement, so the two calls
                    // must stay paired.
                    if (("SpecificSubProbesToExecute" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
            }
            switch (action0) {
                case  1:
                    // Hands the current event to a new handler for the superclass type and passes
                    // 2, the after-body state. Trace for
                    // <SpecificSubProbesToExecute><SubProbe/></SpecificSubProbesToExecute>: the
                    // outer start tag moves state 0 to 1, the SubProbe start tag spawns this
                    // handler, and the outer end tag is later accepted in state 2.
                    spawnHandlerFromEnterElement((((SpecificSubProbesToExecuteTypeImpl) SpecificSubProbesToExecuteImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                    return ;
            }
            // Reached in state 0 with any other element, or in state 2; the event is left to the
            // base handler.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }
        
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action0 = 0;
            switch (state) {
                case  3:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  1:
                    // An end tag in state 1 means the element had no child content, as in
                    // <SpecificSubProbesToExecute/>. The type handler is still spawned, so an
                    // empty body also passes through it.
                    action0 = 1;
                    break;
                case  2:
                    // Only this element's own end tag completes it. State 3 then sends every later
                    // event back to the parent.
                    if (("SpecificSubProbesToExecute" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
            }
            switch (action0) {
                case  1:
                    spawnHandlerFromLeaveElement((((SpecificSubProbesToExecuteTypeImpl) SpecificSubProbesToExecuteImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }
        
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action0 = 0;
            switch (state) {
                case  3:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  1:
                    // Attribute events inside the element also go to the type handler, which
                    // parses the type's attributes.
                    action0 = 1;
                    break;
            }
            switch (action0) {
                case  1:
                    spawnHandlerFromEnterAttribute((((SpecificSubProbesToExecuteTypeImpl) SpecificSubProbesToExecuteImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }
        
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int action0 = 0;
            switch (state) {
                case  3:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                case  1:
                    action0 = 1;
                    break;
            }
            switch (action0) {
                case  1:
                    spawnHandlerFromLeaveAttribute((((SpecificSubProbesToExecuteTypeImpl) SpecificSubProbesToExecuteImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }
        
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            // Text in state 0 or 2 matches neither switch and is dropped without any call.
            try {
                int action0 = 0;
                switch (state) {
                    case  3:
                        revertToParentFromText(value);
                        return ;
                    case  1:
                        action0 = 1;
                        break;
                }
                switch (action0) {
                    case  1:
                        spawnHandlerFromText((((SpecificSubProbesToExecuteTypeImpl) SpecificSubProbesToExecuteImpl.this).new Unmarshaller(context)), 2, value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                // Any runtime failure while text is handled is passed on together with the text
                // that caused it.
                handleUnexpectedTextException(value, e);
            }
        }
        
    }
    
}
