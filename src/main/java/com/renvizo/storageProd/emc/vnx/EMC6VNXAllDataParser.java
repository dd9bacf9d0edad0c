package com.renvizo.storageProd.emc.vnx;

import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.LogWriter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
* Class handles all the methods for parsing the output of the XML response, data retrieved back is stored 
* within an object that will return back to the calling method. 
**/

public class EMC6VNXAllDataParser extends DefaultHandler {
	/**
	 * Every object created for an element with a matching EMC6VNX class, in document order.
	 * getData later keeps only the objects of the root type.
	 */
	private ArrayList data = null;
	private String rootElement = null;
	/**
	 * Maps an element name to a map of setter name to Method, filled by loadMthdsForClass.
	 * startElement uses the capitalized tag as the key; the Sample branch uses the full class
	 * name.
	 */
	private HashMap methodsForClass = new HashMap();
	private String lastClassNameProcessed = null;
	/**
	 * Text of the current element. It is reset at every start tag but not at end tags.
	 */
	private StringBuffer accumulator = new StringBuffer();
	private String lastElementName = null;
	public String previousProcessedTagName = null;
	public String previousQName = null;
	private boolean startProcessing = false;
	private boolean firstRootElementFound = false;
	/**
	 * Holds the name of the element before each later start tag, so this list runs one entry
	 * behind lastProcessedObjNmList. None of these three lists shrinks during a parse.
	 */
	private ArrayList lastProcessedClassList = new ArrayList();
	/**
	 * One entry per processed start tag, null when the tag produced no object.
	 */
	private ArrayList lastProcessedObjNmList = new ArrayList();
	/**
	 * Only the names of preceding elements that produced an object.
	 */
	private ArrayList lastLoadedNmList = new ArrayList();
	private String strDateFormat = null;
	/**
	 * Constructor method, accepts the name of the root element which to be used as validation of
	 * the kind of content that should be extracted from the response.
	 * 
	 * @param elementToRetrieve Name of the root tag, that contains the valid information
	 */
	public EMC6VNXAllDataParser(String elementToRetrieve) {
		this.data = new ArrayList();
		this.rootElement = elementToRetrieve;
	}//End of constructor defined for the class


	/**
	 * Process the character content and concatenate it.
	 */    
	public void characters(char[] ch, int start, int length) throws SAXException  {
	    // A parser may split one text node across several calls, so the chunks are appended.
	    accumulator.append(ch, start, length);
	}//End of characters method defined for the class

