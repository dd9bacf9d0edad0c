/*
 * Collects the Windows fcinfo diagnostic output for a host and turns it into HBA port, HBA
 * attribute and LUN mapping records. init fetches the output once, splits it at its separator
 * lines into three sub-lists held in fields, and records failures on the shared ServerConfig.
 * getHbaInformation, getHbaAttributeInformation and getLunInformation each parse one of those
 * sub-lists, so init must run first or they see empty lists. getLunInformation takes the list
 * returned by getHbaInformation to recognise lines that name an HBA device. Any stage that records
 * a parse failure clears parseSuccess, which getParseSuccess reports.
 */
package com.renvizo.parser.common;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants.Level;
import com.renvizo.dc.util.msgLogTrace.MsgConstants.MsgType;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.HostCollectorUtil;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class FcInfoParser extends HbaCardParser {
	private static String HBAPORT_LUNMAPPING_TASK = "HBAandLunMapping";
	private static String HBAPORT_LUNMAPPING_COMMAND = "fcinfo /diag /log:%TEMP%\\diags.out";
	/**
	 * Starts true and is only ever set to false, so it tells whether every stage run so far parsed
	 * without a recorded failure.
	 */
	private boolean parseSuccess = true;
	/**
	 * Each of these three lists is replaced in init by a subList view of the same command output;
	 * until then, or when the matching separator never appears, it stays an empty list.
	 */
	private List hbaOutputs = new ArrayList();
	private List lunMappingOutputs = new ArrayList();
	private List hbaAttributeOutputs = new ArrayList();

	public FcInfoParser(ServerConfig serverConfig) {
		this.serverConfig = serverConfig;
		os = serverConfig.getOperationSystem();
	}

	/**
	 * Returns true when fetching or splitting the output failed in any way and false otherwise, so
	 * the result is the opposite of parseSuccess. Failure messages attach the instruction's
	 * command output, which is set only when the fetch succeeds.
	 */
	public boolean init() {
		boolean isProcessingOptionFailure = false;
		ParserConfig config = new ParserConfig();
		config.setTask(HBAPORT_LUNMAPPING_TASK);
		Instruction instruction = new Instruction();
		instruction.setWMIResponse(false);
		// The local run names diags.out, the file the command's /log option writes; remote runs
		// use the inherited WMI_FILE.
		if (serverConfig.isLocalhost()) {
			instruction.setWmiFile("diags.out");
		} else {
			instruction.setWmiFile(WMI_FILE);
		}
		instruction.setCommand(HBAPORT_LUNMAPPING_COMMAND);
		config.setInstruction(instruction);

		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Start parsing for HBA port and Lun Mapping");

		List outputs;

		// get the command output
		try {
			outputs = HostCollectorUtil.getWindowsRemoteOutput(serverConfig,
					"FCINFO");
			instruction.setCommandOutput(outputs);
		} catch (Exception e1) {
			String messsage = HBAPORT_LUNMAPPING_COMMAND
					+ " command not provided any HBA and LUN information";
			LogWriter.log.info(messsage);
			outputs = new ArrayList();
			MsgLog msg = new MsgLog();
			msg.setSummary(RenvizoMessageResources.get("HBA_LUNMAP_CAPTURE_FAILURE"));
			msg.setCommandOutput(messsage + ". Command Output: "
					+ instruction.getCommandOutput());
			msg.setTrace(StringUtil.getStackTrace(e1));
			msg.setResolution("Check that fcinfo is installed on the windows host server and have access permissions to run from the wmi proxy server");
			serverConfig.addSkipSoftware("G_FCINFO"); // skip FCINFO tag
			serverConfig.addParseFailure(msg);
			isProcessingOptionFailure = true;
		}

		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("command output size-->"
					+ outputs.size());

		// Trace with the first adapter line at index 3 and separator lines at 10, 20, 25, 30 and
		// 40: hbaAttributeOutputs is indices 3 to 9, hbaOutputs is 0 to 8, the lines after the
		// fourth separator start at 31, and the fifth gives lunMappingOutputs 31 to 39 before
		// scanning stops. Separators two and three only advance the count.
		boolean isFcInfoSupportHba = true; // assume to be true for this
		boolean firstTime = true;
		try {
			int section = 0;
			int startPosForHbaAttr = 0;
			int endPosForHbaAttr = 0;
			int startPosForLunMap = 0;
			String line;
			for (int i = 0; i < outputs.size(); i++) {
				line = ((String) outputs.get(i));
				// break the HBA port and its Lun mapping into two pieces.

				if (line.contains("Unable to detect any HBA API enabled adapters")) {
					isFcInfoSupportHba = false;
				}

				// Only the first adapter line is recorded; if none appears, firstTime stays true
				// and is reported after the loop.
				if (line.trim().startsWith("adapter") && firstTime) {
					startPosForHbaAttr = i;
					firstTime = false;
				}

				if (line.startsWith("==============================")) {
					section++;
					if(section == 1) {
						endPosForHbaAttr = i;

						hbaAttributeOutputs = outputs.subList(
								startPosForHbaAttr, endPosForHbaAttr);
						// The end index i - 1 is exclusive, so this range stops two lines before
						// the first separator.
						hbaOutputs = outputs.subList(0, i - 1);
					} else if (section == 4) {
						startPosForLunMap = i + 1;
					} else if (section == 5) {
						// This fails only when the fifth separator directly follows the fourth,
						// leaving no LUN lines.
						if (i > startPosForLunMap) {
							lunMappingOutputs = outputs.subList(
									startPosForLunMap, i);
							break; // no more
						} else {
							LogWriter.log.error("Parsing error to find the Hba Port and Lun Map information. Invalid section start: "
									+ startPosForLunMap
									+ ", section end: "
									+ (i - 1));
							MsgLog msg = new MsgLog(serverConfig.getServer(),
									serverConfig.getIpAddress(), Level.ERROR,
									MsgType.DATA_PARSING_FAILURE, RenvizoMessageResources.get("HBA_LUNMAP_CAPTURE_FAILURE"));
							msg.setCommandOutput(instruction.getCommandOutput());
							serverConfig.addParseFailure(msg);
							isProcessingOptionFailure = true;
							parseSuccess = false;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			// A runtime error during the scan, such as a non-String entry, lands here; sub-lists
			// assigned before the error are kept.
			LogWriter.log.error("Parsing error to find the Hba Port and Lun Map information", e);
			MsgLog msg = new MsgLog(serverConfig.getServer(),
					serverConfig.getIpAddress(), Level.ERROR,
					MsgType.DATA_PARSING_FAILURE, RenvizoMessageResources.get("HBA_LUNMAP_CAPTURE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
			isProcessingOptionFailure = true;
			parseSuccess = false;
		}

		// The no-adapters message anywhere in the output marks the whole run failed, even if
		// sections were split.
		if (!isFcInfoSupportHba) {
			serverConfig.addSkipSoftware("G_FCINFO"); //skip FCINFO tag
			isProcessingOptionFailure = true;
			parseSuccess = false;
		}

		if (firstTime) {
			LogWriter.log.error("Unable to find Hba Port and Lun Map information");
			MsgLog msg = new MsgLog(serverConfig.getServer(),
					serverConfig.getIpAddress(), Level.ERROR,
					MsgType.DATA_PARSING_FAILURE, RenvizoMessageResources.get("HBA_LUNMAP_CAPTURE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			serverConfig.addParseFailure(msg);
			isProcessingOptionFailure = true;
			parseSuccess = false;
		}
		return isProcessingOptionFailure ;
	}

	/**
	 * Parses the adapter sections of the fcinfo output, of the form:
	 * <pre>
	 *----- adapter: 0	description: QLogic QMI8242 IBM CNA 2- port 1 HBA ---------------------------
	 *----- node_wwn: 20:00:40:6e:da:4c:0d	port_wwn: 20:01:40:6e:da:4c:0d	device: QLCNICU0	state: OFF	area: 39490  
	 * </pre>		
	 */
	@Override
	public List<HostResourceObject> getHbaInformation() throws Exception {
		// Builds a ROW instruction over hbaOutputs with adapter as the instance marker, so
		// ConfigurableParser yields one record per adapter; an exception from parseToMaps is not
		// caught here and reaches the caller.
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Getting HBA port");
		ParserConfig config = new ParserConfig();
		config.setTask("HBAPort");

		Instruction instruction = new Instruction();
		instruction.setCommandOutput(hbaOutputs);
		instruction.setType(Instruction.ROW);
		instruction.setInstanceStr("adapter");
		config.addInstruction(instruction);

		ConfigurableParser parser = new ConfigurableParser(serverConfig);

		List objects = parser.parseToMaps(config);

		List list = new ArrayList();
		// Convert Map objects to HostResourceObjects
		try {
			// Each record is copied into an HBAport object whose deviceName is the adapter value,
			// the key isHbaDeviceLine later matches against. A missing node_wwn or port_wwn makes
			// formatWWN throw, which stops the copy and returns the records converted so far.
			for (int i = 0; i < objects.size(); i++) {
				HostResourceObject source = (HostResourceObject) objects.get(i);
				HostResourceObject dest = new HostResourceObject();
				dest.setObjectName(source.getObjectName());
				dest.setServer(source.getServer());
				dest.put("objectClass", "com.renvizo.hostResource.HBAport");
				dest.put("deviceName", source.get("adapter"));
				dest.put("nodeWWN", formatWWN((String) source.get("node_wwn")));
				dest.put("portWWN", formatWWN((String) source.get("port_wwn")));
				dest.put("isActive", "Y");
				list.add(dest);
			}
		} catch (Exception e) {
			LogWriter.log.error(
					"Parsing error to find the Hba Port information", e);
			MsgLog msg = new MsgLog(serverConfig.getServer(),
					serverConfig.getIpAddress(), Level.ERROR,
					MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("HBA_PARSE_FAILURE"));
			msg.setCommandOutput(instruction.getCommandOutput());
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
			parseSuccess = false;
		}
		return list;
	}

	@Override
	public List<HostResourceObject> getHbaAttributeInformation() throws Exception {
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Getting HBA Attribute");
		// Values accumulate in these locals line by line, and a drvnam line emits one HBAAttribute
		// object from whatever was seen so far. The locals are not cleared after an emit, so a key
		// missing from a later adapter's block keeps the earlier adapter's value.
		boolean isnewObject = false ;
		String nodeWWN = null;
		String portwwn=null;
		String manafacturer="";
		String model="";
		String description=null;
		String driverVersion=null;
		String serialNumber=null;
		String fwVer = null;
		String drvName = null;

		List objects = new ArrayList();
		HostResourceObject object = null;

		try {
			for (int i = 0; i < hbaAttributeOutputs.size(); i++) {
				String line = ((String) hbaAttributeOutputs.get(i)).trim();

				if (line.length() == 0)
					continue;


				if (line.startsWith("adapter")) {
					getTokenValue(line);
					isnewObject = false ;
				} else if (line.startsWith("node_wwn")) {
					// A WWN contains colons, so it is taken as everything from two characters past
					// the first colon instead of through getTokenValue; for "node_wwn: 20:00" that
					// skips ": " and gives "20:00".
					nodeWWN = line.substring(line.indexOf(':') + 2, line.length());

				} else if (line.startsWith("port_wwn")) {
					portwwn = line.substring(line.indexOf(':') + 2, line.length());					
				} else if (line.startsWith("venid")) {
					getTokenValue(line);
				} else if (line.startsWith("manfac")) {
					// getTokenValue returns only the text between the first and second colon, so
					// these keys suit values without colons.
					manafacturer = getTokenValue(line);

				} else if (line.startsWith("sernum")) {
					serialNumber =  getTokenValue(line);

				} else if (line.startsWith("model")) {
					model = getTokenValue(line);
				} else if (line.startsWith("descrp")) {
					description = getTokenValue(line);
				} else if (line.startsWith("drvver")) {
					driverVersion = getTokenValue(line);
				} else if (line.startsWith("fwver")) {
					fwVer = getTokenValue(line);
				} else {
					// Lines matching no key fall through here; only drvnam sets the flag, so any
					// other unrecognised line does nothing.
					if (line.startsWith("drvnam")) {						
						drvName = getTokenValue(line);		
						isnewObject = true ;
					}

					if(isnewObject){

						object = getHBAAttributeHostResourceObject();					
						object.put("manufacturer", manafacturer);
						object.put("serialNumber", serialNumber);
						object.put("model", model);
						object.put("modelDesc", description);
						// If node_wwn or port_wwn has not appeared before the first drvnam line,
						// toUpperCase throws and the catch ends parsing, returning the objects
						// already emitted.
						object.put("nodeWWN", nodeWWN.toUpperCase());
						object.put("fwVersion", fwVer);
						object.put("driverName", drvName);
						object.put("driverVersion", driverVersion);
						object.put("portWWN", portwwn.toUpperCase());

						if (object != null && object.get("portWWN") != null) {
							objects.add(object);
						}
						isnewObject = false ;
					} 
				}				
			}
		} catch (Exception e) {
			LogWriter.log.error("Parsing error while gettinh HBA attributes ation",e);
			MsgLog msg = new MsgLog(serverConfig.getServer(),
					serverConfig.getIpAddress(),
					Level.ERROR,
					MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("LUN_MAPPING_PARSE_FAILURE"));
			msg.setCommandOutput(hbaAttributeOutputs);
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
			parseSuccess = false;
		}
		return (objects);
	}	

	@Override
	public List getLunInformation(List hbas) {
		if (LogWriter.log.isDebugEnabled())
			LogWriter.log.debug("Getting Lun Mapping");
		boolean isFirstLine = true;
		String deviceName = null;
		List objects = new ArrayList();
		HostResourceObject object = null;
		try {
			for (int i = 0; i < lunMappingOutputs.size(); i++) {
				String line = ((String) lunMappingOutputs.get(i)).trim();
				if (line.length() == 0)
					continue;
				// The first non-empty line names the first device as the text before its first
				// comma; a line without a comma throws and ends parsing through the catch.
				if (isFirstLine) {
					deviceName = line.substring(0, line.indexOf(','));
					isFirstLine = false;
				} else {
					// a line starting with a known HBA device name gives the
					// device name for the following lines.
					if (isHbaDeviceLine(line, hbas) != null)
						deviceName = line.substring(0, line.indexOf(','));

					// A dash line closes the current LUN and opens a new one; the closed LUN is
					// kept only if a DeviceName block gave it HBAdeviceName. A header line before
					// the first dash line has no object to fill, so the resulting exception ends
					// parsing.
					if (line.startsWith("--------------------")) {
						if (object != null && object.get("HBAdeviceName") != null) {
							objects.add(object);
						}
						object = getLunMappingHostResourceObject();
						continue;
					}

					// Get Windows Raw disk path and Lun Number
					if (line.startsWith("(DeviceName,")) {
						// ++i consumes the value line that follows each header so the loop does
						// not read it again; a header on the last line throws, which the catch
						// handles.
						line = (String) lunMappingOutputs.get(++i);
						StringTokenizer st = new StringTokenizer(line, ",");
						// This check and the empty-path check below report the line and skip it;
						// HBAdeviceName is set only further down, so the open LUN is then dropped
						// when closed.
						if(st.countTokens() != 4) {
							LogWriter.log.warn("output format for LunMapping is not correct -->" + line);
							MsgLog msg = new MsgLog(serverConfig.getServer(),
									serverConfig.getIpAddress(), Level.ERROR,
									MsgType.DATA_PARSING_FAILURE, RenvizoMessageResources.get("LUN_MAPPING_PARSE_FAILURE"));
							msg.setCommandOutput(lunMappingOutputs);
							msg.setDetail("\nThe fcinfo output line related to missing data in the output is \n" + line);
							serverConfig.addParseFailure(msg);
							parseSuccess = false;
							continue;
						}
						// For the value line "(X, 0, 1, 3)" the first character of the first token
						// is dropped to give X, the bus is 0, the target 1, and the last character
						// of the final token is dropped to give LUN 3.
						String rawDiskPathStr = st.nextToken().substring(1).trim();
						if(rawDiskPathStr.length() == 0) {
							LogWriter.log.warn("output format for LunMapping is not correct -->" + line);
							MsgLog msg = new MsgLog(serverConfig.getServer(),
									serverConfig.getIpAddress(), Level.ERROR,
									MsgType.DATA_PARSING_FAILURE, "Raw Disk Name Missing in the fcinfo output for a lun");
							msg.setCommandOutput(lunMappingOutputs);
							msg.setDetail("\nThe fcinfo output line related to missing data in the output is \n " + line);
							serverConfig.addParseFailure(msg);
							parseSuccess = false;
							continue;
						}
						object.put("HBAdeviceName", deviceName);
						object.put("rawDiskPath", cleanWinDeviceIDString(rawDiskPathStr));
						object.put("scsiBusNumber", st.nextToken().trim());
						object.put("scsiTargetNumber", st.nextToken().trim());

						String scsiOsLunStr = st.nextToken().trim();
						object.put("scsiOSLun", scsiOsLunStr.substring(0, scsiOsLunStr.length()-1));
					}
					else if(line.startsWith("(FcId,")) {
						line = (String) lunMappingOutputs.get(++i);
						StringTokenizer st = new StringTokenizer(line, ",");
						if(st.countTokens() != 4) {
							LogWriter.log.warn("output format for LunMapping is not correct -->" + line);
							MsgLog msg = new MsgLog(serverConfig.getServer(),
									serverConfig.getIpAddress(), Level.ERROR,
									MsgType.DATA_PARSING_FAILURE, RenvizoMessageResources.get("LUN_WWN_DEVICE_PARSE_FAILURE", deviceName));
							msg.setCommandOutput(lunMappingOutputs);
							msg.setDetail("\n The fcinfo output line related to missing data in the output is " + line);
							serverConfig.addParseFailure(msg);
							parseSuccess = false;
							continue;
						}
						// first token (FcId) is not used
						st.nextToken();

						object.put("arrayNodeWWN", formatWWN(st.nextToken().trim()));
						object.put("arrayPortWWN", formatWWN(st.nextToken().trim()));
					} else if(line.startsWith("(Luid")) {
						line = (String) lunMappingOutputs.get(++i);
						line = line.trim();
						// The LUID is the text after the last space without the final character,
						// so "x y)" gives "y"; a line with no space leaves LUID unset.
						int idx = line.lastIndexOf(' ');
						if(idx != -1) {
							object.put("LUID", line.substring(idx + 1, line.length() - 1).trim());
						}
					}
				}
			}
		} catch (Exception e) {
			LogWriter.log.error(
					"Parsing error to find the Lun Mapping information", e);
			MsgLog msg = new MsgLog(serverConfig.getServer(),
					serverConfig.getIpAddress(), Level.ERROR,
					MsgType.DATA_PARSING_FAILURE, RenvizoMessageResources.get("LUN_MAPPING_PARSE_FAILURE"));
			msg.setCommandOutput(lunMappingOutputs);
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addParseFailure(msg);
			parseSuccess = false;
		}

		// The last LUN has no closing dash line, so it is added here; this also runs after an
		// exception, keeping a partly filled object that has a device name.
		if (object != null && object.get("HBAdeviceName") != null) {
			objects.add(object);
		}

		updateLunsFromLuid(objects);

		return objects;
	}

	/**
	 * A LUN that got a LUID but no DeviceName values takes rawDiskPath and scsiOSLun from another
	 * LUN with the same LUID that has a path. Example: A has LUID L, path P and LUN 3, and B has
	 * LUID L and no path, so B gets P and 3; LUNs with no match stay unchanged.
	 */
	private void updateLunsFromLuid(List objects) {
		if(objects == null)
			return;

		Iterator it = objects.iterator();
		while(it.hasNext()) {
			HostResourceObject hro = (HostResourceObject) it.next();
			String rawDiskPath = (String) hro.get("rawDiskPath");
			String luid = (String) hro.get("LUID");
			if(rawDiskPath == null && luid != null) {
				String[] matchedPath = findFromLuid(luid, objects, (String) hro.get("arrayPortWWN"));
				if(matchedPath != null) {
					hro.put("rawDiskPath", matchedPath[0]);
					hro.put("scsiOSLun", matchedPath[1]);
				}
			}
		}
	}

	/**
	 * Returns the first entry in list order with a path and the same LUID, as {rawDiskPath,
	 * scsiOSLun}, or null; arrayPortWWN appears only in the debug message.
	 */
	private String[] findFromLuid(String luid, List objects, String arrayPortWWN) {
		Iterator it = objects.iterator();
		while(it.hasNext()) {
			HostResourceObject hro = (HostResourceObject) it.next();
			String rawDiskPath = (String) hro.get("rawDiskPath");
			String matchedLuid = (String) hro.get("LUID");
			if(rawDiskPath != null && matchedLuid != null && luid.equals(matchedLuid)) {
				if(LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("Generated rawDiskPath,LUN for LUID " + luid + " , array port wwn " + arrayPortWWN + " from array port wwn " + hro.get("arrayPortWWN"));

				return new String[] {
						rawDiskPath,
						(String) hro.get("scsiOSLun")
				};
			}
		}

		return null;
	}

	private String formatWWN(String str) {
		return str.toUpperCase();
	}

	/**
	 * Returns the trimmed second colon-separated token, so "model: ABC:DEF" gives "ABC"; a line
	 * with no colon makes nextToken throw, which the callers' catch blocks handle.
	 */
	private String getTokenValue(String str) {
		String token = null;
		if (str != null) {

			StringTokenizer strTokens = new StringTokenizer(str, ":");
			strTokens.nextToken();
			token = strTokens.nextToken().trim();
		}
		return token;
	}

	private HostResourceObject getLunMappingHostResourceObject() {
		HostResourceObject object = new HostResourceObject();
		object.setObjectName("LunMapping");
		object.setServer(serverConfig.getServer());
		object.setClassName("com.renvizo.hostResource.LunMapping");
		return object;
	}
	
	private HostResourceObject getHBAAttributeHostResourceObject(){		
		HostResourceObject object = new HostResourceObject();
		object.setObjectName("HBAAttribute");
		object.setServer(serverConfig.getServer());
		object.setClassName("com.renvizo.hostResource.HBAAttribute");
		return object;
	}

	/**
	 * Returns the device name of the HBA that the line starts with, or null.
	 */
	private String isHbaDeviceLine(String line,List hbas) {
		// Returns the deviceName of the first HBA in list order that prefixes the line; with a
		// null or empty list no line matches, so deviceName keeps the value from the first line.
		if(hbas == null || hbas.size() == 0 || line == null)
			return null;

		Iterator it = hbas.iterator();
		while(it.hasNext()) {
			HostResourceObject hro = (HostResourceObject) it.next();
			if(line.startsWith((String) hro.get("deviceName")))
				return (String) hro.get("deviceName");
		}

		return null;
	}

	public boolean getParseSuccess() {
		return parseSuccess;
	}

}
