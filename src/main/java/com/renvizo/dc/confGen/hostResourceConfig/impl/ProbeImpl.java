/*
 * Binds the XML element named Probe in the empty namespace to a Java object whose content comes
 * from ProbeTypeImpl. Serialization wraps the inherited namespace declarations, attributes and
 * body in one Probe start and end tag. Parsing runs the inner state machine: it takes the Probe
 * start tag, hands the probeId child to the ProbeTypeImpl unmarshaller, takes the Probe end tag,
 * and then passes any later event back to the parent handler. Validation builds a schema grammar
 * on first use and caches it in a static field for all instances.
 */
package com.renvizo.dc.confGen.hostResourceConfig.impl;

import com.renvizo.dc.confGen.hostResourceConfig.Probe;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingEventHandler;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProbeImpl
    extends com.renvizo.dc.confGen.hostResourceConfig.impl.ProbeTypeImpl
    implements Probe, RIElement, JAXBObject, com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.ValidatableObject
{

    public final static Class version = JAXBVersion.class;
    /**
     * Built lazily by createRawValidator and then reused by every instance and validator; it is
     * not guarded for concurrent first use.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return Probe.class;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "Probe";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ProbeImpl.Unmarshaller(context);
    }

    /**
     * The calls must stay in this order, because XMLSerializer expects namespace declarations to
     * be finished before attributes, and attributes before content; each phase is closed by its
     * matching end call.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "Probe");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty so that, when this element sits inside another, it adds no attributes to the
     * enclosing tag; its own attributes are written inside its own tag by serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Empty for the same reason as serializeAttributes: namespace declarations are written only
     * inside this element's own tag.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return Probe.class;
    }

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                ""
            );
        }
        // Each call returns a new declaration over the shared grammar, so validation state is not
        // shared between callers.
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States used below: 0 waits for the Probe start tag, 1 waits for probeId, 2 waits for the
     * Probe end tag, and 3 means the element is complete.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Allows the handler to resume at a given state instead of starting at 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ProbeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // The do-while(false) only gives a block to break out of; the loop body runs once.
            int ___found = -1;
            do {
                switch (state) {
                    case  0 :
                        if ((("Probe" == ___local)&&("" == ___uri))) {
                            // The element's attributes are pushed here and popped at the matching
                            // end tag in leaveElement, so the push and the pop must stay paired.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        if ((("probeId" == ___local)&&("" == ___uri))) {
                            // Hands probeId and its content to the inherited type's unmarshaller,
                            // filling this same object; when that child handler finishes, control
                            // comes back here in state 2.
                            spawnHandlerFromEnterElement((((ProbeTypeImpl) ProbeImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    case  3 :
                        ___found = 3;
                        break;
                    default:
                        break;
                }
                // Only state 3 sets the found marker, so after the element ends, a new start tag
                // goes back to the parent handler; other unmatched cases fall to the base class.
                if (___found == state) {
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (false);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ___found = -1;
            do {
                switch (state) {
                    case  2 :
                        // For example, in state 2 the closing Probe tag pops the attributes pushed
                        // in state 0 and moves to state 3.
                        if ((("Probe" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        ___found = 3;
                        break;
                    default:
                        break;
                }
                if (___found == state) {
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (false);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Attributes are handled only by reverting in state 3; in every other state the base
            // class decides.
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
            try {
                int ___found = -1;
                do {
                    switch (state) {
                        case  3 :
                            ___found = 3;
                            break;
                        default:
                            break;
                    }
                    if (___found == state) {
                        revertToParentFromText(value);
                        return ;
                    }
                    // In states 0 to 2 the text is dropped without error.
                    return ;
                } while (false);
            } catch (RuntimeException e) {
                // A runtime failure while handling text is passed to the base class together with
                // the text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }
    }

}
