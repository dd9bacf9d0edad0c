package com.renvizo.dc.subsystem.netapp.netapp.driver.parsers;

import com.renvizo.dc.util.AsciiUtil;
import com.renvizo.dc.util.LogWriter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Unlike AllDataParser, every element is handled from the first one, the root object is created up
 * front, and each field is set at most once per object.
 */
public class DataParser extends DefaultHandler{

	/** the returned data */
	private ArrayList data = null;
	/** root element to be retrieved */
	private String elementToRetrieve  = null;
	/** map of set methods for each processed class */
	private HashMap methodsForClass = new HashMap();
	/** the last class processed */
	private String lastClassNameProcessed  = null;
	/** used to get data */
	private StringBuffer accumulator = new StringBuffer();
	/** last element name */
	private String lastElementName  = null;
	
	/** stores list of classes that are processed so methods can be called on it later */
	private ArrayList lastProcessedClassList = new ArrayList();
	
	/** stores list of methods that are called for a given object */
	private HashMap methodsCalled = new HashMap();

	
	/** used in figuring out which class to instantiate */
	private String packageName;
	
	/** used in figuring out which class to instantiate */
	private String classPrefix;

	
	/**
	 * @param elementToRetrieve
	 * @param packageName
	 * @param classPrefix
	 */
	public DataParser(String elementToRetrieve, String packageName, String classPrefix) {
		this.elementToRetrieve = elementToRetrieve;
		this.packageName = packageName + ".";
		this.classPrefix = classPrefix;
		
		data = new ArrayList();
		this.elementToRetrieve = elementToRetrieve;
	
		// main element of the response to be retrieved is instantiated and then added 
		// to the data ArrayList to be returned
		Class clazz = null;
		try{
			Object localInstance = null;				
			// The root class is looked up without classPrefix, so elementToRetrieve must be the
			// simple class name, and getData filters on that same name. If the class is missing,
			// data starts empty and the first instantiated element acts as the root.
			clazz = Class.forName(this.packageName + elementToRetrieve);			
			localInstance = clazz.newInstance();		
			data.add(localInstance);	
					
			if (clazz != null){
				Method[] methods = clazz.getMethods();
				HashMap setMethods = new HashMap();
				// fetch all set methods
				for (int i=0; i<methods.length ; i++){
					if (methods[i].getName().indexOf("set") != -1){
						setMethods.put(methods[i].getName(), methods[i]);
					}
				}
				
				methodsForClass.put(elementToRetrieve, setMethods);
				// Making the root the last processed class lets the first child object be wired
				// into it.
				lastClassNameProcessed = elementToRetrieve;
			}		
		} catch (Exception e){
			// ignore for now
		}
		
	}
	
