/*
 * Builds, runs and parses data-collection commands on hosts described by a ServerConfig. The
 * parsing helpers wrap a command in an Instruction inside a ParserConfig, hand it to
 * ConfigurableParser.parseToMaps, and then read named fields out of the HostResourceObject rows
 * that come back. getScript turns a command key into a Windows command line that appends its
 * output to %TEMP%\diags<key>.out. getWindowsRemoteOutput runs that line, or replays recorded
 * data, then reads the same file back, checks its first line for "returnValue=0" and returns the
 * remaining lines. Each remote attempt is recorded on the ServerConfig as a CommandStatus.
 */
package com.renvizo.parser;

import com.renvizo.dc.confGen.UserConfigurableParam;
import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionTimeoutException;
import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.spi.protocolHandler.WindowsRemoteHost;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.spi.util.TestCmdManager;
import com.renvizo.dc.util.InvocationType;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.spi.HostParamUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Holds only static helpers and constants, with no instance state. Each command-key constant below
 * serves twice: getScript uses it to choose a command line, and it forms the output file name
 * suffix, so renaming a key's value also renames its file.
 */
public class HostCollectorUtil {
	
	//WMI Commands for HBA Information
	public static final String WMI_HBA_COMMANDS = "WMI_HBA_COMMANDS";
	
	//QLogic Commands for HBA Information
	public static final String SCLI_GET_HBA_COMMAND = "I_ALL";
	/**
	 * Keys are compared with equals, so the value must match exactly. For example, "C_ALL" yields
	 * a command that writes to %TEMP%\diagsC_ALL.out.
	 */
	public static final String SCLI_GET_HBA_C_COMMAND = "C_ALL";
	public static final String SCLI_GET_LUN_DISK_COMMAND = "L_";
	public static final String SCLI_GET_TARGET_COMMAND = "T_ALL";
	
	/**
	 * The _COPY keys run the tool from the quoted SCLI_HOME_COPY path instead of relying on the
	 * search path. Each writes to its own file, such as diagsI_ALL_COPY.out.
	 */
	public static final String SCLI_GET_HBA_COMMAND_COPY = "I_ALL_COPY";
	public static final String SCLI_GET_HBA_C_COMMAND_COPY = "C_ALL_COPY";
	public static final String SCLI_GET_LUN_DISK_COMMAND_COPY = "L_COPY";
	public static final String SCLI_GET_TARGET_COMMAND_COPY = "T_ALL_COPY";

	public static final String QLOGIC_CLI_COPY_COMMANDS = "QLOGIC_CLI_COPY_COMMANDS";
	
	//EMULEX Commands for HBA information
	public static final String EMULEX_GET_HBA_COMMAND = "EMULEX_I_ALL";
	/**
	 * These three keys need a target in param[0] when getScript is called. EMULEX_GET_HBA_COMMAND
	 * needs none.
	 */
	public static final String EMULEX_GET_HBA_ATTR_COMMAND = "EMULEX_HBAATTR_";
	public static final String EMULEX_GET_HBA_PORT_ATTR_COMMAND = "EMULEX_P_";
	public static final String EMULEX_GET_TARGET_COMMAND = "EMULEX_T_";	
	
	/**
	 * The home prefix is concatenated directly in front of the tool name with no separator. A
	 * non-empty value must therefore end in a backslash, as SCLI_HOME_COPY does.
	 */
	public static final String SCLI_HOME = "";// add /'directaory name' if have any
	public static final String SCLI_HOME_COPY = "%TEMP%\\";// add /'directaory name' if have any
	public static final String EMULEX_HOME = "";//hbacmd command
	
	//Volume manger commands for veritas
	public static final String VXPRINT_H_COMMAND = "VXPRINT_H_";
	/**
	 * The value has two trailing underscores, and those form part of its output file name
	 * diagsVXVOL_INFO__.out.
	 */
	public static final String VXVOL_INFO_COMMAND = "VXVOL_INFO__";
	public static final String VXPRINT_L_COMMAND = "VXPRINT_L_";
	public static final String VVM_CMD_HOME = "";// add /'directaory name' if have any
	/**
	 * Takes no parameter in getScript.
	 */
	public static final String VXASSIST_VERSION = "VXASSIST_VERSION_";
	
	//Windows Command
	public static final String FCINFO_COMMAND = "FCINFO";
	/**
	 * Both HBAVERIFY keys build the same command line; they differ only in the output file they
	 * append to.
	 */
	public static final String HBAVERIFY_NO_DLL_COMMAND="HBAVERIFY_NO_DLL";
	public static final String HBAVERIFY_COMMAND="HBAVERIFY";
	
	//EMC commands
	public static final String POWERMT_COMMAND="POWERMT";
	/**
	 * Lists all devices, whereas POWERMT_COMMAND only reports the version.
	 */
	public static final String POWERMT_LUNS_COMMAND="POWERMT_LUNS";
	
	//Hitachi Commands
    public static final String HITACHI_DLNKMGR_COMMAND = "DLNKMGR";
    
