package com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5;

import com.renvizo.dc.subsystem.ibm.tsm.driverInterface.Server;

import java.sql.Timestamp;

/**
 * Server record. The timezone is kept as a Calendar, and restartDate is a java.sql.Timestamp.
 */
public class TSM5Server implements Server {
    /**
     * serverId reads -1 until set. The other fields stay null until set.
     */
    private long serverId = -1L;
    private String hostName = null;
    private String hostInstanceName = null;
    private String IPAddress = null;
    /**
     * The port is held as a String and stored without any numeric check.
     */
    private String port = null;
    private java.sql.Timestamp restartDate = null;
    private String instanceVersionNumber = null;
    private java.util.Calendar timezone = null;

    /**
	 * @param restartDate
	 *            the restartDate to set
	 */
	@Override
	public void setRestartDate(Timestamp restartDate) {
		this.restartDate = restartDate;
	}

	/**
	 * @return the restartDate
	 */
	@Override
	public Timestamp getRestartDate() {
		return restartDate;
	}

	/**
	 * @return Returns the hostName.
	 */
	@Override
	public String getHostName() {
		return hostName;
	}

	/**
	 * @param hostName
	 *            The hostName to set.
	 */
	@Override
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * @return Returns the hostInstanceName.
	 */
	@Override
	public String getHostInstanceName() {
		return hostInstanceName;
	}

	/**
	 * @param hostInstanceName
	 *            The hostInstanceName to set.
	 */
	@Override
	public void setHostInstanceName(String hostInstanceName) {
		this.hostInstanceName = hostInstanceName;
	}

	/**
	 * @return Returns the IPAddress.
	 */
	@Override
	public String getIPAddress() {
		return IPAddress;
	}

	/**
	 * @param IPAddress
	 *            The IPAddress to set.
	 */
	@Override
	public void setIPAddress(String IPAddress) {
		this.IPAddress = IPAddress;
	}

	/**
	 * @return the serverID.
	 */
	@Override
	public long getServerId() {
		return serverId;
	}

	/**
	 * @param id
	 *            The serverID to set.
	 */
	@Override
	public void setServerId(long id) {
		serverId = id;
	}

	/**
	 * Fixed vendor id 4, shared with the other TSM5 types. There is no setter.
	 */
	@Override
	public int getVendorId() {
		return TSM;
	}

	/**
	 * @return Returns the port .
	 */
	@Override
	public String getPort() {
		return port;
	}

	/**
	 * @param port
	 *            The port to set.
	 */
	@Override
	public void setPort(String port) {
		this.port = port;
	}
	
    @Override
    public void setTimezone(java.util.Calendar timezone) {
        this.timezone = timezone;
    }

    @Override
    public java.util.Calendar getTimezone() {
        return timezone;
    }

    @Override
    public void setInstanceVersionNumber(String instanceVersionNumber) {
        this.instanceVersionNumber = instanceVersionNumber;
    }

    @Override
    public String getInstanceVersionNumber() {
        return instanceVersionNumber;
    }

	/**
	 * serverId and timezone are not printed. Unset fields print as "null".
	 */
	@Override
	public String toString()
	{
	    StringBuffer sb = new StringBuffer();
	    sb.append("TSM5Server.hostName = " + hostName + "\n");
	    sb.append("TSM5Server.hostInstanceName = " + hostInstanceName
                + "\n");
	    sb.append("TSM5Server.IPAddress = " + IPAddress + "\n");
	    sb.append("TSM5Server.port = " + port + "\n");
	    sb.append("TSM5Server.restartDate = " + restartDate + "\n");	    
	    sb.append("TSM5Server.instanceVersionNumber = " + instanceVersionNumber
                + "\n");
        
	    return sb.toString();
	}
}
