/*
 * Collects storage and mailbox details from a mail server and appends them as XML elements to the
 * document handed to parse. It reads server data from a directory over LDAP, from remote WMI or
 * PowerShell, and file sizes over SMB-style paths. parse drives the sequence. The directory lookup
 * fills the storage-group and store lists and the version string, and that string then picks the
 * mailbox source, the file-size routine and the path-mapping routine; the element builders read
 * the same lists last. All collection state lives in instance fields reset at the start of each
 * parse, so one instance must not run two parses at once. Most failures are caught, logged and
 * added as messages to the ServerConfig rather than thrown, and main lets the parser run from a
 * command line.
 */
package com.renvizo.parser.exchange;

import com.renvizo.core.hostResource.OsVersionCollector;
import com.renvizo.core.hostResource.OsVersionInfo;
import com.renvizo.core.hostResource.OsVersionStatus;
import com.renvizo.dc.confGen.SystemConfig;
import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.framework.common.util.XmlUtil;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.Converter;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Size;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.CustomParser;
import com.renvizo.parser.HostCollectorUtil;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;
import com.renvizo.parser.util.Parser;
import com.renvizo.parser.util.RowParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jcifs.smb.SmbException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements CustomParser, so it runs through ConfigurableParser when an Instruction names this
 * class as its custom parser, as main and internalTest do.
 */
public class ExchangeParser implements CustomParser {

	/**
	 * Set by parse and read by nearly every method, for the host connection, credentials, server
	 * name and IP address, and as the sink for failure messages.
	 */
	private ServerConfig serverConfig;
	/**
	 * The same document object passed to parse; parse returns it with zero to four imported
	 * elements appended.
	 */
	Document resultDom = null;
	/**
	 * Reset to an empty list by parse, then replaced by the directory result unless the version is
	 * "Exchange 2010", in which case it stays empty.
	 */
	List<ExchangeStorageGroup> storageGroupList = null;
	/**
	 * Reset to an empty list by parse, then replaced by the directory result of getStores for
	 * every version.
	 */
	List<ExchangeStore> exchangeStoreList = null;
	/**
	 * Filled by the PowerShell or WMI mailbox routine with one entry per mailbox or public folder.
	 */
	List<ExchangeStoreDetail> exchangeStoreDetailList = null;
	List<DiskStatistics> exchangeDiskStatistics = null;
	/**
	 * Organization name and version read from the directory; they stay null if the directory
	 * lookup fails before they are set.
	 */
	private String exchOrganizationName = null;
	/**
	 * Compared with the literal strings "Exchange 2010" and "Exchange 2007" throughout the class
	 * to choose collection and output branches; any other value, null included, takes the non-2010
	 * and WMI paths.
	 */
	private String exchVersion = null;
	
	public void setExchOrganizationName(String exchOrganizationName) {
		this.exchOrganizationName = exchOrganizationName;
	}

	/**
	 * Called from getExchangeInformationFromAD; the value set here steers every later version
	 * branch in the same parse.
	 */
	public void setExchVersion(String exchVersion) {
		this.exchVersion = exchVersion;
	}



	// Exchange Storage Group constants
	public static final String EXCHANGE_STORAGE_GROUP_TASK = "exchangeStorageGroup";
	/**
	 * Object name, class name and attribute keys put on each storage-group HostResourceObject by
	 * getStorageGroupElement; for "Exchange 2010" getStoreElement reuses the size and path keys on
	 * store objects.
	 */
	public static final String EXCHANGE_STORAGE_GROUP_CLASS_NAME = "com.renvizo.hostResource.ExchangeStorageGroup";
	public static final String EXCHANGE_STORAGE_GROUP_NAME =  "name";
	public static final String EXCHANGE_TRANSACTION_LOG_SIZE =  "transactionlogSizeKb";
	public static final String EXCHANGE_RESERVED_TRANSACTION_LOG_SIZE =  "reservedTransactionLogsSizeKb";
	public static final String EXCHANGE_CHK_FILE_SIZE =  "chkPointFileSizeKb";
	public static final String EXCHANGE_TMP_SIZE =  "tmpWorkspaceSizeKb";
	public static final String EXCHANGE_TRANSACTION_LOG_PATH =  "transactionLogDiskPath";
	public static final String EXCHANGE_MAPPED_TRANSACTION_LOG_PATH =  "mappedransactionLogDiskPath";
	public static final String EXCHANGE_SYSTEM_FILE_PATH =  "systemFileDiskPath";
	public static final String EXCHANGE_MAPPED_SYSTEM_FILE_PATH =  "mappedSystemFileDiskPath";
	
	// Exchange Store constants
	public static final String EXCHANGE_STORE_TASK = "exchangeStore";
	/**
	 * Keys for store objects built by getStoreElement; the stmFile keys carry the slv file paths.
	 */
	public static final String EXCHANGE_STORE_CLASS_NAME = "com.renvizo.hostResource.ExchangeStore";
	public static final String EXCHANGE_STORE_NAME =  "name";
	public static final String EXCHANGE_STORE_TYPE =  "type";
	public static final String EXCHANGE_STORE_STM_FILE =  "stmFile";
	public static final String EXCHANGE_STORE_MAPPED_STM_FILE =  "mappedStmFile";
	public static final String EXCHANGE_STORE_EDB_FILE =  "edbFile";
	public static final String EXCHANGE_STORE_MAPPED_EDB_FILE =  "mappedEdbFile";
	public static final String EXCHANGE_STORE_STORAGE_GROUP =  "storageGroupName";
	public static final String EXCHANGE_STORE_USED_SIZE_KB =  "usedSizeKb";

	// Exchange Server constants 
	public static final String EXCHANGE_SERVER_TASK = "exchangeServer";
	/**
	 * Keys for the single server object; usedSizeKb there holds the total computed by getUsedSize.
	 */
	public static final String EXCHANGE_SERVER_CLASS_NAME = "com.renvizo.hostResource.ExchangeServer";
	public static final String EXCHANGE_SERVER_ORG_NAME =  "name";
	public static final String EXCHANGE_SERVER_VERSION =  "version";
	public static final String EXCHANGE_SERVER_USED_SIZE =  "usedSizeKb";	

	// Exchange Store Detail constants
	public static final String EXCHANGE_STORE_DETAIL_TASK = "exchangeStoreDetails";
	/**
	 * Keys for mailbox and public-folder objects built by getExchangeStoreDetailsElement; the
	 * folder and URL keys are filled only for public folders from the WMI path.
	 */
	public static final String EXCHANGE_STORE_DETAIL_CLASS_NAME = "com.renvizo.hostResource.ExchangeStoreDetails";
	public static final String EXCHANGE_STORE_DETAIL_NAME =  "name";
	public static final String EXCHANGE_STORE_DETAIL_TYPE =  "type";
	public static final String EXCHANGE_STORE_DETAIL_SIZE =  "sizeInKb";
	public static final String EXCHANGE_STORE_DETAIL_ADMIN_GROUP =  "administrativeGroup";
	public static final String EXCHANGE_STORE_DETAIL_FOLDER_TREE_NAME =  "folderTreeName";
	public static final String EXCHANGE_STORE_DETAIL_FOLDER_PATH =  "folderPath";
	public static final String EXCHANGE_STORE_DETAIL_URL =  "friendlyUrl";
	public static final String EXCHANGE_STORE_DETAIL_ROOT_URL =  "rootFolderUrl";
	public static final String EXCHANGE_STORE_DETAIL_STORAGE_GROUP =  "storageGroup";
	public static final String EXCHANGE_STORE_DETAIL_STORE =  "store";
	
	
	
