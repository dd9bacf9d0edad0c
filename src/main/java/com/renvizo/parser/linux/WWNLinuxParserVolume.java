/*
 * Runs vgdisplay -v on a Linux server through CommandExecutor and turns its output into three
 * caller-supplied lists: volume groups, logical volumes stored as VolumePartition objects, and
 * physical volumes stored as VolumeMember objects with a disk id, an optional partition suffix, a
 * status and extent-based capacities. The five-argument getVolume is the entry point. It parses
 * only when the Capacity_VOLUME_MANAGER sub-probe is on, then always calls getVolumePartition,
 * which adds disk partitions and device mapper partitions that LVM members do not use. The device
 * mapper map and disk list come from setDmMap and setDmDisks and must be set before getVolume for
 * dm- and mpath names to resolve.
 */
package com.renvizo.parser.linux;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Size;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.parser.CommandExecutor;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;
import com.renvizo.parser.WWNParserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** Parser to get Volume group information from server running Linux operating system.
  */

public class WWNLinuxParserVolume {

	/**
	 * Its '--- Volume group', '--- Logical volume' and '--- Physical volume' section headers
	 * switch the parsing state in getVolume, and its field keys are matched and cut off by fixed
	 * character counts.
	 */
	private static final String VOLUME_VGDISPLAY_COMMAND    = "vgdisplay -v";
	/**
	 * Stored as isEnabled on a volume member: Y when its PV Status value contains 'available', N
	 * otherwise.
	 */
	private static final String VOLUME_MEMBER_OK_VAL        = "Y";
	private static final String VOLUME_MEMBER_NOT_OK_VAL    = "N";
	//Class or Object Level Variables
	private List        	    pFileSystemMountPointList    = new ArrayList();
	/**
	 * Device mapper names used to resolve physical volume and partition names; code looks entries
	 * up by key and also scans for the key whose value equals a dm- name. While null, dm- physical
	 * volumes are not resolved and the device mapper step of getVolumePartition is skipped.
	 */
	private HashMap             dmMap = null;
	/**
	 * Device mapper disks, matched on partitionName to give virtual partitions their sizeKB; null
	 * skips the virtual partition step.
	 */
	private List<HostResourceObject> dmDisks = null;
	private ServerConfig            serverConfig;

	/** Create new instance of this parser class.
	*/
	WWNLinuxParserVolume(ServerConfig serverConfig)
	{
	   this.serverConfig = serverConfig;    //Assigning config details to parser configuration specific instance
	}

	/** set references of file system elements i.e. file system name , file system mount point, file system latency.
	* @param oFileSystemMountPointList list of file system mount point.
	* @return void.
	*/
	public void setFileSystemElement(List oFileSystemMountPointList)
	{
	   pFileSystemMountPointList = oFileSystemMountPointList;
	}

	public HashMap getDmMap() {
		return dmMap;
	}

	public void setDmMap(HashMap dmMap) {
		this.dmMap = dmMap;
	}

	public List<HostResourceObject> getDmDisks() {
		return dmDisks;
	}

	public void setDmDisks(List<HostResourceObject> dmDisks) {
		this.dmDisks = dmDisks;
	}

