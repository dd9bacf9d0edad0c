package com.renvizo.dc.spi.protocolHandler.wmi;

import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.WMIProxyVersion;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * An in-memory cache of objects that contain WMI proxy version information.
 * There is one of these objects for each and every domain/host name/port number combination.
 * When data collector runs, first time it calls the proxy to get the version and 
 * store in memory, and also calls servlet to persist it.
 * Whenever the object ages (2 hours), it gets refreshed in memory and also 
 * calls servlet again to update the stored version.
 */
public class WMIProxyVersionCollector
{
	private ConcurrentMap<String,WMIProxyVersion> wmiProxyVersionMap = new ConcurrentHashMap<String,WMIProxyVersion>();
	
	/**
	 * 1000 * 60 * 60 * 2 = 7,200,000 ms.
	 */
	private static long WMI_PROXY_VERSION_TIMEOUT = 1000 * 60 * 60 * 2; // 2 hours

	private static WMIProxyVersionCollector instance = null;
	
	private WMIProxyVersionCollector()
	{
		// nothing
	}

	/**
	 * Synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized WMIProxyVersionCollector getInstance()
	{
		if (instance == null) {
			instance = new WMIProxyVersionCollector();
		}
		return instance;
	}
	
	/**
	 * Caches one version per domain, host and port and posts it to the servlet. Without a
	 * parseable SC_DOMAIN_ID nothing is fetched or cached.
	 */
	public void saveWMIProxyVersion(String hostName, int portNumber, APTAREWMIClient wmiProxyClient)
	{
	    Long domainId = null;
		try {
		    domainId = Long.parseLong(System.getProperty("SC_DOMAIN_ID"));
		} catch (NumberFormatException e) {
		    LogWriter.log.debug("domainId -> " + domainId + " is not a parseable Long number. Please check your system environment variable");
		    return;
	    }
		if (domainId == null) {
			// standalone mode. Why bother saving the version.
			LogWriter.log.debug(String.format("Standalone APTAREWMIClient mode, no need to save WMI version data: server=%s, port=%d", hostName, portNumber));
			return;
		}
		// The key joins the parts with no separator, e.g. domain 7, host "srv", port 80 gives
		// "7srv80". getWMIProxyVersion below must build it the same way.
		String key = domainId+hostName+portNumber;
		// This read happens outside the lock, so two threads may both see no entry and both query
		// and post. putIfAbsent keeps whichever entry was stored first.
		WMIProxyVersion aWMIProxyVersion = wmiProxyVersionMap.get(key);
		String versionString = null;
		synchronized (this) {
			if ( aWMIProxyVersion == null ) {
				// object not found, then get it and put into the cache
				versionString = getWMIProxyVersion(wmiProxyClient);
				if ( versionString == null ) {
					LogWriter.log.warn(String.format("Version get from APTAREWMIClient is NULL. Will not save WMI version data: versionString =%s, domain=%s, server=%s, port=%d", versionString, domainId, hostName, portNumber));
					return;
				}
				LogWriter.log.info(String.format("Saving WMI version data: versionString =%s, domain=%s, server=%s, port=%d", versionString, domainId, hostName, portNumber));
				aWMIProxyVersion = doSaveWMIServerVersion(domainId, hostName, portNumber, versionString);
				// A failed post returns null, so nothing is cached and the next call queries and
				// posts again.
				if ( aWMIProxyVersion!= null )
					wmiProxyVersionMap.putIfAbsent(key, aWMIProxyVersion);
				return;
			} 
			if ( isRefreshNeeded(aWMIProxyVersion) ) {
				// object found, but too old, then replace it with a new one and also update the table
				LogWriter.log.info(String.format("Aged WMIProxyVersion: %s at %s, ",aWMIProxyVersion.toString(), DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(new Date())));
				versionString = getWMIProxyVersion(wmiProxyClient);
				if ( versionString == null ) {
					LogWriter.log.warn(String.format("Version get from APTAREWMIClient is NULL. Keeping cached WMI version data: domain=%s, server=%s, port=%d", domainId, hostName, portNumber));
					return;
				}
				aWMIProxyVersion = doSaveWMIServerVersion(domainId, hostName, portNumber, versionString);
				// On a failed post the aged entry stays in the map, so the next call tries the
				// refresh again.
				if ( aWMIProxyVersion!= null )
					wmiProxyVersionMap.replace(key, aWMIProxyVersion);
				return;
			}
		}
		// do nothing if age hasn't expired
	}

