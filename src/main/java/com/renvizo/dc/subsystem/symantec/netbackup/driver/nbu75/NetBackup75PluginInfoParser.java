package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu75;

import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu75.NetBackup75PluginDetails;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class NetBackup75PluginInfoParser
{
    /**
     * This method will get the plugin information for the master server and media server
     * And will return the details
     * @param driver driver providing the master server and the bpstsinfo command path
     * @param mediaServers media server names separated by '|', may be null
     * @return details of all plugins found
     * @throws CloneNotSupportedException 
     */
    public ArrayList<NetBackup75PluginDetails> getPluginInformation(final NetBackup75Driver driver, final String mediaServers) throws CloneNotSupportedException 
    {
    	// create a list which will contain details of all the plugins on exit from this method
    	ArrayList<NetBackup75PluginDetails> pluginDetailsList = new ArrayList<NetBackup75PluginDetails>();
    	
    	// One executor, created for the master server, runs every query. The -remote argument
    	// selects which server bpstsinfo reports on.
    	CommandExec commandExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
        String serverName = driver.getMasterServer();
        LogWriter.log.info("Retrieving plugin details for master server: "+driver.getMasterServer());
        Vector<String> pluginInfoForMasterServer = commandExec.getResult(driver.BPSTSINFO+" -pi -remote "+driver.getMasterServer());
	    // For the master server, error output is not checked and empty output is skipped without a
	    // log line.
	    if( pluginInfoForMasterServer != null && pluginInfoForMasterServer.size() > 0) {
		    pluginDetailsList.addAll(processPluginDetails(pluginInfoForMasterServer, serverName));
	    }
        
        if( mediaServers != null)
        {
	        // StringTokenizer skips empty tokens, so "a||b" queries a and b only. An empty string
	        // queries no media server.
	        for(StringTokenizer mediaServerTokenizer = new StringTokenizer(mediaServers,"|");mediaServerTokenizer.hasMoreElements();)
	        {
	        	String mediaServer = mediaServerTokenizer.nextToken();
	        	LogWriter.log.info("Retrieving plugin details for media server: "+mediaServer);
		        String commandString = driver.BPSTSINFO+" -pi -remote "+mediaServer;
		        Vector<String> pluginInfo = commandExec.getResult(commandString);
		        // Any error output skips this media server even if standard output was also
		        // produced. The loop then continues with the next server.
		        boolean isError = errorHandling(commandExec.getErrResult(), "", mediaServer);
                if (!isError) 
                {
                    if (pluginInfo == null || pluginInfo.size() == 0)
                    	LogWriter.log.warn("Command: " + commandString + " executed with null output.");
                    else 
                    {
	        		    LogWriter.log.info("Command: "+commandString+" executed successfully with output: "+pluginInfo);
	        		    pluginDetailsList.addAll(processPluginDetails(pluginInfo, mediaServer));
                    }
                }
	        }
        }
        
        return pluginDetailsList;
    }

    /**
     * Processes the plugin contents and creates a list of NetBackup75PluginDetails 
     * @param pluginOutput lines of the plugin info command output
     * @param serverName server the output belongs to
     * @return the plugin details parsed from the output
     * @throws CloneNotSupportedException 
     */
	public List<NetBackup75PluginDetails> processPluginDetails(Vector<String> pluginOutput, String serverName) throws CloneNotSupportedException 
	{
   	 	// create list of plugins
		ArrayList<NetBackup75PluginDetails> pluginDetailsList = new ArrayList<NetBackup75PluginDetails>();
   	 
	 	// initialize variables for processing
		NetBackup75PluginDetails pluginDetails = new NetBackup75PluginDetails();
	 	// Prefixes and labels collect per plugin and are cleared at each Vendor Version line.
	 	List<String> prefix = new ArrayList<String>();
	 	List<String> labels = new ArrayList<String>();
	 	String label = null;
	 	String value = null;
	 	
        // Attributes seen before the first Plugin Name line go onto the initial object. If a
        // Vendor Version follows, that object is added without a server or plugin name.
        for(Iterator i = pluginOutput.iterator(); i.hasNext();){
       	// Since output of pi command is in form <attribute>:<value>
       	// we need to parse the output to get the text before ':' and after it.
       	 String output = (String)i.next();
       	 // Each line must contain ':'. A line without one throws StringIndexOutOfBoundsException
       	 // and ends the parse. Only the first ':' splits, so "Label: a:b" gives the value "a:b".
       	 label = output.substring(0,output.indexOf(':')).trim();
       	 value = output.substring(output.indexOf(":")+1).trim(); 
       	 LogWriter.log.debug(output);
       	 
       	 // check if we get plugin name, if so start a new plugin
       	 if(label.compareTo("Plugin Name") == 0){
       		// create object to store the plugin details  
       		pluginDetails = new NetBackup75PluginDetails();
       		pluginDetails.setServerName(serverName);
       		pluginDetails.setPluginName(value);
       		continue;
       	 }
       	 
       	 // set specific attribute depending on label found
       	 if(label.compareTo("Prefix")==0){
       		 prefix.add(value);
       		 pluginDetails.setPluginPrefix(value);
       		 continue;
       	 }
       	 
       	 if(label.compareTo("Label")==0){
       		 labels.add(value);
       		 pluginDetails.setPluginLabel(value);
       		 continue;
       	 }
       	 
       	 if(label.compareTo("Build Version")==0){
       		 // Integer.valueOf throws NumberFormatException on a non-numeric value. It propagates
       		 // out of getPluginInformation, so no later servers are queried.
       		 pluginDetails.setBuildVersion(Integer.valueOf(value));
       		 continue;
       	 }
       	 
       	 if(label.compareTo("Build Version Minor")==0){
       		 pluginDetails.setBuildVersionMin((Integer.valueOf(value)));
       		 continue;
       	 }
       	 
       	 if(label.compareTo("Operating Version")==0){
       		 pluginDetails.setOperatingVersion(Integer.valueOf(value));
       		 continue;
       	 }
       	 
       	 if(label.compareTo("Vendor Version")==0){
       		 pluginDetails.setVendorVersion(value);
       		 
       		 // when vendor version found we have reached the end of the plugin
       		 // for a different plugin we need to reinitialize labels and prefixes
       		 if(prefix.size()>1){
       			// With prefixes [p1, p2] and labels [l1, l2], two copies are added, one per pair.
       			// With zero or one prefix the object itself is added, already holding that prefix.
       			pluginDetailsList.addAll(createPluginDetailsForMultiplePrefix(prefix, labels, pluginDetails));
       		 }else{
       			 pluginDetailsList.add(pluginDetails);
       			 LogWriter.log.debug("The plugin details for "+serverName + " are: "+pluginDetails);
       		 }
       		 prefix = new ArrayList<String>();
       		 labels = new ArrayList<String>();
       		 continue;
       	 }
       	 
        }
       return pluginDetailsList;
	}

	/**
	 * For plugins which support multiple prefix support there are individual labels for each prefix.
	 * Thus one plugin contains multiple plugin objects
	 * @param prefixes prefixes of the plugin
	 * @param labels labels matching the prefixes by position
	 * @param samplePluginDetail plugin details cloned for each prefix
	 * @return one plugin details object per prefix
	 * @throws CloneNotSupportedException 
	 */
	public List<NetBackup75PluginDetails> createPluginDetailsForMultiplePrefix(List <String> prefixes,List<String> labels, NetBackup75PluginDetails samplePluginDetail) throws CloneNotSupportedException
	{
		ArrayList<NetBackup75PluginDetails> pluginDetailsList = new ArrayList<NetBackup75PluginDetails>();
		 
		int count = 0;
		// contains multiple prefixes
		for (String prefix:prefixes){
			// Each entry is a clone of the sample with only the prefix and label replaced.
			NetBackup75PluginDetails pluginDetails =  (NetBackup75PluginDetails)samplePluginDetail.clone();
			pluginDetails.setPluginPrefix(prefix);
			// Labels are matched to prefixes by position. A label list shorter than the prefix
			// list throws IndexOutOfBoundsException.
			pluginDetails.setPluginLabel(labels.get(count++));
       		LogWriter.log.debug("The plugin details are: "+pluginDetails);
			pluginDetailsList.add(pluginDetails);
		}
		return pluginDetailsList;
	}
		
    /**
     * Checks whether there are any errors while executing command
     * If there are it logs it
     * @param errResult error output of the command
     * @param commandString command shown in the log message
     * @param mediaServer media server the command was run for
     * @return true if the command produced error output
     */
    public boolean errorHandling(Vector errResult, String commandString, String mediaServer){
        boolean isError = false;
        if (errResult!=null && errResult.size()>0){
            isError = true;
            String errString = "Command:  " + commandString + " resulted in error : " + errResult.get(0) + StringUtils.EOL;
            String errorOutput = (String)errResult.get(0);
            // Only the first error line is checked, compared ignoring case against the whole line.
            // Other errors still return true but log nothing.
            if (errorOutput.equalsIgnoreCase("client hostname could not be found")) {
                LogWriter.log.warn(errString + "Please check network connection settings to the media server: " + mediaServer
                           + ". Also check that it is a valid media server for the netbackup server.");
            } else if (errorOutput.equalsIgnoreCase("server not allowed access")) {
                LogWriter.log.warn(errString + "Please check network connection settings and the authorization access to the mediaServer.");
            }           
        }
        return isError;
    }
    
}
