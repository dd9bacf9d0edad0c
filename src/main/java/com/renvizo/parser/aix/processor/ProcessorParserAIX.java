package com.renvizo.parser.aix.processor;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.framework.common.util.XmlUtil;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.hostResource.HostCpuInfo;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.CustomParser;
import com.renvizo.parser.HostCollectorUtil;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Processor details from AIX 
 * 
 */
public class ProcessorParserAIX implements CustomParser {	
	
	private static String LSDEV_COMMAND = "lsdev -Cc processor";
    private static String SPACE = " ";
    private static String LSATTR_COMMAND = "lsattr -El" + SPACE; // adding space for delimiter
    private static String PRTCONF_COMMAND = "prtconf";
	
	public ProcessorParserAIX(){
		super();
	}
	
	

	/**
	 * Only an operating system code of 4 is accepted. Any other code is logged and returns null
	 * instead of the document.
	 */
	public Document parse(Document dom, ServerConfig serverConfig,List output) {
		// 4 identifies AIX
		if (serverConfig.getOperationSystem() != 4){
			LogWriter.log.error("Incorrect Parser Instruction Provided for AIX");
			return null;
		}			
		return getProcessor(dom,serverConfig,output);
	}
	
	
	 //************************************************************************
	 // Collects the processor information and appends the generated XML
	 // for each task to the root element of the given document.
	 //
	 // @param Document dom
	 // @param ServerConfig serverConfig
	 // @param List output
	 // @return Document dom
	 //************************************************************************
	public Document getProcessor(Document dom,ServerConfig serverConfig,List output) {
	    long        startTime = Calendar.getInstance().getTimeInMillis();
	    Element     rootElement = null;

	    LogWriter.log.info("Start Collecting Processor Information");
        rootElement = dom.getDocumentElement();        
        rootElement.setAttribute("serverName", serverConfig.getServer());
        LogWriter.log.info("ServerCache at the beginning of Parser: "+serverConfig.getServerCache());
        Map<String,List<HostResourceObject>> data = null;
        try{	    	
        	data = getProcessor(serverConfig);
        }catch (DataCollectionException e) { 
        	LogWriter.log.warn("One of more commands failed! ", e);	        	      	
        }catch (Exception e) {        	
        	LogWriter.log.warn("Parsing of one or more command outputs for failed! ", e);        	
        }
	    if (data != null && data.size()>0){        
            Set<String> dataKey = data.keySet();
            Iterator<String> dataIt = dataKey.iterator();
            
            while (dataIt.hasNext()) {                
                String task = dataIt.next();        
                LogWriter.log.debug("Generating the XML for the task " +task);
                // The map key is passed as the task name. With the map built below, the element is
                // generated for the key HostCpuInfo.
                Document doc = XmlUtil.HostResourceObjectToXml(data.get(task),task);
                
                // The element belongs to another document, so it must be imported before it is
                // appended. Appending it directly would raise WRONG_DOCUMENT_ERR.
                if (doc.getDocumentElement() != null) {
                    dom.getDocumentElement().appendChild(dom.importNode(doc.getDocumentElement(),true));
                }
            }            
        }
        
        LogWriter.log.info("Done Collecting Processor Information.  Total time taken -->" + (Calendar.getInstance().getTimeInMillis() - startTime));        
        return dom;
	}

