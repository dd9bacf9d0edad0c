package com.renvizo.dc.subsystem.netapp.eseries.driver.eseries1010;

import com.renvizo.dc.subsystem.netapp.eseries.domain.IBM7MidRangeControllers;
import com.renvizo.dc.subsystem.netapp.eseries.domain.IBM7MidRangeEthernetPort;
import com.renvizo.dc.subsystem.netapp.eseries.domain.IBM7MidRangeHostInterfaceAdaptor;
import com.renvizo.dc.subsystem.netapp.eseries.driverInterface.IBMMidRangeControllers;
import com.renvizo.dc.subsystem.netapp.eseries.driverInterface.IBMMidRangeEthernetPort;
import com.renvizo.dc.subsystem.netapp.eseries.driverInterface.IBMMidRangeHostInterfaceAdaptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *-> This class contains logic for parsing the data path information
 *   related to all controllers in IBMMidRange system. It
 *   extends IBM7MidRangeBaseParser which provides the basic parsing
 *   facility to navigate through the block of data taken from 
 *   SMcli output.
 */
public class IBM7MidRangeAllControllerParser extends IBM7MidRangeBaseParser{

	private static final String CONTROLLER_KEYWORD = "Controller in";
	private static final String ETHERNET_PORT_KEYWORD = "Ethernet port:";
	private static final String HOST_INTERFACE_KEYWORD = "Host interface:";
	/**
	 * Firmware version text, converted by the util into the number that decides which host
	 * interface labels are read.
	 */
	private String firmwareVersion = null;
	
	public IBM7MidRangeAllControllerParser(BufferedReader inputStream,String firmwareVersion) throws IOException {
		super(inputStream);
		this.firmwareVersion = firmwareVersion;
	}

	/**
	 *
	 * Method listControllers
	 * lists all the controllers in a subsystem. The controller informaton is
	 * got by parsing the block of text relevant to the controllers.
	 *_______________________________________________
	 * @return ArrayList
	 *___________________________________ 
	 */
	public ArrayList<IBMMidRangeControllers> listControllers() {
		ArrayList<IBMMidRangeControllers> result = new ArrayList<IBMMidRangeControllers>();
		// Each "Controller in" line starts a block that ends just before the next such line, so a
		// controller's attributes are looked up only from its own heading onward.
		for (StartEndLine startEndLine : getStartEndLines(getLineNumbersHaving(CONTROLLER_KEYWORD))) {
			result.add(getController(startEndLine));
		}
		return result;
	}

	/**
	 * Method getController
	 * Retrieves all the controller informations for a single controller. The
	 * controller informaton are taken from a block of controller attributes.
	 *_______________________________________________
	 * 
	 * @param startEndLine
	 * @return controller
	 *___________________________________ 
	 */
	private IBMMidRangeControllers getController(StartEndLine startEndLine) {
		// The heading loses everything up to "Controller in Enclosure" or "Controller in Slot": for
		// example, "Controller in Enclosure 85, Slot A" leaves "85, Slot A", "Controller in Slot A" leaves "A".
		String strEnclosureSlot = lines.get(startEndLine.start).replaceAll(".*Controller in (Enclosure|Slot)", "").trim();
		IBMMidRangeControllers controller = null; 
		// If a comma remains, the part before it becomes the enclosure and the second
		// space-separated token after it becomes the slot. Otherwise the whole remainder is the
		// slot.
		if(strEnclosureSlot.contains(",")){
			String stringToken1[] = IBM7MidRangeParserUtil.getStringTokens(strEnclosureSlot,",");
			String strEnclosure = stringToken1[0];
			String stringToken2[] = IBM7MidRangeParserUtil.getStringTokens(stringToken1[1], " ");
			String slotNumber = stringToken2[1];
			controller = new IBM7MidRangeControllers(slotNumber,strEnclosure);
		}else{
			// The constructor takes the slot first, so "0" here is the enclosure.
			controller = new IBM7MidRangeControllers(strEnclosureSlot,"0");
		}
			// A missing label gives an empty string and an error log entry, not an exception, so
			// one absent attribute does not stop the controller from being built.
			controller.setSerialNumber(getAttribute("Serial number:", startEndLine));
			controller.setStatus(getAttribute("Status:", startEndLine));
			controller.setSubmodelId(getAttribute("Submodel ID:", startEndLine));
			controller.setBoardId(getAttribute("Board ID:",startEndLine));
			controller.setAppwareVersion(getAttribute("Appware version:",startEndLine));
			controller.setBootwareVersion(getAttribute("Bootware version:",startEndLine));
			controller.setNvsramVersion(getAttribute("NVSRAM version:", startEndLine));
			controller.setProcessorCache(getAttribute("Processor cache:",startEndLine));
			controller.setTotalDataCache(getAttribute("Total data cache:",startEndLine));
			// This throws a RuntimeException when the block has no "Associated Logical Drives"
			// line, which ends the whole listing.
			controller.setLogicalDrives(listLogicalDrives(startEndLine));
			controller.setEthernetPorts(listEthernetPorts(startEndLine));
			controller.setHostInterfaces(listHostInterfaces(startEndLine));
		return controller;
	}

