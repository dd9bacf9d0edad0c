package com.zalneren.backupProd.backupExec;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.csvreader.CsvReader;
import com.zalneren.burAdaptor.Server;

import java.io.File;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The <code>BUEServer</code> class bundles attributes about the backup server type.
 */
public class BUEServer implements Server
{
    /**
     * Stays -1 until a numeric ID from the portal is parsed. getServers also sets it back to -1
     * before dropping a record whose ID does not parse.
     */
    private long serverId = -1;
    private Timestamp lastProcessedTime = null;
    private String hostName = null;
    private String domainName = null;
    private String userName = null;
    private String password = null;
    private String IPAddress = null;
    /**
     * Default instance name, but getServers always replaces it with the portal's seventh field,
     * even when that field is empty.
     */
    private String databaseInstance = "BKUPEXEC";
    private String port = null;
    private long serverID;
    /**
     * True unless odbcservers.conf lists this server by host name or IP. In that case it connects
     * through the JDBC-ODBC bridge instead.
     */
    private boolean useJDBC = true;
    
    /**
     * This method is used to get AO servers data
     * @param abDriver
     * @return ArrayList
     */
    public static ArrayList getServers(BUEDriver abDriver)
    {
    	// Asks the portal for this collector's servers and builds one BUEServer per usable record.
    	// Records are separated by '|' and need exactly seven comma fields. The first such record
    	// only supplies default credentials and is never returned. A bad record is logged and
    	// skipped. Any Throwable returns the servers collected so far, so the list may be partial
    	// but is never null.
    	ArrayList abServersArrayList = new ArrayList();
    	
    	try
    	{
    		BUEServer aoServer = null;
    		
    		long startTime = System.currentTimeMillis();
    		final String magicKey = "MAGIC_KEY_PLACEHOLDER";
    		DataPosterPlugin post = 
    			new DataPosterPlugin(CollectorConf.props.getURL() + "/servlet/datareceiver", 
    								 "GetBackupExecServers",
                                     true, 
                                     "56",
                                     true, //gzipped the data, 
                                     (abDriver.getDomainId() +""), 
                                     magicKey );
    		
    		String collectorIdentifier = abDriver.getInstanceName();
    		
    		LogWriter.log.info("Going to get BackupExec Servers for " + collectorIdentifier);

    		//send collector identifier to portal
    		post.write((Object) collectorIdentifier);
    		post.finishWrite();
    		
    		LogWriter.log.debug("Time taken to post data --> " + (System.currentTimeMillis()-startTime) +"ms");
    		
    		//Read the AO servers string from portal
    		String returnString = post.read().trim();            
    		
    		LogWriter.log.info("Got the data --> " + returnString.length() + " characters");

    		post.close();
    		post = null;

    		// An empty reply or the literal text "null" means no servers. The empty list is
    		// returned without reading odbcservers.conf.
    		if(returnString.trim().length() == 0 || returnString.equals("null"))
    		{
    			returnString = null;
    			LogWriter.log.warn("Could not get BackupExec Server list!!!");
    			return abServersArrayList;
    		}    		
    		String hostname = null;
    		String domainName = null;
    		String username = null;
    		String lastProcessedTime = null;
    		String serverID = null;
    		String password = null;
    		String databaseInstanceName = null;
    		
    		boolean firstServer = true;
    		
    		String aoServerDetailArray[] = returnString.split("\\|");
    		for(int i=0; i<aoServerDetailArray.length; i++)
    		{
    			String asTmpStr = null;
    			String serverParams = aoServerDetailArray[i];

    			//0=serverID, 1=hostname, 2=domainName, 3=username, 4=password, 5=lastProcessedTime, 6=databaseInstance
    			String[] aoStringArray = serverParams.split(",", -1);

    			// The -1 limit in the split keeps trailing empty fields. So "5,host,,,,," still
    			// counts as seven fields rather than collapsing to two.
    			if(aoStringArray.length != 7)
    			{
    				LogWriter.log.info("Invalid server params from portal: num params=" + aoStringArray.length);
    				continue;
    			}

    			int j=0;

    			serverID = aoStringArray[j++];
    			hostname = aoStringArray[j++];
    			domainName = aoStringArray[j++];    			
    			
    			username = aoStringArray[j++];
    			if(username != null){
    				// Decodes %xx escapes and turns '+' into a space. A malformed escape throws,
    				// which no per-record catch handles, so it ends the whole loop through the
    				// outer catch.
    				username = URLDecoder.decode(username, "UTF-8");    				
    			}

    			password = aoStringArray[j++];
    			if(password != null){
    				password = URLDecoder.decode(password, "UTF-8");
    			}

    			lastProcessedTime = aoStringArray[j++];

    			databaseInstanceName = aoStringArray[j++];

    			// Only the first seven-field record reaches this block. Its credentials become the
    			// driver defaults when none are set yet, and either way it is not built into a
    			// server.
    			if(firstServer)
    			{
    				if(abDriver.getDefaultUsername() == null){
    					LogWriter.log.debug("Set default credentials: " +  hostname);
    					abDriver.setDefaultCredentials(domainName, username, password);
    				}
    				firstServer = false;
    				continue;
    			}

    			// Credentials held in localServers for this host replace the portal values. The
    			// fallbacks below still apply if those values are empty.
    			if(abDriver.localServers.containsKey(hostname))
    			{
    				LogWriter.log.debug("getting local name for " + hostname);
    				domainName = ((BUEServer) abDriver.localServers.get(hostname)).getHostDomainName();
    				username = ((BUEServer) abDriver.localServers.get(hostname)).getHostUserName();
    				password = ((BUEServer) abDriver.localServers.get(hostname)).getHostPassword();
    			}
    			
    			//set default if nothing was passed
    			if(domainName == null || domainName.equals("") ||domainName.equals("_blank_") ){
    				domainName = abDriver.getDefaultDomainName();
    			}
    			
    			// Missing values fall back to the driver defaults. For user name and password the
    			// literal text "null" also counts as missing, and for the domain the "_blank_"
    			// marker does.
    			if(username == null || username.equals("") || username.equals("null"))
    				username = abDriver.getDefaultUsername();

    			if(password == null || password.equals("") || password.equals("null"))
    				password = abDriver.getDefaultPassword();
    			
    			aoServer = new BUEServer();
    			asTmpStr = hostname;
    			StringTokenizer aoHostnameStrTok = new StringTokenizer(asTmpStr, "."); 
    			if(aoHostnameStrTok.countTokens() == 3)
    			{	//IP Address Format 
    				aoServer.setIPAddress(asTmpStr); 
    			}
    			else
    			{	//Host Name Format
    				aoServer.setHostName(asTmpStr);
    			}

    			try
    			{
    				// Fills whichever of IP address and host name is still unset by lookup, and
    				// replaces a loopback address with a lookup of the host name. Any lookup
    				// failure drops only this record.
    				if(aoServer.getIPAddress() == null || aoServer.getIPAddress().equals("127.0.0.1"))
    				{
    					aoServer.setIPAddress(InetAddress.getByName(aoServer.getHostName()).getHostAddress());
    				} 
    				if(aoServer.getHostName() == null)
    					aoServer.setHostName(InetAddress.getByName(aoServer.getIPAddress()).getHostName());       				
    			}
    			catch(Exception aoExec) 
    			{
    				LogWriter.log.info("Could not resolve this servername "+aoServer.getHostName());  		
    				continue;
    			} 
    			
    			
    			try{
    				// Checked after name lookup, so an unresolvable host is dropped before its ID
    				// is examined.
    				aoServer.setServerId(Long.parseLong(serverID));
    			}
    			catch(Exception e){
    				LogWriter.log.info("ServerID incorrect: " + serverID);
    				aoServer.setServerId(-1);
    				continue;
    			}
    			
    			//last processed time in db
    			try{
    				// A blank time defaults to 24 hours before now: 24*1000*60*60 = 86,400,000 ms.
    				// Other text must match Timestamp.valueOf's "yyyy-mm-dd hh:mm:ss[.f...]" form,
    				// or the record is dropped.
    				if(lastProcessedTime == null || lastProcessedTime.trim().equals(""))
    					aoServer.setLastProcessedTime(new Timestamp(System.currentTimeMillis() - (24*1000*60*60)));  //default to 24 hours back
    				else
    					aoServer.setLastProcessedTime(Timestamp.valueOf(lastProcessedTime));  //convert to timestamp
    			}
    			catch(Exception e){
    				LogWriter.log.info("LastProcessedTime incorrect: " + lastProcessedTime);
    				continue;
    			}
    			
    			aoServer.setHostDomainName(domainName);
    			aoServer.setHostUserName(username);
    			aoServer.setHostPassword(password);
    			aoServer.setDatabaseInstance(databaseInstanceName);
    			
    			LogWriter.log.debug("Server " + aoServer.toString());
    			
    			abServersArrayList.add(aoServer);
    			aoServer = null; 
    		}
    		returnString = null;
    		
    		//JDBC-ODBC Bridge config file check
    		final String confDir = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator;
    		// The bridge list is optional. Without the file every server keeps the default JDBC
    		// connection.
    		if( ! new File(confDir+"odbcservers.conf").exists())
    			return abServersArrayList;
    		
    		CsvReader reader = new CsvReader( confDir+"odbcservers.conf" );
    		LogWriter.log.debug("Opened " + confDir + "odbcservers.conf");

    		String hostName = "", ipAddress = "";
    		while (reader.readRecord())
    		{
    			// Column 1 holds the host name and column 2 the IP address; column 0 is not read.
    			// A server matching either value, ignoring case, is switched to the bridge.
    			hostName = reader.get(1);
    			ipAddress = reader.get(2);
    			
    			for (int aiNo = 0; aiNo < abServersArrayList.size(); aiNo++)
    				if ((((BUEServer )abServersArrayList.get(aiNo)).getHostName() != null && ((BUEServer )abServersArrayList.get(aiNo)).getHostName().equalsIgnoreCase(hostName)) ||
    					(((BUEServer )abServersArrayList.get(aiNo)).getIPAddress() != null && ((BUEServer )abServersArrayList.get(aiNo)).getIPAddress().equalsIgnoreCase(ipAddress)))
    				{
    					((BUEServer )abServersArrayList.get(aiNo)).setUseJDBC(false);
    					LogWriter.log.debug("Server " + hostName + " (" + ipAddress + ") will use JDBC-ODBC to connect to SQL Server.");
    				}
    		}
    	}
    	catch( Throwable aoExec )
    	{
    		// Catches Throwable, so a failure in any step still returns the servers built so far.
    		LogWriter.log.error("Caught an Exception while capturing Backup Events.", aoExec);
    	}    	
        
    	return abServersArrayList;
    }
    
