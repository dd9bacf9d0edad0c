/*
 * Collects storage pool records from one host by running the storagepool -list command of the
 * command-line tool under commandHome, and hands itself to ParseProcessor to do the parsing. It
 * supplies the command line, the list of output labels and a label-to-property map. parseFormat
 * wraps parse, copies the records into an ArrayList and then derives a physical-disk-to-pool map
 * from them, which stays in objPdevToThinPoolMap for later reads. The flare version given at
 * construction picks between two label sets, and getAttributes and getAttributeMap must test it
 * the same way so their labels agree.
 */
package com.renvizo.dc.subsystem.emc.clariion.parsers;

import com.renvizo.dc.spi.parser.Parsable;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class EMC6ClariionStoragePoolParser implements Parsable{

	   /**
	    * Host name only; any ":port" suffix passed to the constructor is removed before it is
	    * stored.
	    */
	   private String server = null;
	   
	   private File file = null;
	   
	   private String commandHome = null;

	   /**
	    * Null until parseFormat runs or the setter is called; parseFormat replaces it on every
	    * call.
	    */
	   private HashMap objPdevToThinPoolMap = null;
	   
	   /**
	    * Compared against 30.5 in getAttributes and getAttributeMap to choose between the "Pool"
	    * and "Thin Pool" label names.
	    */
	   private float flarRel = 0.0f;
	   
	   private String userName = null;
	    
	   private String password = null;
	   
	   /**
	    * Used in the command line; stays 443 unless the server string carries a parsable number
	    * after its first colon.
	    */
	   private int port = 443;
	   
	   public EMC6ClariionStoragePoolParser(String server, String commandHome, String userName, String password, float flareVersion)
	   {
		  this.server = server;
		  
		  this.commandHome = commandHome;
		  
		  this.userName=userName;
		  this.password=password;
		  
		  this.flarRel = flareVersion;
		  
		  // Splits at the first colon: "host:8443" gives server "host" and port 8443. "host:" or
		  // "host:abc" makes parseInt throw, which is logged and leaves the port at 443. "a:b:c"
		  // keeps "a" as the host and fails to parse "b:c". A null server throws
		  // NullPointerException here.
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
	   
	   public String [] getAttributes()
	   {
		   // A version of exactly 30.5 or higher gets "Pool Name" and "Pool ID". For example, 30.0
		   // falls through to the "Thin Pool" labels. All remaining labels are the same in both
		   // branches.
		   if(flarRel >= 30.5)
		   {
			   return new String[]
			      {  	"Pool Name",
						"Pool ID",
	                   	"Raid Type",
	                   	"Percent Full Threshold",
	                   	"Description",
	                   	"Disk Type",
	                   	"State",
	                   	"Status",
	                   	"Current Operation",
	                   	"Current Operation State",
	                   	"Current Operation Status",
	                   	"Current Operation Percent Completed",
	                   	"Raw Capacity (Blocks)",
	                   	"Raw Capacity (GBs)",
	                   	"User Capacity (Blocks)",
	                   	"User Capacity (GBs)",
	                   	"Consumed Capacity (Blocks)",
	                   	"Consumed Capacity (GBs)",
	                   	"Available Capacity (Blocks)",
	                   	"Available Capacity (GBs)",
	                   	"Percent Full",
	                   	"Total Subscribed Capacity (Blocks)",
	                   	"Total Subscribed Capacity (GBs)",
	                   	"Percent Subscribed",
	                   	"Oversubscribed by (Blocks)",
	                   	"Oversubscribed by (GBs)",
	                   	"Disks",
	                   	"LUNs"};
		   }
		   else{
			    return new String[]
			       { "Thin Pool Name",
							"Thin Pool ID",
		                   	"Raid Type",
		                   	"Percent Full Threshold",
		                   	"Description",
		                   	"Disk Type",
		                   	"State",
		                   	"Status",
		                   	"Current Operation",
		                   	"Current Operation State",
		                   	"Current Operation Status",
		                   	"Current Operation Percent Completed",
		                   	"Raw Capacity (Blocks)",
		                   	"Raw Capacity (GBs)",
		                   	"User Capacity (Blocks)",
		                   	"User Capacity (GBs)",
		                   	"Consumed Capacity (Blocks)",
		                   	"Consumed Capacity (GBs)",
		                   	"Available Capacity (Blocks)",
		                   	"Available Capacity (GBs)",
		                   	"Percent Full",
		                   	"Total Subscribed Capacity (Blocks)",
		                   	"Total Subscribed Capacity (GBs)",
		                   	"Percent Subscribed",
		                   	"Oversubscribed by (Blocks)",
		                   	"Oversubscribed by (GBs)",
		                   	"Disks",
		                   	"LUNs"};
		   }
		
	   }   

	   public String getClassName()
	   {
	      return "com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionStoragePool";
	   }

	   /**
	    * @return Returns the objPdevToThinPoolMap.
	    */
	   public HashMap getObjPdevToThinPoolMap() {
	      return objPdevToThinPoolMap;
	   }

	   /**
	    * @param objPdevToThinPoolMap The objPdevToThinPoolMap to set.
	    */
	   public void setObjPdevToThinPoolMap(HashMap objPdevToThinPoolMap) {
	      this.objPdevToThinPoolMap = objPdevToThinPoolMap;
	   }

	   public String getServer()
	   {
	      return server;
	   }
	   
	   /**
	    * Returns the whole command line as one string in a single-element array. The parts are
	    * joined with their own leading and trailing spaces, so some gaps hold two spaces, for
	    * example right after the tool name.
	    */
	   public String[] getCommand() 
	   {
	       
	       return new String []{commandHome + File.separator + "naviseccli " +
	    		                " -User "+ userName +
	    		                " -Password "+ password +
	    		                " -port "+ port +
	    		                " -Scope "+" 0 " +
	                            " -h " + server +
	                            " storagepool -list"};
	   }

	   public void cleanup()
	   {
	      ParserUtil.deleteFile(file);
	   }
	   /**
	    * Each call runs parse again, so the command and its parsing are repeated rather than
	    * reused.
	    */
	   public ArrayList parseFormat() throws LogException
	   {
	      ArrayList oStoragePoolList = new ArrayList();
	      
	      Vector vectStoragePool = parse();
	      
	      // Copies the records in iteration order into the ArrayList that is returned and that the
	      // pool map is built from.
	      Iterator objStoragePoolIter = vectStoragePool.iterator();
	      
	      while (objStoragePoolIter.hasNext())
	      {
	         oStoragePoolList.add(objStoragePoolIter.next() );
	      }
	      
	      objPdevToThinPoolMap = new HashMap();
	      
	      // The map is built from the same list that is returned, so it reflects exactly the
	      // records of this call and replaces any map set earlier through the setter.
	      objPdevToThinPoolMap =  EMC6ClariionParserUtil.getPhysicalDiskToThinPoolMap(oStoragePoolList);
	      
	      
	      return oStoragePoolList;
	   }
	   
	   public Vector parse() throws LogException
	   {
	   
		   // Delegates to ParseProcessor.parseByAttributeOrder with this parser and the flag true;
		   // the records come back as a Vector and any LogException propagates.
		   return  ParseProcessor.parseByAttributeOrder(this, true);
	      
	   }

	   public Map getAttributeMap()
	   {
	      Map map = new HashMap();
	      // Uses the same 30.5 test as getAttributes, so the name and ID keys here match the
	      // labels listed there; both versions map to thinPoolName and thinPoolID. Labels listed
	      // in getAttributes but absent here, such as the Current Operation ones and "Percent
	      // Full", have no property name.
	      if(flarRel >= 30.5){
	    	  map.put("Pool Name", "thinPoolName");
	    	  map.put("Pool ID", "thinPoolID");
	      }else{
		      map.put("Thin Pool Name", "thinPoolName");
		      map.put("Thin Pool ID", "thinPoolID");
	      }
	      map.put("Raid Type", "raidType");
	      map.put("Percent Full Threshold", "percentFullThreshold");
	      map.put("Description", "description");
	      map.put("Disk Type", "diskType");
	      map.put("State", "state");
	      map.put("Status", "status");
	      map.put("Raw Capacity (Blocks)", "rawCapacityInBlocks");
	      map.put("Raw Capacity (GBs)", "rawCapacityInGb");
	      map.put("User Capacity (Blocks)", "userCapacityInBlocks");
	      map.put("User Capacity (GBs)", "userCapacityInGb");
	      map.put("Consumed Capacity (Blocks)", "consumedCapacityInBlocks");
	      map.put("Consumed Capacity (GBs)", "consumedCapacityInGb");
	      map.put("Available Capacity (Blocks)", "availableCapacityInBlocks");
	      map.put("Available Capacity (GBs)", "availableCapacityInGb");
	      map.put("Total Subscribed Capacity (Blocks)", "totalSubscribedCapacityInBlocks");
	      map.put("Total Subscribed Capacity (GBs)", "totalSubscribedCapacityInGb");
	      map.put("Percent Subscribed", "percentSubscribed");
	      map.put("Oversubscribed by (Blocks)", "overSubscribedByBlocks");
	      map.put("Oversubscribed by (GBs)", "overSubscribedByGb");
	      map.put("Disks", "disks");
	      map.put("LUNs", "luns");
	      
	      return map;
	   }

	   public static void main(String[] args) 
	   {
	      // Logging is set up first because the constructor can log a warning about the port.
	      LogWriter.init("C:\\Projects\\systemlogger.xml");
	      
	      try {
	         
			   // Builds an EMC6ClariionPortParser with a fixed host, a fixed tool path and no
			   // credentials, then prints the Vector returned by its parse.
			   EMC6ClariionPortParser objEMC6ClariionPortParser = new EMC6ClariionPortParser("172.16.1.165", "C:\\Program Files\\EMC\\Navisphere CLI\\navicli", null, null);
			   
			   Vector list = objEMC6ClariionPortParser.parse();
			   
			   System.out.println("the list is " + list);
	         
	      } catch (Exception e) {
	         e.printStackTrace();
	      }
	      
	      
	   }
	   
	}
