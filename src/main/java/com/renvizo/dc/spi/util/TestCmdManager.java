/*
 * Serves recorded command output, keyed by server name, from raw data files under
 * RENVIZO_HOME/mbs/rawdata. The singleton reads the RENVIZO-TEST-DATA system property once, when
 * it is built, into a map from server to file. getCmdOutput and getCmdStatus parse a server's
 * whole file on its first request and cache the result per server; in on-demand mode getCmdOutput
 * instead rescans the file for one command on every call. In the file, each block starts with a
 * "Command: " line and stops at an "===== END:" line, with STDOUT:, STDERR: and ExitStatus:
 * markers between. getCommandReader returns a reader that jumps to one command's block and stops
 * at its end marker.
 */
package com.renvizo.dc.spi.util;

import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.util.FrameworkConstraints;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.subsystem.SubSystemNameResolver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Raw data Command Manager is used to load the commands and its output from file source or specific command output
 * source.
 * 
 * This will be used during the test or development for loading the system command raw data and feed to AP process.
 */
public class TestCmdManager {

	/**
	 * Server name to a map of command text to its list of output lines, filled lazily by
	 * getCmdOutput.
	 */
	private Map<String, HashMap> testDataMap;

	/**
	 * Server name to a map of command text to CommandStatus, filled lazily by getCmdStatus and
	 * kept apart from testDataMap.
	 */
	private Map<String, HashMap> testStatusMap;

	/**
	 * Server name to a raw data file name that is relative to the rawdata directory.
	 */
	private Map<String, String> serverFileMap;

	/**
	 * Set only when the property yields at least one server entry; isTestDataFlagOn checks it.
	 */
	private boolean testDataFlagOn = false;

	private static TestCmdManager instance = null;

	/**
	 * Only the presence of the property matters; its value is never read.
	 */
	private boolean onDemandLoad = false;