    //Microsoft Exchange commands
    public static final String EXCHANGE_COMMAND = "MSEXCHANGE";
    /**
     * The two ...2007 keys run their cmdlets through Invoke-Command against param[0] with a
     * domain-qualified user. The other two open a remote session at an http URI instead.
     */
    public static final String EXCHANGE2007_COMMAND = "MSEXCHANGE2007";
    public static final String EXCHANGE_DETAIL_COMMAND = "MSEXCHANGE_DETAIL";
    public static final String EXCHANGE2007_DETAIL_COMMAND = "MSEXCHANGE2007_DETAIL";
    
	/**
	 * Executes the parsing process for the map instructions
	 *  
	 * @param serverConfig  configuration file
	 * @param command  command to execute
	 * @return list of output  
	 */
	public static List getCommandResult(ServerConfig serverConfig, String command) 
		throws Exception {

		// No instruction type is set, so CommandExecutor returns the command's raw output lines
		// rather than parsed rows.
		Instruction instruct = new Instruction();
		instruct.setCommand(command);
		List output = null;
		try {
			CommandExecutor parser = new CommandExecutor(serverConfig);
			output = parser.getCommandOutput(instruct);
			return output;
		} catch (Exception e) {
			// The failure is logged at info level and the original exception is rethrown
			// unchanged, so callers see the real cause.
			LogWriter.log.info("Could not get the data from the command " + instruct.getCommand());			
			throw e;
		}
	}

	/**
	 * Executes the parsing process for summary instructions
	 * @param serverConfig configuration file
	 * @param command to be executed
	 * @param task task name of the parser configuration
	 * @param title a title to which to associate to the command result
	 * @return list of output 
	 */
	public static List<HostResourceObject> getCommandSummaryResult(ServerConfig serverConfig, 
																   String command, 
																   String task, 
																   String title) {

		// The instruction carries no captured output, so ConfigurableParser runs the command
		// itself and parses it as a SUMMARY instruction.
		ParserConfig parserConfig = new ParserConfig();
		parserConfig.setTask(task);
		Instruction instruct = new Instruction();
		instruct.setCommand(command);
		instruct.setTitle(title);		
		instruct.setType(Instruction.SUMMARY); 
		parserConfig.addInstruction(instruct);
		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List output = parser.parseToMaps(parserConfig);
		// A null result and an empty result both become null, so callers must test for null, not
		// for an empty list.
		if(output == null || (output != null && output.size() == 0)){
			LogWriter.log.warn("There is no output from the execution of command " + 
							instruct.getCommand());
			return null;
		}else
			return output;
	}
	
	
	/**
	 * Executes the parsing process for summary instructions on an already captured output
	 * @param serverConfig configuration file
	 * @param commandOutput output of the command to be parsed
	 * @param startRow title row
	 * @param command the command that produced the output
	 * @param task task name of the parser configuration
	 * @param title a title to which to associate to the command result
	 * @return list of output 
	 */
	public static List<HostResourceObject> parseCommandSummaryResult(ServerConfig serverConfig, 
																   List commandOutput,
																   int startRow,
																   String command, 
																   String task, 
																   String title) {

		// Same as getCommandSummaryResult, except the output is supplied already captured, so
		// nothing is executed. titleRow tells the parser which row of commandOutput holds the
		// titles.
		ParserConfig parserConfig = new ParserConfig();
		parserConfig.setTask(task);
		Instruction instruct = new Instruction();
		instruct.setCommand(command);
		instruct.setCommandOutput(commandOutput);
		instruct.setTitle(title);
		instruct.setTitleRow(startRow);
		instruct.setType(Instruction.SUMMARY);
		parserConfig.addInstruction(instruct);
		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List output = parser.parseToMaps(parserConfig);
		// As above, an empty parse is reported as null rather than as an empty list.
		if(output == null || (output != null && output.size() == 0)){
			LogWriter.log.warn("Parsing of the output failed for the command:  " + 
							instruct.getCommand());
			return null;
		}else
			return output;
	}
	
