/*
 * Holds one collector configuration and converts it between objects and XML: three text values
 * (URL, ID, passcode), an optional numeric domain id, and nine child objects for watchdog, event
 * and metadata collectors, mail, default settings, extra fields, extra elements and the remote
 * host. Reading goes through the inner Unmarshaller, a numbered state machine. It receives
 * element, attribute and text events and writes straight into the outer object's protected fields,
 * either storing leaf text or handing a child element to a child handler. Writing goes the other
 * way through serializeURIs, serializeAttributes and serializeBody, which emit the children in the
 * same order the state machine expects them. createRawValidator supplies a validator built from a
 * grammar that is deserialized once and kept in a static field.
 */
package com.renvizo.dc.confGen.config.impl;

import com.renvizo.dc.confGen.config.AdditionalElementsType;
import com.renvizo.dc.confGen.config.AdditionalFieldsType;
import com.renvizo.dc.confGen.config.CollectorConfigType;
import com.renvizo.dc.confGen.config.DefaultSettingsType;
import com.renvizo.dc.confGen.config.EventCollectorsType;
import com.renvizo.dc.confGen.config.MailType;
import com.renvizo.dc.confGen.config.MetaDataCollectorsType;
import com.renvizo.dc.confGen.config.RemoteHostType;
import com.renvizo.dc.confGen.config.WatchDogType;
import com.renvizo.dc.confGen.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallableObject;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingEventHandler;
import com.renvizo.dc.confGen.config.impl.runtime.Util;
import com.renvizo.dc.confGen.config.impl.runtime.ValidatableObject;
import com.renvizo.dc.confGen.config.impl.runtime.XMLSerializable;
import com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The getters and setters below only read and write the fields. No conversion or checking happens
 * on assignment; that happens only in serialization, unmarshalling or validation.
 */
