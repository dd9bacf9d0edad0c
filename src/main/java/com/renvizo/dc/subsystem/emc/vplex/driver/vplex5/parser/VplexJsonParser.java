/*
 * Turns a JSON response of the form {"response":{"context":[...]}} into one VplexContext per
 * context entry. Each context can get its type, its parent, a map of its children and, for entries
 * of the requested context type, a domain object built by reflection. The constructor flags decide
 * which of those parts parseVplexContext fills. A domain object is created through its no-argument
 * constructor, and each attribute name is matched to a public "set" method. The setter's parameter
 * type decides whether the value is converted as a scalar, an array of scalars, a comma-separated
 * nested object or an array of such objects, while MethodInputType and MethodSequence annotations
 * on setters add preprocessing, capacity unit conversion and field positions.
 */
package com.renvizo.dc.subsystem.emc.vplex.driver.vplex5.parser;

import com.renvizo.dc.spi.parser.InputTypeEnum;
import com.renvizo.dc.spi.parser.MethodInputType;
import com.renvizo.dc.spi.parser.MethodSequence;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.reflection.ArrayType;
import com.renvizo.dc.util.reflection.ReflectionUtil;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

/**
 * Parses the JSON results into a list of {@link Object} of type specified. This method expects the user
 * specify the class variables of the object as in class definition. The parser gets the setter method of type
 * setXxxx() and populates those attributes.<br>
 * <br>
 * Specify {@link ParseEnum} for those items that needs parsing
 *
 */
public class VplexJsonParser
{
    /**
     * Parse flags set only by the constructor; each is tested together with PARSE_ALL, so
     * PARSE_ALL enables every part regardless of the others.
     */
    private boolean PARSE_TYPE = false;
    private boolean PARSE_PARENT = false;
    private boolean PARSE_CHILDREN = false;
    private boolean PARSE_DOMAIN = false;
    private boolean PARSE_ALL = false;

    /**
     * Result of the latest parseVplexContext call that finished without an exception, unless
     * setVplexContexts replaced it; getDomainObjects reads from this list.
     */
    List<VplexContext> vplexContexts = new ArrayList<VplexContext>();

    /**
     * Key under which getMethods stores its name-to-setter map.
     */
    private String SETTER_METHODS = "SETTER";
    /**
     * Prefix that marks a setter; it is also prepended to the formatted attribute name to look the
     * setter up.
     */
    private String SETTER_IDENTIFIER = "set";
    /**
     * NAME, VALUE and TYPE are the JSON keys read from context, attribute and child entries.
     */
    private String NAME = "name";
    private String VALUE = "value";
    private String TYPE = "type";
    /**
     * Replacement used when stripping array markers from a class name in getParamObject.
     */
    private String BLANK = "";


    /**
     * Selects which parts of each context the parser fills; ALL stands for all of the others.
     */
    public enum ParseEnum
    {
        TYPE, PARENT, CHILDREN, DOMAIN_OBJ, ALL
    }


    /**
     * Parse all - TYPE, PARENT, CHILDREN, DOMAIN_OBJ. To specify one or more parse items, use
     * {@link #VplexJsonParser(ParseEnum...)}
     */
    public VplexJsonParser( ) {
        this(ParseEnum.ALL);
    }


    /**
     * Per the ParseEnum(s) specified, parser populates those vplexContext field (s)
     * 
     * @param parseEnums - items to parse; none means all
     */
    public VplexJsonParser(ParseEnum... parseEnums) {
        // An empty varargs call, such as new VplexJsonParser(new ParseEnum[0]), is treated like
        // ALL; repeated values just set the same flag again.
        if ( parseEnums.length == 0 )
            PARSE_ALL = true;
        else {
            for ( ParseEnum parse : parseEnums ) {
                if ( parse == ParseEnum.TYPE ) {
                    PARSE_TYPE = true;
                }
                else if ( parse == ParseEnum.PARENT ) {
                    PARSE_PARENT = true;
                }
                else if ( parse == ParseEnum.CHILDREN ) {
                    PARSE_CHILDREN = true;
                }
                else if ( parse == ParseEnum.DOMAIN_OBJ ) {
                    PARSE_DOMAIN = true;
                }
                else if ( parse == ParseEnum.ALL ) {
                    PARSE_ALL = true;
                }
            }
        }
    }