	/**
	 * Gets the values matching the given regular expressions from the command output
	 *  
	 * @param serverConfig  configuration file
	 * @param command  command to execute
	 * @param regE regular expressions to search for
	 * @param matchOption regular expression option to call the parsing process
	 * @return set of matched values  
	 */
	public  static Set<String> getValues(ServerConfig serverConfig, String command, 
			List<String> regE, String matchOption) 
	throws Exception { 

		// A MATCH instruction stores each regex hit under its title. Because that title is fixed
		// to "title", it must stay equal to the key read back when the result set is built.
		ParserConfig config = new ParserConfig();
		Instruction inst = new Instruction();
		inst.setCommand(command);	    
		inst.setType(ParserConfig.MATCH);
		inst.setTitle("title");

		inst.setRegEx(regE);
		inst.setRegExOptions(matchOption);
		config.setInstruction(inst);
		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List oList = parser.parseToMaps(config);
		Iterator oIte = oList.iterator();
		// Duplicate matches collapse and order is lost, because the matches go into a HashSet.
		Set<String> retList = new HashSet<String>();
		while(oIte.hasNext()){
			HostResourceObject hro = (HostResourceObject)oIte.next();
			retList.add((String)hro.get("title"));
		}
		return retList;

	}
	public  static Set<String> getValues(ServerConfig serverConfig, String command, 
			String singleValuedTitle, String titleName, int startRow) 
		throws Exception { 		
		// Passes no filter, so exclude returns false for every row and every row's value is kept.
		return HostCollectorUtil.getValues (  serverConfig,
					 						command, 
					 						singleValuedTitle,
					 						titleName,
					 						startRow, null, null);		
	}
		
	
	/**
	 * Gets the values for specific map title from the given list of values
	 *  
	 * 
	 * @param serverConfig configuration file
	 * @param command command to execute
	 * @param singleValuedTitle to search for
	 * @param titleName the title used as key
	 * @param mapName the title used as value
	 * @param startRow start row
	 * @return map of key title values to value title values
	 * @throws Exception  
	 */
	public  static Map<String, String> getMapValues(ServerConfig serverConfig, String command, 
									String singleValuedTitle, String titleName, String mapName,  int startRow) 
			throws Exception { 
		
		// With no type set, each parsed row supplies one entry: its titleName value becomes the
		// key and its mapName value the value.
		ParserConfig config = new ParserConfig();
		Instruction inst = new Instruction();
		inst.setCommand(command);
		inst.setTitle(singleValuedTitle);
	
		inst.setTitleRow(startRow);
		config.setInstruction(inst);
		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List oList = parser.parseToMaps(config);
		Iterator oIte = oList.iterator();
		Map<String, String> retList = new HashMap<String, String>();
		while(oIte.hasNext()){
			HostResourceObject hro = (HostResourceObject)oIte.next();
			// A repeated key keeps the last row's value. For example, rows {k:a, v:x} and {k:a,
			// v:y} leave a→y.
			retList.put((String)hro.get(titleName), (String)hro.get(mapName));
		}
		return retList;
		
	}
	
	
	
	/**
	 *	Returns a set of Hosts and IPaddress from contacting the wmi server.
	 */ 
	public static Set<String> [] getWmiValues(  ServerConfig serverConfig, String command, 
												String singleValuedTitle, String [] titleName, 
												String wmiPathName) 
			throws Exception {
				
					// A ROW instruction whose instance string is the WMI path. Each row must carry
					// titleName[0] as the host and titleName[1] as the address, so titleName needs
					// at least two entries.
					ParserConfig config = new ParserConfig();
					Instruction inst = new Instruction();
					inst.setCommand(command);
					inst.setTitle(singleValuedTitle);
					inst.setInstanceStr(wmiPathName);
					inst.setType(Instruction.ROW);
					config.setInstruction(inst);
					ConfigurableParser parser = new ConfigurableParser(serverConfig);
					List oList = parser.parseToMaps(config);
					Iterator oIte = oList.iterator();
					Set<String> hostList = new HashSet<String>();
					Set<String> addrList = new HashSet<String>();
					while( oIte.hasNext() ){
						
						HostResourceObject hro = (HostResourceObject)oIte.next();
						// Hosts and addresses go into two separate sets after
						// ParserUtil.removeWindowsQuotes. Which address belonged to which host is
						// therefore not kept.
						hostList.add(ParserUtil.removeWindowsQuotes((String)hro.get(titleName[0])));
						addrList.add(ParserUtil.removeWindowsQuotes((String)hro.get(titleName[1])));
					}
					// A raw Set[] is created because Java cannot create an array of a
					// parameterized type. Index 0 holds the hosts and index 1 the addresses.
					Set <String> [] retList = new Set[]{ hostList, addrList };
					return retList;		
		}

	/**
	 * Creates command for the Map instruction 
	 * @param commandType
	 * @param parameter
	 * @return command
	 */
	public static String getScript(String commandType, String parameter) {
		// Wraps the single parameter in a one-element array, so this overload only suits keys that
		// read at most param[0]. The PowerShell keys read up to param[4] and need the array
		// overload.
		return getScript(commandType, new String[] {parameter});
	}
	

