/*
 * Maps one XML element, with an optional "name" attribute and an ordered list of AttributeMapper
 * children, to and from this object. Writing is split into three passes over the same list:
 * serializeURIs, serializeAttributes and serializeBody. serializeBody shows the order a child
 * needs: URIs, then attributes, then body. Reading is done by the inner Unmarshaller, a state
 * machine fed parser events that first takes the name attribute and then adds one child object per
 * matching element. Both directions share _Name and the lazily created list.
 */
package com.renvizo.dc.confGen.hostResourceConfig.impl;

import com.renvizo.dc.confGen.hostResourceConfig.AttributeType;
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
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AttributeTypeImpl implements AttributeType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Stays null until first requested, so every serialize method reads a null list as having zero
     * entries.
     */
    protected ListImpl _AttributeMapper;
    protected String _Name;
    public static final Class version = JAXBVersion.class;
    /**
     * Static, so it is built on the first createRawValidator call and then reused by every
     * instance.
     */
    private static Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (AttributeType.class);
    }

    @Override
    public String getName() {
        return _Name;
    }

    @Override 
    public void setName(String value) {
        _Name = value;
    }

    /**
     * Creates the list on first use, so later calls and additions all go to the same stored list.
     */
    protected  ListImpl _getAttributeMapper(){
        if (_AttributeMapper == null) {
            _AttributeMapper = new ListImpl(new ArrayList());        
        }
        return _AttributeMapper;
    }

    @Override 
    public List getAttributeMapper() {
        return this._getAttributeMapper();
    }

    /**
     * Each call makes a new handler bound to this instance, so parsed values are written into this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return (new AttributeTypeImpl.Unmarshaller(context));
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx;
        int len;
        // The length is read once before the loop, and a null list gives zero so the loop body
        // never runs.
        len = ((_AttributeMapper == null)? 0 :_AttributeMapper.size());
        idx = 0;
        while (idx!= len) {
            // Element entries write their own start and end tags; any other entry is content only,
            // so this branch wraps it in an AttributeMapper element.
            if (_AttributeMapper.get(idx) instanceof Element) {
                context.childAsBody(((JAXBObject)_AttributeMapper.get(idx++)), "AttributeMapper");
            } else {
                context.startElement("", "AttributeMapper");
                // idx_1 and idx_2 are throwaway copies, so the URI and attribute passes read the
                // same entry and only the final childAsBody call advances idx. Example: at idx 2,
                // all three calls read entry 2, and then idx becomes 3.
                int idx_1 = idx;
                context.childAsURIs(((JAXBObject)_AttributeMapper.get(idx_1++)), "AttributeMapper");
                context.endNamespaceDecls();
                int idx_2 = idx;
                context.childAsAttributes(((JAXBObject)_AttributeMapper.get(idx_2++)), "AttributeMapper");
                context.endAttributes();
                context.childAsBody(((JAXBObject)_AttributeMapper.get(idx++)), "AttributeMapper");
                context.endElement();
            }
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx;
        int len;
        len = ((_AttributeMapper == null)? 0 :_AttributeMapper.size());
        idx = 0;
        // A null name writes no attribute at all; a conversion error goes to
        // Util.handlePrintConversionException instead of propagating from this call.
        if (_Name!= null) {
            context.startAttribute("", "name");
            try {
                context.text(_Name, "Name");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Only Element entries get their attribute pass here; other entries are skipped because
        // serializeBody writes their attributes inside the wrapper tag it opens.
        while (idx!= len) {
            if (_AttributeMapper.get(idx) instanceof Element) {
                context.childAsAttributes(((JAXBObject)_AttributeMapper.get(idx++)), "AttributeMapper");
            } else {
                idx += 1;
            }
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx;
        int len;
        len = ((_AttributeMapper == null)? 0 :_AttributeMapper.size());
        idx = 0;
        // As in serializeAttributes, only Element entries contribute URIs here; other entries get
        // theirs inside serializeBody.
        while (idx!= len) {
            if (_AttributeMapper.get(idx) instanceof Element) {
                context.childAsURIs(((JAXBObject)_AttributeMapper.get(idx++)), "AttributeMapper");
            } else {
                idx += 1;
            }
        }
    }

    public Class getPrimaryInterface() {
        return (AttributeType.class);
    }

    /**
     * Returns a new declaration on each call, but all of them share the one static grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return (new REDocumentDeclaration(schemaFragment));
    }

    /**
     * Parser-event handler for the enclosing object. From the cases below: 0 is the start, 1 is
     * inside the name attribute, 2 means the name text has been read, 3 means attributes are done,
     * and 4 follows at least one AttributeMapper child.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Sets state after the one-argument constructor has run, so the handler resumes at
         * startState instead of its default.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance is the object whose fields this handler fills.
         */
        public Object owner() {
            return (AttributeTypeImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            String tmp;
            while (true) {
                switch (state) {
                    // In state 0 the name attribute may already be held by the context, so it is
                    // taken here and the loop re-runs the switch in state 3 with the same event.
                    // Example: for an element with name "a", an AttributeMapper start tag arriving
                    // in state 0 first stores "a", then spawns the child in state 3.
                    case  0:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            tmp = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(tmp);
                        } else {
                            state = 3;
                        }
                        continue;
                    case  4:
                        if (("" == ___uri)&&("AttributeMapper" == ___local)) {
                            // Adds the spawned child to the list and passes 4, so further
                            // AttributeMapper siblings land in this same branch.
                            _getAttributeMapper().add(((AttributeMapperImpl)spawnChildFromEnterElement((AttributeMapperImpl.class), 4, ___uri, ___local, ___qname, __atts)));
                            return ;
                        } else {
                            if (("" == ___uri)&&("AttributeMapper" == ___local)) {
                                context.pushAttributes(__atts, false);
                                state = 5;
                                return ;
                            }
                            // In state 4 any other element start does not belong to this object,
                            // so control goes back to the parent handler.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                    case  3:
                        if (("" == ___uri)&&("AttributeMapper" == ___local)) {
                            _getAttributeMapper().add(((AttributeMapperImpl)spawnChildFromEnterElement((AttributeMapperImpl.class), 4, ___uri, ___local, ___qname, __atts)));
                            return ;
                        } else {
                            if (("" == ___uri)&&("AttributeMapper" == ___local)) {
                                context.pushAttributes(__atts, false);
                                state = 5;
                                return ;
                            }
                        }
                        // Unmatched starts in state 3 leave the loop and go to the base class
                        // handler.
                        break;
                    case  5:
                        // An "id" element here spawns an AttributeMapperTypeImpl, which is added
                        // to the same list as the AttributeMapperImpl children.
                        if (("" == ___uri)&&("id" == ___local)) {
                            _getAttributeMapper().add(((AttributeMapperTypeImpl)spawnChildFromEnterElement((AttributeMapperTypeImpl.class), 6, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores the text as the name; any exception raised here is passed to
         * handleParseConversionException instead of being thrown.
         */
        private void eatText1(String value) throws SAXException {
            try {
                AttributeTypeImpl.this._Name = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String tmp;
            while (true) {
                switch (state) {
                    // Handles an element that closes while still in state 0: the name attribute is
                    // taken here before the event is dispatched again in state 3.
                    case  0:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            tmp = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(tmp);
                        } else {
                            state = 3;
                        }
                        continue;
                    case  6:
                        // Pops the attributes pushed on entering state 5 and returns to state 4
                        // for further siblings.
                        if (("AttributeMapper" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 4;
                            return ;
                        }
                        break;
                    case  4:
                        // In state 4 a closing tag belongs to the parent, so control is handed
                        // back.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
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
                    // A "name" attribute moves to state 1 so the next text is its value; any other
                    // attribute ends the attribute phase and is dispatched again in state 3.
                    case  0:
                        if (("" == ___uri)&&("name" == ___local)) {
                            state = 1;
                            return ;
                        } else {
                            state = 3;
                            continue;
                        }
                    case  4:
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
            String tmp;
            while (true) {
                switch (state) {
                    case  0:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            tmp = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(tmp);
                        } else {
                            state = 3;
                        }
                        continue;
                    // The end of the name attribute completes the attribute phase.
                    case  2:
                        if (("" == ___uri)&&("name" == ___local)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  4:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            int attIdx;
            String tmp;
            try {
                while (true) {
                    switch (state) {
                        case  0:
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                tmp = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(tmp);
                            } else {
                                state = 3;
                            }
                            continue;
                        // Text in state 1 is the name value; state 2 then waits for the attribute
                        // to close.
                        case  1:
                            state = 2;
                            eatText1(value);
                            return ;
                        case  4:
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