    /***
     * Parses the 'children' specified in JSONArray format and returns a Map<String, List<String>>
     * 
     * @param jChildren - children in JSONArray format
     * 
     * @return {@link Map} - map having key -> type of children and it's value is list of string values
     */
    private Map<String, List<String>> parseChildren( JSONArray jChildren ) {
        // Groups child names by their type. For children
        // [{type:"port",name:"P0"},{type:"port",name:"P1"},{type:"engine",name:"E1"}] the result
        // is {port:[P0,P1], engine:[E1]}, with names in array order. An empty array gives an empty
        // map.
        Map<String, List<String>> childrenMap = new HashMap<String, List<String>>();

        List<String> cList = null;

        JSONObject jObject;
        String type;
        for ( int index = 0; index < jChildren.size(); index++ ) {
            // Each child must be a JSON object with "type" and "name" entries; otherwise the cast
            // or getString throws and parseVplexContext logs the parse as failed.
            jObject = (JSONObject) jChildren.get(index);
            type = jObject.getString(TYPE);

            cList = childrenMap.get(type);
            if ( cList == null )
                cList = new ArrayList<String>();

            cList.add(jObject.getString(NAME));

            // Putting the list back is what stores a newly created list; for a type already seen
            // it re-stores the same list.
            childrenMap.put(type, cList);
        }

        return childrenMap;
    }