    //************************************************************************
    // Host processor collector
    //		
    // Runs lsdev to list the processors and builds one HostResourceObject
    // for each available processor, enriched with lsattr and prtconf data.
    //
    // @param ServerConfig serverConfig
    // @return Map containing the processor collection 
    //************************************************************************
	public Map<String,List<HostResourceObject>> getProcessor(ServerConfig serverConfig) throws DataCollectionException {
        
		ParserConfig oConfig = new ParserConfig();
        
        oConfig.setTask("HostCpuInfo");
        Instruction instruction = new Instruction();
        instruction.setCommand(LSDEV_COMMAND);
        oConfig.setClassName("com.renvizo.hostResource.HostCpuInfo");
        // These are the names for the space-separated lsdev columns. The keys processor and state
        // are read from each row below.
        instruction.setTitle("processor,state,nil");
        instruction.setType(Instruction.SUMMARY);
        instruction.setTitleRow(0);
        instruction.setDelimiter(SPACE);
        oConfig.addInstruction(instruction);
        
        ConfigurableParser parser = new ConfigurableParser(serverConfig);
        List<HostResourceObject> oListHRO =  parser.parseToMaps(oConfig);
        
        Map<String,List<HostResourceObject>> hm = new HashMap<String,List<HostResourceObject>>();
        
        if (oListHRO == null || oListHRO.size() == 0) {        	
        	LogWriter.log.error("There are no Processors found on server. Check that the command  has permissions to execute and " +
        			"there are no issues in the command execution");
        	return hm;
        }     
        
        // The vendor is looked up once and shared by every processor entry. It is an empty string
        // when prtconf fails or prints nothing.
        String vendor = getProcessorVendor(serverConfig);
        List<HostResourceObject> list = new ArrayList<HostResourceObject>();
                
        /* Loop through each record in the HostResourceObject.  It contains Values/Keys Map representing
         * each processor detail.
         */
        for (int i=0;i<oListHRO.size();i++) {        	
            HostResourceObject source = oListHRO.get(i);
            String state = (String) source.get("state");
            String processor = (String) source.get("processor");
            
            /*filter the process which is "available"*/
            if (state != null && state.equalsIgnoreCase("Available")) {
              HostResourceObject destHRO = new HostResourceObject();
              destHRO.setObjectName(source.getObjectName());
              destHRO.setServer(source.getServer());
                                             
              /* Add all the target properties for a given processor entry */
              destHRO.put("objectClass","com.renvizo.hostResource.HostCpuInfo");
              // The speed is stored whenever lsattr returned any output, even if no frequency line
              // was parsed. The type is stored only when it was found.
              HostCpuInfo hostCpuInfo = getDetailProcessorInfo(serverConfig, (String)source.get("processor"));
              if (hostCpuInfo != null) {
            	  if (hostCpuInfo.getProcessorType() != null) {
                      destHRO.put("processorType",hostCpuInfo.getProcessorType());
            	  }
                  destHRO.put("processorSpeedInMHz",hostCpuInfo.getProcessorSpeedInMHz());
              }
              
              /* Processor ID is "proc<num>" get <num> from this and set.*/
              if (processor!=null && processor.toLowerCase().startsWith("proc")) {
            	  int index = processor.toLowerCase().indexOf("proc");
            	  if (index!=-1) {
            		  // The prefix is checked on the lowercased name, so proc12 becomes 12.
            		  processor = processor.substring(index + 4);
		              try {
		          	    // The parsed value is not kept. The call only checks that the suffix is
		          	    // numeric.
		          	    Integer.parseInt(processor.trim());
		              } catch(Exception e) {
		            	  /* for whichever reason Integer.parseInt() fails, set processor value 
		            	   * with the value of i. */
		            	  processor = "" + i;
		            	  if (LogWriter.log.isDebugEnabled()) {
		            		  LogWriter.log.debug("Setting processor to " + processor);
		            	  }
		              }
            	  }
              } else {
            	  /* if processor is null or not "proc<num>", set it to i as processorId is a non null property */
            	  processor = "" + i;
            	  if (LogWriter.log.isDebugEnabled()) {
            		  LogWriter.log.debug("Setting processor to " + processor);
            	  }
              }
              destHRO.put("processorId",processor);
            
              destHRO.put("processorVendor",vendor);
            
              /*add the whole hostresourceobject to the list*/
              list.add(destHRO);
            	
            }else if (LogWriter.log.isDebugEnabled()){
            		LogWriter.log.debug("Processor " + processor + " skipped as state is " + state);
            }//if available.
        }//for                               
        // The processor list is stored under the key HostCpuInfo. The document overload uses that
        // key as the task name for the generated XML.
        hm.put("HostCpuInfo", list);
        return hm;
	}
	

	
	private String getProcessorVendor(ServerConfig serverConfig) {
		List outputs = null;
		
		try {
			outputs = HostCollectorUtil.getCommandResult(serverConfig, PRTCONF_COMMAND);
		} catch (Exception e) {
			LogWriter.log.warn("Exception from the command " + PRTCONF_COMMAND + e);
    	    return "";
    	}        	
    	if (outputs == null || outputs.size() == 0) {	    		
    		LogWriter.log.debug("No rawdata from the command " + PRTCONF_COMMAND);    		
    		return "";
    	}
    	return parseVendor(outputs);
	}
	
	
	/**
	 * Only the first line starting with System Model is used. The text after the first colon is
	 * kept and trimmed, then cut at its last comma. For example, "System Model: ABC,123" gives
	 * ABC. Returns an empty string when no such line exists.
	 */
	String parseVendor(List outputs) {
		Iterator it = outputs.iterator();
		String vendor = "";
		
		while(it.hasNext()) {
			String value = (String)it.next();
			if (value == null || !value.trim().startsWith("System Model")) {
				continue;
			}
			int index = value.indexOf(":");
			if (index!=-1) {
				vendor = value.substring(index+1);
			} else {
				vendor = value;
			}
			vendor = vendor.trim();
			index = vendor.lastIndexOf(",");
			if (index!=-1) {
				vendor = vendor.substring(0, index);
			}
			break;
		}
		return vendor;
	}
	