	/**
	 * Entry point: the outputs list is not read. It returns the given dom with no elements
	 * appended when the directory step fails; a message describing that failure has already been
	 * added to serverConfig.
	 */
	@Override
	public Document parse(Document dom, ServerConfig serverConfig, List outputs) {
		this.serverConfig = serverConfig;
		this.resultDom = dom;

		long startTime = Calendar.getInstance().getTimeInMillis();

		// New lists on every call keep results from an earlier parse on this instance out of this
		// one; they must exist before the directory step, which may replace two of them.
		storageGroupList = new ArrayList<ExchangeStorageGroup>();
		exchangeStoreList = new ArrayList<ExchangeStore>();
		exchangeStoreDetailList = new ArrayList<ExchangeStoreDetail>();
		exchangeDiskStatistics = new ArrayList<DiskStatistics>();
		// Copies the WMI server and port from the config onto its host object before any
		// collection step runs.
		serverConfig.getHost().setWmiServer(serverConfig.getWmiServer());
		serverConfig.getHost().setWmiPort(serverConfig.getWmiPort());
		// Everything below depends on the lists and version filled by this lookup, so a false
		// result skips all collection and output.
		boolean isAdSuccess = getExchangeInformationFromAD();
		if(isAdSuccess) {
		    getMailboxInformation();
            // With no storage groups read for "Exchange 2010", the checkpoint, log, reserved and
            // temp sizes and the system and log paths are kept per store instead of per storage
            // group.
            if(!"Exchange 2010".equals(exchVersion)) { 
                getFileSizes();
                updateLogicalDiskPaths();
            } else {
                getExchange2010FileSizes();
                updateExchange2010LogicalDiskPaths();
            }
            // The server element is built first; its used size sums the sizes set just above, so
            // it must come after the file-size step.
            Element exchangeServerElement = getExchangeServerElement();
            if(exchangeServerElement != null) {
                // Each builder makes its element in a separate document, so importNode with
                // deep=true copies it into dom before it can be appended.
                dom.getDocumentElement().appendChild(dom.importNode(exchangeServerElement, true));         
            }
            Element exchangeStorageGroupElement = getStorageGroupElement();
            if(exchangeStorageGroupElement != null) {
                dom.getDocumentElement().appendChild(dom.importNode(exchangeStorageGroupElement, true));         
            }
            Element exchangeStoreElement = getStoreElement();
            if(exchangeStoreElement != null) {
                dom.getDocumentElement().appendChild(dom.importNode(exchangeStoreElement, true));         
            }
    		
    		Element exchangeStoreDetailElement = getExchangeStoreDetailsElement();
    		if(exchangeStoreDetailElement != null) {
    			dom.getDocumentElement().appendChild(dom.importNode(exchangeStoreDetailElement, true));
    		}			
		}
		
		// Elapsed wall-clock time in milliseconds since the start of parse.
		LogWriter.log.debug("Done parsing.  Total time taken -->"+(Calendar.getInstance().getTimeInMillis() - startTime));
		return resultDom;
	}
	
