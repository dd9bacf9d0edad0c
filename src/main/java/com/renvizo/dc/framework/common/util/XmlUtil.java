/*
 * Converts between DOM XML and Java objects, mainly HostResourceObject maps. On the reading side,
 * documentToObjects builds instances of a named class by reflection through ParserUtil.
 * documentToHostResourceObjects* turn each row into a map via xmlRowToMap. On the writing side,
 * HostResourceObjectToXml and RenvizoMessageToXml build documents, and XMLtoString/XMLtoWriter
 * serialize them. transformXml links the parts: getAttributeMap builds lookup maps from an
 * instruction set; each row field is cleaned by removeQuotes/processValue and routed by getObject
 * into grouped lists; those lists are then rebuilt as XML under a new root from createNewDocument.
 */
package com.renvizo.dc.framework.common.util;

import com.renvizo.dc.confGen.hostResourceConfig.Attribute;
import com.renvizo.dc.confGen.hostResourceConfig.AttributeMapper;
import com.renvizo.dc.confGen.hostResourceConfig.InstructionSetType;
import com.renvizo.dc.confGen.hostResourceConfig.MapObject;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This is utility file which converts Objects to XML and XML to Objects.
 */
public class XmlUtil {
	/**
	 * These names serve as XML attribute names, element names and map keys. For example,
	 * objectClass is read from the root element by documentToObjects and written as a map key by
	 * getObject.
	 */
	public static final String OBJECT_CLASS = "objectClass";
	public static final String ROW_TAG = "row";
	public static final String NESTED_ROW = "nested_row";
	public static final String SERVER_NAME = "serverName";
	public static final String OS_TYPE = "osType";
	public static final String INSTRUCTION_ID = "id";
	public static final String OBJECT_NAME = "objectName";
	public static final String COMMAND = "command";
	public static final String COMMAND_OUTPUT = "commandOutput";
	public static final String HOST_TAG = "hostDetail";
	public static final String NAME = "name";
	public static final String IP_ADDRESS = "ipAddress";
	public static final String COLLECTOR_ID = "collectorId";
	public static final String PAYLOAD_ID = "payLoadId";

	/**
	 * document to object converter
	 * @param element Element from which Java Objects should be created
	 * @return List as a collection of the objects created
	 */
	public static List documentToObjects(Element element) {
		// Returned empty when the element has no objectClass attribute. If a failure stops the
		// loop, it is returned holding only the instances added before the failure.
		List list = new ArrayList();
		String className = element.getAttribute(OBJECT_CLASS);
		if (className != null && className.trim().length() > 0) {
			// If the object classname is specified then use it to create the objects
			try {
				// An unknown class name throws here, and the catch below then yields an empty
				// list.
				Class objectClass = Class.forName(className);
				// The method map is built once per class and reused for every row.
				Map methodMap = ParserUtil.getMethodMap(objectClass);
				// getElementsByTagName searches all descendants, so row elements nested at any
				// depth become instances, in document order.
				NodeList rows = element.getElementsByTagName(ROW_TAG);

				for (int i=0; i<rows.getLength(); i++) {
					// Needs an accessible no-argument constructor. A failure here ends the whole
					// loop, but instances already built are kept.
					Object instance = objectClass.newInstance();
					// Set the attributes names as the name/value pairs
					Element row = (Element)rows.item(i);
					NamedNodeMap rowAttributes = row.getAttributes();
					for (int index=0; index<rowAttributes.getLength(); index++) {
						Node rowAttr = rowAttributes.item(index);
						// The row's own attributes are applied before its child elements, so when
						// both use the same name the child element's value is passed last.
						ParserUtil.setObjectAttrValue(instance, null, rowAttr.getNodeName(), rowAttr.getTextContent(), methodMap);
					}
					// Set the properties of the object
					NodeList attributes = row.getChildNodes();
					String attribute, value;
					for (int j=0; j<attributes.getLength(); j++) {
						// Skips text, whitespace and comment nodes between the child elements.
						if (!(attributes.item(j) instanceof Element))
							continue;
						Element attrEle = (Element)attributes.item(j);
						attribute = attrEle.getNodeName();
						value = "";
						try {
							value = attrEle.getTextContent();
						} catch (Throwable ex) {
							LogWriter.log.debug("Caught Exception-->",ex);
							// throw the exception so that it is halted
							throw new Exception(ex);
						}
						// Unlike a failure reading the text (which is rethrown and stops every
						// row), a failure in the setter only logs and moves on to the next
						// property.
						try {
							ParserUtil.setObjectAttrValue(instance, null, attribute, value, methodMap);
						} catch( Exception ex) {
							LogWriter.log.warn("Got exception when setting object attribute -->"+attribute, ex);
						}
					}
					// The instance is added even if some of its properties could not be set.
					list.add(instance);
				}
			} catch (Exception e) {
				LogWriter.log.error("Caught exception while creating object instance from Xml DOM -->"+className, e);
			}
			LogWriter.log.debug("parsed size -->"+list.size());
			return list;
		} else {
			return list;
		}
	}

