/*
 * Turns ASM inventory data (the instance, diskgroups, files, disks, disk I/O counters, database
 * clients and their links) into generic HostResourceObject records and appends them to a caller's
 * XML DOM. buildDocument drives the flow: it pulls each list from an AsmAbstractDataBuilder, hands
 * it to the matching get...Element method, and imports the returned element under the target
 * document's root. Those methods each copy the entity's fields into named attributes, stamp the
 * server name from serverConfig, and serialize the whole list through XmlUtil into a separate
 * Document. The instance name and serverConfig are fixed at construction and shared by every
 * record. A null element from any section is logged and reported to serverConfig, and the
 * remaining sections still run.
 */
package com.renvizo.parser.asm;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.framework.common.util.XmlUtil;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.hostResource.AsmDbClient;
import com.renvizo.hostResource.AsmDbClientDiskIoStat;
import com.renvizo.hostResource.AsmDisk;
import com.renvizo.hostResource.AsmDiskIoStat;
import com.renvizo.hostResource.AsmDiskgroup;
import com.renvizo.hostResource.AsmDiskgroupDbClient;
import com.renvizo.hostResource.AsmFile;
import com.renvizo.parser.ServerConfig;
import com.renvizo.parser.asm.dataModelBuilder.AsmAbstractDataBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds no per-call state: the two fields are read-only after construction, so one builder can
 * serialize several data sets for the same instance and server.
 */
public class AsmDocumentBuilder {
	/**
	 * Supplies the server name stamped on each record, plus the server and IP address and the
	 * message list used when buildDocument reports a failure.
	 */
	protected ServerConfig serverConfig = null;
	/**
	 * Copied into each record, as "instanceName" on the instance object and as "asmInstanceName"
	 * on all others; when null, the String overload leaves that attribute out.
	 */
	protected String asmInstanceName = null;

	/**
	 * Nothing is checked here; a null serverConfig surfaces later as a NullPointerException at the
	 * first serverConfig.getServer() call.
	 */
	public AsmDocumentBuilder(String asmInstanceName, ServerConfig serverConfig) {
		this.asmInstanceName = asmInstanceName;
		this.serverConfig = serverConfig;
	}

	/**
	 * The overloads are chosen at compile time from each getter's declared return type, so a
	 * field's type alone decides which put variant runs.
	 */
	private void addHostResourceAttribute(HostResourceObject obj, String attr, long value) {
		obj.put(attr, value);
	}

	private void addHostResourceAttribute(HostResourceObject obj, String attr, float value) {
		obj.put(attr, value);
	}

	/**
	 * Kept with the unused-warning suppressed; the compiler selects it only where an argument's
	 * static type is int.
	 */
	@SuppressWarnings("unused")
	private void addHostResourceAttribute(HostResourceObject obj, String attr, int value) {
		obj.put(attr, value);
	}

	/**
	 * Unlike the String overload, this variant has no null guard, so a null date is passed
	 * straight to put.
	 */
	private void addHostResourceAttribute(HostResourceObject obj, String attr, Date value) {
		obj.put(attr, value);
	}