	/**
	 * Creates command for the Map instruction 
	 * @param commandType
	 * @param param
	 * @return command
	 */	
	public static String getScript(String commandType, String[] param) {
		// The chain compares constant.equals(commandType), so a null key falls through to
		// "InvalidCommand" instead of throwing. Each result appends (>>) to %TEMP%\diags<key>.out,
		// the name that getWindowsRemoteOutput later reads. For example, ("L_", "3") gives scli -L
		// 3 >> %TEMP%\diagsL_.out.
		if((SCLI_GET_HBA_COMMAND).equals(commandType))
			return SCLI_HOME+"scli -I ALL >> %TEMP%\\diags"+SCLI_GET_HBA_COMMAND+".out";
		else if((SCLI_GET_HBA_C_COMMAND).equals(commandType))
			return SCLI_HOME+"scli -c all >> %TEMP%\\diags"+SCLI_GET_HBA_C_COMMAND+".out";
		else if((SCLI_GET_LUN_DISK_COMMAND).equals(commandType))
			return SCLI_HOME+"scli -L " + param[0] + " >> %TEMP%\\diags"+SCLI_GET_LUN_DISK_COMMAND+".out";
		else if((SCLI_GET_TARGET_COMMAND).equals(commandType))
			return SCLI_HOME+"scli -T ALL >> %TEMP%\\diags"+SCLI_GET_TARGET_COMMAND+".out";
		else if((SCLI_GET_HBA_COMMAND_COPY).equals(commandType))
			return "\""+SCLI_HOME_COPY+"scli\" -I ALL >> %TEMP%\\diags"+SCLI_GET_HBA_COMMAND_COPY+".out";
		else if((SCLI_GET_HBA_C_COMMAND_COPY).equals(commandType))
			return "\""+SCLI_HOME_COPY+"scli\" -C ALL >> %TEMP%\\diags"+SCLI_GET_HBA_C_COMMAND_COPY+".out";
		else if((SCLI_GET_LUN_DISK_COMMAND_COPY).equals(commandType))
			return "\""+SCLI_HOME_COPY+"scli\" -L " + param[0] + " >> %TEMP%\\diags"+SCLI_GET_LUN_DISK_COMMAND_COPY+".out";
		else if((SCLI_GET_TARGET_COMMAND_COPY).equals(commandType))
			return "\""+SCLI_HOME_COPY+"scli\" -T ALL >> %TEMP%\\diags"+SCLI_GET_TARGET_COMMAND_COPY+".out";

		else if((EMULEX_GET_HBA_COMMAND).equals(commandType))
			return EMULEX_HOME + "hbacmd listHBAs >> %TEMP%\\diags"+EMULEX_GET_HBA_COMMAND+".out";
		else if((EMULEX_GET_HBA_PORT_ATTR_COMMAND).equals(commandType))
			return EMULEX_HOME + "hbacmd PortAttrib " +param[0]+ " >> %TEMP%\\diags"+EMULEX_GET_HBA_PORT_ATTR_COMMAND+".out";
		else if((EMULEX_GET_HBA_ATTR_COMMAND).equals(commandType))
			return EMULEX_HOME + "hbacmd HBAAttrib " +param[0]+ " >> %TEMP%\\diags"+EMULEX_GET_HBA_ATTR_COMMAND+".out";
		else if((EMULEX_GET_TARGET_COMMAND).equals(commandType))
			return EMULEX_HOME + "hbacmd targetmapping " +param[0]+ " >> %TEMP%\\diags"+EMULEX_GET_TARGET_COMMAND+".out";
	
		else if((VXPRINT_H_COMMAND).equals(commandType))
			return VVM_CMD_HOME+"vxprint -h >> %TEMP%\\diags"+VXPRINT_H_COMMAND+".out";
		else if((VXPRINT_L_COMMAND).equals(commandType))
			return VVM_CMD_HOME+"vxprint -l " + param[0] + " >> %TEMP%\\diags"+VXPRINT_L_COMMAND+".out";
		else if((VXVOL_INFO_COMMAND).equals(commandType))
			return VVM_CMD_HOME+"vxvol volinfo " + param[0] + " >> %TEMP%\\diags"+VXVOL_INFO_COMMAND+".out";
		
		else if((FCINFO_COMMAND).equals(commandType))
			return "fcinfo /diag >> %TEMP%\\diags"+FCINFO_COMMAND+".out";

		else if((VXASSIST_VERSION).equals(commandType))
			return "vxassist version >> %TEMP%\\diags"+VXASSIST_VERSION+".out";

		else if((POWERMT_COMMAND).equals(commandType))
			return "powermt version >> %TEMP%\\diags"+POWERMT_COMMAND+".out";
		else if((POWERMT_LUNS_COMMAND).equals(commandType))
			return "powermt display dev=all >> %TEMP%\\diags"+POWERMT_LUNS_COMMAND+".out";
		else if((HITACHI_DLNKMGR_COMMAND).equals(commandType))	
		    return "dlnkmgr view -sys >> %TEMP%\\diags"+HITACHI_DLNKMGR_COMMAND+".out";
		else if((HBAVERIFY_NO_DLL_COMMAND).equals(commandType)){
			// Runs hbaverify from %TEMP%, not from the search path.
			return "%TEMP%\\hbaverify -info >> %TEMP%\\diags"+HBAVERIFY_NO_DLL_COMMAND+".out";
		}
		else if((EXCHANGE2007_COMMAND).equals(commandType)){
			return "powershell -NoProfile -NoLogo -NonInteractive -command  \"" +
				   "$pass = convertto-securestring " + psText(StringConv.clearText(param[2])) + " -asplaintext -force; " +
		  		   "$credentials = new-object -typename System.Management.Automation.PSCredential -argumentlist "+
		  		   psText(param[4] + "\\" + StringConv.clearText(param[1])) + ", $pass ; " +
		 		   "Invoke-Command -ComputerName " + psText(param[0]) + 
		 		   " -ScriptBlock { Add-PSSnapin Microsoft.Exchange.Management.PowerShell.Admin ; " + 
		 		   "Get-ExchangeServer;  Remove-PSSnapin Microsoft.Exchange.Management.PowerShell.Admin " +
		 		   " } " +
		 		   "-Authentication Kerberos -Credential $credentials ;\" >> %TEMP%\\diags"+EXCHANGE2007_COMMAND+".out";
	   }
		else if((EXCHANGE_COMMAND).equals(commandType)){
			return "powershell -NoProfile -NoLogo -NonInteractive -command  \"" +
				   "$pass = convertto-securestring " + psText(StringConv.clearText(param[2])) + " -asplaintext -force; " +
			   	   "$credentials = new-object -typename System.Management.Automation.PSCredential -argumentlist "+
			   	   psText(StringConv.clearText(param[1])) + ", $pass ; " +
			   	   "$ExSession = New-PSSession -ConfigurationName Microsoft.Exchange -ConnectionUri ('http://' + " + 
      			   psText(param[0]) + " + '/PowerShell/') -Authentication Kerberos -Credential $credentials ;" +
      			   " Import-PSSession $ExSession -CommandName Get-ExchangeServer;" + 
      			   " Get-ExchangeServer;  Remove-PSSession $ExSession ;\" >> %TEMP%\\diags"+EXCHANGE_COMMAND+".out";
		}
		else if((EXCHANGE2007_DETAIL_COMMAND).equals(commandType)){
			// Like the other ...2007 branch, but it also reads param[3] and passes it as the
			// -Server argument of the statistics cmdlet inside the script block.
			return "powershell -NoProfile -NoLogo -NonInteractive -command  \"" +
				   "$pass = convertto-securestring " + psText(StringConv.clearText(param[2])) + " -asplaintext -force; " + 
				   "$credentials = new-object -typename System.Management.Automation.PSCredential -argumentlist "+
				   psText(param[4] + "\\" + StringConv.clearText(param[1])) + ", $pass ; " +
			 	   "Invoke-Command -ComputerName " + psText(param[0]) + " -ScriptBlock { Add-PSSnapin Microsoft.Exchange.Management.PowerShell.Admin ; " +
		 		   "Get-MailBoxStatistics -Server " + psText(param[3]) + " ; Remove-PSSnapin Microsoft.Exchange.Management.PowerShell.Admin " +
		 		   " } " +
		 		   "-Authentication Kerberos -Credential $credentials ;\" >> %TEMP%\\diags"+EXCHANGE2007_DETAIL_COMMAND+".out";
		}
		else if((EXCHANGE_DETAIL_COMMAND).equals(commandType)){
			// Uses param[0] through param[3]: the host in the URI, the user, the password and the
			// -Server argument of the statistics cmdlet.
			return "powershell -NoProfile -NoLogo -NonInteractive -command  \"" +
				   "$pass = convertto-securestring " + psText(StringConv.clearText(param[2])) + " -asplaintext -force; " +
				   "$credentials = new-object -typename System.Management.Automation.PSCredential -argumentlist "+
				   psText(StringConv.clearText(param[1])) + ", $pass ; " +
    			   "$ExSession = New-PSSession -ConfigurationName Microsoft.Exchange -ConnectionUri ('http://' + " +
    			   psText(param[0]) + " + '/PowerShell/') -Authentication Kerberos -Credential $credentials ;" +
    			   " Import-PSSession $ExSession -CommandName Get-MailBoxStatistics;" +
    			   " Get-MailBoxStatistics -Server " + psText(param[3]) + " ;  Remove-PSSession $ExSession ;\" >> %TEMP%\\diags"+EXCHANGE_DETAIL_COMMAND+".out";			
		}
		else if((HBAVERIFY_COMMAND).equals(commandType)){
			return "%TEMP%\\hbaverify -info >> %TEMP%\\diags"+HBAVERIFY_COMMAND+".out";
		}

		// An unknown key returns this literal instead of throwing. getWindowsRemoteOutput does not
		// check for it and passes it on as the command line.
		return "InvalidCommand";
	}	

