package com.zalneren.backupProd.nw73;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.zalneren.backupProd.nw73.parser.NSRDeviceParser;
import com.zalneren.backupProd.nw73.parser.NSRStorageNodeParser;
import com.zalneren.burAdaptor.StorageNode;
import com.zalneren.burAdaptor.TapeStatus;

import java.util.Vector;

/**
 * Builds tape device status lists from NetWorker storage node and device queries.
 */
public class NW73TapeStatus {
    /**
     * We use the NSRStorageNodeParser class to get the list of configured devices
     * of the media server and then the NSRDeviceParser class for the detailed
     * tape device information.
     *
     * @param mediaServers The list of media servers. Null value indicates that
     *  list of all the tape devices should be discovered rather than the list from 
     *  specified media servers.
     * @param server     The name of NW Server.
     * @param commandHome 	The home directory of commands - net workers command directory.
     */
	public static Vector getTapeStatus( final String mediaServers, final String server, final String commandHome) throws LogException{
		// A null mediaServers queries every tape device with "media family:tape".
		if(mediaServers==null){
		    return new NSRDeviceParser( server, "media family:tape", commandHome ,true).parse();
		}
		
		// get the storage node list 
		final NSRStorageNodeParser nsrStorageParser = new NSRStorageNodeParser( server, "name:" + mediaServers, commandHome );
		final Vector storageNodeList = nsrStorageParser.parse();
		// No matching storage node gives an empty Vector and a warning, not an exception.
		if(storageNodeList.size() == 0){
			LogWriter.log.warn("No such storage node found:" + mediaServers);
			return new Vector();
		}
		
		// find device list corresponding to the media server 
		final Vector devices = new Vector();
		for(int n=0; n<storageNodeList.size(); n++){
			devices.addAll(((StorageNode)storageNodeList.get(n)).getConfiguredDevices());
		}
		// Example: devices d1 and d2 give "media family:tape;name:d1,d2". With no configured
		// devices, the query ends in "name:".
		final StringBuffer sb = new StringBuffer("media family:tape" ).append(';').append("name:");
		for(int i=0; i<devices.size(); i++){
		    if(i!=0) sb.append(',');
			sb.append(devices.get(i)); // the corresponding device info
		}
		final NSRDeviceParser devParser = new NSRDeviceParser( server, sb.toString(), commandHome, true);
		return devParser.parse();
	}
	
	public static void main( final String[] args ) {
		LogWriter.init("c:\\opt\\aptare\\portalconf\\systemlogger.xml"); 
        Vector devices = null;
		try {
			devices = getTapeStatus( null, "nwserver.example", "c:\\program files\\legato\\nsr\\bin" );
		} catch ( final Exception e ) {
			e.printStackTrace();
		}
		for ( int i = 0; devices != null && i < devices.size(); i++ ) {
			final TapeStatus tapeStatus = (TapeStatus) devices.get( i );
			ObjectUtil.printRaw( tapeStatus );
			ObjectUtil.printData( tapeStatus );
		}
		
	}

}
