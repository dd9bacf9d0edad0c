/*
 * Runs naviseccli "metalun -list" against the array and builds two maps for the LUN parser: a map
 * from member to meta LUN, and a separate map of meta LUNs. The constructor splits an optional
 * ":port" suffix off the host and builds the command from the credentials.
 * getMetaMemberToMetaLunMap must run before getMetaLunMap, since that call creates and fills the
 * meta LUN map; otherwise the getter returns null or whatever setMetaLunMap stored.
 */
package com.renvizo.dc.subsystem.emc.clariion.parsers;

import com.renvizo.dc.util.LogWriter;

import java.io.File;
import java.util.HashMap;

/**
 * This class is responsible for reading the output of MetaLun and returns the Hashmap 
 * that contains the information of Meta Unit (meta header) to Meta Member LUN.
 *
 */
public class EMC6ClariionMetaLunParser 
{   
    private String commandHome = null; 
    private String server      = null;
    
	private String userName = null;
	private String password = null;
	private int port = 443; // default port.
			
    private HashMap metaLunMap = null;
    public EMC6ClariionMetaLunParser(String server, String commandHome, String userName, String password) 
    {
        super();
        this.server = server;
        this.commandHome = commandHome;
        this.userName = userName;
    	this.password = password;
		
    	// For example, "array1:6443" gives host "array1" and port 6443. A suffix that is not a
    	// number logs a warning and keeps 443.
    	if( server.indexOf(":") != -1 ) {
	  		this.server = server.substring(0, server.indexOf(":"));
	  		try {
	  			this.port = Integer.parseInt(server.substring(server.indexOf(":")+1));
	  		} catch (Exception e){
	  			LogWriter.log.warn("Unable to determine communication port for instanceName, will default to port 443.");
	  			this.port = 443;
	  		}
    	}
    }
    
    
    public String[] getCommand()
    {
        // Uses the same invocation form as the LUN parser, with the "metalun -list" subcommand.
        return new String[]{commandHome + File.separator + "naviseccli " + " -User " + userName +" -Password " + password + " -port " + port + " -Scope " + " 0 " + " -h " + server + " metalun -list" };
    }
    
    
    public HashMap getMetaLunMap()
    {
        return metaLunMap;
    }

    /**
     * @param metaLunMap metaLunMap to set
     */
    public void setMetaLunMap(HashMap metaLunMap)
    {
        this.metaLunMap = metaLunMap;
    }

    public HashMap getMetaMemberToMetaLunMap() throws Exception
    {
        HashMap metaMemberToMetaLunMap = new HashMap();
        // A new empty map is created on each call and handed to the util, so earlier contents or a
        // map set through setMetaLunMap are discarded.
        metaLunMap = new HashMap();
        
    	String objCommand[] = getCommand();
        String strCommand = objCommand[0];
        metaMemberToMetaLunMap = EMC6ClariionParserUtil.getMetaMemberToMetaLunMap(strCommand, metaLunMap,this.server);
        return metaMemberToMetaLunMap;
    }
}