    /***
     * Parses the JSon data into list of {@link VplexContext}
     * 
     * @param domainObjectClass - Domain class for which the {@link VplexContext} will be populated.
     * @param jsonData - JSON data
     * @param contextType - Context-type of the domain object specified. This is needed because, a JSON might have
     *        different types of context in response and all of them might not correspond to the domain object. The
     *        Context specified here will only be populated with domain object.
     * 
     * @return List of {@link VplexContext}
     * 
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public List<VplexContext> parseVplexContext( String domainObjectClass, String jsonData, String contextType ) throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        // Local list that the caller receives; the field is replaced with it only after every
        // context has been processed.
        List<VplexContext> vplexContexts = new ArrayList<VplexContext>();

        VplexContext vplexContext = null;
        String jsonCtxType = null;
        Class domainClass = null;

        try {
            // Input "null" deserializes to JSONNull and yields an empty list; a top-level JSON
            // array fails the cast below and ends in the catch block.
            Object jsonObj = JSONSerializer.toJSON(jsonData);
            if ( jsonObj instanceof JSONNull )
                return vplexContexts;

            JSONObject json = (JSONObject) jsonObj;

            if ( json.isNullObject() ) {
                return vplexContexts;
            }

            // A missing "response" or "context" key throws, which the catch block logs, and an
            // empty list is returned.
            JSONObject jResponse = json.getJSONObject("response");
            JSONArray jContexts = jResponse.getJSONArray("context");

            // Loaded inside the try, so an unknown class name is logged by the catch block instead
            // of reaching the caller through the throws clause.
            domainClass = Class.forName(domainObjectClass);

            for ( int i = 0; i < jContexts.size(); i++ ) {
                // A fresh context per entry; parts whose flag is off stay at the VplexContext
                // defaults.
                vplexContext = new VplexContext();

                JSONObject jsonContext = (JSONObject) jContexts.get(i);
                // Every context entry must carry a "type"; getString throws when it is missing,
                // ending the whole parse.
                jsonCtxType = jsonContext.getString(TYPE);

                // Set type
                if ( PARSE_ALL | PARSE_TYPE ) {
                    vplexContext.setType(jsonCtxType);
                }

                // Parse specified domain object
                if ( PARSE_ALL | PARSE_DOMAIN ) {
                    // Only entries whose type equals contextType get a domain object; the others
                    // are still returned without one, and getDomainObjects skips them.
                    if ( jsonCtxType.equals(contextType) ) {
                        vplexContext.setDomainObject(parseDomainObject(domainClass, (JSONArray) jsonContext.get("attributes")));
                    }
                }

                // Parese 'parent'
                if ( PARSE_ALL | PARSE_PARENT )
                    vplexContext.setParent(jsonContext.getString("parent"));

                // Parse children
                if ( PARSE_ALL | PARSE_CHILDREN )
                    vplexContext.setChildrens(parseChildren((JSONArray) jsonContext.get("children")));

                if ( PARSE_ALL | PARSE_TYPE )
                    vplexContext.setType(jsonContext.getString(TYPE));

                // Every entry is added whatever the flags, so on success the list has one context
                // per JSON context, in the same order.
                vplexContexts.add(vplexContext);
            }

            // Set VplexContexts
            setVplexContexts(vplexContexts);
        }
        catch ( Exception e ) {
            // Any exception ends parsing here: the contexts completed before it are returned, but
            // the field is not updated, so getDomainObjects keeps showing the previous successful
            // parse.
            LogWriter.log.error("Error during json parsing: " + e + "\n" + jsonData);
        }

        return vplexContexts;
    }


    /**
     * Parses the domain-object
     * 
     * @param domainClass - Class for domain object
     * @param jAttributes - list of Attributes specified in {@link JSONArray} format in the JSONObject
     * @return Object - an {@link Object} of specified class in domainClass param
     * 
     * @throws IllegalAccessException
     * @throws InstantiationException
     * 
     */
    private Object parseDomainObject( Class domainClass, JSONArray jAttributes ) throws IllegalAccessException, InstantiationException
    {
        // Needs an accessible no-argument constructor; InstantiationException or
        // IllegalAccessException propagates to the catch in parseVplexContext.
        Object domainObject = domainClass.newInstance();

        // Get the setter-methods from domainClass
        Map<String, Method> setterMethods = getMethods(domainObject).get(SETTER_METHODS);

        JSONObject jsonObject = null;
        // Attributes are applied in JSON order, so if two carry names that map to the same setter,
        // the later value is the one kept.
        for ( int index = 0; index < jAttributes.size(); index++ ) {
            jsonObject = (JSONObject) jAttributes.get(index);

            String attributeName = (String) jsonObject.get(NAME);

            // Find setter-method matching the attributeName
            String formattedAttributeName = getFormattedAttribute(attributeName);
            // Lookup is by exact name, e.g. attribute "operational-status" looks for
            // setOperationalStatus. Because getMethods keys by name, only one of several
            // overloaded setters is kept, and which one depends on the order Class.getMethods
            // returns.
            Method setterMethod = setterMethods.get(SETTER_IDENTIFIER + formattedAttributeName);

            // Unknown attributes are logged and skipped, so extra JSON fields never stop the
            // object from being built.
            if ( setterMethod == null ) {
                LogWriter.log.warn("No setter-method found for '" + attributeName + "' in " + domainClass.getName());
                continue;
            }

            // Invoke the setter method
            try {
                Object data = null;

                // A value that is a JSON null object is skipped without a warning, leaving the
                // field as the constructor set it.
                if ( jsonObject.get(VALUE) instanceof JSONObject ) {
                    JSONObject jo = (JSONObject) jsonObject.get(VALUE);
                    if ( jo.isNullObject() )
                        continue;
                }

                // The branches are tried in this order and only the first matching one runs; a
                // parameter type matching none of them leaves the field untouched and logs
                // nothing. Only the first parameter type is examined.
                if ( ReflectionUtil.isSimpleType(setterMethod.getParameterTypes()[0]) ) {
                    // A missing value reaches getSimpleType as null; any other JSON type, such as
                    // a number or an array, is rejected with a warning.
                    if ( jsonObject.get(VALUE) == null || jsonObject.get(VALUE) instanceof String ) {
                        data = getSimpleType(domainObject, setterMethod, (String) jsonObject.get(VALUE));
                        setterMethod.invoke(domainObject, data);
                    }
                    else {
                        LogWriter.log.warn(setterMethod.getName() + " in " + domainClass.getName() + " expects \"value\" to reflection.invoke() but found: \"" + jsonObject.get(VALUE) + "\"");
                        continue;
                    }
                }
                else if ( ReflectionUtil.isSimpleArrayType(setterMethod.getParameterTypes()[0]) ) {
                    if ( jsonObject.get(VALUE) instanceof JSONArray ) {
                        Object[] objArray = getArray(setterMethod, jsonObject);
                        // The array is wrapped because invoke takes varargs; passing objArray
                        // alone would spread its elements into separate arguments.
                        setterMethod.invoke(domainObject, new Object[] { objArray });
                    }
                    else {
                        LogWriter.log.warn(setterMethod.getName() + " in " + domainClass.getName() + " expects array-of-values to reflection.invoke() but found 'value: \"" + jsonObject.get(VALUE) + "\"");
                        continue;
                    }
                }
                else if ( ReflectionUtil.isComplexType(setterMethod) ) {
                    // The value must be a JSON string of comma-separated fields; a non-string
                    // value raises ClassCastException, which the generic catch below logs.
                    data = getComplexObject(domainObject, setterMethod, (String) jsonObject.get(VALUE));
                    setterMethod.invoke(domainObject, data);
                }
                else if ( ReflectionUtil.isComplexArrayType(setterMethod) ) {
                    if ( jsonObject.get(VALUE) instanceof JSONArray ) {
                        JSONArray jsonArray = (JSONArray) jsonObject.get(VALUE);
                        List objectList = new ArrayList();
                        for ( int valueIndex = 0; valueIndex < jsonArray.size(); valueIndex++ ) {
                            // Each array element is itself a comma-separated string turned into
                            // one nested object; a non-string element throws and abandons this
                            // attribute.
                            Object complexObject = getComplexObject(domainObject, setterMethod, (String) jsonArray.get(valueIndex));
                            objectList.add(complexObject);
                        }

                        // A zero-length array whose component type is the class of a freshly built
                        // parameter object, so toArray returns a typed array instead of Object[]
                        // and matches the setter's parameter type.
                        Object[] emptyArray = (Object[]) Array.newInstance(getParamObject(setterMethod).getClass(), 0);

                        setterMethod.invoke(domainObject, new Object[] { objectList.toArray(emptyArray) });
                    }
                    else {
                        LogWriter.log.warn(setterMethod.getName() + " in " + domainClass.getName() + " expects array-of-values to reflection.invoke() but found 'value': \"" + jsonObject.get(VALUE) + "\"");
                        continue;
                    }

                }
            }
            catch ( IllegalAccessException e ) {
                // All three handlers log and fall through to the next attribute, so one failing
                // setter does not discard the rest of the object.
                LogWriter.log.error("Error while invoke method " + setterMethod.getName() + " for " + domainClass.getName(), e);
            }
            catch ( InvocationTargetException e ) {
                LogWriter.log.error("Error while invoke method " + setterMethod.getName() + " for " + domainClass.getName(), e);
            }
            catch ( Exception e ) {
                LogWriter.log.error("Error while invoke method " + setterMethod.getName() + " for " + domainClass.getName(), e);
            }
        }

        return domainObject;
    }