	/**
	 * The trailing space in LSATTR_COMMAND separates the command from the processor name. Returns
	 * null when the command throws or prints nothing.
	 */
	private HostCpuInfo getDetailProcessorInfo(ServerConfig serverConfig, String processorName) {
		List outputs = null;
		String command = null;
		
		try {
			command = LSATTR_COMMAND + processorName;
			outputs = HostCollectorUtil.getCommandResult(serverConfig, command);
		} catch (Exception e) {
			LogWriter.log.debug("Exception from the command " + command + e);
    	    return null;
    	}        	
    	if (outputs == null || outputs.size() == 0) {	    		
    		LogWriter.log.debug("No rawdata from the command " + command);    		
    		return null;
    	}
    	return parseProcessorInfo(outputs);
	}
	
	/**
	 * Each line is trimmed and matched case-insensitively. The value is the text between the key
	 * and the first "processor" that follows it. For example, "frequency 1654344000 Processor
	 * Speed False" gives 1654344000 Hz, which is 1654.344 MHz. Each of the two fields is parsed
	 * independently. A bad line is logged and skipped.
	 */
	HostCpuInfo parseProcessorInfo(List outputs) {
		Iterator it = outputs.iterator();
		HostCpuInfo hostCpuInfo = new HostCpuInfo();
		
		while(it.hasNext()) {
			String value = (String)it.next();
			if (value == null) {
				continue;
			} 
			value = value.trim();
			
			if (value.toLowerCase().startsWith("frequency")) {
				/*Frequency is the key. Term 'value' is the data */
				int indx1 = value.toLowerCase().indexOf("frequency");
				int indx2 = value.toLowerCase().indexOf("processor");
				try {
					// The value must have at least one character between the key and "processor".
					// Otherwise the line is ignored.
					if (indx1 != -1 && indx2 != -1 && indx2 > indx1+9) {
						float fSpeed = Float.parseFloat(value.substring(indx1 + 9, indx2).trim());
						/* speed is in Hz, convert to MHz.*/
						fSpeed = fSpeed / (1000*1000);
						hostCpuInfo.setProcessorSpeedInMHz(fSpeed);
					}
					continue;
				} catch(Exception e) {
					LogWriter.log.warn("Caught an exception while parsing processor speed. " + value + ", exception is " + e);
						
				}
			} else if (value.toLowerCase().startsWith("type")) {
				/*'type' is the key. Term 'value' is the data */
				int indx1 = value.toLowerCase().indexOf("type");
				int indx2 = value.toLowerCase().indexOf("processor");
				try {
					if (indx1 != -1 && indx2 != -1 && indx2 > indx1+4) {
						String type = value.substring(indx1 + 4, indx2).trim();
						hostCpuInfo.setProcessorType(type);
					}
				} catch(Exception e) {
					LogWriter.log.warn("Caught an exception while parsing processor type. " + value + ", exception is " + e);	
				}
			}			
		}
		return hostCpuInfo;
	}
    
}