	/**
	 * convert XML nodes to HostResourceObjects
	 * @param element the XML node with many data rows
	 * @return List of HostResourceObject representing each row in the input Node
	 */
	public static List documentToHostResourceObjects(Element element) {
		// A null tag name selects the default row tag.
		return documentToHostResourceObjectsByRowtag(element, null);
	}

	/**
	 * convert XML nodes to HostResourceObjects
	 * @param element the XML node with many data rows
	 * @param tagName the row tag name, or null for the default row tag
	 * @return List of HostResourceObject representing each row in the input Node
	 */
	public static List documentToHostResourceObjectsByRowtag(Element element, String tagName) {
		List list = new ArrayList();
		// DOM getAttribute returns an empty string, not null, when the attribute is missing, so
		// server and class may be empty.
		String serverName = element.getAttribute(SERVER_NAME);
		String className = element.getAttribute(OBJECT_CLASS);
		// The container's tag name becomes the object name; for example, <disks serverName="h1">
		// gives objectName "disks" for every row.
		String objectName = element.getNodeName();

		try {
			// Searches descendants at any depth, not only direct children.
			NodeList rows = element.getElementsByTagName(tagName == null? ROW_TAG : tagName);

			for (int i=0; i<rows.getLength(); i++) {
				HostResourceObject obj = new HostResourceObject();
				obj.setObjectName(objectName);
				obj.setServer(serverName);
				obj.setClassName(className);
				// Set the attributes names as the name/value pairs
                Map rowMap = xmlRowToMap(rows.item(i));
                // xmlRowToMap never returns null. A row with no attributes and no element children
                // gives an empty map and is dropped.
                if(rowMap != null && rowMap.size() != 0) {
                    obj.putAll(rowMap);
                    list.add(obj);
                }
			}
		} catch (Exception e) {
			LogWriter.log.error("Caught exception while creating object instance from Xml DOM -->"+objectName, e);
		}
		LogWriter.log.debug("parsed size -->"+list.size());
		return list;
	}

	/**
	 * document to object list converter
	 * @param element Element from which the Java objects should be created
	 * @param includes The attributes to be included in the objects
	 * @return List of the objects created
	 */
	public static List documentToHostResourceObjects(Element element, String []includes) {
		// Get the simple object DOM
		List sourceList = documentToHostResourceObjects(element);
		// Create set of attributes that should be included
		Set includeSet = new HashSet();
		// includes must not be null, since its length is read directly.
		for (int i=0; i<includes.length; i++) {
			includeSet.add(includes[i]);
		}
		List destList = new ArrayList();

		// loop through the objects looking for the attributes
		// that should be included
		for (int i=0; i<sourceList.size(); i++) {
			// Every source object yields a destination object, even when none of its keys pass the
			// filter. The name, class and server are copied regardless.
			HostResourceObject destObj = new HostResourceObject();
			HostResourceObject sourceObj = (HostResourceObject)sourceList.get(i);
			destObj.setObjectName(sourceObj.getObjectName());
			destObj.setClassName(sourceObj.getClassName());
			destObj.setServer(sourceObj.getServer());
			Iterator itr = sourceObj.keySet().iterator();
			while (itr.hasNext()) {
				String key = (String)itr.next();
				// For example, with includes {"size"} and a row map {name=sda, size=10}, the
				// result holds only size=10.
				if (includeSet.contains(key))
					destObj.put(key, sourceObj.get(key));
			}
			destList.add(destObj);
		}
		return destList;
	}

	/**
	 * Builds a detached element holding the given text. The caller must append it to the document.
	 */
	public static Element creatElement(Document dom, String name, String value) {
		Element element = dom.createElement(name);
		element.setTextContent(value);

		return element;
	}

