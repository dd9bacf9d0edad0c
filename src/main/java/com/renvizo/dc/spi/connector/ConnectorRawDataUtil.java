/*
 * Maps a command plus vendor, product and server address to rawdata file paths, and moves command
 * results between those files and CommandStatus objects. Stdout is stored as plain text lines and
 * read back with exit status 0. Header fields and exit status are stored as two serialized objects
 * in a companion "_head.ser" file. Each public write method and its matching read method build the
 * path through the same naming method, so a read looks exactly where the matching write stored.
 * I/O failures inside the private readers and writers are caught and logged: reads yield null or a
 * -1 exit status, and writes just log.
 */
package com.renvizo.dc.spi.connector;

import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes command results and serialized headers as rawdata files.
 */
public class ConnectorRawDataUtil {

    /**
     * Returns the rawdata directory for the device.
     * 
     * @param vendor
     * @param product
     * @param serverAddress
     * @return String, rawdata directory.
     */
    public static String getRawDataDirectory(String vendor,String product,String serverAddress )
    {
        String rawDataDir = CommandExecParameterHelper.getRawDataDirectory(CommandExecParameterHelper.createRawDataParameters(
                vendor, product, serverAddress));

        // The server address is appended only when the configured directory does not already end
        // with it, so it never appears twice. For example, "/data/raw" with server "srv" becomes
        // "/data/raw/srv/", and "/data/raw/srv" also becomes "/data/raw/srv/".
        if (!rawDataDir.endsWith(File.separator + serverAddress)) {
            rawDataDir += File.separator + serverAddress;
        }
        // The trailing separator is always added, so callers can concatenate a file name directly.
        rawDataDir += File.separator;

        return rawDataDir;
    }

    /**
     * Get file path for a rawdata command.
     * 
     * @param command - The command to run
     * @param serverAddress
     * @return Absolute path of rawdata file name.
     */
    public static String getRawDataFileName(String command, String vendor,String product,String serverAddress)
    {
    	// getRawDataCommandStatus and setRawDataCommandStatus both resolve their path here, which
    	// makes a stored result readable by the same command string.
    	return CommandExecParameterHelper.getRawDataFileAbsolutePath(CommandExec.filterPrintString(command), CommandExecParameterHelper.createRawDataParameters(
                vendor, product, serverAddress));
       
    }
    
    public static String getRestRawDataFileName(String command, String vendor,String product,String serverAddress)
    {
    	// The regex removes every run of backslashes, slashes, asterisks and colons before the
    	// usual filtering. For example, "/api/v1:list" becomes "apiv1list".
    	String cmdStr = command.replaceAll("[\\\\/*:]+", "");
    	LogWriter.log.info("REST Modified Command String: "+cmdStr );
    	return CommandExecParameterHelper.getRawDataFileAbsolutePath(CommandExec.filterPrintString(cmdStr), CommandExecParameterHelper.createRawDataParameters(
                vendor, product, serverAddress));
       
    }
    
    /**
     * Derives the header file from the same path as the text rawdata file, so both files for one
     * command sit side by side.
     */
    public static String getSerializedRawDataFileName(String command, String vendor,String product,String serverAddress) {
        String fileNm = CommandExecParameterHelper.getRawDataFileAbsolutePath(
                CommandExec.filterPrintString(command),
                CommandExecParameterHelper.createRawDataParameters(vendor,
                        product, serverAddress));
        // Only a trailing ".out" is replaced, so "x.out" becomes "x_head.ser". A path without that
        // suffix is returned unchanged.
        fileNm = fileNm.replaceAll("\\.out$", "_head.ser");
        return fileNm;
    }

    /**
     * This reads the command status from the given rawdata file.
     * 
     * @param cmdStr
     * @param rawdataFileName
     * @return
     */
    public static CommandStatus getRawDataCommandStatus( String cmdStr , String rawdataFileName)
    {
        // Use this overload when the caller already knows the exact file path.
        return getCommandStatus(cmdStr, rawdataFileName);
    }

    /**
     * This reads the command status from the REST rawdata file.
     * 
     * @param cmdStr
     * @param vendor
     * @param product
     * @param serverAddress
     * @return
     */
    public static CommandStatus getRawDataRestCommandStatus( String cmdStr , String vendor, String product,
            String serverAddress)
    {
    	// The path must be built with the REST naming rule, or this read would not find the file
    	// that setRawDataRestCommandStatus wrote.
    	String rawDataFileName = getRestRawDataFileName(cmdStr, vendor, product, serverAddress);
        return getCommandStatus(cmdStr, rawDataFileName);
    }
    