	/**
	 * Execute the volume manager info i.e. getVolume group information
	 * By executing vgdisplay -v command on the server and parse the outputs.
	 */
	public void getVolume(List oListVolPartition,List oListVolGroup,List oListVolGroupMember, List diskPartitionsList, List<HostResourceObject> virtualVolumePartitionList)
	{
		// check if VOLUME_MANAGER is enabled or disabled for this server,
		// if not, then skip running vgdisplay -v for this server
		if(WWNParserHelper.isSubProbeOn(serverConfig, "Capacity_VOLUME_MANAGER") )
		{
			// Any exception from the parse is only logged here, so getVolumePartition below still
			// runs with whatever the lists already hold.
			try
			{
				if(LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("Start Executing Volume for the server "+serverConfig.getServer()+"..");

				getVolume(oListVolPartition,oListVolGroup,oListVolGroupMember);

				if(LogWriter.log.isDebugEnabled())
					LogWriter.log.debug("End Executing Volume for the server "+serverConfig.getServer());
			}
			catch(Exception exp)
			{
				LogWriter.log.error("Exception at executing Volume for the server : "+serverConfig.getServer(), exp);
			}
		}
		// Runs even when the sub-probe is off or parsing failed, so free disk partitions are still
		// reported; it reads the member list built above to learn which disks LVM uses.
		getVolumePartition(oListVolPartition,diskPartitionsList,oListVolGroupMember, virtualVolumePartitionList);
	}

	private String formatNumberValue(String s){

		// Removes thousands separators so Float.parseFloat accepts values such as '1,024.00',
		// which becomes '1024.00'.
		return s.replaceAll(",","");
	}

    //check disk id
	private void handleDmNames(String sTemp, HostResourceObject oHostResourceObject){
		// Splits a dm- name into a parent disk id and partition suffix. A name with a 'p', such as
		// dm-3p1, is cut there into dm-3 and 1. Otherwise the first dmMap key whose value is the
		// name decides: its parent part is looked up in dmMap again for the disk id and the rest
		// becomes the suffix. Key forms are tried in order: mpath aliases with a later 'p',
		// '-part', 'part', then a last 'p' followed by an integer.
		int idx = sTemp.indexOf('p');
		if(idx == -1){
			Iterator it = dmMap.keySet().iterator();
      		boolean found = false;
        	while(it.hasNext()){
        		String key = (String)it.next();
           		String value = (String)dmMap.get(key);
              	if(!sTemp.equals(value))
           			continue;

              	int idx2 = -1;
           		// For an mpath key the search for 'p' starts at index 4, past the 'p' inside
           		// 'mpath'; key mpathap1 gives idx2 2, parent mpatha and suffix 1, while mpatha has
           		// no later 'p' and leaves the dm- name itself as the disk id.
           		if(key.startsWith("mpath")){
           			if(key.length() > 4){
           				idx2 = key.substring(4).indexOf('p');
           			}

           			if(idx2 != -1) {
           				String parent = key.substring(0, idx2 + 4);
                       	String part = key.substring(idx2+1+4);
                        oHostResourceObject.put("diskId", (String) dmMap.get(parent));
                        oHostResourceObject.put("diskId_suffix", part);
                    } else {
                    	oHostResourceObject.put("diskId", sTemp);
                    }
               	} else {

                	// '-part' is five characters, so key abc-part2 gives parent abc and suffix 2.
                	idx2 = key.indexOf("-part");

                   	if(idx2 != -1) {
                    	String parent = key.substring(0, idx2);
                       	String part = key.substring(idx2+5);
                        oHostResourceObject.put("diskId", (String) dmMap.get(parent));
                        oHostResourceObject.put("diskId_suffix", part);
   	                } else {

                    	int idx4 = key.indexOf("part");
                       	if(idx4 != -1) {
       	                	String parent = key.substring(0, idx4);
           	            	String part = key.substring(idx4+4);
               	        	oHostResourceObject.put("diskId", (String) dmMap.get(parent));
                        	oHostResourceObject.put("diskId_suffix", part);
                        } else {
                        	// The text after the last 'p' must parse as an integer; when it does
                        	// not, the dm- name is kept whole as the disk id with no suffix.
                        	int idx3 = key.lastIndexOf('p');
                    		if(idx3 != -1) {
		                		try {
        		            		Integer.parseInt(key.substring(idx3+1));
               			        	String parent = key.substring(0, idx3);
                       				String part = key.substring(idx3+1);
                            		oHostResourceObject.put("diskId", (String) dmMap.get(parent));
                	        		oHostResourceObject.put("diskId_suffix", part);
                    			}catch(Exception e){
                    				oHostResourceObject.put("diskId", sTemp);
                    			}
                        	} else {
    	                    	oHostResourceObject.put("diskId", sTemp);
        	                }
                    	}
                    }
                }
              	// Only the first key whose value matches is used; when none matches, the dm- name
              	// becomes the disk id unchanged.
              	found = true;
               	break;
            }
            if(!found) {
            	oHostResourceObject.put("diskId", sTemp);
            }
		} else {
    		String parent = sTemp.substring(0, idx);
		    String part = sTemp.substring(idx+1);
            oHostResourceObject.put("diskId", parent);
       		oHostResourceObject.put("diskId_suffix", part);
		}
	}

	/**
	 * Drops the eight-character dm-name- prefix, then sets the disk id to the dmMap value stored
	 * under that alias, or to the alias itself when no key equals it.
	 */
	private void handleDmAliasNames(String sTemp, HostResourceObject oHostResourceObject){
		Iterator it = dmMap.keySet().iterator();
		sTemp = sTemp.substring(8);
		boolean found = false;
		while(it.hasNext()){
			String key = (String)it.next();
			String value = (String)dmMap.get(key);
			if(sTemp.equals(key)) {
				oHostResourceObject.put("diskId", value);
				found = true;
				break;
			}
		}
		if(!found) {
			oHostResourceObject.put("diskId", sTemp);
		}
	}

	/**
	 * Execute the volume manager info i.e. getVolume partition
	 * By executing vgdisplay -v command on the server and parse the outputs.
	 */
	public void getVolume(List oListVolPartition,List oListVolGroup,List oListVolGroupMember)
	{
		// The same Instruction is later read for its command text and output when failure messages
		// are built.
		ParserConfig oConfig = new ParserConfig();
		oConfig.setTask("VolumePartition");															//Task Name
		Instruction instruction = new Instruction();
		instruction.setCommand(VOLUME_VGDISPLAY_COMMAND);												//Command
		oConfig.setClassName("com.renvizo.hostResource.HBAport");									//Volume Partition Class Name
		oConfig.setInstruction(instruction);

		// The parser is used only to read the server name set on each result object.
		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		List oList = null;
	   	try
	   	{
    		// Any exception from running the command is swallowed and leaves oList null, so a
    		// failed command returns with all three lists unchanged.
    		oList = new CommandExecutor(serverConfig).getCommandOutput(instruction);
    	}
    	catch(Exception e){}

		if(oList == null)
			return;

	   	Iterator oIte = oList.iterator();
	   	String sTemp = null;
	   	String sTemp1 = null;
	   	String sVolumeGroupName = null;
	   	int i = 0;
	   	HostResourceObject oHostResourceObject = null;
	   	Size oSize = null;
	   	String []saSize = null;
	   	long fSize = 0;
	   	boolean bVolGr = false;
	   	boolean bVolPartition = false;
	   	boolean bVolGrMember = false;
	   	// Kilobytes per physical extent for the current volume group, taken from its PE Size line
	   	// and multiplied by member extent counts; it stays 0 until a PE Size line is parsed, which
	   	// makes capacities 0.
	   	long vgPeSize = 0;

	   	try
	   	{
		   	while(oIte.hasNext())
		   	{
			   	// Each line is trimmed, and a leading 'vgdisplay  ' of eleven characters is
			   	// removed so the key tests below see the field text.
			   	sTemp = ((String)oIte.next()).trim();
				if(sTemp.startsWith("vgdisplay  "))
					sTemp = sTemp.substring(11);

			   	// A section header sets exactly one of the three flags, so each key below is read
			   	// only inside its own section; 'VG Name' starts a new group in a group section but
			   	// names the owning group in a logical volume section.
			   	if(sTemp.startsWith("--- Volume group")) {
					bVolGr = true;
					bVolPartition = false;
					bVolGrMember = false;
			   		continue;
			   	}

			   	// 'VG Name' is seven characters, so the trimmed rest of the line is the group
			   	// name. A clone is added so later edits to the working object do not change the
			   	// stored group.
			   	if(bVolGr && (i = sTemp.indexOf("VG Name")) != -1)
			   	{
				   	// Volume group name found
				   	sVolumeGroupName = sTemp.substring(i+7).trim();
		            //Save in oHostResourceObject
		            oHostResourceObject = new HostResourceObject();
		            oHostResourceObject.setObjectName("VolumeGroup");
		            oHostResourceObject.setClassName("com.renvizo.hostResource.VolumeGroup");
                    oHostResourceObject.setServer(parser.getServerConfig().getServer());
			   		oHostResourceObject.put("groupName", sVolumeGroupName);
			   		oListVolGroup.add(oHostResourceObject.clone());
					continue;
				}

				// The value is split on spaces into number and unit, e.g. '4.00 MiB' into 4.00 and
				// MiB, converted to KB by Size and truncated to a long. A value without a unit
				// token makes saSize[1] throw, which ends the whole parse through the outer catch.
				if(bVolGr && (i = sTemp.indexOf("PE Size")) != -1)
			   	{
				   	// PE Size found
				   	sTemp = sTemp.substring(i+7).trim();
				   	saSize = sTemp.split(" ");
				   	oSize = null;
					if(saSize == null || saSize.length == 0)
						oSize = null;
					else{
						String formattedValue = formatNumberValue(saSize[0]);
						oSize = new Size(Float.parseFloat(formattedValue), saSize[1]); //Especially handles decimal only sizes
						oSize = oSize.convert("KB");
						vgPeSize = (long)oSize.getSize();
					}

				   continue;
				}

				if(sTemp.startsWith("--- Logical volume"))
				{
					bVolGr = false;
					bVolPartition = true;
					bVolGrMember = false;
			   		continue;
				}

			   	// A logical volume is built over several lines: LV Name starts a new object, VG
			   	// Name and LV Size fill it, and only the Block device line adds it to the list, so
			   	// a volume without that line is never recorded.
			   	if(bVolPartition && (i = sTemp.indexOf("LV Name")) != -1)
			   	{
				   	//Volume Partition Found
				   	sTemp = sTemp.substring(i+7).trim();
					oHostResourceObject = new HostResourceObject();
				   	oHostResourceObject.put("partitionName", sTemp);
				   	continue;
               }

               if(bVolPartition && (i = sTemp.indexOf("VG Name")) != -1)
			   	{
				   	sTemp = sTemp.substring(i+7).trim();
		           	oHostResourceObject.put("groupName", sTemp);
			   		continue;
               }

			   	// Parsed like PE Size; sizeKB holds the truncated kilobyte count as a string.
			   	if(bVolPartition && (i = sTemp.indexOf("LV Size")) != -1)
				{
					// Size found
					sTemp = sTemp.substring(i+7).trim();
					saSize = sTemp.split(" ");
					oSize = null;
					if(saSize == null || saSize.length == 0)
						oSize = null;
					else{
						String formattedValue = formatNumberValue(saSize[0]);
						oSize = new Size(Float.parseFloat(formattedValue), saSize[1]); //Especially handles decimal only sizes
						oSize = oSize.convert("KB");
						fSize = (long)oSize.getSize();
						oHostResourceObject.put("sizeKB", ""+fSize);
					}

					continue;
				}
				// 'Block device' is twelve characters. The object is completed and a clone added,
				// since the working object is replaced at the next LV Name or PV Name.
				if(bVolPartition && (i = sTemp.indexOf("Block device")) != -1)
				{
					// Device found
					sTemp = sTemp.substring(i+12).trim();
					oHostResourceObject.put("device", sTemp);
					oHostResourceObject.setObjectName("VolumePartition");
					oHostResourceObject.setClassName("com.renvizo.hostResource.Partition");
					oHostResourceObject.setServer(parser.getServerConfig().getServer());
					oListVolPartition.add(oHostResourceObject.clone());
					continue;
				}

			   	if(sTemp.startsWith("--- Physical volume")) {
					bVolGr = false;
					bVolPartition = false;
					bVolGrMember = true;
			   		continue;
			   	}

			   	// The first space-separated token after the key is reduced to its last path
			   	// segment, e.g. /dev/sdb1 becomes sdb1, and a fresh member object is started for
			   	// the next lines to fill.
			   	if(bVolGrMember && (i = sTemp.indexOf("PV Name")) != -1)
			   	{
				   	// PV Name found
				   	sTemp = sTemp.substring(i+11).trim();
				   	saSize = sTemp.split(" ");
				   	sTemp = saSize[0].trim();
					if((i = sTemp.lastIndexOf("/")) != -1)
						sTemp = sTemp.substring(i+1);

					oHostResourceObject = new HostResourceObject();

					// dm- names go through the device mapper map: dm-name- aliases are resolved by
					// key, other dm- names by value.
					if(sTemp.startsWith("dm-")) {

						if(dmMap == null){
        			    	LogWriter.log.error("Logical Volumes are made from Device Mapper Multipath Disks. Please verify if the host has Multipath configured and multipath -l and dmsetup ls commands are success");
        			    	// continue skips the groupName assignment, but the fresh object stays
        			    	// current, so the following PV Status and Total PE lines still fill it
        			    	// and add it without a disk id or group name.
        			    	continue;
						} else {
							if(sTemp.startsWith("dm-name-")) {
								handleDmAliasNames(sTemp, oHostResourceObject);
							} else {
								handleDmNames(sTemp, oHostResourceObject);
							}
						}

					} else {
		    			// Counts trailing digits: i grows while the last i characters parse as an
		    			// integer. For sdb12, '2' and '12' parse and 'b12' fails, leaving i at 3
		    			// (two digits), sTemp1 '12' and sTemp.charAt(length-i) the character
		    			// before the digits, 'b'. sTemp1 stays null without trailing digits and
		    			// loses leading zeros, being the parsed number. A name made only of digits
		    			// makes the substring index negative, which is not a NumberFormatException
		    			// and ends the parse through the outer catch.
		    			i = 1;
		    			sTemp1 = null;
			    		try{
    		    			// take in trailing digits until the first non-digit character
    		    			while(true){
			        			sTemp1 = ""+Integer.parseInt(sTemp.substring(sTemp.length()-i));
       							i++;
    		    			}
						}catch(NumberFormatException e){}	//End of the trailing digits
						// mpath names lose a 'p' that precedes the digits: mpathap1 has i 2 and
						// 'p' before the 1, giving mpatha and suffix 1; the disk id is then
						// dmMap's entry for that alias, or the alias when dmMap is null.
						if(sTemp.startsWith("mpath")){
							if(sTemp.charAt(sTemp.length()-i) == 'p'){
			        			sTemp = sTemp.substring(0, sTemp.length()-i);
			        			oHostResourceObject.put("diskId_suffix", sTemp1);
							}
							if(dmMap != null)
        		            	oHostResourceObject.put("diskId", dmMap.get(sTemp));
							else
			            		oHostResourceObject.put("diskId", sTemp);
		        		} else {
            				// For other names stored as dmMap keys, the mapped value decides: if
            				// it has a 'p' after its first four characters it is split like an
            				// mpath alias and the parent is looked up for the disk id; otherwise a
            				// 'p' and the digits after it are cut from the device name when
            				// present, and the result is looked up.
            				if(dmMap != null && dmMap.containsKey(sTemp)){

           	    			    String aliasName = (String)dmMap.get(sTemp);
           						if(aliasName != null){
		           					int idx2 = -1;

        				   			if(aliasName.length() > 4){
    		    			   			idx2 = aliasName.substring(4).indexOf('p');
        				   			}

		        					if(idx2 != -1) {
			           					String parent = aliasName.substring(0, idx2 + 4);
        			       				String part = aliasName.substring(idx2+1+4);
                		    			oHostResourceObject.put("diskId", (String) dmMap.get(parent));
                        				oHostResourceObject.put("diskId_suffix", part);
	    		    			   	} else {
									if(sTemp.charAt(sTemp.length()-i) == 'p'){
					        			sTemp = sTemp.substring(0, sTemp.length()-i);
	            	        			oHostResourceObject.put("diskId_suffix", sTemp1);
									}
                                	oHostResourceObject.put("diskId", (String) dmMap.get(sTemp));
                       			}
							} else {
                    			// A key with a null value is split at its last 'p' when an integer
                    			// follows it, with the parent looked up for the disk id; a
                    			// non-integer tail or no 'p' keeps the whole name.
                    			int idx3 = sTemp.lastIndexOf('p');
		                    	if(idx3 != -1) {
        		                	try {
                			            Integer.parseInt(sTemp.substring(idx3+1));
                        			    String parent = sTemp.substring(0, idx3);
                               			String part = sTemp.substring(idx3+1);
										if(dmMap != null)
					   	     	            oHostResourceObject.put("diskId", (String) dmMap.get(parent));
										else
			    		    	    		oHostResourceObject.put("diskId", sTemp);
                                   		oHostResourceObject.put("diskId_suffix", part);
	                    			}catch(Exception e){
    		                			if(dmMap != null)
                                        	oHostResourceObject.put("diskId", (String) dmMap.get(sTemp));
		                               	else
        		                       		oHostResourceObject.put("diskId", sTemp);
                		        	}
		                        } else {
        		                	if(dmMap != null)
                		            	oHostResourceObject.put("diskId", (String) dmMap.get(sTemp));
		                          	else
        		                    	oHostResourceObject.put("diskId", sTemp);
                		        }
		        			}

           				} else if (sTemp.startsWith("sd")) {

							sTemp = sTemp.substring(0, sTemp.length()-(i-1));
	        			  	if(sTemp1 != null)
	        			  		oHostResourceObject.put("diskId_suffix", sTemp1);
		            		oHostResourceObject.put("diskId", sTemp);
        		    	} else {
							if(sTemp.charAt(sTemp.length()-i) == 'p'){
			        			sTemp = sTemp.substring(0, sTemp.length()-i);
			        		} else {
			        			sTemp = sTemp.substring(0, sTemp.length()-(i-1));
			        		}
	            			if(sTemp1 != null)
	            				oHostResourceObject.put("diskId_suffix", sTemp1);
	            			oHostResourceObject.put("diskId", sTemp);
		        		}
			    	}
					}
					// The member is linked to the group from the most recent VG Name line, which
					// is how getVolumePartition matches members to logical volumes.
					oHostResourceObject.put("groupName", sVolumeGroupName);
      		        continue;
                }

				if(bVolGrMember && (i = sTemp.indexOf("PV Status")) != -1)
				{
					// PV Status found
					sTemp = sTemp.substring(i+9).trim();
					if(sTemp.contains("available"))
						oHostResourceObject.put("isEnabled", VOLUME_MEMBER_OK_VAL);
					else
					    oHostResourceObject.put("isEnabled", VOLUME_MEMBER_NOT_OK_VAL);
					continue;
				}

				// 'Total PE / Free PE' is eighteen characters, and the value is split on '/'. With
				// '100 / 25' and a 4096 KB extent, capacityKB is 409600 and usedKB is
				// (100-25)*4096 = 307200.
				if(bVolGrMember && (i = sTemp.indexOf("Total PE / Free PE")) != -1)
				{
					// Capacity found
					sTemp = sTemp.substring(i+18).trim();
					String[] sTemp2 = sTemp.split("/");
					String totalPE = sTemp2[0].trim();
					String freePE = sTemp2[1].trim();
					try {
						oHostResourceObject.put("capacityKB", ""+(Long.parseLong(totalPE) * vgPeSize));
						oHostResourceObject.put("usedKB", ""+((Long.parseLong(totalPE)-Long.parseLong(freePE)) * vgPeSize));
	                } catch(NumberFormatException exp) {
						LogWriter.log.error("Failed to get the capacities for volume member");
                        MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                                                RenvizoMessageResources.get("VOLUME_SIZE_PARSE_FAILURE", sVolumeGroupName));
                        msg.setCommandOutput(instruction.getCommandOutput());
                        msg.setDetail("Command Executed: "+instruction.getCommand());
                        msg.setTrace(StringUtil.getStackTrace(exp));
                        serverConfig.addMessage(msg);
	                }
					// This line completes the member, so PV Name and PV Status must come before it
					// to be included; a value without '/' makes sTemp2[1] throw and ends the
					// parse.
					oHostResourceObject.setObjectName("VolumeMember");
					oHostResourceObject.setClassName("com.renvizo.hostResource.VolumeGroupMember");
                    oHostResourceObject.setServer(parser.getServerConfig().getServer());
		   			oListVolGroupMember.add(oHostResourceObject.clone());
					continue;
                }
			}//End While
	   	}//End Try
	   	catch(Exception e)
	   	{
            // Any other exception ends parsing; objects added before it stay in the lists, and a
            // message with the command and its output is attached to the server config.
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
                                    RenvizoMessageResources.get("VOLUME_PARSE_FAILURE"));
            msg.setCommandOutput(instruction.getCommandOutput());
            msg.setDetail("Command Executed: "+instruction.getCommand());
            msg.setTrace(StringUtil.getStackTrace(e));
            serverConfig.addMessage(msg);
	   	}//End catch
   	}

	/**
	 * Merges non-LVM storage into the volume partition list in three steps: collect the disk and
	 * partition names that LVM members use, add each entry of diskPartitionsList not among them,
	 * then add device mapper partitions from virtualVolumePartitionList that are not used either.
	 * Nothing is done when diskPartitionsList is null.
	 */
	private void getVolumePartition(List oListVolumePartition, List diskPartitionsList, List oListVolGroupMember, List<HostResourceObject> virtualVolumePartitionList)
	{
		if(diskPartitionsList == null){
			return;
		}

		List usedDiskPartitionsList = new ArrayList();
		List usedWholeDiskList = new ArrayList();

		Iterator oIte = null;
		Iterator volumeMemberIt = null;
		HostResourceObject logicalObject = null;
	    String volumeGrpName = null;

		// Members are collected only through groups that own at least one logical volume in
		// oListVolumePartition, and a group is visited once per such volume, so names can repeat
		// in the used lists; later code only tests membership.
		for(int ii=0;ii < oListVolumePartition.size(); ii++){

			logicalObject = (HostResourceObject)oListVolumePartition.get(ii);

			volumeGrpName = (String)logicalObject.get("groupName");
			//load partitions from VolumeMember object
			if(volumeGrpName != null) {
				volumeMemberIt = oListVolGroupMember.iterator();
				HostResourceObject volumeGrpObject;

				while(volumeMemberIt.hasNext()){
					volumeGrpObject = (HostResourceObject)volumeMemberIt.next();
					String volMemberGrpName = (String)volumeGrpObject.get("groupName");
					String diskId;

					if(volumeGrpName.equals(volMemberGrpName)){
	   				    String diskName;
	     				diskId = (String)volumeGrpObject.get("diskId");
    					if(volumeGrpObject.get("diskId_suffix") != null){
	    					// A used partition name is the disk id plus suffix, with 'p' between
	    					// for dm- ids: dm-3 and 1 give dm-3p1, sdb and 1 give sdb1. A member
	    					// without a suffix uses a whole disk; dm- whole disk ids also go in
	    					// the partition list, so a dm- entry with the same name counts as
	    					// used.
	    					if(diskId.startsWith("dm-")){
		    					diskName = diskId+"p"+(String)volumeGrpObject.get("diskId_suffix");
			    			} else {
				    			diskName = diskId+(String)volumeGrpObject.get("diskId_suffix");
			    			}
						    usedDiskPartitionsList.add(diskName);
						} else {
							diskName = diskId;
						    usedWholeDiskList.add(diskName);
							if(diskId.startsWith("dm-")){
						        usedDiskPartitionsList.add(diskName);
						    }
						}
					}
				}
		    }
		}

		// Every partition on a disk that LVM uses whole is left out, whatever its own name.
		oIte = diskPartitionsList.iterator();
   		String modDiskName;
        HostResourceObject diskObject = null;
		String diskName;

		while(oIte.hasNext())
		{
			diskObject = (HostResourceObject)oIte.next();
			String wholeDiskName = (String)diskObject.get("diskId");

		    Iterator usedWholeDiskIt = usedWholeDiskList.iterator();
            boolean wholeDiskFound = false;

            while(usedWholeDiskIt.hasNext()){

            	String usedWholeDiskName = (String)usedWholeDiskIt.next();
                if(usedWholeDiskName.equals(wholeDiskName)){
               		wholeDiskFound = true;
                    break;
                }
            }
            if(wholeDiskFound) {
				if(LogWriter.log.isDebugEnabled())
                    LogWriter.log.debug("Whole Disk "+wholeDiskName+" is used in LVM, Partitions are ignored");
                continue;
            }

            diskName = (String)diskObject.get("partitionName");
            modDiskName = null;

            // For a dm- partition such as dm-3p1, the key mapping to dm-3 is found and its
            // partition alias, key+'p'+part for mpath keys or key+'-part'+part otherwise, is
            // looked up; the mapped value is a second name tested against the used list.
            if(dmMap != null && diskName.startsWith("dm-")){

            	int idx = diskName.indexOf('p');
            	if(idx != -1){
	            	String parent = diskName.substring(0, idx);
    		    	String part = diskName.substring(idx+1);

           	    	Iterator it = dmMap.keySet().iterator();
    		    	while(it.hasNext()){
    	   	        	String key = (String)it.next();
        	           	String value = (String)dmMap.get(key);

	               		if(!parent.equals(value))
	           	    		continue;

		               	if(key.startsWith("mpath")){
						   	modDiskName = (String)dmMap.get(key+"p"+part);
					   	} else {
						   	modDiskName = (String)dmMap.get(key+"-part"+part);
						}
                		break;
				 	}
				}
			}
				//if partition is not in Volume members add it to the volume partitions
			Iterator usedDiskIt = usedDiskPartitionsList.iterator();
            boolean found = false;
		   	while(usedDiskIt.hasNext()){
			  	String usedDiskName = (String)usedDiskIt.next();
			   	if(usedDiskName.equals(diskName) || (modDiskName != null && modDiskName.equals(usedDiskName))){
					found = true;
					break;
             	}
		    }
            // The diskObject itself is relabelled and added, not a copy, so the entry in
            // diskPartitionsList changes too; its partitionName is replaced by modDiskName when
            // one was found.
            if(!found) {
            	if(modDiskName != null)
			       	diskObject.put("partitionName", modDiskName);
                diskObject.setObjectName("VolumePartition");
                diskObject.setClassName("com.renvizo.hostResource.Partition");
                diskObject.setServer(serverConfig.getServer());
	            oListVolumePartition.add(diskObject);
			}
		}

		// The device mapper step needs all three inputs; any null ends the method after the plain
		// partitions.
		if(dmDisks == null || dmMap == null || virtualVolumePartitionList == null){
			return;
		}

		oIte = virtualVolumePartitionList.iterator();
		while(oIte.hasNext()){
			diskObject = (HostResourceObject)oIte.next();
			String partitionName = (String)diskObject.get("partitionName");

    		String memberPartitionName = (String)diskObject.get("memberPartitionName");

			if(partitionName.equals(memberPartitionName)){
    			continue;
			}

			Iterator usedDiskIt = usedDiskPartitionsList.iterator();
            boolean found = false;
		   	while(usedDiskIt.hasNext()){
			  	String usedDiskName = (String)usedDiskIt.next();
			   	// A name already in the used list belongs to LVM and is not added again.
			   	if(usedDiskName.equals(partitionName)){
					found = true;
					break;
             	}
		    }
            if(!found) {
				// A new object is built rather than reusing the entry; its sizeKB comes from the
				// first dmDisks entry with the same partitionName and stays unset when none
				// matches.
				HostResourceObject virtualPartitionObject = new HostResourceObject();
			   	virtualPartitionObject.put("partitionName", partitionName);

    			//check in device mapper disks for partitionName
    			Iterator dmDisksIt = dmDisks.iterator();
    			HostResourceObject dmDisk;

	    		while(dmDisksIt.hasNext()){
		    		dmDisk = (HostResourceObject)dmDisksIt.next();
			    	String dmDiskName = (String)dmDisk.get("partitionName");
				    if(dmDiskName.equals(partitionName)){
					    virtualPartitionObject.put("sizeKB", dmDisk.get("sizeKB"));
    					break;
	    			}
		     	}

	   			//Set disk id
		    	Iterator it = dmMap.keySet().iterator();

    		    // Every dmMap key whose value is this partition name is examined, not just the
    		    // first. The key is split into parent and part at '-part' or at a last 'p'
    		    // followed by an integer, and the parent's mapped value becomes the disk id.
    		    while(it.hasNext()){
        	    	String key = (String)it.next();
            		String value = (String)dmMap.get(key);

					if(!partitionName.equals(value))
	           	    	continue;

 	        		String part = null;
		           	int idx2 = -1;
		           	int idx6 = -1;

					idx2 = key.indexOf("-part");

    		  	  	if(idx2 != -1) {
        			    String parent = key.substring(0, idx2);
		            	part = key.substring(idx2+5);

            	        virtualPartitionObject.put("diskId", (String) dmMap.get(parent));

    	           	} else {
	        	     	idx6 = key.lastIndexOf('p');
    	        	    if(idx6 != -1) {
	        	        	try {
        	        	    	// A non-integer tail leaves part null and sets no disk id, so the
        	        	    	// member search below matches nothing.
        	        	    	Integer.parseInt(key.substring(idx6+1));
                   	    		String parent = key.substring(0, idx6);
                   	    		part = key.substring(idx6+1);

						   	    virtualPartitionObject.put("diskId", (String) dmMap.get(parent));
             		       	}catch(Exception e){
							}
					   	}
				   	}
					// The first member with the same disk id, ignoring case, and a matching suffix
					// receives this partition's name as partitionName, tying the LVM member to its
					// device mapper partition.
					Iterator volumeMemIt = oListVolGroupMember.iterator();
					while(volumeMemIt.hasNext()){
						HostResourceObject volumeGrpObject = (HostResourceObject)volumeMemIt.next();
						String diskId = (String)volumeGrpObject.get("diskId");

					    if( diskId != null && diskId.equalsIgnoreCase((String)virtualPartitionObject.get("diskId")) &&
					        part != null && part.equalsIgnoreCase((String)volumeGrpObject.get("diskId_suffix"))) {
    					    volumeGrpObject.put("partitionName", virtualPartitionObject.get("partitionName"));
	    					break;
		     			}
					}
				}

			   	// The virtual partition is added whether or not any dmMap key matched.
			   	virtualPartitionObject.setObjectName("VolumePartition");
	          	virtualPartitionObject.setClassName("com.renvizo.hostResource.Partition");
		        virtualPartitionObject.setServer(serverConfig.getServer());
	            oListVolumePartition.add(virtualPartitionObject);
             }
		}
	}
}
