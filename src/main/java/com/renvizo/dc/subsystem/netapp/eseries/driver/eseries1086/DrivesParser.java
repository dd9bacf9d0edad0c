/*
 * Runs the SMcli "show allDrives" command through a connector and turns its text output into
 * physical disk objects. getDrives builds the command, executes it via ParserUtil and passes the
 * stdout lines to parseDrives. parseDrives ignores everything before a DETAILS line, then cuts the
 * rest into one block per drive, starting a new block at each "Drive at Tray" line. parseDrive
 * turns each block into a disk by matching each line's leading label, with helpers for capacity
 * and tray/slot lines; main is a standalone runner over a local connector.
 */
package com.renvizo.dc.subsystem.netapp.eseries.driver.eseries1086;

import com.renvizo.dc.spi.connector.LocalConnector;
import com.renvizo.dc.spi.connector.SubSystemConnector;
import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.subsystem.netapp.eseries.domain.IBM7MidRangePhysicalDisk;
import com.renvizo.dc.subsystem.netapp.eseries.driverInterface.IBMMidRangePhysicalDisk;
import com.renvizo.dc.util.LogWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DrivesParser {

    /**
     * Labels are matched with startsWith against lines that parseDrives has already trimmed, so
     * indented output still matches; the trailing space here is part of the match.
     */
    private static final String TRAY_AND_SLOT_ANCHOR = "Drive at Tray ";
    private static final String STATUS_ANCHOR = "Status:";
    private static final String MODE_ANCHOR = "Mode:";
    private static final String RAW_CAPACITY_ANCHOR = "Raw capacity:";
    private static final String USABLE_CAPACITY_ANCHOR = "Usable capacity:";
    private static final String WWN_ANCHOR = "World-wide identifier:";
    private static final String VOLUME_GROUP_ANCHOR = "Associated volume group:";
    private static final String DISK_POOL_ANCHOR = "Associated disk pool:";
    private static final String MEDIA_TYPE_ANCHOR = "Media type:";
    private static final String INTERFACE_TYPE_ANCHOR = "Interface type:";
    private static final String SPEED_ANCHOR = "Speed:";
    private static final String CURRENT_DATA_RATE_ANCHOR = "Current data rate:";
    private static final String PRODUCT_ID_ANCHOR = "Product ID:";
    private static final String DRIVE_FIRMWARE_VERSION_ANCHOR = "Drive Firmware Version:";
    private static final String SERIAL_NUMBER_ANCHOR = "Serial number:";
    private static final String MANUFACTURER_ANCHOR = "Manufacturer:";

    /**
     * Each line is tested against the labels in order and only the first match is applied; lines
     * matching no label are skipped, and a repeated label overwrites the earlier value. Fields
     * whose line never appears keep whatever default the new disk object has.
     */
    static IBMMidRangePhysicalDisk parseDrive(List<String> driveRawDataLines) {
        LogWriter.log.debug("Trying to create a drive object...");

        IBMMidRangePhysicalDisk drive = new IBM7MidRangePhysicalDisk();

        for (String line : driveRawDataLines) {
            LogWriter.log.debug("Examining line : " + line);

            // A malformed tray line throws from setTrayAndSlot; nothing here catches it, so the
            // exception leaves parseDrive and parseDrives.
            if (line.startsWith(TRAY_AND_SLOT_ANCHOR)) {
                setTrayAndSlot(drive, line);
            } else if (line.startsWith(STATUS_ANCHOR)) {
                drive.setStatus(ParserUtil.parseLine(STATUS_ANCHOR, "status", line)); 
            } else if (line.startsWith(MODE_ANCHOR)) {
                drive.setMode(ParserUtil.parseLine(MODE_ANCHOR, "mode", line));
            } else if (line.startsWith(RAW_CAPACITY_ANCHOR)) {
                String rawCapacityStr = ParserUtil.parseLine(RAW_CAPACITY_ANCHOR, "raw capacity", line);
                // A capacity that cannot be parsed is only logged, leaving the capacity unset
                // while parsing of the other lines continues.
                try {
                    drive.setRawCapacityInKb(getCapacityInKib(rawCapacityStr));
                } catch (Exception e) {
                    LogWriter.log.error(e.getMessage());
                }
            } else if (line.startsWith(USABLE_CAPACITY_ANCHOR)) {
                String usableCapacityStr = ParserUtil.parseLine(USABLE_CAPACITY_ANCHOR, "raw capacity", line);
                try {
                    drive.setUsableCapacityInKb(getCapacityInKib(usableCapacityStr));
                } catch (Exception e) {
                    LogWriter.log.error(e.getMessage());
                }
            } else if (line.startsWith(WWN_ANCHOR)) {
                drive.setWwn(ParserUtil.parseLine(WWN_ANCHOR, "WWN", line));         
            } else if (line.startsWith(VOLUME_GROUP_ANCHOR)) {
                // Volume group and disk pool both write the associated array, so whichever line
                // comes later in the block wins.
                drive.setAssociatedArray(
                        ParserUtil.parseLine(VOLUME_GROUP_ANCHOR, "associated volume group", line));
            } else if (line.startsWith(DISK_POOL_ANCHOR)) {
                drive.setAssociatedArray(
                        ParserUtil.parseLine(DISK_POOL_ANCHOR, "associated disk pool", line));
            } else if (line.startsWith(MEDIA_TYPE_ANCHOR)) {
                drive.setDriveType(ParserUtil.parseLine(MEDIA_TYPE_ANCHOR, "media type", line));
            } else if (line.startsWith(INTERFACE_TYPE_ANCHOR)) {
                drive.setInterfaceType(ParserUtil.parseLine(INTERFACE_TYPE_ANCHOR, "interface type", line));
            } else if (line.startsWith(SPEED_ANCHOR)) {
                String speedStr = ParserUtil.parseLine(SPEED_ANCHOR, "speed", line);
                if (speedStr != null && !speedStr.isEmpty()) {
                    LogWriter.log.debug("Speed value : " + speedStr);
                    // A value like "10,000 RPM" splits into "10,000" and "RPM"; stripping commas
                    // gives 10000. Any other token count is logged and the speed stays unset.
                    String[] tokens = speedStr.split("\\s+");
                    if (tokens.length == 2) {
                        try {
                            drive.setSpeedInRpm(Integer.parseInt(tokens[0].replaceAll(",", "")));
                        } catch (NumberFormatException e) {
                            LogWriter.log.error("The speed value was not parsable into an integer : " + speedStr);
                        }
                    } else {
                        LogWriter.log.error("Was expecting 2 tokens, got : " + tokens.length);
                    }  
                }
            } else if (line.startsWith(CURRENT_DATA_RATE_ANCHOR)) {
                String dataRateStr = ParserUtil.parseLine(CURRENT_DATA_RATE_ANCHOR, "current data rate", line);
                if (dataRateStr != null && !dataRateStr.isEmpty()) {
                    LogWriter.log.debug("Current data rate value : " + dataRateStr);
                    // Unlike speed, a first token that is not an integer sets the rate to 0: "1.5
                    // Gbps" throws NumberFormatException and lands in the catch. A wrong token
                    // count only logs and leaves the rate unset.
                    try {
                        String[] tokens = dataRateStr.split("\\s+");
                        if (tokens.length == 2) {
                            drive.setCurrentDataInGbps(Integer.parseInt(tokens[0].replaceAll(",", "")));
                        } else {
                            LogWriter.log.error("Was expecting 2 tokens, got : " + tokens.length);
                        } 
                    } catch(Exception e) {
                        LogWriter.log.info("The value of the current rate was not parsable into an integer : " + dataRateStr);
                        LogWriter.log.info("Will set the rate to 0.");
                        drive.setCurrentDataInGbps(0);                        
                    }
                }
            } else if (line.startsWith(PRODUCT_ID_ANCHOR)) {
                String productId = ParserUtil.parseLine(PRODUCT_ID_ANCHOR, "product ID", line);
                // A missing or empty product ID is stored as the "Not Available" placeholder
                // rather than null or empty.
                if (productId == null || productId.isEmpty()) {
                    productId = "Not Available";
                }
                drive.setProductId(productId);
            } else if (line.startsWith(DRIVE_FIRMWARE_VERSION_ANCHOR)) {
                String driveFirmwareVersion = ParserUtil.parseLine(DRIVE_FIRMWARE_VERSION_ANCHOR, "drive firmware version", line);
                if (driveFirmwareVersion == null || driveFirmwareVersion.isEmpty()) {
                    driveFirmwareVersion = "Not Available";
                }
                // The same parsed firmware value goes into both firmware fields of the disk.
                drive.setDriverFirmwareVersion(driveFirmwareVersion);
                drive.setFirmwareVersion(driveFirmwareVersion);
            } else if (line.startsWith(SERIAL_NUMBER_ANCHOR)) {
                drive.setSerialNumber(ParserUtil.parseLine(SERIAL_NUMBER_ANCHOR, "serial number", line));
            } else if (line.startsWith(MANUFACTURER_ANCHOR)) {
                drive.setVendor(ParserUtil.parseLine(MANUFACTURER_ANCHOR, "manufacturer", line));
            }
        }

        LogWriter.log.debug("Done creating the drive object : " + drive);

        return drive;
    }

    /**
     * Expects "<number> <unit>", e.g. "1,862.645 GB" becomes "1862.645" and "GB", and leaves the
     * unit conversion to ParserUtil.getLongValueInKib. Null, empty or not exactly two
     * whitespace-separated tokens throws, which parseDrive catches.
     */
    private static long getCapacityInKib(String capacityStr) throws Exception {
        if (capacityStr != null && !capacityStr.isEmpty()) {
            LogWriter.log.debug("Capacity value : " + capacityStr);
            String[] tokens = capacityStr.split("\\s+");
            if (tokens.length == 2) {
                long capacityInKb = ParserUtil.getLongValueInKib(tokens[0].replaceAll(",", ""),
                        tokens[1]);
                return capacityInKb;
            } else {
                LogWriter.log.error("Was expecting 2 tokens, got : " + tokens.length);
                throw new Exception("Could not parse the drive's raw capacity...");
            }
        } else {
            LogWriter.log.error("The line was null or empty...");
            throw new Exception("Could not parse the drive's raw capacity...");
        }
        
    }

    /**
     * Splits on single spaces. "Drive at Tray 0, Drawer 0, Slot 1" gives tokens[3]="0," (trimmed
     * to "0"), tokens[4]="Drawer", so the slot is tokens[7]="1". Without a drawer, "Drive at Tray
     * 85, Slot 4" has tokens[4]="Slot" and the slot is tokens[5]="4". Too few tokens or a
     * non-numeric tray or slot throws an unchecked exception.
     */
    static void setTrayAndSlot(IBMMidRangePhysicalDisk drive, String line) {
        // Line read : Drive at Tray 0, Drawer 0, Slot 1
        String[] tokens = line.split(" ");
 
        String tray = tokens[3];
        // Only a trailing comma on the tray is removed; the slot token is parsed as it stands.
        if (tray.charAt(tray.length() - 1) == ',') {
            tray = tray.substring(0, tray.length() - 1);
        }
        String slot;
        if ("Drawer".equalsIgnoreCase(tokens[4])) {
            slot = tokens[7];
        } else {
            slot = tokens[5];
        }

        LogWriter.log.debug("  Tray : " + tray);
        LogWriter.log.debug("  Slot : " + slot);

        drive.setEnclosure(Integer.parseInt(tray));
        drive.setSlot(Integer.parseInt(slot));
    }

    /**
     * Each block runs from one drive header up to the next header or the end of the input, and
     * becomes one disk in output order.
     */
    static List<IBMMidRangePhysicalDisk> parseDrives(List<String> allDrivesOutputLines) {
        boolean inDetailsSection = false;
        List<String> driveLines = new ArrayList<String>();
        List<IBMMidRangePhysicalDisk> drives = new ArrayList<IBMMidRangePhysicalDisk>();

        LogWriter.log.debug("Starting to parse drives...");

        for (String line : allDrivesOutputLines) {
            LogWriter.log.debug("Line read : " + line);
            // Trimming here is what lets the label checks in parseDrive use startsWith on indented
            // output.
            line = line.trim();
            if ("DETAILS".equals(line)) {
                inDetailsSection = true;
            } else if (inDetailsSection && line.startsWith(TRAY_AND_SLOT_ANCHOR)) {  // Ready for a new drive info to be read
                LogWriter.log.debug("Found the start of a new drive...");

                // Need to create a drive object with the drive lines collected so far.
                if (!driveLines.isEmpty()) {
                    LogWriter.log.debug("Creating a drive object with drive lines collected so far...");
                    // The previous block is parsed before the list is cleared, since parseDrive
                    // reads the shared list synchronously.
                    drives.add(parseDrive(driveLines));
                }

                // Now, start collecting new drive lines...
                driveLines.clear();
                // The header line is kept as the first line of the new block, so parseDrive sees
                // it and sets tray and slot.
                driveLines.add(line);
            } else if (driveLines.size() > 0) {
                // assuming that we are in the mid of collecting drives' info.
                LogWriter.log.debug("Adding line to the list of lines for a drive...");
                // Lines after DETAILS but before the first drive header fall through every branch
                // because the list is still empty, so they are dropped.
                driveLines.add(line);
            }
        }

        // The last drive has no following header to trigger its parse, so it is flushed here after
        // the loop.
        if (!driveLines.isEmpty()) {
            LogWriter.log.debug("Finished. Creating a drive object with drive lines collected so far...");
            drives.add(parseDrive(driveLines));
        }

        LogWriter.log.debug("Done parsing drives... number : " + drives.size());
        return drives;
    }

    private static String getCommand(String commandHome, String server) {
        // With home "smhome" and server "arrayA" this yields smhome/SMcli -S arrayA -c "show
        // allDrives;", using the platform separator; the script is wrapped in double quotes.
        return commandHome + File.separator + "SMcli " + "-S " + server + " -c " + "\"show allDrives;\"";
    }

    public static List<IBMMidRangePhysicalDisk> getDrives(DriverConfig subSystemConfig, 
            SubSystemConnector subSystemConnector) throws Exception {
        String command = getCommand(subSystemConfig.getSubsystemSoftwareHome(),
                subSystemConfig.getServerAddress());

        CommandStatus cmdStatus = ParserUtil.executeCommand(subSystemConnector, command);

        // Only stdout is parsed; the command's other status fields are not examined here.
        return parseDrives(cmdStatus.getStdout());
    }

    public static void main(String[] args) throws Exception {
        // Expects args[0] as the SMcli home and args[1] as the server address; the logging
        // configuration path is built from the RENVIZO_HOME system property with backslash
        // separators.
        LogWriter.init(System.getProperty("RENVIZO_HOME") + "\\mbs\\conf\\metadatalogger.xml");
        LogWriter.resetLogLevel("DEBUG");

        DriverConfig driverConfig = new DriverConfig();
        driverConfig.setSubsystemSoftwareHome(args[0]);
        driverConfig.setServerAddress(args[1]);

        // Runs the command on the local machine; the two empty strings are passed as given to the
        // connector.
        SubSystemConnector connector = new LocalConnector("", "", driverConfig);

        List<IBMMidRangePhysicalDisk> drives = getDrives(driverConfig, connector);
        System.out.println(drives);
    }
}