	private void addHostResourceAttribute(HostResourceObject obj, String attr, String value) {
		// A null string makes the attribute absent instead of present with no value; for example,
		// a disk whose label getter returns null gets no "label" attribute at all.
		if (value == null) {
			return;
		}
		obj.put(attr, value);
	}
	/**
	 * Builds the host resource object for the ASM instance
	 * @return the AsmInstance element
	 */
	public Element getAsmInstanceElement() {
		// A one-item list lets the single instance record go through the same list serializer as
		// the collection sections.
		ArrayList<HostResourceObject> destList = new ArrayList<HostResourceObject>();
		HostResourceObject destObj = new HostResourceObject();
		destObj.setObjectName("AsmInstance");
		destObj.setClassName("com.renvizo.hostResource.AsmInstance");
		destObj.setServer(serverConfig.getServer());
		// Uses the key "instanceName", while every other record type carries the same value under
		// "asmInstanceName".
		addHostResourceAttribute(destObj, "instanceName", asmInstanceName);
		destList.add(destObj);
		// The second argument repeats the object name; each get...Element method passes its own
		// object name here.
		Document destDom = XmlUtil.HostResourceObjectToXml(destList, "AsmInstance");
		// The element belongs to the freshly built destDom, not to any caller's document, so it
		// must be imported (as buildDocument does) before it can be appended elsewhere.
		return destDom.getDocumentElement();
	}
	/**
	 * Builds the host resource objects for ASM diskgroups
	 * @param asmDiskgroups the ASM diskgroups
	 * @return the AsmDiskgroup element
	 */
	public Element getAsmDiskgroupsElement(List<AsmDiskgroup> asmDiskgroups) {
		// Builds one record per diskgroup in list order; an empty list yields an empty destList,
		// and a null list throws a NullPointerException at the for-each.
		ArrayList<HostResourceObject> destList = new ArrayList<HostResourceObject>();
		for (AsmDiskgroup asmDiskgroup : asmDiskgroups) {
			HostResourceObject destObj = new HostResourceObject();
			destObj.setObjectName("AsmDiskgroup");
			destObj.setClassName("com.renvizo.hostResource.AsmDiskgroup");
			// The server comes from serverConfig on every iteration, so all records in one call
			// share the same server value.
			destObj.setServer(serverConfig.getServer());
			addHostResourceAttribute(destObj, "asmInstanceName", asmInstanceName);
			addHostResourceAttribute(destObj, "name", asmDiskgroup.getName());
			// Numeric sizes and counters reach the long, float or int overload according to their
			// getters' declared types; no units are converted here.
			addHostResourceAttribute(destObj, "sectorSize", asmDiskgroup.getSectorSize());
			addHostResourceAttribute(destObj, "blockSize", asmDiskgroup.getBlockSize());
			addHostResourceAttribute(destObj, "allocationUnitSize", asmDiskgroup.getAllocationUnitSize());
			addHostResourceAttribute(destObj, "state", asmDiskgroup.getState());
			addHostResourceAttribute(destObj, "type", asmDiskgroup.getType());
			addHostResourceAttribute(destObj, "totalMb", asmDiskgroup.getTotalMb());
			addHostResourceAttribute(destObj, "freeMb", asmDiskgroup.getFreeMb());
			addHostResourceAttribute(destObj, "hotUsedMb", asmDiskgroup.getHotUsedMb());
			addHostResourceAttribute(destObj, "coldUsedMb", asmDiskgroup.getColdUsedMb());
			// Each getter's value is stored as returned; no totals or derived sizes are computed
			// in this method.
			addHostResourceAttribute(destObj, "requiredMirrorFreeMb",
					asmDiskgroup.getRequiredMirrorFreeMb());
			addHostResourceAttribute(destObj, "usableFileMb", asmDiskgroup.getUsableFileMb());
			addHostResourceAttribute(destObj, "offlineDisks", asmDiskgroup.getOfflineDisks());
			addHostResourceAttribute(destObj, "compatibility", asmDiskgroup.getCompatibility());
			addHostResourceAttribute(destObj, "databaseCompatibility",
					asmDiskgroup.getDatabaseCompatibility());
			addHostResourceAttribute(destObj, "votingFiles", asmDiskgroup.getVotingFiles());
			destList.add(destObj);
		}
		// All diskgroups end up under one element, so the caller appends a single node for the
		// whole section.
		Document destDom = XmlUtil.HostResourceObjectToXml(destList, "AsmDiskgroup");
		return destDom.getDocumentElement();
	}
	/**
	 * Builds the host resource objects for ASM files
	 * @param asmFiles the ASM files
	 * @return the AsmFile element
	 */
	public Element getAsmFilesElement(List<AsmFile> asmFiles) {
		// Same pattern as the diskgroups: one record per AsmFile, with a null list failing at the
		// loop and an empty list passed on empty.
		ArrayList<HostResourceObject> destList = new ArrayList<HostResourceObject>();
		for (AsmFile asmFile : asmFiles) {
			HostResourceObject destObj = new HostResourceObject();
			destObj.setObjectName("AsmFile");
			destObj.setClassName("com.renvizo.hostResource.AsmFile");
			destObj.setServer(serverConfig.getServer());
			addHostResourceAttribute(destObj, "asmInstanceName", asmInstanceName);
			// Diskgroup name and database name are copied as plain strings; no lookup against the
			// diskgroup list is made here.
			addHostResourceAttribute(destObj, "diskgroupName", asmFile.getDiskgroupName());
			addHostResourceAttribute(destObj, "fileName", asmFile.getFileName());
			addHostResourceAttribute(destObj, "dbName", asmFile.getDbName());
			addHostResourceAttribute(destObj, "blockSize", asmFile.getBlockSize());
			addHostResourceAttribute(destObj, "blocks", asmFile.getBlocks());
			addHostResourceAttribute(destObj, "bytes", asmFile.getBytes());
			addHostResourceAttribute(destObj, "space", asmFile.getSpace());
			addHostResourceAttribute(destObj, "type", asmFile.getType());
			addHostResourceAttribute(destObj, "redundancy", asmFile.getRedundancy());
			addHostResourceAttribute(destObj, "striped", asmFile.getStriped());
			// The dates go through whichever overload their getters' declared types select; the
			// String overload is the only one that skips null.
			addHostResourceAttribute(destObj, "creationDate", asmFile.getCreationDate());
			addHostResourceAttribute(destObj, "modificationDate", asmFile.getModificationDate());
			addHostResourceAttribute(destObj, "redundancyLowered", asmFile.getRedundancyLowered());
			addHostResourceAttribute(destObj, "fileNumber", asmFile.getFileNumber());
			addHostResourceAttribute(destObj, "fileIncarnation", asmFile.getFileIncarnation());
			addHostResourceAttribute(destObj, "filetypeTag", asmFile.getFiletypeTag());
			destList.add(destObj);
		}
		// Serializes the file records into one Document whose root element becomes this section's
		// node.
		Document destDom = XmlUtil.HostResourceObjectToXml(destList, "AsmFile");
		return destDom.getDocumentElement();
	}
	/**
	 * Builds the host resource objects for ASM disks
	 * @param asmDisks the ASM disks
	 * @return the AsmDisk element
	 */
	public Element getAsmDisksElement(List<AsmDisk> asmDisks) {
		// One record per AsmDisk; with more than twenty attributes this is the widest record type
		// the builder produces.
		ArrayList<HostResourceObject> destList = new ArrayList<HostResourceObject>();
		for (AsmDisk asmDisk : asmDisks) {
			HostResourceObject destObj = new HostResourceObject();
			destObj.setObjectName("AsmDisk");
			destObj.setClassName("com.renvizo.hostResource.AsmDisk");
			destObj.setServer(serverConfig.getServer());
			addHostResourceAttribute(destObj, "asmInstanceName", asmInstanceName);
			addHostResourceAttribute(destObj, "diskgroupName", asmDisk.getDiskgroupName());
			addHostResourceAttribute(destObj, "diskName", asmDisk.getDiskName());
			addHostResourceAttribute(destObj, "mountStatus", asmDisk.getMountStatus());
			addHostResourceAttribute(destObj, "headerStatus", asmDisk.getHeaderStatus());
			addHostResourceAttribute(destObj, "modeStatus", asmDisk.getModeStatus());
			addHostResourceAttribute(destObj, "state", asmDisk.getState());
			addHostResourceAttribute(destObj, "redundancy", asmDisk.getRedundancy());
			addHostResourceAttribute(destObj, "library", asmDisk.getLibrary());
			// osMb and totalMb are separate getters and are stored side by side without being
			// compared or combined.
			addHostResourceAttribute(destObj, "osMb", asmDisk.getOsMb());
			addHostResourceAttribute(destObj, "totalMb", asmDisk.getTotalMb());
			addHostResourceAttribute(destObj, "freeMb", asmDisk.getFreeMb());
			addHostResourceAttribute(destObj, "hotUsedMb", asmDisk.getHotUsedMb());
			addHostResourceAttribute(destObj, "coldUsedMb", asmDisk.getColdUsedMb());
			addHostResourceAttribute(destObj, "failgroup", asmDisk.getFailgroup());
			addHostResourceAttribute(destObj, "label", asmDisk.getLabel());
			// The disk's path is stored under "path"; the I/O stat records built below use the key
			// "diskPath" for their path value.
			addHostResourceAttribute(destObj, "path", asmDisk.getPath());
			addHostResourceAttribute(destObj, "udid", asmDisk.getUdid());
			addHostResourceAttribute(destObj, "product", asmDisk.getProduct());
			addHostResourceAttribute(destObj, "createDate", asmDisk.getCreateDate());
			addHostResourceAttribute(destObj, "mountDate", asmDisk.getMountDate());
			addHostResourceAttribute(destObj, "repairTimer", asmDisk.getRepairTimer());
			addHostResourceAttribute(destObj, "preferredRead", asmDisk.getPreferredRead());
			addHostResourceAttribute(destObj, "hashValue", asmDisk.getHashValue());
			addHostResourceAttribute(destObj, "votingFile", asmDisk.getVotingFile());
			addHostResourceAttribute(destObj, "sectorSize", asmDisk.getSectorSize());
			// The last attribute added before the record joins the list; new disk fields go before
			// the add so they are serialized.
			addHostResourceAttribute(destObj, "failgroupType", asmDisk.getFailgroupType());

			destList.add(destObj);
		}
		// The disk records are serialized together, in the same order as the input list.
		Document destDom = XmlUtil.HostResourceObjectToXml(destList, "AsmDisk");
		return destDom.getDocumentElement();
	}
	/**
	 * Builds the host resource objects for ASM disk I/O statistics
	 * @param asmDiskIoStats the disk I/O statistics
	 * @return the AsmDiskIoStat element
	 */
	public Element getAsmDiskIoStatsElement(List<AsmDiskIoStat> asmDiskIoStats) {
		// One record per AsmDiskIoStat; counters are copied as reported, with no rates or deltas
		// worked out here.
		ArrayList<HostResourceObject> destList = new ArrayList<HostResourceObject>();
		for (AsmDiskIoStat asmDiskIoStat : asmDiskIoStats) {
			HostResourceObject destObj = new HostResourceObject();
			destObj.setObjectName("AsmDiskIoStat");
			destObj.setClassName("com.renvizo.hostResource.AsmDiskIoStat");
			destObj.setServer(serverConfig.getServer());
			// Each I/O record is tied to its instance through asmInstanceName and to its disk only
			// through the diskPath value.
			addHostResourceAttribute(destObj, "asmInstanceName", asmInstanceName);
			addHostResourceAttribute(destObj, "diskPath", asmDiskIoStat.getDiskPath());
			addHostResourceAttribute(destObj, "reads", asmDiskIoStat.getReads());
			addHostResourceAttribute(destObj, "writes", asmDiskIoStat.getWrites());
			addHostResourceAttribute(destObj, "readErrs", asmDiskIoStat.getReadErrs());
			addHostResourceAttribute(destObj, "writeErrs", asmDiskIoStat.getWriteErrs());
			addHostResourceAttribute(destObj, "readTime", asmDiskIoStat.getReadTime());
			addHostResourceAttribute(destObj, "writeTime", asmDiskIoStat.getWriteTime());
			addHostResourceAttribute(destObj, "bytesRead", asmDiskIoStat.getBytesRead());
			addHostResourceAttribute(destObj, "bytesWritten", asmDiskIoStat.getBytesWritten());
			// The hot and cold counters are stored next to the overall reads, writes and byte
			// counts; no sum is formed or checked.
			addHostResourceAttribute(destObj, "hotReads", asmDiskIoStat.getHotReads());
			addHostResourceAttribute(destObj, "hotWrites", asmDiskIoStat.getHotWrites());
			addHostResourceAttribute(destObj, "hotBytesRead", asmDiskIoStat.getHotBytesRead());
			addHostResourceAttribute(destObj, "hotBytesWritten",
					asmDiskIoStat.getHotBytesWritten());
			addHostResourceAttribute(destObj, "coldReads", asmDiskIoStat.getColdReads());
			addHostResourceAttribute(destObj, "coldWrites", asmDiskIoStat.getColdWrites());
			addHostResourceAttribute(destObj, "coldBytesRead", asmDiskIoStat.getColdBytesRead());
			addHostResourceAttribute(destObj, "coldBytesWritten",
					asmDiskIoStat.getColdBytesWritten());
			destList.add(destObj);
		}
		// Serialized under the AsmDiskIoStat object name, one record per input stat.
		Document destDom = XmlUtil.HostResourceObjectToXml(destList, "AsmDiskIoStat");
		return destDom.getDocumentElement();
	}
	/**
	 * Builds the host resource objects for ASM DB clients
	 * @param asmDbClients the DB clients
	 * @return the AsmDbClient element
	 */
	public Element getAsmDbClientElement(List<AsmDbClient> asmDbClients) {
		// One record per database client attached to this ASM instance, in list order.
		ArrayList<HostResourceObject> destList = new ArrayList<HostResourceObject>();
		for (AsmDbClient asmDbClient : asmDbClients) {
			HostResourceObject destObj = new HostResourceObject();
			destObj.setObjectName("AsmDbClient");
			destObj.setClassName("com.renvizo.hostResource.AsmDbClient");
			destObj.setServer(serverConfig.getServer());
			addHostResourceAttribute(destObj, "asmInstanceName", asmInstanceName);
			// Both the database instance name and the database name are kept, since only the
			// instance name is carried by the relation and per-client I/O records.
			addHostResourceAttribute(destObj, "dbInstanceName", asmDbClient.getDbInstanceName());
			addHostResourceAttribute(destObj, "dbName", asmDbClient.getDbName());
			addHostResourceAttribute(destObj, "status", asmDbClient.getStatus());
			addHostResourceAttribute(destObj, "version", asmDbClient.getVersion());
			// compatibleVersion is stored as its own attribute beside version; neither is parsed
			// or compared.
			addHostResourceAttribute(destObj, "compatibleVersion",
					asmDbClient.getCompatibleVersion());
			destList.add(destObj);
		}
		Document destDom = XmlUtil.HostResourceObjectToXml(destList, "AsmDbClient");
		return destDom.getDocumentElement();
	}
	/**
	 * Builds the host resource objects for the DB client / diskgroup relations
	 * @param asmDiskgroupDbClients the DB client / diskgroup relations
	 * @return the AsmDiskgroupDbClient element
	 */
	public Element getAsmDiskgroupDbClientsElement(List<AsmDiskgroupDbClient> asmDiskgroupDbClients) {
		// Builds pure link records: each one pairs a database instance name with a diskgroup name
		// under this ASM instance.
		ArrayList<HostResourceObject> destList = new ArrayList<HostResourceObject>();
		for (AsmDiskgroupDbClient asmDiskgroupDbClient : asmDiskgroupDbClients) {
			HostResourceObject destObj = new HostResourceObject();
			destObj.setObjectName("AsmDiskgroupDbClient");
			destObj.setClassName("com.renvizo.hostResource.AsmDiskgroupDbClient");
			destObj.setServer(serverConfig.getServer());
			// Apart from the server, these three names are the record's only content, so any null
			// name is simply dropped by the String overload.
			addHostResourceAttribute(destObj, "asmInstanceName", asmInstanceName);
			addHostResourceAttribute(destObj, "dbInstanceName",
					asmDiskgroupDbClient.getDbInstanceName());
			addHostResourceAttribute(destObj, "diskgroupName",
					asmDiskgroupDbClient.getDiskgroupName());
			destList.add(destObj);
		}
		// Serialized as a separate section so the links sit beside, not inside, the diskgroup and
		// client records.
		Document destDom = XmlUtil.HostResourceObjectToXml(destList, "AsmDiskgroupDbClient");
		return destDom.getDocumentElement();
	}
	/**
	 * Builds the host resource objects for the per DB client disk I/O statistics
	 * @param asmDbClientDiskIoStats the per DB client disk I/O statistics
	 * @return the AsmDbClientDiskIoStat element
	 */
	public Element getAsmDbClientDiskIoStatsElement(List<AsmDbClientDiskIoStat> asmDbClientDiskIoStats) {
		// Per-client disk I/O: the same counter set as the disk I/O section, with each record also
		// keyed by the database instance name.
		ArrayList<HostResourceObject> destList = new ArrayList<HostResourceObject>();
		for (AsmDbClientDiskIoStat asmDbClientDiskIoStat : asmDbClientDiskIoStats) {
			HostResourceObject destObj = new HostResourceObject();
			destObj.setObjectName("AsmDbClientDiskIoStat");
			destObj.setClassName("com.renvizo.hostResource.AsmDbClientDiskIoStat");
			destObj.setServer(serverConfig.getServer());
			addHostResourceAttribute(destObj, "asmInstanceName", asmInstanceName);
			// dbInstanceName plus diskPath together identify which client's traffic on which disk
			// a record describes.
			addHostResourceAttribute(destObj, "dbInstanceName", asmDbClientDiskIoStat.getDbInstanceName());
			addHostResourceAttribute(destObj, "diskPath", asmDbClientDiskIoStat.getDiskPath());
			addHostResourceAttribute(destObj, "reads", asmDbClientDiskIoStat.getReads());
			addHostResourceAttribute(destObj, "writes", asmDbClientDiskIoStat.getWrites());
			addHostResourceAttribute(destObj, "readErrs", asmDbClientDiskIoStat.getReadErrs());
			addHostResourceAttribute(destObj, "writeErrs", asmDbClientDiskIoStat.getWriteErrs());
			addHostResourceAttribute(destObj, "readTime", asmDbClientDiskIoStat.getReadTime());
			addHostResourceAttribute(destObj, "writeTime", asmDbClientDiskIoStat.getWriteTime());
			addHostResourceAttribute(destObj, "bytesRead", asmDbClientDiskIoStat.getBytesRead());
			addHostResourceAttribute(destObj, "bytesWritten", asmDbClientDiskIoStat.getBytesWritten());
			addHostResourceAttribute(destObj, "hotReads", asmDbClientDiskIoStat.getHotReads());
			addHostResourceAttribute(destObj, "hotWrites", asmDbClientDiskIoStat.getHotWrites());
			addHostResourceAttribute(destObj, "hotBytesRead", asmDbClientDiskIoStat.getHotBytesRead());
			addHostResourceAttribute(destObj, "hotBytesWritten", asmDbClientDiskIoStat.getHotBytesWritten());
			addHostResourceAttribute(destObj, "coldReads", asmDbClientDiskIoStat.getColdReads());
			addHostResourceAttribute(destObj, "coldWrites", asmDbClientDiskIoStat.getColdWrites());
			addHostResourceAttribute(destObj, "coldBytesRead", asmDbClientDiskIoStat.getColdBytesRead());
			addHostResourceAttribute(destObj, "coldBytesWritten", asmDbClientDiskIoStat.getColdBytesWritten());
			destList.add(destObj);
		}
		// Serialized as the last section's element; buildDocument appends it after all the others.
		Document destDom = XmlUtil.HostResourceObjectToXml(destList, "AsmDbClientDiskIoStat");
		return destDom.getDocumentElement();
	}
	/**
	 * Appends all ASM objects to the given document
	 * @param dom the document to append to
	 * @param asmDataBuilder the source of the ASM data
	 * @return the ASM objects DOM
	 */
	public Document buildDocument(Document dom, AsmAbstractDataBuilder asmDataBuilder) {
		// Starts true and is cleared by any section whose element comes back null; it only decides
		// whether the closing summary message is sent.
		boolean success = true;
		// Each section follows the same steps: fetch the list, build the element, import and
		// append it, or report a failure and go on.
		LogWriter.log.debug("Adding the ASM instance object to the document");
		// The instance section needs no input from the data builder, since its only attribute is
		// the name given to the constructor.
		Element asmInstanceElement = getAsmInstanceElement();
		if (asmInstanceElement != null) {
			// importNode with deep=true copies the element and its whole subtree into dom;
			// appending the foreign node directly would raise a DOM WRONG_DOCUMENT_ERR. dom must
			// already have a root element, or getDocumentElement returns null and this call
			// throws.
			dom.getDocumentElement().appendChild(dom.importNode(asmInstanceElement, true));
			LogWriter.log.debug("Successfully added the ASM instance object to the document");
		} else {
			String message = "Failed to add the ASM instance object to the document";
			LogWriter.log.error(message);
			// The message carries the server, IP address, ERROR level, DATA_PARSING_FAILURE type
			// and a localized resource text; the English detail below names the failing section.
			MsgLog msg = new MsgLog(
					serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("ASM_DATA_XML_SAVING_FAILURE"));
			msg.setDetail(message);
			// The resolution is set to an empty string rather than left unset.
			msg.setResolution("");
			// Added to serverConfig's messages and not thrown, so the remaining sections still run
			// after a failure.
			serverConfig.addMessage(msg);			
			success = false;
		}
		LogWriter.log.debug("Adding the ASM diskgroup objects to the document");
		// The data builder's getters are called in the same order the sections are appended, so
		// the root's children come out as instance, diskgroups, files, disks, disk I/O, clients,
		// client-diskgroup links, client disk I/O.
		List<AsmDiskgroup> asmDiskgroups = asmDataBuilder.getAsmDiskgroups();
		Element asmDiksgroupsElement = getAsmDiskgroupsElement(asmDiskgroups);
		if (asmDiksgroupsElement != null) {
			dom.getDocumentElement().appendChild(dom.importNode(asmDiksgroupsElement, true));
			LogWriter.log.debug("Successfully added the ASM diskgroup objects to the document");
		} else {
			String message = "Failed to add the ASM diskgroup objects to the document";
			LogWriter.log.error(message);
			MsgLog msg = new MsgLog(
					serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("ASM_DATA_XML_SAVING_FAILURE"));
			msg.setDetail(message);
			msg.setResolution("");
			serverConfig.addMessage(msg);			
			success = false;
		}
		LogWriter.log.debug("Adding the ASM file objects to the document");
		// No try/catch surrounds these steps, so an exception from a getter or XmlUtil ends the
		// method; sections appended before it stay in dom.
		List<AsmFile> asmFiles = asmDataBuilder.getAsmFiles();
		Element asmFilesElement = getAsmFilesElement(asmFiles);
		if (asmFilesElement != null) {
			dom.getDocumentElement().appendChild(dom.importNode(asmFilesElement, true));
			LogWriter.log.debug("Successfully added the ASM file objects to the document");
		} else {
			String message = "Failed to add the ASM file objects to the document";
			LogWriter.log.error(message);
			MsgLog msg = new MsgLog(
					serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("ASM_DATA_XML_SAVING_FAILURE"));
			msg.setDetail(message);
			msg.setResolution("");
			serverConfig.addMessage(msg);			
			success = false;
		}
		LogWriter.log.debug("Adding the ASM disk objects to the document");
		// Disk data is fetched only after the file section has been appended or reported.
		List<AsmDisk> asmDisks = asmDataBuilder.getAsmDisks();
		Element asmDisksElement = getAsmDisksElement(asmDisks);
		if (asmDisksElement != null) {
			dom.getDocumentElement().appendChild(dom.importNode(asmDisksElement, true));
			LogWriter.log.debug("Successfully added the ASM disk objects to the document");
		} else {
			String message = "Failed to add the ASM disk objects to the document";
			LogWriter.log.error(message);
			MsgLog msg = new MsgLog(
					serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("ASM_DATA_XML_SAVING_FAILURE"));
			msg.setDetail(message);
			msg.setResolution("");
			serverConfig.addMessage(msg);			
			success = false;
		}
		LogWriter.log.debug("Adding the ASM disk IO objects to the document");
		// The disk I/O list is serialized on its own; records are not matched to the disk records
		// appended just before.
		List<AsmDiskIoStat> asmDiskIoStats = asmDataBuilder.getAsmDiskIoStats();
		Element asmDiskIoStatsElement = getAsmDiskIoStatsElement(asmDiskIoStats);
		if (asmDiskIoStatsElement != null) {
			dom.getDocumentElement().appendChild(dom.importNode(asmDiskIoStatsElement, true));
			LogWriter.log.debug("Successfully added the ASM disk IO objects to the document");
		} else {
			String message = "Failed to add the ASM disk IO objects to the document";
			LogWriter.log.error(message);
			MsgLog msg = new MsgLog(
					serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("ASM_DATA_XML_SAVING_FAILURE"));
			msg.setDetail(message);
			msg.setResolution("");
			serverConfig.addMessage(msg);			
			success = false;
		}
		LogWriter.log.debug("Adding the ASM DB client objects to the document");
		// Client records come after all disk-level sections in the root element.
		List<AsmDbClient> asmDbClients = asmDataBuilder.getAsmDbClients();
		Element asmDbClientElement = getAsmDbClientElement(asmDbClients);
		if (asmDbClientElement != null) {
			dom.getDocumentElement().appendChild(dom.importNode(asmDbClientElement, true));
			LogWriter.log.debug("Successfully added the ASM DB client objects to the document");
		} else {
			String message = "Failed to add the ASM DB client objects to the document";
			LogWriter.log.error(message);
			MsgLog msg = new MsgLog(
					serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("ASM_DATA_XML_SAVING_FAILURE"));
			msg.setDetail(message);
			msg.setResolution("");
			serverConfig.addMessage(msg);			
			success = false;
		}
		LogWriter.log.debug("Adding the ASM DB client / diskgroup relation objects to the document");
		// The link section follows the client records, so each dbInstanceName it uses has already
		// appeared in the document if the client section succeeded.
		List<AsmDiskgroupDbClient> asmDiskgroupDbClients = asmDataBuilder.getAsmDiskgroupDbClients();
		Element asmDiskgroupDbClientsElement = getAsmDiskgroupDbClientsElement(asmDiskgroupDbClients);
		if (asmDiskgroupDbClientsElement != null) {
			dom.getDocumentElement().appendChild(dom.importNode(asmDiskgroupDbClientsElement, true));
			LogWriter.log.debug("Successfully added the ASM DB client / diskgroup relation objects to the document");
		} else {
			String message = "Failed to add the ASM DB client / diskgroup relation objects to the document";
			LogWriter.log.error(message);
			MsgLog msg = new MsgLog(
					serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("ASM_DATA_XML_SAVING_FAILURE"));
			msg.setDetail(message);
			msg.setResolution("");
			serverConfig.addMessage(msg);			
			success = false;
		}
		LogWriter.log.debug("Adding the ASM DB client / disk IO relation objects to the document");
		// The last data section; its failure message names it as the client / disk IO relation.
		List<AsmDbClientDiskIoStat> asmDbClientDiskIoStats = asmDataBuilder.getAsmDbClientDiskIoStats();
		Element asmDbClientDiskIoStatsElement = getAsmDbClientDiskIoStatsElement(asmDbClientDiskIoStats);
		if (asmDbClientDiskIoStatsElement != null) {
			dom.getDocumentElement().appendChild(dom.importNode(asmDbClientDiskIoStatsElement, true));
			LogWriter.log.debug("Successfully added the ASM DB client / disk IO relation objects to the document");
		} else {
			String message = "Failed to add the ASM DB client / disk IO relation objects to the document";
			LogWriter.log.error(message);
			MsgLog msg = new MsgLog(
					serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("ASM_DATA_XML_SAVING_FAILURE"));
			msg.setDetail(message);
			msg.setResolution("");
			serverConfig.addMessage(msg);			
			success = false;
		}
		// A run with failures sends one message per failed section plus this summary; for example,
		// if the file and disk sections both fail, serverConfig receives three messages.
		if (success) {
			LogWriter.log.debug("Successfully added all the ASM objects to the XML document");
		} else {
			// The summary only states that some section failed; the per-section messages already
			// sent hold the details.
			String message = "There was at least one problem adding the ASM objects to the XML document";
			LogWriter.log.error(message);
			MsgLog msg = new MsgLog(
					serverConfig.getServer(), 
					serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR,
					MsgConstants.MsgType.DATA_PARSING_FAILURE,
					RenvizoMessageResources.get("ASM_DATA_XML_SAVING_FAILURE"));
			msg.setDetail(message);
			msg.setResolution("");
			serverConfig.addMessage(msg);			
		}
		// Returns the same dom it was given, now with the appended sections; callers can ignore
		// the return value and keep using their own reference.
		return dom;
	}
}
