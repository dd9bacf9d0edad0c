package com.renvizo.storageProd.hp.hp3Par;

import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.common.driver.DriverException;
import com.renvizo.dc.util.common.driver.cli.CLIObject;
import com.jcraft.jsch.JSchException;

import java.util.List;

/**
 * Specialization for InForm OS version 2.3.1
 * 
 */
public class Hp3ParDriverCLI2_3_1 extends Hp3ParDriverCLI {

	private static final long serialVersionUID = 1L;

	/**
	 * @return true if the array reports a 2.x version
	 * @throws Exception
	 */
	@Override
	protected boolean isSuitable() throws Exception {
		boolean suitable = false;
		try {
			showversion();
			String version = getVersion();
			// A null version leaves suitable false, so this driver is not chosen.
			if( version != null ) {
				LogWriter.log.debug( "version=[" + version + "]" );
				// 2.3.1 starts with 2
				if( version.startsWith( "2." ) ) {
					LogWriter.log
							.info( "Using 2.3.x CLI driver. Version retrieved = "
									+ version );
					suitable = true;
				}
			}
		} catch( DriverException de ) {
			// Only an SSH connection failure means "not suitable"; any other driver error is
			// rethrown to the caller.
			if( !( de.getCause() instanceof JSchException ) ) {
				throw de;
			}
			LogWriter.log.error( "Could not connect to " + instanceName
					+ " with SSH, " + de.getCause().getMessage() );
			suitable = false;
		}
		return suitable;
	}

	/**
	 * The drive speed is read from the "Speed_KRPM" column.
	 */
	@Override
	protected Long getDriveRPM( CLIObject diskDrive ) {
		return diskDrive.getLong( "Speed_KRPM" );
	}

	/**
	 * The column names here are the keys read back from each row, e.g. Speed_KRPM, used by
	 * getDriveRPM and showpd below.
	 */
	static final String SHOWPD_COLS = "showpd -showcols CagePos,"
			+ "Node_WWN,Id,Type,"
			+ "Nrm_Used_OK,Nrm_Used_Fail,Nrm_Unused_Free,Nrm_Unused_Uninit,Nrm_Unused_Fail,"
			+ "Spr_Used_OK,Spr_Used_Fail,Spr_Unused_Free,Spr_Unused_Uninit,Spr_Unused_Fail,"
			+ "Rd_CErr,Rd_UErr,Wr_CErr,Wr_UErr,"
			+ "State,Detailed_State,"
			+ "Port_A0,Port_B0,Port_A1,Port_B1,Path_A0,Path_B0,Path_A1,Path_B1,"
			+ "Speed_KRPM,"
			+ "FW_Rev,Model,Serial,Manuf,"
			+ "Total_Chunk,Size_MB";
	/**
	 * Over-ridden to instruct driver to use showcols (col) command instead of
	 * showpd (detail)
	 */
	@Override
	protected List<CLIObject> showpd() throws Exception {
		List<CLIObject> pds = showpd( SHOWPD_COLS );
		// also expose the drive speed under "RPM"
		for( CLIObject pd : pds ) {
			// The value is copied as-is, so RPM holds the same number as Speed_KRPM.
			pd.put( "RPM", pd.get( "Speed_KRPM" ) );
		}
		return pds;
	}
}
