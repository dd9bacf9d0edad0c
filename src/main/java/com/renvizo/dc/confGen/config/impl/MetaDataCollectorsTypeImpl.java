/*
 * Holds the in-memory form of a MetaDataCollectors XML document and converts it to and from XML.
 * MetaDataCollectorsTypeImpl keeps an optional header and a list of collector entries. Each
 * MetaDataCollectorTypeImpl keeps a required CollectorHeader and a list of MetaDataCollectorChild
 * entries. Each MetaDataCollectorChildTypeImpl keeps a header, a childThread list and optional
 * extras, and each ChildThreadTypeImpl keeps one thread's settings. Writing runs top-down through
 * serializeURIs, serializeAttributes and serializeBody, each class opening its children's wrapper
 * tags in a fixed order and handing each child's content to the XMLSerializer. Reading runs
 * through each class's inner Unmarshaller, a numbered-state machine fed SAX events that spawns the
 * nested object's handler for its content, resumes in a given state when that child is done, and
 * hands back to its parent what it does not own; serialize and unmarshal order must stay the same,
 * or written documents would not read back.
 */
package com.renvizo.dc.confGen.config.impl;

import com.renvizo.dc.confGen.config.AdditionalElementsType;
import com.renvizo.dc.confGen.config.AdditionalFieldsType;
import com.renvizo.dc.confGen.config.CollectorHeaderType;
import com.renvizo.dc.confGen.config.ErrorHandlingType;
import com.renvizo.dc.confGen.config.MetaDataCollectorHeaderType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsHeaderType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.config.RemoteHostType;
import com.renvizo.dc.confGen.config.ThreadPoolType;
import com.renvizo.dc.confGen.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallableObject;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingEventHandler;
import com.renvizo.dc.confGen.config.impl.runtime.ValidatableObject;
import com.renvizo.dc.confGen.config.impl.runtime.XMLSerializable;
import com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Root object holding an optional MetaDataCollectorsHeader and any number of MetaDataCollector
 * entries. The nested static classes model the levels below it. Each level pairs its fields with
 * an inner Unmarshaller that fills those fields from SAX events, and with three serialize methods
 * that write them back out.
 */