	/**
	 * @param spe
	 * @throws SAXParseException
	 */
	public void error(SAXParseException spe) throws SAXParseException {
		LogWriter.log.error(spe.toString());
		throw spe;
	}
	/**
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String namespaceURI, String lName, String elementName, Attributes attrs) throws SAXException {
		
		// endElement reads all text since the most recent start tag.
		accumulator.setLength(0);
		try{
					
					// This is the same conversion as AllDataParser.getCurrentElementName:
					// "disk-info" becomes "DiskInfo", and an empty hyphen-separated part throws.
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
					
					
					if (elementName.equalsIgnoreCase("interface")){
						elementName = elementName + "Name";
					}
					
					lastElementName = elementName;

					// instantiate object				
					Class clazz = null;	
					Object localInstance = null;
					try{	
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
								// data.get(cnt) relies on list entry cnt naming the class of data
								// entry cnt; the root sits at index 0 in both.
								while (cnt != -1){
									// setNetApp<Name> is preferred, with plain set<Name> as the
									// fallback. The newest earlier object with either one takes
									// the new object, and a failed call passes it on to older
									// objects.
									Method method = (Method)((HashMap)methodsForClass.get(lastProcessedClassList.get(cnt))).get("setNetApp" + elementName);
									if (method == null){
										method = (Method)((HashMap)methodsForClass.get(lastProcessedClassList.get(cnt))).get("set" + elementName);
									}
									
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
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		accumulator.append(ch, start, length);
	}
	
	/**
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		try{
		
		if (lastClassNameProcessed != null){
			// A leading "is" is stripped only when index 3 is upper case. A name under four
			// characters throws here, and the catch below turns that into a SAXException that ends
			// the parse.
			if (lastElementName.substring(0, 2).equalsIgnoreCase("is") && AsciiUtil.isUpper(lastElementName.charAt(3))){
				lastElementName = lastElementName.substring(2);
			}
			// Only the newest object's class is searched; unlike AllDataParser, there is no
			// fallback to earlier objects.
			Method method = (Method)((HashMap)methodsForClass.get(lastClassNameProcessed)).get("set" + lastElementName);
			
			if (method != null){
				
				Class[] params = method.getParameterTypes();
	
				// The first value wins per field name. This also stops a parent's closing tag,
				// which still sees the child's name and text, from setting the field again.
				if (methodsCalled.containsKey(data.get(data.size() - 1))){
					if (!((ArrayList)methodsCalled.get(data.get(data.size() - 1))).contains(lastElementName)){
						((ArrayList)methodsCalled.get(data.get(data.size() - 1))).add(lastElementName);						
						method.invoke(data.get(data.size() - 1), getValueBasedOnParamType(params[0], accumulator.toString().trim()));
					}
				} else {
					methodsCalled.put(data.get(data.size() - 1), new ArrayList());
 					((ArrayList)methodsCalled.get(data.get(data.size() - 1))).add(lastElementName);
					method.invoke(data.get(data.size() - 1), getValueBasedOnParamType(params[0], accumulator.toString().trim()));
				}
				
			}				
		}
		} catch (Exception e){
			// Any setter or conversion failure, including an unparseable number, aborts the parse.
			throw new SAXException(e);
		}
	}
	
	/**
	 * @see org.xml.sax.helpers.DefaultHandler#endDocument()
	 */
	public void endDocument() throws SAXException{
		// The handler cannot be reused after this.
		methodsForClass = null;
		lastClassNameProcessed = null;
		lastElementName = null;
		accumulator = null;
	}
	
	// --- TESTING purpose only --- //
	public static void main (String args[]){
		try{
			Class clazz = Class.forName("com.renvizo.storageProd.hds.HDS5StorageArray");
			Object instance = null;
			instance = clazz.newInstance();
	         
	        Method[] methods = clazz.getMethods();
			HashMap setMethods = new HashMap();
			// fetch all set methods
			for (int i=0; i<methods.length ; i++){
				if (methods[i].getName().indexOf("set") != -1){
					setMethods.put(methods[i].getName(), methods[i]);
				}
			}
			
			String methodToSet = "setSharedMemoryInKBStr";
			Method method = clazz.getMethod(methodToSet, Class.forName("java.lang.String"));				
			
			Class[] params = method.getParameterTypes();
			System.out.println("Parameter Type: " + params[0].getName());		
			method.invoke(instance, getValueBasedOnParamType(params[0], "12345"));
				         
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * @param paramType
	 * @param value
	 * @return the value converted to the parameter type, or null if the type is not supported
	 */
	public static Object getValueBasedOnParamType (Class paramType, String value){
		
		// Empty or non-numeric text throws for the numeric types, and unsupported types yield
		// null.
		if (paramType.getName().equals("long")){
			return Long.parseLong(value);
		}else if (paramType.getName().equals("int")){
			return Integer.parseInt(value);
		} else if (paramType.getName().equals("boolean")){
			return Boolean.parseBoolean(value);
		}else if (paramType.getName().equals("java.lang.Long")){
			return new Long(value);
		}else if (paramType.getName().equals("java.lang.Integer")){
			return new Integer(value);
		}else if (paramType.getName().equals("java.lang.String")){
			return value;
		}
		
		return null;
	}
	
	/**
	 * returns data in an ArrayList after parsing.
	 * 
	 * @return	ArrayList
	 */
	public ArrayList getData(){
		LogWriter.log.debug("data.size(): " + data.size());
		LogWriter.log.debug("elementToRetrieve: " + elementToRetrieve);
		
		ArrayList newArray = new ArrayList();
		int size = data.size();
		for (int i=0; i<size; i++){
			// Only root objects are returned; nested objects are reachable only through them.
			if (data.get(i).getClass().getName().substring(data.get(i).getClass().getName().lastIndexOf(".")+1).equals(elementToRetrieve)){
				newArray.add(data.get(i));
			}
		}
		
		data.clear();
		// data is dropped here, so getData can be called once per parse.
		data = null;
		
		return newArray;
	}
	
	/**
	 * @param data the data to set
	 */
	public void setData(ArrayList data) {
		this.data = data;
	}
}
