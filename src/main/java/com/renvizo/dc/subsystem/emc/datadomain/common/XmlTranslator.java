package com.renvizo.dc.subsystem.emc.datadomain.common;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.dataProtocol.Attribute;
import com.renvizo.dc.util.dataProtocol.CollectorReceiverObject;
import com.renvizo.dc.util.dataProtocol.Tuple;
import com.thoughtworks.xstream.XStream;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum XmlTranslator {
    INSTANCE;

    private final XStream xstream;

    private static final String NULL_STR = "null";
    private static final String NULL_CLASS_STR = "ClassIsNull";
    private static final String NULL_CODE = "&#000";
    private static final String TAB_CODE = "&#009";
    private static final String NEWLINE_CODE = "&#010";

    XmlTranslator() {
	this.xstream = new XStream();
	XStream.setupDefaultSecurity(this.xstream);
	this.xstream.allowTypesByWildcard(new String[] {"com.renvizo.**"});

        this.xstream.alias("attribute", Attribute.class);
	this.xstream.alias("tuple", Tuple.class);
    }

    public <T> T fromXml(final Class<T> cl, final String xml) {
	/* @formatter:off */
	if (Map.class == cl) {
	    // convert string xml into InputStream, then call the InputStream method
	    final InputStream is = new ByteArrayInputStream(xml.getBytes());
	    return fromXml(cl, is);
	}

	return cl.cast(this.xstream.fromXML(xml));
	/* @formatter:on */
    }

    public <T> T fromXml(final Class<T> cl, final InputStream in) {
	/* @formatter:off */
	try {
	    if (Map.class == cl) {
		if (in.markSupported()) {
		    in.mark(1024);
		}

		String line;
		final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		line = reader.readLine();
		if (line.equals("<dataUpload>")) {
		    final HashMap<String, Object> returnedObject = new HashMap<String, Object>();

		    // handle the raw_inputs part of the xml
		    line = reader.readLine();
		    if (line.equals("<rawInputs>")) {
			returnedObject.put("raw_inputs", decodeData(reader));

			reader.readLine(); //read in the closing tag </rawInputs>

			// handle the raw_source part of the xml
			line = reader.readLine();
			if (line.equals("<rawSource>")) {
			    line = reader.readLine(); //read the source value
			    returnedObject.put("raw_source", line.equals(NULL_STR) ? null : line.replace(NEWLINE_CODE, "\n")); //set to null if "null"
			    reader.readLine(); //read in the closing tag </rawSource>

			    // handle the context part of the xml
			    line = reader.readLine();
			    if (line.equals("<context>")) {
				returnedObject.put("context", decodeContext(reader));

				reader.close();

				return cl.cast(returnedObject);
			    }
			    LogWriter.log.warn("Malformed XML received: " + line);
			} else {
			    LogWriter.log.warn("Malformed XML received: " + line);
			}
		    } else {
			LogWriter.log.warn("Malformed XML received: " + line);
		    }
		}
	    }

	    in.reset();
	} catch (final Exception e) {
	    LogWriter.log.error("Exception in fromXML, trying alternate method", e);
	    try {
		in.reset();
	    } catch (final Exception ignore) {
		LogWriter.log.error("Unable to reset stream", e);
	    }
	}

	return cl.cast(this.xstream.fromXML(in));
	/* @formatter:on */
    }

    public <T> String toXml(final Class<T> cl, final Object object) {
	/* @formatter:off */
	/*
	 * A map holding exactly raw_inputs, raw_source and context is written
	 * by hand as a <dataUpload> document; everything else goes through xstream.
	 */
	if (object.getClass().isInstance(new HashMap<String, Object>())) {
	    final Map<String, Object> map = (Map<String, Object>) (HashMap<String, Object>) object;
	    if (map.size() == 3 && map.containsKey("raw_inputs") && map.containsKey("raw_source") && map.containsKey("context"))
	    {
		if (map.get("raw_inputs") != null && map.get("raw_source") != null && map.get("context") != null)
		{
		    if (
			    map.get("raw_inputs").getClass().isInstance(new ArrayList<Tuple>())
			    && map.get("raw_source").getClass().isInstance(new String())
			    && map.get("context").getClass().isInstance(new HashMap<String, Object>())
		     )
		    {
			final StringBuilder xmlReturn = new StringBuilder();
			xmlReturn.append("<dataUpload>\n");
			xmlReturn.append("<rawInputs>\n");
			xmlReturn.append(encodeData((List<Tuple>) map.get("raw_inputs")));
			xmlReturn.append("</rawInputs>\n");
			xmlReturn.append("<rawSource>\n");
			xmlReturn.append(((String) map.get("raw_source")).replace("\n", NEWLINE_CODE));
			xmlReturn.append("\n</rawSource>\n");
			xmlReturn.append("<context>\n");
			xmlReturn.append(encodeContext((Map<String, Object>) map.get("context")));
			xmlReturn.append("</context>\n");
			xmlReturn.append("</dataUpload>\n");

			return xmlReturn.toString();
		    }
		}
	    }
	}

	return this.xstream.toXML(cl.cast(object));
	/* @formatter:on */
    }

    private String encodeData(final List<Tuple> results) {
	/* @formatter:off */
	boolean buildMetaData = true;

	final StringBuilder xmlBuilder = new StringBuilder();
	xmlBuilder.append("<data>\n");
	for (final Tuple row : results) {
	    // build metadata on first iteration of loop
	    if (buildMetaData) {
		xmlBuilder.append("<tupleMetaData>\n");
		for (final Attribute column : row.unmodifiableAttributes()) {
		    xmlBuilder.append("<attribute>\n<name>");
		    xmlBuilder.append(column.getName());
		    xmlBuilder.append("</name>\n<className>");
		    xmlBuilder.append(column.getClassName());
		    xmlBuilder.append("</className>\n</attribute>\n");
		}
		xmlBuilder.append("</tupleMetaData>\n<values>\n");

		buildMetaData = false;
	    }

	    // build values row
	    for (final Attribute column : row.unmodifiableAttributes()) {
		String value = (column.getValue() == null ? NULL_CODE : column.getValue().toString());
		value = value.replace("\t", TAB_CODE);
		value = value.replace("\n", NEWLINE_CODE);
		xmlBuilder.append(value);
		xmlBuilder.append("\t");
	    }
	    xmlBuilder.append("\n");
	}
	xmlBuilder.append("</values>\n");

	xmlBuilder.append("</data>\n");

	return xmlBuilder.toString();
	/* @formatter:on */
    }

    private List<Tuple> decodeData(final BufferedReader xmlResults) throws Exception {
	ArrayList<Tuple> listOfTuples = new ArrayList<Tuple>();
	final Tuple metaData = new Tuple();
	String line;

	line = xmlResults.readLine();
	if (line.equals("<data>")) {
	    line = xmlResults.readLine();

	    // read the tuple meta data into the tuple
	    if (line.equals("<tupleMetaData>")) {
		// handle each attribute for the metadata
		for (line = xmlResults.readLine(); line.equals("<attribute>"); line = xmlResults.readLine()) {
		    // read in the name of the attribute
		    line = xmlResults.readLine();
		    final String name = extractValueFromTag(line);

		    // read in the className of the attribute
		    line = xmlResults.readLine();
		    final String className = extractValueFromTag(line);

		    line = xmlResults.readLine();
		    if (!line.equals("</attribute>")) {
			throw new Exception("Malformed XML");
		    }

		    // add the new attribute to our meta data Tuple
		    metaData.add(new Attribute(name, className, null));
		}
		if (!line.equals("</tupleMetaData>")) {
		    throw new Exception("Malformed XML");
		}

	    }

	    // read values to produce data results
	    line = xmlResults.readLine(); //get the <values> open tag
	    if (line.equals("<values>")) {
		for(line = xmlResults.readLine(); !line.equals("</values>"); line = xmlResults.readLine()) {
		    // set up a new tuple
		    final Tuple tuple = new Tuple();

		    // iterate over all of the values
		    final String[] values = line.split("\t", -1);

		    int i = 0;
		    for (final Attribute attr : metaData.unmodifiableAttributes()) {
			String value = values[i++].replace(TAB_CODE, "\t");
			value = value.replace(NEWLINE_CODE, "\n");
			tuple.add(new Attribute(attr.getName(), attr.getClassName(), (value.equals(NULL_CODE) ? null : value)));
		    }

		    // add the new row
		    listOfTuples.add(tuple);
		}

		xmlResults.readLine(); //read in the closing tag </data>
	    }
	}

	return listOfTuples;
    }

    private String encodeContext(final Map<String, Object> context) {
	/* @formatter:off */
	final StringBuilder xmlBuilder = new StringBuilder();
	for (final String key : context.keySet()) {
	    xmlBuilder.append("<" + key + ">\n");

	    final Object value = context.get(key);
	    xmlBuilder.append("<" + (value == null ? NULL_CLASS_STR : value.getClass().getName()) + ">");
	    xmlBuilder.append(context.get(key) == null ? NULL_STR : context.get(key).toString());
	    xmlBuilder.append("</" + (value == null ? NULL_CLASS_STR : value.getClass().getName()) + ">\n");

	    xmlBuilder.append("</" + key + ">\n");
	}

	return xmlBuilder.toString();
	/* @formatter:on */
    }

    private Map<String, Object> decodeContext(final BufferedReader xmlResults) throws Exception {
	/* @formatter:off */
	final HashMap<String, Object> context = new HashMap<String, Object>();
	for (String line = xmlResults.readLine(); !line.equals("</context>"); line = xmlResults.readLine()) {
	    // extract key that maps the value
	    String key = extractNameFromTag(line);

	    // get the class name
	    line = xmlResults.readLine();
	    String className = extractNameFromTag(line);
	    String value = extractValueFromTag(line);
	    if (className.equals(NULL_CLASS_STR)) {
		context.put(key, null);
	    } else if (!CollectorReceiverObject.CONTEXT_TYPES.contains(className)) {
		throw new ClassNotFoundException(className);
	    } else {
		// get the class
		Class<?> clazz = this.xstream.getMapper().realClass(className);
		Constructor<?> ct = clazz.getConstructor(new Class[] {String.class});
		// since the mapped value is encoded in a string, instantiate it
		// with the value
		if (ct != null) {
		    if (value.equals(NULL_STR)) {
			context.put(key, null);
		    } else {
			context.put(key, ct.newInstance(value));
		    }
		}
	    }

	    xmlResults.readLine(); // read in the closing tag
	}
	/* @formatter:on */

	return context;
    }

    // gets substring between the open and close tags (assumed to be on one line)
    private String extractValueFromTag (String line) {
	return line.substring(line.indexOf('>') + 1, line.lastIndexOf('<'));
    }

    // gets the name of the first tag on the line
    private String extractNameFromTag (String line) {
	return line.substring(line.indexOf('<') + 1, line.indexOf('>'));
    }
}