	/**
	 * Serializes with indentation. On an IOException the trace is printed and whatever was written
	 * so far, possibly nothing, is returned.
	 */
	public static String XMLtoString(Document dom) {
		StringWriter stringOut = new StringWriter();
		try {
			// Parsing this xml dom into a String using XMLSerializer and OutputFormat as follows.
			OutputFormat format = new OutputFormat(dom);
			format.setIndenting(true);

			XMLSerializer serial = new XMLSerializer(stringOut, format);
			serial.serialize(dom);
		}
		catch (IOException e ) {
			e.printStackTrace();
		}
		return(stringOut.toString());

	}

	/**
	 * Same serialization as XMLtoString, but the StringWriter itself is returned; call toString on
	 * it to get the text.
	 */
	public static Writer XMLtoWriter(Document dom) {
		StringWriter stringOut = new StringWriter();
		try {
			// Parsing this xml dom into a String using XMLSerializer and OutputFormat as follows.
			OutputFormat format = new OutputFormat(dom);
			format.setIndenting(true);

			XMLSerializer serial = new XMLSerializer(stringOut, format);
			serial.serialize(dom);
		}
		catch (IOException e ) {
			e.printStackTrace();
		}
		return(stringOut);

	}

	/**
	 * Returns null on any failure, including malformed XML or a null input string, so callers must
	 * check the result.
	 */
	public static Document stringToXml(String xmlstring) {
		LogWriter.log.debug("starting stringToXml");
		try{

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			LogWriter.log.debug("got factory instance");
			DocumentBuilder db = factory.newDocumentBuilder();
			LogWriter.log.debug("got db");
			InputSource inStream = new InputSource();
			LogWriter.log.debug("got instream");
			// Because the input is a character stream, any encoding declared in the XML text is
			// not used to decode it.
			inStream.setCharacterStream(new StringReader(xmlstring));
			Document doc = db.parse(inStream);
			LogWriter.log.debug("got doc");
			return doc;
		}catch(Exception e){
			LogWriter.log.debug("Got exception parsing string to XML document.", e);
		}
		return null;
	}

    /**
     * Returns null only if the builder cannot be created. If the name is not a valid element name,
     * the exception is caught and an empty document without a root is returned.
     */
    public static Document createNewDocument(String sElementName) {
        Document dom = null;

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        try {
            DocumentBuilder db = dbf.newDocumentBuilder();

            dom = db.newDocument();

            Element rootEle = dom.createElement(sElementName);
            dom.appendChild(rootEle);

        } catch(Exception e) {
            e.printStackTrace();
        }
        return dom;
    }

    /*
     * converts a row node, its attributes and child nodes (nested rows recursively) into a HostResourceObject
     */
    public static HostResourceObject xmlRowToMap(Node row) {
    	 // Row attributes go in first, then child elements. Since put replaces, a child element
    	 // overrides an attribute that has the same name.
    	 HostResourceObject map = new HostResourceObject();
         NamedNodeMap rowAttributes = row.getAttributes();
         for (int index=0; index<rowAttributes.getLength(); index++) {
             Node rowAttr = rowAttributes.item(index);
             map.put(rowAttr.getNodeName(), rowAttr.getTextContent());
         }
         // Set the properties of the object
         NodeList attributes = row.getChildNodes();
         // Counts nested_row children so that repeated ones get distinct keys.
         int nestedRowCount = 0;
         for (int j=0; j<attributes.getLength(); j++) {
             Node attrEle = attributes.item(j);
             if(!(attrEle instanceof Element)) {
            	 continue;
             }
             String attribute = attrEle.getNodeName();
             // For example, three nested_row children are stored under "nested_row", then
             // "nested_row1", then "nested_row2". The count is 1 and then 2 when a duplicate is
             // seen. Their values are HostResourceObject maps rather than strings.
             if(NESTED_ROW.equals(attribute)) {
            	 Map nestedRowMap = xmlRowToMap(attrEle);
            	 if(map.containsKey(attribute)) {
            		 attribute = attribute + nestedRowCount;
            	 }
            	 map.put(attribute, nestedRowMap);
            	 nestedRowCount++;
             } else {
            	 // getTextContent joins the text of all descendants, so a non-nested element that
            	 // has children yields their combined text.
            	 String value = attrEle.getTextContent();
            	 // Whitespace-only content becomes an empty string; non-blank values keep their
            	 // surrounding whitespace.
            	 if(value == null || value.trim().length() == 0) {
            		 value = "";
            	 }
            	 map.put(attribute, value);
             }
         }
    	return map;
    }