public class MetaDataCollectorsTypeImpl implements MetaDataCollectorsType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Optional header. When it is null, serializeBody writes no MetaDataCollectorsHeader element.
     * The Unmarshaller also leaves it null when the document skips the header, because state 0
     * falls through to state 3.
     */
    protected MetaDataCollectorsHeaderType _MetaDataCollectorsHeader;
    /**
     * Collector entries, created on first access by _getMetaDataCollector. A null field means no
     * list has been asked for yet, and the serialize methods count it as zero entries rather than
     * creating it.
     */
    protected ListImpl _MetaDataCollector;
    public final static java.lang.Class version = JAXBVersion.class;
    /**
     * Grammar shared by every instance of this class. It is filled on the first createRawValidator
     * call and reused by every call after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return MetaDataCollectorsType.class;
    }

    public MetaDataCollectorsHeaderType getMetaDataCollectorsHeader() {
        return _MetaDataCollectorsHeader;
    }

    public void setMetaDataCollectorsHeader(MetaDataCollectorsHeaderType value) {
        _MetaDataCollectorsHeader = value;
    }

    /**
     * Creates the backing list lazily, so an object that never gets collectors carries no list.
     * Every later call returns the same ListImpl instance, so callers of getMetaDataCollector and
     * the Unmarshaller both add to one list.
     */
    protected ListImpl _getMetaDataCollector() {
        if (_MetaDataCollector == null) {
            _MetaDataCollector = new ListImpl(new ArrayList());
        }
        return _MetaDataCollector;
    }

    /**
     * Returns the object stored in the field, not a new list, so entries added through it are the
     * ones serializeBody later writes. Because it goes through _getMetaDataCollector it creates
     * the list if needed and never returns null.
     */
    public List getMetaDataCollector() {
        return _getMetaDataCollector();
    }

    /**
     * Returns a new handler bound to this object, so everything it parses is stored straight into
     * this instance's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MetaDataCollectorsTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the children in the order the Unmarshaller reads them: the header first, when
     * present, then one MetaDataCollector element per list entry. Every wrapped child is driven
     * through the same sequence: start tag, namespace pass, endNamespaceDecls, attribute pass,
     * endAttributes, body pass, endElement.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        // The length is read once before the loop. The list is not created here; a null field
        // counts as zero entries, so the loop below does not run.
        int len = (_MetaDataCollector == null)?0 :_MetaDataCollector.size();
        if (_MetaDataCollectorsHeader!= null) {
            // A value implementing javax.xml.bind.Element writes its own tag, so only its body
            // pass is requested here. Any other value needs this method to open and close the
            // MetaDataCollectorsHeader wrapper around its three passes.
            if (_MetaDataCollectorsHeader instanceof Element) {
                context.childAsBody(((JAXBObject) _MetaDataCollectorsHeader), "MetaDataCollectorsHeader");
            } else {
                // The end calls separate the stages of the start tag: namespaces first, then
                // attributes, then content, so the child's passes must run in this order between
                // startElement and endElement.
                context.startElement("", "MetaDataCollectorsHeader");
                context.childAsURIs(((JAXBObject) _MetaDataCollectorsHeader), "MetaDataCollectorsHeader");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _MetaDataCollectorsHeader), "MetaDataCollectorsHeader");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _MetaDataCollectorsHeader), "MetaDataCollectorsHeader");
                context.endElement();
            }
        }
        // Collector entries are always wrapped in a MetaDataCollector element. With two entries,
        // the first round ends with idx moving from 0 to 1 and the second from 1 to 2, where idx
        // equals len and the loop stops.
        while (idx!= len) {
            context.startElement("", "MetaDataCollector");
            // idx_2 is a throwaway copy, so the post-increment inside the namespace pass does not
            // move the loop index.
            int idx_2 = idx;
            context.childAsURIs(((JAXBObject)(((ListImpl) _MetaDataCollector).get(idx_2++))), "MetaDataCollector");
            context.endNamespaceDecls();
            // idx_3 is a second copy for the attribute pass, again fetching the same entry without
            // advancing idx.
            int idx_3 = idx;
            context.childAsAttributes(((JAXBObject)(((ListImpl) _MetaDataCollector).get(idx_3++))), "MetaDataCollector");
            context.endAttributes();
            // Only this body pass advances idx, after the wrapper's namespaces and attributes have
            // been closed, so each entry is fetched three times but counted once.
            context.childAsBody(((JAXBObject)(((ListImpl) _MetaDataCollector).get(idx ++))), "MetaDataCollector");
            context.endElement();
        }
    }

    /**
     * Attribute pass for this object. Only an Element-typed header is forwarded here; a
     * non-Element header and every collector entry get their attribute pass inside serializeBody,
     * after their wrapper tag is opened.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = (_MetaDataCollector == null)?0 :_MetaDataCollector.size();
        if ((_MetaDataCollectorsHeader!= null)&&_MetaDataCollectorsHeader instanceof Element) {
            context.childAsAttributes(((JAXBObject) _MetaDataCollectorsHeader), "MetaDataCollectorsHeader");
        }
        for (; idx!= len; ++ idx) {
        }
    }

    /**
     * Namespace pass, built like serializeAttributes: only an Element-typed header is forwarded,
     * and wrapped children declare their namespaces inside serializeBody instead.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = (_MetaDataCollector == null)?0 :_MetaDataCollector.size();
        if ((_MetaDataCollectorsHeader!= null)&&_MetaDataCollectorsHeader instanceof Element) {
            context.childAsURIs(((JAXBObject) _MetaDataCollectorsHeader), "MetaDataCollectorsHeader");
        }
        for (; idx!= len; ++ idx) {
        }
    }

    /**
     * Names MetaDataCollectorsType as the interface this implementation stands for, the same class
     * PRIMARY_INTERFACE_CLASS returns.
     */
    public java.lang.Class getPrimaryInterface() {
        return MetaDataCollectorsType.class;
    }

    /**
     * Deserializes the grammar on the first call only and keeps it in the static schemaFragment.
     * Every call, the first included, returns a new REDocumentDeclaration wrapped around that one
     * cached grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * SAX-event state machine that fills the enclosing object. State 0 expects the optional
     * header, 3 the first MetaDataCollector, 4 its CollectorHeader, 5 the end of that
     * MetaDataCollector, and 6 another MetaDataCollector or the end of this content; 1 and 2 cover
     * header content. An event that a state does not own either moves forward with continue or, in
     * state 6, is given back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Binds the handler to the given unmarshalling context; createUnmarshaller uses this form.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Same as the public constructor, then replaces the starting state with startState.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Reports the object being filled, which is the enclosing MetaDataCollectorsTypeImpl
         * instance.
         */
        public Object owner() {
            return MetaDataCollectorsTypeImpl.this;
        }

        /**
         * Handles a start tag in the current state. Names are compared with ==, so a test matches
         * only when the incoming strings are the same instances as the interned literals; an empty
         * URI means an element in no namespace. continue re-runs the switch for the same tag in
         * the new state, and break hands the tag to the base class.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            do {
                switch (state) {
                    // After a finished collector entry, another MetaDataCollector starts a new
                    // one. Any other tag belongs to the parent and is replayed there.
                    case  6 :
                        if (("MetaDataCollector" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    // First collector position. A MetaDataCollector tag pushes its attributes and
                    // moves to 4; any other tag means there are no collectors, and it is retried
                    // in state 6.
                    case  3 :
                        if (("MetaDataCollector" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue ;
                    // Header position. The header element goes to a new
                    // MetaDataCollectorsHeaderImpl, which receives this same start tag, and
                    // parsing resumes in 3 after it. Without a header the tag is retried in state
                    // 3, which makes the header optional.
                    case  0 :
                        if (("MetaDataCollectorsHeader" == ___local)&&("" == ___uri)) {
                            _MetaDataCollectorsHeader = ((MetaDataCollectorsHeaderImpl) spawnChildFromEnterElement((MetaDataCollectorsHeaderImpl.class), 3, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("MetaDataCollectorsHeader" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue ;
                    // Inside MetaDataCollector, its CollectorHeader starts a
                    // MetaDataCollectorTypeImpl that is appended to the list, and the handler
                    // resumes in 5 once that child is done. Example:
                    // <MetaDataCollector><CollectorHeader> moves 3 to 4 on the outer tag, then
                    // spawns the child on CollectorHeader.
                    case  4 :
                        if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                            _getMetaDataCollector().add(((MetaDataCollectorTypeImpl) spawnChildFromEnterElement((MetaDataCollectorTypeImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                            _getMetaDataCollector().add(((MetaDataCollectorTypeImpl) spawnChildFromEnterElement((MetaDataCollectorTypeImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    // An adminPort tag here goes to a new MetaDataCollectorsHeaderTypeImpl, which
                    // is stored as the header, and parsing resumes in 2.
                    case  1 :
                        if (("adminPort" == ___local)&&("" == ___uri)) {
                            _MetaDataCollectorsHeader = ((MetaDataCollectorsHeaderTypeImpl) spawnChildFromEnterElement((MetaDataCollectorsHeaderTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                }
                // Tags that no state accepts are passed to the base class once; the break then
                // leaves the loop.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            } while (true);
        }

        /**
         * Handles an end tag. States 0 and 3 skip the optional parts forward, and in state 6 the
         * end tag belongs to the parent and is returned to it.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    // The end of MetaDataCollector closes the entry opened in state 3 or 6.
                    // popAttributes pairs with the pushAttributes made there, and state 6 then
                    // waits for another collector.
                    case  5 :
                        if (("MetaDataCollector" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    // An end tag before any child means empty content. For
                    // <MetaDataCollectors></MetaDataCollectors> the states run 0 to 3 to 6, and 6
                    // hands the end tag to the parent.
                    case  0 :
                        state = 3;
                        continue ;
                    // End of a header read through state 1. This pops the attributes pushed for it
                    // and continues at the first collector position.
                    case  2 :
                        if (("MetaDataCollectorsHeader" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        /**
         * Attributes are not stored at this level. States 0 and 3 skip forward to 6, where the
         * attribute is returned to the parent; every other state passes it to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  0 :
                        state = 3;
                        continue ;
                    case  3 :
                        state = 6;
                        continue ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        /**
         * Same forward skips as enterAttribute, applied to the end of an attribute.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        state = 6;
                        continue ;
                    case  0 :
                        state = 3;
                        continue ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        /**
         * Text is not stored at this level. States 0 and 3 skip forward and state 6 returns the
         * text to the parent. In any other state the loop exits without calling the base class, so
         * the text is dropped. A RuntimeException raised on the way goes to
         * handleUnexpectedTextException instead of escaping.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                do {
                    switch (state) {
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  3 :
                            state = 6;
                            continue ;
                        case  0 :
                            state = 3;
                            continue ;
                    }
                    break;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * One collector entry: a required CollectorHeader followed by any number of
     * MetaDataCollectorChild entries. The outer Unmarshaller creates it when it meets a
     * CollectorHeader inside MetaDataCollector and appends it to the outer list.
     */
    public static class MetaDataCollectorTypeImpl
        implements MetaDataCollectorType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * Required header. serializeBody writes a CollectorHeader element for it without a null
         * check, and the Unmarshaller accepts no other element in state 0.
         */
        protected CollectorHeaderType _CollectorHeader;
        /**
         * Child entries, created on first access; a null field counts as none when serializing.
         */
        protected ListImpl _MetaDataCollectorChild;
        public final static java.lang.Class version = JAXBVersion.class;
        /**
         * Grammar cache for this class alone, separate from the outer class's field of the same
         * name.
         */
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return MetaDataCollectorType.class;
        }

        public CollectorHeaderType getCollectorHeader() {
            return _CollectorHeader;
        }

        public void setCollectorHeader(CollectorHeaderType value) {
            _CollectorHeader = value;
        }

        /**
         * Creates the list once and then returns the same instance, so the Unmarshaller and
         * callers of getMetaDataCollectorChild share it.
         */
        protected ListImpl _getMetaDataCollectorChild() {
            if (_MetaDataCollectorChild == null) {
                _MetaDataCollectorChild = new ListImpl(new ArrayList());
            }
            return _MetaDataCollectorChild;
        }

        /**
         * Never returns null: it creates the list if needed and returns the shared instance.
         */
        public List getMetaDataCollectorChild() {
            return _getMetaDataCollectorChild();
        }

        /**
         * Returns a new handler that stores what it parses into this entry.
         */
        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new MetaDataCollectorsTypeImpl.MetaDataCollectorTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes the CollectorHeader first, then one MetaDataCollectorChild element per list
         * entry, the order this class's Unmarshaller reads them in. The header has no null guard
         * here, unlike the outer header, so it needs to be set before serializing.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            int len = (_MetaDataCollectorChild == null)?0 :_MetaDataCollectorChild.size();
            // An Element-typed header writes its own tag through its body pass; any other header
            // is wrapped in a CollectorHeader element with its three passes in between.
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
            // Same single-advance scheme as the outer class: the copies idx_2 and idx_3 fetch the
            // current entry for the namespace and attribute passes, and the body pass moves idx on
            // by one until it reaches len.
            while (idx!= len) {
                context.startElement("", "MetaDataCollectorChild");
                int idx_2 = idx;
                context.childAsURIs(((JAXBObject)(((ListImpl) _MetaDataCollectorChild).get(idx_2++))), "MetaDataCollectorChild");
                context.endNamespaceDecls();
                int idx_3 = idx;
                context.childAsAttributes(((JAXBObject)(((ListImpl) _MetaDataCollectorChild).get(idx_3++))), "MetaDataCollectorChild");
                context.endAttributes();
                context.childAsBody(((JAXBObject)(((ListImpl) _MetaDataCollectorChild).get(idx ++))), "MetaDataCollectorChild");
                context.endElement();
            }
        }

        /**
         * Forwards the attribute pass only for an Element-typed header; instanceof is false for
         * null, so no null check is needed. Wrapped children get theirs inside serializeBody.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            int len = (_MetaDataCollectorChild == null)?0 :_MetaDataCollectorChild.size();
            if (_CollectorHeader instanceof Element) {
                context.childAsAttributes(((JAXBObject) _CollectorHeader), "CollectorHeader");
            }
            for (; idx!= len; ++ idx) {
            }
        }

        /**
         * Namespace pass built like serializeAttributes; only an Element-typed header is
         * forwarded.
         */
        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            int idx = 0;
            int len = (_MetaDataCollectorChild == null)?0 :_MetaDataCollectorChild.size();
            if (_CollectorHeader instanceof Element) {
                context.childAsURIs(((JAXBObject) _CollectorHeader), "CollectorHeader");
            }
            for (; idx!= len; ++ idx) {
            }
        }

        public java.lang.Class getPrimaryInterface() {
            return MetaDataCollectorType.class;
        }

        /**
         * Deserializes this class's grammar once into its own static field and wraps it in a new
         * REDocumentDeclaration on every call.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        /**
         * State machine for one collector entry. State 0 expects the CollectorHeader, 1 and 2
         * cover header content, 3 the first MetaDataCollectorChild, 4 its MetaDataCollectorHeader,
         * 5 the end of that child, and 6 another child or the end of the entry.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return MetaDataCollectorTypeImpl.this;
            }

            /**
             * Dispatches a start tag on the current state, with the same == name tests, continue
             * to retry in a new state, and break to reach the base class as in the outer handler.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                do {
                    switch (state) {
                        // Inside MetaDataCollectorChild, its MetaDataCollectorHeader starts a
                        // MetaDataCollectorChildTypeImpl, which is appended to the list; the
                        // handler resumes in 5.
                        case  4 :
                            if (("MetaDataCollectorHeader" == ___local)&&("" == ___uri)) {
                                _getMetaDataCollectorChild().add(((MetaDataCollectorTypeImpl.MetaDataCollectorChildTypeImpl) spawnChildFromEnterElement((MetaDataCollectorTypeImpl.MetaDataCollectorChildTypeImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            if (("MetaDataCollectorHeader" == ___local)&&("" == ___uri)) {
                                _getMetaDataCollectorChild().add(((MetaDataCollectorTypeImpl.MetaDataCollectorChildTypeImpl) spawnChildFromEnterElement((MetaDataCollectorTypeImpl.MetaDataCollectorChildTypeImpl.class), 5, ___uri, ___local, ___qname, __atts)));
                                return ;
                            }
                            break;
                        // The entry must start with CollectorHeader, which goes to a
                        // CollectorHeaderImpl that receives the same tag; parsing resumes in 3.
                        // Any other tag falls to the base class, because state 0 has no
                        // skip-forward branch here.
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
                        // After a finished child, another MetaDataCollectorChild opens a new one.
                        // Anything else ends this entry and is replayed in the parent, whose state
                        // 5 expects the end of MetaDataCollector.
                        case  6 :
                            if (("MetaDataCollectorChild" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return ;
                            }
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        // First child position. A MetaDataCollectorChild tag moves to 4; otherwise
                        // the entry has no children and the tag is retried in 6.
                        case  3 :
                            if (("MetaDataCollectorChild" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, false);
                                state = 4;
                                return ;
                            }
                            state = 6;
                            continue ;
                        // An ID tag here goes to a CollectorHeaderTypeImpl, which is stored as the
                        // header; parsing resumes in 2.
                        case  1 :
                            if (("ID" == ___local)&&("" == ___uri)) {
                                _CollectorHeader = ((CollectorHeaderTypeImpl) spawnChildFromEnterElement((CollectorHeaderTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            break;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                } while (true);
            }

            /**
             * State 5 closes a child, 2 closes a header read through state 1, 3 skips to 6 when no
             * child followed the header, and 6 returns the end tag to the parent. State 0 has no
             * case, so an entry that ends before its CollectorHeader goes to the base class.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                do {
                    switch (state) {
                        case  5 :
                            if (("MetaDataCollectorChild" == ___local)&&("" == ___uri)) {
                                // Pops the attributes pushed when this MetaDataCollectorChild tag
                                // opened in state 3 or 6.
                                context.popAttributes();
                                state = 6;
                                return ;
                            }
                            break;
                        case  6 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                        case  3 :
                            state = 6;
                            continue ;
                        case  2 :
                            if (("CollectorHeader" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return ;
                            }
                            break;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                } while (true);
            }

            /**
             * Only state 3 skips forward, and in state 6 the attribute belongs to the parent. All
             * other states go to the base class, unlike the outer handler, which also skips
             * forward from state 0.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                do {
                    switch (state) {
                        case  3 :
                            state = 6;
                            continue ;
                        case  6 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                } while (true);
            }

            /**
             * Same cases as enterAttribute, for the end of an attribute.
             */
            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                do {
                    switch (state) {
                        case  3 :
                            state = 6;
                            continue ;
                        case  6 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                } while (true);
            }

            /**
             * Text between children is not stored. State 3 skips to 6 and 6 returns the text to
             * the parent; other states leave the loop without calling the base class, and runtime
             * errors go to handleUnexpectedTextException.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    do {
                        switch (state) {
                            case  6 :
                                revertToParentFromText(value);
                                return ;
                            case  3 :
                                state = 6;
                                continue ;
                        }
                        break;
                    } while (true);
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

        /**
         * One MetaDataCollectorChild entry: a required MetaDataCollectorHeader, any number of
         * childThread entries, and optional RemoteHost, AdditionalFields and AdditionalElements.
         * serializeBody and the Unmarshaller both use that order.
         */
        public static class MetaDataCollectorChildTypeImpl
            implements MetaDataCollectorChildType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
        {

            /**
             * Optional; serializeBody writes it last and the Unmarshaller reads it last.
             */
            protected AdditionalElementsType _AdditionalElements;
            /**
             * childThread entries, created on first access; a null field counts as none.
             */
            protected ListImpl _ChildThread;
            /**
             * Optional; null means no RemoteHost element is written.
             */
            protected RemoteHostType _RemoteHost;
            /**
             * Required header, written by serializeBody without a null check.
             */
            protected MetaDataCollectorHeaderType _MetaDataCollectorHeader;
            /**
             * Optional; written after RemoteHost and before AdditionalElements.
             */
            protected AdditionalFieldsType _AdditionalFields;
            public final static java.lang.Class version = JAXBVersion.class;
            private static com.sun.msv.grammar.Grammar schemaFragment;

            private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
                return MetaDataCollectorChildType.class;
            }

            public AdditionalElementsType getAdditionalElements() {
                return _AdditionalElements;
            }

            public void setAdditionalElements(AdditionalElementsType value) {
                _AdditionalElements = value;
            }

            /**
             * Creates the list once and returns the same instance afterwards, so the
             * Unmarshaller's additions and getChildThread see one list.
             */
            protected ListImpl _getChildThread() {
                if (_ChildThread == null) {
                    _ChildThread = new ListImpl(new ArrayList());
                }
                return _ChildThread;
            }

            public List getChildThread() {
                return _getChildThread();
            }

            public RemoteHostType getRemoteHost() {
                return _RemoteHost;
            }

            public void setRemoteHost(RemoteHostType value) {
                _RemoteHost = value;
            }

            public MetaDataCollectorHeaderType getMetaDataCollectorHeader() {
                return _MetaDataCollectorHeader;
            }

            public void setMetaDataCollectorHeader(MetaDataCollectorHeaderType value) {
                _MetaDataCollectorHeader = value;
            }

            public AdditionalFieldsType getAdditionalFields() {
                return _AdditionalFields;
            }

            public void setAdditionalFields(AdditionalFieldsType value) {
                _AdditionalFields = value;
            }

            /**
             * Returns a new handler that stores what it parses into this child entry.
             */
            public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                return new MetaDataCollectorsTypeImpl.MetaDataCollectorTypeImpl.MetaDataCollectorChildTypeImpl.Unmarshaller(context);
            }

            /**
             * Writes, in order, the MetaDataCollectorHeader, one childThread element per list
             * entry, then RemoteHost, AdditionalFields and AdditionalElements when they are
             * non-null. The list wrapper is childThread in lower camel case, the same name the
             * Unmarshaller tests for in states 1 and 4.
             */
            public void serializeBody(XMLSerializer context)
                throws SAXException
            {
                int idx = 0;
                int len = (_ChildThread == null)?0 :_ChildThread.size();
                // An Element-typed header writes its own tag through its body pass; any other
                // header is wrapped in a MetaDataCollectorHeader element here.
                if (_MetaDataCollectorHeader instanceof Element) {
                    context.childAsBody(((JAXBObject) _MetaDataCollectorHeader), "MetaDataCollectorHeader");
                } else {
                    context.startElement("", "MetaDataCollectorHeader");
                    context.childAsURIs(((JAXBObject) _MetaDataCollectorHeader), "MetaDataCollectorHeader");
                    context.endNamespaceDecls();
                    context.childAsAttributes(((JAXBObject) _MetaDataCollectorHeader), "MetaDataCollectorHeader");
                    context.endAttributes();
                    context.childAsBody(((JAXBObject) _MetaDataCollectorHeader), "MetaDataCollectorHeader");
                    context.endElement();
                }
                // Single-advance loop as in the outer classes: the copies serve the namespace and
                // attribute passes, and the body pass moves idx on, so two entries give exactly
                // two childThread elements.
                while (idx!= len) {
                    context.startElement("", "childThread");
                    int idx_2 = idx;
                    context.childAsURIs(((JAXBObject)(((ListImpl) _ChildThread).get(idx_2++))), "ChildThread");
                    context.endNamespaceDecls();
                    int idx_3 = idx;
                    context.childAsAttributes(((JAXBObject)(((ListImpl) _ChildThread).get(idx_3++))), "ChildThread");
                    context.endAttributes();
                    context.childAsBody(((JAXBObject)(((ListImpl) _ChildThread).get(idx ++))), "ChildThread");
                    context.endElement();
                }
                // Each optional part is skipped when null and otherwise wrapped, unless it is an
                // Element that writes its own tag.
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
             * Attribute pass forwarded only to Element-typed members, checked in the same order as
             * serializeBody. The header test needs no null check because instanceof is false for
             * null.
             */
            public void serializeAttributes(XMLSerializer context)
                throws SAXException
            {
                int idx = 0;
                int len = (_ChildThread == null)?0 :_ChildThread.size();
                if (_MetaDataCollectorHeader instanceof Element) {
                    context.childAsAttributes(((JAXBObject) _MetaDataCollectorHeader), "MetaDataCollectorHeader");
                }
                for (; idx!= len; ++ idx) {
                }
                if ((_RemoteHost!= null)&&_RemoteHost instanceof Element) {
                    context.childAsAttributes(((JAXBObject) _RemoteHost), "RemoteHost");
                }
                if ((_AdditionalFields!= null)&&_AdditionalFields instanceof Element) {
                    context.childAsAttributes(((JAXBObject) _AdditionalFields), "AdditionalFields");
                }
                if ((_AdditionalElements!= null)&&_AdditionalElements instanceof Element) {
                    context.childAsAttributes(((JAXBObject) _AdditionalElements), "AdditionalElements");
                }
            }

            /**
             * Namespace pass with the same structure as serializeAttributes.
             */
            public void serializeURIs(XMLSerializer context)
                throws SAXException
            {
                int idx = 0;
                int len = (_ChildThread == null)?0 :_ChildThread.size();
                if (_MetaDataCollectorHeader instanceof Element) {
                    context.childAsURIs(((JAXBObject) _MetaDataCollectorHeader), "MetaDataCollectorHeader");
                }
                for (; idx!= len; ++ idx) {
                }
                if ((_RemoteHost!= null)&&_RemoteHost instanceof Element) {
                    context.childAsURIs(((JAXBObject) _RemoteHost), "RemoteHost");
                }
                if ((_AdditionalFields!= null)&&_AdditionalFields instanceof Element) {
                    context.childAsURIs(((JAXBObject) _AdditionalFields), "AdditionalFields");
                }
                if ((_AdditionalElements!= null)&&_AdditionalElements instanceof Element) {
                    context.childAsURIs(((JAXBObject) _AdditionalElements), "AdditionalElements");
                }
            }

            public java.lang.Class getPrimaryInterface() {
                return MetaDataCollectorChildType.class;
            }

            /**
             * Deserializes this class's grammar once into its static field and wraps it in a new
             * REDocumentDeclaration on every call.
             */
            public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
                }
                return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
            }

            /**
             * State machine for one child entry. State 0 expects MetaDataCollectorHeader, 14 and
             * 15 cover header content, 1 and 4 the childThread list, 2 and 3 one childThread, 5
             * and 6 RemoteHost content, 7 to 9 AdditionalFields, 10 to 12 AdditionalElements, and
             * 13 the end of the entry. Absent optional parts are skipped through 1, 4, 7, 10 and
             * 13.
             */
            public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl
            {


                public Unmarshaller(UnmarshallingContext context) {
                    super(context, "----------------");
                }

                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                public Object owner() {
                    return MetaDataCollectorChildTypeImpl.this;
                }

                public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException
                {
                    do {
                        switch (state) {
                            // The header is required. It goes to a MetaDataCollectorHeaderImpl
                            // that receives this tag, and parsing resumes in 1; other tags fall to
                            // the base class.
                            case  0 :
                                if (("MetaDataCollectorHeader" == ___local)&&("" == ___uri)) {
                                    _MetaDataCollectorHeader = ((MetaDataCollectorHeaderImpl) spawnChildFromEnterElement((MetaDataCollectorHeaderImpl.class), 1, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("MetaDataCollectorHeader" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 14;
                                    return ;
                                }
                                break;
                            // First childThread position. The tag is pushed and state 2 waits for
                            // its active element; without a childThread the tag is retried in 4.
                            case  1 :
                                if (("childThread" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 2;
                                    return ;
                                }
                                state = 4;
                                continue ;
                            // Inside childThread, the active tag starts a ChildThreadTypeImpl
                            // appended to the list, resuming in 3, which waits for the end of
                            // childThread. active is also the first element ChildThreadTypeImpl's
                            // own state 0 accepts, so the same tag opens that object's content.
                            case  2 :
                                if (("active" == ___local)&&("" == ___uri)) {
                                    _getChildThread().add(((ChildThreadTypeImpl) spawnChildFromEnterElement((ChildThreadTypeImpl.class), 3, ___uri, ___local, ___qname, __atts)));
                                    return ;
                                }
                                break;
                            // After zero or more childThread entries, another childThread loops
                            // back to 2, RemoteHost goes to a RemoteHostImpl resuming in 7, and
                            // any other tag skips the optional RemoteHost and is retried in 7.
                            case  4 :
                                if (("childThread" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 2;
                                    return ;
                                }
                                if (("RemoteHost" == ___local)&&("" == ___uri)) {
                                    _RemoteHost = ((RemoteHostImpl) spawnChildFromEnterElement((RemoteHostImpl.class), 7, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("RemoteHost" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 5;
                                    return ;
                                }
                                state = 7;
                                continue ;
                            // Every branch here, each listed name and the final fallback, makes
                            // the same call, so any start tag in state 5 spawns a
                            // RemoteHostTypeImpl stored as _RemoteHost, resuming in 6.
                            case  5 :
                                if (("serverAddress" == ___local)&&("" == ___uri)) {
                                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 6, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("port" == ___local)&&("" == ___uri)) {
                                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 6, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("domain" == ___local)&&("" == ___uri)) {
                                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 6, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("userId" == ___local)&&("" == ___uri)) {
                                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 6, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("password" == ___local)&&("" == ___uri)) {
                                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 6, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("OS" == ___local)&&("" == ___uri)) {
                                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 6, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("URL" == ___local)&&("" == ___uri)) {
                                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 6, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 6, ___uri, ___local, ___qname, __atts));
                                return ;
                            // AdditionalFields position. The element goes to an
                            // AdditionalFieldsImpl resuming in 10; otherwise it is skipped and the
                            // tag retried in 10.
                            case  7 :
                                if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                                    _AdditionalFields = ((AdditionalFieldsImpl) spawnChildFromEnterElement((AdditionalFieldsImpl.class), 10, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 8;
                                    return ;
                                }
                                state = 10;
                                continue ;
                            // As in state 5, each field name and the fallback make the same call,
                            // so any start tag spawns an AdditionalFieldsTypeImpl, resuming in 9.
                            case  8 :
                                if (("field1" == ___local)&&("" == ___uri)) {
                                    _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 9, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("field2" == ___local)&&("" == ___uri)) {
                                    _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 9, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("field3" == ___local)&&("" == ___uri)) {
                                    _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 9, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("field4" == ___local)&&("" == ___uri)) {
                                    _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 9, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("field5" == ___local)&&("" == ___uri)) {
                                    _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 9, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("field6" == ___local)&&("" == ___uri)) {
                                    _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 9, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("field7" == ___local)&&("" == ___uri)) {
                                    _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 9, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("field8" == ___local)&&("" == ___uri)) {
                                    _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 9, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("field9" == ___local)&&("" == ___uri)) {
                                    _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 9, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("field10" == ___local)&&("" == ___uri)) {
                                    _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 9, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 9, ___uri, ___local, ___qname, __atts));
                                return ;
                            // AdditionalElements position. The element goes to an
                            // AdditionalElementsImpl resuming in 13; otherwise the tag is retried
                            // in 13.
                            case  10 :
                                if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                                    _AdditionalElements = ((AdditionalElementsImpl) spawnChildFromEnterElement((AdditionalElementsImpl.class), 13, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 11;
                                    return ;
                                }
                                state = 13;
                                continue ;
                            // Any start tag, Element or another name, spawns an
                            // AdditionalElementsTypeImpl resuming in 12.
                            case  11 :
                                if (("Element" == ___local)&&("" == ___uri)) {
                                    _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterElement((AdditionalElementsTypeImpl.class), 12, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterElement((AdditionalElementsTypeImpl.class), 12, ___uri, ___local, ___qname, __atts));
                                return ;
                            // Every part has been read, so the tag belongs to the parent and is
                            // replayed there.
                            case  13 :
                                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            // An active tag here goes to a MetaDataCollectorHeaderTypeImpl stored
                            // as the header, resuming in 15.
                            case  14 :
                                if (("active" == ___local)&&("" == ___uri)) {
                                    _MetaDataCollectorHeader = ((MetaDataCollectorHeaderTypeImpl) spawnChildFromEnterElement((MetaDataCollectorHeaderTypeImpl.class), 15, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                break;
                        }
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        break;
                    } while (true);
                }

                /**
                 * States 1, 4, 7 and 10 skip absent optional parts forward until 13 returns the
                 * tag to the parent; 3, 6, 9, 12 and 15 pop a wrapper and move on; 5, 8 and 11
                 * give the end tag to a newly spawned content object. Example: an entry with its
                 * header and one childThread runs 3 to 4 on </childThread>, then 4, 7, 10, 13 on
                 * the entry's end tag.
                 */
                public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    do {
                        switch (state) {
                            case  1 :
                                state = 4;
                                continue ;
                            case  3 :
                                if (("childThread" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 4;
                                    return ;
                                }
                                break;
                            case  4 :
                                state = 7;
                                continue ;
                            case  5 :
                                // An end tag in state 5 also creates the RemoteHostTypeImpl, so a
                                // RemoteHost with empty content still gets an object, and parsing
                                // resumes in 6.
                                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromLeaveElement((RemoteHostTypeImpl.class), 6, ___uri, ___local, ___qname));
                                return ;
                            case  6 :
                                if (("RemoteHost" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 7;
                                    return ;
                                }
                                break;
                            case  7 :
                                state = 10;
                                continue ;
                            case  8 :
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromLeaveElement((AdditionalFieldsTypeImpl.class), 9, ___uri, ___local, ___qname));
                                return ;
                            case  9 :
                                if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 10;
                                    return ;
                                }
                                break;
                            case  10 :
                                state = 13;
                                continue ;
                            case  11 :
                                _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromLeaveElement((AdditionalElementsTypeImpl.class), 12, ___uri, ___local, ___qname));
                                return ;
                            case  12 :
                                if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 13;
                                    return ;
                                }
                                break;
                            case  13 :
                                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                                return ;
                            case  15 :
                                if (("MetaDataCollectorHeader" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 1;
                                    return ;
                                }
                                break;
                        }
                        super.leaveElement(___uri, ___local, ___qname);
                        break;
                    } while (true);
                }

                /**
                 * Attributes skip absent optional parts forward, create the content object in
                 * states 5, 8 and 11, and in 13 go back to the parent. State 0 and the remaining
                 * states defer to the base class.
                 */
                public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    do {
                        switch (state) {
                            case  1 :
                                state = 4;
                                continue ;
                            case  4 :
                                state = 7;
                                continue ;
                            case  5 :
                                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterAttribute((RemoteHostTypeImpl.class), 6, ___uri, ___local, ___qname));
                                return ;
                            case  7 :
                                state = 10;
                                continue ;
                            case  8 :
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterAttribute((AdditionalFieldsTypeImpl.class), 9, ___uri, ___local, ___qname));
                                return ;
                            case  10 :
                                state = 13;
                                continue ;
                            case  11 :
                                _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterAttribute((AdditionalElementsTypeImpl.class), 12, ___uri, ___local, ___qname));
                                return ;
                            case  13 :
                                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                                return ;
                        }
                        super.enterAttribute(___uri, ___local, ___qname);
                        break;
                    } while (true);
                }

                /**
                 * Same cases as enterAttribute, applied to the end of an attribute.
                 */
                public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException
                {
                    do {
                        switch (state) {
                            case  1 :
                                state = 4;
                                continue ;
                            case  4 :
                                state = 7;
                                continue ;
                            case  5 :
                                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromLeaveAttribute((RemoteHostTypeImpl.class), 6, ___uri, ___local, ___qname));
                                return ;
                            case  7 :
                                state = 10;
                                continue ;
                            case  8 :
                                _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromLeaveAttribute((AdditionalFieldsTypeImpl.class), 9, ___uri, ___local, ___qname));
                                return ;
                            case  10 :
                                state = 13;
                                continue ;
                            case  11 :
                                _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromLeaveAttribute((AdditionalElementsTypeImpl.class), 12, ___uri, ___local, ___qname));
                                return ;
                            case  13 :
                                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                                return ;
                        }
                        super.leaveAttribute(___uri, ___local, ___qname);
                        break;
                    } while (true);
                }

                /**
                 * Text skips forward through 1, 4, 7 and 10, creates the content object from the
                 * text in 5, 8 and 11, and in 13 is returned to the parent. In other states the
                 * loop ends without storing the text, and runtime errors are reported through
                 * handleUnexpectedTextException.
                 */
                public void handleText(String value)
                    throws SAXException
                {
                    try {
                        do {
                            switch (state) {
                                case  1 :
                                    state = 4;
                                    continue ;
                                case  4 :
                                    state = 7;
                                    continue ;
                                case  5 :
                                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromText((RemoteHostTypeImpl.class), 6, value));
                                    return ;
                                case  7 :
                                    state = 10;
                                    continue ;
                                case  8 :
                                    _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromText((AdditionalFieldsTypeImpl.class), 9, value));
                                    return ;
                                case  10 :
                                    state = 13;
                                    continue ;
                                case  11 :
                                    _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromText((AdditionalElementsTypeImpl.class), 12, value));
                                    return ;
                                case  13 :
                                    revertToParentFromText(value);
                                    return ;
                            }
                            break;
                        } while (true);
                    } catch (RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                    }
                }

            }

            /**
             * Settings of one childThread. active and task are always written, validationId,
             * validationLevel, schedule and payloadId only when present, then any
             * SubSystemConnection entries and the optional ThreadPool, ErrorHandling and
             * AdditionalElements.
             */
            public static class ChildThreadTypeImpl
                implements ChildThreadType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
            {

                /**
                 * True once validationLevel has a value, from setValidationLevel or a successful
                 * parse. An int field cannot be null, so this flag decides whether serializeBody
                 * writes the element.
                 */
                protected boolean has_ValidationLevel;
                protected int _ValidationLevel;
                /**
                 * Set together with _Active by setActive or a successful parse; while it is false
                 * every serialize method reports a missing-object error.
                 */
                protected boolean has_Active;
                protected int _Active;
                protected ThreadPoolType _ThreadPool;
                /**
                 * Null means no schedule element is written.
                 */
                protected String _Schedule;
                protected String _ValidationId;
                protected AdditionalElementsType _AdditionalElements;
                /**
                 * SubSystemConnection entries, created on first access; a null field counts as
                 * none.
                 */
                protected ListImpl _SubSystemConnection;
                /**
                 * Written inside a task element with no presence check.
                 */
                protected String _Task;
                protected ErrorHandlingType _ErrorHandling;
                /**
                 * Null means no payloadId element is written.
                 */
                protected String _PayloadId;
                public final static java.lang.Class version = JAXBVersion.class;
                private static com.sun.msv.grammar.Grammar schemaFragment;

                private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
                    return ChildThreadType.class;
                }

                /**
                 * Returns 0 for a level that was never set, which this getter cannot tell apart
                 * from a level set to 0.
                 */
                public int getValidationLevel() {
                    return _ValidationLevel;
                }

                /**
                 * Also marks the value present, so serializeBody writes validationLevel even when
                 * the value is 0.
                 */
                public void setValidationLevel(int value) {
                    _ValidationLevel = value;
                    has_ValidationLevel = true;
                }

                /**
                 * Returns 0 when active was never set, the same as an explicit 0.
                 */
                public int getActive() {
                    return _Active;
                }

                /**
                 * Marks active present, which stops the missing-object reports in the serialize
                 * methods.
                 */
                public void setActive(int value) {
                    _Active = value;
                    has_Active = true;
                }

                public ThreadPoolType getThreadPool() {
                    return _ThreadPool;
                }

                public void setThreadPool(ThreadPoolType value) {
                    _ThreadPool = value;
                }

                public String getSchedule() {
                    return _Schedule;
                }

                public void setSchedule(String value) {
                    _Schedule = value;
                }

                public String getValidationId() {
                    return _ValidationId;
                }

                public void setValidationId(String value) {
                    _ValidationId = value;
                }

                public AdditionalElementsType getAdditionalElements() {
                    return _AdditionalElements;
                }

                public void setAdditionalElements(AdditionalElementsType value) {
                    _AdditionalElements = value;
                }

                /**
                 * Creates the list once and returns the same instance afterwards, shared by the
                 * Unmarshaller and getSubSystemConnection.
                 */
                protected ListImpl _getSubSystemConnection() {
                    if (_SubSystemConnection == null) {
                        _SubSystemConnection = new ListImpl(new ArrayList());
                    }
                    return _SubSystemConnection;
                }

                public List getSubSystemConnection() {
                    return _getSubSystemConnection();
                }

                public String getTask() {
                    return _Task;
                }

                public void setTask(String value) {
                    _Task = value;
                }

                public ErrorHandlingType getErrorHandling() {
                    return _ErrorHandling;
                }

                public void setErrorHandling(ErrorHandlingType value) {
                    _ErrorHandling = value;
                }

                public String getPayloadId() {
                    return _PayloadId;
                }

                public void setPayloadId(String value) {
                    _PayloadId = value;
                }

                /**
                 * Returns a new handler that stores parsed values into this thread's fields.
                 */
                public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
                    return new MetaDataCollectorsTypeImpl.MetaDataCollectorTypeImpl.MetaDataCollectorChildTypeImpl.ChildThreadTypeImpl.Unmarshaller(context);
                }

                /**
                 * Writes the simple elements first, in the order active, validationId,
                 * validationLevel, schedule, task, payloadId, then the SubSystemConnection
                 * entries, ThreadPool, ErrorHandling and AdditionalElements, matching the
                 * Unmarshaller's state order below. Simple values carry no attributes, so
                 * endNamespaceDecls and endAttributes follow each startElement directly.
                 */
                public void serializeBody(XMLSerializer context)
                    throws SAXException
                {
                    // A missing active value is reported through the context, but writing goes on,
                    // and the active element below is still produced from the current int, which
                    // is 0 if it was never set.
                    if (!has_Active) {
                        context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
                    }
                    int idx = 0;
                    int len = (_SubSystemConnection == null)?0 :_SubSystemConnection.size();
                    context.startElement("", "active");
                    context.endNamespaceDecls();
                    context.endAttributes();
                    try {
                        // printInt gives the decimal form, so 5 is written as the text 5. A
                        // conversion failure goes to handlePrintConversionException rather than
                        // ending serialization.
                        context.text(DatatypeConverter.printInt(_Active), "Active");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                    context.endElement();
                    // validationId is written only when non-null; a null value produces no
                    // element.
                    if (_ValidationId!= null) {
                        context.startElement("", "validationId");
                        context.endNamespaceDecls();
                        context.endAttributes();
                        try {
                            context.text(_ValidationId, "ValidationId");
                        } catch (Exception e) {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                        context.endElement();
                    }
                    // The flag decides, not the value: a level set to 0 through setValidationLevel
                    // is written as 0, while a never-set level is left out.
                    if (has_ValidationLevel) {
                        context.startElement("", "validationLevel");
                        context.endNamespaceDecls();
                        context.endAttributes();
                        try {
                            context.text(DatatypeConverter.printInt(_ValidationLevel), "ValidationLevel");
                        } catch (Exception e) {
                            com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                        context.endElement();
                    }
                    // The schedule element is written only for a non-null value, so a null
                    // schedule produces no element at all.
                    if (_Schedule!= null) {
                        context.startElement("", "schedule");
                        if (_Schedule == null) {
                            context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
                        }
                        context.endNamespaceDecls();
                        if (_Schedule == null) {
                            context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                            try {
                                context.text("true", "Schedule");
                            } catch (Exception e) {
                                com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                            context.endAttribute();
                        }
                        context.endAttributes();
                        if (_Schedule!= null) {
                            if (_Schedule instanceof String) {
                                try {
                                    context.text(((String) _Schedule), "Schedule");
                                } catch (Exception e) {
                                    com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                com.renvizo.dc.confGen.config.impl.runtime.Util.handleTypeMismatchError(context, this, "Schedule", _Schedule);
                            }
                        }
                        context.endElement();
                    }
                    // task has no presence check and is always written between schedule and
                    // payloadId.
                    context.startElement("", "task");
                    context.endNamespaceDecls();
                    context.endAttributes();
                    try {
                        context.text(_Task, "Task");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                    context.endElement();
                    // payloadId is written only when non-null, in the same way as schedule.
                    if (_PayloadId!= null) {
                        context.startElement("", "payloadId");
                        if (_PayloadId == null) {
                            context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
                        }
                        context.endNamespaceDecls();
                        if (_PayloadId == null) {
                            context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                            try {
                                context.text("true", "PayloadId");
                            } catch (Exception e) {
                                com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                            context.endAttribute();
                        }
                        context.endAttributes();
                        if (_PayloadId!= null) {
                            if (_PayloadId instanceof String) {
                                try {
                                    context.text(((String) _PayloadId), "PayloadId");
                                } catch (Exception e) {
                                    com.renvizo.dc.confGen.config.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                com.renvizo.dc.confGen.config.impl.runtime.Util.handleTypeMismatchError(context, this, "PayloadId", _PayloadId);
                            }
                        }
                        context.endElement();
                    }
                    // An Element entry is written by its body pass alone and advances idx there.
                    // Any other entry is wrapped in SubSystemConnection, with the copies idx_2 and
                    // idx_3 used for the namespace and attribute passes, so only the body pass
                    // advances idx. Either branch moves idx by exactly one, which ends the loop at
                    // len.
                    while (idx!= len) {
                        if (_SubSystemConnection.get(idx) instanceof Element) {
                            context.childAsBody(((JAXBObject)(((ListImpl) _SubSystemConnection).get(idx ++))), "SubSystemConnection");
                        } else {
                            context.startElement("", "SubSystemConnection");
                            int idx_2 = idx;
                            context.childAsURIs(((JAXBObject)(((ListImpl) _SubSystemConnection).get(idx_2++))), "SubSystemConnection");
                            context.endNamespaceDecls();
                            int idx_3 = idx;
                            context.childAsAttributes(((JAXBObject)(((ListImpl) _SubSystemConnection).get(idx_3++))), "SubSystemConnection");
                            context.endAttributes();
                            context.childAsBody(((JAXBObject)(((ListImpl) _SubSystemConnection).get(idx ++))), "SubSystemConnection");
                            context.endElement();
                        }
                    }
                    // Optional complex parts after the list, each skipped when null and wrapped
                    // unless it is an Element that writes its own tag.
                    if (_ThreadPool!= null) {
                        if (_ThreadPool instanceof Element) {
                            context.childAsBody(((JAXBObject) _ThreadPool), "ThreadPool");
                        } else {
                            context.startElement("", "ThreadPool");
                            context.childAsURIs(((JAXBObject) _ThreadPool), "ThreadPool");
                            context.endNamespaceDecls();
                            context.childAsAttributes(((JAXBObject) _ThreadPool), "ThreadPool");
                            context.endAttributes();
                            context.childAsBody(((JAXBObject) _ThreadPool), "ThreadPool");
                            context.endElement();
                        }
                    }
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
                 * Attribute pass. It repeats the missing-active report, then forwards the pass
                 * only to Element-typed members; wrapped members get theirs inside serializeBody.
                 */
                public void serializeAttributes(XMLSerializer context)
                    throws SAXException
                {
                    if (!has_Active) {
                        context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
                    }
                    int idx = 0;
                    int len = (_SubSystemConnection == null)?0 :_SubSystemConnection.size();
                    // Non-Element entries are skipped with ++idx; without that step idx would stop
                    // moving and the loop would never reach len.
                    while (idx!= len) {
                        if (_SubSystemConnection.get(idx) instanceof Element) {
                            context.childAsAttributes(((JAXBObject)(((ListImpl) _SubSystemConnection).get(idx ++))), "SubSystemConnection");
                        } else {
                            ++ idx;
                        }
                    }
                    if ((_ThreadPool!= null)&&_ThreadPool instanceof Element) {
                        context.childAsAttributes(((JAXBObject) _ThreadPool), "ThreadPool");
                    }
                    if ((_ErrorHandling!= null)&&_ErrorHandling instanceof Element) {
                        context.childAsAttributes(((JAXBObject) _ErrorHandling), "ErrorHandling");
                    }
                    if ((_AdditionalElements!= null)&&_AdditionalElements instanceof Element) {
                        context.childAsAttributes(((JAXBObject) _AdditionalElements), "AdditionalElements");
                    }
                }

                /**
                 * Namespace pass with the same structure as serializeAttributes, including the
                 * missing-active report, so a missing value is reported once in each pass that
                 * runs.
                 */
                public void serializeURIs(XMLSerializer context)
                    throws SAXException
                {
                    if (!has_Active) {
                        context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Active"));
                    }
                    int idx = 0;
                    int len = (_SubSystemConnection == null)?0 :_SubSystemConnection.size();
                    while (idx!= len) {
                        if (_SubSystemConnection.get(idx) instanceof Element) {
                            context.childAsURIs(((JAXBObject)(((ListImpl) _SubSystemConnection).get(idx ++))), "SubSystemConnection");
                        } else {
                            ++ idx;
                        }
                    }
                    if ((_ThreadPool!= null)&&_ThreadPool instanceof Element) {
                        context.childAsURIs(((JAXBObject) _ThreadPool), "ThreadPool");
                    }
                    if ((_ErrorHandling!= null)&&_ErrorHandling instanceof Element) {
                        context.childAsURIs(((JAXBObject) _ErrorHandling), "ErrorHandling");
                    }
                    if ((_AdditionalElements!= null)&&_AdditionalElements instanceof Element) {
                        context.childAsURIs(((JAXBObject) _AdditionalElements), "AdditionalElements");
                    }
                }

                public java.lang.Class getPrimaryInterface() {
                    return ChildThreadType.class;
                }

                /**
                 * Deserializes this class's grammar once into its static field and wraps it in a
                 * new REDocumentDeclaration on every call.
                 */
                public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
                    if (schemaFragment == null) {
                        schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
                    }
                    return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
                }

                /**
                 * State machine for one childThread. Simple elements use a start, text and end
                 * state each: active 0 to 2, validationId 3 to 5, validationLevel 6 to 8, schedule
                 * 9 to 11, task 12 to 14, payloadId 15 to 19. Then 20 to 23 read
                 * SubSystemConnection entries, 31 and 32 ThreadPool content, 24 to 26
                 * ErrorHandling, 27 to 29 AdditionalElements, and 30 ends the content.
                 */
                public class Unmarshaller
                    extends AbstractUnmarshallingEventHandlerImpl
                {


                    public Unmarshaller(UnmarshallingContext context) {
                        super(context, "-----------------------------------");
                    }

                    protected Unmarshaller(UnmarshallingContext context, int startState) {
                        this(context);
                        state = startState;
                    }

                    /**
                     * Reports the ChildThreadTypeImpl being filled.
                     */
                    public Object owner() {
                        return ChildThreadTypeImpl.this;
                    }

                    /**
                     * Start tags open simple elements by pushing their attributes and moving to a
                     * text state, or spawn handlers for complex parts; absent optional elements
                     * are skipped with continue.
                     */
                    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                        throws SAXException
                    {
                        // Holds the index of an xsi:nil attribute among the pushed attributes; the
                        // code treats any negative value as none.
                        int attIdx;
                        do {
                            switch (state) {
                                // active is required: its start tag moves to 1 to read the text,
                                // and any other tag falls to the base class.
                                case  0 :
                                    if (("active" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, true);
                                        state = 1;
                                        return ;
                                    }
                                    break;
                                // Each optional simple element has the same shape: its tag moves
                                // to the text state, otherwise the tag is retried at the next
                                // position, here 6 for validationLevel and then 9 for schedule.
                                case  3 :
                                    if (("validationId" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, true);
                                        state = 4;
                                        return ;
                                    }
                                    state = 6;
                                    continue ;
                                case  6 :
                                    if (("validationLevel" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, true);
                                        state = 7;
                                        return ;
                                    }
                                    state = 9;
                                    continue ;
                                // schedule position; its tag moves to 10, where xsi:nil or text is
                                // read, otherwise the tag is retried at the task position 12.
                                case  9 :
                                    if (("schedule" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, true);
                                        state = 10;
                                        return ;
                                    }
                                    state = 12;
                                    continue ;
                                // If xsi:nil is among the pushed attributes it is consumed,
                                // eatText2 sets the schedule to null, and the event is retried in
                                // state 11; without it the tag goes to the base class.
                                case  10 :
                                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (attIdx>= 0) {
                                        String v = context.eatAttribute(attIdx);
                                        state = 11;
                                        eatText2(v);
                                        continue ;
                                    }
                                    break;
                                // task is required: without it the tag falls to the base class.
                                case  12 :
                                    if (("task" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, true);
                                        state = 13;
                                        return ;
                                    }
                                    break;
                                // payloadId position; its tag moves to 16, otherwise the tag is
                                // retried at the SubSystemConnection position 20.
                                case  15 :
                                    if (("payloadId" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, true);
                                        state = 16;
                                        return ;
                                    }
                                    state = 20;
                                    continue ;
                                // Same xsi:nil handling as state 10, ending in state 19 with
                                // eatText1 clearing the payload id.
                                case  16 :
                                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (attIdx>= 0) {
                                        String v = context.eatAttribute(attIdx);
                                        state = 19;
                                        eatText1(v);
                                        continue ;
                                    }
                                    break;
                                // First SubSystemConnection position. The element goes to a
                                // SubSystemConnectionImpl, which receives the same tag and returns
                                // to 21; otherwise the tag is retried in 21.
                                case  20 :
                                    if (("SubSystemConnection" == ___local)&&("" == ___uri)) {
                                        _getSubSystemConnection().add(((SubSystemConnectionImpl) spawnChildFromEnterElement((SubSystemConnectionImpl.class), 21, ___uri, ___local, ___qname, __atts)));
                                        return ;
                                    }
                                    if (("SubSystemConnection" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, false);
                                        state = 22;
                                        return ;
                                    }
                                    state = 21;
                                    continue ;
                                // After zero or more SubSystemConnection entries, another one
                                // repeats the spawn and returns to 21, ThreadPool goes to a
                                // ThreadPoolImpl resuming in 24, and any other tag skips
                                // ThreadPool to 24.
                                case  21 :
                                    if (("SubSystemConnection" == ___local)&&("" == ___uri)) {
                                        _getSubSystemConnection().add(((SubSystemConnectionImpl) spawnChildFromEnterElement((SubSystemConnectionImpl.class), 21, ___uri, ___local, ___qname, __atts)));
                                        return ;
                                    }
                                    if (("SubSystemConnection" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, false);
                                        state = 22;
                                        return ;
                                    }
                                    if (("ThreadPool" == ___local)&&("" == ___uri)) {
                                        _ThreadPool = ((ThreadPoolImpl) spawnChildFromEnterElement((ThreadPoolImpl.class), 24, ___uri, ___local, ___qname, __atts));
                                        return ;
                                    }
                                    if (("ThreadPool" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, false);
                                        state = 31;
                                        return ;
                                    }
                                    state = 24;
                                    continue ;
                                // A subSystemDriver tag starts a SubSystemConnectionTypeImpl
                                // appended to the same list, resuming in 23.
                                case  22 :
                                    if (("subSystemDriver" == ___local)&&("" == ___uri)) {
                                        _getSubSystemConnection().add(((SubSystemConnectionTypeImpl) spawnChildFromEnterElement((SubSystemConnectionTypeImpl.class), 23, ___uri, ___local, ___qname, __atts)));
                                        return ;
                                    }
                                    break;
                                // ErrorHandling position. It goes to an ErrorHandlingImpl resuming
                                // in 27; otherwise it is skipped to 27.
                                case  24 :
                                    if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                                        _ErrorHandling = ((ErrorHandlingImpl) spawnChildFromEnterElement((ErrorHandlingImpl.class), 27, ___uri, ___local, ___qname, __atts));
                                        return ;
                                    }
                                    if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, false);
                                        state = 25;
                                        return ;
                                    }
                                    state = 27;
                                    continue ;
                                // errorRetry starts an ErrorHandlingTypeImpl stored as the error
                                // handling, resuming in 26.
                                case  25 :
                                    if (("errorRetry" == ___local)&&("" == ___uri)) {
                                        _ErrorHandling = ((ErrorHandlingTypeImpl) spawnChildFromEnterElement((ErrorHandlingTypeImpl.class), 26, ___uri, ___local, ___qname, __atts));
                                        return ;
                                    }
                                    break;
                                // AdditionalElements position. It goes to an
                                // AdditionalElementsImpl resuming in 30; otherwise the tag is
                                // retried in 30.
                                case  27 :
                                    if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                                        _AdditionalElements = ((AdditionalElementsImpl) spawnChildFromEnterElement((AdditionalElementsImpl.class), 30, ___uri, ___local, ___qname, __atts));
                                        return ;
                                    }
                                    if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                                        context.pushAttributes(__atts, false);
                                        state = 28;
                                        return ;
                                    }
                                    state = 30;
                                    continue ;
                                // The Element test and the fallback make the same call, so any
                                // start tag spawns an AdditionalElementsTypeImpl resuming in 29.
                                case  28 :
                                    if (("Element" == ___local)&&("" == ___uri)) {
                                        _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterElement((AdditionalElementsTypeImpl.class), 29, ___uri, ___local, ___qname, __atts));
                                        return ;
                                    }
                                    _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterElement((AdditionalElementsTypeImpl.class), 29, ___uri, ___local, ___qname, __atts));
                                    return ;
                                // Every part has been read, so the tag belongs to the parent and
                                // is replayed there.
                                case  30 :
                                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                    return ;
                                // Each listed pool setting and the fallback make the same call, so
                                // any start tag spawns a ThreadPoolTypeImpl resuming in 32.
                                case  31 :
                                    if (("maxConnections" == ___local)&&("" == ___uri)) {
                                        _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromEnterElement((ThreadPoolTypeImpl.class), 32, ___uri, ___local, ___qname, __atts));
                                        return ;
                                    }
                                    if (("minConnections" == ___local)&&("" == ___uri)) {
                                        _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromEnterElement((ThreadPoolTypeImpl.class), 32, ___uri, ___local, ___qname, __atts));
                                        return ;
                                    }
                                    if (("expirationTime" == ___local)&&("" == ___uri)) {
                                        _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromEnterElement((ThreadPoolTypeImpl.class), 32, ___uri, ___local, ___qname, __atts));
                                        return ;
                                    }
                                    if (("priority" == ___local)&&("" == ___uri)) {
                                        _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromEnterElement((ThreadPoolTypeImpl.class), 32, ___uri, ___local, ___qname, __atts));
                                        return ;
                                    }
                                    _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromEnterElement((ThreadPoolTypeImpl.class), 32, ___uri, ___local, ___qname, __atts));
                                    return ;
                            }
                            super.enterElement(___uri, ___local, ___qname, __atts);
                            break;
                        } while (true);
                    }

                    /**
                     * States 2, 5, 8, 11, 14 and 19 pop the attributes pushed at an element's
                     * start and move on; 3, 6, 9, 15, 20, 21, 24 and 27 skip absent parts until 30
                     * returns the tag to the parent. Example: <active>1</active><task>run</task>
                     * and the end tag run 0, 1, 2, 3, 6, 9, 12, 13, 14, 15, then 20, 21, 24, 27,
                     * 30.
                     */
                    public void leaveElement(String ___uri, String ___local, String ___qname)
                        throws SAXException
                    {
                        int attIdx;
                        do {
                            switch (state) {
                                // An empty active element ends in state 1 with no text; that state
                                // has no case here, so the end tag goes to the base class.
                                case  2 :
                                    if (("active" == ___local)&&("" == ___uri)) {
                                        context.popAttributes();
                                        state = 3;
                                        return ;
                                    }
                                    break;
                                case  3 :
                                    state = 6;
                                    continue ;
                                case  5 :
                                    if (("validationId" == ___local)&&("" == ___uri)) {
                                        context.popAttributes();
                                        state = 6;
                                        return ;
                                    }
                                    break;
                                case  6 :
                                    state = 9;
                                    continue ;
                                case  8 :
                                    if (("validationLevel" == ___local)&&("" == ___uri)) {
                                        context.popAttributes();
                                        state = 9;
                                        return ;
                                    }
                                    break;
                                case  9 :
                                    state = 12;
                                    continue ;
                                // An empty schedule carrying xsi:nil ends here: the attribute is
                                // consumed, the schedule cleared, and the end tag retried in 11,
                                // which pops and moves to 12.
                                case  10 :
                                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (attIdx>= 0) {
                                        String v = context.eatAttribute(attIdx);
                                        state = 11;
                                        eatText2(v);
                                        continue ;
                                    }
                                    break;
                                case  11 :
                                    if (("schedule" == ___local)&&("" == ___uri)) {
                                        context.popAttributes();
                                        state = 12;
                                        return ;
                                    }
                                    break;
                                case  14 :
                                    if (("task" == ___local)&&("" == ___uri)) {
                                        context.popAttributes();
                                        state = 15;
                                        return ;
                                    }
                                    break;
                                case  15 :
                                    state = 20;
                                    continue ;
                                // The payloadId counterpart of state 10: a pending xsi:nil is
                                // consumed and the end tag retried in 19, which pops and moves to
                                // 20.
                                case  16 :
                                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (attIdx>= 0) {
                                        String v = context.eatAttribute(attIdx);
                                        state = 19;
                                        eatText1(v);
                                        continue ;
                                    }
                                    break;
                                case  19 :
                                    if (("payloadId" == ___local)&&("" == ___uri)) {
                                        context.popAttributes();
                                        state = 20;
                                        return ;
                                    }
                                    break;
                                case  20 :
                                    state = 21;
                                    continue ;
                                case  21 :
                                    state = 24;
                                    continue ;
                                // End of a SubSystemConnection read through subSystemDriver;
                                // parsing returns to 21 so another entry or ThreadPool can follow.
                                case  23 :
                                    if (("SubSystemConnection" == ___local)&&("" == ___uri)) {
                                        context.popAttributes();
                                        state = 21;
                                        return ;
                                    }
                                    break;
                                case  24 :
                                    state = 27;
                                    continue ;
                                case  26 :
                                    if (("ErrorHandling" == ___local)&&("" == ___uri)) {
                                        context.popAttributes();
                                        state = 27;
                                        return ;
                                    }
                                    break;
                                case  27 :
                                    state = 30;
                                    continue ;
                                // An AdditionalElements with no child element still gets an
                                // AdditionalElementsTypeImpl, created from the end tag, resuming
                                // in 29.
                                case  28 :
                                    _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromLeaveElement((AdditionalElementsTypeImpl.class), 29, ___uri, ___local, ___qname));
                                    return ;
                                case  29 :
                                    if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                                        context.popAttributes();
                                        state = 30;
                                        return ;
                                    }
                                    break;
                                case  30 :
                                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                                    return ;
                                // A ThreadPool with no child element still gets a
                                // ThreadPoolTypeImpl, created from the end tag, resuming in 32.
                                case  31 :
                                    _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromLeaveElement((ThreadPoolTypeImpl.class), 32, ___uri, ___local, ___qname));
                                    return ;
                                case  32 :
                                    // End of ThreadPool continues at the ErrorHandling position,
                                    // state 24.
                                    if (("ThreadPool" == ___local)&&("" == ___uri)) {
                                        context.popAttributes();
                                        state = 24;
                                        return ;
                                    }
                                    break;
                            }
                            super.leaveElement(___uri, ___local, ___qname);
                            break;
                        } while (true);
                    }

                    /**
                     * Attributes skip absent optional elements forward. Inside schedule or
                     * payloadId only xsi:nil is handled, moving to 33 or 17 to read its value;
                     * other attributes there go to the base class.
                     */
                    public void enterAttribute(String ___uri, String ___local, String ___qname)
                        throws SAXException
                    {
                        do {
                            switch (state) {
                                case  3 :
                                    state = 6;
                                    continue ;
                                case  6 :
                                    state = 9;
                                    continue ;
                                case  9 :
                                    state = 12;
                                    continue ;
                                case  10 :
                                    if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                        state = 33;
                                        return ;
                                    }
                                    break;
                                case  15 :
                                    state = 20;
                                    continue ;
                                case  16 :
                                    if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                        state = 17;
                                        return ;
                                    }
                                    break;
                                case  20 :
                                    state = 21;
                                    continue ;
                                case  21 :
                                    state = 24;
                                    continue ;
                                case  24 :
                                    state = 27;
                                    continue ;
                                case  27 :
                                    state = 30;
                                    continue ;
                                case  28 :
                                    _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterAttribute((AdditionalElementsTypeImpl.class), 29, ___uri, ___local, ___qname));
                                    return ;
                                case  30 :
                                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                                    return ;
                                case  31 :
                                    _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromEnterAttribute((ThreadPoolTypeImpl.class), 32, ___uri, ___local, ___qname));
                                    return ;
                            }
                            super.enterAttribute(___uri, ___local, ___qname);
                            break;
                        } while (true);
                    }

                    /**
                     * States 34 and 18 close the xsi:nil attribute, moving to 11 or 19 to wait for
                     * the end of schedule or payloadId. States 10 and 16 react to a pending nil
                     * attribute as leaveElement does.
                     */
                    public void leaveAttribute(String ___uri, String ___local, String ___qname)
                        throws SAXException
                    {
                        int attIdx;
                        do {
                            switch (state) {
                                case  3 :
                                    state = 6;
                                    continue ;
                                case  6 :
                                    state = 9;
                                    continue ;
                                case  9 :
                                    state = 12;
                                    continue ;
                                case  10 :
                                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (attIdx>= 0) {
                                        String v = context.eatAttribute(attIdx);
                                        state = 11;
                                        eatText2(v);
                                        continue ;
                                    }
                                    break;
                                case  15 :
                                    state = 20;
                                    continue ;
                                case  16 :
                                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                    if (attIdx>= 0) {
                                        String v = context.eatAttribute(attIdx);
                                        state = 19;
                                        eatText1(v);
                                        continue ;
                                    }
                                    break;
                                case  18 :
                                    if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                        state = 19;
                                        return ;
                                    }
                                    break;
                                case  20 :
                                    state = 21;
                                    continue ;
                                case  21 :
                                    state = 24;
                                    continue ;
                                case  24 :
                                    state = 27;
                                    continue ;
                                case  27 :
                                    state = 30;
                                    continue ;
                                case  28 :
                                    _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromLeaveAttribute((AdditionalElementsTypeImpl.class), 29, ___uri, ___local, ___qname));
                                    return ;
                                case  30 :
                                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                                    return ;
                                case  31 :
                                    _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromLeaveAttribute((ThreadPoolTypeImpl.class), 32, ___uri, ___local, ___qname));
                                    return ;
                                case  34 :
                                    if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                                        state = 11;
                                        return ;
                                    }
                                    break;
                            }
                            super.leaveAttribute(___uri, ___local, ___qname);
                            break;
                        } while (true);
                    }

                    /**
                     * Simple values are stored as text. States 1, 4, 7 and 13 store active,
                     * validationId, validationLevel and task through eatText8, eatText7, eatText3
                     * and eatText5; 10 and 16 store schedule or payloadId through eatText6 or
                     * eatText4 unless a pending xsi:nil is consumed first; 33 and 17 take the nil
                     * attribute's text.
                     */
                    public void handleText(String value)
                        throws SAXException
                    {
                        int attIdx;
                        try {
                            do {
                                switch (state) {
                                    // Example: text " 7 " inside active moves 1 to 2 and stores 7
                                    // through eatText8.
                                    case  1 :
                                        state = 2;
                                        eatText8(value);
                                        return ;
                                    case  3 :
                                        state = 6;
                                        continue ;
                                    case  4 :
                                        state = 5;
                                        eatText7(value);
                                        return ;
                                    case  6 :
                                        state = 9;
                                        continue ;
                                    case  7 :
                                        state = 8;
                                        eatText3(value);
                                        return ;
                                    case  9 :
                                        state = 12;
                                        continue ;
                                    // With a pending xsi:nil the schedule is cleared and the text
                                    // retried in 11; otherwise the text becomes the schedule, so
                                    // text daily sets _Schedule to daily and moves to 11.
                                    case  10 :
                                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                        if (attIdx>= 0) {
                                            String v = context.eatAttribute(attIdx);
                                            state = 11;
                                            eatText2(v);
                                            continue ;
                                        }
                                        state = 11;
                                        eatText6(value);
                                        return ;
                                    case  13 :
                                        state = 14;
                                        eatText5(value);
                                        return ;
                                    case  15 :
                                        state = 20;
                                        continue ;
                                    case  16 :
                                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                                        if (attIdx>= 0) {
                                            String v = context.eatAttribute(attIdx);
                                            state = 19;
                                            eatText1(v);
                                            continue ;
                                        }
                                        state = 19;
                                        eatText4(value);
                                        return ;
                                    // Text of the xsi:nil attribute on payloadId goes to eatText1,
                                    // and state 18 then waits for the attribute's end.
                                    case  17 :
                                        state = 18;
                                        eatText1(value);
                                        return ;
                                    case  20 :
                                        state = 21;
                                        continue ;
                                    case  21 :
                                        state = 24;
                                        continue ;
                                    case  24 :
                                        state = 27;
                                        continue ;
                                    case  27 :
                                        state = 30;
                                        continue ;
                                    case  28 :
                                        _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromText((AdditionalElementsTypeImpl.class), 29, value));
                                        return ;
                                    case  30 :
                                        revertToParentFromText(value);
                                        return ;
                                    case  31 :
                                        _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromText((ThreadPoolTypeImpl.class), 32, value));
                                        return ;
                                    // Text of the xsi:nil attribute on schedule goes to eatText2,
                                    // and state 34 then waits for the attribute's end.
                                    case  33 :
                                        state = 34;
                                        eatText2(value);
                                        return ;
                                }
                                break;
                            } while (true);
                        } catch (RuntimeException e) {
                            handleUnexpectedTextException(value, e);
                        }
                    }

                    /**
                     * Sets _PayloadId to null without reading value; it is called on the xsi:nil
                     * paths of payloadId, states 16 and 17.
                     */
                    private void eatText1(String value)
                        throws SAXException
                    {
                        try {
                            _PayloadId = null;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                    }

                    /**
                     * Sets _Schedule to null without reading value; it is called on the xsi:nil
                     * paths of schedule, states 10 and 33.
                     */
                    private void eatText2(String value)
                        throws SAXException
                    {
                        try {
                            _Schedule = null;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                    }

                    /**
                     * Collapses whitespace before parsing, so text "  12 " becomes 12. The flag is
                     * set only after parseInt succeeds, so text such as abc leaves
                     * has_ValidationLevel as it was and reports the failure through
                     * handleParseConversionException.
                     */
                    private void eatText3(String value)
                        throws SAXException
                    {
                        try {
                            _ValidationLevel = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                            has_ValidationLevel = true;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                    }

                    /**
                     * Stores the payloadId text as given, with no whitespace processing.
                     */
                    private void eatText4(String value)
                        throws SAXException
                    {
                        try {
                            _PayloadId = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                    }

                    /**
                     * Stores the task text as given, with no whitespace processing.
                     */
                    private void eatText5(String value)
                        throws SAXException
                    {
                        try {
                            _Task = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                    }

                    /**
                     * Stores the schedule text as given, with no whitespace processing.
                     */
                    private void eatText6(String value)
                        throws SAXException
                    {
                        try {
                            _Schedule = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                    }

                    /**
                     * Stores the validationId text as given, with no whitespace processing.
                     */
                    private void eatText7(String value)
                        throws SAXException
                    {
                        try {
                            _ValidationId = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                    }

                    /**
                     * Same as eatText3 for active: whitespace is collapsed, so " 1 " gives 1, and
                     * has_Active is set only when parseInt succeeds.
                     */
                    private void eatText8(String value)
                        throws SAXException
                    {
                        try {
                            _Active = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                            has_Active = true;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                    }

                }

            }

        }

    }

}
