/*
 * Command-line tool that runs one command on a remote host and prints the result. main reads the
 * host and credentials by position, then key=value options up to the first other argument, which
 * starts the command. The connect and socket timeouts are also pushed into the shared
 * OsVersionCollector instance before executeCommand runs. executeCommand first probes the host for
 * its OS and protocol. Only if that succeeds does it build a ServerConfig from the arguments and
 * probe results and hand the command to CommandExecutor.
 */
package com.renvizo.core.hostResource;

import com.renvizo.dc.confGen.CollectorConf;
import com.renvizo.dc.util.Converter;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.parser.CommandExecutor;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ServerConfig;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class TestRemoteExecCommand 
{
	public void executeCommand( String host, 
						String userId, 
						String pswd, 
						String domain,
						String wmiserver,  
						String command, 
						String accessControlCommand, 
						int connectTimeOut,
						int socketTimeout,
						String proto, String pathStr)
	{
		System.out.println("Checking the host connection " + host+" ...");
		// The probe doubles as the connection check: a null status or an empty info list sends
		// control to the failure message at the end.
		OsVersionStatus osVerStatus  = OsVersionCollector.getInstance().getOsVersionInfo(null, null, host, userId, pswd,
				domain, wmiserver, 1248, null, accessControlCommand, true, proto, pathStr, "OsVersion");
		List<OsVersionInfo> info = null;
		if( osVerStatus != null )
			info = osVerStatus.getOsVersionInfo();
		
		if (info != null && info.size() != 0)
		{
			System.out.println("\tHost connection successful");
			
			ServerConfig serverConfig = new ServerConfig();
			serverConfig.setServer(host);
			serverConfig.setUserId(userId);
			serverConfig.setWmiServer(wmiserver);
			serverConfig.setPassword(pswd);
			serverConfig.setDomain(domain);
			int idx = -1;
			// accessControlCommand may take the form "command|flag": the part before '|' is the
			// access command, and a flag of "N" turns off enforced sudo. For example, "sudo|N"
			// gives "sudo" without enforcement, while "sudo|Y" leaves the ServerConfig default.
			// Without '|', the value is used whole, even when null, and enforcement is off.
			if (accessControlCommand != null)
				idx = accessControlCommand.indexOf('|');
			if (idx != -1)
			{
				serverConfig.setAccessControlCommand(accessControlCommand.substring(0, idx).trim());
				if ("N".equals(accessControlCommand.substring(idx+1).trim()))
					serverConfig.setEnforceSudo(false);
			}
			else
			{
				serverConfig.setAccessControlCommand(accessControlCommand);
				serverConfig.setEnforceSudo(false);
			}
			// Protocol and OS type come from the first probe result only, not from the proto
			// argument.
			serverConfig.setProtocol(info.get(0).getProtocol());
			serverConfig.setOperationSystem(info.get(0).getOsType());
			serverConfig.setConnTimeout(connectTimeOut);
			serverConfig.setSocketTimeout(socketTimeout);
			serverConfig.setPath(pathStr);
			new ConfigurableParser(serverConfig);
			
		
			Instruction instruction = new Instruction();
			instruction.setCommand(command);

			if (accessControlCommand != null)
				System.out.println("Executing the Command: " + accessControlCommand + " "+ command);
			else 
				System.out.println("Executing the Command: " + command);
	  
			List<String> output = null;
			try
			{
				CommandExecutor cmdExecutor = new CommandExecutor(serverConfig);
				output = cmdExecutor.getCommandOutput(instruction);
			}
			catch(Exception ex)
			{
			    // A new executor is built only to turn the exception into a MsgLog. The summary is
			    // always printed and the other parts only when present; returning here skips the
			    // success message.
			    CommandExecutor cmdExecutor = new CommandExecutor(serverConfig);
			    MsgLog msgLog = cmdExecutor.getErrorMessage(serverConfig.getServer(), serverConfig.getIpAddress(), ex);
			    System.out.println("\tCommand execution failure");
			    System.out.println("\tSummary: " + msgLog.getSummary());
			    if (msgLog.getDetail() != null)
			    {
			    	System.out.println("\tDetails: " + msgLog.getDetail());
			    }
			    if (msgLog.getResolution() != null)
			    {
				   	System.out.println("\tResolution: " + msgLog.getResolution());
			    }
			    if (msgLog.getCommandOutput() != null)
			    {
				   	System.out.println("\tCommand output: " + msgLog.getCommandOutput());
			    }
			    return;
			}
			System.out.println("\tCommand execution successful");
			if (output != null && output.size() != 0)
			{
				System.out.println("\tCommand output:");
				for( int i =0; i< output.size() ; i++)
				{
					System.out.println(output.get(i));
				}
			}
			else
				System.out.println("\tCommand output is empty");
		}
		else
		{
			System.out.println("Failed to determine OS and Version information from  " + host + ". Possible Reasons - Name resolution failure, Connectivity failure, Authentication failure");
	    }
	}
	
	/**
	 * Any failure while loading the log or collector settings is swallowed, so the command still
	 * runs with whatever defaults are in place.
	 */
	public static void init()
	{
		try
		{
			initLogWriter();
		}
		catch(Exception ex)
		{
			// do nothing
		}
	}
	
	public static void printUsage()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("\tUsage: \r\n");
		buf.append("\tremoteExecCommand.{sh|bat} HostAddress [enc] userId password [domain=<domain>] [wmiserver=<wmiserver>] [cto=<connectTimeout>] [sto=socketTimeout>]  [accessCmd=accessControlCommand>] [path=PATH] command\r\n");
		buf.append("\twhere HostAddress is an IP Address or hostname\r\n");
		buf.append("\t      sto and cto are timeouts in milli seconds\r\n");
		buf.append("\t      accessCmd is an access control command like sudo\r\n");
		buf.append("\tSpecify the enc to provide encoded userId and password as arguments\r\n");
		buf.append("\r\n\tExamples:\r\n");
		buf.append("\tremoteExecCommand.sh 172.16.1.21 myuser mypasswd /usr/bin/df -k\r\n");
		buf.append("\tremoteExecCommand.sh 172.16.1.21 myuser mypasswd accessCmd=sudo cto=10000 /usr/bin/df -k\r\n");
		System.out.println(buf.toString());
	}
	
	private static void initLogWriter() throws Exception
	{
    	// Both files are read from mbs/conf under the RENVIZO_HOME system property, and the log
    	// level is then forced to DEBUG.
    	LogWriter.init(System.getProperty( "RENVIZO_HOME" )
				+ File.separator + "mbs" + File.separator + "conf"
				+ File.separator + "metadatalogger.xml");
    	LogWriter.resetLogLevel("DEBUG");	
    	// the collector's settings: its advanced parameters (SSH_PORT, PATH_CONTROL_PARAM...) reach the connections
    	CollectorConf.loadProperties(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf"
				+ File.separator + "collectorconfig.xml");
	}

	/**
	 * Renders the throwable's printed stack trace into a string instead of a stream.
	 */
	public static String getStackTrace(Throwable t)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		t.printStackTrace(pw);
		pw.flush();
		sw.flush();
		return sw.toString();
	}
	public static void main(String[] args) 
	{
		System.setProperty("validate", "2");
		try
		{
			// The host, two credential fields and one more argument are required; with fewer,
			// usage is printed and the exit code is 1.
			if (args.length >= 4)
			{
				init();
				
				// Get the host, userId, password
				String hostAddrs = args[0];
				String userId = null;
				String pwd = null;
				int startNumOptional = 3;
				// With "enc" in the second position, args[2] and args[3] are taken as given and
				// options start at index 4, so five arguments are required. Otherwise args[1] and
				// args[2] pass through Converter first and options start at index 3.
				if ("enc".equals(args[1]))
				{
					if (args.length < 5)
					{
						printUsage();
						System.exit(1);
					}
						
					startNumOptional++;
					userId = args[2];
					pwd = args[3];
				}
				else
				{
					userId = new Converter().process(args[1]);
					pwd = new Converter().process(args[2]);
				}
				
				// Extract other optional parameters
				String wmiserver = null;
		    	String domain = null;
				String connectTimeoutStr = null;
				String socketTimeoutStr = null;
		    	String command = null;
		    	String accessCmd = null;
		    	String protoStr = null;
		    	String pathStr = null;
		    	
				// Until a command has begun, each argument is split on '=' and matched against the
				// option names. The first argument that is not a recognized name=value pair starts
				// the command, and each later argument is appended with a space, even one that
				// looks like an option. For "cto=10000 /usr/bin/df -k" this gives
				// connectTimeoutStr "10000" and command "/usr/bin/df -k".
				for (int i = startNumOptional; i < args.length; i++)
				{
					if (command == null)
					{
						String[] paramValue = args[i].split("=");
						if (paramValue.length != 2)
							command = args[i];
						
						if ("wmiserver".equals(paramValue[0]))
							wmiserver = paramValue[1];
						else if ("domain".equals(paramValue[0]))
							domain = paramValue[1];
						else if ("cto".equals(paramValue[0]))
							connectTimeoutStr = paramValue[1];
						else if ("sto".equals(paramValue[0]))
							socketTimeoutStr = paramValue[1];
						else if ("proto".equals(paramValue[0]))
							protoStr = paramValue[1];
						else if ("path".equals(paramValue[0]))
							pathStr = paramValue[1];
						else if ("accessCmd".equals(paramValue[0]))
						{
							// A value that opens with a double quote spans arguments up to one
							// ending with a quote, joined by spaces with the quotes removed, and i
							// then jumps past them. The arguments accessCmd="sudo, -u and root"
							// yield "sudo -u root".
							if (paramValue[1].startsWith("\""))
							{
								accessCmd = paramValue[1].substring(1);
								int j = i+1;
								for ( ; j < args.length; j++)
								{
									if (args[j].endsWith("\""))
									{
										accessCmd += " " + args[j].substring(0, args[j].length()-1);
										i = j;
										break;
									}
									accessCmd += " " + args[j];
								}
							}
							else
								accessCmd = paramValue[1];
						}
						else
							command = args[i];					
					}
					else
						command += " " + args[i];
				}
				
		    	// -1 marks a timeout that was not given; a value that is not an integer prints
		    	// usage and exits with code 1.
		    	int connectTimeout = -1;
				if (connectTimeoutStr != null)
				{
					try
					{
						connectTimeout = Integer.parseInt(connectTimeoutStr);
						OsVersionCollector.getInstance().setConnTimeout(connectTimeout);
					}
					catch(Exception ex)
					{
						System.out.println("Connection TimeOut specified is invalid.");
						printUsage();
						System.exit(1);
					}
				}

				int socketTimeout = -1;
				if (socketTimeoutStr != null)
				{
					try
					{
						socketTimeout = Integer.parseInt(socketTimeoutStr);
						OsVersionCollector.getInstance().setSocketTimeout(socketTimeout);
					}
					catch(Exception ex)
					{
						System.out.println("Socket TimeOut specified is invalid.");
						printUsage();
						System.exit(1);
					}
				}
				// Without a proto option, the probe is asked to try "all".
				if( protoStr == null) {
					protoStr = "all"; 
				}	
				TestRemoteExecCommand trec = new TestRemoteExecCommand();
				// Now call the method to execute the command
				trec.executeCommand(hostAddrs, userId, pwd, domain, wmiserver, command, accessCmd, connectTimeout, socketTimeout, protoStr, pathStr);
			}
			else
			{
				printUsage();
				System.exit(1);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Reached both after a normal run and after an exception printed above, so both end with
		// exit code 0.
		System.exit(0);
	}
}