    /**
     * Creates Document using list of HostResourceObjects. Creates a root element named after the objectName
     * and adds a row element for each HostResourceObject and all field and their values as element and value
     * @param objects the objects to convert
     * @param tagName root element name used when there are no objects
     * @return the created Document
     */
    public static Document HostResourceObjectToXml(List<HostResourceObject> objects, String tagName){
    	Document dom = null;
    	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    	try {
    		// Use factory to get an instance of document builder
    		DocumentBuilder db = dbf.newDocumentBuilder();
    		// create instance of DOM
    		dom = db.newDocument();
    		// With no objects, the document holds only an empty root named tagName. Otherwise the
    		// root name comes from the first object.
    		if(objects == null || objects.size() == 0){
    			Element rootElement = dom.createElement(tagName);
    			dom.appendChild(rootElement);
    			return dom;
    		}
    		for(int i = 0; i < objects.size(); i++){
    			HostResourceObject object = objects.get(i);
    			if(object != null){
    				// The root is built only from the object at index 0, so the object name, class
    				// and server of later objects do not affect it.
    				if(i == 0){
    					Element rootElement = null;
    					rootElement = dom.createElement(object.getObjectName());
    					// The class is read from the map entry, while the server comes from
    					// getServer.
    					if(object.get(OBJECT_CLASS) != null){
    						rootElement.setAttribute(OBJECT_CLASS, (String)object.get(OBJECT_CLASS));
    					}if(object.getServer() != null){
    						rootElement.setAttribute(SERVER_NAME, object.getServer());
    					}
    					dom.appendChild(rootElement);
    					rootElement = null;
    				}
    				Element rowElement = dom.createElement(ROW_TAG);
					dom.getDocumentElement().appendChild(rowElement);
    				Iterator itr = object.keySet().iterator();
    				while (itr.hasNext()) {
    					String key = (String) itr.next();
    					// These keys are left out of the rows because they describe the whole set.
    					// Each other key becomes a child element, and String.valueOf writes a null
    					// value as the text "null".
    					if(!key.equals(OBJECT_NAME) && !key.equals(OBJECT_CLASS) && !key.equals(SERVER_NAME)){
    						Element attrElement = dom.createElement(key);
    						attrElement.setTextContent(String.valueOf(object.get(key)));
    						rowElement.appendChild(attrElement);
    						key = null;
    						attrElement = null;
    					}
    				}
    				rowElement = null;
    				object = null;
    			}
    		}
    		return dom;
    	} catch (Exception pce) {
    		LogWriter.log.error("Error while trying to instantiate DocumentBuilder " + pce, pce);
    	}
    	return dom;
    }


    /**
     * Returns null for an empty or null list, unlike HostResourceObjectToXml, which returns a
     * document with an empty root.
     */
    public static Document RenvizoMessageToXml(List<MsgLog> objects){
    	if(objects == null || objects.size() == 0){
    		return null;
    	}
    	Document dom = null;
    	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    	try {
    		// Use factory to get an instance of document builder
    		DocumentBuilder db = dbf.newDocumentBuilder();
    		// create instance of DOM
    		dom = db.newDocument();
    		for(int i = 0; i < objects.size(); i++){
    			MsgLog object = objects.get(i);
    			if(i == 0){
    				Element rootElement = dom.createElement("Messages");
    				// Sets the same objectClass attribute that documentToObjects reads to choose
    				// the class for each row.
    				rootElement.setAttribute(OBJECT_CLASS, "com.renvizo.hostResource.MessageLog");
    				dom.appendChild(rootElement);
    			}
    			Element rowElement = dom.createElement(ROW_TAG);
    			rowElement.setAttribute(SERVER_NAME, object.getHostName());
    			rowElement.setAttribute("IPAddress", object.getIpAddress());
    			// Type and level are stored as enum ordinals, so reordering those enum constants
    			// changes what stored values mean.
    			rowElement.setAttribute("type", String.valueOf(object.getType().ordinal()));
    			rowElement.setAttribute("level", String.valueOf(object.getLevel().ordinal()));
    			dom.getDocumentElement().appendChild(rowElement);
    			Element attrElement = dom.createElement("Summary");
    			attrElement.setTextContent(object.getSummary());
    			rowElement.appendChild(attrElement);
    			attrElement = dom.createElement("Details");
    			attrElement.setTextContent(object.getDetail());
    			rowElement.appendChild(attrElement);
    			attrElement = dom.createElement("Resolution");
    			attrElement.setTextContent(object.getResolution());
    			rowElement.appendChild(attrElement);
    			attrElement = dom.createElement("CommandOutput");
    			attrElement.setTextContent(object.getCommandOutput());
    			rowElement.appendChild(attrElement);
    			attrElement = dom.createElement("LogTrace");
    			attrElement.setTextContent(object.getTrace());
    			rowElement.appendChild(attrElement);
    		}
    		return dom;
    	} catch (Exception pce) {
    		LogWriter.log.error("Error while trying to instantiate DocumentBuilder " + pce, pce);
    	}
    	return dom;
    }

