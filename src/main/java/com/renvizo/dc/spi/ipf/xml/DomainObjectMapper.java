package com.renvizo.dc.spi.ipf.xml;

import com.renvizo.dc.spi.ipf.xml.xmlInstructionGen.Attribute;
import com.renvizo.dc.spi.ipf.xml.xmlInstructionGen.AttributeMapper;
import com.renvizo.dc.spi.ipf.xml.xmlInstructionGen.InstructionSet;
import com.renvizo.dc.spi.ipf.xml.xmlInstructionGen.MapObject;
import com.renvizo.dc.spi.parser.ParseResultObject;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds domain objects from parsed command output as described by the MapObject entries of an
 * InstructionSet. Each MapObject names a class, loaded by reflection, and an object type of
 * Scalar, SingleList or MultiList.
 */
public class DomainObjectMapper
{
    /**
     * Get value of the individual variable
     * */
    private String getScalarValue(String id, String title,
            Map<String, List<ParseResultObject>> cmdResults, int indexCount)
    {
        List<ParseResultObject> results;
        ParseResultObject result;

        // Only the key equal to id is used. If its list is null or has no row at indexCount, the
        // result is null, which callers log as missing data.
        Iterator<String> it = cmdResults.keySet().iterator();

        while (it.hasNext())
        {
            String cmd = it.next();
            if (id.equals(cmd)) // command name is matching
            {
                results = cmdResults.get(cmd);
                if (results != null && results.size() > indexCount)
                {
                    result = results.get(indexCount);
                    // The parsed field is expected to be a String; a row without a field named
                    // title yields null.
                    return (String) result.get(title);
                }
            }
        } // end of while loop

        return null; // no results yet - not available scenario.
    }

