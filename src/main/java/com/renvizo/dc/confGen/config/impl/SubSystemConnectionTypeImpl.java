/*
 * Holds the settings of one subsystem connection and converts them to and from XML. Each setting
 * lives in a protected field behind a get/set pair. Each int setting also has a has_ flag, so
 * serializeBody can tell a value that was set, even to 0, from one that was never set.
 * serializeBody writes the child elements in one fixed order, skips absent ones and hands the
 * three nested objects to their own serializers. The inner Unmarshaller reads SAX events through a
 * numbered, forward-only state machine that expects the same elements in the same order. It fills
 * the outer object's fields through its eat methods, spawns child handlers for nested elements and
 * finally returns control to the parent handler.
 */
package com.renvizo.dc.confGen.config.impl;

import com.renvizo.dc.confGen.config.AdditionalElementsType;
import com.renvizo.dc.confGen.config.RemoteHostType;
import com.renvizo.dc.confGen.config.SubSystemConnectionType;
import com.renvizo.dc.confGen.config.ThreadPoolType;
import com.renvizo.dc.confGen.config.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallableObject;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingContext;
import com.renvizo.dc.confGen.config.impl.runtime.UnmarshallingEventHandler;
import com.renvizo.dc.confGen.config.impl.runtime.Util;
import com.renvizo.dc.confGen.config.impl.runtime.ValidatableObject;
import com.renvizo.dc.confGen.config.impl.runtime.XMLSerializable;
import com.renvizo.dc.confGen.config.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the SubSystemConnectionType interface plus the runtime interfaces through which a
 * serializer, an unmarshalling context and a validator work with it. All state is in the fields
 * below, and no setter checks or converts its argument.
 */