    /**
     * Collects the domain objects held by the field, in context order, leaving out contexts
     * without one.
     */
    public List<Object> getDomainObjects( ) {
        List<Object> domainObjects = new ArrayList<Object>();

        for ( VplexContext vplexContext : vplexContexts ) {
            if ( vplexContext.getDomainObject() != null )
                domainObjects.add(vplexContext.getDomainObject());
        }

        return domainObjects;
    }


    /**
     * Gets Array from JSON Data
     * 
     * @param method
     * @param jsonObject
     * @return Array of type that of parameter of the specified method, or null for an unknown array type
     */
    private Object[] getArray( Method method, JSONObject jsonObject ) {
        // Builds a boxed array from the JSON array under "value", choosing the element conversion
        // by the class name of the setter's first parameter.
        Object[] objArr = null;
        JSONArray values = (JSONArray) jsonObject.get(VALUE);
        List dataList = new ArrayList();

        // When ArrayType maps the name to none of these five cases, no case runs and null is
        // returned.
        switch ( ArrayType.getType(method.getParameterTypes()[0].getName()) ) {
        case STRING:
            for ( int index = 0; index < values.size(); index++ ) {
                // Elements are copied as they are; a non-string element makes toArray throw
                // ArrayStoreException.
                dataList.add(values.get(index));
            }
            objArr = (String[]) dataList.toArray(new String[0]);

            break;
        case INTEGER:
            for ( int index = 0; index < values.size(); index++ ) {
                // The numeric and boolean cases cast each element to String first, so the JSON
                // array must hold strings such as ["1","2"]; a raw number throws
                // ClassCastException.
                dataList.add(StringUtil.stringToInt((String) values.get(index)));
            }
            objArr = (Integer[]) dataList.toArray(new Integer[0]);

            break;
        case LONG:
            for ( int index = 0; index < values.size(); index++ ) {
                dataList.add(StringUtil.stringToLong((String) values.get(index)));
            }
            objArr = (Long[]) dataList.toArray(new Long[0]);
            break;
        case DOUBLE:
            for ( int index = 0; index < values.size(); index++ ) {
                dataList.add(StringUtil.stringToDouble((String) values.get(index)));
            }
            objArr = (Double[]) dataList.toArray(new Double[0]);
            break;
        case BOOLEAN:
            for ( int index = 0; index < values.size(); index++ ) {
                dataList.add(StringUtil.stringToBoolean((String) values.get(index)));
            }
            objArr = (Boolean[]) dataList.toArray(new Boolean[0]);
            break;
        }

        return objArr;
    }


