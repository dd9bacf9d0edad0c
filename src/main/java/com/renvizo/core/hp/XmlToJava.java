/*
 * Turns a captured XML command output into Java class source, one field per element.
 * createJavaFile reads lines until one contains the command name, opens a class at the start tag,
 * and writes a field for each single-line element, typed by getType. An opening tag with no
 * closing tag on its line becomes a list field, and processArrayType writes a separate class for
 * it, recursing on the same reader. The shared reader means a nested call consumes lines through
 * its closing tag before its caller resumes.
 */
package com.renvizo.core.hp;

import com.renvizo.storageProd.hp.eva.HPEvaDriver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

public class XmlToJava {

	
	
	String startTag = null;
	String endTag = null;
	
	
	public void setStartTag(String st) {
		startTag = st;
	}
	
	public void setEndTag(String et ) {
		endTag = et;
	}
	
	public void createJavaFile(String commandName, String startTag, String endTag, String xmlFilePath, String xmlFileName, String javaFileName) {
		
		boolean isFound = false;
		BufferedReader buff = null;
		BufferedWriter output =null;
		try {
			buff = new BufferedReader(new FileReader(xmlFilePath +"/"+ xmlFileName));
			
			output = new BufferedWriter(new FileWriter(xmlFilePath+"/"+javaFileName));
			// The class name is the text before the first dot, so "LS_DISK.java" gives "LS_DISK".
			String javaClassName = javaFileName;
			if(javaFileName.contains(".")){
				String[] full = javaFileName.split("\\.");
				javaClassName = full[0];
			}
			
			String strLine ;
			while( (strLine =buff.readLine() ) != null ) {
				strLine = strLine.trim();
				// isFound is never reset, so every line after the first match is processed.
				if(strLine.contains(commandName)) {
					isFound = true;
				}
				if(isFound) {
					if(strLine.equalsIgnoreCase(startTag)) {
						output.write("public class " + javaClassName +" { \n" );
					} else if(strLine.equalsIgnoreCase(endTag)){
						output.write("}\n");
						output.newLine();
						// Output stops at the first end tag after the match, so later blocks for
						// the same command are ignored.
						break;
						
					} else if(strLine.startsWith("<")) {
						// For "<name>abc</name>", end is 9 and the field is "name"; end of 0 is a
						// bare closing tag, skipped here.
						int end = strLine.indexOf("</");
						if(end > 0) {
							int index = strLine.indexOf(">");
							String str = strLine.substring(1,index);
							output.write("public " + getType(strLine)+ " " + str+";\n" );
						} else if(end == -1) {
							// An opening tag without a closing tag on the same line starts a nested type.
							int index = strLine.indexOf(">");
							String str = strLine.substring(1,index);
							output.write("public ArrayList<" +str+"Type> "+ str+";\n" );
							processArrayType(buff, xmlFilePath, str);
						} 
					}
				}
				
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		
			try {
				if(buff != null) {
					buff.close();
					buff = null;
				}
			} catch (Exception e) {
				
			}
			
			try {
				if(output != null) {
					output.close();
					output = null;
				}
			} catch (Exception e) {
				
			}
		
		}
	}
	
	public void processArrayType(BufferedReader buff,String xmlFilePath, String typeName) {
	
		// Each nested class goes to its own file named after the tag plus "Type".
		String TypeName = typeName +"Type";
		
		
		BufferedWriter output =null;
		String strLine;
		try {
			output = new BufferedWriter(new FileWriter(xmlFilePath+"/"+TypeName+".java"));
			output.write("public class " + TypeName +" { \n" );
		
		
			while( (strLine =buff.readLine() ) != null ) {
				strLine = strLine.trim();
			
				if(strLine.startsWith("<")) {
					int end = strLine.indexOf("</");
					
					if(end > 0) {
						int index = strLine.indexOf(">");
						String str = strLine.substring(1,index);
						typeName = str;
						output.write("public " + getType(strLine)+ " " + typeName+";\n" );
					} else if(end == -1) {
						int index = strLine.indexOf(">");
						String str = strLine.substring(1,index);
						typeName = str;
						output.write("public ArrayList<" +str+"Type> "+ str+";\n" );
						// When the nested call returns, its closing tag has been read, so this
						// loop continues after it.
						processArrayType(buff, xmlFilePath, typeName);
					} else if(end == 0){
						// A closing tag ends the current nested type.
						output.write("}\n");
						break;
					}
				}
				
				
			}
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(output != null) {
					output.close();
					output = null;
				}
			} catch (Exception e) {
				
			}
		}
	}
	
	public String getType(String strLn) {
		
		try {
			// Uses the text between the first ">" and the next "<": "42" gives int, "5000000000"
			// fails parseInt and gives long, "1.5" gives float, and "abc" or empty text makes
			// parseFloat throw, giving String.
			String afterTagEnd = strLn.split(">")[1];
			String elementText = afterTagEnd.split("<")[0];
			
			try {
				Long.parseLong(elementText);
				try {
					Integer.parseInt(elementText);
					return "int";
				}catch(Exception e) {
					
				}
				return "long";
			} catch(Exception e) {
				Float.parseFloat(elementText);
				return "float";
			}
			
			
		}catch(Exception ex) {
			return "String";
		}
	}
	
	public static void main(String[] args) {
		
		XmlToJava xml2j = new XmlToJava();
		for(String commandName : HPEvaDriver.commandArray) {
			if(commandName.startsWith("LS")) {
				String[] temp = commandName.split(" ");
				// A command "LS DISK" produces the file "LS_DISK.java".
				String outFileName = temp[0]+"_"+temp[1]+".java";
				xml2j.createJavaFile(commandName, "<object>", "</object>", "C:\\Vendor\\HP-EVA\\sssu\\xml2java", "EVA5000-1Sample-3.out", outFileName);
			}
		}
		
	}
	

}
