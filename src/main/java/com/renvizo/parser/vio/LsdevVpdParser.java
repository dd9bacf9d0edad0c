package com.renvizo.parser.vio;

import com.renvizo.dc.util.LogWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * From the VPD for the lsdev command,
 * Extracts the virtual controllers and their slot numbers
 * Also extracts the detailed list of the fc adapters
 * and determines if NPIV is in place or not.
 */
public class LsdevVpdParser {

    /**
     * Column of "sys0" in the device listing. Header lines start at this column; deeper lines
     * belong to the current device. Stays -1 until sys0 is seen.
     */
    private int deviceLineOffset = -1;
    /**
     * Null when the lines that follow must be ignored.
     */
    private String currentDeviceName = null;
    //This map records for each hdisk, the collection of lines corresponding to
    //its entry in the lsdev -vpd output
    private final Map<String, List<String>> disksRawData = new HashMap<String, List<String>>();
    private boolean isAnyPowerPathDevice = false;
    private Map<String, String> virtualControllerLocations = new HashMap<String, String>();
    private boolean isNPIVDisksMounted = false;
    //A map of HBA port names and their locations
    private final Map<String, String> hbaPortLocationMap = new HashMap<String, String>();
    private final List<LsdevAnalyzer> lsdevAnalyzerList = new ArrayList<LsdevAnalyzer>();
    private final Map<String, List<String>> hbaPortsRawData = new HashMap<String, List<String>>();
    //A map of locations and their models
    private final Map<String, String> fibreChannelModel = new HashMap<String, String>();

    /**
     * @return a boolean indicating whether the parsed data has any NPIV disks mounted
     */
    public boolean isNPIVDisksMounted() {
        return isNPIVDisksMounted;
    }

    /**
     * @return a map containing the adapter name as the key
     * and their location as the value
     */
    public Map<String, String> getHbaPortLocationMap() {
        // Read-only view of the live map.
        return Collections.unmodifiableMap(hbaPortLocationMap);
    }

    /**
     * @return a list of analyzer object corresponding to a lsdev
     * entry
     */
    public List<LsdevAnalyzer> getLsdevAnalyzerList() {
        return Collections.unmodifiableList(lsdevAnalyzerList);
    }

    /**
     * @return a map which will contain for each HBA port, the full
     * lsdev -vpd entry.
     */
    public Map<String, List<String>> getHbaPortsRawData() {
        // The internal map itself, so changes made by a caller alter the parser's results.
        return hbaPortsRawData;
    }

    public Map<String,String> getFibreChannelModel() {
    	return fibreChannelModel;
    }

    /**
     * @return a map containing the virtual controller name as the key
     * and its slot number as the value
     */
    public Map<String, String> getVirtualControllerLocations() {
        return Collections.unmodifiableMap(virtualControllerLocations);
    }

    /**
     * @return True if there is any PowerPath device
     */
    public boolean hasAnyPowerPathDevice() {
        return isAnyPowerPathDevice;
    }

