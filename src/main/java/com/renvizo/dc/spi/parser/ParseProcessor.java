package com.renvizo.dc.spi.parser;

import com.renvizo.dc.spi.msgLogTrace.CommandUtil;
import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.util.TestCmdManager;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.RawDataWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ParseProcessor {

   /**
    * A line opens an attribute only when a delimiter from this list follows the attribute name.
    */
   private static String[] ATTR_DELIMITERS = ParserUtil.ATTR_DELIMITERS;

   /**
    * Requiring a delimiter after the name stops an attribute that is only a prefix of a longer
    * name from matching; exactMatch skips this check.
    */
   private static boolean isNewLine(String line, String attribute, boolean exactMatch) {
      line = line.trim();

      if (line.startsWith(attribute)) {
         if (exactMatch)
            return true;

         String tmpStr = line.substring(attribute.length()).trim();

         for (int i = 0; i < ATTR_DELIMITERS.length; i++) {
            if (tmpStr.startsWith(ATTR_DELIMITERS[i]))
               return true;
         }
      }

      return false;
   }

   /**
    * With exactMatch, the value starts right after the attribute name; otherwise it starts at the
    * earliest delimiter anywhere in the line. The caller skips one character past this index.
    */
   private static int getAttrDelimiterIndex(String line, String attribute, boolean exactMatch) {
      if (exactMatch)
         return attribute.length();

      int index = line.indexOf(ATTR_DELIMITERS[0]);

      for (int i = 1; i < ATTR_DELIMITERS.length; i++) {
         int ind = line.indexOf(ATTR_DELIMITERS[i]);
         if (ind != -1 && (index == -1 || ind < index))
            index = ind;
      }

      return index;
   }

   /**
    * This method can parse the command execution output by attribute order
    * For example, user can put a Attribute in the attributelist as:
    * {name, quota, credential, group, machine},
    * If the first attribute name show up in the output, it'll trigger a new Object and the
    * following attribute lines and their values will map to the Object util next name
    * attribute show up or it reach the end of file.
    * 
    * Please note:
    *    1. This implementation assume the first attribute is like a primary key,
    *       no duplicate is expected regarding this key attribute.
    *    2. Expect user to have format like <Attribute1> <Attribute2>
    *                                       <Attribute1>= <value1>
    *                                       <Attribute2>= <Attributevalue2>
    *    3. Expect the attribute entry in attributelist be ordered.
    * 
    * @param   parser the parser object which detains info about command to execute
    * @return  Vector contains all the parsed user object
    */
   public static Vector parseByAttributeOrder(Parsable parser) throws LogException {
      return parseByAttributeOrder(parser, false);
   }

   /**
    * Returns the index of the attribute that opens this line, or -1 if none does. The key
    * attribute is always checked; the others are checked only from index onward.
    */
   private static int getAttributeMatch(String line, String[] attributes, boolean exactMatch, int index) {
      line = line.trim();

      if (line.startsWith(attributes[0])) {
         if (exactMatch)
            return 0;

         String tmpStr = line.substring(attributes[0].length()).trim();

         for (int j = 0; j < ATTR_DELIMITERS.length; j++) {
            if (tmpStr.startsWith(ATTR_DELIMITERS[j]))
               return 0;
         }
      }

      // Before any attribute has matched, only the key attribute can start data.
      if (index == 0)
         return -1;

      // The search starts after the last matched attribute, so attributes must appear in list
      // order. An attribute that appears out of order is taken as continuation text.
      for (int i = index; i < attributes.length; i++) {
         if (line.startsWith(attributes[i])) {
            if (exactMatch)
               return i;

            String tmpStr = line.substring(attributes[i].length()).trim();

            for (int j = 0; j < ATTR_DELIMITERS.length; j++) {
               if (tmpStr.startsWith(ATTR_DELIMITERS[j]))
                  return i;
            }
         }
      }

      return -1;
   }

   public static Vector parseByAttributeOrder(Parsable parser, boolean exactMatch) throws LogException {
      return parseByAttributeOrder(parser, exactMatch, null);
   }

   /**
    * Builds one object of getClassName() per occurrence of the first attribute. On an exception
    * the error is logged and reported to the caller as a LogException.
    */
   public static Vector parseByAttributeOrder(Parsable parser, boolean exactMatch, HashMap<String,String> addEnvVars) throws LogException { //NOPMD

      LogWriter.log.debug("Start parsing for " + parser.getClassName());

      Vector resultVec = new Vector();
      BufferedReader reader = null;

      // With the test-data flag on, stored output for the first command element is read instead of
      // running the command.
      if (TestCmdManager.getInstance().isTestDataFlagOn("LOCALHOST")) {
         reader = TestCmdManager.getInstance().getCommandReader("LOCALHOST", 99, parser.getCommand()[0]);
      } else {
         reader = CommandUtil.getBufferedreader(parser.getCommand(), addEnvVars);
      }

      // No reader, no attributes, or a class that is not a ParserObject all give an empty Vector.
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

      int lineNumber = -1;
      String line = null;

      try {
         Class objectClass = Class.forName(parser.getClassName());
         Map methodMap = ParserUtil.getMethodMap(objectClass);

         if (!isNSRObject(objectClass)) {
            LogWriter.log.warn("Failure to parse non-ParserObject:" + objectClass.getName());
            return resultVec;
         }

         Object instance = null;
         String attribute = null;

         String prevAttribute = null;
         StringBuffer valueBuffer = null;
         int attrMatchIndex = -1;

         // The raw copy is written only in this validation mode, and write failures are ignored so
         // that they never stop parsing.
         if (ValidateUtil.validate == 2 && RawDataWriter.rawDataWriter != null) {
            try {
               RawDataWriter.rawDataWriter.println("======start of " + CommandExec.filterPrintString(parser.getCommand()[0]) + " ===========");
               RawDataWriter.rawDataWriter.println("");
               RawDataWriter.rawDataWriter.println("Command: " + CommandExec.filterPrintString(parser.getCommand()[0]));
               RawDataWriter.rawDataWriter.println("Command Location: ");
               RawDataWriter.rawDataWriter.println("");
            } catch (Exception ex) {
               //WARNING.  Ignore - nothing we can do since looks like no space to store it.
               //Should stop running validation in this situation or more complicated.
            }
         }

         while ((line = reader.readLine()) != null) {
            // Counts from 0 and is reported with the failing line when parsing fails.
            lineNumber++;

            // Lines are trimmed before being echoed, so the raw copy holds no leading or trailing
            // whitespace.
            line = line.trim();
            if (ValidateUtil.validate == 2 && RawDataWriter.rawDataWriter != null) {
               try {
                  RawDataWriter.rawDataWriter.println(line);
                  RawDataWriter.rawDataWriter.flush();
               } catch (Exception ex) {
                  //WARNING.  Ignore - nothing we can do since looks like no space to store it.
                  //Should stop running validation in this situation or more complicated.
               }
            }
            if (line.length() == 0)
               continue;

            int tempIndex = getAttributeMatch(line, attributes, exactMatch, attrMatchIndex + 1);
            // Lines before the first key attribute are dropped.
            if (tempIndex == -1 && attrMatchIndex == -1) {
               continue;
            }

            if (tempIndex != -1) {

               attrMatchIndex = tempIndex;
               attribute = attributes[attrMatchIndex];

               if (attribute.equals(attributes[0])) {
                  // A new key attribute completes the previous object: its pending value is
                  // stored, then the server is set, parseLogicalValues runs, and the object is
                  // added.
                  if (instance != null && prevAttribute != null) {
                     //set the value for the last attribute for the object
                     ParserUtil.setObjectAttrValue(instance, attributeMap, prevAttribute, valueBuffer.toString(), methodMap);
                  }

                  //Handle one logical entry is complete
                  if (instance != null) {
                     ((ParserObject) instance).setServer(parser.getServer());
                     ((ParserObject) instance).parseLogicalValues();
                     resultVec.add(instance);
                  }

                  //create new instance
                  instance = objectClass.newInstance();
               } else {
                  //this line is at the begining of a new attribute
                  //set the value for the last attribute
                  ParserUtil.setObjectAttrValue(instance, attributeMap, prevAttribute, valueBuffer.toString(), methodMap);
               } //end if(attribute.equals(attributes[0]))

               prevAttribute = attribute;

               //new attribute begin, find value of this attribute
               int index = getAttrDelimiterIndex(line, attribute, exactMatch);

               String value = "";

               // The value is empty when nothing follows the delimiter.
               if (line.length() > index + 1)
                  value = line.substring(index + 1).trim();

               // With exactMatch, one leading delimiter is removed from the value.
               if (exactMatch) {
                  for (int attrInd = 0; attrInd < ATTR_DELIMITERS.length; attrInd++) {
                     if (value.startsWith(ATTR_DELIMITERS[attrInd])) {
                        value = value.substring(ATTR_DELIMITERS[attrInd].length());
                        break;
                     }
                  }
               }

               valueBuffer = new StringBuffer(value);

            } else {

               //this line corresponding to the previous attribute
               valueBuffer.append("|" + line);
            } //end of if(tempIndex != -1)

         } //end of while()

         if (ValidateUtil.validate == 2 && RawDataWriter.rawDataWriter != null) {
            try {
               RawDataWriter.rawDataWriter.println("");
               RawDataWriter.rawDataWriter.println("======end of " + CommandExec.filterPrintString(parser.getCommand()[0]) + " =============");
               RawDataWriter.rawDataWriter.println("");
               RawDataWriter.rawDataWriter.println("");
               RawDataWriter.rawDataWriter.flush();
            } catch (Exception ex) {
               //WARNING.  Ignore - nothing we can do since looks like no space to store it.
               //Should stop running validation in this situation or more complicated.
            }
         }

         // The last object is completed after the input ends, because no further key attribute
         // closes it.
         if (instance != null) {
            //Handle last entry
            if (prevAttribute != null) {
               ParserUtil.setObjectAttrValue(instance, attributeMap, prevAttribute, valueBuffer.toString(), methodMap);
            }

            ((ParserObject) instance).setServer(parser.getServer());
            ((ParserObject) instance).parseLogicalValues();
            resultVec.add(instance);
         }
      } catch (Exception e) {
         //NOPMD
         LogWriter.log.error("Error parsing objects -->" + parser.getClassName(), e);

         LogException logExp = CommandUtil.getLogException(MsgConstants.MsgType.DATA_PARSING_FAILURE, MsgConstants.Level.ERROR,
                 parser.getCommand(), null, CommandUtil.getOutputFromReader(reader), lineNumber, line, e);
         logExp.setDetail(logExp.getDetail() + "\nError parsing objects -->" + parser.getClassName());
         throw logExp;
      } finally {
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException ignore) {
               //nothing we can do
            }
            reader = null;
         }
         // Runs on every path, including failures.
         parser.cleanup();

      }

      LogWriter.log.debug("Parsing completed.  Size -->" + resultVec.size());

      return resultVec;
   }

   /**
    * True only when ParserObject is a proper superclass. Names are compared, so a copy loaded by
    * another class loader still matches. obj must be a class other than Object.
    */
   public static boolean isNSRObject(Class obj) {
      Class superClass = null;
      while (!(superClass = obj.getSuperclass()).getName().equals(Object.class.getName())) { // NOPMD
         if (superClass.getName().equals(ParserObject.class.getName())) {
            return true;
         }
         obj = obj.getSuperclass();
      }
      return false;
   }

   /**
    * Names under com.renvizo.dc.subsystem. are loaded through SubSystemClient; other names through
    * Class.forName. Returns null if either lookup fails.
    */
   private static Class loadClassInContext(String instruction) {
      Method contextMethod = null;
      Class instructionImplClass = null;

      try {
         Class contextClass = Class.forName("com.renvizo.dc.framework.collector.classloader.SubSystemClient");
         contextMethod = contextClass.getDeclaredMethod("getClassInstance", String.class);
         if ((contextMethod != null) && (instruction.startsWith("com.renvizo.dc.subsystem."))) {
            instructionImplClass = (Class) contextMethod.invoke(null, instruction);
         } else {
            instructionImplClass = Class.forName(instruction);
         }
      } catch (ClassNotFoundException cnfe) {
         LogWriter.log.error("Instruction " + instruction + " class is not found in the SubSystemContext!"); //NOPMD
      } catch (Exception e) {
         LogWriter.log.error("Instruction " + instruction + " class is not found in the SubSystemContext!"); //NOPMD
         return null;
      }

      return instructionImplClass;
   }
}
