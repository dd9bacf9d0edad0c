package com.renvizo.parser;

import com.renvizo.core.hostResource.HostValidator;
import com.renvizo.core.hostResource.OsVersionCollector;
import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionTimeoutException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionWindowsException;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.spi.util.TestCmdManager;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Stopwatch;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.dc.util.spi.HostParamUtil;
import com.jcraft.jsch.JSchException;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs collection commands on the server described by serverConfig, over WMI for operating system
 * 1 and over ssh or telnet otherwise. On the non-Windows path it retries with sudo, with a tty or
 * with another path. It can also replay recorded output in test and validate modes.
 */
public class CommandExecutor {
	ServerConfig serverConfig = null;
	/**
	 * With 1, processCommandOutput makes one counted attempt, and further attempts come only from
	 * repeatPath.
	 */
	public static final int RETRY_COUNT = 1;
	private List<String> SUDO_PTY_REQUIRED_ERROR_LIST = null;
	private List<String> STDOUT_PRIV_ERROR_LIST = null;
	private List<List<String>> STDOUT_FILTER_LIST = null;
	private List<String> SUDO_FALLBACK_STR_LIST = null;

	/**
	 * Constructor.
	 * 
	 * @param serverConfig
	 *            the server configuration parameters.
	 */
	public CommandExecutor(ServerConfig serverConfig) {
		this.serverConfig = serverConfig;

		// The error and filter strings are read once per given name and OS, so later changes to
		// the host parameters are not seen by this instance.
		SUDO_PTY_REQUIRED_ERROR_LIST = HostParamUtil
				.getAccessControlTTYRequiredErrorStringList(
						serverConfig.getGivenName(),
						serverConfig.getOperationSystem());
		STDOUT_PRIV_ERROR_LIST = HostParamUtil.getStdOutErrorStringList(
				serverConfig.getGivenName(), serverConfig.getOperationSystem());
		STDOUT_FILTER_LIST = HostParamUtil.getStdOutFilterList(
				serverConfig.getGivenName(), serverConfig.getOperationSystem());
		SUDO_FALLBACK_STR_LIST = HostParamUtil.getAccessControlFallbackStringList(
				serverConfig.getGivenName(), serverConfig.getOperationSystem());
	}

