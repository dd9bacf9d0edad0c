/*
 * Holds one instruction set's values and converts it to and from XML. The values are the integers
 * id, active and type, the strings objectClass, OSType and OSVersion, and lists of Instruction and
 * MapObject children. Output is split into three methods: serializeURIs and serializeAttributes
 * cover namespace URIs and the OSType and OSVersion attributes, and serializeBody writes child
 * elements in a fixed order: id, active, type, objectClass, then the Instruction items and then
 * the MapObject items. The inner Unmarshaller reads that same layout back from SAX events as a
 * numbered state machine, writing straight into the enclosing object's fields and lists. The has_
 * flags record which required integers were set, and every serialize method reports each one still
 * false.
 */
package com.renvizo.dc.confGen.hostResourceConfig.impl;

import com.renvizo.dc.confGen.hostResourceConfig.InstructionSetType;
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
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.Util;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InstructionSetTypeImpl implements InstructionSetType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {


    /**
     * has_Active, has_Type and has_Id are set only by the matching setter or by a successful parse
     * in the Unmarshaller. The int fields cannot show absence by themselves, because 0 is a legal
     * value, so the serialize methods test these flags to report a missing required value.
     */
    protected boolean has_Active;
    protected int _Active;
    /**
     * Created lazily by _getMapObject. The serialize methods read the field directly and treat
     * null as an empty list, so serializing never allocates it. It holds MapObjectImpl and
     * MapObjectTypeImpl children from parsing, plus whatever callers add through getMapObject.
     */
    protected ListImpl _MapObject;
    protected boolean has_Type;
    protected int _Type;
    /**
     * OSVersion and OSType have no presence flags: null means serializeAttributes leaves the
     * attribute out. The Unmarshaller stores their text exactly as received.
     */
    protected String _OSVersion;
    protected String _OSType;
    protected String _ObjectClass;
    /**
     * Instruction children, created lazily like _MapObject. The Unmarshaller appends
     * InstructionImpl and InstructionTypeImpl objects here in document order.
     */
    protected ListImpl _Instruction;
    protected boolean has_Id;
    protected int _Id;
    public final static Class version = (JAXBVersion.class);
    /**
     * Parsed schema shared by all instances. It is filled on the first createRawValidator call and
     * reused afterwards.
     */
    private static Grammar schemaFragment;



    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return InstructionSetType.class;
    }

    public int getActive() {
        return _Active;
    }

    /**
     * Also marks Active as present, so the serialize methods stop reporting it missing. No shown
     * method clears the flag again.
     */
    public void setActive(int value) {
        _Active = value;
        has_Active = true;
    }

    /**
     * Allocates the backing list on first use, so the getter and the Unmarshaller add to the same
     * ListImpl. Later calls return that same instance.
     */
    protected ListImpl _getMapObject() {
        if (_MapObject == null) {
            _MapObject = new ListImpl(new ArrayList());
        }
        return _MapObject;
    }

    /**
     * Returns the live list, not a snapshot: items added or removed through it are what
     * serializeBody later writes. There each item is cast to JAXBObject, so an item of any other
     * type fails with a ClassCastException during serialization.
     */
    public List getMapObject() {
        return _getMapObject();
    }

    public int getType() {
        return _Type;
    }

    /**
     * Also marks Type as present for the missing-value checks in the serialize methods.
     */
    public void setType(int value) {
        _Type = value;
        has_Type = true;
    }

    public String getOSVersion() {
        return _OSVersion;
    }

    /**
     * No presence flag is kept; passing null makes serializeAttributes omit the OSVersion
     * attribute.
     */
    public void setOSVersion(String value) {
        _OSVersion = value;
    }

    public String getOSType() {
        return _OSType;
    }

    /**
     * Passing null makes serializeAttributes omit the OSType attribute.
     */
    public void setOSType(String value) {
        _OSType = value;
    }

    public String getObjectClass() {
        return _ObjectClass;
    }

    /**
     * objectClass is written by serializeBody as an element whether or not this setter was called.
     */
    public void setObjectClass(String value) {
        _ObjectClass = value;
    }

    protected ListImpl _getInstruction() {
        if (_Instruction == null) {
            _Instruction = new ListImpl(new ArrayList());
        }
        return _Instruction;
    }

    /**
     * Live list like getMapObject. The Unmarshaller appends to it, so parsing into an object that
     * already has items keeps the old items ahead of the new ones.
     */
    public List getInstruction() {
        return _getInstruction();
    }

    public int getId() {
        return _Id;
    }

    /**
     * Also marks Id as present; id is the first child element serializeBody writes.
     */
    public void setId(int value) {
        _Id = value;
        has_Id = true;
    }

    /**
     * Each call returns a fresh Unmarshaller bound to this object. Parsed values overwrite this
     * instance's fields and append to its existing lists rather than replacing them.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Each missing required integer is reported, but writing continues. If reportError returns,
     * the field's current value, 0 unless set, is still printed.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        if (!has_Active) {
            context.reportError(Util.createMissingObjectError(this, "Active"));
        }
        int mapObjectIndex = 0;
        // Both counts are taken once, before any output, from the fields, so a null list counts as
        // 0. Items added to a list while it is being serialized are not reached.
        int mapObjectCount = ((_MapObject) == null) ? 0 : _MapObject.size();
        if (!has_Type) {
            context.reportError(Util.createMissingObjectError(this, "Type"));
        }
        int instructionIndex = 0;
        int instructionCount = ((_Instruction) == null) ? 0 : _Instruction.size();
        if (!has_Id) {
            context.reportError(Util.createMissingObjectError(this, "Id"));
        }
        // The four simple children are written in the order the Unmarshaller expects: id, then
        // active, type and objectClass. The parser moves strictly through states 6 to 18 in that
        // order, so output in a different order would not read back.
        context.startElement("", "id");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // Conversion failures go to handlePrintConversionException instead of escaping. If
            // that handler returns, the endElement below still runs and each start tag keeps its
            // end tag.
            context.text(((DatatypeConverter.printInt(_Id))), "Id");
        } catch (Exception e) {
            com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "active");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((DatatypeConverter.printInt(_Active))), "Active");
        } catch (Exception e) {
            com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "type");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((DatatypeConverter.printInt(_Type))), "Type");
        } catch (Exception e) {
            com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "objectClass");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // objectClass is written as an element every time, whether or not a value was set.
            context.text(((_ObjectClass)), "ObjectClass");
        } catch (Exception e) {
            com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // An item that implements Element writes its own tag, so only its body is emitted here.
        // Any other item is wrapped in a new Instruction element, and its URI, attribute and body
        // passes run in that order inside the wrapper. The copies idx and idx_0 let the first two
        // passes read the current item without moving the cursor; only the childAsBody call
        // advances instructionIndex. Example: two non-Element items give two wrappers, with
        // instructionIndex going 0, 1, 2 and the loop stopping when it equals instructionCount.
        while (instructionIndex != instructionCount) {
            if (_Instruction.get(instructionIndex) instanceof Element) {
                context.childAsBody(((JAXBObject) _Instruction.get(instructionIndex++)), "Instruction");
            } else {
                context.startElement("", "Instruction");
                int idx = instructionIndex;
                context.childAsURIs(((JAXBObject) _Instruction.get(idx++)), "Instruction");
                context.endNamespaceDecls();
                int idx_0 = instructionIndex;
                context.childAsAttributes(((JAXBObject) _Instruction.get(idx_0++)), "Instruction");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _Instruction.get(instructionIndex++)), "Instruction");
                context.endElement();
            }
        }
        // MapObject items come after all Instruction items. This matches the Unmarshaller, which
        // never goes back to Instruction once it is in states 22 to 24. The same
        // Element-or-wrapper rule and cursor handling apply.
        while (mapObjectIndex != mapObjectCount) {
            if (_MapObject.get(mapObjectIndex) instanceof Element) {
                context.childAsBody(((JAXBObject) _MapObject.get(mapObjectIndex++)), "MapObject");
            } else {
                context.startElement("", "MapObject");
                int idx_1 = mapObjectIndex;
                context.childAsURIs(((JAXBObject) _MapObject.get(idx_1++)), "MapObject");
                context.endNamespaceDecls();
                int idx_2 = mapObjectIndex;
                context.childAsAttributes(((JAXBObject) _MapObject.get(idx_2++)), "MapObject");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _MapObject.get(mapObjectIndex++)), "MapObject");
                context.endElement();
            }
        }
    }

    /**
     * Writes OSType and OSVersion as attributes of the element currently open, skipping each one
     * that is null. Element children in both lists then add their own attributes. Non-Element
     * children are skipped here because serializeBody runs their attribute pass inside their own
     * wrapper element. The missing-value checks repeat those in serializeBody, so one unset Id is
     * reported once per pass.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (!has_Active) {
            context.reportError(Util.createMissingObjectError(this, "Active"));
        }
        int mapObjectIndex = 0;
        int mapObjectCount = ((_MapObject) == null) ? 0 : _MapObject.size();
        if (!has_Type) {
            context.reportError(Util.createMissingObjectError(this, "Type"));
        }
        int instructionIndex = 0;
        int instructionCount = ((_Instruction) == null) ? 0 : _Instruction.size();
        if (!has_Id) {
            context.reportError(Util.createMissingObjectError(this, "Id"));
        }
        // A null check alone decides presence; an empty string is still written as an attribute.
        if (_OSType!= null) {
            context.startAttribute("", "OSType");
            try {
                context.text((_OSType), "OSType");
            } catch (Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_OSVersion!= null) {
            context.startAttribute("", "OSVersion");
            try {
                context.text((_OSVersion), "OSVersion");
            } catch (Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // The else branch advances the cursor by hand. Without it, a non-Element item would keep
        // the loop from ever reaching instructionCount.
        while (instructionIndex != instructionCount) {
            if (_Instruction.get(instructionIndex) instanceof Element) {
                context.childAsAttributes(((JAXBObject) _Instruction.get(instructionIndex++)), "Instruction");
            } else {
                instructionIndex += 1;
            }
        }
        while (mapObjectIndex != mapObjectCount) {
            if (_MapObject.get(mapObjectIndex) instanceof Element) {
                context.childAsAttributes(((JAXBObject) _MapObject.get(mapObjectIndex++)), "MapObject");
            } else {
                mapObjectIndex += 1;
            }
        }
    }

    /**
     * Namespace pass: only Element children in the two lists contribute here. The simple children
     * and both attributes are written with the empty namespace URI. Non-Element children get their
     * URI pass inside their wrapper in serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (!has_Active) {
            context.reportError(Util.createMissingObjectError(this, "Active"));
        }
        int mapObjectIndex = 0;
        int mapObjectCount = ((_MapObject) == null) ? 0 : _MapObject.size();
        if (!has_Type) {
            context.reportError(Util.createMissingObjectError(this, "Type"));
        }
        int instructionIndex = 0;
        int instructionCount = ((_Instruction) == null) ? 0 : _Instruction.size();
        if (!has_Id) {
            context.reportError(Util.createMissingObjectError(this, "Id"));
        }
        // Same cursor rule as in serializeAttributes: a skipped non-Element item still advances
        // the index so the loop ends.
        while (instructionIndex != instructionCount) {
            if (_Instruction.get(instructionIndex) instanceof Element) {
                context.childAsURIs(((JAXBObject) _Instruction.get(instructionIndex++)), "Instruction");
            } else {
                instructionIndex += 1;
            }
        }
        while (mapObjectIndex != mapObjectCount) {
            if (_MapObject.get(mapObjectIndex) instanceof Element) {
                context.childAsURIs(((JAXBObject) _MapObject.get(mapObjectIndex++)), "MapObject");
            } else {
                mapObjectIndex += 1;
            }
        }
    }

    public Class getPrimaryInterface() {
        return InstructionSetType.class;
    }

    /**
     * Deserializes the schema on the first call and caches it in the static field. Each call still
     * returns a new REDocumentDeclaration built over that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(
                  "" );
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // Builds the owning InstructionSetTypeImpl from SAX events, one numbered state per step.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * The public constructor leaves state as the superclass initialises it. The second
         * argument is passed to the superclass unchanged.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------------");
        }

        /**
         * Lets a caller start the machine at a chosen state instead of the one the public
         * constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing InstructionSetTypeImpl, the object every eatText method and every
         * spawned child writes into.
         */
        public Object owner() {
            return InstructionSetTypeImpl.this;
        }

        /**
         * Each event is dispatched on state. A branch that changes state and continues re-examines
         * the same event in the new state, a return consumes it, and a break hands it to
         * super.enterElement. Names are compared with ==, so a match needs the same String
         * instances as the literals. Example: a first child <id> with no OSType or OSVersion
         * attribute pending runs states 0, 3, 6, then matches id, pushes its attributes and moves
         * to 7.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    // The simple elements id, active, type and objectClass push their attributes
                    // on entry. The matching leaveElement case pops them, so each pushed set is
                    // removed when its element closes.
                    case  9 :
                        if (("active" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        break;
                    case  12 :
                        if (("type" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        break;
                    case  6 :
                        if (("id" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        break;
                    // In state 19, an active element starts an InstructionTypeImpl child that
                    // hands control back at state 20. State 20 then expects the closing
                    // Instruction tag.
                    case  19 :
                        if (("active" == ___local)&&("" == ___uri)) {
                            InstructionSetTypeImpl.this._getInstruction().add(((InstructionTypeImpl) spawnChildFromEnterElement((InstructionTypeImpl.class), 20, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    // After the Instruction items, each MapObject element becomes a MapObjectImpl
                    // child that returns here to state 24, so any number of them can follow. Any
                    // other element ends this object's content and is handed back to the parent
                    // handler.
                    case  24 :
                        if (("MapObject" == ___local)&&("" == ___uri)) {
                            InstructionSetTypeImpl.this._getMapObject().add(((MapObjectImpl) spawnChildFromEnterElement((MapObjectImpl.class), 24, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("MapObject" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 22;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    // State 22 first looks for MapObject attributes still pending in the context.
                    // When one is found, it is consumed and the original event is passed to the
                    // handler the context now reports as current instead of being handled here.
                    // Only when none of the four names remains does an Attribute element start a
                    // MapObjectTypeImpl child that returns at state 23.
                    case  22 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        attIdx = context.getAttribute("", "objectClass");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        attIdx = context.getAttribute("", "objectTitle");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        attIdx = context.getAttribute("", "objectType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("Attribute" == ___local)&&("" == ___uri)) {
                            InstructionSetTypeImpl.this._getMapObject().add(((MapObjectTypeImpl) spawnChildFromEnterElement((MapObjectTypeImpl.class), 23, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("Attribute" == ___local)&&("" == ___uri)) {
                            InstructionSetTypeImpl.this._getMapObject().add(((MapObjectTypeImpl) spawnChildFromEnterElement((MapObjectTypeImpl.class), 23, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    // State 21 follows a finished Instruction. Another Instruction adds an
                    // InstructionImpl and returns here, and a MapObject starts the map-object
                    // part. Anything else drops to state 24 and is re-dispatched, so an object
                    // with Instruction children but no MapObject children ends there.
                    case  21 :
                        if (("Instruction" == ___local)&&("" == ___uri)) {
                            InstructionSetTypeImpl.this._getInstruction().add(((InstructionImpl) spawnChildFromEnterElement((InstructionImpl.class), 21, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("Instruction" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        if (("MapObject" == ___local)&&("" == ___uri)) {
                            InstructionSetTypeImpl.this._getMapObject().add(((MapObjectImpl) spawnChildFromEnterElement((MapObjectImpl.class), 24, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("MapObject" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 22;
                            return ;
                        }
                        // The continue replays the same element in state 24, where it is either a
                        // MapObject or is reverted to the parent.
                        state = 24;
                        continue;
                    // At least one Instruction must follow objectClass. Unlike state 21, this
                    // state has no fall-through to 24, so any other element goes to
                    // super.enterElement.
                    case  18 :
                        if (("Instruction" == ___local)&&("" == ___uri)) {
                            InstructionSetTypeImpl.this._getInstruction().add(((InstructionImpl) spawnChildFromEnterElement((InstructionImpl.class), 21, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("Instruction" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        break;
                    case  15 :
                        if (("objectClass" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return ;
                        }
                        break;
                    // OSType and OSVersion are attributes of this object's own element. They are
                    // read from the context's pushed attributes on whichever event arrives first,
                    // not from __atts, which belong to the child element being entered. If an
                    // attribute is present, it is eaten, stored and the event replayed in the next
                    // state; if absent, the state simply advances.
                    case  0 :
                        attIdx = context.getAttribute("", "OSType");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "OSVersion");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        }
                        state = 6;
                        continue;
                }
                // Reached by break from a state with no matching branch; the superclass decides
                // how to treat the unexpected element.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        /**
         * Stores the OSType text exactly as received, with no whitespace collapsing; unlike the
         * integer eatText methods, no conversion happens here.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                InstructionSetTypeImpl.this._OSType = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the OSVersion text exactly as received, whether it came from the pushed
         * attributes in state 3 or from handleText in state 4.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                InstructionSetTypeImpl.this._OSVersion = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Closing tags pop the attributes pushed on entry and move to the next expected child.
         * States 21 and 24 pass the end of this object's content back to the parent. Example:
         * </active> in state 11 pops and moves to 12, ready for <type>.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  11 :
                        if (("active" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  14 :
                        if (("type" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  8 :
                        if (("id" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    // The enclosing element closed right after an Instruction, so control drops to
                    // 24 and reverts to the parent.
                    case  21 :
                        state = 24;
                        continue;
                    // Same forwarding as enterElement state 22: a pending MapObject attribute is
                    // consumed and the close event goes to the now-current handler.
                    case  22 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "objectClass");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "objectTitle");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "objectType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  24 :
                        // Ends this object's content; the parent handler receives the closing tag.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  17 :
                        if (("objectClass" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  20 :
                        if (("Instruction" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    case  23 :
                        if (("MapObject" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        break;
                    // An element that closes with no child content still gets its OSType and
                    // OSVersion attributes read here before the state reaches 6. State 6 has no
                    // case in this method, so the event then goes to super.leaveElement.
                    case  0 :
                        attIdx = context.getAttribute("", "OSType");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "OSVersion");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        }
                        state = 6;
                        continue;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * OSType and OSVersion attribute events move to states 1 and 4, where handleText stores
         * the value. In state 22, any of the four MapObject attribute names starts a
         * MapObjectTypeImpl child that returns at 23. Any other name in state 0 or 3 just moves
         * on, reaching 6 and then super.enterAttribute.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  21 :
                        state = 24;
                        continue;
                    case  0 :
                        if (("OSType" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        if (("OSVersion" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue;
                    case  22 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            InstructionSetTypeImpl.this._getMapObject().add(((MapObjectTypeImpl) spawnChildFromEnterAttribute((MapObjectTypeImpl.class), 23, ___uri, ___local, ___qname)));
                            return ;
                        }
                        if (("objectClass" == ___local)&&("" == ___uri)) {
                            InstructionSetTypeImpl.this._getMapObject().add(((MapObjectTypeImpl) spawnChildFromEnterAttribute((MapObjectTypeImpl.class), 23, ___uri, ___local, ___qname)));
                            return ;
                        }
                        if (("objectTitle" == ___local)&&("" == ___uri)) {
                            InstructionSetTypeImpl.this._getMapObject().add(((MapObjectTypeImpl) spawnChildFromEnterAttribute((MapObjectTypeImpl.class), 23, ___uri, ___local, ___qname)));
                            return ;
                        }
                        if (("objectType" == ___local)&&("" == ___uri)) {
                            InstructionSetTypeImpl.this._getMapObject().add(((MapObjectTypeImpl) spawnChildFromEnterAttribute((MapObjectTypeImpl.class), 23, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  24 :
                        // An attribute arriving after the MapObject children belongs to the
                        // parent, so it is handed back there.
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * States 2 and 5 are reached only after handleText stored OSType or OSVersion. The
         * matching end event moves on to 3 or 6, so the next attribute or the id element can
         * follow.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  2 :
                        if (("OSType" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  5 :
                        if (("OSVersion" == ___local)&&("" == ___uri)) {
                            state = 6;
                            return ;
                        }
                        break;
                    case  21 :
                        state = 24;
                        continue;
                    case  22 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "objectClass");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "objectTitle");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        attIdx = context.getAttribute("", "objectType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        break;
                    case  24 :
                        // The attribute end belongs to the parent once this object's content is
                        // finished.
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        attIdx = context.getAttribute("", "OSType");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 3;
                            eatText1(v);
                            continue;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        attIdx = context.getAttribute("", "OSVersion");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            state = 6;
                            eatText2(v);
                            continue;
                        }
                        state = 6;
                        continue;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Text is matched against the state set by the preceding element or attribute start: 1 and
         * 4 take attribute values, and 7, 10, 13 and 16 take the id, active, type and objectClass
         * contents. A break leaves both the switch and the loop, so text in any other state, such
         * as whitespace between children in state 9, is dropped without error. Runtime exceptions
         * from any branch go to handleUnexpectedTextException.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                do {
                    switch (state) {
                        case  10 :
                            // Each value state advances before converting. Even if the conversion
                            // handler returns after a failure, the machine then expects the
                            // closing tag.
                            state = 11;
                            eatText3(value);
                            return ;
                        case  21 :
                            state = 24;
                            continue;
                        case  13 :
                            state = 14;
                            eatText5(value);
                            return ;
                        case  1 :
                            state = 2;
                            eatText1(value);
                            return ;
                        case  7 :
                            state = 8;
                            eatText6(value);
                            return ;
                        case  22 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            attIdx = context.getAttribute("", "objectClass");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            attIdx = context.getAttribute("", "objectTitle");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            attIdx = context.getAttribute("", "objectType");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            break;
                        case  16 :
                            state = 17;
                            eatText4(value);
                            return ;
                        case  24 :
                            // Text after the MapObject children belongs to the parent handler.
                            revertToParentFromText(value);
                            return ;
                        case  4 :
                            state = 5;
                            eatText2(value);
                            return ;
                        case  0 :
                            attIdx = context.getAttribute("", "OSType");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 3;
                                eatText1(v);
                                continue;
                            }
                            state = 3;
                            continue;
                        case  3 :
                            attIdx = context.getAttribute("", "OSVersion");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                state = 6;
                                eatText2(v);
                                continue;
                            }
                            state = 6;
                            continue;
                    }
                    break;
                } while (true);
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Whitespace is collapsed before parsing, so " 42 " gives 42. has_Active is set only after
         * parseInt succeeds. Text like "4x" leaves both the value and the flag unchanged, so a
         * later serialize still reports Active missing if it was never set.
         */
        private void eatText3(final String value)
            throws SAXException
        {
            try {
                InstructionSetTypeImpl.this._Active = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                InstructionSetTypeImpl.this.has_Active = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores objectClass text verbatim, without collapsing whitespace and without a presence
         * flag.
         */
        private void eatText4(final String value)
            throws SAXException
        {
            try {
                InstructionSetTypeImpl.this._ObjectClass = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-then-parse rule as eatText3; has_Type is set only after a successful
         * parse.
         */
        private void eatText5(final String value)
            throws SAXException
        {
            try {
                InstructionSetTypeImpl.this._Type = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                InstructionSetTypeImpl.this.has_Type = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-then-parse rule for the id element, the first child read, in state 7;
         * has_Id is set only after a successful parse.
         */
        private void eatText6(final String value)
            throws SAXException
        {
            try {
                InstructionSetTypeImpl.this._Id = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                InstructionSetTypeImpl.this.has_Id = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