    /**
     * Converts one string for the setter's first parameter, after an optional preprocessing step
     * and an optional capacity conversion driven by MethodInputType. Used both for domain setters
     * and for the sequenced setters of nested objects.
     */
    private Object getSimpleType( Object domainObject, Method setterMethod, String value ) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException
    {
        Class cls = setterMethod.getDeclaringClass();
        Class[] paramTypes = setterMethod.getParameterTypes();
        Object data = null;

        // Check for PreProcessor MethodInputType annotation
        if ( setterMethod.isAnnotationPresent(MethodInputType.class) ) {

            if ( setterMethod.getAnnotation(MethodInputType.class).inputType() == InputTypeEnum.PreProcessor ) {
                Method methodName;
                try {
                    // For a setter named setSize this calls a public setSize__PreProcessor(String)
                    // on the target object and uses its String result. If no such method exists,
                    // NoSuchMethodException propagates to the caller; if it throws, the error is
                    // logged and the unprocessed value is kept.
                    methodName = cls.getMethod(setterMethod.getName() + "__PreProcessor", String.class);
                    value = (String) methodName.invoke(domainObject, value);
                }
                catch ( InvocationTargetException e ) {
                    LogWriter.log.error("PreProcessor method not-found");
                }
            }
        }

        if ( setterMethod.isAnnotationPresent(MethodInputType.class) ) {
            MethodInputType methodParamType = setterMethod.getAnnotation(MethodInputType.class);

            // Capacity values are turned into kilobytes, rounded up. Examples: "1500B" gives
            // ceil(1500/1024) = "2", "512K" stays "512", "2MB" gives "2048", "1G" gives "1048576".
            if ( methodParamType.inputType() == InputTypeEnum.Capacity ) {
                // Pattern "#" with no fraction digits prints a plain integer with no grouping
                // separators, so the integer conversions below can read it.
                DecimalFormat df = new DecimalFormat("#");
                df.setMaximumFractionDigits(0);

                // Each pattern must match the whole string, so a value with a decimal point,
                // spaces or another suffix, such as "1.5GB", matches none and passes through
                // unchanged.
                if ( value.matches("[0-9]+B") ) {
                    value = df.format(Math.ceil(Double.parseDouble(value.replaceAll("B", "")) / 1024));
                }
                else if ( value.matches("[0-9]+KB") ) {
                    value = (df.format(Math.ceil(Double.parseDouble(value.replaceAll("KB", "")))));
                }
                else if ( value.matches("[0-9]+K") ) {
                    value = (df.format(Math.ceil(Double.parseDouble(value.replaceAll("K", "")))));
                }
                else if ( value.matches("[0-9]+MB") ) {
                    value = (df.format(Math.ceil(Double.parseDouble(value.replaceAll("MB", "")) * 1024)));
                }
                else if ( value.matches("[0-9]+M") ) {
                    value = (df.format(Math.ceil(Double.parseDouble(value.replaceAll("M", "")) * 1024)));
                }
                else if ( value.matches("[0-9]+GB") ) {
                    value = (df.format(Math.ceil(Double.parseDouble(value.replaceAll("GB", "")) * 1024 * 1024)));
                }
                else if ( value.matches("[0-9]+G") ) {
                    value = (df.format(Math.ceil(Double.parseDouble(value.replaceAll("G", "")) * 1024 * 1024)));
                }
                else if ( value.matches("[0-9]+TB") ) {
                    value = (df.format(Math.ceil(Double.parseDouble(value.replaceAll("TB", "")) * 1024 * 1024 * 1024)));
                }
                else if ( value.matches("[0-9]+T") ) {
                    value = (df.format(Math.ceil(Double.parseDouble(value.replaceAll("T", "")) * 1024 * 1024 * 1024)));
                }
            }
        }

        // Only String, int, long, double, boolean (primitive or boxed) and BigInteger are
        // converted; any other parameter type yields null.
        if ( paramTypes[0].equals(String.class) )
            data = value;
        else if ( paramTypes[0].equals(int.class) || paramTypes[0].equals(Integer.class) )
            data = StringUtil.stringToInt(value);
        else if ( paramTypes[0].equals(long.class) || paramTypes[0].equals(Long.class) )
            data = StringUtil.stringToLong(value);
        else if ( paramTypes[0].equals(double.class) || paramTypes[0].equals(Double.class) )
            data = StringUtil.stringToDouble(value);
        else if ( paramTypes[0].equals(boolean.class) || paramTypes[0].equals(Boolean.class) )
            data = StringUtil.stringToBoolean(value);
        else if ( paramTypes[0].equals(BigInteger.class) ) {
            // Throws NumberFormatException for non-numeric text, which reaches the caller's catch.
            data = new BigInteger(value);
        }

        return data;
    }


