package com.renvizo.dc.watchdog;

import com.renvizo.dc.util.LogWriter;

/*
 * This class represents a data collector version and provides basic methods to handle and compare the versions.
 */
public class DataCollectorVersion implements Comparable<DataCollectorVersion> {

	/**
	 * The version given back if the versions couldn't be parsed correctly
	 */
	public static final DataCollectorVersion BAD_DC_VERSION = new DataCollectorVersion(-1,-1,-1,-1);

	private final int majorVersion;
    private final int minorVersion;
    private final int receiverInterface;
    private final int dcLevel;
    
    //example versions 
    /*
10.0.0.01|HW Vendor: EMC
Model: CLARiiON VE

10.0.0.02|HW Vendor: NetApp
Model: FAS2220

10.0.0.03|HW Vendor: IBM
Model: 2145vSC2
    */
    /**
     * Parses the given versions string that possibly contains more information then just the version number.
     * This will strip out the text after the '|' that holds hardware information and return just the numerical version
     * of the data collector.
     * @param dcVersion The version to parse
     * @return data collector version if successful, {@link DataCollectorVersion#BAD_DC_VERSION} if not
     */
    public static DataCollectorVersion parseVersion(String dcVersion) {
    	//FIXME should we parse receiver only versions here? If so, doesn't the comparison need to change?
    	if(dcVersion.equals("renvizo.jar.checksum")||dcVersion.equals("renvizo.jar.newVersion")) {
    		//these are not upgrade bundles, ignore them
    		LogWriter.log.debug("Ignoring " + dcVersion +" as this is not a upgrade bundle");
    		return BAD_DC_VERSION;
    	}
    	LogWriter.log.debug("Going to parse version : " + dcVersion);
        String[] tmp = dcVersion.split("\\|");
        if(tmp == null || tmp[0] == null || tmp[0].isEmpty()){
        	LogWriter.log.error("Could not parse Data Collector version from : " + dcVersion);
        	return BAD_DC_VERSION;
        }
        String[] components = tmp[0].split("\\.");

        int majorVersion = -1;
        int minorVersion = -1;
        int receiverInterface = -1;
        int dcLevel = -1;

        try {
            majorVersion = Integer.parseInt(components[0]);
            minorVersion = Integer.parseInt(components[1]);
            receiverInterface = Integer.parseInt(components[2]);
            dcLevel = Integer.parseInt(components[3]);
        }
        catch (Exception e) {
        	LogWriter.log.error("Could not parse Data Collector version from : " + dcVersion);
        	return BAD_DC_VERSION;
        }

        LogWriter.log.debug("Data Collector version string : " + dcVersion);
        LogWriter.log.debug(" parsed into : " + majorVersion + "." + minorVersion + "." + receiverInterface + "." + dcLevel);
        return new DataCollectorVersion(majorVersion, minorVersion, receiverInterface, dcLevel);
    }

    // packageNumber is not stored
    public DataCollectorVersion(int major, int minor, int receiver, int dcLevel, int packageNumber) {
        this.majorVersion = major;
        this.minorVersion = minor;
        this.receiverInterface = receiver;
        this.dcLevel = dcLevel;
    }

    public DataCollectorVersion(int major, int minor, int receiver, int dcLevel) {
        this.majorVersion = major;
        this.minorVersion = minor;
        this.receiverInterface = receiver;
        this.dcLevel = dcLevel;
    }

    public String getCompatibleDataReceiverVersion() {
        return majorVersion + "." + minorVersion + "." + receiverInterface;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public int getReceiverInterface() {
        return receiverInterface;
    }

    public int getDcLevel() {
        return dcLevel;
    }

    @Override
    public String toString() {
        return majorVersion + "." + minorVersion + "." + receiverInterface + "." + (dcLevel >= 10 ? dcLevel : "0" + dcLevel);
    }

    // Comparison order is:  major version, minor version, receiver interface, dc level
    @Override
    public int compareTo(DataCollectorVersion o) {
        // BAD_DC_VERSION, with -1 in every field, sorts below any version whose major number is 0
        // or more.
        if (majorVersion > o.getMajorVersion())
            return 1;
        else if (majorVersion < o.getMajorVersion())
            return -1;
        else if (minorVersion > o.getMinorVersion())
            return 1;
        else if (minorVersion < o.getMinorVersion())
            return -1;
        else if (receiverInterface > o.getReceiverInterface())
            return 1;
        else if (receiverInterface < o.getReceiverInterface())
            return -1;
        else if (dcLevel > o.getDcLevel())
            return 1;
        else if (dcLevel < o.getDcLevel())
            return -1;

        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // The fields compared here match compareTo, so equals is true exactly when compareTo
        // returns 0.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DataCollectorVersion that = (DataCollectorVersion) o;

        if (dcLevel != that.dcLevel) return false;
        if (majorVersion != that.majorVersion) return false;
        if (minorVersion != that.minorVersion) return false;
        if (receiverInterface != that.receiverInterface) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = majorVersion;
        result = 31 * result + minorVersion;
        result = 31 * result + receiverInterface;
        result = 31 * result + dcLevel;
        return result;
    }
}
