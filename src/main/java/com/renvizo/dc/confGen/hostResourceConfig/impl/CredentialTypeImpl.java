/*
 * Holds one credential record (user id, password, optional id, key file, known-hosts file, domain,
 * priority, an OSType attribute and a list of access-control children) and converts it to and from
 * XML through the JAXB runtime helpers. Getters and setters read and write plain fields.
 * serializeURIs, serializeAttributes and serializeBody are called by the XMLSerializer to write
 * namespace URIs, the OSType attribute and the child elements in a fixed order. The inner
 * Unmarshaller is a state machine driven by SAX-style callbacks; it accepts the children in that
 * same order and stores each text value into the enclosing object's fields. Priority is paired
 * with a flag so that an unset int can be told apart from zero.
 */
package com.renvizo.dc.confGen.hostResourceConfig.impl;

/**
 * Besides the CredentialType interface, it implements the runtime interfaces that let the
 * serializer, the unmarshaller and the validator handle this object without knowing its concrete
 * type.
 */
public class CredentialTypeImpl implements com.renvizo.dc.confGen.hostResourceConfig.CredentialType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.ValidatableObject {

    protected java.lang.String _Domain;
    protected java.lang.String _Password;
    protected java.lang.String _OSType;
    /**
     * Stays null until _getAccessControls first runs. The serialize methods treat null as an empty
     * list, so an untouched credential writes no AccessControls content.
     */
    protected com.sun.xml.bind.util.ListImpl _AccessControls;
    protected java.lang.String _KnownHostsFile;
    protected java.lang.String _Id;
    protected java.lang.String _PrivateKeyFile;
    protected java.lang.String _UserId;
    /**
     * Defaults to 0. Whether it is written out depends only on has_Priority, not on this value.
     */
    protected int _Priority;
    /**
     * Set to true by setPriority and by a successful priority parse, and nothing here sets it back
     * to false. A priority explicitly set to 0 is therefore still serialized, while one never set
     * is omitted.
     */
    protected boolean has_Priority;
    public final static java.lang.Class version = (com.renvizo.dc.confGen.hostResourceConfig.impl.JAXBVersion.class);
    /**
     * Static cache shared by every instance. It is filled by the first createRawValidator call and
     * reused afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.renvizo.dc.confGen.hostResourceConfig.CredentialType.class);
    }

    public java.lang.String getDomain() {
        return _Domain;
    }

    public void setDomain(java.lang.String _Domain) {
        this._Domain = _Domain;
    }

    public java.lang.String getPassword() {
        return _Password;
    }

    public void setPassword(java.lang.String _Password) {
        this._Password = _Password;
    }

    public java.lang.String getOSType() {
        return _OSType;
    }

    public void setOSType(java.lang.String _OSType) {
        this._OSType = _OSType;
    }

    /**
     * Creates the backing list on first use. The public getter and the unmarshaller both add
     * through this method, so they always work on the same list instance.
     */
    protected com.sun.xml.bind.util.ListImpl _getAccessControls() {
        if (_AccessControls == null) {
            _AccessControls = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _AccessControls;
    }

    /**
     * Returns the live list rather than a copy. Items the caller adds or removes are what
     * serializeBody later writes.
     */
    public java.util.List getAccessControls() {
        return this._getAccessControls();
    }

    public java.lang.String getKnownHostsFile() {
        return _KnownHostsFile;
    }

    public void setKnownHostsFile(java.lang.String _KnownHostsFile) {
        this._KnownHostsFile = _KnownHostsFile;
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String _Id) {
        this._Id = _Id;
    }

    public java.lang.String getPrivateKeyFile() {
        return _PrivateKeyFile;
    }

    public void setPrivateKeyFile(java.lang.String _PrivateKeyFile) {
        this._PrivateKeyFile = _PrivateKeyFile;
    }

    public java.lang.String getUserId() {
        return _UserId;
    }

    public void setUserId(java.lang.String _UserId) {
        this._UserId = _UserId;
    }

    public int getPriority() {
        return _Priority;
    }

    /**
     * Marks the value as present, so even a priority of 0 is emitted by serializeBody.
     */
    public void setPriority(int _Priority) {
        this._Priority = _Priority;
        this.has_Priority = true;
    }

    /**
     * Each call returns a new handler bound to this instance; the handler writes parsed values
     * straight into this object's fields.
     */
    public com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext context) {
        return new CredentialTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes child elements in this order: id, userId, password, knownHostsFile, privateKeyFile,
     * domain, priority, then the access-control items. The unmarshaller accepts the same order.
     * userId and password are written unconditionally, with no null check, while the other simple
     * elements are skipped when their field is null.
     */
    public void serializeBody(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer context) throws org.xml.sax.SAXException {
        int idx = 0;
        // The size is read once before the loop. A null list gives 0, so the loop at the end does
        // not run.
        final int len = ((_AccessControls == null) ? 0 : _AccessControls.size());
        if (_Id!= null) {
            // Every simple element follows the same sequence: open the tag, close the
            // namespace-declaration and attribute phases with nothing in them, write the text,
            // then close the tag.
            context.startElement("", "id");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _Id), "Id");
            } catch (java.lang.Exception e) {
                // A failure converting the value to text is passed to Util together with this
                // object and the context instead of being thrown from here.
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        context.startElement("", "userId");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((java.lang.String) _UserId), "UserId");
        } catch (java.lang.Exception e) {
            com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "password");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((java.lang.String) _Password), "Password");
        } catch (java.lang.Exception e) {
            com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        if (_KnownHostsFile!= null) {
            context.startElement("", "knownHostsFile");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _KnownHostsFile), "KnownHostsFile");
            } catch (java.lang.Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_PrivateKeyFile!= null) {
            context.startElement("", "privateKeyFile");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _PrivateKeyFile), "PrivateKeyFile");
            } catch (java.lang.Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_Domain!= null) {
            context.startElement("", "domain");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _Domain), "Domain");
            } catch (java.lang.Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_Priority) {
            context.startElement("", "priority");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                // printInt turns the int into its lexical form, for example 42 becomes "42" and -3
                // becomes "-3", before it is written as text.
                context.text(((java.lang.String) javax.xml.bind.DatatypeConverter.printInt(((int) _Priority))), "Priority");
            } catch (java.lang.Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Items that are javax.xml.bind.Element produce their own AccessControls tag, so only
        // their body is requested here. Any other item is wrapped in an AccessControls element
        // written by this loop.
        while (idx!= len) {
            if ((_AccessControls.get(idx) instanceof javax.xml.bind.Element)) {
                context.childAsBody(((com.sun.xml.bind.JAXBObject) _AccessControls.get((idx ++))), "AccessControls");
            } else {
                context.startElement("", "AccessControls");
                // idx2 and idx3 are throwaway copies, so the same item is read for its URIs, then
                // its attributes, then its body, and only the body call advances idx. For example,
                // with idx at 0, item 0 is written three ways and idx becomes 1.
                int idx2 = idx;
                context.childAsURIs(((com.sun.xml.bind.JAXBObject) _AccessControls.get((idx2 ++))), "AccessControls");
                context.endNamespaceDecls();
                int idx3 = idx;
                context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _AccessControls.get((idx3 ++))), "AccessControls");
                context.endAttributes();
                context.childAsBody(((com.sun.xml.bind.JAXBObject) _AccessControls.get((idx ++))), "AccessControls");
                context.endElement();
            }
        }
    }

    /**
     * Writes the OSType attribute only when it is non-null. For list items that are Elements it
     * also forwards their attribute output to this level.
     */
    public void serializeAttributes(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer context) throws org.xml.sax.SAXException {
        int idx = 0;
        final int len = ((_AccessControls == null) ? 0 : _AccessControls.size());
        if (_OSType!= null) {
            context.startAttribute("", "OSType");
            try {
                context.text(((java.lang.String) _OSType), "OSType");
            } catch (java.lang.Exception e) {
                com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        while (idx!= len) {
            if ((_AccessControls.get(idx) instanceof javax.xml.bind.Element)) {
                context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _AccessControls.get((idx ++))), "AccessControls");
            } else {
                // Non-Element items are skipped because serializeBody writes their attributes
                // inside the wrapper element it creates for them.
                idx += 1;
            }
        }
    }

    /**
     * Only Element items contribute namespace URIs at this level. Other items report theirs inside
     * their own wrapper in serializeBody.
     */
    public void serializeURIs(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.XMLSerializer context) throws org.xml.sax.SAXException {
        int idx = 0;
        final int len = ((_AccessControls == null) ? 0 : _AccessControls.size());
        while (idx!= len) {
            if ((_AccessControls.get(idx) instanceof javax.xml.bind.Element)) {
                context.childAsURIs(((com.sun.xml.bind.JAXBObject) _AccessControls.get((idx ++))), "AccessControls");
            } else {
                idx += 1;
            }
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return (com.renvizo.dc.confGen.hostResourceConfig.CredentialType.class);
    }

    /**
     * The schema fragment is deserialized only while the static cache is null, so it is built
     * once. A new REDocumentDeclaration wrapping the cached grammar is returned on every call.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("" +
                "");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * The handler is a non-static inner class, so its eatText methods assign the enclosing
     * instance's fields directly. Each child element uses three consecutive states: waiting for
     * the start tag, inside the element awaiting text, and text consumed awaiting the end tag. The
     * state groups are 3-5 for id, 6-8 for userId, 9-11 for password, 12-14 for knownHostsFile,
     * 15-17 for privateKeyFile, 18-20 for domain and 21-23 for priority. State 0 reads the OSType
     * attribute and states 24-27 handle the access-control items.
     */
    public class Unmarshaller
        extends com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext context) {
            super(context, "----------------------------");
        }

        /**
         * The state is assigned after the delegating constructor runs, so this start state
         * overrides whatever the superclass constructor set.
         */
        protected Unmarshaller(com.renvizo.dc.confGen.hostResourceConfig.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, which is the object this handler fills in.
         */
        public java.lang.Object owner() {
            return (com.renvizo.dc.confGen.hostResourceConfig.impl.CredentialTypeImpl.this);
        }

        /**
         * Handles start tags. Optional elements (id, knownHostsFile, privateKeyFile, domain,
         * priority, AccessControls) move the state to the next group and re-dispatch the same tag
         * through continue outer when the tag does not match. Required ones (userId, password)
         * break out instead and leave the tag to the superclass handler.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            // In state 0 the OSType value is taken from the attributes already
                            // held by the context, if there is one. eatAttribute consumes it so it
                            // is not seen again. Whether or not it is found, the state becomes 3
                            // and the current tag is dispatched again.
                            int idx = context.getAttribute("", "OSType");
                            if (idx >= 0) {
                                final java.lang.String v = context.eatAttribute(idx);
                                state = 3;
                                eatText1(v);
                                continue outer;
                            }
                        }
                        state = 3;
                        continue outer;
                    case  3 :
                        // The names are compared by reference with ==, so a match requires the
                        // caller to pass the same String instances as these literals, such as
                        // interned names.
                        if (("id" == ___local)&&("" == ___uri)) {
                            // The element's attributes are pushed here and popped again in
                            // leaveElement when its end tag arrives in the matching "awaiting end
                            // tag" state.
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        // id is optional. Any other tag moves on to the userId state and is
                        // re-examined there.
                        state = 6;
                        continue outer;
                    case  6 :
                        if (("userId" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        // userId is mandatory, so there is no skip. An unexpected tag here falls
                        // through to super.enterElement.
                        break;
                    case  9 :
                        if (("password" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        break;
                    case  12 :
                        if (("knownHostsFile" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue outer;
                    case  15 :
                        if (("privateKeyFile" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue outer;
                    case  18 :
                        if (("domain" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 19;
                            return ;
                        }
                        state = 21;
                        continue outer;
                    case  21 :
                        if (("priority" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 22;
                            return ;
                        }
                        state = 24;
                        continue outer;
                    case  24 :
                        if (("AccessControls" == ___local)&&("" == ___uri)) {
                            // An AccessControls start tag creates an AccessControlsImpl child
                            // handler, appends the resulting object to the list, and resumes this
                            // handler at state 27 once the child finishes.
                            _getAccessControls().add(((com.renvizo.dc.confGen.hostResourceConfig.impl.AccessControlsImpl)spawnChildFromEnterElement((com.renvizo.dc.confGen.hostResourceConfig.impl.AccessControlsImpl.class),  27, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("AccessControls" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 25;
                            return ;
                        }
                        state = 27;
                        continue outer;
                    case  25 :
                        // Inside an AccessControls wrapper, an accessControlCommandId tag starts
                        // an AccessControlsTypeImpl child. This handler resumes at state 26, where
                        // it waits for the wrapper's end tag.
                        if (("accessControlCommandId" == ___local)&&("" == ___uri)) {
                            _getAccessControls().add(((com.renvizo.dc.confGen.hostResourceConfig.impl.AccessControlsTypeImpl)spawnChildFromEnterElement((com.renvizo.dc.confGen.hostResourceConfig.impl.AccessControlsTypeImpl.class),  26, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    // State 27 accepts any number of further AccessControls items, so the list may
                    // hold zero or more entries in document order.
                    case  27 :
                        if (("AccessControls" == ___local)&&("" == ___uri)) {
                            _getAccessControls().add(((com.renvizo.dc.confGen.hostResourceConfig.impl.AccessControlsImpl)spawnChildFromEnterElement((com.renvizo.dc.confGen.hostResourceConfig.impl.AccessControlsImpl.class),  27, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if (("AccessControls" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 25;
                            return ;
                        }
                        // Any other tag after the last access-control item means this credential
                        // has ended. The tag is handed back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            // Reached only when no case consumed the event. The superclass decides how to treat
            // it.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores the OSType text unchanged, with no whitespace processing.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _OSType = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles end tags. Each "awaiting end tag" state pops the attributes pushed at the start
         * tag and advances to the next group. Optional states with no element skip forward so that
         * the parent's end tag can reach state 27. For example, after password the states 12, 15,
         * 18, 21, 24 and 27 chain through, and the end tag goes back to the parent.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            // The OSType attribute is checked here too, so it is read even when
                            // the first event seen in state 0 is an end tag.
                            int idx = context.getAttribute("", "OSType");
                            if (idx >= 0) {
                                final java.lang.String v = context.eatAttribute(idx);
                                state = 3;
                                eatText1(v);
                                continue outer;
                            }
                        }
                        state = 3;
                        continue outer;
                    case  3 :
                        state = 6;
                        continue outer;
                    case  5 :
                        if (("id" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  8 :
                        if (("userId" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  11 :
                        if (("password" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  14 :
                        if (("knownHostsFile" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  17 :
                        if (("privateKeyFile" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 18;
                            return ;
                        }
                        break;
                    case  18 :
                        state = 21;
                        continue outer;
                    case  20 :
                        if (("domain" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    case  21 :
                        state = 24;
                        continue outer;
                    case  23 :
                        if (("priority" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        break;
                    case  24 :
                        state = 27;
                        continue outer;
                    // Closing an AccessControls wrapper returns to state 27, ready for another
                    // item or the end of the credential.
                    case  26 :
                        if (("AccessControls" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 27;
                            return ;
                        }
                        break;
                    case  27 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Handles attribute starts. In state 0 an OSType attribute moves the state to 1 to wait
         * for its value. The other cases skip optional groups in the same chain as enterElement.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        if (("OSType" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue outer;
                    case  3 :
                        state = 6;
                        continue outer;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  18 :
                        state = 21;
                        continue outer;
                    case  21 :
                        state = 24;
                        continue outer;
                    case  24 :
                        state = 27;
                        continue outer;
                    // An attribute seen after all of this object's content belongs to an enclosing
                    // element, so it is passed to the parent.
                    case  27 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Handles attribute ends. State 2 is reached after the OSType value has been stored, and
         * its end moves the state to 3, where child elements are expected.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            int idx = context.getAttribute("", "OSType");
                            if (idx >= 0) {
                                final java.lang.String v = context.eatAttribute(idx);
                                state = 3;
                                eatText1(v);
                                continue outer;
                            }
                        }
                        state = 3;
                        continue outer;
                    case  2 :
                        if (("OSType" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue outer;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  18 :
                        state = 21;
                        continue outer;
                    case  21 :
                        state = 24;
                        continue outer;
                    case  24 :
                        state = 27;
                        continue outer;
                    case  27 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in an "inside element" state (1, 4, 7, 10, 13, 16, 19 or 22) is stored through the
         * matching eatText method, and the state then advances to await the end tag. Text seen
         * while skipping optional groups is re-dispatched until it reaches a state that takes it
         * or reaches state 27, which passes it to the parent. Any RuntimeException raised along
         * the way is reported through handleUnexpectedTextException together with the text.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            {
                                int idx = context.getAttribute("", "OSType");
                                if (idx >= 0) {
                                    final java.lang.String v = context.eatAttribute(idx);
                                    state = 3;
                                    eatText1(v);
                                    continue outer;
                                }
                            }
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  12 :
                            state = 15;
                            continue outer;
                        case  15 :
                            state = 18;
                            continue outer;
                        case  18 :
                            state = 21;
                            continue outer;
                        case  21 :
                            state = 24;
                            continue outer;
                        case  24 :
                            state = 27;
                            continue outer;
                        case  27 :
                            revertToParentFromText(value);
                            return ;
                        // The state moves to 2 before the value is stored, so a conversion error
                        // reported by eatText1 leaves the handler already past the OSType value.
                        case  1 :
                            state = 2;
                            eatText1(value);
                            return ;
                        case  4 :
                            state = 5;
                            eatText3(value);
                            return ;
                        case  7 :
                            state = 8;
                            eatText4(value);
                            return ;
                        case  10 :
                            state = 11;
                            eatText7(value);
                            return ;
                        case  13 :
                            state = 14;
                            eatText2(value);
                            return ;
                        case  16 :
                            state = 17;
                            eatText5(value);
                            return ;
                        case  19 :
                            state = 20;
                            eatText6(value);
                            return ;
                        // Priority text is parsed by eatText8. This is the only value here that is
                        // converted rather than stored as a plain String.
                        case  22 :
                            state = 23;
                            eatText8(value);
                            return ;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the knownHostsFile text exactly as received.
         */
        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _KnownHostsFile = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the id text exactly as received.
         */
        private void eatText3(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Id = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the userId text exactly as received.
         */
        private void eatText4(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _UserId = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the privateKeyFile text exactly as received.
         */
        private void eatText5(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _PrivateKeyFile = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the domain text exactly as received.
         */
        private void eatText6(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Domain = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the password text exactly as received.
         */
        private void eatText7(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Password = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Whitespace is collapsed before parsing, so text such as "  42\n" becomes 42. If
                // parseInt throws, both assignments are skipped, which leaves the previous
                // priority and its flag unchanged, and the error goes to
                // handleParseConversionException.
                _Priority = ((int) javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                has_Priority = true;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