    /**
     * This method is used to get the host name of the server
     * @return String The host name of the server
     */
    @Override
    public String getHostName()
    {
        return this.hostName;
    }
    
    /**
     * This method is used to set the host name of the server
     * @param asHostName
     */
    @Override
    public void setHostName(String asHostName)
    {
        this.hostName = asHostName;
    }
    
    /**
     * This method is used to get domain name of the server
     * @return String domain name of the server
     */
    public String getHostDomainName()
    {
        return this.domainName;
    }
    
    /**
     * This method is used to set domain name of the server
     * @param asDomainName
     */
    public void setHostDomainName(String asDomainName)
    {
        this.domainName = asDomainName;
    }
    
    /**
     * This method is used to get user name of the server
     * @return String user name of the server
     */
    public String getHostUserName()
    {
        return this.userName;
    }
    
    /**
     * This method is used to set user name of the server
     * @param asUserName
     */
    public void setHostUserName(String asUserName)
    {
        this.userName = asUserName;
    }
    
    /**
     * This method is used to get password of the server
     * @return String password of the server
     */
    public String getHostPassword()
    {
        return this.password;
    }
    
    /**
     * This method is used to set password of the server
     * @param asPassword
     */
    public void setHostPassword(String asPassword)
    {
        this.password = asPassword;
    }
    
    
    /**
     * This method is used to get the ip address of the server
     * @return String The IP Address of server
     */
    @Override
    public String getIPAddress()
    {
        return this.IPAddress;
    }
    