	/**
	 *  Method that handles the parsing of the start element. In this method, we look for valid content in the response
	 *  and parse and retrieve any information for the specific node.
	*   Any Nested elements will be built into their own objects and added to the parents.
	*/
    public void startElement(String namespaceURI, String lName, String elementName, Attributes attrs) throws SAXException  { 
       				 
        // reset the accumulator
        this.accumulator.setLength(0);
        
        //Check for valid data content
        if (elementName.equals(rootElement)){
      		 // Once the root tag is seen, processing stays on for the rest of the document.
      		 startProcessing = true;
      	} else if (elementName.equalsIgnoreCase("QueryStatus")){
      		// QueryStatus and Problem only log and return before the class lookup, so they never
      		// become objects.
      		String maxSev = attrs.getValue("maxSeverity");
      		if (maxSev.equalsIgnoreCase("ok"))
      			return;
      		else {
      			LogWriter.log.warn("Response has queryStatus with max severity as " + maxSev +", " + "not proceeding ahead with parsing.");
      			return;
      		}
      	} else if (elementName.equalsIgnoreCase("Problem")){
      		LogWriter.log.warn("Fault tag returned, problem statement is: " + attrs.getValue("message") + " Returning back without parsing further");
      		return;
      	}
        
	   	// Everything before the root tag is ignored. endElement also does nothing then, because
	   	// lastClassNameProcessed is still null.
	   	if (startProcessing == false) { 
				return;
		  }
	   	
  		boolean isClassLoaded = false; //Check for Is loaded
  		
  		//Set the name from root element
  		if (firstRootElementFound == false){
  			// The first processed element is always the root tag itself, so rootElement keeps the
  			// value that getData compares against.
  			firstRootElementFound = true;
  			rootElement = elementName;
  		}  		
  		// Stored as written, before the first letter is upper-cased below.
  		lastElementName = elementName;
  		
  		/* Try to create a class and instantiate it */
 		Class aoClass = null;
		Object localInstance = null;
 		    		 
		try{
			//Upper case first character of class name
			char[] stringArray = elementName.toCharArray();
			if (stringArray != null)	{
				// Turns a tag like checkpoint into Checkpoint. This form is used both for the
				// class name and for setter names such as setCheckpoint.
				stringArray[0] = Character.toUpperCase(stringArray[0]);
				elementName = String.valueOf(stringArray);
			}
			 
			//Instantiate the class using name
			aoClass = Class.forName("com.renvizo.storageProd.emc.vnx.EMC6VNX" + elementName);
			//If class is retrieved successfully then instantiate the class
			localInstance = aoClass.newInstance();
			 
			//Add the instantiated class, where data needs to be saved to data array
			data.add(localInstance);
			 
			//Set value of loaded to be true
			isClassLoaded = true;
		} catch (Exception | NoClassDefFoundError aoExec) {
			// No class for this element, it is handled as a plain value tag
		}//End of try catch block for loading the class and instantiating it
				 
				 
		//Class retrieval was successful and hence contains the attributes and also be process and stored.
		if (aoClass != null) {
			// Look up for available methods defined for the class.
	 		Map aoSetMethods = loadMthdsForClass(elementName, aoClass);
	 	
			// Process the attributes and retrieve any attributes.
			processAttributes(attrs, localInstance, aoSetMethods);	
			
		} else if ("Sample".equalsIgnoreCase(elementName)){
			//Add the attributes to the object itself
			if (lastProcessedObjNmList.get(0) != null){
				// Attributes of a Sample tag go onto the first processed object, which is the root
				// element's instance.
				Map aoSetMethods = loadMthdsForClass(lastProcessedObjNmList.get(0).getClass().getName(), lastProcessedObjNmList.get(0).getClass());
				processAttributes(attrs, lastProcessedObjNmList.get(0), aoSetMethods);	
			}
		} 
	 	 
 		// Added even when null, so indexes follow the order of start tags.
 		lastProcessedObjNmList.add(localInstance);
			
		//Adding tracking. if you have last processed class name.
		if (lastClassNameProcessed != null){
	 		// lastClassNameProcessed still names the previous start tag at this point.
	 		lastProcessedClassList.add(lastClassNameProcessed);
			
	 		//If you have the previousProcessedTagName, then utilize this
	 		if (previousProcessedTagName != null){
	 			lastLoadedNmList.add(previousProcessedTagName);
	 		}
	
	 		// Walks back from the most recently loaded element. The first one whose setters
	 		// include set plus this tag receives the newest object in data.
	 		int aiCnt = lastLoadedNmList.size()-1;
	 		int iDataSize = data.size();
	 		HashMap mthdsMap = null;
	 		Method aoMethod = null;
	 		 			 
	 		// Walk back through the loaded parents to find one with a setter for this element
	 		while (aiCnt != -1) {
	 			mthdsMap = (HashMap) methodsForClass.get(lastLoadedNmList.get(aiCnt));
	 			 
	 			if (mthdsMap != null) {
	 				aoMethod = (Method)mthdsMap.get("set" + elementName);
	 			}
	 			
	 			if (aoMethod != null)	{
	 				try {		
	 					//Invoke the parent's setter with the last added object
	 					Object tmpData = data.get(iDataSize-1);
	 					tmpData.getClass().getName();
	 					aoMethod.getParameterTypes()[0].getName();
	 					// Guards the data index, since a lastLoadedNmList position is used
	 					// directly as a data position.
	 					if (aiCnt < iDataSize)
	 						try {
	 							aoMethod.invoke(data.get(aiCnt), tmpData);
	 						} catch (IllegalArgumentException ex){
	 							//The object does not match the setter's parameter type
	 						}
	 					tmpData = null;
	 					break;
	 				} catch (Exception aoExec)	{
	 					LogWriter.log.warn("Exception while invoking method " + aoMethod +", " + "error msg " + aoExec.getMessage());
	 				}
	 			}
	 			aoMethod = null;
	 			aiCnt--;
	 		}
		 }//End of last processed name not null
		
	 	// Capitalized name, used as the methodsForClass key by endElement and by the next start
	 	// tag.
	 	lastClassNameProcessed = elementName;
	 	 
	 	//Set the value of the last processed tag name
	 	if (isClassLoaded){
	 		// Plain value tags reset this to null, so they never enter lastLoadedNmList.
	 		previousProcessedTagName = elementName;
	 	} else {
	 		previousProcessedTagName = null;
	 	}
	 	 
    }//End of start element method defined for the class

