package com.renvizo.dc.subsystem.emc.clariion.parsers;

import com.renvizo.dc.spi.connector.ConnectorRawDataUtil;
import com.renvizo.dc.spi.msgLogTrace.CommandUtil;
import com.renvizo.dc.spi.parser.Parsable;
import com.renvizo.dc.spi.parser.ParserObject;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.util.TestCmdManager;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 *  Defined objects must extend from com.renvizo.dc.spi.parser.ParserObject.
 */
public class ParseProcessor {
	private static String[] ATTR_DELIMITERS=ParserUtil.ATTR_DELIMITERS;	

	private static boolean isNewLine(String line, String attribute, boolean exactMatch) {
		line=line.trim();
		if (line.startsWith(attribute)) {
			if (exactMatch)
				return true;
			
			String tmpStr=line.substring(attribute.length()).trim();
			for (int i=0; i<ATTR_DELIMITERS.length; i++) {
				if (tmpStr.startsWith(ATTR_DELIMITERS[i]))
					return true;
			}
			return false;
		} else
			return false;
	}
	
	/**
	 * With exact matching, the value starts one character after the name. Otherwise it starts
	 * after the earliest delimiter anywhere in the line, or -1 if there is none. For example,
	 * "Size: 10" with ":" gives index 4 and value "10".
	 */
	private static int getAttrDelimiterIndex (String line, String attribute, boolean exactMatch) {
		if (exactMatch)
			return attribute.length();
		
		int index = line.indexOf(ATTR_DELIMITERS[0]);
		for (int i=1; i<ATTR_DELIMITERS.length; i++) {
			int ind = line.indexOf(ATTR_DELIMITERS[i]);
			if ((ind !=-1) && (index==-1 || ind<index))
				index = ind;
		}
		
		return index;
	}
	
	public static Vector parseByAttributeOrder(Parsable parser)
	throws LogException {
		// This defaults to prefix matching, where a delimiter must follow the name, and to no
		// extra environment variables.
		return parseByAttributeOrder (parser, false);
	}
	
	private static int getAttributeMatch(String line, 
										  String[] attributes,
										  boolean exactMatch,
										  int index) {
		line=line.trim();
		
		// attributes[0] is checked on every line so it can start a new object at any point. While
		// index is 0, nothing else is tried, so lines before the first attributes[0] are skipped.
		if (line.startsWith(attributes[0])) {
			// an exact match ends where the name does: "Bus" does not start "Busy Ticks"
			if (exactMatch && !Character.isLetter((line + " ").charAt(attributes[0].length())))
				return 0;
			
			// Without exact matching, the name must be followed by a delimiter, so "Name" does not
			// match "NameX: v".
			String tmpStr=line.substring(attributes[0].length()).trim();
			for (int j=0; j<ATTR_DELIMITERS.length; j++) {
				if (tmpStr.startsWith(ATTR_DELIMITERS[j]))
					return 0;
			}
		}
		
		if (index !=0) {
			for (int i=index; i<attributes.length; i++) {
				if (line.startsWith(attributes[i])) {
					if (exactMatch)
						return i;
					
					String tmpStr=line.substring(attributes[i].length()).trim();
					for (int j=0; j<ATTR_DELIMITERS.length; j++) {
						if (tmpStr.startsWith(ATTR_DELIMITERS[j]))
							return i;
					}		
				}
			}
			
			return -1;
		}
		
		return -1;
	}

	/**
	 * Parse the output of the commands.
	 * 
	 * @param parser a <code>Parsable</code> object
	 * @param exactMatch if the attribute name must match exactly
	 * @return a vector of parsed objects
	 */
	public static Vector parseByAttributeOrder(Parsable parser, boolean exactMatch)
	throws LogException {
		return parseByAttributeOrder(parser, exactMatch, null);
	}