    /**
     * This method is used to set the ip address of the server
     * @param asIPAddress
     */
    @Override
    public void setIPAddress(String asIPAddress)
    {
        this.IPAddress = asIPAddress;
    }
    
    /**
     * This method is used to get the server Id of the server
     * @return long Id of the server
     */
    @Override
    public long getServerId()
    {
        return this.serverId;
    }
    
    /**
     * This method is used to set the server Id of the server
     */
    @Override
    public void setServerId(long alServerId)
    {
        this.serverId = alServerId;
    }
    
    /**
     * This method is used to get the vendor type of the server
     * @return int vendor type ID of the server
     */
    @Override
    public int getVendorId()
    {
        return 2; //backup exec
    }

	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.Server#getHostInstanceName()
	 */
	@Override
	public String getHostInstanceName() {				
		// Instance names are not kept for this server type; the setter below discards its
		// argument.
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.zalneren.burAdaptor.Server#setHostInstanceName()
	 */
	@Override
	public void setHostInstanceName(String str) {				
	}
	
	/**
	 * This method is used to get the port number of the server
	 * @return String port number of the server
	 */
	@Override
	public String getPort()
	{
	    return this.port;
	}
	
	/**
	 * This method is used to set the port number of the server
	 * @param asPort
	 */
	@Override
	public void setPort(String asPort)
	{
	    this.port = asPort;
	}
	
	/**
	 * This method is used to get the last processed time of the server
	 * @return Timestamp last processed time
	 */
	public Timestamp getLastProcessedTime()
	{
	    return this.lastProcessedTime;
	}
	
	/**
	 * This method is used to set the last processed time of the server
	 * @param atLastProcessedTime
	 */
	public void setLastProcessedTime(Timestamp atLastProcessedTime)
	{
	    this.lastProcessedTime = atLastProcessedTime;
	}
	
	/**
	 * This method is used to get the Backup Exec database instance name.
	 * 
	 * @return String
	 */
	public String getDatabaseInstance()
	{
	    return this.databaseInstance;
	}
	
	/**
	 * This method is used to set the Backup Exec database instance name.
	 * 
	 * @param databaseInstance
	 */
	public void setDatabaseInstance(String databaseInstance)
	{
	    this.databaseInstance = databaseInstance;
	}
	
	/**
	 * This method is used for determining if we will use JDBC or JDBC-ODBC bridge.
	 * 
	 * @return boolean
	 */
	public boolean isUseJDBC()
	{
	    return this.useJDBC;
	}
	
	/**
	 * This method is used to set our connection type.
	 * 
	 * @param useJDBC
	 */
	public void setUseJDBC(boolean useJDBC)
	{
	    this.useJDBC = useJDBC;
	}
	
	/**
	 * Restart dates are not kept; the getter always returns null.
	 */
	@Override
	public void setRestartDate(Timestamp restartDate) {
		return ;
	} 

	@Override
	public Timestamp getRestartDate() {
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zalneren.burAdaptor.Server#setInstanceVersionNumber(java.lang.String)
	 */
	@Override
	public void setInstanceVersionNumber(String instanceVersionNumber) {		
		// Version numbers are not kept; getInstanceVersionNumber always returns null.
		return ;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zalneren.burAdaptor.Server#getInstanceVersionNumber()
	 */
	@Override
	public String getInstanceVersionNumber() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {

		// Leaves out the password, port and connection type, so the per-server debug log never
		// prints the password.
		StringBuffer aoStrBuf = new StringBuffer();
		aoStrBuf.append("BUEServer.serverId = " + this.serverId + "\n");
		aoStrBuf.append("BUEServer.hostName = " + this.hostName + "\n");
		aoStrBuf.append("BUEServer.domainName = " + this.domainName + "\n");
		aoStrBuf.append("BUEServer.IPAddress = " + this.IPAddress + "\n");        
		aoStrBuf.append("BUEServer.hostUserName = " + this.userName + "\n");
		aoStrBuf.append("BUEServer.databaseInstance = " + this.databaseInstance + "\n");
		aoStrBuf.append("BUEServer.lastProcessedTime = " + this.lastProcessedTime + "\n");
		return aoStrBuf.toString();
		
	}
    
}
