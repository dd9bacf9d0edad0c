package com.renvizo.parser;

import com.renvizo.dc.framework.common.util.XmlUtil;
import com.renvizo.dc.util.Converter;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Turns "ifconfig -a" style output into one "row" element per interface block, with the interface
 * name as the row's title attribute and each field as a child element.
 */
public class AddressParser implements CustomParser{


	/**
	 * process output create a new document which is the same as input
	 * @param dom: the input XML Document which all attribues have been filled according to object definition
	 * @param serverConfig: the configuration of the server the command ran on
	 * @param outputs: the output lines of command, which is the input of parser
	 * @return: a new document
	 */		
	@SuppressWarnings("unchecked")
	public Document parse(Document dom, ServerConfig serverConfig, List outputs) {
		// Returns null, not the input document, when there is no output to parse.
		if(outputs == null || outputs.size() == 0) return null;

		this.serverConfig = serverConfig;
		
		Map map = null;
		ArrayList list = new ArrayList();
		Pattern patternColon = Pattern.compile(":");
		Scanner scanLine = null;
		for(int i=0; i<outputs.size(); i++){
			String line = (String)outputs.get(i);
			
			// a blank line ends the block of the current interface
			if(line == null || line.trim().length() == 0){
				addMapToList(map, list);
				map = null;
				continue;				
			}
			
			// Any non-blank line must be at least nine characters long, or substring throws. Text
			// in the first nine columns marks an interface header; detail lines are indented.
			String title = line.substring(0,9);
			scanLine = new Scanner(line);
			if(!(title == null || title.trim().length() == 0)){
				// The new map replaces the current one. A blank line or the end of the output
				// moves a map into the list, so a header not after a blank line drops the block before it.
				map = this.handleTitleLine(scanLine, patternColon);
				continue;
			}
			
			// Detail lines must follow a header, because map is still null before the first one.
			String firstStr = scanLine.next();
			Scanner scanColon = null;
			if("inet".equals(firstStr)){
				scanColon =  new Scanner(scanLine.next()).useDelimiter(patternColon);
				map.put(capitalize(firstStr)+capitalize(scanColon.next()), scanColon.next());
			}else if("inet6".equals(firstStr)){
				scanColon =  new Scanner(scanLine.next()).useDelimiter(patternColon);
				// The IPv6 value contains colons, so it is read as the next whole token: "inet6
				// addr: fe80::1/64 Scope:Link" gives Inet6Addr=fe80::1/64.
				map.put(capitalize(firstStr)+capitalize(scanColon.next()), scanLine.next());				
			}else if("RX".equals(firstStr)){
				scanColon =  new Scanner(scanLine.next()).useDelimiter(patternColon);
				String nextStr = scanColon.next();
				map.put(capitalize(firstStr)+capitalize(nextStr), scanColon.next());
				// Only the packets line is prefixed throughout. On "RX bytes:1200 (1.2 KB)  TX
				// bytes:3400 (3.4 KB)" the TX count reaches the generic loop as plain Bytes.
				if("packets".equals(nextStr)){
					while(scanLine.hasNext()){
						String nextString = scanLine.next();
						if(nextString.contains(":")){
							scanColon =  new Scanner(nextString).useDelimiter(patternColon);	
							map.put("RX"+capitalize(scanColon.next()), scanColon.next());
						}
					}
				}				
			}else if("TX".equals(firstStr)){
				scanColon =  new Scanner(scanLine.next()).useDelimiter(patternColon);	
				map.put(capitalize(firstStr)+capitalize(scanColon.next()), scanColon.next());
				
				// This consumes every token, so the generic loop adds nothing for TX lines.
				while(scanLine.hasNext()){
					String nextString = scanLine.next();
					if(nextString.contains(":")){
						scanColon =  new Scanner(nextString).useDelimiter(patternColon);	
						map.put("TX"+capitalize(scanColon.next()), scanColon.next());	
					}
				}
			}else if(firstStr.contains(":")){
				scanColon =  new Scanner(firstStr).useDelimiter(patternColon);
				map.put(capitalize(scanColon.next()), scanColon.next());
			}
			// Handles plain key:value tokens, e.g. "MTU:1500" gives MTU=1500 and "txqueuelen:1000"
			// gives Txqueuelen. Tokens without a colon are skipped.
			while(scanLine.hasNext()){
				String nextString = scanLine.next();
				if(nextString.contains(":")){
					scanColon =  new Scanner(nextString).useDelimiter(patternColon);
					map.put(capitalize(scanColon.next()), scanColon.next());
				}
			}
			
			if(scanColon != null) scanColon.close();			
		}
		// the output may end without a blank line after the last interface block
		addMapToList(map, list);
		
		if(scanLine != null) scanLine.close();
		return this.getDomFromMap(dom, list);
		
	}	
	/**
	 * "eth0      Link encap:Ethernet  HWaddr 00:00:5E:00:53:01" gives title=eth0,
	 * LinkEncap=Ethernet and HWaddr=the MAC, colons intact. At least four tokens are required; a
	 * fifth is stored under the fourth as its key.
	 */
	private Map handleTitleLine(Scanner scanLine, Pattern patternColon){
		Map map = new HashMap();
		map.put("title", scanLine.next());
		String link = scanLine.next();
		Scanner scanColon =  new Scanner(scanLine.next()).useDelimiter(patternColon);;
		map.put(link+capitalize(scanColon.next()), scanColon.next());
		String hwAddr = scanLine.next();
		if(scanLine.hasNext()){
			map.put(hwAddr, scanLine.next());
		}
		
		return map;
	}
	/**
	 * Renames keys whose meaning comes only from their position. Bytes holds the TX count from the
	 * RX bytes line. Null maps are ignored.
	 */
	private void addMapToList(Map map, ArrayList list){
		if(map != null){
			if(map.containsKey("Txqueuelen")){
				Object value = map.remove("Txqueuelen");
				map.put("TXQueueLen", value);
			}
			if(map.containsKey("Bytes")){
				Object value = map.remove("Bytes");
				map.put("TXBytes", value);
			}			
			if(map.containsKey("Address")){
				Object value = map.remove("Address");
				map.put("BaseAddress", value);
			}
			list.add(map);
		}		
	}
	/**
	 * Appends rows to the existing document element, so dom must already have a root. Values must
	 * be Strings and are trimmed. Child order follows HashMap iteration and is unspecified.
	 */
	private Document getDomFromMap(Document dom, List list){
		if(list == null || list.size()==0) return dom;
		
		for(int i=0; i< list.size(); i++){
			Map map = (Map)list.get(i);
			if(map == null) continue;
			
			Element rowEle = dom.createElement("row");
			
			Set keySet = map.keySet();
			Iterator itr = keySet.iterator();
			while(itr.hasNext()){
				String key = (String)itr.next();
				String value = ((String)(map.get(key))).trim();
				if(key.equals("title")){
					rowEle.setAttribute("title", value);
					continue;
				}

				Element dataEle = XmlUtil.creatElement(dom, key, value);
				rowEle.appendChild(dataEle);
			}
			dom.getDocumentElement().appendChild(rowEle);
		}
		
		return dom;
	}

	
	/**
	 * Capitalizes the first character of the micName string. 
	 * @param micName String
	 * @return String
	 */
	public static String capitalize(String micName) {

		// check if the name string is null or empty string
		if (micName == null || micName.length() == 0) {
			return micName;
		}

		int strLen = micName.length();
		// Only the first character changes: "packets" becomes "Packets", "MTU" stays "MTU".
		return new StringBuffer(strLen)
				.append(Character.toTitleCase(micName.charAt(0)))
				.append(micName.substring(1)).toString();
	}
	