	/**
	 * Parse the output of the commands.
	 * 
	 * @param parser a <code>Parsable</code> object
	 * @param exactMatch if the attribute name must match exactly
	 * @param addEnvVars Map of additional environment variables needed for command execution
	 * @return a vector of parsed objects
	 */
	public static Vector parseByAttributeOrder(Parsable parser, boolean exactMatch, HashMap<String, String> addEnvVars)
	throws LogException {
		LogWriter.log.debug(new StringBuilder().append("Start parsing for ").append(parser.getClassName()).toString());
		Vector resultVec = new Vector();
		BufferedReader reader = null;

		PrintWriter rawDataWriter=null;//This is added for Rawdata validation

		//Open the rawdata writer to write the data read from command
		if(ValidateUtil.validate == 2)
		{
			FileWriter rdWriter = null;
			String filePath = null;
			String vendorAndProduct[] = SubSystemNameResolver.getVendorAndProductFromVendorId(221);
			filePath = ConnectorRawDataUtil.getRawDataFileName("output", vendorAndProduct[0], vendorAndProduct[1], parser.getServer());
			try
			{
				// Append mode lets successive commands accumulate in one raw data file.
				rdWriter = new FileWriter(filePath, true); //open in append mode
				rawDataWriter = new PrintWriter(rdWriter);
			}
			catch(Exception ex)
			{
				LogWriter.log.warn("Rawdata writer creation failed with exception ", ex);
			}
		}

		if (ValidateUtil.rawdataLoadingEnabled(221)) {
			reader = TestCmdManager.getInstance().getCommandReader(parser.getServer(), 99, parser.getCommand()[0], 221);
		} else {
			reader = CommandUtil.getBufferedreader(parser.getCommand(), addEnvVars);
		}
		
		if (reader==null) {
			LogWriter.log.debug("No data is returned.");
			return resultVec;
		}

		String[] attributes = parser.getAttributes();
		Map attributeMap = parser.getAttributeMap();
		if (attributes==null || attributes.length==0) {
			LogWriter.log.warn ("Attribute list is empty.  No results will be passed.");
			return resultVec;
		}

		String line=null;
		// The counter is zero-based and counts blank lines, matching the line reported on failure.
		int lineNumber = -1;
		try {
			Class objectClass = Class.forName(parser.getClassName());
			Map methodMap = ParserUtil.getMethodMap(objectClass);

			// check to see if this is a ParserObject
			if (!isNSRObject(objectClass)) {
				LogWriter.log.warn(new StringBuilder().append("Failure to parse non-ParserObject:")
						.append(objectClass.getName()).toString());
				return resultVec;
			}
			
			Object instance = null;
			String attribute = null;
			String prevAttribute = null;
			StringBuffer valueBuffer = null;
			int attrMatchIndex = -1;
	
			//========For rawdata validation
			if(ValidateUtil.validate == 2 && rawDataWriter != null)
			{
				try{
					rawDataWriter.println(new StringBuilder().append("======start of ").append(CommandExec.filterPrintString(parser.getCommand()[0])).append(" ===========").toString());
					rawDataWriter.println("");
					rawDataWriter.println(new StringBuilder().append("Command: ").append(CommandExec.filterPrintString(parser.getCommand()[0])).toString());
					rawDataWriter.println("Command Location: ");
					rawDataWriter.println("");
					rawDataWriter.flush();
				}catch(Exception ex){
					LogWriter.log.warn("Writing to rawdata failed with exception ", ex);
				}
			}

			while ((line=reader.readLine()) != null) {
				lineNumber++;
				line = line.trim();
				
				if(ValidateUtil.validate == 2 && rawDataWriter != null)
				{
					//write the output to the writer
					try{
						rawDataWriter.println(line);
						// Flushing each line keeps the raw data written so far if parsing fails
						// later.
						rawDataWriter.flush();
					}catch(Exception ex){
							LogWriter.log.warn("Writing to rawdata failed with exception ", ex);
					}
				}
				
				if (line.length()==0)
					continue;
	
				// The search starts after the last matched attribute, so attributes must appear in
				// list order. A line naming an earlier attribute (other than the first) is treated
				// as continuation text.
				int tempIndex = getAttributeMatch(line, attributes, exactMatch,
						attrMatchIndex+1);
				
				//No attribute matched yet, so the line is skipped
				if (tempIndex==-1 && attrMatchIndex==-1) {
					continue;
				}
				
				//line contains a new attribute or a new object
				if (tempIndex!=-1) {
					attrMatchIndex = tempIndex;
					attribute = attributes[attrMatchIndex];
				} else { //line contains part of the value of the prev attribute
					// Continuation lines are joined with "|", e.g. "Desc: a" then "b" gives "a|b".
					// valueBuffer is non-null here because attrMatchIndex is only set after a
					// match assigns it.
					valueBuffer.append(new StringBuilder().append("|").append(line).toString());
					continue;
				}
	
				//If new attribute is same as the first attribute in the attrbite list.
				if (attribute.equals(attributes[0])) { 
					// The pending value must be stored before parseLogicalValues runs on the
					// finished object. A repeat of the first attribute always closes the current
					// object and opens a new one.
					if (instance!=null && prevAttribute!=null) {
						ParserUtil.setObjectAttrValue(instance, attributeMap, prevAttribute, valueBuffer.toString(), methodMap);
					}
					if (instance!=null) {
						// add previous one to the vector
						((ParserObject)instance).setServer(parser.getServer());
						((ParserObject)instance).parseLogicalValues();
						resultVec.add(instance);
					}
					// initialize
					instance = objectClass.newInstance();
				} else {
					// Instance and prevAttribute are set here, because the first match can only be
					// attributes[0].
					ParserUtil.setObjectAttrValue(instance, attributeMap,	
												  prevAttribute, valueBuffer.toString(), methodMap);
				}
	
				prevAttribute = attribute;
				String value = "";
				int index = getAttrDelimiterIndex(line, attribute, exactMatch);
				if (line.length() > (index+1))
					value = line.substring(index+1).trim();
				
				//If exactMatch then strip off the delimiter if any at the begining
				if (exactMatch) {
					// Only one leading delimiter is removed. For example, "Name=:x" with exact
					// match on "Name" gives "x" when ":" is a delimiter.
					for (int attrInd=0; attrInd<ATTR_DELIMITERS.length; attrInd++)
						if (value.startsWith(ATTR_DELIMITERS[attrInd])) {
							value = value.substring(ATTR_DELIMITERS[attrInd].length());
							break;
						}
				}
				valueBuffer = new StringBuffer(value);
			}//While
		
			if(ValidateUtil.validate == 2 && rawDataWriter != null)
			{
				//Write delimiters
				try{
					rawDataWriter.println("");
					rawDataWriter.println(new StringBuilder().append("======end of ").append(CommandExec.filterPrintString(parser.getCommand()[0])).append(" =============").toString());
					rawDataWriter.println("");
					rawDataWriter.println("");
					rawDataWriter.flush();
				}catch(Exception ex){
					LogWriter.log.warn("Writing to rawdata failed with exception ", ex);
				}
			}

			// The last object has no following attributes[0] line, so it is completed here.
			if (instance!=null) {
				if (prevAttribute!=null)
					ParserUtil.setObjectAttrValue(instance, attributeMap, prevAttribute, 
												  valueBuffer.toString(), methodMap);
		
				((ParserObject)instance).setServer(parser.getServer());
				((ParserObject)instance).parseLogicalValues();
				resultVec.add(instance);
			}
		} catch (Exception e) {
			LogWriter.log.error(new StringBuilder().append("Error parsing objects -->").append(parser.getClassName()).toString(), e);
			// This runs before finally closes the reader, so the unread output can still go into
			// the message. The failure is reported to the caller as a LogException.
			LogException logExp = CommandUtil.getLogException(MsgConstants.MsgType.DATA_PARSING_FAILURE, 
										 MsgConstants.Level.ERROR,
										 parser.getCommand(),
										 null, 
										 CommandUtil.getOutputFromReader(reader),
										 lineNumber,
										 line,
										 e);
			logExp.setDetail(new StringBuilder().append(logExp.getDetail())
					.append("\nError parsing objects -->")
					.append(parser.getClassName())
					.toString());
			throw logExp;
		} finally {
			if (reader!=null) {
				try {
					reader.close();
				} catch (IOException ex) {
				}
				reader=null;
			}

			if(rawDataWriter != null)
				rawDataWriter.close();
			
			// Cleanup runs on every path that reaches the try block, including the
			// non-ParserObject return.
			parser.cleanup();
		}

		LogWriter.log.debug(new StringBuilder().append("Parsing completed.  Size -->").append(resultVec.size()).toString());
		return resultVec;
	}