    /**
     * This reads the command status from the rawdata file.
     * 
     * @param cmdStr
     * @param vendor
     * @param product
     * @param serverAddress
     * @return
     */
    public static CommandStatus getRawDataCommandStatus( String cmdStr , String vendor, String product,
            String serverAddress)
    {
    	String rawDataFileName = getRawDataFileName(cmdStr, vendor, product, serverAddress);
        return getCommandStatus(cmdStr, rawDataFileName);
    }
    /**
     * This read the command status
     * 
     * @param cmdStr
     * @param rawdataFileName
     * @return
     */
    private static CommandStatus getCommandStatus( String cmdStr , String rawdataFileName)
    {
        // Stays null when the file cannot be opened or read, and callers receive that null.
        CommandStatus commandStatus = null;
        BufferedReader rawDataReader = null;

        try {
            FileReader reader = new FileReader(rawdataFileName);
            LogWriter.log.info("RAWFILE: " + rawdataFileName);
            rawDataReader = new BufferedReader(reader);
            String line = null;
            List<String> data = null;

            if (rawDataReader != null) {
                while ((line = rawDataReader.readLine()) != null) {
                    // The list is created lazily, so an empty file gives a status whose stdout is
                    // null rather than an empty list.
                    if (data == null) {
                        data = new ArrayList<String>();
                    }

                    data.add(line);
                }

                commandStatus = new CommandStatus(cmdStr);
                commandStatus.setStdout(data);
                // Rawdata files hold only stdout, so a successful replay always reports exit
                // status 0, whatever the original run returned.
                commandStatus.setExitStatus(0);
            }
        } catch (Exception aoExec) {
            // Any failure, including a missing file, is logged and swallowed; the method then
            // returns null.
            LogWriter.log.error("Unable to read rawdata file:" + rawdataFileName);
        } finally {
            if (rawDataReader != null) {
                try {
                    rawDataReader.close();
                } catch (Exception aoExec) {
                    // ignore
                }
            }
        }

        return commandStatus;
    }

    /**
     * This sets the rawdata command status to the rawdata file.
     * 
     * @param cmdStr
     * @param vendor
     * @param product
     * @param serverAddress
     * @param commandStatus
     */
    public static void setRawDataRestCommandStatus(String cmdStr ,
            String vendor, String product, String serverAddress,
            CommandStatus commandStatus)
    {
    	// Uses the REST naming rule so that getRawDataRestCommandStatus reads back the same file.
    	String rawDataFileName = getRestRawDataFileName(cmdStr, vendor, product, serverAddress);
        setCommandStatus(commandStatus, rawDataFileName);
    }

    /**
     * @param cmdStr
     * @param vendor
     * @param product
     * @param serverAddress
     * @param commandStatus
     */
    public static void setRawDataHeaderCommandStatus(String cmdStr ,
            String vendor, String product, String serverAddress,
            CommandStatus commandStatus)
    {
        // Uses the "_head.ser" path, the same one getRawDataHeaderCommandStatus reads.
        String rawDataFileName = getSerializedRawDataFileName(cmdStr, vendor, product, serverAddress);
        setCommandHeader(commandStatus, rawDataFileName);
    }
    
    /**
     * @param cmdStr
     * @param vendor
     * @param product
     * @param serverAddress
     * @param commandStatus
     * @return
     */
    public static CommandStatus getRawDataHeaderCommandStatus(String cmdStr ,
            String vendor, String product, String serverAddress,CommandStatus commandStatus)
    {
        // The passed-in status, which may be null, is filled with the stored header data; see
        // getCommandHeaderData for how null and failures are handled.
        String rawDataFileName = getSerializedRawDataFileName(cmdStr, vendor, product, serverAddress);
        return getCommandHeaderData(cmdStr, rawDataFileName,commandStatus);
    }
    /**
     * This sets the rawdata command status to the rawdata file.
     * 
     * @param cmdStr
     * @param vendor
     * @param product
     * @param serverAddress
     * @param commandStatus
     */
    public static void setRawDataCommandStatus(String cmdStr ,
            String vendor, String product, String serverAddress,
            CommandStatus commandStatus)
    {
        String rawDataFileName = getRawDataFileName(cmdStr, vendor, product, serverAddress);
        setCommandStatus(commandStatus, rawDataFileName);
    }