    /**
     * Handle the ending tags value retrieval and saving of values to be retrieved
     */      
    public void endElement(String uri, String localName, String qName) 
    throws SAXException  { 
	    	 	 
	    try {
	    	if (lastClassNameProcessed != null) {
	    		this.previousQName = qName;
	    		Method aoMethod = null;
	    	 
	    		//Handle the list items
	    		if (qName.equalsIgnoreCase("li")){
	    			processLiElements();
	    		}
	    	 	 
	    		// Create a method name using the last processed class, to look for the corresponding set method
	    		HashMap mthdsMap = (HashMap) methodsForClass.get(lastClassNameProcessed);
	    		// lastClassNameProcessed is the most recent start tag with its first letter
	    		// upper-cased, the same form used by the stored setter keys.
	    		String strSetterMthdNm = "set" + lastClassNameProcessed;
	    	 	 
	    		if (mthdsMap != null) {
	    			aoMethod = (Method)mthdsMap.get(strSetterMthdNm);
	    		}
	    	 	 
	    		int iDataSize = data.size();
	    		
	    		if (aoMethod == null) {
	    			//Since there is no setter method for the current class, lets go all the way 
	    			//back to the previous elements till we find a match.
	    			int aiCnt = 1;
	    			boolean isMethodFound = false;
	    			String lastToLastClassNameProcessed = null;
	    		
	    			// Walks lastProcessedClassList from its newest entry. After a match, aiCnt is
	    			// one more than the steps taken; for example, a match on the last entry leaves
	    			// aiCnt at 2.
	    			while ((lastProcessedClassList == null) || (lastProcessedClassList.size()-aiCnt >= 0)){
	    				lastToLastClassNameProcessed = (String)lastProcessedClassList.get(lastProcessedClassList.size()-aiCnt);
	    			
	    				if ((HashMap) methodsForClass.get(lastToLastClassNameProcessed) != null) {
	    					aoMethod = (Method)((HashMap) methodsForClass.get(lastToLastClassNameProcessed)).get(strSetterMthdNm);
	    				}
	    				aiCnt = aiCnt + 1;		
	    				if (aoMethod != null) {
	    					isMethodFound = true;
	    					break;
	    				}
	    			} //End of while loop, for resolving the method invocation
	    		 
	    			if (isMethodFound) {
	    				//Process it now.
	    				Class[] aoParams = aoMethod.getParameterTypes();
	    				// The value goes to the object of the matched entry, which shares its index
	    				// in lastProcessedObjNmList. Blank text is skipped, so whitespace between
	    				// tags never calls a setter.
	    				if ((lastProcessedClassList.size() - aiCnt + 1 >= 0) && (accumulator.toString().trim().length() != 0)) {
	    					aoMethod.invoke(lastProcessedObjNmList.get(lastProcessedClassList.size() - aiCnt + 1), ParserUtil.getValueBasedOnParamType(aoParams[0], this.accumulator.toString().trim(), strDateFormat)); 
	    				} 
	    			}
	    		} else	{
	    		//Invoke and process the method
					Class[] aoParams = aoMethod.getParameterTypes();
					if (this.accumulator.toString().trim().length() != 0) {
						// The current class's setter is applied to the newest object in data.
						aoMethod.invoke(data.get(iDataSize - 1), ParserUtil.getValueBasedOnParamType(aoParams[0], this.accumulator.toString().trim(), strDateFormat));
					}
				}
	    		mthdsMap = null;
	    	}
	    } catch (Exception e){
	    	// Any reflection or conversion failure is logged and only this element is skipped;
	    	// parsing continues.
	    	LogWriter.log.warn("Exception while processing the endElement for " + qName + ", error msg " + e.getMessage());
	    }
    
    }//End of endElement method defined for the class

    /**
     * Handle the end document 
     */ 	
    public void endDocument() throws SAXException    {
    	LogWriter.log.debug("Done Parsing : " + rootElement);
    	// Drops the parse state, so an instance parses one document only. A second parse fails at
    	// accumulator.setLength.
    	methodsForClass = null;
    	lastClassNameProcessed = null;
    	lastElementName = null;
    	accumulator = null;
    	lastProcessedObjNmList = null;
    	lastProcessedClassList = null;
    	lastLoadedNmList = null;
    }//End of end document method defined for the class

