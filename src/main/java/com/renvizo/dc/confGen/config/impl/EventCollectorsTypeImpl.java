/*
 * Maps a tree of event collectors between Java objects and XML elements. EventCollectorsTypeImpl
 * holds a list of EventCollectorTypeImpl entries. Each entry holds a header, one or more
 * ChildThreadTypeImpl entries, and optional remote-host, extra-field and extra-element parts. Each
 * child thread holds scalar settings plus optional connection and error-handling parts. Every
 * level has an Unmarshaller class: a state machine fed enter, leave and text events that fills the
 * enclosing object and hands nested elements to child handlers, which give control back when they
 * meet an event they do not own. The serialize methods write the fields in the order these
 * machines accept.
 */
package com.renvizo.dc.confGen.config.impl;

import com.renvizo.dc.confGen.config.AdditionalElementsType;
import com.renvizo.dc.confGen.config.AdditionalFieldsType;
import com.renvizo.dc.confGen.config.BackupProdConnectionType;
import com.renvizo.dc.confGen.config.CollectorHeaderType;
import com.renvizo.dc.confGen.config.ErrorHandlingType;
import com.renvizo.dc.confGen.config.EventCollectorsType;
import com.renvizo.dc.confGen.config.RemoteHostType;
import com.renvizo.dc.confGen.config.SubSystemConnectionType;
import com.renvizo.dc.confGen.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallableObject;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingEventHandler;
import com.renvizo.dc.confGen.config.impl.runtime.ValidatableObject;
import com.renvizo.dc.confGen.config.impl.runtime.XMLSerializable;
import com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Root object that owns the EventCollector list. It implements the runtime interfaces so the same
 * instance can be filled by its Unmarshaller, written by the three serialize methods and checked
 * through createRawValidator.
 */
