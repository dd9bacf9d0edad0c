/*
 * Builds tape records from the line-based output of the commands named by the driver's VMQUERY,
 * BPMEDIALIST and VMPOOL constants, run on the master server through CommandExec or loaded from
 * files. getTapeDetail reads one tape's vmquery record from a reader up to a separator line, then
 * merges fields from that tape's block in a bpmedialist line list collected beforehand.
 * acquireTapeData instead runs vmquery, and bpmedialist if asked, for one given id. Each line is
 * routed by a label substring, and its value is cut out by the positions of the colon,
 * parentheses, '=' and ','; many parse failures are swallowed, so the field is left unset. Volume
 * pool type comes from scratch and catalog-backup pool lists, and scratch pools are cached in a
 * static Vector that getTapeIds refreshes and acquireTapeData loads only while it is null.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50;

import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.subsystem.symantec.netbackup.NetBackupDateUtil;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu50.NetBackup50Tape;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.Tape;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.OperatingSystem;
import com.renvizo.dc.util.TestLoaderUtil;
import com.renvizo.dc.util.ValidateUtil;

import java.io.File;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Scanner;
import java.util.Vector;

public class NetBackup50TapeParser
{
	/**
	 * Scratch pool names cached across calls and shared by every caller of this class: getTapeIds
	 * replaces the cache each time it runs, while acquireTapeData loads it only when it is still
	 * null.
	 */
	private static Vector aoScratchPools = null;
        
        /**
         * Holds the Vector last passed to setScratchPoolsOutput.
         */
        private static Vector scratchPoolsOutput = null;
        static void setTestPath(String testPath) {
            NetBackup50TapeParser.testPath = testPath;
        }
        
        /**
         * Takes effect on the next getScratchPools call; pools already cached in aoScratchPools
         * stay until getTapeIds reloads them.
         */
        public static void setScratchPoolPath(String scratchPoolPath) {
            NetBackup50TapeParser.scratchPoolPath = scratchPoolPath;
        }
        
        private static String testPath = null; 
        /**
         * When non-null, getScratchPools loads pool lines from this file through TestLoaderUtil
         * instead of running the scratch pool command.
         */
        private static String scratchPoolPath = null;
	
	/**
	 * Builds one tape from the next vmquery record in tapeDetail's reader, then overlays fields
	 * from that tape's block in the bpmedialist lines. Reading stops at the separator line or at
	 * end of stream, so repeated calls walk a multi-tape output one record at a time. Returns null
	 * when no 'media ID:' line came before the stop, and a second 'media ID:' line before the
	 * separator starts a fresh tape, dropping the earlier one.
	 */
	public static Tape getTapeDetail(NetBackup50Driver driver, NetBackup50TapeDetail tapeDetail)
            throws Exception
	{
		String asLine = null;
		NetBackup50Tape aoTape = null;
                // One Calendar taken at call time and handed to setTimeZone on each tape this call
                // creates.
                GregorianCalendar timestamp = (GregorianCalendar)Calendar.getInstance();
		
		int lineCnt = 0;

                
                boolean enableSleep = false;
                try {
                    // Pacing is on only when SPEEDUP_TAPE_CAPTURE is 'n' or 'N'; a missing value,
                    // or any exception while reading the driver configuration, leaves it off.
                    enableSleep = driver.getDriverConfig().getUserConfigurableParam().getValue("SPEEDUP_TAPE_CAPTURE") != null && driver.getDriverConfig().getUserConfigurableParam().getValue("SPEEDUP_TAPE_CAPTURE").equalsIgnoreCase("n");
                } catch(Exception ex) {

                }
                
		while ((asLine = tapeDetail.getVmquery().readLine()) != null)
		{
                    // At validate level 2 or above, every raw vmquery line is logged at info
                    // level.
                    if (ValidateUtil.validate >= 2) {
                        LogWriter.log.info("RAW: " + asLine);
                    }
                                        
                        if (enableSleep) {
                            lineCnt++;
                            // With pacing on, the thread sleeps 5 ms after every 100 lines, so
                            // 1000 lines add about 50 ms; an interrupt during the sleep is
                            // ignored, and the counter resets either way.
                            if (lineCnt == 100){
                                    try
                                    {
                                            Thread.sleep(5);
                                    }
                                    catch (Exception e)
                                    {
                                    }
                                    lineCnt = 0;
                            }
                        }
			// The separator line ends this tape's record and is consumed, so the next call starts
			// at the following record.
			if (asLine.indexOf("================") != -1)
			{
				break;
			}
			else
			{
				// Branches test labels by substring in this order, and the first match wins, so
				// reordering them can send a line to a different field.
				if (asLine.indexOf("media ID:") != -1)
				{
					// Each 'media ID:' line starts a new tape object, which replaces any tape
					// begun earlier in this call.
					aoTape = new NetBackup50Tape();
					aoTape.setVendorId(NetBackup50Driver.VENDOR_ID);
					aoTape.setBmServerName(tapeDetail.getBmServer());
                                        aoTape.setTimeZone(timestamp);

					try
					{
						// The id is everything after the first colon, trimmed: 'media ID: A00001'
						// gives 'A00001'.
						aoTape.setId(asLine.substring(asLine.indexOf(":") + 1).trim());
					}
					catch (Exception e) {}
					
					LogWriter.log.debug("Got the id --> " + aoTape.getId());
				}
				else if (asLine.indexOf("media type:") != -1)
				{
					try
					{
						// The code is the text between the first '(' and the first ')', so 'media
						// type: DLT (11)' sets 11; a missing bracket or a non-number leaves the
						// media type unchanged.
						aoTape.setMediaType(new Integer(asLine.substring(asLine.indexOf('(') + 1, asLine.indexOf(')'))));
					}
					catch (Exception e) {}
					
					LogWriter.log.debug("Got the mediaType --> " + aoTape.getMediaType());
				}
				else if (asLine.indexOf("volume pool:") != -1)
				{
					try
					{
						// The pool name lies between the last colon and the last '(': 'volume
						// pool: Scratch (2)' gives 'Scratch'. A name containing '---' is stored as
						// null, and the pool-type lookup is skipped.
						aoTape.setVolumePoolName(asLine.substring(asLine.lastIndexOf(":") + 1, asLine.lastIndexOf("(")).trim());
						if (aoTape.getVolumePoolName().indexOf("---") != -1){
							aoTape.setVolumePoolName(null);
						}
						if (aoTape.getVolumePoolName() != null)
						{
							LogWriter.log.debug("Got the VolumePoolName --> " + aoTape.getVolumePoolName());
							// The pool type is resolved as soon as the name is known, against the
							// pool lists that tapeDetail carries.
							updateVolumePoolType(tapeDetail,aoTape);
						}
					}
					catch (Exception e) {}
					
					LogWriter.log.debug("Got the volumePoolName --> " + aoTape.getVolumePoolName());
				}
				else if (asLine.indexOf("created:") != -1)
				{
					String asTmpTime = "";
					try
					{
						// Everything after the first colon is kept, so colons inside the date text
						// survive; if the substring fails, the empty string goes to getDate.
						asTmpTime = asLine.substring(asLine.indexOf(":") + 1).trim();
						LogWriter.log.debug("The dateCreated --> " + asTmpTime);
					}
					catch (Exception e) {}
                                        
					// getDate may return null, and null is stored as is.
					aoTape.setDateCreated(getDate(asTmpTime, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone()));
					LogWriter.log.debug("Got the dateCreated --> " + aoTape.getDateCreated());
				}
				else if (asLine.indexOf("assigned:") != -1)
				{
					String asTmpTime = "";
					try
					{
						asTmpTime = asLine.substring(asLine.indexOf(":") + 1).trim();
						LogWriter.log.debug("The dateAssigned --> " + asTmpTime);
					}
					catch (Exception e) {}
					
					aoTape.setDateAssigned(getDate(asTmpTime, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone()));
					LogWriter.log.debug("Got the dateAssigned --> " + aoTape.getDateAssigned());
				}
				else if (asLine.indexOf("last mounted:") != -1)
				{
					String asTmpTime = "";
					try
					{
						asTmpTime = asLine.substring(asLine.indexOf(":") + 1).trim();
					}
					catch (Exception e) {}
                                        
					aoTape.setLastMounted(getDate(asTmpTime, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone()));
					LogWriter.log.debug("Got the lastMounted --> " + aoTape.getLastMounted());
				}
				else if (asLine.indexOf("number of mounts:") != -1)
				{
					try
					{
						// The count is read after the last colon; a non-numeric value leaves the
						// field unchanged.
						aoTape.setNumberOfMounts(new Long(asLine.substring(asLine.lastIndexOf(":") + 1).trim()));
					}
					catch (Exception e) {}
					
					LogWriter.log.debug("Got the numberOfMounts --> " + aoTape.getNumberOfMounts());
				}
				else if (asLine.indexOf("robot type:") != -1)
				{
					try
					{
						// The robot type code is the number in parentheses, cut the same way as
						// the media type.
						aoTape.setLibraryRobotType(Integer.parseInt(asLine.substring(asLine.indexOf('(') + 1, asLine.indexOf(')'))));
					}
					catch (Exception e) {}
					
					LogWriter.log.debug("Got the libraryRobotType --> " + aoTape.getLibraryRobotType());
				}
				else if (asLine.indexOf("robot number:") != -1)
				{
					try
					{
						aoTape.setLibraryRobotNumber(new Long(asLine.substring(asLine.lastIndexOf(":") + 1).trim()));
					}
					catch (Exception e) {}
					
					LogWriter.log.debug("Got the libraryRobotNumber --> " + aoTape.getLibraryRobotNumber());
				}
				else if (asLine.indexOf("robot slot:") != -1)
				{
					try
					{
						// The slot may be bare, as in 'robot slot: 4', or followed by a note in
						// parentheses, as in 'robot slot: 4 (x)'; both give 4.
						if (asLine.indexOf("(") == -1)
						{
							aoTape.setSlotNumber(new Integer(asLine.substring(asLine.lastIndexOf(":") + 1).trim()));
						}
						else
						{
							aoTape.setSlotNumber(new Integer(asLine.substring(asLine.lastIndexOf(":") + 1, asLine.lastIndexOf("(")).trim()));
						}
					}
					catch (Exception e) {}
					
					LogWriter.log.debug("Got the slotNumber --> " + aoTape.getSlotNumber());
				}
				else if (asLine.indexOf("robot control host:") != -1)
				{
					try
					{
                                                // The host is the text after the last colon, and a
                                                // value containing '---' is stored as null.
                                                aoTape.setLibraryCntlServer(asLine.substring(asLine.lastIndexOf(":") + 1).trim());
						if (aoTape.getLibraryCntlServer().indexOf("---") != -1){
							aoTape.setLibraryCntlServer(null);
						}
						
					}
					catch (Exception e) {}
					
					LogWriter.log.debug("Got the libraryCntlServer --> " + aoTape.getLibraryCntlServer());
				}
				else if (asLine.indexOf("volume group:") != -1)
				{
					try
					{
						// The group name after the last colon follows the same '---' to null rule
						// as the control host.
						aoTape.setVolumeGroupName(asLine.substring(asLine.lastIndexOf(":") + 1).trim());
                                                 if (aoTape.getVolumeGroupName().indexOf("---") != -1){
							aoTape.setVolumeGroupName(null);
						}
					}
					catch (Exception e) {}
					
					LogWriter.log.debug("Got the volumeGroupName --> " + aoTape.getVolumeGroupName());
				}
				else if (asLine.indexOf("status:") != -1)
				{
					try
					{
						// The status text is taken after the last colon, and the same line is also
						// scanned for comma-separated pairs l_offset, psize, hsize and ssize, each
						// of which defaults to 0 when absent or unparseable.
						aoTape.setMediaStatus(asLine.substring(asLine.lastIndexOf(":") + 1).trim());
					}
					catch (Exception e) {}
					
					LogWriter.log.debug("Got the mediaStatus From VmQuery, may be overwritten by call to " + 
							"BPMEDIALIST --> " + aoTape.getMediaStatus());
					
					// For a line ending ',l_offset=7,psize=0', the header offset becomes 7 and the
					// partition size 0.
					aoTape.setLastHeaderOffset(extractLong(
							extractValueAsDelimitedString(asLine, "l_offset", "=", ","), 0));
					aoTape.setOpticalPartitionSizeBytes(extractLong(
							extractValueAsDelimitedString(asLine, "psize", "=", ","), 0));
					aoTape.setOpticalHeaderSizeBytes(extractLong(
							extractValueAsDelimitedString(asLine, "hsize", "=", ","), 0));
					aoTape.setOpticalSectorSizeBytes(extractLong(
							extractValueAsDelimitedString(asLine, "ssize", "=", ","), 0));
				}
				else if (asLine.indexOf("max mounts allowed:") != -1)
				{
					try
					{
						// The value after the last colon of the 'max mounts allowed:' line is
						// stored through setPctUtilized; a non-numeric value leaves it unchanged.
						aoTape.setPctUtilized(new Integer(asLine.substring(asLine.lastIndexOf(":") + 1).trim()).intValue());
					}
					catch (Exception e) {}
					
					LogWriter.log.debug("Got the maxMountsAllowed From VmQuery --> " + aoTape.getPctUtilized());
				}
				else if (asLine.contains("barcode:"))
				{
					// extractValueAsString keeps everything after the first colon, so a blank
					// value is stored as an empty string, not null.
					aoTape.setBarCode(extractValueAsString(asLine));
				}
				else if (asLine.contains("media description:"))
				{
					aoTape.setMediaDescription(extractValueAsString(asLine));
				}
				else if (asLine.contains("vault name:"))
				{
					aoTape.setVaultName(extractValueAsString(asLine));
				}
				else if (asLine.contains("vault sent date:"))
				{

					String temp = extractValueAsString(asLine);
					// Vault and first-mount dates are parsed only when non-blank, so an empty
					// value leaves the date unset instead of calling getDate.
					if (temp.trim().length() > 0)
					{
						aoTape.setVaultSentDate(getDate(temp, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone()));
					}
					LogWriter.log.debug("The vault sent date : " + aoTape.getVaultSentDate());
				}
				else if (asLine.contains("vault return date:"))
				{
					String temp = extractValueAsString(asLine);
					if (temp.trim().length() > 0)
					{
						aoTape.setVaultReturnDate(getDate(temp, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone()));
					}
					LogWriter.log.debug("The vault return date : " + aoTape.getVaultReturnDate());
				}
				else if (asLine.contains("vault slot:"))
				{
					aoTape.setVaultSlot(extractValueAsString(asLine));
				}
				else if (asLine.contains("vault session id:"))
				{
					aoTape.setVaultSessionId(extractValueAsString(asLine));
				}
				else if (asLine.contains("vault container id:"))
				{
					aoTape.setVaultContainerId(extractValueAsString(asLine));
				}
				else if (asLine.contains("first mount:"))
				{
					String temp = extractValueAsString(asLine);
					if (temp.trim().length() > 0)
					{
						aoTape.setFirstMount(getDate(temp, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone()));
					}
					LogWriter.log.debug("The first mount date : " + aoTape.getFirstMount());
				}
			}
		}
		
		// Null when the reader ended, or the separator came, before any 'media ID:' line.
		if (aoTape == null)
		{
			return null;
		}
		
		long timeReadWrite = 0;
		LogWriter.log.debug("Going to Process --> " + aoTape.getId());
		asLine = null;
		boolean doneProcessing = false;
		boolean process = false;
		
		// Second pass: the bpmedialist lines hold many tapes in blocks, each starting with a
		// 'media_id' line. process is true only inside the block whose header contains this tape's
		// id, and the next header after that block sets doneProcessing and stops the scan.
		int aiSize = tapeDetail.getBpmedialist().size();
		for (int aiNo = 0; aiNo < aiSize; aiNo++)
		{
			asLine = (String) tapeDetail.getBpmedialist().elementAt(aiNo);
			if (asLine.indexOf("media_id") != -1)
			{
				if (process)
				{
					doneProcessing = true;
				}
				
				// The id is matched as a substring of the header line, not by exact comparison.
				if (asLine.indexOf(aoTape.getId()) != -1)
				{
					LogWriter.log.debug("Processing --> " + aoTape.getId());
					process = true;
				}
				else
				{
					process = false;
				}
			}
			
			// This check runs before field parsing, so the next tape's header line is never parsed
			// into this tape.
			if (doneProcessing)
			{
				LogWriter.log.debug("Going to break " +  aoTape.getId());
				break;
			}
			
			if (process)
			{
				// Branch order matters here too: a line containing both 'kbytes' and 'status' goes
				// only to the kbytes branch.
				if (asLine.indexOf("last_written") != -1)
				{
					try
					{
                                            // The number inside the first parentheses is
                                            // multiplied by 1000, so '(1200)' becomes 1200000; a
                                            // zero result is not stored.
                                            timeReadWrite = Long.parseLong(asLine.substring(asLine.indexOf('(') + 1, asLine.indexOf(')'))) * 1000;
					}
					catch (Exception e){}
					
					if (timeReadWrite != 0)
					{
						aoTape.setLastWritten(timeReadWrite);
					}
					LogWriter.log.debug("Got the lastWritten --> " + aoTape.getLastWritten());
				}
				else if (asLine.indexOf("last_read") != -1)
				{
					try
					{
						timeReadWrite = Long.parseLong(asLine.substring(asLine.indexOf('(') + 1, asLine.indexOf(')'))) * 1000;
						
					}
					catch (Exception e) {}
					
					if (timeReadWrite != 0)
					{
						aoTape.setLastRead(timeReadWrite);
					}
					LogWriter.log.debug("Got the lastRead --> " + aoTape.getLastRead());
				}
				else if (asLine.indexOf("kbytes") != -1)
				{
					try
					{
						if (asLine.indexOf("=") != -1){
							
							// Written kilobytes lie between the first '=' and the first ',':
							// 'kbytes = 2048, nimages = 3, vimages = 2' gives 2048, then 3 images
							// and 2 valid images from the named pairs.
							aoTape.setWrittenKilobytes(new Long(asLine.substring(asLine.indexOf("=") + 1, asLine.indexOf(",")).trim()));
						}
					}
					catch (Exception e) {}
					
					LogWriter.log.debug("Got the writtenKilobytes --> " + aoTape.getWrittenKilobytes());
					

					

					aoTape.setImages(extractLong(
							extractValueAsDelimitedString(asLine, "nimages", "=", ","), 0));

					aoTape.setValidImages(extractLong(
							extractValueAsDelimitedString(asLine, "vimages", "=", ","), 0));

				}
				else if (asLine.indexOf("status") != -1)
				{
					try
					{
						if (asLine.indexOf("=") != -1)
						{
							// Overwrites the status taken from vmquery with the text between the
							// first '=' and the first ','.
							aoTape.setMediaStatus(asLine.substring(asLine.indexOf("=") + 1, asLine.indexOf(",")).trim());
						}
					}
					catch (Exception e) {}
					
					LogWriter.log.debug("Got the mediaStatus --> " + aoTape.getMediaStatus());
					
					aoTape.setLastHeaderOffset(extractLong(
							extractValueAsDelimitedString(asLine, "l_offset", "=", ","), 0));
					aoTape.setOpticalPartitionSizeBytes(extractLong(
							extractValueAsDelimitedString(asLine, "psize", "=", ","), 0));
					aoTape.setOpticalHeaderSizeBytes(extractLong(
							extractValueAsDelimitedString(asLine, "hsize", "=", ","), 0));
					aoTape.setOpticalSectorSizeBytes(extractLong(
							extractValueAsDelimitedString(asLine, "ssize", "=", ","), 0));
				}
				else if (asLine.indexOf("expiration") != -1)
				{
					try
					{
						// Scaled like last_written, but the store sits inside the try, so a parse
						// failure skips it.
						timeReadWrite = Long.parseLong(asLine.substring(asLine.indexOf('(') + 1, asLine.indexOf(')'))) * 1000;
						
						if (timeReadWrite != 0)
						{
							aoTape.setExpirationDate(timeReadWrite);
						}
					}
					catch (Exception e) {}
					
					LogWriter.log.debug("Got the expirationDate --> " + aoTape.getExpirationDate());
					
				}
				else if (asLine.indexOf("num_restores") != -1)
				{
					try
					{

						if (asLine.indexOf("=") != -1)
						{
							// The restore count is the text after the last '=' on the line;
							// retention_level is then looked up as a named comma-separated pair,
							// defaulting to 0.
							aoTape.setNumberOfRestores(new Long(asLine.substring(asLine.lastIndexOf("=") + 1).trim()));
						}
					}
					catch (Exception e) {}	
				
					LogWriter.log.debug("Got the numberOfRestores --> " + aoTape.getNumberOfRestores());
					aoTape.setRetentionLevel(
							extractLong(
							extractValueAsDelimitedString(asLine, "retention_level", "=", ","), 0));
				}
				else if (asLine.startsWith("Media on Hold"))
				{
					try
					{
						// Unlike the other branches, this one matches by line start and is
						// case-sensitive; a non-integer value is logged as a warning and leaves
						// the field unchanged.
						if (asLine.contains("="))
						{
							aoTape.setMediaOnHold(Integer.parseInt(asLine.substring(asLine.lastIndexOf("=") + 1).trim()));
						}
					}
					catch (Exception e)
					{
						LogWriter.log.warn("Media On Hold value is not an integer --> " + asLine);
					}
					
					LogWriter.log.debug("Got the Media On Hold value --> " + aoTape.getMediaOnHold());
				}
			}
		}
		
		return aoTape;
	}

	/**
	 * Update the volume pool type
	 * @param tapeDetail
	 * @param aoTape
	 */
	private static void updateVolumePoolType(NetBackup50TapeDetail tapeDetail, NetBackup50Tape aoTape)
	{
		// Scratch membership is checked first, so a pool in both lists gets 1; catalog backup
		// pools get 8, and anything else, including when both lists are null, gets 2.
		if (tapeDetail.getScratchPools() != null && tapeDetail.getScratchPools().contains(aoTape.getVolumePoolName()))
		{
			aoTape.setVolumePoolType(1);
		}
		else if (tapeDetail.getCatalogBackupPools() != null && tapeDetail.getCatalogBackupPools().contains(aoTape.getVolumePoolName()))
		{
			aoTape.setVolumePoolType(8);
		}
		else
		{
			aoTape.setVolumePoolType(2);
		}
	}


	/**
	 * Runs VMQUERY with -a -b on the master server and returns the first space-delimited token of
	 * each output line after the first three, which are skipped as header; output of three lines
	 * or fewer gives an empty result. Also reloads the static scratch pool cache as a side effect.
	 */
	public static Vector getTapeIds(NetBackup50Driver driver)
	{
		Vector aoTapeIds = new Vector();
		
		CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
		Vector aoVect = aoExec.getResult(driver.VMQUERY + " -a -b");

		String asLine = null;
		int aiSize = aoVect.size();
		if (aiSize > 3)
		{
			for (int aiNo=3; aiNo<aiSize; aiNo++)
			{
				asLine = (String) aoVect.elementAt(aiNo);
				LogWriter.log.debug("The TapeId Line --> " + asLine);
				
				// 'A00001 HCART ...' yields 'A00001'; a line with no space makes indexOf return
				// -1, and substring then throws.
				aoTapeIds.addElement(asLine.substring(0, asLine.indexOf(" ")).trim());
			}
		}

		aoScratchPools = getScratchPools(driver);
		
		return aoTapeIds;
	}

	/**
	 * Fills a caller-supplied tape by running vmquery -m for one id, then bpmedialist when
	 * acquireBP is true. Unlike getTapeDetail, it does not parse the media ID, max mounts allowed
	 * or Media on Hold lines.
	 */
	public static void acquireTapeData(NetBackup50Driver driver, NetBackup50Tape aoTape, String tapeId,
			int eventType, boolean acquireBP)
	{
		aoTape.setId(tapeId);
		aoTape.setVendorId(NetBackup50Driver.VENDOR_ID);

		String asServer = null;
		try
		{
			String serverName = driver.getMasterServer();
			
			// A null or blank master server name falls back to this machine's host name; if that
			// lookup throws, the name stays null. The name is later passed as the -h host to
			// bpmedialist.
			if (serverName != null && serverName.trim().length() > 0)
			{
				asServer = serverName;
			}
			else
			{
				asServer = InetAddress.getLocalHost().getHostName();
			}
		}
		catch (Exception e)
		{
			LogWriter.log.error("Could not get BM Server Name.");
		}
		
		aoTape.setBmServerName(asServer);
                // Current time in the default time zone, taken on each call.
                aoTape.setTimeZone(Calendar.getInstance());
		Vector aoVect = getVmQueryOutputByTapeId(driver, tapeId);
		LogWriter.log.debug("Got the VMQUERY info for " + tapeId + " . Data size --> " + aoVect.size());
		String asLine = null;
		int aiSize = aoVect.size();
		// Uses the same label matching and value cutting as getTapeDetail's first pass, but the
		// pool type is set once after the loop instead of per line.
		for (int aiNo=0; aiNo<aiSize; aiNo++)
		{
			asLine = (String) aoVect.elementAt(aiNo);
			if (asLine.indexOf("media type:") != -1)
			{
				try
				{
					aoTape.setMediaType(new Integer(asLine.substring(asLine.indexOf('(') + 1, asLine.indexOf(')'))));
				}
				catch (Exception e) {}
			}
			else if (asLine.indexOf("volume pool:") != -1)
			{
				try
				{
					String volumePoolName = asLine.substring(asLine.lastIndexOf(":") + 1, asLine.lastIndexOf("(")).trim();
					if (volumePoolName.indexOf("---") != -1){
						volumePoolName = null;
					}
					aoTape.setVolumePoolName(volumePoolName);
				}
				catch (Exception e) {}
			}
			else if (asLine.indexOf("created:") != -1)
			{
				String asTmpTime = "";
				try
				{
					asTmpTime = asLine.substring(asLine.indexOf(":") + 1).trim();
				}
				catch (Exception e) {}
				aoTape.setDateCreated(getDate(asTmpTime, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone()));
				LogWriter.log.debug("Got the dateCreated --> " + aoTape.getDateCreated());
			}
			else if (asLine.indexOf("assigned:") != -1)
			{
				String asTmpTime = "";
				try
				{
					asTmpTime = asLine.substring(asLine.indexOf(":") + 1).trim();
				}
				catch (Exception e) {}
				aoTape.setDateAssigned(getDate(asTmpTime, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone()));
				LogWriter.log.debug("Got the dateAssigned --> " + aoTape.getDateAssigned());
			}
			else if (asLine.indexOf("last mounted:") != -1)
			{
				String asTmpTime = "";
				try
				{
					asTmpTime = asLine.substring(asLine.indexOf(":") + 1).trim();
				}
				catch (Exception e) {}
				aoTape.setLastMounted(getDate(asTmpTime, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone()));
				LogWriter.log.debug("Got the lastMounted --> " + aoTape.getLastMounted());
			}
			else if (asLine.indexOf("number of mounts:") != -1)
			{
				try
				{
					aoTape.setNumberOfMounts(new Long(asLine.substring(asLine.lastIndexOf(":") + 1).trim()));
				}
				catch (Exception e) {}
			}
			else if (asLine.indexOf("robot type:") != -1)
			{
				try
				{
					aoTape.setLibraryRobotType(Integer.parseInt(asLine.substring(asLine.indexOf('(') + 1, asLine.indexOf(')'))));
				}
				catch (Exception e) {}
			}
			else if (asLine.indexOf("robot number:") != -1)
			{
				try
				{
					aoTape.setLibraryRobotNumber(new Long(asLine.substring(asLine.lastIndexOf(":") + 1).trim()));
				}
				catch (Exception e) {}
			}
			else if (asLine.indexOf("robot slot:") != -1)
			{
				try
				{
					if (asLine.indexOf("(") == -1)
					{
						aoTape.setSlotNumber(new Integer(asLine.substring(asLine.lastIndexOf(":") + 1).trim()));
					}
					else
					{
						aoTape.setSlotNumber(new Integer(asLine.substring(asLine.lastIndexOf(":") + 1, asLine.lastIndexOf("(")).trim()));
					}
				}
				catch (Exception e) {}
			}
			else if (asLine.indexOf("robot control host:") != -1)
			{
				try
				{
					String libraryCntlServer = asLine.substring(asLine.lastIndexOf(":") + 1).trim();
                                        if (libraryCntlServer.indexOf("---") != -1){
                                            libraryCntlServer = null;
                                        }
                                        aoTape.setLibraryCntlServer(libraryCntlServer);
				}
				catch (Exception e) {}
			}
			else if (asLine.indexOf("volume group:") != -1)
			{
				try
				{
					String volumeGroupName = asLine.substring(asLine.lastIndexOf(":") + 1).trim();
                                         if (volumeGroupName.indexOf("---") != -1){
                                            volumeGroupName = null;
                                        }
					aoTape.setVolumeGroupName(volumeGroupName);
				}
				catch (Exception e) {}
			}
			else if (asLine.indexOf("status:") != -1)
			{
				try
				{
					aoTape.setMediaStatus(asLine.substring(asLine.lastIndexOf(":") + 1).trim());
				}
				catch (Exception e) {}
				
				aoTape.setLastHeaderOffset(extractLong(
						extractValueAsDelimitedString(asLine, "l_offset", "=", ","), 0));
				aoTape.setOpticalPartitionSizeBytes(extractLong(
						extractValueAsDelimitedString(asLine, "psize", "=", ","), 0));
				aoTape.setOpticalHeaderSizeBytes(extractLong(
						extractValueAsDelimitedString(asLine, "hsize", "=", ","), 0));
				aoTape.setOpticalSectorSizeBytes(extractLong(
						extractValueAsDelimitedString(asLine, "ssize", "=", ","), 0));
			}
			
			else if (asLine.contains("barcode:"))
			{
				aoTape.setBarCode(extractValueAsString(asLine));
			}
			else if (asLine.contains("media description:"))
			{
				aoTape.setMediaDescription(extractValueAsString(asLine));
			}
			else if (asLine.contains("vault name:"))
			{
				aoTape.setVaultName(extractValueAsString(asLine));
			}
			else if (asLine.contains("vault sent date:"))
			{
			
				String temp = extractValueAsString(asLine);
				if (temp.trim().length() > 0)
				{
					aoTape.setVaultSentDate(getDate(temp, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone()));
				}
				LogWriter.log.debug("The vault sent date : " + aoTape.getVaultSentDate());
			}
			else if (asLine.contains("vault return date:"))
			{
				String temp = extractValueAsString(asLine);
				if (temp.trim().length() > 0)
				{
					aoTape.setVaultReturnDate(getDate(temp, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone()));
				}
				LogWriter.log.debug("The vault sent date : " + aoTape.getVaultReturnDate());
			}
			else if (asLine.contains("vault slot:"))
			{
				aoTape.setVaultSlot(extractValueAsString(asLine));
			}
			else if (asLine.contains("vault session id:"))
			{
				aoTape.setVaultSessionId(extractValueAsString(asLine));
			}
			else if (asLine.contains("vault container id:"))
			{
				aoTape.setVaultContainerId(extractValueAsString(asLine));
			}
			else if (asLine.contains("first mount:"))
			{
				String temp = extractValueAsString(asLine);
				if (temp.trim().length() > 0)
				{
					aoTape.setFirstMount(getDate(temp, driver.DATE_FOMRAT_STR, driver.getNetbackupServerTimezone()));
				}
				LogWriter.log.debug("The vault sent date : " + aoTape.getFirstMount());
			}
		}
		LogWriter.log.debug("Got the VolumePoolName --> " + aoTape.getVolumePoolName());
		
		// Loaded only when nothing is cached; a cache set earlier by getTapeIds is reused as is.
		if (aoScratchPools == null)
		{
			aoScratchPools = getScratchPools(driver);
		}
		
		// Membership gives type 1 and anything else gives 2; catalog backup pools are not
		// consulted here, so type 8 never arises on this path.
		if (aoScratchPools != null)
		{
			if (aoScratchPools.contains(aoTape.getVolumePoolName()))
			{
				aoTape.setVolumePoolType(1);
			}
			else
			{
				aoTape.setVolumePoolType(2);
			}
		}
		else
		{
			aoTape.setVolumePoolType(2);
		}

		if (acquireBP)
		{
			acquireBPmedialist(driver, aoTape, tapeId);
		}
	}

	/**
	 * Runs BPMEDIALIST -L -ev for the id on the master server, with -h set to the tape's BM server
	 * name, and parses every returned line without the media_id block filtering of getTapeDetail,
	 * since the command is given this one id. The field rules match that second pass, minus Media
	 * on Hold.
	 */
	private static void acquireBPmedialist(NetBackup50Driver driver,
			NetBackup50Tape aoTape, String tapeId)
	{
		long timeReadWrite = 0;
		
		CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
		Vector aoVect = aoExec.getResult(driver.BPMEDIALIST + " -L -ev " + tapeId + " -h " + aoTape.getBmServerName());
		LogWriter.log.debug("Got the BPMEDIALIST info for " + tapeId + " . Data size --> " + aoVect.size());
		String asLine = null;
		
		int aiSize = aoVect.size();
		for (int aiNo=0; aiNo<aiSize; aiNo++)
		{
			asLine = (String) aoVect.elementAt(aiNo);
			if (asLine.indexOf("last_written") != -1)
			{
				try
				{
					timeReadWrite = Long.parseLong(asLine.substring(asLine.indexOf('(') + 1, asLine.indexOf(')'))) * 1000;
				}
				catch (Exception e){}
				
				if (timeReadWrite != 0)
				{
					aoTape.setLastWritten(timeReadWrite);
				}
				LogWriter.log.debug("Got the lastWritten --> " + aoTape.getLastWritten());
			}
			else if (asLine.indexOf("last_read") != -1)
			{
				try
				{
					timeReadWrite = Long.parseLong(asLine.substring(asLine.indexOf('(') + 1, asLine.indexOf(')'))) * 1000;
				}
				catch (Exception e) {}
				
				if (timeReadWrite != 0)
				{
					aoTape.setLastRead(timeReadWrite);
				}
				LogWriter.log.debug("Got the lastRead --> " + aoTape.getLastRead());
			}
			else if (asLine.indexOf("kbytes") != -1)
			{
				try
				{
					if (asLine.indexOf("=") != -1){
						
						aoTape.setWrittenKilobytes(new Long(asLine.substring(asLine.indexOf("=") + 1, asLine.indexOf(",")).trim()));
					}
				}
				catch (Exception e) {}
				
				LogWriter.log.debug("Got the writtenKilobytes --> " + aoTape.getWrittenKilobytes());

				aoTape.setImages(extractLong(
						extractValueAsDelimitedString(asLine, "nimages", "=", ","), 0));

				aoTape.setValidImages(extractLong(
						extractValueAsDelimitedString(asLine, "vimages", "=", ","), 0));

			}
			else if (asLine.indexOf("status") != -1)
			{
				try
				{
					if (asLine.indexOf("=") != -1)
					{
						aoTape.setMediaStatus(asLine.substring(asLine.indexOf("=") + 1, asLine.indexOf(",")).trim());
					}
				}
				catch (Exception e) {}
				
				LogWriter.log.debug("Got the mediaStatus --> " + aoTape.getMediaStatus());
				
				aoTape.setLastHeaderOffset(extractLong(
						extractValueAsDelimitedString(asLine, "l_offset", "=", ","), 0));
				aoTape.setOpticalPartitionSizeBytes(extractLong(
						extractValueAsDelimitedString(asLine, "psize", "=", ","), 0));
				aoTape.setOpticalHeaderSizeBytes(extractLong(
						extractValueAsDelimitedString(asLine, "hsize", "=", ","), 0));
				aoTape.setOpticalSectorSizeBytes(extractLong(
						extractValueAsDelimitedString(asLine, "ssize", "=", ","), 0));
			}
			else if (asLine.indexOf("expiration") != -1)
			{
				try
				{
					timeReadWrite = Long.parseLong(asLine.substring(asLine.indexOf('(') + 1, asLine.indexOf(')'))) * 1000;
					
					if (timeReadWrite != 0)
					{
						aoTape.setExpirationDate(timeReadWrite);
					}
				}
				catch (Exception e) {}
				
				LogWriter.log.debug("Got the expirationDate --> " + aoTape.getExpirationDate());
				
			}
			else if (asLine.indexOf("num_restores") != -1)
			{
				try
				{

					if (asLine.indexOf("=") != -1)
					{
						aoTape.setNumberOfRestores(new Long(asLine.substring(asLine.lastIndexOf("=") + 1).trim()));
					}
				}
				catch (Exception e) {}	
			
				LogWriter.log.debug("Got the numberOfRestores --> " + aoTape.getNumberOfRestores());
				aoTape.setRetentionLevel(
						extractLong(
						extractValueAsDelimitedString(asLine, "retention_level", "=", ","), 0));
			}
		}
	}

	/**
	 * Returns pool names, one per element, after removing the first two lines in place from the
	 * loaded or command Vector.
	 */
	public static Vector getScratchPools(NetBackup50Driver driver)
	{
		Vector aoVect = null;
                
                // use the scratch pool file when a path was set, else query vmpool
                if (scratchPoolPath != null) {
                    aoVect = TestLoaderUtil.loadOutputFromFile(scratchPoolPath);
                }
                else {
                    aoVect = getScratchPoolsOutput(driver);
                }
		LogWriter.log.debug("Got the VMPOOL info. Data size --> " + aoVect.size());
		
		int aiSize = aoVect.size();
		for (int aiNo=0; aiNo<aiSize; aiNo++)
		{
			LogWriter.log.debug("VMPOOL info --> " + aoVect.elementAt(aiNo));
		}
		
		// Five lines yield three names; two lines or fewer are returned untouched.
		if (aoVect.size() > 2)
		{
			aoVect.removeElementAt(0);
			aoVect.removeElementAt(0);
		}
		
		return aoVect;
	}

	
	
	/**
	 * Converts a date string to epoch milliseconds, or returns null. A NetBackupDateUtil built
	 * from dateFormat and timezone is tried first. On failure the host OS picks the fallback:
	 * Windows tries the Unix and then the AIX layout, Linux, Solaris and HP-UX try the Windows and
	 * then the AIX layout, and any other OS returns null. An exception from the final AIX attempt
	 * is not caught here.
	 */
	private static Long getDate(String asDate, String dateFormat, String timezone)
	{
            Timestamp time = null;		
            NetBackupDateUtil dateUtility = new NetBackupDateUtil(dateFormat,timezone);

            try
            {
                time = dateUtility.getDate(asDate);
            }
            catch(Exception ex)
            {
                if (OperatingSystem.OS == OperatingSystem.WINDOWS)
                {
                    try
                    {
                        time = dateUtility.getUnixDate(asDate);
                    }
                    catch (Exception e)
                    {
                        time = dateUtility.getAIXDate(asDate);
                    }
                }
                else if (OperatingSystem.OS == OperatingSystem.LINUX
                                || OperatingSystem.OS == OperatingSystem.SUN_SOLARIS
                                || OperatingSystem.OS == OperatingSystem.HPUX)
                {
                    try
                    {
                        time = dateUtility.getWindowsDate(asDate);
                    }
                    catch (Exception e)
                    {
                        time = dateUtility.getAIXDate(asDate);
                    }
                }
        }	
           
        // Timestamp.getTime gives milliseconds since the epoch.
        return time != null ? Long.valueOf(time.getTime()) : null;
       }	
 

	/**
	 * Extract the trimmed value after the first colon of a vmquery line.
	 * A line without a colon is returned as is; a null or blank line
	 * gives an empty string.
	 * 
	 * @param line
	 * @return
	 */
	static String extractValueAsString(String line)
	{
		if (line == null || line.trim().length() == 0)
		{
			return "";
		}
		
		// Only the first colon splits, so 'first mount: 10:15' returns '10:15'.
		int start = line.indexOf(":");
		if (start < 0)
		{
			return line;
		}
		
		return line.length() > start ? line.substring(start + 1).trim() : line;
	}
	
	
	/**
	 * Extract delimited attributes from a vmquery line. this is done by 
	 * splitting a line into a set of name:value pairs and then extracting
	 * the value for the named delimited pair.  If the delimited attribute
	 * could not be found, a blank (empty) value is returned.
	 * 
	 * @param line to parse
	 * @param name of attribute to retrieve
	 * @param nameValueSeparator used to separate a name-value pair 
	 * @param delimiter used to delimit a new name=value pair.
	 * @return the attribute value or a blank string
	 */
	static String extractValueAsDelimitedString(String line, String name, 
			String nameValueSeparator, String delimiter)
	{
		if (line == null || line.trim().length() == 0)
		{
			return "";
		}
		
		// split treats the delimiter and separator as regular expressions, where ',' and '=' match
		// literally. For 'l_offset = 12, psize = 0' and the name 'psize', the pairs are 'l_offset
		// = 12' and ' psize = 0'; the second splits into ' psize ' and ' 0', and '0' is returned.
		String[] nameValuePairs = line.split(delimiter);
		for (String candidatePair : nameValuePairs)
		{
			/*
			 * if the candidate pair is null or blank.  Try the next pair
			 */
			if (candidatePair == null || candidatePair.trim().length() == 0){
				continue;
			}
			
			/*
			 * String the candidate pair into the name and value.  If 
			 * the pair does not contain both the name and attribute value,
			 * try next candidiate pair.
			 */
			String[] pair = candidatePair.split(nameValueSeparator);
			// A value containing the separator is cut at it: 'a=b=c' gives 'b' for the name 'a'.
			if (pair.length < 2){
				continue;
			}
			
			if (pair[0] == null || pair[0].trim().length() == 0
					||	
				!pair[0].trim().equals(name) )
			{
				/* Could not match name.  Try next candidate.*/
				continue;
			}
			
			/*
			 * a blank attribute value is skipped.  Try next candidate.
			 */
			if (pair[1] == null || pair[1].trim().length() == 0)
			{
				continue;
			}
			
			// The first pair with this name and a non-blank value wins, and later duplicates are
			// ignored.
			return pair[1].trim();
		}
		
		/*
		 * failed to find named attribute in provided line.
		 */
		return "";
	}
	
	
	/**
	 * Parses s exactly as given; on failure it falls back to a leading whitespace-separated long,
	 * so ' 12' and '12 KB' both give 12, while null or blank gives defaultValue.
	 */
	static long extractLong(String s, long defaultValue)
	{
		if (s == null || s.trim().length() == 0)
		{
			return defaultValue;
		}
		
		try
		{
			return Long.parseLong(s);
		}
		catch (NumberFormatException e)
		{
			LogWriter.log.debug("Could not parse string [" + s + 
					"] as a long integer.  Attempting to extract long from start of string");
			return extractLongFromStartOfString(s, defaultValue); 
		}
	}

	static long extractLongFromStartOfString(String s, long defaultValue)
	{
		if (s == null || s.trim().length() == 0)
		{
			return defaultValue;
		}
		
		// Scanner splits on whitespace, so only a whole first token counts: '12abc' gives
		// defaultValue, not 12.
		Scanner scanner = new Scanner(s);
		if (scanner.hasNextLong())
		{
			return scanner.nextLong();
		}
		else
		{
			LogWriter.log.debug("Could not extract long integer from start of string [" + s 
					+ "].  Return default value of " + defaultValue);
			return defaultValue;
		}
		
	}
	


	/**
	 * Holds the Vector last passed to setVmQueryOutput, and the getter returns that same
	 * reference.
	 */
	private static Vector vmQueryOutput = null;
        public static void setVmQueryOutput(Vector lines) {
            vmQueryOutput = lines;
        }
        
        public static Vector getVmQueryOutput() {
            return vmQueryOutput;
        }
        
        
	/**
	 * Runs VMQUERY -m with the id on the master server and returns its output lines.
	 */
	public static Vector getVmQueryOutputByTapeId(NetBackup50Driver driver, String tapeId) {
            CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
            return aoExec.getResult(driver.VMQUERY + " -m " + tapeId);
        }
        
        public static void setScratchPoolsOutput(Vector lines) {
            scratchPoolsOutput = lines;
        }
        
        /**
         * Always runs VMPOOL -listscratch on the master server; file input for scratch pools goes
         * through scratchPoolPath in getScratchPools instead.
         */
        public static Vector getScratchPoolsOutput(NetBackup50Driver driver) { 
            CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
            return aoExec.getResult(driver.VMPOOL + " -listscratch");
        }
        
    /**
     * If RENVIZO_HOME is unset, the path begins with the text 'null', because string concatenation
     * renders a null property that way.
     */
    private static String getRawDataDirectory() {
        return System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata";
    }
        

    /**
     * Same shape as getScratchPools: every line is logged, then the first two are removed when
     * more than two are present.
     */
    public static Vector getCatalogBackupPools(NetBackup50Driver driver) {
        Vector aoVect = getCatalogBackupPoolOutput(driver);
        LogWriter.log.debug("Got the catalog backup pool info. Data size --> " + aoVect.size());

        int aiSize = aoVect.size();
        for (int aiNo = 0; aiNo < aiSize; aiNo++) {
            LogWriter.log.debug("catalog backup pool info --> " + aoVect.elementAt(aiNo));
        }
        if (aoVect.size() > 2) {
            aoVect.removeElementAt(0);
            aoVect.removeElementAt(0);
        }

        return aoVect;
    }

    /**
     * A file named after the TARGET_HOST system property under RENVIZO_HOME/mbs/rawdata is used
     * when the loader returns it. Otherwise vmpool -list_catalog_backup runs on the master server.
     */
    public static Vector getCatalogBackupPoolOutput(NetBackup50Driver driver) {
        // With TARGET_HOST set to hostA, the file is
        // RENVIZO_HOME/mbs/rawdata/hostA_catalog_backups.txt.
        Vector dummy = TestLoaderUtil.loadOutputFromFile(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata" + File.separator + System.getProperty("TARGET_HOST") + "_catalog_backups.txt");
        if (dummy != null) {
            return dummy;
        }
        CommandExec aoExec = new CommandExec(CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
        return aoExec.getResult(driver.VMPOOL + " -list_catalog_backup");
    }    
}