    /**
     * Parses the VPD of the lsdev command
     * @param lsdevVpdLines the VPD entries
     * @throws Exception
     */
    public void parse( final List<String> lsdevVpdLines )
        throws Exception {
        if ( null == lsdevVpdLines ) {
            throw new IllegalArgumentException( "The List of lines given to the parse method cannot be null" );
        }

        boolean inHeaderSection = true;
        boolean inDeviceSection = false;
        boolean inPlatformSpecificSection = false;
        boolean parsingFibreChannelInfo = false;
        String currentFibreChannelModel = null;
        String currentFibreChannelLocation = null;
        // Mapping between device name and physical location
        Map<String, String> otherDeviceLocationMap = new HashMap<String, String> ();

        for ( String line:lsdevVpdLines ) {
            if ( null == line || line.isEmpty() ) {
                continue;
            }
            //For the moment, we don't know which line is the beginning of the device's part
            if ( inHeaderSection ) {
                String trimmedLine = line.trim();
                String[] words = trimmedLine.split( "\\s+" );
                if ( !"sys0".equals(words[0]) ) {
                    continue;
                } else {
                    //Devices are listed from the sys0 line on, at its indentation
                    inHeaderSection = false;
                    inDeviceSection = true;
                    // Every device header is expected to start at this same column.
                    deviceLineOffset = line.indexOf( "sys0" );
                }
            }
            if ( inDeviceSection ) {

                String trimmedLine = line.trim();
                if (trimmedLine.contains("PLATFORM SPECIFIC")) {
                    inDeviceSection = false;
                    inPlatformSpecificSection = true;
                    continue;
                }						

                String[] words = trimmedLine.split( "\\s+" );

                // The trimmed first word first occurs where the leading whitespace ends, so this
                // is the line's indentation. Lines indented less than sys0 match neither branch
                // below and are dropped.
                int firstWordIndex = line.indexOf( words[0] );
                // If this is a "main" line for a device
                // Take note of the device name and its location
                if ( -1 != firstWordIndex && firstWordIndex == deviceLineOffset) {
                    String deviceName = words[0];
                    String deviceLocation = words.length > 1 ? words[1] : "";

                    // Recorded before any filtering, so this includes vfchost and vscsi devices.
                    // They are matched against disk locations after the loop.
                    if(!deviceName.startsWith("fc") && !deviceName.startsWith("hdisk") && !deviceLocation.isEmpty()) {
                        otherDeviceLocationMap.put(deviceName, deviceLocation);
                    }

                    //A vfchost device means NPIV disks are mounted
                    if ( !isNPIVDisksMounted ) {
                        // Only the first vfchost is logged here. Later ones are skipped by the
                        // interest filter below.
                        if ( deviceName.startsWith("vfchost") ) {
                            isNPIVDisksMounted = true;
                            LogWriter.log.debug("NPIV Disks mounted: {}", trimmedLine );
                            currentDeviceName = null;
                            continue;
                        }
                    }

                    if ( !isAnyPowerPathDevice ) {

                        // hdiskpower devices still start with "hdisk", so they are collected as
                        // disks below.
                        if ( deviceName.startsWith("hdiskpower") ) {
                            isAnyPowerPathDevice = true;
                            LogWriter.log.debug("There is at least one PowerPath device: {}", trimmedLine );
                            currentDeviceName = null;
                        }
                    }

                    // It's either a virtual controller, an FC adapter or a hdisk. We are interested in all of them
                    if ( ( !deviceName.startsWith("fc") && !deviceName.startsWith("vscsi") && !deviceName.startsWith("hdisk") )
                            || ( deviceName.startsWith("fc") && ( !trimmedLine.contains("FC ") || !trimmedLine.contains(" Adapter") ) ) ) {
                        LogWriter.log.debug("We are not interested in device {} - {}", deviceName, trimmedLine );
                        currentDeviceName = null;
                        continue;
                    } else {
                        currentDeviceName = words[0];
                        // Take note of the mapping between the device and the slot number
                        if ( currentDeviceName.startsWith("vscsi") ) {
                            try {
                                // The slot number lies between the last "-C" and the last "-T".
                                // For example, "U1-V1-C5-T1" gives "5".
                                int idx1 = deviceLocation.lastIndexOf("-C");
                                int idx2 = deviceLocation.lastIndexOf("-T");

                                if ( idx1 != -1 && idx2 != -1 && idx2 > idx1 + 2 ) {
                                    virtualControllerLocations.put(currentDeviceName, deviceLocation.substring(idx1 + 2,
                                            idx2));
                                }
                            } catch ( Exception e ) {
                                LogWriter.log.error("Could not get the slot number for the virtual controller : {} : {}",
                                        currentDeviceName, deviceLocation );
                            } finally {
                                //We don't want to parse the rest of the unnecessary lines for this controller
                                currentDeviceName = null;
                                // The continue in finally ends every vscsi entry here. Its detail
                                // lines are skipped because the name is null.
                                continue;
                            }
                        } else if ( currentDeviceName.startsWith("fc")) {
                            hbaPortLocationMap.put(currentDeviceName, deviceLocation);

                            List<String> hbaPortRawdataLines = new ArrayList<String> ();
                            hbaPortRawdataLines.add( trimmedLine );
                            // A repeated device name replaces the earlier raw lines.
                            hbaPortsRawData.put( currentDeviceName, hbaPortRawdataLines );
                        } else if (currentDeviceName.startsWith("hdisk")) {
                            List<String> hdiskRawdataLines = new ArrayList<String> ();
                            hdiskRawdataLines.add( trimmedLine );
                            disksRawData.put( currentDeviceName, hdiskRawdataLines );
                        }
                    }
                } else if (firstWordIndex != -1 && firstWordIndex > deviceLineOffset) { //indented lines are part of a device definition
                    // Discard all the other lines for which we have not found a device
                    // to apply them too
                    if ( null == currentDeviceName ) {
                        // Detail lines of skipped devices, or of vscsi controllers.
                        continue;
                    }
                    if ( currentDeviceName.startsWith("fc") ) {
                        List<String> hbaPortRawdataLines = hbaPortsRawData.get(currentDeviceName);
                        if ( null != hbaPortRawdataLines ) {
                            hbaPortRawdataLines.add( trimmedLine );
                        }
                    } else if ( currentDeviceName.startsWith("hdisk") ){
                        List<String> hdiskRawdataLines = disksRawData.get(currentDeviceName);
                        if ( null != hdiskRawdataLines ) {
                            hdiskRawdataLines.add( trimmedLine );
                        }
                    }
                }
            } else if (inPlatformSpecificSection) {
                String trimmedLine = line.trim();

                // A "Name:" line starts a new node. The previous model and location are stored
                // only when both were found, and are then cleared.
                if (trimmedLine.startsWith("Name:")){
                    if (trimmedLine.contains("fibre-channel")) {
                        parsingFibreChannelInfo = true;
                    } else {
                        parsingFibreChannelInfo = false;
                    }
                    if (currentFibreChannelLocation != null && currentFibreChannelModel != null) {
                        fibreChannelModel.put(currentFibreChannelLocation, currentFibreChannelModel);
                        currentFibreChannelLocation = null;
                        currentFibreChannelModel = null;
                    }
                    continue;
                }

                if (parsingFibreChannelInfo){
                    if (trimmedLine.startsWith("Model:")){
                        // Only the text between the first and second ":" is kept.
                        String[] tokens = trimmedLine.split(":");
                        if (tokens.length > 1){
                            currentFibreChannelModel = tokens[1].trim();
                        }
                        continue;
                    }

                    if (trimmedLine.startsWith("Physical Location:")){
                        String[] tokens = trimmedLine.split(":");
                        if (tokens.length > 1){
                            currentFibreChannelLocation = tokens[1].trim();
                        }
                        continue;
                    }
                }						
            }
        }

        for ( List<String> diskRawDataLines : disksRawData.values() ) {
            // The first raw line is the device header: name, location, then description.
            String headerLine = diskRawDataLines.get(0);
            String[] words = headerLine.split("\\s+");
            String diskName = words[0];
            String diskLocation = words[1];
            // The description is the text after the location. For example, "hdisk2 U1-C4-T1-W5-L0
            // MPIO IBM Disk" gives "MPIO IBM Disk".
            String diskDescription = words.length > 2 ? headerLine.substring(headerLine.indexOf(diskLocation) + diskLocation.length()) : ""; 
            diskDescription = diskDescription.trim();

            LogWriter.log.debug("Processing disk...");
            LogWriter.log.debug("  name        : {}", diskName);
            LogWriter.log.debug("  location    : {}", diskLocation);
            LogWriter.log.debug("  description : {}", diskDescription);

            LsdevAnalyzer lsdevAnalyzer = new LsdevAnalyzer();
            lsdevAnalyzer.physicalDisk = diskName;
            lsdevAnalyzer.physicalLocation = diskLocation;

            // Check if it is an FC disk located on one of the HBA ports
            boolean isFcDevice = false;

            // The disk is matched by prefix against every HBA port. If several ports match, the
            // last one in map order wins.
            for(String hbaPortLocation : hbaPortLocationMap.values()) {
                LogWriter.log.debug("Examining HBA port location : {}", hbaPortLocation);

                //A new FC hdisk located on this HBA port
                if ( null != lsdevAnalyzer.physicalLocation && lsdevAnalyzer.physicalLocation.startsWith(hbaPortLocation) ) {
                    isFcDevice = true;
                    lsdevAnalyzer.deviceId = hbaPortLocation;
                    lsdevAnalyzer.deviceLunId = lsdevAnalyzer.physicalLocation;
                    // The leading .* makes the last "-C" that fits win. For example,
                    // "U1-P1-C4-T1-W50A-L2000" gives bus "4", target "1", wwn "50A", lun "2000".
                    Pattern p = Pattern.compile( ".*-C(.*?)-T(.*?)-W(.*?)-L(.*)" );
                    Matcher m = p.matcher( lsdevAnalyzer.physicalLocation );
                    boolean result = m.find();

                    if (result) {
                        lsdevAnalyzer.scsiBusNum = m.group(1);
                        lsdevAnalyzer.targetNum = m.group(2);
                        lsdevAnalyzer.wwn = m.group(3);
                        lsdevAnalyzer.osLunNum = m.group(4);
                        if(diskDescription.contains("IBM")) {
                        	lsdevAnalyzer.array = "IBM";
                        } else if(diskDescription.contains("Virtual")) {
                        	lsdevAnalyzer.array = "Virtual";
                        }
                    } else {
                        //Try to parse a lunID which is made of only lun and Wwn (PowerPath Disks)
                        p = Pattern.compile( ".*-W(.*?)-L(.*)" );
                        m = p.matcher( lsdevAnalyzer.physicalLocation );
                        result = m.find();
                        if (result) {
                            lsdevAnalyzer.wwn = m.group(1);
                            lsdevAnalyzer.osLunNum = m.group(2);
                            if(diskDescription.contains("IBM")) {
                            	lsdevAnalyzer.array = "IBM";
                            } else if(diskDescription.contains("Virtual")) {
                            	lsdevAnalyzer.array = "Virtual";
                            }
                        }
                    }
                    if ( !result ) {
                        LogWriter.log.warn("Unable to find WWN and lun id for disk : {}", diskName );
                    }
                }
            }

            // Virtual disks not under any HBA port carry no WWN. For example, "U1-V1-C3-T1-L81"
            // gives bus "3", target "1", lun "81".
            if ( !isFcDevice && diskDescription.contains("Virtual")) {
                lsdevAnalyzer.array = "Virtual";
                Pattern p = Pattern.compile( ".*-C(.*?)-T(.*?)-L(.*)" );
                Matcher m = p.matcher( lsdevAnalyzer.physicalLocation );
                boolean result = m.find();

                if (result) {
                    lsdevAnalyzer.scsiBusNum = m.group(1);
                    lsdevAnalyzer.targetNum = m.group(2);
                    lsdevAnalyzer.osLunNum = m.group(3);
                }
            }
            lsdevAnalyzerList.add(lsdevAnalyzer);
        }

        // A non-FC, non-hdisk device under an HBA port is attached to the first disk whose
        // deviceLunId equals its location exactly. deviceLunId is set only for FC disks.
        for(String hbaPortLocation : hbaPortLocationMap.values()) {
            for(Map.Entry<String,String> otherDevice : otherDeviceLocationMap.entrySet()) {
                String otherDeviceName = otherDevice.getKey();
                String otherDeviceLocation = otherDevice.getValue();
                if (otherDeviceLocation.startsWith(hbaPortLocation)) {
                    //A driver is installed on an hdisk device              
                    for(LsdevAnalyzer lsdevAnalyzer : lsdevAnalyzerList) {                    	 
                        if (otherDeviceLocation.equals(lsdevAnalyzer.deviceLunId)) {
                            lsdevAnalyzer.hdlmDrivers.add(otherDeviceName);
                            break;
                        }
                    }
                }
            }
        }
        LogWriter.log.debug( "lsdev Analyzer ==> {}", lsdevAnalyzerList );
    }
}