    /**
     * This writes the command's stdout to the rawdata file.
     * 
     * @param commandStatus
     * @param rawdataFileName
     */
    private static void setCommandStatus(CommandStatus commandStatus , String rawdataFileName)
    {
        LogWriter.log.info("The Validate Level: " + ValidateUtil.validate);

        PrintWriter rawDataWriter = null;

        try {
            // FileWriter truncates any existing file, so each save replaces the previous rawdata
            // for this command.
            FileWriter writer = new FileWriter(rawdataFileName);
            rawDataWriter = new PrintWriter(writer);
            LogWriter.log.info("RAWFILE: " + rawdataFileName);
    
            // When commandStatus is null, the file has already been created above and is left
            // empty.
            if (rawDataWriter != null && commandStatus != null) {
                List<String> data = commandStatus.getStdout();
    
                if (data != null) {
                    String line = null;
    
                    for (Iterator<String> iter = data.iterator(); iter.hasNext();) {
                        line = iter.next();
                        // Lines are written in stdout order, which is the order getCommandStatus
                        // reads them back.
                        rawDataWriter.println(line);
                    }
                }
            }
            
        } catch (Exception aoExec) {
            LogWriter.log.error("Unable to save response to file." + rawdataFileName);
            System.out.println("ERROR: Unable to create rawdata file " + rawdataFileName);
        } finally {
            if (rawDataWriter != null) {
                try {
                    // Closing the PrintWriter flushes buffered lines to disk; without it the file
                    // could end up short.
                    rawDataWriter.close();
                } catch (Exception aoExec) {
                    // ignore
                }
            }
        }
    }
    
    /**
     * This serializes the command's header fields and exit status to the rawdata file.
     * 
     * @param commandStatus
     * @param rawdataFileName
     */
    private static void setCommandHeader(CommandStatus commandStatus , String rawdataFileName)
    {
        LogWriter.log.info("The Validate Level: " + ValidateUtil.validate);

        FileOutputStream output = null;

        try {
            File fSerFile = new File(rawdataFileName);
            output = new FileOutputStream(fSerFile);
            ObjectOutputStream objWriter = new ObjectOutputStream(output);
            // The write order is fixed: first the header map, then the exit status.
            // getCommandHeaderData reads the two objects in exactly this order.
            objWriter.writeObject(commandStatus.getHeaderFields());
            objWriter.writeObject(commandStatus.getExitStatus());
            objWriter.flush();
            objWriter.close();
        } catch (Exception aoExec) {
            // A null commandStatus fails here, and the failure is only reported, not thrown. The
            // file may already exist empty at that point.
            aoExec.printStackTrace();
            LogWriter.log.error("Unable to save rawdata to file." + rawdataFileName);
            System.out.println("ERROR: Unable to create rawdata file " + rawdataFileName);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception aoExec) {
                    // ignore
                }
            }
        }
    }

    /**
     * Returns null when the file is missing, even if a status was passed in. Otherwise it returns
     * the passed-in or a newly created status carrying the stored headers and exit status.
     */
    private static CommandStatus getCommandHeaderData(String cmdStr ,String rawdataFileName,CommandStatus commandStatus) {
        LogWriter.log.info("Reading from rawdata file : " + rawdataFileName);
        File file = new File(rawdataFileName);
        if (!file.exists()) {
            LogWriter.log.warn("There is no rawdata file  : " + rawdataFileName);
            return null;
        }
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            // Overriding resolveClass checks every class named in the stream before it is loaded,
            // so only classes accepted by isHeaderDataClass can be read.
            ObjectInputStream objReader = new ObjectInputStream(input) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isHeaderDataClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unsupported class in rawdata header file");
                    }
                    return super.resolveClass(desc);
                }
            };
            Map headerFields = (Map) objReader.readObject();
            // The second object must be an Integer; anything else fails the cast and goes to the
            // catch block.
            Integer exitStatus = (Integer) objReader.readObject();
            objReader.close();
            // A new status starts at exit 0, but the stored exit status on the next lines
            // overwrites it.
            if(commandStatus == null){
                commandStatus = new CommandStatus(cmdStr);
                commandStatus.setExitStatus(0);
            }
            commandStatus.setHeaderFields(headerFields);
            commandStatus.setExitStatus(exitStatus);
        } catch (Exception e) {
            if (commandStatus != null) {
                // Only a caller-supplied status is marked -1. If none was given and reading fails
                // before one is created, null is returned.
                commandStatus.setExitStatus(-1);
            }
            LogWriter.log.warn("Unable to load rawdata file " + file);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignore) {
                }
            }
        }
        return commandStatus;
    }

    /**
     * Accepts classes in java.lang or java.util, plus arrays of those and arrays of primitives.
     * For example, "[I" strips to "I" (one character, a primitive) and returns true.
     * "[Ljava.lang.String;" strips to "java.lang.String" and returns true. "java.util.HashMap"
     * returns true, while a class with no package or in any other package returns false.
     */
    private static boolean isHeaderDataClass(String className) {
        String name = className;
        boolean isArray = false;
        while (name.startsWith("[")) {
            name = name.substring(1);
            isArray = true;
        }
        if (isArray) {
            if (name.length() == 1) {
                return true;
            }
            if (name.startsWith("L") && name.endsWith(";")) {
                name = name.substring(1, name.length() - 1);
            }
        }
        int idx = name.lastIndexOf('.');
        String pkg = idx < 0 ? "" : name.substring(0, idx);
        return "java.lang".equals(pkg) || "java.util".equals(pkg);
    }

}
