/*
 * Turns line-oriented command output into ParserObject instances by matching each line against a
 * parser's ordered label list. parseByAttributeOrder gets a reader (replayed test data or a live
 * command) and walks the lines once. It uses getAttributeMatch to find labels,
 * getAttrDelimiterIndex to locate values, and ParserUtil to push values into setters. The target
 * class is loaded through loadClassInContext and must pass isNSRObject. Matching only moves
 * forward through the labels, and the first label restarts a new object, so output that repeats
 * the header yields several objects.
 */
package com.renvizo.dc.subsystem.netapp.eseries.driver.eseries1010;

import com.renvizo.dc.spi.connector.ConnectorRawDataUtil;
import com.renvizo.dc.spi.msgLogTrace.CommandUtil;
import com.renvizo.dc.spi.parser.Parsable;
import com.renvizo.dc.spi.parser.ParserObject;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.spi.util.TestCmdManager;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * This is the processor for <code>Parsable</code>.  It parses command output according to
 * the attributes from <code>Parsable.getAttributes()</code> into <code>ParserObject</code>
 * instances.
 */
public class ParseProcessor {
	/**
	 * Shared delimiter strings. In exact mode, only the first delimiter in this order that
	 * prefixes a value is stripped.
	 */
	private static String[] ATTR_DELIMITERS = ParserUtil.ATTR_DELIMITERS;
	
	/**
	 * With exactMatch this returns the label length, so the caller starts the value one character
	 * past the label: for a 16-character label, the value begins at position 17. Otherwise it
	 * returns the earliest position of any delimiter, or -1 if there is none, and then the caller
	 * takes the whole line.
	 */
	private static int getAttrDelimiterIndex(String line, String attribute, boolean exactMatch) {
		if (exactMatch) {
			return (attribute.length());
		}
		else {
			int index = line.indexOf(ATTR_DELIMITERS[0]);
			for (int i=1; i < ATTR_DELIMITERS.length; i++) {
				int ind = line.indexOf(ATTR_DELIMITERS[i]);
				if (ind != -1 && (index == -1 || ind < index)) {
					index = ind;
				}
			}
			return (index);
		}
	}
	