	public WMIProxyVersion getWMIProxyVersion(Long domainId, String hostName, int portNumber)
	{
		String key = domainId+hostName+portNumber;
		return wmiProxyVersionMap.get(key);
	}
	
	public int getWMIProxyVersionNum() 
	{
		return wmiProxyVersionMap.size();
	}
	
	//
	// private members
	//
	private String getWMIProxyVersion(com.renvizo.dc.spi.protocolHandler.wmi.APTAREWMIClient wmiProxyClient)
	{
		String version;
		try {
			version = wmiProxyClient.getAPTAREWMIServerVersion();
			// Skipped when the version call throws, in which case null is returned.
			wmiProxyClient.reInitiateSocket();
		} catch (APTAREWMIClientException e) {
			LogWriter.log.warn(String.format("Exception caught in APTAREWMIClient.getAPTAREWMIServerVersion(): %s",e.toString()));
			return null;
		}
		return version;
	}

	
	private boolean isRefreshNeeded(WMIProxyVersion aWMIProxyVersion)
	{
		// Refresh only once strictly more than the timeout has passed since the last collection.
		long timeInObj =  System.currentTimeMillis() - aWMIProxyVersion.getLastCollectedTime();
		long timeout = WMI_PROXY_VERSION_TIMEOUT;
		if ( timeInObj > timeout )
			return true;
		return false;
	}
	
	private WMIProxyVersion doSaveWMIServerVersion(Long domainId, String hostName, int portNumber, String versionString)
	{
		
		WMIProxyVersion aWMIProxyVersion = WMIProxyVersion.getWMIProxyVersion(domainId,hostName,portNumber,versionString); 
		LogWriter.log.debug(String.format("WMIProxyVersion: %s", aWMIProxyVersion.toString()));
		if (postWMIServerVersion(aWMIProxyVersion) == true) {
			LogWriter.log.info(String.format("Successfully saved WMI server version object = %s ", aWMIProxyVersion.toString()));    
			return aWMIProxyVersion;
		} else {
			LogWriter.log.warn(String.format("Failed to save WMI proxy version object: %s", aWMIProxyVersion.toString()));
			return null;
		}
	}

	/**
	 * Posts the version object to the utility servlet.
	 */
	public static boolean postWMIServerVersion(WMIProxyVersion aWMIProxyVersion ) {

		long startTime = System.currentTimeMillis();

		try {
		    // construct the url
		    String utilURL = null;
		    
		    // Without SYSTEM_URL nothing is posted, so callers cache nothing.
		    if (System.getProperty("SYSTEM_URL") == null) {
		        LogWriter.log.info("Will not save WMI Proxy version as SYSTEM_URL has not been set (not an issue).");
		        return false;
		    } else {
		        utilURL = System.getProperty("SYSTEM_URL") + "/servlet/util";
		    }
		    
		    DataPosterPlugin poster = new DataPosterPlugin(utilURL, "wmiVersion", true, "98", true, "0", "somekey");
		    
		    poster.write(aWMIProxyVersion);
			poster.finishWrite();
		
			LogWriter.log.debug("Time taken to post data " + (System.currentTimeMillis() - startTime) + "ms");
			
			// read back from the server
			String returnString = poster.read().trim();
			
			poster.close();
			poster = null;

			// Only a reply containing "SQLException" counts as failure. Any other reply, including
			// an empty one, counts as success.
			if ( returnString.indexOf("SQLException")==-1 ) {
			    return true;
			} else {
			    LogWriter.log.error("SQLException occurred in postWMIServerVersion:  " + returnString);
			    return false;
			}
			
		} catch (Throwable e) {
			LogWriter.log.error(String.format("Caught Throwable in postWMIServerVersion(). WMIProxyVersion:%s, Throwable: %s  ", aWMIProxyVersion.toString(), e.toString()));
			return false;
		}
	}
	

}
