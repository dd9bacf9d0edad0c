/*
 * Maps an XML element with an optional OSType attribute and two child elements, id then path, to
 * and from three string fields. Writing goes through serializeAttributes for the attribute and
 * serializeBody for the children. Reading goes through the inner Unmarshaller, whose integer state
 * advances as SAX-style events arrive; it writes each text value straight into the enclosing
 * object's fields. The Unmarshaller expects the events in order (attribute, id element, path
 * element) and then hands control back to its parent. createRawValidator supplies a validator
 * built from a schema grammar cached in a static field.
 */
package com.renvizo.dc.confGen.hostResourceConfig.impl;

import com.renvizo.dc.confGen.hostResourceConfig.PathType;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallableObject;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingEventHandler;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.ValidatableObject;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializable;
import com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PathTypeImpl implements PathType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Stays null when the attribute is absent, and serializeAttributes then writes nothing for it.
     */
    protected String _OSType;
    protected String _Id;
    protected String _Path;
    public final static Class version = JAXBVersion.class;
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return PathType.class;
    }

    public String getOSType() {
        return _OSType;
    }

    public void setOSType(String value) {
        _OSType = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public String getPath() {
        return _Path;
    }

    public void setPath(String value) {
        _Path = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes id before path, matching the order the Unmarshaller accepts in states 3 to 8, and
     * writes both elements even when a field is null. A failure turning a value into text goes to
     * Util.handlePrintConversionException instead of aborting, and the element is still closed
     * afterwards.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "id");
        // The child elements carry no namespace declarations or attributes, so both lists are
        // closed right away, before the text.
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Id, "Id");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "path");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Path, "Path");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // The attribute is optional, so a null value is left out rather than written as an empty
        // value.
        if (_OSType != null) {
            context.startAttribute("", "OSType");
            try {
                context.text(_OSType, "OSType");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * No namespace declarations are added, since every element and attribute here uses the empty
     * namespace URI.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return PathType.class;
    }

    /**
     * The grammar is deserialized on the first call only and kept in the static schemaFragment,
     * which all instances share. Each call still wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 start, 1 inside the OSType attribute, 2 OSType text read, 3 waiting for id, 4
     * inside id, 5 id text read, 6 waiting for path, 7 inside path, 8 path text read, 9 done. The
     * element and attribute methods pass any event their current state does not accept to the
     * superclass handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a caller resume parsing at a given state instead of the initial one. The delegated
         * constructor runs first, so startState overrides whatever state it set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Values parsed by this handler are stored in the enclosing PathTypeImpl, which is the
         * object returned here.
         */
        public Object owner() {
            return PathTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  6 :
                        // Names are compared with ==, so a match needs the very String instance of
                        // the literal, not just equal text.
                        if (("path" == ___local)&&("" == ___uri)) {
                            // The attributes of id or path are pushed so they are visible while
                            // inside that element. The matching popAttributes happens in
                            // leaveElement, in states 5 and 8.
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        break;
                    case  3 :
                        if (("id" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                    case  9 :
                        // After path closes, any further event belongs to the parent, so both
                        // control and the event are handed back.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  0 :
                        // In state 0 a non-attribute event means the OSType attribute, if present,
                        // is taken from the context's attributes and stored. In either case the
                        // loop retries the same event in state 3. Example: on <x OSType="w"><id>,
                        // _OSType becomes w, then id matches in state 3 and the state moves to 4.
                        attIdx = context.getAttribute("", "OSType");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1($value);
                            continue;
                        } else {
                            state = 3;
                            continue;
                        }
                    default:
                        break;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores the OSType text unchanged, with no type conversion. Any exception is reported
         * through handleParseConversionException.
         */
        private void eatText1(final String $value)
            throws SAXException
        {
            try {
                _OSType = $value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  5 :
                        // Closing id moves to state 6, so path is the only element accepted next.
                        // A second id element would not match there.
                        if (("id" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  8 :
                        if (("path" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        attIdx = context.getAttribute("", "OSType");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1($value);
                            continue;
                        } else {
                            state = 3;
                            continue;
                        }
                    default:
                        break;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        // An OSType attribute moves to state 1 to await its text. Any other
                        // attribute means OSType is absent, so the event is retried in state 3.
                        if (("OSType" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  9 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  2 :
                        // The end of the OSType attribute moves to state 3, where only an id
                        // element is accepted next.
                        if (("OSType" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        attIdx = context.getAttribute("", "OSType");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1($value);
                            continue;
                        } else {
                            state = 3;
                            continue;
                        }
                    default:
                        break;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is routed by state: in 1 it goes to OSType, in 4 to id, in 7 to path, and each step
         * advances one state. In any state not listed, the text is dropped silently rather than
         * passed to the superclass. A RuntimeException raised while handling is passed to
         * handleUnexpectedTextException together with the text.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  1 :
                            state = 2;
                            eatText1(value);
                            return ;
                        case  7 :
                            state = 8;
                            eatText3(value);
                            return ;
                        case  4 :
                            state = 5;
                            eatText2(value);
                            return ;
                        case  0 :
                            attIdx = context.getAttribute("", "OSType");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1($value);
                                continue;
                            } else {
                                state = 3;
                                continue;
                            }
                        case  9 :
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the id text unchanged. Reached only from state 4, after which state 5 waits for
         * the id element to close.
         */
        private void eatText2(final String $value)
            throws SAXException
        {
            try {
                _Id = $value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the path text unchanged. Reached only from state 7, after which state 8 waits for
         * the path element to close.
         */
        private void eatText3(final String $value)
            throws SAXException
        {
            try {
                _Path = $value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
