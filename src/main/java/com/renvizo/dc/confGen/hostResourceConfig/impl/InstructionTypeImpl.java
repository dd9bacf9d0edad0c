/*
 * Holds one instruction record as plain fields, writes it out as a sequence of XML child elements
 * through XMLSerializer, and rebuilds it from SAX-style events through the inner Unmarshaller
 * state machine. Both directions use one fixed element order: active, commandHome, commandUserId,
 * commandPassword, command, commandType, title, titleRow, hasSubTitle, customParser, instanceStr,
 * attributeMap, delimiter, wmiFile, isWMIResponse, any number of matchEx, then matchExOptions. The
 * unmarshaller writes straight into the enclosing object's fields and sets the has_ flags for the
 * two int values. serializeBody reads those same fields and flags to decide what to emit.
 * createRawValidator builds a schema grammar once and keeps it in a static field shared by all
 * instances.
 */
package com.renvizo.dc.confGen.hostResourceConfig.impl;

import com.renvizo.dc.confGen.hostResourceConfig.InstructionType;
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Serves as the data holder, as its own serializer and as the factory for its unmarshalling
 * handler. One instance is filled by one Unmarshaller and can then be serialized any number of
 * times, because the serialize methods only read fields and never create the matchEx list.
 */
public class InstructionTypeImpl implements InstructionType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Returns the same interface class as getPrimaryInterface, but as a static lookup that needs
     * no instance.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return InstructionType.class;
    }

    /**
     * Each String field maps to one optional element. Null means the element is left out on
     * output, and unmarshalling stores element text unchanged, with no whitespace trimming.
     */
    protected String _Command;
    protected String _CommandPassword;
    protected String _MatchExOptions;
    protected String _WmiFile;
    protected String _IsWMIResponse;
    protected String _Title;
    /**
     * Backing list for the repeated matchEx elements. It stays null until _getMatchEx is first
     * called, and it can hold null entries, each standing for an element marked xsi:nil.
     */
    protected ListImpl _MatchEx;
    /**
     * Boxed so that null can mean absent. Unlike the String fields, its input text is
     * whitespace-collapsed and then parsed as an int.
     */
    protected Integer _TitleRow;
    // set once a value for the primitive "active" element has been assigned
    protected boolean has_Active;
    /**
     * Defaults to 0, which can't be told apart from an explicit 0, so has_Active records whether a
     * value was ever stored, either by setActive or by a successful parse.
     */
    protected int _Active;
    protected String _CommandUserId;
    protected String _CommandType;
    protected String _Delimiter;
    protected String _CustomParser;
    protected String _CommandHome;
    // set once a value for the primitive "hasSubTitle" element has been assigned
    protected boolean has_HasSubTitle;
    /**
     * Same pattern as _Active. serializeBody writes hasSubTitle only when has_HasSubTitle is true,
     * whatever this int holds.
     */
    protected int _HasSubTitle;
    protected String _InstanceStr;
    protected String _AttributeMap;
    public static final Class version = JAXBVersion.class;
    /**
     * Parsed schema grammar. It is shared by every instance and built on the first
     * createRawValidator call.
     */
    private static Grammar schemaFragment;

    @Override
    public String getCommand() {
        return _Command;
    }

    /**
     * Null removes the command element from output. Any other string is written as the fifth
     * element, after commandPassword and before commandType.
     */
    @Override
    public void setCommand(String value) {
        _Command = value;
    }

    @Override
    public String getCommandPassword() {
        return _CommandPassword;
    }

    /**
     * Written as the fourth element, commandPassword, as ordinary element text like the other
     * strings. Null leaves it out.
     */
    @Override
    public void setCommandPassword(String value) {
        _CommandPassword = value;
    }

    @Override
    public String getMatchExOptions() {
        return _MatchExOptions;
    }

    /**
     * matchExOptions is the last element written, after every matchEx entry. Null leaves it out.
     */
    @Override
    public void setMatchExOptions(String value) {
        _MatchExOptions = value;
    }

    @Override
    public String getWmiFile() {
        return _WmiFile;
    }

    /**
     * Written as the wmiFile element, fourteenth in order, just before isWMIResponse.
     */
    @Override
    public void setWmiFile(String value) {
        _WmiFile = value;
    }

    @Override
    public String getIsWMIResponse() {
        return _IsWMIResponse;
    }

    /**
     * Kept as free text: nothing parses it on set, get or unmarshal. It is written as the
     * isWMIResponse element, directly before the matchEx entries.
     */
    @Override
    public void setIsWMIResponse(String value) {
        _IsWMIResponse = value;
    }

    @Override
    public String getTitle() {
        return _Title;
    }

    /**
     * title is the seventh element, between commandType and titleRow. Null omits it.
     */
    @Override
    public void setTitle(String value) {
        _Title = value;
    }

    /**
     * Creates the list on first use, so callers and the unmarshaller always get a non-null list.
     * serializeBody reads the field directly and treats null as zero entries, so writing never
     * allocates the list.
     */
    protected ListImpl _getMatchEx() {
        if (_MatchEx == null) {
            _MatchEx = new ListImpl(new ArrayList());
        }
        return _MatchEx;
    }

    /**
     * Returns the backing list itself, so adding or removing through it changes what serializeBody
     * writes. For example, adding "a" and then null gives two matchEx elements, and the second is
     * marked nil.
     */
    @Override
    public List getMatchEx() {
        return _getMatchEx();
    }

    @Override
    public Integer getTitleRow() {
        return _TitleRow;
    }

    /**
     * Null omits titleRow. A value such as 12 is written as the text 12 through
     * DatatypeConverter.printInt.
     */
    @Override
    public void setTitleRow(Integer value) {
        _TitleRow = value;
    }

    /**
     * Returns 0 for an object whose active value was never set, the same as an explicit 0. Only
     * has_Active tells the two apart.
     */
    @Override
    public int getActive() {
        return _Active;
    }

    /**
     * Setting the flag here is what stops serializeBody, serializeAttributes and serializeURIs
     * from reporting Active as missing.
     */
    @Override
    public void setActive(int value) {
        _Active = value;
        has_Active = true;
    }

    @Override
    public String getCommandUserId() {
        return _CommandUserId;
    }

    /**
     * commandUserId is the third element, after commandHome. Null omits it.
     */
    @Override
    public void setCommandUserId(String value) {
        _CommandUserId = value;
    }

    @Override
    public String getCommandType() {
        return _CommandType;
    }

    /**
     * commandType is the sixth element, between command and title. Null omits it.
     */
    @Override
    public void setCommandType(String value) {
        _CommandType = value;
    }

    @Override
    public String getDelimiter() {
        return _Delimiter;
    }

    /**
     * The delimiter is stored and written exactly as given, so a value made only of spaces keeps
     * its spaces through a write and read.
     */
    @Override
    public void setDelimiter(String value) {
        _Delimiter = value;
    }

    @Override
    public String getCustomParser() {
        return _CustomParser;
    }

    /**
     * customParser is the tenth element, right after hasSubTitle. Null omits it.
     */
    @Override
    public void setCustomParser(String value) {
        _CustomParser = value;
    }

    @Override
    public String getCommandHome() {
        return _CommandHome;
    }

    /**
     * commandHome is the second element, the first optional one after the required active. Null
     * omits it.
     */
    @Override
    public void setCommandHome(String value) {
        _CommandHome = value;
    }

    /**
     * Returns 0 when never set. The element is emitted only after setHasSubTitle or unmarshalling
     * has set has_HasSubTitle.
     */
    @Override
    public int getHasSubTitle() {
        return _HasSubTitle;
    }

    /**
     * Even setHasSubTitle(0) makes the element appear, as hasSubTitle with text 0, because output
     * depends on the flag and not on the value.
     */
    @Override
    public void setHasSubTitle(int value) {
        _HasSubTitle = value;
        has_HasSubTitle = true;
    }

    @Override
    public String getInstanceStr() {
        return _InstanceStr;
    }

    /**
     * instanceStr is the eleventh element, after customParser. Null omits it.
     */
    @Override
    public void setInstanceStr(String value) {
        _InstanceStr = value;
    }

    @Override
    public String getAttributeMap() {
        return _AttributeMap;
    }

    /**
     * attributeMap is the twelfth element, between instanceStr and delimiter. Null omits it.
     */
    @Override
    public void setAttributeMap(String value) {
        _AttributeMap = value;
    }

    /**
     * Each call returns a new handler tied to this instance, so parsed values land in this
     * object's fields. Every handler carries its own state counter.
     */
    @Override
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes every child element in the fixed order. Each element uses the same call sequence:
     * startElement, optional namespace declarations, endNamespaceDecls, optional attributes,
     * endAttributes, text, endElement. Active is always written. The other values appear only when
     * non-null, or for hasSubTitle only when its flag is set. Conversion failures are passed to
     * the runtime Util helper instead of being thrown here.
     */
    @Override
    public void serializeBody(XMLSerializer context) throws SAXException {
        // elementIndex walks _MatchEx in the loop near the end. The count is read without calling
        // _getMatchEx, so a list that was never touched counts as 0 and is not created.
        int elementIndex = 0;
        int elementContentCount = (_MatchEx == null) ? 0 : _MatchEx.size();
        // Active is required. If it was never set, the serializer is told, and the element below
        // is still written with the field's current value (0 for a fresh object), unless the
        // report call itself throws.
        if (!has_Active) {
            context.reportError(Util.createMissingObjectError(this, "Active"));
        }
        // An empty namespace URI makes every child element unqualified. This matches the "" URI
        // checks in the Unmarshaller.
        context.startElement("", "active");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // printInt renders the int in decimal lexical form, so 5 becomes the text 5.
            context.text(DatatypeConverter.printInt(_Active), "Active");
        } catch (Exception e) {
            // Any exception from conversion or text output is handed to the runtime Util helper,
            // together with this object and the serializer, instead of propagating from here
            // directly.
            com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();

        // A null field writes nothing at all: no empty element and no nil element stands in for
        // it.
        if (_CommandHome != null) {
            context.startElement("", "commandHome");
            if (_CommandHome == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_CommandHome == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "CommandHome");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_CommandHome != null) {
                if (_CommandHome instanceof String) {
                    try {
                        // The string is written as it is, with no trimming. The unmarshaller also
                        // stores text unchanged, so the value round-trips.
                        context.text(_CommandHome, "CommandHome");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "CommandHome", _CommandHome);
                }
            }
            context.endElement();
        }
        // Third element, commandUserId, under the same rule that an absent value is omitted.
        if (_CommandUserId != null) {
            context.startElement("", "commandUserId");
            if (_CommandUserId == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_CommandUserId == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "CommandUserId");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_CommandUserId != null) {
                if (_CommandUserId instanceof String) {
                    try {
                        context.text(_CommandUserId, "CommandUserId");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "CommandUserId", _CommandUserId);
                }
            }
            context.endElement();
        }
        // Fourth element, commandPassword, written the same way as the other string elements.
        if (_CommandPassword != null) {
            context.startElement("", "commandPassword");
            if (_CommandPassword == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_CommandPassword == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "CommandPassword");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_CommandPassword != null) {
                if (_CommandPassword instanceof String) {
                    try {
                        context.text(_CommandPassword, "CommandPassword");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "CommandPassword", _CommandPassword);
                }
            }
            context.endElement();
        }
        // Fifth element, command. The Unmarshaller looks for it from state 14.
        if (_Command != null) {
            context.startElement("", "command");
            if (_Command == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_Command == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "Command");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_Command != null) {
                if (_Command instanceof String) {
                    try {
                        context.text(_Command, "Command");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "Command", _Command);
                }
            }
            context.endElement();
        }
        // Sixth element, commandType. The Unmarshaller looks for it from state 17.
        if (_CommandType != null) {
            context.startElement("", "commandType");
            if (_CommandType == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_CommandType == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "CommandType");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_CommandType != null) {
                if (_CommandType instanceof String) {
                    try {
                        context.text(_CommandType, "CommandType");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "CommandType", _CommandType);
                }
            }
            context.endElement();
        }
        // Seventh element, title. The Unmarshaller looks for it from state 22.
        if (_Title != null) {
            context.startElement("", "title");
            if (_Title == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_Title == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "Title");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_Title != null) {
                if (_Title instanceof String) {
                    try {
                        context.text(_Title, "Title");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "Title", _Title);
                }
            }
            context.endElement();
        }
        // Eighth element, titleRow, written only when the boxed value is non-null.
        if (_TitleRow != null) {
            context.startElement("", "titleRow");
            if (_TitleRow == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_TitleRow == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "TitleRow");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_TitleRow != null) {
                if (_TitleRow instanceof java.lang.Integer) {
                    try {
                        // The Integer is unboxed and printed in decimal, so Integer 7 is written
                        // as the text 7.
                        context.text(DatatypeConverter.printInt(((java.lang.Integer) this._TitleRow).intValue()),
                                "TitleRow");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "TitleRow", _TitleRow);
                }
            }
            context.endElement();
        }
        // Ninth element, gated on has_HasSubTitle instead of a null check because the field is a
        // primitive int. No nil form is written for it, and the Unmarshaller has no nil handling
        // for hasSubTitle either.
        if (has_HasSubTitle) {
            context.startElement("", "hasSubTitle");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_HasSubTitle), "HasSubTitle");
            } catch (Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Tenth element, customParser. The Unmarshaller looks for it from state 31.
        if (_CustomParser != null) {
            context.startElement("", "customParser");
            if (_CustomParser == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_CustomParser == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "CustomParser");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_CustomParser != null) {
                if (_CustomParser instanceof String) {
                    try {
                        context.text(_CustomParser, "CustomParser");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "CustomParser", _CustomParser);
                }
            }
            context.endElement();
        }
        // Eleventh element, instanceStr. The Unmarshaller looks for it from state 34.
        if (_InstanceStr != null) {
            context.startElement("", "instanceStr");
            if (_InstanceStr == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_InstanceStr == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "InstanceStr");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_InstanceStr != null) {
                if (_InstanceStr instanceof String) {
                    try {
                        context.text(_InstanceStr, "InstanceStr");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "InstanceStr", _InstanceStr);
                }
            }
            context.endElement();
        }
        // Twelfth element, attributeMap. The Unmarshaller looks for it from state 37.
        if (_AttributeMap != null) {
            context.startElement("", "attributeMap");
            if (_AttributeMap == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_AttributeMap == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "AttributeMap");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_AttributeMap != null) {
                if (_AttributeMap instanceof String) {
                    try {
                        context.text(_AttributeMap, "AttributeMap");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "AttributeMap", _AttributeMap);
                }
            }
            context.endElement();
        }
        // Thirteenth element, delimiter. Neither direction trims String values, so surrounding
        // spaces are kept.
        if (_Delimiter != null) {
            context.startElement("", "delimiter");
            if (_Delimiter == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_Delimiter == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "Delimiter");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_Delimiter != null) {
                if (_Delimiter instanceof String) {
                    try {
                        context.text(_Delimiter, "Delimiter");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "Delimiter", _Delimiter);
                }
            }
            context.endElement();
        }
        // Fourteenth element, wmiFile. The Unmarshaller looks for it from state 45.
        if (_WmiFile != null) {
            context.startElement("", "wmiFile");
            if (_WmiFile == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_WmiFile == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_WmiFile != null) {
                if (_WmiFile instanceof String) {
                    try {
                        context.text(_WmiFile, "WmiFile");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "WmiFile", _WmiFile);
                }
            }
            context.endElement();
        }
        // Fifteenth element, isWMIResponse, the last single element before the run of matchEx
        // elements.
        if (_IsWMIResponse != null) {
            context.startElement("", "isWMIResponse");
            if (_IsWMIResponse == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_IsWMIResponse == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "IsWMIResponse");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_IsWMIResponse != null) {
                if (_IsWMIResponse instanceof String) {
                    try {
                        context.text(_IsWMIResponse, "IsWMIResponse");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "IsWMIResponse", _IsWMIResponse);
                }
            }
            context.endElement();
        }
        // Writes one matchEx element per list entry, in list order, and stops when elementIndex
        // reaches the size captured at the start. Example: entries ["a", null] give a matchEx
        // element with text a, then a matchEx element carrying xsi:nil="true", while elementIndex
        // goes 0, 1, 2.
        while (elementIndex != elementContentCount) {
            context.startElement("", "matchEx");
            int nsIndex = elementIndex;
            // A null entry needs the XMLSchema-instance namespace declared before
            // endNamespaceDecls, because the nil attribute in that namespace is written after it.
            if (_MatchEx.get(nsIndex) == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
                nsIndex += 1;
            } else {
                if (_MatchEx.get(nsIndex) instanceof String) {
                    try {
                        nsIndex += 1;
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context,
                            this,
                            "MatchEx",
                            _MatchEx.get(nsIndex));
                }
            }
            // Every namespace declaration for this element has to come before this call, which is
            // why the null test above runs first.
            context.endNamespaceDecls();
            int attIndex = elementIndex;
            // For a null entry the element carries xsi:nil="true" and no text. The Unmarshaller
            // turns that back into a null list entry through eatText6.
            if (_MatchEx.get(attIndex) == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "MatchEx");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            } else {
                if (_MatchEx.get(attIndex) instanceof String) {
                    try {
                        attIndex += 1;
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "MatchEx", _MatchEx.get(attIndex));
                }
            }
            context.endAttributes();
            // Advancing elementIndex is what moves the loop forward. For a String entry this is
            // the post-increment inside the text call, and for a null entry it is the explicit +=
            // 1 below.
            if (_MatchEx.get(elementIndex) != null) {
                if (_MatchEx.get(elementIndex) instanceof String) {
                    try {
                        // The post-increment reads the current entry first and then advances, so
                        // the text belongs to index n while the loop moves on to n + 1.
                        context.text(((String) _MatchEx.get(elementIndex++)), "MatchEx");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context,
                            this,
                            "MatchEx",
                            _MatchEx.get(elementIndex));
                }
            } else {
                // a nil entry has no text but still counts as one element
                elementIndex += 1;
            }
            // Closes the current matchEx element before the loop tests the next index.
            context.endElement();
        }
        // Seventeenth and last element. It comes after all matchEx entries, which is also the
        // order the Unmarshaller requires from state 56.
        if (_MatchExOptions != null) {
            context.startElement("", "matchExOptions");
            if (_MatchExOptions == null) {
                context.getNamespaceContext().declareNamespace("http://www.w3.org/2001/XMLSchema-instance", null, true);
            }
            context.endNamespaceDecls();
            if (_MatchExOptions == null) {
                context.startAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                try {
                    context.text("true", "MatchExOptions");
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            context.endAttributes();
            if (_MatchExOptions != null) {
                if (_MatchExOptions instanceof String) {
                    try {
                        context.text(_MatchExOptions, "MatchExOptions");
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context, this, "MatchExOptions", _MatchExOptions);
                }
            }
            context.endElement();
        }
    }

    /**
     * Emits no attributes of its own. It only repeats the missing-Active report and walks _MatchEx
     * to check that each entry is null or a String, passing any other object to
     * handleTypeMismatchError.
     */
    @Override
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        int elementIndex = 0;
        int elementContentCount = (_MatchEx == null) ? 0 : _MatchEx.size();
        if (!has_Active) {
            context.reportError(Util.createMissingObjectError(this, "Active"));
        }
        // Null and String entries each advance the index by one. For example, a list of two
        // strings runs the loop twice and writes nothing.
        while (elementIndex != elementContentCount) {
            if (_MatchEx.get(elementIndex) == null) {
                try {
                    elementIndex += 1;
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (_MatchEx.get(elementIndex) instanceof String) {
                    try {
                        elementIndex += 1;
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context,
                            this,
                            "MatchEx",
                            _MatchEx.get(elementIndex));
                }
            }
        }
    }

    /**
     * Declares no namespace URIs. Like serializeAttributes, it only reports a missing Active value
     * and type-checks the matchEx entries. The xsi namespace that nil entries need is declared
     * inside serializeBody, per element.
     */
    @Override
    public void serializeURIs(XMLSerializer context) throws SAXException {
        int elementIndex = 0;
        int elementContentCount = (_MatchEx == null) ? 0 : _MatchEx.size();
        if (!has_Active) {
            context.reportError(Util.createMissingObjectError(this, "Active"));
        }
        while (elementIndex != elementContentCount) {
            if (_MatchEx.get(elementIndex) == null) {
                try {
                    elementIndex += 1;
                } catch (Exception e) {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (_MatchEx.get(elementIndex) instanceof String) {
                    try {
                        elementIndex += 1;
                    } catch (Exception e) {
                        com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handleTypeMismatchError(context,
                            this,
                            "MatchEx",
                            _MatchEx.get(elementIndex));
                }
            }
        }
    }

    /**
     * Returns the InstructionType interface, the same class that PRIMARY_INTERFACE_CLASS returns.
     */
    @Override
    public Class getPrimaryInterface() {
        return InstructionType.class;
    }

    /**
     * Builds a new REDocumentDeclaration around the cached grammar on every call, while the
     * grammar itself is deserialized only when the static field is still null.
     */
    @Override
    public DocumentDeclaration createRawValidator() {
        // Once set, the static field is reused, so later instances and later calls share the same
        // Grammar object.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(
                    "");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Event-driven reader that fills the enclosing InstructionTypeImpl by moving an integer state
     * through the element order. Each nillable element has three states: an entry state that tests
     * the element name, an inside state that checks for xsi:nil, and an after-text state that
     * waits for the end tag. States 11, 12, 19, 20, 42, 43, 50, 51 and 60 to 81 track an xsi:nil
     * attribute delivered as separate attribute events. State 59 hands events back to the parent
     * handler.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        /**
         * Binds the handler to the unmarshalling context supplied by createUnmarshaller. Values go
         * to the outer instance, not to the handler.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context,
                    "----------------------------------------------------------------------------------");
        }

        /**
         * Lets a caller resume the machine at a chosen state, for example 56 to accept further
         * matchEx elements. The state is assigned after the base constructor has run, so it
         * overrides any starting value set there.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the outer object that the eatText methods write into.
         */
        @Override
        public Object owner() {
            return InstructionTypeImpl.this;
        }

        /**
         * Handles a start tag. The loop lets a state that only skips an absent optional element
         * test the same tag again against the next element. continue re-dispatches the event,
         * return consumes it, and break ends the switch so the base class handler takes the event.
         */
        @Override
        public void enterElement(String ___uri, String ___local, String ___qname,
                                 Attributes __atts)
                throws SAXException {
            int ___attIdx;
            String eatText_v;
            while (true) {
                switch (state) {
                // Only active is accepted first. Any other tag breaks out to the base class, since
                // active is required.
                case 0:
                    // The == tests compare references. They match only when the context passes
                    // name strings that are the same instances as these literals, and Java interns
                    // string literals.
                    if ("active" == ___local && "" == ___uri) {
                        // The attributes are pushed so the inside state can look up xsi:nil. The
                        // matching popAttributes happens in leaveElement once the element closes.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    break;
                // commandHome is optional: any other tag moves to state 6 and is tested against
                // commandUserId. Example: a title tag arriving here passes through states 6, 9, 14
                // and 17 and matches at 22.
                case 3:
                    if ("commandHome" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return;
                    }
                    state = 6;
                    continue;
                // A child tag can arrive while a nil attribute is still unread. The attribute is
                // consumed, commandHome is set to null, and the tag is re-dispatched from state 5,
                // which has no case here and so ends in the base class.
                case 4:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 5;
                        eatText11(eatText_v);
                        continue;
                    }
                    // With no nil attribute, a child element inside commandHome is not expected
                    // and goes to the base class.
                    break;
                // Entry state for commandUserId. A different tag moves on to commandPassword at
                // state 9.
                case 6:
                    if ("commandUserId" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return;
                    }
                    state = 9;
                    continue;
                case 7:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 8;
                        eatText8(eatText_v);
                        continue;
                    }
                    break;
                // Entry state for commandPassword. A different tag moves on to command at state
                // 14.
                case 9:
                    if ("commandPassword" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 10;
                        return;
                    }
                    state = 14;
                    continue;
                // Inside commandPassword the nil path jumps straight to 13, the same after-text
                // state that plain text reaches through eatText29.
                case 10:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 13;
                        eatText12(eatText_v);
                        continue;
                    }
                    break;
                // Entry state for command. A different tag moves on to commandType at state 17.
                case 14:
                    if ("command" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 15;
                        return;
                    }
                    state = 17;
                    continue;
                case 15:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 16;
                        eatText14(eatText_v);
                        continue;
                    }
                    break;
                // Entry state for commandType. A different tag moves on to title at state 22.
                case 17:
                    if ("commandType" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 18;
                        return;
                    }
                    state = 22;
                    continue;
                case 18:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 21;
                        eatText13(eatText_v);
                        continue;
                    }
                    break;
                // Entry state for title. A different tag moves on to titleRow at state 25.
                case 22:
                    if ("title" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 23;
                        return;
                    }
                    state = 25;
                    continue;
                case 23:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 24;
                        eatText10(eatText_v);
                        continue;
                    }
                    break;
                // Entry state for titleRow. A different tag moves on to hasSubTitle at state 28.
                case 25:
                    if ("titleRow" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 26;
                        return;
                    }
                    state = 28;
                    continue;
                case 26:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 27;
                        eatText2(eatText_v);
                        continue;
                    }
                    break;
                // hasSubTitle gets no inside case in this method, because it takes no xsi:nil.
                // Inside it, only text (state 29) is handled, and anything else goes to the base
                // class.
                case 28:
                    if ("hasSubTitle" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 29;
                        return;
                    }
                    state = 31;
                    continue;
                // Entry state for customParser. A different tag moves on to instanceStr at state
                // 34.
                case 31:
                    if ("customParser" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 32;
                        return;
                    }
                    state = 34;
                    continue;
                case 32:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 33;
                        eatText1(eatText_v);
                        continue;
                    }
                    break;
                // Entry state for instanceStr. A different tag moves on to attributeMap at state
                // 37.
                case 34:
                    if ("instanceStr" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 35;
                        return;
                    }
                    state = 37;
                    continue;
                case 35:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 36;
                        eatText3(eatText_v);
                        continue;
                    }
                    break;
                // Entry state for attributeMap. A different tag moves on to delimiter at state 40.
                case 37:
                    if ("attributeMap" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 38;
                        return;
                    }
                    state = 40;
                    continue;
                case 38:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 39;
                        eatText15(eatText_v);
                        continue;
                    }
                    break;
                // Entry state for delimiter. A different tag moves on to wmiFile at state 45.
                case 40:
                    if ("delimiter" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 41;
                        return;
                    }
                    state = 45;
                    continue;
                case 41:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 44;
                        eatText5(eatText_v);
                        continue;
                    }
                    break;
                // Entry state for wmiFile. A different tag moves on to isWMIResponse at state 48.
                case 45:
                    if ("wmiFile" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 46;
                        return;
                    }
                    state = 48;
                    continue;
                case 46:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 47;
                        eatText4(eatText_v);
                        continue;
                    }
                    break;
                // Entry state for isWMIResponse. A different tag moves on to the matchEx states at
                // 53.
                case 48:
                    if ("isWMIResponse" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 49;
                        return;
                    }
                    state = 53;
                    continue;
                case 49:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 52;
                        eatText7(eatText_v);
                        continue;
                    }
                    break;
                // First matchEx element. Later ones are taken in state 56, which sends each back
                // to 54, so the element can repeat any number of times.
                case 53:
                    if ("matchEx" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 54;
                        return;
                    }
                    state = 56;
                    continue;
                case 54:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 55;
                        eatText6(eatText_v);
                        continue;
                    }
                    break;
                // After a matchEx closes, another matchEx starts a new entry and matchExOptions
                // ends the run. Any other tag moves to 59.
                case 56:
                    if ("matchEx" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 54;
                        return;
                    }
                    if ("matchExOptions" == ___local && "" == ___uri) {
                        context.pushAttributes(__atts, true);
                        state = 57;
                        return;
                    }
                    state = 59;
                    continue;
                case 57:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 58;
                        eatText9(eatText_v);
                        continue;
                    }
                    break;
                // Every element of this type has been seen or skipped, so the tag belongs to the
                // parent. The handler steps back and lets the parent process it.
                case 59:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                default:
                    break;
                }
                // Reached by break: the tag doesn't fit the current state, and the base class
                // decides how to report it.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Nil handler for customParser. The text argument is not read, and the field is set to
         * null, the same value a missing element leaves.
         */
        private void eatText1(String text)
                throws SAXException {
            try {
                _CustomParser = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Nil handler for titleRow. It sets the boxed field back to null, so serializeBody will
         * omit titleRow.
         */
        private void eatText2(String text)
                throws SAXException {
            try {
                _TitleRow = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Nil handler for instanceStr, reached from state 35 or through the attribute states 68
         * and 69.
         */
        private void eatText3(String text)
                throws SAXException {
            try {
                _InstanceStr = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Nil handler for wmiFile, reached from state 46 or through the attribute states 64 and
         * 65.
         */
        private void eatText4(String text)
                throws SAXException {
            try {
                _WmiFile = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Nil handler for delimiter, reached from state 41 or through the attribute states 42 and
         * 43.
         */
        private void eatText5(String text)
                throws SAXException {
            try {
                _Delimiter = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Nil handler for a matchEx entry. It appends a null instead of skipping, which keeps
         * positions: a, nil, b gives [a, null, b], and serializeBody writes the middle entry back
         * as a nil element.
         */
        private void eatText6(String text)
                throws SAXException {
            try {
                _getMatchEx().add(null);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Nil handler for isWMIResponse, reached from state 49 or through the attribute states 50
         * and 51.
         */
        private void eatText7(String text)
                throws SAXException {
            try {
                _IsWMIResponse = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Nil handler for commandUserId, reached from state 7 or through the attribute states 78
         * and 79.
         */
        private void eatText8(String text)
                throws SAXException {
            try {
                _CommandUserId = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Nil handler for matchExOptions, reached from state 57 or through the attribute states 60
         * and 61.
         */
        private void eatText9(String text)
                throws SAXException {
            try {
                _MatchExOptions = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Nil handler for title, reached from state 23 or through the attribute states 74 and 75.
         */
        private void eatText10(String text)
                throws SAXException {
            try {
                _Title = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Nil handler for commandHome, reached from state 4 or through the attribute states 80 and
         * 81.
         */
        private void eatText11(String text)
                throws SAXException {
            try {
                _CommandHome = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Nil handler for commandPassword, reached from state 10 or through the attribute states
         * 11 and 12.
         */
        private void eatText12(String text)
                throws SAXException {
            try {
                _CommandPassword = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Nil handler for commandType, reached from state 18 or through the attribute states 19
         * and 20.
         */
        private void eatText13(String text)
                throws SAXException {
            try {
                _CommandType = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Nil handler for command, reached from state 15 or through the attribute states 76 and
         * 77.
         */
        private void eatText14(String text)
                throws SAXException {
            try {
                _Command = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Nil handler for attributeMap, reached from state 38 or through the attribute states 66
         * and 67.
         */
        private void eatText15(String text)
                throws SAXException {
            try {
                _AttributeMap = null;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. After-text states pop the attributes pushed on entry and move to the
         * next element's entry state. Entry states skip forward, so the parent's end tag walks
         * through all remaining optional elements to 59. Inside states first consume a pending nil
         * attribute, which covers an element that carries only xsi:nil and no text.
         */
        @Override
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int ___attIdx;
            String eatText_v;
            while (true) {
                switch (state) {
                // Closes active after its text and pops the attributes pushed in enterElement.
                // commandHome is expected next.
                case 2:
                    if ("active" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                // Entry states only advance here. For example, the parent's end tag arriving in
                // state 3 walks through 6, 9, 14 and the rest until 59 hands it back.
                case 3:
                    state = 6;
                    continue;
                // Handles an element closed with no text. A nil attribute, if present, is consumed
                // here and the field set to null, and the end tag is then handled again in the
                // after-text state 5.
                case 4:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 5;
                        eatText11(eatText_v);
                        continue;
                    }
                    break;
                // Normal close of commandHome. A mismatched name breaks out to the base class.
                case 5:
                    if ("commandHome" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                case 6:
                    state = 9;
                    continue;
                case 7:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 8;
                        eatText8(eatText_v);
                        continue;
                    }
                    break;
                case 8:
                    if ("commandUserId" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    break;
                case 9:
                    state = 14;
                    continue;
                case 10:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 13;
                        eatText12(eatText_v);
                        continue;
                    }
                    break;
                case 13:
                    if ("commandPassword" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 14;
                        return;
                    }
                    break;
                case 14:
                    state = 17;
                    continue;
                case 15:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 16;
                        eatText14(eatText_v);
                        continue;
                    }
                    break;
                case 16:
                    if ("command" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 17;
                        return;
                    }
                    break;
                case 17:
                    state = 22;
                    continue;
                case 18:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 21;
                        eatText13(eatText_v);
                        continue;
                    }
                    break;
                case 21:
                    if ("commandType" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 22;
                        return;
                    }
                    break;
                case 22:
                    state = 25;
                    continue;
                case 23:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 24;
                        eatText10(eatText_v);
                        continue;
                    }
                    break;
                case 24:
                    if ("title" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 25;
                        return;
                    }
                    break;
                case 25:
                    state = 28;
                    continue;
                case 26:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 27;
                        eatText2(eatText_v);
                        continue;
                    }
                    break;
                case 27:
                    if ("titleRow" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 28;
                        return;
                    }
                    break;
                // An end tag in state 29 (hasSubTitle with no text yet) has no case here and goes
                // to the base class, because there is no nil path for this element.
                case 28:
                    state = 31;
                    continue;
                // Closes hasSubTitle after eatText18 has moved the state to 30.
                case 30:
                    if ("hasSubTitle" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 31;
                        return;
                    }
                    break;
                case 31:
                    state = 34;
                    continue;
                case 32:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 33;
                        eatText1(eatText_v);
                        continue;
                    }
                    break;
                case 33:
                    if ("customParser" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 34;
                        return;
                    }
                    break;
                case 34:
                    state = 37;
                    continue;
                case 35:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 36;
                        eatText3(eatText_v);
                        continue;
                    }
                    break;
                case 36:
                    if ("instanceStr" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 37;
                        return;
                    }
                    break;
                case 37:
                    state = 40;
                    continue;
                case 38:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 39;
                        eatText15(eatText_v);
                        continue;
                    }
                    break;
                case 39:
                    if ("attributeMap" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 40;
                        return;
                    }
                    break;
                case 40:
                    state = 45;
                    continue;
                case 41:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 44;
                        eatText5(eatText_v);
                        continue;
                    }
                    break;
                case 44:
                    if ("delimiter" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 45;
                        return;
                    }
                    break;
                case 45:
                    state = 48;
                    continue;
                case 46:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 47;
                        eatText4(eatText_v);
                        continue;
                    }
                    break;
                case 47:
                    if ("wmiFile" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 48;
                        return;
                    }
                    break;
                case 48:
                    state = 53;
                    continue;
                case 49:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 52;
                        eatText7(eatText_v);
                        continue;
                    }
                    break;
                case 52:
                    if ("isWMIResponse" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 53;
                        return;
                    }
                    break;
                case 53:
                    state = 56;
                    continue;
                // An empty matchEx with xsi:nil: eatText6 appends a null entry before the end tag
                // is matched in state 55.
                case 54:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 55;
                        eatText6(eatText_v);
                        continue;
                    }
                    break;
                // Closing a matchEx returns to 56, where enterElement can accept another matchEx.
                case 55:
                    if ("matchEx" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 56;
                        return;
                    }
                    break;
                case 56:
                    state = 59;
                    continue;
                case 57:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 58;
                        eatText9(eatText_v);
                        continue;
                    }
                    break;
                case 58:
                    if ("matchExOptions" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 59;
                        return;
                    }
                    break;
                // The end tag belongs to the parent, so control is handed back. This is the normal
                // way the handler finishes.
                case 59:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                default:
                    break;
                }
                // Reached by break: an unmatched end tag or an inside state with nothing to
                // consume.
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles the start of an attribute. Only xsi:nil is recognized, and only inside the
         * nillable elements. Each such inside state moves to a dedicated state that expects the
         * attribute's text next, and entry states skip forward as in enterElement.
         */
        @Override
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                // An attribute event in an entry state advances to the next element, as in the
                // other event methods.
                case 3:
                    state = 6;
                    continue;
                // xsi:nil on commandHome moves to 80. handleText then nulls the field, and
                // leaveAttribute returns to 5 by way of 81.
                case 4:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 80;
                        return;
                    }
                    break;
                case 6:
                    state = 9;
                    continue;
                // Attribute path for commandUserId: 7, then 78, then 79, ending in after-text
                // state 8.
                case 7:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 78;
                        return;
                    }
                    break;
                case 9:
                    state = 14;
                    continue;
                // Attribute path for commandPassword: 10, 11, 12, ending in 13.
                case 10:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 11;
                        return;
                    }
                    break;
                case 14:
                    state = 17;
                    continue;
                // Attribute path for command: 15, 76, 77, ending in 16.
                case 15:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 76;
                        return;
                    }
                    break;
                case 17:
                    state = 22;
                    continue;
                // Attribute path for commandType: 18, 19, 20, ending in 21.
                case 18:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 19;
                        return;
                    }
                    break;
                case 22:
                    state = 25;
                    continue;
                // Attribute path for title: 23, 74, 75, ending in 24.
                case 23:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 74;
                        return;
                    }
                    break;
                case 25:
                    state = 28;
                    continue;
                // Attribute path for titleRow: 26, 72, 73, ending in 27.
                case 26:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 72;
                        return;
                    }
                    break;
                case 28:
                    state = 31;
                    continue;
                case 31:
                    state = 34;
                    continue;
                // Attribute path for customParser: 32, 70, 71, ending in 33.
                case 32:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 70;
                        return;
                    }
                    break;
                case 34:
                    state = 37;
                    continue;
                // Attribute path for instanceStr: 35, 68, 69, ending in 36.
                case 35:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 68;
                        return;
                    }
                    break;
                case 37:
                    state = 40;
                    continue;
                // Attribute path for attributeMap: 38, 66, 67, ending in 39.
                case 38:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 66;
                        return;
                    }
                    break;
                case 40:
                    state = 45;
                    continue;
                // Attribute path for delimiter: 41, 42, 43, ending in 44.
                case 41:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 42;
                        return;
                    }
                    break;
                case 45:
                    state = 48;
                    continue;
                // Attribute path for wmiFile: 46, 64, 65, ending in 47.
                case 46:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 64;
                        return;
                    }
                    break;
                case 48:
                    state = 53;
                    continue;
                // Attribute path for isWMIResponse: 49, 50, 51, ending in 52.
                case 49:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 50;
                        return;
                    }
                    break;
                case 53:
                    state = 56;
                    continue;
                // Attribute path for a matchEx entry: 54, 62, 63, ending in 55, with a null
                // appended to the list on the way.
                case 54:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 62;
                        return;
                    }
                    break;
                case 56:
                    state = 59;
                    continue;
                // Attribute path for matchExOptions: 57, 60, 61, ending in 58.
                case 57:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 60;
                        return;
                    }
                    break;
                // Once all elements are done, the attribute belongs to the parent's context.
                case 59:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    break;
                }
                // Any other attribute goes to the base class. This includes any attribute met in
                // states 0, 1 or 29, which have no case here.
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles the end of an attribute. In the dedicated attribute states it checks again that
         * the name is xsi:nil and moves to the element's after-text state, so the following end
         * tag closes the element. Inside states first consume a pending nil attribute, as in
         * leaveElement.
         */
        @Override
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int ___attIdx;
            String eatText_v;
            while (true) {
                switch (state) {
                case 3:
                    state = 6;
                    continue;
                // Same pending-nil handling as in leaveElement, so an attribute event never leaves
                // xsi:nil unread in an inside state.
                case 4:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 5;
                        eatText11(eatText_v);
                        continue;
                    }
                    break;
                case 6:
                    state = 9;
                    continue;
                case 7:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 8;
                        eatText8(eatText_v);
                        continue;
                    }
                    break;
                case 9:
                    state = 14;
                    continue;
                case 10:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 13;
                        eatText12(eatText_v);
                        continue;
                    }
                    break;
                // End of commandPassword's nil attribute. State 13 now waits for the end tag.
                case 12:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 13;
                        return;
                    }
                    break;
                case 14:
                    state = 17;
                    continue;
                case 15:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 16;
                        eatText14(eatText_v);
                        continue;
                    }
                    break;
                case 17:
                    state = 22;
                    continue;
                case 18:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 21;
                        eatText13(eatText_v);
                        continue;
                    }
                    break;
                // End of commandType's nil attribute, leading to after-text state 21.
                case 20:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 21;
                        return;
                    }
                    break;
                case 22:
                    state = 25;
                    continue;
                case 23:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 24;
                        eatText10(eatText_v);
                        continue;
                    }
                    break;
                case 25:
                    state = 28;
                    continue;
                case 26:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 27;
                        eatText2(eatText_v);
                        continue;
                    }
                    break;
                case 28:
                    state = 31;
                    continue;
                case 31:
                    state = 34;
                    continue;
                case 32:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 33;
                        eatText1(eatText_v);
                        continue;
                    }
                    break;
                case 34:
                    state = 37;
                    continue;
                case 35:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 36;
                        eatText3(eatText_v);
                        continue;
                    }
                    break;
                case 37:
                    state = 40;
                    continue;
                case 38:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 39;
                        eatText15(eatText_v);
                        continue;
                    }
                    break;
                case 40:
                    state = 45;
                    continue;
                case 41:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 44;
                        eatText5(eatText_v);
                        continue;
                    }
                    break;
                // End of delimiter's nil attribute, leading to after-text state 44.
                case 43:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 44;
                        return;
                    }
                    break;
                case 45:
                    state = 48;
                    continue;
                case 46:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 47;
                        eatText4(eatText_v);
                        continue;
                    }
                    break;
                case 48:
                    state = 53;
                    continue;
                case 49:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 52;
                        eatText7(eatText_v);
                        continue;
                    }
                    break;
                // End of isWMIResponse's nil attribute, leading to after-text state 52.
                case 51:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 52;
                        return;
                    }
                    break;
                case 53:
                    state = 56;
                    continue;
                case 54:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 55;
                        eatText6(eatText_v);
                        continue;
                    }
                    break;
                case 56:
                    state = 59;
                    continue;
                case 57:
                    ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if (___attIdx >= 0) {
                        eatText_v = context.eatAttribute(___attIdx);
                        state = 58;
                        eatText9(eatText_v);
                        continue;
                    }
                    break;
                case 59:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                // Odd states 61 to 81 each close one element's nil attribute and jump to that
                // element's after-text state: 61 to 58, 63 to 55, 65 to 47, 67 to 39, 69 to 36, 71
                // to 33, 73 to 27, 75 to 24, 77 to 16, 79 to 8, 81 to 5.
                case 61:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 58;
                        return;
                    }
                    break;
                case 63:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 55;
                        return;
                    }
                    break;
                case 65:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 47;
                        return;
                    }
                    break;
                case 67:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 39;
                        return;
                    }
                    break;
                case 69:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 36;
                        return;
                    }
                    break;
                case 71:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 33;
                        return;
                    }
                    break;
                case 73:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 27;
                        return;
                    }
                    break;
                case 75:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 24;
                        return;
                    }
                    break;
                case 77:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 16;
                        return;
                    }
                    break;
                case 79:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 8;
                        return;
                    }
                    break;
                case 81:
                    if ("nil" == ___local && "http://www.w3.org/2001/XMLSchema-instance" == ___uri) {
                        state = 5;
                        return;
                    }
                    break;
                default:
                    break;
                }
                // Mismatched names and unlisted states fall through to the base class.
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles character data for the current element. The state is always set before the value
         * is stored, so the machine has already moved to the after-text state even if conversion
         * fails inside an eat method. Inside states with a pending xsi:nil consume it first and
         * loop, so the text is handled again from the after-text state, which has no case here and
         * returns.
         */
        @Override
        public void handleText(String value)
                throws SAXException {
            try {
                while (true) {
                    int ___attIdx;
                    String eatText_v;
                    switch (state) {
                    // Text of active is parsed as an int by eatText21, which also sets has_Active.
                    // The end tag is expected next, in state 2.
                    case 1:
                        state = 2;
                        eatText21(value);
                        return;
                    // Text in an entry state walks forward through the skip states like the other
                    // events. Text arriving in state 3 ends up at 59 and is given to the parent.
                    case 3:
                        state = 6;
                        continue;
                    // commandHome text. A pending nil attribute takes priority, and the text is
                    // then dropped.
                    case 4:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 5;
                            eatText11(eatText_v);
                            continue;
                        }
                        // Without a nil attribute the text is stored as it is. For example,
                        // commandHome text abc sets _CommandHome to "abc" and moves to 5.
                        state = 5;
                        eatText28(value);
                        return;
                    case 6:
                        state = 9;
                        continue;
                    case 7:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 8;
                            eatText8(eatText_v);
                            continue;
                        }
                        state = 8;
                        eatText25(value);
                        return;
                    case 9:
                        state = 14;
                        continue;
                    case 10:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 13;
                            eatText12(eatText_v);
                            continue;
                        }
                        state = 13;
                        eatText29(value);
                        return;
                    // Value text of commandPassword's nil attribute. It only nulls the field, and
                    // leaveAttribute then moves from 12 to 13.
                    case 11:
                        state = 12;
                        eatText12(value);
                        return;
                    case 14:
                        state = 17;
                        continue;
                    case 15:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 16;
                            eatText14(eatText_v);
                            continue;
                        }
                        state = 16;
                        eatText31(value);
                        return;
                    case 17:
                        state = 22;
                        continue;
                    case 18:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 21;
                            eatText13(eatText_v);
                            continue;
                        }
                        state = 21;
                        eatText30(value);
                        return;
                    // Value text of commandType's nil attribute, after which leaveAttribute moves
                    // from 20 to 21.
                    case 19:
                        state = 20;
                        eatText13(value);
                        return;
                    case 22:
                        state = 25;
                        continue;
                    case 23:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 24;
                            eatText10(eatText_v);
                            continue;
                        }
                        state = 24;
                        eatText27(value);
                        return;
                    case 25:
                        state = 28;
                        continue;
                    case 26:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 27;
                            eatText2(eatText_v);
                            continue;
                        }
                        state = 27;
                        eatText17(value);
                        return;
                    case 28:
                        state = 31;
                        continue;
                    // hasSubTitle text is parsed by eatText18. This is the only route into state
                    // 30.
                    case 29:
                        state = 30;
                        eatText18(value);
                        return;
                    case 31:
                        state = 34;
                        continue;
                    case 32:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 33;
                            eatText1(eatText_v);
                            continue;
                        }
                        state = 33;
                        eatText16(value);
                        return;
                    case 34:
                        state = 37;
                        continue;
                    case 35:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 36;
                            eatText3(eatText_v);
                            continue;
                        }
                        state = 36;
                        eatText19(value);
                        return;
                    case 37:
                        state = 40;
                        continue;
                    case 38:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 39;
                            eatText15(eatText_v);
                            continue;
                        }
                        state = 39;
                        eatText32(value);
                        return;
                    case 40:
                        state = 45;
                        continue;
                    case 41:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 44;
                            eatText5(eatText_v);
                            continue;
                        }
                        state = 44;
                        eatText22(value);
                        return;
                    // Value text of delimiter's nil attribute, after which leaveAttribute moves
                    // from 43 to 44.
                    case 42:
                        state = 43;
                        eatText5(value);
                        return;
                    case 45:
                        state = 48;
                        continue;
                    case 46:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 47;
                            eatText4(eatText_v);
                            continue;
                        }
                        state = 47;
                        eatText20(value);
                        return;
                    case 48:
                        state = 53;
                        continue;
                    case 49:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 52;
                            eatText7(eatText_v);
                            continue;
                        }
                        state = 52;
                        eatText24(value);
                        return;
                    // Value text of isWMIResponse's nil attribute, after which leaveAttribute
                    // moves from 51 to 52.
                    case 50:
                        state = 51;
                        eatText7(value);
                        return;
                    case 53:
                        state = 56;
                        continue;
                    case 54:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 55;
                            eatText6(eatText_v);
                            continue;
                        }
                        state = 55;
                        eatText23(value);
                        return;
                    case 56:
                        state = 59;
                        continue;
                    case 57:
                        ___attIdx = context.getAttribute("http://www.w3.org/2001/XMLSchema-instance", "nil");
                        if (___attIdx >= 0) {
                            eatText_v = context.eatAttribute(___attIdx);
                            state = 58;
                            eatText9(eatText_v);
                            continue;
                        }
                        state = 58;
                        eatText26(value);
                        return;
                    // Text after the last element belongs to the parent.
                    case 59:
                        revertToParentFromText(value);
                        return;
                    // Even states 60 to 80 receive the value of an xsi:nil attribute. Each calls
                    // that element's nil method, which stores null (or appends null for matchEx),
                    // and then waits for leaveAttribute.
                    case 60:
                        state = 61;
                        eatText9(value);
                        return;
                    case 62:
                        state = 63;
                        eatText6(value);
                        return;
                    case 64:
                        state = 65;
                        eatText4(value);
                        return;
                    case 66:
                        state = 67;
                        eatText15(value);
                        return;
                    case 68:
                        state = 69;
                        eatText3(value);
                        return;
                    case 70:
                        state = 71;
                        eatText1(value);
                        return;
                    case 72:
                        state = 73;
                        eatText2(value);
                        return;
                    case 74:
                        state = 75;
                        eatText10(value);
                        return;
                    case 76:
                        state = 77;
                        eatText14(value);
                        return;
                    case 78:
                        state = 79;
                        eatText8(value);
                        return;
                    case 80:
                        state = 81;
                        eatText11(value);
                        return;
                    // Text in states not listed here is dropped without error: for example 0
                    // before active, or an after-text state such as 5.
                    default:
                        return;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException from any branch above is reported as unexpected text,
                // together with the value being handled.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * customParser text, stored unchanged because the element came without xsi:nil.
         */
        private void eatText16(String text)
                throws SAXException {
            try {
                _CustomParser = text;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Whitespace is collapsed before parsing, so " 12 " becomes "12" and then Integer 12. Text
         * such as x makes parseInt throw, the failure goes to handleParseConversionException, and
         * _TitleRow keeps its earlier value.
         */
        private void eatText17(String text)
                throws SAXException {
            try {
                _TitleRow = new java.lang.Integer(DatatypeConverter.parseInt(
                        WhiteSpaceProcessor.collapse(text)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-and-parse as titleRow, but into the primitive field. The flag is set only
         * after a successful parse, so text like abc leaves has_HasSubTitle false and
         * serializeBody skips the element.
         */
        private void eatText18(String text)
                throws SAXException {
            try {
                _HasSubTitle = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(
                        text));
                has_HasSubTitle = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * instanceStr text, stored unchanged.
         */
        private void eatText19(String text)
                throws SAXException {
            try {
                _InstanceStr = text;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * wmiFile text, stored unchanged.
         */
        private void eatText20(String text)
                throws SAXException {
            try {
                _WmiFile = text;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The flag follows the parse, so unreadable text such as yes leaves has_Active false, and
         * all three serialize methods will report Active as missing.
         */
        private void eatText21(String text)
                throws SAXException {
            try {
                _Active = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(text));
                has_Active = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * delimiter text, stored without trimming.
         */
        private void eatText22(String text)
                throws SAXException {
            try {
                _Delimiter = text;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Appends instead of replacing, giving one entry per matchEx element in document order.
         * The list is created here on the first entry.
         */
        private void eatText23(String text)
                throws SAXException {
            try {
                _getMatchEx().add(text);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * isWMIResponse text, stored unchanged, with no parsing as a flag.
         */
        private void eatText24(String text)
                throws SAXException {
            try {
                _IsWMIResponse = text;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * commandUserId text, stored unchanged.
         */
        private void eatText25(String text)
                throws SAXException {
            try {
                _CommandUserId = text;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * matchExOptions text, stored unchanged.
         */
        private void eatText26(String text)
                throws SAXException {
            try {
                _MatchExOptions = text;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * title text, stored unchanged.
         */
        private void eatText27(String text)
                throws SAXException {
            try {
                _Title = text;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * commandHome text, stored unchanged.
         */
        private void eatText28(String text)
                throws SAXException {
            try {
                _CommandHome = text;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * commandPassword text, stored unchanged.
         */
        private void eatText29(String text)
                throws SAXException {
            try {
                _CommandPassword = text;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * commandType text, stored unchanged.
         */
        private void eatText30(String text)
                throws SAXException {
            try {
                _CommandType = text;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * command text, stored unchanged.
         */
        private void eatText31(String text)
                throws SAXException {
            try {
                _Command = text;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * attributeMap text, stored unchanged.
         */
        private void eatText32(String text)
                throws SAXException {
            try {
                _AttributeMap = text;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }
}