	/**
	 * Method listLogicalDrives
	 * List all the logical drives for 
	 * the particular controller.
	 *_______________________________________________
	 * @param startEndLine
	 * @return List<String>
	 *___________________________________ 
	 */
	private List<String> listLogicalDrives(StartEndLine startEndLine) {
		List<String> result = new ArrayList<String>();
		int startLogicalDrives = getLineNumber("Associated Logical Drives", startEndLine);
		
		// Lines after the heading are read up to the first blank line, and that blank line must
		// come before the end of the output. Only the whole line is trimmed, so "a, b" gives "a"
		// and " b".
		for(int toLogicalDrive = startLogicalDrives+1; !isEmpty( toLogicalDrive);toLogicalDrive++)
			result.addAll(Arrays.asList(lines.get(toLogicalDrive).trim().split(",")));
		
		return result;
	}

	/**
	 * Method listEthernetPorts
	 * List all the Ethernet port summary information for 
	 * the particular controller.
	 *_______________________________________________
	 * @param controllerLines
	 * @return List<IBMMidRangeEthernetPort>
	 *___________________________________ 
	 */
	private List<IBMMidRangeEthernetPort> listEthernetPorts(StartEndLine controllerLines) {
		List<IBMMidRangeEthernetPort> result = new ArrayList<IBMMidRangeEthernetPort>();
		// Ports are searched only within this controller's block. The last port block still runs
		// to the end of all lines, so its attributes are the first matches from its heading
		// onward.
		for (StartEndLine startEndLine : getStartEndLines(getLineNumbersHaving(ETHERNET_PORT_KEYWORD, controllerLines))) {
			// The text after "Ethernet port:" on the heading line is taken as the port number.
			String portNumber = lines.get(startEndLine.start).replaceAll(".*" + ETHERNET_PORT_KEYWORD	, "").trim();
			IBM7MidRangeEthernetPort ethernetPort = new IBM7MidRangeEthernetPort(portNumber.trim());
			result.add(ethernetPort);
			ethernetPort.setMacAddress(getAttribute("MAC address:", startEndLine));
			ethernetPort.setNetworkConfiguration(getAttribute("Network configuration:", startEndLine));
			ethernetPort.setIpAddress(getAttribute("IP address:", startEndLine));
			ethernetPort.setSubnetMask(getAttribute("Subnet mask:", startEndLine));
			ethernetPort.setGateway(getAttribute("Gateway:", startEndLine));
		}
		return result;
	}

	/**
	 * Method listHostInterfaces
	 * List all the Host Interfaces information for 
	 * the particular controller.
	 *_______________________________________________
	 * @param controllerLines
	 * @return List<IBMMidRangeHostInterfaceAdaptor>
	 *___________________________________ 
	 */
	private List<IBMMidRangeHostInterfaceAdaptor> listHostInterfaces(StartEndLine controllerLines) {
		List<IBMMidRangeHostInterfaceAdaptor> result = new ArrayList<IBMMidRangeHostInterfaceAdaptor>();
		
		for (StartEndLine startEndLine : getStartEndLines(getLineNumbersHaving(HOST_INTERFACE_KEYWORD, controllerLines))) {
			String channel = lines.get(startEndLine.start).replaceAll(".*" + HOST_INTERFACE_KEYWORD	, "").trim();
			IBM7MidRangeHostInterfaceAdaptor hostinterface = new IBM7MidRangeHostInterfaceAdaptor();
			result.add(hostinterface);
			
			// Version 6 output uses "name" labels and gets channel "0". Every other version uses
			// "identifier" labels and leaves the channel unset.
			int version = IBM7MidRangeParserUtil.getFirmwareVersion(firmwareVersion);
			if(version == 6){
				hostinterface.setWwpn(getAttribute("World-wide port name:", startEndLine));
				hostinterface.setWwnn(getAttribute("World-wide node name:", startEndLine));
				hostinterface.setChannel("0");
			}else{
				hostinterface.setWwpn(getAttribute("World-wide port identifier:", startEndLine));
				hostinterface.setWwnn(getAttribute("World-wide node identifier:", startEndLine));
			}
			hostinterface.setCurrentDataRate(getAttribute("Current data rate:", startEndLine));
			hostinterface.setCurrentId(getAttribute("Current ID:", startEndLine));
			hostinterface.setLinkStatus(getAttribute("Link status:", startEndLine));
			hostinterface.setMaximumDataRate(getAttribute("Maximum data rate:", startEndLine));
			hostinterface.setTopology(getAttribute("Topology:", startEndLine));
			hostinterface.setPreferredId(getAttribute("Preferred ID:",startEndLine));
			// The product ID comes from the "Part type:" label.
			hostinterface.setProductId(getAttribute("Part type:", startEndLine));
		}
		return result;
	}
}
