/*
 * Gathers capacity data from an Oracle database instance and appends it as XML elements to a DOM
 * the caller supplies. parse takes the instance name from the JDBC URL, adds a DbServerInstance
 * element and picks a reader: a file replay reader when ValidateUtil.validate is 3, otherwise a
 * live JDBC reader. When validate is 2, an OracleFileWriter also records each query with its
 * result. fetchAllData then runs the queries in order (version, tablespaces, data files with free
 * sizes, control and redo files), closes the reader and turns the lists into DbCapacity,
 * DbLogicalGroupCapacity and DbDataFileCapacity elements. Failures become MsgLog entries on the
 * ServerConfig, and the DOM is returned with whatever was appended before the failure.
 */
package com.renvizo.parser;

import com.renvizo.dc.confGen.SystemConfig;
import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.framework.common.util.XmlUtil;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.parser.oracle.IOracleDataReader;
import com.renvizo.parser.oracle.IOracleDataWriter;
import com.renvizo.parser.oracle.OracleDBReader;
import com.renvizo.parser.oracle.OracleDataFileInfo;
import com.renvizo.parser.oracle.OracleFileReader;
import com.renvizo.parser.oracle.OracleFileWriter;
import com.renvizo.parser.oracle.OracleTableSpaceInfo;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * The purpose of this class is to gather information about the Oracle
 * databases. The information gathered are stored in an XML document which is
 * then passed as a return value to the calling method.
 * </p>
 * 
 */
public class OracleParser implements CustomParser {

  /** The name of the JDBC driver. */
  public static final String ORA_DRIVER = "oracle.jdbc.OracleDriver";

  /** The name of the probe. */
  public static final String PROBE_NAME = "Oracle";
  
  /** Host server for this probe */
  private ServerConfig serverConfig = null;
  
  /** Database instance name taken from the Oracle URL */
  private String dbInstanceName = null;   
  
  /**
   * Returns the instance name from the specified Oracle URL.
   * @param url the Oracle URL
   * @return the database instance name.
   */
  public static String getInstanceName(String url) {
    // Takes the text after the first "@" and returns its third colon-separated field, so
    // "jdbc:oracle:thin:@host:1521:orcl" gives "host:1521:orcl" and then "orcl", the SID of a
    // host:port:SID URL.
    String[] urlParts = url.split("@");
    String[] values = urlParts[1].split(":");
    return values[2];
  }   

  /**
   * The serverConfig and dbInstanceName fields set at the start are read by every element builder
   * below, so those builders work only after this method has set them.
   */
  @Override
  public Document parse(Document dom, ServerConfig serverConfig, List outputs) {
    // Kept in a field because the message and XML builders all read the server name, IP address,
    // URL and user id from it.
    this.serverConfig = serverConfig;        
    // The instance name comes from the URL as configured. The localhost replacement only changes
    // the host part, so it would not alter the SID.
    dbInstanceName = getInstanceName(serverConfig.getOracleUrl());
    
    // Replace "localhost" in the Oracle URL by the server's IP address
    serverConfig.setOracleUrl(serverConfig.getOracleUrl().replaceFirst("localhost", serverConfig.getIpAddress()));

    // ------------------------------------------------------------------------
    // DbServerInstance
    // ------------------------------------------------------------------------
    Element dbServerInstanceElement = getDbServerInstanceElement();
    // This element is appended before any reader is made, so it is present in the returned DOM
    // even when the file or database cannot be opened.
    if (dbServerInstanceElement != null) {      
      dom.getDocumentElement().appendChild(dom.importNode(dbServerInstanceElement, true));
    }
    
    // The writer stays null unless validate is 2, and every query helper checks for null before
    // saving.
    IOracleDataReader oraReader = null;
    IOracleDataWriter oraWriter = null;
    // With validate 3, data is replayed from a file rather than read from the database. The path
    // is RENVIZO_HOME/mbs/rawdata/<givenName>_Oracle_data.out, e.g.
    // "devserver.example_Oracle_data.out".
    if (ValidateUtil.validate == 3) {
      String filePath = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "rawdata"
          + File.separator + serverConfig.getGivenName() + "_" + PROBE_NAME + "_data.out";
      try {
        // Any exception from opening the replay file is reported as a missing file, and the method
        // returns with only the DbServerInstance element appended.
        oraReader = new OracleFileReader(filePath);

      } catch (Exception e) {

        // The message goes to the server's message list, so the caller can report the failure
        // alongside the partial DOM.
        MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, MsgConstants.MsgType.CONNECTION_FAILURE, "File Not Found");
        msg.setDetail("File Not Found:" + filePath);
        msg.setTrace(StringUtil.getStackTrace(e));

        serverConfig.addMessage(msg);
        LogWriter.log.error("File Not Found:" + filePath);
        // Returning here skips every query, so no capacity elements are produced in replay mode
        // without the file.
        return dom;
      }      
      
    } else {
      try {        
        // The reader's constructor loads the driver and opens the connection. Each failure is
        // reported with its own resolution text in the catches below.
        oraReader = new OracleDBReader(ORA_DRIVER, serverConfig);
        
      } catch (ClassNotFoundException e) {

        // A missing driver class is reported with advice about the driver jar and classpath, and
        // the method returns without querying.
        MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR,
            MsgConstants.MsgType.CONNECTION_FAILURE, RenvizoMessageResources.get("JDBC_DRIVER_LOAD_FAILURE"));
        String messageText = "JDBC Connection failure to URI:" + serverConfig.getOracleUrl() + ". The JDBC driver class was not found.";
        LogWriter.log.error(messageText);
        msg.setDetail(messageText); 
        String resolutionText = "Please verify that an 'ojdbc' jar file is present in RENVIZO_HOME/lib directory of the Data Collector \n";
        resolutionText += " and that this jar file is in the collector's classpath. Contact your customer care for assistance.";
        msg.setResolution(resolutionText);
        msg.setTrace(StringUtil.getStackTrace(e));

        serverConfig.addMessage(msg);

        return dom;

      } catch (SQLException e) {
        // The detail names the URL as it is after the localhost replacement above.
        MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR,
            MsgConstants.MsgType.CONNECTION_FAILURE, RenvizoMessageResources.get("JDBC_CONNECTION_FAILURE"));
        msg.setDetail("JDBC Connection failure to URI:" + serverConfig.getOracleUrl());

