/*
 * Binds a block of discovery settings to objects and reads or writes them as XML. The outer object
 * holds optional ping, DNS, SNMP, CIFS, BPC and port-scan settings, a Process block, an optional
 * policy id, a list of discover policies and an optional exclude policy; each nested Impl class
 * holds one of those parts. Reading runs through the Unmarshaller inner classes. These are SAX
 * event state machines whose numbered states follow the element order; they spawn a nested type's
 * handler when its content starts and take control back at its closing tag. Writing runs the other
 * way: each serializeBody emits child elements in that same order, recursing through
 * XMLSerializer.
 */
package com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl;

import com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType;
import com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.UnmarshallableObject;
import com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.UnmarshallingContext;
import com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.UnmarshallingEventHandler;
import com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.Util;
import com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.ValidatableObject;
import com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.XMLSerializable;
import com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.DatatypeConverter;

/**
 * Root bound object. Each reference field stays null, the policy list stays unallocated and
 * has_DiscoverPolicyId stays false until a setter or the Unmarshaller fills it. serializeBody then
 * leaves out whatever is still unset, so a freshly built instance serializes to no child elements
 * at all.
 */
public class DiscoverPropertiesTypeImpl implements com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Created only on first use by _getDiscoverPolicy. The Unmarshaller appends one
     * DiscoverPolicyTypeImpl per discoverPolicy element, in document order. serializeBody casts
     * every entry to JAXBObject, so anything added through getDiscoverPolicy must implement that
     * interface, or writing fails on that entry.
     */
    protected ListImpl _DiscoverPolicy;
    /**
     * Null means no discoverExcludePolicy element. When set, it is written last, after every
     * discoverPolicy entry, and it is the last element the Unmarshaller accepts before handing
     * control back to its parent.
     */
    protected com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.DiscoverExcludePolicyType _DiscoverExcludePolicy;
    protected com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.ProcessType _Process;
    protected com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.BPCConfigType _BPCConfig;
    protected com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.DNSConfigType _DNSConfig;
    /**
     * Presence flag for _DiscoverPolicyId. The long alone cannot tell a value that was never set
     * from an explicit 0, so serializeBody looks only at this flag when deciding whether to write
     * discoverPolicyId.
     */
    protected boolean has_DiscoverPolicyId;
    /**
     * Holds the parsed or set policy id; it reads as 0 until something is stored. It is parsed
     * with parseLong, so it accepts the full signed 64-bit range.
     */
    protected long _DiscoverPolicyId;
    protected com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.CIFSConfigType _CIFSConfig;
    protected com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.PingConfigType _PingConfig;
    protected com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.PortScanConfigType _PortScanConfig;
    protected com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.SNMPConfigType _SNMPConfig;
    public final static Class version = (com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.JAXBVersion.class);
    /**
	 * Static schema components
	 */
	private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.class;
    }

    /**
     * Allocates the backing list on the first call and returns the same instance afterwards. The
     * getter and the Unmarshaller both go through here, so they share one list; serializeBody
     * reads the field directly and treats null as empty, so serializing never allocates it.
     */
    protected ListImpl _getDiscoverPolicy() {
        if (_DiscoverPolicy == null) {
            _DiscoverPolicy = new ListImpl(new java.util.ArrayList());
        }
        return _DiscoverPolicy;
    }

    /**
     * Returns the live list itself, never null. Adding to or removing from it changes what
     * serializeBody writes next, because the method returns the field object rather than a new
     * list.
     */
    public java.util.List getDiscoverPolicy() {
        return this._getDiscoverPolicy();
    }

    public com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.DiscoverExcludePolicyType getDiscoverExcludePolicy() {
        return _DiscoverExcludePolicy;
    }

    public void setDiscoverExcludePolicy(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.DiscoverExcludePolicyType value) {
        _DiscoverExcludePolicy = value;
    }

    public com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.ProcessType getProcess() {
        return _Process;
    }

    public void setProcess(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.ProcessType value) {
        _Process = value;
    }

    public com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.BPCConfigType getBPCConfig() {
        return _BPCConfig;
    }

    public void setBPCConfig(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.BPCConfigType value) {
        _BPCConfig = value;
    }

    public com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.DNSConfigType getDNSConfig() {
        return _DNSConfig;
    }

    public void setDNSConfig(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.DNSConfigType value) {
        _DNSConfig = value;
    }

    /**
     * Returns 0 both when no id was ever stored and when 0 was stored on purpose; only
     * has_DiscoverPolicyId separates the two cases.
     */
    public long getDiscoverPolicyId() {
        return _DiscoverPolicyId;
    }

    /**
     * Any value, including 0, marks the id as present. No method here clears has_DiscoverPolicyId
     * again, so once an id has been set, discoverPolicyId is written on every later serialization.
     */
    public void setDiscoverPolicyId(long value) {
        _DiscoverPolicyId = value;
        has_DiscoverPolicyId = true;
    }

    public com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.CIFSConfigType getCIFSConfig() {
        return _CIFSConfig;
    }

    public void setCIFSConfig(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.CIFSConfigType value) {
        _CIFSConfig = value;
    }

    public com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.PingConfigType getPingConfig() {
        return _PingConfig;
    }

    public void setPingConfig(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.PingConfigType value) {
        _PingConfig = value;
    }

    public com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.PortScanConfigType getPortScanConfig() {
        return _PortScanConfig;
    }

    public void setPortScanConfig(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.PortScanConfigType value) {
        _PortScanConfig = value;
    }

    public com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.SNMPConfigType getSNMPConfig() {
        return _SNMPConfig;
    }

    public void setSNMPConfig(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.SNMPConfigType value) {
        _SNMPConfig = value;
    }

    /**
     * Builds a handler bound to this instance. Values parsed by it are written straight into this
     * object's fields and lists rather than into a copy.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Emits children in the fixed order PingConfig, DNSConfig, SNMPConfig, CIFSConfig, BPCConfig,
     * PortScanConfig, Process, discoverPolicyId, each discoverPolicy, then discoverExcludePolicy.
     * This is the order in which the Unmarshaller's states advance. If the order changed here
     * without changing the states, output could not be read back, because the Unmarshaller never
     * steps back to an earlier state.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        // The size is read once before any output. A null list counts as 0 entries, so the
        // discoverPolicy loop below is skipped without allocating the list.
        int len = ((_DiscoverPolicy) == null) ? 0 :_DiscoverPolicy.size();
        if (_PingConfig != null) {
            // Every nested object is written with the same call sequence: start tag, the child's
            // namespace URIs, end of namespace declarations, the child's attributes, end of
            // attributes, the child's body, end tag. Each step uses the same child object, so a
            // null check is only needed once, at the top of the block.
            context.startElement("", "PingConfig");
            context.childAsURIs(((JAXBObject) _PingConfig), "PingConfig");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _PingConfig), "PingConfig");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _PingConfig), "PingConfig");
            context.endElement();
        }
        if (_DNSConfig != null) {
            context.startElement("", "DNSConfig");
            context.childAsURIs(((JAXBObject) _DNSConfig), "DNSConfig");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _DNSConfig), "DNSConfig");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _DNSConfig), "DNSConfig");
            context.endElement();
        }
        if (_SNMPConfig != null) {
            context.startElement("", "SNMPConfig");
            context.childAsURIs(((JAXBObject) _SNMPConfig), "SNMPConfig");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _SNMPConfig), "SNMPConfig");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _SNMPConfig), "SNMPConfig");
            context.endElement();
        }
        if (_CIFSConfig != null) {
            context.startElement("", "CIFSConfig");
            context.childAsURIs(((JAXBObject) _CIFSConfig), "CIFSConfig");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _CIFSConfig), "CIFSConfig");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _CIFSConfig), "CIFSConfig");
            context.endElement();
        }
        if (_BPCConfig != null) {
            context.startElement("", "BPCConfig");
            context.childAsURIs(((JAXBObject) _BPCConfig), "BPCConfig");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _BPCConfig), "BPCConfig");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _BPCConfig), "BPCConfig");
            context.endElement();
        }
        if (_PortScanConfig != null) {
            context.startElement("", "PortScanConfig");
            context.childAsURIs(((JAXBObject) _PortScanConfig), "PortScanConfig");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _PortScanConfig), "PortScanConfig");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _PortScanConfig), "PortScanConfig");
            context.endElement();
        }
        if (_Process != null) {
            context.startElement("", "Process");
            context.childAsURIs(((JAXBObject) _Process), "Process");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Process), "Process");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Process), "Process");
            context.endElement();
        }
        // The id is written only while the flag is set. For example, after setDiscoverPolicyId(42)
        // this produces a discoverPolicyId element whose text printLong renders as 42.
        if (has_DiscoverPolicyId) {
            context.startElement("", "discoverPolicyId");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printLong(_DiscoverPolicyId), "DiscoverPolicyId");
            } catch (Exception e) {
                // A conversion failure is passed to Util together with this object and the
                // serializer instead of escaping the method. The end tag below is still written,
                // so the element stays balanced.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Writes one discoverPolicy element per list entry. idx_0 and idx_1 are copies, so only
        // the childAsBody call advances idx, and all three child calls address the same entry.
        // With two entries, idx goes 0, 1, 2 and the loop stops when it equals len.
        while (idx!= len) {
            context.startElement("", "discoverPolicy");
            int idx_0 = idx;
            context.childAsURIs(((JAXBObject) _DiscoverPolicy.get(idx_0++)), "DiscoverPolicy");
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((JAXBObject) _DiscoverPolicy.get(idx_1++)), "DiscoverPolicy");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _DiscoverPolicy.get(idx++)), "DiscoverPolicy");
            context.endElement();
        }
        // Written after the whole discoverPolicy list, matching the Unmarshaller's state 27.
        // There, discoverExcludePolicy is accepted only once no further discoverPolicy follows.
        if (_DiscoverExcludePolicy != null) {
            context.startElement("", "discoverExcludePolicy");
            context.childAsURIs(((JAXBObject) _DiscoverExcludePolicy), "DiscoverExcludePolicy");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _DiscoverExcludePolicy), "DiscoverExcludePolicy");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _DiscoverExcludePolicy), "DiscoverExcludePolicy");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int len = ((_DiscoverPolicy) == null) ? 0 :_DiscoverPolicy.size();
        for (int idx = 0; idx != len; idx++) {}
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int len = ((_DiscoverPolicy) == null) ? 0 :_DiscoverPolicy.size();
        for (int idx = 0; idx != len; idx++) {}
    }

    public Class getPrimaryInterface() {
        return DiscoverPropertiesType.class;
    }

    /**
     * The grammar is deserialized on the first call and kept in the static field. Later calls from
     * any instance only wrap that grammar in a new REDocumentDeclaration, so every validator
     * shares one Grammar object.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Holds two optional integer settings, numProbes and probeTimeout. Both serializeBody and the
     * Unmarshaller handle them in that order, and each has a presence flag so that an explicit 0
     * still reaches the output.
     */
    public static class BPCConfigTypeImpl
        implements BPCConfigType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * True once setProbeTimeout or the parser stores a value. serializeBody writes
         * probeTimeout only while this is true.
         */
        protected boolean has_ProbeTimeout;
        protected int _ProbeTimeout;
        protected boolean has_NumProbes;
        protected int _NumProbes;

        /**
         * Recognized by the runtime for version checking.
         */
        public static final Class version = JAXBVersion.class;

        /**
         * Returns 0 when nothing was stored; callers needing to know whether a value exists must
         * rely on has_ProbeTimeout, which this class does not expose through a getter.
         */
        public int getProbeTimeout() {
            return _ProbeTimeout;
        }

        /**
         * Stores the value and marks it present in one step, so every later serializeBody writes
         * probeTimeout, even for 0 or a negative number.
         */
        public void setProbeTimeout(int value) {
            _ProbeTimeout = value;
            has_ProbeTimeout = true;
        }

        public int getNumProbes() {
            return _NumProbes;
        }

        /**
         * Same rule as setProbeTimeout. For example, setNumProbes(0) still produces a numProbes
         * element whose text is 0, whereas never calling it produces no element.
         */
        public void setNumProbes(int value) {
            _NumProbes = value;
            has_NumProbes = true;
        }

        /**
         * Called by the runtime.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new Unmarshaller(context);
        }

        /**
         * numProbes is written before probeTimeout, matching states 0 and 3 of the Unmarshaller.
         * If only setProbeTimeout(30) was called, the output holds just a probeTimeout element
         * with text 30.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            // The flag, not the value, decides presence; getNumProbes would return 0 either way.
            if (has_NumProbes) {
                context.startElement("", "numProbes");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(DatatypeConverter.printInt(_NumProbes), "NumProbes");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (has_ProbeTimeout) {
                context.startElement("", "probeTimeout");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(DatatypeConverter.printInt(_ProbeTimeout), "ProbeTimeout");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
        }

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return BPCConfigType.class;
        }

        public Class getPrimaryInterface() {
            return BPCConfigType.class;
        }

        private static Grammar schemaFragment;

        /**
         * The static grammar is deserialized only while it is still null and then reused by every
         * BPCConfigTypeImpl instance. Each call returns a new REDocumentDeclaration around it.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize(
                    ""
);
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * Implements the unmarshalling state transition.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------");
            }

            /**
             * Lets a handler start at a given state. this(context) runs first so the base class is
             * set up before state is overwritten; setting state before that call would not
             * compile.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the object this handler fills in, the enclosing BPCConfigTypeImpl instance
             * that created it.
             */
            public Object owner() {
                return BPCConfigTypeImpl.this;
            }

            /**
             * States: 0 expects numProbes, 1 and 2 are inside it, 3 expects probeTimeout, 4 and 5
             * are inside it, 6 means done. The loop re-dispatches after a skip, so a single event
             * can move through several states. For example, probeTimeout arriving in state 0 moves
             * to 3, then matches there and ends in 4.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  0 :
                            // Names are compared with ==, that is, by reference. A name that has
                            // the same characters but is a different String instance than these
                            // literals would not match.
                            if ("numProbes" == ___local) {
                                if ("" == ___uri) {
                                    // Leaf text elements push their attributes with true; the
                                    // container elements handled by other handlers in this file
                                    // pass false.
                                    context.pushAttributes(__atts, true);
                                    state = 1;
                                    return ;
                                }
                            }
                            // numProbes is optional. Any other element makes the handler give up
                            // that slot for good and retry the same event against probeTimeout.
                            state = 3;
                            continue;
                        case  3 :
                            if ("probeTimeout" == ___local) {
                                if ("" == ___uri) {
                                    context.pushAttributes(__atts, true);
                                    state = 4;
                                    return ;
                                }
                            }
                            state = 6;
                            continue;
                        case  6 :
                            // Once both slots are passed, the element is not part of this type, so
                            // the event goes back to the parent handler.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        default:
                            // States 1, 2, 4 and 5 are inside a leaf element, where a child
                            // element has no place in this machine, so the base class handles it.
                            super.enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                }
            }

            /**
             * A closing tag in state 0 or 3 means the optional element was absent. The state skips
             * ahead and the loop retries, so the parent's closing tag for an empty BPCConfig walks
             * 0, 3, 6 and reaches revertToParentFromLeaveElement.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        // State 2 is reached after the numProbes text was consumed. Only
                        // numProbes' own closing tag pops the attributes pushed on entry and moves
                        // on to the probeTimeout slot.
                        case  2 :
                            if ("numProbes" == ___local) {
                                if ("" == ___uri) {
                                    context.popAttributes();
                                    state = 3;
                                    return ;
                                }
                            }
                            // Any other closing tag in state 2 leaves the switch and is handled by
                            // the base class after the loop.
                            break;
                        case  3 :
                            state = 6;
                            continue;
                        case  5 :
                            if ("probeTimeout" == ___local) {
                                if ("" == ___uri) {
                                    context.popAttributes();
                                    state = 6;
                                    return ;
                                }
                            }
                            break;
                        case  6 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    // Reached only from a case that ends with break, that is, a closing tag that
                    // did not fit states 2 or 5, or a state with no case at all.
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * This type declares no attributes. An attribute event therefore advances through the
             * optional slots to state 6 and is handed back to the parent; inside a leaf element,
             * in states 1, 2, 4 and 5, it goes to the base class.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        case  3 :
                            state = 6;
                            continue;
                        case  6 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Mirrors enterAttribute. The end of an attribute in state 0 or 3 also skips the
             * remaining optional slots, so the two methods leave the handler in the same state.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        case  3 :
                            state = 6;
                            continue;
                        case  6 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Text in state 1 or 4 is the content of numProbes or probeTimeout. Text in 0 or 3
             * skips the absent slots, and text in 6 goes to the parent. Text in 2 or 5, after the
             * value was already consumed, leaves the switch and is dropped by the final return.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    while (true) {
                        switch (state) {
                            case  0 :
                                state = 3;
                                continue;
                            case  1 :
                                // The state is moved to 2 before parsing, so even when eatText1
                                // reports a bad number, the handler still waits for the numProbes
                                // closing tag rather than for more text.
                                state = 2;
                                eatText1(value);
                                return ;
                            case  3 :
                                state = 6;
                                continue;
                            case  4 :
                                state = 5;
                                eatText2(value);
                                return ;
                            case  6 :
                                // Text after the last slot does not belong to this type, so it
                                // goes to the parent handler unchanged.
                                revertToParentFromText(value);
                                return ;
                        }
                        return ;
                    }
                } catch (RuntimeException e) {
                    // A RuntimeException thrown while dispatching is reported together with the
                    // text that caused it, instead of leaving the method unchecked.
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Collapses whitespace first, then parses an int, so text of "  5 " gives 5 and sets
             * has_NumProbes. For text such as "five", parseInt throws before the flag line runs,
             * so the field keeps its earlier value and the error goes to
             * handleParseConversionException.
             */
            private void eatText1(String value)
                throws SAXException
            {
                try {
                    _NumProbes = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                    has_NumProbes = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Same parsing rules as eatText1, for probeTimeout. A value beyond int range, such as
             * 3000000000, fails in parseInt and leaves has_ProbeTimeout unchanged.
             */
            private void eatText2(String value)
                throws SAXException
            {
                try {
                    _ProbeTimeout = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                    has_ProbeTimeout = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

    /**
     * Holds the CIFS settings: optional numProbes, probeTimeout, userName and password, followed
     * by any number of host entries. Each host entry is a HostTypeImpl with its own address and
     * credentials.
     */
    public static class CIFSConfigTypeImpl
        implements CIFSConfigType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * Presence flag for _ProbeTimeout. Unlike the two String fields below, the int cannot be
         * null, so a flag carries absence.
         */
        protected boolean has_ProbeTimeout;
        protected int _ProbeTimeout;
        /**
         * Created lazily by _getHost. Entries parsed from XML are CIFSConfigTypeImpl.HostTypeImpl
         * objects; serializeBody casts each entry to JAXBObject.
         */
        protected ListImpl _Host;
        /**
         * A null String means absent: serializeBody writes password only when this is non-null,
         * and the Unmarshaller stores the element text without trimming.
         */
        protected String _Password;
        /**
         * Same presence rule as _Password; null leaves out userName.
         */
        protected String _UserName;
        protected boolean has_NumProbes;
        protected int _NumProbes;

        /**
         * Recognized by the runtime for version checking.
         */
        public static final Class version = JAXBVersion.class;
        private static Grammar schemaFragment;

        public int getProbeTimeout() {
            return _ProbeTimeout;
        }

        public void setProbeTimeout(int value) {
            _ProbeTimeout = value;
            has_ProbeTimeout = true;
        }

        /**
         * Allocates on first call and returns the same list afterwards, so the getter and the
         * Unmarshaller, which appends parsed hosts here, work on one shared list.
         */
        protected ListImpl _getHost() {
            if (_Host == null) {
                _Host = new ListImpl(new ArrayList());
            }
            return _Host;
        }

        /**
         * Never returns null. The result is the field itself, so callers add or remove hosts
         * directly on what will be serialized.
         */
        public List getHost() {
            return _getHost();
        }

        public String getPassword() {
            return _Password;
        }

        /**
         * Setting null removes the password element from later output, because serializeBody
         * checks for null rather than using a flag.
         */
        public void setPassword(String value) {
            _Password = value;
        }

        public String getUserName() {
            return _UserName;
        }

        /**
         * Setting null removes userName from the output, in the same way as setPassword.
         */
        public void setUserName(String value) {
            _UserName = value;
        }

        public int getNumProbes() {
            return _NumProbes;
        }

        /**
         * Marks numProbes present even for 0, so setNumProbes(0) still yields a numProbes element
         * whose text is 0.
         */
        public void setNumProbes(int value) {
            _NumProbes = value;
            has_NumProbes = true;
        }

        /**
         * Called by the runtime.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            // Returns a handler that fills this instance, including appending parsed hosts to
            // _Host.
            return new Unmarshaller(context);
        }

        /**
         * Order: numProbes, probeTimeout, userName, password, then every host. That matches the
         * Unmarshaller's states 0, 3, 6, 9 and 12/15. The ints depend on their flags, the Strings
         * on being non-null, and the hosts are written only if the list has entries.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            // A null list counts as 0 hosts, so writing does not allocate it.
            int len = ((_Host == null)? 0 : _Host.size());
            if (has_NumProbes) {
                context.startElement("", "numProbes");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(DatatypeConverter.printInt(_NumProbes), "NumProbes");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (has_ProbeTimeout) {
                context.startElement("", "probeTimeout");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(DatatypeConverter.printInt(_ProbeTimeout), "ProbeTimeout");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // A String is written as-is through text, with no conversion call, but the catch still
            // routes any failure to Util.
            if (_UserName!= null) {
                context.startElement("", "userName");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_UserName, "UserName");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_Password!= null) {
                context.startElement("", "password");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_Password, "Password");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // Each host element wraps one list entry. Its body comes from the entry's own
            // serializeBody, which starts with ipAddr, the element that the Unmarshaller's state
            // 13 requires before it builds a host.
            while (idx != len) {
                context.startElement("", "host");
                int idx_1 = idx;
                context.childAsURIs(((JAXBObject) _Host.get(idx_1 ++)), "Host");
                context.endNamespaceDecls();
                int idx_2 = idx;
                context.childAsAttributes(((JAXBObject) _Host.get(idx_2 ++)), "Host");
                context.endAttributes();
                // Only this call advances idx. The two copies above let the URI and attribute
                // passes read the same entry.
                context.childAsBody(((JAXBObject) _Host.get(idx ++)), "Host");
                context.endElement();
            }
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            int len = ((_Host == null)? 0 : _Host.size());
            for (int idx = 0; idx != len; idx ++) {
            }
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            int len = ((_Host == null)? 0 : _Host.size());
            for (int idx = 0; idx != len; idx ++) {
            }
        }

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return CIFSConfigType.class;
        }

        public Class getPrimaryInterface() {
            return CIFSConfigType.class;
        }

        @Override
        public DocumentDeclaration createRawValidator() {
            // Schema grammar is loaded once, on first use.
            if(schemaFragment==null)schemaFragment=SchemaDeserializer.deserialize("");
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * A host entry inside CIFSConfig, made of three strings that the Unmarshaller requires in
         * the order ipAddr, userName, password. Unlike the parent's fields, none of them is
         * optional during parsing.
         */
        public static class HostTypeImpl implements DiscoverPropertiesType.CIFSConfigType.HostType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

            protected String _IpAddr;
            protected String _Password;
            protected String _UserName;

            /**
             * States: 0 expects ipAddr, 1 and 2 are inside it, 3 expects userName, 4 and 5 are
             * inside it, 6 expects password, 7 and 8 are inside it, 9 means done. No state skips
             * ahead, so a host that leaves out an element fails to match and the event reaches the
             * base class.
             */
            public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

                public Unmarshaller(UnmarshallingContext context) {
                    super(context, "----------");
                }

                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                @Override
                public Object owner() {
                    return HostTypeImpl.this;
                }

                @Override
                public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                        throws SAXException {
                    // There is no retry loop: each event is checked once against the current
                    // state, and a mismatch in 0, 3 or 6 breaks out to the base class.
                    switch (state) {
                        case 0:
                            // ipAddr is also the element that made the CIFS handler spawn this
                            // object, so this handler first sees it in state 0.
                            if (("ipAddr" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return;
                            }
                            break;
                        case 3:
                            if (("userName" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return;
                            }
                            break;
                        case 6:
                            if (("password" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 7;
                                return;
                            }
                            break;
                        // Any element after password is not part of a host, so the event is handed
                        // back to the parent handler.
                        case 9:
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return;
                        default:
                            break;
                    }
                    // Reached for elements that did not match, and for all states inside a leaf
                    // element.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                }

                @Override
                public void leaveElement(String ___uri, String ___local, String ___qname)
                        throws SAXException {
                    // Each closing tag must belong to the element just read: ipAddr in 2, userName
                    // in 5, password in 8. In state 9, the next closing tag, the host's own, goes
                    // back to the parent.
                    switch (state) {
                        case 2:
                            if (("ipAddr" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return;
                            }
                            break;
                        case 5:
                            if (("userName" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return;
                            }
                            break;
                        case 8:
                            if (("password" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 9;
                                return;
                            }
                            break;
                        case 9:
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return;
                        default:
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                }

                @Override
                public void enterAttribute(String ___uri, String ___local, String ___qname)
                        throws SAXException {
                    // Attribute events are passed back to the parent only in state 9; in every
                    // other state the base class receives them.
                    switch (state) {
                        case 9:
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return;
                        default:
                            super.enterAttribute(___uri, ___local, ___qname);
                            return;
                    }
                }

                @Override
                public void leaveAttribute(String ___uri, String ___local, String ___qname)
                        throws SAXException {
                    switch (state) {
                        case 9:
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return;
                        default:
                            super.leaveAttribute(___uri, ___local, ___qname);
                            return;
                    }
                }

                /**
                 * Text maps by state: 1 stores ipAddr through eatText2, 4 stores userName through
                 * eatText3, and 7 stores password through eatText1. The eatText numbering does not
                 * follow element order, so edit by case, not by method name.
                 */
                @Override
                public void handleText(String value)
                        throws SAXException {
                    try {
                        switch (state) {
                            case 1:
                                state = 2;
                                eatText2(value);
                                return;
                            case 4:
                                state = 5;
                                eatText3(value);
                                return;
                            case 7:
                                state = 8;
                                eatText1(value);
                                return;
                            // Text after password belongs to the parent, so it is passed on; the
                            // break then reaches the return below.
                            case 9:
                                revertToParentFromText(value);
                                break;
                            default:
                                // Text in states 0, 2, 3, 5, 6 and 8, outside a leaf element or
                                // after its value was read, is dropped.
                                return;
                        }
                        return;
                    } catch (RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                        return;
                    }
                }

                /**
                 * Stores the text exactly as received, including any spaces, unlike the int fields
                 * elsewhere, which are collapsed before parsing.
                 */
                private void eatText1(String value)
                        throws SAXException {
                    try {
                        HostTypeImpl.this._Password = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                private void eatText2(String value)
                        throws SAXException {
                    try {
                        HostTypeImpl.this._IpAddr = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                private void eatText3(String value)
                        throws SAXException {
                    try {
                        HostTypeImpl.this._UserName = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

            }

            public static final Class version = JAXBVersion.class;

            private static final Class PRIMARY_INTERFACE_CLASS() {
                return DiscoverPropertiesType.CIFSConfigType.HostType.class;
            }

            @Override
            public String getIpAddr() {
                return _IpAddr;
            }

            @Override
            public void setIpAddr(String value) {
                _IpAddr = value;
            }

            @Override
            public String getPassword() {
                return _Password;
            }

            @Override
            public void setPassword(String value) {
                _Password = value;
            }

            @Override
            public String getUserName() {
                return _UserName;
            }

            @Override
            public void setUserName(String value) {
                _UserName = value;
            }

            /**
             * Names HostTypeImpl.Unmarshaller explicitly, so the host handler is created, not the
             * enclosing CIFS one.
             */
            @Override
            public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                return new HostTypeImpl.Unmarshaller(context);
            }

            /**
             * Writes all three elements every time, with no presence check, in the order that the
             * Unmarshaller demands; this is why a host always starts with ipAddr.
             */
            @Override
            public void serializeBody(XMLSerializer context)
                    throws SAXException {
                context.startElement("", "ipAddr");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_IpAddr, "IpAddr");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();

                context.startElement("", "userName");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_UserName, "UserName");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();

                context.startElement("", "password");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_Password, "Password");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();

            }

            @Override
            public void serializeAttributes(XMLSerializer context)
                    throws SAXException {

            }

            @Override
            public void serializeURIs(XMLSerializer context)
                    throws SAXException {
            }

            @Override
            public Class getPrimaryInterface() {
                return DiscoverPropertiesType.CIFSConfigType.HostType.class;
            }

            /**
             * Grammar shared by all host instances; createRawValidator fills it on first use.
             */
            private static Grammar schemaFragment = null;

            @Override
            public DocumentDeclaration createRawValidator() {
                // Deserialized only while still null, then reused; every call still returns a new
                // REDocumentDeclaration.
                if (schemaFragment == null) {
                    schemaFragment = SchemaDeserializer.deserialize("");
                }
                return new REDocumentDeclaration(schemaFragment);
            }

        }

        /**
         * States: 0, 3, 6 and 9 are the optional numProbes, probeTimeout, userName and password,
         * with 1-2, 4-5, 7-8 and 10-11 inside them. 12 expects the first host, 13 is inside a host
         * waiting for ipAddr, 14 follows the host's content, and 15 follows a finished host.
         */
        public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----------------");
            }

            /**
             * Allows starting at a given state. state is set only after this(context) has run the
             * normal construction.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            @Override
            public Object owner() {
                return CIFSConfigTypeImpl.this;
            }

            // Optional elements are skipped by moving to the next state and dispatching again.
            @Override
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException {
                while (true) {
                    switch (state) {
                        // For example, a CIFSConfig holding only userName and one host walks 0, 3,
                        // 6, matches userName in 6 and goes to 7. Later it goes from 9 to 12, then
                        // 13 for the host.
                        case 0:
                            if (("numProbes" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return;
                            }
                            state = 3;
                            continue;
                        case 3:
                            if (("probeTimeout" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return;
                            }
                            state = 6;
                            continue;
                        case 6:
                            if (("userName" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 7;
                                return;
                            }
                            state = 9;
                            continue;
                        case 9:
                            if (("password" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 10;
                                return;
                            }
                            state = 12;
                            continue;
                        case 12:
                            // host is a container, so its attributes are pushed with false, and
                            // the handler waits in 13 for the host's first child element.
                            if (("host" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 13;
                                return;
                            }
                            state = 15;
                            continue;
                        // Inside a host, only ipAddr may come first. Any other element breaks to
                        // the base class, because a host always starts with ipAddr.
                        case 13:
                            if (("ipAddr" == ___local) && ("" == ___uri)) {
                                // spawnChildFromEnterElement builds the HostTypeImpl from this
                                // same start event, and the result is appended to the list. 14 is
                                // the state whose leaveElement case accepts the host's closing
                                // tag.
                                CIFSConfigTypeImpl.this._getHost()
                                        .add((HostTypeImpl) spawnChildFromEnterElement(HostTypeImpl.class, 14, ___uri,
                                        ___local, ___qname, __atts));
                                return;
                            }
                            break;
                        // Another host loops back to 13, so hosts repeat without limit; anything
                        // else ends this type. For example, two hosts then BPCConfig: 12, 13, 14,
                        // 15, 13, 14, 15, then the parent.
                        case 15:
                            if (("host" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 13;
                                return;
                            }
                            // Reached only after at least one host element was seen, or after
                            // state 12 skipped to here, which happens when no host came at all.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return;
                        default:
                            break;
                    }
                    // Reached when a state's case breaks, for example a wrong first child inside
                    // host, or for the inside states with no case.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
            }

            @Override
            public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                while (true) {
                    switch (state) {
                        // A closing tag in a skip state walks forward, so CIFSConfig's own closing
                        // tag with no content goes 0, 3, 6, 9, 12, 15 and is handed to the parent.
                        case 0:
                            state = 3;
                            continue;
                        case 2:
                            // Only numProbes' own closing tag, after its text was consumed, pops
                            // its attributes and opens the probeTimeout slot.
                            if (("numProbes" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return;
                            }
                            break;
                        case 3:
                            state = 6;
                            continue;
                        case 5:
                            if (("probeTimeout" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return;
                            }
                            break;
                        case 6:
                            state = 9;
                            continue;
                        case 8:
                            if (("userName" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 9;
                                return;
                            }
                            break;
                        case 9:
                            state = 12;
                            continue;
                        case 11:
                            if (("password" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 12;
                                return;
                            }
                            break;
                        case 12:
                            state = 15;
                            continue;
                        // The host's closing tag arrives here once the child handler gives control
                        // back. It pops the attributes pushed in state 12 or 15 and moves to 15,
                        // where another host may follow.
                        case 14:
                            if (("host" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 15;
                                return;
                            }
                            break;
                        // In state 15 every closing tag, normally the CIFSConfig end tag, belongs
                        // to the parent.
                        case 15:
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return;
                        default:
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return;
                }
            }

            /**
             * CIFSConfig has no attributes of its own, so an attribute walks the skip states to 15
             * and is handed back. Inside-element states go to the base class.
             */
            @Override
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                while (true) {
                    switch (state) {
                        case 0:
                            state = 3;
                            continue;
                        case 3:
                            state = 6;
                            continue;
                        case 6:
                            state = 9;
                            continue;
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
                }
            }

            /**
             * Mirrors enterAttribute, so the start and end of one attribute leave the handler in
             * the same state.
             */
            @Override
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                while (true) {
                    switch (state) {
                        case 0:
                            state = 3;
                            continue;
                        case 3:
                            state = 6;
                            continue;
                        case 6:
                            state = 9;
                            continue;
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
                }
            }

            /**
             * Text maps by state: 1 stores numProbes through eatText4, 4 stores probeTimeout
             * through eatText1, 7 stores userName through eatText3, and 10 stores password through
             * eatText2. The state changes before each store.
             */
            @Override
            public void handleText(String value)
                    throws SAXException {
                try {
                    while (true) {
                        switch (state) {
                            case 0:
                                state = 3;
                                continue;
                            case 1:
                                state = 2;
                                eatText4(value);
                                return;
                            case 3:
                                state = 6;
                                continue;
                            case 4:
                                state = 5;
                                eatText1(value);
                                return;
                            case 6:
                                state = 9;
                                continue;
                            case 7:
                                state = 8;
                                eatText3(value);
                                return;
                            case 9:
                                state = 12;
                                continue;
                            case 10:
                                state = 11;
                                eatText2(value);
                                return;
                            case 12:
                                state = 15;
                                continue;
                            // Text after the last host is passed to the parent unchanged.
                            case 15:
                                revertToParentFromText(value);
                                return;
                            // States 2, 5, 8, 11, 13 and 14 have no case, so text there, such as
                            // anything between a host tag and its ipAddr, is dropped.
                            default:
                                return;
                        }
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                    return;
                }
            }

            /**
             * Collapses whitespace before parseInt: " 10 " stores 10 and sets the flag. A failed
             * parse throws before the flag is set and is reported through
             * handleParseConversionException.
             */
            private void eatText1(String value)
                    throws SAXException {
                try {
                    CIFSConfigTypeImpl.this._ProbeTimeout = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                    CIFSConfigTypeImpl.this.has_ProbeTimeout = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * The password text is stored as received, with no trimming; an element with only
             * spaces stores those spaces.
             */
            private void eatText2(String value)
                    throws SAXException {
                try {
                    CIFSConfigTypeImpl.this._Password = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText3(String value)
                    throws SAXException {
                try {
                    CIFSConfigTypeImpl.this._UserName = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses numProbes the same way as eatText1 parses probeTimeout; the flag is set only
             * after a successful parse.
             */
            private void eatText4(String value)
                    throws SAXException {
                try {
                    CIFSConfigTypeImpl.this._NumProbes = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                    CIFSConfigTypeImpl.this.has_NumProbes = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

    /**
     * Holds the DNS probe settings: two optional ints, numProbes then probeTimeout, each with a
     * presence flag. Serialization and parsing follow that order.
     */
    public static class DNSConfigTypeImpl implements DiscoverPropertiesType.DNSConfigType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

        /**
         * Set by setProbeTimeout or a successful parse; never cleared by any method here.
         */
        protected boolean has_ProbeTimeout;
        protected int _ProbeTimeout;
        protected boolean has_NumProbes;
        protected int _NumProbes;
        public static final Class version = JAXBVersion.class;
        private static Grammar schemaFragment;

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return DiscoverPropertiesType.DNSConfigType.class;
        }

        public int getProbeTimeout() {
            return _ProbeTimeout;
        }

        /**
         * Marks probeTimeout present, so it is written even when value is 0.
         */
        public void setProbeTimeout(int value) {
            _ProbeTimeout = value;
            has_ProbeTimeout = true;
        }

        public int getNumProbes() {
            return _NumProbes;
        }

        /**
         * After setNumProbes(3), serializeBody writes a numProbes element whose text is 3; without
         * the call, nothing is written for it.
         */
        public void setNumProbes(int value) {
            _NumProbes = value;
            has_NumProbes = true;
        }

        /**
         * The returned handler writes parsed values directly into this instance's fields through
         * DNSConfigTypeImpl.this.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new Unmarshaller(context);
        }

        /**
         * numProbes first, then probeTimeout, each only if its flag is set, which is the order in
         * which the Unmarshaller's states expect them.
         */
        public void serializeBody(XMLSerializer context) throws SAXException {
            if (has_NumProbes) {
                context.startElement("","numProbes");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(DatatypeConverter.printInt(_NumProbes), "NumProbes");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }

            // Written after numProbes. Swapping the two blocks would make the Unmarshaller skip
            // past the numProbes slot on reading probeTimeout, and a later numProbes would then go
            // to the parent.
            if (has_ProbeTimeout) {
                context.startElement("","probeTimeout");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(DatatypeConverter.printInt(_ProbeTimeout), "ProbeTimeout");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        public void serializeAttributes(XMLSerializer context) throws SAXException {
        }

        public void serializeURIs(XMLSerializer context) throws SAXException {
        }

        public Class getPrimaryInterface() {
            return DiscoverPropertiesType.DNSConfigType.class;
        }

        /**
         * The grammar is built once and kept in the static field; each call wraps it in a new
         * REDocumentDeclaration.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        // States: 0 before numProbes, 1-2 inside numProbes, 3 before probeTimeout,
        // 4-5 inside probeTimeout, 6 done (hands control back to the parent).
        public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------");
            }

            /**
             * Starts the handler at a chosen state, after the public constructor has run.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return DNSConfigTypeImpl.this;
            }

            /**
             * For example, a DNSConfig holding only probeTimeout: state 0 does not match, moves to
             * 3, matches there, pushes attributes and waits in 4 for the text.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  0 :
                            if (("numProbes" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state  = 1;
                                return ;
                            }
                            // Skipping is one-way: once the state is 3, a later numProbes no
                            // longer matches here.
                            state  = 3;
                            continue;
                        case  3 :
                            if (("probeTimeout" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state  = 4;
                                return ;
                            }
                            state  = 6;
                            continue;
                        // A third element, or a second probeTimeout, is not part of this type and
                        // goes to the parent.
                        case  6 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        // States 1, 2, 4 and 5 lie inside a leaf element; a child element there
                        // goes to the base class.
                        default:
                            super.enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                }
            }

            /**
             * An empty DNSConfig's closing tag arrives in state 0 and walks 0, 3, 6 before
             * reaching the parent.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  0 :
                            state  = 3;
                            continue;
                        // Only numProbes' own end tag, after its text, pops the attributes pushed
                        // on entry.
                        case  2 :
                            if (("numProbes" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state  = 3;
                                return ;
                            }
                            break;
                        case  3 :
                            state  = 6;
                            continue;
                        case  5 :
                            if (("probeTimeout" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state  = 6;
                                return ;
                            }
                            break;
                        case  6 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                        default:
                            break;
                    }
                    // Closing tags that fit neither state 2 nor state 5 end here, handled by the
                    // base class.
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * An attribute in a skip state advances to 6 and goes back to the parent; inside leaf
             * states it goes to the base class.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  0 :
                            state  = 3;
                            continue;
                        case  3 :
                            state  = 6;
                            continue;
                        case  6 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                        default:
                            super.enterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                }
            }

            /**
             * Keeps the same transitions as enterAttribute, so an attribute never leaves the two
             * methods out of step.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  0 :
                            state  = 3;
                            continue;
                        case  3 :
                            state  = 6;
                            continue;
                        case  6 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                        default:
                            super.leaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                }
            }

            /**
             * Text is parsed only in states 1 and 4. Text in 0 or 3 walks the slots to 6 and is
             * handed to the parent as text; text in 2 or 5 is dropped.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    while (true) {
                        switch (state) {
                            case  0 :
                                state  = 3;
                                continue;
                            // The state moves to 2 before parsing, so a bad number still leaves
                            // the handler waiting for the numProbes closing tag.
                            case  1 :
                                state  = 2;
                                eatText1(value);
                                return ;
                            case  3 :
                                state  = 6;
                                continue;
                            case  4 :
                                state  = 5;
                                eatText2(value);
                                return ;
                            case  6 :
                                revertToParentFromText(value);
                                return ;
                            // Covers states 2 and 5, where the value was already read.
                            default:
                                return ;
                        }
                    }
                } catch (RuntimeException e) {
                    // Runtime failures while handling text are reported with the text that caused
                    // them.
                    handleUnexpectedTextException(value, e);
                    return ;
                }
            }

            /**
             * Whitespace is collapsed before parseInt, so "\n  4\n" stores 4. On failure,
             * has_NumProbes keeps its previous value.
             */
            private void eatText1(String value)
                throws SAXException
            {
                try {
                    DNSConfigTypeImpl.this._NumProbes = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                    DNSConfigTypeImpl.this.has_NumProbes = true;
                } catch (Exception ex) {
                    handleParseConversionException(ex);
                }
            }

            /**
             * Same rule for probeTimeout: the flag follows a successful parse only.
             */
            private void eatText2(String value)
                throws SAXException
            {
                try {
                    DNSConfigTypeImpl.this._ProbeTimeout = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                    DNSConfigTypeImpl.this.has_ProbeTimeout = true;
                } catch (Exception ex) {
                    handleParseConversionException(ex);
                }
            }

        }
    }


    /**
     * Holds two optional strings, ipRange then hostnames, that are stored exactly as read. Null
     * means the element is absent.
     */
    public static class DiscoverExcludePolicyTypeImpl
        implements DiscoverExcludePolicyType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {


        /**
         * Stored raw, with no whitespace collapsing; serializeBody writes it only when non-null.
         */
        protected String _Hostnames;
        /**
         * Written before hostnames and expected first by the Unmarshaller's state 0.
         */
        protected String _IpRange;
        public final static Class version = (JAXBVersion.class);
        private static Grammar schemaFragment;

        private final static Class PRIMARY_INTERFACE_CLASS() {
            return (DiscoverExcludePolicyType.class);
        }

        public String getHostnames() {
            return _Hostnames;
        }

        /**
         * Null removes the hostnames element from later output.
         */
        public void setHostnames(String value) {
            _Hostnames = value;
        }

        public String getIpRange() {
            return _IpRange;
        }

        /**
         * Null removes the ipRange element from later output.
         */
        public void setIpRange(String value) {
            _IpRange = value;
        }

        /**
         * Returns a handler that fills this object's two string fields.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new DiscoverExcludePolicyTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes ipRange then hostnames, skipping any null field. If only setHostnames was called,
         * the output holds just a hostnames element.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            if (_IpRange!= null) {
                context.startElement("", "ipRange");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_IpRange, "IpRange");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_Hostnames!= null) {
                context.startElement("", "hostnames");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_Hostnames, "Hostnames");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return (DiscoverExcludePolicyType.class);
        }

        /**
         * Deserialized once into the static field and shared; every call returns a new wrapper
         * around it.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------");
            }

            /**
             * Sets the start state after the public constructor has initialised the base class.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * The enclosing DiscoverExcludePolicyTypeImpl is the object filled by this handler.
             */
            public Object owner() {
                return (DiscoverExcludePolicyTypeImpl.this);
            }

            /**
             * States: 0 expects ipRange, 1 and 2 are inside it, 3 expects hostnames, 4 and 5 are
             * inside it, 6 means done; both elements are optional.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                // The WHILE label marks the loop that continue re-enters. Cases that do not return
                // leave the switch, reach the base class call and then break out.
                WHILE:
                while (true) {
                    switch (state) {
                        case  0 :
                            if (("ipRange" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            // ipRange is optional: a different element retries against the
                            // hostnames slot.
                            state = 3;
                            continue WHILE;
                        case  3 :
                            if (("hostnames" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            }
                            state = 6;
                            continue WHILE;
                        case  6 :
                            // Anything after the last slot belongs to the parent handler.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    // Reached for inside-element states 1, 2, 4 and 5, which have no case.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                }
            }

            /**
             * An empty exclude policy's closing tag walks 0, 3, 6 and goes to the parent.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                WHILE:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue WHILE;
                        // Only ipRange's own closing tag, after its text, pops its attributes and
                        // moves to the hostnames slot.
                        case  2 :
                            if (("ipRange" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return ;
                            }
                            break;
                        case  3 :
                            state = 6;
                            continue WHILE;
                        case  5 :
                            if (("hostnames" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return ;
                            }
                            break;
                        case  6 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    // A closing tag that fits no case is handled by the base class, and the
                    // labelled loop is then left.
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * No attributes belong to this type, so an attribute walks to 6 and goes back to the
             * parent.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                WHILE:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue WHILE;
                        case  3 :
                            state = 6;
                            continue WHILE;
                        case  6 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Uses the same transitions as enterAttribute, keeping both in step.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                WHILE:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue WHILE;
                        case  3 :
                            state = 6;
                            continue WHILE;
                        case  6 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Cases 1 and 4 break out of the switch, and the trailing break leaves the loop, so
             * each text event is consumed once. In state 1, eatText2 stores ipRange; in state 4,
             * eatText1 stores hostnames.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    WHILE:
                    while (true) {
                        switch (state) {
                            case  0 :
                                state = 3;
                                continue WHILE;
                            case  1 :
                                state = 2;
                                eatText2(value);
                                // break here leaves only the switch; the break after the switch
                                // then ends the loop.
                                break;
                            case  3 :
                                state = 6;
                                continue WHILE;
                            case  4 :
                                state = 5;
                                eatText1(value);
                                break;
                            // Text after both slots is handed to the parent unchanged.
                            case  6 :
                                revertToParentFromText(value);
                                break;
                        }
                        // States with no case, such as 2 and 5, also end here, so their text is
                        // dropped.
                        break;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Stores the hostnames text as received, with no splitting or trimming.
             */
            private void eatText1(String value)
                throws SAXException
            {
                try {
                    _Hostnames = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores the ipRange text exactly as read; no range parsing happens in this class.
             */
            private void eatText2(String value)
                throws SAXException
            {
                try {
                    _IpRange = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }


    /**
     * One discover policy, made of ten required elements in fixed order: discoverBitMask and
     * ipRange, seven boolean probe switches, then portRange. Every element must be present during
     * parsing, and every one is written on output.
     */
    public static class DiscoverPolicyTypeImpl
        implements DiscoverPolicyType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {


        /**
         * The seven has_ flags record whether each boolean was ever set. Without them, a boolean
         * that was never set would be indistinguishable from false.
         */
        protected boolean has_BpcProbe;
        /**
         * Reads false until set; has_BpcProbe tells whether false was actually chosen.
         */
        protected boolean _BpcProbe;
        protected boolean has_DnsLookup;
        protected boolean _DnsLookup;
        /**
         * Kept as the raw element text; no bit parsing happens in this class.
         */
        protected String _DiscoverBitMask;
        protected boolean has_PortProbe;
        protected boolean _PortProbe;
        /**
         * Stored as the raw element text and written last.
         */
        protected String _PortRange;
        protected boolean has_CifsProbe;
        protected boolean _CifsProbe;
        protected boolean has_PingProbe;
        protected boolean _PingProbe;
        protected boolean has_SnmpFileSysProbe;
        protected boolean _SnmpFileSysProbe;
        protected boolean has_SnmpProbe;
        protected boolean _SnmpProbe;
        /**
         * Stored as the raw element text; it is written second, straight after discoverBitMask.
         */
        protected String _IpRange;
        public final static Class version = (JAXBVersion.class);
        private static Grammar schemaFragment;

        private final static Class PRIMARY_INTERFACE_CLASS() {
            return (DiscoverPolicyType.class);
        }

        /**
         * Returns false both when unset and when set to false; only has_BpcProbe separates the
         * cases.
         */
        public boolean isBpcProbe() {
            return _BpcProbe;
        }

        /**
         * Sets the value and marks it present, which silences the missing-object report for
         * BpcProbe in the serialize methods.
         */
        public void setBpcProbe(boolean value) {
            _BpcProbe = value;
            has_BpcProbe = true;
        }

        public boolean isDnsLookup() {
            return _DnsLookup;
        }

        public void setDnsLookup(boolean value) {
            _DnsLookup = value;
            has_DnsLookup = true;
        }

        public String getDiscoverBitMask() {
            return _DiscoverBitMask;
        }

        /**
         * No presence flag exists for this String; serializeBody writes discoverBitMask regardless
         * of its value.
         */
        public void setDiscoverBitMask(String value) {
            _DiscoverBitMask = value;
        }

        public boolean isPortProbe() {
            return _PortProbe;
        }

        public void setPortProbe(boolean value) {
            _PortProbe = value;
            has_PortProbe = true;
        }

        public String getPortRange() {
            return _PortRange;
        }

        /**
         * Like discoverBitMask, portRange is written unconditionally.
         */
        public void setPortRange(String value) {
            _PortRange = value;
        }

        public boolean isCifsProbe() {
            return _CifsProbe;
        }

        public void setCifsProbe(boolean value) {
            _CifsProbe = value;
            has_CifsProbe = true;
        }

        public boolean isPingProbe() {
            return _PingProbe;
        }

        public void setPingProbe(boolean value) {
            _PingProbe = value;
            has_PingProbe = true;
        }

        public boolean isSnmpFileSysProbe() {
            return _SnmpFileSysProbe;
        }

        public void setSnmpFileSysProbe(boolean value) {
            _SnmpFileSysProbe = value;
            has_SnmpFileSysProbe = true;
        }

        public boolean isSnmpProbe() {
            return _SnmpProbe;
        }

        public void setSnmpProbe(boolean value) {
            _SnmpProbe = value;
            has_SnmpProbe = true;
        }

        public String getIpRange() {
            return _IpRange;
        }

        /**
         * ipRange is always written by serializeBody, whatever this holds.
         */
        public void setIpRange(String value) {
            _IpRange = value;
        }

        /**
         * Returns a handler that fills this policy's fields as the ten elements are read.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new DiscoverPolicyTypeImpl.Unmarshaller(context);
        }

        /**
         * First, each boolean that was never set is reported as a missing object through
         * context.reportError. Then all ten elements are written, in the order the Unmarshaller
         * expects, whatever the flags say; an unset boolean is written as false.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            if (!has_BpcProbe) {
                // The error names the missing property and is built by the JAXB serializer Util.
                // Whether writing stops is decided by the serializer, not here.
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, ("BpcProbe")));
            }
            if (!has_DnsLookup) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, ("DnsLookup")));
            }
            if (!has_PortProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, ("PortProbe")));
            }
            if (!has_CifsProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, ("CifsProbe")));
            }
            if (!has_PingProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, ("PingProbe")));
            }
            if (!has_SnmpFileSysProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, ("SnmpFileSysProbe")));
            }
            if (!has_SnmpProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, ("SnmpProbe")));
            }
            // Elements are written with no presence checks, in the same order as the
            // Unmarshaller's states 0, 3, 6 and on up to 27.
            context.startElement("", "discoverBitMask");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_DiscoverBitMask, "DiscoverBitMask");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            // ipRange is the second required element; the Unmarshaller accepts it only in state 3,
            // right after discoverBitMask closes.
            context.startElement("", "ipRange");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_IpRange, "IpRange");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "pingProbe");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printBoolean renders the lexical form true or false. For example, an unset
                // pingProbe is written as false after the error reported above.
                context.text(DatatypeConverter.printBoolean(_PingProbe), "PingProbe");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "dnsLookup");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_DnsLookup), "DnsLookup");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "snmpProbe");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_SnmpProbe), "SnmpProbe");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "snmpFileSysProbe");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_SnmpFileSysProbe), "SnmpFileSysProbe");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "cifsProbe");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_CifsProbe), "CifsProbe");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            // bpcProbe comes after cifsProbe and before portProbe; the Unmarshaller's states 21 to
            // 23 depend on this position.
            context.startElement("", "bpcProbe");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_BpcProbe), "BpcProbe");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "portProbe");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_PortProbe), "PortProbe");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "portRange");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // The last required element; once it closes, the Unmarshaller is in its final
                // state 30.
                context.text(_PortRange, "PortRange");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }

        /**
         * Runs the same seven flag checks as serializeBody and reports each unset boolean; it
         * writes no attributes.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            if (!has_BpcProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, ("BpcProbe")));
            }
            if (!has_DnsLookup) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, ("DnsLookup")));
            }
            if (!has_PortProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, ("PortProbe")));
            }
            if (!has_CifsProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, ("CifsProbe")));
            }
            if (!has_PingProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, ("PingProbe")));
            }
            if (!has_SnmpFileSysProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, ("SnmpFileSysProbe")));
            }
            if (!has_SnmpProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, ("SnmpProbe")));
            }
        }

        /**
         * Repeats the seven flag checks and reports each unset boolean; no namespace URIs are
         * declared for this type.
         */
        public void serializeURIs(XMLSerializer context)
            throws SAXException {
            if (!has_BpcProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "BpcProbe"));
            }
            if (!has_DnsLookup) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "DnsLookup"));
            }
            if (!has_PortProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "PortProbe"));
            }
            if (!has_CifsProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "CifsProbe"));
            }
            if (!has_PingProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "PingProbe"));
            }
            if (!has_SnmpFileSysProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "SnmpFileSysProbe"));
            }
            if (!has_SnmpProbe) {
                context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "SnmpProbe"));
            }
        }

        public Class getPrimaryInterface() {
            return com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.DiscoverPolicyType.class;
        }

        /**
         * The grammar is deserialized on first use and kept; each call wraps it anew.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize((""));
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * States come in steps of three per element. 0, 3 and so on up to 27 expect an element,
         * the next state waits for its text and the one after that for its closing tag, and 30
         * means done. There are no skip transitions, so every element must appear, in order.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------------------------------");
            }

            /**
             * Starts at a given state once the base class has been set up by this(context).
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return DiscoverPolicyTypeImpl.this;
            }

            /**
             * There is no loop: each start tag is checked once against the single element that the
             * current state allows.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                // The state is copied into a local before the switch. The cases assign the field,
                // so the local only picks the case.
                int ___state = state;
                switch (___state) {
                    // discoverBitMask must come first. It is also the element that made the root
                    // handler spawn this policy, so this handler first sees it in state 0.
                    case  0 :
                        if (("discoverBitMask" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        // A wrong element at any expecting state breaks to the base class, because
                        // none of these elements is optional.
                        break;
                    case  3 :
                        if (("ipRange" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        if (("pingProbe" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        break;
                    case  9 :
                        if (("dnsLookup" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        break;
                    case  12 :
                        if (("snmpProbe" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        break;
                    case  15 :
                        if (("snmpFileSysProbe" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return ;
                        }
                        break;
                    case  18 :
                        if (("cifsProbe" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 19;
                            return ;
                        }
                        break;
                    case  21 :
                        if (("bpcProbe" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 22;
                            return ;
                        }
                        break;
                    case  24 :
                        if (("portProbe" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 25;
                            return ;
                        }
                        break;
                    case  27 :
                        if (("portRange" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 28;
                            return ;
                        }
                        break;
                    // After portRange closes, any further element, such as the next
                    // discoverPolicy's content or a sibling, belongs to the parent.
                    case  30 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Handles every start tag that did not fit the current state, including any in the
                // waiting-for-text states.
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            /**
             * Each closing tag must match the element just read: discoverBitMask in state 2,
             * ipRange in 5 and so on, up to portRange in 29.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int ___state = state;
                switch (___state) {
                    // Popping the attributes pushed on entry keeps the context's attribute stack
                    // balanced before the next element is pushed.
                    case  2 :
                        if (("discoverBitMask" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  5 :
                        if (("ipRange" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  8 :
                        if (("pingProbe" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  11 :
                        if (("dnsLookup" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  14 :
                        if (("snmpProbe" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  17 :
                        if (("snmpFileSysProbe" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  20 :
                        if (("cifsProbe" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    case  23 :
                        if (("bpcProbe" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        break;
                    case  26 :
                        if (("portProbe" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 27;
                            return ;
                        }
                        break;
                    case  29 :
                        if (("portRange" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 30;
                            return ;
                        }
                        break;
                    // The closing tag of discoverPolicy itself arrives in state 30 and is handed
                    // back to the parent, which expects it in its state 26.
                    case  30 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                // Mismatched closing tags, and those arriving in states with no case, go to the
                // base class.
                super.leaveElement(___uri, ___local, ___qname);
            }

            /**
             * The policy carries no attributes. Only in state 30 is an attribute passed back to
             * the parent; in every other state it goes to the base class.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int ___state = state;
                switch (___state) {
                    case  30 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                }
            }

            /**
             * Same split as enterAttribute: parent in state 30, base class elsewhere.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int ___state = state;
                switch (___state) {
                    case  30 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                }
            }

            /**
             * Text maps by state: 1 discoverBitMask (eatText7), 4 ipRange (eatText10), 7 pingProbe
             * (eatText6), 10 dnsLookup (eatText1), 13 snmpProbe (eatText8), 16 snmpFileSysProbe
             * (eatText2), 19 cifsProbe (eatText5), 22 bpcProbe (eatText3), 25 portProbe
             * (eatText9), 28 portRange (eatText4). Text in states with no case is dropped.
             */
            public void handleText(String value)
                throws SAXException
            {
                int ___state = state;
                try {
                    switch (___state) {
                        case  1 :
                            state = 2;
                            eatText7(value);
                            return ;
                        // The state moves to 5 before ipRange is stored, as for every other
                        // element.
                        case  4 :
                            state = 5;
                            eatText10(value);
                            // break rather than return still ends the method, because nothing
                            // follows the switch inside the try.
                            break;
                        case  7 :
                            state = 8;
                            eatText6(value);
                            return ;
                        case  10 :
                            state = 11;
                            eatText1(value);
                            return ;
                        case  13 :
                            state = 14;
                            eatText8(value);
                            return ;
                        case  16 :
                            state = 17;
                            eatText2(value);
                            return ;
                        case  19 :
                            state = 20;
                            eatText5(value);
                            return ;
                        case  22 :
                            state = 23;
                            eatText3(value);
                            return ;
                        case  25 :
                            state = 26;
                            eatText9(value);
                            return ;
                        case  28 :
                            state = 29;
                            eatText4(value);
                            return ;
                        // Text after portRange closes is handed to the parent unchanged.
                        case  30 :
                            revertToParentFromText(value);
                            return ;
                    }
                } catch (RuntimeException e) {
                    // A RuntimeException from the dispatch is reported together with the text that
                    // caused it.
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Whitespace is collapsed before parseBoolean, so " true " becomes true and sets
             * has_DnsLookup. In the XML Schema boolean form, 1 also means true and 0 means false.
             */
            private void eatText1(String value)
                throws SAXException
            {
                try {
                    // Assigned before the flag; if parseBoolean throws, the flag line never runs.
                    _DnsLookup = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                    has_DnsLookup = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses snmpFileSysProbe as a boolean after collapsing whitespace; the flag is set
             * only after a successful parse.
             */
            private void eatText2(String value)
                throws SAXException
            {
                try {
                    _SnmpFileSysProbe = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                    has_SnmpFileSysProbe = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Same boolean parsing for bpcProbe, followed by has_BpcProbe.
             */
            private void eatText3(String value)
                throws SAXException
            {
                try {
                    _BpcProbe = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                    has_BpcProbe = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * portRange text is stored exactly as read, with no collapsing, unlike the boolean
             * fields.
             */
            private void eatText4(String value)
                throws SAXException
            {
                try {
                    _PortRange = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses cifsProbe after collapsing whitespace, then marks it present.
             */
            private void eatText5(String value)
                throws SAXException
            {
                try {
                    _CifsProbe = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                    has_CifsProbe = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses pingProbe, the first of the seven booleans in element order.
             */
            private void eatText6(String value)
                throws SAXException
            {
                try {
                    _PingProbe = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                    has_PingProbe = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores discoverBitMask as raw text; this is the first value a policy receives while
             * parsing.
             */
            private void eatText7(String value)
                throws SAXException
            {
                try {
                    _DiscoverBitMask = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses snmpProbe and marks it present.
             */
            private void eatText8(String value)
                throws SAXException
            {
                try {
                    _SnmpProbe = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                    has_SnmpProbe = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses portProbe, the last boolean before portRange.
             */
            private void eatText9(String value)
                throws SAXException
            {
                try {
                    _PortProbe = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                    has_PortProbe = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores ipRange as raw text, whitespace included.
             */
            private void eatText10(String value)
                throws SAXException
            {
                try {
                    _IpRange = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }


    /**
     * Holds the ping settings: three optional ints written and read in the order totalPings,
     * numPings, pingWait, each with a presence flag.
     */
    public static class PingConfigTypeImpl implements com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.PingConfigType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * True once setPingWait or a successful parse stores a value; this decides whether
         * pingWait is written.
         */
        protected boolean has_PingWait;
        protected int _PingWait;
        /**
         * Presence flag for numPings; no method here clears it.
         */
        protected boolean has_NumPings;
        protected int _NumPings;
        /**
         * Presence flag for totalPings, the first element both written and expected.
         */
        protected boolean has_TotalPings;
        protected int _TotalPings;
        public final static Class version = (JAXBVersion.class);
        private static Grammar schemaFragment;

        private final static Class PRIMARY_INTERFACE_CLASS() {
            return (com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.PingConfigType.class);
        }

        public int getPingWait() {
            return _PingWait;
        }

        /**
         * Marks pingWait present, so even pingWait 0 is written.
         */
        public void setPingWait(int value) {
            _PingWait = value;
            has_PingWait = true;
        }

        public int getNumPings() {
            return _NumPings;
        }

        /**
         * After setNumPings(4), the output includes a numPings element whose text is 4.
         */
        public void setNumPings(int value) {
            _NumPings = value;
            has_NumPings = true;
        }

        public int getTotalPings() {
            return _TotalPings;
        }

        /**
         * Marks totalPings present for all later serializations.
         */
        public void setTotalPings(int value) {
            _TotalPings = value;
            has_TotalPings = true;
        }

        /**
         * The handler writes parsed values into this instance's fields.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new PingConfigTypeImpl.Unmarshaller(context);
        }

        /**
         * Each element is written only while its flag is set, in the same order as the
         * Unmarshaller's slots; with only pingWait set, the output has just that one element.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            // totalPings comes first because the Unmarshaller's state 0 checks for it before
            // anything else.
            if (has_TotalPings) {
                context.startElement("", "totalPings");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(DatatypeConverter.printInt(_TotalPings), "TotalPings");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // numPings sits between totalPings and pingWait; moving it would break reading back.
            if (has_NumPings) {
                context.startElement("", "numPings");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(DatatypeConverter.printInt(_NumPings), "NumPings");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // pingWait is the last slot; once past it, the Unmarshaller gives the event to its
            // parent.
            if (has_PingWait) {
                context.startElement("", "pingWait");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(DatatypeConverter.printInt(_PingWait), "PingWait");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return (com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.DiscoverPropertiesType.PingConfigType.class);
        }

        /**
         * The grammar is built on first call and cached in the static field for all instances.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----------");
            }

            /**
             * Sets the starting state once normal construction has finished.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Parsed values go into the enclosing PingConfigTypeImpl.
             */
            public Object owner() {
                return PingConfigTypeImpl.this;
            }

            // States: 0-2 totalPings, 3-5 numPings, 6-8 pingWait, 9 done (each element optional)
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                // For example, a PingConfig holding only numPings: state 0 does not match, moves
                // to 3, matches and waits in 4 for text.
                while (true) {
                    switch (state) {
                        case  0 :
                            if (("totalPings" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            // totalPings was absent, so the same event is retried against the
                            // numPings slot.
                            state = 3;
                            continue;
                        case  3 :
                            if (("numPings" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            }
                            state = 6;
                            continue;
                        case  6 :
                            if (("pingWait" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 7;
                                return ;
                            }
                            // No ping element matched, so the event skips to the final state and
                            // is retried there.
                            state = 9;
                            continue;
                        // The event belongs to the enclosing element, so it is passed back to the
                        // parent.
                        case  9 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        // Inside-element states 1, 2, 4, 5, 7 and 8 do not accept child elements
                        // here.
                        default:
                            super.enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                }
            }

            /**
             * An empty PingConfig's closing tag walks 0, 3, 6, 9 and reaches the parent.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        // No totalPings appeared before this closing tag, so its slot is skipped.
                        case  0 :
                            state = 3;
                            continue;
                        // Only totalPings' own end tag, after its text, pops its attributes.
                        case  2 :
                            if (("totalPings" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return ;
                            }
                            break;
                        case  3 :
                            state = 6;
                            continue;
                        case  5 :
                            if (("numPings" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return ;
                            }
                            break;
                        case  6 :
                            state = 9;
                            continue;
                        case  8 :
                            if (("pingWait" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 9;
                                return ;
                            }
                            break;
                        // The enclosing PingConfig end tag is handed back to the parent.
                        case  9 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                        default:
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * No attributes belong here, so an attribute walks the skip states to 9 and goes to
             * the parent.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        case  3 :
                            state = 6;
                            continue;
                        case  6 :
                            state = 9;
                            continue;
                        case  9 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                        default:
                            super.enterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                }
            }

            /**
             * Same transitions as enterAttribute, so both leave the handler in the same state.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        case  3 :
                            state = 6;
                            continue;
                        case  6 :
                            state = 9;
                            continue;
                        case  9 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                        default:
                            super.leaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                }
            }

            /**
             * Text maps by state: 1 stores totalPings (eatText3), 4 stores numPings (eatText1),
             * and 7 stores pingWait (eatText2); text in 0, 3 or 6 skips ahead.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    while (true) {
                        switch (state) {
                            case  0 :
                                state = 3;
                                continue;
                            // The state changes first, so after a failed parse the handler still
                            // waits for the totalPings closing tag.
                            case  1 :
                                state = 2;
                                eatText3(value);
                                return ;
                            case  3 :
                                state = 6;
                                continue;
                            case  4 :
                                state = 5;
                                eatText1(value);
                                return ;
                            case  6 :
                                state = 9;
                                continue;
                            case  7 :
                                state = 8;
                                eatText2(value);
                                return ;
                            // Text beyond the last slot is handed to the parent.
                            case  9 :
                                revertToParentFromText(value);
                                return ;
                            // Text in 2, 5 or 8, after a value was consumed, is dropped.
                            default:
                                return ;
                        }
                    }
                } catch (RuntimeException e) {
                    // Runtime failures during dispatch are reported with the offending text.
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * " 3 " is collapsed to "3" and parsed to 3, then has_NumPings is set; on a parse
             * failure the flag stays as it was.
             */
            private void eatText1(String value)
                throws SAXException
            {
                try {
                    _NumPings = DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_NumPings = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses pingWait the same way; values outside int range fail in parseInt.
             */
            private void eatText2(String value)
                throws SAXException
            {
                try {
                    _PingWait = DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_PingWait = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses totalPings, the first element of the block, the same way.
             */
            private void eatText3(String value)
                throws SAXException
            {
                try {
                    _TotalPings = DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_TotalPings = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

    /**
     * Holds the port scan settings: two optional ints, numProbes then probeTimeout, with presence
     * flags. Its layout is the same as the DNS and BPC types but it is a separate class.
     */
    public static class PortScanConfigTypeImpl implements PortScanConfigType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

        /**
         * Set by setProbeTimeout or a successful parse; it controls whether probeTimeout is
         * written.
         */
        protected boolean has_ProbeTimeout;
        protected int _ProbeTimeout;
        protected boolean has_NumProbes;
        protected int _NumProbes;
        public final static Class version = (JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static Class PRIMARY_INTERFACE_CLASS() {
            return PortScanConfigType.class;
        }

        public int getProbeTimeout() {
            return _ProbeTimeout;
        }

        /**
         * Marks probeTimeout present even for 0.
         */
        public void setProbeTimeout(int value) {
            _ProbeTimeout = value;
            has_ProbeTimeout = true;
        }

        public int getNumProbes() {
            return _NumProbes;
        }

        /**
         * setNumProbes(0) still produces a numProbes element whose text is 0.
         */
        public void setNumProbes(int value) {
            _NumProbes = value;
            has_NumProbes = true;
        }

        /**
         * The handler fills this instance's fields as elements are read.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new PortScanConfigTypeImpl.Unmarshaller(context);
        }

        /**
         * numProbes first, then probeTimeout, each only when flagged; the Unmarshaller expects
         * them in that order.
         */
        public void serializeBody(XMLSerializer context) throws SAXException {
            if (has_NumProbes) {
                context.startElement("", "numProbes");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((DatatypeConverter.printInt(_NumProbes))), "NumProbes");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // Written second. Reading in reverse order would make the Unmarshaller skip the
            // numProbes slot, and a later numProbes would go to the parent.
            if (has_ProbeTimeout) {
                context.startElement("", "probeTimeout");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((DatatypeConverter.printInt(_ProbeTimeout))), "ProbeTimeout");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        public void serializeAttributes(XMLSerializer context) throws SAXException {
        }

        public void serializeURIs(XMLSerializer context) throws SAXException {
        }

        public Class getPrimaryInterface() {
            return (PortScanConfigType.class);
        }

        /**
         * The static grammar is deserialized on first call and reused afterwards.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------");
            }

            /**
             * Sets state after this(context) has completed construction.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return (PortScanConfigTypeImpl.this);
            }

            /**
             * numProbes is matched in state 0 and probeTimeout in state 3; either may be missing.
             * Unlisted states 1, 2, 4 and 5 leave the switch and reach the base class after it.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
                while (true) {
                    switch (state) {
                        case  0 :
                            if (("numProbes" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            // numProbes was absent, so the same event is tried against
                            // probeTimeout.
                            state = 3;
                            continue;
                        case  3 :
                            if (("probeTimeout" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            }
                            state = 6;
                            continue;
                        // Neither slot matched, so the event belongs to the parent.
                        case  6 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    // Reached only for states without a case, which are inside a leaf element.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
            }

            /**
             * A closing tag in state 0 or 3 skips the absent slots; PortScanConfig's own end tag
             * thus walks to 6 and goes to the parent.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        // Only numProbes' end tag, after its text, pops its attributes and moves
                        // on.
                        case  2 :
                            if (("numProbes" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return ;
                            }
                            break;
                        case  3 :
                            state = 6;
                            continue;
                        case  5 :
                            if (("probeTimeout" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return ;
                            }
                            break;
                        // The PortScanConfig closing tag is returned to the parent handler.
                        case  6 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    // Mismatched closing tags in states 2 or 5, and tags in states without a case,
                    // go to the base class.
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * An attribute in a skip state advances to 6 and goes to the parent; inside leaf
             * states it goes to the base class.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        case  3 :
                            state = 6;
                            continue;
                        case  6 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Keeps the same transitions as enterAttribute.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        case  3 :
                            state = 6;
                            continue;
                        case  6 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * In state 1, eatText2 stores numProbes; in state 4, eatText1 stores probeTimeout.
             * Text in 0 or 3 skips ahead, and text in 2 or 5 falls to the final return and is
             * dropped.
             */
            public void handleText(String value) throws SAXException {
                try {
                    while (true) {
                        switch (state) {
                            case  0 :
                                state = 3;
                                continue;
                            // The state is advanced before parsing, so a parse failure still
                            // leaves the handler waiting for the closing tag.
                            case  1 :
                                state = 2;
                                eatText2(value);
                                return ;
                            case  3 :
                                state = 6;
                                continue;
                            case  4 :
                                state = 5;
                                eatText1(value);
                                return ;
                            // Text after both slots is handed to the parent.
                            case  6 :
                                revertToParentFromText(value);
                                return ;
                        }
                        // Reached for states with no case; the text is dropped.
                        return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Collapses whitespace, then parses probeTimeout; the flag follows a successful parse
             * only.
             */
            private void eatText1(String value) throws SAXException {
                try {
                    _ProbeTimeout = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                    has_ProbeTimeout = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses numProbes the same way; a value such as "abc" is reported and leaves
             * has_NumProbes unchanged.
             */
            private void eatText2(String value) throws SAXException {
                try {
                    _NumProbes = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                    has_NumProbes = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

    /**
     * Holds four repeatable lists, in document order CompanyLookup entries, SysDescrLookup
     * entries, DiskStopList strings and DiskTranslate strings. The first two hold nested objects,
     * the last two plain text values.
     */
    public static class ProcessTypeImpl implements ProcessType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

        /**
         * Created lazily; it holds SysDescrLookupTypeImpl objects when parsed, which serializeBody
         * casts to JAXBObject.
         */
        protected ListImpl _SysDescrLookup;
        /**
         * Holds one String per DiskStopList element; serializeBody casts each entry to String.
         */
        protected ListImpl _DiskStopList;
        /**
         * Holds one String per DiskTranslate element, in document order; duplicates are kept.
         */
        protected ListImpl _DiskTranslate;
        /**
         * Holds CompanyLookupTypeImpl objects when parsed; these are written first, before the
         * SysDescrLookup entries.
         */
        protected ListImpl _CompanyLookup;
        public final static Class version = (JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static Class PRIMARY_INTERFACE_CLASS() {
            return ProcessType.class;
        }

        /**
         * Allocates on first use. The getter and the Unmarshaller share this one list, while
         * serializeBody reads the field and treats null as empty.
         */
        protected ListImpl _getSysDescrLookup() {
            if (_SysDescrLookup == null) {
                _SysDescrLookup = new ListImpl(new ArrayList());
            }
            return _SysDescrLookup;
        }

        /**
         * Returns the live list, never null, so callers edit exactly what will be written.
         */
        public List getSysDescrLookup() {
            return _getSysDescrLookup();
        }

        /**
         * Lazy allocation, same pattern as the other lists here; the Unmarshaller appends through
         * this method.
         */
        protected ListImpl _getDiskStopList() {
            if (_DiskStopList == null) {
                _DiskStopList = new ListImpl(new ArrayList());
            }
            return _DiskStopList;
        }

        /**
         * Entries added here must be Strings, because serializeBody casts each one to String.
         */
        public List getDiskStopList() {
            return _getDiskStopList();
        }

        /**
         * Lazily created; eatText1 of the Unmarshaller appends one value per DiskTranslate
         * element.
         */
        protected ListImpl _getDiskTranslate() {
            if (_DiskTranslate == null) {
                _DiskTranslate = new ListImpl(new ArrayList());
            }
            return _DiskTranslate;
        }

        public List getDiskTranslate() {
            return _getDiskTranslate();
        }

        /**
         * Lazily created; the Unmarshaller appends each spawned CompanyLookupTypeImpl here.
         */
        protected ListImpl _getCompanyLookup() {
            if (_CompanyLookup == null) {
                _CompanyLookup = new ListImpl(new ArrayList());
            }
            return _CompanyLookup;
        }

        public List getCompanyLookup() {
            return _getCompanyLookup();
        }

        /**
         * The handler appends parsed entries to this instance's four lists.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ProcessTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes CompanyLookup, then SysDescrLookup, then DiskStopList, then DiskTranslate, which
         * is the order of the Unmarshaller's groups. Its states move only forward, so entries in
         * any other order could not be read back.
         */
        public void serializeBody(XMLSerializer context) throws SAXException {
            // All sizes are taken before any output, and a null list counts as 0, so serializing
            // never allocates a list.
            int idx_4 = 0;
            int len_4 = ((_SysDescrLookup == null)?0 :_SysDescrLookup.size());
            int idx_5 = 0;
            int len_5 = ((_DiskStopList == null)?0 :_DiskStopList.size());
            int idx_6 = 0;
            int len_6 = ((_DiskTranslate == null)?0 :_DiskTranslate.size());
            int idx_7 = 0;
            int len_7 = ((_CompanyLookup == null)?0 :_CompanyLookup.size());
            // Each CompanyLookup element wraps one entry; only the childAsBody call advances
            // idx_7, and the copies let the other two calls read the same entry.
            while (idx_7!= len_7) {
                context.startElement("", "CompanyLookup");
                int idx_11 = idx_7;
                context.childAsURIs(((JAXBObject) _CompanyLookup.get(idx_11++)), "CompanyLookup");
                context.endNamespaceDecls();
                int idx_12 = idx_7;
                context.childAsAttributes(((JAXBObject) _CompanyLookup.get(idx_12++)), "CompanyLookup");
                context.endAttributes();
                context.childAsBody(((JAXBObject)(_CompanyLookup.get(idx_7++))), "CompanyLookup");
                context.endElement();
            }
            // SysDescrLookup entries follow all CompanyLookup entries, matching the Unmarshaller's
            // state 3, which accepts the first SysDescrLookup.
            while (idx_4!= len_4) {
                context.startElement("", "SysDescrLookup");
                int idx_8 = idx_4;
                context.childAsURIs(((JAXBObject) _SysDescrLookup.get(idx_8++)), "SysDescrLookup");
                context.endNamespaceDecls();
                int idx_9 = idx_4;
                context.childAsAttributes(((JAXBObject) _SysDescrLookup.get(idx_9++)), "SysDescrLookup");
                context.endAttributes();
                context.childAsBody(((JAXBObject)(_SysDescrLookup.get(idx_4++))), "SysDescrLookup");
                context.endElement();
            }
            // Entries are plain text, so no childAs calls are made; each entry becomes the text of
            // its own DiskStopList element. With two entries, two DiskStopList elements are
            // written.
            while (idx_5!= len_5) {
                context.startElement("", "DiskStopList");
                int idx_13 = idx_5;
                context.endNamespaceDecls();
                int idx_14 = idx_5;
                context.endAttributes();
                try {
                    // A non-String entry makes the cast throw ClassCastException inside the try,
                    // so it is handed to Util like a conversion failure, and the end tag is still
                    // written.
                    context.text(((String) _DiskStopList.get(idx_5++)), "DiskStopList");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // DiskTranslate entries come last and are written the same way as DiskStopList
            // entries.
            while (idx_6!= len_6) {
                context.startElement("", "DiskTranslate");
                int idx_15 = idx_6;
                context.endNamespaceDecls();
                int idx_16 = idx_6;
                context.endAttributes();
                try {
                    context.text(((String) _DiskTranslate.get(idx_6++)), "DiskTranslate");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        // The lists write no attributes; the loops only walk over them.
        @Override
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            int idx1 = 0;
            int len1 = _SysDescrLookup == null? 0 : _SysDescrLookup.size();
            int idx2 = 0;
            int len2 = _DiskStopList == null? 0 : _DiskStopList.size();
            int idx3 = 0;
            int len3 = _DiskTranslate == null? 0 : _DiskTranslate.size();
            int len4 = _CompanyLookup == null? 0 : _CompanyLookup.size();
            for (int idx4 = 0; idx4 != len4; idx4++) {}
            for (; idx1 != len1; idx1++) {}
            while (idx2 != len2) {
                try {
                    idx2++;
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            while (idx3 != len3) {
                try {
                    idx3++;
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
        }

        // The lists declare no namespace URIs; the loops only walk over them.
        @Override
        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            int idx1 = 0;
            int len1 = _SysDescrLookup == null? 0 : _SysDescrLookup.size();
            int idx2 = 0;
            int len2 = _DiskStopList == null? 0 : _DiskStopList.size();
            int idx3 = 0;
            int len3 = _DiskTranslate == null? 0 : _DiskTranslate.size();
            int len4 = _CompanyLookup == null? 0 : _CompanyLookup.size();
            for (int idx4 = 0; idx4 != len4; idx4++) {}
            for (; idx1 != len1; idx1++) {}
            while (idx2 != len2) {
                try {
                    idx2++;
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            while (idx3 != len3) {
                try {
                    idx3++;
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
        }

        @Override
        public Class getPrimaryInterface() {
            return (ProcessType.class);
        }

        /**
         * Builds the static grammar on first call, then wraps it in a new REDocumentDeclaration on
         * every call.
         */
        @Override
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * One company lookup entry: two strings that the Unmarshaller requires in the order
         * oidString, label, both stored as raw text.
         */
        public  static class CompanyLookupTypeImpl
            implements CompanyLookupType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.XMLSerializable, com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.ValidatableObject
        {

            /**
             * Written second and read from the label element's text without trimming.
             */
            protected String _Label;
            /**
             * Written first; oidString is also the element that makes the Process handler spawn
             * this object.
             */
            protected String _OidString;
            public final static java.lang.Class version = (com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.JAXBVersion.class);
            private static com.sun.msv.grammar.Grammar schemaFragment;
            
            private final static Class PRIMARY_INTERFACE_CLASS() {
                return CompanyLookupType.class;
            }
            
            
            public String getLabel() {
                return _Label;
            }
            
            /**
             * No presence check exists; serializeBody always writes label with whatever this
             * holds.
             */
            public void setLabel(String value) {
                _Label = value;
            }
            
            public String getOidString() {
                return _OidString;
            }
            
            /**
             * Always written, first, whatever value is set here.
             */
            public void setOidString(String value) {
                _OidString = value;
            }
            
            /**
             * Returns this entry's handler, bound to the enclosing CompanyLookupTypeImpl.
             */
            public com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.UnmarshallingContext context) {
                return new CompanyLookupTypeImpl.Unmarshaller(context);
            }
            
            /**
             * Writes oidString then label, both unconditionally, in the order the Unmarshaller
             * requires.
             */
            public void serializeBody(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.XMLSerializer context)
                throws org.xml.sax.SAXException
            {
                context.startElement("", "oidString");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((String) _OidString), "OidString");
                } catch (Exception e) {
                    com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                context.startElement("", "label");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((String) _Label), "Label");
                } catch (Exception e) {
                    com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            
            @SuppressWarnings("unused")
            public void serializeAttributes(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.XMLSerializer context)
                throws org.xml.sax.SAXException
            {}
            
            @SuppressWarnings("unused")
            public void serializeURIs(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.XMLSerializer context)
                throws org.xml.sax.SAXException
            {}
            
            public Class getPrimaryInterface() {
                return CompanyLookupType.class;
            }
            
            /**
             * Deserializes the grammar once and caches it in the static field.
             */
            public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
                }
                return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
            }
            
            /**
             * States: 0 expects oidString, 1 and 2 are inside it, 3 expects label, 4 and 5 are
             * inside it, 6 means done; neither element may be skipped.
             */
            public class Unmarshaller
                extends com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
            {

                public Unmarshaller(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.UnmarshallingContext context) {
                    super(context, "-------");
                }
                
                /**
                 * Starts at a given state after the public constructor has run.
                 */
                protected Unmarshaller(com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.runtime.UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }
                
                /**
                 * Returns the enclosing CompanyLookupTypeImpl, which receives the parsed strings.
                 */
                public Object owner() {
                    return com.renvizo.dc.probe.symantec.netbackup.discoverer.discoverProperties.impl.DiscoverPropertiesTypeImpl.ProcessTypeImpl.CompanyLookupTypeImpl.this;
                }
                
                /**
                 * Cases appear in reverse order, but a switch selects by value, so the order does
                 * not matter. A mismatch breaks to the base class, with no retry.
                 */
                public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
                    throws org.xml.sax.SAXException
                {
                    switch (state) {
                        // Any element after label belongs to the parent, for example the closing
                        // of CompanyLookup or a following element.
                        case  6 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        case  3 :
                            if (("label" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            }
                            break;
                        // oidString must come first, and it is the element that spawned this
                        // handler, so the first event seen here is normally this one.
                        case  0 :
                            if (("oidString" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            break;
                    }
                    // Handles start tags that did not fit, and start tags in inside-element
                    // states.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                }
                
                /**
                 * label's end tag moves to 6, and oidString's end tag moves to 3; other closing
                 * tags either go to the parent in state 6 or to the base class.
                 */
                public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws org.xml.sax.SAXException
                {
                    switch (state) {
                        case  6 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                        case  5 :
                            if (("label" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return ;
                            }
                            break;
                        // Pops the attributes pushed when oidString opened, then waits for label.
                        case  2 :
                            if (("oidString" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return ;
                            }
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                }
                
                /**
                 * Attributes go to the parent only in state 6; elsewhere the base class receives
                 * them.
                 */
                public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws org.xml.sax.SAXException
                {
                    switch (state) {
                        case  6 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                }
                
                /**
                 * Same split as enterAttribute.
                 */
                public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws org.xml.sax.SAXException
                {
                    switch (state) {
                        case  6 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                }
                
                /**
                 * State 1 stores oidString through eatText2, state 4 stores label through
                 * eatText1, and state 6 passes text to the parent. Other states have no case, so
                 * their text is ignored.
                 */
                public void handleText(String value)
                    throws org.xml.sax.SAXException
                {
                    try {
                        switch (state) {
                            case  6 :
                                revertToParentFromText(value);
                                return ;
                            case  4 :
                                state = 5;
                                eatText1(value);
                                return ;
                            case  1 :
                                state = 2;
                                eatText2(value);
                                return ;
                        }
                    } catch (RuntimeException e) {
                        // Runtime failures are reported with the text being handled.
                        handleUnexpectedTextException(value, e);
                    }
                }
                
                /**
                 * Stores label exactly as received.
                 */
                private void eatText1(String value)
                    throws org.xml.sax.SAXException
                {
                    try {
                        _Label = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }
                
                /**
                 * Stores oidString exactly as received; no OID syntax is checked here.
                 */
                private void eatText2(String value)
                    throws org.xml.sax.SAXException
                {
                    try {
                        _OidString = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }
                
            }

        }

        /**
         * One system description lookup entry: three strings that the Unmarshaller requires in the
         * order sysDescrRegExp, label, type. The fields are declared after the accessors.
         */
        public static class SysDescrLookupTypeImpl implements DiscoverPropertiesType.ProcessType.SysDescrLookupType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

			private static final Class PRIMARY_INTERFACE_CLASS() {
                return DiscoverPropertiesType.ProcessType.SysDescrLookupType.class;
            }

            /**
             * Returns the text read from the type element, or whatever was last set.
             */
            @Override
            public String getType() {
                return _Type;
            }

            /**
             * Always written, third, by serializeBody regardless of value.
             */
            @Override
            public void setType(String value) {
                _Type = value;
            }

            @Override
            public String getLabel() {
                return _Label;
            }

            @Override
            public void setLabel(String value) {
                _Label = value;
            }

            /**
             * Returns the sysDescrRegExp text as stored; no pattern is compiled or checked in this
             * class.
             */
            @Override
            public String getSysDescrRegExp() {
                return _SysDescrRegExp;
            }

            /**
             * Written first by serializeBody; sysDescrRegExp is also the element that makes the
             * Process handler spawn this object.
             */
            @Override
            public void setSysDescrRegExp(String value) {
                _SysDescrRegExp = value;
            }

            /**
             * Filled from the type element's text, the last of the three.
             */
            protected String _Type;
            protected String _Label;
            protected String _SysDescrRegExp;
            public static final Class version = JAXBVersion.class;
            private static Grammar schemaFragment;

            /**
             * Returns a handler that fills this entry's three strings.
             */
            @Override
            public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                return new Unmarshaller(context);
            }

            /**
             * Writes sysDescrRegExp, label and type unconditionally, in the order the Unmarshaller
             * requires.
             */
            @Override
            public void serializeBody(XMLSerializer context) throws SAXException {
                context.startElement("", "sysDescrRegExp");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_SysDescrRegExp, "SysDescrRegExp");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                context.startElement("", "label");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_Label, "Label");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                context.startElement("", "type");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_Type, "Type");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }

            @Override
            public void serializeAttributes(XMLSerializer context) throws SAXException {
            }

            @Override
            public void serializeURIs(XMLSerializer context) throws SAXException {
            }

            @Override
            public Class getPrimaryInterface() {
                return DiscoverPropertiesType.ProcessType.SysDescrLookupType.class;
            }

            @Override
            public DocumentDeclaration createRawValidator() {
                // The schema fragment is deserialized once and shared by all instances
                if (schemaFragment == null) {
                    schemaFragment = SchemaDeserializer.deserialize("");
                }
                return new REDocumentDeclaration(schemaFragment);
            }

            /**
             * States: 0 expects sysDescrRegExp, 1 and 2 are inside it, 3 expects label, 4 and 5
             * are inside it, 6 expects type, 7 and 8 are inside it, 9 means done.
             */
            public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

                public Unmarshaller(UnmarshallingContext context) {
                    super(context, "----------");
                }

                /**
                 * Lets the handler begin at a given state after normal construction.
                 */
                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                /**
                 * The enclosing SysDescrLookupTypeImpl receives the parsed strings.
                 */
                @Override
                public Object owner() {
                    return SysDescrLookupTypeImpl.this;
                }

                /**
                 * Each expecting state accepts exactly one element. There is no skip, so a missing
                 * label or type makes the next element break to the base class.
                 */
                @Override
                public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
                    switch (state) {
                        case 0:
                            if (("sysDescrRegExp" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return;
                            }
                            break;
                        case 3:
                            if (("label" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return;
                            }
                            break;
                        // type is the third and last required element.
                        case 6:
                            if (("type" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 7;
                                return;
                            }
                            break;
                        // After type closes, the next start tag belongs to the parent.
                        case 9:
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return;
                        default:
                            break;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                }

                /**
                 * Each end tag must match the element just read; in state 9 the SysDescrLookup end
                 * tag goes back to the parent.
                 */
                @Override
                public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
                    switch (state) {
                        case 2:
                            if (("sysDescrRegExp" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return;
                            }
                            break;
                        case 5:
                            if (("label" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return;
                            }
                            break;
                        case 8:
                            if (("type" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 9;
                                return;
                            }
                            break;
                        case 9:
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return;
                        default:
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                }

                /**
                 * Only in state 9 is an attribute handed to the parent; in other states the base
                 * class handles it.
                 */
                @Override
                public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
                    switch (state) {
                        case 9:
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            break;
                        default:
                            super.enterAttribute(___uri, ___local, ___qname);
                            break;
                    }
                }

                /**
                 * Same rule as enterAttribute for the end of an attribute.
                 */
                @Override
                public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
                    switch (state) {
                        case 9:
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            break;
                        default:
                            super.leaveAttribute(___uri, ___local, ___qname);
                            break;
                    }
                }

                /**
                 * In state 1, eatText2 stores sysDescrRegExp; in state 4, eatText3 stores label;
                 * in state 7, eatText1 stores type. Text in state 9 goes to the parent, and text
                 * in any other state is ignored.
                 */
                @Override
                public void handleText(String value) throws SAXException {
                    try {
                        switch (state) {
                            case 9:
                                revertToParentFromText(value);
                                break;
                            case 1:
                                state = 2;
                                eatText2(value);
                                break;
                            case 4:
                                state = 5;
                                eatText3(value);
                                break;
                            case 7:
                                state = 8;
                                eatText1(value);
                                break;
                        }
                    } catch (RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                    }
                }

                /**
                 * Stores type as received.
                 */
                private void eatText1(String value) throws SAXException {
                    try {
                        _Type = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Stores the regular expression text as received, spaces included.
                 */
                private void eatText2(String value) throws SAXException {
                    try {
                        _SysDescrRegExp = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Stores label as received.
                 */
                private void eatText3(String value) throws SAXException {
                    try {
                        _Label = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

            }

        }

        /**
         * States: 0 expects the first CompanyLookup, 1 waits inside it for oidString and 2 follows
         * its content. 3 follows the CompanyLookup group, 4 waits inside a SysDescrLookup and 5
         * follows its content. 6 follows that group, 7 and 8 are inside a DiskStopList, 9 follows
         * that group, 10 and 11 are inside a DiskTranslate, and 12 follows the last group.
         */
        public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------------");
            }

            /**
             * Starts at the given state after this(context).
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Lists filled by this handler belong to the enclosing ProcessTypeImpl.
             */
            @Override
            public Object owner() {
                return ProcessTypeImpl.this;
            }

            // Optional sections: a state that does not match moves on to the next section's state
            @Override
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
                while (true) {
                    switch (state) {
                        case 0:
                            if (("CompanyLookup" == ___local) && ("" == ___uri)) {
                                // CompanyLookup is a container, so its attributes are pushed with
                                // false, and the handler waits in 1 for its first child.
                                context.pushAttributes(__atts, false);
                                state = 1;
                                return;
                            }
                            state = 3;
                            continue;
                        // Only oidString may start a CompanyLookup. It spawns a
                        // CompanyLookupTypeImpl that receives this same start event, and 2 is the
                        // state whose leaveElement case accepts the CompanyLookup closing tag.
                        case 1:
                            if (("oidString" == ___local) && ("" == ___uri)) {
                                _getCompanyLookup().add((CompanyLookupTypeImpl) spawnChildFromEnterElement(
                                        CompanyLookupTypeImpl.class, 2, ___uri, ___local, ___qname, __atts));
                                return;
                            }
                            // Any other first child inside CompanyLookup breaks to the base class.
                            break;
                        // State 3 is reached both by skipping from 0 and after a CompanyLookup
                        // closes, so it accepts another CompanyLookup or the first SysDescrLookup.
                        // For example, two CompanyLookups then a SysDescrLookup go 0, 1, 2, 3, 1,
                        // 2, 3, 4.
                        case 3:
                            if (("CompanyLookup" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 1;
                                return;
                            }
                            if (("SysDescrLookup" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return;
                            }
                            state = 6;
                            continue;
                        case 4:
                            // Only sysDescrRegExp may start a SysDescrLookup. The spawned entry is
                            // appended, and 5 is the state that accepts the SysDescrLookup closing
                            // tag.
                            if (("sysDescrRegExp" == ___local) && ("" == ___uri)) {
                                _getSysDescrLookup().add((SysDescrLookupTypeImpl) spawnChildFromEnterElement(
                                        SysDescrLookupTypeImpl.class, 5, ___uri, ___local, ___qname, __atts));
                                return;
                            }
                            break;
                        // Another SysDescrLookup loops back to 4; a DiskStopList starts the
                        // plain-text lists.
                        case 6:
                            if (("SysDescrLookup" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return;
                            }
                            if (("DiskStopList" == ___local) && ("" == ___uri)) {
                                // DiskStopList is a leaf holding text, so its attributes are
                                // pushed with true.
                                context.pushAttributes(__atts, true);
                                state = 7;
                                return;
                            }
                            state = 9;
                            continue;
                        // Another DiskStopList loops to 7; a DiskTranslate starts the last group.
                        case 9:
                            if (("DiskStopList" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 7;
                                return;
                            }
                            if (("DiskTranslate" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 10;
                                return;
                            }
                            state = 12;
                            continue;
                        // DiskTranslate may repeat; anything else ends the Process content.
                        case 12:
                            if (("DiskTranslate" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 10;
                                return;
                            }
                            // Reached for any non-DiskTranslate element in state 12, including
                            // after all four groups were skipped.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return;
                        default:
                            break;
                    }
                    // Handles inside-element states and failed first children of the container
                    // entries.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
            }

            /**
             * Closing tags in skip states walk forward, so an empty Process closing tag goes 0, 3,
             * 6, 9, 12 and reaches the parent.
             */
            @Override
            public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
                while (true) {
                    switch (state) {
                        case 0:
                            state = 3;
                            continue;
                        // The CompanyLookup closing tag arrives after the child handler gives
                        // control back, then pops its attributes.
                        case 2:
                            if (("CompanyLookup" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return;
                            }
                            break;
                        case 3:
                            state = 6;
                            continue;
                        // Pops the SysDescrLookup attributes and moves to 6, where another
                        // SysDescrLookup or a DiskStopList may follow.
                        case 5:
                            if (("SysDescrLookup" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return;
                            }
                            break;
                        case 6:
                            state = 9;
                            continue;
                        // After a DiskStopList closes, state 9 still accepts another DiskStopList.
                        case 8:
                            if (("DiskStopList" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 9;
                                return;
                            }
                            break;
                        case 9:
                            state = 12;
                            continue;
                        // After a DiskTranslate closes, state 12 accepts another one or hands the
                        // next event to the parent.
                        case 11:
                            if (("DiskTranslate" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 12;
                                return;
                            }
                            break;
                        // In state 12, every closing tag, normally the Process end tag, belongs to
                        // the parent.
                        case 12:
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return;
                        default:
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return;
                }
            }

            /**
             * Process has no attributes, so an attribute walks the skip states to 12 and goes to
             * the parent.
             */
            @Override
            public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
                while (true) {
                    switch (state) {
                        case 0:
                            state = 3;
                            continue;
                        case 3:
                            state = 6;
                            continue;
                        case 6:
                            state = 9;
                            continue;
                        case 9:
                            state = 12;
                            continue;
                        case 12:
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return;
                        default:
                            super.enterAttribute(___uri, ___local, ___qname);
                            return;
                    }
                }
            }

            /**
             * Mirrors enterAttribute so both attribute events leave the handler in the same state.
             */
            @Override
            public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
                while (true) {
                    switch (state) {
                        case 0:
                            state = 3;
                            continue;
                        case 3:
                            state = 6;
                            continue;
                        case 6:
                            state = 9;
                            continue;
                        case 9:
                            state = 12;
                            continue;
                        case 12:
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return;
                        default:
                            super.leaveAttribute(___uri, ___local, ___qname);
                            return;
                    }
                }
            }

            /**
             * Only states 7 and 10 consume text, as one DiskStopList or DiskTranslate value. Text
             * in skip states walks forward to 12 and is passed to the parent, and text in any
             * other state is ignored.
             */
            @Override
            public void handleText(String value) throws SAXException {
                try {
                    while (true) {
                        switch (state) {
                            case 0:
                                state = 3;
                                continue;
                            case 3:
                                state = 6;
                                continue;
                            case 6:
                                state = 9;
                                continue;
                            // The state moves to 8 before the value is appended, so the next event
                            // must be the DiskStopList closing tag.
                            case 7:
                                state = 8;
                                eatText2(value);
                                return;
                            case 9:
                                state = 12;
                                continue;
                            case 10:
                                state = 11;
                                eatText1(value);
                                return;
                            // Text after the last group is handed to the parent.
                            case 12:
                                revertToParentFromText(value);
                                return;
                            // Covers states 1, 2, 4, 5, 8 and 11, where text has no field to go
                            // to.
                            default:
                                return;
                        }
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Appends the DiskTranslate text as received; each element adds exactly one list
             * entry, even when its value repeats an earlier one.
             */
            private void eatText1(String value) throws SAXException {
                try {
                    _getDiskTranslate().add(value);
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Appends one DiskStopList value per element, untrimmed.
             */
            private void eatText2(String value) throws SAXException {
                try {
                    _getDiskStopList().add(value);
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

	/**
	 * Holds the SNMP settings: optional numProbes, probeTimeout and port ints with presence flags,
	 * optional userName, password, filesysProbe and communityString strings, then any number of
	 * host entries. Each host entry is an SNMPConfigTypeImpl.HostTypeImpl.
	 */
	public static class SNMPConfigTypeImpl implements DiscoverPropertiesType.SNMPConfigType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

		private static final Class PRIMARY_INTERFACE_CLASS() {
            return DiscoverPropertiesType.SNMPConfigType.class;
        }

        /**
         * Returns the raw filesysProbe text, or null when that element was absent.
         */
        @Override
        public String getFilesysProbe() {
            return _FilesysProbe;
        }

        @Override
        public void setFilesysProbe(String value) {
            _FilesysProbe = value;
        }

        @Override
        public int getPort() {
            return _Port;
        }

        /**
         * Marks port present, so port 0 is still written.
         */
        @Override
        public void setPort(int value) {
            _Port = value;
            has_Port = true;
        }

        @Override
        public int getProbeTimeout() {
            return _ProbeTimeout;
        }

        /**
         * Marks probeTimeout present for all later serializations.
         */
        @Override
        public void setProbeTimeout(int value) {
            _ProbeTimeout = value;
            has_ProbeTimeout = true;
        }

        @Override
        public String getCommunityString() {
            return _CommunityString;
        }

        /**
         * Null removes communityString from later output, because serializeBody checks for null.
         */
        @Override
        public void setCommunityString(String value) {
            _CommunityString = value;
        }


		// Field Members
		protected String _FilesysProbe;
        /**
         * Presence flag for _Port; it is set by setPort or a successful parse.
         */
        protected boolean has_Port;
		protected int _Port;
		protected boolean has_ProbeTimeout;
		protected int _ProbeTimeout;
		/**
		 * Lazily created host list; parsed entries are HostTypeImpl objects, and serializeBody
		 * casts each one to JAXBObject.
		 */
		protected ListImpl _Host;
		protected String _Password;
		protected String _UserName;
		protected boolean has_NumProbes;
		protected int _NumProbes;
		/**
		 * Stored raw; it is written only when non-null, after filesysProbe and before the hosts.
		 */
		protected String _CommunityString;

		public static final Class version = JAXBVersion.class;
		/**
		 * Static schema components
		 */
		private static Grammar schemaFragment;

		/**
		 * Allocates on first use; the getter and the Unmarshaller share the one list.
		 */
		protected ListImpl _getHost() {
			if (_Host == null) {
				_Host = new ListImpl(new ArrayList());
			}
			return _Host;
		}

		/**
		 * Never null, and live: changes to the returned list change what serializeBody writes.
		 */
		public List getHost() {
			return _getHost();
		}

		public String getPassword() {
			return _Password;
		}

		/**
		 * Null leaves out the password element.
		 */
		public void setPassword(String value) {
			_Password = value;
		}

		public String getUserName() {
			return _UserName;
		}

		public void setUserName(String value) {
			_UserName = value;
		}

		public int getNumProbes() {
			return _NumProbes;
		}

		/**
		 * setNumProbes(2) produces a numProbes element whose text is 2; the flag stays set
		 * afterwards.
		 */
		public void setNumProbes(int value) {
			_NumProbes = value;
			has_NumProbes = true;
		}

		/**
		 * Returns a handler that fills this instance and appends parsed hosts.
		 */
		public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
			return new Unmarshaller(context);
		}

		/**
		 * Order: numProbes, probeTimeout, port, userName, password, filesysProbe, communityString,
		 * then every host. That matches the Unmarshaller's states 0, 3 and so on up to 21/24. The
		 * ints depend on their flags and the Strings on being non-null.
		 */
		public void serializeBody(XMLSerializer context) throws SAXException {
			int ___i = 0;
			// A null list counts as 0 hosts, so no list is allocated while writing.
			int ___sz = (_Host == null)? 0 :_Host.size();
			if (has_NumProbes) {
				context.startElement("", "numProbes");
				context.endNamespaceDecls();
				context.endAttributes();
				try {
					context.text(DatatypeConverter.printInt(_NumProbes), "NumProbes");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
				context.endElement();
			}
			if (has_ProbeTimeout) {
				context.startElement("", "probeTimeout");
				context.endNamespaceDecls();
				context.endAttributes();
				try {
					context.text(DatatypeConverter.printInt(_ProbeTimeout), "ProbeTimeout");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
				context.endElement();
			}
			// port sits between probeTimeout and userName, as the Unmarshaller's state 6 expects.
			if (has_Port) {
				context.startElement("", "port");
				context.endNamespaceDecls();
				context.endAttributes();
				try {
					context.text(DatatypeConverter.printInt(_Port), "Port");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
				context.endElement();
			}
			// The string settings follow the three ints; each is skipped when null.
			if (_UserName != null) {
				context.startElement("", "userName");
				context.endNamespaceDecls();
				context.endAttributes();
				try {
					context.text(_UserName, "UserName");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
				context.endElement();
			}
			if (_Password != null) {
				context.startElement("", "password");
				context.endNamespaceDecls();
				context.endAttributes();
				try {
					context.text(_Password, "Password");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
				context.endElement();
			}
			// filesysProbe is written as plain text, and the Unmarshaller stores it without
			// parsing.
			if (_FilesysProbe != null) {
				context.startElement("", "filesysProbe");
				context.endNamespaceDecls();
				context.endAttributes();
				try {
					context.text(_FilesysProbe, "FilesysProbe");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
				context.endElement();
			}
			if (_CommunityString != null) {
				context.startElement("", "communityString");
				context.endNamespaceDecls();
				context.endAttributes();
				try {
					context.text(_CommunityString, "CommunityString");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
				context.endElement();
			}
			// One host element per entry. Its body comes from the entry's serializeBody, which
			// begins with ipAddr, the element that state 22 needs in order to build a host.
			while (___i != ___sz) {
				context.startElement("", "host");
				int ___idx = ___i;
				context.childAsURIs(((JAXBObject) _Host.get(___idx++)), "Host");
				context.endNamespaceDecls();
				int ___idx2 = ___i;
				context.childAsAttributes(((JAXBObject) _Host.get(___idx2++)), "Host");
				context.endAttributes();
				// Only this call advances ___i; the two copies above address the same entry for
				// URIs and attributes.
				context.childAsBody(((JAXBObject) _Host.get(___i++)), "Host");
				context.endElement();
			}
		}

		public void serializeAttributes(XMLSerializer context) throws SAXException {
			int ___sz = (_Host == null)? 0 :_Host.size();
			for (int ___i = 0; ___i != ___sz; ___i++) {}
		}

		public void serializeURIs(XMLSerializer context) throws SAXException {
			int ___sz = (_Host == null)? 0 :_Host.size();
			for (int ___i = 0; ___i != ___sz; ___i++) {}
		}

		public Class getPrimaryInterface() {
			return (DiscoverPropertiesType.SNMPConfigType.class);
		}

		/**
		 * The grammar is deserialized on first call and shared; each call returns a new wrapper.
		 */
		public DocumentDeclaration createRawValidator() {
			if (schemaFragment == null) {
				schemaFragment = SchemaDeserializer.deserialize("");
			}
			return new REDocumentDeclaration(schemaFragment);
		}

        /**
         * A host entry inside SNMPConfig, with the same layout as the CIFS host: ipAddr, userName
         * and password, required in that order. It implements SNMPConfigType.HostType instead.
         */
        public static class HostTypeImpl implements DiscoverPropertiesType.SNMPConfigType.HostType, JAXBObject, UnmarshallableObject,
                XMLSerializable, ValidatableObject {

            /**
             * Filled from the ipAddr text exactly as received.
             */
            protected String _IpAddr;
            protected String _Password;
            protected String _UserName;
            public static final Class version = JAXBVersion.class;
            private static Grammar schemaFragment;

            /**
             * Returns the primary interface of this type.
             */
            private static final Class PRIMARY_INTERFACE_CLASS() {
                return DiscoverPropertiesType.SNMPConfigType.HostType.class;
            }

            /**
             * {@inheritDoc}
             */
            public String getIpAddr() {
                return _IpAddr;
            }

            /**
             * {@inheritDoc}
             */
            public void setIpAddr(String value) {
                _IpAddr = value;
            }

            /**
             * {@inheritDoc}
             */
            public String getPassword() {
                return _Password;
            }

            /**
             * {@inheritDoc}
             */
            public void setPassword(String value) {
                _Password = value;
            }

            /**
             * {@inheritDoc}
             */
            public String getUserName() {
                return _UserName;
            }

            /**
             * {@inheritDoc}
             */
            public void setUserName(String value) {
                _UserName = value;
            }

            /**
             * {@inheritDoc}
             */
            public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                // Naming the handler in full selects this host's Unmarshaller, not the one of the
                // enclosing SNMPConfigTypeImpl.
                return new DiscoverPropertiesTypeImpl.SNMPConfigTypeImpl.HostTypeImpl.Unmarshaller(context);
            }

            /**
             * {@inheritDoc}
             */
            public void serializeBody(XMLSerializer context) throws SAXException {
                // All three elements are written every time, in the required order, with no
                // presence checks.
                context.startElement("", "ipAddr");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_IpAddr, "IpAddr");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                context.startElement("", "userName");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_UserName, "UserName");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                context.startElement("", "password");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_Password, "Password");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }

            /**
             * {@inheritDoc}
             */
            public void serializeAttributes(XMLSerializer context) throws SAXException {
            }

            /**
             * {@inheritDoc}
             */
            public void serializeURIs(XMLSerializer context) throws SAXException {
            }

            /**
             * {@inheritDoc}
             */
            public Class getPrimaryInterface() {
                return DiscoverPropertiesType.SNMPConfigType.HostType.class;
            }

            /**
             * {@inheritDoc}
             */
            public DocumentDeclaration createRawValidator() {
                // Deserializes once and caches the grammar for every SNMP host instance.
                if (schemaFragment == null) {
                    schemaFragment = SchemaDeserializer.deserialize("");
                }
                return new REDocumentDeclaration(schemaFragment);
            }

            /**
             * Implements a unmarshaller for the HostType content type.
             */
            public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

                public Unmarshaller(UnmarshallingContext context) {
                    super(context, "----------");
                }

                /**
                 * Sets the start state after this(context) has run.
                 */
                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                public Object owner() {
                    return HostTypeImpl.this;
                }

                /**
                 * States: 0 ipAddr, 3 userName and 6 password each expect their element, with 1-2,
                 * 4-5 and 7-8 inside them, and 9 means done. There is no retry, so a missing
                 * element breaks to the base class.
                 */
                public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
                    switch (state) {
                        case 0:
                            if (("ipAddr" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return;
                            }
                            break;
                        case 3:
                            if (("userName" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return;
                            }
                            break;
                        case 6:
                            if (("password" == ___local) && ("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 7;
                                return;
                            }
                            break;
                        // Anything after password is handed to the parent handler.
                        case 9:
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return;
                        default:
                            break;
                    }
                    // Handles start tags that did not fit, and any start tag inside a leaf
                    // element.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                }

                /**
                 * Each end tag must close the element just read; the host's own end tag, in state
                 * 9, goes back to the parent.
                 */
                public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
                    switch (state) {
                        case 2:
                            if (("ipAddr" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return;
                            }
                            break;
                        case 5:
                            if (("userName" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return;
                            }
                            break;
                        case 8:
                            if (("password" == ___local) && ("" == ___uri)) {
                                context.popAttributes();
                                state = 9;
                                return;
                            }
                            break;
                        case 9:
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return;
                        default:
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                }

                /**
                 * Attributes go back to the parent only in state 9.
                 */
                public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
                    switch (state) {
                        case 9:
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return;
                        default:
                            super.enterAttribute(___uri, ___local, ___qname);
                            return;
                    }
                }

                /**
                 * The end of an attribute follows the same split as enterAttribute.
                 */
                public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
                    switch (state) {
                        case 9:
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return;
                        default:
                            super.leaveAttribute(___uri, ___local, ___qname);
                            return;
                    }
                }

                /**
                 * In state 1, eatText2 stores ipAddr; in state 4, eatText3 stores userName; in
                 * state 7, eatText1 stores password. Text in state 9 goes to the parent, and all
                 * other text is ignored.
                 */
                public void handleText(String value) throws SAXException {
                    try {
                        switch (state) {
                            case 1:
                                state = 2;
                                eatText2(value);
                                return;
                            case 4:
                                state = 5;
                                eatText3(value);
                                // break leaves the switch, and the return after it ends the
                                // method, with the same effect as the other cases.
                                break;
                            case 7:
                                state = 8;
                                eatText1(value);
                                return;
                            case 9:
                                revertToParentFromText(value);
                                return;
                            default:
                                return;
                        }
                        return;
                    } catch (java.lang.RuntimeException e) {
                        // Runtime failures during text handling are reported with that text.
                        handleUnexpectedTextException(value, e);
                    }
                }

                /**
                 * Stores the password text exactly as received.
                 */
                private void eatText1(String value) throws SAXException {
                    try {
                        HostTypeImpl.this._Password = value;
                    } catch (java.lang.Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Stores the ipAddr text exactly as received; no address syntax is checked.
                 */
                private void eatText2(String value) throws SAXException {
                    try {
                        HostTypeImpl.this._IpAddr = value;
                    } catch (java.lang.Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Stores the userName text exactly as received.
                 */
                private void eatText3(String value) throws SAXException {
                    try {
                        HostTypeImpl.this._UserName = value;
                    } catch (java.lang.Exception e) {
                        handleParseConversionException(e);
                    }
                }

            }

        }

        /**
         * States: 0, 3, 6, 9, 12, 15 and 18 are the optional numProbes, probeTimeout, port,
         * userName, password, filesysProbe and communityString, each with two inside states. 21
         * expects the first host, 22 is inside a host waiting for ipAddr, 23 follows the host's
         * content and 24 follows a host.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------------------------");
            }

            /**
             * Begins at a given state once normal construction is done.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Parsed values are written into the enclosing SNMPConfigTypeImpl.
             */
            public Object owner() {
                return SNMPConfigTypeImpl.this;
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                // The first switch only picks an action code, and the second carries it out. Codes
                // 1 to 8 move to the next optional slot (0 to 3, 3 to 6, up to 21 to 24) and loop;
                // 9 hands the event to the parent; 10 and any other code, including 0, go to the
                // base class.
                int action0 = 0;
                do {
                    // Reset on each pass, so a state without a case in the first switch keeps code
                    // 0 and ends at the base class.
                    action0 = 0;
                    switch (state) {
                        // For example, an SNMPConfig holding only port: state 0 gives code 1 and
                        // moves to 3, code 2 moves to 6, and port then matches and waits in 7.
                        case 0:
                            if (("numProbes" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            } else {
                                action0 = 1;
                                break;
                            }
                        case 3:
                            if (("probeTimeout" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            } else {
                                action0 = 2;
                                break;
                            }
                        case 6:
                            if (("port" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 7;
                                return ;
                            } else {
                                action0 = 3;
                                break;
                            }
                        case 9:
                            if (("userName" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 10;
                                return ;
                            } else {
                                action0 = 4;
                                break;
                            }
                        case 12:
                            if (("password" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 13;
                                return ;
                            } else {
                                action0 = 5;
                                break;
                            }
                        case 15:
                            if (("filesysProbe" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 16;
                                return ;
                            } else {
                                action0 = 6;
                                break;
                            }
                        case 18:
                            if (("communityString" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 19;
                                return ;
                            } else {
                                action0 = 7;
                                break;
                            }
                        // The first host must come here. Any other element gives code 8 and moves
                        // to 24, where a second check either accepts a host or hands the event to
                        // the parent.
                        case 21:
                            if (("host" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 22;
                                return ;
                            } else {
                                action0 = 8;
                                break;
                            }
                        // After a host closes, another host loops back to 22; anything else gives
                        // code 9 and goes to the parent.
                        case 24:
                            if (("host" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 22;
                                return ;
                            } else {
                                action0 = 9;
                                break;
                            }
                        // Inside a host only ipAddr may come first. It spawns a HostTypeImpl from
                        // this start event and appends it, and 23 is the state that accepts the
                        // host's closing tag.
                        case 22:
                            if (("ipAddr" == ___local)&&("" == ___uri)) {
                                _getHost().add((HostTypeImpl) spawnChildFromEnterElement(HostTypeImpl.class, 23, ___uri, ___local, ___qname, __atts));
                                return ;
                            } else {
                                // Code 10 sends any other first child inside host to the base
                                // class.
                                action0 = 10;
                                break;
                            }
                    }
                    // The action codes here differ from those in leaveElement, where 9 means the
                    // base class; check the code's meaning in each method before editing.
                    switch(action0) {
                        case (10):
                        default:
                            super.enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        case (9):
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        case (8):
                            state = 24;
                            continue;
                        case (7):
                            state = 21;
                            continue;
                        case (6):
                            state = 18;
                            continue;
                        case (5):
                            state = 15;
                            continue;
                        case (4):
                            state = 12;
                            continue;
                        case (3):
                            state = 9;
                            continue;
                        case (2):
                            state = 6;
                            continue;
                        case (1):
                            state = 3;
                            continue;
                    }
                } while (true);
            }

            /**
             * Same two-switch design. Here, code 9 means a mismatched closing tag for the base
             * class, and state 24 hands back to the parent directly from the first switch.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                // Reset on every pass so that a previous skip code never carries over.
                int action0 = 0;
                do {
                    action0 = 0;
                    switch (state) {
                        // No numProbes appeared before this closing tag, so code 1 skips to the
                        // probeTimeout slot. An empty SNMPConfig's end tag walks every slot to 24.
                        case 0:
                            action0 = 1;
                            break;
                        case 2:
                            if (("numProbes" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return ;
                            } else {
                                // A closing tag in state 2 that is not numProbes is passed to the
                                // base class.
                                action0 = 9;
                                break;
                            }
                        case 3:
                            action0 = 2;
                            break;
                        case 5:
                            if (("probeTimeout" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return ;
                            } else {
                                action0 = 9;
                                break;
                            }
                        case 6:
                            action0 = 3;
                            break;
                        case 8:
                            if (("port" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 9;
                                return ;
                            } else {
                                action0 = 9;
                                break;
                            }
                        case 9:
                            action0 = 4;
                            break;
                        case 11:
                            if (("userName" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 12;
                                return ;
                            } else {
                                action0 = 9;
                                break;
                            }
                        case 12:
                            action0 = 5;
                            break;
                        case 14:
                            if (("password" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 15;
                                return ;
                            } else {
                                action0 = 9;
                                break;
                            }
                        case 15:
                            action0 = 6;
                            break;
                        case 17:
                            if (("filesysProbe" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 18;
                                return ;
                            } else {
                                action0 = 9;
                                break;
                            }
                        case 18:
                            action0 = 7;
                            break;
                        case 20:
                            if (("communityString" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 21;
                                return ;
                            } else {
                                action0 = 9;
                                break;
                            }
                        case 21:
                            action0 = 8;
                            break;
                        case 23:
                            if (("host" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 24;
                                return ;
                            } else {
                                action0 = 9;
                                break;
                            }
                        // State 24 is reached after the host list, or straight from 21 with no
                        // hosts; the SNMPConfig end tag here goes to the parent.
                        case 24:
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    // Codes 1 to 8 mirror enterElement's skip steps; code 9 and a code left at 0
                    // both fall to default and the base class.
                    switch(action0) {
                        case (9):
                        default:
                            super.leaveElement(___uri, ___local, ___qname);
                            return ;
                        case (8):
                            state = 24;
                            continue;
                        case (7):
                            state = 21;
                            continue;
                        case (6):
                            state = 18;
                            continue;
                        case (5):
                            state = 15;
                            continue;
                        case (4):
                            state = 12;
                            continue;
                        case (3):
                            state = 9;
                            continue;
                        case (2):
                            state = 6;
                            continue;
                        case (1):
                            state = 3;
                            continue;
                    }
                } while (true);
            }

            /**
             * Here code 9 hands the attribute to the parent. States inside an element keep code 0,
             * match no case and break out, so the base class call after the loop runs.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int action0 = 0;
                do {
                    action0 = 0;
                    switch (state) {
                        case 0:
                            action0 = 1;
                            break;
                        case 3:
                            action0 = 2;
                            break;
                        case 6:
                            action0 = 3;
                            break;
                        case 9:
                            action0 = 4;
                            break;
                        case 12:
                            action0 = 5;
                            break;
                        case 15:
                            action0 = 6;
                            break;
                        case 18:
                            action0 = 7;
                            break;
                        case 21:
                            action0 = 8;
                            break;
                        // SNMPConfig has no attributes, so after all slots are skipped the
                        // attribute goes to the parent.
                        case 24:
                            action0 = 9;
                            break;
                    }
                    // Skip codes loop again; no case here handles code 0.
                    switch(action0) {
                        case (9):
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                        case (8):
                            state = 24;
                            continue;
                        case (7):
                            state = 21;
                            continue;
                        case (6):
                            state = 18;
                            continue;
                        case (5):
                            state = 15;
                            continue;
                        case (4):
                            state = 12;
                            continue;
                        case (3):
                            state = 9;
                            continue;
                        case (2):
                            state = 6;
                            continue;
                        case (1):
                            state = 3;
                            continue;
                    }
                    // Reached only with code 0, that is, from inside-element states, and leads to
                    // the base class call below.
                    break;
                } while (true);
                super.enterAttribute(___uri, ___local, ___qname);
            }

            /**
             * Uses exactly the same codes and transitions as enterAttribute.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                int action0 = 0;
                do {
                    action0 = 0;
                    switch (state) {
                        case 0:
                            action0 = 1;
                            break;
                        case 3:
                            action0 = 2;
                            break;
                        case 6:
                            action0 = 3;
                            break;
                        case 9:
                            action0 = 4;
                            break;
                        case 12:
                            action0 = 5;
                            break;
                        case 15:
                            action0 = 6;
                            break;
                        case 18:
                            action0 = 7;
                            break;
                        case 21:
                            action0 = 8;
                            break;
                        case 24:
                            action0 = 9;
                            break;
                    }
                    switch(action0) {
                        case (9):
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                        case (8):
                            state = 24;
                            continue;
                        case (7):
                            state = 21;
                            continue;
                        case (6):
                            state = 18;
                            continue;
                        case (5):
                            state = 15;
                            continue;
                        case (4):
                            state = 12;
                            continue;
                        case (3):
                            state = 9;
                            continue;
                        case (2):
                            state = 6;
                            continue;
                        case (1):
                            state = 3;
                            continue;
                    }
                    break;
                } while (true);
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * Text maps by state: 1 numProbes (eatText7), 4 probeTimeout (eatText1), 7 port
             * (eatText5), 10 userName (eatText6), 13 password (eatText3), 16 filesysProbe
             * (eatText2), 19 communityString (eatText4). Skip states walk forward, state 24 passes
             * text to the parent, and text in any other state is dropped.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    // The action code selects a skip step or the parent hand-off; value-consuming
                    // states return directly from the first switch.
                    int action0 = 0;
                    do {
                        action0 = 0;
                        switch (state) {
                            case 1:
                                state = 2;
                                eatText7(value);
                                return ;
                            case 4:
                                state = 5;
                                eatText1(value);
                                return ;
                            case 7:
                                state = 8;
                                eatText5(value);
                                return ;
                            case 10:
                                state = 11;
                                eatText6(value);
                                return ;
                            case 13:
                                state = 14;
                                eatText3(value);
                                return ;
                            // Text before any element skips the numProbes slot just as a start tag
                            // would.
                            case 0:
                                action0 = 1;
                                break;
                            case 16:
                                state = 17;
                                eatText2(value);
                                return ;
                            case 3:
                                action0 = 2;
                                break;
                            case 19:
                                state = 20;
                                eatText4(value);
                                return ;
                            case 6:
                                action0 = 3;
                                break;
                            case 9:
                                action0 = 4;
                                break;
                            case 12:
                                action0 = 5;
                                break;
                            case 15:
                                action0 = 6;
                                break;
                            case 18:
                                action0 = 7;
                                break;
                            case 21:
                                action0 = 8;
                                break;
                            case 24:
                                action0 = 9;
                                break;
                        }
                        // Code 9 passes the text to the parent; codes 1 to 8 advance one slot and
                        // loop.
                        switch(action0) {
                            case (9):
                                revertToParentFromText(value);
                                return ;
                            case (8):
                                state = 24;
                                continue;
                            case (7):
                                state = 21;
                                continue;
                            case (6):
                                state = 18;
                                continue;
                            case (5):
                                state = 15;
                                continue;
                            case (4):
                                state = 12;
                                continue;
                            case (3):
                                state = 9;
                                continue;
                            case (2):
                                state = 6;
                                continue;
                            case (1):
                                state = 3;
                                continue;
                        }
                        // Code 0, from states such as 2, 22 or 23, leaves the loop without doing
                        // anything, so that text is ignored.
                        break;
                    } while (true);
                } catch (RuntimeException e) {
                    // Runtime failures from the dispatch are reported with the text being handled.
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Collapses whitespace and parses probeTimeout; " 5 " stores 5. The flag is set only
             * after a successful parse.
             */
            private void eatText1(final String value)
                throws SAXException
            {
                try {
                    // If parseInt throws, the assignment does not happen and the field keeps its
                    // earlier value.
                    _ProbeTimeout = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                    has_ProbeTimeout = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores filesysProbe text as received, with no conversion.
             */
            private void eatText2(final String value)
                throws SAXException
            {
                try {
                    // A String field, so no parse can fail here; the catch only mirrors the other
                    // eatText methods.
                    _FilesysProbe = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores the SNMP password text as received.
             */
            private void eatText3(final String value)
                throws SAXException
            {
                try {
                    _Password = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores communityString as received, including any surrounding spaces.
             */
            private void eatText4(final String value)
                throws SAXException
            {
                try {
                    _CommunityString = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses port as an int after collapsing whitespace: " 161 " gives 161 and sets
             * has_Port. No port range is checked here.
             */
            private void eatText5(final String value)
                throws SAXException
            {
                try {
                    // A value beyond int range fails in parseInt, leaving _Port and has_Port as
                    // they were.
                    _Port = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                    has_Port = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Stores userName as received.
             */
            private void eatText6(final String value)
                throws SAXException
            {
                try {
                    _UserName = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parses numProbes, the first optional SNMP element, and sets its flag on success.
             */
            private void eatText7(final String value)
                throws SAXException
            {
                try {
                    _NumProbes = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                    has_NumProbes = true;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

	}

    /**
     * Root handler. States come in triples per optional block: 0, 3, 6, 9, 12, 15 and 18 expect
     * PingConfig, DNSConfig, SNMPConfig, CIFSConfig, BPCConfig, PortScanConfig and Process; the
     * next state spawns the block's child and the one after closes it. 21 to 23 handle
     * discoverPolicyId, 24 to 27 the repeatable discoverPolicy, 28 and 29 discoverExcludePolicy,
     * and 30 means done.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------------------");
        }

        /**
         * Starts the root handler at a chosen state after base-class setup.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Every block parsed by this handler is stored in the enclosing
         * DiscoverPropertiesTypeImpl.
         */
        public Object owner() {
            return DiscoverPropertiesTypeImpl.this;
        }


        /**
         * A container tag pushes attributes with false and moves to its inside state. The first
         * event inside the container then spawns the matching Impl, which receives that event, and
         * the spawn's number is the state whose leaveElement case closes the container.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // All blocks are optional. For example, a document starting with SNMPConfig
                    // walks 0, 3, 6 and matches there, moving to 7.
                    case  0 :
                        if (("PingConfig" == ___local)&&("" == ___uri)) {
                            // PingConfig is a container, so its attributes are pushed with false.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue ;
                    // Whatever element comes first inside PingConfig, named or not, spawns a
                    // PingConfigTypeImpl; the three name checks lead to the same call as the
                    // fallback. 2 is the state whose leaveElement case closes PingConfig.
                    case  1 :
                        if (("totalPings" == ___local)&&("" == ___uri)) {
                            _PingConfig = ((PingConfigTypeImpl) spawnChildFromEnterElement((PingConfigTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("numPings" == ___local)&&("" == ___uri)) {
                            _PingConfig = ((PingConfigTypeImpl) spawnChildFromEnterElement((PingConfigTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("pingWait" == ___local)&&("" == ___uri)) {
                            _PingConfig = ((PingConfigTypeImpl) spawnChildFromEnterElement((PingConfigTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // An unknown first child also spawns the ping handler, which then meets
                        // the element in its own state machine.
                        _PingConfig = ((PingConfigTypeImpl) spawnChildFromEnterElement((PingConfigTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                        return ;
                    // DNSConfig is the second block; skipping PingConfig lands here.
                    case  3 :
                        if (("DNSConfig" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue ;
                    // Inside DNSConfig, any first element spawns a DNSConfigTypeImpl that resumes
                    // this handler at 5, where the DNSConfig end tag is expected.
                    case  4 :
                        if (("numProbes" == ___local)&&("" == ___uri)) {
                            _DNSConfig = ((DNSConfigTypeImpl) spawnChildFromEnterElement((DNSConfigTypeImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("probeTimeout" == ___local)&&("" == ___uri)) {
                            _DNSConfig = ((DNSConfigTypeImpl) spawnChildFromEnterElement((DNSConfigTypeImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _DNSConfig = ((DNSConfigTypeImpl) spawnChildFromEnterElement((DNSConfigTypeImpl.class), 5, ___uri, ___local, ___qname, __atts));
                        return ;
                    // Third block: SNMPConfig, reached by skipping or after DNSConfig closes.
                    case  6 :
                        if (("SNMPConfig" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue ;
                    // Every first child of SNMPConfig, including host, spawns the SNMP handler,
                    // with 8 as the state where SNMPConfig closes.
                    case  7 :
                        if (("numProbes" == ___local)&&("" == ___uri)) {
                            _SNMPConfig = ((SNMPConfigTypeImpl) spawnChildFromEnterElement((SNMPConfigTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("probeTimeout" == ___local)&&("" == ___uri)) {
                            _SNMPConfig = ((SNMPConfigTypeImpl) spawnChildFromEnterElement((SNMPConfigTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("port" == ___local)&&("" == ___uri)) {
                            _SNMPConfig = ((SNMPConfigTypeImpl) spawnChildFromEnterElement((SNMPConfigTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("userName" == ___local)&&("" == ___uri)) {
                            _SNMPConfig = ((SNMPConfigTypeImpl) spawnChildFromEnterElement((SNMPConfigTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("password" == ___local)&&("" == ___uri)) {
                            _SNMPConfig = ((SNMPConfigTypeImpl) spawnChildFromEnterElement((SNMPConfigTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("filesysProbe" == ___local)&&("" == ___uri)) {
                            _SNMPConfig = ((SNMPConfigTypeImpl) spawnChildFromEnterElement((SNMPConfigTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("communityString" == ___local)&&("" == ___uri)) {
                            _SNMPConfig = ((SNMPConfigTypeImpl) spawnChildFromEnterElement((SNMPConfigTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("host" == ___local)&&("" == ___uri)) {
                            _SNMPConfig = ((SNMPConfigTypeImpl) spawnChildFromEnterElement((SNMPConfigTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _SNMPConfig = ((SNMPConfigTypeImpl) spawnChildFromEnterElement((SNMPConfigTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                        return ;
                    // Fourth block: CIFSConfig.
                    case  9 :
                        if (("CIFSConfig" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue ;
                    // Any first child of CIFSConfig spawns CIFSConfigTypeImpl; 11 accepts the
                    // CIFSConfig end tag.
                    case  10 :
                        if (("numProbes" == ___local)&&("" == ___uri)) {
                            _CIFSConfig = ((CIFSConfigTypeImpl) spawnChildFromEnterElement((CIFSConfigTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("probeTimeout" == ___local)&&("" == ___uri)) {
                            _CIFSConfig = ((CIFSConfigTypeImpl) spawnChildFromEnterElement((CIFSConfigTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("userName" == ___local)&&("" == ___uri)) {
                            _CIFSConfig = ((CIFSConfigTypeImpl) spawnChildFromEnterElement((CIFSConfigTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("password" == ___local)&&("" == ___uri)) {
                            _CIFSConfig = ((CIFSConfigTypeImpl) spawnChildFromEnterElement((CIFSConfigTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("host" == ___local)&&("" == ___uri)) {
                            _CIFSConfig = ((CIFSConfigTypeImpl) spawnChildFromEnterElement((CIFSConfigTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _CIFSConfig = ((CIFSConfigTypeImpl) spawnChildFromEnterElement((CIFSConfigTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                        return ;
                    // Fifth block: BPCConfig.
                    case  12 :
                        if (("BPCConfig" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue ;
                    // Any first child of BPCConfig spawns BPCConfigTypeImpl; 14 accepts the
                    // BPCConfig end tag.
                    case  13 :
                        if (("numProbes" == ___local)&&("" == ___uri)) {
                            _BPCConfig = ((BPCConfigTypeImpl) spawnChildFromEnterElement((BPCConfigTypeImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("probeTimeout" == ___local)&&("" == ___uri)) {
                            _BPCConfig = ((BPCConfigTypeImpl) spawnChildFromEnterElement((BPCConfigTypeImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _BPCConfig = ((BPCConfigTypeImpl) spawnChildFromEnterElement((BPCConfigTypeImpl.class), 14, ___uri, ___local, ___qname, __atts));
                        return ;
                    // Sixth block: PortScanConfig.
                    case  15 :
                        if (("PortScanConfig" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue ;
                    // Any first child of PortScanConfig spawns PortScanConfigTypeImpl; 17 accepts
                    // its end tag.
                    case  16 :
                        if (("numProbes" == ___local)&&("" == ___uri)) {
                            _PortScanConfig = ((PortScanConfigTypeImpl) spawnChildFromEnterElement((PortScanConfigTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("probeTimeout" == ___local)&&("" == ___uri)) {
                            _PortScanConfig = ((PortScanConfigTypeImpl) spawnChildFromEnterElement((PortScanConfigTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _PortScanConfig = ((PortScanConfigTypeImpl) spawnChildFromEnterElement((PortScanConfigTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                        return ;
                    // Seventh block: Process.
                    case  18 :
                        if (("Process" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        state = 21;
                        continue ;
                    // Any first child of Process, list element or not, spawns ProcessTypeImpl; 20
                    // accepts the Process end tag.
                    case  19 :
                        if (("CompanyLookup" == ___local)&&("" == ___uri)) {
                            _Process = ((ProcessTypeImpl) spawnChildFromEnterElement((ProcessTypeImpl.class), 20, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("SysDescrLookup" == ___local)&&("" == ___uri)) {
                            _Process = ((ProcessTypeImpl) spawnChildFromEnterElement((ProcessTypeImpl.class), 20, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("DiskStopList" == ___local)&&("" == ___uri)) {
                            _Process = ((ProcessTypeImpl) spawnChildFromEnterElement((ProcessTypeImpl.class), 20, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("DiskTranslate" == ___local)&&("" == ___uri)) {
                            _Process = ((ProcessTypeImpl) spawnChildFromEnterElement((ProcessTypeImpl.class), 20, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _Process = ((ProcessTypeImpl) spawnChildFromEnterElement((ProcessTypeImpl.class), 20, ___uri, ___local, ___qname, __atts));
                        return ;
                    // discoverPolicyId is a leaf holding a long, so this handler reads its text
                    // itself instead of spawning a child.
                    case  21 :
                        if (("discoverPolicyId" == ___local)&&("" == ___uri)) {
                            // A leaf element, so attributes are pushed with true.
                            context.pushAttributes(__atts, true);
                            state = 22;
                            return ;
                        }
                        state = 24;
                        continue ;
                    // The first discoverPolicy; if it is absent, state 27 still offers
                    // discoverExcludePolicy.
                    case  24 :
                        if (("discoverPolicy" == ___local)&&("" == ___uri)) {
                            // discoverPolicy is a container, so its attributes are pushed with
                            // false.
                            context.pushAttributes(__atts, false);
                            state = 25;
                            return ;
                        }
                        state = 27;
                        continue ;
                    // Unlike the other blocks, only discoverBitMask may start a policy, because
                    // DiscoverPolicyTypeImpl requires it first. The spawned policy is appended to
                    // the list, and 26 accepts the discoverPolicy end tag.
                    case  25 :
                        if (("discoverBitMask" == ___local)&&("" == ___uri)) {
                            _getDiscoverPolicy().add(((DiscoverPolicyTypeImpl) spawnChildFromEnterElement((DiscoverPolicyTypeImpl.class), 26, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Any other first child inside discoverPolicy breaks to the base class.
                        break;
                    // After a policy closes, another discoverPolicy loops to 25, so policies
                    // repeat without limit; discoverExcludePolicy may follow instead, but only
                    // once.
                    case  27 :
                        if (("discoverPolicy" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 25;
                            return ;
                        }
                        if (("discoverExcludePolicy" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 28;
                            return ;
                        }
                        // Neither element matched, so the event skips to the final state.
                        state = 30;
                        continue ;
                    // Any first child of discoverExcludePolicy spawns the exclude handler; 29
                    // accepts the closing tag.
                    case  28 :
                        if (("ipRange" == ___local)&&("" == ___uri)) {
                            _DiscoverExcludePolicy = ((DiscoverExcludePolicyTypeImpl) spawnChildFromEnterElement((DiscoverExcludePolicyTypeImpl.class), 29, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("hostnames" == ___local)&&("" == ___uri)) {
                            _DiscoverExcludePolicy = ((DiscoverExcludePolicyTypeImpl) spawnChildFromEnterElement((DiscoverExcludePolicyTypeImpl.class), 29, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _DiscoverExcludePolicy = ((DiscoverExcludePolicyTypeImpl) spawnChildFromEnterElement((DiscoverExcludePolicyTypeImpl.class), 29, ___uri, ___local, ___qname, __atts));
                        return ;
                    // After every block, any further element belongs to the parent.
                    case  30 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached for states with no case, and for a wrong first child inside
                // discoverPolicy.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * A closing tag in an expecting state skips that block. The root's own end tag in an empty
         * document walks 0, 3 and on through 27 to 30, then goes to the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue ;
                    // A closing tag in state 1 means PingConfig closed with no child element. The
                    // child is still spawned from that event, so _PingConfig is assigned even for
                    // an empty PingConfig.
                    case  1 :
                        _PingConfig = ((PingConfigTypeImpl) spawnChildFromLeaveElement((PingConfigTypeImpl.class), 2, ___uri, ___local, ___qname));
                        return ;
                    // Reached once the ping handler gives control back. Only the PingConfig end
                    // tag pops the attributes pushed in state 0.
                    case  2 :
                        if (("PingConfig" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue ;
                    // An empty DNSConfig still assigns _DNSConfig through
                    // spawnChildFromLeaveElement.
                    case  4 :
                        _DNSConfig = ((DNSConfigTypeImpl) spawnChildFromLeaveElement((DNSConfigTypeImpl.class), 5, ___uri, ___local, ___qname));
                        return ;
                    case  5 :
                        if (("DNSConfig" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue ;
                    case  7 :
                        _SNMPConfig = ((SNMPConfigTypeImpl) spawnChildFromLeaveElement((SNMPConfigTypeImpl.class), 8, ___uri, ___local, ___qname));
                        return ;
                    case  8 :
                        if (("SNMPConfig" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue ;
                    case  10 :
                        _CIFSConfig = ((CIFSConfigTypeImpl) spawnChildFromLeaveElement((CIFSConfigTypeImpl.class), 11, ___uri, ___local, ___qname));
                        return ;
                    case  11 :
                        if (("CIFSConfig" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue ;
                    case  13 :
                        _BPCConfig = ((BPCConfigTypeImpl) spawnChildFromLeaveElement((BPCConfigTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  14 :
                        if (("BPCConfig" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue ;
                    case  16 :
                        _PortScanConfig = ((PortScanConfigTypeImpl) spawnChildFromLeaveElement((PortScanConfigTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    case  17 :
                        if (("PortScanConfig" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue ;
                    case  19 :
                        _Process = ((ProcessTypeImpl) spawnChildFromLeaveElement((ProcessTypeImpl.class), 20, ___uri, ___local, ___qname));
                        return ;
                    case  20 :
                        if (("Process" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    // discoverPolicyId was absent before this closing tag, so its slot is skipped.
                    case  21 :
                        state = 24;
                        continue ;
                    // Reached after the id text was parsed in state 22; only the discoverPolicyId
                    // end tag pops its attributes.
                    case  23 :
                        if (("discoverPolicyId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        break;
                    // No discoverPolicy before this closing tag, so the handler moves to the
                    // exclude-policy slot.
                    case  24 :
                        state = 27;
                        continue ;
                    // The discoverPolicy end tag arrives after the policy handler finishes; the
                    // handler then waits in 27 for another policy or the exclude policy.
                    case  26 :
                        if (("discoverPolicy" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 27;
                            return ;
                        }
                        break;
                    case  27 :
                        state = 30;
                        continue ;
                    // An empty discoverExcludePolicy still assigns _DiscoverExcludePolicy from the
                    // leave event.
                    case  28 :
                        _DiscoverExcludePolicy = ((DiscoverExcludePolicyTypeImpl) spawnChildFromLeaveElement((DiscoverExcludePolicyTypeImpl.class), 29, ___uri, ___local, ___qname));
                        return ;
                    case  29 :
                        if (("discoverExcludePolicy" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 30;
                            return ;
                        }
                        break;
                    // The root's own end tag goes back to the parent handler.
                    case  30 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                // Closing tags that fit no case, including any in states 22 and 25, go to the base
                // class.
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * In the inside-container states (1, 4, 7, 10, 13, 16, 19 and 28), an attribute event also
         * spawns the child, as in enterElement and leaveElement.
         */
        @Override
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Skip states walk forward until an inside state spawns a child or state 30 passes the
            // attribute back.
            while (true) {
                switch (state) {
                case 0:
                    state = 3;
                    continue;
                // An attribute inside PingConfig before any child element creates the ping child
                // from that attribute event.
                case 1:
                    DiscoverPropertiesTypeImpl.this._PingConfig = ((PingConfigTypeImpl) spawnChildFromEnterAttribute(PingConfigTypeImpl.class, 2, ___uri, ___local, ___qname));
                    return;
                case 3:
                    state = 6;
                    continue;
                case 4:
                    DiscoverPropertiesTypeImpl.this._DNSConfig = ((DNSConfigTypeImpl) spawnChildFromEnterAttribute(DNSConfigTypeImpl.class, 5, ___uri, ___local, ___qname));
                    return;
                case 6:
                    state = 9;
                    continue;
                case 7:
                    DiscoverPropertiesTypeImpl.this._SNMPConfig = ((SNMPConfigTypeImpl) spawnChildFromEnterAttribute(SNMPConfigTypeImpl.class, 8, ___uri, ___local, ___qname));
                    return;
                case 9:
                    state = 12;
                    continue;
                case 10:
                    DiscoverPropertiesTypeImpl.this._CIFSConfig = ((CIFSConfigTypeImpl) spawnChildFromEnterAttribute(CIFSConfigTypeImpl.class, 11, ___uri, ___local, ___qname));
                    return;
                case 12:
                    state = 15;
                    continue;
                case 13:
                    DiscoverPropertiesTypeImpl.this._BPCConfig = ((BPCConfigTypeImpl) spawnChildFromEnterAttribute(BPCConfigTypeImpl.class, 14, ___uri, ___local, ___qname));
                    return;
                case 15:
                    state = 18;
                    continue;
                case 16:
                    DiscoverPropertiesTypeImpl.this._PortScanConfig = ((PortScanConfigTypeImpl) spawnChildFromEnterAttribute(PortScanConfigTypeImpl.class, 17, ___uri, ___local, ___qname));
                    return;
                case 18:
                    state = 21;
                    continue;
                case 19:
                    DiscoverPropertiesTypeImpl.this._Process = ((ProcessTypeImpl) spawnChildFromEnterAttribute(ProcessTypeImpl.class, 20, ___uri, ___local, ___qname));
                    return;
                case 21:
                    state = 24;
                    continue;
                // No attribute spawn exists for discoverPolicy; states 22, 23, 25 and 26 fall to
                // the default.
                case 24:
                    state = 27;
                    continue;
                case 27:
                    state = 30;
                    continue;
                case 28:
                    DiscoverPropertiesTypeImpl.this._DiscoverExcludePolicy = ((DiscoverExcludePolicyTypeImpl) spawnChildFromEnterAttribute(DiscoverExcludePolicyTypeImpl.class, 29, ___uri, ___local, ___qname));
                    return;
                // After every block, attributes go to the parent.
                case 30:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                // Covers 2, 5, 8, 11, 14, 17, 20, 22, 23, 25, 26 and 29, where this handler does
                // not deal with attributes itself.
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;
                }
            }
        }

        /**
         * Uses the same transitions and child spawns as enterAttribute, driven by the end of the
         * attribute.
         */
        @Override
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                case 0:
                    state = 3;
                    continue;
                // The end of an attribute inside PingConfig also spawns the ping child.
                case 1:
                    DiscoverPropertiesTypeImpl.this._PingConfig = ((PingConfigTypeImpl) spawnChildFromLeaveAttribute(PingConfigTypeImpl.class, 2, ___uri, ___local, ___qname));
                    return;
                case 3:
                    state = 6;
                    continue;
                case 4:
                    DiscoverPropertiesTypeImpl.this._DNSConfig = ((DNSConfigTypeImpl) spawnChildFromLeaveAttribute(DNSConfigTypeImpl.class, 5, ___uri, ___local, ___qname));
                    return;
                case 6:
                    state = 9;
                    continue;
                case 7:
                    DiscoverPropertiesTypeImpl.this._SNMPConfig = ((SNMPConfigTypeImpl) spawnChildFromLeaveAttribute(SNMPConfigTypeImpl.class, 8, ___uri, ___local, ___qname));
                    return;
                case 9:
                    state = 12;
                    continue;
                case 10:
                    DiscoverPropertiesTypeImpl.this._CIFSConfig = ((CIFSConfigTypeImpl) spawnChildFromLeaveAttribute(CIFSConfigTypeImpl.class, 11, ___uri, ___local, ___qname));
                    return;
                case 12:
                    state = 15;
                    continue;
                case 13:
                    DiscoverPropertiesTypeImpl.this._BPCConfig = ((BPCConfigTypeImpl) spawnChildFromLeaveAttribute(BPCConfigTypeImpl.class, 14, ___uri, ___local, ___qname));
                    return;
                case 15:
                    state = 18;
                    continue;
                case 16:
                    DiscoverPropertiesTypeImpl.this._PortScanConfig = ((PortScanConfigTypeImpl) spawnChildFromLeaveAttribute(PortScanConfigTypeImpl.class, 17, ___uri, ___local, ___qname));
                    return;
                case 18:
                    state = 21;
                    continue;
                case 19:
                    DiscoverPropertiesTypeImpl.this._Process = ((ProcessTypeImpl) spawnChildFromLeaveAttribute(ProcessTypeImpl.class, 20, ___uri, ___local, ___qname));
                    return;
                case 21:
                    state = 24;
                    continue;
                case 24:
                    state = 27;
                    continue;
                case 27:
                    state = 30;
                    continue;
                case 28:
                    DiscoverPropertiesTypeImpl.this._DiscoverExcludePolicy = ((DiscoverExcludePolicyTypeImpl) spawnChildFromLeaveAttribute(DiscoverExcludePolicyTypeImpl.class, 29, ___uri, ___local, ___qname));
                    return;
                case 30:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return;
                }
            }
        }

        /**
         * State 22 reads the discoverPolicyId text itself. Inside-container states pass their
         * first text to a newly spawned child, skip states walk forward, and state 30 passes text
         * to the parent.
         */
        @Override
        public void handleText(String value)
            throws SAXException
        {
            // The loop lets text in a skip state move through several states before one of them
            // handles it.
            try {
                while (true) {
                    switch (state) {
                    case 0:
                        state = 3;
                        continue;
                    // Text directly inside PingConfig, before any child element, creates the ping
                    // child from that text.
                    case 1:
                        DiscoverPropertiesTypeImpl.this._PingConfig = ((PingConfigTypeImpl) spawnChildFromText(PingConfigTypeImpl.class, 2, value));
                        return;
                    case 3:
                        state = 6;
                        continue;
                    case 4:
                        DiscoverPropertiesTypeImpl.this._DNSConfig = ((DNSConfigTypeImpl) spawnChildFromText(DNSConfigTypeImpl.class, 5, value));
                        return;
                    case 6:
                        state = 9;
                        continue;
                    case 7:
                        DiscoverPropertiesTypeImpl.this._SNMPConfig = ((SNMPConfigTypeImpl) spawnChildFromText(SNMPConfigTypeImpl.class, 8, value));
                        return;
                    case 9:
                        state = 12;
                        continue;
                    case 10:
                        DiscoverPropertiesTypeImpl.this._CIFSConfig = ((CIFSConfigTypeImpl) spawnChildFromText(CIFSConfigTypeImpl.class, 11, value));
                        return;
                    case 12:
                        state = 15;
                        continue;
                    case 13:
                        DiscoverPropertiesTypeImpl.this._BPCConfig = ((BPCConfigTypeImpl) spawnChildFromText(BPCConfigTypeImpl.class, 14, value));
                        return;
                    case 15:
                        state = 18;
                        continue;
                    case 16:
                        DiscoverPropertiesTypeImpl.this._PortScanConfig = ((PortScanConfigTypeImpl) spawnChildFromText(PortScanConfigTypeImpl.class, 17, value));
                        return;
                    case 18:
                        state = 21;
                        continue;
                    case 19:
                        DiscoverPropertiesTypeImpl.this._Process = ((ProcessTypeImpl) spawnChildFromText(ProcessTypeImpl.class, 20, value));
                        return;
                    case 21:
                        state = 24;
                        continue;
                    // The state moves to 23 before parsing, so even after a bad number the handler
                    // waits for the discoverPolicyId end tag.
                    case 22:
                        state = 23;
                        eatText1(value);
                        return;
                    // Text where the first discoverPolicy was expected skips to the exclude-policy
                    // slot.
                    case 24:
                        state = 27;
                        continue;
                    case 27:
                        state = 30;
                        continue;
                    // Text directly inside discoverExcludePolicy spawns the exclude child with
                    // that text.
                    case 28:
                        DiscoverPropertiesTypeImpl.this._DiscoverExcludePolicy = ((DiscoverExcludePolicyTypeImpl) spawnChildFromText(DiscoverExcludePolicyTypeImpl.class, 29, value));
                        return;
                    case 30:
                        revertToParentFromText(value);
                        return;
                    // Text inside discoverPolicy (state 25) or after a child has finished is
                    // ignored here.
                    default:
                        return;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures are reported along with the text being handled.
                handleUnexpectedTextException(value, e);
                return;
            }
        }

        /**
         * Collapses whitespace, then parses a long: " 1001 " stores 1001 and sets
         * has_DiscoverPolicyId. Text outside the long range, such as 9223372036854775808, makes
         * parseLong throw, so neither field changes and the error goes to
         * handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                // Assigned through DiscoverPropertiesTypeImpl.this so the value reaches the root
                // object that this handler fills.
                DiscoverPropertiesTypeImpl.this._DiscoverPolicyId = DatatypeConverter.parseLong(WhiteSpaceProcessor.collapse(value));
                // Set only after a successful parse, so serializeBody writes discoverPolicyId only
                // when a real value was read.
                DiscoverPropertiesTypeImpl.this.has_DiscoverPolicyId = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