    /**
     * Creates new object of reference type of the parameter
     * 
     * @param setterMethod
     * @return the new object, or null if it could not be created
     */
    private Object getParamObject( Method setterMethod ) {
        // Turns an array class name such as "[Lcom.example.Item;" into "com.example.Item"; a
        // non-array class name passes through unchanged.
        String newClassName = setterMethod.getParameterTypes()[0].getName().replaceFirst("\\[L", BLANK).replaceFirst(";", BLANK);
        Object newObject = null;

        try {
            // Requires a public no-argument constructor; on failure the error is logged and null
            // is returned.
            newObject = Class.forName(newClassName).newInstance();
        }
        catch ( InstantiationException e ) {
            LogWriter.log.error("Error while creating object of " + newClassName + " for " + setterMethod.getName(), e);
        }
        catch ( IllegalAccessException e ) {
            LogWriter.log.error("Error while creating object of " + newClassName + " for " + setterMethod.getName(), e);
        }
        catch ( ClassNotFoundException e ) {
            LogWriter.log.error("Error while creating object of " + newClassName + " for " + setterMethod.getName(), e);
        }

        return newObject;
    }


    /**
     * Creates new object of reference type of the parameter and fills it from the comma-separated data, using the
     * {@link MethodSequence} of its setters as position
     * 
     * @param setterMethod
     * @return the populated object
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    private Object getComplexObject( Object domainObject, Method setterMethod, String data ) throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException
    {
        // Applies the same __PreProcessor hook as getSimpleType before the data is split, so the
        // hook can rewrite the whole comma-separated string.
        Class cls = setterMethod.getDeclaringClass();

        // Check for PreProcesor MethodInputType annotation
        if ( setterMethod.isAnnotationPresent(MethodInputType.class) ) {

            if ( setterMethod.getAnnotation(MethodInputType.class).inputType() == InputTypeEnum.PreProcessor ) {
                Method methodName;
                try {
                    methodName = cls.getMethod(setterMethod.getName() + "__PreProcessor", String.class);
                    data = (String) methodName.invoke(domainObject, data);
                }
                catch ( InvocationTargetException e ) {
                    LogWriter.log.error("PreProcessor method not-found");
                }
            }
        }

        Object newObject = getParamObject(setterMethod);

        // Get the setter-methods from the new object's class
        Map<String, Method> setterMethodsNewClass = getMethods(newObject).get(SETTER_METHODS);

        // Setters of the nested class with a nonzero MethodSequence, ordered by that number; when
        // two setters share a number, only the last one iterated is kept.
        SortedMap<Integer, Method> sequencedMethods = new TreeMap<Integer, Method>();
        for ( Method method : setterMethodsNewClass.values() ) {
            if ( method.isAnnotationPresent(MethodSequence.class) ) {
                MethodSequence methodSequence = method.getAnnotation(MethodSequence.class);

                if ( methodSequence.sequence() != 0 ) {
                    sequencedMethods.put(methodSequence.sequence(), method);
                }
            }
        }

        // Field n of the comma-separated data goes to the setter with sequence n. For
        // "disk1,10,true" with setName at 1, setSize at 2 and setActive at 3, the calls are
        // setName("disk1"), setSize(10) and setActive(true). Fields with no matching sequence are
        // ignored.
        String[] values = data.split(",");
        String value = null;

        // String.split drops trailing empty strings, so data made only of commas gives zero values
        // and no setter is called, while "" gives one empty field.
        if ( values.length != 0 ) {
            for ( Map.Entry<Integer, Method> entry : sequencedMethods.entrySet() ) {

                try {
                    // A sequence beyond the number of fields throws here; that setter is logged
                    // and skipped while the others still run.
                    value = values[entry.getKey() - 1];
                }
                catch ( IndexOutOfBoundsException e ) {
                    LogWriter.log.error("Sequence '" + (entry.getKey() - 1) + "' of method " + entry.getValue().getName() + " doesn't match with value: " + data, e);
                    continue;
                }

                Object paramValue = null;
                Method method = entry.getValue();

                try {
                    // Each field goes through getSimpleType against the nested setter, so that
                    // setter's own MethodInputType annotations apply.
                    paramValue = getSimpleType(newObject, method, value);
                    method.invoke(newObject, paramValue);
                }
                catch ( InvocationTargetException e ) {
                    // Only InvocationTargetException is handled here; other reflection failures
                    // propagate to parseDomainObject, which logs them and drops the attribute.
                    LogWriter.log.error("Error while invoke method " + method.getName() + " for " + newObject.getClass().getName() + " with data " + paramValue, e);
                }
            }
        }

        return newObject;
    }


    /**
     * Gets the setter-method of the {@link Object}
     * 
     * @param domainObject
     * @return map with the setter-methods by name under the SETTER_METHODS key
     */
    private Map<String, Map<String, Method>> getMethods( Object domainObject ) {
        // Maps every public method whose name starts with "set", inherited ones included, by name
        // under SETTER_METHODS. When no such method exists, the outer map stays empty.
        Map<String, Map<String, Method>> methodsMap = new HashMap<String, Map<String, Method>>();

        // Get all setter methods
        Method[] methods = domainObject.getClass().getMethods();

        Map<String, Method> resolveMethodMap = null;
        for ( Method method : methods ) {
            if ( method.getName().startsWith(SETTER_IDENTIFIER) ) {
                resolveMethodMap = methodsMap.get(SETTER_METHODS);

                if ( methodsMap.get(SETTER_METHODS) == null ) {
                    resolveMethodMap = new HashMap<String, Method>();
                }

                resolveMethodMap.put(method.getName(), method);
                methodsMap.put(SETTER_METHODS, resolveMethodMap);
            }
        }

        return methodsMap;
    }