        String resolutionText = "";
        String exceptionMessage = e.getMessage();
        // Each known message prefix picks its own resolution. The checks are not exclusive, so a
        // later match replaces an earlier one, and an unknown message leaves the resolution as an
        // empty string.
        if (exceptionMessage.startsWith("The Network Adapter could not establish the connection")) {

          resolutionText = "Please verify that server running the database instance is reachable from the \n Data Collector server, that the database instance is up and that the Oracle listener \n";
          resolutionText += "is running and listening on the port specified in the following URI :" + serverConfig.getOracleUrl();
        }
        if (exceptionMessage.startsWith("ORA-01045")) {
          // User lacks CREATE SESSION privilege; logon denied
          resolutionText = "Please make sure that user " + serverConfig.getOracleUserId() + " was granted the SELECT_CATALOG_ROLE Oracle role.";
        }
        if (exceptionMessage.startsWith("Listener refused the connection")) {
          resolutionText = "Please makes sure that you entered a valid database instance SID.";
        }
        if (exceptionMessage.startsWith("ORA-01017")) {
          resolutionText = "Please make sure that you entered the valid password for user " + serverConfig.getOracleUserId();
        }
        msg.setResolution(resolutionText);
        msg.setTrace(StringUtil.getStackTrace(e));

        // 2. Add the message
        serverConfig.addMessage(msg);

