/*
 * Holds the connection settings of one remote host (server address, port, domain, user id,
 * password, OS code and URL) and converts them to and from XML child elements with no namespace.
 * Setters store values directly, and the two int fields carry has_ flags so that an unset port or
 * OS can be told apart from a zero. serializeBody writes each present value as an element in a
 * fixed order. The inner Unmarshaller reads the same elements back through a state machine that
 * expects that same order. Both paths work on the same protected fields, so a parsed value is what
 * the getters later return.
 */
package com.renvizo.dc.confGen.config.impl;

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
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the RemoteHostType interface together with the runtime's unmarshal, serialize and
 * validate contracts. Every child element is optional on both the read path and the write path.
 */
public class RemoteHostTypeImpl implements com.renvizo.dc.confGen.config.RemoteHostType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * The String fields use null to mean absent, and serializeBody writes no element for a null
     * field.
     */
    protected String _ServerAddress;
    /**
     * Becomes true once setPort or a parsed port element stores _Port, and nothing in this class
     * sets it back to false. Without it, a port of 0 could not be told apart from an unset port.
     */
    protected boolean has_Port;
    protected int _Port;
    protected String _Domain;
    protected String _Password;
    /**
     * Plays the same role for _OS that has_Port plays for _Port.
     */
    protected boolean has_OS;
    protected int _OS;
    protected String _UserId;
    protected String _URL;
    public final static Class version = (com.renvizo.dc.confGen.config.impl.JAXBVersion.class);

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (com.renvizo.dc.confGen.config.RemoteHostType.class);
    }

    public String getServerAddress() {
        return _ServerAddress;
    }

    public void setServerAddress(String value) {
        _ServerAddress = ((String) value);
    }

    public int getPort() {
        return _Port;
    }

    /**
     * Also raises has_Port, so serializeBody emits a port element even for a value of 0.
     */
    public void setPort(int value) {
        _Port = ((int) value);
        has_Port = true;
    }

    public String getDomain() {
        return _Domain;
    }

    public void setDomain(String value) {
        _Domain = ((String) value);
    }

    public String getPassword() {
        return _Password;
    }

    public void setPassword(String value) {
        _Password = ((String) value);
    }

    /**
     * Returns 0 when no OS value was ever set or parsed. This class offers no public check that
     * separates that case from an explicit 0.
     */
    public int getOS() {
        return _OS;
    }

    public void setOS(int value) {
        _OS = ((int) value);
        has_OS = true;
    }

    public String getUserId() {
        return _UserId;
    }

    public void setUserId(String value) {
        _UserId = ((String) value);
    }

    public String getURL() {
        return _URL;
    }

    public void setURL(String value) {
        _URL = ((String) value);
    }

    /**
     * The handler is bound to this instance, so parsed text is written straight into this object's
     * fields rather than into a new object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new RemoteHostTypeImpl.Unmarshaller(context);
    }

    /**
     * Emits each present child in the order serverAddress, port, domain, userId, password, OS,
     * URL, which is the order the Unmarshaller expects. For each child it closes the namespace and
     * attribute phases, with none declared, before writing text.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        if (_ServerAddress!= null) {
            context.startElement("", "serverAddress");
            context.endNamespaceDecls();
            context.endAttributes();
            // A conversion failure is passed to Util.handlePrintConversionException instead of
            // escaping. If that handler returns, endElement still runs and the element stays
            // balanced.
            try {
                context.text(((String) _ServerAddress), "ServerAddress");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // The check uses the flag, not the value, so a port explicitly set to 0 is written as "0"
        // while an unset port is left out.
        if (has_Port) {
            context.startElement("", "port");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printInt gives the plain decimal lexical form, for example 8080 becomes "8080"
                // and -5 becomes "-5".
                context.text(DatatypeConverter.printInt(((int) _Port)), "Port");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Domain!= null) {
            context.startElement("", "domain");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((String) _Domain), "Domain");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_UserId!= null) {
            context.startElement("", "userId");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((String) _UserId), "UserId");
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
                context.text(((String) _Password), "Password");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Follows the same flag rule as port: an OS explicitly set to 0 is written, and an unset
        // OS is left out.
        if (has_OS) {
            context.startElement("", "OS");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(((int) _OS)), "OS");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_URL!= null) {
            context.startElement("", "URL");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((String) _URL), "URL");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * Empty because this type writes no attributes; all of its content is child elements.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Empty because no namespace URIs need declaring; every element here uses the empty namespace.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (com.renvizo.dc.confGen.config.RemoteHostType.class);
    }

    /**
     * Builds the grammar on the first call and keeps it in the static schemaFragment, so later
     * calls from any instance reuse it. Each call still wraps the grammar in a new
     * REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    /**
     * Event-driven state machine for reading one element of this type. Each child k has three
     * states: a base state 3k, 3k+1 after its start tag while text is expected, and 3k+2 after its
     * text while the end tag is expected. State 21 means all seven children are behind. When an
     * event does not match the child at a base state, the loop moves on by 3 and retries, which
     * makes each child optional.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------");
        }

        /**
         * Lets a caller resume the machine at a given state instead of at the start.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, the object that the handler fills.
         */
        public Object owner() {
            return (com.renvizo.dc.confGen.config.impl.RemoteHostTypeImpl.this);
        }

        /**
         * Example: in state 0 with a start tag "domain", serverAddress does not match so the state
         * goes to 3, port does not match so it goes to 6, then domain matches and the state
         * becomes 7. The skipped serverAddress stays null, and port stays unset with has_Port
         * false.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            do {
                switch (state) {
                    case  0 :
                        if (("serverAddress" == ___local)&&("" == ___uri)) {
                            // The attributes pushed here are balanced by popAttributes when the
                            // matching end tag arrives in leaveElement.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        if (("port" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }
                        state = 6;
                        continue;
                    case  6 :
                        if (("domain" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return;
                        }
                        state = 9;
                        continue;
                    case  9 :
                        if (("userId" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return;
                        }
                        state = 12;
                        continue;
                    case  12 :
                        if (("password" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return;
                        }
                        state = 15;
                        continue;
                    case  15 :
                        if (("OS" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return;
                        }
                        state = 18;
                        continue;
                    case  18 :
                        if (("URL" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 19;
                            return;
                        }
                        state = 21;
                        continue;
                    case  21 :
                        // An element that is none of the remaining children belongs to the
                        // parent's content, so the event is handed back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                break;
            } while (true);
            // Reached in the in-child states (1, 2, 4, 5, ...), where a start tag is not expected;
            // the event is left to the superclass.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * In the end-tag states (2, 5, 8, ...) the closing tag must name the current child before
         * the machine moves to the next base state. In a base state the end tag belongs to the
         * enclosing element, so the loop runs through to 21 and reverts to the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue;
                    case  2 :
                        // A mismatched end tag in state 2 breaks out of the loop and falls through
                        // to super.leaveElement.
                        if (("serverAddress" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue;
                    case  5 :
                        if (("port" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case  6 :
                        state = 9;
                        continue;
                    case  8 :
                        if (("domain" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  11 :
                        if (("userId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue;
                    case  14 :
                        if (("password" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue;
                    case  17 :
                        if (("OS" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue;
                    case  20 :
                        if (("URL" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return;
                        }
                        break;
                    case  21 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * This type accepts no attributes, so any attribute event runs the base states through to
         * 21 and is handed to the parent handler.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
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
                        state = 12;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  15 :
                        state = 18;
                        continue;
                    case  18 :
                        state = 21;
                        continue;
                    case  21 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                break;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Mirrors enterAttribute: an attribute end is never consumed here and is passed on to the
         * parent once state 21 is reached.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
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
                        state = 12;
                        continue;
                    case  12 :
                        state = 15;
                        continue;
                    case  15 :
                        state = 18;
                        continue;
                    case  18 :
                        state = 21;
                        continue;
                    case  21 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * In the text states (1, 4, 7, ...) the text is the current child's content and goes to
         * that child's eatText method. In a base state the text is not part of any child here, so
         * it skips to 21 and goes to the parent. A RuntimeException raised along the way is passed
         * to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                do {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue;
                        case  1 :
                            // The state advances before eatText2 runs, so even if the conversion
                            // is reported as failed, the next event is matched as the
                            // serverAddress end tag.
                            state = 2;
                            eatText2(value);
                            return;
                        case  3 :
                            state = 6;
                            continue;
                        case  4 :
                            state = 5;
                            // Port text (state 4) is parsed by eatText6. The eatText numbers do
                            // not follow the element order.
                            eatText6(value);
                            return;
                        case  6 :
                            state = 9;
                            continue;
                        case  7 :
                            state = 8;
                            eatText7(value);
                            return;
                        case  9 :
                            state = 12;
                            continue;
                        case  10 :
                            state = 11;
                            eatText4(value);
                            return;
                        case  12 :
                            state = 15;
                            continue;
                        case  13 :
                            state = 14;
                            eatText5(value);
                            return;
                        case  15 :
                            state = 18;
                            continue;
                        case  16 :
                            state = 17;
                            // OS text (state 16) is parsed by eatText3.
                            eatText3(value);
                            return;
                        case  18 :
                            state = 21;
                            continue;
                        case  19 :
                            state = 20;
                            // URL text (state 19) is stored by eatText1.
                            eatText1(value);
                            return;
                        case  21 :
                            revertToParentFromText(value);
                            return;
                        default:
                            break;
                    }
                    break;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the URL text exactly as received. Unlike the int fields, no whitespace is
         * collapsed.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _URL = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                _ServerAddress = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                // collapse trims the text and squeezes inner runs of whitespace, so " 22 " parses
                // as 22. On a parse failure, handleParseConversionException is called, and _OS and
                // has_OS keep their earlier values.
                _OS = ((int) DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value)));
                has_OS = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws SAXException
        {
            try {
                // Like the other String fields, the user id keeps any leading or trailing
                // whitespace found in the element text.
                _UserId = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try {
                _Password = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try {
                // Works the same way as the OS case: "\n 8080 " becomes 8080 and has_Port becomes
                // true. Text such as "80a" fails in parseInt, and the port keeps its earlier value
                // and flag.
                _Port = ((int) DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value)));
                has_Port = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try {
                // The domain text is stored as-is, and an empty element body would store whatever
                // text event arrived, including whitespace.
                _Domain = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
