/*
 * Holds the system settings as eleven optional child objects and converts the whole tree to and
 * from XML elements in the empty namespace. The top class and every nested static Impl class share
 * one pattern: protected fields are filled either by setters or by an inner Unmarshaller.
 * serializeBody writes them back in a fixed element order, leaving out null objects, null strings
 * and ints whose has_ flag is false. The top Unmarshaller does not read its children's contents:
 * on the first event inside a known child element it spawns that child's Impl class, stores the
 * result, and resumes in the state that waits for the child's end tag. Leaf classes store child
 * text directly, parsing only ints and the single boolean, while FormattersTypeImpl appends one
 * FormatterTypeImpl per formatter element to a list.
 */
package com.renvizo.dc.confGen.systemProperties.impl;

public class SystemPropertiesTypeImpl
    implements com.renvizo.dc.confGen.systemProperties.SystemPropertiesType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.systemProperties.impl.runtime.ValidatableObject
{

    /**
     * The eleven child fields are typed by their interfaces, but serializeBody casts each one to
     * JAXBObject. An object set through a setter must therefore also implement JAXBObject, or
     * writing throws ClassCastException. Unmarshalling always stores the nested Impl classes
     * below, which do.
     */
    protected com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataSourceType _DataSource;
    protected com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataLoadType _DataLoad;
    protected com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataRcvrType _DataRcvr;
    protected com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.NamingServiceType _NamingService;
    protected com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.FormattersType _Formatters;
    protected com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DateFormatType _DateFormat;
    protected com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.MailType _Mail;
    protected com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.ServerType _Server;
    protected com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.ThemeType _Theme;
    protected com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.SchedulerType _Scheduler;
    protected com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.AlertType _Alert;
    public final static java.lang.Class version = (com.renvizo.dc.confGen.systemProperties.impl.JAXBVersion.class);
    /**
     * Caches the top-level grammar only. Each nested class declares its own static schemaFragment,
     * so the caches are filled independently and on first use.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.class);
    }

    public com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataSourceType getDataSource() {
        return _DataSource;
    }

    /**
     * Keeps the reference passed in rather than a copy, so later changes to that object show up
     * when this one is serialized. Passing null drops the dataSource element from the output.
     */
    public void setDataSource(com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataSourceType value) {
        _DataSource = value;
    }

    public com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataLoadType getDataLoad() {
        return _DataLoad;
    }

    public void setDataLoad(com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataLoadType value) {
        _DataLoad = value;
    }

    public com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataRcvrType getDataRcvr() {
        return _DataRcvr;
    }

    public void setDataRcvr(com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataRcvrType value) {
        _DataRcvr = value;
    }

    public com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.NamingServiceType getNamingService() {
        return _NamingService;
    }

    public void setNamingService(com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.NamingServiceType value) {
        _NamingService = value;
    }

    public com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.FormattersType getFormatters() {
        return _Formatters;
    }

    public void setFormatters(com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.FormattersType value) {
        _Formatters = value;
    }

    public com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DateFormatType getDateFormat() {
        return _DateFormat;
    }

    public void setDateFormat(com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DateFormatType value) {
        _DateFormat = value;
    }

    public com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.MailType getMail() {
        return _Mail;
    }

    public void setMail(com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.MailType value) {
        _Mail = value;
    }

    public com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.ServerType getServer() {
        return _Server;
    }

    public void setServer(com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.ServerType value) {
        _Server = value;
    }

    public com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.ThemeType getTheme() {
        return _Theme;
    }

    public void setTheme(com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.ThemeType value) {
        _Theme = value;
    }

    public com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.SchedulerType getScheduler() {
        return _Scheduler;
    }

    public void setScheduler(com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.SchedulerType value) {
        _Scheduler = value;
    }

    public com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.AlertType getAlert() {
        return _Alert;
    }

    public void setAlert(com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.AlertType value) {
        _Alert = value;
    }

    /**
     * Returns a fresh top-level handler bound to this instance. The child objects it spawns are
     * assigned to this instance's fields.
     */
    public com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
        return new com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes at most eleven elements in the fixed order dataSource, dataLoad, dataRcvr,
     * namingService, formatters, dateFormat, mail, server, theme, scheduler, alert; the
     * Unmarshaller tests names in the same order. A null field writes nothing. A non-null child
     * with every value unset still writes its element, empty.
     */
    public void serializeBody(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        if (_DataSource!= null) {
            context.startElement("", "dataSource");
            // Each child is walked in three passes that follow the serializer's sequence:
            // namespace URIs before endNamespaceDecls, attributes before endAttributes, then the
            // body. The nested Impl classes all have empty serializeURIs and serializeAttributes,
            // so their output comes from the body pass.
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _DataSource), "DataSource");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _DataSource), "DataSource");
            context.endAttributes();
            // Everything the child writes, such as its driver or URL elements, lands between this
            // dataSource start tag and the endElement that follows.
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _DataSource), "DataSource");
            context.endElement();
        }
        // dataLoad always follows dataSource in the output, even when a document that was read
        // listed them the other way round.
        if (_DataLoad!= null) {
            context.startElement("", "dataLoad");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _DataLoad), "DataLoad");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _DataLoad), "DataLoad");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _DataLoad), "DataLoad");
            context.endElement();
        }
        if (_DataRcvr!= null) {
            context.startElement("", "dataRcvr");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _DataRcvr), "DataRcvr");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _DataRcvr), "DataRcvr");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _DataRcvr), "DataRcvr");
            context.endElement();
        }
        if (_NamingService!= null) {
            context.startElement("", "namingService");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _NamingService), "NamingService");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _NamingService), "NamingService");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _NamingService), "NamingService");
            context.endElement();
        }
        // One formatters element wraps the whole list. FormattersTypeImpl's own serializeBody then
        // writes a formatter element inside it for each entry.
        if (_Formatters!= null) {
            context.startElement("", "formatters");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Formatters), "Formatters");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Formatters), "Formatters");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Formatters), "Formatters");
            context.endElement();
        }
        if (_DateFormat!= null) {
            context.startElement("", "dateFormat");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _DateFormat), "DateFormat");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _DateFormat), "DateFormat");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _DateFormat), "DateFormat");
            context.endElement();
        }
        // Mail settings come after dateFormat. An empty MailTypeImpl produces an empty mail
        // element, not a missing one.
        if (_Mail!= null) {
            context.startElement("", "mail");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Mail), "Mail");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Mail), "Mail");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Mail), "Mail");
            context.endElement();
        }
        if (_Server!= null) {
            context.startElement("", "server");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Server), "Server");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Server), "Server");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Server), "Server");
            context.endElement();
        }
        if (_Theme!= null) {
            context.startElement("", "theme");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Theme), "Theme");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Theme), "Theme");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Theme), "Theme");
            context.endElement();
        }
        if (_Scheduler!= null) {
            context.startElement("", "scheduler");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Scheduler), "Scheduler");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Scheduler), "Scheduler");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Scheduler), "Scheduler");
            context.endElement();
        }
        // This is the last element written. If every field of this object is null, serializeBody
        // writes no children at all.
        if (_Alert!= null) {
            context.startElement("", "alert");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Alert), "Alert");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Alert), "Alert");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Alert), "Alert");
            context.endElement();
        }
    }

    /**
     * The top-level object has no attributes of its own; every setting lives in a child element.
     */
    public void serializeAttributes(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * There is nothing to declare, because all children are in the empty namespace.
     */
    public void serializeURIs(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.class);
    }

    /**
     * The grammar is built on the first call and kept in the static field for all later calls and
     * all instances. Only the REDocumentDeclaration wrapper is new each time.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // The children are accepted in any order: after each one the handler goes back to state 0.
    public class Unmarshaller
        extends com.renvizo.dc.confGen.systemProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Binds the handler to the unmarshalling context. The fixed string and the state field are
         * handled by the base class.
         */
        public Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
            super(context, "----------------------------------");
        }

        /**
         * Lets a caller resume at any state. For instance, startState 33 makes the next event go
         * straight back to the parent.
         */
        protected Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the SystemPropertiesTypeImpl this handler fills; the spawned children are
         * assigned to its fields.
         */
        public java.lang.Object owner() {
            return com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.this;
        }

        /**
         * Test states are 0, 3, ..., 30, one per child name. A match moves to 3k+1, where the
         * child element is open but no child object exists yet; the next start tag, end tag,
         * attribute start or text creates it. Example: a mail start tag at state 0 fails six
         * tests, matches at 18 and leaves state 19. The next start tag, whatever its name, then
         * spawns a MailTypeImpl.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        // Compared by reference with ==, so the match depends on the context
                        // supplying interned names; the literals themselves are interned.
                        if (("dataSource" == ___local)&&("" == ___uri)) {
                            // Object-valued children are pushed with false, while the leaf
                            // handlers in the nested classes push their text-only children with
                            // true. Either way, popAttributes runs on the child's end tag.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        // Not dataSource, so dataLoad is tried next, and so on down the list until
                        // state 33.
                        state = 3;
                        continue outer;
                    case  1 :
                        // The first start tag inside dataSource, whatever its name, creates a
                        // DataSourceTypeImpl from this event's arguments; the result is cast and
                        // stored. The 2 is the state to resume in once the child is finished.
                        // Nothing in this class sets state to 2 directly, and only leaveElement's
                        // case 2 accepts the dataSource end tag.
                        _DataSource = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataSourceTypeImpl) spawnChildFromEnterElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataSourceTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  3 :
                        if (("dataLoad" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        state = 6;
                        continue outer;
                    case  4 :
                        // Same spawn step for dataLoad, resuming in 5. A second dataLoad element
                        // later in the same document spawns another object and overwrites
                        // _DataLoad, so only the last one is kept.
                        _DataLoad = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataLoadTypeImpl) spawnChildFromEnterElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataLoadTypeImpl.class), 5, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  6 :
                        if (("dataRcvr" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        state = 9;
                        continue outer;
                    case  7 :
                        // Spawns a DataRcvrTypeImpl from the first start tag inside dataRcvr;
                        // state 8 then waits for the dataRcvr end tag.
                        _DataRcvr = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataRcvrTypeImpl) spawnChildFromEnterElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataRcvrTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  9 :
                        if (("namingService" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue outer;
                    case  10 :
                        // namingService: the NamingServiceTypeImpl handler reads its eight
                        // children, and 11 is passed as the state to resume in afterwards.
                        _NamingService = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.NamingServiceTypeImpl) spawnChildFromEnterElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.NamingServiceTypeImpl.class), 11, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  12 :
                        if (("formatters" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        state = 15;
                        continue outer;
                    case  13 :
                        // A single FormattersTypeImpl receives every formatter entry inside this
                        // element. State 14 waits for the formatters end tag.
                        _Formatters = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl) spawnChildFromEnterElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.class), 14, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  15 :
                        if (("dateFormat" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return ;
                        }
                        state = 18;
                        continue outer;
                    case  16 :
                        // dateFormat spawns a DateFormatTypeImpl and resumes at 17, where only the
                        // dateFormat end tag is accepted.
                        _DateFormat = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DateFormatTypeImpl) spawnChildFromEnterElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DateFormatTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  18 :
                        if (("mail" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return ;
                        }
                        state = 21;
                        continue outer;
                    case  19 :
                        // Spawns MailTypeImpl, whose handler runs its own twelve name tests; 20 is
                        // the state to resume in.
                        _Mail = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.MailTypeImpl) spawnChildFromEnterElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.MailTypeImpl.class), 20, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  21 :
                        if (("server" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 22;
                            return ;
                        }
                        state = 24;
                        continue outer;
                    case  22 :
                        // server spawns a ServerTypeImpl and resumes at 23.
                        _Server = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ServerTypeImpl) spawnChildFromEnterElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ServerTypeImpl.class), 23, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  24 :
                        if (("theme" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 25;
                            return ;
                        }
                        state = 27;
                        continue outer;
                    case  25 :
                        // theme spawns a ThemeTypeImpl and resumes at 26.
                        _Theme = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ThemeTypeImpl) spawnChildFromEnterElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ThemeTypeImpl.class), 26, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  27 :
                        if (("scheduler" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 28;
                            return ;
                        }
                        state = 30;
                        continue outer;
                    case  28 :
                        // scheduler spawns a SchedulerTypeImpl and resumes at 29.
                        _Scheduler = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.SchedulerTypeImpl) spawnChildFromEnterElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.SchedulerTypeImpl.class), 29, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  30 :
                        if (("alert" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 31;
                            return ;
                        }
                        state = 33;
                        continue outer;
                    case  31 :
                        // alert, the last child, spawns an AlertTypeImpl and resumes at 32.
                        _Alert = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.AlertTypeImpl) spawnChildFromEnterElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.AlertTypeImpl.class), 32, ___uri, ___local, ___qname, __atts));
                        return ;
                    // All eleven tests failed, so the start tag is not one of this object's
                    // children and goes to the parent handler.
                    case  33 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached from 2, 5, ..., 32, when a child has returned but its end tag has not
                // yet arrived; the base class deals with a start tag there.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * States 2, 5, ..., 32 accept only the matching child's end tag, pop its attributes and
         * return to 0. States 1, 4, ..., 31 spawn the child when its end tag comes straight after
         * the start tag. From 0, the chain walks 3, 6, ..., 33 and passes the end tag to the
         * parent.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    // Back from the DataSourceTypeImpl handler: only the dataSource end tag is
                    // accepted here.
                    case  2 :
                        if (("dataSource" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        // Any other end tag in state 2 is left to super.leaveElement.
                        break;
                    // An end tag directly after the start tag, as with an empty dataSource
                    // element, still creates a DataSourceTypeImpl. getDataSource() then returns an
                    // object whose strings are null and whose has_ flags are false.
                    case  1 :
                        _DataSource = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataSourceTypeImpl) spawnChildFromLeaveElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataSourceTypeImpl.class), 2, ___uri, ___local, ___qname));
                        return ;
                    // No child is open, so this end tag does not belong to a child; the chain is
                    // walked up to 33.
                    case  0 :
                        state = 3;
                        continue outer;
                    case  5 :
                        if (("dataLoad" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    // An empty dataLoad element still yields a DataLoadTypeImpl with has_BATCHSIZE
                    // false, and serializing it writes an empty dataLoad element.
                    case  4 :
                        _DataLoad = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataLoadTypeImpl) spawnChildFromLeaveElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataLoadTypeImpl.class), 5, ___uri, ___local, ___qname));
                        return ;
                    case  3 :
                        state = 6;
                        continue outer;
                    case  8 :
                        if (("dataRcvr" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    // Same for dataRcvr: an empty element gives an object with all eight values
                    // unset.
                    case  7 :
                        _DataRcvr = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataRcvrTypeImpl) spawnChildFromLeaveElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataRcvrTypeImpl.class), 8, ___uri, ___local, ___qname));
                        return ;
                    case  6 :
                        state = 9;
                        continue outer;
                    case  11 :
                        if (("namingService" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    // An empty namingService gives an object whose has_EXTERNALLDAP is false, so
                    // no EXTERNALLDAP element is written back.
                    case  10 :
                        _NamingService = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.NamingServiceTypeImpl) spawnChildFromLeaveElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.NamingServiceTypeImpl.class), 11, ___uri, ___local, ___qname));
                        return ;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  14 :
                        if (("formatters" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    // An empty formatters element gives a FormattersTypeImpl whose list is still
                    // null; getFormatter() would create it, empty, on first call.
                    case  13 :
                        _Formatters = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl) spawnChildFromLeaveElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  17 :
                        if (("dateFormat" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    // An empty dateFormat element leaves both of its strings null.
                    case  16 :
                        _DateFormat = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DateFormatTypeImpl) spawnChildFromLeaveElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DateFormatTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  20 :
                        if (("mail" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    // An empty mail element gives a MailTypeImpl with all twelve strings null.
                    case  19 :
                        _Mail = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.MailTypeImpl) spawnChildFromLeaveElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.MailTypeImpl.class), 20, ___uri, ___local, ___qname));
                        return ;
                    case  18 :
                        state = 21;
                        continue outer;
                    case  23 :
                        if (("server" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    // An empty server element gives a ServerTypeImpl with no applicationUrl and
                    // has_SessionTimeout false.
                    case  22 :
                        _Server = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ServerTypeImpl) spawnChildFromLeaveElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ServerTypeImpl.class), 23, ___uri, ___local, ___qname));
                        return ;
                    case  21 :
                        state = 24;
                        continue outer;
                    case  26 :
                        if (("theme" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    // An empty theme element gives a ThemeTypeImpl whose name is null.
                    case  25 :
                        _Theme = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ThemeTypeImpl) spawnChildFromLeaveElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ThemeTypeImpl.class), 26, ___uri, ___local, ___qname));
                        return ;
                    case  24 :
                        state = 27;
                        continue outer;
                    case  29 :
                        if (("scheduler" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    // An empty scheduler element gives a SchedulerTypeImpl with neither
                    // threadPoolSize nor exportPath set.
                    case  28 :
                        _Scheduler = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.SchedulerTypeImpl) spawnChildFromLeaveElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.SchedulerTypeImpl.class), 29, ___uri, ___local, ___qname));
                        return ;
                    case  27 :
                        state = 30;
                        continue outer;
                    case  32 :
                        if (("alert" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 0;
                            return ;
                        }
                        break;
                    // An empty alert element gives an AlertTypeImpl whose scriptPath is null.
                    case  31 :
                        _Alert = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.AlertTypeImpl) spawnChildFromLeaveElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.AlertTypeImpl.class), 32, ___uri, ___local, ___qname));
                        return ;
                    case  30 :
                        state = 33;
                        continue outer;
                    // The end tag is above this level, so control returns to the parent handler.
                    case  33 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                // Reached for states with no case, such as a wrong end tag in state 5 or 8.
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * In the open-child states 1, 4, ..., 31, an attribute is also a first event inside the
         * child, so it spawns the child just as a start tag would. From 0 the chain reaches 33 and
         * the attribute goes to the parent; states 2, 5, ..., 32 defer to the base class.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        // The DataSourceTypeImpl is created at an attribute event, with the
                        // attribute's URI and names as arguments. State 2 then waits for the
                        // dataSource end tag, as on the other spawn paths.
                        _DataSource = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataSourceTypeImpl) spawnChildFromEnterAttribute((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataSourceTypeImpl.class), 2, ___uri, ___local, ___qname));
                        return ;
                    case  0 :
                        state = 3;
                        continue outer;
                    case  4 :
                        // Attribute-triggered spawn for dataLoad, resuming at 5, the same state
                        // the start-tag path uses.
                        _DataLoad = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataLoadTypeImpl) spawnChildFromEnterAttribute((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataLoadTypeImpl.class), 5, ___uri, ___local, ___qname));
                        return ;
                    case  3 :
                        state = 6;
                        continue outer;
                    case  7 :
                        _DataRcvr = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataRcvrTypeImpl) spawnChildFromEnterAttribute((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataRcvrTypeImpl.class), 8, ___uri, ___local, ___qname));
                        return ;
                    case  6 :
                        state = 9;
                        continue outer;
                    case  10 :
                        _NamingService = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.NamingServiceTypeImpl) spawnChildFromEnterAttribute((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.NamingServiceTypeImpl.class), 11, ___uri, ___local, ___qname));
                        return ;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  13 :
                        _Formatters = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl) spawnChildFromEnterAttribute((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.class), 14, ___uri, ___local, ___qname));
                        return ;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  16 :
                        _DateFormat = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DateFormatTypeImpl) spawnChildFromEnterAttribute((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DateFormatTypeImpl.class), 17, ___uri, ___local, ___qname));
                        return ;
                    case  15 :
                        state = 18;
                        continue outer;
                    case  19 :
                        _Mail = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.MailTypeImpl) spawnChildFromEnterAttribute((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.MailTypeImpl.class), 20, ___uri, ___local, ___qname));
                        return ;
                    case  18 :
                        state = 21;
                        continue outer;
                    case  22 :
                        _Server = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ServerTypeImpl) spawnChildFromEnterAttribute((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ServerTypeImpl.class), 23, ___uri, ___local, ___qname));
                        return ;
                    case  21 :
                        state = 24;
                        continue outer;
                    case  25 :
                        _Theme = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ThemeTypeImpl) spawnChildFromEnterAttribute((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ThemeTypeImpl.class), 26, ___uri, ___local, ___qname));
                        return ;
                    case  24 :
                        state = 27;
                        continue outer;
                    case  28 :
                        _Scheduler = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.SchedulerTypeImpl) spawnChildFromEnterAttribute((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.SchedulerTypeImpl.class), 29, ___uri, ___local, ___qname));
                        return ;
                    case  27 :
                        state = 30;
                        continue outer;
                    case  31 :
                        // Attribute-triggered spawn for alert; every open-child state has a case
                        // like this one in enterAttribute.
                        _Alert = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.AlertTypeImpl) spawnChildFromEnterAttribute((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.AlertTypeImpl.class), 32, ___uri, ___local, ___qname));
                        return ;
                    case  30 :
                        state = 33;
                        continue outer;
                    case  33 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Leaving an attribute never spawns a child, since states 1, 4, ..., 31 have no case here
         * and go to the base class. From 0 the chain walks to 33 and the event goes to the parent.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        state = 3;
                        continue outer;
                    case  3 :
                        state = 6;
                        continue outer;
                    case  6 :
                        state = 9;
                        continue outer;
                    case  9 :
                        state = 12;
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
                        state = 30;
                        continue outer;
                    case  30 :
                        state = 33;
                        continue outer;
                    case  33 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Text in 1, 4, ..., 31 is the first content of an open child element and spawns that
         * child, as the other events do. Text at 0 walks to 33 and goes to the parent. Text in 2,
         * 5, ..., 32 matches no case and is neither stored nor passed on.
         */
        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                try {
                    switch (state) {
                        case  1 :
                            // A dataSource element whose first content is text spawns the
                            // DataSourceTypeImpl here, with the text as argument.
                            _DataSource = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataSourceTypeImpl) spawnChildFromText((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataSourceTypeImpl.class), 2, value));
                            return ;
                        case  0 :
                            state = 3;
                            continue outer;
                        case  4 :
                            _DataLoad = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataLoadTypeImpl) spawnChildFromText((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataLoadTypeImpl.class), 5, value));
                            return ;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  7 :
                            _DataRcvr = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataRcvrTypeImpl) spawnChildFromText((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataRcvrTypeImpl.class), 8, value));
                            return ;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  10 :
                            _NamingService = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.NamingServiceTypeImpl) spawnChildFromText((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.NamingServiceTypeImpl.class), 11, value));
                            return ;
                        case  9 :
                            state = 12;
                            continue outer;
                        case  13 :
                            _Formatters = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl) spawnChildFromText((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.class), 14, value));
                            return ;
                        case  12 :
                            state = 15;
                            continue outer;
                        case  16 :
                            _DateFormat = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DateFormatTypeImpl) spawnChildFromText((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DateFormatTypeImpl.class), 17, value));
                            return ;
                        case  15 :
                            state = 18;
                            continue outer;
                        case  19 :
                            // Text inside an open mail element creates the MailTypeImpl, resuming
                            // at 20 as on the start-tag path.
                            _Mail = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.MailTypeImpl) spawnChildFromText((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.MailTypeImpl.class), 20, value));
                            return ;
                        case  18 :
                            state = 21;
                            continue outer;
                        case  22 :
                            _Server = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ServerTypeImpl) spawnChildFromText((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ServerTypeImpl.class), 23, value));
                            return ;
                        case  21 :
                            state = 24;
                            continue outer;
                        case  25 :
                            _Theme = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ThemeTypeImpl) spawnChildFromText((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ThemeTypeImpl.class), 26, value));
                            return ;
                        case  24 :
                            state = 27;
                            continue outer;
                        case  28 :
                            _Scheduler = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.SchedulerTypeImpl) spawnChildFromText((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.SchedulerTypeImpl.class), 29, value));
                            return ;
                        case  27 :
                            state = 30;
                            continue outer;
                        case  31 :
                            _Alert = ((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.AlertTypeImpl) spawnChildFromText((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.AlertTypeImpl.class), 32, value));
                            return ;
                        case  30 :
                            state = 33;
                            continue outer;
                        case  33 :
                            revertToParentFromText(value);
                            return ;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
                // Text in a state without a case ends here without effect.
                break;
            }
        }

    }

    /**
     * Connection settings read from the dataSource element: four strings and three optional ints,
     * each one a text-only child element.
     */
    public static class DataSourceTypeImpl
        implements com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataSourceType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.systemProperties.impl.runtime.ValidatableObject
    {

        /**
         * Strings read from XML are stored exactly as the child text, whitespace included; null
         * means the element was absent.
         */
        protected java.lang.String _Driver;
        protected java.lang.String _URL;
        protected java.lang.String _UserId;
        protected java.lang.String _Password;
        /**
         * has_MaxConnections, has_MinConnections and has_ConnExpirationTime record whether the
         * matching int was given. serializeBody tests them rather than the values, because an
         * unset int also reads as 0.
         */
        protected boolean has_MaxConnections;
        protected int _MaxConnections;
        protected boolean has_MinConnections;
        protected int _MinConnections;
        protected boolean has_ConnExpirationTime;
        protected int _ConnExpirationTime;
        public final static java.lang.Class version = (com.renvizo.dc.confGen.systemProperties.impl.JAXBVersion.class);
        /**
         * This class's own grammar cache, separate from the outer class's field of the same name.
         */
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataSourceType.class);
        }

        public java.lang.String getDriver() {
            return _Driver;
        }

        public void setDriver(java.lang.String value) {
            _Driver = value;
        }

        public java.lang.String getURL() {
            return _URL;
        }

        public void setURL(java.lang.String value) {
            _URL = value;
        }

        public java.lang.String getUserId() {
            return _UserId;
        }

        public void setUserId(java.lang.String value) {
            _UserId = value;
        }

        public java.lang.String getPassword() {
            return _Password;
        }

        public void setPassword(java.lang.String value) {
            _Password = value;
        }

        /**
         * Returns 0 both when the value is unset and when it was set to 0; only serializeBody sees
         * the difference, through has_MaxConnections.
         */
        public int getMaxConnections() {
            return _MaxConnections;
        }

        /**
         * Any int is accepted and marked present. There is no range check, and no check against
         * _MinConnections, so setMaxConnections(1) after setMinConnections(5) is stored and
         * written as given.
         */
        public void setMaxConnections(int value) {
            _MaxConnections = value;
            has_MaxConnections = true;
        }

        public int getMinConnections() {
            return _MinConnections;
        }

        /**
         * Marks the minimum as present, so setMinConnections(0) still writes a minConnections
         * element with 0.
         */
        public void setMinConnections(int value) {
            _MinConnections = value;
            has_MinConnections = true;
        }

        public int getConnExpirationTime() {
            return _ConnExpirationTime;
        }

        /**
         * Stores the value and its flag; no unit conversion or check is applied.
         */
        public void setConnExpirationTime(int value) {
            _ConnExpirationTime = value;
            has_ConnExpirationTime = true;
        }

        /**
         * Returns a new handler that fills this DataSourceTypeImpl's fields.
         */
        public com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
            return new com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataSourceTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes driver, URL, userId, password, maxConnections, minConnections and
         * connExpirationTime in that order, skipping null strings and unflagged ints.
         */
        public void serializeBody(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            if (_Driver!= null) {
                context.startElement("", "driver");
                context.endNamespaceDecls();
                context.endAttributes();
                // A failure while writing the driver text goes to
                // Util.handlePrintConversionException with this object. If that call returns, the
                // element is still closed below.
                try {
                    context.text(((java.lang.String) _Driver), "Driver");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_URL!= null) {
                // The element name is the upper-case URL, and the unmarshaller matches exactly
                // that spelling.
                context.startElement("", "URL");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _URL), "URL");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_UserId!= null) {
                context.startElement("", "userId");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _UserId), "UserId");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_Password!= null) {
                context.startElement("", "password");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _Password), "Password");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // Example: setMaxConnections(20) writes a maxConnections element with text 20. Without
            // a setter call or a parsed value, nothing is written.
            if (has_MaxConnections) {
                context.startElement("", "maxConnections");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    // printInt writes plain decimal, so a value read as ' 020 ' comes back as 20.
                    context.text(javax.xml.bind.DatatypeConverter.printInt(_MaxConnections), "MaxConnections");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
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
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // connExpirationTime is written last and only when its flag is set.
            if (has_ConnExpirationTime) {
                context.startElement("", "connExpirationTime");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(javax.xml.bind.DatatypeConverter.printInt(_ConnExpirationTime), "ConnExpirationTime");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        /**
         * No attributes: every connection setting is a child element.
         */
        public void serializeAttributes(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * Nothing to declare, since all elements use the empty namespace.
         */
        public void serializeURIs(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public java.lang.Class getPrimaryInterface() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataSourceType.class);
        }

        /**
         * Builds this class's grammar on the first call and reuses it for every DataSourceTypeImpl
         * afterwards.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        // The children are accepted in any order: after each one the handler goes back to state 0.
        public class Unmarshaller
            extends com.renvizo.dc.confGen.systemProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
        {


            /**
             * Binds the handler to the context; the state field and the fixed string belong to the
             * base class.
             */
            public Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
                super(context, "----------------------");
            }

            /**
             * Resumes at startState; 21 would send the next event straight to the parent.
             */
            protected Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the DataSourceTypeImpl being filled; the eatText methods write to its
             * fields.
             */
            public java.lang.Object owner() {
                return com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataSourceTypeImpl.this;
            }

            /**
             * Seven name tests at 0, 3, ..., 18, in serializeBody's order. A match opens that
             * child in state 3k+1 to wait for its text; a miss at 18 leads to 21 and the parent.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            // Names are compared by reference, so the context must supply interned
                            // strings for a match.
                            if (("driver" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            state = 3;
                            continue outer;
                        case  3 :
                            // The spelling must be exact: an element named url or Url fails every
                            // test, reaches 21 and ends this object's part of the parse.
                            if (("URL" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            }
                            state = 6;
                            continue outer;
                        case  6 :
                            if (("userId" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 7;
                                return ;
                            }
                            state = 9;
                            continue outer;
                        case  9 :
                            if (("password" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 10;
                                return ;
                            }
                            state = 12;
                            continue outer;
                        case  12 :
                            // Opening maxConnections leaves the handler in state 13; its text is
                            // parsed as an int in eatText5.
                            if (("maxConnections" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 13;
                                return ;
                            }
                            state = 15;
                            continue outer;
                        case  15 :
                            if (("minConnections" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 16;
                                return ;
                            }
                            state = 18;
                            continue outer;
                        case  18 :
                            // Last test; a miss here leads to 21.
                            if (("connExpirationTime" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 19;
                                return ;
                            }
                            state = 21;
                            continue outer;
                        // No name matched, so the start tag is passed to the parent handler.
                        case  21 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    // Reached for a start tag nested inside one of the text-only children, in
                    // states such as 1 or 2.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                }
            }

            /**
             * States 2, 5, ..., 20 follow stored text. Each accepts only that child's end tag,
             * pops the attributes and goes back to 0. From 0 the end tag walks the chain to 21 and
             * goes to the parent.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        // Reached only after handleText has stored the driver. An empty driver
                        // element with no text stays in 1, which has no case here, so its end tag
                        // goes to the base class.
                        case  2 :
                            if (("driver" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            // A wrong end tag in state 2 is left to super.leaveElement.
                            break;
                        // Not inside a child, so the handler walks 3, 6, ..., 21.
                        case  0 :
                            state = 3;
                            continue outer;
                        case  5 :
                            if (("URL" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  8 :
                            if (("userId" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  11 :
                            if (("password" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  9 :
                            state = 12;
                            continue outer;
                        case  14 :
                            if (("maxConnections" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  12 :
                            state = 15;
                            continue outer;
                        case  17 :
                            if (("minConnections" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  15 :
                            state = 18;
                            continue outer;
                        case  20 :
                            if (("connExpirationTime" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  18 :
                            state = 21;
                            continue outer;
                        // The end tag belongs to the dataSource element or higher; control returns
                        // to the parent handler.
                        case  21 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * This class reads no attributes. From 0 the chain reaches 21 and the event goes to
             * the parent; inside a child it goes to the base class.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  9 :
                            state = 12;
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
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Routes the end of an attribute the same way enterAttribute routes its start.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  9 :
                            state = 12;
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
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Text in 1, 4, ..., 19 belongs to the child just opened. The state advances first (1
             * to 2, 4 to 5, ...) and then eatTextN stores the text, so a conversion failure still
             * leaves the handler waiting for that child's end tag. Text at 0 walks to 21 and goes
             * to the parent.
             */
            public void handleText(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    try {
                        switch (state) {
                            case  1 :
                                state = 2;
                                eatText1(value);
                                return ;
                            case  0 :
                                state = 3;
                                continue outer;
                            case  4 :
                                state = 5;
                                eatText2(value);
                                return ;
                            case  3 :
                                state = 6;
                                continue outer;
                            case  7 :
                                state = 8;
                                eatText3(value);
                                return ;
                            case  6 :
                                state = 9;
                                continue outer;
                            case  10 :
                                state = 11;
                                eatText4(value);
                                return ;
                            case  9 :
                                state = 12;
                                continue outer;
                            // Example: text ' 25 ' inside maxConnections arrives in state 13,
                            // moves the state to 14, and eatText5 sets _MaxConnections to 25.
                            case  13 :
                                state = 14;
                                eatText5(value);
                                return ;
                            case  12 :
                                state = 15;
                                continue outer;
                            case  16 :
                                state = 17;
                                eatText6(value);
                                return ;
                            case  15 :
                                state = 18;
                                continue outer;
                            case  19 :
                                state = 20;
                                eatText7(value);
                                return ;
                            case  18 :
                                state = 21;
                                continue outer;
                            case  21 :
                                revertToParentFromText(value);
                                return ;
                        }
                    } catch (java.lang.RuntimeException e) {
                        // RuntimeExceptions raised while storing text or handing it to the parent
                        // go to handleUnexpectedTextException.
                        handleUnexpectedTextException(value, e);
                    }
                    // Text in states without a case, such as 2, 5 or 14, reaches this point
                    // without being stored.
                    break;
                }
            }

            /**
             * The driver text is kept verbatim, with no trimming.
             */
            private void eatText1(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _Driver = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * _URL holds the text as received; no URL syntax is checked here.
             */
            private void eatText2(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _URL = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText3(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _UserId = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * _Password is stored exactly as read, and serializeBody writes it back unchanged.
             */
            private void eatText4(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _Password = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Collapses, then parses: ' 25 ' gives 25 and sets has_MaxConnections. Text like
             * 'many' makes parseInt throw before the flag is touched, so the value and the flag
             * both keep their earlier state, and handleParseConversionException receives the
             * exception.
             */
            private void eatText5(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _MaxConnections = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_MaxConnections = true;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Collapses and parses the minimum the same way; the flag is set only after a
             * successful parse.
             */
            private void eatText6(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _MinConnections = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_MinConnections = true;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Parsed like the other ints; has_ConnExpirationTime records only a successful parse.
             */
            private void eatText7(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _ConnExpirationTime = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_ConnExpirationTime = true;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }


    /**
     * Holds the single optional int read from the BATCHSIZE child of dataLoad.
     */
    public static class DataLoadTypeImpl
        implements com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataLoadType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.systemProperties.impl.runtime.ValidatableObject
    {

        /**
         * True only once a batch size has been set or parsed. serializeBody writes nothing without
         * it, even though _BATCHSIZE reads 0.
         */
        protected boolean has_BATCHSIZE;
        protected int _BATCHSIZE;
        public final static java.lang.Class version = (com.renvizo.dc.confGen.systemProperties.impl.JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataLoadType.class);
        }

        public int getBATCHSIZE() {
            return _BATCHSIZE;
        }

        /**
         * setBATCHSIZE(0) still marks the value as present and writes BATCHSIZE with 0.
         */
        public void setBATCHSIZE(int value) {
            _BATCHSIZE = value;
            has_BATCHSIZE = true;
        }

        public com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
            return new com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataLoadTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes at most one element; a fresh object serializes to an empty body.
         */
        public void serializeBody(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            if (has_BATCHSIZE) {
                context.startElement("", "BATCHSIZE");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    // printInt gives decimal text, for example 500 from a value read as ' 500 '.
                    context.text(javax.xml.bind.DatatypeConverter.printInt(_BATCHSIZE), "BATCHSIZE");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        public void serializeAttributes(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public void serializeURIs(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public java.lang.Class getPrimaryInterface() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataLoadType.class);
        }

        /**
         * The grammar is cached per class on the first call.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        // The children are accepted in any order: after each one the handler goes back to state 0.
        public class Unmarshaller
            extends com.renvizo.dc.confGen.systemProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
        {


            /**
             * Binds the handler to the context; this handler has four states in all (0 to 3).
             */
            public Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
                super(context, "----");
            }

            protected Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public java.lang.Object owner() {
                return com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataLoadTypeImpl.this;
            }

            /**
             * Only one test: any element other than BATCHSIZE at state 0 goes straight to 3 and
             * back to the parent. A second BATCHSIZE after the first is accepted again from 0, and
             * its value replaces the first.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            // Matched by reference and spelled exactly BATCHSIZE; a name such as
                            // batchSize would not match.
                            if (("BATCHSIZE" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            state = 3;
                            continue outer;
                        case  3 :
                            // Not BATCHSIZE, so the parent handles this start tag.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    // A start tag nested inside BATCHSIZE (state 1 or 2) goes to the base class.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                }
            }

            /**
             * Only state 2 accepts an end tag, and only BATCHSIZE's. An empty BATCHSIZE with no
             * text stays in state 1, so its end tag goes to the base class.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  2 :
                            if (("BATCHSIZE" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        // No child is open, so the end tag belongs to the parent and is passed on
                        // through state 3.
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * No attributes are read; from 0 they go to the parent through state 3.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Attribute ends are routed the same way as attribute starts.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Text in state 1 is the batch size; text at 0 goes to the parent; text in state 2
             * matches no case and is dropped.
             */
            public void handleText(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    try {
                        switch (state) {
                            case  1 :
                                // The state moves to 2 before parsing, so a bad number still
                                // leaves the handler expecting the end tag.
                                state = 2;
                                eatText1(value);
                                return ;
                            case  0 :
                                state = 3;
                                continue outer;
                            case  3 :
                                revertToParentFromText(value);
                                return ;
                        }
                    } catch (java.lang.RuntimeException e) {
                        // Runtime failures during parsing or the hand-off go to
                        // handleUnexpectedTextException.
                        handleUnexpectedTextException(value, e);
                    }
                    break;
                }
            }

            /**
             * ' 500 ' is collapsed to '500' and parsed to 500; has_BATCHSIZE is set only if the
             * parse returns.
             */
            private void eatText1(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _BATCHSIZE = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_BATCHSIZE = true;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }


    /**
     * Settings from the dataRcvr element: four strings and four optional ints, each a text-only
     * child. Element names are kept as written, with domain and serverGroupId in lower camel case
     * and the rest in upper case.
     */
    public static class DataRcvrTypeImpl
        implements com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataRcvrType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.systemProperties.impl.runtime.ValidatableObject
    {

        protected java.lang.String _DATARECEIVER;
        protected java.lang.String _Domain;
        /**
         * The has_ flags for serverGroupId, CYCLEWAITTIME, ERRORRETRY and DBERRORRETRY let a value
         * of 0 be told apart from no value. serializeBody writes each int only when its flag is
         * true.
         */
        protected boolean has_ServerGroupId;
        protected int _ServerGroupId;
        protected boolean has_CYCLEWAITTIME;
        protected int _CYCLEWAITTIME;
        protected boolean has_ERRORRETRY;
        protected int _ERRORRETRY;
        protected boolean has_DBERRORRETRY;
        protected int _DBERRORRETRY;
        protected java.lang.String _JOBQUEUE;
        protected java.lang.String _BACKUPMANAGERDRIVER;
        public final static java.lang.Class version = (com.renvizo.dc.confGen.systemProperties.impl.JAXBVersion.class);
        /**
         * This class's own grammar cache, filled once.
         */
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataRcvrType.class);
        }

        public java.lang.String getDATARECEIVER() {
            return _DATARECEIVER;
        }

        public void setDATARECEIVER(java.lang.String value) {
            _DATARECEIVER = value;
        }

        public java.lang.String getDomain() {
            return _Domain;
        }

        public void setDomain(java.lang.String value) {
            _Domain = value;
        }

        /**
         * Returns 0 when never set; only has_ServerGroupId shows whether it was.
         */
        public int getServerGroupId() {
            return _ServerGroupId;
        }

        /**
         * Marks the group id as present, 0 included.
         */
        public void setServerGroupId(int value) {
            _ServerGroupId = value;
            has_ServerGroupId = true;
        }

        public int getCYCLEWAITTIME() {
            return _CYCLEWAITTIME;
        }

        /**
         * Stores the value and its flag; no unit or range is applied.
         */
        public void setCYCLEWAITTIME(int value) {
            _CYCLEWAITTIME = value;
            has_CYCLEWAITTIME = true;
        }

        public int getERRORRETRY() {
            return _ERRORRETRY;
        }

        /**
         * Any int is accepted, negative ones included, and marked present.
         */
        public void setERRORRETRY(int value) {
            _ERRORRETRY = value;
            has_ERRORRETRY = true;
        }

        public int getDBERRORRETRY() {
            return _DBERRORRETRY;
        }

        /**
         * Same as setERRORRETRY, for its own value and flag.
         */
        public void setDBERRORRETRY(int value) {
            _DBERRORRETRY = value;
            has_DBERRORRETRY = true;
        }

        public java.lang.String getJOBQUEUE() {
            return _JOBQUEUE;
        }

        public void setJOBQUEUE(java.lang.String value) {
            _JOBQUEUE = value;
        }

        public java.lang.String getBACKUPMANAGERDRIVER() {
            return _BACKUPMANAGERDRIVER;
        }

        public void setBACKUPMANAGERDRIVER(java.lang.String value) {
            _BACKUPMANAGERDRIVER = value;
        }

        /**
         * Returns a new handler that fills this DataRcvrTypeImpl.
         */
        public com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
            return new com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataRcvrTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes DATARECEIVER, domain, serverGroupId, CYCLEWAITTIME, ERRORRETRY, DBERRORRETRY,
         * JOBQUEUE and BACKUPMANAGERDRIVER in that order, skipping null strings and unflagged
         * ints.
         */
        public void serializeBody(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            if (_DATARECEIVER!= null) {
                context.startElement("", "DATARECEIVER");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _DATARECEIVER), "DATARECEIVER");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_Domain!= null) {
                // domain is the one lower-case string element of dataRcvr, and the unmarshaller
                // tests the same spelling.
                context.startElement("", "domain");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _Domain), "Domain");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (has_ServerGroupId) {
                context.startElement("", "serverGroupId");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(javax.xml.bind.DatatypeConverter.printInt(_ServerGroupId), "ServerGroupId");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // Example: setCYCLEWAITTIME(30) writes CYCLEWAITTIME with text 30; an object read
            // without that element writes nothing here.
            if (has_CYCLEWAITTIME) {
                context.startElement("", "CYCLEWAITTIME");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(javax.xml.bind.DatatypeConverter.printInt(_CYCLEWAITTIME), "CYCLEWAITTIME");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (has_ERRORRETRY) {
                context.startElement("", "ERRORRETRY");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(javax.xml.bind.DatatypeConverter.printInt(_ERRORRETRY), "ERRORRETRY");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (has_DBERRORRETRY) {
                context.startElement("", "DBERRORRETRY");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(javax.xml.bind.DatatypeConverter.printInt(_DBERRORRETRY), "DBERRORRETRY");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // JOBQUEUE is a plain string and is written back as stored.
            if (_JOBQUEUE!= null) {
                context.startElement("", "JOBQUEUE");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _JOBQUEUE), "JOBQUEUE");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_BACKUPMANAGERDRIVER!= null) {
                context.startElement("", "BACKUPMANAGERDRIVER");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _BACKUPMANAGERDRIVER), "BACKUPMANAGERDRIVER");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        /**
         * No attributes: dataRcvr's settings are all child elements.
         */
        public void serializeAttributes(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * No namespace to declare.
         */
        public void serializeURIs(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public java.lang.Class getPrimaryInterface() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DataRcvrType.class);
        }

        /**
         * Builds the grammar on the first call and reuses it afterwards for every instance.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        // The children are accepted in any order: after each one the handler goes back to state 0.
        public class Unmarshaller
            extends com.renvizo.dc.confGen.systemProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
        {


            /**
             * Binds the handler to the context; this handler uses states 0 to 24.
             */
            public Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
                super(context, "-------------------------");
            }

            /**
             * Resumes at startState; 24 would pass the next event straight to the parent.
             */
            protected Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the DataRcvrTypeImpl whose fields the eatText methods fill.
             */
            public java.lang.Object owner() {
                return com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DataRcvrTypeImpl.this;
            }

            /**
             * Eight tests at 0, 3, ..., 21; a miss at 21 moves to 24 and the parent. Example: a
             * JOBQUEUE start tag fails six tests, matches at 18 and leaves state 19.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            if (("DATARECEIVER" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            state = 3;
                            continue outer;
                        case  3 :
                            // domain is compared in lower case, by reference, so DOMAIN would fail
                            // this test.
                            if (("domain" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            }
                            state = 6;
                            continue outer;
                        case  6 :
                            // serverGroupId opens state 7, and its text goes through eatText3's
                            // integer parse.
                            if (("serverGroupId" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 7;
                                return ;
                            }
                            state = 9;
                            continue outer;
                        case  9 :
                            if (("CYCLEWAITTIME" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 10;
                                return ;
                            }
                            state = 12;
                            continue outer;
                        case  12 :
                            if (("ERRORRETRY" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 13;
                                return ;
                            }
                            state = 15;
                            continue outer;
                        case  15 :
                            if (("DBERRORRETRY" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 16;
                                return ;
                            }
                            state = 18;
                            continue outer;
                        case  18 :
                            if (("JOBQUEUE" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 19;
                                return ;
                            }
                            state = 21;
                            continue outer;
                        case  21 :
                            // Last test; a miss leads to 24.
                            if (("BACKUPMANAGERDRIVER" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 22;
                                return ;
                            }
                            state = 24;
                            continue outer;
                        // No name matched, so the start tag is passed to the parent.
                        case  24 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    // Reached when a start tag appears inside one of the text-only children.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                }
            }

            /**
             * States 2, 5, ..., 23 accept only the end tag of the child whose text was just
             * stored, pop its attributes and return to 0. From 0 the end tag walks to 24 and goes
             * to the parent.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        // An empty DATARECEIVER with no text stays in 1 and reaches the base class
                        // instead of this case.
                        case  2 :
                            if (("DATARECEIVER" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  0 :
                            state = 3;
                            continue outer;
                        case  5 :
                            if (("domain" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  8 :
                            if (("serverGroupId" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  11 :
                            if (("CYCLEWAITTIME" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  9 :
                            state = 12;
                            continue outer;
                        case  14 :
                            if (("ERRORRETRY" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  12 :
                            state = 15;
                            continue outer;
                        case  17 :
                            if (("DBERRORRETRY" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  15 :
                            state = 18;
                            continue outer;
                        case  20 :
                            if (("JOBQUEUE" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  18 :
                            state = 21;
                            continue outer;
                        case  23 :
                            if (("BACKUPMANAGERDRIVER" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  21 :
                            state = 24;
                            continue outer;
                        // The dataRcvr end tag or one above it: control returns to the parent
                        // handler.
                        case  24 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * No attributes are consumed: from 0 they walk to 24 and go to the parent; inside a
             * child they go to the base class.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  9 :
                            state = 12;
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
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Routes attribute ends the same way as attribute starts.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  9 :
                            state = 12;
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
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Text in 1, 4, ..., 22 is stored for the open child after the state advances; text at
             * 0 walks to 24 and goes to the parent.
             */
            public void handleText(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    try {
                        switch (state) {
                            case  1 :
                                state = 2;
                                eatText1(value);
                                return ;
                            case  0 :
                                state = 3;
                                continue outer;
                            case  4 :
                                state = 5;
                                eatText2(value);
                                return ;
                            case  3 :
                                state = 6;
                                continue outer;
                            case  7 :
                                state = 8;
                                eatText3(value);
                                return ;
                            case  6 :
                                state = 9;
                                continue outer;
                            case  10 :
                                state = 11;
                                eatText4(value);
                                return ;
                            case  9 :
                                state = 12;
                                continue outer;
                            case  13 :
                                state = 14;
                                eatText5(value);
                                return ;
                            case  12 :
                                state = 15;
                                continue outer;
                            case  16 :
                                state = 17;
                                eatText6(value);
                                return ;
                            case  15 :
                                state = 18;
                                continue outer;
                            case  19 :
                                state = 20;
                                eatText7(value);
                                return ;
                            case  18 :
                                state = 21;
                                continue outer;
                            // BACKUPMANAGERDRIVER text: the state moves from 22 to 23 and eatText8
                            // stores the text.
                            case  22 :
                                state = 23;
                                eatText8(value);
                                return ;
                            case  21 :
                                state = 24;
                                continue outer;
                            case  24 :
                                revertToParentFromText(value);
                                return ;
                        }
                    } catch (java.lang.RuntimeException e) {
                        // RuntimeExceptions raised while storing or passing on text go to
                        // handleUnexpectedTextException.
                        handleUnexpectedTextException(value, e);
                    }
                    // Text in states without a case, such as 2 or 23, ends here unstored.
                    break;
                }
            }

            /**
             * DATARECEIVER text is stored as is, with no whitespace collapsing.
             */
            private void eatText1(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _DATARECEIVER = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText2(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _Domain = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText3(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    // ' 3 ' collapses to '3' and parses to 3. A non-number throws before
                    // has_ServerGroupId is set, and handleParseConversionException gets the
                    // exception.
                    _ServerGroupId = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_ServerGroupId = true;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText4(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    // Same collapse and parse for CYCLEWAITTIME; the flag is set only on success.
                    _CYCLEWAITTIME = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_CYCLEWAITTIME = true;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText5(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    // ERRORRETRY parsed like the others; a value such as ' -1 ' collapses to '-1'
                    // and parses to -1.
                    _ERRORRETRY = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_ERRORRETRY = true;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText6(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    // DBERRORRETRY parsed the same way, flagged only on success.
                    _DBERRORRETRY = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_DBERRORRETRY = true;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText7(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    // JOBQUEUE text is kept verbatim, unlike the four ints above.
                    _JOBQUEUE = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText8(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _BACKUPMANAGERDRIVER = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }


    /**
     * Settings from the namingService element: one optional boolean and seven strings, each a
     * text-only child element.
     */
    public static class NamingServiceTypeImpl
        implements com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.NamingServiceType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.systemProperties.impl.runtime.ValidatableObject
    {

        /**
         * Needed because _EXTERNALLDAP being false cannot show whether it was set. With the flag,
         * setEXTERNALLDAP(false) still makes serializeBody write false, while an untouched object
         * writes nothing.
         */
        protected boolean has_EXTERNALLDAP;
        protected boolean _EXTERNALLDAP;
        /**
         * The seven strings hold child text exactly as read; null means the element was absent.
         */
        protected java.lang.String _INITCONTEXT;
        protected java.lang.String _SERVICEURL;
        protected java.lang.String _SEARCHBASE;
        protected java.lang.String _MGRDN;
        protected java.lang.String _MGRPW;
        protected java.lang.String _LOGINATTRIBUTE;
        protected java.lang.String _KEYSTORE;
        public final static java.lang.Class version = (com.renvizo.dc.confGen.systemProperties.impl.JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.NamingServiceType.class);
        }

        /**
         * Returns false both when unset and when set to false; only has_EXTERNALLDAP distinguishes
         * them.
         */
        public boolean isEXTERNALLDAP() {
            return _EXTERNALLDAP;
        }

        /**
         * Marks the boolean as present whichever value is passed.
         */
        public void setEXTERNALLDAP(boolean value) {
            _EXTERNALLDAP = value;
            has_EXTERNALLDAP = true;
        }

        public java.lang.String getINITCONTEXT() {
            return _INITCONTEXT;
        }

        public void setINITCONTEXT(java.lang.String value) {
            _INITCONTEXT = value;
        }

        public java.lang.String getSERVICEURL() {
            return _SERVICEURL;
        }

        public void setSERVICEURL(java.lang.String value) {
            _SERVICEURL = value;
        }

        public java.lang.String getSEARCHBASE() {
            return _SEARCHBASE;
        }

        public void setSEARCHBASE(java.lang.String value) {
            _SEARCHBASE = value;
        }

        public java.lang.String getMGRDN() {
            return _MGRDN;
        }

        public void setMGRDN(java.lang.String value) {
            _MGRDN = value;
        }

        public java.lang.String getMGRPW() {
            return _MGRPW;
        }

        public void setMGRPW(java.lang.String value) {
            _MGRPW = value;
        }

        public java.lang.String getLOGINATTRIBUTE() {
            return _LOGINATTRIBUTE;
        }

        public void setLOGINATTRIBUTE(java.lang.String value) {
            _LOGINATTRIBUTE = value;
        }

        public java.lang.String getKEYSTORE() {
            return _KEYSTORE;
        }

        public void setKEYSTORE(java.lang.String value) {
            _KEYSTORE = value;
        }

        /**
         * Returns a new handler that fills this NamingServiceTypeImpl.
         */
        public com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
            return new com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.NamingServiceTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes EXTERNALLDAP, INITCONTEXT, SERVICEURL, SEARCHBASE, MGRDN, MGRPW, LOGINATTRIBUTE
         * and KEYSTORE in that order, skipping null strings and an unflagged boolean.
         */
        public void serializeBody(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            if (has_EXTERNALLDAP) {
                context.startElement("", "EXTERNALLDAP");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    // printBoolean writes the text true or false. For example, a value read from '
                    // true ' is written back as true with the spaces gone.
                    context.text(javax.xml.bind.DatatypeConverter.printBoolean(_EXTERNALLDAP), "EXTERNALLDAP");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_INITCONTEXT!= null) {
                context.startElement("", "INITCONTEXT");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _INITCONTEXT), "INITCONTEXT");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_SERVICEURL!= null) {
                context.startElement("", "SERVICEURL");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _SERVICEURL), "SERVICEURL");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_SEARCHBASE!= null) {
                context.startElement("", "SEARCHBASE");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _SEARCHBASE), "SEARCHBASE");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_MGRDN!= null) {
                context.startElement("", "MGRDN");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _MGRDN), "MGRDN");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // _MGRPW is written back exactly as stored, like every other string here.
            if (_MGRPW!= null) {
                context.startElement("", "MGRPW");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _MGRPW), "MGRPW");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_LOGINATTRIBUTE!= null) {
                context.startElement("", "LOGINATTRIBUTE");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _LOGINATTRIBUTE), "LOGINATTRIBUTE");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // KEYSTORE comes last; a null value leaves it out.
            if (_KEYSTORE!= null) {
                context.startElement("", "KEYSTORE");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _KEYSTORE), "KEYSTORE");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        /**
         * No attributes: every naming setting is a child element.
         */
        public void serializeAttributes(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * No namespace to declare.
         */
        public void serializeURIs(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public java.lang.Class getPrimaryInterface() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.NamingServiceType.class);
        }

        /**
         * The grammar is cached per class on the first call.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        // The children are accepted in any order: after each one the handler goes back to state 0.
        public class Unmarshaller
            extends com.renvizo.dc.confGen.systemProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
        {


            /**
             * Binds the handler to the context; this handler uses states 0 to 24.
             */
            public Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
                super(context, "-------------------------");
            }

            protected Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the NamingServiceTypeImpl being filled.
             */
            public java.lang.Object owner() {
                return com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.NamingServiceTypeImpl.this;
            }

            /**
             * Eight name tests at 0, 3, ..., 21, in serializeBody's order. A match opens that
             * child in state 3k+1; a miss at 21 reaches 24 and the parent. Example: an MGRDN start
             * tag fails four tests, matches at 12 and leaves state 13.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            // Compared by reference and in exact case, so externalLdap would not
                            // match.
                            if (("EXTERNALLDAP" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            state = 3;
                            continue outer;
                        case  3 :
                            if (("INITCONTEXT" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            }
                            state = 6;
                            continue outer;
                        case  6 :
                            if (("SERVICEURL" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 7;
                                return ;
                            }
                            state = 9;
                            continue outer;
                        case  9 :
                            if (("SEARCHBASE" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 10;
                                return ;
                            }
                            state = 12;
                            continue outer;
                        case  12 :
                            if (("MGRDN" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 13;
                                return ;
                            }
                            state = 15;
                            continue outer;
                        case  15 :
                            if (("MGRPW" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 16;
                                return ;
                            }
                            state = 18;
                            continue outer;
                        case  18 :
                            if (("LOGINATTRIBUTE" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 19;
                                return ;
                            }
                            state = 21;
                            continue outer;
                        case  21 :
                            // Last test; a miss leads to 24.
                            if (("KEYSTORE" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 22;
                                return ;
                            }
                            state = 24;
                            continue outer;
                        // No name matched, so the start tag goes to the parent handler.
                        case  24 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    // A start tag inside a text-only child reaches the base class here.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                }
            }

            /**
             * States 2, 5, ..., 23 accept only the end tag of the child whose text was stored,
             * then return to 0. From 0 the chain walks to 24 and hands the end tag to the parent.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        // An empty EXTERNALLDAP with no text stays in 1, so its end tag skips this
                        // case and goes to the base class.
                        case  2 :
                            if (("EXTERNALLDAP" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  0 :
                            state = 3;
                            continue outer;
                        case  5 :
                            if (("INITCONTEXT" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  8 :
                            if (("SERVICEURL" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  11 :
                            if (("SEARCHBASE" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  9 :
                            state = 12;
                            continue outer;
                        case  14 :
                            if (("MGRDN" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  12 :
                            state = 15;
                            continue outer;
                        case  17 :
                            if (("MGRPW" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  15 :
                            state = 18;
                            continue outer;
                        case  20 :
                            if (("LOGINATTRIBUTE" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  18 :
                            state = 21;
                            continue outer;
                        case  23 :
                            if (("KEYSTORE" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  21 :
                            state = 24;
                            continue outer;
                        // The namingService end tag or one above it: control returns to the
                        // parent.
                        case  24 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * No attributes are read: from 0 they reach 24 and go to the parent; inside a child
             * they go to the base class.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  9 :
                            state = 12;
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
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Attribute ends are routed like attribute starts.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  9 :
                            state = 12;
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
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Text in 1, 4, ..., 22 is the open child's content. The state advances before
             * eatTextN stores it, so the end tag is still expected if conversion fails. Text at 0
             * walks to 24 and goes to the parent.
             */
            public void handleText(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    try {
                        switch (state) {
                            case  1 :
                                // EXTERNALLDAP's text goes through the boolean parse in eatText1.
                                state = 2;
                                eatText1(value);
                                return ;
                            case  0 :
                                state = 3;
                                continue outer;
                            case  4 :
                                state = 5;
                                eatText2(value);
                                return ;
                            case  3 :
                                state = 6;
                                continue outer;
                            case  7 :
                                state = 8;
                                eatText3(value);
                                return ;
                            case  6 :
                                state = 9;
                                continue outer;
                            case  10 :
                                state = 11;
                                eatText4(value);
                                return ;
                            case  9 :
                                state = 12;
                                continue outer;
                            case  13 :
                                state = 14;
                                eatText5(value);
                                return ;
                            case  12 :
                                state = 15;
                                continue outer;
                            case  16 :
                                state = 17;
                                eatText6(value);
                                return ;
                            case  15 :
                                state = 18;
                                continue outer;
                            case  19 :
                                state = 20;
                                eatText7(value);
                                return ;
                            case  18 :
                                state = 21;
                                continue outer;
                            case  22 :
                                state = 23;
                                eatText8(value);
                                return ;
                            case  21 :
                                state = 24;
                                continue outer;
                            case  24 :
                                revertToParentFromText(value);
                                return ;
                        }
                    } catch (java.lang.RuntimeException e) {
                        // RuntimeExceptions from storing or passing on text go to
                        // handleUnexpectedTextException.
                        handleUnexpectedTextException(value, e);
                    }
                    // Text in states without a case reaches this point unstored.
                    break;
                }
            }

            /**
             * Collapses whitespace and parses a boolean, so ' true ' becomes true.
             * has_EXTERNALLDAP is set only after parseBoolean returns; if it throws,
             * handleParseConversionException gets the exception and the flag keeps its earlier
             * value.
             */
            private void eatText1(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _EXTERNALLDAP = javax.xml.bind.DatatypeConverter.parseBoolean(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_EXTERNALLDAP = true;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * INITCONTEXT text is stored verbatim, with no collapsing.
             */
            private void eatText2(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _INITCONTEXT = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText3(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _SERVICEURL = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText4(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _SEARCHBASE = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText5(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _MGRDN = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * MGRPW text is stored verbatim.
             */
            private void eatText6(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _MGRPW = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText7(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _LOGINATTRIBUTE = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * KEYSTORE text is stored verbatim.
             */
            private void eatText8(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _KEYSTORE = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }


    /**
     * Holds the list of formatter entries read from the formatters element; each entry is a
     * FormatterTypeImpl.
     */
    public static class FormattersTypeImpl
        implements com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.FormattersType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.systemProperties.impl.runtime.ValidatableObject
    {

        /**
         * Stays null until first needed. getFormatter and the unmarshaller create it through
         * _getFormatter, while serializeBody only reads it.
         */
        protected com.sun.xml.bind.util.ListImpl _Formatter;
        public final static java.lang.Class version = (com.renvizo.dc.confGen.systemProperties.impl.JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.FormattersType.class);
        }

        /**
         * Creates the list on the first call and returns the same object afterwards, so callers
         * and the unmarshaller always share one list.
         */
        protected com.sun.xml.bind.util.ListImpl _getFormatter() {
            if (_Formatter == null) {
                _Formatter = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
            }
            return _Formatter;
        }

        /**
         * Returns the live list, not a copy: adding or removing entries here changes what
         * serializeBody writes. Entries must implement JAXBObject, because serializeBody casts
         * each one.
         */
        public java.util.List getFormatter() {
            return _getFormatter();
        }

        public com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
            return new com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes one formatter element per entry, in list order. A null list writes nothing, and
         * the null check avoids creating the list just to serialize it.
         */
        public void serializeBody(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            if (_Formatter != null) {
                // Example: a list of two FormatterTypeImpl objects gives two formatter elements,
                // with the first entry first. Each pass fetches the entry with get(idx) for the
                // URI, attribute and body steps.
                for (int idx = 0; idx < _Formatter.size(); idx ++) {
                    context.startElement("", "formatter");
                    context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Formatter.get(idx)), "Formatter");
                    context.endNamespaceDecls();
                    context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Formatter.get(idx)), "Formatter");
                    context.endAttributes();
                    context.childAsBody(((com.sun.xml.bind.JAXBObject) _Formatter.get(idx)), "Formatter");
                    context.endElement();
                }
            }
        }

        /**
         * No attributes: the entries are all child elements.
         */
        public void serializeAttributes(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * No namespace to declare.
         */
        public void serializeURIs(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public java.lang.Class getPrimaryInterface() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.FormattersType.class);
        }

        /**
         * Builds the grammar on the first call and reuses it for every FormattersTypeImpl.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        // The children are accepted in any order: after each one the handler goes back to state 0.
        public class Unmarshaller
            extends com.renvizo.dc.confGen.systemProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
        {


            /**
             * Binds the handler to the context; this handler has states 0 to 3.
             */
            public Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
                super(context, "----");
            }

            protected Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the FormattersTypeImpl whose list receives the spawned entries.
             */
            public java.lang.Object owner() {
                return com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.this;
            }

            /**
             * State 0 tests for formatter; state 1 spawns an entry on the next start tag; state 3
             * hands anything else to the parent.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            // Only formatter matches, compared by reference; any other name at
                            // state 0 goes to 3 and the parent.
                            if (("formatter" == ___local)&&("" == ___uri)) {
                                // Pushed with false, as for the other object-valued children in
                                // this file.
                                context.pushAttributes(__atts, false);
                                state = 1;
                                return ;
                            }
                            state = 3;
                            continue outer;
                        case  1 :
                            // Each formatter element appends a new FormatterTypeImpl rather than
                            // replacing one, so three formatter elements give a list of size three
                            // in document order. State 2 then waits for that formatter's end tag.
                            _getFormatter().add(((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.FormatterTypeImpl) spawnChildFromEnterElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.FormatterTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        case  3 :
                            // Not a formatter, so the start tag is passed to the parent.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                }
            }

            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  2 :
                            // Back from the entry's handler, only the formatter end tag is
                            // accepted; it pops the attributes and returns to 0 for the next
                            // entry.
                            if (("formatter" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            // A wrong end tag in state 2 goes to super.leaveElement.
                            break;
                        case  1 :
                            // An empty formatter element still appends an entry, whose name and
                            // value stay null.
                            _getFormatter().add(((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.FormatterTypeImpl) spawnChildFromLeaveElement((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.FormatterTypeImpl.class), 2, ___uri, ___local, ___qname)));
                            return ;
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            // The formatters end tag or one above it returns control to the
                            // parent.
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * An attribute on an open formatter element spawns the entry, as a start tag would.
             * From 0 the attribute goes to the parent through 3.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  1 :
                            // The entry is appended here as well, so an attribute-triggered spawn
                            // also grows the list by one.
                            _getFormatter().add(((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.FormatterTypeImpl) spawnChildFromEnterAttribute((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.FormatterTypeImpl.class), 2, ___uri, ___local, ___qname)));
                            return ;
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Attribute ends never spawn: state 1 has no case and goes to the base class.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Text inside an open formatter spawns and appends an entry; text at 0 goes to the
             * parent; text in 2 is dropped.
             */
            public void handleText(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    try {
                        switch (state) {
                            case  1 :
                                // The entry is created from the text event and appended; 2 is the
                                // state to resume in.
                                _getFormatter().add(((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.FormatterTypeImpl) spawnChildFromText((com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.FormatterTypeImpl.class), 2, value)));
                                return ;
                            case  0 :
                                state = 3;
                                continue outer;
                            case  3 :
                                revertToParentFromText(value);
                                return ;
                        }
                    } catch (java.lang.RuntimeException e) {
                        // RuntimeExceptions from spawning or the hand-off go to
                        // handleUnexpectedTextException.
                        handleUnexpectedTextException(value, e);
                    }
                    break;
                }
            }

        }

        /**
         * One name and value pair from a formatter element; both are optional strings.
         */
        public static class FormatterTypeImpl
            implements com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.FormattersType.FormatterType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.systemProperties.impl.runtime.ValidatableObject
        {

            /**
             * Both strings hold child text as read, and null means the element was absent.
             */
            protected java.lang.String _Name;
            protected java.lang.String _Value;
            public final static java.lang.Class version = (com.renvizo.dc.confGen.systemProperties.impl.JAXBVersion.class);
            private static com.sun.msv.grammar.Grammar schemaFragment;

            private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
                return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.FormattersType.FormatterType.class);
            }

            public java.lang.String getName() {
                return _Name;
            }

            public void setName(java.lang.String value) {
                _Name = value;
            }

            public java.lang.String getValue() {
                return _Value;
            }

            public void setValue(java.lang.String value) {
                _Value = value;
            }

            /**
             * Returns a new handler that fills this FormatterTypeImpl.
             */
            public com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
                return new com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.FormatterTypeImpl.Unmarshaller(context);
            }

            /**
             * Writes name and then value, each only when non-null; an entry with both null writes
             * an empty formatter element.
             */
            public void serializeBody(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
                throws org.xml.sax.SAXException
            {
                if (_Name!= null) {
                    context.startElement("", "name");
                    context.endNamespaceDecls();
                    context.endAttributes();
                    try {
                        context.text(((java.lang.String) _Name), "Name");
                    } catch (java.lang.Exception e) {
                        com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                    context.endElement();
                }
                if (_Value!= null) {
                    context.startElement("", "value");
                    context.endNamespaceDecls();
                    context.endAttributes();
                    try {
                        context.text(((java.lang.String) _Value), "Value");
                    } catch (java.lang.Exception e) {
                        com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                    context.endElement();
                }
            }

            /**
             * No attributes: name and value are child elements.
             */
            public void serializeAttributes(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
                throws org.xml.sax.SAXException
            {
            }

            /**
             * No namespace to declare.
             */
            public void serializeURIs(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
                throws org.xml.sax.SAXException
            {
            }

            public java.lang.Class getPrimaryInterface() {
                return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.FormattersType.FormatterType.class);
            }

            /**
             * Caches the grammar for this class on the first call.
             */
            public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
                }
                return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
            }

            // The children are accepted in any order: after each one the handler goes back to state 0.
            public class Unmarshaller
                extends com.renvizo.dc.confGen.systemProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
            {


                /**
                 * Binds the handler to the context; this handler uses states 0 to 6.
                 */
                public Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
                    super(context, "-------");
                }

                protected Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                /**
                 * Returns the FormatterTypeImpl being filled.
                 */
                public java.lang.Object owner() {
                    return com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.FormattersTypeImpl.FormatterTypeImpl.this;
                }

                /**
                 * Two tests, name at 0 and value at 3; anything else reaches 6 and goes to the
                 * parent. A repeated name element overwrites _Name with the later text.
                 */
                public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                    throws org.xml.sax.SAXException
                {
                    int attIdx;
                    outer:
                    while (true) {
                        switch (state) {
                            case  0 :
                                // Compared by reference; only the lower-case name matches.
                                if (("name" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 1;
                                    return ;
                                }
                                state = 3;
                                continue outer;
                            case  3 :
                                // value opens state 4, whose text eatText2 stores.
                                if (("value" == ___local)&&("" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 4;
                                    return ;
                                }
                                state = 6;
                                continue outer;
                            case  6 :
                                // Neither name nor value, so the start tag goes back to the
                                // parent.
                                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                return ;
                        }
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        break;
                    }
                }

                /**
                 * States 2 and 5 accept only their own child's end tag and return to 0. From 0 the
                 * end tag walks to 6 and goes to the parent, which closes this entry.
                 */
                public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                    throws org.xml.sax.SAXException
                {
                    int attIdx;
                    outer:
                    while (true) {
                        switch (state) {
                            case  2 :
                                // An empty name element with no text stays in state 1 and reaches
                                // the base class instead.
                                if (("name" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 0;
                                    return ;
                                }
                                break;
                            case  0 :
                                state = 3;
                                continue outer;
                            case  5 :
                                if (("value" == ___local)&&("" == ___uri)) {
                                    context.popAttributes();
                                    state = 0;
                                    return ;
                                }
                                break;
                            case  3 :
                                state = 6;
                                continue outer;
                            case  6 :
                                // The formatter end tag or higher returns control to the parent.
                                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                                return ;
                        }
                        super.leaveElement(___uri, ___local, ___qname);
                        break;
                    }
                }

                /**
                 * No attributes are read; from 0 they pass through 3 and 6 to the parent.
                 */
                public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                    throws org.xml.sax.SAXException
                {
                    int attIdx;
                    outer:
                    while (true) {
                        switch (state) {
                            case  0 :
                                state = 3;
                                continue outer;
                            case  3 :
                                state = 6;
                                continue outer;
                            case  6 :
                                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                                return ;
                        }
                        super.enterAttribute(___uri, ___local, ___qname);
                        break;
                    }
                }

                /**
                 * Attribute ends are routed like attribute starts.
                 */
                public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                    throws org.xml.sax.SAXException
                {
                    int attIdx;
                    outer:
                    while (true) {
                        switch (state) {
                            case  0 :
                                state = 3;
                                continue outer;
                            case  3 :
                                state = 6;
                                continue outer;
                            case  6 :
                                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                                return ;
                        }
                        super.leaveAttribute(___uri, ___local, ___qname);
                        break;
                    }
                }

                /**
                 * Text in 1 or 4 is stored after the state advances to 2 or 5; text at 0 walks to
                 * 6 and goes to the parent.
                 */
                public void handleText(final java.lang.String value)
                    throws org.xml.sax.SAXException
                {
                    int attIdx;
                    outer:
                    while (true) {
                        try {
                            switch (state) {
                                case  1 :
                                    state = 2;
                                    eatText1(value);
                                    return ;
                                case  0 :
                                    state = 3;
                                    continue outer;
                                case  4 :
                                    state = 5;
                                    eatText2(value);
                                    return ;
                                case  3 :
                                    state = 6;
                                    continue outer;
                                case  6 :
                                    revertToParentFromText(value);
                                    return ;
                            }
                        } catch (java.lang.RuntimeException e) {
                            // RuntimeExceptions during storage go to
                            // handleUnexpectedTextException.
                            handleUnexpectedTextException(value, e);
                        }
                        break;
                    }
                }

                /**
                 * The name is stored as received, surrounding whitespace included.
                 */
                private void eatText1(final java.lang.String value)
                    throws org.xml.sax.SAXException
                {
                    try {
                        _Name = value;
                    } catch (java.lang.Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * The value is stored as received, with no trimming or conversion.
                 */
                private void eatText2(final java.lang.String value)
                    throws org.xml.sax.SAXException
                {
                    try {
                        _Value = value;
                    } catch (java.lang.Exception e) {
                        handleParseConversionException(e);
                    }
                }

            }

        }


    }


    /**
     * Holds two optional strings from the dateFormat element. Each is stored and written back as
     * plain text, with no check that it is a valid pattern.
     */
    public static class DateFormatTypeImpl
        implements com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DateFormatType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.systemProperties.impl.runtime.ValidatableObject
    {

        /**
         * null means the element was absent; otherwise the field holds the text exactly as read.
         */
        protected java.lang.String _SortableDateFormatter;
        protected java.lang.String _MmddyyyFormatter;
        public final static java.lang.Class version = (com.renvizo.dc.confGen.systemProperties.impl.JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DateFormatType.class);
        }

        public java.lang.String getSortableDateFormatter() {
            return _SortableDateFormatter;
        }

        public void setSortableDateFormatter(java.lang.String value) {
            _SortableDateFormatter = value;
        }

        public java.lang.String getMmddyyyFormatter() {
            return _MmddyyyFormatter;
        }

        public void setMmddyyyFormatter(java.lang.String value) {
            _MmddyyyFormatter = value;
        }

        /**
         * Returns a new handler that fills this DateFormatTypeImpl.
         */
        public com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
            return new com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DateFormatTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes sortableDateFormatter and then mmddyyyFormatter, each only when non-null.
         */
        public void serializeBody(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            if (_SortableDateFormatter!= null) {
                context.startElement("", "sortableDateFormatter");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _SortableDateFormatter), "SortableDateFormatter");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_MmddyyyFormatter!= null) {
                // The element name is spelled mmddyyyFormatter, and the unmarshaller tests that
                // same spelling.
                context.startElement("", "mmddyyyFormatter");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _MmddyyyFormatter), "MmddyyyFormatter");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        /**
         * No attributes: both values are child elements.
         */
        public void serializeAttributes(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * No namespace to declare.
         */
        public void serializeURIs(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public java.lang.Class getPrimaryInterface() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.DateFormatType.class);
        }

        /**
         * The grammar is cached per class on the first call.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        // The children are accepted in any order: after each one the handler goes back to state 0.
        public class Unmarshaller
            extends com.renvizo.dc.confGen.systemProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
        {


            /**
             * Binds the handler to the context; this handler uses states 0 to 6.
             */
            public Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
                super(context, "-------");
            }

            protected Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the DateFormatTypeImpl being filled.
             */
            public java.lang.Object owner() {
                return com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.DateFormatTypeImpl.this;
            }

            /**
             * Tests sortableDateFormatter at 0 and mmddyyyFormatter at 3; any other name reaches 6
             * and goes to the parent.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            if (("sortableDateFormatter" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            state = 3;
                            continue outer;
                        case  3 :
                            // The match must be exact: a name with four y's would fail here and
                            // reach state 6.
                            if (("mmddyyyFormatter" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            }
                            state = 6;
                            continue outer;
                        case  6 :
                            // Neither formatter name matched, so the parent gets the start tag.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                }
            }

            /**
             * States 2 and 5 take only their own child's end tag and return to 0. From 0 an end
             * tag walks to 6 and goes to the parent.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  2 :
                            if (("sortableDateFormatter" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  0 :
                            state = 3;
                            continue outer;
                        case  5 :
                            if (("mmddyyyFormatter" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            // The dateFormat end tag or higher returns control to the parent.
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * No attributes are read; from 0 they walk to 6 and go to the parent.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Attribute ends follow the same path.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Text in 1 or 4 is stored after the state advances; text at 0 goes to the parent;
             * text in 2 or 5 is dropped.
             */
            public void handleText(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    try {
                        switch (state) {
                            case  1 :
                                state = 2;
                                eatText1(value);
                                return ;
                            case  0 :
                                state = 3;
                                continue outer;
                            case  4 :
                                state = 5;
                                eatText2(value);
                                return ;
                            case  3 :
                                state = 6;
                                continue outer;
                            case  6 :
                                revertToParentFromText(value);
                                return ;
                        }
                    } catch (java.lang.RuntimeException e) {
                        // RuntimeExceptions during storage go to handleUnexpectedTextException.
                        handleUnexpectedTextException(value, e);
                    }
                    break;
                }
            }

            /**
             * The pattern text is stored verbatim, spaces included.
             */
            private void eatText1(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _SortableDateFormatter = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * The second pattern is also stored verbatim.
             */
            private void eatText2(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _MmddyyyFormatter = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }


    /**
     * Holds twelve optional strings from the mail element, each a text-only child with an
     * upper-case name.
     */
    public static class MailTypeImpl
        implements com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.MailType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.systemProperties.impl.runtime.ValidatableObject
    {

        /**
         * Every field here is a String: SMTPAUTH, SMTPSTARTTLS, SMTPEHLO and MAILDEBUG are not
         * parsed as booleans, so their text is kept exactly as written. null means the element was
         * absent.
         */
        protected java.lang.String _SMTPHOST;
        protected java.lang.String _MAILHOSTADDR;
        protected java.lang.String _SMTPAUTH;
        protected java.lang.String _SMTPUSER;
        protected java.lang.String _PASSWORD;
        protected java.lang.String _SMTPSTARTTLS;
        protected java.lang.String _SMTPEHLO;
        protected java.lang.String _MAILDEBUG;
        protected java.lang.String _FROMMAILID;
        protected java.lang.String _FROMNAME;
        protected java.lang.String _EMAILAS;
        protected java.lang.String _SUSTAINMENTMAILID;
        public final static java.lang.Class version = (com.renvizo.dc.confGen.systemProperties.impl.JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.MailType.class);
        }

        public java.lang.String getSMTPHOST() {
            return _SMTPHOST;
        }

        public void setSMTPHOST(java.lang.String value) {
            _SMTPHOST = value;
        }

        public java.lang.String getMAILHOSTADDR() {
            return _MAILHOSTADDR;
        }

        public void setMAILHOSTADDR(java.lang.String value) {
            _MAILHOSTADDR = value;
        }

        public java.lang.String getSMTPAUTH() {
            return _SMTPAUTH;
        }

        public void setSMTPAUTH(java.lang.String value) {
            _SMTPAUTH = value;
        }

        public java.lang.String getSMTPUSER() {
            return _SMTPUSER;
        }

        public void setSMTPUSER(java.lang.String value) {
            _SMTPUSER = value;
        }

        public java.lang.String getPASSWORD() {
            return _PASSWORD;
        }

        public void setPASSWORD(java.lang.String value) {
            _PASSWORD = value;
        }

        public java.lang.String getSMTPSTARTTLS() {
            return _SMTPSTARTTLS;
        }

        public void setSMTPSTARTTLS(java.lang.String value) {
            _SMTPSTARTTLS = value;
        }

        public java.lang.String getSMTPEHLO() {
            return _SMTPEHLO;
        }

        public void setSMTPEHLO(java.lang.String value) {
            _SMTPEHLO = value;
        }

        public java.lang.String getMAILDEBUG() {
            return _MAILDEBUG;
        }

        public void setMAILDEBUG(java.lang.String value) {
            _MAILDEBUG = value;
        }

        public java.lang.String getFROMMAILID() {
            return _FROMMAILID;
        }

        public void setFROMMAILID(java.lang.String value) {
            _FROMMAILID = value;
        }

        public java.lang.String getFROMNAME() {
            return _FROMNAME;
        }

        public void setFROMNAME(java.lang.String value) {
            _FROMNAME = value;
        }

        public java.lang.String getEMAILAS() {
            return _EMAILAS;
        }

        public void setEMAILAS(java.lang.String value) {
            _EMAILAS = value;
        }

        public java.lang.String getSUSTAINMENTMAILID() {
            return _SUSTAINMENTMAILID;
        }

        public void setSUSTAINMENTMAILID(java.lang.String value) {
            _SUSTAINMENTMAILID = value;
        }

        /**
         * Returns a new handler that fills this MailTypeImpl.
         */
        public com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
            return new com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.MailTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes SMTPHOST, MAILHOSTADDR, SMTPAUTH, SMTPUSER, PASSWORD, SMTPSTARTTLS, SMTPEHLO,
         * MAILDEBUG, FROMMAILID, FROMNAME, EMAILAS and SUSTAINMENTMAILID in that order, skipping
         * each null field.
         */
        public void serializeBody(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            if (_SMTPHOST!= null) {
                context.startElement("", "SMTPHOST");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _SMTPHOST), "SMTPHOST");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_MAILHOSTADDR!= null) {
                context.startElement("", "MAILHOSTADDR");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _MAILHOSTADDR), "MAILHOSTADDR");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_SMTPAUTH!= null) {
                context.startElement("", "SMTPAUTH");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _SMTPAUTH), "SMTPAUTH");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_SMTPUSER!= null) {
                context.startElement("", "SMTPUSER");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _SMTPUSER), "SMTPUSER");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // PASSWORD is written back exactly as stored, like the other strings.
            if (_PASSWORD!= null) {
                context.startElement("", "PASSWORD");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _PASSWORD), "PASSWORD");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_SMTPSTARTTLS!= null) {
                context.startElement("", "SMTPSTARTTLS");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _SMTPSTARTTLS), "SMTPSTARTTLS");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_SMTPEHLO!= null) {
                context.startElement("", "SMTPEHLO");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _SMTPEHLO), "SMTPEHLO");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_MAILDEBUG!= null) {
                context.startElement("", "MAILDEBUG");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _MAILDEBUG), "MAILDEBUG");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_FROMMAILID!= null) {
                context.startElement("", "FROMMAILID");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _FROMMAILID), "FROMMAILID");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_FROMNAME!= null) {
                context.startElement("", "FROMNAME");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _FROMNAME), "FROMNAME");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_EMAILAS!= null) {
                context.startElement("", "EMAILAS");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _EMAILAS), "EMAILAS");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // The last mail element; with every field null the mail element is written with no
            // children.
            if (_SUSTAINMENTMAILID!= null) {
                context.startElement("", "SUSTAINMENTMAILID");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _SUSTAINMENTMAILID), "SUSTAINMENTMAILID");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        /**
         * No attributes: every mail setting is a child element.
         */
        public void serializeAttributes(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * No namespace to declare.
         */
        public void serializeURIs(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public java.lang.Class getPrimaryInterface() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.MailType.class);
        }

        /**
         * Builds the grammar on the first call and keeps it for every MailTypeImpl.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        // The children are accepted in any order: after each one the handler goes back to state 0.
        public class Unmarshaller
            extends com.renvizo.dc.confGen.systemProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
        {


            /**
             * Binds the handler to the context; this handler uses states 0 to 36.
             */
            public Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
                super(context, "-------------------------------------");
            }

            /**
             * Resumes at startState; 36 sends the next event to the parent.
             */
            protected Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the MailTypeImpl being filled.
             */
            public java.lang.Object owner() {
                return com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.MailTypeImpl.this;
            }

            /**
             * Twelve name tests at 0, 3, ..., 33. Child k opens in 3k+1 and has stored its text in
             * 3k+2; state 36 hands events to the parent. Example: FROMNAME is child 9, so it is
             * tested at 27, opens in 28, and is stored in 29.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            // Compared by reference and in exact case, so smtphost would fail all
                            // twelve tests.
                            if (("SMTPHOST" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            state = 3;
                            continue outer;
                        case  3 :
                            if (("MAILHOSTADDR" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            }
                            state = 6;
                            continue outer;
                        case  6 :
                            if (("SMTPAUTH" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 7;
                                return ;
                            }
                            state = 9;
                            continue outer;
                        case  9 :
                            if (("SMTPUSER" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 10;
                                return ;
                            }
                            state = 12;
                            continue outer;
                        case  12 :
                            // PASSWORD opens state 13, and eatText5 stores its text.
                            if (("PASSWORD" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 13;
                                return ;
                            }
                            state = 15;
                            continue outer;
                        case  15 :
                            if (("SMTPSTARTTLS" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 16;
                                return ;
                            }
                            state = 18;
                            continue outer;
                        case  18 :
                            if (("SMTPEHLO" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 19;
                                return ;
                            }
                            state = 21;
                            continue outer;
                        case  21 :
                            if (("MAILDEBUG" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 22;
                                return ;
                            }
                            state = 24;
                            continue outer;
                        case  24 :
                            if (("FROMMAILID" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 25;
                                return ;
                            }
                            state = 27;
                            continue outer;
                        case  27 :
                            if (("FROMNAME" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 28;
                                return ;
                            }
                            state = 30;
                            continue outer;
                        case  30 :
                            if (("EMAILAS" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 31;
                                return ;
                            }
                            state = 33;
                            continue outer;
                        case  33 :
                            // Last test; a miss leads to 36.
                            if (("SUSTAINMENTMAILID" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 34;
                                return ;
                            }
                            state = 36;
                            continue outer;
                        // No name matched, so the start tag goes to the parent handler.
                        case  36 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    // A start tag inside one of the text-only children reaches the base class
                    // here.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                }
            }

            /**
             * States 2, 5, ..., 35 accept only the end tag of the child whose text was stored, pop
             * its attributes and return to 0. From 0 the chain walks to 36 and passes the end tag
             * on.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  2 :
                            // An empty SMTPHOST with no text stays in 1, which has no case here,
                            // so its end tag goes to the base class.
                            if (("SMTPHOST" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  0 :
                            state = 3;
                            continue outer;
                        case  5 :
                            if (("MAILHOSTADDR" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  8 :
                            if (("SMTPAUTH" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  11 :
                            if (("SMTPUSER" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  9 :
                            state = 12;
                            continue outer;
                        // Back to 0 once PASSWORD's end tag arrives, ready for any other mail
                        // child.
                        case  14 :
                            if (("PASSWORD" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  12 :
                            state = 15;
                            continue outer;
                        case  17 :
                            if (("SMTPSTARTTLS" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  15 :
                            state = 18;
                            continue outer;
                        case  20 :
                            if (("SMTPEHLO" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  18 :
                            state = 21;
                            continue outer;
                        case  23 :
                            if (("MAILDEBUG" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  21 :
                            state = 24;
                            continue outer;
                        case  26 :
                            if (("FROMMAILID" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  24 :
                            state = 27;
                            continue outer;
                        case  29 :
                            if (("FROMNAME" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  27 :
                            state = 30;
                            continue outer;
                        case  32 :
                            if (("EMAILAS" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  30 :
                            state = 33;
                            continue outer;
                        case  35 :
                            if (("SUSTAINMENTMAILID" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  33 :
                            state = 36;
                            continue outer;
                        // The mail end tag or higher returns control to the parent.
                        case  36 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * No attributes are consumed; from 0 they walk to 36 and go to the parent.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  9 :
                            state = 12;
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
                            state = 30;
                            continue outer;
                        case  30 :
                            state = 33;
                            continue outer;
                        case  33 :
                            state = 36;
                            continue outer;
                        case  36 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Attribute ends take the same route.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            state = 9;
                            continue outer;
                        case  9 :
                            state = 12;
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
                            state = 30;
                            continue outer;
                        case  30 :
                            state = 33;
                            continue outer;
                        case  33 :
                            state = 36;
                            continue outer;
                        case  36 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Text in 1, 4, ..., 34 is the open child's content and is stored after the state
             * advances; text at 0 walks to 36 and goes to the parent.
             */
            public void handleText(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    try {
                        switch (state) {
                            case  1 :
                                state = 2;
                                eatText1(value);
                                return ;
                            case  0 :
                                state = 3;
                                continue outer;
                            case  4 :
                                state = 5;
                                eatText2(value);
                                return ;
                            case  3 :
                                state = 6;
                                continue outer;
                            case  7 :
                                state = 8;
                                eatText3(value);
                                return ;
                            case  6 :
                                state = 9;
                                continue outer;
                            case  10 :
                                state = 11;
                                eatText4(value);
                                return ;
                            case  9 :
                                state = 12;
                                continue outer;
                            case  13 :
                                state = 14;
                                eatText5(value);
                                return ;
                            case  12 :
                                state = 15;
                                continue outer;
                            case  16 :
                                state = 17;
                                eatText6(value);
                                return ;
                            case  15 :
                                state = 18;
                                continue outer;
                            case  19 :
                                state = 20;
                                eatText7(value);
                                return ;
                            case  18 :
                                state = 21;
                                continue outer;
                            case  22 :
                                state = 23;
                                eatText8(value);
                                return ;
                            case  21 :
                                state = 24;
                                continue outer;
                            case  25 :
                                state = 26;
                                eatText9(value);
                                return ;
                            case  24 :
                                state = 27;
                                continue outer;
                            case  28 :
                                state = 29;
                                eatText10(value);
                                return ;
                            case  27 :
                                state = 30;
                                continue outer;
                            case  31 :
                                state = 32;
                                eatText11(value);
                                return ;
                            case  30 :
                                state = 33;
                                continue outer;
                            case  34 :
                                state = 35;
                                eatText12(value);
                                return ;
                            case  33 :
                                state = 36;
                                continue outer;
                            // Text with no open child passes to the parent from here.
                            case  36 :
                                revertToParentFromText(value);
                                return ;
                        }
                    } catch (java.lang.RuntimeException e) {
                        // RuntimeExceptions during storage go to handleUnexpectedTextException.
                        handleUnexpectedTextException(value, e);
                    }
                    // Text in states without a case, such as 2 or 35, ends here unstored.
                    break;
                }
            }

            /**
             * SMTPHOST text is kept verbatim, with no whitespace collapsing.
             */
            private void eatText1(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _SMTPHOST = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText2(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _MAILHOSTADDR = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText3(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _SMTPAUTH = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText4(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _SMTPUSER = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText5(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _PASSWORD = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * SMTPSTARTTLS text is stored as a string, whatever it contains.
             */
            private void eatText6(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _SMTPSTARTTLS = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText7(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _SMTPEHLO = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * MAILDEBUG text is stored as a string, not parsed.
             */
            private void eatText8(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _MAILDEBUG = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText9(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _FROMMAILID = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText10(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _FROMNAME = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText11(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _EMAILAS = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * SUSTAINMENTMAILID text is stored verbatim.
             */
            private void eatText12(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _SUSTAINMENTMAILID = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }


    /**
     * Holds the applicationUrl string and the optional sessionTimeout int from the server element.
     */
    public static class ServerTypeImpl
        implements com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.ServerType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.systemProperties.impl.runtime.ValidatableObject
    {

        protected java.lang.String _ApplicationUrl;
        /**
         * Set once sessionTimeout has been given; serializeBody writes the timeout only then,
         * since _SessionTimeout reads 0 when unset.
         */
        protected boolean has_SessionTimeout;
        protected int _SessionTimeout;
        public final static java.lang.Class version = (com.renvizo.dc.confGen.systemProperties.impl.JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.ServerType.class);
        }

        public java.lang.String getApplicationUrl() {
            return _ApplicationUrl;
        }

        public void setApplicationUrl(java.lang.String value) {
            _ApplicationUrl = value;
        }

        /**
         * Returns 0 when unset; only has_SessionTimeout shows whether a value exists.
         */
        public int getSessionTimeout() {
            return _SessionTimeout;
        }

        /**
         * Marks the timeout as present, so setSessionTimeout(0) still writes a sessionTimeout
         * element with 0.
         */
        public void setSessionTimeout(int value) {
            _SessionTimeout = value;
            has_SessionTimeout = true;
        }

        /**
         * Returns a new handler that fills this ServerTypeImpl.
         */
        public com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
            return new com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ServerTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes applicationUrl and then sessionTimeout, each only when present.
         */
        public void serializeBody(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            if (_ApplicationUrl!= null) {
                context.startElement("", "applicationUrl");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _ApplicationUrl), "ApplicationUrl");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // Example: setSessionTimeout(30) writes sessionTimeout with text 30; a fresh object
            // writes neither element.
            if (has_SessionTimeout) {
                context.startElement("", "sessionTimeout");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(javax.xml.bind.DatatypeConverter.printInt(_SessionTimeout), "SessionTimeout");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        /**
         * No attributes: both values are child elements.
         */
        public void serializeAttributes(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * No namespace to declare.
         */
        public void serializeURIs(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public java.lang.Class getPrimaryInterface() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.ServerType.class);
        }

        /**
         * Caches this class's grammar on the first call.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        // The children are accepted in any order: after each one the handler goes back to state 0.
        public class Unmarshaller
            extends com.renvizo.dc.confGen.systemProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
        {


            /**
             * Binds the handler to the context; this handler uses states 0 to 6.
             */
            public Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
                super(context, "-------");
            }

            protected Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the ServerTypeImpl being filled.
             */
            public java.lang.Object owner() {
                return com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ServerTypeImpl.this;
            }

            /**
             * Tests applicationUrl at 0 and sessionTimeout at 3; any other name reaches 6 and goes
             * to the parent.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            if (("applicationUrl" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            state = 3;
                            continue outer;
                        case  3 :
                            // sessionTimeout opens state 4, and eatText2 parses its text as an
                            // int.
                            if (("sessionTimeout" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            }
                            state = 6;
                            continue outer;
                        case  6 :
                            // Neither name matched, so the start tag goes to the parent.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                }
            }

            /**
             * States 2 and 5 accept only their own child's end tag and return to 0. From 0 the end
             * tag walks to 6 and goes to the parent.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  2 :
                            if (("applicationUrl" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  0 :
                            state = 3;
                            continue outer;
                        case  5 :
                            if (("sessionTimeout" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            // The server end tag or higher returns control to the parent.
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * No attributes are read; from 0 they pass through 3 and 6 to the parent.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Attribute ends take the same route.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Text in 1 or 4 is stored after the state advances to 2 or 5; text at 0 goes to the
             * parent.
             */
            public void handleText(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    try {
                        switch (state) {
                            case  1 :
                                state = 2;
                                eatText1(value);
                                return ;
                            case  0 :
                                state = 3;
                                continue outer;
                            case  4 :
                                state = 5;
                                eatText2(value);
                                return ;
                            case  3 :
                                state = 6;
                                continue outer;
                            case  6 :
                                revertToParentFromText(value);
                                return ;
                        }
                    } catch (java.lang.RuntimeException e) {
                        // RuntimeExceptions during storage go to handleUnexpectedTextException.
                        handleUnexpectedTextException(value, e);
                    }
                    break;
                }
            }

            /**
             * applicationUrl text is stored verbatim, spaces included.
             */
            private void eatText1(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _ApplicationUrl = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * ' 30 ' collapses to '30' and parses to 30. A non-number throws before
             * has_SessionTimeout is set, and handleParseConversionException receives the
             * exception.
             */
            private void eatText2(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _SessionTimeout = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_SessionTimeout = true;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }


    /**
     * Holds the single optional name string from the theme element.
     */
    public static class ThemeTypeImpl
        implements com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.ThemeType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.systemProperties.impl.runtime.ValidatableObject
    {

        protected java.lang.String _Name;
        public final static java.lang.Class version = (com.renvizo.dc.confGen.systemProperties.impl.JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.ThemeType.class);
        }

        public java.lang.String getName() {
            return _Name;
        }

        public void setName(java.lang.String value) {
            _Name = value;
        }

        public com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
            return new com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ThemeTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes one name element when _Name is non-null, otherwise nothing.
         */
        public void serializeBody(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            if (_Name!= null) {
                context.startElement("", "name");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _Name), "Name");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        /**
         * No attributes: the name is a child element.
         */
        public void serializeAttributes(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * No namespace to declare.
         */
        public void serializeURIs(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public java.lang.Class getPrimaryInterface() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.ThemeType.class);
        }

        /**
         * Caches this class's grammar on the first call.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        // The children are accepted in any order: after each one the handler goes back to state 0.
        public class Unmarshaller
            extends com.renvizo.dc.confGen.systemProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
        {


            /**
             * Binds the handler to the context; this handler has states 0 to 3.
             */
            public Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
                super(context, "----");
            }

            protected Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the ThemeTypeImpl being filled.
             */
            public java.lang.Object owner() {
                return com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.ThemeTypeImpl.this;
            }

            /**
             * One test: name at 0 opens state 1; any other start tag goes through 3 to the parent.
             * A repeated name element replaces the earlier text.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            if (("name" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            state = 3;
                            continue outer;
                        case  3 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                }
            }

            /**
             * Only state 2 takes an end tag, and only name's. An empty name element with no text
             * stays in 1, so its end tag goes to the base class.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  2 :
                            if (("name" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            // The theme end tag or higher returns control to the parent.
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * No attributes are read; from 0 they go to the parent through 3.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Attribute ends take the same route.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Text in 1 is the theme name; text at 0 goes to the parent; text in 2 is dropped.
             */
            public void handleText(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    try {
                        switch (state) {
                            case  1 :
                                state = 2;
                                eatText1(value);
                                return ;
                            case  0 :
                                state = 3;
                                continue outer;
                            case  3 :
                                revertToParentFromText(value);
                                return ;
                        }
                    } catch (java.lang.RuntimeException e) {
                        // RuntimeExceptions during storage go to handleUnexpectedTextException.
                        handleUnexpectedTextException(value, e);
                    }
                    break;
                }
            }

            /**
             * The name is stored verbatim, with no trimming.
             */
            private void eatText1(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _Name = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }


    /**
     * Holds the optional threadPoolSize int and the exportPath string from the scheduler element.
     */
    public static class SchedulerTypeImpl
        implements com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.SchedulerType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.systemProperties.impl.runtime.ValidatableObject
    {

        /**
         * Marks whether a pool size was given; without it serializeBody leaves threadPoolSize out,
         * even though _ThreadPoolSize reads 0.
         */
        protected boolean has_ThreadPoolSize;
        protected int _ThreadPoolSize;
        protected java.lang.String _ExportPath;
        public final static java.lang.Class version = (com.renvizo.dc.confGen.systemProperties.impl.JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.SchedulerType.class);
        }

        /**
         * Returns 0 when unset; only has_ThreadPoolSize tells whether a size was given.
         */
        public int getThreadPoolSize() {
            return _ThreadPoolSize;
        }

        /**
         * Any int is accepted and marked present, 0 and negative values included.
         */
        public void setThreadPoolSize(int value) {
            _ThreadPoolSize = value;
            has_ThreadPoolSize = true;
        }

        public java.lang.String getExportPath() {
            return _ExportPath;
        }

        public void setExportPath(java.lang.String value) {
            _ExportPath = value;
        }

        /**
         * Returns a new handler that fills this SchedulerTypeImpl.
         */
        public com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
            return new com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.SchedulerTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes threadPoolSize and then exportPath, each only when present.
         */
        public void serializeBody(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            if (has_ThreadPoolSize) {
                context.startElement("", "threadPoolSize");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    // printInt writes decimal text, so a size read as ' 04 ' is written back as 4.
                    context.text(javax.xml.bind.DatatypeConverter.printInt(_ThreadPoolSize), "ThreadPoolSize");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_ExportPath!= null) {
                context.startElement("", "exportPath");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _ExportPath), "ExportPath");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        /**
         * No attributes: both values are child elements.
         */
        public void serializeAttributes(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * No namespace to declare.
         */
        public void serializeURIs(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public java.lang.Class getPrimaryInterface() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.SchedulerType.class);
        }

        /**
         * Caches this class's grammar on the first call.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        // The children are accepted in any order: after each one the handler goes back to state 0.
        public class Unmarshaller
            extends com.renvizo.dc.confGen.systemProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
        {


            /**
             * Binds the handler to the context; this handler uses states 0 to 6.
             */
            public Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
                super(context, "-------");
            }

            protected Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the SchedulerTypeImpl being filled.
             */
            public java.lang.Object owner() {
                return com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.SchedulerTypeImpl.this;
            }

            /**
             * Tests threadPoolSize at 0 and exportPath at 3; any other name reaches 6 and goes to
             * the parent.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            if (("threadPoolSize" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            state = 3;
                            continue outer;
                        case  3 :
                            if (("exportPath" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            }
                            state = 6;
                            continue outer;
                        case  6 :
                            // Neither name matched, so the start tag goes to the parent.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                }
            }

            /**
             * States 2 and 5 accept only their own child's end tag and return to 0. From 0 the end
             * tag walks to 6 and goes to the parent.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  2 :
                            if (("threadPoolSize" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  0 :
                            state = 3;
                            continue outer;
                        case  5 :
                            if (("exportPath" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            // The scheduler end tag or higher returns control to the parent.
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * No attributes are read; from 0 they pass through 3 and 6 to the parent.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Attribute ends take the same route.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            state = 6;
                            continue outer;
                        case  6 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Text in 1 or 4 is stored after the state advances; text at 0 goes to the parent;
             * text in 2 or 5 is dropped.
             */
            public void handleText(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    try {
                        switch (state) {
                            case  1 :
                                state = 2;
                                eatText1(value);
                                return ;
                            case  0 :
                                state = 3;
                                continue outer;
                            case  4 :
                                state = 5;
                                eatText2(value);
                                return ;
                            case  3 :
                                state = 6;
                                continue outer;
                            case  6 :
                                revertToParentFromText(value);
                                return ;
                        }
                    } catch (java.lang.RuntimeException e) {
                        // RuntimeExceptions during storage go to handleUnexpectedTextException.
                        handleUnexpectedTextException(value, e);
                    }
                    break;
                }
            }

            /**
             * ' 8 ' collapses to '8' and parses to 8, after which has_ThreadPoolSize is set. Text
             * that is not a number throws first and goes to handleParseConversionException.
             */
            private void eatText1(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _ThreadPoolSize = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                    has_ThreadPoolSize = true;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * exportPath text is stored verbatim, with no path checks.
             */
            private void eatText2(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _ExportPath = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }


    /**
     * Holds the single optional scriptPath string from the alert element.
     */
    public static class AlertTypeImpl
        implements com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.AlertType, com.sun.xml.bind.JAXBObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallableObject, com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializable, com.renvizo.dc.confGen.systemProperties.impl.runtime.ValidatableObject
    {

        protected java.lang.String _ScriptPath;
        public final static java.lang.Class version = (com.renvizo.dc.confGen.systemProperties.impl.JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.AlertType.class);
        }

        public java.lang.String getScriptPath() {
            return _ScriptPath;
        }

        public void setScriptPath(java.lang.String value) {
            _ScriptPath = value;
        }

        public com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
            return new com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.AlertTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes one scriptPath element when the path is non-null, otherwise nothing.
         */
        public void serializeBody(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            if (_ScriptPath!= null) {
                context.startElement("", "scriptPath");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _ScriptPath), "ScriptPath");
                } catch (java.lang.Exception e) {
                    com.renvizo.dc.confGen.systemProperties.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        /**
         * No attributes: the path is a child element.
         */
        public void serializeAttributes(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        /**
         * No namespace to declare.
         */
        public void serializeURIs(com.renvizo.dc.confGen.systemProperties.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public java.lang.Class getPrimaryInterface() {
            return (com.renvizo.dc.confGen.systemProperties.SystemPropertiesType.AlertType.class);
        }

        /**
         * Caches this class's grammar on the first call.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        // The children are accepted in any order: after each one the handler goes back to state 0.
        public class Unmarshaller
            extends com.renvizo.dc.confGen.systemProperties.impl.runtime.AbstractUnmarshallingEventHandlerImpl
        {


            /**
             * Binds the handler to the context; this handler has states 0 to 3.
             */
            public Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context) {
                super(context, "----");
            }

            protected Unmarshaller(com.renvizo.dc.confGen.systemProperties.impl.runtime.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Returns the AlertTypeImpl being filled.
             */
            public java.lang.Object owner() {
                return com.renvizo.dc.confGen.systemProperties.impl.SystemPropertiesTypeImpl.AlertTypeImpl.this;
            }

            /**
             * One test: scriptPath at 0 opens state 1; any other start tag goes through 3 to the
             * parent.
             */
            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            if (("scriptPath" == ___local)&&("" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            state = 3;
                            continue outer;
                        case  3 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                }
            }

            /**
             * Only state 2 takes an end tag, and only scriptPath's. An empty scriptPath with no
             * text stays in 1 and reaches the base class.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  2 :
                            if (("scriptPath" == ___local)&&("" == ___uri)) {
                                context.popAttributes();
                                state = 0;
                                return ;
                            }
                            break;
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            // The alert end tag or higher returns control to the parent.
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * No attributes are read; from 0 they go to the parent through 3.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Attribute ends take the same route.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  0 :
                            state = 3;
                            continue outer;
                        case  3 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                }
            }

            /**
             * Text in 1 is the script path; text at 0 goes to the parent; text in 2 is dropped.
             */
            public void handleText(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                int attIdx;
                outer:
                while (true) {
                    try {
                        switch (state) {
                            case  1 :
                                state = 2;
                                eatText1(value);
                                return ;
                            case  0 :
                                state = 3;
                                continue outer;
                            case  3 :
                                revertToParentFromText(value);
                                return ;
                        }
                    } catch (java.lang.RuntimeException e) {
                        // RuntimeExceptions during storage go to handleUnexpectedTextException.
                        handleUnexpectedTextException(value, e);
                    }
                    break;
                }
            }

            /**
             * The path is stored verbatim, surrounding whitespace included.
             */
            private void eatText1(final java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _ScriptPath = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }


}