    /**
     * method used to read the BufferedReader and add into a list
     * @param br BufferedReader that has to be read
     * @return the lines read, one list entry per line
     */
    public static List<String> getListFromBuffer(BufferedReader br) {
	// Always returns a list, never null; it is empty for a null reader.
	ArrayList list = new ArrayList();
		if(br == null)
			return list;
		String line = null;
		try {
			while( (line = br.readLine()) != null) {
				list.add(line);
			}
		} catch(Exception e) {
			LogWriter.log.debug("Caught exception while reading buffer.", e);
		} finally {
			// The reader is closed even after a read error, so the caller must not use it
			// afterwards. Lines read before the error are kept.
			if(br != null) {
				try {
					br.close();
				} catch (Exception e) {}
			}
			br = null;
		}
		return list;
    }

    /**
     * method to get the mapping of the attributes to objects ID as hash keys
     * and xml col names to object select and object col names as values
     */
	public static void getAttributeMap(InstructionSetType instrSet,
                                       Map attrMap,
                                       Map objectInfo,
                                       Map processOptionsMap
                                       ) {
		// Fills the three caller-supplied maps. For example, map object "disk" with attribute
		// "size", whose first mapper has id 5 and title Size, gives attrMap "5.Size" ->
		// "disk.size", objectInfo "disk" -> the MapObject, and processOptionsMap "disk.size" ->
		// the options if any.
		List mapObjects = instrSet.getMapObject();
		if(mapObjects == null || mapObjects.size() == 0) {
			return;
		}
		for(int i = 0; i < mapObjects.size(); i++) {
			MapObject mapObject = (MapObject)mapObjects.get(i);
			String mapName = mapObject.getName();
			objectInfo.put(mapName, mapObject);
			List attributes = mapObject.getAttribute();
			for(int jj = 0; jj < attributes.size(); jj++) {
				Attribute attr = (Attribute)attributes.get(jj);
				String value = mapName+"."+attr.getName();
				List attrMapperList =  attr.getAttributeMapper();
				// Only the first mapper is used. Each attribute needs at least one, because an
				// empty list throws here and the exception escapes transformXml, which calls this
				// method outside its try block.
				AttributeMapper attrMapper = (AttributeMapper)attrMapperList.get(0);
				String key = attrMapper.getId()+"."+attrMapper.getTitle();
				if(attrMapper.getProcessOptions() != null) {
					processOptionsMap.put(value, attrMapper.getProcessOptions());
				}
				// If two attributes produce the same id.title key, the later one replaces the
				// earlier.
				attrMap.put(key, value);
			}
		}
	}