public class SubSystemConnectionTypeImpl implements SubSystemConnectionType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * _ThreadPool, _AdditionalElements and _RemoteHost hold nested objects. Null means the element
     * is left out of the output. When reading, the unmarshaller stores whichever implementation
     * object its child handler created.
     */
    protected ThreadPoolType _ThreadPool;
    protected AdditionalElementsType _AdditionalElements;
    /**
     * For each String setting, null means absent: serializeBody leaves out the element while the
     * field is null. subSystemDriver is the one exception and is always written.
     */
    protected String _Password;
    /**
     * Becomes true through setServerPort or a successfully parsed serverPort element, and nothing
     * in this class sets it back to false. serializeBody writes serverPort only while it is true,
     * so a port explicitly set to 0 is still written.
     */
    protected boolean has_ServerPort;
    protected int _ServerPort;
    /**
     * Boxed so that null can stand for absent. An omitted element and an element marked xsi:nil
     * both leave it null, and null is never written back out.
     */
    protected Integer _ConnectionTimeout;
    protected String _UserId;
    protected String _ServerAddress;
    /**
     * Same presence rule as has_ServerPort, applied to minConnections; the has_ flags below work
     * the same way for their own int fields.
     */
    protected boolean has_MinConnections;
    protected int _MinConnections;
    protected String _ServerTimezone;
    protected String _SubSystemDriver;
    protected boolean has_MaxConnections;
    protected int _MaxConnections;
    protected String _SubsystemSoftwareHome;
    protected String _ConnectorParams;
    protected RemoteHostType _RemoteHost;
    /**
     * Boxed Long with the same null-means-absent rule as _ConnectionTimeout. Being a long, it
     * keeps ids beyond the int range.
     */
    protected Long _SubSystemId;
    protected boolean has_ExpirationTime;
    protected int _ExpirationTime;
    protected boolean has_IsSecureConnection;
    /**
     * An int, not a boolean: it is parsed and printed as a plain integer, so 1 is written as 1 and
     * any other integer is kept unchanged.
     */
    protected int _IsSecureConnection;
    protected String _URL;
    protected boolean has_ConnectionRetry;
    protected int _ConnectionRetry;

    public final static Class version = JAXBVersion.class; 

    /**
     * Grammar that createRawValidator builds on its first call. Because the field is static, all
     * instances share it afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Leaves every field at its Java default: references null, ints 0 and every has_ flag false.
     * Serialized as is, such an object produces only a subSystemDriver element.
     */
    public SubSystemConnectionTypeImpl() { }

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() { return SubSystemConnectionType.class; }

    /**
     * Accessors for object-valued settings return and replace the stored reference as it is.
     * Passing null drops the element from later output.
     */
    public ThreadPoolType getThreadPool() { return _ThreadPool; }
    public void setThreadPool(ThreadPoolType value) { _ThreadPool = value; }
    public AdditionalElementsType getAdditionalElements() { return _AdditionalElements; }
    public void setAdditionalElements(AdditionalElementsType value) { _AdditionalElements = value; }
    public String getPassword() { return _Password; }
    public void setPassword(String value) { _Password = value; }
    /**
     * Returns 0 both when the port was never set and when it was set to 0. Only has_ServerPort
     * tells the two apart, and this class has no getter for it.
     */
    public int getServerPort() { return _ServerPort; }
    /**
     * Storing the value also marks it present. For example, setServerPort(8080) makes
     * serializeBody emit a serverPort element with the text 8080.
     */
    public void setServerPort(int value) { _ServerPort = value; has_ServerPort = true; }
    /**
     * Passing null clears the timeout, so serializeBody then leaves out connectionTimeout.
     */
    public java.lang.Integer getConnectionTimeout() { return _ConnectionTimeout; }
    public void setConnectionTimeout(java.lang.Integer value) { _ConnectionTimeout = value; }
    public String getUserId() { return _UserId; }
    public void setUserId(String value) { _UserId = value; }
    public String getServerAddress() { return _ServerAddress; }
    public void setServerAddress(String value) { _ServerAddress = value; }
    public int getMinConnections() { return _MinConnections; }
    /**
     * As with the port, any call, including setMinConnections(0), makes minConnections appear in
     * the output from then on.
     */
    public void setMinConnections(int value) { _MinConnections = value; has_MinConnections = true; }
    public String getServerTimezone() { return _ServerTimezone; }
    public void setServerTimezone(String value) { _ServerTimezone = value; }
    public String getSubSystemDriver() { return _SubSystemDriver; }
    public void setSubSystemDriver(String value) { _SubSystemDriver = value; }
    public int getMaxConnections() { return _MaxConnections; }
    /**
     * Sets has_MaxConnections as well, so maxConnections is written even when the value passed is
     * 0.
     */
    public void setMaxConnections(int value) { _MaxConnections = value; has_MaxConnections = true; }
    public String getSubsystemSoftwareHome() { return _SubsystemSoftwareHome; }
    public void setSubsystemSoftwareHome(String value) { _SubsystemSoftwareHome = value; }
    public String getConnectorParams() { return _ConnectorParams; }
    public void setConnectorParams(String value) { _ConnectorParams = value; }
    public com.renvizo.dc.confGen.config.RemoteHostType getRemoteHost() { return _RemoteHost; }
    public void setRemoteHost(com.renvizo.dc.confGen.config.RemoteHostType value) { _RemoteHost = value; }
    /**
     * Returns null when no id was read or set, or when the input marked it xsi:nil.
     */
    public Long getSubSystemId() { return _SubSystemId; }
    public void setSubSystemId(Long value) { _SubSystemId = value; }
    public int getExpirationTime() { return _ExpirationTime; }
    /**
     * Sets has_ExpirationTime, so the value is written on output whatever it is.
     */
    public void setExpirationTime(int value) { _ExpirationTime = value; has_ExpirationTime = true; }
    public int getIsSecureConnection() { return _IsSecureConnection; }
    /**
     * Stores any int and marks it present. serializeBody prints it in decimal, for example 1
     * becomes 1.
     */
    public void setIsSecureConnection(int value) { _IsSecureConnection = value; has_IsSecureConnection = true; }
    public String getURL() { return _URL; }
    public void setURL(String value) { _URL = value; }
    public int getConnectionRetry() { return _ConnectionRetry; }
    /**
     * Sets has_ConnectionRetry, so connectionRetry appears in later output even for 0.
     */
    public void setConnectionRetry(int value) { _ConnectionRetry = value; has_ConnectionRetry = true; }

    /**
     * Returns a handler bound to this instance, so the SAX events it receives fill this object's
     * fields rather than those of a new object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SubSystemConnectionTypeImpl.Unmarshaller(context);
    }


    /**
     * Writes the child elements in the order the Unmarshaller expects: subSystemDriver,
     * subsystemSoftwareHome, subSystemId, connectorParams, serverAddress, serverPort,
     * serverTimezone, userId, password, URL, isSecureConnection, maxConnections, minConnections,
     * expirationTime, connectionRetry, connectionTimeout, AdditionalElements, ThreadPool,
     * RemoteHost. The state machine below only moves forward, so reordering these writes would
     * produce XML that it hands off to the parent handler part way through.
     */
    public void serializeBody(XMLSerializer context) throws SAXException {
        // subSystemDriver is written without any presence check, unlike every element after it.
        context.startElement("", "subSystemDriver");
        // Each simple element uses the same fixed call sequence: startElement, endNamespaceDecls,
        // endAttributes, the text, then endElement. Namespaces and attributes must be closed
        // before any text is written.
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_SubSystemDriver, "SubSystemDriver");
        } catch (java.lang.Exception e) {
            // A conversion failure goes to Util.handlePrintConversionException instead of being
            // thrown here. If that call returns, endElement still closes the element.
            Util.handlePrintConversionException(this,e,context);
        }
        context.endElement();
        // Optional string elements are emitted only for non-null fields. An empty string is not
        // null, so it still produces an element.
        if (_SubsystemSoftwareHome != null) {
            context.startElement("", "subsystemSoftwareHome");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_SubsystemSoftwareHome, "SubsystemSoftwareHome");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();
        }
        // Only a non-null id is written. printLong turns the Long 42 into the text 42, and a value
        // of any other runtime type is reported through Util.handleTypeMismatchError instead of
        // being printed.
        if (_SubSystemId != null) {
            context.startElement("", "subSystemId");
            if( _SubSystemId == null ) {
        context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance",null,true);
            }
            context.endNamespaceDecls();
            if( _SubSystemId == null ) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance","nil");
                try {
                context.text("true","SubSystemId");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this,e,context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if(_SubSystemId!=null) {
                if (_SubSystemId instanceof java.lang.Long) {
                    try {
                        context.text(javax.xml.bind.DatatypeConverter.printLong(((java.lang.Long)_SubSystemId).longValue()),"SubSystemId");
                    } catch (java.lang.Exception e) {
                        Util.handlePrintConversionException(this,e,context);
                    }
                } else {
                    Util.handleTypeMismatchError(context,this, "SubSystemId",_SubSystemId);
                }
            }
            context.endElement();
        }
        // The String settings from here to URL follow the same null check and write sequence as
        // subsystemSoftwareHome, each under its own element name.
        if (_ConnectorParams != null) {
            context.startElement("", "connectorParams");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_ConnectorParams, "ConnectorParams");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();
        }
        if (_ServerAddress != null) {
            context.startElement("", "serverAddress");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_ServerAddress, "ServerAddress");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();
        }
        // Int settings are written according to their has_ flag, not their value. printInt renders
        // the int in decimal, so 8080 becomes 8080 and -1 becomes -1.
        if (has_ServerPort) {
            context.startElement("", "serverPort");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_ServerPort), "ServerPort");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();
        }
        if (_ServerTimezone != null) {
            context.startElement("", "serverTimezone");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_ServerTimezone, "ServerTimezone");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();
        }
        if (_UserId != null) {
            context.startElement("", "userId");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_UserId, "UserId");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();
        }
        // The stored text is written exactly as held, with no encoding or masking in this method.
        if (_Password != null) {
            context.startElement("", "password");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Password, "Password");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();
        }
        if (_URL != null) {
            context.startElement("", "URL");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_URL, "URL");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();
        }
        // isSecureConnection is printed as an integer like the other int settings. From here to
        // connectionRetry the int elements share this pattern.
        if (has_IsSecureConnection) {
            context.startElement("", "isSecureConnection");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_IsSecureConnection), "IsSecureConnection");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();
        }
        if (has_MaxConnections) {
            context.startElement("", "maxConnections");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_MaxConnections), "MaxConnections");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();
        }
        if (has_MinConnections) {
            context.startElement("", "minConnections");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_MinConnections), "MinConnections");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();
        }
        if (has_ExpirationTime) {
            context.startElement("", "expirationTime");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_ExpirationTime), "ExpirationTime");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();
        }
        if (has_ConnectionRetry) {
            context.startElement("", "connectionRetry");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(javax.xml.bind.DatatypeConverter.printInt(_ConnectionRetry), "ConnectionRetry");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endElement();
        }
        // Handled like subSystemId: written only when non-null, printed with printInt, and
        // reported through handleTypeMismatchError if the value is not an Integer.
        if (_ConnectionTimeout != null) {
            context.startElement("", "connectionTimeout");
            if( _ConnectionTimeout == null ) {
        context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance",null,true);
            }
            context.endNamespaceDecls();
            if( _ConnectionTimeout == null ) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance","nil");
                try {
                context.text("true","ConnectionTimeout");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this,e,context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if(_ConnectionTimeout!=null) {
                if (_ConnectionTimeout instanceof java.lang.Integer) {
                    try {
                        context.text(javax.xml.bind.DatatypeConverter.printInt(((java.lang.Integer)_ConnectionTimeout).intValue()),"ConnectionTimeout");
                    } catch (java.lang.Exception e) {
                        Util.handlePrintConversionException(this,e,context);
                    }
                } else {
                    Util.handleTypeMismatchError(context,this, "ConnectionTimeout",_ConnectionTimeout);
                }
            }
            context.endElement();
        }
        // A nested object takes one of two paths. An instance of javax.xml.bind.Element writes its
        // own start and end tags, so only its body is requested here. Any other implementation is
        // wrapped in an element named AdditionalElements that this method opens and closes.
        if (_AdditionalElements != null) {
            if(_AdditionalElements instanceof javax.xml.bind.Element) {
                context.childAsBody((com.sun.xml.bind.JAXBObject)_AdditionalElements,  "AdditionalElements");
            } else {
                context.startElement("", "AdditionalElements");
                // childAsURIs runs before endNamespaceDecls and childAsAttributes before
                // endAttributes, so the child's namespace declarations and attributes end up on
                // the wrapper tag opened just above.
                context.childAsURIs((com.sun.xml.bind.JAXBObject) _AdditionalElements, "AdditionalElements");
                context.endNamespaceDecls();
                context.childAsAttributes((com.sun.xml.bind.JAXBObject) _AdditionalElements, "AdditionalElements");
                context.endAttributes();
                context.childAsBody((com.sun.xml.bind.JAXBObject) _AdditionalElements,  "AdditionalElements");
                context.endElement();
            }
        }
        // ThreadPool follows the same two paths as AdditionalElements, with ThreadPool as the
        // wrapper element name.
        if (_ThreadPool != null) {
            if(_ThreadPool instanceof javax.xml.bind.Element) {
                context.childAsBody((com.sun.xml.bind.JAXBObject)_ThreadPool,  "ThreadPool");
            } else {
                context.startElement("", "ThreadPool");
                context.childAsURIs((com.sun.xml.bind.JAXBObject) _ThreadPool, "ThreadPool");
                context.endNamespaceDecls();
                context.childAsAttributes((com.sun.xml.bind.JAXBObject) _ThreadPool, "ThreadPool");
                context.endAttributes();
                context.childAsBody((com.sun.xml.bind.JAXBObject) _ThreadPool,  "ThreadPool");
                context.endElement();
            }
        }
        // RemoteHost is the last element written, matching the last element the Unmarshaller
        // accepts before it hands control back to its parent.
        if (_RemoteHost != null) {
            if(_RemoteHost instanceof javax.xml.bind.Element) {
                context.childAsBody((com.sun.xml.bind.JAXBObject)_RemoteHost,  "RemoteHost");
            } else {
                context.startElement("", "RemoteHost");
                context.childAsURIs((com.sun.xml.bind.JAXBObject) _RemoteHost, "RemoteHost");
                context.endNamespaceDecls();
                context.childAsAttributes((com.sun.xml.bind.JAXBObject) _RemoteHost, "RemoteHost");
                context.endAttributes();
                context.childAsBody((com.sun.xml.bind.JAXBObject) _RemoteHost,  "RemoteHost");
                context.endElement();
            }
        }
    }

    /**
     * Adds attributes only from nested objects that are Element instances. This type writes its
     * own values as child elements in serializeBody, and wrapped children emit their attributes on
     * their wrapper there.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        if (_AdditionalElements != null) {
            if(_AdditionalElements instanceof javax.xml.bind.Element)
                context.childAsAttributes((com.sun.xml.bind.JAXBObject)_AdditionalElements,  "AdditionalElements");
        }
        if (_ThreadPool != null) {
            if(_ThreadPool instanceof javax.xml.bind.Element)
                context.childAsAttributes((com.sun.xml.bind.JAXBObject)_ThreadPool,  "ThreadPool");
        }
        if (_RemoteHost != null) {
            if(_RemoteHost instanceof javax.xml.bind.Element)
                context.childAsAttributes((com.sun.xml.bind.JAXBObject)_RemoteHost,  "RemoteHost");
        }
    }

    /**
     * Mirrors serializeAttributes for namespace declarations: only nested Element instances
     * contribute here. Wrapped children declare their namespaces on their wrapper in
     * serializeBody.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException {
        if (_AdditionalElements != null) {
            if(_AdditionalElements instanceof javax.xml.bind.Element)
                context.childAsURIs((com.sun.xml.bind.JAXBObject)_AdditionalElements,  "AdditionalElements");
        }
        if (_ThreadPool != null) {
            if(_ThreadPool instanceof javax.xml.bind.Element)
                context.childAsURIs((com.sun.xml.bind.JAXBObject)_ThreadPool,  "ThreadPool");
        }
        if (_RemoteHost != null) {
            if(_RemoteHost instanceof javax.xml.bind.Element)
                context.childAsURIs((com.sun.xml.bind.JAXBObject)_RemoteHost,  "RemoteHost");
        }
    }

    /**
     * Names SubSystemConnectionType as the interface under which the runtime handles this
     * instance.
     */
    public java.lang.Class getPrimaryInterface() { return SubSystemConnectionType.class; }
        /**
         * Fills the static schemaFragment on the first call only. Every call then wraps that
         * shared grammar in a new REDocumentDeclaration, so each caller gets its own validator
         * state.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
                if(schemaFragment==null) schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                 ""
                );
                return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

/**
 * Handler that reads the content of one subsystem connection element as a forward-only state
 * machine over the inherited state field. The states that wait for an element are 0, 3, 6, 11, 14,
 * 17, 20, 23, 26, 29, 32, 35, 38, 41, 44, 47, 52, 55 and 58. A simple element then uses the next
 * two numbers: one after its start tag and one after its text. When an optional element is
 * missing, the handler moves to the next waiting state and retries the same event through continue
 * outer.
 */