   /**
    * Method returns the ArrayList Object which contains the retrieved elements
    * @return ArrayList populated with data.
    */
    public ArrayList getData() {
    	ArrayList newArray = new ArrayList();
    	 
    	//Loop through the arraylist
    	int aiSize = data.size();
    	for (int aiNo = 0; aiNo < aiSize; aiNo++) {
    		// Keeps only objects whose simple class name is EMC6VNX plus rootElement, e.g.
    		// EMC6VNXCelerraSystem for CelerraSystem. Nested objects are reachable only through
    		// their parents.
    		if (data.get(aiNo).getClass().getName().substring(data.get(aiNo).getClass().getName().lastIndexOf(".")+1).equals("EMC6VNX"+rootElement)){
    			newArray.add(data.get(aiNo));
    		}
    	}
    	// data is discarded, so getData can be called only once.
    	data.clear();
    	data = null;
    	return newArray;
    }	//End of getData method defined for the class
    
  /***********************
   * Private methods
   *************************/

	/**
	 * Method processes any li elements retrieved. 
	 */    
	private void processLiElements()	{
		Method aoMethod = null;
		try
		{
			//Retrieve the size of the parent Element
			int sizePElements = lastProcessedClassList.size();
			// For a users element holding li children this gives Users, so each item goes to
			// setUsers one at a time. Setters that append a single item fit this pattern.
			String strPriorElementName = getPriorElementNm("li");
			//Loop through the prior elements to look for the method name
			for (int i = sizePElements - 1; i >= 0; i--) {
				if ((HashMap) methodsForClass.get(lastProcessedClassList.get(i)) != null) {
					aoMethod = (Method)((HashMap) methodsForClass.get(lastProcessedClassList.get(i))).get("set"+strPriorElementName);
				}
				if (aoMethod != null) {
					Class[] aoParams = aoMethod.getParameterTypes();
					aoMethod.invoke(lastProcessedObjNmList.get(i), ParserUtil.getValueBasedOnParamType(aoParams[0], this.accumulator.toString().trim(), strDateFormat));
					return;
				}//End of if not aoMethod is null
			}//End of for loop
		} catch (Exception ex){
			LogWriter.log.warn("Unable to invoke method:" +aoMethod +"due to " + ex.getMessage() +", " +"moving ahead with rest of processing.");
		}
		return;
	}//End of processLiElements method defined for the class

	/**
	 * Retrieve the parent element name of the previous node
	 * @param strCurrent Element name to skip while walking back
	 * @return Name of the closest prior element that differs from strCurrent
	 */
	private String getPriorElementNm(String strCurrent) {
		// Returns the newest entry that differs from strCurrent, ignoring case. If every entry
		// matches, the oldest entry is returned.
		String strPriorElementName = "";
		//Retrieve the size of the parent Element
		int sizePElements = lastProcessedClassList.size();
		//Loop through the prior elements to look for the method name
		for (int i = sizePElements - 1; i >= 0; i--) {
			strPriorElementName = (String)lastProcessedClassList.get(i);
			if (!strPriorElementName.equalsIgnoreCase(strCurrent)) {
				break;
			}//End of if equals
		} //End of for loop
		return strPriorElementName;
	}//End of getPriorElementNm method defined for the class

	/**
	 * Method returns the xml string based on the location of the response provided.
	 */    		
	private static String readResponseFromFile (String strFullName)	{
		BufferedReader bReader = null;
		
		try {
			// Line breaks come back as \n, with one after the last line. Returns null if the file
			// cannot be read.
			FileReader reader = new FileReader(strFullName);
			bReader = new BufferedReader(reader);
			String asLine = "";
			StringBuilder asStr = new StringBuilder();
			while ((asLine = bReader.readLine()) != null){
				asStr.append(asLine);
				asStr.append("\n");
			}
			return asStr.toString();
		} catch (Exception e){
			LogWriter.log.error("Unable to read response file." + strFullName);
			return null;
		} finally {
			if (bReader != null) {
				try {
					bReader.close();
				} catch (Exception e){
					e.printStackTrace();
				}//End of try catch for closing file
			}//End of if reader if not null;
		}//End of finally block
	}//End of readResponseFromFile method defined for the class