    /***
     * Gets the formatted attribute from JSON response
     * 
     * @param attributeName - the attribute name as in JSON response
     * 
     * @return formatted attribute name by removing all "-" and "_" and capitalizing each part. For example: attribute
     *         name "word_search-jvm-id" will become WordSearchJvmId. The formatted attribute is matched with
     *         setter-methods of the domain object, here setWordSearchJvmId
     */
    private String getFormattedAttribute( String attributeName ) {
        // Splits on every hyphen and underscore; blank pieces from doubled separators are skipped,
        // so "port--id" becomes "PortId". Only the first letter of each piece is upper-cased, so
        // "wwn_ID" becomes "WwnID".
        String[] attributesArr = attributeName.split("-|_");
        StringBuilder sb = new StringBuilder();

        for ( int sIndex = 0; sIndex < attributesArr.length; sIndex++ ) {
            if ( attributesArr[sIndex] == null || attributesArr[sIndex].trim().equalsIgnoreCase("") )
                continue;

            String aStr = attributesArr[sIndex].trim();
            String nStr = aStr.substring(0, 1).toUpperCase() + aStr.substring(1);
            sb.append(nStr);
        }

        return sb.toString();
    }


    /**
     * Returns the list held in the field, which is also what getDomainObjects reads.
     */
    public List<VplexContext> getVplexContexts( ) {
        return vplexContexts;
    }


    /**
     * Replacing the list also changes what getDomainObjects returns.
     */
    public void setVplexContexts( List<VplexContext> vplexContexts ) {
        this.vplexContexts = vplexContexts;
    }
}
