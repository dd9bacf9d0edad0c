/*
 * Collects NetBackup client exclude and include lists for one master server and turns the command
 * output into NetBackup71ClientExcludeIncludeList records tagged with client, policy and schedule
 * ids. getExcludeIncludeClientList picks a route per client from its OS fields: the Unix route
 * runs bpgetconfig -e/-i once per host, host/policy pair and host/policy/schedule triple, writing
 * each result to a raw data file, while the Windows route runs bpgetconfig -M host -x
 * Exclude/Include once and splits the output into global, per-policy and per-schedule sections.
 * The instance field errorOutput carries the last command's error line from errorHandling back to
 * the Unix route, so calls on one instance must not overlap.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu71;

import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu71.NetBackup71ClientExcludeIncludeList;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu71.NetBackup71ClientsPolicySchedule;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.OperatingSystem;
import com.renvizo.dc.util.string.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class NetBackup71ExcludeIncludeClientListParser {

	/**
	 * Holds the first error line of the most recent command checked by errorHandling, or null if
	 * that command wrote no error output; the Unix route reads it to decide whether to go on to
	 * the policy and schedule commands.
	 */
	protected String errorOutput = null;

	/**
	 * Builds the absolute path of the raw data file for one bpgetconfig call: the raw data
	 * directory resolved from the RENVIZO_HOME system property and the master server, then a file
	 * name of the master server, an underscore, the space-separated tokens of namesToAppend joined
	 * together, and ".out".
	 */
	private String getOutputFileName(NetBackup71Driver driver, String namesToAppend) {
		HashMap<String, String> rawDataParamsMap = CommandExecParameterHelper
				.createRawDataParameters(driver.getMasterServer());
		String rawDataDirPath = CommandExecParameterHelper
				.getRawDataDirectoryAbsolutePath(System.getProperty("RENVIZO_HOME"), rawDataParamsMap);

		StringBuffer listFilePath = new StringBuffer(rawDataDirPath + File.separator);

		String rawDataFileName = driver.getMasterServer() + "_";

		// Spaces are dropped by splitting and rejoining, so "bpgetconfig -e _hostA _pol1" for
		// master "m1" gives "m1_bpgetconfig-e_hostA_pol1.out"; names that themselves contain
		// spaces lose them too.
		String[] pathNames = namesToAppend.trim().split(" ");

		for (String pathName : pathNames) {
			rawDataFileName += pathName;
		}

		rawDataFileName += ".out";

		// Keeps the file name to 255 characters: a 300-character name keeps its first 251
		// characters and gets ".out" again, giving exactly 255, so the original extension is cut
		// off and replaced.
		if (rawDataFileName.length() > 255) {
			LogWriter.log
					.warn("Raw data file name " + rawDataFileName + " exceeds 255 chars in length, cropping to that length");
			rawDataFileName = rawDataFileName.substring(0, 251) + ".out";
		}

		listFilePath.append(rawDataFileName);

		return listFilePath.toString();
	}

	/**
	 * Produces the space-separated key that getOutputFileName turns into a file name, with the
	 * option chosen by isExcludeList and each name prefixed by an underscore; for ["hostA",
	 * "pol1"] and an exclude list it returns "bpgetconfig -e _hostA _pol1".
	 */
	private String constructStringForOutputFileName(List<String> namesToAppend, boolean isExcludeList) {
		StringBuffer pathToReturn = new StringBuffer();
		pathToReturn.append("bpgetconfig");
		pathToReturn.append(" ");
		if (isExcludeList) {
			pathToReturn.append("-e");
		} else {
			pathToReturn.append("-i");
		}
		pathToReturn.append(" ");
		for (String pathName : namesToAppend) {
			pathToReturn.append("_" + pathName);
			pathToReturn.append(" ");
		}
		return pathToReturn.toString().trim();
	}

	/**
	 * 
	 * @param driver
	 * @param clientPolicyScheduleList
	 *            : list containing the details of hosts, policies, schedules.
	 * @return a java.util.Vector of NetBackup71ClientExcludeIncludeList
	 * @throws Exception
	 */
	public Object getExcludeIncludeClientList(NetBackup71Driver driver,
			List<NetBackup71ClientsPolicySchedule> clientPolicyScheduleList)
			throws Exception {
		// Results from every client are appended here in input order; a null input list yields an
		// empty Vector rather than null.
		Vector<NetBackup71ClientExcludeIncludeList> excludeIncludeDetailList = new Vector<NetBackup71ClientExcludeIncludeList>();

		LogWriter.log.info("Retrieve exclude/include details for netbackup clients for server : "
				+ driver.getMasterServer());

		if (clientPolicyScheduleList != null) {
			for (NetBackup71ClientsPolicySchedule clientPolicySchedule : clientPolicyScheduleList) {

				LogWriter.log.debug("Getting exclude include list for :" + clientPolicySchedule.getHostName());

				Vector<NetBackup71ClientExcludeIncludeList> excludeIncludeDetailListperClient = null;

				// The check is a case-insensitive substring match, so any platform or version text
				// containing "win" sends the client down the Windows route even when the other
				// field is null.
				if ((clientPolicySchedule.getOsPlatform() != null && clientPolicySchedule.getOsPlatform().toUpperCase()
						.contains("WIN"))
						|| (clientPolicySchedule.getOsVersion() != null && clientPolicySchedule.getOsVersion()
								.toUpperCase().contains("WIN"))) {
					// if the
					// client
					// is windows
					// client.
					excludeIncludeDetailListperClient = this.getExcludeIncludeListForWindows(driver,
							clientPolicySchedule);
					if ((excludeIncludeDetailListperClient != null) && (excludeIncludeDetailListperClient.size() > 0)) {
						excludeIncludeDetailList.addAll(excludeIncludeDetailListperClient);
					}
				} else if (clientPolicySchedule.getOsPlatform() == null && clientPolicySchedule.getOsVersion() == null) {
					// try windows way then unix way.
					excludeIncludeDetailListperClient = this.getExcludeIncludeListForWindows(driver,
							clientPolicySchedule);

					// With no OS information at all, the Unix commands run only when the Windows
					// parse yields nothing, so a client never gets both sets of records.
					if ((excludeIncludeDetailListperClient != null) && (excludeIncludeDetailListperClient.size() > 0)) {
						excludeIncludeDetailList.addAll(excludeIncludeDetailListperClient);
					} else {
						// now try for unix client.
						excludeIncludeDetailListperClient = this.getExcludeIncludeClientListForUnixClients(driver,
								clientPolicySchedule);
						if ((excludeIncludeDetailListperClient != null) && (excludeIncludeDetailListperClient.size() > 0)) {
							excludeIncludeDetailList.addAll(excludeIncludeDetailListperClient);
						}
					}
				} else {
					// A known non-Windows client uses the Windows parse only when the driver flag
					// is exactly "Y"; null or any other value keeps the Unix route.
					if (driver.USE_ALT_NBU_INCL_EXCL != null && driver.USE_ALT_NBU_INCL_EXCL.equals("Y")) {
						excludeIncludeDetailListperClient = this.getExcludeIncludeListForWindows(driver,
								clientPolicySchedule);
					} else {
						// for unix client.
						excludeIncludeDetailListperClient = this.getExcludeIncludeClientListForUnixClients(driver,
								clientPolicySchedule);
					}

					if ((excludeIncludeDetailListperClient != null) && (excludeIncludeDetailListperClient.size() > 0)) {
						excludeIncludeDetailList.addAll(excludeIncludeDetailListperClient);
					}
				}
			}
		}else{
			// A null list is logged rather than treated as an error, and the method still returns
			// the empty Vector.
			LogWriter.log.info("The client , policy and schedule list for server : " +driver.getMasterServer() + " is null.");
		}

		LogWriter.log.debug("The exclude/include list collected for server : " + driver.getMasterServer() + " is: ");

		for (NetBackup71ClientExcludeIncludeList excIncDetails : excludeIncludeDetailList) {
			LogWriter.log.debug(excIncDetails.toString());
		}

		// Declared as Object, but the value is always the Vector built above, which callers can
		// cast.
		return excludeIncludeDetailList;
	}

	/**
	 * This function gets the exclude/include list for a host with a unix
	 * platform. It runs bpgetconfig -e/-i first for the host, then, if that
	 * did not fail (or only found no list), for every host/policy pair and
	 * for every host/policy/schedule triple.
	 * 
	 * @param driver
	 * @param clientPolicySchedule
	 *            : the host with its policies and schedules.
	 * @return a java.util.Vector of NetBackup71ClientExcludeIncludeList
	 * @throws Exception
	 */
	public Vector<NetBackup71ClientExcludeIncludeList> getExcludeIncludeClientListForUnixClients(NetBackup71Driver driver,
			NetBackup71ClientsPolicySchedule clientPolicySchedule) throws Exception {

		// Order of work: the host-level command runs first, and its outcome, read from
		// errorOutput, decides whether the per-policy and per-schedule commands run at all.
		Vector<NetBackup71ClientExcludeIncludeList> excludeIncludeDetailList = new Vector<NetBackup71ClientExcludeIncludeList>();

		try {

			LogWriter.log.info("Retrieve exclude/include details for netbackup clients for server : "
					+ driver.getMasterServer());

			if (clientPolicySchedule != null) {

				// Cleared before the first command so that a value left over from an earlier
				// client cannot affect the check below; errorHandling also resets it on each
				// command.
				this.errorOutput = null;

				List<String> namesToAppend = new ArrayList<String>();
				namesToAppend.add(clientPolicySchedule.getHostName());

				// A non-null result may still have empty exclude and include lists, for example
				// when the list file is missing, and such an empty record is still added.
				NetBackup71ClientExcludeIncludeList excludeIncludeDetails = executeCommandAndReturnExcludeIncludeList(
						driver, namesToAppend);
				if (excludeIncludeDetails != null) {
					excludeIncludeDetails.setClientId(clientPolicySchedule.getClientId());
					excludeIncludeDetailList.add(excludeIncludeDetails);
				}

				// executeCommandAndReturnExcludeIncludeList checks the -e command and then the -i
				// command, each call to errorHandling overwriting errorOutput, so this test sees
				// only the -i command's error; any other error message from it skips all policy
				// and schedule commands for this host.
				if (this.errorOutput == null
						|| this.errorOutput.equalsIgnoreCase("file read failed")) {

					List<NetBackup71ClientsPolicySchedule.NetBackup71ClientsPolicyScheduleList> policyScheduleList = clientPolicySchedule
							.getPolicyScheduleList();

					if (policyScheduleList != null && policyScheduleList.size() > 0) {

						for (NetBackup71ClientsPolicySchedule.NetBackup71ClientsPolicyScheduleList policyDetails : policyScheduleList) {

							// add the host
							namesToAppend = new ArrayList<String>();
							// A fresh list per policy keeps names from the previous policy out of
							// this policy's command.
							namesToAppend.add(clientPolicySchedule.getHostName());

							// A policy without a name is skipped entirely, including all of its
							// schedules, since the schedule commands need the policy name in
							// position two.
							if (policyDetails.getPolicyName() != null) {
								// add the policy name in the list
								namesToAppend.add(policyDetails.getPolicyName());

								NetBackup71ClientExcludeIncludeList excludeIncludeDetailsWithPolicy = executeCommandAndReturnExcludeIncludeList(
										driver, namesToAppend);
								if (excludeIncludeDetailsWithPolicy != null) {
									excludeIncludeDetailsWithPolicy.setClientId(clientPolicySchedule.getClientId());
									excludeIncludeDetailsWithPolicy.setPolicyId(policyDetails.getPolicyId());
									excludeIncludeDetailList.add(excludeIncludeDetailsWithPolicy);
								}

								HashMap<Long, String> scheduleDetails = policyDetails.getScheduleList();

								// The schedules come from a HashMap, so the order in which their
								// commands run and their records are added is not defined.
								Set<Map.Entry<Long, String>> scheduleListEntrySet = scheduleDetails.entrySet();

								Iterator<Map.Entry<Long, String>> itr = scheduleListEntrySet.iterator();

								while (itr.hasNext()) {
									Map.Entry<Long, String> schedule = itr.next();

									if (schedule.getValue() != null) {
										// The schedule name is appended to [host, policy] for one
										// call and removed right after, so the next schedule again
										// starts from the two-element list; for schedules "full"
										// and "incr" the calls see [host, pol, full] and then
										// [host, pol, incr].
										namesToAppend.add(schedule.getValue());

										NetBackup71ClientExcludeIncludeList excludeIncludeDetailsWithSchedule = executeCommandAndReturnExcludeIncludeList(
												driver, namesToAppend);
										if (excludeIncludeDetailsWithSchedule != null) {
											excludeIncludeDetailsWithSchedule.setClientId(clientPolicySchedule
													.getClientId());
											excludeIncludeDetailsWithSchedule.setPolicyId(policyDetails.getPolicyId());
											excludeIncludeDetailsWithSchedule.setScheduleId(schedule.getKey());

											excludeIncludeDetailList.add(excludeIncludeDetailsWithSchedule);
										}
										namesToAppend.remove(namesToAppend.size() - 1);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure from a command run is logged and rethrown unchanged, so records gathered
			// for this client before the failure are lost to the caller.
			LogWriter.log
					.error("Failure while executing the bpgetconfig command to retrieve the exclude/include list : "
							+ e);
			throw e;
		}

		LogWriter.log.debug("Netbackup exclude include list to send to receiver: ");
		for (NetBackup71ClientExcludeIncludeList excludeIncludeList : excludeIncludeDetailList) {
			LogWriter.log.debug(excludeIncludeList.toString());
		}

		// An empty result is only logged; it can mean either that no lists exist or that every
		// command failed.
		if (excludeIncludeDetailList.size() == 0) {
			LogWriter
					.log.info("The exclude/include list is empty for all the client. Either the exclude/include list doesn't exists or the bpgetconfig -e/-i failed for the clients. Please refer to the logged error messages.");
		}

		return excludeIncludeDetailList;
	}

	/**
	 * This function is used to get the exclude/include list that applies to
	 * all policies and schedules of a given windows client, i.e. the entries
	 * before the first CLASS: line.
	 * 
	 * @param clientPolicySchedule
	 * @return a NetBackup71ClientExcludeIncludeList instance, or null if no
	 *         entries were found.
	 * @throws Exception
	 */
	public NetBackup71ClientExcludeIncludeList getExcludeIncludeListForWinAllPol(
			NetBackup71ClientsPolicySchedule clientPolicySchedule, Vector<String> excludeOutputList,
			Vector<String> includeOutputList) throws Exception {

		// Returns the entries that precede the first "CLASS:" section, which apply to the client
		// as a whole; the exclude output is scanned first and then the include output, each from
		// its start.
		NetBackup71ClientExcludeIncludeList excludeIncludeDetails = new NetBackup71ClientExcludeIncludeList();
		excludeIncludeDetails.setClientId(clientPolicySchedule.getClientId());

		for (int i = 1; i <= 2; i++) {
			Vector<String> listToIterate = null;

			if (i == 1) {
				listToIterate = excludeOutputList;
			} else {
				listToIterate = includeOutputList;
			}

			if (listToIterate != null && listToIterate.size() > 0) {
				// first pass parses the exclude list, second the include list.
				for (int listCounter = 0; listCounter < listToIterate.size(); listCounter++) {
					String asLine = listToIterate.get(listCounter);
					// Only lines containing '=' are used, and the value is everything after the
					// first '=', trimmed; lines without '=' are skipped without ending the scan.
					if (asLine.indexOf('=') != -1) {
						String value = asLine.substring(asLine.indexOf("=") + 1).trim();

						// The first "CLASS:" value ends the global section for that list, so later
						// entries belong to a policy or schedule and are left to the other two
						// parsers.
						if (value != null && value.startsWith("CLASS:")) {
							break;
						} else {
							if (i == 1) {
								excludeIncludeDetails.addToExcludeList(value);
							} else {
								excludeIncludeDetails.addToIncludeList(value);
							}
						}
					}
				}
			}

		}
		// Returns null rather than an empty record when neither list had a global entry, so the
		// caller can skip it.
		if (excludeIncludeDetails.getExcludeList().size() > 0 || excludeIncludeDetails.getIncludeList().size() > 0) {
			return excludeIncludeDetails;
		}
		return null;
	}

	/**
	 * This method is used to get the exclude/include list of each policy of
	 * a given windows client.
	 * 
	 * @param clientPolicySchedule
	 * @return a list of NetBackup71ClientExcludeIncludeList instances.
	 * @throws Exception
	 */
	public Vector<NetBackup71ClientExcludeIncludeList> getExcludeIncludeListForWinPerPol(
			NetBackup71ClientsPolicySchedule clientPolicySchedule, Vector<String> excludeOutputList,
			Vector<String> includeOutputList) throws Exception {

		// Creates one candidate record per policy and keeps it only if at least one entry was
		// found; with no policies it returns an empty Vector, never null.
		Vector<NetBackup71ClientExcludeIncludeList> excludeIncludeDetailList = new Vector<NetBackup71ClientExcludeIncludeList>();

		List<NetBackup71ClientsPolicySchedule.NetBackup71ClientsPolicyScheduleList> policyScheduleList = clientPolicySchedule
				.getPolicyScheduleList();
		if (policyScheduleList != null && policyScheduleList.size() > 0) {

			for (NetBackup71ClientsPolicySchedule.NetBackup71ClientsPolicyScheduleList policyDetails : policyScheduleList) {
				boolean policyFound = false;
				NetBackup71ClientExcludeIncludeList excludeIncludeDetails = new NetBackup71ClientExcludeIncludeList();
				excludeIncludeDetails.setClientId(clientPolicySchedule.getClientId());
				excludeIncludeDetails.setPolicyId(policyDetails.getPolicyId());

				String policyName = policyDetails.getPolicyName();

				for (int i = 1; i <= 2; i++) {
					Vector<String> listToIterate = null;

					if (i == 1) {
						listToIterate = excludeOutputList;
					} else {
						listToIterate = includeOutputList;
					}

					if (listToIterate != null) {
						// first pass parses the exclude list, second the
						// include list.
						for (int listCounter = 0; listCounter < listToIterate.size(); listCounter++) {
							String asLine = listToIterate.get(listCounter);
							if (asLine.indexOf('=') != -1) {
								String value = asLine.substring(asLine.indexOf("=") + 1).trim();
								// Until the policy is found, each "CLASS:" line's name, taken from
								// the text after "CLASS:" and trimmed, is compared exactly with
								// the policy name; a null policy name never matches, so that
								// policy gets no record.
								if (!policyFound && (value != null && value.startsWith("CLASS:"))) {
									String polValue = asLine.substring(asLine.indexOf("CLASS:") + 6).trim();
									if (polValue.equals(policyName)) {
										policyFound = true;
									}
								} else {
									// After the match, entries are collected until the next
									// "CLASS:" or "SCHED:" value, which ends the scan; for lines
									// "CLASS: polA", "C:\a", "SCHED: full", "C:\b", policy polA
									// gets only "C:\a", as "C:\b" belongs to the schedule.
									if (policyFound
											&& !(value.startsWith("CLASS:") || value.startsWith("SCHED:"))) {
										if (i == 1) {
											excludeIncludeDetails.addToExcludeList(value);
										} else {
											excludeIncludeDetails.addToIncludeList(value);
										}
									} else {
										if (policyFound) {
											break;
										}
									}
								}
							}
						}
					}
					// Reset so the include output is searched for the policy from scratch instead
					// of inheriting the match from the exclude pass.
					policyFound = false;

				}

				if (excludeIncludeDetails.getExcludeList().size() > 0
						|| excludeIncludeDetails.getIncludeList().size() > 0) {
					excludeIncludeDetailList.add(excludeIncludeDetails);
				}
			}
		} else {
			return excludeIncludeDetailList;
		}
		return excludeIncludeDetailList;
	}

	/**
	 * This method is used to get the exclude/include list of each schedule
	 * of each policy of a given windows client.
	 * 
	 * @param clientPolicySchedule
	 * @return a list of NetBackup71ClientExcludeIncludeList instances.
	 * @throws Exception
	 */
	public List<NetBackup71ClientExcludeIncludeList> getExcludeIncludeListForWinPerPolScheds(
			NetBackup71ClientsPolicySchedule clientPolicySchedule, Vector<String> excludeOutputList,
			Vector<String> includeOutputList) throws Exception {

		// Creates one candidate record per policy and schedule pair, tagged with client, policy
		// and schedule ids, and keeps it only if the matching "SCHED:" section held at least one
		// entry.
		Vector<NetBackup71ClientExcludeIncludeList> excludeIncludeDetailList = new Vector<NetBackup71ClientExcludeIncludeList>();

		List<NetBackup71ClientsPolicySchedule.NetBackup71ClientsPolicyScheduleList> policyScheduleList = clientPolicySchedule
				.getPolicyScheduleList();

		long clientId = clientPolicySchedule.getClientId();

		if (policyScheduleList != null && policyScheduleList.size() > 0) {

			for (NetBackup71ClientsPolicySchedule.NetBackup71ClientsPolicyScheduleList policyDetails : policyScheduleList) {
				HashMap<Long, String> scheduleList = policyDetails.getScheduleList();

				Set<Map.Entry<Long, String>> schedulelistEntrySet = scheduleList.entrySet();

				for (Map.Entry<Long, String> schedule : schedulelistEntrySet) {

					NetBackup71ClientExcludeIncludeList excludeIncludeDetails = new NetBackup71ClientExcludeIncludeList();

					excludeIncludeDetails.setClientId(clientId);
					excludeIncludeDetails.setPolicyId(policyDetails.getPolicyId());
					excludeIncludeDetails.setScheduleId(schedule.getKey());

					String scheduleName = schedule.getValue();

					boolean schedFound = false;

					for (int i = 1; i <= 2; i++) {

						Vector<String> listToIterate = null;

						if (i == 1) {
							listToIterate = excludeOutputList;
						} else {
							listToIterate = includeOutputList;
						}

						if (listToIterate != null) {
							for (int listCounter = 0; listCounter < listToIterate.size(); listCounter++) {
								// For the first line the previous line is the line itself, so a
								// "SCHED:" on line one has no "CLASS:" line before it to supply a
								// policy name.
								String prevLine = listToIterate.get(listCounter > 0 ? (listCounter - 1) : 0);

								String asLine = listToIterate.get(listCounter);
								// the policy name of a SCHED: line is on the
								// CLASS: line just before it
								if (asLine.indexOf('=') != -1) {
									String value = asLine.substring(asLine.indexOf("=") + 1).trim();
									// The previous line is reduced to its value after '=' before
									// its policy name is read, so "EXCLUDE = CLASS: polA" followed
									// by "EXCLUDE = SCHED: full" matches policy polA with schedule
									// full.
									prevLine = prevLine.substring(prevLine.indexOf("=") + 1).trim();
									if (value != null && value.startsWith("SCHED:")) {
										String schedValue = asLine.substring(asLine.indexOf("SCHED:") + 6).trim();
										String polValue = prevLine.substring(prevLine.indexOf("CLASS:") + 6).trim();
										// Both names must match exactly: a schedule of the same
										// name under another policy is not taken, because its
										// preceding "CLASS:" line names that other policy.
										if (schedValue.equals(scheduleName)
												&& polValue.equals(policyDetails.getPolicyName()))
											schedFound = true;
									} else {
										// Once the section is found, entries are collected until a
										// "CLASS:" value ends the scan; the flag is reset after
										// each pass so the include output is matched again from
										// its start.
										if (schedFound
												&& !(value.startsWith("CLASS:") || value.startsWith("SCHED:"))) {
											if (i == 1) {
												excludeIncludeDetails.addToExcludeList(value);
											} else {
												excludeIncludeDetails.addToIncludeList(value);
											}
										} else {
											if (schedFound) {
												break;
											}
										}
									}
								}
							}
						}

						schedFound = false;
					}

					if (excludeIncludeDetails.getExcludeList().size() > 0
							|| excludeIncludeDetails.getIncludeList().size() > 0) {
						excludeIncludeDetailList.add(excludeIncludeDetails);
					}
				}
			}
		} else {
			return excludeIncludeDetailList;
		}

		return excludeIncludeDetailList;
	}

	/**
	 * This method is used to get the exclude/include list for all the policy,
	 * schedule instances for a given windows client.
	 * 
	 * @param driver
	 * @param clientPolicySchedule
	 * @return a list of NetBackup71ClientExcludeIncludeList instances, or
	 *         null if clientPolicySchedule is null.
	 * @throws Exception
	 */
	public Vector<NetBackup71ClientExcludeIncludeList> getExcludeIncludeListForWindows(NetBackup71Driver driver,
			NetBackup71ClientsPolicySchedule clientPolicySchedule) throws Exception {

		Vector<NetBackup71ClientExcludeIncludeList> excludeIncludeDetailList = new Vector<NetBackup71ClientExcludeIncludeList>();

		if (clientPolicySchedule != null) {

			// One CommandExec runs both commands, and the two outputs are fetched once and shared
			// by all three parsers instead of running bpgetconfig per policy or schedule.
			CommandExec aoExec = new CommandExec(
					CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));

			LogWriter.log.info("Retrieving exclude/include details for client: " + clientPolicySchedule.getHostName());

			// get the exclude list
			Vector<String> excludeOutputList = aoExec.getResult(driver.BPGETCONFIG + " -M "
					+ clientPolicySchedule.getHostName() + " -x Exclude");
			// get the include list
			Vector<String> includeOutputList = aoExec.getResult(driver.BPGETCONFIG + " -M "
					+ clientPolicySchedule.getHostName() + " -x Include");

			// This gets the includes/excludes for all policies and schedules on
			// the given host.

			NetBackup71ClientExcludeIncludeList excludIncludeDetails = getExcludeIncludeListForWinAllPol(
					clientPolicySchedule, excludeOutputList, includeOutputList);

			// Records are added in a fixed order: the client-wide record, then per-policy records,
			// then per-schedule records.
			if (excludIncludeDetails != null) {
				excludeIncludeDetailList.add(excludIncludeDetails);
			}

			List<NetBackup71ClientExcludeIncludeList> excludIncludeList = getExcludeIncludeListForWinPerPol(
					clientPolicySchedule, excludeOutputList, includeOutputList);
			if (excludIncludeList != null) {
				excludeIncludeDetailList.addAll(excludIncludeList);
			}

			excludIncludeList = getExcludeIncludeListForWinPerPolScheds(clientPolicySchedule, excludeOutputList,
					includeOutputList);
			if (excludIncludeList != null) {
				excludeIncludeDetailList.addAll(excludIncludeList);
			}

		} else {
			// Null is returned only for a null client, which callers treat the same as an empty
			// result.
			return null;
		}
		return excludeIncludeDetailList;
	}

	/**
	 * 
	 * This function is used to get the exclude include list for the criteria:
	 * for <client> for <client> for <policy> for <client> for <policy> for
	 * <sched> After this method has been called getExclude / getInclude list of
	 * the returning object will give the output of bpgetconfig call.
	 * 
	 * @param driver
	 * @param namesToAppend
	 *            : client name, optionally followed by policy and schedule
	 *            names.
	 * @return the exclude/include details, or null if both the -e and the -i
	 *         command failed.
	 * @throws Exception
	 */
	public NetBackup71ClientExcludeIncludeList executeCommandAndReturnExcludeIncludeList(NetBackup71Driver driver,
			List<String> namesToAppend) throws Exception {
		// Runs bpgetconfig twice for the same names, first with -e and then with -i, each writing
		// to its own raw data file named from the option and the names, and merges both outputs
		// into one record.
		String excludeOption = " -e ";
		String includeOption = " -i ";
		boolean isExcludeError = false;
		boolean isIncludeError = false;
		NetBackup71ClientExcludeIncludeList excludeIncludeDetail = new NetBackup71ClientExcludeIncludeList();
		String filePath = null;

		for (int i = 1; i <= 2; i++) {
			boolean isExcludeList = true;
			if (i != 1) {
				isExcludeList = false;
			}

			// The file name key differs between the passes only by the option, so the exclude and
			// include outputs for the same names go to separate files.
			String strForFileName = constructStringForOutputFileName(namesToAppend, isExcludeList);
			filePath = getOutputFileName(driver, strForFileName);

			String commandString = null;
			Vector<String> outputLines = null;

			if (isExcludeList) {
				commandString = driver.BPGETCONFIG + excludeOption;
			} else {
				commandString = driver.BPGETCONFIG + includeOption;
			}

			// quote the file path on windows
			if (OperatingSystem.OS == OperatingSystem.WINDOWS) {
				// On Windows the path is quoted so that spaces in the raw data directory do not
				// split the argument.
				commandString = commandString + "\"" + filePath + "\"";
			} else {
				commandString = commandString + filePath;
			}

			// The names follow the file path in order, so for [hostA, pol1] on a non-Windows host
			// the command is BPGETCONFIG followed by " -e /raw/m1_bpgetconfig-e_hostA_pol1.out
			// hostA pol1".
			for (String pathName : namesToAppend) {
				commandString = commandString + " " + pathName;
			}

			LogWriter.log.info("The command string : " + commandString);

			HashMap<String, String> rawDataParamsMap = CommandExecParameterHelper
					.createRawDataParameters(driver.getMasterServer());

			CommandExec aoExec = new CommandExec(rawDataParamsMap);

			outputLines = aoExec.getResult(commandString, strForFileName);

			// Only the first name is passed, as the client name used in the warning messages;
			// errorHandling also replaces errorOutput here, once per pass.
			boolean isError = errorHandling(aoExec.getErrResult(), commandString, namesToAppend.get(0));

			if (!isError) {
				if (outputLines != null && outputLines.size() != 0) {
					LogWriter.log.info("Command: " + commandString + " executed successfully with output: "
							+ outputLines);
				} else {
					LogWriter.log.warn("Command: " + commandString + " executed with null output.");
				}

				if (outputLines != null) {
					for (String pathoutput : outputLines) {

						if (pathoutput != null && !pathoutput.trim().equals("")) {
							// The value after the first '=' is kept; a line without '=' gives
							// indexOf -1, so the whole trimmed line is kept instead.
							pathoutput = pathoutput.substring(pathoutput.indexOf("=") + 1).trim();
							if (isExcludeList) {
								excludeIncludeDetail.addToExcludeList(pathoutput);
							} else {
								excludeIncludeDetail.addToIncludeList(pathoutput);
							}
						}
					}
				}
			} else {
				if (isExcludeList) {
					isExcludeError = true;
				} else {
					isIncludeError = true;
				}
			}
		}

		// Null comes back only when both passes failed; if only one failed, the record holds the
		// other pass's entries and may be empty.
		if (isExcludeError && isIncludeError) {
			return null;
		}

		return excludeIncludeDetail;
	}

	/**
	 * Logs the first line of the command's error output and stores it in
	 * errorOutput.
	 * 
	 * @param errResult
	 * @param commandString
	 * @param clientName
	 * @return true if the command failed; a missing exclude/include list
	 *         does not count as a failure.
	 */
	public boolean errorHandling(Vector errResult, String commandString, String clientName) {
		// Decides from the first error line alone whether a command failed, logs a hint chosen by
		// a case-insensitive match of that line, and stores the line in errorOutput for the Unix
		// route.
		boolean isError = false;

		// Cleared first so that a command with no error output leaves errorOutput null and the
		// caller's check reflects this command only.
		this.errorOutput = null;// reinitialize with every command

		if (errResult != null && errResult.size() > 0) {
			isError = true;

			String errString = "Command:  " + commandString + " resulted in error : " + errResult.get(0)
					+ StringUtils.EOL;

			// The first element is cast to String, so the error output must hold strings; any
			// later error lines are ignored.
			this.errorOutput = (String) errResult.get(0);
			if (this.errorOutput.equalsIgnoreCase("unimplemented feature")) {
				LogWriter.log.warn(errString + "Please check that the client: " + clientName
						+ " is a valid unix client as " + "bpgetconfig -e/-i option is only "
						+ "supported on unix platforms.");
			} else if (this.errorOutput.equalsIgnoreCase("cannot connect on socket")) {
				LogWriter.log.warn(errString + "Please check network connection settings to the client: " + clientName);
			} else if (this.errorOutput.equalsIgnoreCase("client hostname could not be found")) {
				LogWriter.log.warn(errString + "Please check network connection settings to the client: " + clientName
						+ ". Also check that it is a " + "valid client for the netbackup server.");
			} else if (this.errorOutput.equalsIgnoreCase("server not allowed access")) {
				LogWriter
						.log.warn(errString
								+ "Please check network connection "
								+ "settings and the authorization access to the client.");
			} else if (this.errorOutput.equalsIgnoreCase("file read failed")) {
				LogWriter.log.warn(errString + "The include/exclude list doesn't exist for the client.");
				// A missing list file is logged but not treated as a failure, so the pass still
				// counts as successful and the policy and schedule commands still run.
				isError = false;
			} else {
				LogWriter.log.warn(errString + " Please check that the client : " + clientName
						+ " is a valid unix client as " + "bpgetconfig -e/-i option is only "
						+ "supported on unix platforms. Also check network connection/access to the client.");
			}
		}

		return isError;
	}
}