	/**
	 * Rewrites four local paths on each store to their mapped network form. Each path has its own
	 * try so one failed mapping does not stop the rest; failures are gathered and reported in one
	 * message after the loop.
	 */
	public void updateExchange2010LogicalDiskPaths() {
	    // Built once per call from WMI; keys are drive names as WMI reports them, values are
	    // provider names.
	    Map logicalDiskMap = getLogicalDriveMap();
	    List failedList = new ArrayList();
	    for(int i=0;i<exchangeStoreList.size();i++) {
	        ExchangeStore store = exchangeStoreList.get(i);
	        try {
	            store.setMappedSlvFile(getMappedValue(logicalDiskMap, store.getSlvFile()));	            
	        }catch(Exception e){
	            // getMappedValue throws only when the path is shorter than two characters or the
	            // map lookup fails; a null path returns null and is not listed as failed.
	            failedList.add(store.getSlvFile());
	        }
            try {
                store.setMappedEdbFile(getMappedValue(logicalDiskMap, store.getEdbFile()));                
            }catch(Exception e){
                failedList.add(store.getEdbFile());
            }
            try {
                store.setSystemFileDiskPath(getMappedValue(logicalDiskMap, store.getSystemFileDiskPathLocal()));
            }catch(Exception e){
                failedList.add(store.getSystemFileDiskPathLocal());
            }
            try {
                store.setTransactionLogDiskPath(getMappedValue(logicalDiskMap, store.getTransactionLogDiskPathLocal()));                
            }catch(Exception e){
                failedList.add(store.getTransactionLogDiskPathLocal());
            }	        
	    }
        if(failedList.size() >0) {
            LogWriter.log.error("Failure in mapping of the files "+failedList);
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                    MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                    RenvizoMessageResources.get("EXCHANGE_DISK_MAP_FAILURE"));
            // The detail carries both the failed paths and the whole drive map, so an unmatched
            // drive letter can be seen in the message.
            msg.setDetail("Mapping failed List: "+failedList+" logical disk map: "+ logicalDiskMap);
            serverConfig.addMessage(msg);                           
        }	    
	}
	/**
	 * Non-2010 variant: storage groups get their system and log paths mapped, and stores get only
	 * their slv and edb files mapped, using the same gather-then-report failure handling as the
	 * 2010 variant.
	 */
	public void updateLogicalDiskPaths() {
		Map logicalDiskMap = getLogicalDriveMap();
		List failedList = new ArrayList();
		for(int i=0;i<storageGroupList.size();i++) {
			ExchangeStorageGroup storageGroup = storageGroupList.get(i);
			try {
				storageGroup.setSystemFileDiskPath(getMappedValue(logicalDiskMap, storageGroup.getSystemFileDiskPathLocal()));
			}catch(Exception e){
			    failedList.add(storageGroup.getSystemFileDiskPathLocal());
			}
			try {
				storageGroup.setTransactionLogDiskPath(getMappedValue(logicalDiskMap, storageGroup.getTransactionLogDiskPathLocal()));
			}catch(Exception e){
			    failedList.add(storageGroup.getTransactionLogDiskPathLocal());
			}
		}
		for(int i=0;i<exchangeStoreList.size();i++) {
			ExchangeStore store = exchangeStoreList.get(i);
            try {
                store.setMappedSlvFile(getMappedValue(logicalDiskMap, store.getSlvFile()));                
            }catch(Exception e){
                failedList.add(store.getSlvFile());
            }
            try {
                store.setMappedEdbFile(getMappedValue(logicalDiskMap, store.getEdbFile()));             
            }catch(Exception e){
                failedList.add(store.getEdbFile());
            }
		}
		if(failedList.size() >0) {
		    LogWriter.log.error("Failure in mapping of the files "+failedList);
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                    MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                    RenvizoMessageResources.get("EXCHANGE_DISK_MAP_FAILURE"));
            msg.setDetail("Mapping failed List: "+failedList+" logical disk map: "+ logicalDiskMap);
            serverConfig.addMessage(msg);		    
		}
	}
	
	/**
	 * Swaps the first two characters of a path for the mapped drive when the map has them as a
	 * key, otherwise returns the path unchanged. For example, with "E:" mapped to "\srv\share",
	 * "E:\db\a.edb" becomes "\srv\share\db\a.edb". The lookup is case-sensitive, so "e:" does not
	 * match "E:". A path of fewer than two characters throws StringIndexOutOfBoundsException,
	 * which the callers catch.
	 */
	private String getMappedValue(Map logicalDiskMap, String from) {
		if(from == null) {
			return null;
		}
		if(logicalDiskMap.containsKey(from.substring(0,2))) {
			return ""+logicalDiskMap.get(from.substring(0,2))+from.substring(2,from.length());
		}
		return from;
	}
	
	/**
	 * Queries Win32_MappedLogicalDisk in the default WMI namespace (namespace null) and maps each
	 * disk's Name to its ProviderName. A repeated Name keeps the last row's provider.
	 */
	public Map getLogicalDriveMap() {
		List sourceList = getWMIOutput(null, "Win32_MappedLogicalDisk"); 
		HashMap logicalDiskMap = new HashMap();
		for(int i=0;i<sourceList.size();i++) {
			HostResourceObject sourceObj = (HostResourceObject)sourceList.get(i);
			// WMI values may carry quotes and a trailing semicolon; removeQuotes strips them so
			// keys look like "E:".
			String localDrive = removeQuotes((String)sourceObj.get("Name"));
			String mappedDrive = removeQuotes((String)sourceObj.get("ProviderName"));
			// Collapses each pair of backslashes to one, so "\\srv\share" is stored as
			// "\srv\share".
			mappedDrive = mappedDrive.replace("\\\\","\\");
			logicalDiskMap.put(localDrive, mappedDrive);
		}
		return logicalDiskMap;
	}
	
	/**
	 * Per store, sets the used size to the edb size plus the slv size, and reads the checkpoint,
	 * transaction log, reserved log and temp workspace sizes from the store's system and log
	 * directories. All values are whole kilobytes held as strings.
	 */
	private void getExchange2010FileSizes() {
	    for(int i=0;i<storageGroupList.size();i++) {
            ExchangeStorageGroup group = storageGroupList.get(i);
        }
        for(int i=0;i<exchangeStoreList.size();i++) {
            ExchangeStore store = exchangeStoreList.get(i);
            // getFileSize gives "0" for a null or missing file and "-1" for other failures.
            // Example: a 2048 KB edb file and a null slv path give "2048".
            store.setUsedSizeKb(String.valueOf(Long.valueOf(getFileSize(store.getEdbFile())).longValue()+Long.valueOf(getFileSize(store.getSlvFile())).longValue()));
            // The checkpoint file is named after the store's base name inside its system-file
            // directory, for example base "E00" gives "...\E00.chk".
            store.setChkPointFileSizeKb(getFileSize(store.getSystemFileDiskPathLocal()+"\\"+store.getBaseName()+".chk"));
            store.setTransactionlogSizeKb(String.valueOf(getExchange2010TransactionLogSize(store)));
            // The reserved log size is the sum of two fixed-name files in the system-file
            // directory, res1.log and res2.log.
            store.setReservedTransactionLogsSizeKb(String.valueOf(Long.valueOf(getFileSize(store.getSystemFileDiskPathLocal()+"\\"+"res1.log")).longValue()+Long.valueOf(getFileSize(store.getSystemFileDiskPathLocal()+"\\"+"res2.log")).longValue()));
            store.setTmpWorkspaceSizeKb(getFileSize(store.getSystemFileDiskPathLocal()+"\\"+"tmp.edb"));
        }
	}
	/**
	 * Non-2010 variant: the checkpoint, log, reserved and temp sizes are read per storage group
	 * from its own directories, and stores only get their edb plus slv used size.
	 */
	private void getFileSizes() {
		for(int i=0;i<storageGroupList.size();i++) {
			ExchangeStorageGroup storageGroup = storageGroupList.get(i);
			storageGroup.setChkPointFileSizeKb(getFileSize(storageGroup.getSystemFileDiskPathLocal()+"\\"+storageGroup.getBaseName()+".chk"));
			storageGroup.setTransactionlogSizeKb(String.valueOf(getTransactionLogSize(storageGroup)));
			storageGroup.setReservedTransactionLogsSizeKb(String.valueOf(Long.valueOf(getFileSize(storageGroup.getSystemFileDiskPathLocal()+"\\"+"res1.log")).longValue()+Long.valueOf(getFileSize(storageGroup.getSystemFileDiskPathLocal()+"\\"+"res2.log")).longValue()));
			storageGroup.setTmpWorkspaceSizeKb(getFileSize(storageGroup.getSystemFileDiskPathLocal()+"\\"+"tmp.edb"));
		}
		for(int i=0;i<exchangeStoreList.size();i++) {
			ExchangeStore store = exchangeStoreList.get(i);
			store.setUsedSizeKb(String.valueOf(Long.valueOf(getFileSize(store.getEdbFile())).longValue()+Long.valueOf(getFileSize(store.getSlvFile())).longValue()));
		}
	}
	
    /**
     * Lists the store's transaction log directory and sums the kilobyte sizes of the files that
     * belong to the store's base name. On any exception, including a listing failure or a
     * non-numeric size, it returns -1 and records a message naming the store.
     */
    private long getExchange2010TransactionLogSize(ExchangeStore store) {
        List filesList = null;
        long totalSize = 0;
        try {
            // getFileList logs and rethrows listing errors, which lands in the catch below; a null
            // listing counts as no files and gives 0.
            filesList = getFileList(store.getTransactionLogDiskPathLocal());  
            List transcationLogFilelist = new ArrayList();
            if(filesList != null) {
                for(int i=0; i<filesList.size();i++) {
                    String file = (String)filesList.get(i);
                    // Three name forms are kept. For base "E00" these are "E00.log", "E00tmp.log",
                    // and names like "E0000A1F.log" with five characters from the range 0 to F
                    // after the base.
                    if(file.endsWith(store.getBaseName()+".log")) {
                        transcationLogFilelist.add(file);
                    }                    
                    if(file.endsWith(store.getBaseName()+"tmp.log")) {
                        transcationLogFilelist.add(file);
                    }
                    if(file.matches(".*"+store.getBaseName()+"[0-F]{5}.log$")) {
                        transcationLogFilelist.add(file);
                    } 
                }
            }
            for(int i=0; i<transcationLogFilelist.size();i++) {
                String file = (String)transcationLogFilelist.get(i);
                // Each chosen file is sized separately over the host connection; the result is
                // parsed back from getFileSize's string.
                totalSize = totalSize +Long.parseLong(getFileSize(file));
            }            
        } catch (Exception e) {
            totalSize = -1;
            LogWriter.log.error("Failure to find the size of the transaction logs for store "+ store.getName(), e);
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                    MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                    RenvizoMessageResources.get("EXCHANGE_TRANSACTIONLOGS_SIZE_FAILURE", store.getName()));
            msg.setTrace(StringUtil.getStackTrace(e));
            serverConfig.addMessage(msg);              
        }        
        return totalSize;       
    }
    
    /**
     * Same selection and summing as the store variant, but over a storage group's log directory,
     * naming the storage group in the failure message.
     */
    private long getTransactionLogSize(ExchangeStorageGroup storageGroup) {
        List filesList = null;
        long totalSize = 0;
        try {
            filesList = getFileList(storageGroup.getTransactionLogDiskPathLocal());  
            List transcationLogFilelist = new ArrayList();
            if(filesList != null) {
                for(int i=0; i<filesList.size();i++) {
                    String file = (String)filesList.get(i);
                    if(file.endsWith(storageGroup.getBaseName()+".log")) {
                        transcationLogFilelist.add(file);
                    }                    
                    if(file.endsWith(storageGroup.getBaseName()+"tmp.log")) {
                        transcationLogFilelist.add(file);
                    }
                    if(file.matches(".*"+storageGroup.getBaseName()+"[0-F]{5}.log$")) {
                        transcationLogFilelist.add(file);
                    } 
                }
            }
            for(int i=0; i<transcationLogFilelist.size();i++) {
                String file = (String)transcationLogFilelist.get(i);
                totalSize = totalSize +Long.parseLong(getFileSize(file));
            }            
        } catch (Exception e) {
            totalSize = -1;
            LogWriter.log.error("Failure to find the size of the transaction logs for storage group "+ storageGroup.getName(), e);
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                    MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                    RenvizoMessageResources.get("EXCHANGE_TRANSACTIONLOGS_SIZE_FAILURE", storageGroup.getName()));
            msg.setTrace(StringUtil.getStackTrace(e));
            serverConfig.addMessage(msg);              
        }
        return totalSize;
    }
    /**
     * A drive-letter path such as "E:\logs" is turned into its administrative share form "E$\logs"
     * before listing; other paths are passed as given. A null dirname throws NullPointerException
     * inside the try, so it is logged and rethrown like any listing failure.
     */
    private List getFileList(String dirname) throws Exception {
        List list = null;
        try {
            if(dirname.indexOf(":\\") != -1) {
                String shareFilename = dirname.replace(":\\", "$\\");
                list = serverConfig.getHost().getFileList(shareFilename, new Date(0));                
            } else {
                list = serverConfig.getHost().getFileList(dirname, new Date(0));
            }
        }catch(Exception e) {
            LogWriter.log.error("Could not get list of files under the transaction log directory path "+dirname, e);
            throw e;
        }
        return list;
    }
	/**
	 * Masks credential text in a PowerShell output line before it is logged; lines with none of
	 * the four markers are returned unchanged.
	 */
	private String encryptData(String command) {
		if(command == null) {
			return command;
		}
		if(! (command.contains("convertto-securestring") ||
			command.contains("-argumentlist ") || 
			command.contains("-asplaintext ") || 
			command.contains("$pass ;"))
		) {
			return command;
		}
		// String.matches must match the whole line, hence the leading and trailing ".*?". Example:
		// "convertto-securestring abc -asplaintext -force" becomes "convertto-securestring ****
		// -asplaintext -force"; with no asplaintext after it, everything from securestring to the
		// end is masked.
		if(command.matches(".*?securestring.*?asplaintext.*?")) {
			command = command.replaceAll("securestring.*?asplaintext", "securestring **** -asplaintext");
		}else if(command.matches(".*?securestring.*?")) {
			command = command.replaceAll("securestring.*", "securestring ****");
		}else if(command.matches(".*?asplaintext.*?")) {
			command = command.replaceAll(".*asplaintext", "**** asplaintext");
		}		
		// A second, independent pass masks the text between argumentlist and pass, or after
		// argumentlist, or everything before "pass ;", in that order of preference.
		if(command.matches(".*?argumentlist.*?pass.*?")) {
			command = command.replaceAll("argumentlist.*?pass", "argumentlist **** pass");
		}else if (command.matches(".*?argumentlist.*?")) {
			command = command.replaceAll("argumentlist.*", "argumentlist ****");
		} else if (command.matches(".*?pass\\s;.*?")) {
			command = command.replaceAll(".*pass\\s;", "**** pass ;");
		}
		return command;		
	}

	/**
	 * Makes two remote PowerShell runs. The first reads the server name and version; the second
	 * passes that name in the fourth argument slot to list mailboxes. The command key for each run
	 * is picked by whether the version is "Exchange 2010". Exceptions in either run are logged and
	 * end that run without a failure message.
	 */
	private void getMailboxInformationFromPowerShell() {
		String exchangeName = null;
		try {
			List<String> outputs = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, 
					"Exchange 2010".equals(exchVersion) ? "MSEXCHANGE" : "MSEXCHANGE2007", new String[] {
							serverConfig.getServer(),
							serverConfig.getUserId(),
							serverConfig.getPassword(),
							serverConfig.getServer(),
							serverConfig.getDomain()});
			if(outputs == null) {
				LogWriter.log.error("Problem in executing the Exchange Powershell Command!");
				return ;
			}
			if (outputs != null && LogWriter.log.isDebugEnabled()) {
				for(String output:outputs) {
					LogWriter.log.debug("RAW: "+encryptData(output));				
				}
			}
			Parser parser = new RowParser();
			// Each parsed row comes back as a HostResourceObject keyed by column name; a null list
			// means the output could not be parsed, so the raw lines are logged at info level.
			List list = parser.parse(outputs,"Name,AdminDisplayVersion","RunspaceId");
			if(list == null) {
				LogWriter.log.error("Problem in the output of Exchange Powershell Command!");
				LogWriter.log.info("Output from the Exchange Powershell Command --- ");
				if (outputs != null ) {
					for(String output:outputs) {
						LogWriter.log.info("RAW: "+encryptData(output));				
					}
				}
				return;
			}
			// When several rows come back, the last row's Name is the one used for the detail run.
			for(Iterator it=list.iterator();it.hasNext();) {
				HostResourceObject hro = (HostResourceObject)it.next();
				exchangeName = (String) hro.get("Name");
				LogWriter.log.info("Exchange Server Name found "+exchangeName + " Exchange Version: "+ (String) hro.get("Admin Display Version"));
			}
		} catch (Exception e) {
			LogWriter.log.error("Could not get Exchange Powershell information ", e);
		}  

		try {
			if(exchangeName == null) {
				return;
			}
			List<String> outputs = HostCollectorUtil.getWindowsRemoteOutput(serverConfig, 
					"Exchange 2010".equals(exchVersion) ? "MSEXCHANGE_DETAIL" : "MSEXCHANGE2007_DETAIL", new String[] {
							serverConfig.getServer(),
							serverConfig.getUserId(),
							serverConfig.getPassword(),
							exchangeName,
							serverConfig.getDomain()});

			if(outputs != null) {

				if (outputs != null && LogWriter.log.isDebugEnabled()) {
					for(String output:outputs) {
						LogWriter.log.debug("RAW: "+encryptData(output));				
					}
				}
				Parser parser = new RowParser();
				List list = parser.parse(outputs,"DisplayName,LegacyDN,TotalItemSize,DatabaseName","RunspaceId");
				// A null parse result here throws NullPointerException at iterator(), which the
				// surrounding catch logs.
				for(Iterator it=list.iterator();it.hasNext();) {
					HostResourceObject hro = (HostResourceObject)it.next();
					ExchangeStoreDetail storeDetail = new ExchangeStoreDetail();
					storeDetail.name =(String) hro.get("DisplayName");
					storeDetail.sizeInKb = (String) hro.get("TotalItemSize");
					if(storeDetail.sizeInKb != null) {
						try {
							// Takes only the text between the first "(" and the following ")" of
							// the item size, converts it to kilobytes through Size and truncates
							// to a whole number, for example 1536.7 KB becomes "1536". Any failure
							// leaves the raw TotalItemSize text in place.
							String sizeText = storeDetail.sizeInKb.substring(storeDetail.sizeInKb.indexOf("(")+1 , storeDetail.sizeInKb.indexOf(")"));
							Size size = Size.parseSize1(sizeText);
	                        if(size != null) {
	                            size.convert("KB");
	                            storeDetail.sizeInKb = String.valueOf(new Float(size.getSize()).longValue());
	                        }
						}catch(Exception e) {
							
						}
					}
					try {
						String legacydn =(String) hro.get("LegacyDN");
						// The group is the LegacyDN from the first "OU=" to its end, for example
						// "/o=X/OU=First/cn=R" gives "OU=First/cn=R". Without "OU=" the index is
						// -1, substring throws, and the group stays null.
						int begin = legacydn.indexOf("OU=");
						storeDetail.administrativeGroup = legacydn.substring(begin);
						
					}catch(Exception e) {
						LogWriter.log.error("Could not find the stores administrative group", e);
					}
					storeDetail.type ="Mail Box";
					storeDetail.store =(String) hro.get("DatabaseName");
					// The server is the name found by the first PowerShell run, and no storage
					// group is set, so the details element omits that key for these rows.
					storeDetail.server = exchangeName;
					this.exchangeStoreDetailList.add(storeDetail);
					LogWriter.log.info("Exchange Mailbox found: "+hro);
				}
			}else {
				LogWriter.log.error("Problem in executing the Exchange Powershell Command!");
			}
		} catch (Exception e) {
			LogWriter.log.error("Could not get Exchange Powershell information ", e);
		}
	}	
	
	/**
	 * Versions "Exchange 2010" and "Exchange 2007" use PowerShell; any other value, including
	 * null, uses WMI.
	 */
	private void getMailboxInformation() {
	    if("Exchange 2010".equals(exchVersion) || "Exchange 2007".equals(exchVersion)) {
	        getMailboxInformationFromPowerShell();
	    } else {
	        getMailboxInformationFromWMI();
	    }
	}
	

	/**
	 * Reads three WMI classes from the microsoftexchangev2 namespace. Mailboxes are kept when
	 * their ServerName equals the probed server, ignoring case. Folder trees come from
	 * Exchange_FolderTree, and public folders are joined to those trees by tree name. A message is
	 * added when neither mailboxes nor public folders are found.
	 */
	private void getMailboxInformationFromWMI() {
		List sourceList = getWMIOutput("microsoftexchangev2", "Exchange_Mailbox");
		for(int i=0;i<sourceList.size();i++) {
			HostResourceObject sourceObj = (HostResourceObject)sourceList.get(i);
			String serverName = removeQuotes((String)sourceObj.get("ServerName"));
			if(serverName.equalsIgnoreCase(serverConfig.getServer())) {
				ExchangeStoreDetail storeDetail = new ExchangeStoreDetail();
				storeDetail.name = removeQuotes((String)sourceObj.get("MailboxDisplayName"));
				storeDetail.sizeInKb = removeQuotes((String)sourceObj.get("Size"));
				try {
					String legacydn = removeQuotes((String)sourceObj.get("LegacyDN"));
					int begin = legacydn.indexOf("OU=");
					// Keeps only the text between "OU=" and the next "/". For
					// "/o=X/OU=First/cn=R", begin is 5, end is 8, and the result is characters 8
					// to 13, "First". Without a later "/", end is -1, substring throws, and the
					// group stays null.
					int end = legacydn.substring(begin,legacydn.length()).indexOf("/");
					storeDetail.administrativeGroup = legacydn.substring(begin+3,begin+end);
					
				}catch(Exception e) {
					LogWriter.log.error("Could not find the stores administrative group", e);
				}
				storeDetail.type ="Mail Box";
				storeDetail.storageGroup =removeQuotes( (String)sourceObj.get("StorageGroupName"));
				storeDetail.store =removeQuotes( (String)sourceObj.get("StoreName"));
				storeDetail.server = serverName;
				this.exchangeStoreDetailList.add(storeDetail);
			}
		}

		List<FolderTree> folderTreeList = new ArrayList<FolderTree>();
		List wmiFoldersTreeList = getWMIOutput("microsoftexchangev2", "Exchange_FolderTree");
		for(int i=0;i<wmiFoldersTreeList.size();i++) {
			HostResourceObject sourceObj = (HostResourceObject)wmiFoldersTreeList.get(i);
			FolderTree folderTree = new FolderTree();
			folderTree.name = removeQuotes((String)sourceObj.get("Name"));
			// A tree is kept only when its AssociatedPublicStores value yields a store and storage
			// group; public folders under dropped trees are skipped below.
			boolean isSuccess = getStoreInfoFields(folderTree, (String)sourceObj.get("AssociatedPublicStores"));
			if(isSuccess) {
				folderTree.rootFolderUrl = removeQuotes((String)sourceObj.get("RootFolderURL"));
				folderTreeList.add(folderTree);
			}
		}
		List foldersList = getWMIOutput("microsoftexchangev2", "Exchange_PublicFolder");
		for(int i=0;i<foldersList.size();i++) {
			HostResourceObject sourceObj = (HostResourceObject)foldersList.get(i);
			String folderName = removeQuotes((String)sourceObj.get("Name"));
			// The FolderTree value is a comma list of key=value parts; the first part's value is
			// the tree name and the second part's value is the administrative group.
			String folderTreeName = getFolderName((String)sourceObj.get("FolderTree"));
			String administrativeGroup = getAdministrativeGroup((String)sourceObj.get("FolderTree"));
			// Matching is by name, ignoring case, and the first matching tree wins.
			FolderTree folderTree = getFolderTree(folderTreeList, folderTreeName);
			if(folderTree == null) {
				LogWriter.log.warn("Folder Tree cannot be empty. Skipping the Folder "+folderName);
				continue;
			}
			ExchangeStoreDetail storeDetail = new ExchangeStoreDetail();
			storeDetail.name = folderName;
			storeDetail.sizeInKb = removeQuotes((String)sourceObj.get("TotalMessageSize"));
			storeDetail.administrativeGroup = administrativeGroup;
			storeDetail.type ="Public Folder";
			storeDetail.storageGroup = folderTree.storageGroup;
			storeDetail.store = folderTree.store;
			storeDetail.rootFolderUrl = folderTree.rootFolderUrl;
			storeDetail.server = serverConfig.getServer();
			storeDetail.folderTreeName = folderTreeName;
			storeDetail.folderPath = removeQuotes((String)sourceObj.get("Path"));
			storeDetail.friendlyUrl = removeQuotes((String)sourceObj.get("FriendlyUrl"));
			this.exchangeStoreDetailList.add(storeDetail);
		}
		if(this.exchangeStoreDetailList.size() <= 0) {
		    LogWriter.log.error("Data capture failure of exchange store details from exchange server store object" );
	        MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
	                MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
	                RenvizoMessageResources.get("EXCHANGE_STORE_DETAILS_FAILURE"));   
	        msg.setDetail("Failure reason could be WMI connection failure or Unsupported exchange server WMI objects");
	        serverConfig.addMessage(msg);		    
		}
	}

	/**
	 * Strips surrounding whitespace, one trailing ";", braces, then plain or backslash-escaped
	 * quotes, and reads the store from the first key=value part and the storage group from the
	 * second. Example: "{\"CN=Public,CN=SG1,CN=InformationStore,CN=Host\"};" sets store "Public"
	 * and storage group "SG1". It returns false for a null or emptied value.
	 */
	private boolean getStoreInfoFields(FolderTree folderTree, String value) {
		// store, storage group
		if(value == null) {
			return false;
		}
		value = value.trim();
		if(value.endsWith(";")) {
			value = value.substring(0, value.length()-1).trim();
		}
		if(value.startsWith("{") && value.endsWith("}")) {
			value = value.substring(1, value.length()-1).trim();
		}
		if(value.startsWith("\"") && value.endsWith("\"")) {
			value = value.substring(1, value.length()-1).trim();
		}
		if(value.startsWith("\\\"") && value.endsWith("\\\"")) {
			value = value.substring(2, value.length()-2).trim();
		}
		if(value.equals("")) {
			return false;
		}
		folderTree.store = getCnValue(value,0);
		folderTree.storageGroup = getCnValue(value,1);
		getCnValue(value,3);
		return true;

	}

	/**
	 * Splits on commas, then splits the chosen part on "=" and returns the piece after the first
	 * "=". For "CN=a=b" it returns "a". A part with no "=" or an index past the last part throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getCnValue(String val, int num) {
		String[] cns=val.split(",");
		String[] cnkeyval = cns[num].split("=");
		return cnkeyval[1];
	}

	/**
	 * Returns the unquoted value of the first key=value part, for example "CN=Tree,CN=Group,..."
	 * gives "Tree"; a null input gives null.
	 */
	private String getFolderName(String value) {
		if(value == null) {
			return null;
		}
		value = removeQuotes(value);
		String[] cns=value.split(",");
		String[] cnkeyval = cns[0].split("=");
		return removeQuotes(cnkeyval[1]);
	}
	
	/**
	 * Same parsing as getFolderName but returns the second part's value, "Group" in that example;
	 * an input with a single part throws ArrayIndexOutOfBoundsException.
	 */
	private String getAdministrativeGroup(String value) {
		if(value == null) {
			return null;
		}
		value = removeQuotes(value);
		String[] cns=value.split(",");
		String[] cnkeyval = cns[1].split("=");
		return removeQuotes(cnkeyval[1]);
	}
	

	/**
	 * A null pfName matches nothing, since equalsIgnoreCase(null) is false, so it returns null.
	 */
	private FolderTree getFolderTree(List<FolderTree> folderTreeList, String pfName) {
		if(folderTreeList == null) {
			return null;
		}
		for(int i=0;i<folderTreeList.size();i++) {
			FolderTree pf = folderTreeList.get(i);		
			if(pf.name.equalsIgnoreCase(pfName)) {
				return pf;
			}
		}
		return null;
	}

	/**
	 * Holds one folder tree from WMI: its name for the join, its root URL, and the store and
	 * storage group parsed from AssociatedPublicStores.
	 */
	private class FolderTree {
		public String name = null;
		public String rootFolderUrl = null;
		public String store = null;
		public String storageGroup = null;
	}

	private ExchangeStore getStore(String name) {
		for(int i=0;i<exchangeStoreList.size();i++) {
			ExchangeStore store = exchangeStoreList.get(i);
			if(store.getName().equals(name)) {
				return store;
			}
		}
		return null;
	}
	/**
	 * Returns a file's size in whole kilobytes as a string, using integer division, so 1536 bytes
	 * gives "1" and 1023 bytes gives "0". A null name or a not-found error gives "0". Any other
	 * failure records a message and returns "-1", the initial value of size.
	 */
	private String getFileSize(String filename) {
		if(filename == null) {
			return "0";
		}
		long size=-1;
		try {
		    // A drive-letter path such as "E:\db\a.edb" is read through the administrative share
		    // "E$\db\a.edb".
		    if(filename.indexOf(":\\") != -1) {
		        String shareFilename = filename.replace(":\\", "$\\");
		        size = serverConfig.getHost().getFileSize(shareFilename);		        
		    }else {
		        size = serverConfig.getHost().getFileSize(filename);
		    }
			size = size/1024;
		}catch(SmbException e) {
		    if(e.getMessage() != null && e.getMessage().contains("The system cannot find the file specified")) {
		        LogWriter.log.info("Exchange File not found: "+filename+" returning size as 0.");
		        return "0";
		    }else {
	            LogWriter.log.error("Failure to find the size of "+filename, e); 
	            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
	                    MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
	                    RenvizoMessageResources.get("EXCHANGE_USED_SIZE_FAILURE", filename));
	            msg.setTrace(StringUtil.getStackTrace(e));
	            serverConfig.addMessage(msg);  
		    }
		} catch (Exception e) {
		    if(e.getMessage() != null && e.getMessage().contains("The system cannot find the file specified")) {
		        LogWriter.log.info("Exchange File not found: "+filename+" returning size as 0.");
		        return "0";
		    }else {
		        LogWriter.log.error("Failure to find the size of "+filename, e);  			    
	            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
	                    MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
	                    RenvizoMessageResources.get("EXCHANGE_USED_SIZE_FAILURE", filename));
	            msg.setTrace(StringUtil.getStackTrace(e));
	            serverConfig.addMessage(msg); 	            
		    }
		}
		return String.valueOf(size); 
	}
	private void getPhysicalDiskStatistics() {
		List sourceList = getWMIOutput(null, "Win32_PerfRawData_PerfDisk_LogicalDisk");
		List fileSizeList = new ArrayList();
		try {
			for(int i=0;i<sourceList.size();i++) {
				HostResourceObject sourceObj = (HostResourceObject)sourceList.get(i);
				DiskStatistics stats = new DiskStatistics();
				stats.setPath((String)sourceObj.get("Name"));
				stats.setAvgDiskBytesPerRead((String)sourceObj.get("AvgDiskBytesPerRead"));
				stats.setAvgDiskBytesPerTransfer((String)sourceObj.get("AvgDiskBytesPerTransfer"));
				stats.setAvgDiskBytesPerWrite((String)sourceObj.get("AvgDiskBytesPerWrite"));
				stats.setAvgDiskBytesPerRead((String)sourceObj.get("AvgDiskQueueLength"));
				stats.setAvgDiskQueueLength((String)sourceObj.get("AvgDiskReadQueueLength"));
				stats.setAvgDiskSecPerRead((String)sourceObj.get("AvgDiskSecPerRead"));
				stats.setAvgDiskSecPerTransfer((String)sourceObj.get("AvgDiskSecPerTransfer"));
				stats.setAvgDiskSecPerWrite((String)sourceObj.get("AvgDiskSecPerWrite"));
				stats.setAvgDiskWriteQueueLength((String)sourceObj.get("AvgDiskWriteQueueLength"));
				exchangeDiskStatistics.add(stats);
			}
		} catch (Exception e) {
			LogWriter.log.error("Failure to find the disk statistics", e);	
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_PARSING_FAILURE,
					"Disk Statistics Error");
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addMessage(msg);  			
		}
	}


	/**
	 * Reads the directory connect string from serverConfig.getOracleUrl() as host:port:baseDN,
	 * binds over LDAP, reads the organization name and version, then the storage groups (except
	 * for "Exchange 2010") and the stores. It returns false after recording a message at the first
	 * failing step.
	 */
	private boolean getExchangeInformationFromAD() {
		String commandHome = serverConfig.getOracleUrl();
		String adHost = null;
		String adPort = null;
		String adBaseDN = null;
		//"localhost:389:CN=Services,CN=Configuration,DC=mydomain,DC=com
		if(commandHome == null) {
			LogWriter.log.error("Data capture failure due to invalid config from exchange server");
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                    RenvizoMessageResources.get("EXCHANGE_CONFIG_FAILURE"));   
			msg.setDetail("CommandHome tag is missing from the Exchange Server Instruction within the Host Resource Config");
			serverConfig.addMessage(msg);		
			return false;
		}
		// Split on ":" means the base DN cannot contain a colon; parts past the third are ignored,
		// and fewer than three throw ArrayIndexOutOfBoundsException.
		String[] adParams = commandHome.split(":");
		adHost = adParams[0];
		// "localhost" is replaced by the probed server's name, so the directory is contacted on
		// that host.
		if("localhost".equalsIgnoreCase(adHost)) {
		    adHost = serverConfig.getServer();
		}
		adPort = adParams[1];
		adBaseDN = adParams[2];
		String adDomain = null;
		String adUserId = null;
		String commandUserId = serverConfig.getOracleUserId();
		// A user id of the form name@domain takes its domain from after "@". With no "@", or with
		// the domain "localdomain", the config's domain is used, and the name part goes through
		// StringConv.processText.
		if(commandUserId != null) {
			String[] credParams = commandUserId.split("@");
			if(credParams.length < 2) {
				adDomain = serverConfig.getDomain();
			}else {
				adDomain = credParams[1];
				if("localdomain".equalsIgnoreCase(adDomain)) {
				    adDomain = serverConfig.getDomain();
				}
			}
			adUserId = StringConv.processText(credParams[0]);
		}else {
			adDomain = serverConfig.getDomain();
			adUserId = serverConfig.getUserId();
		}
		String commandPassword = serverConfig.getOraclePassword();
		String adPassword = null;
		// Without directory-specific credentials, the user id and password fall back to the host
		// login from the config.
		if(commandPassword != null) {
			adPassword = StringConv.processText(commandPassword);
		}else {
			adPassword = serverConfig.getPassword();
		}
		LdapUtil ldapUtil = new LdapUtil("com.sun.jndi.ldap.LdapCtxFactory","ldap://"+adHost+":"+adPort,
				adDomain, adUserId,adPassword, adBaseDN);
		try {
			ldapUtil.bind();
		} catch (Exception e) {
			LogWriter.log.error("Binding to the Active Directory failed during exchange server probe", e);
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                    RenvizoMessageResources.get("EXCHANGE_AD_BIND_FAILURE"));
			msg.setTrace(StringUtil.getStackTrace(e));
			msg.setResolution("Please verify that an Exchange server is running on the host" +
					" and that all the values entered in the Exchange probe configuration panel are correct.");
			serverConfig.addMessage(msg);
			return false;
		}
		try {
			ldapUtil.getExchangeServerInformation(serverConfig.getServer());
			setExchOrganizationName(ldapUtil.getExchOrganizationName());
			setExchVersion(ldapUtil.getExchVersion());
		} catch (Exception e) {
			LogWriter.log.error("Failure to get Exchange Server Organization Name and Version",e);
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
			        MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                    RenvizoMessageResources.get("EXCHANGE_SERVER_INFO_FAILURE"));
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addMessage(msg);  
			// These early returns happen before the final try, so its finally does not run for
			// them; each closes the connection itself.
			try { ldapUtil.close(); }catch(Exception e1){}
			return false;
		}                
		if(!"Exchange 2010".equals(exchVersion)) {
            try {
                storageGroupList = ldapUtil.getStorageGroups(serverConfig.getServer());
            } catch (Exception e) {
                LogWriter.log.error("Data capture failure to find the storage groups from exchange server",e);
                MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                        MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                        RenvizoMessageResources.get("EXCHANGE_STORAGE_GROUPS_FAILURE"));
                msg.setTrace(StringUtil.getStackTrace(e));                
                serverConfig.addMessage(msg);
                try { ldapUtil.close(); }catch(Exception e1){}
                return false;
            }		    
		}		
		// The finally closes the connection after the store lookup whether it succeeds or fails.
		try {
			exchangeStoreList = ldapUtil.getStores(serverConfig.getServer());
		} catch (Exception e) {
			LogWriter.log.error("Data capture failure to find the stores from exchange server",e); 
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                    RenvizoMessageResources.get("EXCHANGE_STORES_FAILURE"));
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addMessage(msg);
			return false;
		}finally{
		    try { ldapUtil.close(); }catch(Exception e){}
		}
		return true;
	}
	
	
	private void  printWMIOutput(String wmiclass, List outputs) {
		LogWriter.log.debug("Output from "+wmiclass);
		for(int i=0;i<outputs.size();i++) {
			LogWriter.log.debug("{}",outputs.get(i));		
		}
	}

	/**
	 * Builds a one-instruction ParserConfig with placeholder task and class names. It runs a
	 * "select *" query on the class, prefixed with "namespace:" when a namespace is given, and
	 * returns ConfigurableParser's rows, which callers cast to HostResourceObject.
	 */
	public List getWMIOutput(String namespace, String wmiclass) {		
		LogWriter.log.debug("getWMIOutput from --"+wmiclass);
		ParserConfig myConfig = new ParserConfig();
		myConfig.setTask("dummy");
		myConfig.setClassName("DummyClass");
		Instruction instruction = new Instruction();
		if(namespace != null) {
			instruction.setCommand(namespace+":select * from "+wmiclass);
		}else {
			instruction.setCommand("select * from "+wmiclass);
		}
		instruction.setType(Instruction.ROW);
		instruction.setInstanceStr("instance of "+wmiclass);

		myConfig.addInstruction(instruction);
		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		return parser.parseToMaps(myConfig);
	}

	/**
	 * Trims, drops one trailing ";", then removes one pair of plain or backslash-escaped quotes.
	 * Example: " \"E:\";" becomes "E:". A null input returns null.
	 */
	private String removeQuotes(String value) {
		if(value == null) {
			return value;
		}
		value = value.trim();
		if(value.endsWith(";")) {
			value = value.substring(0, value.length()-1).trim();
		}
		if(value.startsWith("\"") && value.endsWith("\"")) {
			return value.substring(1, value.length()-1).trim();
		}
		if(value.startsWith("\\\"") && value.endsWith("\\\"")) {
			return value.substring(2, value.length()-2).trim();
		}
		return value;
	}

	/**
	 * One mailbox or public folder row; fields stay null when not found, and toString returns the
	 * name for the debug listing of the list.
	 */
	private class ExchangeStoreDetail {
		public String name = null;
		public String sizeInKb = null;
		public String administrativeGroup = null;
		public String type = null;	
		public String folderTreeName = null;
		public String folderPath = null;
		public String friendlyUrl = null;
		public String rootFolderUrl = null;	
		public String storageGroup = null;
		public String store = null;	
		public String server = null;	
		@Override
		public String toString() {
			return name;
		}
	}
	
	
	/**
	 * Turns each storage group into a HostResourceObject carrying both the local and mapped system
	 * and log paths plus the four sizes, then converts the list to a document through XmlUtil. For
	 * "Exchange 2010" the list is empty, so no storage-group objects are passed.
	 */
	public Element getStorageGroupElement() {
		if(LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Storage Group --"+this.storageGroupList);
		}
		List destList = new ArrayList();
		for(int i=0;i<storageGroupList.size();i++) {
			ExchangeStorageGroup storageGroup = storageGroupList.get(i);
			HostResourceObject destObj = new HostResourceObject();
			destObj.setObjectName(EXCHANGE_STORAGE_GROUP_TASK);
			destObj.setClassName(EXCHANGE_STORAGE_GROUP_CLASS_NAME);
			destObj.setServer(serverConfig.getServer());
			destObj.put(EXCHANGE_STORAGE_GROUP_NAME, storageGroup.getName());
			destObj.put(EXCHANGE_TRANSACTION_LOG_SIZE, storageGroup.getTransactionlogSizeKb());
			destObj.put(EXCHANGE_RESERVED_TRANSACTION_LOG_SIZE, storageGroup.getReservedTransactionLogsSizeKb());
			destObj.put(EXCHANGE_CHK_FILE_SIZE, storageGroup.getChkPointFileSizeKb());
			destObj.put(EXCHANGE_TMP_SIZE, storageGroup.getTmpWorkspaceSizeKb());
			destObj.put(EXCHANGE_TRANSACTION_LOG_PATH, storageGroup.getTransactionLogDiskPathLocal());
			destObj.put(EXCHANGE_MAPPED_TRANSACTION_LOG_PATH, storageGroup.getTransactionLogDiskPath());
			destObj.put(EXCHANGE_SYSTEM_FILE_PATH, storageGroup.getSystemFileDiskPathLocal());
			destObj.put(EXCHANGE_MAPPED_SYSTEM_FILE_PATH, storageGroup.getSystemFileDiskPath());
			destList.add(destObj);
		}			
		
		Document destDom = XmlUtil.HostResourceObjectToXml(destList, EXCHANGE_STORAGE_GROUP_TASK);
		return destDom.getDocumentElement();
	}

	/**
	 * One object per store. The slv paths are added under the stm keys only when non-null. For
	 * "Exchange 2010" the store also carries the sizes and paths that storage groups carry in
	 * other versions.
	 */
	public Element getStoreElement() {
		if(LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Stores Information --"+this.exchangeStoreList);
		}
		List destList = new ArrayList();
		for(int i=0;i<exchangeStoreList.size();i++) {
			ExchangeStore store = exchangeStoreList.get(i);
			HostResourceObject destObj = new HostResourceObject();
			destObj.setObjectName(EXCHANGE_STORE_TASK);
			destObj.setClassName(EXCHANGE_STORE_CLASS_NAME);
			destObj.setServer(serverConfig.getServer());
			destObj.put(EXCHANGE_STORE_NAME,  store.getName());
			destObj.put(EXCHANGE_STORE_TYPE, store.getType());
			if(store.getSlvFile() !=  null) {
				destObj.put(EXCHANGE_STORE_STM_FILE, store.getSlvFile());
			}
			if(store.getMappedSlvFile() !=  null) {
				destObj.put(EXCHANGE_STORE_MAPPED_STM_FILE, store.getMappedSlvFile());
			}
			destObj.put(EXCHANGE_STORE_EDB_FILE, store.getEdbFile());
			destObj.put(EXCHANGE_STORE_MAPPED_EDB_FILE, store.getMappedEdbFile());
			destObj.put(EXCHANGE_STORE_STORAGE_GROUP, store.getStorageGroupName());
			destObj.put(EXCHANGE_STORE_USED_SIZE_KB, store.getUsedSizeKb());
			if("Exchange 2010".equals(exchVersion)) {
			    destObj.put(EXCHANGE_TRANSACTION_LOG_SIZE, store.getTransactionlogSizeKb());
	            destObj.put(EXCHANGE_RESERVED_TRANSACTION_LOG_SIZE, store.getReservedTransactionLogsSizeKb());
	            destObj.put(EXCHANGE_CHK_FILE_SIZE, store.getChkPointFileSizeKb());
	            destObj.put(EXCHANGE_TMP_SIZE, store.getTmpWorkspaceSizeKb());
	            destObj.put(EXCHANGE_TRANSACTION_LOG_PATH, store.getTransactionLogDiskPathLocal());
	            destObj.put(EXCHANGE_MAPPED_TRANSACTION_LOG_PATH, store.getTransactionLogDiskPath());
	            destObj.put(EXCHANGE_SYSTEM_FILE_PATH, store.getSystemFileDiskPathLocal());
	            destObj.put(EXCHANGE_MAPPED_SYSTEM_FILE_PATH, store.getSystemFileDiskPath());
			    
			}
			destList.add(destObj);
		}			
		
		Document destDom = XmlUtil.HostResourceObjectToXml(destList, EXCHANGE_STORE_TASK);
		return destDom.getDocumentElement();
	}
	/**
	 * A single server object holding the organization name, the version and the total used size
	 * from getUsedSize.
	 */
	public Element getExchangeServerElement() {

		List destList = new ArrayList();
		HostResourceObject destObj = new HostResourceObject();
		destObj.setObjectName(EXCHANGE_SERVER_TASK);
		destObj.setClassName(EXCHANGE_SERVER_CLASS_NAME);
		destObj.setServer(serverConfig.getServer());
		destObj.put(EXCHANGE_SERVER_ORG_NAME, exchOrganizationName);
		destObj.put(EXCHANGE_SERVER_VERSION, exchVersion);
		destObj.put(EXCHANGE_SERVER_USED_SIZE, getUsedSize());
		destList.add(destObj);
	

		Document destDom = XmlUtil.HostResourceObjectToXml(destList, EXCHANGE_SERVER_TASK);
		return destDom.getDocumentElement();
	}
	
	/**
	 * One object per mailbox or public folder. The admin group, folder and URL values are added
	 * only when non-null, and the storage group is added only when set, which the PowerShell path
	 * does not do.
	 */
	public Element getExchangeStoreDetailsElement() {
		if(LogWriter.log.isDebugEnabled()) {
			LogWriter.log.debug("Store Details Information --"+this.exchangeStoreDetailList);
		}
		List destList = new ArrayList();
		for(int i=0;i<exchangeStoreDetailList.size();i++) {
			ExchangeStoreDetail storeDetail = exchangeStoreDetailList.get(i);
			HostResourceObject destObj = new HostResourceObject();
			destObj.setObjectName(EXCHANGE_STORE_DETAIL_TASK);
			destObj.setClassName(EXCHANGE_STORE_DETAIL_CLASS_NAME);
			destObj.setServer(serverConfig.getServer());
			destObj.put(EXCHANGE_STORE_DETAIL_NAME, storeDetail.name);
			destObj.put(EXCHANGE_STORE_DETAIL_TYPE, storeDetail.type);
			destObj.put(EXCHANGE_STORE_DETAIL_SIZE, storeDetail.sizeInKb);
			addHostResourceObject(destObj,EXCHANGE_STORE_DETAIL_ADMIN_GROUP, storeDetail.administrativeGroup);
			//Public Folder only
			addHostResourceObject(destObj,EXCHANGE_STORE_DETAIL_FOLDER_TREE_NAME, storeDetail.folderTreeName);
			addHostResourceObject(destObj,EXCHANGE_STORE_DETAIL_FOLDER_PATH, storeDetail.folderPath);
			addHostResourceObject(destObj,EXCHANGE_STORE_DETAIL_URL, storeDetail.friendlyUrl);
			addHostResourceObject(destObj,EXCHANGE_STORE_DETAIL_ROOT_URL, storeDetail.rootFolderUrl);
			if(storeDetail.storageGroup != null){
				destObj.put(EXCHANGE_STORE_DETAIL_STORAGE_GROUP, storeDetail.storageGroup);
			}
			destObj.put(EXCHANGE_STORE_DETAIL_STORE, storeDetail.store);
			
			destList.add(destObj);

		}			

		Document destDom = XmlUtil.HostResourceObjectToXml(destList, EXCHANGE_STORE_DETAIL_TASK);
		return destDom.getDocumentElement();
	}
		
	
	
	/**
	 * Puts the pair only when the value is non-null.
	 */
	private void addHostResourceObject(HostResourceObject obj, String key, String val) {
		if(val != null) {
			obj.put(key, val);
		}			
	}
	
	/**
	 * Sums, over all stores, the used, checkpoint, reserved log, temp and transaction log kilobyte
	 * values, for example 2048+8+2048+1024+5120 = 10248. On the first non-numeric value it records
	 * a message and returns the total reached so far.
	 */
	private String getExchange2010UsedSize() {
	    long total = 0;
	    try {
            for(int i=0;i<exchangeStoreList.size();i++) {
                ExchangeStore store = exchangeStoreList.get(i);
                total += Long.parseLong(store.getUsedSizeKb());
                total += Long.parseLong(store.getChkPointFileSizeKb());
                total += Long.parseLong(store.getReservedTransactionLogsSizeKb());
                total += Long.parseLong(store.getTmpWorkspaceSizeKb());
                total += Long.parseLong(store.getTransactionlogSizeKb());
            }
	    }catch(Exception e) {
            LogWriter.log.error("Failure to find the total used size from exchange server", e);  
            MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
                    MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                    RenvizoMessageResources.get("EXCHANGE_USED_SIZE_FAILURE"));   
            msg.setTrace(StringUtil.getStackTrace(e));
            serverConfig.addMessage(msg);	               
	    }
        return String.valueOf(total);	    
	}
	/**
	 * For versions other than "Exchange 2010", adds each store's used size to each storage group's
	 * checkpoint, reserved log, temp and transaction log sizes, with the same partial-total
	 * behaviour on a parse failure.
	 */
	private String getUsedSize() {
	    if("Exchange 2010".equals(exchVersion)) {
	        return getExchange2010UsedSize();
	    }
        long total = 0;
	    try {
			for(int i=0;i<exchangeStoreList.size();i++) {
				ExchangeStore store = exchangeStoreList.get(i);
				total += Long.parseLong(store.getUsedSizeKb());
			}
			for(int i=0;i<storageGroupList.size();i++) {
				ExchangeStorageGroup storageGroup = storageGroupList.get(i);
				total += Long.parseLong(storageGroup.getChkPointFileSizeKb());
				total += Long.parseLong(storageGroup.getReservedTransactionLogsSizeKb());
				total += Long.parseLong(storageGroup.getTmpWorkspaceSizeKb());
				total += Long.parseLong(storageGroup.getTransactionlogSizeKb());
			}		    
		}catch(Exception e) {
		    LogWriter.log.error("Failure to find the total used size from exchange server", e);  
			MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), 
					MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
                    RenvizoMessageResources.get("EXCHANGE_USED_SIZE_FAILURE"));   
			msg.setTrace(StringUtil.getStackTrace(e));
			serverConfig.addMessage(msg);			
		}
		return String.valueOf(total);
	}
	
	/**
	 * Command-line run. Arguments are the host, an optional "enc" marker, the user and password,
	 * then key==value options. For each host reported by OsVersionCollector it fills a
	 * ServerConfig, runs this parser through ConfigurableParser, appends recorded messages and
	 * prints the XML.
	 */
	public static void main(String[] args) {
		try {
            LogWriter.init(System.getProperty("RENVIZO_HOME")+File.separator+"mbs"+File.separator+"conf"+File.separator+"metadatalogger.xml");
			String userId = null;
			String pwd = null;
			
			String hostAddrs = args[0];
			// Is the password encoded?
			int startNumOptional = 3;
			boolean isEncoded = false;
			// With "enc" the user and password are taken as given and options start at index 4;
			// otherwise both go through Converter.process and options start at index 3.
			if("enc".equals(args[1])) {
				if(args.length < 4) {
					printUsage();
					System.exit(1);
				}
				isEncoded = true;
				startNumOptional++;
				userId = args[2];
				pwd = args[3];
			} else {
				userId = new Converter().process(args[1]);
				pwd = new Converter().process(args[2]);			
			}
			String wmiserver = null;
			String domain = null;
			String excludeHosts = null;
			String connectTimeoutStr = null;
			String socketTimeoutStr = null;
			String commadHome = null;
			String commandUserId = null;
			String commandPasswd = null;

			for(int i = startNumOptional; i < args.length; i++) {
				// Options are split on "==", so each must have exactly one "==" with text on both
				// sides; an unknown key prints usage and exits with status 1.
				String[] paramValue = args[i].split("==");
				if(paramValue.length != 2) {
					printUsage();
					System.exit(1);					
				}
				if("wmiserver".equals(paramValue[0])) {
					wmiserver = paramValue[1];
				}else if("domain".equals(paramValue[0])) {
					domain = paramValue[1];
				}else if("exclude".equals(paramValue[0])) {
					excludeHosts = paramValue[1];
				}else if("cto".equals(paramValue[0])) {
					connectTimeoutStr = paramValue[1];
				}else if("sto".equals(paramValue[0])) {
					socketTimeoutStr = paramValue[1];
				}else if("ADConnectParams".equals(paramValue[0])) {
					commadHome = paramValue[1];
				}else if("ADUserId".equals(paramValue[0])) {
					commandUserId = paramValue[1];
				}else if("ADPassword".equals(paramValue[0])) {
					commandPasswd = paramValue[1];
				} else {
					printUsage();
					System.exit(1);					
				}
			}

			ServerConfig serverConfig = new ServerConfig();

			// A timeout that does not parse as an int prints usage and exits with status 1; valid
			// values go to both the OS version collector and the config.
			if(connectTimeoutStr != null) {
				try {
					int connectTimeout = Integer.parseInt(connectTimeoutStr);
					OsVersionCollector.getInstance().setConnTimeout(connectTimeout);
					serverConfig.setConnTimeout(connectTimeout);
				}catch(Exception e) {
					System.out.println("Connection TimeOut specified is invalid.");
					printUsage();
					System.exit(1);					
				}
			}
			if(socketTimeoutStr != null) {
				try {
					int socketTimeout = Integer.parseInt(socketTimeoutStr);
					OsVersionCollector.getInstance().setSocketTimeout(socketTimeout);
					serverConfig.setSocketTimeout(socketTimeout);
				}catch(Exception e) {
					System.out.println("Socket TimeOut specified is invalid.");
					printUsage();
					System.exit(1);					
				}
			}

			OsVersionStatus osVerStatus = OsVersionCollector.getInstance().getOsVersionInfo(
					null, null, hostAddrs, userId, pwd, domain, wmiserver, 1248, excludeHosts, null, true, null, "OsVersion");
			List<OsVersionInfo> hosts = null;
			if (osVerStatus != null) {
				hosts = osVerStatus.getOsVersionInfo();
				for (OsVersionInfo host : hosts) {
					serverConfig.setGivenName(host.getServerName());
					serverConfig.setServer(host.getHostname());
					serverConfig.setIpAddress(host.getIpAddress());
					serverConfig.setOperationSystem(host.getOsType());
					serverConfig.setDomain(domain);
					serverConfig.setUserId(userId);
					serverConfig.setPassword(pwd);
					serverConfig.setWmiServer(wmiserver);
					serverConfig.setProtocol(host.getProtocol());

					ParserConfig config = new ParserConfig();
					config.setTask("EXCHANGE");
					Instruction instruction = new Instruction();
					instruction.setCommandHome(commadHome);
					instruction.setCommandUserId(commandUserId);
					instruction.setCommandPassword(commandPasswd);			

					// The directory connect string, user and password travel to
					// getExchangeInformationFromAD through the config's oracle url, user id and
					// password fields.
					serverConfig.setOracleUrl(commadHome);
					String adUserId = commandUserId;
					String adPasswd = commandPasswd;
					// Without "enc", a given directory user's name part goes through
					// Converter.process and keeps its "@domain". With no directory user, the
					// clear-text host user plus "@" plus the domain is used, and the password is
					// handled the same way.
					if(!isEncoded) {
						if(commandUserId != null) {		
							String[] domainUserId = commandUserId.split("@");
							if(domainUserId != null && domainUserId.length==2) {
								String converted = new Converter().process(domainUserId[0]);
								adUserId = converted+"@"+domainUserId[1];
							}
						}else {
							adUserId = StringConv.clearText(userId)+"@"+domain;
						}
						if(commandPasswd != null) {
							adPasswd = new Converter().process(commandPasswd);
						}else {
							adPasswd = StringConv.clearText(pwd);
						}
					}
					serverConfig.setOracleUserId(adUserId);
					serverConfig.setOraclePassword(adPasswd);
					instruction.setCustomParser("com.renvizo.parser.exchange.ExchangeParser");			
					config.addInstruction(instruction);
					ConfigurableParser parser = new ConfigurableParser(serverConfig);
					serverConfig.getHost().setWmiServer(wmiserver);
					Document doc = parser.parse(config);
					parser.close();
					if(serverConfig.getMessages() != null && doc != null) {
						Document messagesDom = XmlUtil.RenvizoMessageToXml(serverConfig.getMessages());
						if(messagesDom != null) {
							// adoptNode moves the messages root into doc so it can be appended.
							doc.getDocumentElement().appendChild(doc.adoptNode(messagesDom.getDocumentElement()));
						}
					}
					String xmlStr = XmlUtil.XMLtoString(doc);
					System.out.println(xmlStr);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Exits with status 0 even after an exception was caught and printed above.
		System.exit(0);
	}

	/**
	 * Prints the argument syntax and an example invocation to standard output.
	 */
	public static void printUsage() {
		StringBuffer buf = new StringBuffer();
		buf.append("\tUsage: \r\n");
		buf.append("\tcollectExchangeInfo.{sh|bat} HostAddress [enc] userId password domain==<domain> [exclude==<excludeHostAddress>] " +
		"wmiserver==<wmiserver> [cto==<connectTimeout>] [sto==socketTimeout>]  " +
		"ADConnectParams==<host:port:basedn> [ADUserId==<AdUserId>] [ADPassword==<AdPassword>]\r\n");
		buf.append("\r\n\tExamples:\r\n");
		buf.append("\tcollectExchangeInfo.sh winhost.example winuser winpass domain=contoso2003 " +
		"wmiserver=172.16.24.35 ADConnectParams=winhost.example:389:CN=Services,CN=Configuration,DC=contoso2003,DC=com\r\n");
		System.out.println(buf.toString());
	}

	/**
	 * Runs the parser against a fixed in-code config, loading system properties first and ignoring
	 * any failure to load them, and writes the resulting XML to the debug log instead of standard
	 * output.
	 */
	public static void internalTest() {
		System.setProperty("RENVIZO_HOME", "C:\\opt\\aptare");
		LogWriter.init(System.getProperty("RENVIZO_HOME")+"/mbs/conf/metadatalogger.xml");	
        try {
            SystemConfig.loadProperties(System.getProperty("RENVIZO_HOME")+"/portalconf/portalproperties.xml");
        } catch (Exception e) {
        }
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.setWmiServer("172.16.1.152");
		serverConfig.setServer("exchhost.example");
		serverConfig.setIpAddress("172.16.1.94");
		serverConfig.setOperationSystem(1);
		serverConfig.setDomain("CONTOSO2003");
		try {
			serverConfig.setUserId(new Converter().process("Administrator"));
			serverConfig.setPassword(new Converter().process("xxxxxxxx"));
		}catch(Exception e) {}

		ParserConfig config = new ParserConfig();
		config.setTask("EXCHANGESERVER");
		Instruction instruction = new Instruction();
		instruction.setCustomParser("com.renvizo.parser.exchange.ExchangeParser");
		config.addInstruction(instruction);
		ConfigurableParser parser = new ConfigurableParser(serverConfig);
		Document doc = parser.parse(config);
		parser.close();
		if(serverConfig.getMessages() != null && doc != null) {
			Document messagesDom = XmlUtil.RenvizoMessageToXml(serverConfig.getMessages());
			if(messagesDom != null) {
				doc.getDocumentElement().appendChild(doc.adoptNode(messagesDom.getDocumentElement()));
			}
		}
		String xmlStr = XmlUtil.XMLtoString(doc);
		LogWriter.log.debug(xmlStr);
		System.exit(0);
	}

	
}