public class CollectorConfigTypeImpl
    implements CollectorConfigType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
    /**
     * No null test guards this field in serializeBody, so a WatchDog element is started whether or
     * not it is set. While unmarshalling it is filled between states 12 and 13, or 35 and 36 for
     * its content.
     */
    protected WatchDogType _WatchDog;
    /**
     * Optional: serializeBody leaves it out when null, and the unmarshaller fills it only if an
     * AdditionalElements element appears in state 24.
     */
    protected AdditionalElementsType _AdditionalElements;
    /**
     * Optional: left out of the output when null, and set only when a MetaDataCollectors element
     * is met in state 14.
     */
    protected MetaDataCollectorsType _MetaDataCollectors;
    /**
     * Optional: left out of the output when null, and set only when an EventCollectors element is
     * met in state 13.
     */
    protected EventCollectorsType _EventCollectors;
    /**
     * Stored exactly as it appears in the ID element, with no whitespace collapsing, unlike _URL.
     */
    protected String _ID;
    /**
     * Optional and read last. When it is null nothing is written for it, and the unmarshaller goes
     * straight from state 27 to 30.
     */
    protected RemoteHostType _RemoteHost;
    /**
     * Boxed so that null can mean absent. serializeBody writes domainId only when this is
     * non-null, and an xsi:nil domainId element sets it back to null while unmarshalling.
     */
    protected Long _DomainId;
    /**
     * Written without a null test, matching state 18 of the unmarshaller, which has no path that
     * skips DefaultSettings.
     */
    protected DefaultSettingsType _DefaultSettings;
    /**
     * Written without a null test, matching state 17 of the unmarshaller, where an element other
     * than Mail is not skipped.
     */
    protected MailType _Mail;
    /**
     * Kept as the raw text of the passcode element, whitespace included, and written back the same
     * way.
     */
    protected String _Passcode;
    /**
     * Holds the URL text after whitespace collapsing, so "  a  b " is stored as "a b".
     */
    protected String _URL;
    protected AdditionalFieldsType _AdditionalFields;
    public final static Class version = (JAXBVersion.class);
    /**
     * Shared by every instance of this class. It is filled on the first createRawValidator call
     * and reused afterwards.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (CollectorConfigType.class);
    }

    @Override
    public WatchDogType getWatchDog() {
        return _WatchDog;
    }

    @Override
    public void setWatchDog(WatchDogType value) {
        _WatchDog = value;
    }

    @Override
    public AdditionalElementsType getAdditionalElements() {
        return _AdditionalElements;
    }

    @Override
    public void setAdditionalElements(AdditionalElementsType value) {
        _AdditionalElements = value;
    }

    @Override
    public MetaDataCollectorsType getMetaDataCollectors() {
        return _MetaDataCollectors;
    }

    @Override
    public void setMetaDataCollectors(MetaDataCollectorsType value) {
        _MetaDataCollectors = value;
    }

    @Override
    public EventCollectorsType getEventCollectors() {
        return _EventCollectors;
    }

    @Override
    public void setEventCollectors(EventCollectorsType value) {
        _EventCollectors = value;
    }

    @Override
    public String getID() {
        return _ID;
    }

    @Override
    public void setID(String value) {
        _ID = value;
    }

    @Override
    public RemoteHostType getRemoteHost() {
        return _RemoteHost;
    }

    @Override
    public void setRemoteHost(RemoteHostType value) {
        _RemoteHost = value;
    }

    @Override
    public Long getDomainId() {
        return _DomainId;
    }

    /**
     * Passing null makes the next serialization skip the domainId element entirely, rather than
     * writing an empty or nil one.
     */
    @Override
    public void setDomainId(Long value) {
        _DomainId = value;
    }

    @Override
    public DefaultSettingsType getDefaultSettings() {
        return _DefaultSettings;
    }

    @Override
    public void setDefaultSettings(DefaultSettingsType value) {
        _DefaultSettings = value;
    }

    @Override
    public MailType getMail() {
        return _Mail;
    }

    @Override
    public void setMail(MailType value) {
        _Mail = value;
    }

    @Override
    public String getPasscode() {
        return _Passcode;
    }

    @Override
    public void setPasscode(String value) {
        _Passcode = value;
    }

    @Override
    public String getURL() {
        return _URL;
    }

    @Override
    public void setURL(String value) {
        _URL = value;
    }

    @Override
    public AdditionalFieldsType getAdditionalFields() {
        return _AdditionalFields;
    }

    @Override
    public void setAdditionalFields(AdditionalFieldsType value) {
        _AdditionalFields = value;
    }

    /**
     * Each call builds a new handler bound to this instance, so parsed values overwrite this
     * object's fields. The handler finishes by handing control back to its parent in state 30.
     */
    @Override
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new CollectorConfigTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes children in the fixed order URL, ID, passcode, domainId, WatchDog, EventCollectors,
     * MetaDataCollectors, Mail, DefaultSettings, AdditionalFields, AdditionalElements, RemoteHost.
     * The Unmarshaller's states walk through the same order, so reordering these blocks would
     * produce XML that this class does not read back.
     */
    @Override
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // URL, ID and passcode have no null test, so their elements are written on every call.
        // Each one follows the same sequence: start tag, end of namespace declarations, end of
        // attributes, text, end tag. Text conversion failures go to
        // Util.handlePrintConversionException instead of propagating out of the try block.
        context.startElement("", "URL");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_URL, "URL");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "ID");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_ID, "ID");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // The tag is the lower-case passcode, which is the name the unmarshaller matches in state
        // 6. The label passed to text is "Passcode".
        context.startElement("", "passcode");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Passcode, "Passcode");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // domainId is the only simple element that is optional. With _DomainId null, nothing at
        // all is emitted for it.
        if (null!= _DomainId) {
            context.startElement("", "domainId");
            if (null== _DomainId) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (null== _DomainId) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "DomainId");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (null!= _DomainId) {
                if (((_DomainId) instanceof Long)) {
                    try {
                        // printLong gives the decimal lexical form, so a value of 42 is written as
                        // <domainId>42</domainId>, which eatText4 parses back to 42.
                        context.text(DatatypeConverter.printLong(((Long) _DomainId)), "DomainId");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    Util.handleTypeMismatchError(context, this, "DomainId", _DomainId);
                }
            }
            context.endElement();
        }
        // A child that is itself a javax.xml.bind.Element writes its own tag, so only its body is
        // delegated. Any other child is wrapped here in a WatchDog tag whose namespace
        // declarations, attributes and content all come from the child.
        if ((_WatchDog) instanceof Element) {
            context.childAsBody(((JAXBObject) _WatchDog), "WatchDog");
        } else {
            context.startElement("", "WatchDog");
            context.childAsURIs(((JAXBObject) _WatchDog), "WatchDog");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _WatchDog), "WatchDog");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _WatchDog), "WatchDog");
            context.endElement();
        }
        // The optional children (EventCollectors, MetaDataCollectors, AdditionalFields,
        // AdditionalElements, RemoteHost) are tested for null first and left out when absent.
        // WatchDog, Mail and DefaultSettings get no such test.
        if (null!= _EventCollectors) {
            if ((_EventCollectors) instanceof Element) {
                context.childAsBody(((JAXBObject) _EventCollectors), "EventCollectors");
            } else {
                context.startElement("", "EventCollectors");
                context.childAsURIs(((JAXBObject) _EventCollectors), "EventCollectors");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _EventCollectors), "EventCollectors");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _EventCollectors), "EventCollectors");
                context.endElement();
            }
        }
        if (null!= _MetaDataCollectors) {
            if ((_MetaDataCollectors) instanceof Element) {
                context.childAsBody(((JAXBObject) _MetaDataCollectors), "MetaDataCollectors");
            } else {
                context.startElement("", "MetaDataCollectors");
                context.childAsURIs(((JAXBObject) _MetaDataCollectors), "MetaDataCollectors");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _MetaDataCollectors), "MetaDataCollectors");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _MetaDataCollectors), "MetaDataCollectors");
                context.endElement();
            }
        }
        // Mail, like WatchDog, is written without a null check, matching the unmarshaller, where
        // state 17 has no skip path past Mail.
        if ((_Mail) instanceof Element) {
            context.childAsBody(((JAXBObject) _Mail), "Mail");
        } else {
            context.startElement("", "Mail");
            context.childAsURIs(((JAXBObject) _Mail), "Mail");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Mail), "Mail");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _Mail), "Mail");
            context.endElement();
        }
        // DefaultSettings is likewise unconditional, and state 18 of the unmarshaller also offers
        // no way around it.
        if ((_DefaultSettings) instanceof Element) {
            context.childAsBody(((JAXBObject) _DefaultSettings), "DefaultSettings");
        } else {
            context.startElement("", "DefaultSettings");
            context.childAsURIs(((JAXBObject) _DefaultSettings), "DefaultSettings");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _DefaultSettings), "DefaultSettings");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _DefaultSettings), "DefaultSettings");
            context.endElement();
        }
        if (null!= _AdditionalFields) {
            if ((_AdditionalFields) instanceof Element) {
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
        if (null!= _AdditionalElements) {
            if ((_AdditionalElements) instanceof Element) {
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
        // RemoteHost comes last. Once it is read, or found absent, the unmarshaller reaches state
        // 30 and returns control to its parent.
        if (null!= _RemoteHost) {
            if ((_RemoteHost) instanceof Element) {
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
    }

    /**
     * Forwards attribute output only for children that are Element instances, the same ones
     * serializeBody hands over with childAsBody alone. Wrapped children have their attributes
     * written inside serializeBody, between their own start tag and endAttributes. This object
     * adds no attributes of its own.
     */
    @Override
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if ((_WatchDog) instanceof Element) {
            context.childAsAttributes(((JAXBObject) _WatchDog), "WatchDog");
        }
        if ((null!= _EventCollectors)&&((_EventCollectors) instanceof Element)) {
            context.childAsAttributes(((JAXBObject) _EventCollectors), "EventCollectors");
        }
        if ((null!= _MetaDataCollectors)&&((_MetaDataCollectors) instanceof Element)) {
            context.childAsAttributes(((JAXBObject) _MetaDataCollectors), "MetaDataCollectors");
        }
        if ((_Mail) instanceof Element) {
            context.childAsAttributes(((JAXBObject) _Mail), "Mail");
        }
        if ((_DefaultSettings) instanceof Element) {
            context.childAsAttributes(((JAXBObject) _DefaultSettings), "DefaultSettings");
        }
        if ((null!= _AdditionalFields)&&((_AdditionalFields) instanceof Element)) {
            context.childAsAttributes(((JAXBObject) _AdditionalFields), "AdditionalFields");
        }
        if ((null!= _AdditionalElements)&&((_AdditionalElements) instanceof Element)) {
            context.childAsAttributes(((JAXBObject) _AdditionalElements), "AdditionalElements");
        }
        if ((null!= _RemoteHost)&&((_RemoteHost) instanceof Element)) {
            context.childAsAttributes(((JAXBObject) _RemoteHost), "RemoteHost");
        }
    }

    /**
     * Uses the same selection as serializeAttributes, but for namespace declarations. Element
     * children report theirs here, while wrapped children report them in serializeBody right after
     * their start tag.
     */
    @Override
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if ((_WatchDog) instanceof Element) {
            context.childAsURIs(((JAXBObject) _WatchDog), "WatchDog");
        }
        if ((null!= _EventCollectors)&&((_EventCollectors) instanceof Element)) {
            context.childAsURIs(((JAXBObject) _EventCollectors), "EventCollectors");
        }
        if ((null!= _MetaDataCollectors)&&((_MetaDataCollectors) instanceof Element)) {
            context.childAsURIs(((JAXBObject) _MetaDataCollectors), "MetaDataCollectors");
        }
        if ((_Mail) instanceof Element) {
            context.childAsURIs(((JAXBObject) _Mail), "Mail");
        }
        if ((_DefaultSettings) instanceof Element) {
            context.childAsURIs(((JAXBObject) _DefaultSettings), "DefaultSettings");
        }
        if ((null!= _AdditionalFields)&&((_AdditionalFields) instanceof Element)) {
            context.childAsURIs(((JAXBObject) _AdditionalFields), "AdditionalFields");
        }
        if ((null!= _AdditionalElements)&&((_AdditionalElements) instanceof Element)) {
            context.childAsURIs(((JAXBObject) _AdditionalElements), "AdditionalElements");
        }
        if ((null!= _RemoteHost)&&((_RemoteHost) instanceof Element)) {
            context.childAsURIs(((JAXBObject) _RemoteHost), "RemoteHost");
        }
    }

    /**
     * Reports CollectorConfigType as the interface this implementation stands for, the same class
     * PRIMARY_INTERFACE_CLASS returns.
     */
    @Override
    public Class getPrimaryInterface() {
        return (CollectorConfigType.class);
    }

    /**
     * Each call returns a new REDocumentDeclaration, but all of them share the one grammar held in
     * schemaFragment.
     */
    @Override
    public DocumentDeclaration createRawValidator() {
        // Deserialization runs only while the static field is still null. After the first call
        // every validator reuses the stored grammar.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(("")
            );
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * The integer state tracks the position in the expected sequence: 0-2 URL, 3-5 ID, 6-8
     * passcode, 9-11 and 37-38 domainId, 12-13 WatchDog, 13-14 EventCollectors, 14-17
     * MetaDataCollectors, 17-18 Mail, 18-21 DefaultSettings, 21-24 AdditionalFields, 24-27
     * AdditionalElements, 27-30 RemoteHost, with 30 meaning done. States 15, 19, 22, 25, 28 and
     * 31-36 read a child element's contents through a type handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------------------------------------");
        }

        /**
         * Lets a caller start the machine part way through, for instance at 35 to read WatchDog
         * content directly. The state set after this(context) replaces whatever the first
         * constructor left.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * Returns the enclosing instance, the object whose fields every state writes into.
         */
        @Override
        public Object owner() {
            return (CollectorConfigTypeImpl.this);
        }

        /**
         * Each case does one of three things: it consumes the element and returns; it moves to
         * another state and loops with continue, which skips an absent optional child; or it
         * breaks so the base handler deals with an element that fits nowhere. Names and the empty
         * namespace are compared with ==, so a match needs the strings passed in to be the very
         * instances of the literals, as interned names are.
         */
        @Override
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Receives the index returned by context.getAttribute for xsi:nil; a negative value
            // means the pushed attributes do not contain it.
            int attIdx;
            while (true) {
                switch (state) {
                    // After URL has closed (state 3), the only element accepted is ID. Its
                    // attributes are pushed so that state 4 can read its text.
                    case  3:
                        if (("ID" == ___local)&&("" == ___uri)) {
                            // pushAttributes is called with true for the simple text elements URL,
                            // ID, passcode and domainId, and with false for wrapper elements such
                            // as WatchDog or Mail.
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                    // The first element must be URL; anything else breaks to the base handler.
                    case  0:
                        if (("URL" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    // AdditionalElements is optional. If the next element is something else, the
                    // same event is retried as RemoteHost in state 27 and, failing that, handed
                    // back to the parent in state 30.
                    case  24:
                        if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                            _AdditionalElements = ((AdditionalElementsImpl) spawnChildFromEnterElement((AdditionalElementsImpl.class), 27, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 25;
                            return ;
                        }
                        state = 27;
                        continue;
                    // EventCollectors is optional. A matching element goes to an
                    // EventCollectorsImpl child with 14 as the state to resume in. Any other
                    // element falls through to state 14, the MetaDataCollectors check.
                    case  13:
                        if (("EventCollectors" == ___local)&&("" == ___uri)) {
                            _EventCollectors = ((EventCollectorsImpl) spawnChildFromEnterElement((EventCollectorsImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("EventCollectors" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 33;
                            return ;
                        }
                        state = 14;
                        continue;
                    // All children have been read, so any further element belongs to the parent
                    // and is passed back to it together with control.
                    case  30:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    // Inside a MetaDataCollectors wrapper, every element, whether
                    // MetaDataCollectorsHeader, MetaDataCollector or another name, goes to a
                    // MetaDataCollectorsTypeImpl child. State 16 then waits for the wrapper to
                    // close.
                    case  15:
                        if (("MetaDataCollectorsHeader" == ___local)&&("" == ___uri)) {
                            _MetaDataCollectors = ((MetaDataCollectorsTypeImpl) spawnChildFromEnterElement((MetaDataCollectorsTypeImpl.class), 16, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("MetaDataCollectorsHeader" == ___local)&&("" == ___uri)) {
                            _MetaDataCollectors = ((MetaDataCollectorsTypeImpl) spawnChildFromEnterElement((MetaDataCollectorsTypeImpl.class), 16, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("MetaDataCollector" == ___local)&&("" == ___uri)) {
                            _MetaDataCollectors = ((MetaDataCollectorsTypeImpl) spawnChildFromEnterElement((MetaDataCollectorsTypeImpl.class), 16, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _MetaDataCollectors = ((MetaDataCollectorsTypeImpl) spawnChildFromEnterElement((MetaDataCollectorsTypeImpl.class), 16, ___uri, ___local, ___qname, __atts));
                        return ;
                    // WatchDog is required here. With no domainId the machine arrives from state
                    // 9, and a different element breaks to the base handler instead of skipping
                    // ahead.
                    case  12:
                        if (("WatchDog" == ___local)&&("" == ___uri)) {
                            _WatchDog = ((WatchDogImpl) spawnChildFromEnterElement((WatchDogImpl.class), 13, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("WatchDog" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 35;
                            return ;
                        }
                        break;
                    // Inside EventCollectors, every element, EventCollector or not, is read by an
                    // EventCollectorsTypeImpl child. State 34 then waits for the closing
                    // EventCollectors tag.
                    case  33:
                        if (("EventCollector" == ___local)&&("" == ___uri)) {
                            _EventCollectors = ((EventCollectorsTypeImpl) spawnChildFromEnterElement((EventCollectorsTypeImpl.class), 34, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _EventCollectors = ((EventCollectorsTypeImpl) spawnChildFromEnterElement((EventCollectorsTypeImpl.class), 34, ___uri, ___local, ___qname, __atts));
                        return ;
                    // DefaultSettings is required after Mail. On a match, a DefaultSettingsImpl
                    // child reads it and this handler continues at 21.
                    case  18:
                        if (("DefaultSettings" == ___local)&&("" == ___uri)) {
                            _DefaultSettings = ((DefaultSettingsImpl) spawnChildFromEnterElement((DefaultSettingsImpl.class), 21, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("DefaultSettings" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        break;
                    // domainId is optional. If the element after passcode is something else, the
                    // same event is retried in state 12, so <WatchDog> directly after passcode is
                    // accepted.
                    case  9:
                        if (("domainId" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue;
                    // RemoteHost is optional and last. When it is absent, the event moves to state
                    // 30 and is returned to the parent.
                    case  27:
                        if (("RemoteHost" == ___local)&&("" == ___uri)) {
                            _RemoteHost = ((RemoteHostImpl) spawnChildFromEnterElement((RemoteHostImpl.class), 30, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("RemoteHost" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 28;
                            return ;
                        }
                        state = 30;
                        continue;
                    // Only passcode may follow ID.
                    case  6:
                        if (("passcode" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        break;
                    // The content of a WatchDog wrapper starts with active or monitorPort. Either
                    // one starts a WatchDogTypeImpl child that ends in state 36.
                    case  35:
                        if (("active" == ___local)&&("" == ___uri)) {
                            _WatchDog = ((WatchDogTypeImpl) spawnChildFromEnterElement((WatchDogTypeImpl.class), 36, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("monitorPort" == ___local)&&("" == ___uri)) {
                            _WatchDog = ((WatchDogTypeImpl) spawnChildFromEnterElement((WatchDogTypeImpl.class), 36, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // Inside RemoteHost, any element, named here or not, goes to a
                    // RemoteHostTypeImpl child. State 29 then waits for the closing RemoteHost
                    // tag.
                    case  28:
                        if (("serverAddress" == ___local)&&("" == ___uri)) {
                            _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 29, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("port" == ___local)&&("" == ___uri)) {
                            _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 29, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("domain" == ___local)&&("" == ___uri)) {
                            _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 29, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("userId" == ___local)&&("" == ___uri)) {
                            _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 29, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("password" == ___local)&&("" == ___uri)) {
                            _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 29, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("OS" == ___local)&&("" == ___uri)) {
                            _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 29, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("URL" == ___local)&&("" == ___uri)) {
                            _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 29, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class), 29, ___uri, ___local, ___qname, __atts));
                        return ;
                    // AdditionalFields is optional; otherwise the event is retried as
                    // AdditionalElements in state 24.
                    case  21:
                        if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsImpl) spawnChildFromEnterElement((AdditionalFieldsImpl.class), 24, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 22;
                            return ;
                        }
                        state = 24;
                        continue;
                    // A child element has started inside domainId. If the pushed attributes carry
                    // xsi:nil, it is consumed, _DomainId is cleared and the state becomes 11. The
                    // loop then runs again, and because 11 has no case here, the element goes to
                    // the base handler; without xsi:nil it goes there directly.
                    case  10:
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            state = 11;
                            eatText1(value);
                            continue;
                        }
                        break;
                    // Mail content must begin with host, which a MailTypeImpl child reads, ending
                    // at 32.
                    case  31:
                        if (("host" == ___local)&&("" == ___uri)) {
                            _Mail = ((MailTypeImpl) spawnChildFromEnterElement((MailTypeImpl.class), 32, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // Any element inside AdditionalFields, field1 to field10 or another name, is
                    // read by an AdditionalFieldsTypeImpl child that ends in state 23.
                    case  22:
                        if (("field1" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 23, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field2" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 23, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field3" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 23, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field4" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 23, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field5" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 23, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field6" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 23, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field7" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 23, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field8" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 23, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field9" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 23, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("field10" == ___local)&&("" == ___uri)) {
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 23, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterElement((AdditionalFieldsTypeImpl.class), 23, ___uri, ___local, ___qname, __atts));
                        return ;
                    // Every element inside AdditionalElements, Element or otherwise, goes to an
                    // AdditionalElementsTypeImpl child ending in state 26.
                    case  25:
                        if (("Element" == ___local)&&("" == ___uri)) {
                            _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterElement((AdditionalElementsTypeImpl.class), 26, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterElement((AdditionalElementsTypeImpl.class), 26, ___uri, ___local, ___qname, __atts));
                        return ;
                    // DefaultSettings content must begin with schedule, read by a
                    // DefaultSettingsTypeImpl child that ends in state 20.
                    case  19:
                        if (("schedule" == ___local)&&("" == ___uri)) {
                            _DefaultSettings = ((DefaultSettingsTypeImpl) spawnChildFromEnterElement((DefaultSettingsTypeImpl.class), 20, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // MetaDataCollectors is optional; otherwise the same event is tried as Mail in
                    // state 17.
                    case  14:
                        if (("MetaDataCollectors" == ___local)&&("" == ___uri)) {
                            _MetaDataCollectors = ((MetaDataCollectorsImpl) spawnChildFromEnterElement((MetaDataCollectorsImpl.class), 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("MetaDataCollectors" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 15;
                            return ;
                        }
                        state = 17;
                        continue;
                    // Mail is required, so an element other than Mail here breaks to the base
                    // handler.
                    case  17:
                        if (("Mail" == ___local)&&("" == ___uri)) {
                            _Mail = ((MailImpl) spawnChildFromEnterElement((MailImpl.class), 18, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("Mail" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 31;
                            return ;
                        }
                        break;
                }
                // Reached only through break, which means no state accepted the element; the outer
                // loop ends right after.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Clears _DomainId for a nil domainId. The attribute text passed in is not read, so
         * reaching this method is what sets the field to null.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _DomainId = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Closing tags move the machine past a finished element. Where optional children are
         * absent, states chain forward with continue until one matches. For example, closing the
         * parent right after DefaultSettings walks 21, 24, 27 and 30 and hands the event back to
         * the parent.
         */
        @Override
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  24:
                        state = 27;
                        continue;
                    case  23:
                        if (("AdditionalFields" == ___local)&&("" == ___uri)) {
                            // popAttributes balances the pushAttributes made when the matching
                            // element was entered. Each closing-tag case pops once before moving
                            // on.
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        break;
                    case  27:
                        state = 30;
                        continue;
                    case  26:
                        if (("AdditionalElements" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 27;
                            return ;
                        }
                        break;
                    case  16:
                        if (("MetaDataCollectors" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 17;
                            return ;
                        }
                        break;
                    // The closing WatchDog tag after its content leads to 13, where the optional
                    // EventCollectors may start.
                    case  36:
                        if (("WatchDog" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 13;
                            return ;
                        }
                        break;
                    case  34:
                        if (("EventCollectors" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 14;
                            return ;
                        }
                        break;
                    // The closing tag of this object's own element arrives here and is handed back
                    // to the parent along with control.
                    case  30:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  14:
                        state = 17;
                        continue;
                    case  21:
                        state = 24;
                        continue;
                    case  20:
                        if (("DefaultSettings" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    // Whether domainId held a number or xsi:nil, its closing tag leads from 11 to
                    // 12.
                    case  11:
                        if (("domainId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    // A close in state 9 means neither domainId nor WatchDog was given. The chain
                    // moves to 12, which has no case here, so the base handler receives the event.
                    case  9:
                        state = 12;
                        continue;
                    case  8:
                        if (("passcode" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  5:
                        if (("ID" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  29:
                        if (("RemoteHost" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 30;
                            return ;
                        }
                        break;
                    // An empty <domainId/> is seen closing in state 10. With xsi:nil, it clears
                    // _DomainId and loops to state 11, which pops the attributes and moves to 12.
                    // Without xsi:nil, it reaches the base handler, because no text was parsed.
                    case  10:
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            state = 11;
                            eatText1(value);
                            continue;
                        }
                        break;
                    case  2:
                        if (("URL" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  13:
                        state = 14;
                        continue;
                    case  32:
                        if (("Mail" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    // An empty wrapper such as <MetaDataCollectors></MetaDataCollectors> still
                    // gets a type child, created from the closing event itself. States 22, 25, 28
                    // and 33 do the same.
                    case  15:
                        _MetaDataCollectors = ((MetaDataCollectorsTypeImpl) spawnChildFromLeaveElement((MetaDataCollectorsTypeImpl.class), 16, ___uri, ___local, ___qname));
                        return ;
                    case  22:
                        _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromLeaveElement((AdditionalFieldsTypeImpl.class), 23, ___uri, ___local, ___qname));
                        return ;
                    case  25:
                        _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromLeaveElement((AdditionalElementsTypeImpl.class), 26, ___uri, ___local, ___qname));
                        return ;
                    case  28:
                        _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromLeaveElement((RemoteHostTypeImpl.class), 29, ___uri, ___local, ___qname));
                        return ;
                    case  33:
                        _EventCollectors = ((EventCollectorsTypeImpl) spawnChildFromLeaveElement((EventCollectorsTypeImpl.class), 34, ___uri, ___local, ___qname));
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Attribute events follow the element rules. Absent optional children are skipped with
         * continue, content states hand the event to a type child, and state 30 returns it to the
         * parent.
         */
        @Override
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  15:
                        _MetaDataCollectors = ((MetaDataCollectorsTypeImpl) spawnChildFromEnterAttribute((MetaDataCollectorsTypeImpl.class), 16, ___uri, ___local, ___qname));
                        return ;
                    case  24:
                        state = 27;
                        continue;
                    case  21:
                        state = 24;
                        continue;
                    case  30:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  27:
                        state = 30;
                        continue;
                    case  25:
                        _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterAttribute((AdditionalElementsTypeImpl.class), 26, ___uri, ___local, ___qname));
                        return ;
                    case  28:
                        _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterAttribute((RemoteHostTypeImpl.class), 29, ___uri, ___local, ___qname));
                        return ;
                    case  13:
                        state = 14;
                        continue;
                    case  14:
                        state = 17;
                        continue;
                    // An xsi:nil attribute reported as an event on domainId moves to 37, where its
                    // text is consumed next.
                    case  10:
                        if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                            state = 37;
                            return ;
                        }
                        break;
                    case  9:
                        state = 12;
                        continue;
                    case  33:
                        _EventCollectors = ((EventCollectorsTypeImpl) spawnChildFromEnterAttribute((EventCollectorsTypeImpl.class), 34, ___uri, ___local, ___qname));
                        return ;
                    case  22:
                        _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromEnterAttribute((AdditionalFieldsTypeImpl.class), 23, ___uri, ___local, ___qname));
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Besides the skip chains, this closes the attribute route for xsi:nil: state 38 returns
         * to 11 once the nil attribute ends. State 10 can also still consume a pushed nil
         * attribute here.
         */
        @Override
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  15:
                        _MetaDataCollectors = ((MetaDataCollectorsTypeImpl) spawnChildFromLeaveAttribute((MetaDataCollectorsTypeImpl.class), 16, ___uri, ___local, ___qname));
                        return ;
                    case  38:
                        if (("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        break;
                    case  24:
                        state = 27;
                        continue;
                    case  21:
                        state = 24;
                        continue;
                    case  30:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  27:
                        state = 30;
                        continue;
                    case  25:
                        _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromLeaveAttribute((AdditionalElementsTypeImpl.class), 26, ___uri, ___local, ___qname));
                        return ;
                    case  28:
                        _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromLeaveAttribute((RemoteHostTypeImpl.class), 29, ___uri, ___local, ___qname));
                        return ;
                    case  13:
                        state = 14;
                        continue;
                    case  14:
                        state = 17;
                        continue;
                    case  33:
                        _EventCollectors = ((EventCollectorsTypeImpl) spawnChildFromLeaveAttribute((EventCollectorsTypeImpl.class), 34, ___uri, ___local, ___qname));
                        return ;
                    case  9:
                        state = 12;
                        continue;
                    case  10:
                        attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            state = 11;
                            eatText1(value);
                            continue;
                        }
                        break;
                    case  22:
                        _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromLeaveAttribute((AdditionalFieldsTypeImpl.class), 23, ___uri, ___local, ___qname));
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Text is matched to the state of the element it sits in. In states with no case, the text
         * is dropped, since the loop breaks without calling the base handler. Runtime failures
         * inside go to handleUnexpectedTextException together with the text.
         */
        @Override
        public void handleText(String value)
            throws SAXException
        {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case  15:
                            _MetaDataCollectors = ((MetaDataCollectorsTypeImpl) spawnChildFromText((MetaDataCollectorsTypeImpl.class), 16, value));
                            return ;
                        case  24:
                            state = 27;
                            continue;
                        case  21:
                            state = 24;
                            continue;
                        case  30:
                            revertToParentFromText(value);
                            return ;
                        case  27:
                            state = 30;
                            continue;
                        case  25:
                            _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromText((AdditionalElementsTypeImpl.class), 26, value));
                            return ;
                        case  28:
                            _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromText((RemoteHostTypeImpl.class), 29, value));
                            return ;
                        case  13:
                            state = 14;
                            continue;
                        case  14:
                            state = 17;
                            continue;
                        // Text inside URL: the state moves to 2 before eatText3 stores it, so the
                        // closing URL tag is expected next.
                        case  1:
                            state = 2;
                            eatText3(value);
                            return ;
                        // Text inside passcode moves to 8, where the closing passcode tag is
                        // awaited, and is stored by eatText5.
                        case  7:
                            state = 8;
                            eatText5(value);
                            return ;
                        // Text inside domainId. An xsi:nil attribute wins and clears the field;
                        // the loop then reaches state 11, which has no case, so the text itself is
                        // dropped. With no nil, eatText4 parses the text as a long, so " 42 "
                        // becomes 42.
                        case  10:
                            attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                            if (attIdx >= 0) {
                                String value0 = context.eatAttribute(attIdx);
                                state = 11;
                                eatText1(value0);
                                continue;
                            }
                            state = 11;
                            eatText4(value);
                            return ;
                        case  33:
                            _EventCollectors = ((EventCollectorsTypeImpl) spawnChildFromText((EventCollectorsTypeImpl.class), 34, value));
                            return ;
                        case  9:
                            state = 12;
                            continue;
                        // This is the text of the xsi:nil attribute itself; eatText1 ignores it,
                        // and state 38 waits for the attribute to end.
                        case  37:
                            state = 38;
                            eatText1(value);
                            return ;
                        // Text inside ID moves to 5 and is stored unchanged by eatText2.
                        case  4:
                            state = 5;
                            eatText2(value);
                            return ;
                        case  22:
                            _AdditionalFields = ((AdditionalFieldsTypeImpl) spawnChildFromText((AdditionalFieldsTypeImpl.class), 23, value));
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Copies the text as given, so leading or trailing spaces in ID are kept. The try block
         * only routes an unexpected exception to handleParseConversionException.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _ID = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * WhiteSpaceProcessor.collapse turns each run of whitespace into one space and trims both
         * ends, so "\n  a   b\n" becomes "a b".
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _URL = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The text is collapsed before DatatypeConverter.parseLong, so " 42 " gives 42. Text that
         * is not a valid long, such as "4x", makes parseLong throw before the assignment, so
         * _DomainId keeps its previous value and the exception goes to
         * handleParseConversionException.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                _DomainId = new Long(DatatypeConverter.parseLong(WhiteSpaceProcessor.collapse(value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Passcode text is stored exactly as received, with no trimming or collapsing.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                _Passcode = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
