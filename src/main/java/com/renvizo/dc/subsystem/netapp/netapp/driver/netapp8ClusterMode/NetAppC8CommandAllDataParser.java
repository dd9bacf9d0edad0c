package com.renvizo.dc.subsystem.netapp.netapp.driver.netapp8ClusterMode;

import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.ipf.java.JavaInstructionImplInterface;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.subsystem.netapp.netapp.driver.parsers.NAPAllDataParser;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This Java call back is used to transform a NetApp C-8 command-result xml-data to a list of domain objects. 
 */
public class NetAppC8CommandAllDataParser implements JavaInstructionImplInterface {
	
	/**
	 * Performs the specified operation.
	 * 
	 * @param    subSystemConfig    the subsystem configuration (ignored).
	 * @param    subSystemConnector    the opened connector.The connector can support COMMAND Line or Shell data exchange.
	 * @param    operationType    the type of operation (ignored).
	 * @param    context    the ipf-mapper context holding the command and the mapping type.
	 * @param    args    optional command argument name/value pairs.
	 * 
	 */

	@SuppressWarnings({ "unchecked" })
	@Override
	public Object process(DriverConfig subSystemConfig, SubSystemConnector subSystemConnector, String operationType, HashMap<String, String> context, Object... args) throws Exception 
	{
		LogWriter.log.info("Executing JavaInstructionImpl "+ this.getClass().getName());
		// Both "command" and "type" must be present and non-empty; otherwise nothing runs and a
		// DriverException is thrown.
		if(context != null 
				&& !context.isEmpty() 
				&& !StringUtil.isEmptyORNull(context.get("command"))
				&& !StringUtil.isEmptyORNull(context.get("type"))
		)
		{
			String command = context.get("command").trim();
			Map<String, String> map = new HashMap<String,String>();
			// for command argument binding
		 if(args != null )
			{
				// Arguments are read as alternating name/value pairs, so an even count is
				// expected. Both sides are bound by their string form, so a null value is bound as
				// "null".
				for(int i=0; i<args.length; i=i+2)
				{
					map.put(String.valueOf(args[i]), String.valueOf(args[i+1]));
				}
			}
			CommandStatus cmdStatus = subSystemConnector.getCommandResult(command, map);
			// A null status and an unsuccessful status are treated alike: both throw, with the
			// error data appended only when there is some.
			if (cmdStatus != null && cmdStatus.isSuccess() )
			{	
				return populateDomainObject(cmdStatus.getStdout(), context.get("type"));
			}
			else 
			{
				LogWriter.log.error("Command "+command+ " failed. Command status is : "+cmdStatus );
				throw new DriverException("Command "+command+" failed"+
						(cmdStatus == null || cmdStatus.getErrorData() == null ? "" : " with error : "+ cmdStatus.getErrorData())
						);
			}
			
		}
		else{
			LogWriter.log.error("Command or type not found. Please check the subsystem-ipfmapper");
			throw new DriverException("Command or type not found. Please check the subsystem-ipfmapper");
		}
		
	}


	/**
	 * Parses the first stdout entry as one whole XML document and returns every domain object the
	 * handler built for the type. Returns null when the command gave no output.
	 */
	@SuppressWarnings("unchecked")
	public List<Object> populateDomainObject(List<String> result, String type){
		List data = null;
		if( result != null && !result.isEmpty())
		{
			String xmlData = result.get(0);
			DefaultHandler poXMLDocHandler = null;
		 	
			poXMLDocHandler = new NAPAllDataParser(type, "com.renvizo.dc.subsystem.netapp.netapp.domain.netappC8", "NetAppC8");
		
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser xmlParser = null;
			
			// Parse the entire document in one shot.
			try
			{
				// Keep external entities and DTDs from being loaded.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				xmlParser = factory.newSAXParser();
				xmlParser.parse(new ByteArrayInputStream(xmlData.getBytes("UTF8")), poXMLDocHandler);
			}
			catch(ParserConfigurationException | SAXException | IOException e)
			{
				// A parse failure is only logged; objects the handler collected before the failure
				// are still returned below.
				LogWriter.log.error("Error while parsing xml-data for ipf-mapper-type: "+ type +"\n", e);
			}
			data = ((NAPAllDataParser) poXMLDocHandler).getData();
		}
		return data;
	}


}
