package com.renvizo.dc.spi.util.netapp;

import com.renvizo.dc.spi.protocolHandler.snmp.SNMPProbe;
import com.renvizo.dc.util.IpAddressRange;
import com.renvizo.dc.util.IpV4Util;
import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns user-entered NetApp addresses into address lists, probing over SNMP where the input is a
 * list or a range.
 */
public class NetAppAddressGenerator {
    /**
     * Method getNetAppAddresses returns list of NetApp devices
     * 
     * @param ipAddrList list of IP addresses, optionally with a port
     * @return ArrayList<String>
     * 
     *         One should pass the List of IP address
     */
    public static ArrayList getNetAppAddresses(List<String> ipAddrList) {
		// A null list yields this empty list.
		ArrayList netAppStorageArrayList = new ArrayList();
	    
		if (ipAddrList != null) {
		    // Addresses are grouped by port (null for none), in order of first appearance, so each
		    // group is probed separately and its results get that group's port.
		    Map<String, ArrayList<String>> portSeparatedAddress = new LinkedHashMap<String, ArrayList<String>>();
		    for (String ipAddr : ipAddrList) {
			int index = ipAddr.indexOf(":");
			String port = null;
			String address = ipAddr;
			if (index != -1) {
			    port = ipAddr.substring(index + 1);
			    address = ipAddr.substring(0, index);
			}
			ArrayList<String> group = portSeparatedAddress.get(port);
			if (group == null) {
			    group = new ArrayList<String>();
			    portSeparatedAddress.put(port, group);
			}
			group.add(address);
		    }
		    
		    for (Map.Entry<String, ArrayList<String>> entry : portSeparatedAddress.entrySet()) {
			ArrayList probed = SNMPProbe.getListOfSystemsForOID(entry.getValue(), "1.3.6.1.4.1.789.1.1.4.0");
			if (entry.getKey() != null) {
			    int aiSize = probed.size();
			    for (int aiNo = 0; aiNo < aiSize; aiNo++) {
				probed.set(aiNo, probed.get(aiNo) + ":" + entry.getKey());
			    }
			}
			netAppStorageArrayList.addAll(probed);
		    }
		}
		return netAppStorageArrayList;
    }

    /**
     * Method getNetAppAddresses returns list of NetApp devices
     * 
     * @param ipAddress IP address, comma separated list of addresses or IP range
     * @return ArrayList<String>
     * 
     *         One should pass the IpAddress Like
     * 
     * <pre>
     *  1. 10.20.149.177 
     * 
     *  2. 10.20.149.177:30000 
     * 
     *  3. 10.12.1-5.25-30
     * 
     *  4. 10.20.149.177,filer01
     * 
     *  5. 10.20.149.177:30000,filer01:30000
     * </pre>
     */
    public static ArrayList getNetAppAddresses(String ipAddress) {
	boolean isIPAddressRange = false;
	ArrayList netAppStorageArrayList;
	if (ipAddress != null) {
	    isIPAddressRange = checkIpAddressRange(ipAddress);
	    if (isIPAddressRange) {
		String newIPRange = null;
		String port = null;
		// Text after the first colon is the port, e.g. "10.12.1-5.25-30:30000" gives range
		// "10.12.1-5.25-30" and port "30000".
		if (ipAddress.indexOf(":") != -1) {
		    newIPRange = ipAddress.substring(0, ipAddress.indexOf(":"));
		    port = ipAddress.substring(ipAddress.indexOf(":") + 1);
		} else {
		    newIPRange = ipAddress;
		}
		ArrayList ipAddrList = IpAddressRange.parseIPRange(newIPRange);
		netAppStorageArrayList = SNMPProbe.getListOfSystemsForOID(ipAddrList, "1.3.6.1.4.1.789.1.1.4.0");
		// With no port, this falls through and the bare probe result is returned at the end.
		if (port != null) {
		    int aiSize = netAppStorageArrayList.size();
		    for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			netAppStorageArrayList.set(aiNo, netAppStorageArrayList.get(aiNo) + ":" + port);
		    }
		    return netAppStorageArrayList;
		}
	    } else if (ipAddress.contains(",")) {
		// A comma list is not probed; each entry is trimmed and returned as given, port included.
		netAppStorageArrayList = new ArrayList();
		// NetApp IP List
		String[] ipListArray = ipAddress.split(",");

		for (int aiNo = 0; aiNo < ipListArray.length; aiNo++) {
		    netAppStorageArrayList.add(ipListArray[aiNo].trim());
		}
		return netAppStorageArrayList;
	    } else {
		// A single address is not probed and is returned unchanged, port included.
		netAppStorageArrayList = new ArrayList();
		netAppStorageArrayList.add(ipAddress);
	    	return netAppStorageArrayList;
	    }
	} else {
	    netAppStorageArrayList = new ArrayList();
	   LogWriter.log.info("IpAddress is empty" + ipAddress);
	}
	return netAppStorageArrayList;
    }

    /**
     *Method to validate IP range
     
     * @param ipAddressRange 
     * @return true or false based on IP range
     */
    public static boolean checkIpAddressRange(String ipAddressRange) {
	boolean isIPAddressRange = false;
	isIPAddressRange = IpV4Util.isIpV4AddressRange(ipAddressRange);
	return isIPAddressRange;
    }
}