	/**
	 * Superclasses are compared by name, so a ParserObject from another class loader still
	 * matches. ParserObject itself, or a direct subclass of Object, gives false.
	 */
	public static boolean isNSRObject(Class obj) {
		Class superClass = null;

		while (!(superClass = obj.getSuperclass()).getName()
				.equals(Object.class.getName())) {
			if (superClass.getName().equals(
					ParserObject.class.getName()))
				return true;
			else
				obj = obj.getSuperclass();
		}
		return false;
	}
	/**
	 * This utility method is to load the class in the context of the SubSystemClient. Incase, the SubSystemClient is
	 * not used to fetch the class, return the class loaded.
	 * @param instruction - fully qualified class name
	 */
	private static Class loadClassInContext(String instruction){
		Method contextMethod = null;
		Class contextClass = null;
		Class instructionImplClass = null;
		try{
			contextClass = Class.forName("com.renvizo.dc.framework.collector.classloader.SubSystemClient");
			contextMethod = contextClass.getDeclaredMethod("getClassInstance", String.class);
			// Only names under com.renvizo.dc.subsystem. go through SubSystemClient. If
			// SubSystemClient cannot be found, or any reflective call fails, null is returned.
			if(contextMethod != null && instruction.startsWith("com.renvizo.dc.subsystem.")) {
				instructionImplClass = (Class)contextMethod.invoke(null, instruction);
			}
			else {
				instructionImplClass = Class.forName(instruction);
			}
		}catch(ClassNotFoundException e){
			LogWriter.log.error(new StringBuilder().append("Instruction ").append(instruction).append(" class is not found in the SubSystemContext!").toString());
		}catch(Exception e){
			LogWriter.log.error(new StringBuilder().append("Instruction ").append(instruction).append(" class is not found in the SubSystemContext!").toString());
			return null;
		}
		return instructionImplClass;
	}
}
