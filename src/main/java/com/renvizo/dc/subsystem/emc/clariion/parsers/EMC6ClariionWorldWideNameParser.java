/*
 * Lists host bus adapter logins seen by a host by running port -list -hba with the tool under
 * commandHome, parsing the output through ParseProcessor into EMC6ClariionWorldWideName records.
 * parseFormat runs parse and then shortens each record's wwn in place. Callers that want the
 * trimmed value must therefore use parseFormat rather than parse. The HBA UID label feeds the wwn
 * property, which is why the trimming acts on getWwn.
 */
package com.renvizo.dc.subsystem.emc.clariion.parsers;

import com.renvizo.dc.spi.parser.Parsable;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionWorldWideName;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class EMC6ClariionWorldWideNameParser implements Parsable{

	   private String server = null;
	
	   private File file = null;
	   
	   private String commandHome = null;

	   private HashMap objAttributeMap;
	   
	   private String userName = null;
	   
	   private String password = null;
	   
	   private int port = 443;
	   
	   public EMC6ClariionWorldWideNameParser(String server, String commandHome, String userName, String password)
	   {
		  this.server = server;
		  
		  this.commandHome = commandHome;
		  
		  this.userName=userName;
		  this.password=password;
		 
		  // "host:5443" gives host "host" and port 5443. If the text after the first colon does
		  // not parse as an int, the warning is logged and 443 stays.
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
	    * Fifteen labels are listed, but only some of them have property names in getAttributeMap.
	    */
	   public String [] getAttributes()
	   {
	      return new String []{
	    		  				 "HBA UID"
		                		,"Server Name"
		                 		,"Server IP Address"
		                 		,"HBA Model Description"
		                 		,"HBA Vendor Description"
		                 		,"HBA Device Driver Name"
		                 		,"SP Name"
		                 		,"SP Port ID"
		                 		,"HBA Devicename"
		                 		,"Trusted"
		                 		,"Logged In"
		                 		,"Source ID"
		                 		,"Defined"
		                 		,"Initiator Type"
		                 		,"StorageGroup Name"
	      };
	   }   

	   public String getClassName()
	   {
	      return "com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionWorldWideName";
	   }

	   public String getServer()
	   {
	      return server;
	   }
	   
	   public String[] getCommand() 
	   {
	       
	       return new String []{commandHome + File.separator + "naviseccli " +
	    		                " -User "+ userName +
	    		                " -Password "+ password +
	    		                " -port "+ port +
	    		                " -Scope "+" 0 " +
	                            " -h " + server +
	                            " port -list -hba"};
	   }

	   public void cleanup()
	   {
	      ParserUtil.deleteFile(file);
	   }
	   
	   public ArrayList parseFormat() throws LogException
	   {
		   Vector oList = parse();
		   
		   /* The "HBA UID" field holds the full 47-character value; the WWN is
		    * its last 23 characters, starting at index 24.
		    */
		   
		   Iterator objwwnListIter = oList.iterator();
		   
		   // Records are changed in place, so the returned list and oList hold the same instances.
		   while(objwwnListIter.hasNext())
		   {
			   EMC6ClariionWorldWideName objEMC6EMC6ClariionWorldWideName = (EMC6ClariionWorldWideName)objwwnListIter.next();
			   
			   String strWWN = objEMC6EMC6ClariionWorldWideName.getWwn();
			   
			   // Null values and values of any length other than 47 are left as parsed. For
			   // example, a 47-character value made of 16 two-character groups joined by colons
			   // has its last 8 groups, 23 characters, at indexes 24 to 46, which substring(24,
			   // 47) keeps.
			   if((strWWN != null) && ((strWWN.length() == 47)))
			   {
				   String WWN = objEMC6EMC6ClariionWorldWideName.getWwn().substring(24, 47);
				   objEMC6EMC6ClariionWorldWideName.setWwn(WWN);
			   }
		   }
		   
		   // Copies the Vector into a new ArrayList holding the same, already trimmed, records.
		   return new ArrayList(oList); 
	   }
	   
	   public Vector parse() throws LogException
	   {
	   
		   return  ParseProcessor.parseByAttributeOrder(this, true);
	      
	   }

	   public Map getAttributeMap()
	   {
	      Map map = new HashMap();
	      
	      // HBA UID feeds wwn, the value parseFormat trims.
	      map.put( "HBA UID", "wwn");
	      map.put( "Server Name", "nickname");
	      map.put( "Server IP Address", "ipAddress");
	      map.put( "SP Port ID", "PortID");
	      map.put( "Server IP Address", "ObjectID");
	      
	      return map;
	   }
	   
	   public static void main(String[] args) 
	   {
	      // Logging is set up before the constructor, which may log a warning about the port.
	      LogWriter.init("C:\\Projects\\systemlogger.xml");
	      
	      try {
	         
			   EMC6ClariionWorldWideNameParser objEMC6ClariionWorldWideNameParser = new EMC6ClariionWorldWideNameParser("array01.example", "C:\\Program Files\\EMC\\Navisphere CLI\\navicli", "collector", "xxxxxxxx");
			   
			   Vector list = objEMC6ClariionWorldWideNameParser.parse();
			   
			   System.out.println("the list is " + list);
	         
	      } catch (Exception e) {
	         e.printStackTrace();
	      }
	      
	      
	   }
	   
	}