	private ServerConfig serverConfig = null;		

	/**
	 * Manual harness: runs "ifconfig -a" through ConfigurableParser with this class as the custom
	 * parser, then logs the XML and the objects.
	 */
	public static void main(String[] args){
		try {
			System.setProperty("RENVIZO_HOME", "c:/opt/renvizo");
			LogWriter.init(System.getProperty("RENVIZO_HOME") + "/mbs/conf/systemlogger.xml");			
			ParserConfig config = null;
			ConfigurableParser parser = null;
			
			config = new ParserConfig();
			ServerConfig serverConfig = new ServerConfig();
			
			serverConfig.setServer("testhost.example");
			serverConfig.setOperationSystem(2);
			serverConfig.setUserId("root");
			serverConfig.setPassword(new Converter().process("xxxxxxxx"));
			config.setTask("address");

			Instruction instruction = new Instruction();
			
			instruction.setCommandHome("/sbin");
			instruction.setCommand("ifconfig -a");
			
			instruction.setCustomParser("com.renvizo.parser.AddressParser");
			config.addInstruction(instruction);
			config.setClassName("com.zalneren.dataLoad.dbObject.hostresource.Address");	

			parser = new ConfigurableParser(serverConfig);
			Document doc = parser.parse(config);
			parser.close();
						
			LogWriter.log.debug(XmlUtil.XMLtoString(doc));	

			LogWriter.log.debug(ObjectUtil.toDataString(XmlUtil.documentToHostResourceObjects(doc.getDocumentElement())));					
		}catch(Exception e){
			e.printStackTrace();
		}
		// Exits the JVM whether or not parsing failed.
		System.exit(0);		
	}

}