	/**
	 * Load up and map all the methods, all set methods are stored under one HashMap and the same is 
	 * added to the main methodsForClass Map.
	 * @param elementName Key under which the setters are stored
	 * @param aoClass Class whose setters are collected
	 * @return Map of setter name to method
	 */
	private HashMap<String,Method[]> loadMthdsForClass(String elementName,	Class aoClass) {
		// getMethods includes public inherited methods.
		Method[] aoMethods = aoClass.getMethods();
		HashMap aoSetMethods = new HashMap();
	 			 
		//Loop through the Methods and add "Set" methods to the HashMap
		for (int aiNo=0; aiNo < aoMethods.length ; aiNo++) {
	 		// Any name containing set is kept. Overloads share one key, so only one survives, and
	 		// getMethods gives no fixed order.
	 		if (aoMethods[aiNo].getName().contains("set")){
	 			//Add the method definition to the set Mthods map
	 			aoSetMethods.put(aoMethods[aiNo].getName(), aoMethods[aiNo]);
	 		}
		}
	 			 			 
		//Add it to the method list
		methodsForClass.put(elementName, aoSetMethods);
		return aoSetMethods;
	}//End of loadMthdsForClass method defined for the class


	/**
	 * Process the attribute tags and call the respective set methods for each attribute defined
	 * @param attrs Attributes tag that needs to be processed
	 * @param localInstance Instance of the object
	 * @param aoSetMethods All set methods corresponding for the object
	 */
	private void processAttributes(Attributes attrs, Object localInstance,
			Map aoSetMethods) {
		Method aoMethod = null;
		//Handle the attributes, there may or may not be any attributes at particular node level
		for (int i = 0; i < attrs.getLength(); i++) {
			String methodToSet = attrs.getQName(i); 
	 		// interface is a reserved word in Java, so its setter is setInterfaceVal.
	 		if (methodToSet.equalsIgnoreCase("interface")){
	 			methodToSet = methodToSet + "Val";	
	 		}
	 		//Upper case first characters
	 		methodToSet = (char) (methodToSet.charAt(0) - 'a' + 'A') + methodToSet.substring(1);
	 		aoMethod = (Method)aoSetMethods.get("set" + methodToSet);
	 		//If the setter method is available
	 		if (aoMethod != null)
	 		{
	 			Class[] aoParams = aoMethod.getParameterTypes();
	 			// Invoke method
	 			try {
	 				// strDateFormat is never assigned in this class, so it is always null here. A
	 				// failed call is logged and the remaining attributes are still processed.
	 				aoMethod.invoke(localInstance, ParserUtil.getValueBasedOnParamType(aoParams[0], attrs.getValue(i), strDateFormat));
	 			} catch (Exception e){
	 				LogWriter.log.warn("Error while invoking : " + aoMethod +", error message " + e.getMessage());
	 			}
	 			aoMethod = null;
	 		}
		}//End of loop through the attributes
	}//End of processAttributes method defined for the class



//----------------------Main	
	public static void main(String[] args)	{
        LogWriter.init("C:\\aptare_home\\mbs\\conf/systemlogger.xml");
	    DefaultHandler poXMLDocHandler = null;
	    
	    try {
		    // Debug entry point that reads CelerraSystem.xml from the working directory.
		    String xmlData = readResponseFromFile("CelerraSystem.xml");
	
		    //SAX
		    poXMLDocHandler = new EMC6VNXAllDataParser("CelerraSystem");
		    SAXParserFactory factory = SAXParserFactory.newInstance();
		    // Do not resolve external entities
		    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    SAXParser xmlParser = factory.newSAXParser();
		    xmlParser.parse(new ByteArrayInputStream(xmlData.getBytes("UTF8")), poXMLDocHandler);		    
		    // Every result can be cast to EMC6VNXCelerraSystem because getData keeps only the root
		    // type.
		    ArrayList data = ((EMC6VNXAllDataParser) poXMLDocHandler).getData();
		    for (int i=0; i < data.size(); i++) {
		    	LogWriter.log.debug("Element Is a Class: "
		    			+ ((EMC6VNXCelerraSystem)data.get(i)).toString());
		    }
	    } catch (Exception aoExec){
	    	aoExec.printStackTrace();
	    }
	}//End of main method defined for the class
}//End of EMC6VNXAllDataParser class