	/**
	 * returns the HostResourceObject for the specified object Name
	 * @param objectName object name
	 * @param objectInfo object information
	 * @param hroMap lists of HostResourceObjects keyed by object name
	 * @return HostResourceObject for the specified objectName
	 */
	public static HostResourceObject getObject(String objectName, Map objectInfo, Map<String, List> hroMap,
			String serverName, int rowNodeId, String title, String value) {
		if(objectName == null) {
			return null;
		}
		// objectName must be a key from getAttributeMap; otherwise mapObj is null and the next
		// line throws.
		MapObject mapObj = (MapObject)objectInfo.get(objectName);
		String type = mapObj.getObjectType();
		HostResourceObject hro = null;
		List<HostResourceObject> valueList = null;
		// Scalar or untyped: a single object per name for the whole document, created on the first
		// call and returned on every later call.
		if(type == null || "scalar".equalsIgnoreCase(type)) {
			valueList = hroMap.get(objectName);
			if(valueList == null) {
				valueList = new ArrayList<HostResourceObject>();
				hroMap.put(objectName, valueList);
				hro = new HostResourceObject();
				hro.put(OBJECT_CLASS, mapObj.getObjectClass());
				hro.put(OBJECT_NAME, objectName);
				hro.put(SERVER_NAME, serverName);
				valueList.add(hro);
			} else {
				hro = valueList.get(0);
			}
		} else if("singlelist".equalsIgnoreCase(type)) {
			valueList = hroMap.get(objectName);
			if(valueList == null) {
				valueList = new ArrayList<HostResourceObject>();
				hroMap.put(objectName, valueList);
			}
			// If the row's first element child is not mapped to this object, the list may still be
			// empty, and get(size-1) throws. transformXml catches that and returns its input
			// unchanged.
			if(rowNodeId == 0) {
				hro = new HostResourceObject();
				hro.put(OBJECT_CLASS, mapObj.getObjectClass());
				hro.put(OBJECT_NAME, objectName);
				hro.put(SERVER_NAME, serverName);
				valueList.add(hro);
			} else {
				hro = valueList.get(valueList.size() - 1);
			}
		} else if("multilist".equalsIgnoreCase(type)) {
			valueList = hroMap.get(objectName);
			if(valueList == null) {
				valueList = new ArrayList<HostResourceObject>();
				hroMap.put(objectName, valueList);
			}
			if(rowNodeId == 0) {
				hro = new HostResourceObject();
				hro.put(OBJECT_CLASS, mapObj.getObjectClass());
				hro.put(OBJECT_NAME, objectName);
				hro.put(SERVER_NAME, serverName);
				valueList.add(hro);
			} else {
				hro = valueList.get(valueList.size() - 1);
			}
			String objTitle = mapObj.getObjectTitle();
			// When the current field is the title field, the list is searched for an earlier
			// object with the same title value, compared without regard to case. For example, row
			// 1 with eth0 and speed, then row 2 with eth0: row 1's entries are copied into row 2's
			// object, and row 1's object is removed.
			if(title.equalsIgnoreCase(objTitle)) {
				// go through the list to find the match
				HostResourceObject prevHro = null;
				boolean isFound = false;
				for(int kk = 0; kk < valueList.size(); kk++) {
					prevHro = valueList.get(kk);
					if(prevHro.containsKey(objTitle) && value.equalsIgnoreCase((String)prevHro.get(objTitle))) {
						isFound = true;
						Iterator it = prevHro.keySet().iterator();
						while (it.hasNext()) {
							String key = (String) it.next();
							hro.put(key, prevHro.get(key));
						}
						break;
					}
				}
				if(isFound && prevHro != null) {
					// The matched object is removed so that the merged object is the only entry
					// left for that title value.
					valueList.remove(prevHro);
				}
			}
		}
		return hro;
	}