	private TestCmdManager() {
		testDataMap = Collections.synchronizedMap(new HashMap());
		testStatusMap = Collections.synchronizedMap(new HashMap());

		//
		// Load raw data, consider only Java property for very quick and dirty
		// setup.
		//
		try {
			// Expected format is comma-separated entries, each either "server" or "server:file".
			String testDataArg = System.getProperty("RENVIZO-TEST-DATA");
			// When set, command output is read from the file on each request
			// instead of being cached in memory.
			if (System.getProperty("RENVIZO-TEST-DATA-ONDEMAND") != null)
				onDemandLoad = true;

			// This map is created before the property is parsed, so it exists even when
			// RENVIZO-TEST-DATA is unset. In that case split throws on null, the exception is
			// swallowed and testDataFlagOn stays false.
			serverFileMap = Collections.synchronizedMap(new HashMap());

			// Check and split server and file
			String[] serverValues = testDataArg.split(",");

			// Example: "hostA:a.txt, hostB" maps hostA to a.txt and hostB to hostB_data.out. If a
			// server is listed twice, the later entry replaces the earlier one.
			for (int ii = 0; ii < serverValues.length; ii++) {
				String[] serverVal = serverValues[ii].trim().split(":");
				// An entry without exactly one colon keeps only its first part as the server, so
				// "h:x:y" maps h to h_data.out.
				if (serverVal.length != 2)
					serverFileMap.put(serverVal[0].trim(), serverVal[0].trim() + "_data.out");
				else
					serverFileMap.put(serverVal[0].trim(), serverVal[1].trim());

			}
			if (serverFileMap.size() > 0) {
				testDataFlagOn = true;
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Instance of the Command Manager
	 * 
	 * @return the shared instance
	 */
	public synchronized static TestCmdManager getInstance() {
		// The instance is created on first call, so the properties are read at that moment and
		// later changes to them have no effect.
		if (instance == null)
			instance = new TestCmdManager();
		return instance;
	}

	/**
	 * Server names must match the property text exactly, since the lookup is a plain map get.
	 */
	public synchronized boolean isTestDataFlagOn(String server) {
		if (testDataFlagOn == true && serverFileMap.get(server) != null)
			return true;
		return false;
	}

	/**
	 * Load the file into memory
	 * 
	 * @param fname
	 * @param os
	 * @return map of command to its output lines
	 */
	public synchronized HashMap load(String fname, int os) {

		// The os argument is ignored; every file is parsed as format1.
		return load_format1(fname);

	}

	/**
	 * Collects the lines that follow each "COMMAND:" header, up to the next header, under the text
	 * after the header. Lines starting with "#" are dropped.
	 */
	public synchronized HashMap load_format2(String fname, int os) {
		HashMap hm = null;
		try {
			fname = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata" + File.separator + fname;
			FileReader fis = new FileReader(fname);
			BufferedReader br = new BufferedReader(fis);
			String line = null;
			String cmdName = null;
			List output = null;

			hm = new HashMap();

			while ((line = br.readLine()) != null) {
				if (line.startsWith("#")) {
					continue;
				} else if (line.startsWith("COMMAND:")) {

					// Before a new block starts, the finished block is stored.
					if (output != null && cmdName != null)
						hm.put(cmdName, output);
					// substring(8) removes the 8-character "COMMAND:" prefix.
					cmdName = line.substring(8).trim();
					output = new ArrayList();
				} else {
					output.add(line);
				}
			}
			// The last block has no header after it, so it is stored once the loop ends.
			if (output != null && cmdName != null)
				hm.put(cmdName, output);

			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Cmd Manager Map====>" + hm);

		} catch (Exception e) {
			LogWriter.log.error("Error in loading the cmd output data--" + StringUtil.getStackTrace(e));
		}

		// Returns null if the file cannot be opened, or the entries read so far if reading fails
		// partway.
		return hm;
	}

	/**
	 * Builds each key from a "Command: " line and the "Params: " line after it. The line that
	 * follows a "Command Location: " line is dropped, and lines after an end marker are ignored
	 * until the next command.
	 */
	public synchronized HashMap load_format3(String fname) {
		HashMap hm = null;
		try {
			fname = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata" + File.separator + fname;
			FileReader fis = new FileReader(fname);
			BufferedReader br = new BufferedReader(fis);
			String line = null;
			String cmdName = null;
			List output = null;

			boolean skipBeginLine = false;
			boolean skipEndLine = false;
			hm = new HashMap();

			while ((line = br.readLine()) != null) {
				// skipBeginLine is set by a "Command Location: " line, and it drops the next line
				// without looking at it.
				if (skipBeginLine) {
					skipBeginLine = false;
					continue;
				}

				if (line.startsWith("#")) {
					continue;
				} else if (line.startsWith("Command: ")) {

					if (output != null && cmdName != null)
						hm.put(cmdName, output);
					cmdName = line.substring(9).trim();
					skipEndLine = false;

				} else if (line.startsWith("Params: ")) {

					if (output != null && cmdName != null)
						hm.put(cmdName, output);
					// Example: "Command: ls" followed by "Params: -l" gives the key "ls -l". The
					// output list only starts here, so lines between the two headers are not kept.
					cmdName = cmdName + " " + line.substring(8).trim();
					output = new ArrayList();
				} else if (line.startsWith("Command Location: ")) {
					skipBeginLine = true;
				} else if (line.contains("===== END:")) {
					// At an end marker, the line collected just before it is removed from the
					// output.
					skipEndLine = true;
					if (output.size() > 0)
						output.remove(output.size() - 1);
				} else if (skipEndLine) {
				} else {
					if (cmdName != null)
						output.add(line);
				}
			}
			if (output != null && cmdName != null)
				hm.put(cmdName, output);

			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Cmd Manager Map====>" + hm);

		} catch (Exception e) {
			LogWriter.log.error("Error in loading the solaris cmd output data--" + e.getStackTrace()[0]);
		}

		return hm;
	}

	/**
	 * Parses blocks whose key is the text after "Command: ", rebuilt from its space-separated
	 * tokens with any path kept. For "Command: /usr/bin/lsdev -C" the key is "/usr/bin/lsdev -C".
	 * An hbacmd line keeps its text exactly as written.
	 */
	public synchronized HashMap load_format1(String fname) {
		HashMap hm = null;

		FileReader fis = null;

		BufferedReader br = null;

		try {
			fname = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata" + File.separator + fname;
			fis = new FileReader(fname);
			br = new BufferedReader(fis);
			String line = null;
			String cmdName = null;
			List output = null;

			boolean isWithin = false;

			hm = new HashMap();

			while ((line = br.readLine()) != null) {

				if (line.startsWith("#")) {
					continue;
				} else if (line.startsWith("ExitStatus:") || line.startsWith("STDERR:")) {
					isWithin = false;
					continue;
				} else if (line.startsWith("STDOUT:")) {
					isWithin = true;
					continue;
				} else if (line.startsWith("Command: ")) {

					if (output != null && cmdName != null)
						hm.put(cmdName.trim(), output);
					String cmdHomeName = line.substring(9).trim();

					String[] values1 = cmdHomeName.split(" ");
					String[] values = values1[0].split("/");
					cmdName = values1[0];

					if (!cmdName.equalsIgnoreCase("hbacmd")) {

						StringBuffer params = new StringBuffer();
						for (int ii = 1; ii < values1.length; ii++) {
							params.append(values1[ii]);
							if (ii != values1.length - 1)
								params.append(" ");
						}
						cmdName = cmdName + " " + params.toString();
					} else {
						cmdName = cmdHomeName;
					}

					output = new ArrayList();
					isWithin = true;

				} else if (line.contains("===== END:")) {
					// The line before the end marker is removed only while stdout is still being
					// collected.
					if (isWithin)
						if (output.size() > 0) {
							output.remove(output.size() - 1);
						}
					isWithin = false;
					continue;
				} else {
					if (isWithin && cmdName != null) {
						if (isWithin) {
							output.add(line);

						}
					} else {
						continue;
					}

				}
			}
			// The last block has no later Command line, so it is stored here.
			if (output != null && cmdName != null)
				hm.put(cmdName.trim(), output);

			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("AIX Cmd Manager Map====>" + hm);

		} catch (Exception e) {
			LogWriter.log.error("Error in loading the aix cmd output data--", e);
		} finally {
			// Closing the BufferedReader already closes the FileReader; the second close is a
			// harmless repeat.
			try {
				if (br != null)
					br.close();
				br = null;
				if (fis != null)
					fis.close();
				fis = null;
			} catch (Exception e) {

			}
		}

		return hm;
	}

	/**
	 * Scans the file for a single command and returns its stdout lines, stopping at the next
	 * Command line after the match. The key drops the path: "Command: /usr/bin/lsdev -C" becomes
	 * "lsdev -C", while load_format1 keeps the path.
	 */
	public synchronized List load_ondemand(String fname, String cmd) {

		FileReader fis = null;
		BufferedReader br = null;

		try {
			fname = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata" + File.separator + fname;
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Reading the file " + fname);

			fis = new FileReader(fname);
			br = new BufferedReader(fis);
			String line = null;
			String cmdName = null;
			List output = null;

			boolean isWithin = false;

			while ((line = br.readLine()) != null) {

				if (line.startsWith("#")) {
					continue;
				} else if (line.startsWith("ExitStatus:") || line.startsWith("STDERR:")) {
					isWithin = false;
					continue;
				} else if (line.startsWith("STDOUT:")) {
					// A STDOUT marker resumes collection only after the requested command has been
					// found.
					isWithin = output != null;
					continue;
				} else if (line.startsWith("Command: ")) {

					// The requested command has already been read completely
					if (output != null && cmdName != null)
						break;
					
					String cmdHomeName = line.substring(9).trim();

					String[] values1 = cmdHomeName.split(" ");
					String[] values = values1[0].split("/");
					// Only the last path segment of the program is kept, for example "lsdev" from
					// "/usr/bin/lsdev".
					cmdName = values[values.length - 1];

					if (!cmdName.equalsIgnoreCase("hbacmd")) {

						StringBuffer params = new StringBuffer();
						for (int ii = 1; ii < values1.length; ii++) {
							params.append(values1[ii]);
							if (ii != values1.length - 1)
								params.append(" ");
						}
						cmdName = cmdName + " " + params.toString();
					} else {
						cmdName = cmdHomeName;
					}

					// The comparison is exact after trimming, so cmd must be written the same way,
					// without its path.
					if (cmdName.trim().equals(cmd.trim())) {
						output = new ArrayList();
						isWithin = true;
					}

				} else if (line.contains("===== END:")) {
					if (isWithin)
						if (output.size() > 0) {
							output.remove(output.size() - 1);
						}
					isWithin = false;
					continue;
				} else {
					if (isWithin && cmdName != null) {
						if (isWithin) {
							output.add(line);
						}
					} else {
						continue;
					}

				}
			}
			// Reached when the file ends inside the matched block, because the loop did not break.
			if (output != null && cmdName != null)
				return output;

		} catch (Exception e) {
			LogWriter.log.error("Error in loading the aix cmd output data--", e);
		} finally {
			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Closing the file " + fname);
			try {
				if (br != null)
					br.close();
				br = null;
				if (fis != null)
					fis.close();
				fis = null;
			} catch (Exception e) {

			}
		}

		// A command that is not found and a read error both give an empty list here.
		return new ArrayList();
	}

	/**
	 * Returns null when server or cmd is null. In on-demand mode a server without a file gets an
	 * empty list. In cached mode a server without a file gets null, and a missing command gets an
	 * empty list.
	 */
	public synchronized List getCmdOutput(String server, int os, String cmd) {

		if (server == null || cmd == null)
			return null;

		if (onDemandLoad) {
			String fname = serverFileMap.get(server);
			if (fname == null) {
				return new ArrayList();
			}
			return load_ondemand(fname, cmd);
		}

		// Check in memory
		HashMap cmdMap = testDataMap.get(server);
		// check in file
		if (cmdMap == null) {
			String fname = serverFileMap.get(server);
			if (fname == null)
				return null;

			// The whole file is parsed once per server and cached, so later calls never read it
			// again.
			cmdMap = load(fname, os);
			testDataMap.put(server, cmdMap);
		}

		// The key must match load_format1's key, which includes any path.
		List output = (List) cmdMap.get(cmd.trim());
		LogWriter.log.debug(cmd + " " + output);
		if (output == null) {
			return new ArrayList();
		}
		return output;
	}

	/**
	 * Returns the parsed status for a command; if none is found, it builds a failure status with
	 * exit code 1.
	 */
	public synchronized CommandStatus getCmdStatus(String server, int os, String cmd) {

		if (server == null || cmd == null)
			return null;

		// Check in memory
		HashMap cmdMap = testStatusMap.get(server);
		// check in file
		if (cmdMap == null) {
			// CommandStatus objects are cached apart from the output lists of getCmdOutput, so
			// both methods can be asked about the same server.
			String fname = serverFileMap.get(server);
			if (fname == null)
				return null;

			cmdMap = load_commandStatus(fname);
			testStatusMap.put(server, cmdMap);

		}
		CommandStatus output = null;
		// Any cmd that contains "find" is answered with the first stored key that contains "find",
		// in HashMap iteration order, so the arguments are not compared.
		if (cmd.contains("find")) {
			for (Object o : cmdMap.keySet()) {
				String s = (String) o;
				if (s.contains("find")) {
					output = (CommandStatus) cmdMap.get(s);
					break;
				}
			}
		} else {
			output = (CommandStatus) cmdMap.get(cmd.trim());

		}

		if (output == null) {

			// The fallback reports exit status 1 and a DATA_CAPTURE_FAILURE exception, so callers
			// always receive a status object.
			output = new CommandStatus(cmd);
			output.setExitStatus(1);
			output.setException(new DataCollectionException(MsgConstants.MsgType.DATA_CAPTURE_FAILURE, 1, cmd, "No such file or directory"));
		}

		return output;

	}

	/**
	 * Builds one CommandStatus per block, keyed by the trimmed text after "Command: ". The stdout
	 * and stderr lists are created on their first line and stay null if the block has none.
	 */
	public synchronized HashMap load_commandStatus(String fname) {
		HashMap hm = null;

		FileReader fis = null;

		BufferedReader br = null;

		try {
			fname = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata" + File.separator + fname;
			fis = new FileReader(fname);
			br = new BufferedReader(fis);
			String line = null;
			String cmdName = null;
			List output = null;

			boolean isWithin = false;
			boolean isWithinStdError = false;

			hm = new HashMap();

			CommandStatus cstatus = null;
			List errOutput = null;

			while ((line = br.readLine()) != null) {

				if (line.startsWith("#")) {
					continue;
				} else if (line.startsWith("ExitStatus:")) {
					isWithin = false;
					int idx = line.indexOf("ExitStatus: ");

					// "ExitStatus: " is 12 characters long, so "ExitStatus: 2" gives 2. A value
					// that is not a number throws, and the catch then returns only the entries
					// stored so far.
					if (cstatus != null && idx != -1) {
						cstatus.setExitStatus(Integer.parseInt(line.substring(12).trim()));
					}
					continue;
				} else if (line.startsWith("STDERR:")) {
					isWithinStdError = true;
					isWithin = false;
					continue;
				} else if (line.startsWith("STDOUT:")) {
					isWithin = true;
					isWithinStdError = false;
					continue;
				} else if (line.startsWith("Command: ")) {

					if (cstatus != null && cmdName != null) {
						cstatus.setStdout(output);
						cstatus.setStderr(errOutput);
						hm.put(cmdName.trim(), cstatus);
						output = null;
						errOutput = null;
					}
					String cmdHomeName = line.substring(9).trim();
					cmdName = cmdHomeName;
					cstatus = new CommandStatus(cmdName);
					// Lines between the Command line and the first marker are stored as stdout.
					isWithin = true;

				} else if (line.contains("===== END:")) {
					if (isWithin)
						if (output != null && output.size() > 0) {
							output.remove(output.size() - 1);
						}
					isWithin = false;
					continue;
				} else {
					// Stderr is checked first; a STDOUT marker clears it.
					if (isWithinStdError && cmdName != null) {
						if (errOutput == null)
							errOutput = new ArrayList();
						errOutput.add(line);
					} else if (isWithin && cmdName != null) {
						if (output == null)
							output = new ArrayList();
						if (isWithin) {
							output.add(line);
						}
					} else {
						continue;
					}

				}
			}
			// Store the last command read from the file
			if (cstatus != null && cmdName != null) {
				cstatus.setStdout(output);
				cstatus.setStderr(errOutput);
				hm.put(cmdName.trim(), cstatus);
			}

			if (LogWriter.log.isDebugEnabled())
				LogWriter.log.debug("Cmd Manager Map====>" + hm);

		} catch (Exception e) {
			LogWriter.log.error("Error in loading the cmd output data--", e);
		} finally {
			try {
				if (br != null)
					br.close();
				br = null;
				if (fis != null)
					fis.close();
				fis = null;
			} catch (Exception e) {

			}
		}

		return hm;
	}

	/**
	 * Opens the server's whole file. The caller owns the reader and must close it. Returns null if
	 * no file is configured or the file cannot be opened.
	 */
	public synchronized BufferedReader getBufferedReader(String server) {
		String fname = serverFileMap.get(server);
		if (fname == null) {
			return null;
		}
		FileReader fis;
		try {
			fname = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata" + File.separator + fname;
			fis = new FileReader(fname);
			return new BufferedReader(fis);
		} catch (Exception e) {
			LogWriter.log.error("Error in loading the file --" + e.getStackTrace()[0]);
		}

		return null;
	}

	/**
	 * Returns the buffered reader of the matched command or start position of the command
	 * 
	 * @param server
	 * @param os
	 * @param cmd
	 * @param vendorId
	 * @return the command reader, or null if the file cannot be opened
	 */
	public synchronized BufferedReader getCommandReader(String server, int os, String cmd, int vendorId) {
		// With no configured file, this overload falls back to "<server>_output.out", where the
		// other overload returns null.
		String fname = serverFileMap.get(server);
		if (fname == null)
			fname = server + "_output.out";

		FileReader fis;
		try {
			// Generic or SC9-supported vendor ids look in vendor/product subdirectories, using the
			// two names from the resolver's array.
			if (SubSystemNameResolver.isGenericSubsystem(vendorId) || FrameworkConstraints.isSC9SupportedVendor(vendorId)) {
				String subsystem []= SubSystemNameResolver.getVendorAndProductFromVendorId(vendorId);
				fname = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata" + File.separator
						+ subsystem[0] + File.separator + subsystem[1] + File.separator + fname;
			}
			else {
				fname = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata" + File.separator + fname;
			}
			LogWriter.log.debug("Rawdata file name" + fname);
			fis = new FileReader(fname);
			// The reader skips two lines after the matched header and stops at a line containing
			// "======end of".
			return new CommandBufferedReader(fis, cmd, 2, "======end of");
		} catch (Exception e) {
			LogWriter.log.error("Error in loading the file --" + e.getStackTrace()[0]);
		}

		return null;

	}
	
	/**
	 * Returns the buffered reader of the matched command or start position of the command
	 * 
	 * @param server
	 * @param os
	 * @param cmd
	 * @return the command reader, or null if no file is configured or it cannot be opened
	 */
	public synchronized BufferedReader getCommandReader(String server, int os, String cmd) {
		String fname = serverFileMap.get(server);
		if (fname == null) {
			return null;
		}
		FileReader fis;
		try {
			fname = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata" + File.separator + fname;
			fis = new FileReader(fname);
			return new CommandBufferedReader(fis, cmd, 2, "======end of");
		} catch (Exception e) {
			LogWriter.log.error("Error in loading the file --" + e.getStackTrace()[0]);
		}

		return null;

	}
	/**
	 * Reads from the line until it finds the the command line
	 */
	private class CommandBufferedReader extends BufferedReader {
		BufferedReader br = null;

		String cmdLine = null;

		/**
		 * The text after the last path separator of the requested command line; it is the part
		 * used to find the header.
		 */
		String cmd;

		String cmdHome = null;

		/**
		 * Once a header has matched, later calls return lines directly until the end string
		 * appears.
		 */
		boolean isMatched = false;

		/**
		 * The number of lines read after the header; the last of them is the first line returned.
		 */
		int startLine = 1;

		String endString = null;

		CommandBufferedReader(FileReader fr, String cmdLine, int startLine, String endString) {
			super(fr);
			this.cmdLine = cmdLine;
			String[] arr = getCmdParts(cmdLine);
			if (arr != null) {
				cmd = arr[1];
				cmdHome = arr[0];
			} else {
				cmd = cmdLine;
			}
			this.startLine = startLine;
			this.endString = endString;
		}

		@Override
		public String readLine() throws IOException {
			// The first call scans for a line starting with "Command:" + cmd, with no space after
			// the colon, then reads startLine more lines. With startLine 2, for a header H
			// followed by L1 and L2, it returns L2. If the file ends before a match, it returns
			// null.
			String line = super.readLine();
			if (line == null)
				return null;
			while (true && !isMatched) {
				if (line.startsWith("Command:" + cmd)) {
					break;
				}
				line = super.readLine();
				if (line == null) {
					// The file does not contain the command
					LogWriter.log
							.error("LOAD RAWDATA FAILURE: Error in finding the command line \"Command: " + cmd + "\" in the rawdata");

					return null;
				}
			}
			if (!isMatched) {
				for (int i = 0; i < startLine; i++) {
					line = super.readLine();
				}
			}
			// Check the endString
			if (line.contains(endString)) {
				return null;
			}
			isMatched = true;
			return line;
		}

		/**
		 * Returns an array whose index 1 holds the text after the later of the last "\" and the
		 * last "/", or the whole text if neither is present. For "C:\Program
		 * Files\EMC\SYMCLI\bin\symcfg list" it returns "symcfg list".
		 */
		public String[] getCmdParts(String cmdLine) {
			if (cmdLine == null)
				return null;
			int idx = cmdLine.lastIndexOf("\\");
			int idx1 = cmdLine.lastIndexOf("/");
			// Backslash is the last separator
			if (idx != -1 && idx1 != -1 && idx > idx1) {
				String[] ss = new String[2];
				ss[1] = cmdLine.substring(idx + 1);
				return ss;
			}

			// Slash is the last separator
			if (idx != -1 && idx1 != -1 && idx1 >= idx) {
				String[] ss = new String[2];
				ss[1] = cmdLine.substring(idx1 + 1);
				return ss;
			}

			if (idx != -1) {
				String[] ss = new String[2];
				ss[1] = cmdLine.substring(idx + 1);
				return ss;
			}

			if (idx1 != -1) {
				String[] ss = new String[2];
				ss[1] = cmdLine.substring(idx1 + 1);
				return ss;
			}

			String[] ss = new String[2];
			ss[1] = cmdLine;

			return ss;

		}

	}

	/**
	 * Test the CommandBufferedReader
	 */
	public static void main(String[] args) {
		// The properties are set before getInstance, because the constructor reads them only once.
		System.setProperty("RENVIZO_HOME", "c:/opt/renvizo");
		System.setProperty("RENVIZO-TEST-DATA", "LOCALHOST:emcarray.txt");

		String cmd = "C:\\Program Files\\EMC\\SYMCLI\\bin\\symcfg list";
		// This overload does not use the os argument (99).
		BufferedReader reader = TestCmdManager.getInstance().getCommandReader("LOCALHOST", 99, cmd);
		String line = null;
		try {
			int num = 1;
			// Prints the lines of the matched block, numbered from 1, until the reader returns
			// null.
			while ((line = reader.readLine()) != null) {
				System.out.println("Line " + (num++) + " : " + line);
			}
		} catch (Exception e) {
		}

	}

}