	/**
	 * A PowerShell expression for the given text: its UTF-8 bytes in base64, so that no quote, separator
	 * or percent sign of a password, user or host reaches the proxy request, the shell or PowerShell's parser
	 * @param text
	 * @return PowerShell expression giving the text
	 */
	static String psText(String text) {
		// Encodes the text as UTF-8, then base64, and wraps it in a PowerShell expression that
		// decodes it at run time. For example, "ab" becomes FromBase64String('YWI='). A null text
		// becomes the four letters "null" through String.valueOf.
		return "([Text.Encoding]::UTF8.GetString([Convert]::FromBase64String('" +
			Base64.getEncoder().encodeToString(String.valueOf(text).getBytes(StandardCharsets.UTF_8)) + "')))";
	}
			
	
	/**
	 * Staging Windows Remote Scripts 
	 * @param serverConfig
	 * @param command
	 * @return String value from the script result
	 * @throws Exception
	 */
	public static List<String> getWindowsRemoteOutput(ServerConfig serverConfig, String command)
	throws Exception {
		// Passes "" as the parameter, so the replay lookup keys below end directly after the
		// command key.
		return HostCollectorUtil.getWindowsRemoteOutput(serverConfig, command, "");
	}
	
	public static List<String> getWindowsRemoteOutput (ServerConfig serverConfig, String command, String param)
		throws Exception {
			return HostCollectorUtil.getWindowsRemoteOutput(serverConfig, command, new String [] {param});
	}
	public static List<String> getWindowsRemoteOutput (ServerConfig serverConfig, String command, String [] param)
		throws Exception {
			// Takes one of three paths: test data from TestCmdManager, a replay from a recorded
			// file when validate is 3, or a live run on the host. Each path requires param to hold
			// at least one element, because param[0] is part of the lookup keys.
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("WINDOWS COLLECTION : HostCollectorUtil " + command);
			if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug(serverConfig.getServer() + ": " + 
				"Remote Script Command to call -->" + command + " " + ( param != null ? param.toString() : ""));
			// In test-data mode, the recorded status is looked up under
			// "executeRemoteCommandAndReturnOutput " + command + param[0], joined with no
			// separator. For example, ("L_", "3") gives ...Output L_3. Its stdout is returned
			// without checking any returnValue line.
			if (HostParamUtil.LOAD_RAW_DATA != null && TestCmdManager.getInstance().isTestDataFlagOn(serverConfig.getGivenName())) { //TestData
				CommandStatus cmdStatus = TestCmdManager.getInstance().
			  	 	  getCmdStatus(serverConfig.getGivenName(), serverConfig.getOperationSystem(), "executeRemoteCommandAndReturnOutput " + command + param[0]);
				// The test-data path records the status under the command key. The other paths
				// record it under fullcommand in the finally block.
				if( serverConfig.getCurrentCategory() != null)
					serverConfig.addCategoryStatusCommand( serverConfig.getCurrentCategory(), command, cmdStatus );
				serverConfig.addCmdStatus(cmdStatus);
			   	if( cmdStatus.getExitStatus() != 0 )	{
			   		DataCollectionException dce =	new DataCollectionException( MsgConstants.MsgType.DATA_CAPTURE_FAILURE, "WMI Proxy Server returned value with status of " + cmdStatus.getExitStatus());
			   		throw dce;
			   	}
			    if (cmdStatus != null) { 
			    	return cmdStatus.getStdout();
				}
			    return null;
		    }
			else {
				// The WMI server, port and COMMAND_TIMEOUT are copied onto the host object before
				// every run. The timeout is looked up by given name, server, IP address and
				// operating system.
				serverConfig.getHost().setWmiServer(serverConfig.getWmiServer());
				serverConfig.getHost().setWmiPort(serverConfig.getWmiPort());
				serverConfig.getHost().setCommandTimeout((int)UserConfigurableParam.getInstance().getTimeoutValue("COMMAND_TIMEOUT",serverConfig.getGivenName(),
										serverConfig.getServer(), serverConfig.getIpAddress(), serverConfig.getOperationSystem()));
			

				String fullcommand = getScript(command, param);
				
		        // When validate is 2, the raw-data writer receives the same key format that the
		        // validate-3 replay looks up, followed by the status and output lines written
		        // below.
		        if (ValidateUtil.validate == 2 && serverConfig.getRawDataWriter() != null) {
		        	serverConfig.getRawDataWriter().println( "Command: executeRemoteCommandAndReturnOutput " + command + param[0]);
		        }
		        // Created before the try so that the finally block can record it on the
		        // ServerConfig whether the run succeeds, fails or returns early.
		        CommandStatus commandStatus = new CommandStatus( fullcommand );
		        BufferedReader br = null;
		        
				List results = new ArrayList();
				
				// Must stay equal to the file name getScript appends to. For example, FCINFO is
				// read from diagsFCINFO.out.
				String fileToRead = "diags"+command+".out";
		        String statusStr = null;
		        try {
		        if (ValidateUtil.validate == 3){
		        	// Recorded statuses for replay are loaded from
		        	// "<givenName>_<taskName>_data.out" and looked up with the key format used
		        	// above.
		        	HashMap cmdMap = TestCmdManager.getInstance().load_commandStatus(
	   	                 serverConfig.getGivenName() + "_" + serverConfig.getTaskName()+ "_data.out");
	   	     
			    	CommandStatus cmdStatus =(CommandStatus)cmdMap.get("executeRemoteCommandAndReturnOutput " + command + param[0]);
			    	if( cmdStatus.getExitStatus() != 0 )	{
				   		DataCollectionException dce =	new DataCollectionException( MsgConstants.MsgType.DATA_CAPTURE_FAILURE, "WMI Proxy Server returned value with status of " + cmdStatus.getExitStatus());
				   		throw dce;
				   	}
				    if (cmdStatus != null) { 
				    	StringBuilder sb = new StringBuilder();
				    	List<String> aList = cmdStatus.getStdout();
						// The recorded lines are joined with "\n" and run through
						// checkWMIOutputForError. The resulting reader is then handled like live
						// output, status line first.
						for (String line : aList) 
				    		sb.append(line + "\n");
						
			            WindowsRemoteHost winHost = new WindowsRemoteHost( "server", "domain","userId", "password", "getWmiServer", -1);
		    			br = winHost.checkWMIOutputForError(fullcommand,sb.toString());
			    	}
			    
		        }else if (serverConfig.getInvocationType() != InvocationType.NONE)
					 br = serverConfig.getHost().executeWindowsScript(
							 	command, fullcommand, fileToRead,"");
				
				else			 
					 br = serverConfig.getHost().executeWindowsScript(fullcommand, fileToRead);
				
				// A null reader returns an empty list without any status check. The finally block
				// still records a CommandStatus that has no stdout set.
				if (br == null)
					return results;

				// The first line is the status line, expected in the form "returnValue=N".
				statusStr = br.readLine();
					if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("statusStr -->" + statusStr);
				
				if( ValidateUtil.validate >= 2 ) {
					LogWriter.log.info("RAW: " + statusStr);
					if( serverConfig.getRawDataWriter() != null ) {
						serverConfig.getRawDataWriter().println(statusStr);
					}
				}
				// The failure branch is taken unless the status is exactly "returnValue=0". The
				// exception is validate 3, where a first line not starting with "returnValue"
				// counts as data. For example, with validate 3, "Disk 0" succeeds and is kept as
				// the first result; at other levels it fails with that text in the message.
				if (statusStr != null){				
					if(! statusStr.trim().equals("returnValue=0") && 
							! (ValidateUtil.validate == 3 && ! statusStr.trim().startsWith("returnValue") )) {
					 // Statuses 2, 3, 9 and -10 get their own messages, and any other status is
					 // quoted in the message. Each branch stores the exception on commandStatus
					 // before throwing, so the finally block records the failure.
					 if( statusStr.trim().equals("returnValue=2")	) {
						if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("WMI Proxy Server returned value with status of returnVale=-2");
						if( serverConfig.getRawDataWriter() != null ) {
							serverConfig.getRawDataWriter().println("ExitStatus: 2");
						}
					   	DataCollectionException dce =
					   		new DataCollectionException( MsgConstants.MsgType.DATA_CAPTURE_FAILURE, "Access is Denied for executing the command" );
					    commandStatus.setException( dce );					    
					   	throw dce;
					 } else if( statusStr.trim().equals("returnValue=3")	) {
						   	if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("WMI Proxy Server returned value with status of returnVale=-3");
						   	if( serverConfig.getRawDataWriter() != null ) {
								serverConfig.getRawDataWriter().println("ExitStatus: 3");
							}
						   	DataCollectionException dce =
						   		new DataCollectionException( MsgConstants.MsgType.DATA_CAPTURE_FAILURE, 
						   				"Insufficient privilege for executing the command" );
						   	commandStatus.setException( dce );						   	
						   	throw dce;
					} else if( statusStr.trim().equals("returnValue=9")	) {
					   	if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("WMI Proxy Server returned value with status of returnVale=9");
					   	if( serverConfig.getRawDataWriter() != null ) {
							serverConfig.getRawDataWriter().println("ExitStatus: 2");
						}
					   	DataCollectionException dce =
					   		new DataCollectionException( MsgConstants.MsgType.DATA_CAPTURE_FAILURE, "Path not found for executing the command" );
					   	commandStatus.setException( dce );
					   	throw dce;
					} else if( statusStr.trim().equals("returnValue=-10")  ) {
					   	if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("WMI Proxy Server returned value with status of returnVale=-10");
					   	if( serverConfig.getRawDataWriter() != null ) {
							serverConfig.getRawDataWriter().println("ExitStatus: -10");
						}
					   	DataCollectionException dce =
					   		new DataCollectionException( MsgConstants.MsgType.DATA_CAPTURE_FAILURE, "WMI Proxy Server returned value with status of returnVale=-10" );						    	
					   	commandStatus.setException( dce );
					   	throw dce;
					} else{
					   	if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("WMI Proxy Server returned value with status of " + statusStr);
					   	if( serverConfig.getRawDataWriter() != null ) {
							serverConfig.getRawDataWriter().println("ExitStatus: -1");
						}
					   	DataCollectionException dce =
					   		new DataCollectionException( MsgConstants.MsgType.DATA_CAPTURE_FAILURE, 
					   				"WMI Proxy Server returned value with status of " + statusStr );
					   	commandStatus.setException( dce );
					    throw dce;
					 }
					} else {
						 // On success the raw writer receives "ExitStatus: 0" and a "STDOUT:"
						 // header, then every output line through the loop below.
						 if( serverConfig.getRawDataWriter() != null ) {
							   serverConfig.getRawDataWriter().println("ExitStatus: 0");
							   serverConfig.getRawDataWriter().println("STDOUT:");
						} 		
						// Under validate 3, a first line that is not a status line was already
						// consumed by readLine, so it is added here to keep it in the results.
						if ( ValidateUtil.validate == 3 &&
								! statusStr.trim().startsWith("returnValue") ){
							results.add(statusStr);
						}
						String line = null;
						// Every remaining line up to end of stream is kept, including empty ones.
						while ((line = br.readLine()) != null) {
							if( ValidateUtil.validate >= 2 ) {
								LogWriter.log.info("RAW: " +  line);
								if( serverConfig.getRawDataWriter() != null ) {
									serverConfig.getRawDataWriter().println(line);
								}
							}
							results.add(line);
						}
						// Stdout is stored on the status only on success. The failure paths store
						// an exception instead.
						commandStatus.setStdout(results);
						return results;
					}
				} else{	
					// An empty stream, meaning no first line, is treated as a failure.
					if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("WMI Proxy Server returned value with no status");
					DataCollectionException dce =
						new DataCollectionException( MsgConstants.MsgType.DATA_CAPTURE_FAILURE, 
								"WMI Proxy Server returned value with no status" );
				    commandStatus.setException( dce );
					throw dce;
				}
		      } catch (DataCollectionTimeoutException e) {
			    	// A timeout marks the status as timed out. "ExitStatus: -1" is written only
			    	// when no status line was read, because the failure branches above have
			    	// already written their own ExitStatus line.
			    	commandStatus.setTimedout( true );
			    	if( statusStr == null && serverConfig.getRawDataWriter() != null ) {
						serverConfig.getRawDataWriter().println("ExitStatus: -1");
					}
			    	if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Command " + command  + " timed out: " + e.getMessage());
			    	commandStatus.setException( e );
					throw e;
				} catch (DataCollectionException e) {
					// Covers the no-status failure and any DataCollectionException raised while
					// running the script. The status-line failures reach this handler too, but
					// they write no second ExitStatus because statusStr is set.
					if( statusStr == null && serverConfig.getRawDataWriter() != null ) {
						serverConfig.getRawDataWriter().println("ExitStatus: -1");
					}
					if(LogWriter.log.isDebugEnabled()) LogWriter.log.debug("Comand " + command  + "failed to execute: " + e.getMessage());
					commandStatus.setException( e );
					throw e;
				} catch (Exception e) {
					// Other exceptions are rethrown without being stored on commandStatus. Only
					// the ExitStatus line is written.
					if( statusStr == null && serverConfig.getRawDataWriter() != null ) {
						serverConfig.getRawDataWriter().println("ExitStatus: -1");
					}
					throw e;
				} finally {
					// Close errors are swallowed so that they cannot replace the exception or
					// result already on its way out. This block runs after every return and throw
					// in the try, including the early empty return.
					if( br != null )
						try {
							br.close();
						} catch (IOException e) {
						}
					br = null;
		            if( serverConfig.getCurrentCategory() != null)
		        	  		serverConfig.addCategoryStatusCommand( serverConfig.getCurrentCategory(), fullcommand, commandStatus );
		        	serverConfig.addCmdStatus(commandStatus);
				}
			}
    	
	}
	/**
	 * Gets the values for specific map title from the given list of values
	 * @param serverConfig configuration file
	 * @param command command to execute
	 * @param singleValuedTitle to search for
	 * @param titleName the title to display
	 * @param startRow start row
	 * @param filterAttribute attribute whose value is checked against the filter pattern
	 * @param filterPattern pattern of the values to skip
	 * @return list of values for a specific title from the given list of values
	 * @throws Exception
	 */
	public  static Set<String> getValues(ServerConfig serverConfig, String command, 
			String singleValuedTitle, String titleName, int startRow, String filterAttribute, String filterPattern) 
		throws Exception { 
		
		// The same flow as getMapValues, but rows that exclude accepts are skipped. Values from
		// the kept rows go into a HashSet, so duplicates collapse, and a row without titleName
		// adds at most one null.
		ParserConfig config = new ParserConfig();
		Instruction inst = new Instruction();
		inst.setCommand(command);
		inst.setTitle(singleValuedTitle);
	
		inst.setTitleRow(startRow);
		config.setInstruction(inst);
		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List oList = parser.parseToMaps(config);
		Iterator oIte = oList.iterator();
		Set<String> retList = new HashSet<String>();
		while(oIte.hasNext()){
			HostResourceObject hro = (HostResourceObject)oIte.next();
			// The filter is checked against each row's filterAttribute value, not against the
			// titleName value being collected.
			if( exclude( hro, filterAttribute, filterPattern ) )
				continue;
			retList.add((String)hro.get(titleName));
		}
		return retList;
		
	}

	/**
	 * Parse the HBA and skips the HBA based on the passed in attribute and pattern
	 * @param hro
	 * @param filterAttribute
	 * @param filterPattern
	 * @return true if the attribute value matches the pattern
	 */
	static boolean exclude(HostResourceObject hro, String filterAttribute, String filterPattern) {
		// A row is kept (false is returned) when the filter is missing or blank, or when the row's
		// attribute is missing or blank. Only a non-blank attribute can cause a skip.
		if( filterAttribute == null || filterPattern == null )
			return false;
		if( filterAttribute.trim().length() == 0 )
			return false;
		if( filterPattern.trim().length() == 0 )
			return false;
		Object attribute = hro.get(filterAttribute);
		if( attribute == null)
			return false;
		String s = attribute.toString();
		if( s.trim().length()==0 )
			return false;

		// matches() requires the whole untrimmed value to match. With "FC.*", "FC2242" is skipped
		// but " FC1" and "QFC" are kept. The pattern is compiled on every call, and an invalid
		// pattern throws PatternSyntaxException.
		return Pattern.compile(filterPattern).matcher(s).matches();

	}
    	
}