	/**
	 * Method that transforms the XML to a format that can be converted to
	 * HostResourceObjects and thus to OIDs/MIB Values
	 * @param doc Input Document in the command output format
	 * @param instrSet Instruction for the parser which maps the attributes
	 * @return Document xml transformed document
	 */
	public static Document transformXml(Document doc, InstructionSetType instrSet) {
		HashMap attrMap = new HashMap();
		HashMap objectInfo = new HashMap();
		HashMap processOptionsMap = new HashMap();
		getAttributeMap(instrSet, attrMap, objectInfo, processOptionsMap);
		// If no mappings are defined, the input document is returned unchanged.
		if(attrMap.size() == 0) {
			attrMap = null;
			objectInfo = null;
			return doc;
		}

        // getAttribute gives an empty string for a missing attribute, so osType.equals below
        // cannot meet a null.
        String serverName = doc.getDocumentElement().getAttribute(SERVER_NAME);
        String osType = doc.getDocumentElement().getAttribute(OS_TYPE);
        HashMap<String, List> objMap = new HashMap<String, List>();
        try {
            Element element = doc.getDocumentElement();
            NodeList rows = element.getElementsByTagName(ROW_TAG);
            for (int i=0; i<rows.getLength(); i++) {
            	Element row = (Element)rows.item(i);
            	NamedNodeMap rowAttributes = row.getAttributes();
            	HostResourceObject hro = null;
            	String rowId = null;
            	// The row id comes from the first attribute named id, matched without regard to
            	// case. If there is none, rowId stays null and the lookup key becomes
            	// "null.title".
            	for (int index=0; index<rowAttributes.getLength(); index++) {
            		Node rowAttr = rowAttributes.item(index);
            		if(INSTRUCTION_ID.equalsIgnoreCase(rowAttr.getNodeName())) {
            			rowId = rowAttr.getTextContent();
            			break;
            		}
            	}
            	NodeList rowElements = row.getChildNodes();
            	// Counts only element children, starting at 0; the value is passed as rowNodeId,
            	// where 0 starts a new list object.
            	int elemPos = -1;
            	for (int j=0; j<rowElements.getLength(); j++) {
            		if(!(rowElements.item(j) instanceof Element)) {
            			continue;
            		}
            		elemPos++;
            		Element rowElem = (Element)rowElements.item(j);
            		String title = rowElem.getNodeName();
            		// For example, row id="5" with child <Size> looks up "5.Size", which maps to
            		// "disk.size"; unmapped elements are ignored.
            		String objectAttr = (String)attrMap.get(rowId+"."+title);
            		if(objectAttr != null) {
            			// attr[0] names the object and attr[1] the property; any segments after
            			// the second are not used.
            			String []attr = objectAttr.split("\\.");
            			if(attr.length < 2) {
            				continue;
            			}
            			String value = "";
            			try {
            				value = rowElem.getTextContent();
            				// Process the value based on processing instruction
            				if(osType.equals("1")) {
            					value = removeQuotes(value);
            					if(value.startsWith("{\"")) {
            						value = value.substring(2);
            						int idx = value.indexOf('\"');
            						if(idx != -1) {
            							value = value.substring(0, idx).trim();
            						}
            					}
            				}
            				// Options are looked up by the object.property string, the same key
            				// getAttributeMap used.
            				value = processValue(objectAttr, value, processOptionsMap);
            				hro = getObject(attr[0], objectInfo, objMap, serverName, elemPos, title, value);
            				if(hro != null){
            					hro.put(attr[1], value);
            				}
            			} catch (Throwable ex) {
            				LogWriter.log.debug("Caught Exception-->",ex);
            				return doc;
            			}
            		}
            	}
            }
		} catch(Throwable ex) {
			LogWriter.log.debug("Caught Exception-->",ex);
			return doc;
		} finally {
			if(attrMap != null) {
				attrMap.clear();
			}
			attrMap = null;
			if(objectInfo != null) {
				objectInfo.clear();
			}
			objectInfo = null;
			if(processOptionsMap != null) {
				processOptionsMap.clear();
			}
			processOptionsMap = null;
		}

		Document destDom = null;
		try{
			Element rootEle = doc.getDocumentElement();
			if (rootEle == null)
				return doc;
			// The new root gets the same tag name and attributes as the source root.
			destDom = createNewDocument(rootEle.getTagName());
			NamedNodeMap nnm = rootEle.getAttributes();
			for (int i = 0; i < nnm.getLength(); i++) {
				Attr newAttr = (Attr)nnm.item(i);
				destDom.getDocumentElement().setAttribute(newAttr.getName(), newAttr.getValue());
			}
 			NodeList rows = rootEle.getChildNodes();
 			// Non-row elements are moved into the new document, and row elements are dropped,
 			// since their mapped data now lives in objMap.
 			for (int i=0; i < rows.getLength(); i++) {
 				if (!(rows.item(i) instanceof Element))
 					continue;
 				Element row = (Element)rows.item(i);
 				if (ROW_TAG.equalsIgnoreCase(row.getTagName()))
 					continue;
 				// adopting takes the node out of the live child list, so the next child moves to index i
 				destDom.getDocumentElement().appendChild(destDom.adoptNode(row));
 				i--;
 			}

 			// Each grouped list becomes a document whose root, named after the first object's
 			// objectName, is adopted under the new root. HashMap iteration order is unspecified,
 			// so the order of these sections can vary.
 			Iterator<String> it = objMap.keySet().iterator();
 			String objName = null;
 			Document d = null;
 			Element ele = null;
 			while(it.hasNext()) {
 				objName = it.next();
 				d = HostResourceObjectToXml(objMap.get(objName), objName);
 				// When the validation level is 1 or higher, each generated section is logged as
 				// text.
 				if(ValidateUtil.validate >= 1) {
 					String xmlStr = XMLtoString(d);
 					LogWriter.log.info(xmlStr);
 					xmlStr = null;
 				}
 				ele = d.getDocumentElement();
 				destDom.getDocumentElement().appendChild(destDom.adoptNode(ele));
 				d = null;
 				ele = null;
 			}
		}
		catch(Exception pce){
			LogWriter.log.error("Error while trying to instantiate DocumentBuilder "+pce, pce);
            return doc;
		}
		if(objMap != null) {
			objMap.clear();
		}
		objMap = null;
		doc = null;
		// The new document is returned. Its non-row children were moved out of the source by
		// adoption, so the source no longer holds them.
		return destDom;
	}

