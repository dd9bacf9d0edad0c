/*
 * Collects storage processor details and counters by running the getall -sp command of the tool
 * under commandHome against one host. It lists the labels to read from that output and maps the
 * labels it keeps to property names. Parsing itself is handed to ParseProcessor, which receives
 * this object. The constructor first splits an optional port off the host name, so getCommand and
 * getServer see the bare host.
 */
package com.renvizo.dc.subsystem.emc.clariion.parsers;

import com.renvizo.dc.spi.parser.Parsable;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.subsystem.emc.clariion.driverInterface.EMCClariionStorageProcessor;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class EMC6ClariionStorageProcessorParser implements Parsable{

	   /**
	    * Bare host; the constructor removes everything from the first colon on.
	    */
	   private String server = null;
	
	   private File file = null;
	   
	   private String commandHome = null;

	   private HashMap objAttributeMap;
	   
	   private String userName = null;		    
	
	   private String password = null;
	   
	   /**
	    * The default of 443 holds when the server has no colon or when its port text is not a
	    * whole number.
	    */
	   private int port = 443;
	   
	   public EMC6ClariionStorageProcessorParser(String server, String commandHome, String userName, String password)
	   {
		  this.server = server;
		  
		  this.commandHome = commandHome;
		  
		  this.userName=userName;
		  this.password=password;
		  
		  // For "host:9000" the host becomes "host" and the port 9000. A non-numeric or empty
		  // suffix such as "host:x" or "host:" throws inside parseInt, is logged as a warning and
		  // keeps 443.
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
	    * A label gets a property name only if it is spelled exactly as a key in getAttributeMap,
	    * including underscores such as Read_requests. "SP Information" and the internal bus tick
	    * labels appear here without a map entry.
	    */
	   public String [] getAttributes()
	   {
	      return new String []{ 
	    		    		  "SP Information"
	    		    		  ,"Storage Processor"
	                          ,"Storage Processor Network Name"
	                          ,"Storage Processor IP Address"
	                          ,"Storage Processor Subnet Mask"
	                          ,"Storage Processor Gateway Address"
	                          ,"System Fault LED"
	                          ,"Serial Number For The SP"
	                          ,"Statistics Logging"
	                          ,"System Date"
	                          ,"Day of the week"
	                          ,"System Time"
	                          ,"Max Requests"
	                          ,"Average Requests"
	                          ,"Prct Busy"
	                          ,"Prct Idle"
	                          ,"Hard errors"
	                          ,"Read_requests"
	                          ,"Write_requests"
	                          ,"Total Reads"
	                          ,"Total Writes"
	                          ,"Blocks_read"
	                          ,"Blocks_written"
	                          ,"Sum_queue_lengths_by_arrivals"
	                          ,"Arrivals_to_non_zero_queue"
	                          ,"Hw_flush_on"
	                          ,"Idle_flush_on"
	                          ,"Lw_flush_off"
	                          ,"Write_cache_flushes"
	                          ,"Write_cache_blocks_flushed"
	                          ,"Internal bus 1 busy ticks"
	                          ,"Internal bus 1 idle ticks"
	                          ,"Internal bus 2 busy ticks"
	                          ,"Internal bus 2 idle ticks"
	                          ,"Internal bus 3 busy ticks"
	                          ,"Internal bus 3 idle ticks"
	                          ,"Internal bus 4 busy ticks"
	                          ,"Internal bus 4 idle ticks"
	                          ,"Internal bus 5 busy ticks"
	                          ,"Internal bus 5 idle ticks"
	                          ,"Controller busy ticks"
	                          ,"Controller idle ticks"
	      };
	   }   

	   /**
	    * The domain class is named by a string literal, so renaming or moving
	    * EMC6ClariionStorageProcessor is not checked by the compiler.
	    */
	   public String getClassName()
	   {
	      return "com.renvizo.dc.subsystem.emc.clariion.domain.EMC6ClariionStorageProcessor";
	   }

	   public String getServer()
	   {
	      return server;
	   }
	   
	   /**
	    * Same layout as the other parsers in this package; only the trailing getall -sp subcommand
	    * differs, and everything sits in element 0 of the array.
	    */
	   public String[] getCommand() 
	   {
	       
	       return new String []{commandHome + File.separator + "naviseccli " +
	    		                " -User "+ userName +
	    		                " -Password "+ password +
	    		                " -port "+ port +
	    		                " -Scope "+" 0 " +
	                            " -h " + server +
	                            " getall -sp"};
	   }

	   public void cleanup()
	   {
	      ParserUtil.deleteFile(file);
	   }
	   
	   /**
	    * Returns whatever ParseProcessor.parseByAttributeOrder produces for this parser, passing
	    * true as the second argument; a LogException from it propagates unchanged.
	    */
	   public Vector parse() throws LogException
	   {
	   
		   return  ParseProcessor.parseByAttributeOrder(this, true);
	      
	   }

	   /**
	    * The keys must equal the labels in getAttributes character for character. For example,
	    * "Serial Number For The SP" becomes serialNumber and "Prct Busy" becomes prctBusy.
	    */
	   public Map getAttributeMap()
	   {
	      Map map = new HashMap();
	      
	      map.put("Storage Processor", "storageProcessor");
	      map.put("Storage Processor IP Address", "storageProcessorIPAddress");
	      map.put("Storage Processor Network Name", "storageProcessorNetworkName");
	      map.put("Storage Processor Subnet Mask", "storageProcessorSubnetMask");
	      map.put("Storage Processor Gateway Address", "storageProcessorGatewayAddress");
	      map.put("System Fault LED", "systemFaultLED");
	      map.put("Serial Number For The SP", "serialNumber");
	      map.put("Statistics Logging", "statisticsLogging");
	      map.put("System Date", "systemDate");
	      map.put("Day of the week", "dayOfTheWeek");
	      map.put("System Time", "systemTime");
	      map.put("Max Requests", "maxRequests");
	      map.put("Average Requests", "averageRequests");
	      map.put("Prct Busy", "prctBusy");
	      map.put("Prct Idle", "prctIdle");
	      map.put("Hard errors", "hardErrors");
	      map.put("Read_requests", "readRequests");
	      map.put("Write_requests", "writeRequests");
	      map.put("Total Reads", "totalReads");
	      map.put("Total Writes", "totalwrites");
	      map.put("Blocks_read", "blocksRead");
	      map.put("Blocks_written", "blocksWritten");
	      map.put("Sum_queue_lengths_by_arrivals", "sumQueueLengthByArrival");
	      map.put("Arrivals_to_non_zero_queue", "arrivalToNonZeroQueue");
	      map.put("Hw_flush_on", "hwFlushOn");
	      map.put("Idle_flush_on", "idleFlushOn");
	      map.put("Lw_flush_off", "lwFlushOff");
	      map.put("Write_cache_flushes", "writeCacheFlushes");
	      map.put("Write_cache_blocks_flushed", "writeCacheBlocksFlushed");	     
	      map.put("Controller busy ticks", "controllerBusyTicks");
	      map.put("Controller idle ticks", "controllerIdleTicks");
	      return map;
	   }
	   
	   public static void main(String[] args) 
	   {
	      // LogWriter is initialised before the constructor runs, because the constructor may log
	      // a port warning.
	      LogWriter.init("C:\\Projects\\systemlogger.xml");
	      
	      try {
	         
			   EMC6ClariionStorageProcessorParser objEMC6ClariionStorageProcessorParser = new EMC6ClariionStorageProcessorParser("172.16.1.22", "C:\\Program Files\\EMC\\Navisphere CLI\\navicli", null, null);
			   
				Vector list = objEMC6ClariionStorageProcessorParser.parse();
		           
		           Iterator objIter = list.iterator();
		           
		           while(objIter.hasNext())
		           {
		        	   // Each record is cast to the EMCClariionStorageProcessor interface, so a
		        	   // record of another type would throw ClassCastException here and end the
		        	   // loop in the catch below.
		        	   EMCClariionStorageProcessor obj = (EMCClariionStorageProcessor) objIter.next(); 
		        	   System.out.println("the max request"+obj.getMaxRequests());
		        	   System.out.println("the Average request"+obj.getAverageRequests());
		           }
	           
	
		      
	         
	      } catch (Exception e) {
	         e.printStackTrace();
	      }
	      
	      
	   }



	}
