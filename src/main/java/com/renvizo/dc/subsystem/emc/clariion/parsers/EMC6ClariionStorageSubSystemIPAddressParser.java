/*
 * Reads the storage processor IP address from one host by running networkadmin -get -address with
 * the tool under commandHome. It hands itself to the single-argument
 * ParseProcessor.parseByAttributeOrder, unlike the other parsers here, which also pass true. Only
 * the address label has a property name.
 */
package com.renvizo.dc.subsystem.emc.clariion.parsers;

import com.renvizo.dc.spi.parser.Parsable;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class EMC6ClariionStorageSubSystemIPAddressParser implements Parsable{

	   private String server = null;
	   
	   private File file = null;
	   
	   private String commandHome = null;

	   private HashMap objAttributeMap;
	   
	   private String userName = null;
	    
	   private String password = null;
	   
	   /**
	    * Port used in the command line; defaults to 443.
	    */
	   private int port = 443;
	   
	   public EMC6ClariionStorageSubSystemIPAddressParser(String server, String commandHome, String userName, String password)
	   {
		  this.server = server;
		  
		  this.commandHome = commandHome;
		  
		  this.userName=userName;
		  this.password=password;
		  
		  // As in the other parsers, "host:1234" splits into the host and port 1234, while an
		  // unparsable suffix is logged and leaves 443.
		  if (server.indexOf( ":") != -1)
	      {
	    	  this.server = server.substring(0,server.indexOf(":"));
	    		try{
	    		   port = Integer.parseInt(server.substring(server.indexOf(":") + 1));
	    		}catch(Exception e)
	    		{
	    		   LogWriter.log.warn("Unable to determine communication port for instanceName, will default to port 443.");
	    		   port = 443;
	    		}
	      }
		  
	   }
	   
	   /**
	    * "Storage Processor" is listed but not mapped; only "Storage Processor IP Address" maps,
	    * to ipAddress.
	    */
	   public String [] getAttributes()
	   {
	      return new String []{
	    		    		  "Storage Processor"
	                          ,"Storage Processor IP Address"
	      };
	   }   

	   public String getClassName()
	   {
	      return "com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionStorageSubsystemIPAddress";
	   }

	   public String getServer()
	   {
	      return server;
	   }
	   
	   public String[] getCommand() 
	   {
	       
	       // The networkadmin -get -address subcommand is appended after the host, all within the
	       // one string.
	       return new String []{commandHome + File.separator + "naviseccli " +
	    		                " -User "+ userName +
	    		                " -Password "+ password +
	    		                " -port "+ port +
	    		                " -Scope "+" 0 " +
	                            " -h " + server +
	                            " networkadmin -get -address"};
	   }

	   public void cleanup()
	   {
	      ParserUtil.deleteFile(file);
	   }
	   
	   public Vector parse() throws LogException
	   {
	   
		   // Uses the one-argument overload, so no second flag is passed here.
		   return  ParseProcessor.parseByAttributeOrder(this);
	      
	   }

	   public Map getAttributeMap()
	   {
	      Map map = new HashMap();
	      
	      map.put( "Storage Processor IP Address", "ipAddress");

	      return map;
	   }
	   
	   public static void main(String[] args) 
	   {
	      // Logging is initialised before construction because the constructor may warn about the
	      // port.
	      LogWriter.init("C:\\Projects\\systemlogger.xml");
	      
	      try {
	         
			   EMC6ClariionStorageSubSystemIPAddressParser objEMC6ClariionStorageSubSystemIPAddressParser = new EMC6ClariionStorageSubSystemIPAddressParser("172.16.1.165", "C:\\Program Files\\EMC\\Navisphere CLI\\navicli", null, null);
			   
			   Vector list = objEMC6ClariionStorageSubSystemIPAddressParser.parse();
			   
			   System.out.println("the list is " + list);

	      } catch (Exception e) {
	         e.printStackTrace();
	      }
	      
	      
	   }
	   
	}
