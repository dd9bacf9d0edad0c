package com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50;

import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.TapeStatus;

import java.util.Calendar;

/**
 * Status of one drive at a poll. Only the fields declared here are stored. The other interface
 * members either return null or false, or discard what they are given.
 */
public class
NetBackup50TapeStatus
implements TapeStatus
{


	/**
	 * @return Returns the driveIndex.
	 */
	public int getDriveIndex()
	{
		return driveIndex;
	}
	/**
	 * @param driveIndex The driveIndex to set.
	 */
	public void setDriveIndex( int driveIndex )
	{
		this.driveIndex = driveIndex;
	}
	/**
	 * this holds the index in the drive information
	 */
	private int driveIndex;

	// this holds the drivename
	private
	String		driveName	= null;

	// this holds the timezone of the entry
	private
	Calendar	timezone	= null;

	// this holds whether the drive is in use or not
	private
	int	inUse	= 0;

	// this holds the status of the drive
	private int	status;

	// this holds the type of the drive
	private
	String		driveType	= null;

	// this holds the bm server name
	private
	String		bmServerName	= null;

	// this is time when the status is polled from the server
	private
	String		polltime;
	/**
	 * Default constructor
	 */
	public
	NetBackup50TapeStatus()
	{
		// A status that is never set reads 3, not 0.
		status = 3;
	}

	public
	String toString()
	{
		StringBuffer  aoStrBuf = new StringBuffer();

		aoStrBuf.append( "driveIndex: " + driveIndex + "\n" );
		aoStrBuf.append( "driveName: " + driveName + "\n" );
		aoStrBuf.append( "inUse: " + inUse + "\n" );
		aoStrBuf.append( "status: " + status + "\n" );
		aoStrBuf.append( "driveType: " + driveType + "\n" );
		aoStrBuf.append( "bmServerName: " + bmServerName + "\n" );
		aoStrBuf.append( "polltime: " + polltime + "\n" );

		// Timezone is optional. When it is set, only the zone ID of the Calendar is printed.
		if ( timezone != null )
		{
			aoStrBuf.append( "Timezone: " + ( timezone.getTimeZone() ).getID() + "\n" );
		}

		return aoStrBuf.toString();
	}

	public String
	getDriveName ()
	{
		return driveName;
	}


	public void
	setDriveName ( String asDriveName )
	{
		driveName = asDriveName;
	}


	/**
	 * Device name is not stored. This always returns null and the setter below ignores its
	 * argument.
	 */
	public String	getDeviceName()
	{
		return null;
	}


	public void	setDeviceName( String asLibraryName )
	{
	}


	public Calendar
	getTimezone ()
	{
		return timezone;
	}


	public void
	setTimezone ( Calendar aoTimezone )
	{
		timezone = aoTimezone;
	}


	public int
	getInUse ()
	{
		return inUse;
	}

	public void
	setInUse ( int asInUse )
	{
		inUse = asInUse;
	}

	public String
	getBmServerName ()
	{
		return bmServerName;
	}

	public void
	setBmServerName ( String asBmServerName )
	{
		bmServerName = asBmServerName;
	}


	public String
	getDriveType ()
	{
		return driveType;
	}

	public void
	setDriveType ( String asDriveType )
	{
		driveType = asDriveType;
	}

	public int
	getStatus()
	{
		return status;
	}

	public void
	setStatus( int aiStatus )
	{
		status = aiStatus;
	}

	public String
	getPolltime ()
	{
		return polltime;
	}

	public void
	setPolltime ( String asPolltime )
	{
		polltime = asPolltime;
	}

	/**
	 * Media name, last use, library name, online flag, state string, status string and path status
	 * are not stored. Their getters always return null or false.
	 */
	public String
	getMediaName ()
	{
		return null;
	}

	public void
	setMediaName ( String asMediaName )
	{
	}


	public String
	getLastUse ()
	{
		return null;
	}


	public void
	setLastUse ( String asLastUse )
	{
	}

	/**
	 * Fixed at 1, the same value NetBackup50TapeDriveInventory returns.
	 */
	public int
	getVendorId ()
	{
		return NETBACKUP;
	}

	public String
	getLibraryName ()
	{
		return null;
	}

	public void
	setLibraryName ( String asName )
	{
	}

	public boolean
	isOnline ()
	{
		return false;
	}

	public void
	setOnline ( boolean abOnline )
	{
	}

	public String
	getStateStr ()
	{
		return null;
	}

	public void
	setStateStr ( String asStateStr )
	{
	}


	public String
	getStatusStr ()
	{
		return null;
	}


	public void
	setStatusStr ( String abStatusStr )
	{
	}

	public String
	getPathStatus ()
	{
		return null;
	}

	public void
	setPathStatus ( String asPathStatus )
	{
	}
}
