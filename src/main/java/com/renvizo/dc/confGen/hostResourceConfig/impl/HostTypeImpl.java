/*
 * Holds one host entry read from or written to XML: a required host address and active number, two
 * optional exclusion addresses, and three lazily created lists of credential, WMI proxy and path
 * children. Writing runs in three passes, serializeURIs, serializeAttributes and serializeBody,
 * and each pass reports an error when active was never set. The body pass emits hostAddress,
 * excludeHostAddress, knownHostAddressToExclude, active, then every Credential, WMIProxy and Path
 * item, in that order. The inner Unmarshaller walks a numbered state machine over the same element
 * order. It writes parsed text straight into this object's fields and appends spawned child
 * objects to its lists.
 */
package com.renvizo.dc.confGen.hostResourceConfig.impl;

import com.renvizo.dc.confGen.hostResourceConfig.HostType;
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

/**
 * refer to com.renvizo.dc.confGen.hostResourceConfig.HostType if you need a super interface of this class that avoid
 * holding unnecessary JAXB references
 */
public class HostTypeImpl implements HostType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Records whether active was ever given a value, because an int field cannot be null;
     * setActive and a successful parse of the active text both set it.
     */
    protected boolean has_Active;

    /**
     * Defaults to 0 until set, and that default is still written by serializeBody even when the
     * missing-object error is reported.
     */
    protected int _Active;

    protected String _KnownHostAddressToExclude;

    protected String _HostAddress;

    /**
     * Stays null until a getter or the unmarshaller first needs the list; the serializers treat
     * null as an empty list and do not create it.
     */
    protected ListImpl _Credential;

    protected ListImpl _WMIProxy;

    protected String _ExcludeHostAddress;

    protected ListImpl _Path;

    public final static Class version = JAXBVersion.class;

    /**
     * Shared by every instance and built on the first call to createRawValidator; later calls
     * reuse it.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return HostType.class;
    }

    public int getActive() {
        return this._Active;
    }

    /**
     * Also marks active as present, so the serializers stop reporting it as missing; nothing
     * clears that mark again.
     */
    public void setActive(int value) {
        this._Active = value;
        this.has_Active = true;
    }

    public String getKnownHostAddressToExclude() {
        return this._KnownHostAddressToExclude;
    }

    public void setKnownHostAddressToExclude(String value) {
        this._KnownHostAddressToExclude = value;
    }

    public String getHostAddress() {
        return this._HostAddress;
    }

    public void setHostAddress(String value) {
        this._HostAddress = value;
    }

    /**
     * Creates the backing list on first use, so callers never see null; the credential, WMI proxy
     * and path accessors all follow this same pattern.
     */
    protected ListImpl _getCredential() {
        if (this._Credential == null) {
            this._Credential = new ListImpl(new ArrayList());
        }
        return this._Credential;
    }

    /**
     * Returns the live list, so items added here are the ones serializeBody writes; each item must
     * be a JAXBObject, since the serializers cast every item to that type.
     */
    public List getCredential() {
        return _getCredential();
    }

    protected ListImpl _getWMIProxy() {
        if (this._WMIProxy == null) {
            this._WMIProxy = new ListImpl(new ArrayList());
        }
        return this._WMIProxy;
    }

    public List getWMIProxy() {
        return _getWMIProxy();
    }

    public String getExcludeHostAddress() {
        return this._ExcludeHostAddress;
    }

    public void setExcludeHostAddress(String value) {
        this._ExcludeHostAddress = value;
    }

    protected ListImpl _getPath() {
        if (this._Path == null) {
            this._Path = new ListImpl(new ArrayList());
        }
        return this._Path;
    }

    public List getPath() {
        return _getPath();
    }

    /**
     * Each call returns a new handler bound to this object, so the parsed values land in this
     * instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new HostTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the child elements in the order the unmarshaller expects them, so a round trip keeps
     * the same field assignment.
     */
    public void serializeBody(XMLSerializer context) throws SAXException {
        int __i;
        // Reports the error through the context but keeps going, so the rest of the body is still
        // written with active as 0.
        if (!this.has_Active) {
            context.reportError(Util.createMissingObjectError(this, "Active"));
        }
        __i = 0;
        // Sizes are captured once before any output, and a null list counts as 0, so no empty list
        // is created just by serializing.
        int __len2 = ((this._Credential == null) ? 0 : this._Credential.size());
        int __i3 = 0;
        int __len4 = ((this._WMIProxy == null) ? 0 : this._WMIProxy.size());
        int __i5 = 0;
        int __len6 = ((this._Path == null) ? 0 : this._Path.size());
        // hostAddress is written unconditionally, unlike the two exclusion elements below, which
        // appear only when their value is non-null.
        context.startElement("", "hostAddress");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._HostAddress, "HostAddress");
        } catch (Exception e) {
            com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Omitted when null; the unmarshaller treats this element as optional and moves on when it
        // is absent.
        if (this._ExcludeHostAddress != null) {
            context.startElement("", "excludeHostAddress");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._ExcludeHostAddress, "ExcludeHostAddress");
            } catch (Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (this._KnownHostAddressToExclude != null) {
            context.startElement("", "knownHostAddressToExclude");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._KnownHostAddressToExclude, "KnownHostAddressToExclude");
            } catch (Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        context.startElement("", "active");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // The int is printed in XML decimal form, for example 5 becomes "5".
            context.text(DatatypeConverter.printInt(this._Active), "Active");
        } catch (Exception e) {
            com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // An item that is an Element writes its own enclosing tag, so only its body is asked for
        // here. Any other item is wrapped in a Credential tag opened by this method.
        while (__i != __len2) {
            if (this._Credential.get(__i) instanceof Element) {
                context.childAsBody(((JAXBObject) this._Credential.get(__i++)), "Credential");
            } else {
                context.startElement("", "Credential");
                // The idx copies read the same item without moving __i, so the URIs, attributes
                // and body of one item are emitted in turn. Only the final childAsBody call
                // advances to the next item.
                int idx2 = __i;
                context.childAsURIs(((JAXBObject) this._Credential.get(idx2++)), "Credential");
                context.endNamespaceDecls();
                int idx3 = __i;
                context.childAsAttributes(((JAXBObject) this._Credential.get(idx3++)), "Credential");
                context.endAttributes();
                // Advancing here is what ends the loop. For a list of two plain items, __i goes 0,
                // 1, 2, and the loop stops when it equals __len2.
                context.childAsBody(((JAXBObject) this._Credential.get(__i++)), "Credential");
                context.endElement();
            }
        }
        // Same two-way handling as the credential loop, applied to WMI proxy items inside WMIProxy
        // tags.
        while (__i3 != __len4) {
            if (this._WMIProxy.get(__i3) instanceof Element) {
                context.childAsBody(((JAXBObject) this._WMIProxy.get(__i3++)), "WMIProxy");
            } else {
                context.startElement("", "WMIProxy");
                int idx5 = __i3;
                context.childAsURIs(((JAXBObject) this._WMIProxy.get(idx5++)), "WMIProxy");
                context.endNamespaceDecls();
                int idx6 = __i3;
                context.childAsAttributes(((JAXBObject) this._WMIProxy.get(idx6++)), "WMIProxy");
                context.endAttributes();
                context.childAsBody(((JAXBObject) this._WMIProxy.get(__i3++)), "WMIProxy");
                context.endElement();
            }
        }
        // Same handling again for path items inside Path tags; paths are written last.
        while (__i5 != __len6) {
            if (this._Path.get(__i5) instanceof Element) {
                context.childAsBody(((JAXBObject) this._Path.get(__i5++)), "Path");
            } else {
                context.startElement("", "Path");
                int idx8 = __i5;
                context.childAsURIs(((JAXBObject) this._Path.get(idx8++)), "Path");
                context.endNamespaceDecls();
                int idx9 = __i5;
                context.childAsAttributes(((JAXBObject) this._Path.get(idx9++)), "Path");
                context.endAttributes();
                context.childAsBody(((JAXBObject) this._Path.get(__i5++)), "Path");
                context.endElement();
            }
        }
    }

    /**
     * Only items that are Elements contribute attributes at this level. A plain item's attributes
     * go inside its own wrapper tag during the body pass.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        int __i;
        if (!this.has_Active) {
            context.reportError(Util.createMissingObjectError(this, "Active"));
        }
        __i = 0;
        int __len2 = ((this._Credential == null) ? 0 : this._Credential.size());
        int __i3 = 0;
        int __len4 = ((this._WMIProxy == null) ? 0 : this._WMIProxy.size());
        int __i5 = 0;
        int __len6 = ((this._Path == null) ? 0 : this._Path.size());
        while (__i != __len2) {
            if (this._Credential.get(__i) instanceof Element) {
                context.childAsAttributes(((JAXBObject) this._Credential.get(__i++)), "Credential");
            } else {
                // Non-Element items are skipped but still advance the index, or the loop would
                // never reach the captured length.
                __i += 1;
            }
        }
        while (__i3 != __len4) {
            if (this._WMIProxy.get(__i3) instanceof Element) {
                context.childAsAttributes(((JAXBObject) this._WMIProxy.get(__i3++)), "WMIProxy");
            } else {
                __i3 += 1;
            }
        }
        while (__i5 != __len6) {
            if (this._Path.get(__i5) instanceof Element) {
                context.childAsAttributes(((JAXBObject) this._Path.get(__i5++)), "Path");
            } else {
                __i5 += 1;
            }
        }
    }

    /**
     * Mirrors serializeAttributes but collects namespace URIs. Plain items are skipped because
     * their URIs are declared under their own wrapper tag in serializeBody.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException {
        int __i;
        if (!this.has_Active) {
            context.reportError(Util.createMissingObjectError(this, "Active"));
        }
        __i = 0;
        int __len2 = ((this._Credential == null) ? 0 : this._Credential.size());
        int __i3 = 0;
        int __len4 = ((this._WMIProxy == null) ? 0 : this._WMIProxy.size());
        int __i5 = 0;
        int __len6 = ((this._Path == null) ? 0 : this._Path.size());
        while (__i != __len2) {
            if (this._Credential.get(__i) instanceof Element) {
                context.childAsURIs(((JAXBObject) this._Credential.get(__i++)), "Credential");
            } else {
                __i += 1;
            }
        }
        while (__i3 != __len4) {
            if (this._WMIProxy.get(__i3) instanceof Element) {
                context.childAsURIs(((JAXBObject) this._WMIProxy.get(__i3++)), "WMIProxy");
            } else {
                __i3 += 1;
            }
        }
        while (__i5 != __len6) {
            if (this._Path.get(__i5) instanceof Element) {
                context.childAsURIs(((JAXBObject) this._Path.get(__i5++)), "Path");
            } else {
                __i5 += 1;
            }
        }
    }

    public Class getPrimaryInterface() {
        return HostType.class;
    }

    /**
     * The raw validator wraps the cached grammar in a new declaration on every call; only the
     * grammar itself is shared.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Event-driven reader for a host element. Each SAX callback switches on the current state and
     * either consumes the event, hands it to a spawned child handler, or moves to the next state
     * and loops to try again. Events that match no case fall through to the base class.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------");
        }

        /**
         * Allows the handler to resume at a given state instead of the default start.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * The object being filled is the enclosing HostTypeImpl, which the context uses to link
         * parsed children to their parent.
         */
        public Object owner() {
            return HostTypeImpl.this;
        }

        /**
         * Tag names are compared with ==, so a match needs the very same string instance as the
         * literal, not just equal text.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
            int attIdx;
            do {
                switch (this.state) {
                    // State 6 follows the optional excludeHostAddress. If
                    // knownHostAddressToExclude is absent, the loop retries the same event in
                    // state 9.
                    case 6: {
                        if (("knownHostAddressToExclude" == ___local) && ("" == ___uri)) {
                            this.context.pushAttributes(__atts, true);
                            this.state = 7;
                            return;
                        }
                        this.state = 9;
                        continue;
                    }
                    // Active is required. Any other tag here is passed to the base class handler
                    // instead of being skipped.
                    case 9: {
                        if (("active" == ___local) && ("" == ___uri)) {
                            this.context.pushAttributes(__atts, true);
                            this.state = 10;
                            return;
                        }
                        break;
                    }
                    // State 3 is reached after hostAddress closes. For example, a document that
                    // goes straight from hostAddress to active passes through 3 and 6 to 9 on the
                    // one active event.
                    case 3: {
                        if (("excludeHostAddress" == ___local) && ("" == ___uri)) {
                            this.context.pushAttributes(__atts, true);
                            this.state = 4;
                            return;
                        }
                        this.state = 6;
                        continue;
                    }
                    // State 15 accepts further Credential tags. Each one spawns a CredentialImpl
                    // child that returns control here in state 15, so any number of them are
                    // collected in document order.
                    case 15: {
                        if (("Credential" == ___local) && ("" == ___uri)) {
                            // The spawned child handles the whole Credential element and its
                            // result is appended to the list at once.
                            HostTypeImpl.this._getCredential().add(((CredentialImpl) spawnChildFromEnterElement(CredentialImpl.class, 15, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("Credential" == ___local) && ("" == ___uri)) {
                            this.context.pushAttributes(__atts, false);
                            this.state = 13;
                            return;
                        }
                        if (("WMIProxy" == ___local) && ("" == ___uri)) {
                            HostTypeImpl.this._getWMIProxy().add(((WMIProxyImpl) spawnChildFromEnterElement(WMIProxyImpl.class, 16, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("WMIProxy" == ___local) && ("" == ___uri)) {
                            this.context.pushAttributes(__atts, false);
                            this.state = 20;
                            return;
                        }
                        // With no more credentials, the same event is retried against the WMIProxy
                        // and Path states.
                        this.state = 16;
                        continue;
                    }
                    // A WMIProxy child returns to 16 so more can follow, while the first Path
                    // child returns to 17, where only further paths are accepted.
                    case 16: {
                        if (("WMIProxy" == ___local) && ("" == ___uri)) {
                            HostTypeImpl.this._getWMIProxy().add(((WMIProxyImpl) spawnChildFromEnterElement(WMIProxyImpl.class, 16, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("WMIProxy" == ___local) && ("" == ___uri)) {
                            this.context.pushAttributes(__atts, false);
                            this.state = 20;
                            return;
                        }
                        if (("Path" == ___local) && ("" == ___uri)) {
                            HostTypeImpl.this._getPath().add(((PathImpl) spawnChildFromEnterElement(PathImpl.class, 17, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("Path" == ___local) && ("" == ___uri)) {
                            this.context.pushAttributes(__atts, false);
                            this.state = 18;
                            return;
                        }
                        this.state = 17;
                        continue;
                    }
                    // Only Path tags are accepted at the end of the sequence. Any other tag ends
                    // this element, and the event is handed back to the parent handler.
                    case 17: {
                        if (("Path" == ___local) && ("" == ___uri)) {
                            HostTypeImpl.this._getPath().add(((PathImpl) spawnChildFromEnterElement(PathImpl.class, 17, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("Path" == ___local) && ("" == ___uri)) {
                            this.context.pushAttributes(__atts, false);
                            this.state = 18;
                            return;
                        }
                        this.revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    // Start state: the host address must come first, and anything else goes to the
                    // base class handler.
                    case 0: {
                        if (("hostAddress" == ___local) && ("" == ___uri)) {
                            this.context.pushAttributes(__atts, true);
                            this.state = 1;
                            return;
                        }
                        break;
                    }
                    // State 12 is entered when active closes; from here the lists begin.
                    case 12: {
                        if (("Credential" == ___local) && ("" == ___uri)) {
                            HostTypeImpl.this._getCredential().add(((CredentialImpl) spawnChildFromEnterElement(CredentialImpl.class, 15, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("Credential" == ___local) && ("" == ___uri)) {
                            this.context.pushAttributes(__atts, false);
                            this.state = 13;
                            return;
                        }
                        this.state = 15;
                        continue;
                    }
                    // If the pending attributes carry an OSType attribute, it is consumed and the
                    // same start tag is forwarded to whichever handler is now current. Otherwise
                    // an id tag spawns a PathTypeImpl child that returns in state 19.
                    case 18: {
                        attIdx = this.context.getAttribute("", "OSType");
                        if (attIdx >= 0) {
                            this.context.consumeAttribute(attIdx);
                            this.context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        if (("id" == ___local) && ("" == ___uri)) {
                            HostTypeImpl.this._getPath().add(((PathTypeImpl) spawnChildFromEnterElement(PathTypeImpl.class, 19, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    }
                    // An id tag spawns a WMIProxyTypeImpl child that resumes this handler in state
                    // 21.
                    case 20: {
                        if (("id" == ___local) && ("" == ___uri)) {
                            HostTypeImpl.this._getWMIProxy().add(((WMIProxyTypeImpl) spawnChildFromEnterElement(WMIProxyTypeImpl.class, 21, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    }
                    // Works like state 18, but both id and userId tags spawn a CredentialTypeImpl
                    // child that returns in state 14.
                    case 13: {
                        attIdx = this.context.getAttribute("", "OSType");
                        if (attIdx >= 0) {
                            this.context.consumeAttribute(attIdx);
                            this.context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        if (("id" == ___local) && ("" == ___uri)) {
                            HostTypeImpl.this._getCredential().add(((CredentialTypeImpl) spawnChildFromEnterElement(CredentialTypeImpl.class, 14, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("userId" == ___local) && ("" == ___uri)) {
                            HostTypeImpl.this._getCredential().add(((CredentialTypeImpl) spawnChildFromEnterElement(CredentialTypeImpl.class, 14, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    }
                }
                // Every case that cannot accept the event ends up here. The base class then
                // decides what an unexpected start tag means.
                break;
            } while (true);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * End tags close the simple text elements by popping the attributes pushed at their start
         * tag. States that sit before an optional part move forward and retry, so an end tag can
         * pass several states in one call.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
            int attIdx;
            do {
                switch (this.state) {
                    // Reaching the end of the host element while still in a list state skips the
                    // remaining optional lists, for example 15 to 16 to 17.
                    case 15: {
                        this.state = 16;
                        continue;
                    }
                    case 9: {
                        break;
                    }
                    case 3: {
                        this.state = 6;
                        continue;
                    }
                    case 16: {
                        this.state = 17;
                        continue;
                    }
                    case 6: {
                        this.state = 9;
                        continue;
                    }
                    case 12: {
                        this.state = 15;
                        continue;
                    }
                    case 0: {
                        break;
                    }
                    // After the host address text has been read, its end tag moves to the optional
                    // exclusion states.
                    case 2: {
                        if (("hostAddress" == ___local) && ("" == ___uri)) {
                            this.context.popAttributes();
                            this.state = 3;
                            return;
                        }
                        break;
                    }
                    // In state 17 the end tag belongs to the enclosing host element, so control
                    // returns to the parent handler.
                    case 17: {
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    case 8: {
                        if (("knownHostAddressToExclude" == ___local) && ("" == ___uri)) {
                            this.context.popAttributes();
                            this.state = 9;
                            return;
                        }
                        break;
                    }
                    case 5: {
                        if (("excludeHostAddress" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    }
                    case 18: {
                        attIdx = this.context.getAttribute("", "OSType");
                        if (attIdx >= 0) {
                            this.context.consumeAttribute(attIdx);
                            this.context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    }
                    // End of a Path element whose content was read through the PathTypeImpl route;
                    // the state goes back to 17, where more paths may follow.
                    case 19: {
                        if (("Path" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 17;
                            return;
                        }
                        break;
                    }
                    // Forwards the end tag to the current handler when an OSType attribute is
                    // still pending, as the start-tag case does.
                    case 13: {
                        attIdx = context.getAttribute("", "OSType");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    }
                    // The end tag of active leads into the list states, where zero items of every
                    // kind are allowed.
                    case 11: {
                        if (("active" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return;
                        }
                        break;
                    }
                    // End of a Credential element read through the CredentialTypeImpl route; the
                    // state returns to 15 for further credentials.
                    case 14: {
                        if (("Credential" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return;
                        }
                        break;
                    }
                    case 21: {
                        if (("WMIProxy" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 16;
                            return;
                        }
                        break;
                    }
                }
                break;
            } while (true);
            // Unmatched end tags are left to the base class.
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * An OSType attribute in state 18 or 13 spawns the typed child directly. The optional
         * states only move forward, and state 17 hands the attribute to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            do {
                switch (this.state) {
                    case 16: {
                        this.state = 17;
                        continue;
                    }
                    case 17: {
                        this.revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    case 6: {
                        this.state = 9;
                        continue;
                    }
                    case 18: {
                        if (("OSType" == ___local) && ("" == ___uri)) {
                            HostTypeImpl.this._getPath().add(((PathTypeImpl) spawnChildFromEnterAttribute(PathTypeImpl.class, 19, ___uri, ___local, ___qname)));
                            return;
                        }
                        break;
                    }
                    case 15: {
                        this.state = 16;
                        continue;
                    }
                    case 12: {
                        this.state = 15;
                        continue;
                    }
                    case 3: {
                        this.state = 6;
                        continue;
                    }
                    case 13: {
                        if (("OSType" == ___local) && ("" == ___uri)) {
                            HostTypeImpl.this._getCredential().add(((CredentialTypeImpl) spawnChildFromEnterAttribute(CredentialTypeImpl.class, 14, ___uri, ___local, ___qname)));
                            return;
                        }
                        break;
                    }
                }
                break;
            } while (true);
            // Attributes not handled above are passed to the base class.
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Same pattern as enterAttribute. States 13 and 18 forward the event to the current
         * handler once an OSType attribute is consumed.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            int attIdx;
            do {
                switch (this.state) {
                    case 3: {
                        this.state = 6;
                        continue;
                    }
                    case 13: {
                        attIdx = this.context.getAttribute("", "OSType");
                        if (attIdx >= 0) {
                            this.context.consumeAttribute(attIdx);
                            this.context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    }
                    case 16: {
                        this.state = 17;
                        continue;
                    }
                    case 6: {
                        this.state = 9;
                        continue;
                    }
                    case 18: {
                        attIdx = this.context.getAttribute("", "OSType");
                        if (attIdx >= 0) {
                            this.context.consumeAttribute(attIdx);
                            this.context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    }
                    case 12: {
                        this.state = 15;
                        continue;
                    }
                    case 15: {
                        this.state = 16;
                        continue;
                    }
                    case 17: {
                        this.revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text inside hostAddress, excludeHostAddress, knownHostAddressToExclude or active is
         * stored through the eatText methods. Each of those states then moves one step on, so it
         * waits for the matching end tag.
         */
        public void handleText(String value) throws SAXException {
            try {
                int attIdx;
                do {
                    switch (this.state) {
                        // The state moves before the value is stored, so a failed conversion still
                        // leaves the handler waiting for the end tag.
                        case 1: {
                            this.state = 2;
                            eatText2(value);
                            return;
                        }
                        case 4: {
                            this.state = 5;
                            eatText3(value);
                            return;
                        }
                        case 7: {
                            this.state = 8;
                            eatText4(value);
                            return;
                        }
                        // The active text is the only value converted from a string; the other
                        // three are stored as given.
                        case 10: {
                            this.state = 11;
                            eatText1(value);
                            return;
                        }
                        // Text in an optional or list state skips ahead and is tried again, and
                        // reaching 17 sends it to the parent handler.
                        case 6: {
                            this.state = 9;
                            continue;
                        }
                        case 16: {
                            this.state = 17;
                            continue;
                        }
                        case 12: {
                            this.state = 15;
                            continue;
                        }
                        case 3: {
                            this.state = 6;
                            continue;
                        }
                        case 15: {
                            this.state = 16;
                            continue;
                        }
                        // Without a pending OSType attribute, the text is dropped here without an
                        // error.
                        case 13: {
                            attIdx = this.context.getAttribute("", "OSType");
                            if (attIdx >= 0) {
                                this.context.consumeAttribute(attIdx);
                                this.context.getCurrentHandler().text(value);
                                return;
                            }
                            return;
                        }
                        case 18: {
                            attIdx = this.context.getAttribute("", "OSType");
                            if (attIdx >= 0) {
                                this.context.consumeAttribute(attIdx);
                                this.context.getCurrentHandler().text(value);
                                return;
                            }
                            return;
                        }
                        case 17: {
                            this.revertToParentFromText(value);
                            return;
                        }
                    }
                    // Text in any state not listed, such as whitespace before hostAddress in state
                    // 0, is dropped without an error.
                    break;
                } while (true);
                return;
            } catch (RuntimeException e) {
                this.handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Converts the active text to an int. For example, " 7 " is collapsed to "7" and stored as
         * 7.
         */
        private void eatText1(String value)
                throws SAXException {
            try {
                HostTypeImpl.this._Active = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                // Set only after a successful parse; a bad value such as "yes" leaves has_Active
                // unchanged and reports the error instead.
                HostTypeImpl.this.has_Active = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the host address exactly as received, with no whitespace collapsing, unlike the
         * active value.
         */
        private void eatText2(String value)
                throws SAXException {
            try {
                HostTypeImpl.this._HostAddress = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the excludeHostAddress text unchanged.
         */
        private void eatText3(String value)
                throws SAXException {
            try {
                HostTypeImpl.this._ExcludeHostAddress = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the knownHostAddressToExclude text unchanged.
         */
        private void eatText4(String value)
                throws SAXException {
            try {
                HostTypeImpl.this._KnownHostAddressToExclude = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
