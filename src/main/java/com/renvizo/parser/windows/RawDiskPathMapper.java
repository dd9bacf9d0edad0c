/*
 * Picks the Windows physical disk (a diskId from the disk query) that backs a LUN given by SCSI
 * port, target and LUN. On first use it loads controllers, disks and Antecedent/Dependent
 * association rows. From these it derives two candidate lists: disks reached from controllers of
 * one manufacturer, and disks reached from multipath or ql-prefixed drivers. Both lists are cached
 * behind isFetched. Each chain runs controller DeviceID to association Antecedent, Dependent to
 * disk PNPDeviceID, then to diskId. A lookup tries the manufacturer list first, then the multipath
 * list minus already displayed disks, loosening the SCSI address test step by step.
 */
package com.renvizo.parser.windows;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.parser.ServerConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RawDiskPathMapper {

	private WWNwinParser winParser = null;
	ServerConfig serverConfig = null;

	List<HostResourceObject> scsiMap = null;
	List<HostResourceObject> diskMap = null;
	List<HostResourceObject> scsiDeviceMap = null;
	List<String> rawMultiPathPnpIds = null;
	List<String> rawMultiPathMpaths = null;
	/**
	 * Set once the lists above are loaded; while true nothing is queried again, and
	 * setFetched(false) makes the next lookup reload.
	 */
	boolean isFetched = false;
	
	public RawDiskPathMapper(WWNwinParser winParser, ServerConfig serverConfig) {
		this.winParser = winParser;
		this.serverConfig = serverConfig;
	}

	public List<HostResourceObject> getScsiMap() {
		return scsiMap;
	}
	public void setScsiMap(List<HostResourceObject> scsiMap) {
		this.scsiMap = scsiMap;
	}
	public List<HostResourceObject> getDiskMap() {
		return diskMap;
	}
	public void setDiskMap(List<HostResourceObject> diskMap) {
		this.diskMap = diskMap;
	}
	public List<HostResourceObject> getScsiDeviceMap() {
		return scsiDeviceMap;
	}
	public void setScsiDeviceMap(List<HostResourceObject> scsiDeviceMap) {
		this.scsiDeviceMap = scsiDeviceMap;
	}
	
	public List<String> getRawMultiPathPnpIds() {
		return rawMultiPathPnpIds;
	}
	public void setRawMultiPathPnpIds(List<String> rawMultiPathPnpIds) {
		this.rawMultiPathPnpIds = rawMultiPathPnpIds;
	}
	public List<String> getRawMultiPathMpaths() {
		return rawMultiPathMpaths;
	}
	public void setRawMultiPathMpaths(List<String> rawMultiPathMpaths) {
		this.rawMultiPathMpaths = rawMultiPathMpaths;
	}
	public boolean isFetched() {
		return isFetched;
	}
	public void setFetched(boolean isFetched) {
		this.isFetched = isFetched;
	}
	
	/**
	 * Uses the reported raw path when there is one. A path starting with a backslash that contains
	 * PhysicalDrive is cut to that name, and one containing Scsi goes to the parser's EMC path
	 * lookup. Null, blank or "Not Available" falls back to the SCSI address match; any other text
	 * gives null.
	 */
	public String findRawPath(String rawDiskPath, List<String> displayedLunDevices, String manufacturerName, String scsitargetNum, String scsiPort, String scsiOSLun) {
		if (rawDiskPath != null && !"".equals(rawDiskPath.trim()) && !"Not Available".equals(rawDiskPath)) {
			//normal win
	    	if (rawDiskPath.startsWith("\\")) {	    		
				// E.g. \\.\PhysicalDrive3 yields PhysicalDrive3, the substring from the match to
				// the end.
				int index = rawDiskPath.indexOf("PhysicalDrive");
				if (index != -1)
					return rawDiskPath.substring(index);
			}
			//Scsi from emc powerpath
			if (rawDiskPath.contains("Scsi"))
				return winParser.findRawPathFromEmcPaths(rawDiskPath, scsiOSLun);	
		} else 
			return findRawPath(displayedLunDevices, manufacturerName, scsitargetNum, scsiPort, scsiOSLun);
		return null;
	}
	
	/**
	 * Chooses a diskId for the LUN at scsiPort:scsitargetNum:scsiOSLun and returns null when
	 * nothing fits. scsiOSLun and scsitargetNum are used as equals receivers and must not be null.
	 * A null scsiPort makes every port check pass.
	 */
	public String findRawPath(List<String> displayedLunDevices, String manufacturerName, String scsitargetNum, String scsiPort, String scsiOSLun) {
		String matchedPath=null;
		// The first call's manufacturerName fixes the exact-match list, because later calls reuse
		// the cache whatever argument they pass.
		if (!isFetched) {
			//===find mapping from diskNumber to scsiID(Lun, path, target)====
			scsiMap = (new ScsiControllerCommand(serverConfig)).getScsiControllerMap();
			diskMap = (new PhysicalDiskCommand(serverConfig)).getPhysicalDiskMap();
			scsiDeviceMap = (new ScsiControllerDeviceCommand(serverConfig)).getScsiControllerDeviceMap();
			// manufacturerName is the controller Manufacturer to match exactly, e.g. QLogic; the
			// osDeviceName argument is null and not read by these methods.
			rawMultiPathPnpIds= findDiskFromDeviceIdExactMatch(scsiMap, diskMap, scsiDeviceMap, null, manufacturerName);
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Found rawDiskPaths matching pnpDeviceIds: " + rawMultiPathPnpIds);
			rawMultiPathMpaths = findDiskFromDeviceIdMultipathMatch(scsiMap, diskMap, scsiDeviceMap, null, manufacturerName);		
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Found rawDiskPaths matching multipath: " + rawMultiPathMpaths);
			isFetched = true;
		}
		//prefer findDiskFromDeviceIdExactMatch 
		List<String> rawMultiPaths = null;
		rawMultiPaths = rawMultiPathPnpIds;
		// Exact-match candidates need the strictest test: LUN, target and, when given, port equal
		// the disk's values and the disk is in the list. The first such disk in diskMap order
		// wins.
		if (rawMultiPaths != null && rawMultiPaths.size()>0)  {
			String lunStr = scsiOSLun;
			for (Iterator<HostResourceObject> it = this.diskMap.iterator(); it.hasNext(); ) {
				HostResourceObject hro = it.next();
				if (lunStr.equals(hro.get("scsiOSLun"))
					&& scsitargetNum.equals(hro.get("scsiTargetNumber")) 
					&& (scsiPort == null || scsiPort != null && scsiPort.equals(hro.get("scsiBusNumber")))
					&& rawMultiPaths.contains(hro.get("diskId") ) ) {
					matchedPath = (String)hro.get("diskId");
					break;
				}
			}
			if (matchedPath != null) {
				if (LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("rawDiskPath Matched Disk from pnpDeviceId: " + matchedPath);
				return matchedPath;
			}
		} 
		//findDiskFromDeviceIdMultipathMatch
		if (this.rawMultiPathMpaths == null || this.rawMultiPathMpaths.size() == 0) {
			LogWriter.log.error("Error to determine raw disk path from PnpDeviceId mapping");
			return null;
		}
		
		// Works on a copy so removing displayed devices does not shrink the cached list that later
		// calls start from.
		rawMultiPaths = (ArrayList<String>)((ArrayList)rawMultiPathMpaths).clone();
		//subtract displayedLunDevices
		if (displayedLunDevices != null) {
			Iterator<String> it = rawMultiPaths.iterator();
			while (it.hasNext()) {
				String rawPath = it.next();
				if (displayedLunDevices.contains(rawPath)) it.remove();
			}
		}
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Found remaining multipaths: " + rawMultiPaths);

    	// One remaining candidate is returned without any address check; e.g. [PhysicalDrive2,
    	// PhysicalDrive5] minus displayed [PhysicalDrive2] leaves PhysicalDrive5.
    	if (rawMultiPaths.size() == 0) return null;
    	else if (rawMultiPaths.size() == 1) {
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("rawDiskPath uniq Matched Disk from multipath:" + rawMultiPaths.get(0));
    		matchedPath =  rawMultiPaths.get(0);
    		return matchedPath;
    	}
		//based on rawMultiPaths, find first diskNumber matched by listing the diskMap 
    	String lunStr = scsiOSLun;
    	// With several candidates, four passes over diskMap relax the test in turn:
    	// LUN+target+port, LUN+target, LUN+port, then LUN alone. Each pass returns the first
    	// candidate that passes.
    	Iterator<HostResourceObject> it = this.diskMap.iterator();
		while (it.hasNext()) {
			HostResourceObject hro = it.next();
			if (lunStr.equals(hro.get("scsiOSLun"))
				&& scsitargetNum.equals(hro.get("scsiTargetNumber")) 
				&& (scsiPort == null || scsiPort != null && scsiPort.equals(hro.get("scsiBusNumber")))
				&& rawMultiPaths.contains(hro.get("diskId") ) ) {
				matchedPath = (String)hro.get("diskId");
				if (LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("Matched for : " + scsiPort+":"+scsitargetNum+":"+lunStr+" to the disk "+hro.get("diskId"));
				break;
			}
		}
		if (matchedPath != null) {
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("rawDiskPath Matched Disk from multipath: "+matchedPath);
			return matchedPath;
		} 
    	// Second pass drops the port; e.g. for 3:0:1 a candidate at port 2, target 0, LUN 1 fails
    	// pass one and is taken here.
    	it = this.diskMap.iterator();
		while (it.hasNext()) {
			HostResourceObject hro = it.next();
			if (lunStr.equals(hro.get("scsiOSLun"))
				&& scsitargetNum.equals(hro.get("scsiTargetNumber")) 
				&& rawMultiPaths.contains(hro.get("diskId") ) ) {
				matchedPath = (String)hro.get("diskId");
				if (LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("Matched for : " + scsiPort+":"+scsitargetNum+":"+lunStr+" to the disk "+hro.get("diskId"));
				break;
			}
		}
		if (matchedPath != null) {
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("rawDiskPath Matched Disk from multipath: "+matchedPath);
			return matchedPath;
		} 
    	// Third pass drops the target but keeps the port check.
    	it = this.diskMap.iterator();
		while (it.hasNext()) {
			HostResourceObject hro = it.next();
			if (lunStr.equals(hro.get("scsiOSLun"))
				&& (scsiPort == null || scsiPort != null && scsiPort.equals(hro.get("scsiBusNumber")))
				&& rawMultiPaths.contains(hro.get("diskId") ) ) {
				matchedPath = (String)hro.get("diskId");
				if (LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("Matched for : " + scsiPort+":"+scsitargetNum+":"+lunStr+" to the disk "+hro.get("diskId"));
				break;
			}
		}	
		if (matchedPath != null) {
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("rawDiskPath Matched Disk from multipath: "+matchedPath);
			return matchedPath;
		} 
    	// Last pass needs only an equal LUN and membership in the candidates.
    	it = this.diskMap.iterator();
		while (it.hasNext()) {
			HostResourceObject hro = it.next();
			if (lunStr.equals(hro.get("scsiOSLun"))
				&& rawMultiPaths.contains(hro.get("diskId") ) ) {
				matchedPath = (String)hro.get("diskId");
				if (LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("Matched for : " + scsiPort+":"+scsitargetNum+":"+lunStr+" to the disk "+hro.get("diskId"));
				break;
			}
		}		
		if (matchedPath != null) {
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("rawDiskPath Matched Disk from multipath: "+matchedPath);
			return matchedPath;
		} 
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("findRawPath None matched  for : " + scsiPort+":"+scsitargetNum+":"+scsiOSLun+" to the diskMap");
    	// matchedPath is still null here.
    	return matchedPath;			
	}

	/**
	 * Same chain as the exact match, but when the manufacturer yields no disks it retries with the
	 * driver-based controllers and returns that result, possibly empty. It returns null only when
	 * an input list is null.
	 */
	public List<String> findDiskFromDeviceIdMapping(List<HostResourceObject> scsiMap,
			List<HostResourceObject> diskMap, List<HostResourceObject> scsiDeviceMap, String osDeviceName, String cardType) {
		if (scsiMap == null || diskMap == null || scsiDeviceMap == null)
			return null;
		List<String> deviceIds = getDeviceIds(scsiMap, cardType);
		List<String> pnpIds = getPnpIds(scsiDeviceMap, deviceIds);
		List<String> drives = getDrives(diskMap, pnpIds);
		if (drives != null && drives.size() == 0) {
			deviceIds = getDeviceIdsFromDriver(scsiMap);			
			pnpIds = getPnpIds(scsiDeviceMap, deviceIds);					
			drives = getDrives(diskMap, pnpIds);
			return drives;
		} 
		return drives;
	}
	
	/**
	 * Manufacturer-based chain, built from controllers whose Manufacturer equals cardType. An
	 * empty result becomes null, and a null cardType matches no controller.
	 */
	public List<String> findDiskFromDeviceIdExactMatch(List<HostResourceObject> scsiMap,
			List<HostResourceObject> diskMap, List<HostResourceObject> scsiDeviceMap, String osDeviceName, String cardType) {
		if (scsiMap == null || diskMap == null || scsiDeviceMap == null)
			return null;
		List<String> deviceIds = getDeviceIds(scsiMap, cardType);
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Device IDs: " + deviceIds);
		List<String> pnpIds = getPnpIds(scsiDeviceMap, deviceIds);
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("PNP IDs: " + pnpIds);
		List<String> drives = getDrives(diskMap, pnpIds);
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Drives: " + drives);
		if (drives != null && drives.size() == 0) {
			return null;
		} 
		return drives;
	}
	
	/**
	 * Driver-based chain for the multipath candidates; unlike the exact match it returns an empty
	 * list, not null, when nothing is found.
	 */
	public List<String> findDiskFromDeviceIdMultipathMatch(List<HostResourceObject> scsiMap,
			List<HostResourceObject> diskMap, List<HostResourceObject> scsiDeviceMap, String osDeviceName, String cardType) {
		if (scsiMap == null || diskMap == null || scsiDeviceMap == null)
			return null;
			
		List<String> deviceIds = null;
		List<String> pnpIds = null;
		deviceIds = getDeviceIdsFromDriver(scsiMap);
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Device IDs: " + deviceIds);
		pnpIds = getPnpIds(scsiDeviceMap, deviceIds);
		
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("PNP IDs: " + pnpIds);
		return getDrives(diskMap, pnpIds);
	

	}

	/**
	 * Keeps controllers whose DriverName is EmcpBase, mpio or sddbus or starts with ql. Each row
	 * needs a non-null DriverName, which ScsiControllerCommand supplies.
	 */
	private List<String> getDeviceIdsFromDriver(List<HostResourceObject> source) {

		List<String> deviceIds = new ArrayList<String>();

		for (int i=0; i<source.size(); i++) {
			HostResourceObject sourceObj = source.get(i);
			String driverName = (String)sourceObj.get("DriverName");
			if (driverName.equals("EmcpBase") || driverName.equals("mpio") || driverName.equals("sddbus")
					|| driverName.startsWith("ql")) {
				deviceIds.add((String)sourceObj.get("DeviceID"));
			}
		}
		return deviceIds;
	}

	/**
	 * Exact, case-sensitive Manufacturer match against cardType.
	 */
	private List<String> getDeviceIds(List<HostResourceObject> source, String cardType) {

		List<String> deviceIds = new ArrayList<String>();

		for (int i=0; i<source.size(); i++) {
			HostResourceObject sourceObj = source.get(i);
			String mfg = (String)sourceObj.get("Manufacturer");
			if (mfg.equals(cardType)) {
				deviceIds.add((String)sourceObj.get("DeviceID"));
			}
		}
		return deviceIds;
	}



	/**
	 * For each controller id, every association row whose Antecedent contains it adds its
	 * Dependent. A row matching two ids adds it twice, so duplicates are possible.
	 */
	private List<String> getPnpIds(List<HostResourceObject> source, List<String> deviceIds) {
		List<String> pnpIds = new ArrayList<String>();

		for (int ii=0; ii<deviceIds.size(); ii++) {
			String devId = deviceIds.get(ii);
			for (int jj=0; jj<source.size(); jj++) {
				HostResourceObject sourceObj = source.get(jj);
				// collapse doubled backslashes before comparing
				String antecedent = (String)sourceObj.get("Antecedent");
				// The regex is two literal backslashes and the replacement one; Dependent is
				// collapsed too because getDrives searches inside it for PNPDeviceID.
				antecedent = antecedent.replaceAll("\\\\\\\\", "\\\\");
				String dependentStr = (String)sourceObj.get("Dependent");
				dependentStr = dependentStr.replaceAll("\\\\\\\\", "\\\\");
				if (antecedent.contains(devId)) {
					pnpIds.add(dependentStr);
				}
			}
		}
		return pnpIds;
	}

	private List<String> getDrives(List<HostResourceObject> source, String PnpDeviceId) {

		List<String> drives = new ArrayList<String>();

		for (int i=0; i<source.size(); i++) {
			HostResourceObject sourceObj = source.get(i);
			String devId = (String)sourceObj.get("PNPDeviceID");
			if (PnpDeviceId.contains(devId)) {
				drives.add((String)sourceObj.get("WWNParser.PH_DISK_DISK_ID"));
			}
		}
		return drives;
	}

	/**
	 * Returns, in PNP-list order, the diskId of each disk whose PNPDeviceID occurs inside a PNP
	 * string. The containment test lets the Dependent carry text around the id.
	 */
	private List<String> getDrives(List<HostResourceObject> source, List<String> PnpDeviceIds) {

		List<String> drives = new ArrayList<String>();

		
		for (int ii=0; ii<PnpDeviceIds.size(); ii++) {
			String PnpDeviceId = PnpDeviceIds.get(ii);
			for (int jj=0; jj<source.size(); jj++) {
				HostResourceObject sourceObj = source.get(jj);
				String devId = (String)sourceObj.get("PNPDeviceID");
				if (PnpDeviceId.contains(devId)) {
					drives.add((String)sourceObj.get("diskId"));
				}
			}
		}
		return drives;
	}
}