public class Unmarshaller
    extends AbstractUnmarshallingEventHandlerImpl {

    /**
     * Starts in state 0, where only a subSystemDriver start tag is accepted.
     */
    public Unmarshaller(UnmarshallingContext context) {
        super(context, "--------------------------------------------------------------");
    }

    /**
     * Lets a caller resume parsing at a given state. this(context) runs first, so the base setup
     * is finished before state is overwritten.
     */
    protected Unmarshaller(UnmarshallingContext context, int startState) {
        this(context);
        state = startState;
    }

    /**
     * Returns the enclosing instance. The eat methods and the child assignments all write into
     * that object.
     */
    public java.lang.Object owner() {
        return SubSystemConnectionTypeImpl.this;
    }

    /**
     * Handles a start tag. A waiting state either accepts its own element or skips to the next
     * waiting state. On acceptance it pushes the tag's attributes onto the context and moves to
     * the after-start state. Names are compared with ==, so a match needs the exact String objects
     * the literals are, which Java interns; an equal but distinct String would not match. Any tag
     * no state accepts falls through to super.enterElement.
     */
    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
        throws SAXException {
        int attIdx;
        outer:
        while( true ) {
            switch( state ) {
            case 0:
                // subSystemDriver is required: state 0 has no skip, so any other tag here goes
                // straight to the base class.
                if(("subSystemDriver" == ___local)&&("" == ___uri)) {
                    // The pushed attributes stay available to context.getAttribute until
                    // leaveElement pops them. States 7 and 48 rely on this to look up xsi:nil.
                    context.pushAttributes(__atts, true);
                    state = 1;
                    return;
                }
                break;
            case 3:
                if(("subsystemSoftwareHome" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 4;
                    return;
                }
                // subsystemSoftwareHome is missing, so the same tag is tried at the next waiting
                // state. For example, a serverAddress tag seen in state 3 moves through 6, 11 and
                // 14 and is accepted there, leaving the skipped fields untouched.
                state = 6;
                continue outer;
            case 6:
                if(("subSystemId" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 7;
                    return;
                }
                state = 11;
                continue outer;
            case 7:
                // Reached when a start tag arrives right after the subSystemId start tag. If that
                // element's pushed attributes include xsi:nil, the attribute is consumed and the
                // id set to null. The tag is then retried in state 10, which has no start-tag
                // case, so it goes to the base class. Without a nil attribute the tag goes to the
                // base class directly.
                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance","nil");
                if( attIdx >= 0 ) {
                    final String $value = context.eatAttribute(attIdx);
                    state = 10;
                    eatSubSystemIdNil($value);
                    continue outer;
                }
                break;
            case 11:
                if(("connectorParams" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 12;
                    return;
                }
                state = 14;
                continue outer;
            case 14:
                if(("serverAddress" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 15;
                    return;
                }
                state = 17;
                continue outer;
            case 17:
                // Tags are checked in schema order. A serverPort arriving after userId is seen in
                // state 26, moves on to state 59 and is returned to the parent rather than parsed.
                if(("serverPort" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 18;
                    return;
                }
                state = 20;
                continue outer;
            case 20:
                if(("serverTimezone" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 21;
                    return;
                }
                state = 23;
                continue outer;
            case 23:
                if(("userId" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 24;
                    return;
                }
                state = 26;
                continue outer;
            case 26:
                if(("password" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 27;
                    return;
                }
                state = 29;
                continue outer;
            case 29:
                if(("URL" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 30;
                    return;
                }
                state = 32;
                continue outer;
            case 32:
                if(("isSecureConnection" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 33;
                    return;
                }
                state = 35;
                continue outer;
            case 35:
                if(("maxConnections" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 36;
                    return;
                }
                state = 38;
                continue outer;
            case 38:
                if(("minConnections" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 39;
                    return;
                }
                state = 41;
                continue outer;
            case 41:
                if(("expirationTime" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 42;
                    return;
                }
                state = 44;
                continue outer;
            case 44:
                if(("connectionRetry" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 45;
                    return;
                }
                state = 47;
                continue outer;
            case 47:
                // connectionTimeout is the last simple element. When it is absent, states 48 to 51
                // are skipped entirely and the next step is 52.
                if(("connectionTimeout" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 48;
                    return;
                }
                state = 52;
                continue outer;
            case 48:
                // Same nil handling as state 7, for connectionTimeout: a pushed xsi:nil attribute
                // is consumed, the timeout is set to null and the machine moves to state 51.
                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance","nil");
                if( attIdx >= 0 ) {
                    final String $value = context.eatAttribute(attIdx);
                    state = 51;
                    eatConnectionTimeoutNil($value);
                    continue outer;
                }
                break;
            case 52:
                if(("AdditionalElements" == ___local)&&("" == ___uri)) {
                    // The AdditionalElements tag is handed to a newly spawned child handler, whose
                    // object is stored in the field. The handler resumes at state 55 when the
                    // child finishes, so the next tag it examines is checked against ThreadPool.
                    _AdditionalElements = ((AdditionalElementsImpl) spawnChildFromEnterElement((AdditionalElementsImpl.class),55,___uri, ___local, ___qname, __atts));
                    return;
                }
                if(("AdditionalElements" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, false);
                    state = 53;
                    return;
                }
                state = 55;
                continue outer;
            case 53:
                if(("Element" == ___local)&&("" == ___uri)) {
                    _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterElement((AdditionalElementsTypeImpl.class),54,___uri, ___local, ___qname, __atts));
                    return;
                }
                _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterElement((AdditionalElementsTypeImpl.class),54,___uri, ___local, ___qname, __atts));
                return;
            case 55:
                if(("ThreadPool" == ___local)&&("" == ___uri)) {
                    // ThreadPool is parsed by a child handler the same way, and this handler
                    // resumes at 58, where RemoteHost is expected.
                    _ThreadPool = ((ThreadPoolImpl) spawnChildFromEnterElement((ThreadPoolImpl.class),58,___uri, ___local, ___qname, __atts));
                    return;
                }
                if(("ThreadPool" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, false);
                    state = 56;
                    return;
                }
                state = 58;
                continue outer;
            case 56:
                if(("maxConnections" == ___local)&&("" == ___uri)) {
                    _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromEnterElement((ThreadPoolTypeImpl.class),57,___uri, ___local, ___qname, __atts));
                    return;
                }
                if(("minConnections" == ___local)&&("" == ___uri)) {
                    _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromEnterElement((ThreadPoolTypeImpl.class),57,___uri, ___local, ___qname, __atts));
                    return;
                }
                if(("expirationTime" == ___local)&&("" == ___uri)) {
                    _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromEnterElement((ThreadPoolTypeImpl.class),57,___uri, ___local, ___qname, __atts));
                    return;
                }
                if(("priority" == ___local)&&("" == ___uri)) {
                    _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromEnterElement((ThreadPoolTypeImpl.class),57,___uri, ___local, ___qname, __atts));
                    return;
                }
                _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromEnterElement((ThreadPoolTypeImpl.class),57,___uri, ___local, ___qname, __atts));
                return;
            case 58:
                if(("RemoteHost" == ___local)&&("" == ___uri)) {
                    // RemoteHost is the final child. On return the handler lands in state 59,
                    // where all remaining events go back to the parent.
                    _RemoteHost = ((RemoteHostImpl) spawnChildFromEnterElement((RemoteHostImpl.class),59,___uri, ___local, ___qname, __atts));
                    return;
                }
                if(("RemoteHost" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, false);
                    state = 60;
                    return;
                }
                // No RemoteHost: go straight to the final state and retry the tag there.
                state = 59;
                continue outer;
            case 59:
                // This type's content is finished, so the tag belongs to an enclosing element.
                // Control and the event pass back to the parent handler.
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;
            case 60:
                if(("serverAddress" == ___local)&&("" == ___uri)) {
                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class),61,___uri, ___local, ___qname, __atts));
                    return;
                }
                if(("port" == ___local)&&("" == ___uri)) {
                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class),61,___uri, ___local, ___qname, __atts));
                    return;
                }
                if(("domain" == ___local)&&("" == ___uri)) {
                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class),61,___uri, ___local, ___qname, __atts));
                    return;
                }
                if(("userId" == ___local)&&("" == ___uri)) {
                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class),61,___uri, ___local, ___qname, __atts));
                    return;
                }
                if(("password" == ___local)&&("" == ___uri)) {
                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class),61,___uri, ___local, ___qname, __atts));
                    return;
                }
                if(("OS" == ___local)&&("" == ___uri)) {
                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class),61,___uri, ___local, ___qname, __atts));
                    return;
                }
                if(("URL" == ___local)&&("" == ___uri)) {
                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class),61,___uri, ___local, ___qname, __atts));
                    return;
                }
                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterElement((RemoteHostTypeImpl.class),61,___uri, ___local, ___qname, __atts));
                return;
            }
            // Tags that no case accepts, including anything seen in state 0 other than
            // subSystemDriver, are handled by the base class.
            super.enterElement(___uri, ___local, ___qname, __atts);
            break;
        }
    }

    /**
     * Handles an end tag. An after-text state accepts only its own element's name, pops that
     * element's attributes and moves to the next waiting state. A waiting state passes the end tag
     * forward until state 59 returns it to the parent. For example, the parent's closing tag seen
     * in state 3 walks 6, 11 and onward to 59, which is how the object ends when trailing optional
     * elements are missing.
     */
    public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException {
        int attIdx;
        outer:
        while( true ) {
            switch( state ) {
            case 2:
                // Closing subSystemDriver needs its text to have arrived first, which puts the
                // handler in state 2. If no text event came, state 1 has no end-tag case here and
                // the event goes to the base class.
                if(("subSystemDriver" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;
            case 3:
                state = 6;
                continue outer;
            case 5:
                if(("subsystemSoftwareHome" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 6;
                    return;
                }
                break;
            case 6:
                state = 11;
                continue outer;
            case 7:
                // An end tag right after the subSystemId start tag. If a nil attribute was pushed,
                // it is consumed and the id set to null, and the same end tag is retried in state
                // 10, which closes the element. For subSystemId with xsi:nil="true" and no
                // content, this runs 7, 10, 11 and leaves _SubSystemId null.
                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance","nil");
                if( attIdx >= 0 ) {
                    final String $value = context.eatAttribute(attIdx);
                    state = 10;
                    eatSubSystemIdNil($value);
                    continue outer;
                }
                break;
            case 10:
                // Normal close of subSystemId after its text or after the nil attribute; its
                // pushed attributes are removed here.
                if(("subSystemId" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 11;
                    return;
                }
                break;
            case 11:
                state = 14;
                continue outer;
            case 13:
                if(("connectorParams" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 14;
                    return;
                }
                break;
            case 14:
                state = 17;
                continue outer;
            case 16:
                if(("serverAddress" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 17;
                    return;
                }
                break;
            case 17:
                state = 20;
                continue outer;
            case 19:
                if(("serverPort" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 20;
                    return;
                }
                break;
            case 20:
                state = 23;
                continue outer;
            case 22:
                if(("serverTimezone" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 23;
                    return;
                }
                break;
            case 23:
                state = 26;
                continue outer;
            case 25:
                if(("userId" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 26;
                    return;
                }
                break;
            case 26:
                state = 29;
                continue outer;
            case 28:
                if(("password" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 29;
                    return;
                }
                break;
            case 29:
                state = 32;
                continue outer;
            case 31:
                if(("URL" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 32;
                    return;
                }
                break;
            case 32:
                state = 35;
                continue outer;
            case 34:
                if(("isSecureConnection" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 35;
                    return;
                }
                break;
            case 35:
                state = 38;
                continue outer;
            case 37:
                if(("maxConnections" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 38;
                    return;
                }
                break;
            case 38:
                state = 41;
                continue outer;
            case 40:
                if(("minConnections" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 41;
                    return;
                }
                break;
            case 41:
                state = 44;
                continue outer;
            case 43:
                if(("expirationTime" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 44;
                    return;
                }
                break;
            case 44:
                state = 47;
                continue outer;
            case 46:
                if(("connectionRetry" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 47;
                    return;
                }
                break;
            case 47:
                state = 52;
                continue outer;
            case 48:
                // Same as state 7, for connectionTimeout: an empty element marked nil goes 48, 51,
                // 52 and leaves _ConnectionTimeout null.
                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance","nil");
                if( attIdx >= 0 ) {
                    final String $value = context.eatAttribute(attIdx);
                    state = 51;
                    eatConnectionTimeoutNil($value);
                    continue outer;
                }
                break;
            case 51:
                // Closes connectionTimeout and moves on to the AdditionalElements waiting state.
                if(("connectionTimeout" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 52;
                    return;
                }
                break;
            case 52:
                state = 55;
                continue outer;
            case 53:
                _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromLeaveElement((AdditionalElementsTypeImpl.class),54,___uri, ___local, ___qname));
                return;
            case 54:
                if(("AdditionalElements" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 55;
                    return;
                }
                break;
            case 55:
                state = 58;
                continue outer;
            case 56:
                _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromLeaveElement((ThreadPoolTypeImpl.class),57,___uri, ___local, ___qname));
                return;
            case 57:
                if(("ThreadPool" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 58;
                    return;
                }
                break;
            case 58:
                // Nothing more is expected after RemoteHost's position, so an end tag here is
                // passed on to state 59.
                state = 59;
                continue outer;
            case 59:
                // Hands the end tag, normally the closing tag of the enclosing element, back to
                // the parent handler.
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return;
            case 60:
                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromLeaveElement((RemoteHostTypeImpl.class),61,___uri, ___local, ___qname));
                return;
            case 61:
                if(("RemoteHost" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 59;
                    return;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
            break;
        }
    }

    /**
     * Handles attribute events. Waiting states skip forward as in enterElement, and state 59
     * returns the event to the parent. States 7 and 48 accept only xsi:nil and move to 8 or 49,
     * where the attribute's own text is expected. Any other attribute there goes to the base
     * class.
     */
    public void enterAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException {
        outer:
        while( true ) {
            switch( state ) {
            case 3:
                state = 6;
                continue outer;
            case 6:
                state = 11;
                continue outer;
            case 7:
                // The nil attribute name and namespace are compared by reference, like element
                // names.
                if(("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                    state = 8;
                    return;
                }
                break;
            case 11:
                state = 14;
                continue outer;
            case 14:
                state = 17;
                continue outer;
            case 17:
                state = 20;
                continue outer;
            case 20:
                state = 23;
                continue outer;
            case 23:
                state = 26;
                continue outer;
            case 26:
                state = 29;
                continue outer;
            case 29:
                state = 32;
                continue outer;
            case 32:
                state = 35;
                continue outer;
            case 35:
                state = 38;
                continue outer;
            case 38:
                state = 41;
                continue outer;
            case 41:
                state = 44;
                continue outer;
            case 44:
                state = 47;
                continue outer;
            case 47:
                state = 52;
                continue outer;
            case 48:
                if(("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                    state = 49;
                    return;
                }
                break;
            case 52:
                state = 55;
                continue outer;
            case 53:
                _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromEnterAttribute((AdditionalElementsTypeImpl.class),54,___uri, ___local, ___qname));
                return;
            case 55:
                state = 58;
                continue outer;
            case 56:
                _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromEnterAttribute((ThreadPoolTypeImpl.class),57,___uri, ___local, ___qname));
                return;
            case 58:
                state = 59;
                continue outer;
            case 59:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            case 60:
                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromEnterAttribute((RemoteHostTypeImpl.class),61,___uri, ___local, ___qname));
                return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
            break;
        }
    }

    /**
     * Finishes attribute events. States 9 and 50 end the xsi:nil attribute and move to 10 and 51,
     * where only the element's end tag is expected. States 7 and 48 repeat the pushed-attribute
     * nil check used in the other handlers.
     */
    public void leaveAttribute(String ___uri, String ___local, String ___qname)
        throws SAXException {
        int attIdx;
        outer:
        while( true ) {
            switch( state ) {
            case 3:
                state = 6;
                continue outer;
            case 6:
                state = 11;
                continue outer;
            case 7:
                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance","nil");
                if( attIdx >= 0 ) {
                    final String $value = context.eatAttribute(attIdx);
                    state = 10;
                    eatSubSystemIdNil($value);
                    continue outer;
                }
                break;
            case 9:
                // After the nil attribute's text (state 8, then 9), closing that attribute leads
                // to state 10, which waits for the subSystemId end tag.
                if(("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                    state = 10;
                    return;
                }
                break;
            case 11:
                state = 14;
                continue outer;
            case 14:
                state = 17;
                continue outer;
            case 17:
                state = 20;
                continue outer;
            case 20:
                state = 23;
                continue outer;
            case 23:
                state = 26;
                continue outer;
            case 26:
                state = 29;
                continue outer;
            case 29:
                state = 32;
                continue outer;
            case 32:
                state = 35;
                continue outer;
            case 35:
                state = 38;
                continue outer;
            case 38:
                state = 41;
                continue outer;
            case 41:
                state = 44;
                continue outer;
            case 44:
                state = 47;
                continue outer;
            case 47:
                state = 52;
                continue outer;
            case 48:
                attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance","nil");
                if( attIdx >= 0 ) {
                    final String $value = context.eatAttribute(attIdx);
                    state = 51;
                    eatConnectionTimeoutNil($value);
                    continue outer;
                }
                break;
            case 50:
                // Same step for connectionTimeout: the nil attribute closes and state 51 waits for
                // the element's end tag.
                if(("nil" == ___local)&&("http://www.w3.org/2001/XMLSchema-instance" == ___uri)) {
                    state = 51;
                    return;
                }
                break;
            case 52:
                state = 55;
                continue outer;
            case 53:
                _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromLeaveAttribute((AdditionalElementsTypeImpl.class),54,___uri, ___local, ___qname));
                return;
            case 55:
                state = 58;
                continue outer;
            case 56:
                _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromLeaveAttribute((ThreadPoolTypeImpl.class),57,___uri, ___local, ___qname));
                return;
            case 58:
                state = 59;
                continue outer;
            case 59:
                // Attribute events that reach the final state belong to the parent and are
                // returned to it.
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return;
            case 60:
                _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromLeaveAttribute((RemoteHostTypeImpl.class),61,___uri, ___local, ___qname));
                return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
            break;
        }
    }

    /**
     * Handles text content. An after-start state advances to its after-text state and stores the
     * text through its eat method. In a waiting state the text is passed forward, and from state
     * 59 it goes to the parent. In a state with no case the text is dropped, since the loop breaks
     * without calling the base class. A RuntimeException raised here is passed to
     * handleUnexpectedTextException together with the text.
     */
    public void handleText(String value)
        throws SAXException {
        try {
            int attIdx;
            outer:
            while( true ) {
                switch( state ) {
                case 1:
                    // The state advances before the value is stored, so the handler already waits
                    // for the end tag even if eatSubSystemDriver reports a conversion problem.
                    state = 2;
                    eatSubSystemDriver(value);
                    return;
                case 3:
                    // Text seen in a waiting state is retried at later waiting states, not stored,
                    // until state 59 hands it to the parent.
                    state = 6;
                    continue outer;
                case 4:
                    state = 5;
                    eatSubsystemSoftwareHome(value);
                    return;
                case 6:
                    state = 11;
                    continue outer;
                case 7:
                    // A pushed xsi:nil attribute takes priority over the text. The id becomes null
                    // and the text is retried in state 10, which has no text case, so a nil-marked
                    // subSystemId with content 5 still ends up null.
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance","nil");
                    if( attIdx >= 0 ) {
                        final String $value = context.eatAttribute(attIdx);
                        state = 10;
                        eatSubSystemIdNil($value);
                        continue outer;
                    }
                    // With no nil attribute the text is the id. For example, " 42 " is collapsed
                    // to "42" and parsed into the Long 42.
                    state = 10;
                    eatSubSystemId(value);
                    return;
                case 8:
                    state = 9;
                    // This text is the xsi:nil attribute's value. eatSubSystemIdNil ignores it, so
                    // any value clears the id.
                    eatSubSystemIdNil(value);
                    return;
                case 11:
                    state = 14;
                    continue outer;
                case 12:
                    state = 13;
                    eatConnectorParams(value);
                    return;
                case 14:
                    state = 17;
                    continue outer;
                case 15:
                    state = 16;
                    eatServerAddress(value);
                    return;
                case 17:
                    state = 20;
                    continue outer;
                case 18:
                    state = 19;
                    eatServerPort(value);
                    return;
                case 20:
                    state = 23;
                    continue outer;
                case 21:
                    state = 22;
                    eatServerTimezone(value);
                    return;
                case 23:
                    state = 26;
                    continue outer;
                case 24:
                    state = 25;
                    eatUserId(value);
                    return;
                case 26:
                    state = 29;
                    continue outer;
                case 27:
                    state = 28;
                    eatPassword(value);
                    return;
                case 29:
                    state = 32;
                    continue outer;
                case 30:
                    state = 31;
                    eatURL(value);
                    return;
                case 32:
                    state = 35;
                    continue outer;
                case 33:
                    state = 34;
                    eatIsSecureConnection(value);
                    return;
                case 35:
                    state = 38;
                    continue outer;
                case 36:
                    state = 37;
                    eatMaxConnections(value);
                    return;
                case 38:
                    state = 41;
                    continue outer;
                case 39:
                    state = 40;
                    eatMinConnections(value);
                    return;
                case 41:
                    state = 44;
                    continue outer;
                case 42:
                    state = 43;
                    eatExpirationTime(value);
                    return;
                case 44:
                    state = 47;
                    continue outer;
                case 45:
                    state = 46;
                    eatConnectionRetry(value);
                    return;
                case 47:
                    state = 52;
                    continue outer;
                case 48:
                    // Same priority for connectionTimeout: a pushed nil attribute clears the
                    // timeout and the text is dropped in state 51.
                    attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance","nil");
                    if( attIdx >= 0 ) {
                        final String $value = context.eatAttribute(attIdx);
                        state = 51;
                        eatConnectionTimeoutNil($value);
                        continue outer;
                    }
                    state = 51;
                    // Without nil, the text is parsed as the timeout. For example, "30" becomes
                    // Integer 30.
                    eatConnectionTimeout(value);
                    return;
                case 49:
                    state = 50;
                    // Attribute value of xsi:nil on connectionTimeout; eatConnectionTimeoutNil
                    // ignores it.
                    eatConnectionTimeoutNil(value);
                    return;
                case 52:
                    state = 55;
                    continue outer;
                case 53:
                    _AdditionalElements = ((AdditionalElementsTypeImpl) spawnChildFromText((AdditionalElementsTypeImpl.class),54,value));
                    return;
                case 55:
                    state = 58;
                    continue outer;
                case 56:
                    _ThreadPool = ((ThreadPoolTypeImpl) spawnChildFromText((ThreadPoolTypeImpl.class),57,value));
                    return;
                case 58:
                    state = 59;
                    continue outer;
                case 59:
                    revertToParentFromText(value);
                    return;
                case 60:
                    _RemoteHost = ((RemoteHostTypeImpl) spawnChildFromText((RemoteHostTypeImpl.class),61,value));
                    return;
                }
                break;
            }
        } catch (java.lang.RuntimeException e) {
            // Covers runtime failures from the eat methods and the child spawns. Conversion
            // problems inside the eat methods are already routed to
            // handleParseConversionException.
            handleUnexpectedTextException(value, e);
        }
    }

    /**
     * Stores the text exactly as received, with no whitespace collapsing, so " UTC " stays " UTC
     * ".
     */
    private void eatServerTimezone(String value)
        throws SAXException {
        try {
            _ServerTimezone = value;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Kept as raw text, so leading or trailing spaces around an address are stored too.
     */
    private void eatServerAddress(String value)
        throws SAXException {
        try {
            _ServerAddress = value;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Stored verbatim, like every String setting read by this handler.
     */
    private void eatSubsystemSoftwareHome(String value)
        throws SAXException {
        try {
            _SubsystemSoftwareHome = value;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Collapses the whitespace, then parses. The flag is set only after parseInt returns, so text
     * such as "three" leaves both the value and the flag unchanged and reports the failure through
     * handleParseConversionException.
     */
    private void eatConnectionRetry(String value)
        throws SAXException {
        try {
            _ConnectionRetry = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            has_ConnectionRetry = true;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Stored as plain text; nothing here checks its form.
     */
    private void eatURL(String value)
        throws SAXException {
        try {
            _URL = value;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * " 10\n" collapses to "10" and parses to 10, after which has_MaxConnections becomes true. On
     * a parse failure the previous value and flag stay as they were.
     */
    private void eatMaxConnections(String value)
        throws SAXException {
        try {
            _MaxConnections = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            has_MaxConnections = true;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Stored exactly as received; serializeBody later writes the same text back out.
     */
    private void eatPassword(String value)
        throws SAXException {
        try {
            _Password = value;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Kept verbatim, so the element's whole text content becomes the field value.
     */
    private void eatConnectorParams(String value)
        throws SAXException {
        try {
            _ConnectorParams = value;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Raw text, stored unchanged.
     */
    private void eatUserId(String value)
        throws SAXException {
        try {
            _UserId = value;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Stores the one required value. It is written back out by serializeBody without a null check.
     */
    private void eatSubSystemDriver(String value)
        throws SAXException {
        try {
            _SubSystemDriver = value;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Same collapse, parse and set-flag order as eatConnectionRetry.
     */
    private void eatExpirationTime(String value)
        throws SAXException {
        try {
            _ExpirationTime = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            has_ExpirationTime = true;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Wraps the parsed int in an Integer. If parsing fails, the field keeps its earlier value,
     * which is null if nothing was read before.
     */
    private void eatConnectionTimeout(String value)
        throws SAXException {
        try {
            _ConnectionTimeout = new java.lang.Integer(javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Accepts any integer, not just 0 or 1, and marks the setting present only when parsing
     * succeeds.
     */
    private void eatIsSecureConnection(String value)
        throws SAXException {
        try {
            _IsSecureConnection = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            has_IsSecureConnection = true;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * For example, "8080" becomes 8080 with has_ServerPort true, while "80a" triggers
     * handleParseConversionException and sets neither.
     */
    private void eatServerPort(String value)
        throws SAXException {
        try {
            _ServerPort = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            has_ServerPort = true;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Same collapse, parse and set-flag order as the other int settings.
     */
    private void eatMinConnections(String value)
        throws SAXException {
        try {
            _MinConnections = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            has_MinConnections = true;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Parses with parseLong, so an id such as 5000000000, beyond the int range, is kept in full.
     */
    private void eatSubSystemId(String value)
        throws SAXException {
        try {
            _SubSystemId = new java.lang.Long(javax.xml.bind.DatatypeConverter.parseLong(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Runs for an xsi:nil on connectionTimeout. The attribute's text is ignored and the timeout
     * always becomes null, so serializeBody leaves the element out afterwards.
     */
    private void eatConnectionTimeoutNil(String value)
        throws SAXException {
        try {
            _ConnectionTimeout = null;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Clears the id whatever the nil attribute's text was, and is reached from states 7, 8 and
     * 48's counterpart 7 only.
     */
    private void eatSubSystemIdNil(String value)
        throws SAXException {
        try {
            _SubSystemId = null;
        } catch (java.lang.Exception e) {
            handleParseConversionException(e);
        }
    }
}
}
