package com.renvizo.dc.subsystem.netapp.eseries.driver.eseries1010;

import com.renvizo.dc.spi.parser.Parsable;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 *->Parses the controller output of SMcli for Ethernet Port info
 *  and returns it as ArrayList of IBM7MidRangeEthernetPort objects.
 *->The parsing itself is done by ParseProcessor through the
 *  Parsable interface implemented here.
 *
 */
public class IBM7MidRangeEthernetPortParser implements Parsable
{
	private String server = null;
	private String arrayName=null;
	private File file = null;
	private String commandHome = null;

	/**
	 * Creates a parser for the given server and SMcli install directory.
	 */
	public IBM7MidRangeEthernetPortParser(String server, String commandHome) {
		this.server = server;
		this.commandHome = commandHome;
	}

	/** Returns an array of the EthernetPort class's data member variables */
	public String[] getAttributes() {
		// Parsing is done by attribute order, so this order must match the order of the labels in
		// each port record.
		return new String[] {
			"Ethernet port",
			"MAC address",
			"Network configuration",
			"IP address",
			"Subnet mask",
			"Gateway"};
	}

	/** Returns the name of the IBMMidRangeEthernetPort class */
	public String getClassName() {
		return "com.renvizo.dc.subsystem.netapp.eseries.domain.IBM7MidRangeEthernetPort";
	}

	/** Returns the server (ip address) name to be parsed */
	public String getServer() {
		return this.server;
	}

	/** Returns the command name to be executed */
	public String[] getCommand(){
		// This is the same command the controller parser uses, because the Ethernet port details
		// appear within each controller's output.
		return new String[]{commandHome+File.separator+"SMcli "
						+"-S "+server+" -c \"show allControllers;\""};
	}

	/** Deletes all the temporary files created during command execution */
	public void cleanup(){
		ParserUtil.deleteFile(file);
	}
	
	/** Returns the parsed Ethernet ports as an ArrayList. */
	public ArrayList parseFormat() throws LogException {
		Vector oList = parse();
		// The Vector from parse is copied into an ArrayList for callers.
		return new ArrayList(oList);
	}
	
	/** Parses the command output in attribute order. */
	public Vector parse() throws LogException {
		// The shared processor does the parsing, using this object's command, labels and class
		// name.
		return com.renvizo.dc.spi.parser.ParseProcessor.parseByAttributeOrder(this,true);
	}

	/** Returns the map of attributes defined in the table with columns of the data */
	public Map getAttributeMap() {
		// Keys are output labels without the trailing colon, and values are property names on the
		// port object.
		Map map = new HashMap();
				map.put("Gateway", "gateway");
				map.put("IP address", "ipAddress");
				map.put("MAC address", "macAddress");
				map.put("Network configuration", "networkConfiguration");
				map.put("Subnet mask", "subnetMask");
				map.put("Controller in Enclosure","enclosureSlot");
				map.put("Ethernet port","portNbr");
		return map;
	}


	/**
	 * @param args
	 */
	public static void main( String[] args )
	{
		LogWriter.init("C:\\Projects\\systemlogger.xml");
		try{
			IBM7MidRangeEthernetPortParser parser = new IBM7MidRangeEthernetPortParser("172.16.1.79","C:\\IBM\\SMdemo_v10'10_DS4000");
			parser.parseFormat();
			System.out.println("parsed the data");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
