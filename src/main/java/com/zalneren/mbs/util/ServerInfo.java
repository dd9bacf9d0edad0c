package com.zalneren.mbs.util;

import com.renvizo.dc.confGen.SystemConfig;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.OperatingSystem;

public class ServerInfo
{
  /**
   * Total attempts made by getServerId, counting the first, so 2 means one retry and 1 or less
   * means none.
   */
  public static int ERROR_RETRY = 2;


  public ServerInfo()
  {
  }


  /**
   * This method returns the Server Id for the corresponding master Server
   * Name passed as parameter.
   * @param 	domainId   		Data Control Domain Id
   * @param 	asServerName	Name of License server for which
   * 							Id is to be fetched.
   * @return	ServerId	  	String representing Server Id for
   * 							the corresponding Server name passed.
   * @throws	Exception
   * 				   			thrown when unable to fetch Server Id
   * 			               	after retry.
   */
  public static  String getServerId(String domainId, String asServerName, String vendorVersion)
  		throws Exception
  {
    String  asServerId = null;
    Exception  aoExec  = null;
    try
    {
      asServerId = ServerInfo.getInfo(domainId,asServerName,vendorVersion);
    }
    catch(Exception aoExecInner)
    {
      aoExec = aoExecInner;

      int aiNo = 1;
      while(aiNo < ServerInfo.ERROR_RETRY)
      {
        try
        {
          LogWriter.log.info("Caught an Exception while getting connection. Will Sleep now!!! " + aoExecInner.getMessage());
          try
          {
            // The wait between attempts is CYCLEWAITTIME minutes, e.g. 5 gives 5*60*1000 = 300000
            // ms, and an interrupted sleep is ignored so the retry still runs.
            Thread.sleep(SystemConfig.props.getDataRcvr().getCYCLEWAITTIME() * 60 * 1000);
          }
          catch(Exception e)
          {
          }

          asServerId = ServerInfo.getInfo(domainId,asServerName,vendorVersion);
          // A successful retry ends the loop, and a failed one keeps its exception as the one
          // rethrown below.
          break;
        }
        catch(Exception aoIgnoreExec)
        {
          aoExec = aoIgnoreExec;
        }

        aiNo++;
      }
    }

    //So, Could not get server's ID even after retry.
    if(asServerId == null)
    {
      if(aoExec == null)
        return null;
      throw aoExec;
    }
    //So, Got Server Id but it is Unlicensed!!!
    else if(asServerId != null && asServerId.trim().equals("UNLICENSED_MGMT_SERVER_EXCEPTION"))
    {
      LogWriter.log.error("UNLICENSED_MGMT_SERVER_EXCEPTION!!!");
      LogWriter.log.error("Master server " + asServerName + " is not Licensed!!!");
      LogWriter.log.error("Please update your license for: " + asServerName);
      return null;
    }
    else if(asServerId.trim().length() == 0 || asServerId.equals("null"))
    {
      return null;
    }
    else
    return asServerId.trim();
  }


  public static  String getServerId(String domainId, String asServerName)
  		throws Exception
  {
    return ServerInfo.getServerId(domainId,asServerName,null);
  }


  /**
   * This method returns the Server Id for the corresponding master Server
   * Name passed as parameter.
   * @param 		domainId   	Data Control Domain Id
   * @param 		asServerName Name of License server for which
   * 							Id is to be fetched.
   * @return		ServerId	String representing Server Id for
   * 							the corresponding Server name passed.
   * @throws		Exception
   * 				   			in case any Exception while fetching
   * 							Id.
   */
  public static  String getServerIdWithOutRetry(String domainId, String asServerName)
  		throws Exception
  {
    // This makes a single attempt, and unlike getServerId the unlicensed marker comes back as an
    // id rather than null.
    String asServerId = ServerInfo.getInfo(domainId,asServerName,null);
    if(asServerId == null || asServerId.trim().length() == 0 || asServerId.trim().equals("null"))
    return null;
    else
    return asServerId.trim();
  }


  /**
   * This method returns the Server Id for the corresponding master Server
   * Name passed as parameter.
   * @param 		domainId   	Data Control Domain Id
   * @param 		asServerName Name of License server for which
   * 							Id is to be fetched.
   * @return		String  	String representing Server Id for
   * 							the corresponding Server name passed.
   * @throws		Exception
   * 				   			in case any Exception while fetching
   * 							Id.
   */
  private static String getInfo(String domainId, String asServerName, String vendorVersion)
  		throws Exception
  {
    String 		asServerId= null;

    try
    {
      // Replaces everything after the last '/' of the receiver URL, so a/b/receiver becomes
      // a/b/util, and with no '/' the result is just "util".
      String utilURL = SystemConfig.props.getDataRcvr().getDATARECEIVER().substring(0,
                       SystemConfig.props.getDataRcvr().getDATARECEIVER().lastIndexOf("/") + 1) + "util";
			DataPosterPlugin poster = new DataPosterPlugin(utilURL, "ServerInfo", true, "23", true, domainId, "somekey");
			poster.write(asServerName);
        // Two values are always written, with a single space standing in for a missing vendor
        // version.
        if (vendorVersion != null) {
			    poster.write(vendorVersion);
        } else {
          poster.write(" ");
        }
			poster.flush();
			poster.finishWrite();
			asServerId = poster.read();
      poster.close();
    }
    catch(Exception aoExec)
    {
      LogWriter.log.error("Caught an Exception while fetching Master Server Id.");
      throw aoExec;
    }

    return asServerId;
  }


  /**
   * main function for testing purpose.
   */
  public static void main( String args[] )
	{
		try
		{
            OperatingSystem.OS = OperatingSystem.SUN_SOLARIS;
			System.setProperty("RENVIZO_HOME", "H:\\appHome");
			LogWriter.init  ( "C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/systemlogger.xml" );
			SystemConfig.loadProperties( "C:/Program Files/Apache Group/Tomcat 4.1/webapps/portal/conf/bnrtriggerconfig.xml" );
		}
		catch ( Exception aoExec )
		{
			aoExec.printStackTrace();
		}

   System.exit(0);
	}
}