    /**
     * Returns a list containing command output from Windows server.
     * 
     * @param instruction
     *            the command.
     * @return a Collection containing command output.
     * @throws Exception
	 */
	public List getWindowsCommandOutput(Instruction instruction) throws Exception {
	    Stopwatch time = new Stopwatch();
	    
        //test data run ...
        if(HostParamUtil.LOAD_RAW_DATA != null 
                && serverConfig.getOperationSystem() == 1
                && System.getProperty("RENVIZO-TEST-DATA")!=null
                && TestCmdManager.getInstance().isTestDataFlagOn(serverConfig.getGivenName())){
            
            CommandStatus cmdStatus = TestCmdManager.getInstance().getCmdStatus(serverConfig.getGivenName(),
                    serverConfig.getOperationSystem(),
                    getCommand(instruction.getCommandHome(), instruction.getCommand()));
            
            // Unlike a live run, a missing recorded status returns null rather than an empty list.
            if(cmdStatus != null){
                instruction.setCommandOutput(cmdStatus.getStdout());
                return cmdStatus.getStdout();
            }
            else {
                // no recorded status for this command
                return null;
            }
        }
        
        CommandStatus commandStatus = null;
        Command commandOption = null;
        // The WMI endpoint and COMMAND_TIMEOUT are set on the shared host object on every call,
        // before the connection check. The timeout is narrowed to int.
        serverConfig.getHost().setWmiServer(serverConfig.getWmiServer());
        serverConfig.getHost().setWmiPort(serverConfig.getWmiPort());
        serverConfig.getHost().setCommandTimeout((int) UserConfigurableParam.getInstance().getTimeoutValue(
        		"COMMAND_TIMEOUT", serverConfig.getGivenName(),
        		serverConfig.getServer(), serverConfig.getIpAddress(),
        		serverConfig.getOperationSystem()));
        
		try {
			if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("WINDOWS COLLECTION : processCommand " + instruction.getCommand());
			}
            //if a prior connection attempt has failed... just get out without executing future commands
            if(serverConfig.getHost().isConnectionAttemptMade()) {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Connection attempt made for previous command for the server " + serverConfig.getServer()
					+ " failed. So skipping subsequent commands execution in this collection ...");
				}
				return new ArrayList(); //send an empty list
			}
			
			//get the timeout for this command from the config
			commandOption = CommandManager.getCommand(instruction.getCommand());
			
			//process the command and return the output
			commandStatus = processWindowsCommandOutput(instruction, commandOption);
			
            // A null status or null stdout gives an empty list without an error, so stdout is
            // non-null after this try block.
            if(commandStatus == null || commandStatus.getStdout() == null){
                return new ArrayList();
            }
            
		} catch (Exception e) {
			MsgLog msg = getErrorMessage(serverConfig.getServer(), serverConfig.getIpAddress(), e);
	        instruction.setError(msg);
	        
	        if (msg.getDetail() != null) {
	          msg.setDetail(msg.getDetail() + "\r\nCommand Executed: " + instruction.getCommand());
	        } else {
	          msg.setDetail("Command Executed: " + instruction.getCommand());
	        }
	        
            if(commandOption != null && !commandOption.isOptional()
                    && msg.getType() == MsgConstants.MsgType.DATA_CAPTURE_FAILURE) {
				if (LogWriter.log.isDebugEnabled()) {
					LogWriter.log.debug("The last command ran " + instruction.getCommand() + " is an optional command and no data captured from server " + serverConfig.getServer());
				}
			} else {
				if (LogWriter.log.isDebugEnabled()) {
					LogWriter.log.debug("Caught exception while getting command output for server " + serverConfig.getServer());
				}
			}
            
            // Failures of optional commands are only attached to the instruction and are not
            // logged as errors.
            if (commandOption == null || (commandOption != null && !commandOption.isOptional())) {
                printLogMessage(instruction.getCommand(), serverConfig.getServer(), e);
            }
			throw e;
		} finally {
			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug(serverConfig.getServer() + ": Command to call --> " + instruction.getCommand() 
				        + " completed. Time taken " + time.stop());
			}
			time = null;
		}
		
        if(commandStatus.getStdout().size() == 0) {
            //some commands will fail to produce any output, 
            //e.g. iostat -Eno or iostat -denx -TD/priocntl, on some configurations
            //so do not throw an error here  -- this is a valid state
            if (LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("No data is returned.");
            }
            // Empty output is still reported to the host validator when hostvalidate is 2 or more.
            if (ValidateUtil.hostvalidate >= 2) {
                HostValidator.getInstance().writeCmdFailure(serverConfig.getServer(),  
                        getCommand(instruction.getCommandHome(), instruction.getCommand()), "No Command Output");
            }
        }

		instruction.setCommandOutput(commandStatus.getStdout());
		return commandStatus.getStdout();
	}


    /**
     * Returns the status of a command run on a Windows server. Throws if an error occurred while processing the
     * command.
     * 
     * @param instruction
     *            The command.
     * @param commandOption
     * @return the command status.
     * @throws Exception
     */
    private CommandStatus processWindowsCommandOutput(Instruction instruction, Command commandOption) throws Exception {
		// Windows commands run as given, with no sudo or path prefix, and are tried only once.
		String fullCommand = instruction.getCommand();
        
        Exception cmdExecExeception = null;
		CommandStatus commandStatus = null;
		try {

			LogWriter.log.info("Command with Path is: " + instruction.getCommand());
			if((ValidateUtil.validate >= 2)) {
				if(serverConfig.getRawDataWriter() != null) {
					serverConfig.getRawDataWriter().println("Command: " + fullCommand);
				}
			}
			
			//get command status for the command .. 
			if(HostParamUtil.LOAD_RAW_DATA != null
			        && TestCmdManager.getInstance().isTestDataFlagOn(serverConfig.getGivenName())) {
				
				//this flag is used for TEST DATA
				commandStatus = TestCmdManager.getInstance().getCmdStatus(serverConfig.getGivenName(),
				        serverConfig.getOperationSystem(), fullCommand);
			} else if(ValidateUtil.validate == 3) {
				//load the recorded command statuses for this server and task
				HashMap cmdMap = TestCmdManager.getInstance().load_commandStatus(serverConfig.getGivenName() + "_"
				        + serverConfig.getTaskName() + "_data.out");
				// The recorded file name is built from the given name and task: given name hostA
				// and task disk give hostA_disk_data.out. A command missing from the file leaves
				// the status null.
				commandStatus = (CommandStatus)cmdMap.get(fullCommand);
			} else {
				// Process the command and get the status, stdout, stderr etc
				commandStatus = serverConfig.getHost().processCommand(
				        serverConfig.getInvocationType(),
				        fullCommand,
				        instruction.getCommand(), (commandOption != null) 
				            ? commandOption.getTimeout(
				                serverConfig.getGivenName(),
				                serverConfig.getServer(),
				                serverConfig.getIpAddress(),
						        serverConfig.getOperationSystem()) 
				//if CmdTimeout is present add its value else add predefined value in user properties
		    	       : UserConfigurableParam.getInstance().getTimeoutValue("COMMAND_TIMEOUT",
		    	    		   serverConfig.getGivenName(), serverConfig.getServer(),
		    	    		   serverConfig.getIpAddress(), serverConfig.getOperationSystem()));
			}
			
	            serverConfig.addCmdStatus(commandStatus); 
			
			// Store RAW data in a local file, to create junit tests with.
			if ((ValidateUtil.validate >= 2)) {
				if(serverConfig.getRawDataWriter() != null) {
					// Write exit status to the data file
					if(commandStatus.getException() != null && commandStatus.getExitStatus() == 0) {
						// A failed command with exit status 0 is written as -1, so the data file
						// does not show it as successful.
						serverConfig.getRawDataWriter().println("ExitStatus: -1");
					} else {
						serverConfig.getRawDataWriter().println("ExitStatus: " + commandStatus.getExitStatus());
					}
				}
				logRawData(commandStatus);
			}
			
		} catch (DataCollectionException e) {
           LogWriter.log.info("Could not execute command " + fullCommand + " on server " + serverConfig.getServer()
					+ ". Command may be optional or path incorrect or sudo permissions issue");

           cmdExecExeception = e;
	   } catch (Exception e) {
           LogWriter.log.error("Failed to execute command " + instruction.getCommand() + " on server " + serverConfig.getServer());
           cmdExecExeception = e;
	   }
        
        //an exception stored in the command status takes precedence
        if(commandStatus != null && commandStatus.getException() != null) {
            cmdExecExeception = commandStatus.getException();
        }
		
		// No exception
		if(commandStatus != null && commandStatus.getStdout() != null && commandStatus.getStdout().size() > 0) {
			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug("stdout data available");
			}
		} else if(commandStatus != null && commandStatus.getStderr() != null) {
			// With no stdout lines, any stderr list, even an empty one, replaces the exception
			// chosen above with a capture failure.
			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug("Command ExitStatus: " + commandStatus.getExitStatus() + " ErrorRaw: " + commandStatus.getErrorData());
			}
			
			// Cmd did not execute successfully, throw an exception
			cmdExecExeception = new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, commandStatus.getExitStatus(), fullCommand, 
					commandStatus.getErrorData());
		}

		// Recorded before failure handling, so failed commands also appear in the category map.
		if (serverConfig.getCurrentCategory() != null) {
			// add the command to the Category-CommandStatus map
			serverConfig.addCategoryStatusCommand(serverConfig.getCurrentCategory(), fullCommand, commandStatus);
		}
		
        if(cmdExecExeception != null) {
            // handleCommandExecutionFailure always throws.
            handleCommandExecutionFailure(instruction, commandStatus, cmdExecExeception);
        }
		
		return commandStatus;
	}

	/**
	 * Classifies a failed Windows command and always rethrows it. Unlike the loop in
	 * processCommandOutput, it sets the connection failure flag in replay mode too.
	 */
	private void handleCommandExecutionFailure(Instruction instruction, CommandStatus commandStatus, Exception cmdExecExeception) throws Exception {
        if(! (cmdExecExeception instanceof DataCollectionException)) {
            LogWriter.log.error("Multiple Connection Attempts failed for server " + serverConfig.getServer()
                    + " while trying to execute command " + instruction.getCommand() );
            serverConfig.getHost().setConnectionAttemptMade(true); //this is used to decide whether this server is to be marked as FAILURE or not
            // Drops the OS version entry kept for this server and these credentials.
            OsVersionCollector.getInstance().removeOsVersionMapEntry(serverConfig.getServer(),
                    serverConfig.getUserId(), serverConfig.getPassword(), serverConfig.getDomain());
            
            if( ValidateUtil.hostvalidate >= 2 ) {
                HostValidator.getInstance().writeCmdFailure(serverConfig.getServer(),  
                        getCommand(instruction.getCommandHome(), instruction.getCommand()), "Connection Failure:" + cmdExecExeception.getMessage());
            }
        } else {
            DataCollectionException dce = (DataCollectionException) cmdExecExeception;
            if(dce.getErrType() == MsgConstants.MsgType.DATA_CAPTURE_FAILURE) {
                String errCmdOut = dce.getCmdErrorOutput();
                // A missing or not permitted command marks the related software as skipped for
                // this server.
                if(errCmdOut != null && isCmdNotFoundError(errCmdOut)){
                    // mark software to be skipped if any and do not check for hardware
                    setSkipSoftware(instruction.getCommand());
                }
            }
        }
        
        if( ValidateUtil.hostvalidate >= 2 &&  (commandStatus != null && (commandStatus.getStdout() == null || commandStatus.getStdout().size() == 0) && (commandStatus.getStderr() != null || commandStatus.getException() != null))) {
            if (commandStatus.getStderr() != null) {
                StringBuffer sbuf = new StringBuffer();
                if (commandStatus.getStderr().size() > 0) {
                    sbuf.append(commandStatus.getStderr().get(0));
                }
                HostValidator.getInstance().writeCmdFailure(serverConfig.getServer(),  
                        instruction.getCommand(), sbuf.toString());
            } else {
                String msg = getLogMessage(instruction.getCommand(), serverConfig.getServer(), cmdExecExeception);
                HostValidator.getInstance().writeCmdFailure(serverConfig.getServer(),  
                        instruction.getCommand(), msg);
            }                       
        }
        throw cmdExecExeception;
	}

	/**
	 * Returns a list containing command output.
	 * 
	 * @param instruction
	 *            the command.
	 * @return a Collection containing command output.
	 * @throws Exception
	 */
	public List getCommandOutput(Instruction instruction) throws Exception {
		//first look up in the xml config
		if((instruction.getCommandOutput() != null && instruction.getCommandOutput().size() > 0) 
				|| instruction.getError() != null) {
			//we do not want to report into the failure log file.. simply use this
			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug("Got command output from config.  They will be used for parsing. size-->" + instruction.getCommandOutput().size());
			}
			return instruction.getCommandOutput();
		}
		
		if(instruction.getCommand() == null 
				|| instruction.getCommand().trim().length() == 0) {
			// No command is specified, so return empty Collection
			LogWriter.log.warn("No command is specified.  Returning Empty command line output.");
			return new ArrayList();
		}
		CommandStatus commandStatus = null;
		Command commandOption = null;
	
		Stopwatch time = new Stopwatch();
		if (LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug(serverConfig.getServer() + ": Command to call --> " + instruction.getCommand());
		}
		//check for Windows and call the appropriate Windows agent.
        if(serverConfig.getOperationSystem() == 1) {
            return getWindowsCommandOutput(instruction); 
        } else {
		    try {
                //if a prior connection attempt has failed... just get out without executing future commands
		        if(serverConfig.getHost().isConnectionAttemptMade()) {
					if (LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("Connection attempt made for previous command for the server " + serverConfig.getServer()
							+ " failed. So skipping subsequent commands execution in this collection ...");
					}
					return new ArrayList(); //send an empty list
				}
		        
				// If Timeouts happened for previous commands executed on this server, then return as no need to execute commands for the remaining categories.
				if (serverConfig.isServerTimedout()) {
					if (LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("Timeouts happened for previous commands for the server " + serverConfig.getServer()
							+ " failed. So skipping subsequent commands execution in this collection ...");
					}
					return new ArrayList(); //send an empty list
				}

		        boolean isFindPathControl = false;
        		//VIO servers using the restricted shell do not use find path control
		        if(serverConfig.getOperationSystem() != 1 
        				&& serverConfig.getOperationSystem() != 6
        				&& !(serverConfig.getOperationSystem() == 4 
        						&& serverConfig.isVioServer() && HostParamUtil.useVioRestrictedShell())
        					&& "find".equals(HostParamUtil.getPathControlParam(serverConfig.getGivenName(),
        							serverConfig.getOperationSystem())) 
        								&& !isSpecialCommand(instruction.getCommand())) {

                    isFindPathControl = true;
        		}
        		
                String path = null;
                String cachedPath = null;
                String[] paths = null;
                if(isFindPathControl) {
	    			path = getCommandPath(serverConfig, instruction.getCommand());
	    			
	    			if (path == null) {
	    				if (LogWriter.log.isDebugEnabled()) {
	    					LogWriter.log.debug("Path not found for the command. Skipping execution of command " + instruction.getCommand());
	    				}
	    				// The failure is recorded in the status list and the category map before
	    				// throwing, just as for a command that ran.
	    				commandStatus = new CommandStatus(instruction.getCommand());
	    				commandStatus.setPathNotFound(true);
	    				DataCollectionException pathNotFoundException = new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
	    						"Command not found in the path " + instruction.getCommand());
	    				commandStatus.setException(pathNotFoundException);
	    				serverConfig.addCmdStatus(commandStatus);
	    				if (serverConfig.getCurrentCategory() != null) {
	    					// add the command to the Category-CommandStatus map
	    					serverConfig.addCategoryStatusCommand(serverConfig.getCurrentCategory(), instruction.getCommand(), commandStatus);
	    				}
	    				throw pathNotFoundException;
	    			}
                } else {
	                // Without find path control the configured paths are tried one after another on sudo path errors
	                String pathStr = serverConfig.getPath();
	                if (pathStr != null) {
	                    // Example: "/usr/bin:/usr/sbin" gives two candidates, which are tried only
	                    // after sudo path errors.
	                    paths = pathStr.split(":");
	                }
                	
            		LogWriter.log.info("FindPathControl is false for command " + instruction.getCommand());

					// Without access control and outside localhost, path stays null and the
					// command runs unqualified.
					if (serverConfig.getAccessControlCommand() != null || serverConfig.isLocalhost()) {
                		LogWriter.log.info("isLocalHost true for command " + instruction.getCommand());

                		// use a path cached by an earlier successful run, else the preferred path of a special command
           				cachedPath = serverConfig.getCachedPath(instruction.getCommand());
                		if (cachedPath != null) {
                			path = cachedPath;
                		}else if (isSpecialCommand(instruction.getCommand())) {
                			path = Command.getCmdPreferredPath(serverConfig.getOperationSystem(), instruction.getCommand());
                		}
            		}
                }
                
                //get the timeout for this command from the config
                commandOption = CommandManager.getCommand(instruction.getCommand());
                
                
            	commandStatus = processCommandOutput(instruction, commandOption, paths, path, cachedPath, isFindPathControl);
            	
        		// A null status or null stdout gives an empty list, so stdout is non-null after
        		// this try block.
        		if(commandStatus == null || commandStatus.getStdout() == null){
        	        return new ArrayList();
        	    }
                
                
			} catch (Exception e) {
				//-----------------------------------------------------
		        //FAILURE reporting
		        //-----------------------------------------------------
		        MsgLog msg = getErrorMessage(serverConfig.getServer(), serverConfig.getIpAddress(), e);
		        instruction.setError(msg);
		        
		        //-----------------------------------------------------
		        //Only for data capture or parsing errors add the executed
		        //command to the detail message
		        //-----------------------------------------------------
		        if(msg.getType() == MsgConstants.MsgType.DATA_CAPTURE_FAILURE || msg.getType() == MsgConstants.MsgType.DATA_PARSING_FAILURE) {
			        if (msg.getDetail() != null) {
			          msg.setDetail(msg.getDetail() + "\r\nCommand Executed: " + instruction.getCommand());
			        } else {
			          msg.setDetail("Command Executed: " + instruction.getCommand());
			        }               
		        }
		        //-----------------------------------------------------
		        
                if(commandOption != null && !commandOption.isOptional()
                        && msg.getType() == MsgConstants.MsgType.DATA_CAPTURE_FAILURE) {
					if (LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("The last command ran " + instruction.getCommand() + " is an optional command and no data captured from server " + serverConfig.getServer());
					}
				} else {
					if (LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("Caught exception while getting command output for server " + serverConfig.getServer());
					}
				}
				
                // Failures of optional commands are only attached to the instruction and are not
                // logged as errors.
                if (commandOption == null || (commandOption != null && !commandOption.isOptional())) {
                    printLogMessage(instruction.getCommand(), serverConfig.getServer(), e);
                }
				throw e;
			} finally {
				if (LogWriter.log.isDebugEnabled()) {
					LogWriter.log.debug(serverConfig.getServer() + ": Command to call --> " + instruction.getCommand() + " completed. Time taken " + time.stop());
				}
				time = null;
			}
            if(commandStatus.getStdout().size() == 0) {
               //some commands will fail to produce any output, 
               //e.g. iostat -Eno or iostat -denx -TD/priocntl, on some configurations
               //so do not throw an error here  -- this is a valid state
               if (LogWriter.log.isDebugEnabled()) {
                   LogWriter.log.debug("No data is returned.");
               }
                // Empty output is valid but is still reported to the host validator when
                // hostvalidate is 2 or more.
                if (ValidateUtil.hostvalidate >= 2) {
                	HostValidator.getInstance().writeCmdFailure(serverConfig.getServer(),  
                            getCommand(instruction.getCommandHome(), instruction.getCommand()), "No Command Output");
                }
            }
            // The output is stored on the instruction so that a later getCommandOutput call
            // returns it without running the command again.
            instruction.setCommandOutput(commandStatus.getStdout());
            return commandStatus.getStdout();
        }
	}

    /**
     * Returns the status of a command. Throws if an error occurred while processing the command.
     * 
     * @param instruction
     *            The command.
     * @param commandOption
     * @return the command status.
     * @throws Exception
     */
    private CommandStatus processCommandOutput(Instruction instruction, Command commandOption, String[] paths, String path, 
            String cachedPath, boolean isFindPathControl) throws Exception {
    	// The command is run again when:
    	//  - it failed without sudo and sudo is available for it
    	//  - sudo reported that a tty is required
    	//  - a sudo fallback string came back and another configured path can be tried
    	
    	int retries = 0;
		boolean repeatPath = false; //this flag indicates a retry with sudo, with a pty or with another path
        int repeatPathCount = 0; // index of the next path to try
        
        // The below two are used for catch block..
        String fullCommand = null;
        // Holds the failure of the latest pass. Every handler that asks for another pass sets it
        // back to null, so a later pass that succeeds returns normally.
        Exception cmdExecExeception = null;
        
        CommandStatus commandStatus = null;
        
        boolean isWithSudo = false;
		//can use sudo if enforced and has access to sudo command
		if(serverConfig.getAccessControlCommand() != null && serverConfig.isEnforceSudo()) {
			isWithSudo = true;
		}
    	boolean isPtyRequired = false; // for handling pty with sudo cmds exectuion errors 

        // Only the first pass is counted here. After it, retries is 1 and RETRY_COUNT is 1, so any
        // later pass happens only because a handler below set repeatPath.
        while (retries++ < RETRY_COUNT || repeatPath) {
        	// Each pass starts with no retry requested and no tty error seen. isWithSudo and
        	// isFindPathControl are not reset, so once a command is escalated to sudo it stays
        	// that way for every later pass.
        	repeatPath = false;
        	isPtyRequired = false;
            try {
                if (LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Attempt " + (retries) + " to execute command " + instruction.getCommand() + " on server "
                            + serverConfig.getServer() + " using "
                            + getProtocolString(serverConfig.getProtocol(), serverConfig.getOperationSystem()));
                }
                
				// "set" is sent exactly as given, with no sudo or path prefix. Both flags are
				// forced true and stay true for any later pass, and the status is not marked as
				// run with access control.
				if(isSetCommand(instruction.getCommand())) {
					//the set command is run as is, without the sudo command prepended
					fullCommand = instruction.getCommand();
					isWithSudo = true;
					isFindPathControl = true;
				} else {
					if(serverConfig.getAccessControlCommand() != null && instruction.isWithAccessControl()) {
						isWithSudo = true;
					} 
					fullCommand = getCommand(instruction.getCommandHome(), instruction.getCommand(), path, isWithSudo, isFindPathControl);
				}
				
                LogWriter.log.info("Command with Path is: " + fullCommand);
                
                if((ValidateUtil.validate >= 2)) {
                    if(serverConfig.getRawDataWriter() != null) {
                        serverConfig.getRawDataWriter().println("Command: " + fullCommand);
                    }
                }
                
				//get command status for the command .. 
				if(HostParamUtil.LOAD_RAW_DATA != null
				        && TestCmdManager.getInstance().isTestDataFlagOn(serverConfig.getGivenName())) {
					
					//this flag is used for TEST DATA
					commandStatus = TestCmdManager.getInstance().getCmdStatus(serverConfig.getGivenName(),
					        serverConfig.getOperationSystem(), fullCommand);
				} else if(ValidateUtil.validate == 3) {
					//load the recorded command statuses for this server and task
					HashMap cmdMap = TestCmdManager.getInstance().load_commandStatus(serverConfig.getGivenName() + "_"
					        + serverConfig.getTaskName() + "_data.out");
	                //a find command uses the first recorded find command
					if (fullCommand != null && fullCommand.startsWith("find ")){
						// HashMap iteration order is unspecified, so with several recorded find
						// commands, which one is used is arbitrary.
						Set keys = cmdMap.keySet();
						Iterator iter = keys.iterator();
						Object key = null;
	
						while (iter.hasNext()) {
							key = iter.next();
							if (!(key instanceof String)) continue;
							if (((String)key).startsWith("find ")) {
								commandStatus = (CommandStatus) cmdMap.get(key);
								break;
							}
						}
					} else {
						// A command missing from the recorded file leaves the status null.
						commandStatus = (CommandStatus)cmdMap.get(fullCommand);
					}
				} else {
					// Process the command and get the status, stdout, stderr etc
					long timeout = (commandOption != null) 
							? commandOption.getTimeout(serverConfig.getGivenName(),
							serverConfig.getServer(),
							serverConfig.getIpAddress(),
							serverConfig.getOperationSystem()) 
		    	    //if CmdTimeout is present add its value else add predefined value in user properties
					: UserConfigurableParam.getInstance().getTimeoutValue("COMMAND_TIMEOUT",
							serverConfig.getGivenName(), serverConfig.getServer(),
							serverConfig.getIpAddress(), serverConfig.getOperationSystem());
					
		    	    if (LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("Processing command: " + fullCommand + " with COMMAND_TIMEOUT = " + timeout);
					}
	                commandStatus = serverConfig.getHost().processCommand(serverConfig.getInvocationType(),
					        fullCommand,
					        instruction.getCommand(), timeout);
				}
				if(isWithSudo && !isSetCommand(instruction.getCommand())) {
					commandStatus.setHasAccessControl(true);
				}
	                
	            serverConfig.addCmdStatus(commandStatus);
				// Store RAW data in commandDataFile for testing.
				if ((ValidateUtil.validate >= 2) ) {
					if(serverConfig.getRawDataWriter() != null) {
						// Write exit status to the data file
						if(commandStatus.getException() != null && commandStatus.getExitStatus() == 0) {
							// A failed command with exit status 0 is written as -1, so the data
							// file does not show it as successful.
							serverConfig.getRawDataWriter().println("ExitStatus: -1");
						} else {
							serverConfig.getRawDataWriter().println("ExitStatus: " + commandStatus.getExitStatus());
						}
					}
					logRawData(commandStatus);
				}
				
				// A failure stored in the status is rethrown so it goes through the same handlers
				// as a thrown one.
				if(commandStatus.getException() != null) {
					throw commandStatus.getException();
				}
				
				if(commandStatus.getStdout() != null && commandStatus.getStdout().size() > 0) {
					// A sudo tty error is only checked when sudo is being used
					if (isWithSudo
							&& !HostParamUtil.isSshPtyRequired(serverConfig.getGivenName(),serverConfig.getOperationSystem())
							&& !serverConfig.getHost().isHostPtyRequired()
							//some commands (e.g. Solaris iostat -En) report the tty error in stdout
							&& isSudoPtyRequired(commandStatus.getStdout())) {
						// Once the host flag is set, the check above is skipped, so a tty retry is
						// requested at most once per host.
						serverConfig.getHost().setHostPtyRequired(true);
						// Tells the DataCollectionException handler to ask for another pass.
						isPtyRequired = true;
						throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, commandStatus.getExitStatus(),
							fullCommand, commandStatus.getStdout().get(0));
					}
					
					// stdout may hold privilege errors; find output is expected to contain them
					if(isStdOutError(commandStatus.getStdout()) && !instruction.getCommand().startsWith("find")) {
						if(LogWriter.log.isDebugEnabled()) {
							LogWriter.log.debug("Command ExitStatus: " + commandStatus.getExitStatus() + " StdOutError: " + commandStatus.getStdout().get(0));
						}
						
						throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, commandStatus.getExitStatus(),
		                    fullCommand, commandStatus.getStdout().get(0));
					}

					try{
					// Known errors of a command run without sudo come back as a
					// DataCollectionException from this call. The handler below may then retry
					// with sudo.
					if( isCmdSpecificError(commandStatus.getStdout(), commandStatus.getStderr(), commandStatus.getExitStatus(),
						 fullCommand, serverConfig) ) {
						throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, commandStatus.getExitStatus(),
                    		fullCommand, commandStatus.getStdout().get(0));
					}
					} catch (Exception cmdSpecificException){
						throw cmdSpecificException;
					}
					
					//with a pty, sudo path errors arrive in stdout
                    if((!HostParamUtil.isSshPtyRequired(serverConfig.getGivenName(), serverConfig.getOperationSystem())
                            && !serverConfig.getHost().isHostPtyRequired())
                            || !isSudoPathError(commandStatus.getStdout().get(0))) {
						//clean up the stdout before returning.. 
						//e.g. find /usr/sbin will have lot of errors that we don't want returned...
						commandStatus.setStdout(filterError(commandStatus.getStdout()));
						
						// the command succeeded with this path, so cache it
						if(path != null && serverConfig.getAccessControlCommand() != null && !isFindPathControl) {
							serverConfig.addCommandCachePath(instruction.getCommand(), path);
						}
						if (serverConfig.getCurrentCategory() != null) {
							// add the command to the Category-CommandStatus map
							serverConfig.addCategoryStatusCommand(serverConfig.getCurrentCategory(), fullCommand, commandStatus);
						}
						// Recorded in the category map just above because this break skips the
						// recording at the end of the loop body.
						break;
                    }
                    
                    if(LogWriter.log.isDebugEnabled()) {
                        LogWriter.log.debug("Command ExitStatus: " + commandStatus.getExitStatus() + " StdOutError: " + commandStatus.getStdout().get(0));
                    }
                    throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, commandStatus.getExitStatus(), fullCommand,
                        commandStatus.getStdout().get(0));
								
				} else if(commandStatus.getStderr() != null) {
					if(LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("Command ExitStatus: " + commandStatus.getExitStatus() + " ErrorRaw: " + commandStatus.getErrorData());
					}
					
					// sudo requires a tty: mark the host so the next attempt uses one
					if (isWithSudo
							&& !HostParamUtil.isSshPtyRequired(serverConfig.getGivenName(),serverConfig.getOperationSystem())
							&& !serverConfig.getHost().isHostPtyRequired()
							&& isSudoPtyRequired(commandStatus.getStderr())) {
						serverConfig.getHost().setHostPtyRequired(true);
						isPtyRequired = true;
						throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, commandStatus.getExitStatus(),
								fullCommand, commandStatus.getStderr().get(0));
					}
					
					throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, commandStatus.getExitStatus(), fullCommand, 
							commandStatus.getErrorData());
				}  
				
				// no output at all: some commands treat that as a failure
				if ((commandStatus.getStderr() == null || commandStatus.getStderr().size() == 0)
						&& (commandStatus.getStdout() == null || commandStatus.getStdout().size() == 0)
						&& isCmdSpecificError(fullCommand, serverConfig)) {
					throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, commandStatus.getExitStatus(),
							fullCommand, null);
				}
				
			} catch (DataCollectionTimeoutException e) {
				LogWriter.log.info("Could not execute command " + fullCommand+ " on server " + serverConfig.getServer()
						+ ". Command has timedout");

                //a command that timed out with sudo (or without any sudo available) is inherently slow
                if(isWithSudo || serverConfig.getAccessControlCommand() == null){
					// Recorded only when sudo was used or cannot be used, because a timeout
					// without sudo may still be retried with sudo below.
					serverConfig.addTimedoutCommand(fullCommand);
				}

				commandStatus.setTimedout(true);
                
                //get out for this command
				retries = RETRY_COUNT;
                
                cmdExecExeception = e;

				if (e.getErrType() == MsgConstants.MsgType.DATA_CAPTURE_FAILURE || e.getErrType() == MsgConstants.MsgType.DATA_PARSING_FAILURE)
                {
                  if (e.getErrType() == MsgConstants.MsgType.DATA_CAPTURE_FAILURE)
                  {
                    e.getCmdErrorOutput();
					// A capture-failure timeout without sudo, when sudo is available, is retried
					// once with sudo. After the flag changes, this condition is false on any later
					// timeout.
					if(!isWithSudo && serverConfig.getAccessControlCommand() != null) {
						isWithSudo = true;
						repeatPath = true;
	                    cmdExecExeception = null;
					}
                  }
					LogWriter.log.info("Data Capture or parsing happened with the last command run. Retry Skipped...");
					//get out for this command
					retries = RETRY_COUNT;
				}

			} catch (DataCollectionException e) {
				LogWriter.log.info("Could not execute command " + fullCommand+ " on server " + serverConfig.getServer()
						+ ". Command may be optional or path incorrect or sudo permissions issue");
				  
                cmdExecExeception = e;
                // Only capture and parsing failures can lead to a retry. Any other error type
                // leaves the stored exception to be thrown after the loop.
                if (e.getErrType() == MsgConstants.MsgType.DATA_CAPTURE_FAILURE || e.getErrType() == MsgConstants.MsgType.DATA_PARSING_FAILURE) {
					if (e.getErrType() == MsgConstants.MsgType.DATA_CAPTURE_FAILURE) {
						String errCmdOut = e.getCmdErrorOutput();
						// isPtyRequired is true only when the tty error was detected earlier in
						// this same pass.
						if(isWithSudo && serverConfig.getAccessControlCommand() != null
								&& isPtyRequired) {
							// sudo needs a tty: try again now that the host is marked for it
							repeatPath = true;
		                    cmdExecExeception = null;
						} else if(!isWithSudo && serverConfig.getAccessControlCommand() != null
							&&  iSCmdSpecificSudoSkip(commandStatus.getStdout(), commandStatus.getStderr(), 
									commandStatus.getExitStatus(), fullCommand, commandOption, serverConfig)) {
                            //sudo is required for this cmd
							isWithSudo = true;
							//try this again
							repeatPath = true;
		                    cmdExecExeception = null;
		                } else if(errCmdOut != null && serverConfig.getAccessControlCommand() != null
							&& !isFindPathControl 
							&& isSudoPathError(errCmdOut)) {
							//flag this message as command specific issue to add to the customer message
							//in DC Driver
							commandStatus.setSudoConfigProblem(true);
							// A failing cached path is dropped but not retried in this call. The
							// next call for the command runs without it.
							if(cachedPath != null) {
								//cached path didn't work.. so clear the cache
								serverConfig.clearCommandCachePath(instruction.getCommand());
							} else if (paths != null &&	repeatPathCount < paths.length) {							
								//try the next configured path
								repeatPath = true;
			                    cmdExecExeception = null;
								// Example: with getPath() "/usr/bin:/usr/sbin", the first pass
								// uses the path passed in, the second uses /usr/bin and the third
								// /usr/sbin. After that repeatPathCount equals paths.length and
								// the failure is kept.
								path = paths[repeatPathCount++];
							}
						}
                    }
					
					LogWriter.log.info("Data Capture or parsing happened with the last command run. Retry Skipped...");
					//get out for this command
					retries = RETRY_COUNT;
				}
			} catch (Exception e) {
                // Any other exception is handled after the loop as a connection failure, and no
                // further pass is requested.
                LogWriter.log.error("Failed to execute command " + instruction.getCommand() + " on server " + serverConfig.getServer());
                cmdExecExeception = e;
			}

			// Each pass that does not succeed records its status under the current category, once
			// per pass.
			if (serverConfig.getCurrentCategory() != null) {
				// add the command to the Category-CommandStatus map
				serverConfig.addCategoryStatusCommand(serverConfig.getCurrentCategory(), fullCommand, commandStatus);
            }
        }
       
        
        if(cmdExecExeception != null) {
            // An error that is not a DataCollectionException counts as a connection failure. The
            // host flag set here makes every later command on this server return an empty list. In
            // replay mode (ValidateUtil.validate 3) the flag is left unset.
            if(! (cmdExecExeception instanceof DataCollectionException)) {
				if(ValidateUtil.validate != 3 ) {
					LogWriter.log.error("Multiple Connection Attempts failed for server " + serverConfig.getServer()
	                    + " while trying to execute command " + instruction.getCommand() );
					serverConfig.getHost().setConnectionAttemptMade(true); //this is used to decide whether this server is to be marked as FAILURE or not
					OsVersionCollector.getInstance().removeOsVersionMapEntry(serverConfig.getServer(),
	                    serverConfig.getUserId(), serverConfig.getPassword(), serverConfig.getDomain());
				}
                
                if( ValidateUtil.hostvalidate >= 2 ) {
                    HostValidator.getInstance().writeCmdFailure(serverConfig.getServer(),  
                            getCommand(instruction.getCommandHome(), instruction.getCommand()), "Connection Failure:" + cmdExecExeception.getMessage());
                }
            } else {
                DataCollectionException dce = (DataCollectionException) cmdExecExeception;
			    if(dce.getErrType() == MsgConstants.MsgType.DATA_CAPTURE_FAILURE) {
			        String errCmdOut = dce.getCmdErrorOutput();
				    if(errCmdOut != null && isCmdNotFoundError(errCmdOut)){
	                	// mark software to be skipped if any and do not check for hardware
				        setSkipSoftware(instruction.getCommand());
				    }
				}
            }
            
            // Reported only when there is no stdout and there is a stderr list or a stored
            // exception. The first stderr line, or an empty text, is the reason given.
            if( ValidateUtil.hostvalidate >= 2 &&  (commandStatus != null && (commandStatus.getStdout() == null || commandStatus.getStdout().size() == 0) && (commandStatus.getStderr() != null || commandStatus.getException() != null))) {
 	            if (commandStatus.getStderr() != null) {
 		            StringBuffer sbuf = new StringBuffer();
 		            if (commandStatus.getStderr().size() > 0) {
                        sbuf.append(commandStatus.getStderr().get(0));
 		            }
 		            HostValidator.getInstance().writeCmdFailure(serverConfig.getServer(),  
	 		                    instruction.getCommand(), sbuf.toString());
	 	    	} else {
	               	String msg = getLogMessage(instruction.getCommand(), serverConfig.getServer(), cmdExecExeception);
					HostValidator.getInstance().writeCmdFailure(serverConfig.getServer(),  
		 		                    instruction.getCommand(), msg);
	 	    	}                       
            }
            throw cmdExecExeception;
        }
        
        return commandStatus;
    }
    
    /**
	 * Checks whether the command output reports that sudo requires a tty.
	 * Only the first non-blank line is checked.
	 * 
	 * @param data List of strings - the command output
	 * @return true if the first non-blank line contains a configured tty error string, else false. 
	 */
	public boolean isSudoPtyRequired(List<String> data) {
		if (data == null || data.size() == 0) return false;
		for (String str : data) {
			if (str == null || str.trim().equals("")) {
				continue;
			}
			for (Iterator it = SUDO_PTY_REQUIRED_ERROR_LIST.iterator(); it.hasNext();) {
				String err = (String) it.next();
				if(str.toLowerCase().contains(err.toLowerCase())) { //case-insensitive match
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Checks whether the command output contains one of the configured sudo fallback strings,
	 * which indicate a path error likely due to sudo.
	 * 
	 * @param str command output line
	 * @return true if a fallback string is found
	 */
	public boolean isSudoPathError(String str) {
		if (str == null || str.trim().equals("") 
				|| SUDO_FALLBACK_STR_LIST == null) return false;
		// This match is case-sensitive, unlike the tty and privilege checks.
		for (String err : SUDO_FALLBACK_STR_LIST) {
			if (str.contains(err)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @param detail the command error output
	 * @return true if the output reports a missing or not permitted command
	 */
	private boolean isCmdNotFoundError(String detail) {
	    if (detail == null) {
	        return false;
	    }
	    
		// Substring tests anywhere in the output. " not found" alone already covers several of the
		// other phrases.
		if (detail.contains("is not allowed to execute") || 
		        detail.contains("sudo: A file or directory in the path name does not exist") ||
		        detail.contains("sudo:  not found") || 
		        detail.contains("command not found") ||
		        detail.contains("Command not found") ||
		        detail.contains(" not found") ||
		        detail.contains("A file or directory in the path name does not exist") ||
		        detail.contains("is not allowed to run sudo")
		        ) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * @param command the failed command
	 */
	private void setSkipSoftware(String command) {
		// The first matching name wins. fcinfo maps to a key only on operating system 3 and
		// otherwise falls to the default. Grouped command names and unknown commands are added as
		// the whole command text.
		if(command.contains("vxprint")) {
			serverConfig.addSkipSoftware("SW_VVM");
		} else if(command.contains("metastat")) {
			serverConfig.addSkipSoftware("SW_SVM");
		} else if(command.contains("powermt")) {
			serverConfig.addSkipSoftware("SW_EMCPOWERPATH");
		} else if(command.contains("dlnkmgr")) {
			serverConfig.addSkipSoftware("SW_HDLM");
		} else if(command.contains("lsvpcfg")) {
			serverConfig.addSkipSoftware("SW_IBM_SDD");
		} else if(command.contains("vxdisk")) {
			serverConfig.addSkipSoftware("SW_VERITASDMP");
		} else if(command.contains("dmsetup")) {
			serverConfig.addSkipSoftware("SW_DEVICEMAPPER");
		} else if(command.contains("fcinfo") && serverConfig.getOperationSystem() == 3) {
			serverConfig.addSkipSoftware("G_FCINFO");
		} else if(command.contains("luxadm")) {
			serverConfig.addSkipSoftware("G_LUXADM");
		} else if(command.contains("hbacmd")) {
			serverConfig.addSkipSoftware("G_EMULEX_CLI");
		} else if(command.contains("scli")) {
			serverConfig.addSkipSoftware("G_QLOGIC_CLI");
		} else if(command.contains("QLOGIC_CLI_COPY_COMMANDS")) {
		    serverConfig.addSkipSoftware(command);
		} else if(command.contains("hbaverify")) {
            serverConfig.addSkipSoftware(command);
        } else if(command.contains("WMI_HBA_COMMANDS")) {
		    serverConfig.addSkipSoftware(command);
		}else {
			LogWriter.log.warn("Unknown command added to skip software list:" + command);
			serverConfig.addSkipSoftware(command);
		}
	}

	/**
	 * @param proto the protocol
	 * @param os the operating system
	 * @return the protocol name
	 */
	private String getProtocolString(int proto, int os) {
		// Operating system 1 always reports WMI, whatever the protocol.
		if(os == 1) {
			return "WMI";
		} else if(proto == 2) {
			return "Telnet";
		} else {
			return "SSH";
		}
	}

	/**
	 * Gets the output of the locally run windows script. Requires the host handler to bet set.
	 * 
	 * @param instruction the script to run
	 * @return The list of results. 
	 */
	public List getFromWindowsScript(Instruction instruction) throws Exception {
		BufferedReader br = null;
		List results = new ArrayList();
		try {
			//Store RAW data in a local file, to create junit tests with.
			if ((ValidateUtil.validate >= 2) ) {
				if(serverConfig.getRawDataWriter() != null) {
					serverConfig.getRawDataWriter().println(instruction.getCommand());
				}
			}
			br = serverConfig.getHost().executeLocalScriptRemotely(getCommand(instruction.getCommandHome(), instruction.getCommand()));
			
			if (br == null) {
				return results;
			}
			// Only an exact "returnValue=0" on the first line, after trimming, lets the results
			// file be read. Anything else gives an empty list.
			String statusStr = br.readLine(); //Only the first readline retrieves the status string if present
			if (LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug("statusStr -->" + statusStr);
			}
			if (statusStr == null || (!statusStr.trim().equals("returnValue=0"))) {
				return results;
			}
			// Closed before polling, because br is reused for the results file.
			br.close();
			br = null;
			// find the results file and do the parse
			int tryNum = 0;
			// Up to 5 tries, each after a 2 s pause, so about 10 s pass before giving up with an
			// empty list and no error.
			while (tryNum++ < 5) {
			   Thread.sleep(2000L); 
				
				br = serverConfig.getHost().getFile(instruction.getWmiFile());

				if (br == null) {
					if (LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("File reader is null.  keep trying ->" + (tryNum -1));
					}
					continue;
				}
				String line = null;
				
				while ((line = br.readLine()) != null) {
					results.add(line);
					if (System.getProperty("internalDebug") != null) {
						LogWriter.log.debug(line);
					}
					if (ValidateUtil.validate >= 2) {
						LogWriter.log.info("RAW: " + line);
						if(serverConfig.getRawDataWriter() != null) {
							serverConfig.getRawDataWriter().println(line);
						}
					}
				}
				
                // An empty results file counts as not ready yet.
                if(results.size() == 0) {
                	if (LogWriter.log.isDebugEnabled()) {
                		LogWriter.log.debug("No data is returned. Keep trying ->" + (tryNum -1));
                    }
                	continue;
                }
                
                instruction.setCommandOutput(results);
                return results;
			}
		} catch (Exception e) {
				if (LogWriter.log.isDebugEnabled()) {
					LogWriter.log.debug("Caught exception while getting command output.", e);
				}
				throw e;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
				br = null;
			}
		}
		return results;
	}
	  
	/**
	 * Returns the full command given a home and a command.
	 * 
	 * @param commandHome
	 *            the command home.
	 * @param cmd
	 *            the command.
	 * @return the full command.
	 */
	private String getCommand(String commandHome, String cmd) {
		// Used for test-data lookups and reports. It adds the access control command when one is
		// set, but never a path.
		return getCommand(commandHome, cmd, null, true, false);
	}
	
	
    /**
     * Returns the full command given a home and a command.
     * 
     * @param commandHome the command home.
     * @param cmd the command.
     * @param path the path to qualify t.
     * @param isWithSudo whether to prepend sudo to command 
     * @param isFindPathControl 
     * @return the full command.
     */
	
    private String getCommand(String commandHome, String cmd, String path,boolean isWithSudo, boolean isFindPathControl) {
        String commandStr = "";
        if (cmd != null) {
            commandStr = cmd.trim();
        }
        String sudoPath = null;
        if(isWithSudo)
        {
        	sudoPath = serverConfig.getAccessControlCommand();
        }
        /*
         * Check and prepend the right path.
         * For special commands or localhost parsing cases, a path gotta be explicitly prepended.
         */
        if( (isFindPathControl && serverConfig.getOperationSystem() != 1) 
        		|| (serverConfig.isLocalhost() && isSpecialCommand(cmd))) { 
            // no path (a special command of a host whose operating system is not known yet, e.g. the local
            // host's "uname -a") leaves the command as it is
            String qualified = path != null ? path + "/" + commandStr : commandStr;
            if (sudoPath != null) {
                return sudoPath + " " + qualified;
            }
            else {
                return qualified;
            }
       } else if (sudoPath != null && serverConfig.getOperationSystem() != 1) {
            if (path != null) {
                return sudoPath + " " + path + "/" + commandStr;                
            }
            else {
                return sudoPath + " " + commandStr;
            }
        }
        return commandStr;
    }	
	
	/**
     * Logs the error message for the given exception.
     * 
     * @param cmd - The command.
     * @param server - The server.
     * @param e - The exception.
     */
	public void printLogMessage(String cmd, String server, Throwable e) {
		String message = getLogMessage(cmd, server, e);
		LogWriter.log.error(message);
	}
	
	/**
     * Builds the error message for the given exception.
     * 
     * @param cmd - The command.
     * @param server - The server.
     * @param e - The exception.
     * @return the message.
     */
	public String getLogMessage(String cmd, String server, Throwable e) {
		String message = null;
		// JSch failures are classified by their message text, with "Auth Fail" checked first.
		if (e instanceof JSchException) {
			if(e.getMessage().contains("Auth Fail")) {
				message = "Failed to authenticate to server " + server + " using ssh - " + e.getMessage(); 
			} else if(e.getMessage().contains("ConnectException") || e.getMessage().contains("timed out")
					|| e.getMessage().contains("timeout") || e.getMessage().contains("No route to host")) {
				message = "Failed to connect to server " + server + " using ssh - " + e.getMessage();
			} else {
			    message = "Failed to execute command on server " + server + " using ssh - " + e.getMessage();				
			}
		} else if (e instanceof ConnectException) {
			message = "Failed to connect to server " + server + " using telnet - " + e.getMessage();
		} else if (e instanceof NoRouteToHostException) {
			message = "Failed to connect to server " + server + " using telnet - " + e.getMessage();
		} else if (e instanceof SocketTimeoutException) {
			message = "Failed to connect to server " + server + " using telnet - " + e.getMessage();
		} else if (e instanceof DataCollectionException) {
			DataCollectionException dce = (DataCollectionException) e;
			MsgConstants.MsgType errorType = dce.getErrType();
			if(errorType == MsgConstants.MsgType.DATA_CAPTURE_FAILURE || errorType == MsgConstants.MsgType.DATA_PARSING_FAILURE) {
				if(dce.getCmdErrorOutput()!= null) {
					message = "Failed to collect data from server " + server + " - " + dce.getCmdErrorOutput();
				} else {
					message = "Failed to collect data from server " + server + " - " + dce.getMessage();
				}
			} else {
				message = "Failed to collect data from server " + server + " - " + dce.getMessage();
			}
		} else {
			message = "Failed to execute command on server " + server + " - " + e.getMessage();
		}
		return message;
	}  
	
	/**
     * Builds a critical message log entry for the given exception.
     * 
     * @param server - The server.
     * @param ip - The server address.
     * @param e - The exception.
     * @return the message log entry.
     */
	public MsgLog getErrorMessage(String server, String ip, Throwable e) {
		return getErrorMessage(server, ip, MsgConstants.Level.CRITICAL, e);
	}
		
	/**
     * Builds a message log entry for the given exception.
     * 
     * @param server - The server.
     * @param ip - The server address.
     * @param level - The message level.
     * @param e - The exception.
     * @return the message log entry.
     */
	public MsgLog getErrorMessage(String server, String ip, MsgConstants.Level level, Throwable e) {
	    // Only DataCollectionException supplies errorMessage. Other types leave it null, and the
	    // trace carries the detail.
	    String errorMessage = null;
	    String cmdOutput = null;
	    String resolution = null;
	    String stackTrace = null;

	    MsgConstants.MsgType errorType;
        if ((e instanceof JSchException || e instanceof IOException) && e.getMessage() != null
                && !(e instanceof ConnectException || e instanceof NoRouteToHostException || e instanceof SocketTimeoutException)) {
            if(e.getMessage().contains("Auth Fail")) {
                errorType = MsgConstants.MsgType.AUTHENTICATION_FAILURE;
            } else if(e.getMessage().contains("ConnectException") || e.getMessage().contains("timed out")
                    || e.getMessage().contains("timeout") || e.getMessage().contains("No route to host")) {
                errorType = MsgConstants.MsgType.CONNECTION_FAILURE;
            } else {
                errorType = MsgConstants.MsgType.UNKNOWN_FAILURE;
            }
        } else if (e instanceof ConnectException) {
            errorType = MsgConstants.MsgType.CONNECTION_FAILURE;
        } else if (e instanceof NoRouteToHostException) {
            errorType = MsgConstants.MsgType.CONNECTION_FAILURE;
        } else if (e instanceof SocketTimeoutException) {
            errorType = MsgConstants.MsgType.CONNECTION_FAILURE;
        } else if (e instanceof DataCollectionException) {
            DataCollectionException dce = (DataCollectionException) e;
            errorType = dce.getErrType();
            if(errorType == MsgConstants.MsgType.DATA_CAPTURE_FAILURE || errorType == MsgConstants.MsgType.DATA_PARSING_FAILURE) {
                cmdOutput = dce.getCmdErrorOutput();
            }
            errorMessage = dce.getMessage();
            // any extra details only for windows
            if (e instanceof DataCollectionWindowsException) {
                resolution = ((DataCollectionWindowsException) e).getResolution();
                stackTrace = ((DataCollectionWindowsException) e).getStackTraceString();
            }
        } else if (e.getMessage() != null && e.getMessage().contains("timed out")) {
            // For socket timeout exception in both Windows and Unix
            errorType = MsgConstants.MsgType.CONNECTION_FAILURE;
		} else {
		    errorType = MsgConstants.MsgType.UNKNOWN_FAILURE;
		}
        
        MsgLog msg = new MsgLog(server, ip, level, errorType, errorMessage);

        msg.setCommandOutput(cmdOutput);
        // A blank Windows stack text falls back to the full Java cause chain.
        if (stackTrace != null && stackTrace.trim().length() > 0) {
            msg.setTrace(stackTrace);
        } else {
            msg.setTrace(getFullTrace(e).toString());
        }
        if (resolution != null && resolution.trim().length() > 0) {
            msg.setResolution(resolution);
        }

	    return msg;
	}
	
    /**
     * Returns the stack trace for the given Throwable and all Throwable objects in the cause chain (if present).
     * 
     * @param t
     *            the Throwable object.
     * @return the stack trace.
     */
    public StringBuffer getFullTrace(Throwable t) {
        StringBuffer buf = new StringBuffer();
        Throwable t0 = t;
        while (t0 != null) {
            buf.append(StringUtil.getStackTrace(t0));
            // Separates each throwable in the cause chain with a blank line.
            buf.append("\r\n\r\n");
            Throwable ti = t0.getCause();
            if (ti == t0) {
                // defensive - a cause pointing to itself
                break;
            } else {
                t0 = ti;
            }
        }
        return buf;
    }
    
	/**
	 * Log the command output to the data file.
	 * 
	 * @param commandStatus
	 */
    public void logRawData(CommandStatus commandStatus)
    {
        // Stderr is written before stdout, each under its header. RAW lines go to the log even
        // when no data writer is set.
        if(commandStatus.getStderr() != null)
        {
            List<String> results = commandStatus.getStderr(); 

            if(serverConfig.getRawDataWriter() != null)
            {
                serverConfig.getRawDataWriter().println("STDERR:");
            }

            for(int ii=0; ii < results.size(); ii++)
            {
                String line = results.get(ii);
                
                //------------------------------------------
                // Store RAW data in a local file.
                //------------------------------------------
                
                if(serverConfig.getRawDataWriter() != null)
                {
                    serverConfig.getRawDataWriter().println(line);
                }
                
                LogWriter.log.info("RAWERR: " + line);
            }
        }

        if(commandStatus.getStdout() != null)
        {
            List<String> results = commandStatus.getStdout();

            if(serverConfig.getRawDataWriter() != null)
            {
                serverConfig.getRawDataWriter().println("STDOUT:");
            }
            
            for(int ii=0; ii < results.size(); ii++)
            {
                String line = results.get(ii);
                
                //------------------------------------------
                // Store RAW data in a local file.
                //------------------------------------------
                if(serverConfig.getRawDataWriter() != null)
                {
                    serverConfig.getRawDataWriter().println(line);
                }

                LogWriter.log.info("RAW: " + line);
            }
        }
    }
    
	/**
	 * Only the first non-blank line is checked.
	 * 
	 * @param strs the command output
	 * @return boolean value of whether contains error or not
	 */
	public boolean isStdOutError(List<String> strs) {
			if (strs == null || strs.size() == 0) return false;
			for (String str : strs) {
				if (str == null || str.trim().equals("")) {
					continue;
				}
				for (Iterator it = STDOUT_PRIV_ERROR_LIST.iterator(); it.hasNext();) {
					String err = (String) it.next();
					if(str.toLowerCase().contains(err.toLowerCase())) { //case-insensitive match
						return true;
					}
				}
				return false;
			}
			return false;
	}

	/**
	 * Removes, in place, each non-blank line that contains every word of at least one filter
	 * entry, and returns the same list. Example: the entry [find:, Permission denied] removes
	 * "find: /proc/1: Permission denied" but keeps "find: done". An entry with no words removes
	 * every non-blank line.
	 */
	public List<String> filterError(List<String> stdOutList) {
		if (stdOutList == null || stdOutList.size() == 0) return stdOutList;
		if (STDOUT_FILTER_LIST == null || STDOUT_FILTER_LIST.isEmpty()) return stdOutList;
		
		// Iterator removal lets the list shrink while it is being walked.
		Iterator<String> iter = stdOutList.iterator();
	stdLoop:
		while (iter.hasNext()) {
			String str = iter.next();
			if (str == null || str.trim().equals("")) {
				continue;
			}
			for (List<String> errLines : STDOUT_FILTER_LIST) {
				boolean containsErroneousData = true;
				
				for (String strErrWord : errLines) {

					if (!str.contains(strErrWord)) {
						containsErroneousData = false;
						break;
					}
				}
				
				// a line holding every word of a filter entry is removed
				if(containsErroneousData) {
					LogWriter.log.warn("Removing line from output: " + str);
					iter.remove();
					continue stdLoop;
				}
			}
			
		}

		return stdOutList;
	}
	
	
	/**
	 * @param cmd
	 * @return true if command is a special command to be cached
	 */
	public boolean isSpecialCommand(String cmd) {
		// These are prefix matches: any command text starting with find or echo counts. cmd must
		// not be null.
		if ("uname -a".equals(cmd) 
				|| cmd.startsWith("find") 
				|| cmd.equals("set") // this is one of the special commands to enable sudo usage for all set command 
				|| cmd.startsWith("echo") 
				|| cmd.equals("ioslevel")) {	
			return true;
		}
		return false;
	}
	
	public boolean isSetCommand(String cmd) {
		if (cmd.equals("set")) {	
			return true;
		}
		return false;
	}
	
	/**
	 * @param serverConfig 
	 * @param cmd
	 * @return the path found for the command, or null
	 */

	private String getCommandPath(ServerConfig serverConfig, String cmd) {
		Map<String, String> pathMap = serverConfig.getCmdPathMap();
		
		if(pathMap == null) {
			return null;
		}
		
		// Only the first word is looked up: "lsdev -Cc disk" uses the key lsdev.
		int idx = cmd.indexOf(' ');
		if(idx != -1) {
			cmd = cmd.substring(0, idx);
		}
		
		if(pathMap.containsKey(cmd)) {
			return pathMap.get(cmd);
		} 
		
		return null;
	}
	
	
	/**
	 * @param stdout
	 * @return true if the command should be retried with sudo
	 * @throws Exception
	 */
	private boolean iSCmdSpecificSudoSkip(List<String> stdout, List<String> stderr,  int exitStatus, 
            String fullCommand,  Command commandOption, ServerConfig serverConfig) throws Exception {
        // return true so that sudo is used.
        if(serverConfig.getOperationSystem() == 2 ) { 
            // On operating system 2, a cat or ls that fails for a missing file is not retried with
            // sudo.
            if (fullCommand.contains("/cat ") || fullCommand.contains("/ls ")) {
                if ( ((stderr != null && stderr.size() > 0) && isNoMatchingFile(stderr.get(0)))
                        || ((stdout != null && stdout.size() > 0) && isNoMatchingFile(stdout.get(0))) ) {
                    return false;
                }
            }
        }
  
        if(serverConfig.getOperationSystem() == 4 ) { 
            // On operating system 4, an lslpp reporting not installed or an lsvg asking for
            // varyonvg is not retried with sudo.
            if (fullCommand.contains("/lslpp ")) {
                if (((stderr != null && stderr.size() > 0) && isWithin(stderr, "not installed")) 
                        || (stdout != null && stdout.size() > 0 && isWithin(stdout, "not installed"))) {
                    return false;
                }
            }
            if (fullCommand.contains("/lsvg ")) {
                if (((stderr != null && stderr.size() > 0) && isWithin(stderr, "use varyonvg command"))
                        || (stdout != null && stdout.size() > 0 && isWithin(stdout, "use varyonvg command"))) {
                    return false;
                }
            }
        }
        
        if (commandOption != null) {
            String str = UserConfigurableParam.getInstance().getValue("ACCESS_CONTROL_SKIP_COMMAND_OUTPUT", 
                    serverConfig.getGivenName(), serverConfig.getOperationSystem(), commandOption.getCmd() );
            // The configured ACCESS_CONTROL_SKIP_COMMAND_OUTPUT text stops the retry when it is
            // found in the stderr of the matching command or anywhere in stdout. A null or blank
            // value never matches, because isWithin rejects it.
            if ((str != null && fullCommand.contains("/" + commandOption.getCmd())
                    && stderr != null && stderr.size() > 0 && isWithin(stderr, str))
                    || (stdout != null && stdout.size() > 0 && isWithin(stdout, str))) {
                return false;
            }
        }
        
        // Example: "df -k" gives the short name df.
        String shortCmd = getShortCommand(fullCommand); //windows command will also be retrived as a short command name 
        if (shortCmd != null) {
            String str = UserConfigurableParam.getInstance().getValue("ACCESS_CONTROL_SKIP_COMMAND_OUTPUT", 
                    serverConfig.getGivenName(), serverConfig.getOperationSystem(), shortCmd );
            if ((str != null && fullCommand.contains("/" + shortCmd + " ")
                    && stderr != null && stderr.size() > 0 && isWithin(stderr, str))
                    || (stdout != null && stdout.size() > 0 && isWithin(stdout, str))) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return the command name without its path and arguments
     */
    private String getShortCommand(String fullCommand) {
        if (fullCommand == null) return null;
        // Splitting on runs of whitespace makes "df   -k" give the tokens df and -k.
        String[] str = fullCommand.split("\\s+", -1); // for multiple spaces occurrence case
        if (str != null && str.length > 0) {
            return str[0].substring((str[0].lastIndexOf('/') != -1)? str[0].lastIndexOf('/') + 1: 0);
        }
        return null;
    }

    /**
     * @return true if strict file system checking is configured for the command
     */
    private boolean isFileSystemsStrictCheckRequired(String fullCommand, ServerConfig serverConfig) {
        String shortCmd = getShortCommand(fullCommand);
        if (shortCmd != null) {
            String str = UserConfigurableParam.getInstance().getValue("FILESYSTEMS_STRICT_CHECKING", 
                    serverConfig.getGivenName(), serverConfig.getOperationSystem(), shortCmd );
            if (str != null) {
                // Only Y, in any case and with surrounding spaces ignored, turns the check on.
                if ("Y".equalsIgnoreCase(str.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

	
	/**
	 * @param stdout
	 * @return false; throws if the output of a command run without sudo shows a known error
	 * @throws Exception
	 */
	private boolean isCmdSpecificError(List<String> stdout, List<String> stderr,  int exitStatus, 
					String fullCommand, ServerConfig serverConfig) throws Exception {
		// These checks apply only when sudo is configured but was not used for this command. A
		// match throws instead of returning true.
		if (serverConfig.getAccessControlCommand() == null || "".equals(serverConfig.getAccessControlCommand().trim())) { // no sudo access
			return false;
		}
		// A substring test: the access control text anywhere in the command counts as used.
		if(fullCommand.contains(serverConfig.getAccessControlCommand())) { // sudo is used
			return false;
		}
        
		boolean isFileSystemsStrictCheck = isFileSystemsStrictCheckRequired(fullCommand, serverConfig);
		
		// With a tty, stdout is searched here, and the stderr checks below still run. "ermission
		// denied" matches both "Permission denied" and "permission denied".
		if(HostParamUtil.isSshPtyRequired(serverConfig.getGivenName(),serverConfig.getOperationSystem())) {
			// With a pty, errors arrive in stdout
			
			if (( fullCommand.contains("luxadm -e port") || fullCommand.contains("luxadm probe")) 
					&& isWithin(stdout, "ermission denied")) {
                if(LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Command contains Permission denied in the stdout");
                }
                throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, exitStatus,
                        fullCommand, "Permission denied in the stdout for luxadm -e port or luxadm probe");
            } else if(isFileSystemsStrictCheck && fullCommand.contains("df -k") &&
                    (isWithin(stdout, "ermission denied"))) {
                if(LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("Command contains Permission denied in the stdout");
                }
                throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, exitStatus,
                        fullCommand, "Permission denied in the stdout for df command");
		
			} else if (fullCommand.contains("luxadm -e port") 
					&& isWithin(stdout, "Error opening the path") 
					&& !isAnyPathFoundForLuxAdm(stdout)) {
                if(LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("luxadm -e port contains errors in opening path");
                }
                throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, exitStatus,
                        fullCommand, "luxadm -e port contains errors in opening path");
		
			} else if (fullCommand.contains("luxadm probe") && (isWithin(stdout, "No Network Array enclosures found") ||
					isWithin(stdout, "No FC Devices found"))) {
                if(LogWriter.log.isDebugEnabled()) {
                    LogWriter.log.debug("luxadm probe No network Array enclosures found");
                }
                throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, exitStatus,
                        fullCommand, "luxadm probe No network Array enclosures found or FC Devices found");
			} else if(fullCommand.contains("ls -lR /dev") && 
			        (HostParamUtil.isAccessControlToGetDevAliasRequired(serverConfig.getGivenName(),serverConfig.getOperationSystem())
			            || isWithin(stdout,"The file access permissions do not allow the specified action"))){
		        if(LogWriter.log.isDebugEnabled()) {
		            LogWriter.log.debug("ls -lR /dev does not have permissions for some directories");
		        }
		        throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, exitStatus,
		                fullCommand, "ls -lR /dev does not have permissions for some directories");				
			}	
		}
		
		
		// With no stderr lines the command is accepted.
		if (stderr == null || stderr.size() == 0) {
			return false;
		}
		
		if ( (fullCommand.contains("luxadm -e port") || fullCommand.contains("luxadm probe")) 
				&& isWithin(stderr, "ermission denied")) {
            if(LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("Command contains Permission denied in the stderr");
            }
            throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, exitStatus,
                        fullCommand, "Permission denied in the stderr for luxadm -e port or luxadm probe");					
		} 

		if(fullCommand.contains("luxadm -e port") && isWithin(stderr, "Error opening the path") && !isAnyPathFoundForLuxAdm(stdout)) {
            if(LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("luxadm -e port contains errors in opening path");
            }
            throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, exitStatus,
                    fullCommand, "luxadm -e port contains errors in opening path");
		} else if(fullCommand.contains("luxadm probe") && (isWithin(stdout, "No Network Array enclosures found")
			    || isWithin(stderr, "No FC Devices found"))) {            
				if(LogWriter.log.isDebugEnabled()) {
				    LogWriter.log.debug("luxadm probe No network Array enclosures found");
				}
				throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, exitStatus,
				        fullCommand, "luxadm probe No network Array enclosures found or FC Devices found");
		} else if(isFileSystemsStrictCheck && fullCommand.contains("df -k") &&
				(isWithin(stderr, "ermission denied"))) {
			if(LogWriter.log.isDebugEnabled()) {
				LogWriter.log.debug("Command contains Permission denied in the stderr");
			}
			throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, exitStatus,
		            fullCommand, "Permission denied in the stderr for df command");
		} else if(fullCommand.contains("ls -lR /dev") && 
                (HostParamUtil.isAccessControlToGetDevAliasRequired(serverConfig.getGivenName(),serverConfig.getOperationSystem()) 
                    || isWithin(stderr,"The file access permissions do not allow the specified action"))) {
            if(LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("ls -lR /dev does not have permissions for some directories");
            }
            throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, exitStatus,
                    fullCommand, "ls -lR /dev does not have permissions for some directories");				
        }
		return false;
	}

	/**
	 * Check if any FC paths are in the stdout.
	 */
	private boolean isAnyPathFoundForLuxAdm(List<String> stdout) {
		if (stdout == null) 	return false;
		for(String str : stdout) {
			// A trimmed line starting with /devices/ means at least one port path was found, so
			// errors on other paths are tolerated.
			if (str.trim().startsWith("/devices/")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param fullCommand
	 * @return false; throws if a command without output run without sudo is known to need data
	 * @throws Exception
	 */
	private boolean isCmdSpecificError(String fullCommand, ServerConfig serverConfig) throws Exception {
		if (serverConfig.getAccessControlCommand() == null || "".equals(serverConfig.getAccessControlCommand().trim())) { // no sudo access
			return false;
		}
		if(fullCommand.contains(serverConfig.getAccessControlCommand())) { // sudo is used
			return false;
		}        
		
		// luxadm probe with no output at all, run without sudo, is treated as a failure so the
		// caller may retry it with sudo.
		if ( fullCommand.contains("luxadm probe")) {
            if(LogWriter.log.isDebugEnabled()) {
                LogWriter.log.debug("luxadm probe has no data");
            }
            throw new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, -1,
                        fullCommand, "luxadm probe has no data");					
		} 
					
		return false;
	}
    
	/**
	 * Check if any output contains the error message.
	 */	
	private boolean isWithin(List<String> stderr, String str) {
		// A null or blank search string never matches.
		if (str == null || "".equals(str.trim())) return false;
		if (stderr == null) 	return false;		
        for(String astr : stderr) {
			if (astr.contains(str)) {
				return true;
			}
		}
		return false;
	}
    
	/**
     * Check the string against different no match or not found error strings.
	 */
	private boolean isNoMatchingFile(String str) {
		if (str == null) return false;	
        // Upper-casing makes the match case-insensitive.
        str = str.toUpperCase();    
		if ( str.contains("NO SUCH FILE OR DIRECTORY") || str.contains("NO MATCH")) {
			return true;
		}
		return false;
	}
	
}
