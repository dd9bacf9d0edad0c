/*
 * Maps one host-resource XML element to a Java object and back, using the JAXB runtime classes it
 * imports. The object holds three string fields, an optional host child and a list of probe
 * children. serializeURIs, serializeAttributes and serializeBody write these back in the fixed
 * order ID, CollectorId, MetaDataCollectorId, Host, then each Probe. The inner Unmarshaller reads
 * the same order from SAX events and fills the outer fields directly, handing child elements to
 * child handlers. The setters, the lazily created probe list and the unmarshaller all write the
 * same fields.
 */
package com.renvizo.dc.confGen.hostResourceConfig.impl;

import com.renvizo.dc.confGen.hostResourceConfig.HostResourceType;
import com.renvizo.dc.confGen.hostResourceConfig.HostType;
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

public class HostResourceTypeImpl implements HostResourceType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    protected String _MetaDataCollectorId;
    protected HostType _Host;
    protected String _ID;
    /**
     * Stays null until _getProbe first runs, so an object that never touched its probes serializes
     * with no list allocated.
     */
    protected ListImpl _Probe;
    protected String _CollectorId;
    /**
     * Assigned once in the static initializer below.
     */
    public static final Class version;
    /**
     * Grammar cached across all instances, built on the first createRawValidator call and reused
     * after that.
     */
    private static Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return HostResourceType.class;
    }

    public String getMetaDataCollectorId() {
        return _MetaDataCollectorId;
    }

    public void setMetaDataCollectorId(String value) {
        _MetaDataCollectorId = value;
    }

    public HostType getHost() {
        return _Host;
    }

    public void setHost(HostType value) {
        _Host = value;
    }

    public String getID() {
        return _ID;
    }

    public void setID(String value) {
        _ID = value;
    }

    /**
     * Creates the backing list on first use, so every later call returns the same ListImpl
     * instance.
     */
    protected ListImpl _getProbe() {
        if (_Probe == null)
            _Probe = new ListImpl(new ArrayList());
        return _Probe;
    }

    /**
     * Returns the live list rather than a copy, so callers add or remove probes through it; there
     * is no setter.
     */
    public List getProbe() {
        return _getProbe();
    }

    public String getCollectorId() {
        return _CollectorId;
    }

    public void setCollectorId(String value) {
        _CollectorId = value;
    }

    /**
     * Each call builds a fresh state machine bound to this instance, starting in state 0.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx_Probe = 0;
        // The length is read once, and a null list counts as zero, so the Probe loop below is
        // skipped without allocating the list.
        int len_Probe = _Probe == null ? 0 : _Probe.size();
        // Each simple element follows the sequence the serializer expects: start tag, end of
        // namespace declarations, end of attributes, text, end tag.
        context.startElement("", "ID");
        context.endNamespaceDecls();
        context.endAttributes();
        try
        {
            // A conversion failure is passed to Util.handlePrintConversionException instead of
            // propagating, and the end tag below is still written.
            context.text(_ID, "ID");
        }
        catch (Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "CollectorId");
        context.endNamespaceDecls();
        context.endAttributes();
        try
        {
            context.text(_CollectorId, "CollectorId");
        }
        catch (Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "MetaDataCollectorId");
        context.endNamespaceDecls();
        context.endAttributes();
        try
        {
            context.text(_MetaDataCollectorId, "MetaDataCollectorId");
        }
        catch (Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // The Host element is left out entirely when no host is set.
        if (_Host != null)
        {
            // A child that is an Element writes its own tag, so only its body is requested. Any
            // other child is wrapped in a Host tag here, and the child supplies its URIs,
            // attributes and body in that order.
            if (_Host instanceof Element)
                context.childAsBody(((JAXBObject)_Host), "Host");
            else
            {
                context.startElement("", "Host");
                context.childAsURIs(((JAXBObject)_Host), "Host");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject)_Host), "Host");
                context.endAttributes();
                context.childAsBody(((JAXBObject)_Host), "Host");
                context.endElement();
            }
        }
        // The same Element test as for Host is applied to each probe, in list order from index 0
        // to len_Probe.
        for (; idx_Probe != len_Probe; idx_Probe++)
            if (_Probe.get(idx_Probe) instanceof Element)
                context.childAsBody(((JAXBObject)_Probe.get(idx_Probe)), "Probe");
            else
            {
                context.startElement("", "Probe");
                // idx2 is reset to idx_Probe before each use, so the URI, attribute and body calls
                // all address the same probe.
                int idx2 = idx_Probe;
                context.childAsURIs(((JAXBObject)_Probe.get(idx2++)), "Probe");
                context.endNamespaceDecls();
                idx2 = idx_Probe;
                context.childAsAttributes(((JAXBObject)_Probe.get(idx2++)), "Probe");
                context.endAttributes();
                context.childAsBody(((JAXBObject)_Probe.get(idx_Probe)), "Probe");
                context.endElement();
            }

    }

    /**
     * Only children that are Element instances are visited here. Non-Element children get their
     * attributes written inside their wrapper tags in serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_Probe = 0;
        int len_Probe = _Probe == null ? 0 : _Probe.size();
        if (_Host != null && (_Host instanceof Element))
            context.childAsAttributes(((JAXBObject)_Host), "Host");
        // Both branches advance idx_Probe, so each index is visited exactly once and the loop
        // stops at len_Probe.
        for (; idx_Probe != len_Probe;)
            if (_Probe.get(idx_Probe) instanceof Element)
                context.childAsAttributes(((JAXBObject)_Probe.get(idx_Probe++)), "Probe");
            else
                idx_Probe++;

    }

    /**
     * Mirrors serializeAttributes, collecting namespace URIs from the same Element-typed children.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_Probe = 0;
        int len_Probe = _Probe == null ? 0 : _Probe.size();
        if (_Host != null && (_Host instanceof Element))
            context.childAsURIs(((JAXBObject)_Host), "Host");
        for (; idx_Probe != len_Probe;)
            if (_Probe.get(idx_Probe) instanceof Element)
                context.childAsURIs(((JAXBObject)_Probe.get(idx_Probe++)), "Probe");
            else
                idx_Probe++;

    }

    public Class getPrimaryInterface() {
        return HostResourceType.class;
    }

    /**
     * The grammar is deserialized only while the static cache is null. Each call then wraps the
     * cached grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    static  {
        version = JAXBVersion.class;
    }

    // SAX-driven state machine that fills this object's fields while unmarshalling
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------");
        }

        /**
         * Lets a caller resume parsing at a given state instead of state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Identifies the instance being filled, which is the enclosing object and not the handler.
         */
        public Object owner() {
            return HostResourceTypeImpl.this;
        }

        /**
         * The states run in sequence: 0 expects ID, 3 CollectorId, 6 MetaDataCollectorId, 9 an
         * optional Host, and 12 and 15 Probes. The == tests compare references, so a name matches
         * only when the caller passes the same String instances as the literals.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // A case that changes state and hits continue re-dispatches the same event under the
            // new state without consuming it.
            while (true)
            {
                switch (state)
                {
                case 0:
                    if ("ID" == ___local && "" == ___uri)
                    {
                        // The attributes pushed here are popped by leaveElement when the matching
                        // end tag arrives in state 2.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    break;

                case 3:
                    if ("CollectorId" == ___local && "" == ___uri)
                    {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return;
                    }
                    break;

                case 6:
                    if ("MetaDataCollectorId" == ___local && "" == ___uri)
                    {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return;
                    }
                    break;

                // Host is optional. If the element is a Host, a HostImpl handler takes over and
                // returns control in state 12; anything else moves to state 12 and is re-examined
                // there.
                case 9:
                    if ("Host" == ___local && "" == ___uri)
                    {
                        _Host = (HostImpl)spawnChildFromEnterElement(HostImpl.class, 12, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    if ("Host" == ___local && "" == ___uri)
                    {
                        context.pushAttributes(__atts, false);
                        state = 10;
                        return;
                    }
                    state = 12;
                    continue;

                // Reached only after a Host wrapper is opened. A hostAddress child is handed to a
                // HostTypeImpl handler that resumes in state 11.
                case 10:
                    if ("hostAddress" == ___local && "" == ___uri)
                    {
                        _Host = (HostTypeImpl)spawnChildFromEnterElement(HostTypeImpl.class, 11, ___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;

                // The first Probe spawns a ProbeImpl handler that resumes in state 15. A non-Probe
                // element skips to 15, where it ends this object.
                case 12:
                    if ("Probe" == ___local && "" == ___uri)
                    {
                        _getProbe().add((ProbeImpl)spawnChildFromEnterElement(ProbeImpl.class, 15, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    if ("Probe" == ___local && "" == ___uri)
                    {
                        context.pushAttributes(__atts, false);
                        state = 13;
                        return;
                    }
                    state = 15;
                    continue;

                case 13:
                    if ("probeId" == ___local && "" == ___uri)
                    {
                        _getProbe().add((ProbeTypeImpl)spawnChildFromEnterElement(ProbeTypeImpl.class, 14, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    break;

                // State 15 loops on itself, so any number of consecutive Probe elements are
                // appended. For example, three Probes add three list entries, and the fourth
                // sibling element is returned to the parent handler.
                case 15:
                    if ("Probe" == ___local && "" == ___uri)
                    {
                        _getProbe().add((ProbeImpl)spawnChildFromEnterElement(ProbeImpl.class, 15, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    if ("Probe" == ___local && "" == ___uri)
                    {
                        context.pushAttributes(__atts, false);
                        state = 13;
                        return;
                    }
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
                // Events not matched in the current state go to the base handler.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true)
            {
                switch (state)
                {
                // Closing ID pops the attributes pushed in state 0 and moves on to expect
                // CollectorId. For example, the input with ID containing h1 runs state 0 to 1,
                // then 2 after the text, then 3 here.
                case 2:
                    if ("ID" == ___local && "" == ___uri)
                    {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;

                case 5:
                    if ("CollectorId" == ___local && "" == ___uri)
                    {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;

                case 8:
                    if ("MetaDataCollectorId" == ___local && "" == ___uri)
                    {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    break;

                // An end tag while still in state 9 means neither Host nor any Probe appeared.
                // Falling through 12 to 15 passes the end tag to the parent, which finishes this
                // object.
                case 9:
                    state = 12;
                    continue;

                // Closes the Host wrapper opened in state 10 after its hostAddress child returns.
                case 11:
                    if ("Host" == ___local && "" == ___uri)
                    {
                        context.popAttributes();
                        state = 12;
                        return;
                    }
                    break;

                case 12:
                    state = 15;
                    continue;

                // Closes a Probe wrapper and goes back to state 15 to accept further probes.
                case 14:
                    if ("Probe" == ___local && "" == ___uri)
                    {
                        context.popAttributes();
                        state = 15;
                        return;
                    }
                    break;

                case 15:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Attribute events skip the optional Host and Probe states the same way element events
            // do, and reach the parent from state 15.
            do
                switch (state)
                {
                case 9:
                    state = 12;
                    continue;

                case 12:
                    state = 15;
                    continue;

                case 15:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;

                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;
                }
            while (true);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Follows the same skipping path as enterAttribute.
            do
                switch (state)
                {
                case 9:
                    state = 12;
                    continue;

                case 12:
                    state = 15;
                    continue;

                case 15:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;

                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return;
                }
            while (true);
        }

        public void handleText(String value)
            throws SAXException
        {
            try
            {
                do
                    switch (state)
                    {
                    // The state advances before the value is stored, so the next event is matched
                    // against the state that expects the closing tag.
                    case 1:
                        state = 2;
                        eatText1(value);
                        return;

                    // Text in CollectorId goes through eatText3, and text in MetaDataCollectorId
                    // goes through eatText2.
                    case 4:
                        state = 5;
                        eatText3(value);
                        return;

                    case 7:
                        state = 8;
                        eatText2(value);
                        return;

                    case 9:
                        state = 12;
                        continue;

                    case 12:
                        state = 15;
                        continue;

                    case 15:
                        revertToParentFromText(value);
                        return;

                    // Text in any other state, such as 0 or 3, is dropped without error.
                    default:
                        return;
                    }
                while (true);
            }
            catch (RuntimeException e)
            {
                // Runtime failures during text handling are routed to the base handler's
                // unexpected-text handling instead of escaping the SAX callback.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the raw text unchanged as the ID. Any exception goes to
         * handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                _ID = value;
            }
            catch (Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the text read in state 7, inside MetaDataCollectorId.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try
            {
                _MetaDataCollectorId = value;
            }
            catch (Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the text read in state 4, inside CollectorId.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try
            {
                _CollectorId = value;
            }
            catch (Exception e)
            {
                handleParseConversionException(e);
            }
        }
    }

}