        // The summary and detail are logged in addition to being added as a message, so the
        // failure shows in the log even if the messages are never posted.
        LogWriter.log.error(msg.getSummary() + " - " + msg.getDetail());
        LogWriter.log.error("JDBC Connection failure to URI:" + serverConfig.getOracleUrl());
        // In validate modes 1 and 2 the failure is also printed to the console.
        if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1)
          System.out.println("\t\tFailure to connect to URI " + serverConfig.getOracleUrl());

        // 3. return
        return dom;
      }
    }
    // In validate mode 2 the writer wraps the server's raw data writer, so every query string and
    // its result are recorded as they are read.
    if (ValidateUtil.validate == 2) {
      oraWriter = new OracleFileWriter(serverConfig.getRawDataWriter());
    }
    // Fetch Data
    return fetchAllData(dom, oraReader, oraWriter);
  }
  
  /**
   * Runs the queries in three guarded stages: sizes, control and redo files, then XML building. A
   * failure in either query stage adds a message and returns the DOM untouched by this method.
   */
  private Document fetchAllData(Document dom, 
                                 IOracleDataReader oraReader,
                                 IOracleDataWriter oraWriter) {
    // Declared outside the try because the XML stage after both query stages needs these results.
    List<OracleTableSpaceInfo> tableSpaces = null;
    List<OracleDataFileInfo> dataFileInfoList = null;    
    String version = null;
    try {           
      // Version is needed for query tweaking below
      version = getOracleVersion(oraReader, oraWriter);
      // The version is kept because getControlLogFiles picks its query by whether it starts with
      // "9.".
      LogWriter.log.info("Connected to Oracle Version: " + version);
      
      // Tablespaces
      tableSpaces = getTableSpaceInfo(oraReader, oraWriter);
      // Each entry carries the file's name, tablespace, status, autoextend flag and sizes in KB;
      // files in recovery state are already removed.
      dataFileInfoList = getDataFiles(oraReader, oraWriter);
      
      // Maps each file name to its free size in KB as a string, covering both data files and temp
      // files.
      Map fileSizeMap = getFreeSize(oraReader, oraWriter);
      Iterator dfIter = dataFileInfoList.iterator();
      while (dfIter.hasNext()) {
        OracleDataFileInfo dataFile = (OracleDataFileInfo) dfIter.next();
        // A file with no entry in the map keeps whatever free size the reader gave it.
        if (fileSizeMap.containsKey(dataFile.dataFileName)) {
          dataFile.freeSizeInKb = (String)fileSizeMap.get(dataFile.dataFileName);
        }        
      }            
    } catch (Exception e) {
      // Any exception in this stage is reported as a capture failure, with a resolution pointing
      // at the catalog role.
      MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, 
          MsgConstants.MsgType.DATA_CAPTURE_FAILURE, RenvizoMessageResources.get("ORA_TBL_CAPTURE_FAILURE"));
      msg.setDetail("Failure to get Table Spaces and Data Files during oracle probe to URI:" + serverConfig.getOracleUrl());
      msg.setTrace(StringUtil.getStackTrace(e));
      msg.setResolution("Please verify that user " + serverConfig.getOracleUserId() + " was granted the SELECT_CATALOG_ROLE.");

      // 2. Add the message
      serverConfig.addMessage(msg);

      LogWriter.log.error(msg.getSummary() + " - " +  msg.getDetail());
      // 3. return
      oraReader.close();
      // Returning here leaves the DOM with only the DbServerInstance element from parse.
      return dom;
    }    

    // Control files and redo logs
    List<OracleDataFileInfo> controlRedoDataFilesList = new ArrayList<OracleDataFileInfo>();
    // Control files come first and redo log members follow, and they are collected into one list
    // for the data file element.
    try {
      // Control files
      List<OracleDataFileInfo> controlDataFiles = getControlLogFiles(version, oraReader, oraWriter);
      // Version-dependent: for 9.x the control file entries come without a size.
      controlRedoDataFilesList.addAll(controlDataFiles);
      
      // One entry per redo log member, each with the size of its group.
      List<OracleDataFileInfo> redoDataFiles = getRedoLogFiles(oraReader, oraWriter);
      controlRedoDataFilesList.addAll(redoDataFiles);            
    } catch (Exception e) {
      // Reported like the first stage but with its own detail text.
      MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(), MsgConstants.Level.ERROR, 
          MsgConstants.MsgType.DATA_CAPTURE_FAILURE, RenvizoMessageResources.get("ORA_TBL_CAPTURE_FAILURE"));
      msg.setDetail("Failure to get Control Files and Redo Log Files during oracle probe to URI:" + serverConfig.getOracleUrl()); 
      msg.setResolution("Please verify that user " + serverConfig.getOracleUserId() + " was granted the SELECT_CATALOG_ROLE.");
      msg.setTrace(StringUtil.getStackTrace(e));

      // 2. Add the message
      serverConfig.addMessage(msg);

      // The finally block below closes the reader on this return as well as on success, so the XML
      // stage runs without a reader.
      LogWriter.log.error(msg.getSummary() + " - " +  msg.getDetail());
      // 3. return
      return dom;
    } finally {
      // Close the reader
      oraReader.close();
    } 
            
    // Elements are appended one at a time. If a later builder throws, the elements already
    // appended stay in the DOM.
    try {
      // ------------------------------------------------------------------------
      // DbCapacity XML element
      // ------------------------------------------------------------------------
      Element dbCapacityElement = getDbCapacityElement(tableSpaces);
      // The capacity builder always returns an element, even for an empty tablespace list, but
      // then without size attributes.
      if (dbCapacityElement != null) {      
        dom.getDocumentElement().appendChild(dom.importNode(dbCapacityElement, true));
      }
      // ------------------------------------------------------------------------
      // DbLogicalGroupCapacity XML element (Table Spaces)
      // ------------------------------------------------------------------------
      Element tableSpacesElement = getTableSpacesElement(tableSpaces);      
      // One DbLogicalGroupCapacity entry per tablespace.
      if (tableSpacesElement != null) {      
        dom.getDocumentElement().appendChild(dom.importNode(tableSpacesElement, true));                 
      }            
         
      // ------------------------------------------------------------------------
      // DbDataFileCapacity XML element (Data files and Redo log files)
      // ------------------------------------------------------------------------
      Element dataFilesElement = getDataFilesElement(dataFileInfoList, controlRedoDataFilesList);        
      // Data files and the control and redo files share one DbDataFileCapacity element.
      if (dataFilesElement != null) {      
        dom.getDocumentElement().appendChild(dom.importNode(dataFilesElement, true));
      }              
    } catch (Exception e) {
      // XML failures are only logged, not added as messages. The collected lists are dumped at
      // debug level to help find the row that failed.
      LogWriter.log.error("Error in creating XML for table spaces and data files ", e);
      if (LogWriter.log.isDebugEnabled()) {
        LogWriter.log.debug("Table Spaces ==>" + tableSpaces);
        LogWriter.log.debug("Control Redo Data Files ==>" + controlRedoDataFilesList);
        LogWriter.log.debug("Data Files ==>" + dataFileInfoList);        
      }      
    } 
    // The same DOM object passed in by the caller is returned, with the new elements appended.
    return dom;
  }



  private String getOracleVersion(IOracleDataReader oraReader, 
                                 IOracleDataWriter oraWriter) throws Exception{
    String selectStmt = "SELECT distinct version FROM PRODUCT_COMPONENT_VERSION";
    ArrayList<String> versionList = oraReader.getOracleVersion(selectStmt);
    if (oraWriter != null) {
      oraWriter.saveOracleVersion(selectStmt, versionList);
    }
    
    // Prefer a 9.x version; otherwise the last one listed is used
    String version = null;
    for (int i = 0; i < versionList.size(); i++) {
      version = versionList.get(i);
      // Null entries are skipped for the prefix test but still become the result if they are last.
      if (version != null && version.startsWith("9.")) {
        break;
      }      
    }
    
    return version;
  }

  /**
   * The UNION covers both permanent data files and temp files, and reports sizes in KB.
   */
  private List<OracleDataFileInfo> getDataFiles(IOracleDataReader oraReader, IOracleDataWriter oraWriter) throws Exception {
    // Note: This is not the 'usable' size in case of AutoExtend
    String selectStmt = "SELECT file_name, tablespace_name, status, autoextensible, round(bytes/1024) total_kbytes, round(maxbytes/1024) maxbytes, increment_by                 FROM dba_data_files UNION SELECT file_name, tablespace_name, status, autoextensible, round(bytes/1024) total_kbytes, round(maxbytes/1024) maxbytes, increment_by                 FROM dba_temp_files";
        
    // Recorded before recovery filtering, so a replay sees the same raw rows and applies the same
    // filter.
    List<OracleDataFileInfo> result = oraReader.getDataFiles(selectStmt);
    if (oraWriter != null) {
      oraWriter.saveDataFiles(selectStmt, result);
    }
    
    // Exclude files in recovery state
    String recoverySelectStmt = "select a.name dbfName, b.name tsName from v$datafile a,v$tablespace b where a.status = 'RECOVER' and a.TS# = b.TS#";
    // Each row is a pair of data file name and tablespace name for files whose status is RECOVER.
    List<String[]> recoveryFiles = oraReader.getDataFileInRecoveryState(recoverySelectStmt);
    if (oraWriter != null) {
      oraWriter.saveDataFilesInRecovery(recoverySelectStmt, recoveryFiles);
    }
    
    // A null result from the reader is passed through unchanged.
    if (result != null) {
      Iterator<OracleDataFileInfo> it = result.iterator();
      while (it.hasNext()) {
        OracleDataFileInfo dataFileInfo = it.next();
        if (dataFileInfo != null) {
          // Removing through the iterator is what allows deleting while looping; removing from the
          // list directly would throw ConcurrentModificationException.
          if (isInRecovery(dataFileInfo.dataFileName, dataFileInfo.tableSpaceName, recoveryFiles)) {
            it.remove();
          }
        }
      }
      return result;
    } else {
      return result;
    }
  }
  
  /**
   * Checks whether the given data file of the given table space is in the list of files in recovery state.
   * @param fileName the data file name
   * @param tsName the table space name
   * @param recoveryFiles pairs of data file name and table space name
   * @return true if a matching entry is found (case insensitive)
   */
  private boolean isInRecovery(String fileName, String tsName, List<String[]> recoveryFiles) {
    // Missing inputs count as not in recovery, so the file is kept.
    if (recoveryFiles == null || fileName == null || tsName == null) {
      return false;
    }
    
    Iterator<String[]> it = recoveryFiles.iterator();
    String[] dataFileInfo;
    while (it.hasNext()) {
      dataFileInfo = it.next();
      // Null rows are skipped. Index 0 is the file name and index 1 the tablespace name, matching
      // the column order of the recovery query.
      if (dataFileInfo != null) {
        if (fileName.equalsIgnoreCase(dataFileInfo[0]) && tsName.equalsIgnoreCase(dataFileInfo[1])) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Returns the number of blocks currently used for sorting.
   */
  private long getUsedBlocksCount(IOracleDataReader oraReader,
                                  IOracleDataWriter oraWriter) throws Exception {
    // The total blocks in sort use across all temp segments, later spliced into the tablespace
    // query as a number.
    String selectStmt = "SELECT SUM(blocks) FROM v$sort_usage";
    // How a SQL null (no sort usage) becomes a long is up to the reader.
    long result = oraReader.getUsedBlocksCount(selectStmt);
    if (oraWriter != null) {
      oraWriter.saveUsedBlocksCount(selectStmt, result);
    }
    return result;
  }
  
  /**
   * Returns the smallest block size of the temp files.
   */
  private long getBlockSize(IOracleDataReader oraReader,
                                  IOracleDataWriter oraWriter) throws Exception {
    // The smallest temp file block size is used as the single block size in the temp free space
    // formula.
    String selectStmt = "SELECT MIN(t.bytes / t.blocks) " + 
                        "           FROM dba_temp_files t";
    
    // Recorded like every other query so a replay returns the same value.
    long result = oraReader.getBlockSize(selectStmt);
    if (oraWriter != null) {
      oraWriter.saveBlockSize(selectStmt, result);
    }
    return result;
  }  

  /**
   * Returns total and free size of each table space.
   */
  private List<OracleTableSpaceInfo> getTableSpaceInfo(IOracleDataReader oraReader,
                                                  IOracleDataWriter oraWriter) throws Exception {    
    // Both values are needed first because they are concatenated into the SQL text below rather
    // than passed as bind parameters.
    long numUsedBlocks = getUsedBlocksCount(oraReader, oraWriter);
    long usedBlockSize = getBlockSize(oraReader, oraWriter);
    
    // Temp tablespace free space is (sum of temp blocks − blocks in sort use) × block size. For
    // 1000 blocks, 200 in use and 8192-byte blocks that is 800 × 8192 = 6553600 bytes, or 6400 KB.
    // The same used-block total is subtracted for every temp tablespace. The outer join with nvl
    // gives 0 free space to tablespaces without a free row, and rows are sorted by free fraction,
    // smallest first.
    String selectStmt =
    "SELECT a.tablespace_name,                   round(a.bytes/1024) total_kbytes,                   round(nvl(b.bytes, 0)/1024) free_kbytes                FROM                (                SELECT TABLESPACE_NAME, sum(BYTES) BYTES                    FROM dba_data_files                    GROUP by TABLESPACE_NAME                            UNION                        SELECT TABLESPACE_NAME, sum(BYTES) BYTES                    FROM dba_temp_files                    GROUP by TABLESPACE_NAME                )                a,                (                SELECT TABLESPACE_NAME, SUM(BYTES) BYTES                    FROM dba_free_space                    GROUP by TABLESPACE_NAME                    UNION                        SELECT tablespace_name, ((SUM(t.blocks) - " + numUsedBlocks + ") * " + usedBlockSize + ") BYTES" +
    "                    FROM dba_temp_files t" +
    "                    GROUP by t.tablespace_name" +
    "                )" +
    "                b" +
    "            WHERE a.tablespace_name = b.tablespace_name(+)" +
    "            ORDER BY free_kbytes / total_kbytes";

    // Each entry holds the tablespace name and its total and free KB as strings, which
    // getDbCapacityElement parses.
    List<OracleTableSpaceInfo> result = oraReader.getTableSpaceInfo(selectStmt);
    if (oraWriter != null) {
      oraWriter.saveTableSpaceInfo(selectStmt, result);
    }    
    return result;
  }
  
  /**
   * The first query outer-joins dba_free_space to both permanent and temp files, so every file
   * gets an entry and files without free extents get 0.
   */
  HashMap<String,String> getFreeSize(IOracleDataReader oraReader,IOracleDataWriter oraWriter) throws Exception {
    HashMap<String, String> freeSizeMap = null;
    
    // Oracle data files
    String selectStmt = "SELECT  d.file_name, ROUND(SUM(NVL(f.BYTES,0))/1024) BYTES                           FROM  dba_free_space f, dba_data_files d                          WHERE  d.file_id = f.file_id (+)                                 GROUP   by d.file_name \t\t\tUNION \t\t\tSELECT  d.file_name, ROUND(SUM(NVL(f.BYTES,0))/1024) BYTES \t\t\t\tFROM  dba_free_space f, dba_temp_files d \t\t\t\tWHERE  d.file_id = f.file_id (+) \t\t\t\tGROUP   by d.file_name";
    
    // The reader builds the map from the two result columns: file name as key and free KB as
    // value.
    freeSizeMap = oraReader.getFreeSize(selectStmt);
    if (oraWriter != null) {
        oraWriter.saveFreeSize(selectStmt, freeSizeMap);
    }
    
    // Oracle temp files
    selectStmt = "SELECT f.file_name, ROUND(SUM(NVL(bytes_free,0))/1024) " +                                
                "FROM   V$temp_space_header h, dba_temp_files f " +
                "where f.file_id = h.file_id (+) "+
                "GROUP  BY f.file_name";

    // The second query takes temp file free space from the temp space header view.
    HashMap<String,String> tempFreeSizeMap = oraReader.getFreeSize(selectStmt);
    if (oraWriter != null) {
        oraWriter.saveFreeSize(selectStmt, tempFreeSizeMap);
    }

    // Temp files appear in both maps, so putAll lets the temp space header figure replace the
    // dba_free_space figure for the same file name.
    freeSizeMap.putAll(tempFreeSizeMap);
    return freeSizeMap;
  }
  
  
  /**
   * Returns the control files; for 9.x versions without their size.
   */
  List<OracleDataFileInfo> getControlLogFiles(String version, IOracleDataReader oraReader, IOracleDataWriter oraWriter) throws Exception {
    
    // A null version fails the "9." test and uses the query with sizes.
    List<OracleDataFileInfo> dataFiles = null;
    if (version != null && version.startsWith("9.")) {
      String selectStmt = "select name control_file_name " +
         "   from V$CONTROLFILE";
      
      // The 9.x query selects only the control file name, so these entries carry no size.
      dataFiles = oraReader.getControlLogFiles9(version, selectStmt);
      if (oraWriter != null) {
        oraWriter.saveControlLogFiles9(version, selectStmt, dataFiles);
      }
      
    } else {
      // Size in KB is block_size × file_size_blks / 1024, rounded. For example, 16384-byte blocks
      // × 1000 blocks gives 16000 KB.
      String selectStmt = "select name control_file_name, round(block_size * file_size_blks / 1024) total_Kbytes_used " + 
      "   from V$CONTROLFILE";
      dataFiles = oraReader.getControlLogFiles(version, selectStmt);
      if (oraWriter != null) {
        oraWriter.saveControlLogFiles(version, selectStmt, dataFiles);
      }
      
    }    
    return dataFiles;
    
  }

  /**
   * Returns the redo log files with their size.
   */
  List<OracleDataFileInfo> getRedoLogFiles(IOracleDataReader oraReader, IOracleDataWriter oraWriter) throws Exception {
    // For one redo file name,there could be more than 1 actual files, indicated through "MEMBER".
    String selectStmt = "select member redo_log_file, round(bytes/1024) total_Kbytes_used " +
       "   from v$logfile ll, v$log l   " +
       "WHERE l.group# = ll.group#";
   
    // The join of v$logfile with v$log yields one row per member, each carrying its group's bytes,
    // so a group with two members gives two entries of the same size.
    List<OracleDataFileInfo> result = oraReader.getRedoLogFiles(selectStmt);
    if (oraWriter != null) {
      oraWriter.saveRedoLogFiles(selectStmt, result);
    }
    
    return result;
  }
    
  // XML document generation methods
  public Element getDbCapacityElement(List<OracleTableSpaceInfo> tableSpaces){

    // Raw list because XmlUtil takes a plain List of HostResourceObject entries.
    List destList = new ArrayList();    
    // Metrics for DbCapacity
    long totalSize = -1L;
    // -1 marks "no tablespaces", which makes the size and freeSize attributes be left out. With at
    // least one tablespace both totals start at 0.
    long freeSize = -1L;    
    if (tableSpaces.size() > 0) {
      totalSize = 0L;
      freeSize = 0L;
    }    

    // Sizes are summed in KB across all tablespaces, permanent and temporary.
    Iterator<OracleTableSpaceInfo> tableSpaceIter = tableSpaces.iterator();
    long tmpTotalSize = 0;
    long tmpFreeSize = 0;
    while (tableSpaceIter.hasNext()) {
      OracleTableSpaceInfo tableSpaceInfo = tableSpaceIter.next();
      // Update total/free metrics      
      tmpTotalSize = 0;
      // If the string is not a plain integer, the fallback keeps the digits before the first '.',
      // so "1234.56" counts as 1234. A value with no '.', a null value or a part that still fails
      // to parse adds 0.
      try {
        // First try to parse normally
        tmpTotalSize = Long.valueOf(tableSpaceInfo.totalSize);
      
      } catch (Exception e) {      
        // A NullPointerException from indexOf on a null size is caught by this inner catch as
        // well.
        try {
          LogWriter.log.info("Table space total size format is not standard - " + tableSpaceInfo);
          
          // Second try to parse by dropping fractional values xxxx.yyyyyyy
          int idx = tableSpaceInfo.totalSize.indexOf('.');
          if (idx != -1) {
            tmpTotalSize = Long.valueOf(tableSpaceInfo.totalSize.substring(0, idx));
            LogWriter.log.info("Table space total size format corrected dropping fractional values");
          } 
          
        } catch (Exception ex) {}
      }
      // Reset for each tablespace, so a value that cannot be parsed adds 0 instead of the previous
      // tablespace's value.
      tmpFreeSize = 0;
      try {
        // First try to parse normally
        tmpFreeSize = Long.valueOf(tableSpaceInfo.freeSize);
      
      } catch (Exception e) {      
        try {
          LogWriter.log.info("Table space free size format is not standard - " + tableSpaceInfo);
          
          // Second try to parse by dropping fractional values xxxx.yyyyyyy
          int idx = tableSpaceInfo.freeSize.indexOf('.');
          if (idx != -1) {
            tmpFreeSize = Long.valueOf(tableSpaceInfo.freeSize.substring(0, idx));
            LogWriter.log.info("Table space free size format corrected dropping fractional values");
          }
          
        } catch (Exception ex) {}
      }

      // Example: tablespaces with totals "1000" and "2048.7" and free sizes "10" and "" give size
      // 3048 and freeSize 10.
      totalSize += tmpTotalSize;
      freeSize += tmpFreeSize;
    } 
    
    // DbCapacity
    HostResourceObject destObj = new HostResourceObject();
    // The object name becomes the element name inside the document that XmlUtil builds.
    destObj.setObjectName("dbCapacity");
    destObj.setClassName("com.renvizo.hostResource.DbCapacity");
    destObj.setServer(serverConfig.getServer());
   
    // Params
    addHostResourceAttribute(destObj, "dbName", dbInstanceName);
    addHostResourceAttribute(destObj, "instanceName", dbInstanceName);    
    // Left out only when there are no tablespaces. Zero is still written when every size fails to
    // parse.
    if (totalSize != -1L) {
      addHostResourceAttribute(destObj, "size", String.valueOf(totalSize));
    }
    if (freeSize != -1L) {
      addHostResourceAttribute(destObj, "freeSize", String.valueOf(freeSize));
    }
    // Status is always written as ONLINE. A database that cannot be queried never reaches this
    // builder.
    addHostResourceAttribute(destObj, "status", "ONLINE");
    addHostResourceAttribute(destObj, "databaseVendor", "Oracle");
    destList.add(destObj);
    
    // Only the root element is returned, and fetchAllData imports it into the caller's DOM.
    Document destDom = XmlUtil.HostResourceObjectToXml(destList, "dbCapacity");
    return destDom.getDocumentElement();
  }
  
  public Element getTableSpacesElement(List<OracleTableSpaceInfo> tableSpaces) {
    
    // Unlike the DbCapacity builder, sizes are copied as the raw strings from the query, without
    // parsing.
    List destList = new ArrayList();
        
    // One object per tablespace. Null names or sizes are left out by addHostResourceAttribute.
    Iterator<OracleTableSpaceInfo> tableSpaceIter = tableSpaces.iterator();
    while (tableSpaceIter.hasNext()) {
      OracleTableSpaceInfo tableSpaceInfo = tableSpaceIter.next();
      
      HostResourceObject destObj = new HostResourceObject();
      destObj.setObjectName("DbLogicalGroupCapacity");
      destObj.setClassName("com.renvizo.hostResource.OraTableSpace");
      destObj.setServer(serverConfig.getServer());
      
      addHostResourceAttribute(destObj, "groupName", tableSpaceInfo.tableSpaceName);
      addHostResourceAttribute(destObj, "freeSizeInKB", tableSpaceInfo.freeSize);
      addHostResourceAttribute(destObj, "totalSizeInKB", tableSpaceInfo.totalSize);
      addHostResourceAttribute(destObj, "dbName", dbInstanceName);
      addHostResourceAttribute(destObj, "instanceName", dbInstanceName);
      
      destList.add(destObj);      
    }
    
    Document destDom = XmlUtil.HostResourceObjectToXml(destList,  "DbLogicalGroupCapacity");
    return destDom.getDocumentElement();
  }
  
  /**
   * Only entries from the first list get a logicalGroup attribute. Control and redo entries have
   * no tablespace.
   */
  public Element getDataFilesElement(List<OracleDataFileInfo> dataFiles, List<OracleDataFileInfo> controlRedoLogList) {
    
    List destList = new ArrayList();

    // These entries already have recovery files removed and free sizes filled from getFreeSize.
    Iterator<OracleDataFileInfo> dataFilesIter = dataFiles.iterator();    
    while (dataFilesIter.hasNext()) {
      OracleDataFileInfo dataFileInfo = dataFilesIter.next();

      HostResourceObject destObj = new HostResourceObject();
      addHostResourceDataFile(destObj, dataFileInfo); 
      // Logical Group
      addHostResourceAttribute(destObj, "logicalGroup", dataFileInfo.tableSpaceName);
      
      destList.add(destObj);      
    }


    // Control and redo entries carry no free size from getFreeSize, so their free size is whatever
    // the reader set, and it is left out if null.
    dataFilesIter = controlRedoLogList.iterator();    
    while (dataFilesIter.hasNext()) {
      OracleDataFileInfo dataFileInfo = dataFilesIter.next();
      HostResourceObject destObj = new HostResourceObject();      
      addHostResourceDataFile(destObj, dataFileInfo);      
      destList.add(destObj);      
    }

    Document destDom = XmlUtil.HostResourceObjectToXml(destList, "DbDataFileCapacity");      
    return destDom.getDocumentElement();
  }
  
  /**
   * Shared by all three kinds of file entry. Attributes whose value is null are left out, so 9.x
   * control files get no sizeInKB.
   */
  private void addHostResourceDataFile(HostResourceObject destObj, OracleDataFileInfo dataFileInfo) {
    
    destObj.setObjectName("DbDataFileCapacity");
    destObj.setClassName("com.renvizo.hostResource.OraDataFile");
    destObj.setServer(serverConfig.getServer());
    
    addHostResourceAttribute(destObj, "fileName", dataFileInfo.dataFileName);
    addHostResourceAttribute(destObj, "status", dataFileInfo.status);
    // "YES" in any case becomes "Y" and any other non-null value becomes "N". A null flag, as for
    // control and redo entries that have none, leaves the attribute out.
    if (dataFileInfo.autoExtensible != null) {
      if ("YES".equalsIgnoreCase(dataFileInfo.autoExtensible)) {
        addHostResourceAttribute(destObj, "autoExtensible", "Y");
      } else {
        addHostResourceAttribute(destObj, "autoExtensible", "N");
      }
    }
    
    addHostResourceAttribute(destObj, "sizeInKB", dataFileInfo.totalSizeInKb);
    addHostResourceAttribute(destObj, "freeSizeInKb", dataFileInfo.freeSizeInKb);
    addHostResourceAttribute(destObj, "maxBytesInKb", dataFileInfo.maxBytes);
    addHostResourceAttribute(destObj, "incrementByKb", dataFileInfo.increment_by);
    addHostResourceAttribute(destObj, "instanceName", dbInstanceName);
    addHostResourceAttribute(destObj, "dbName", dbInstanceName);
  }
  
  private void addHostResourceAttribute(HostResourceObject obj, String attr, String value) {
    // Null values are dropped so the attribute is absent rather than stored as null.
    if (value == null) {
      return;
    }
    obj.put(attr, value);
  }
  
  /**
   * <p>Creates the XML element for <code>DbServerInstance</code> object type.<p>
   * @return XML <code>Element</code>.
   */
  private Element getDbServerInstanceElement() {
    // Built from fields alone, without any query. It needs serverConfig and dbInstanceName, which
    // parse sets before calling it.
    List destList = new ArrayList();
    
    HostResourceObject destObj = new HostResourceObject();
    destObj.setObjectName("DbServerInstance");
    destObj.setClassName("com.renvizo.hostResource.DbServerInstance");
    destObj.setServer(serverConfig.getServer());
   
    addHostResourceAttribute(destObj, "instanceName", dbInstanceName);
    destList.add(destObj);
    
    Document destDom = XmlUtil.HostResourceObjectToXml(destList, "DbServerInstance");
    return destDom.getDocumentElement();
  }
 
  /**
   * Standalone run: sets up logging and properties from RENVIZO_HOME, builds a ServerConfig and an
   * ORACLE instruction naming this class, runs it through ConfigurableParser, appends the
   * collected messages to the result and logs the XML at debug level.
   */
  public static void main(String[] args) {

    LogWriter.init(System.getProperty("RENVIZO_HOME") + "/mbs/conf/systemlogger.xml");
    try {
      // A failure to load the properties is ignored, and the run goes on with whatever
      // configuration is already loaded.
      SystemConfig.loadProperties(System.getProperty("RENVIZO_HOME") + "/mbs/conf/portalproperties.xml");
    } catch (Exception e) {
    }

    ServerConfig serverConfig = new ServerConfig();
    serverConfig.setServer("devserver.example");
    serverConfig.setGivenName("devserver.example");
    serverConfig.setIpAddress("203.0.113.15");

    ParserConfig config1 = new ParserConfig();
    config1.setTask("ORACLE");
    Instruction instruction = new Instruction();
    instruction.setCommandHome("jdbc:oracle:thin:@localhost:1521:scdb");
    instruction.setCommandUserId(StringConv.processText("portal"));
    instruction.setCommandPassword(StringConv.processText("PASSWORD_PLACEHOLDER"));
    instruction.setCustomParser("com.renvizo.parser.OracleParser");
    config1.addInstruction(instruction);

    // ConfigurableParser runs the instruction and returns the combined DOM. It is closed before
    // the messages are read from the ServerConfig.
    ConfigurableParser parser = new ConfigurableParser(serverConfig);
    Document doc = parser.parse(config1);
    parser.close();
    
    // adoptNode moves the messages root into the result document, since it comes from a separate
    // document.
    if (serverConfig.getMessages() != null && doc != null) {
      Document messagesDom = XmlUtil.RenvizoMessageToXml(serverConfig.getMessages());
      if (messagesDom != null) {
        doc.getDocumentElement().appendChild(doc.adoptNode(messagesDom.getDocumentElement()));
      }
    }
    String xmlStr = XmlUtil.XMLtoString(doc);
    LogWriter.log.debug(xmlStr);

    // Exits the JVM explicitly once the XML has been logged.
    System.exit(0);

  }

  /**
   * Adds messages, a hostDetail element and routing attributes to the root, then serializes the
   * document with indenting straight into a DataPosterPlugin stream and logs the receiver's reply.
   */
  public static void testPosting(ServerConfig serverConfig, Document doc) {

    if (serverConfig.getMessages() != null && doc != null) {
      Document messagesDom = XmlUtil.RenvizoMessageToXml(serverConfig.getMessages());
      if (messagesDom != null) {
        doc.getDocumentElement().appendChild(doc.adoptNode(messagesDom.getDocumentElement()));
      }
    }

    Element hostEle = doc.createElement("hostDetail");
    hostEle.setAttribute("name", serverConfig.getServer());
    hostEle.setAttribute("ipAddress", serverConfig.getIpAddress());

    doc.getDocumentElement().appendChild(hostEle);
    doc.getDocumentElement().setAttribute("collectorId", "META_HOST");
    doc.getDocumentElement().setAttribute("payLoadId", "Linux-HostResource");
    doc.getDocumentElement().setAttribute("ipAddress", serverConfig.getIpAddress());
    doc.getDocumentElement().setAttribute("serverName", serverConfig.getServer());

    // The full XML is logged only in validate modes 2 and above.
    if (ValidateUtil.validate >= 2) {
      String xmlStr = XmlUtil.XMLtoString(doc);
      LogWriter.log.info(xmlStr);
      xmlStr = null;
    }

    DataPosterPlugin post = null;
    // Set again just before serializing, so the logged time covers only serializing and posting.
    long startTime = System.currentTimeMillis();

    long domainId = 100000L;
    try {
      post = new DataPosterPlugin("http://203.0.113.15/servlet/hostreceiver", "HostResource", true, "109", false,
          String.valueOf(domainId), "SECRET_PLACEHOLDER");

      LogWriter.log.info("Going to POST HostResourceDisk data.");
      startTime = System.currentTimeMillis();
      // Xerces OutputFormat with indenting, writing through the poster's PrintWriter, so the
      // document is streamed rather than built as a string first.
      OutputFormat format = new OutputFormat(doc);
      format.setIndenting(true);
      XMLSerializer serial = new XMLSerializer(post.getPrintWriter(), format);

      serial.serialize(doc);
      // Flushing first pushes any buffered XML out before finishWrite signals the end of the
      // request body.
      post.flush();

      // Tell servlet we are finished.
      post.finishWrite();

      LogWriter.log.info("Data posted.  Time taken --> " + (System.currentTimeMillis() - startTime));

      // Read the response.
      String status = post.read();
      // The reply is only logged and is not checked.
      LogWriter.log.info("Got output from Servlet --> " + status);

    } catch (Exception e) {
      // Any failure while connecting, serializing or reading is logged and not rethrown, so the
      // caller cannot tell whether the post succeeded.
      LogWriter.log.error("Caught Exception in handling HostResourceDisk task.", e);
    } finally {
      // Closed in finally so the connection is released on both success and failure.
      if (post != null) {
        post.close();
        post = null;
      }
    }

  }
}
