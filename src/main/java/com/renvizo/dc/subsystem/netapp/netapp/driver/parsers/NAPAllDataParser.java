/*
 * Builds a tree of domain objects from an XML response by reflection, working as a SAX handler.
 * Each element name is converted to CamelCase and looked up as a class in the configured package
 * with the class prefix. A found class is instantiated, handed to the object on top of the stack
 * through the parent's matching setter, and pushed. An element with no class is treated as a
 * property: its text is converted and passed to the setter of the object on the stack top. Setter
 * parameter types are cached per class on first use, and root objects are collected as they close
 * for getData.
 */
package com.renvizo.dc.subsystem.netapp.netapp.driver.parsers;

import com.renvizo.dc.util.AsciiUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class NAPAllDataParser extends DefaultHandler {
	private ArrayList data = null;
	private String rootElement = null;
	/**
	 * Keyed by element class name without the prefix (for example "LunInfo"); each value maps
	 * setter names to their first parameter type.
	 */
	private Map<String, Map<String,Class>> setterMethods = new HashMap<String, Map<String,Class>>();
	/**
	 * Holds the text of the element being read; cleared at every start tag.
	 */
	private StringBuffer accumulator = new StringBuffer();
	/**
	 * Set once the configured root element is first seen.
	 */
	private boolean startProcessing = false;
	private boolean isReadOnly = false;
	private boolean isReadWrite = false;
	private boolean isRoot = false;
	/**
	 * Finished root objects, in the order their end tags were read.
	 */
	private ArrayList domainObjectList = new ArrayList();
	
	private String packageName;
	private String classPrefix;
	
	/** Dynamic call of setter methods and corresponding domain objects are
	 * accessed by means of a stack.
	 */
	private Stack<Object> objectStack = new Stack<Object>();
	
	/**
	 * Keyed by raw XML tag names; supplies the setter suffix to try when "set" plus the CamelCase
	 * name finds no method.
	 */
	private static Map<String, String> methodMap = new HashMap<String, String>();
	
	static {
		methodMap.put("class", "Clazz");
		methodMap.put("mapped", "IsMapped");
		methodMap.put("online", "IsOnline");
		methodMap.put("is-node-healthy", "NodeHealthy");
		methodMap.put("is-epsilon-node", "EpsilonNode");
		methodMap.put("is-node-cluster-eligible", "NodeClusterEligible");
	}
	
	public NAPAllDataParser(String elementToRetrieve, String packageName, String classPrefix) {
		data = new ArrayList();
		rootElement = elementToRetrieve;
		// The trailing dot lets class names be built by plain concatenation, e.g. "...netappC8." +
		// "NetAppC8" + "LunInfo".
		this.packageName = (packageName + ".");
		this.classPrefix = classPrefix;
	}
	
	private static String readResponseFromFile(String instanceName, String dataType) {
		String filePath = null;
		int counter = 0; 
		// The counter stays 0, so only the first output file for this instance and data type is
		// read.
		filePath = "C:\\datacollectors\\sc9\\dc9100\\dc9100_1\\mbs\\rawdata\\netapp\\netapp\\" + instanceName + "_" + dataType + "_" + counter + ".out" ;
		
		BufferedReader bReader = null;
		try {
			FileReader reader = new FileReader(filePath);
			bReader = new BufferedReader(reader);
			
			String asLine = "";
			
			StringBuffer asStr = new StringBuffer();
			
			while((asLine = bReader.readLine()) != null) {
				asStr.append(asLine);
				// Lines are rejoined with "\n", whatever terminator the file used.
				asStr.append("\n");
			}
			
			return asStr.toString();
		} 
		catch (Exception e) {
			LogWriter.log.error("Unable to read response file." + filePath);
			// Any read failure is logged and yields null, so callers must handle a null response.
			return null;
		}
		finally {
			if(bReader != null) {
				try {
					bReader.close();
				} catch (Exception e) {
					// Soak this.
				}
			}
		}
	}
	
	public static void main(String []args) {
		// Test harness: parses a saved "lun-info" response and prints each root object built.
		LogWriter.init("C:\\datacollectors\\sc9\\dc9100\\dc9100_1\\mbs\\conf\\systemlogger.xml");
		
		try {
			DefaultHandler poXMLDocHandler = null;
			
			String xmlData = readResponseFromFile("10.2.2.174","lunGetIter");
			
			poXMLDocHandler = new NAPAllDataParser("lun-info","com.renvizo.dc.subsystem.netapp.netapp.domain.netappC8","NetAppC8");
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Reject DOCTYPE declarations to prevent external entity resolution.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			SAXParser xmlParser = null;
			xmlParser = factory.newSAXParser();
			
			// The string is encoded as UTF-8 bytes before parsing.
			xmlParser.parse(new ByteArrayInputStream(xmlData.getBytes("UTF8")), poXMLDocHandler);
			List data = ((NAPAllDataParser)poXMLDocHandler).getData();
			
			if(data != null) {
				for(int aiNo = 0; aiNo < data.size(); aiNo++) {
					System.out.println(data.get(aiNo) + "");
				}
			}
		} catch (Exception aoExec) {
			aoExec.printStackTrace();
		}
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#error(org.xml.sax.SAXParseException)
	 */
	public void error(SAXParseException spe) throws SAXParseException {
		
		// Rethrowing makes recoverable parse errors stop the parse, where DefaultHandler would
		// ignore them.
		LogWriter.log.error(spe.toString());
		
		throw spe;
	}
	
	private void applyConfig(String elementName, boolean enabled) {
		if(!StringUtil.isEmptyORNull(elementName)) {

			elementName = elementName.trim();
			
			// Both spellings are checked because startElement passes the CamelCase name and
			// endElement passes the raw tag name.
			if(elementName.compareTo("ReadWrite") == 0
				|| elementName.compareTo("read-write") == 0) {
				isReadWrite = enabled;
			}
			else if(elementName.compareTo("read-only") == 0
					|| elementName.compareTo("ReadOnly") == 0) {
				isReadOnly = enabled;
			}
			else if(elementName.compareTo("root") == 0 
					|| elementName.compareTo("Root") == 0) {

				isRoot = enabled;
			}
		}
	}

	/*
	 * This will be called during SAXParser.parse()
	 */
	public void startElement(String namespaceURI, String lName, String elementName, Attributes attrs) throws SAXException {
		
		// initializing the accumulator dynamic string for each start tag
		accumulator.setLength(0);
		
		try {
			/*
			 * Start processing once the root element is found.
			 */
			if(!startProcessing && elementName.equals(rootElement)) {
				startProcessing = true;
				
				// From here rootElement holds the converted form, e.g. "lun-info" becomes
				// "LunInfo", which every later comparison uses.
				rootElement = this.getCurrentElementName(elementName);
			}

			elementName = this.getCurrentElementName(elementName);
			
			/* Special case: the 'interface' element maps to 'InterfaceName'. */
			if(elementName.equalsIgnoreCase("interface")) {
				elementName += "Name";
			}
			
			applyConfig(elementName, true);

			try {
				// For prefix "NetAppC8" and tag "lun-info" this loads "<package>.NetAppC8LunInfo";
				// a missing class means the tag is a property.
				Class aoClass = Class.forName(this.packageName + this.classPrefix + elementName);
				
				/*
				 * In case of root elements, elementName will be of root
				 */
				Object newObject = aoClass.newInstance();
				
				// Must run before the object is used as a parent, since children look up its
				// setters in this cache.
				mapSetterMethods(elementName, newObject);
				
				/*
				 * If it is not root then call the corresponding setter method on its parent object.
				 */
				if(!rootElement.equals(elementName)) {
					// The parent is whatever object is on top of the stack; an empty stack throws
					// here and the outer catch logs it.
					Object o = objectStack.peek();
					try {
						String fullClsName = o.getClass().getName();
						// Removing the prefix turns "NetAppC8LunInfo" back into "LunInfo", the key
						// mapSetterMethods stored; replaceAll treats the prefix as a regular
						// expression.
						String str = fullClsName.substring(fullClsName.lastIndexOf(".") + 1).
									replaceAll(this.classPrefix, "");
						
						Method mthd = o.getClass().getMethod("set" + elementName, setterMethods.get(str).get("set" + elementName));
						mthd.invoke(o, newObject);
					} catch (Exception e) {
						LogWriter.log.info("Error while calling setNetApp" + elementName + " on " + o.getClass().getName());
					}
				}
				
				// Root objects are pushed too, so property tags directly under the root can find
				// them.
				objectStack.add(newObject);
			}
			catch (ClassNotFoundException e) {
				// No object is pushed for a property tag; endElement sets its value instead.
				LogWriter.log.debug(elementName + " is not a class.");
			}
			catch(Exception aoExec) {
				LogWriter.log.info("Unexpected error: " + aoExec.getMessage());
			}
		}
		catch(Exception aoExec) {
			throw new SAXException(aoExec);
		}
	}

	
	public void endElement(String uri, String localName, String qName) throws SAXException {
		try {
			
			applyConfig(qName, false);
			
			// Same special case as in startElement: the 'interface' element maps to 'InterfaceName'.
			if(this.getCurrentElementName(qName).equalsIgnoreCase("interface")) {
				qName = "InterfaceName";
			}
			
			try {							
				// The same class lookup as in startElement decides whether this tag closes an
				// object or a property.
				Class aoClass = Class.forName(this.packageName + this.classPrefix + this.getCurrentElementName(qName));
						
				if(this.getCurrentElementName(qName).equals(rootElement)){
					// Nested objects are already attached to their parents, so only root objects
					// are kept in the result.
					domainObjectList.add(objectStack.pop());
				}
				else
					objectStack.pop();
				
			} catch (ClassNotFoundException e) {
				/*
				 * It's a property and not a class. 
				 *  1. for root object
				 *  2. for child objects of root object.
				 */
				Object lastObjectInStack = objectStack.peek(); //need to know the parent
				
				try {
										
					// The setter cache key is derived the same way as in startElement.
					String fullClsName = lastObjectInStack.getClass().getName();
					String str = fullClsName.substring(fullClsName.lastIndexOf(".") + 1).
								replaceAll(this.classPrefix, "");
					
					try {
						Method mthd = lastObjectInStack.getClass().getMethod("set" + this.getCurrentElementName(qName),
								setterMethods.get(str).get("set" + this.getCurrentElementName(qName)));
						// The accumulator holds only this element's text, because the last start
						// tag cleared it.
						mthd.invoke(lastObjectInStack, getValueBasedOnParamType(setterMethods.get(str).get("set" + this.getCurrentElementName(qName)),
								accumulator.toString().trim()));
					} catch (NoSuchMethodException e1) {
						/* 
						 * Special cases like the "class" tag in the xml
						 * are resolved through methodMap.
						 */
						if(methodMap.containsKey(qName)) {
							// For "is-node-healthy", setIsNodeHealthy is tried first and then
							// setNodeHealthy from methodMap.
							Method mthd = lastObjectInStack.getClass().getMethod("set" + methodMap.get(qName),
									setterMethods.get(str).get("set" + methodMap.get(qName)));
							mthd.invoke(lastObjectInStack, getValueBasedOnParamType(setterMethods.get(str).get("set" + methodMap.get(qName)),
									accumulator.toString().trim()));
						}
					}
				} catch (Exception excp) {
					LogWriter.log.info("Error while calling set" + this.getCurrentElementName(qName) + " on "
							+ lastObjectInStack.getClass().getName() + excp.getMessage());
				}
			}
		} catch (Exception e) { }
	}
	
	// To map all setter methods, so that we need not to access the methods using reflections all the time.
	private void mapSetterMethods(String elementName,
			Object newObject) {
		// Setters are scanned once per element class; later instances reuse the cached map.
		if(!setterMethods.containsKey(elementName)) {
			Map<String,Class> map = new HashMap<String, Class>();
			for(Method method : newObject.getClass().getMethods()) {
				if(method.getName().startsWith("set")) {
					// Every public method whose name starts with "set", inherited ones included,
					// is recorded with its first parameter type.
					map.put(method.getName(), method.getParameterTypes()[0]);
					method.getName();
				}
			}
			setterMethods.put(elementName, map);
		}
	}
	
	/**
	 * Converts element text by the setter's parameter type, e.g. "42" for int gives 42; unlisted
	 * types give null, and non-numeric text throws, which endElement logs.
	 */
	private Object getValueBasedOnParamType(Class paramType, String value) {
		if(paramType.getName().equals("long")) {
			return Long.parseLong(value);
		}
		else if(paramType.getName().equals("int")) {
			return Integer.parseInt(value);
		}
		else if(paramType.getName().equals("java.lang.Long")) {
			return new Long(value);
		}
		else if(paramType.getName().equals("java.lang.Integer")) {
			return new Integer(value);
		}
		else if(paramType.getName().equals("java.lang.String")) {
			return value;
		}
		else if(paramType.getName().equals("boolean")) {
			// Text that StringUtil cannot read as a boolean falls back to false.
			return StringUtil.stringToBoolean(value, false);
		}
		else if(paramType.getName().equals("java.math.BigInteger")) {
			return new BigInteger(value);
		}
		return null;
	}

	/**
	 * Converts tag names to CamelCase: "is-node-healthy" becomes "IsNodeHealthy", and "lun"
	 * becomes "Lun".
	 */
	private String getCurrentElementName(String elementName) {
		if(elementName.indexOf('-') != -1) {
			String tmpStr = "";

			String []toks = elementName.split("-");

			for(int aiNo = 0; aiNo < toks.length; aiNo++) {
				if(AsciiUtil.isAlpha(toks[aiNo].charAt(0))) {
					if(AsciiUtil.isUpper(toks[aiNo].charAt(0))) {
						tmpStr = tmpStr + toks[aiNo];
					}
					else {
						// Subtracting ' ' (32) upper-cases an ASCII letter, so 'l' (108) becomes
						// 'L' (76).
						tmpStr = tmpStr + (char)(toks[aiNo].charAt(0) - ' ') + toks[aiNo].substring(1);
					}
				}
				else {
					// A token that starts with a non-letter, such as a digit, is kept unchanged.
					tmpStr = tmpStr + toks[aiNo];
				}
			}

			elementName = tmpStr;
		}
		else {
			if(!AsciiUtil.isUpper(elementName.charAt(0))) {
				elementName = (char)(elementName.charAt(0) - ' ') + elementName.substring(1);
			}
		}
		
		return elementName;
	}
	
	
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may deliver one element's text in several chunks, so each chunk is appended rather
		// than assigned.
		accumulator.append(ch, start, length);
	}
	
	
	
	public void endDocument() throws SAXException {
		// Once these are cleared, the handler can serve only the one document it has parsed.
		setterMethods = null;
		accumulator = null;
	}

	public List getData() {
		// Returns the root objects collected in endElement.
		return this.domainObjectList;
	}

	public void setData(ArrayList data) {
		// Sets the data field, which the constructor also initialises; getData returns
		// domainObjectList instead.
		this.data = data;
	}
}