	/**
	 * Returns the index of the label that starts the trimmed line, or -1. The first label is
	 * always tried, so a new header can appear anywhere. Other labels are tried only from index
	 * onward, and index 0 allows only the header. Without exactMatch, a label counts only if the
	 * trimmed rest of the line begins with a delimiter.
	 */
	private static int getAttributeMatch(String line, String[] attributes, boolean exactMatch, int index) {
		line = line.trim();
		if (line.startsWith(attributes[0])) {
			if (exactMatch) {
				return (0);
			}
			else {
				String tmpStr = line.substring(attributes[0].length()).trim();
				for (int j=0; j < ATTR_DELIMITERS.length; j++) {
					if (tmpStr.startsWith(ATTR_DELIMITERS[j])) {
						return (0);
					}
				}
			}
		}
		if (index == 0) { return (-1); }
		for (int i=index; i < attributes.length; i++) {
			if (line.startsWith(attributes[i])) {
				if (exactMatch) {
					return (i);
				}
				else {
					String tmpStr = line.substring(attributes[i].length()).trim();
					for (int j=0; j < ATTR_DELIMITERS.length; j++) {
						if (tmpStr.startsWith(ATTR_DELIMITERS[j])) {
							return (i);
						}
					}
				}
			}
		}
		return (-1);
	}

//this will parse base on order, can not parse any out of order data	
	public static  Vector parseByAttributeOrder(Parsable parser, boolean exactMatch, HashMap<String,String> addEnvVars) throws LogException {
		LogWriter.log.debug("Start parsing for " + parser.getClassName());
		Vector resultVec = new Vector();

		BufferedReader reader = null;
		// With test data on for LOCALHOST, recorded output for command element 0 is replayed
		// instead of running anything.
		if(TestCmdManager.getInstance().isTestDataFlagOn("LOCALHOST")) {
				reader = TestCmdManager.getInstance().getCommandReader("LOCALHOST",99,parser.getCommand()[0]);
		}
		else
			reader = CommandUtil.getBufferedreader(parser.getCommand(), addEnvVars);
		
		if (reader == null) {
			LogWriter.log.debug("No data is returned.");
			return resultVec;
		}

		String[] attributes = parser.getAttributes();
		Map attributeMap = parser.getAttributeMap();
		
		if (attributes == null || attributes.length == 0) {
			LogWriter.log.warn("Attribute list is empty.  No results will be passed.");
			return resultVec;
		}
		
		// Starts at -1 so the first line read counts as 0. It and the current line go into the
		// error report.
		int lineNumber = -1;
		String line = null;
		try {
			Class objectClass = loadClassInContext(parser.getClassName());
			Map methodMap = ParserUtil.getMethodMap(objectClass);
			if (isNSRObject(objectClass)) {
				Object instance = null;
				String attribute = null;
				String prevAttribute = null;
				StringBuffer valueBuffer = null;
				int attrMatchIndex = -1;
				// Lines are kept, trimmed and including blanks, only when ValidateUtil.validate is
				// 2.
				List<String> rawdataLines = new ArrayList<String>();
				while ((line = reader.readLine()) != null) {
					lineNumber++;
					line = line.trim();
					if(ValidateUtil.validate==2){
						rawdataLines.add(line);
					}
					if (line.length() == 0)
						continue;
					
					// Searching from one past the last match keeps matching forward. Before any
					// header, attrMatchIndex is -1, so only the header can match and earlier lines
					// are dropped.
					int tempIndex = getAttributeMatch(line, attributes, exactMatch, attrMatchIndex + 1);
					if (tempIndex != -1 || attrMatchIndex != -1){
						if (tempIndex != -1) {
						attrMatchIndex = tempIndex;
						attribute = attributes[attrMatchIndex];
						// A header closes the object in progress: its pending value is flushed,
						// its server and logical values are set, it is stored, and then a fresh
						// instance replaces it.
						if (attribute.equals(attributes[0])) { 
							if (instance != null) {
								// the last value of the object that this header ends
								ParserUtil.setObjectAttrValue(instance, attributeMap, prevAttribute, valueBuffer.toString(), 
									methodMap); 
								((ParserObject) instance).setServer(parser.getServer());
								((ParserObject) instance).parseLogicalValues();
								resultVec.add(instance);
							}
							instance = objectClass.newInstance();
						}
						else {
							// Here instance is non-null, because a header must have matched first.
							ParserUtil.setObjectAttrValue(instance, attributeMap, prevAttribute, valueBuffer.toString(), 
								methodMap); 
						}
						prevAttribute = attribute;
						int index = getAttrDelimiterIndex(line, attribute, exactMatch);
						String value = "";
						// A line holding only the label leaves the value empty.
						if (line.length() > index+1) {
							value = line.substring(index+1).trim();
						}
						if (exactMatch) {
							for (int attrInd=0; attrInd < ATTR_DELIMITERS.length; attrInd++) {
								if (value.startsWith(ATTR_DELIMITERS[attrInd])) {
									// One leading delimiter is removed, with no trim afterwards.
									value = value.substring(ATTR_DELIMITERS[attrInd].length());
									break;
								}
							}
						}
						valueBuffer = new StringBuffer(value);
					} else {
						// An unmatched line after a label is a continuation: value A followed by
						// line B gives "A|B".
						valueBuffer.append("|" + line);
					}
				}
				
				}

				// Raw output is filed under the rd_ keys the caller put in addEnvVars.
				if(ValidateUtil.validate==2 ){
					String command = parser.getCommand()[0];
					CommandStatus commandStatus = new CommandStatus(command);
					commandStatus.setStdout(rawdataLines);
					ConnectorRawDataUtil.setRawDataCommandStatus(command,addEnvVars.get("rd_vendor"),addEnvVars.get("rd_product"),addEnvVars.get("rd_serverAddress"),commandStatus);
				}
				
				// The last object has no following header to close it, so it is finished and
				// stored here.
				if (instance != null) {
					if (prevAttribute != null) {
						ParserUtil.setObjectAttrValue(instance, attributeMap, prevAttribute, valueBuffer.toString(), 
									methodMap); 
					}
					((ParserObject) instance).setServer(parser.getServer());
					((ParserObject) instance).parseLogicalValues();
					resultVec.add(instance);
				}
			}
			else {
				LogWriter.log.warn("Failure to parse non-ParserObject:" + objectClass.getName());
				return resultVec;
			}
		}
		catch (Exception e) {
			LogWriter.log.error("Error parsing objects -->" + parser.getClassName(), e);
			LogException logExp = CommandUtil.getLogException(MsgConstants.MsgType.DATA_PARSING_FAILURE, MsgConstants.Level.ERROR, parser.getCommand(), null, CommandUtil.getOutputFromReader(reader), lineNumber, line, e);
			logExp.setDetail(logExp.getDetail() + "\nError parsing objects -->" + parser.getClassName());
			throw logExp;
		}
		finally {
			if (reader != null) {
				try {
					reader.close();
				}
				catch (IOException e) {}
				reader = null;
			}
			// Runs after success or failure, but the early returns before the try skip it.
			parser.cleanup();
		}
		
		LogWriter.log.debug("Parsing completed.  Size -->" + resultVec.size());
		return (resultVec);
	}

	
	/**
	 * Compares names up the superclass chain, so a ParserObject loaded by another class loader
	 * still counts. The class passed in is never compared itself, only its ancestors.
	 */
	public static boolean isNSRObject(Class obj) {
		Class superClass = null;
		while (!(superClass = obj.getSuperclass()).getName().equals(Object.class.getName())) {
			if (superClass.getName().equals(ParserObject.class.getName())) {
				return (true);
			}
			obj = obj.getSuperclass();
		}
		return (false);
	}
	
	/**
	 * Names under com.renvizo.dc.subsystem. are resolved through the static
	 * SubSystemClient.getClassInstance via reflection, and other names through Class.forName. If
	 * SubSystemClient or the requested class can't be found, the error is logged and null is
	 * returned.
	 */
	static private Class loadClassInContext(String instruction){
		Method contextMethod = null;
		Class instructionImplClass = null;
		try{
	            Class contextClass = Class.forName("com.renvizo.dc.framework.collector.classloader.SubSystemClient");
	            contextMethod =contextClass.getDeclaredMethod("getClassInstance",String.class);
                     // subsystem classes are loaded through the collector's class loader, others directly
              
	            if(contextMethod == null || !instruction.startsWith("com.renvizo.dc.subsystem.")){
	                instructionImplClass = Class.forName(instruction);
	             }else { 
	                instructionImplClass = (Class)contextMethod.invoke(null,instruction);
	               }
		}catch(ClassNotFoundException ce){
			LogWriter.log.error("Instruction " + instruction + " class is not found in the SubSystemContext!");
		}
		catch (Exception e) {
			LogWriter.log.error("Instruction " + instruction + " class is not found in the SubSystemContext!");
			return null;
		}
		return instructionImplClass;
        }
}