    /**
     * Get value for attributes within List<ParseResultObject>. This is used when fetching values as attribute-value pairs
     * */
    private String getMatchValue(String id, String title, String attr, String value,
            Map<String, List<ParseResultObject>> cmdResults, int indexCount)
    {
        String matchVal;
        String resultVal;
        List<ParseResultObject> results;
        ParseResultObject result;
        ParseResultObject obj;

        Iterator<String> it = cmdResults.keySet().iterator();
        while (it.hasNext())
        {
            String cmd = it.next();
            if (id.equals(cmd)) // command name is matching
            {
                results = cmdResults.get(cmd);
                // if no filter condition is specified
                // just pick the value at the given index
                if (value == null)
                {
                    if (results != null && results.size() > indexCount)
                    {
                        result = results.get(indexCount);
                        return (String) result.get(title);
                    }
                    continue;
                }
                if (results == null)
                {
                    continue;
                }
                // check for attr is matching to value
                for (Iterator<ParseResultObject> parseIt = results.iterator(); parseIt
                        .hasNext();)
                {
                    obj = parseIt.next();
                    resultVal = (String) obj.get(attr);
                    if (value.equals(resultVal)) // if value of attr is matching,
                                                 // get the title value
                    {
                        matchVal = (String) obj.get(title);
                        if (matchVal != null)
                        {
                            return matchVal;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * given the MapObject, get the number of objects
     * */
    private int getNumberOfObjects(MapObject mapObject,
            Map<String, List<ParseResultObject>> cmdResults)
    {
        // Only the first mapper of the first attribute decides the count, so at least one
        // attribute with one mapper is required. The -1 for an absent command makes the callers'
        // loops run zero times.
        List attributes = mapObject.getAttribute();
        Attribute attr = (Attribute) attributes.get(0);
        List attrMapperList = attr.getAttributeMapper();
        AttributeMapper attrMapper = (AttributeMapper) attrMapperList.get(0);

        Iterator<String> it = cmdResults.keySet().iterator();
        while (it.hasNext())
        {
            String cmd = it.next();
            if (attrMapper.getId().equals(cmd)) // command name is matching
            {
                List<ParseResultObject> results = cmdResults.get(cmd);
                return results != null ? results.size() : 0;
            }
        } // end of while loop
        return -1; // not found
    }

    /**
     * Accepts InstructionSet as inputs.
     * The InstructionSet defines how the transformation of data is done.
     * Accepts a map with commandAlias as keys and parsedData as values.
     * This map is used for data fetch from within the Instruction/Instruction set. 
     * */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<Object> getDomainObject(InstructionSet instructionSet, Map<String, List<ParseResultObject>> cmdResults) {

        HashMap attrMap = new HashMap();		// holds map with parserTitle and objectAttrname
    	HashMap objectInfo = new HashMap();		// holds map with objectTitle and list of mapObject
    	HashMap processOptionsMap = new HashMap();		// holds map with of parserTitle and List of Process Options
    	// Only processOptionsMap is read below; processValue looks up its filters by
    	// "commandId.title".
    	getAttributeMap(instructionSet, attrMap, objectInfo, processOptionsMap);
    	
    	// check for OS type - Windows or Unix
    	boolean isWindows = false;
    	// OS type "1" turns on the quote and JSON-key cleanup in processValue. Any other value,
    	// including null, keeps values as parsed.
    	if (instructionSet.getOSType() != null && instructionSet.getOSType().equals("1")) {	// check if windows
    		isWindows = true;
    	}
    	else {	// do the same for Unix and Apple Mac
    		isWindows = false;
    	}
        List list = new ArrayList<>();
    	try {
    		List mapObjects = instructionSet.getMapObject();
    		// Returns null rather than an empty list when no MapObject is defined.
    		if (mapObjects == null || mapObjects.size()==0) {
    			LogWriter.log.error("No MapObject Elements Defined in the XML!");
    			return null;
    		}
    		String objectMatchAttr, objectMatchAttrName, objectMatchAttrValue;
    		String attribute, value, key;
    		Object instance;
    		
    		for (Iterator it=mapObjects.iterator(); it.hasNext(); ) {	// loop through each object
    			MapObject mapObject = (MapObject)it.next();
    			String objectTitle = mapObject.getName();
    			String objectName = mapObject.getObjectClass();
    			String objectType = mapObject.getObjectType();
    			List attributes;
    			Attribute attr;
    			AttributeMapper attrMapper;
    			// A class that cannot be loaded or instantiated throws to the outer catch, which
    			// ends mapping but still returns the objects built so far.
    			Class objectClass = Class.forName(objectName);
    			Map methodMap = ParserUtil.getMethodMap(objectClass);
    			// Scalar makes exactly one object from row 0 of each mapped command. An objectType
    			// other than the three handled here adds nothing.
    			if ("Scalar".equals(objectType)) {
    				//create a new object
    				instance = objectClass.newInstance();
    				//get Attributes for object
    				attributes = mapObject.getAttribute();
    				for (int jj =0; jj<attributes.size(); jj++) {
    					attr = (Attribute)attributes.get(jj);
    					attribute = attr.getName();
    					List attrMapperList = attr.getAttributeMapper();
    					attrMapper = (AttributeMapper)attrMapperList.get(0);
    					value = getScalarValue(attrMapper.getId(),attrMapper.getTitle(),cmdResults,0);
    					if (value != null) {
		    				key = attrMapper.getId() + "." + attrMapper.getTitle();				    				
		    				// processValue returns null when an EXCLUDE filter matches, and then
		    				// the attribute is skipped.
		    				value = processValue(key, value, processOptionsMap, isWindows);
			    			//now set the value for the attribute
			    			try {
			    				if (value != null)
			    					ParserUtil.setObjectAttrValue(instance, null, attribute, value, methodMap);
			    			} catch (Exception ex) {
				    			LogWriter.log.warn("Got exception when setting object attribute -->"+attribute, ex);
			    			}	    	    		    			
    					}
    					else {
	    					// A missing value only logs; the attribute stays unset and the object
	    					// is still added.
	    					LogWriter.log.error("No Data found for the attribute "+attrMapper.getId()+"."+attrMapper.getTitle());
    					}
    				} //end for loop - read each attribute
    				list.add(instance);
    			} 
    			else if ("SingleList".equals(objectType)) {
    				// One object per row of the first attribute's command. Other attributes read
    				// the same row index, so their commands must list rows in the same order. A
    				// command with fewer rows leaves those attributes unset.
    				int indexCount = getNumberOfObjects(mapObject, cmdResults);
		            for(int ii=0; ii<indexCount; ii++) {
	    				//create a new object
	    				instance = objectClass.newInstance();
	    				//get Attributes for object
	    				attributes = mapObject.getAttribute();
	    				for (int jj =0; jj<attributes.size(); jj++) {
	    					attr = (Attribute)attributes.get(jj);
	    					attribute = attr.getName();
	    					List attrMapperList = attr.getAttributeMapper();
	    					attrMapper = (AttributeMapper)attrMapperList.get(0);
	    					// get the value based on i (as index count)
	    					value = getScalarValue(attrMapper.getId(),attrMapper.getTitle(),cmdResults,ii);
	    					if (value != null) {
			    				key = attrMapper.getId() + "." + attrMapper.getTitle();				    				
			    				value = processValue(key, value, processOptionsMap, isWindows);
				    			//now set the value for the attribute
				    			try {
				    				if (value != null)
				    					ParserUtil.setObjectAttrValue(instance, null, attribute, value, methodMap);
				    			} catch (Exception ex) {
					    			LogWriter.log.warn("Got exception when setting object attribute -->"+attribute, ex);
				    			}	    	    		    			
	    					}
	    					else {
		    					LogWriter.log.error("No Data found for the attribute "+attrMapper.getId()+"."+attrMapper.getTitle());
	    					}
	    				} //end for loop - read each attribute
	    				list.add(instance);
	    			} // end for each list
    			} //end of SingleList type of Object
    			else if ("MultiList".equals(objectType)) {
    				// The attribute named by getObjectTitle is the filter. Its value is read by
    				// row index and then used to match rows for every later attribute of the same
    				// object. Attributes listed before it are read by row index, so attribute
    				// order in the XML matters. E.g. if the filter maps to title "Name" and row 2
    				// holds "disk1", a later attribute comes from the first row of its command
    				// whose "Name" field is "disk1".
    				int indexCount = getNumberOfObjects(mapObject, cmdResults);
    				//get objectType - used for searching the value
    				objectMatchAttr = mapObject.getObjectTitle();
    				for(int ii=0; ii<indexCount; ii++) {
	    				instance = objectClass.newInstance();	// create new object per row
	    				//get Attributes for multi object
	    				attributes = mapObject.getAttribute();
	    				// Reset per row so one object's filter never carries into the next.
	    				objectMatchAttrName = null;
	    				objectMatchAttrValue = null;
		    			for (int jj =0; jj<attributes.size(); jj++) {
		    				attr = (Attribute)attributes.get(jj);
		    				attribute = attr.getName();
		    				List attrMapperList = attr.getAttributeMapper();
		    				attrMapper = (AttributeMapper)attrMapperList.get(0);
		    				if (objectMatchAttr.equals(attribute)) {
		    					// query for filter condition only for objectType attribute
		    					objectMatchAttrName = attrMapper.getTitle();
		    				}
		    				// get the value based on i (as index count)
		    				value = getMatchValue(attrMapper.getId(),attrMapper.getTitle(),objectMatchAttrName,objectMatchAttrValue,cmdResults,ii);
		    				if (objectMatchAttr.equals(attribute)) {	// if the current attribute is the filter
		    					// The raw value is kept as the match key, before processValue can
		    					// change or drop it. If it is null, later attributes fall back to
		    					// lookup by row index.
		    					objectMatchAttrValue = value;	// set the objectMatchAttrValue used further for filtering in the same object
		    				}
		    				if (value != null) {
					    		key = attrMapper.getId() + "." + attrMapper.getTitle();				    				
					    		value = processValue(key, value, processOptionsMap, isWindows);
					    		//now set the value for the attribute
				    			try {
				    				if (value != null)
				    					ParserUtil.setObjectAttrValue(instance, null, attribute, value, methodMap);
				    			} catch (Exception ex) {
					    			LogWriter.log.warn("Got exception when setting object attribute -->"+attribute, ex);
				    			}	    	    		    			
		    				}
		    				else {
		    					LogWriter.log.error("No Data found for the attribute "+attrMapper.getId()+"."+attrMapper.getTitle());
		    				}
		    			} //end for loop - read each attribute
		    			list.add(instance);
    				} 
    			} //end of for each List type of Object
    		}	
    	} catch(Exception e) {
            // Any failure returns the partial list instead of throwing.
            LogWriter.log.error("Domain Object Mapping Failed! ", e);
    		return list;
    	} finally {
    		if (attrMap != null) attrMap.clear();
    		attrMap = null;
    		if (objectInfo != null) objectInfo.clear();
    		objectInfo = null;
    		if (processOptionsMap != null) processOptionsMap.clear();
    		processOptionsMap = null;
    	}
    	
    	return list;
    }
    
    /**
     * objectInfo maps each MapObject name to its MapObject. attrMap maps "commandId.title" to
     * "mapName.attributeName". processOptionsMap maps "commandId.title" to {attribute filters,
     * MapObject filters}. A later MapObject using the same command and title overwrites earlier
     * entries.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void getAttributeMap(InstructionSet instrSet, Map attrMap, Map objectInfo, Map processOptionsMap)
    {
	    List mapObjects = instrSet.getMapObject();
		if (mapObjects == null || mapObjects.size()==0) {
			return;
		}
		for (int i=0; i<mapObjects.size(); i++) {
			MapObject mapObject = (MapObject)mapObjects.get(i);
			String mapName = mapObject.getName();
			List<String> mapFilters = null;
	    	if (mapObject.getDataFilters() != null) {
	    		mapFilters = mapObject.getDataFilters().getFilter();
	    	}			
			//add the MapName and corresponding MapObject
			objectInfo.put(mapName, mapObject);
			
			List attributes = mapObject.getAttribute();
			for (int jj =0; jj<attributes.size(); jj++) {
				Attribute attr=  (Attribute)attributes.get(jj);
				String value = mapName + "." +attr.getName();
				String key;
				List attrMapperList = attr.getAttributeMapper();
				AttributeMapper attrMapper = (AttributeMapper)attrMapperList.get(0);
				key = attrMapper.getId()+ "."+attrMapper.getTitle();
				// An entry is stored only if at least one filter list exists; either array element
				// may still be null, which ValueFilter treats as no filter.
				if (attrMapper.getDataFilters() != null || mapFilters != null) {
					List<String> attrFilters = null;
					if (attrMapper.getDataFilters() != null) {
						attrFilters = attrMapper.getDataFilters().getFilter();
					}
					processOptionsMap.put(key, new List[] {attrFilters, mapFilters}); // key is with commandName and parsertitle name. 
				}				
				attrMap.put(key, value);
			}
		}
    }
    
    /**
     * removes leading and trailing quotes
     * */
    private static String removeQuotes(String str) {
    	// Trims, drops one trailing ";", then strips one pair of plain or backslash-escaped
    	// quotes. E.g. "abc"; gives abc, and \"abc\" gives abc.
    	if (str == null) return str;
    	str = str.trim();
    	if (str.endsWith(";")) str = str.substring(0, str.length()-1).trim();
    	if (str.startsWith("\"") && str.endsWith("\"")) {	// check if ending with quotes -- would not be the case when ";" present
    		return str.substring(1, str.length()-1).trim();
    	}
    	if (str.startsWith("\\\"") && str.endsWith("\\\"")) {	//check for quotes escaped with back slash
    		return str.substring(2, str.length()-2).trim();
    	}    	
    	return str;
    }
    
    /**
     * applies filters associated with each attribute value
     * */
    private String processValue(String attr, String value, Map processOptionsMap, boolean isWindows) {
    	// to deal with Windows output where string is enclosed with quotes. 
    	if (isWindows) {
    		//remove quotes from leading and trailing
    		value = removeQuotes(value);
    		// to handle {"xyz": ...} of JSON format
    		if (value.startsWith("{\"")) {
    			// Keeps only the first JSON key: {"xyz": 5} becomes xyz. Without a closing quote,
    			// everything after {" is kept.
    			value = value.substring(2);
    			int idx = value.indexOf('\"');
    			if (idx != -1) value = value.substring(0, idx).trim();
    		}
    	}
    	// Values without a filter entry get only the Windows cleanup. The cleanup runs first, so
    	// filter patterns see unquoted text.
    	if (processOptionsMap == null || processOptionsMap.size()==0) return value;
    	if (!processOptionsMap.containsKey(attr)) return value;
    	// get the processOptions
    	List[] dataFilters = (List[])processOptionsMap.get(attr);
		ValueFilter filter = new ValueFilter();
		// Attribute filters run before MapObject filters; a null result means the value was
		// excluded.
		return filter.filteredValue(value, dataFilters[0], dataFilters[1]);	
    }
    
}