	/**
	 * For example, '  "abc" ; ' is trimmed, loses its trailing semicolon, and then its outer
	 * quotes, giving abc. A value wrapped in backslash-quote pairs loses two characters from each
	 * end. A null input returns null.
	 */
	private static String removeQuotes(String str) {
		if(str == null) {
			return str;
		}
		str = str.trim();
		if(str.endsWith(";")) {
			str = str.substring(0, str.length()-1).trim();
		}
		if(str.startsWith("\"") && str.endsWith("\"")) {
			return str.substring(1, str.length()-1).trim();
		}
		if(str.startsWith("\\\"") && str.endsWith("\\\"")) {
			return str.substring(2, str.length()-2).trim();
		}
		return str;
	}

	/**
	 * Options take the form UNIT:... or EXPR:.... Any missing, blank or unrecognized option
	 * returns the value unchanged.
	 */
	private static String processValue(String attr, String value, Map processOptionsMap) {
		if(processOptionsMap == null || processOptionsMap.size() == 0) {
			return value;
		}
		if(!processOptionsMap.containsKey(attr)) {
			return value;
		}
		String options = (String) processOptionsMap.get(attr);
		if(options == null || "".equals(options.trim())) {
			return value;
		}
		options = options.trim();
		if(options.startsWith("UNIT:")) {
			String unitExpression = options.substring(5).trim();
			if("".equals(unitExpression)) {
				return value;
			}
			// For example, "UNIT: MUL 0.5" with value "100" gives 50.0, which is truncated to
			// "50". A value that is not an integer, such as "100.5", is returned unchanged.
			if(unitExpression.startsWith("MUL")) {
				String mulFactor = unitExpression.substring(3).trim();
				if("".equals(mulFactor)) {
					return value;
				}
				try {
					float factor = Float.parseFloat(mulFactor);
					float retVal = Integer.parseInt(value)*factor;
					return String.valueOf((int)retVal);
				} catch (Exception e) {
					return value;
				}
			}
			// For example, "UNIT:DIV 1024" with value "2048" gives 2.0, returned as "2". Fractions
			// are truncated toward zero, and a value that is not a long is returned unchanged.
			if(unitExpression.startsWith("DIV")) {
				String mulFactor = unitExpression.substring(3).trim();
				if("".equals(mulFactor)) {
					return value;
				}
				try {
					double factor = Float.parseFloat(mulFactor);
					double retVal = Long.parseLong(value)/factor;
					return String.valueOf((long)retVal);
				} catch (Exception e) {
					return value;
				}
			}
			// Otherwise the expression is a regex with two groups, number and unit. For example,
			// with (\d+)\s*(\w+), "512 MB" becomes "524288", while "k" or "kB" returns the number
			// as is. An invalid regex throws out of this method, and transformXml catches it.
			Pattern p = Pattern.compile(unitExpression);
			Matcher m = p.matcher(value);
			if(m.find()) {
				if(m.groupCount() != 2) {
					return value;
				} else {
					String number = m.group(1);
					String unit = m.group(2);
					if(unit.equals("k") || unit.equals("kB")) {
						return(number);
					}
					if("Megabytes".equals(unit) || "MB".equals(unit)) {
						try {
							number = String.valueOf((Integer.parseInt(number)*1024));
							return(number);
						} catch (Exception e) {
							return(value);
						}
					}
				}
			} else {
				return value;
			}
		} else if (options.startsWith("EXPR:")) {
			String unitExpression = options.substring(5).trim();
			if("".equals(unitExpression)) {
				return value;
			}
			Pattern p = Pattern.compile(unitExpression);
			Matcher m = p.matcher(value);
			if(m.find()) {
				if(m.groupCount() != 1) {
					return value;
				} else {
					return(m.group(1));
				}
			} else {
				return value;
			}
		}
		// Also reached when a UNIT regex matches with a unit other than k, kB, Megabytes or MB.
		return value;
	}

}