public class EventCollectorsTypeImpl implements EventCollectorsType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Stays null until _getEventCollector is first called. The serialize methods test for null
     * directly, so an object whose list was never touched writes nothing and does not create a
     * list as a side effect.
     */
    protected ListImpl _EventCollector;

    private final static Class PRIMARY_INTERFACE_CLASS()
    {
        return EventCollectorsType.class;
    }

    /**
     * Creates the list wrapper around a new ArrayList on first use and returns that same instance
     * on every later call. The Unmarshaller's add calls and callers of getEventCollector therefore
     * work on one shared list.
     */
    protected ListImpl _getEventCollector() {
        if (_EventCollector == null) {
            _EventCollector = new ListImpl(new ArrayList());
        }
        return _EventCollector;
    }

    /**
     * Method getEventCollector.
     * 
     * @return the list of EventCollectorType objects.
     */
    public List getEventCollector() {
        // Returns the field itself, so items a caller adds here are what serializeBody later
        // writes. Each item must implement JAXBObject, because serializeBody casts every element
        // of the list to it.
        return _getEventCollector();
    }

    /**
     * Returns a handler bound to this instance, starting in state 0. It appends one
     * EventCollectorTypeImpl to the list for each EventCollector element it reads.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new EventCollectorsTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes one EventCollector element per list item, in list order. Each item is asked for its
     * namespace URIs, then its attributes, then its body, each followed by the matching end call.
     * This way its declarations and attributes land on the wrapper tag before its content.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        // A list that was never created counts as empty and the loop is skipped. For a list of
        // three items, idx runs 0, 1 and 2 and the loop stops when idx reaches 3.
        int len = (_EventCollector == null)?0:_EventCollector.size();
        while (idx != len) {
            context.startElement("", "EventCollector");
            // The copies idx_d and idx_1 let the same item be fetched three times in one pass.
            // Only the final get, on idx itself, advances the loop, so each iteration moves
            // forward by exactly one item.
            int idx_d = idx;
            context.childAsURIs(((JAXBObject) _EventCollector.get(idx_d++)), "EventCollector");
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((JAXBObject) _EventCollector.get(idx_1++)), "EventCollector");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _EventCollector.get(idx++)), "EventCollector");
            context.endElement();
        }
    }

    /**
     * Adds no attributes to the enclosing tag. Each item's attributes are written on its own
     * EventCollector tag inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int len = (_EventCollector == null)?0:_EventCollector.size();
        for (int idx = 0; idx != len; ++idx) {
        }
    }

    /**
     * Likewise declares no namespace URIs on the enclosing tag. Each item's URIs are handled on
     * its own wrapper tag in serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int len = (_EventCollector == null)?0:_EventCollector.size();
        for (int idx = 0; idx != len; ++idx) {
        }
    }

    /**
     * Tells the runtime that EventCollectorsType is the interface this object stands for.
     */
    public Class getPrimaryInterface() {
        return EventCollectorsType.class;
    }

    /**
     * Builds the grammar on the first call and keeps it in the static schemaFragment. Later calls,
     * on any instance of this class, only wrap the cached grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    public static final Class version = JAXBVersion.class;

    /**
     * Shared by all instances of this class and separate from the same-named static fields in the
     * nested classes, which each cache their own grammar.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * One EventCollector entry. Its fields map to child elements in the order CollectorHeader,
     * childThread (one or more), RemoteHost, AdditionalFields, then AdditionalElements (any
     * number). serializeBody writes and the Unmarshaller reads them in that same order, so a
     * change to one needs the same change in the other.
     */
    public static class EventCollectorTypeImpl implements EventCollectorType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * serializeBody writes this field on every call without a null test, unlike RemoteHost and
         * AdditionalFields. A header is therefore expected to be set before this entry is
         * serialized.
         */
        protected CollectorHeaderType _CollectorHeader;
        /**
         * Repeating parts are kept in lazily created lists. A null list is treated as empty by all
         * three serialize methods.
         */
        protected ListImpl _AdditionalElements;
        protected ListImpl _ChildThread;
        /**
         * Optional single parts. Null means the element is left out on output, and the
         * Unmarshaller leaves them null when the element is absent from the input.
         */
        protected RemoteHostType _RemoteHost;
        protected AdditionalFieldsType _AdditionalFields;

        private final static Class PRIMARY_INTERFACE_CLASS()
        {
            return EventCollectorType.class;
        }

        public CollectorHeaderType getCollectorHeader() {
            return _CollectorHeader;
        }

        public void setCollectorHeader(CollectorHeaderType value) {
            _CollectorHeader = value;
        }

        /**
         * Same lazy creation as _getEventCollector. The first call creates the list, and every
         * later call, including the Unmarshaller's adds in states 12 and 13, reuses it.
         */
        protected ListImpl _getAdditionalElements() {
            if (_AdditionalElements == null) {
                _AdditionalElements = new ListImpl(new ArrayList());
            }
            return _AdditionalElements;
        }

        /**
         * Method getAdditionalElements.
         * 
         * @return the list of AdditionalElementsType objects.
         */
        public List getAdditionalElements() {
            // Returns the stored list itself. Items must implement JAXBObject, since the serialize
            // methods cast each one. Items that also implement Element are written without a
            // wrapper tag from this object.
            return _getAdditionalElements();
        }

        /**
         * Lazily creates the list that the Unmarshaller fills with one ChildThreadTypeImpl per
         * childThread element.
         */
        protected ListImpl _getChildThread() {
            if (_ChildThread == null) {
                _ChildThread = new ListImpl(new ArrayList());
            }
            return _ChildThread;
        }

        /**
         * Method getChildThread.
         * 
         * @return the list of ChildThreadType objects.
         */
        public List getChildThread() {
            // Returns the stored child-thread list. At least one entry is needed for the output to
            // be read back, because right after the header the Unmarshaller accepts nothing but a
            // childThread start tag.
            return _getChildThread();
        }

        public RemoteHostType getRemoteHost() {
            return _RemoteHost;
        }

        /**
         * Passing null removes RemoteHost from the output, since serializeBody writes it only when
         * set.
         */
        public void setRemoteHost(RemoteHostType value) {
            _RemoteHost = value;
        }

        public AdditionalFieldsType getAdditionalFields() {
            return _AdditionalFields;
        }

        /**
         * Passing null removes AdditionalFields from the output in the same way.
         */
        public void setAdditionalFields(AdditionalFieldsType value) {
            _AdditionalFields = value;
        }

        /**
         * Returns a handler bound to this entry, starting in state 0, where only a CollectorHeader
         * start tag is accepted.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new EventCollectorsTypeImpl.EventCollectorTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes the child elements in the order the Unmarshaller reads them. A single-valued part
         * that implements javax.xml.bind.Element is written by its own body call, with no tag from
         * this object. Any other part is wrapped in a tag named after the property.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            // Separate counters for the two lists; a null list yields length 0, so its loop does
            // not run. Example: two child threads and no extra elements give len1 = 2 and len = 0,
            // so only the childThread loop writes anything.
            int idx = 0;
            int len = (_AdditionalElements == null)?0:_AdditionalElements.size();
            int idx1 = 0;
            int len1 = (_ChildThread == null)?0:_ChildThread.size();
            // An Element-typed header writes its own tag, so only its body call is made here.
            // Otherwise this code opens a CollectorHeader tag, lets the header fill URIs,
            // attributes and body, then closes it.
            if (_CollectorHeader instanceof Element) {
                context.childAsBody(((JAXBObject) _CollectorHeader), "CollectorHeader");
            } else {
                context.startElement("", "CollectorHeader");
                context.childAsURIs(((JAXBObject) _CollectorHeader), "CollectorHeader");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _CollectorHeader), "CollectorHeader");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _CollectorHeader), "CollectorHeader");
                context.endElement();
            }
            // Each child thread gets a lowercase childThread wrapper tag, the name the
            // Unmarshaller waits for in its states 3 and 6. The copies idx_0 and idx_1 keep idx1
            // from advancing until the body call.
            while (idx1 != len1) {
                context.startElement("", "childThread");
                int idx_0 = idx1;
                context.childAsURIs(((JAXBObject) _ChildThread.get(idx_0++)), "ChildThread");
                context.endNamespaceDecls();
                int idx_1 = idx1;
                context.childAsAttributes(((JAXBObject) _ChildThread.get(idx_1++)), "ChildThread");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _ChildThread.get(idx1++)), "ChildThread");
                context.endElement();
            }
            // Skipped when null. This matches the Unmarshaller, which moves past RemoteHost when
            // the next tag is something else.
            if (_RemoteHost!= null) {
                if (_RemoteHost instanceof Element) {
                    context.childAsBody(((JAXBObject) _RemoteHost), "RemoteHost");
                } else {
                    context.startElement("", "RemoteHost");
                    context.childAsURIs(((JAXBObject) _RemoteHost), "RemoteHost");
                    context.endNamespaceDecls();
                    context.childAsAttributes(((JAXBObject) _RemoteHost), "RemoteHost");
                    context.endAttributes();
                    context.childAsBody(((JAXBObject) _RemoteHost), "RemoteHost");
                    context.endElement();
                }
            }
            // Skipped when null; when present it follows RemoteHost, which is the order the reader
            // expects.
            if (_AdditionalFields!= null) {
                if (_AdditionalFields instanceof Element) {
                    context.childAsBody(((JAXBObject) _AdditionalFields), "AdditionalFields");
                } else {
                    context.startElement("", "AdditionalFields");
                    context.childAsURIs(((JAXBObject) _AdditionalFields), "AdditionalFields");
                    context.endNamespaceDecls();
                    context.childAsAttributes(((JAXBObject) _AdditionalFields), "AdditionalFields");
                    context.endAttributes();
                    context.childAsBody(((JAXBObject) _AdditionalFields), "AdditionalFields");
                    context.endElement();
                }
            }
            // Each list item is tested on its own, so Element and non-Element items can be mixed
            // in one list. Both branches advance idx exactly once per item, so the loop ends after
            // len items.
            while (idx != len) {
                if (_AdditionalElements.get(idx) instanceof Element) {
                    context.childAsBody(((JAXBObject) _AdditionalElements.get(idx++)), "AdditionalElements");
                } else {
                    context.startElement("", "AdditionalElements");
                    int idx_2 = idx;
                    context.childAsURIs(((JAXBObject) _AdditionalElements.get(idx_2++)), "AdditionalElements");
                    context.endNamespaceDecls();
                    int idx_3 = idx;
                    context.childAsAttributes(((JAXBObject) _AdditionalElements.get(idx_3++)), "AdditionalElements");
                    context.endAttributes();
                    context.childAsBody(((JAXBObject) _AdditionalElements.get(idx++)), "AdditionalElements");
                    context.endElement();
                }
            }
        }

        /**
         * Contributes attributes to the tag enclosing this entry, but only for parts written
         * without a wrapper tag, that is, parts implementing Element. Wrapped parts get their
         * attributes on their own tag inside serializeBody.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            int len = (_AdditionalElements == null)?0:_AdditionalElements.size();
            int idx1 = 0;
            int len1 = (_ChildThread == null)?0:_ChildThread.size();
            // A non-Element header adds nothing at this level, because its attributes go on the
            // CollectorHeader tag opened in serializeBody.
            if (_CollectorHeader instanceof Element) {
                context.childAsAttributes(((JAXBObject) _CollectorHeader), "CollectorHeader");
            }
            while (idx1 != len1) {
                ++idx1;
            }
            // The null test comes first, so an unset optional part is never cast or asked for
            // attributes.
            if ((_RemoteHost!= null)&&(_RemoteHost instanceof Element)) {
                context.childAsAttributes(((JAXBObject) _RemoteHost), "RemoteHost");
            }
            if ((_AdditionalFields!= null)&&(_AdditionalFields instanceof Element)) {
                context.childAsAttributes(((JAXBObject) _AdditionalFields), "AdditionalFields");
            }
            // Advances idx once per item whether or not the item is an Element, so the loop ends
            // after exactly len steps.
            while (idx != len) {
                if (_AdditionalElements.get(idx) instanceof Element) {
                    context.childAsAttributes(((JAXBObject) _AdditionalElements.get(idx++)), "AdditionalElements");
                } else {
                    ++idx;
                }
            }
        }

        /**
         * Mirrors serializeAttributes for namespace URIs. Only parts written without a wrapper tag
         * are asked here, in the same field order.
         */
        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            int len = (_AdditionalElements == null)?0:_AdditionalElements.size();
            int idx1 = 0;
            int len1 = (_ChildThread == null)?0:_ChildThread.size();
            if (_CollectorHeader instanceof Element) {
                context.childAsURIs(((JAXBObject) _CollectorHeader), "CollectorHeader");
            }
            while (idx1 != len1) {
                ++idx1;
            }
            if ((_RemoteHost!= null)&&(_RemoteHost instanceof Element)) {
                context.childAsURIs(((JAXBObject) _RemoteHost), "RemoteHost");
            }
            if ((_AdditionalFields!= null)&&(_AdditionalFields instanceof Element)) {
                context.childAsURIs(((JAXBObject) _AdditionalFields), "AdditionalFields");
            }
            while (idx != len) {
                if (_AdditionalElements.get(idx) instanceof Element) {
                    context.childAsURIs(((JAXBObject) _AdditionalElements.get(idx++)), "AdditionalElements");
                } else {
                    ++idx;
                }
            }
        }

        public Class getPrimaryInterface() {
            return EventCollectorType.class;
        }

        /**
         * Same lazy caching as the outer class, but using this nested class's own static
         * schemaFragment.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        public static final Class version = JAXBVersion.class;

        private static com.sun.msv.grammar.Grammar schemaFragment;

        /**
         * One childThread entry. It holds the required int settings active, vendorId and
         * eventProcessingThreads, a schedule string written on every call, and optional strings,
         * boxed numbers and nested connection, error-handling and extra-element parts. Its
         * Unmarshaller and serializeBody share one fixed element order.
         */
        public static class ChildThreadTypeImpl implements ChildThreadType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
        {

            protected BackupProdConnectionType _BackupProdConnection;
            /**
             * Since an int cannot be null, the has_ flags record whether the matching int was ever
             * set, either by a setter or by the Unmarshaller. The serialize methods report an
             * unset one as missing.
             */
            protected boolean has_EventProcessingThreads;
            /**
             * Holds 0 until set. Check has_EventProcessingThreads to tell a real 0 from a value
             * that was never given.
             */
            protected int _EventProcessingThreads;
            protected AdditionalElementsType _AdditionalElements;
            protected SubSystemConnectionType _SubSystemConnection;
            /**
             * Boxed types let null stand for an absent element. The serializer writes these only
             * when non-null, and the Unmarshaller sets them to null for an element carrying
             * xsi:nil.
             */
            protected Integer _ErrorBackupHours;
            protected Integer _RestoreWaitTime;
            protected boolean has_Active;
            protected int _Active;
            /**
             * Written by serializeBody without a null test, unlike the other strings, which are
             * written only when non-null.
             */
            protected String _Schedule;
            /**
             * Written only when non-null, and stored exactly as read, with no whitespace
             * collapsing.
             */
            protected String _BackupSoftwareHome;
            protected boolean has_VendorId;
            protected int _VendorId;
            protected String _Task;
            protected String _ExcludeServers;
            protected ErrorHandlingType _ErrorHandling;
            /**
             * Parsed by the Unmarshaller as a long from the whitespace-collapsed element text. It
             * stays null when the element is absent or nil.
             */
            protected Long _DomainId;
            protected Long _SubSystemId;
            protected Integer _BackupHours;

            private final static Class PRIMARY_INTERFACE_CLASS()
            {
                return ChildThreadType.class;
            }

            public BackupProdConnectionType getBackupProdConnection() {
                return _BackupProdConnection;
            }

            public void setBackupProdConnection(BackupProdConnectionType value) {
                _BackupProdConnection = value;
            }

            /**
             * Returns 0 when the value was never set. The getter alone gives no way to tell that
             * case from a real 0.
             */
            public int getEventProcessingThreads() {
                return _EventProcessingThreads;
            }

            /**
             * Marks the value as present, which stops the serialize methods from reporting
             * EventProcessingThreads as missing.
             */
            public void setEventProcessingThreads(int value) {
                _EventProcessingThreads = value;
                has_EventProcessingThreads = true;
            }

            public AdditionalElementsType getAdditionalElements() {
                return _AdditionalElements;
            }

            public void setAdditionalElements(AdditionalElementsType value) {
                _AdditionalElements = value;
            }

            public SubSystemConnectionType getSubSystemConnection() {
                return _SubSystemConnection;
            }

            public void setSubSystemConnection(SubSystemConnectionType value) {
                _SubSystemConnection = value;
            }

            /**
             * Returns null when errorBackupHours was absent or nil in the input, or was never set;
             * serializeBody then writes no element for it.
             */
            public Integer getErrorBackupHours() {
                return _ErrorBackupHours;
            }

            public void setErrorBackupHours(Integer value) {
                _ErrorBackupHours = value;
            }

            public Integer getRestoreWaitTime() {
                return _RestoreWaitTime;
            }

            public void setRestoreWaitTime(Integer value) {
                _RestoreWaitTime = value;
            }

            /**
             * Returns 0 when never set, like the other required int settings.
             */
            public int getActive() {
                return _Active;
            }

            /**
             * Sets has_Active so the missing-value check passes. Nothing in this class clears the
             * flag again once it is set.
             */
            public void setActive(int value) {
                _Active = value;
                has_Active = true;
            }

            public String getSchedule() {
                return _Schedule;
            }

            /**
             * serializeBody passes this value to context.text without a null test, so a schedule
             * element is opened even when the value is null.
             */
            public void setSchedule(String value) {
                _Schedule = value;
            }

            public String getBackupSoftwareHome() {
                return _BackupSoftwareHome;
            }

            public void setBackupSoftwareHome(String value) {
                _BackupSoftwareHome = value;
            }

            public int getVendorId() {
                return _VendorId;
            }

            /**
             * Sets has_VendorId. As with the other two int settings, nothing here unsets it.
             */
            public void setVendorId(int value) {
                _VendorId = value;
                has_VendorId = true;
            }

            public String getTask() {
                return _Task;
            }

            public void setTask(String value) {
                _Task = value;
            }

            public String getExcludeServers() {
                return _ExcludeServers;
            }

            public void setExcludeServers(String value) {
                _ExcludeServers = value;
            }

            public ErrorHandlingType getErrorHandling() {
                return _ErrorHandling;
            }

            public void setErrorHandling(ErrorHandlingType value) {
                _ErrorHandling = value;
            }

            /**
             * Returns null when domainId was absent, nil or never set.
             */
            public Long getDomainId() {
                return _DomainId;
            }

            public void setDomainId(Long value) {
                _DomainId = value;
            }

            public Long getSubSystemId() {
                return _SubSystemId;
            }

            public void setSubSystemId(Long value) {
                _SubSystemId = value;
            }

            public Integer getBackupHours() {
                return _BackupHours;
            }

            public void setBackupHours(Integer value) {
                _BackupHours = value;
            }

            /**
             * Returns a handler for this child thread, starting in state 0, where only an active
             * start tag is accepted.
             */
            public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                return new EventCollectorsTypeImpl.EventCollectorTypeImpl.ChildThreadTypeImpl.Unmarshaller(context);
            }

            /**
             * Writes the child elements in this fixed order: active, task, domainId, subSystemId,
             * vendorId, backupSoftwareHome, schedule, eventProcessingThreads, backupHours,
             * errorBackupHours, restoreWaitTime, excludeServers, then the connection,
             * error-handling and extra-element parts. Any change to this order has to be matched
             * in the Unmarshaller's states.
             */
            public void serializeBody(XMLSerializer context)
                throws SAXException
            {
                // All three required ints are checked before any output is produced. The write
                // calls further down do not depend on these flags, so if serialization continues,
                // a never-set value is written as 0.
                if (!has_EventProcessingThreads) {
                    context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "EventProcessingThreads"));
                }
                if (!has_Active) {
                    context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
                }
                if (!has_VendorId) {
                    context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "VendorId"));
                }
                // Required element, written on every call as a tag holding only text. printInt
                // turns the int 1 into the text "1".
                context.startElement("", "active");
                context.endNamespaceDecls();
                context.endAttributes();
                // A conversion failure is handed to handlePrintConversionException together with
                // this object and the context.
                try {
                    context.text(DatatypeConverter.printInt(_Active), "Active");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                // Optional string: a null task produces no task element at all.
                if (_Task!= null) {
                    context.startElement("", "task");
                    if (_Task == null) {
                        context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
                    }
                    context.endNamespaceDecls();
                    if (_Task == null) {
                        context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        try {
                            context.text("true", "Task");
                        } catch (Exception e) {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                        context.endAttribute();
                    }
                    context.endAttributes();
                    if (_Task!= null) {
                        if (_Task instanceof String) {
                            try {
                                context.text(((String) _Task), "Task");
                            } catch (Exception e) {
                                com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handleTypeMismatchError(context, this, "Task", _Task);
                        }
                    }
                    context.endElement();
                }
                // Optional domain id, written only when set, as the decimal text of the long
                // value; for example, 42L becomes "42".
                if (_DomainId!= null) {
                    context.startElement("", "domainId");
                    if (_DomainId == null) {
                        context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
                    }
                    context.endNamespaceDecls();
                    if (_DomainId == null) {
                        context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        try {
                            context.text("true", "DomainId");
                        } catch (Exception e) {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                        context.endAttribute();
                    }
                    context.endAttributes();
                    if (_DomainId!= null) {
                        if (_DomainId instanceof Long) {
                            try {
                                // The cast unboxes the Long so that printLong receives a primitive
                                // long.
                                context.text(DatatypeConverter.printLong(((long) _DomainId)), "DomainId");
                            } catch (Exception e) {
                                com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handleTypeMismatchError(context, this, "DomainId", _DomainId);
                        }
                    }
                    context.endElement();
                }
                // Same pattern as domainId, for the subsystem id.
                if (_SubSystemId!= null) {
                    context.startElement("", "subSystemId");
                    if (_SubSystemId == null) {
                        context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
                    }
                    context.endNamespaceDecls();
                    if (_SubSystemId == null) {
                        context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        try {
                            context.text("true", "SubSystemId");
                        } catch (Exception e) {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                        context.endAttribute();
                    }
                    context.endAttributes();
                    if (_SubSystemId!= null) {
                        if (_SubSystemId instanceof Long) {
                            try {
                                context.text(DatatypeConverter.printLong(((long) _SubSystemId)), "SubSystemId");
                            } catch (Exception e) {
                                com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handleTypeMismatchError(context, this, "SubSystemId", _SubSystemId);
                        }
                    }
                    context.endElement();
                }
                // Required element, written on every call like active.
                context.startElement("", "vendorId");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(DatatypeConverter.printInt(_VendorId), "VendorId");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                // Optional, and written as plain text with no whitespace processing.
                if (_BackupSoftwareHome!= null) {
                    context.startElement("", "backupSoftwareHome");
                    context.endNamespaceDecls();
                    context.endAttributes();
                    try {
                        context.text(_BackupSoftwareHome, "BackupSoftwareHome");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                    context.endElement();
                }
                // Always written. Its place between backupSoftwareHome and eventProcessingThreads
                // matches Unmarshaller state 22.
                context.startElement("", "schedule");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_Schedule, "Schedule");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                // Last required scalar element, matched by Unmarshaller state 25.
                context.startElement("", "eventProcessingThreads");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(DatatypeConverter.printInt(_EventProcessingThreads), "EventProcessingThreads");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                // The optional Integer settings follow, each written only when non-null. Their
                // order is backupHours, errorBackupHours, restoreWaitTime, which the reader's
                // states 28, 31 and 36 also expect.
                if (_BackupHours!= null) {
                    context.startElement("", "backupHours");
                    if (_BackupHours == null) {
                        context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
                    }
                    context.endNamespaceDecls();
                    if (_BackupHours == null) {
                        context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        try {
                            context.text("true", "BackupHours");
                        } catch (Exception e) {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                        context.endAttribute();
                    }
                    context.endAttributes();
                    if (_BackupHours!= null) {
                        if (_BackupHours instanceof Integer) {
                            try {
                                // The cast unboxes the Integer; for example, 24 becomes the text
                                // "24".
                                context.text(DatatypeConverter.printInt(((int) _BackupHours)), "BackupHours");
                            } catch (Exception e) {
                                com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handleTypeMismatchError(context, this, "BackupHours", _BackupHours);
                        }
                    }
                    context.endElement();
                }
                if (_ErrorBackupHours!= null) {
                    context.startElement("", "errorBackupHours");
                    if (_ErrorBackupHours == null) {
                        context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
                    }
                    context.endNamespaceDecls();
                    if (_ErrorBackupHours == null) {
                        context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        try {
                            context.text("true", "ErrorBackupHours");
                        } catch (Exception e) {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                        context.endAttribute();
                    }
                    context.endAttributes();
                    if (_ErrorBackupHours!= null) {
                        if (_ErrorBackupHours instanceof Integer) {
                            try {
                                context.text(DatatypeConverter.printInt(((int) _ErrorBackupHours)), "ErrorBackupHours");
                            } catch (Exception e) {
                                com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handleTypeMismatchError(context, this, "ErrorBackupHours", _ErrorBackupHours);
                        }
                    }
                    context.endElement();
                }
                if (_RestoreWaitTime!= null) {
                    context.startElement("", "restoreWaitTime");
                    if (_RestoreWaitTime == null) {
                        context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
                    }
                    context.endNamespaceDecls();
                    if (_RestoreWaitTime == null) {
                        context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        try {
                            context.text("true", "RestoreWaitTime");
                        } catch (Exception e) {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                        context.endAttribute();
                    }
                    context.endAttributes();
                    if (_RestoreWaitTime!= null) {
                        if (_RestoreWaitTime instanceof Integer) {
                            try {
                                context.text(DatatypeConverter.printInt(((int) _RestoreWaitTime)), "RestoreWaitTime");
                            } catch (Exception e) {
                                com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handleTypeMismatchError(context, this, "RestoreWaitTime", _RestoreWaitTime);
                        }
                    }
                    context.endElement();
                }
                // Optional string written exactly as stored. It is the last scalar element before
                // the nested parts.
                if (_ExcludeServers!= null) {
                    context.startElement("", "excludeServers");
                    if (_ExcludeServers == null) {
                        context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
                    }
                    context.endNamespaceDecls();
                    if (_ExcludeServers == null) {
                        context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        try {
                            context.text("true", "ExcludeServers");
                        } catch (Exception e) {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                        context.endAttribute();
                    }
                    context.endAttributes();
                    if (_ExcludeServers!= null) {
                        if (_ExcludeServers instanceof String) {
                            try {
                                context.text(((String) _ExcludeServers), "ExcludeServers");
                            } catch (Exception e) {
                                com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handleTypeMismatchError(context, this, "ExcludeServers", _ExcludeServers);
                        }
                    }
                    context.endElement();
                }
                // Nested parts come last. An Element-typed value writes its own tag; any other
                // value is wrapped in a BackupProdConnection tag here.
                if (_BackupProdConnection!= null) {
                    if (_BackupProdConnection instanceof Element) {
                        context.childAsBody(((JAXBObject) _BackupProdConnection), "BackupProdConnection");
                    } else {
                        context.startElement("", "BackupProdConnection");
                        context.childAsURIs(((JAXBObject) _BackupProdConnection), "BackupProdConnection");
                        context.endNamespaceDecls();
                        context.childAsAttributes(((JAXBObject) _BackupProdConnection), "BackupProdConnection");
                        context.endAttributes();
                        context.childAsBody(((JAXBObject) _BackupProdConnection), "BackupProdConnection");
                        context.endElement();
                    }
                }
                // Follows BackupProdConnection and uses the same Element-or-wrap rule.
                if (_SubSystemConnection!= null) {
                    if (_SubSystemConnection instanceof Element) {
                        context.childAsBody(((JAXBObject) _SubSystemConnection), "SubSystemConnection");
                    } else {
                        context.startElement("", "SubSystemConnection");
                        context.childAsURIs(((JAXBObject) _SubSystemConnection), "SubSystemConnection");
                        context.endNamespaceDecls();
                        context.childAsAttributes(((JAXBObject) _SubSystemConnection), "SubSystemConnection");
                        context.endAttributes();
                        context.childAsBody(((JAXBObject) _SubSystemConnection), "SubSystemConnection");
                        context.endElement();
                    }
                }
                // Same rule, for ErrorHandling.
                if (_ErrorHandling!= null) {
                    if (_ErrorHandling instanceof Element) {
                        context.childAsBody(((JAXBObject) _ErrorHandling), "ErrorHandling");
                    } else {
                        context.startElement("", "ErrorHandling");
                        context.childAsURIs(((JAXBObject) _ErrorHandling), "ErrorHandling");
                        context.endNamespaceDecls();
                        context.childAsAttributes(((JAXBObject) _ErrorHandling), "ErrorHandling");
                        context.endAttributes();
                        context.childAsBody(((JAXBObject) _ErrorHandling), "ErrorHandling");
                        context.endElement();
                    }
                }
                // Holds a single AdditionalElements value here, unlike the list kept by
                // EventCollectorTypeImpl.
                if (_AdditionalElements!= null) {
                    if (_AdditionalElements instanceof Element) {
                        context.childAsBody(((JAXBObject) _AdditionalElements), "AdditionalElements");
                    } else {
                        context.startElement("", "AdditionalElements");
                        context.childAsURIs(((JAXBObject) _AdditionalElements), "AdditionalElements");
                        context.endNamespaceDecls();
                        context.childAsAttributes(((JAXBObject) _AdditionalElements), "AdditionalElements");
                        context.endAttributes();
                        context.childAsBody(((JAXBObject) _AdditionalElements), "AdditionalElements");
                        context.endElement();
                    }
                }
            }

            /**
             * Repeats the three required-value checks, so a missing value can be reported once
             * from each serialize method that runs. It then forwards only Element-typed nested
             * parts, which are written without a wrapper tag from this object.
             */
            public void serializeAttributes(XMLSerializer context)
                throws SAXException
            {
                if (!has_EventProcessingThreads) {
                    context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "EventProcessingThreads"));
                }
                if (!has_Active) {
                    context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
                }
                if (!has_VendorId) {
                    context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "VendorId"));
                }
                if ((_BackupProdConnection!= null)&&(_BackupProdConnection instanceof Element)) {
                    context.childAsAttributes(((JAXBObject) _BackupProdConnection), "BackupProdConnection");
                }
                if ((_SubSystemConnection!= null)&&(_SubSystemConnection instanceof Element)) {
                    context.childAsAttributes(((JAXBObject) _SubSystemConnection), "SubSystemConnection");
                }
                if ((_ErrorHandling!= null)&&(_ErrorHandling instanceof Element)) {
                    context.childAsAttributes(((JAXBObject) _ErrorHandling), "ErrorHandling");
                }
                if ((_AdditionalElements!= null)&&(_AdditionalElements instanceof Element)) {
                    context.childAsAttributes(((JAXBObject) _AdditionalElements), "AdditionalElements");
                }
            }

            /**
             * Same checks and same forwarding as serializeAttributes, applied to namespace URIs.
             */
            public void serializeURIs(XMLSerializer context)
                throws SAXException
            {
                if (!has_EventProcessingThreads) {
                    context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "EventProcessingThreads"));
                }
                if (!has_Active) {
                    context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
                }
                if (!has_VendorId) {
                    context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "VendorId"));
                }
                if ((_BackupProdConnection!= null)&&(_BackupProdConnection instanceof Element)) {
                    context.childAsURIs(((JAXBObject) _BackupProdConnection), "BackupProdConnection");
                }
                if ((_SubSystemConnection!= null)&&(_SubSystemConnection instanceof Element)) {
                    context.childAsURIs(((JAXBObject) _SubSystemConnection), "SubSystemConnection");
                }
                if ((_ErrorHandling!= null)&&(_ErrorHandling instanceof Element)) {
                    context.childAsURIs(((JAXBObject) _ErrorHandling), "ErrorHandling");
                }
                if ((_AdditionalElements!= null)&&(_AdditionalElements instanceof Element)) {
                    context.childAsURIs(((JAXBObject) _AdditionalElements), "AdditionalElements");
                }
            }

            public Class getPrimaryInterface() {
                return ChildThreadType.class;
            }

            /**
             * Uses its own static cache, separate from the caches of the two enclosing classes.
             */
            public DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = SchemaDeserializer.deserialize("");
                }
                return new REDocumentDeclaration(schemaFragment);
            }

            public static final Class version = JAXBVersion.class;

            private static com.sun.msv.grammar.Grammar schemaFragment;

            /**
             * Reads a childThread's content. Each event method switches on state. A case either
             * consumes the event and returns, or moves state past an optional element and
             * continues the loop so the next case sees the same event. States follow element
             * order; a nillable optional element uses a state waiting for its start tag, one
             * inside it and one waiting for its end tag.
             */
            public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl
            {


                public Unmarshaller(UnmarshallingContext context) {
                    // Passes the context and a fixed string to the base handler; state starts at
                    // 0.
                    super(context, "---------------------------------------------------------------");
                }

                /**
                 * Runs the normal setup, then starts the machine at the given state instead of 0.
                 */
                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                /**
                 * The enclosing ChildThreadTypeImpl is the object this handler fills.
                 */
                public Object owner() {
                    return (ChildThreadTypeImpl.this);
                }

                /**
                 * Element names are compared with ==, so a match needs the context to pass the
                 * same interned String instances as the literals here. An equal but separate
                 * String would not match and would fall through to super.enterElement.
                 */
                public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException
                {
                    while (true) {
                        int attIdx;
                        switch (state) {
                            // State 0: the first element must be active. Its attributes are pushed
                            // here and popped again at its end tag in leaveElement state 2.
                            case  0 :
                                if (("active" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 1;
                                    return ;
                                }
                                break;
                            // State 3 follows active's end tag, and task is optional here. When
                            // the next start tag is something else, state jumps to 8 and the loop
                            // retries the same tag as a possible domainId.
                            case  3 :
                                if (("task" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 4;
                                    return ;
                                }
                                // Example: after active, a vendorId start tag passes through
                                // states 3, 8, 11 and 16, and is accepted in state 16.
                                state = 8;
                                continue;
                            // State 4 is inside a task start tag. A pushed xsi:nil attribute is
                            // consumed, task is set to null, and state moves to 7, where only the
                            // task end tag is accepted.
                            case  4 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 7;
                                    eatText6(v);
                                    continue;
                                }
                                break;
                            // State 8: domainId is optional; any other tag skips to 11.
                            case  8 :
                                if (("domainId" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 9;
                                    return ;
                                }
                                state = 11;
                                continue;
                            // Inside domainId: a pushed xsi:nil clears the value and moves to 10,
                            // which waits for the end tag.
                            case  9 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 10;
                                    eatText7(v);
                                    continue;
                                }
                                break;
                            // State 11: subSystemId is optional; any other tag skips to 16.
                            case  11 :
                                if (("subSystemId" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 12;
                                    return ;
                                }
                                state = 16;
                                continue;
                            // Inside subSystemId: a pushed xsi:nil clears the value and moves to
                            // 15.
                            case  12 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 15;
                                    eatText1(v);
                                    continue;
                                }
                                break;
                            // State 16: vendorId is required, so any other tag falls through to
                            // super.enterElement instead of being skipped.
                            case  16 :
                                if (("vendorId" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 17;
                                    return ;
                                }
                                break;
                            // State 19 follows vendorId's end tag: backupSoftwareHome is optional,
                            // otherwise go to 22.
                            case  19 :
                                if (("backupSoftwareHome" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 20;
                                    return ;
                                }
                                state = 22;
                                continue;
                            // State 22: schedule is required; any other tag goes to
                            // super.enterElement.
                            case  22 :
                                if (("schedule" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 23;
                                    return ;
                                }
                                break;
                            // State 25: eventProcessingThreads is required in the same way.
                            case  25 :
                                if (("eventProcessingThreads" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 26;
                                    return ;
                                }
                                break;
                            // State 28: backupHours is optional; any other tag skips to 31.
                            case  28 :
                                if (("backupHours" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 29;
                                    return ;
                                }
                                state = 31;
                                continue;
                            // Inside backupHours: a pushed xsi:nil clears the value and moves to
                            // 30.
                            case  29 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 30;
                                    eatText3(v);
                                    continue;
                                }
                                break;
                            // State 31: errorBackupHours is optional; any other tag skips to 36.
                            case  31 :
                                if (("errorBackupHours" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 32;
                                    return ;
                                }
                                state = 36;
                                continue;
                            // Inside errorBackupHours: a pushed xsi:nil clears the value and moves
                            // to 35.
                            case  32 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 35;
                                    eatText4(v);
                                    continue;
                                }
                                break;
                            // State 36: restoreWaitTime is optional; any other tag skips to 39.
                            case  36 :
                                if (("restoreWaitTime" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 37;
                                    return ;
                                }
                                state = 39;
                                continue;
                            // Inside restoreWaitTime: a pushed xsi:nil clears the value and moves
                            // to 38.
                            case  37 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 38;
                                    eatText2(v);
                                    continue;
                                }
                                break;
                            // State 39: excludeServers is optional; any other tag skips to 44.
                            case  39 :
                                if (("excludeServers" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 40;
                                    return ;
                                }
                                state = 44;
                                continue;
                            // Inside excludeServers: a pushed xsi:nil clears the value and moves
                            // to 43.
                            case  40 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 43;
                                    eatText5(v);
                                    continue;
                                }
                                break;
                            // State 44: a BackupProdConnection tag creates a child object whose
                            // own handler takes this start tag. The 47 passed along is the state
                            // this handler is in when the child hands control back. When this tag
                            // is missing, the machine goes straight to 47.
                            case  44 :
                                if (("BackupProdConnection" == ___local)&&("" == ___uri)) {
                                    _BackupProdConnection = ((BackupProdConnectionImpl) spawnChildFromEnterElement((BackupProdConnectionImpl.class), 47, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("BackupProdConnection" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 45;
                                    return ;
                                }
                                state = 47;
                                continue;
                            case  45 :
                                if (("backupProdDriver" == ___local)&&("" == ___uri)) {
                                    _BackupProdConnection = ((BackupProdConnectionTypeImpl) spawnChildFromEnterElement((BackupProdConnectionTypeImpl.class), 46, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                break;
                            // State 47: an optional SubSystemConnection is handled the same way
                            // and resumes at 50.
                            case  47 :
                                if (("SubSystemConnection" == ___local)&&("" == ___uri)) {
                                    _SubSystemConnection = ((SubSystemConnectionImpl) spawnChildFromEnterElement((SubSystemConnectionImpl.class), 50, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("SubSystemConnection" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 48;
                                    return ;
                                }
                                state = 50;
                                continue;
                            case  48 :
                                if (("subSystemDriver" == ___local)&&("" == ___uri)) {
                                    _SubSystemConnection = ((SubSystemConnectionTypeImpl) spawnChildFromEnterElement((SubSystemConnectionTypeImpl.class), 49, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                break;
                            // State 50: an optional ErrorHandling part, resuming at 53.
                            case  50 :
                                if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                                    _ErrorHandling = ((ErrorHandlingImpl) spawnChildFromEnterElement((ErrorHandlingImpl.class), 53, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 51;
                                    return ;
                                }
                                state = 53;
                                continue;
                            case  51 :
                                if (("errorRetry" == ___local)&&("" == ___uri)) {
                                    _ErrorHandling = ((ErrorHandlingTypeImpl) spawnChildFromEnterElement((ErrorHandlingTypeImpl.class), 52, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                break;
                            // State 53: an optional AdditionalElements part, resuming at 54.
                            case  53 :
                                if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                                    _AdditionalElements = ((AdditionalElementsImpl) spawnChildFromEnterElement((AdditionalElementsImpl.class), 54, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 55;
                                    return ;
                                }
                                state = 54;
                                continue;
                            // State 54 is past all of this content, so the event belongs to the
                            // enclosing handler and is handed back. For example, the childThread
                            // end tag reaches EventCollectorTypeImpl's handler, which waits for it
                            // in state 5.
                            case  54 :
                                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            case  55 :
                                if (("Element" == ___local)&&("" == ___uri)) {
                                    _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterElement((AdditionalElementsTypeImpl.class), 56, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterElement((AdditionalElementsTypeImpl.class), 56, ___uri, ___local, ___qname, __atts));
                                return ;
                        }
                        // Any start tag that the current state does not accept goes to the base
                        // class.
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    }
                }

                /**
                 * Runs when subSystemId carries xsi:nil. The value argument is not read, and the
                 * field is set to null whenever this runs.
                 */
                private void eatText1(String value)
                    throws SAXException
                {
                    try {
                        _SubSystemId = null;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Nil handling for restoreWaitTime: the field is cleared and the passed text is
                 * not read.
                 */
                private void eatText2(String value)
                    throws SAXException
                {
                    try {
                        _RestoreWaitTime = ((Integer)null);
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Nil handling for backupHours: the field is cleared and the passed text is not
                 * read.
                 */
                private void eatText3(String value)
                    throws SAXException
                {
                    try {
                        _BackupHours = ((Integer)null);
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Nil handling for errorBackupHours: the field is cleared and the passed text is
                 * not read.
                 */
                private void eatText4(String value)
                    throws SAXException
                {
                    try {
                        _ErrorBackupHours = ((Integer)null);
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Nil handling for excludeServers: the field is cleared and the passed text is not
                 * read.
                 */
                private void eatText5(String value)
                    throws SAXException
                {
                    try {
                        _ExcludeServers = ((String)null);
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Nil handling for task: the field is cleared and the passed text is not read.
                 */
                private void eatText6(String value)
                    throws SAXException
                {
                    try {
                        _Task = ((String)null);
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Nil handling for domainId: the field is cleared and the passed text is not read.
                 */
                private void eatText7(String value)
                    throws SAXException
                {
                    try {
                        _DomainId = ((Long)null);
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * An end tag closes the element opened in the matching state and pops the
                 * attributes pushed at its start. In skip states, an end tag moves past optional
                 * elements the same way a start tag does.
                 */
                public void leaveElement(String __uri, String __local, String __qname)
                    throws SAXException
                {
                    while (true) {
                        int attIdx;
                        switch (state) {
                            // State 2: after active's text, its end tag pops the attributes pushed
                            // in state 0 and moves to 3.
                            case  2 :
                                if (("active" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 3;
                                    return ;
                                }
                                break;
                            // State 3 on an end tag means task is absent, so skipping continues
                            // through 8, 11 and 16. An end tag there falls to super.leaveElement,
                            // because vendorId is required.
                            case  3 :
                                state = 8;
                                continue;
                            // An empty task element with xsi:nil in its pushed attributes is
                            // resolved here, on its end tag: the attribute is consumed, task is
                            // cleared, and the end tag is retried in state 7. Example: the start
                            // tag moves 3 to 4, and the end tag then moves 4 to 7 and on to 8.
                            case  4 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 7;
                                    eatText6(v);
                                    continue;
                                }
                                break;
                            // State 7 is after task's content; only task's end tag is accepted,
                            // and it pops the attributes pushed in state 3.
                            case  7 :
                                if (("task" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 8;
                                    return ;
                                }
                                break;
                            case  8 :
                                state = 11;
                                continue;
                            case  9 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 10;
                                    eatText7(v);
                                    continue;
                                }
                                break;
                            // State 10 waits for domainId's end tag, then moves to 11.
                            case  10 :
                                if (("domainId" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 11;
                                    return ;
                                }
                                break;
                            case  11 :
                                state = 16;
                                continue;
                            case  12 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 15;
                                    eatText1(v);
                                    continue;
                                }
                                break;
                            // State 15 waits for subSystemId's end tag, then moves to 16.
                            case  15 :
                                if (("subSystemId" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 16;
                                    return ;
                                }
                                break;
                            // State 18: vendorId's end tag leads to 19, where the optional
                            // backupSoftwareHome may follow.
                            case  18 :
                                if (("vendorId" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 19;
                                    return ;
                                }
                                break;
                            case  19 :
                                state = 22;
                                continue;
                            case  21 :
                                if (("backupSoftwareHome" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 22;
                                    return ;
                                }
                                break;
                            // State 24: schedule's end tag leads to 25.
                            case  24 :
                                if (("schedule" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 25;
                                    return ;
                                }
                                break;
                            // State 27: eventProcessingThreads' end tag leads to 28, the first of
                            // the optional Integer elements.
                            case  27 :
                                if (("eventProcessingThreads" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 28;
                                    return ;
                                }
                                break;
                            case  28 :
                                state = 31;
                                continue;
                            case  29 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 30;
                                    eatText3(v);
                                    continue;
                                }
                                break;
                            case  30 :
                                if (("backupHours" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 31;
                                    return ;
                                }
                                break;
                            case  31 :
                                state = 36;
                                continue;
                            case  32 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 35;
                                    eatText4(v);
                                    continue;
                                }
                                break;
                            case  35 :
                                if (("errorBackupHours" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 36;
                                    return ;
                                }
                                break;
                            case  36 :
                                state = 39;
                                continue;
                            case  37 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 38;
                                    eatText2(v);
                                    continue;
                                }
                                break;
                            case  38 :
                                if (("restoreWaitTime" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 39;
                                    return ;
                                }
                                break;
                            case  39 :
                                state = 44;
                                continue;
                            case  40 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 43;
                                    eatText5(v);
                                    continue;
                                }
                                break;
                            case  43 :
                                if (("excludeServers" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 44;
                                    return ;
                                }
                                break;
                            // With no nested parts at all, the end tag walks through 44, 47, 50
                            // and 53 to 54, where it is handed to the parent.
                            case  44 :
                                state = 47;
                                continue;
                            case  46 :
                                if (("BackupProdConnection" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 47;
                                    return ;
                                }
                                break;
                            case  47 :
                                state = 50;
                                continue;
                            case  49 :
                                if (("SubSystemConnection" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 50;
                                    return ;
                                }
                                break;
                            case  50 :
                                state = 53;
                                continue;
                            case  52 :
                                if (("ErrorHandling" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 53;
                                    return ;
                                }
                                break;
                            case  53 :
                                state = 54;
                                continue;
                            // Hands the end tag back to the enclosing handler.
                            case  54 :
                                revertToParentFromLeaveElement(__uri, __local, __qname);
                                return ;
                            case  55 :
                                _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromLeaveElement((AdditionalElementsTypeImpl.class), 56, __uri, __local, __qname));
                                return ;
                            case  56 :
                                if (("AdditionalElements" == __local)&&("" == __uri)) {
                                    context.popAttributes();
                                    state = 54;
                                    return ;
                                }
                                break;
                        }
                        super.leaveElement(__uri, __local, __qname);
                        return ;
                    }
                }

                /**
                 * Inside a nillable element (states 4, 9, 12, 29, 32, 37 and 40), an xsi:nil
                 * attribute event moves to that element's own attribute-value state. In skip
                 * states, the event moves the machine forward as an element would.
                 */
                public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    while (true) {
                        switch (state) {
                            case  3 :
                                state = 8;
                                continue;
                            // Example for task: enterAttribute nil moves 4 to 5, its text moves 5
                            // to 6 and clears task, and leaveAttribute moves 6 to 7.
                            case  4 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 5;
                                    return ;
                                }
                                break;
                            case  8 :
                                state = 11;
                                continue;
                            // domainId's nil attribute uses states 61 and 62, then returns to 10.
                            case  9 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 61;
                                    return ;
                                }
                                break;
                            case  11 :
                                state = 16;
                                continue;
                            // subSystemId's nil attribute uses states 13 and 14, then returns to
                            // 15.
                            case  12 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 13;
                                    return ;
                                }
                                break;
                            case  19 :
                                state = 22;
                                continue;
                            case  28 :
                                state = 31;
                                continue;
                            // backupHours' nil attribute uses states 59 and 60, then returns to
                            // 30.
                            case  29 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 59;
                                    return ;
                                }
                                break;
                            case  31 :
                                state = 36;
                                continue;
                            // errorBackupHours' nil attribute uses states 33 and 34, then returns
                            // to 35.
                            case  32 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 33;
                                    return ;
                                }
                                break;
                            case  36 :
                                state = 39;
                                continue;
                            // restoreWaitTime's nil attribute uses states 57 and 58, then returns
                            // to 38.
                            case  37 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 57;
                                    return ;
                                }
                                break;
                            case  39 :
                                state = 44;
                                continue;
                            // excludeServers' nil attribute uses states 41 and 42, then returns to
                            // 43.
                            case  40 :
                                if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                    state = 41;
                                    return ;
                                }
                                break;
                            case  44 :
                                state = 47;
                                continue;
                            case  47 :
                                state = 50;
                                continue;
                            case  50 :
                                state = 53;
                                continue;
                            case  53 :
                                state = 54;
                                continue;
                            // Past all optional parts, the attribute belongs to the parent
                            // handler.
                            case  54 :
                                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                                return ;
                            case  55 :
                                _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterAttribute((AdditionalElementsTypeImpl.class), 56, ___uri, ___local, ___qname));
                                return ;
                        }
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                    }
                }

                /**
                 * Ends the xsi:nil attribute sequences started in enterAttribute, each returning
                 * to the state that waits for the element's end tag. The nillable states also
                 * resolve a pushed nil attribute, as leaveElement does.
                 */
                public void leaveAttribute(String __uri, String __local, String __qname)
                    throws SAXException
                {
                    while (true) {
                        int attIdx;
                        switch (state) {
                            case  3 :
                                state = 8;
                                continue;
                            case  4 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 7;
                                    eatText6(v);
                                    continue;
                                }
                                break;
                            // State 6: the end of task's nil attribute; next, task's end tag is
                            // awaited in state 7.
                            case  6 :
                                if (("nil" == __local)&&("http://www.w3.org/2001/XMLSchema-instance" == __uri)) {
                                    state = 7;
                                    return ;
                                }
                                break;
                            case  8 :
                                state = 11;
                                continue;
                            case  9 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 10;
                                    eatText7(v);
                                    continue;
                                }
                                break;
                            case  11 :
                                state = 16;
                                continue;
                            case  12 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 15;
                                    eatText1(v);
                                    continue;
                                }
                                break;
                            // State 14: the end of subSystemId's nil attribute, moving on to 15.
                            case  14 :
                                if (("nil" == __local)&&("http://www.w3.org/2001/XMLSchema-instance" == __uri)) {
                                    state = 15;
                                    return ;
                                }
                                break;
                            case  19 :
                                state = 22;
                                continue;
                            case  28 :
                                state = 31;
                                continue;
                            case  29 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 30;
                                    eatText3(v);
                                    continue;
                                }
                                break;
                            case  31 :
                                state = 36;
                                continue;
                            case  32 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 35;
                                    eatText4(v);
                                    continue;
                                }
                                break;
                            // State 34: the end of errorBackupHours' nil attribute, moving on to
                            // 35.
                            case  34 :
                                if (("nil" == __local)&&("http://www.w3.org/2001/XMLSchema-instance" == __uri)) {
                                    state = 35;
                                    return ;
                                }
                                break;
                            case  36 :
                                state = 39;
                                continue;
                            case  37 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 38;
                                    eatText2(v);
                                    continue;
                                }
                                break;
                            case  39 :
                                state = 44;
                                continue;
                            case  40 :
                                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    state = 43;
                                    eatText5(v);
                                    continue;
                                }
                                break;
                            // State 42: the end of excludeServers' nil attribute, moving on to 43.
                            case  42 :
                                if (("nil" == __local)&&("http://www.w3.org/2001/XMLSchema-instance" == __uri)) {
                                    state = 43;
                                    return ;
                                }
                                break;
                            case  44 :
                                state = 47;
                                continue;
                            case  47 :
                                state = 50;
                                continue;
                            case  50 :
                                state = 53;
                                continue;
                            case  53 :
                                state = 54;
                                continue;
                            case  54 :
                                revertToParentFromLeaveAttribute(__uri, __local, __qname);
                                return ;
                            case  55 :
                                _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromLeaveAttribute((AdditionalElementsTypeImpl.class), 56, __uri, __local, __qname));
                                return ;
                            // State 58: restoreWaitTime's nil attribute ends, returning to 38.
                            case  58 :
                                if (("nil" == __local)&&("http://www.w3.org/2001/XMLSchema-instance" == __uri)) {
                                    state = 38;
                                    return ;
                                }
                                break;
                            // State 60: backupHours' nil attribute ends, returning to 30.
                            case  60 :
                                if (("nil" == __local)&&("http://www.w3.org/2001/XMLSchema-instance" == __uri)) {
                                    state = 30;
                                    return ;
                                }
                                break;
                            // State 62: domainId's nil attribute ends, returning to 10.
                            case  62 :
                                if (("nil" == __local)&&("http://www.w3.org/2001/XMLSchema-instance" == __uri)) {
                                    state = 10;
                                    return ;
                                }
                                break;
                        }
                        super.leaveAttribute(__uri, __local, __qname);
                        return ;
                    }
                }

                /**
                 * Text events carry element content. The state inside each element's start tag
                 * picks the eatText method that converts and stores the text, then moves to the
                 * state waiting for that element's end tag.
                 */
                public void handleText(String value)
                    throws SAXException
                {
                    try {
                        while (true) {
                            switch (state) {
                                // Text of active: " 1 " is collapsed to "1", parsed to 1, and
                                // has_Active is set.
                                case  1 :
                                    state = 2;
                                    eatText13(value);
                                    return ;
                                case  3 :
                                    state = 8;
                                    continue;
                                // Inside task, a pushed xsi:nil attribute takes precedence over
                                // the text and clears task.
                                case  4 :
                                    int idx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (idx >= 0) {
                                        String v = context.eatAttribute(idx);
                                        state = 7;
                                        eatText6(v);
                                        continue;
                                    }
                                    // With no nil attribute, the text itself is the task value.
                                    // eatText18 stores it unchanged, so surrounding spaces are
                                    // kept.
                                    state = 7;
                                    eatText18(value);
                                    return ;
                                // Text of task's xsi:nil attribute; the field is cleared.
                                case  5 :
                                    state = 6;
                                    eatText6(value);
                                    return ;
                                case  8 :
                                    state = 11;
                                    continue;
                                case  9 :
                                    idx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (idx >= 0) {
                                        String v = context.eatAttribute(idx);
                                        state = 10;
                                        eatText7(v);
                                        continue;
                                    }
                                    // Plain domainId text, parsed as a long by eatText19.
                                    state = 10;
                                    eatText19(value);
                                    return ;
                                case  11 :
                                    state = 16;
                                    continue;
                                case  12 :
                                    idx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (idx >= 0) {
                                        String v = context.eatAttribute(idx);
                                        state = 15;
                                        eatText1(v);
                                        continue;
                                    }
                                    // Plain subSystemId text, parsed as a long by eatText9.
                                    state = 15;
                                    eatText9(value);
                                    return ;
                                case  13 :
                                    state = 14;
                                    eatText1(value);
                                    return ;
                                // vendorId text, parsed by eatText16, which also sets
                                // has_VendorId.
                                case  17 :
                                    state = 18;
                                    eatText16(value);
                                    return ;
                                case  19 :
                                    state = 22;
                                    continue;
                                // backupSoftwareHome text, stored unchanged.
                                case  20 :
                                    state = 21;
                                    eatText8(value);
                                    return ;
                                // schedule text, stored unchanged.
                                case  23 :
                                    state = 24;
                                    eatText15(value);
                                    return ;
                                // eventProcessingThreads text, parsed by eatText10.
                                case  26 :
                                    state = 27;
                                    eatText10(value);
                                    return ;
                                case  28 :
                                    state = 31;
                                    continue;
                                case  29 :
                                    idx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (idx >= 0) {
                                        String v = context.eatAttribute(idx);
                                        state = 30;
                                        eatText3(v);
                                        continue;
                                    }
                                    // Plain backupHours text, parsed as an int by eatText12.
                                    state = 30;
                                    eatText12(value);
                                    return ;
                                case  31 :
                                    state = 36;
                                    continue;
                                case  32 :
                                    idx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (idx >= 0) {
                                        String v = context.eatAttribute(idx);
                                        state = 35;
                                        eatText4(v);
                                        continue;
                                    }
                                    // Plain errorBackupHours text, parsed by eatText14.
                                    state = 35;
                                    eatText14(value);
                                    return ;
                                case  33 :
                                    state = 34;
                                    eatText4(value);
                                    return ;
                                case  36 :
                                    state = 39;
                                    continue;
                                case  37 :
                                    idx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (idx >= 0) {
                                        String v = context.eatAttribute(idx);
                                        state = 38;
                                        eatText2(v);
                                        continue;
                                    }
                                    // Plain restoreWaitTime text, parsed by eatText11.
                                    state = 38;
                                    eatText11(value);
                                    return ;
                                case  39 :
                                    state = 44;
                                    continue;
                                case  40 :
                                    idx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (idx >= 0) {
                                        String v = context.eatAttribute(idx);
                                        state = 43;
                                        eatText5(v);
                                        continue;
                                    }
                                    // Plain excludeServers text, stored unchanged by eatText17.
                                    state = 43;
                                    eatText17(value);
                                    return ;
                                case  41 :
                                    state = 42;
                                    eatText5(value);
                                    return ;
                                case  44 :
                                    state = 47;
                                    continue;
                                case  47 :
                                    state = 50;
                                    continue;
                                case  50 :
                                    state = 53;
                                    continue;
                                case  53 :
                                    state = 54;
                                    continue;
                                // Text past all of this content is handed back to the parent.
                                case  54 :
                                    revertToParentFromText(value);
                                    return ;
                                case  55 :
                                    _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromText((AdditionalElementsTypeImpl.class), 56, value));
                                    return ;
                                // Text of restoreWaitTime's nil attribute; the field is cleared.
                                case  57 :
                                    state = 58;
                                    eatText2(value);
                                    return ;
                                // Text of backupHours' nil attribute; the field is cleared.
                                case  59 :
                                    state = 60;
                                    eatText3(value);
                                    return ;
                                // Text of domainId's nil attribute; the field is cleared.
                                case  61 :
                                    state = 62;
                                    eatText7(value);
                                    return ;
                            }
                            // Text arriving in a state that has no case here is ignored without an
                            // error.
                            return ;
                        }
                    } catch (RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                    }
                }

                /**
                 * Stores backupSoftwareHome exactly as received.
                 */
                private void eatText8(String value)
                    throws SAXException
                {
                    try {
                        _BackupSoftwareHome = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Whitespace is collapsed before parsing, so "\n 17 " becomes 17L. Non-numeric
                 * text throws and is passed to handleParseConversionException before the
                 * assignment happens, so the field keeps its earlier value.
                 */
                private void eatText9(String value)
                    throws SAXException
                {
                    try {
                        _SubSystemId = new Long(DatatypeConverter.parseLong(WhiteSpaceProcessor.collapse(value)));
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * has_EventProcessingThreads is set only after a successful parse, so bad text
                 * leaves the value counted as missing unless it was set earlier.
                 */
                private void eatText10(String value)
                    throws SAXException
                {
                    try {
                        _EventProcessingThreads = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                        has_EventProcessingThreads = true;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * restoreWaitTime is parsed after whitespace collapse; a parse failure leaves the
                 * field as it was.
                 */
                private void eatText11(String value)
                    throws SAXException
                {
                    try {
                        _RestoreWaitTime = new Integer(DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value)));
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * backupHours is parsed after whitespace collapse; a parse failure leaves the
                 * field as it was.
                 */
                private void eatText12(String value)
                    throws SAXException
                {
                    try {
                        _BackupHours = new Integer(DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value)));
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * active is parsed like the other ints, and the flag is set only when the parse
                 * succeeds.
                 */
                private void eatText13(String value)
                    throws SAXException
                {
                    try {
                        _Active = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                        has_Active = true;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * errorBackupHours is parsed after whitespace collapse; a parse failure leaves the
                 * field as it was.
                 */
                private void eatText14(String value)
                    throws SAXException
                {
                    try {
                        _ErrorBackupHours = new Integer(DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value)));
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * schedule is stored raw, with no whitespace collapse.
                 */
                private void eatText15(String value)
                    throws SAXException
                {
                    try {
                        _Schedule = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * vendorId is parsed after collapse, and has_VendorId is set only on success.
                 */
                private void eatText16(String value)
                    throws SAXException
                {
                    try {
                        _VendorId = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                        has_VendorId = true;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * excludeServers is stored raw.
                 */
                private void eatText17(String value)
                    throws SAXException
                {
                    try {
                        _ExcludeServers = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * task is stored raw.
                 */
                private void eatText18(String value)
                    throws SAXException
                {
                    try {
                        _Task = value;
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * domainId is parsed as a long after whitespace collapse; a parse failure leaves
                 * the field as it was.
                 */
                private void eatText19(String value)
                    throws SAXException
                {
                    try {
                        _DomainId = new Long(DatatypeConverter.parseLong(WhiteSpaceProcessor.collapse(value)));
                    } catch (Exception e) {
                        handleParseConversionException(e);
                    }
                }

            }

        }

        /**
         * Reads an EventCollector's content: CollectorHeader, one or more childThread elements,
         * optional RemoteHost and AdditionalFields, then any number of AdditionalElements. Nested
         * parts are handed to child handlers, and this handler only tracks its position in that
         * order.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                // Passes the context and a fixed string to the base handler; state starts at 0.
                super(context, "----------------");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * The enclosing EventCollectorTypeImpl is the object this handler fills.
             */
            public Object owner() {
                return (EventCollectorTypeImpl.this);
            }

            /**
             * Uses the same reference comparison of names against interned literals as the
             * child-thread handler.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        // State 0: the header must come first. A CollectorHeaderImpl child takes
                        // over the tag, and this handler resumes in state 3.
                        case  0 :
                            if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                                _CollectorHeader = ((CollectorHeaderImpl) spawnChildFromEnterElement((CollectorHeaderImpl.class), 3, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 1;
                                return ;
                            }
                            break;
                        case  1 :
                            if (("ID" == ___local)&&("" == ___uri)) {
                                _CollectorHeader = ((CollectorHeaderTypeImpl) spawnChildFromEnterElement((CollectorHeaderTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            break;
                        // State 3: at least one childThread is required. Its attributes are pushed
                        // here and popped at its end tag in state 5.
                        case  3 :
                            if (("childThread" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return ;
                            }
                            break;
                        // State 4: the active tag that opens a child thread's content creates a
                        // ChildThreadTypeImpl, which is appended to the list and whose handler
                        // replays this tag in its own state 0. This handler resumes in 5 when that
                        // child hands back the childThread end tag.
                        case  4 :
                            if (("active" == ___local)&&("" == ___uri)) {
                                _getChildThread().add(((ChildThreadTypeImpl) spawnChildFromEnterElement((ChildThreadTypeImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            break;
                        // State 6: after a child thread, another childThread loops back to 4, so
                        // the list grows by one entry per element. A RemoteHost tag starts an
                        // optional child that resumes at 9.
                        case  6 :
                            if (("childThread" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return ;
                            }
                            if (("RemoteHost" == ___local)&&("" == ___uri)) {
                                _RemoteHost = ((RemoteHostImpl) spawnChildFromEnterElement((RemoteHostImpl.class), 9, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("RemoteHost" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 7;
                                return ;
                            }
                            // Any other tag skips RemoteHost and is retried in state 9.
                            state = 9;
                            continue;
                        case  7 :
                            if (("serverAddress" == ___local)&&("" == ___uri)) {
                                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("port" == ___local)&&("" == ___uri)) {
                                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("domain" == ___local)&&("" == ___uri)) {
                                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("userId" == ___local)&&("" == ___uri)) {
                                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("password" == ___local)&&("" == ___uri)) {
                                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("OS" == ___local)&&("" == ___uri)) {
                                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("URL" == ___local)&&("" == ___uri)) {
                                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        // State 9: an optional AdditionalFields child resumes at 12; any other tag
                        // skips to 12.
                        case  9 :
                            if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsImpl) spawnChildFromEnterElement((AdditionalFieldsImpl.class), 12, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 10;
                                return ;
                            }
                            state = 12;
                            continue;
                        case  10 :
                            if (("field1" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field2" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field3" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field4" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field5" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field6" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field7" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field8" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field9" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            if (("field10" == ___local)&&("" == ___uri)) {
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        // State 12: the first optional AdditionalElements child is appended to the
                        // list and resumes at 13.
                        case  12 :
                            if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                                _getAdditionalElements().add(((AdditionalElementsImpl) spawnChildFromEnterElement((AdditionalElementsImpl.class), 13, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 14;
                                return ;
                            }
                            state = 13;
                            continue;
                        // State 13 accepts further AdditionalElements, each appended in turn. Any
                        // other tag ends this content and goes back to the parent.
                        case  13 :
                            if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                                _getAdditionalElements().add(((AdditionalElementsImpl) spawnChildFromEnterElement((AdditionalElementsImpl.class), 13, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 14;
                                return ;
                            }
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        case  14 :
                            if (("Element" == ___local)&&("" == ___uri)) {
                                _getAdditionalElements().add(((AdditionalElementsTypeImpl) spawnChildFromEnterElement((AdditionalElementsTypeImpl.class), 15, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            _getAdditionalElements().add(((AdditionalElementsTypeImpl) spawnChildFromEnterElement((AdditionalElementsTypeImpl.class), 15, ___uri, ___local, ___qname, __atts)));
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
            }

            /**
             * An end tag closes the childThread or CollectorHeader opened earlier and pops its
             * pushed attributes. In skip states it moves forward until state 13 hands it to the
             * parent.
             */
            public void leaveElement(String __uri, String __local, String __qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  2 :
                            if (("CollectorHeader" == __local)&&("" == __uri)) {
                                context.popAttributes();
                                state = 3;
                                return ;
                            }
                            break;
                        // State 5 is reached when a child thread gives control back. Its end tag
                        // pops what state 3 or 6 pushed and leads to 6.
                        case  5 :
                            if (("childThread" == __local)&&("" == __uri)) {
                                context.popAttributes();
                                state = 6;
                                return ;
                            }
                            break;
                        // Example: the EventCollector end tag right after the last child thread
                        // runs through 6, 9, 12 and 13. It is then handed back to
                        // EventCollectorsTypeImpl's handler, which waits for it in state 2.
                        case  6 :
                            state = 9;
                            continue;
                        case  7 :
                            _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromLeaveElement((RemoteHostTypeImpl.class), 8, __uri, __local, __qname));
                            return ;
                        case  8 :
                            if (("RemoteHost" == __local)&&("" == __uri)) {
                                context.popAttributes();
                                state = 9;
                                return ;
                            }
                            break;
                        case  9 :
                            state = 12;
                            continue;
                        case  10 :
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromLeaveElement((AdditionalFieldsTypeImpl.class), 11, __uri, __local, __qname));
                            return ;
                        case  11 :
                            if (("AdditionalFields" == __local)&&("" == __uri)) {
                                context.popAttributes();
                                state = 12;
                                return ;
                            }
                            break;
                        case  12 :
                            state = 13;
                            continue;
                        // Hands the end tag to the enclosing handler.
                        case  13 :
                            revertToParentFromLeaveElement(__uri, __local, __qname);
                            return ;
                        case  14 :
                            _getAdditionalElements().add(((AdditionalElementsTypeImpl) spawnChildFromLeaveElement((AdditionalElementsTypeImpl.class), 15, __uri, __local, __qname)));
                            return ;
                        case  15 :
                            if (("AdditionalElements" == __local)&&("" == __uri)) {
                                context.popAttributes();
                                state = 13;
                                return ;
                            }
                            break;
                    }
                    super.leaveElement(__uri, __local, __qname);
                    return ;
                }
            }

            /**
             * Attribute events only move past the optional parts and, at state 13, are handed to
             * the parent.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  6 :
                            state = 9;
                            continue;
                        case  7 :
                            _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterAttribute((RemoteHostTypeImpl.class), 8, ___uri, ___local, ___qname));
                            return ;
                        case  9 :
                            state = 12;
                            continue;
                        case  10 :
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterAttribute((AdditionalFieldsTypeImpl.class), 11, ___uri, ___local, ___qname));
                            return ;
                        case  12 :
                            state = 13;
                            continue;
                        case  13 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                        case  14 :
                            _getAdditionalElements().add(((AdditionalElementsTypeImpl) spawnChildFromEnterAttribute((AdditionalElementsTypeImpl.class), 15, ___uri, ___local, ___qname)));
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Mirrors enterAttribute: skip states move forward, and state 13 hands the event to
             * the parent.
             */
            public void leaveAttribute(String __uri, String __local, String __qname)
                throws SAXException
            {
                while (true) {
                    switch (state) {
                        case  6 :
                            state = 9;
                            continue;
                        case  7 :
                            _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromLeaveAttribute((RemoteHostTypeImpl.class), 8, __uri, __local, __qname));
                            return ;
                        case  9 :
                            state = 12;
                            continue;
                        case  10 :
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromLeaveAttribute((AdditionalFieldsTypeImpl.class), 11, __uri, __local, __qname));
                            return ;
                        case  12 :
                            state = 13;
                            continue;
                        case  13 :
                            revertToParentFromLeaveAttribute(__uri, __local, __qname);
                            return ;
                        case  14 :
                            _getAdditionalElements().add(((AdditionalElementsTypeImpl) spawnChildFromLeaveAttribute((AdditionalElementsTypeImpl.class), 15, __uri, __local, __qname)));
                            return ;
                    }
                    super.leaveAttribute(__uri, __local, __qname);
                    return ;
                }
            }

            /**
             * Text in skip states moves forward the same way, and in state 13 it is handed back to
             * the parent.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    while (true) {
                        switch (state) {
                            case  6 :
                                state = 9;
                                continue;
                            case  7 :
                                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromText((RemoteHostTypeImpl.class), 8, value));
                                return ;
                            case  9 :
                                state = 12;
                                continue;
                            case  10 :
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromText((AdditionalFieldsTypeImpl.class), 11, value));
                                return ;
                            case  12 :
                                state = 13;
                                continue;
                            case  13 :
                                revertToParentFromText(value);
                                return ;
                            case  14 :
                                _getAdditionalElements().add(((AdditionalElementsTypeImpl) spawnChildFromText((AdditionalElementsTypeImpl.class), 15, value)));
                                return ;
                        }
                        // Text in any state without a case is ignored.
                        return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

    /**
     * Reads the enclosing element's content: zero or more EventCollector elements, each handed to
     * a new EventCollectorTypeImpl that is appended to the list.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            // Passes the context and a fixed string to the base handler; state starts at 0.
            super(context, "----");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing EventCollectorsTypeImpl is the object this handler fills.
         */
        public Object owner() {
            return (EventCollectorsTypeImpl.this);
        }

        /**
         * Names are compared by reference against interned literals, as in the nested handlers.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // State 0: an EventCollector start tag pushes its attributes and moves to 1.
                    // Any other tag means there are no collectors; it is retried in 3, which hands
                    // it back.
                    case  0 :
                        if (("EventCollector" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    // State 1: the CollectorHeader tag opens an entry. A new
                    // EventCollectorTypeImpl is appended and takes the tag, and this handler
                    // resumes at 2 when the child hands back the EventCollector end tag.
                    case  1 :
                        if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                            _getEventCollector().add(((EventCollectorTypeImpl) spawnChildFromEnterElement((EventCollectorTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                            _getEventCollector().add(((EventCollectorTypeImpl) spawnChildFromEnterElement((EventCollectorTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    // State 3: another EventCollector repeats the cycle; any other tag belongs to
                    // the parent.
                    case  3 :
                        if (("EventCollector" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Pairs each EventCollector end tag with the push made at its start tag.
         */
        public void leaveElement(String __uri, String __local, String __qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // State 2: the EventCollector end tag pops its attributes and moves to 3.
                    // Example with two collectors: states 0, 1, 2, 3 for the first, then 3, 1, 2,
                    // 3 for the second.
                    case  2 :
                        if (("EventCollector" == __local)&&("" == __uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    // With no collectors, the enclosing end tag moves 0 to 3 and is handed back.
                    // The list field stays null until getEventCollector creates an empty list.
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        revertToParentFromLeaveElement(__uri, __local, __qname);
                        return ;
                }
                super.leaveElement(__uri, __local, __qname);
                return ;
            }
        }

        /**
         * Attributes move the machine from 0 to 3 and are then passed to the parent.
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
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Same as enterAttribute: state 0 moves to 3, and state 3 hands the event to the parent.
         */
        public void leaveAttribute(String __uri, String __local, String __qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  3 :
                        revertToParentFromLeaveAttribute(__uri, __local, __qname);
                        return ;
                }
                super.leaveAttribute(__uri, __local, __qname);
                return ;
            }
        }

        /**
         * Text in state 0 or 3 goes to the parent; text in state 1 or 2 is ignored.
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
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                    }
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
