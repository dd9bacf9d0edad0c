package com.renvizo.dc.subsystem.netapp.netapp.driver.parsers;

import com.renvizo.dc.util.AsciiUtil;
import com.renvizo.dc.util.LogWriter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class AllDataParser extends DefaultHandler{

	/** the returned data */
	private ArrayList data = null;
	/** root element to be retrieved */
	private String rootElement  = null;
	/** map of set methods for each processed class */
	private HashMap methodsForClass = new HashMap();
	/** the last class processed */
	private String lastClassNameProcessed  = null;
	/** used to get data */
	private StringBuffer accumulator = new StringBuffer();
	/** last element name */
	private String lastElementName  = null;
	
	public String previousTagName = null;
	public String previousQName = null;
	
	/** starts processing when element is found */
	private boolean startProcessing = false;
	
	private boolean firstRootElementFound = false;
	
	private boolean isReadOnly = false;
	private boolean isReadWrite = false;
	private boolean isRoot = false;
	
	/** stores list of methods that are called for a given object */
	private HashMap methodsCalled = new HashMap();
	
	/** stores list of classes that are processed so methods can be called on it later */
	private ArrayList lastProcessedClassList = new ArrayList();
	
	/** used in figuring out which class to instantiate */
	private String packageName;
	
	/** used in figuring out which class to instantiate */
	private String classPrefix;
	
	/**
	 * @param elementToRetrieve
	 * 		root element to be retrieved
	 * @param packageName
	 * @param classPrefix
	 */
	public AllDataParser(String elementToRetrieve, String packageName, String classPrefix) {
		data = new ArrayList();
		rootElement = elementToRetrieve;
		
		// The dot is added here; classPrefix is joined straight to the element name with no
		// separator.
		this.packageName = packageName + ".";
		this.classPrefix = classPrefix;
	}
	
	/**
	 * @param spe
	 * @throws SAXParseException
	 */
	public void error(SAXParseException spe) throws SAXParseException {
		// Rethrowing makes even recoverable parse errors abort the parse.
		LogWriter.log.error(spe.toString());
		throw spe;
	}
	/**
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String namespaceURI, String lName, String elementName, Attributes attrs) throws SAXException {
		
		// Text is collected per start tag, so endElement reads whatever arrived since the most
		// recent start, including a closed child's text.
		accumulator.setLength(0);
		try{
			// An element named results, in any case, is skipped even before the root check; the
			// accumulator has already been cleared for it.
			if (elementName.equalsIgnoreCase("results")){
				return;
			} 
			Class clazz = null;
			Object localInstance = null;
					// Raw names are compared case-sensitively here. startProcessing is never
					// cleared once set, and every element before the first match is ignored.
					if (elementName.equals(rootElement)){
						startProcessing = true;
					}

					if (!startProcessing){
						return;
					}
					
					// figure out the current elementName
					elementName = getCurrentElementName(elementName);
					
					// The element interface maps to "InterfaceName" for both the class lookup and
					// the setter name.
					if (elementName.equalsIgnoreCase("interface")){
						elementName = elementName + "Name";
					}
					if (!firstRootElementFound){
						firstRootElementFound = true;
						// From here on rootElement holds the converted name, e.g.
						// "storage-disk-info" becomes "StorageDiskInfo". getData and the flag
						// setter lookups below use this form.
						rootElement = elementName;
					}
					
					previousTagName = lastElementName;
					lastElementName = elementName;

					// These flags are set from converted names and cleared in endElement from the
					// raw names root, read-write and read-only.
					if (elementName != null && elementName.equalsIgnoreCase("Root")){
						isRoot = true;
					} else if (elementName != null && elementName.equalsIgnoreCase("ReadWrite")){
						isReadWrite = true;
					} else if (elementName != null && elementName.equalsIgnoreCase("ReadOnly")){
						isReadOnly = true;
					}
					

					// instantiate object
					try{
						
						// Elements without a matching class are treated as plain fields. With
						// prefix "NetAppC8", "storage-disk-info" maps to the class
						// NetAppC8StorageDiskInfo in the package.
						clazz = Class.forName(packageName + classPrefix + elementName);
						
						localInstance = clazz.newInstance();
						data.add(localInstance);
						
					}catch(Exception e){
						//ignore errors from not finding classes etc.
					}catch(NoClassDefFoundError de){
						//ignore errors from not finding classes etc.
					}
			
				if (clazz != null){
					Method[] methods = clazz.getMethods();
					HashMap setMethods = new HashMap();
					// fetch all set methods
					for (int i=0; i<methods.length ; i++){
						// Keys are full method names, so only one of several overloads is kept,
						// and any method whose name merely contains "set" is included.
						if (methods[i].getName().indexOf("set") != -1){
							setMethods.put(methods[i].getName(), methods[i]);
						}
					}
					
					methodsForClass.put(elementName, setMethods);
					
					// get element name of last processed object
					// call set method on it	
						if (lastClassNameProcessed != null){
							lastProcessedClassList.add(lastClassNameProcessed);
							
							// call method on all the objects of the list
							int cnt = lastProcessedClassList.size()-1;
							// data.get(cnt) relies on entry cnt of lastProcessedClassList naming
							// the class of data entry cnt. Both grow by one per new object, with
							// data holding the newest object one slot ahead.
							while (cnt != -1){
								
								Method method;
								try{
									// set most recent tag element (i.e. element in XML file whose tag is just above  
									// the current element)
									method = (Method)((HashMap)methodsForClass.get(lastProcessedClassList.get(cnt))).get("setPreviousTagName");	
									if (method != null){
										try{
											method.invoke(data.get(cnt), previousTagName);
										}catch(Exception e){
											//ignore method invocation issues
										}
									}
									
								}catch (Exception e){
									// ignore errors from not finding methods in a given class
								}
								
								// The flag setters are looked up on the root class but invoked on
								// every object this walk visits, up to and including the one that
								// accepts the new child.
								try{
									// set bRdWr attribute to indicate whether an attribute is writable or not
									method = (Method)((HashMap)methodsForClass.get(rootElement)).get("setbRdWr");	
									if (method != null){
										try{
											method.invoke(data.get(cnt), isReadWrite);
										}catch(Exception e){
											//ignore method invocation issues
										}
									}
									
								}catch (Exception e){
									// ignore errors from not finding methods in a given class
								}

								try{
									// set bRoot attribute to indicate whether an attribute is Root or not
									method = (Method)((HashMap)methodsForClass.get(rootElement)).get("setbRoot");	
									if (method != null){
										try{
											method.invoke(data.get(cnt), isRoot);
										}catch(Exception e){
											//ignore method invocation issues
										}
									}
									
								}catch (Exception e){
									// ignore errors from not finding methods in a given class
								}

								try{
									// set bRwdOnly attribute to indicate whether an attribute is ReadOnly or not
									method = (Method)((HashMap)methodsForClass.get(rootElement)).get("setbRwdOnly");	
									if (method != null){
										try{
											method.invoke(data.get(cnt), isReadOnly);
										}catch(Exception e){
											//ignore method invocation issues
										}
									}
									
								}catch (Exception e){
									// ignore errors from not finding methods in a given class
								}

								// The newest earlier object with setNetApp<Name> gets the new
								// object. The break follows only a successful call, so a failed
								// call passes the object on to older ones.
								method = (Method)((HashMap)methodsForClass.get(lastProcessedClassList.get(cnt))).get("setNetApp" + elementName);
								
								if (method != null){
									try{
										method.invoke(data.get(cnt), data.get(data.size()-1));
										break;
									}catch(Exception e){
										//ignore method invocation issues for now, just log error
										e.printStackTrace();
									}
								}
								cnt--;
							}
						}
						lastClassNameProcessed = elementName;
				}		
		} catch (Exception e){
			throw new SAXException (e);
		}				
		
	}
	
	
	/**
	 * Converts a hyphenated or lower case element name into a capitalized class name part.
	 * 
	 * @param elementName
	 * @return the converted element name
	 */
	private String getCurrentElementName(String elementName) {
		// For example, "storage-disk-info" becomes "StorageDiskInfo" and "name" becomes "Name".
		// Subtracting 32 upper-cases only ASCII a-z, and an empty part from a leading or doubled
		// hyphen throws on charAt(0).
		if (elementName.indexOf('-') != -1){
			String tmpStr = "";
			String[] toks = elementName.split("-");
			for (int i=0; i<toks.length; i++){
				if (AsciiUtil.isUpper(toks[i].charAt(0))){
					tmpStr = tmpStr + toks[i];
				}else{
					tmpStr = tmpStr + (char)(toks[i].charAt(0)-32) + toks[i].substring(1);
				}
			}
			
			elementName = tmpStr;
		}else{
			if (!AsciiUtil.isUpper(elementName.charAt(0))){
				elementName = ((char)(elementName.charAt(0)-32)) + elementName.substring(1);
			}
		}
		return elementName;
	}
	
	/**
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		try{
		
		if (lastClassNameProcessed != null){
			
			previousQName = qName;
			if (previousQName != null && previousQName.trim().equalsIgnoreCase("root")){
				isRoot = false;
			} else if (previousQName != null && previousQName.trim().equalsIgnoreCase("read-write")){
				isReadWrite = false;
			} else if (previousQName != null && previousQName.trim().equalsIgnoreCase("read-only")){
				isReadOnly = false;
			}

			// A leading "is" is stripped only when index 3 is upper case: "IsSSD" becomes "SSD",
			// while "IsFailed" is kept. A name shorter than four characters throws here, and the
			// catch at the end skips the element.
			if (lastElementName.substring(0, 2).equalsIgnoreCase("is") && AsciiUtil.isUpper(lastElementName.charAt(3))){
				lastElementName = lastElementName.substring(2);
			}
			Method method = (Method)((HashMap)methodsForClass.get(lastClassNameProcessed)).get("set" + lastElementName);

			// There is no setter on the newest class, so older classes are searched, newest first.
			// The field is set on the matching object at most once per field name, so the first
			// value wins.
			if (method == null){
				
				// look for the set method in the previously processed classes
				int cnt = 1;
				boolean isMethodFound = false;
				String lastToLastClassNameProcessed = null;
				while (true){			
					if (lastProcessedClassList != null && lastProcessedClassList.size()-cnt < 0 ){
						break;
					}else{
						lastToLastClassNameProcessed = (String)lastProcessedClassList.get(lastProcessedClassList.size()-cnt);
					}			
				
					method = (Method)((HashMap)methodsForClass.get(lastToLastClassNameProcessed)).get("set" + lastElementName);
					// Incrementing before the found check leaves cnt one past the list offset,
					// which is the matching offset into data. With data [A, B, C] and list [A, B],
					// a setter found on B leaves cnt at 2, and data.get(3 - 2) is B.
					cnt++;
					if (method != null){
						isMethodFound = true;
						break;
					}
				}

				if (!isMethodFound){
					return;
				}
							
				
				Class[] params = method.getParameterTypes();
				
				try{
					if (data.size()-cnt >= 0 ){
						if (methodsCalled.containsKey(data.get(data.size() - cnt))){
							if (!((ArrayList)methodsCalled.get(data.get(data.size() - cnt))).contains(lastElementName)){
								((ArrayList)methodsCalled.get(data.get(data.size() - cnt))).add(lastElementName);						
								method.invoke(data.get(data.size() - cnt), getValueBasedOnParamType(params[0], accumulator.toString().trim()));
							}
						} else {
							methodsCalled.put(data.get(data.size() - cnt), new ArrayList());
	 						((ArrayList)methodsCalled.get(data.get(data.size() - cnt))).add(lastElementName);
							method.invoke(data.get(data.size() - cnt), getValueBasedOnParamType(params[0], accumulator.toString().trim()));
						}
					}
					
				}catch(IllegalArgumentException ex){
					// NumberFormatException is an IllegalArgumentException, so unparseable
					// numbers, including empty text, are logged and skipped here.
					LogWriter.log.debug("Internal Caught an Exception.", ex);
				}
				
			} else {

				Class[] params = method.getParameterTypes();
	
				if (methodsCalled.containsKey(data.get(data.size() - 1))){
					// Once this object has had a setter called, a value is set only when the
					// closing tag is the last opened element. A parent's closing tag still sees
					// the child's name in lastElementName and the child's text in accumulator, and
					// would otherwise set that field again.
					String closingName = getCurrentElementName(qName);
					if (closingName.equalsIgnoreCase("interface")){
						closingName = closingName + "Name";
					}
					if (closingName.length() > 3 && closingName.substring(0, 2).equalsIgnoreCase("is") && AsciiUtil.isUpper(closingName.charAt(3))){
						closingName = closingName.substring(2);
					}
					if (!closingName.equals(lastElementName)){
						return;
					}
					
					((ArrayList)methodsCalled.get(data.get(data.size() - 1))).add(lastElementName);						
					method.invoke(data.get(data.size() - 1), getValueBasedOnParamType(params[0], accumulator.toString().trim()));
				} else {
					methodsCalled.put(data.get(data.size() - 1), new ArrayList());
 					((ArrayList)methodsCalled.get(data.get(data.size() - 1))).add(lastElementName);
					method.invoke(data.get(data.size() - 1), getValueBasedOnParamType(params[0], accumulator.toString().trim()));
				}
				
			}
		}
		} catch (Exception e){
			// ignore for now
		}
	}
	
	/**
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		accumulator.append(ch, start, length);
	}
	
	/**
	 * @see org.xml.sax.helpers.DefaultHandler#endDocument()
	 */
	public void endDocument() throws SAXException{
		// The handler cannot be reused after this; data is kept for getData.
		methodsForClass = null;
		lastClassNameProcessed = null;
		lastElementName = null;
		accumulator = null;
	}
		
	/**
	 * @param paramType
	 * @param value
	 * @return the value converted to the parameter type, or null if the type is not supported
	 */
	public static Object getValueBasedOnParamType (Class paramType, String value){
		// Empty or non-numeric text throws NumberFormatException for the numeric types.
		// parseBoolean gives true only for "true" in any case. Other types yield null, which
		// invoke rejects for a primitive parameter.
		if (paramType.getName().equals("long")){
			return Long.parseLong(value);
		}else if (paramType.getName().equals("int")){
			return Integer.parseInt(value);
		}else if (paramType.getName().equals("java.lang.Long")){
			return new Long(value);
		}else if (paramType.getName().equals("java.lang.Integer")){
			return new Integer(value);
		}else if (paramType.getName().equals("java.lang.String")){
			return value;
		}else if (paramType.getName().equals("boolean")){
			return Boolean.parseBoolean(value);
		}
		
		return null;
	}
	
	/**
	 * returns data in an ArrayList after parsing.
	 * 
	 * @return	ArrayList
	 */
	public ArrayList getData(){
		ArrayList newArray = new ArrayList();
		int size = data.size();
		for (int i=0; i<size; i++){
			// Only objects whose simple class name is classPrefix + rootElement, e.g.
			// NetAppC8StorageDiskInfo, are returned; nested objects are reachable only through
			// them.
			if (data.get(i).getClass().getName().substring(data.get(i).getClass().getName().lastIndexOf(".")+1).equals(classPrefix + rootElement)){
				newArray.add(data.get(i));
			}
		}
		
		// data is dropped here, so getData can be called once per parse.
		data.clear();
		data = null;
		
		return newArray;
	}
	
	/**
	 * @param data the data to set
	 */
	public void setData(ArrayList data) {
		this.data = data;
	}
	
	
	/**
	 * @param instanceName
	 * @param dataType
	 * @return the file content, or null if it cannot be read
	 */
	private static String readResponseFromFile(String instanceName, String dataType){
		String filePath = null;
		filePath = "C:\\datacollectors\\sc9\\dc9100\\dc9100_1\\mbs\\rawdata\\netapp\\netapp\\" + instanceName + "_" +  dataType + ".out";
			
		BufferedReader bReader = null;	
		try{
			
			FileReader reader = new FileReader(filePath);
			bReader = new BufferedReader(reader);
			
			String line = "";
			StringBuffer content = new StringBuffer();
			
			// Lines are rejoined with "\n" whatever line endings the file had.
			while ((line = bReader.readLine()) != null){
				content.append(line);
				content.append("\n");
			}			
			
			return content.toString();
		}catch (Exception e){
			LogWriter.log.error("Unable to read response file." + filePath);
			return null;
		}finally{
			// close the buffered reader
			if(bReader != null){
				try
				{
					bReader.close (); 
				}
				catch(Exception e)
				{
				}
			}
		}
	}
	
	// testing purpose only
	public static void main (String args[]){
		try{
			 DefaultHandler handler = null;
			 
			 String xmlData = readResponseFromFile("203.0.113.10", "storageDiskGetIter");
			 handler = new AllDataParser("storage-disk-info", "com.renvizo.dc.subsystem.netapp.netapp.domain.netappC8", "NetAppC8");
			
			 SAXParserFactory factory = SAXParserFactory.newInstance();
			 // do not resolve external entities or DTDs
			 factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			 factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			 factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	         SAXParser xmlParser = null;
	         xmlParser = factory.newSAXParser();
	         xmlParser.parse( new ByteArrayInputStream(xmlData.getBytes("UTF8")), handler );
			
	         ArrayList data = ((AllDataParser) handler).getData();
	         if (data != null){
	        	 for (int i=0; i<data.size(); i++){
	        		 System.out.println("" + data.get(i));
	        	 }
	        }
	         
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
