/*
 * Collects capacity data from a SQL Server instance over JDBC and appends it to a caller's DOM as
 * host-resource XML elements. parse works out an instance label from the URL, fills in the host
 * and domain placeholders, and connects, with fallbacks. It then runs sp_helpdb to list the
 * databases, sp_spaceused in each database for its sizes, and sp_helpdb with each name for its
 * data files, adding up file sizes per filegroup. The rows are held in three private holder
 * classes and turned into elements through HostResourceObject and XmlUtil. serverConfig and
 * dbInstanceName are set by parse and read by the builders, so those builders need parse to have
 * run first. main builds a config from command-line arguments and hands it to ConfigurableParser;
 * testPosting serializes a document and sends it through DataPosterPlugin.
 */
package com.renvizo.parser.sqlserver;

import com.renvizo.dc.framework.common.util.HostResourceObject;
import com.renvizo.dc.framework.common.util.XmlUtil;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.DataPosterPlugin;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Size;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.renvizo.dc.util.msgLogTrace.MsgLog;
import com.renvizo.parser.ConfigurableParser;
import com.renvizo.parser.CustomParser;
import com.renvizo.parser.Instruction;
import com.renvizo.parser.ParserConfig;
import com.renvizo.parser.ServerConfig;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SqlServerParser implements CustomParser {
   /**
    * JDBC driver class that parse loads with Class.forName before any connection attempt.
    */
   public static final String SQLSERVER_DRIVER = "net.sourceforge.jtds.jdbc.Driver";
   /**
    * Assigned at the start of parse and read by getSizes, getDataFiles and every element builder
    * for the server name, URL and message list; before parse runs it is null.
    */
   private ServerConfig serverConfig = null;
   /**
    * Instance label that parse computes from the URL before the localhost placeholder is replaced;
    * every element builder writes it as instanceName, and a null label leaves that attribute out.
    */
   private String dbInstanceName = null;

   /**
    * One database row from sp_helpdb, later filled in by getSizes; sizes stay as raw strings with
    * their units and are converted to KB only when written out.
    */
   private class DbCapacity {
      public String name;
      public String size;
      public String freeSize;
      public String status;
      public String unallocatedSize;
      public String reservedSize;
      public String usedDataSize;
      public String usedIndexSize;
      public String reservedUnUsedSize;

      @Override
      public String toString() {
         StringBuffer buf = new StringBuffer();
         buf.append("Name=").append(name);
         buf.append(",status=").append(status);
         buf.append(",size=").append(size);
         buf.append(",freeSize=").append(freeSize);
         buf.append(",unallocatedSize=").append(unallocatedSize);
         buf.append(",reservedSize=").append(reservedSize);
         buf.append(",usedDataSize=").append(usedDataSize);
         buf.append(",usedIndexSize=").append(usedIndexSize);
         buf.append(",reservedUnUsedSize=").append(reservedUnUsedSize);
         return buf.toString();
      }
   }

   /**
    * One data-file row from the second and later result sets of sp_helpdb for a single database;
    * isAutoExtensible is filled in by getDataFilesElement while it builds the output.
    */
   private class DbDataFileCapacity {
      public String logicalName;
      public String physicalName;
      public String status;
      public String size;
      public String maxSize;
      public String growth;
      public String logicalGroup;
      public String dbName;
      public String isAutoExtensible;

      @Override
      public String toString() {
         StringBuffer buf = new StringBuffer();
         buf.append("logicalName=").append(logicalName);
         buf.append(",physicalName=").append(physicalName);
         buf.append(",status=").append(status);
         buf.append(",size=").append(size);
         buf.append(",maxSize=").append(maxSize);
         buf.append(",growth=").append(growth);
         buf.append(",logicalGroup=").append(logicalGroup);
         buf.append(",dbName=").append(dbName);
         buf.append(",isAutoExtensible=").append(isAutoExtensible);
         return buf.toString();
      }
   }

   /**
    * Running total for one filegroup of one database, built by getDataFiles; two instances count
    * as the same group when equals matches them, which is what List.indexOf relies on.
    */
   private class DbLogicalGroupCapacity {
      public String name;
      public String size;
      public String freeSize;
      public String dbName;

      @Override
      public String toString() {
         StringBuffer buf = new StringBuffer();
         buf.append("name=").append(name);
         buf.append(",freeSize=").append(freeSize);
         buf.append(",size=").append(size);
         buf.append(",dbName=").append(dbName);
         return buf.toString();
      }

      @Override
      public boolean equals(Object obj) {
         // List.indexOf calls equals(Object), so this override sends matching types to the typed
         // overload; without it groups would be compared by identity and never merged.
         return obj instanceof DbLogicalGroupCapacity && equals((DbLogicalGroupCapacity) obj);
      }

      /**
       * Matches on name and dbName, both ignoring case, so "PRIMARY" in db "Sales" equals
       * "primary" in db "sales"; name and dbName of this object must be non-null or the compare
       * throws.
       */
      public boolean equals(DbLogicalGroupCapacity dbLogicalGroup) {
         if (dbLogicalGroup == null) {
            return false;
         }

         if (!this.name.equalsIgnoreCase(dbLogicalGroup.name)) {
            return false;
         }

         if (!this.dbName.equalsIgnoreCase(dbLogicalGroup.dbName)) {
            return false;
         }

         return true;
      }
   }

   public static String getInstanceName(String url) {
      int instanceBegin = url.indexOf("instance=");

      if (instanceBegin == -1) {
         int portIndex = url.indexOf("localhost:");

         if (portIndex == -1) {
            // No instance and no port placeholder, so the default label is used.
            return "MSSQLSERVER";
         }

         // The search starts at the placeholder so that the '/' in "jdbc:...://" before it is
         // skipped.
         int idx = url.indexOf('/', portIndex);

         if (idx != -1) {
            String port = url.substring(portIndex + 10, idx);
            return new StringBuilder("MSSQLSERVER-").append(port).toString();
         } else {
            // A port with no following '/' gives a null label, and the builders then leave out
            // instanceName.
            LogWriter.log.error(new StringBuilder("Invalid uri format for JDBC Connection! ").append(url).toString());
            return null;
         }
      } else {
         int instanceEnd = url.indexOf(";", instanceBegin);

         if (instanceEnd == -1) {
            // instance= is the last parameter, so the name runs to the end of the URL.
            return url.substring(instanceBegin + 9, url.length());
         } else {
            return url.substring(instanceBegin + 9, instanceEnd);
         }
      }
   }

   /**
    * Establish a connection to a SQL Server.
    * 
    * @param serverConfig
    *           contain the connection information and the server name
    * @return Connection to SQL Server
    * @throws SQLException
    *            if cannot get a connection
    */
   Connection retrieveConnection(ServerConfig serverConfig) throws SQLException {
      // Tries the URL as given. After a "Login failed for user" error it retries with useNTLMv2
      // appended, and if that fails it retries once more with instance= renamed to instanceName=.
      // Any other first error goes straight to the instanceName= retry. The SQLException from the
      // last attempt reaches the caller.
      Connection dbConn = null;
      String url = serverConfig.getOracleUrl();

      try {
         if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug(new StringBuilder("Connection URL: ").append(url).toString());
         }

         dbConn = getConnection(url, serverConfig.getOracleUserId(), serverConfig.getOraclePassword());
      } catch (SQLException e) {
         // A null message skips the NTLMv2 retry and falls to the instanceName= branch.
         if (e.getMessage() != null && e.getMessage().startsWith("Login failed for user")) {
            // Try with the NTLMv2
            LogWriter.log.info("Connection has issues with NTLM. Trying with NTLMv2 request.");
            // The suffix is appended to url itself, so the instanceName= retry in the inner catch
            // also carries useNTLMv2=true.
            url = new StringBuilder(String.valueOf(url)).append(";useNTLMv2=true").toString();

            if (LogWriter.log.isDebugEnabled()) {
               LogWriter.log.debug(new StringBuilder("Connection URL: ").append(url).toString());
            }

            try {
               dbConn = getConnection(url, serverConfig.getOracleUserId(), serverConfig.getOraclePassword());
            } catch (SQLException e1) {
               // Maybe, it has an old syntax.
               if (LogWriter.log.isDebugEnabled()) {
                  LogWriter.log.debug("Trying with instanceName= in the Connection URL");
               }

               // Final attempt on this path; its SQLException is not caught here and goes to
               // parse.
               dbConn = getConnection(url.replace("instance=", "instanceName="), serverConfig.getOracleUserId(),
                  serverConfig.getOraclePassword());
            }
         } else {
            // Maybe, it has an old syntax.
            if (LogWriter.log.isDebugEnabled()) {
               LogWriter.log.debug("Trying with instanceName= in the Connection URL");
            }

            // Final attempt for non-login errors; a URL without instance= is retried unchanged.
            dbConn = getConnection(url.replace("instance=", "instanceName="), serverConfig.getOracleUserId(),
               serverConfig.getOraclePassword());
         }
      }

      return dbConn;
   }

   @Override
   public Document parse(Document dom, ServerConfig serverConfig, List outputs) {
      // Kept in a field so getSizes, getDataFiles and the element builders can report messages and
      // read the server name.
      this.serverConfig = serverConfig;
      // Must run before the replaceFirst calls, because getInstanceName looks for the literal
      // "localhost:" placeholder.
      dbInstanceName = getInstanceName(serverConfig.getOracleUrl());

      // Replace the localhost placeholder with the server address
      serverConfig.setOracleUrl(serverConfig.getOracleUrl().replaceFirst("localhost",
         serverConfig.getIpAddress()));

      // Replace the localdomain placeholder with the server domain
      serverConfig.setOracleUrl(serverConfig.getOracleUrl().replaceFirst("localdomain",
         serverConfig.getDomain()));

      // Generate the DBServerInstance object
      Element dbServerInstanceElement = getDbServerInstanceElement();

      // The builders return the root of a separate Document, so importNode makes a deep copy that
      // belongs to dom before it is appended.
      if (dbServerInstanceElement != null) {
         dom.getDocumentElement().appendChild(dom.importNode(dbServerInstanceElement, true));
      }

      Connection dbConn = null;
      List<DbCapacity> dbInstances;

      // get database connection
      try {
         // Loading the driver class lets DriverManager find a jTDS driver for the jdbc:jtds URL.
         Class.forName(SQLSERVER_DRIVER);
         dbConn = retrieveConnection(serverConfig);
         dbInstances = null;
      } catch (ClassNotFoundException e) {
         // Missing driver: an error message is added to serverConfig and dom is returned holding
         // only the server-instance element.
         MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
            MsgConstants.Level.ERROR, MsgConstants.MsgType.CONNECTION_FAILURE,
            RenvizoMessageResources.get("JDBC_SQLSERVER_DRIVER_LOAD_FAILURE"));
         msg.setDetail(new StringBuilder("JDBC Connection failure to URI:").append(serverConfig.getOracleUrl())
            .toString());
         msg.setTrace(StringUtil.getStackTrace(e));
         msg.setResolution(
            "Please verify that a JTDS jar file is in the " + "Data Collector's lib directory and " +
               "classpath. Contact your customer care group if you need assistance.");
         serverConfig.addMessage(msg);
         LogWriter.log.error(new StringBuilder("JDBC Connection failure to URI:")
            .append(serverConfig.getOracleUrl()).append(". The Driver class was not found.").toString());

         return dom;
      } catch (SQLException e) {
         MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
            MsgConstants.Level.ERROR, MsgConstants.MsgType.CONNECTION_FAILURE,
            RenvizoMessageResources.get("JDBC_SQLSERVER_CONNECTION_FAILURE"));
         msg.setDetail(new StringBuilder("JDBC Connection failure to URI:").append(serverConfig.getOracleUrl())
            .toString());
         msg.setTrace(StringUtil.getStackTrace(e));

         // Try to tell the user what happened
         String exceptionMessage = e.getMessage();

         // The resolution hint is chosen from the start or content of the driver's message;
         // messages that match none of these leave the resolution unset.
         if (exceptionMessage.startsWith("Unable to get information from SQL Server")) {
            msg.setResolution(new StringBuilder("Please verify that host '").append(serverConfig.getServer())
               .append("' is running SQL Server").toString());
         } else if (exceptionMessage.startsWith("Cannot open database")) {
            msg.setResolution("Please verify that the database you entered exists in the SQL Server instance");
         } else if (exceptionMessage.contains("has no instance named")) {
            msg.setResolution("Please verify that you entered a valid SQL Server instance");
         } else if (exceptionMessage.startsWith("Login failed for user")) {
            String resolutionText = new StringBuilder("Please make sure that ")
               .append(serverConfig.getOracleUserId()).append(" is").append(" a valid user")
               .append(" and that the password you entered is correct").toString();

            // A domain= parameter points to Windows authentication; main always writes one, so
            // URLs built there always get this extra hint.
            if (serverConfig.getOracleUrl().contains("domain=")) {
               resolutionText = new StringBuilder(resolutionText)
                  .append("\nAlso, the connection will use Windows Authentication mode. ")
                  .append("Make sure the user you entered is a Windows user, ").append("or don't enter a domain value")
                  .toString();
            }

            msg.setResolution(resolutionText);
         }

         serverConfig.addMessage(msg);

         try {
            if (dbConn != null) {
               dbConn.close();
            }
         } catch (SQLException e1) {
            ;
         }

         LogWriter.log.error(
            new StringBuilder("JDBC Connection failure to URI:").append(serverConfig.getOracleUrl()).toString());

         // Validation levels 1 and 2 also echo the failure to the console.
         if (ValidateUtil.validate == 2 || ValidateUtil.validate == 1) {
            System.out.println(new StringBuilder("\t\tFailure to connect to URI ")
               .append(serverConfig.getOracleUrl()).toString());
         }

         return dom;
      }

      // get database capacities and save in internal structure
      try {
         // getSizes catches its own errors and adds a message, so this catch sees failures from
         // getDbInfo or from closing a per-database statement.
         dbInstances = getDbInfo(dbConn);

         for (DbCapacity dbInstance : dbInstances) {
            getSizes(dbConn, dbInstance);
         }
      } catch (SQLException e) {
         MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
            MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
            RenvizoMessageResources.get("SQLSERVER_DB_CAPTURE_FAILURE"));
         msg.setDetail(new StringBuilder("Failure to get databases during sqlserver ")
            .append("probe to URI:").append(serverConfig.getOracleUrl()).toString());
         msg.setTrace(StringUtil.getStackTrace(e));

         msg.setResolution(
            new StringBuilder("Please verify that user ").append(serverConfig.getOracleUserId())
               .append(" is able to run the SQL Server 'sp_helpdb' procedure").toString());

         serverConfig.addMessage(msg);

         try {
            if (dbConn != null) {
               dbConn.close();
            }
         } catch (SQLException e1) {
            ;
         }

         LogWriter.log.error(new StringBuilder("Failure to get databases during sqlserver ")
            .append("probe to URI:").append(serverConfig.getOracleUrl()).toString());

         return dom;
      }

      // Generate the Database Capacity objects
      Element dbCapacityElement = getDbCapacityElement(dbInstances);

      if (dbCapacityElement != null) {
         dom.getDocumentElement().appendChild(dom.importNode(dbCapacityElement, true));
      }

      // Filled by getDataFiles and read after the connection is closed.
      List<DbLogicalGroupCapacity> logicalGroupsList = new ArrayList<DbLogicalGroupCapacity>();
      List<DbDataFileCapacity> dataFilesList = new ArrayList<DbDataFileCapacity>();

      // we get additional info for every database
      try {
         // getDataFiles keeps going after a per-database failure and throws only at the end, so
         // these lists still hold the rows it did collect.
         getDataFiles(dbConn, dbInstances, logicalGroupsList, dataFilesList);
      } catch (SQLException e) {
         MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
            MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
            RenvizoMessageResources.get("SQLSERVER_DB_CAPTURE_FAILURE"));
         msg.setDetail(new StringBuilder("Failure to get data files during sqlserver ")
            .append("probe to URI:").append(serverConfig.getOracleUrl()).toString());
         msg.setTrace(StringUtil.getStackTrace(e));

         msg.setResolution(
            new StringBuilder("Please verify that user ").append(serverConfig.getOracleUserId())
               .append(" can access every database ")
               .append("returned by the 'sp_helpdb' procedure").toString());

         serverConfig.addMessage(msg);

         LogWriter.log.error(new StringBuilder("Failure to get data files during sqlserver ")
            .append("probe to URI:").append(serverConfig.getOracleUrl()).toString());

         // The logical groups and data files of the other databases are still added below.
      } finally {
         // Runs on success and failure alike; every later step uses only the in-memory lists, so
         // the connection is no longer needed.
         try {
            if (dbConn != null) {
               dbConn.close();
            }
         } catch (SQLException e) {
            ;
         }
      }

      // Generate the logical group objects
      Element tableSpacesElement = getLogicalGroupElement(logicalGroupsList);

      if (tableSpacesElement != null) {
         dom.getDocumentElement().appendChild(dom.importNode(tableSpacesElement, true));
      }

      // Generate the Data file objects
      Element dataFilesElement = getDataFilesElement(dataFilesList);

      if (dataFilesElement != null) {
         dom.getDocumentElement().appendChild(dom.importNode(dataFilesElement, true));
      }

      return dom;
   }

   /**
    * Single point through which retrieveConnection opens every connection attempt.
    */
   private Connection getConnection(String uri, String username, String password) throws SQLException {
      return DriverManager.getConnection(uri, username, password);
   }

   /**
    * Get information about all the database instances belonging to the SQL Server connected.
    * 
    * @param con
    *           Connection to a SQL Server
    * @return the information about all database instances in SQL Server specified.
    * @throws SQLException
    *            in case of problems.
    */
   private List<DbCapacity> getDbInfo(Connection con) throws SQLException {
      // Reads column 1 as the database name, column 2 as its size string and column 6 as a
      // comma-separated attribute string, from which only STATUS is kept. The order of rows in the
      // result set is the order of the list.
      Statement st = con.createStatement();
      String selectStmt = "exec sp_helpdb";
      ResultSet rs = st.executeQuery(selectStmt);
      List<DbCapacity> dbInstanceList = new ArrayList<DbCapacity>();
      DbCapacity dbInstance;

      while (rs.next()) {
         dbInstance = new DbCapacity();
         dbInstance.name = rs.getString(1);
         dbInstance.size = rs.getString(2);

         String statusStr = rs.getString(6);

         dbInstance.status = getAttribute(statusStr, "STATUS");

         dbInstanceList.add(dbInstance);
      }

      // Closed only after all rows are read; the list is built fully in memory before returning.
      rs.close();
      st.close();

      return dbInstanceList;
   }

   /**
    * Get information about an attribute in a string of type: <attribute>=<value>,<attribute>=<value>...
    * 
    * @param statusStr
    *           String attribute rich that will be searched.
    * @param attr
    *           Attribute that want to be searched.
    * @return the String value associated with the attribute searched.
    */
   private String getAttribute(String statusStr, String attr) {
      // Splits on commas, then each token on '='. The first token whose key equals attr ignoring
      // case gives its value, so "Status=ONLINE,Recovery=FULL" with "STATUS" returns "ONLINE".
      // Keys are not trimmed, so a token such as " STATUS=x" does not match. Returns null when
      // nothing matches.
      StringTokenizer st = new StringTokenizer(statusStr, ",");

      while (st.hasMoreTokens()) {
         String pair = st.nextToken();
         String[] valPair = pair.split("=");

         if (attr.equalsIgnoreCase(valPair[0])) {
            return valPair[1];
         }
      }

      return null;
   }

   /**
    * Sends "use [db]" and sp_spaceused as one batch, then walks every result the batch gives. A
    * result set whose first column is labelled database_name supplies the unallocated space from
    * column 3. Any other result set supplies reserved, data, index and unused sizes from columns 1
    * to 4. When a set has several rows, the last row wins; when it has none, the fields are set to
    * null.
    */
   private void getSizes(Connection con, DbCapacity dbInstance) throws SQLException {
      Statement stmt = null;

      try {
         stmt = con.createStatement();

         // Brackets quote the database name so names with spaces still form a valid use statement;
         // the use must come first so sp_spaceused reports on that database.
         String sql = "use [" + dbInstance.name + "]\r\n";
         sql += "exec sp_spaceused";

         // try to get multiple results
         String reserved, data, index, unUsed;
         // execute returns true when the first result is a result set and false when it is an
         // update count, such as the one the use statement may produce.
         boolean result = stmt.execute(sql);
         int rowsAffected = -1;

         // Loop through the available result sets.
         while (true) {
            if (result) {
               ResultSet rs = stmt.getResultSet();

               ResultSetMetaData rsmd = rs.getMetaData();
               int numberOfColumns = rsmd.getColumnCount();
               String columnName = rsmd.getColumnLabel(1);

               if ("database_name".equalsIgnoreCase(rsmd.getColumnLabel(1))) {
                  String unallocatedSize = null;

                  // only the unallocated space of this result set is kept
                  while (rs.next()) {
                     // Columns 1 and 2 are read but not kept; only column 3 is stored.
                     rs.getString(1);
                     rs.getString(2);
                     unallocatedSize = rs.getString(3);
                  }

                  dbInstance.unallocatedSize = unallocatedSize;
               } else {
                  reserved = null;
                  data = null;
                  index = null;
                  unUsed = null;

                  while (rs.next()) {
                     reserved = rs.getString(1);
                     data = rs.getString(2);
                     index = rs.getString(3);
                     unUsed = rs.getString(4);
                  }

                  dbInstance.reservedSize = reserved;
                  dbInstance.usedDataSize = data;
                  dbInstance.usedIndexSize = index;
                  dbInstance.reservedUnUsedSize = unUsed;
               }

               rs.close();
            } else {
               // Check for more rows affected.
               rowsAffected = stmt.getUpdateCount();
            }

            // Standard JDBC end test: results are finished only when the current one is not a
            // result set and getUpdateCount returns -1.
            if (result || rowsAffected != -1) {
               result = stmt.getMoreResults();
            } else {
               break;
            }
         }
      } catch (Exception e) {
         // Any failure for this database is turned into a message; its size fields stay as they
         // were and missing ones are later left out of the XML.
         MsgLog msg = new MsgLog(serverConfig.getServer(), serverConfig.getIpAddress(),
            MsgConstants.Level.ERROR, MsgConstants.MsgType.DATA_CAPTURE_FAILURE,
            RenvizoMessageResources.get("SQLSERVER_DB_CAPTURE_FAILURE"));
         msg.setDetail(new StringBuilder("Failure to get database sizes during sqlserver ")
            .append("probe from ").append(dbInstance.name).append("to URI:").append(serverConfig.getOracleUrl())
            .toString());
         msg.setTrace(StringUtil.getStackTrace(e));

         LogWriter.log.error(new StringBuilder("Failure to get database sizes during sqlserver ")
            .append("probe from ").append(dbInstance.name).append("to URI:").append(serverConfig.getOracleUrl())
            .toString());

         msg.setResolution(new StringBuilder("Please verify that user ").append(serverConfig.getOracleUserId())
            .append(" is able to execute ").append("the 'sp_spaceused' SQL Server procedure")
            .append(" for every database returned by 'sp_helpdb'").toString());

         serverConfig.addMessage(msg);

         // The finally block still closes the statement, and a failure in that close reaches parse
         // as SQLException.
         return;
      } finally {
         if (stmt != null) {
            stmt.close();
         }
      }
   }

   /**
    * Runs one prepared sp_helpdb call per database. The first result set, which getDataFiles
    * treats as general database info, is skipped. Each row of later result sets becomes a data
    * file: columns 1, 3, 4, 5, 6 and 7 give logical name, physical name, filegroup, size, max size
    * and growth. A failure in one database is logged and remembered, the loop moves on, and the
    * last such exception is rethrown after the statement is closed.
    */
   private void getDataFiles(Connection con, List<DbCapacity> dbInstances,
      List<DbLogicalGroupCapacity> logicalGroupsList, List<DbDataFileCapacity> dataFilesList) throws SQLException {
      String selectStmt = "exec sp_helpdb ?";
      PreparedStatement pst = con.prepareStatement(selectStmt);
      SQLException foundException = null;

      for (DbCapacity dbInstance : dbInstances) {
         try {
            pst.setString(1, dbInstance.name);

            boolean result = pst.execute();
            int rowsAffected = -1;
            // Post-increment: the first result set is compared as 1 and skipped, and every later
            // one is read.
            int resultSetCount = 1;

            // Loop through the available result sets.
            while (true) {
               if (result) {
                  ResultSet rs = pst.getResultSet();

                  // Get the second result set, the first contains general info about the database
                  if (resultSetCount++ != 1) {
                     while (rs.next()) {
                        DbDataFileCapacity dataFileInfo = new DbDataFileCapacity();

                        dataFileInfo.logicalName = rs.getString(1);
                        dataFileInfo.physicalName = rs.getString(3);
                        dataFileInfo.logicalGroup = rs.getString(4);
                        dataFileInfo.size = rs.getString(5);
                        dataFileInfo.maxSize = rs.getString(6);
                        dataFileInfo.growth = rs.getString(7);
                        dataFileInfo.dbName = dbInstance.name;

                        // Every file is listed, including those that go on to be left out of the
                        // filegroup totals.
                        dataFilesList.add(dataFileInfo);

                        // sum tablespaces sizes
                        if (dataFileInfo.logicalGroup == null
                           || dataFileInfo.logicalGroup.equalsIgnoreCase("NULL")) {
                           // Files with no filegroup, either SQL null or the text "NULL", add to
                           // no group total.
                           continue;
                        }

                        DbLogicalGroupCapacity dbLogicalGroup = new DbLogicalGroupCapacity();

                        dbLogicalGroup.name = dataFileInfo.logicalGroup;
                        dbLogicalGroup.dbName = dbInstance.name;

                        // indexOf uses the name and database match in equals to find an existing
                        // total for this group.
                        int idx = (logicalGroupsList).indexOf(dbLogicalGroup);

                        if (idx < 0) {
                           // The first file of a group keeps its raw size string, units included,
                           // as the starting total.
                           dbLogicalGroup.size = dataFileInfo.size;
                           (logicalGroupsList).add(dbLogicalGroup);
                        } else {
                           DbLogicalGroupCapacity curLogicalGroup = (logicalGroupsList).get(idx);
                           // Later files are summed in whole KB: a total of "1024 KB" plus a file
                           // of "2048 KB" gives "3072 KB". If either side is null or cannot be
                           // parsed the total becomes null and stays null for the rest of that
                           // group.
                           String size = curLogicalGroup.size == null ? null : getStringInKb(curLogicalGroup.size);
                           String addSize = dataFileInfo.size == null ? null : getStringInKb(dataFileInfo.size);
                           curLogicalGroup.size = (size == null || addSize == null) ? null
                              : new StringBuilder().append(Long.parseLong(size) + Long.parseLong(addSize))
                                 .append(" KB").toString();
                        }
                     }

                     rs.close();
                  }
               } else {
                  // Check for more rows affected.
                  rowsAffected = pst.getUpdateCount();
               }

               // Same end-of-results test as getSizes; getMoreResults also closes the current
               // result set.
               if (result || rowsAffected != -1) {
                  result = pst.getMoreResults();
               } else {
                  break;
               }
            }
         } catch (SQLException e) {
            LogWriter.log.error(new StringBuilder("Failure to get datafiles during sqlserver ")
               .append("probe from db ").append(dbInstance.name).append(" to URI:").append(serverConfig.getOracleUrl())
               .toString());

            // Only the latest failure is kept; earlier ones are seen only in the log.
            foundException = e;
         }
      }

      pst.close();

      if (foundException != null) {
         throw foundException;
      }
   }

   /**
    * Makes one dbCapacity object per database. Names and status are copied as they are. Sizes go
    * through addHostResourceSizeAttribute, so each becomes a whole-KB number, and null or
    * unparseable values give no attribute at all. XmlUtil turns the list into a document whose
    * root element is returned.
    */
   public Element getDbCapacityElement(List<DbCapacity> dbInstances) {
      List<HostResourceObject> destList = new ArrayList<HostResourceObject>();

      for (DbCapacity dbInstance : dbInstances) {
         HostResourceObject destObj = new HostResourceObject();

         destObj.setObjectName("dbCapacity");
         destObj.setClassName("com.renvizo.hostResource.DbCapacity");
         destObj.setServer(serverConfig.getServer());

         addHostResourceAttribute(destObj, "dbName", dbInstance.name);

         addHostResourceAttribute(destObj, "instanceName", dbInstanceName);

         addHostResourceSizeAttribute(destObj, "size", dbInstance.size);
         addHostResourceSizeAttribute(destObj, "freeSize", dbInstance.freeSize);
         addHostResourceSizeAttribute(destObj, "unallocatedSizeInKB", dbInstance.unallocatedSize);
         addHostResourceSizeAttribute(destObj, "reservedSizeInKB", dbInstance.reservedSize);
         addHostResourceSizeAttribute(destObj, "usedDataSizeInKB", dbInstance.usedDataSize);
         addHostResourceSizeAttribute(destObj, "usedIndexesSizeInKB", dbInstance.usedIndexSize);
         addHostResourceSizeAttribute(destObj, "unusedReservedSizeInKB", dbInstance.reservedUnUsedSize);
         addHostResourceAttribute(destObj, "status", dbInstance.status);

         addHostResourceAttribute(destObj, "databaseVendor", "Sql Server");

         destList.add(destObj);
      }

      Document destDom = XmlUtil.HostResourceObjectToXml(destList, "dbCapacity");

      return destDom.getDocumentElement();
   }

   /**
    * Makes one object per filegroup total; totalSizeInKB re-parses the total, so "3072 KB" is
    * written as "3072".
    */
   public Element getLogicalGroupElement(List<DbLogicalGroupCapacity> logicalGroupList) {
      List<HostResourceObject> destList = new ArrayList<HostResourceObject>();

      for (DbLogicalGroupCapacity logicalGrp : logicalGroupList) {
         HostResourceObject destObj = new HostResourceObject();

         destObj.setObjectName("DbLogicalGroupCapacity");
         destObj.setClassName("com.renvizo.hostResource.OraTableSpace");
         destObj.setServer(serverConfig.getServer());

         addHostResourceAttribute(destObj, "groupName", logicalGrp.name);

         addHostResourceSizeAttribute(destObj, "totalSizeInKB", logicalGrp.size);
         addHostResourceSizeAttribute(destObj, "freeSizeInKB", logicalGrp.freeSize);
         addHostResourceAttribute(destObj, "dbName", logicalGrp.dbName);
         addHostResourceAttribute(destObj, "instanceName", dbInstanceName);

         destList.add(destObj);
      }

      Document destDom = XmlUtil.HostResourceObjectToXml(destList, "DbLogicalGroupCapacity");

      return destDom.getDocumentElement();
   }

   /**
    * Makes one object per data file. Growth goes out as a percent or a KB increment.
    * autoExtensible is "Y" when maxSize is "unlimited" ignoring case, or when growth is present
    * and not the exact string "0". For example, a growth of "10%" gives "Y" and an
    * incrementByPercent of "10". The flag is also written back into the holder object.
    */
   public Element getDataFilesElement(List<DbDataFileCapacity> dataFilesList) {
      List<HostResourceObject> destList = new ArrayList<HostResourceObject>();

      for (DbDataFileCapacity dataFileInfo : dataFilesList) {
         HostResourceObject destObj = new HostResourceObject();

         destObj.setObjectName("DbDataFileCapacity");
         destObj.setClassName("com.renvizo.hostResource.OraDataFile");
         destObj.setServer(serverConfig.getServer());

         addHostResourceAttribute(destObj, "logicalName", dataFileInfo.logicalName);
         addHostResourceAttribute(destObj, "fileName", dataFileInfo.physicalName);
         addHostResourceAttribute(destObj, "status", dataFileInfo.status);
         addHostResourceSizeAttribute(destObj, "sizeInKB", dataFileInfo.size);
         addHostResourceSizeAttribute(destObj, "maxBytesInKb", dataFileInfo.maxSize);
         addHostResourceIncrementAttribute(destObj, dataFileInfo.growth);

         // Get data file auto extensible state
         if ((dataFileInfo.maxSize != null && "unlimited".equalsIgnoreCase(dataFileInfo.maxSize))
            || (dataFileInfo.growth != null && !"0".equalsIgnoreCase(dataFileInfo.growth))) {
            dataFileInfo.isAutoExtensible = "Y";
         } else {
            dataFileInfo.isAutoExtensible = "N";
         }

         addHostResourceAttribute(destObj, "autoExtensible", dataFileInfo.isAutoExtensible);
         addHostResourceAttribute(destObj, "logicalGroup", dataFileInfo.logicalGroup);
         addHostResourceAttribute(destObj, "instanceName", dbInstanceName);
         addHostResourceAttribute(destObj, "dbName", dataFileInfo.dbName);

         destList.add(destObj);
      }

      Document destDom = XmlUtil.HostResourceObjectToXml(destList, "DbDataFileCapacity");

      return destDom.getDocumentElement();
   }

   /**
    * Returns a string that is the equivalent value in KB of the string passed in.
    * 
    * @param str
    *           A string such as 100MB, 200KB
    * @return The string value in KB with no fraction. Ex: 2007 (from 2007.8)
    */
   public static String getStringInKb(String str) {
      Size oSize = Size.parseSize2(str);

      if (oSize != null) {
         oSize = oSize.convert("KB");

         float fSize = oSize.getSize();

         // longValue truncates toward zero, so 2007.8 KB becomes "2007".
         return new StringBuilder().append(new Float(fSize).longValue()).toString();
      }

      return null;
   }

   /**
    * Trims first, so "10% " still counts as a percentage and is written as incrementByPercent
    * "10". Any other value is read as a size and written in KB as incrementByKb.
    */
   private void addHostResourceIncrementAttribute(HostResourceObject obj, String value) {
      if (value == null) {
         return;
      }

      value = value.trim();

      if (value.endsWith("%")) {
         addHostResourceAttribute(obj, "incrementByPercent", value.substring(0, value.length() - 1));
      } else {
         addHostResourceSizeAttribute(obj, "incrementByKb", value);
      }
   }

   /**
    * The attribute is added only when the value is non-null and parses as a size, so absent or
    * unreadable sizes leave no attribute rather than an empty one.
    */
   private void addHostResourceSizeAttribute(HostResourceObject obj, String attr, String value) {
      if (value == null) {
         return;
      }

      String kbValue = getStringInKb(value);

      if (kbValue != null) {
         obj.put(attr, kbValue);
      }
   }

   /**
    * Null values are skipped, so the output object never holds a null attribute.
    */
   private void addHostResourceAttribute(HostResourceObject obj, String attr, String value) {
      if (value == null) {
         return;
      }

      obj.put(attr, value);
   }

   /**
    * Builds the single object that records the instance label for this server; it reads
    * serverConfig and dbInstanceName, so parse must set both before calling it.
    */
   private Element getDbServerInstanceElement() {
      List<HostResourceObject> destList = new ArrayList<HostResourceObject>();
      HostResourceObject destObj = new HostResourceObject();

      destObj.setObjectName("DbServerInstance");
      destObj.setClassName("com.renvizo.hostResource.DbServerInstance");
      destObj.setServer(serverConfig.getServer());
      addHostResourceAttribute(destObj, "instanceName", dbInstanceName);

      destList.add(destObj);

      // InstanceName Xml element
      Document destDom = XmlUtil.HostResourceObjectToXml(destList, "DbDataFileCapacity");

      return destDom.getDocumentElement();
   }

   public static void main(String[] args) {
      // The logging configuration path is built from the RENVIZO_HOME system property; if the
      // property is unset, String.valueOf gives the text "null" as the path prefix.
      LogWriter.init(
         new StringBuilder(String.valueOf(System.getProperty("RENVIZO_HOME"))).append(File.separator).append("mbs")
            .append(File.separator).append("conf").append(File.separator).append("metadatalogger.xml")
            .toString());
      LogWriter.resetLogLevel("DEBUG");

      boolean isEncodedCreds = false;
      String server = null;
      String domain = null;
      String ipaddress = null;
      String givenName = null;
      String userId = null;
      String db = null;
      String instance = null;
      String port = null;
      String sqldomain = null;
      String pwd = null;

      for (int i = 0; i < args.length; i++) {
         // Each argument is key:value with keys matched ignoring case; a value that itself holds a
         // colon splits into more than two parts and the argument is ignored.
         String[] paramValue = args[i].split(":");

         if (paramValue.length != 2) {
            // Only the bare word "enc" is recognised among arguments without exactly one colon;
            // others are ignored.
            if ("enc".equalsIgnoreCase(args[i])) {
               isEncodedCreds = true;
            }
         } else {
            if ("server".equalsIgnoreCase(paramValue[0])) {
               server = paramValue[1];
            } else if ("domain".equalsIgnoreCase(paramValue[0])) {
               domain = paramValue[1];
            } else if ("ipaddress".equalsIgnoreCase(paramValue[0])) {
               ipaddress = paramValue[1];
            } else if ("givenName".equalsIgnoreCase(paramValue[0])) {
               givenName = paramValue[1];
            } else if ("userId".equalsIgnoreCase(paramValue[0])) {
               userId = paramValue[1];
            } else if ("db".equalsIgnoreCase(paramValue[0])) {
               db = paramValue[1];
            } else if ("instance".equalsIgnoreCase(paramValue[0])) {
               instance = paramValue[1];
            } else if ("port".equalsIgnoreCase(paramValue[0])) {
               port = paramValue[1];
            } else if ("sqldomain".equalsIgnoreCase(paramValue[0])) {
               sqldomain = paramValue[1];
            } else if ("password".equalsIgnoreCase(paramValue[0])) {
               pwd = paramValue[1];
            }
         }
      }

      // server, db, userId and password are required; without them the usage text is printed and
      // the process exits with status 0.
      if ((server == null) || (db == null) || (userId == null) || (pwd == null)) {
         System.out.println();
         System.out.println(
            "  Usage: sqlServerParser.bat|sh [enc] server:<SERVERADDRESS> domain:<DOMAIN_NAME> ipaddress:<IPADDRESS> userId:<USERNAME> password:<PASSWD> db:<DB_NAME> instance:<INSTANCE_NAME>");
         System.out.println();

         System.exit(0);
      }

      if (givenName == null) {
         givenName = server;
      }

      ServerConfig serverConfig = new ServerConfig();

      serverConfig.setServer(server);
      serverConfig.setGivenName(givenName);
      serverConfig.setIpAddress(ipaddress);
      serverConfig.setDomain(domain);
      serverConfig.setLocalhost(false);

      ParserConfig config = new ParserConfig();

      config.setTask("SQLSERVER");

      Instruction instruction = new Instruction();
      String commandHome = null;

      // localhost and localdomain are placeholders; parse replaces the first of each with the IP
      // address and the domain. instance= is written when given, and then the instance label comes
      // from it rather than from the port.
      String instancePart = (instance == null) ? "" : ";instance=" + instance;

      if (port == null) {
         if (sqldomain != null) {
            commandHome = new StringBuilder("jdbc:jtds:sqlserver://localhost/").append(db)
               .append(instancePart).append(";domain=").append(sqldomain).toString();
         } else {
            commandHome = new StringBuilder("jdbc:jtds:sqlserver://localhost/").append(db)
               .append(instancePart).append(";domain=localdomain").toString();
         }
      } else {
         if (sqldomain != null) {
            commandHome = new StringBuilder("jdbc:jtds:sqlserver://localhost:").append(port).append("/").append(db)
               .append(instancePart).append(";domain=").append(sqldomain).toString();
         } else {
            commandHome = new StringBuilder("jdbc:jtds:sqlserver://localhost:").append(port).append("/").append(db)
               .append(instancePart).append(";domain=localdomain").toString();
         }
      }

      LogWriter.log.debug(new StringBuilder("SQL Server URL: ").append(commandHome).toString());

      instruction.setCommandHome(commandHome);

      // With enc, userId and password are passed through clearText before the instruction's
      // processText step.
      if (isEncodedCreds) {
         if (userId != null) {
            userId = StringConv.clearText(userId);
         }

         if (pwd != null) {
            pwd = StringConv.clearText(pwd);
         }
      }

      instruction.setCommandUserId(StringConv.processText(userId));
      instruction.setCommandPassword(StringConv.processText(pwd));

      instruction.setCustomParser("com.renvizo.parser.sqlserver.SqlServerParser");

      // serverConfig receives clearText of the values stored in the instruction, not the raw
      // arguments.
      serverConfig.setOracleUrl(instruction.getCommandHome());
      serverConfig.setOracleUserId(StringConv.clearText(instruction.getCommandUserId()));
      serverConfig.setOraclePassword(StringConv.clearText(instruction.getCommandPassword()));

      config.addInstruction(instruction);

      // The parser is built around the same serverConfig, so messages added during parsing are
      // visible through serverConfig below.
      ConfigurableParser parser = new ConfigurableParser(serverConfig);
      Document doc = parser.parse(config);

      parser.close();

      // add messages to XML
      if (serverConfig.getMessages() != null && doc != null) {
         Document messagesDom = XmlUtil.RenvizoMessageToXml(serverConfig.getMessages());

         if (messagesDom != null) {
            doc.getDocumentElement().appendChild(doc.adoptNode(messagesDom.getDocumentElement()));
         }
      }

      // print xml
      String xmlStr = XmlUtil.XMLtoString(doc);

      LogWriter.log.debug(xmlStr);
      System.exit(0);
   }

   /**
    * Appends any collected messages and a hostDetail element to doc, and stamps collector,
    * payload, address and server attributes on its root. It logs the XML when validation is on,
    * then serializes doc with indenting through a DataPosterPlugin and logs the reply from its
    * read call. Any exception is logged and ends the method, and the poster is closed in every
    * case once created.
    */
   public static void testPosting(ServerConfig serverConfig, Document doc) {
      // add messages to XML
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
      doc.getDocumentElement().setAttribute("collectorId", "HostResource");
      doc.getDocumentElement().setAttribute("payLoadId", "Linux-HostResource");
      doc.getDocumentElement().setAttribute("ipAddress", serverConfig.getIpAddress());
      doc.getDocumentElement().setAttribute("serverName", serverConfig.getServer());

      // Logs the whole XML only at validation level 1 or above; the reference is cleared
      // afterwards.
      if (ValidateUtil.validate >= 1) {
         String xmlStr = XmlUtil.XMLtoString(doc);

         LogWriter.log.info(xmlStr);
         xmlStr = null;
      }

      // **************
      // Post to the server
      // **************
      DataPosterPlugin post = null;
      long startTime = System.currentTimeMillis();
      String status;
      long domainId = 100000;

      try {
         post = new DataPosterPlugin("http://receiver.example/servlet/hostreceiver", "HostResource", true, "109",
            false, String.valueOf(domainId), "THISISTHEMAGICNUMBERTODO");

         LogWriter.log.info(new StringBuilder("Going to POST HostResourceDisk data.").toString());

         // Reset here so the logged time covers only serialization and sending.
         startTime = System.currentTimeMillis();

         OutputFormat format = new OutputFormat(doc);

         format.setIndenting(true);

         // Attach the Serializer to the XML input
         XMLSerializer serial = new XMLSerializer(post.getPrintWriter(), format);

         // Xerces XMLSerializer writes the document to the poster's PrintWriter, using the
         // indenting format set just above.
         serial.serialize(doc);

         // The poster is flushed and finishWrite is called before read, so the full body is
         // written before the reply is taken.
         post.flush();
         post.finishWrite();

         LogWriter.log.info(new StringBuilder("Data posted.  Time taken --> ")
            .append(System.currentTimeMillis() - startTime).toString());

         status = post.read();

         LogWriter.log.info(new StringBuilder("Got output from Servlet --> ").append(status).toString());
      } catch (Exception e) {
         LogWriter.log.error("Caught Exception in handling HostResourceDisk task.", e);

         return;
      } finally {
         // Closed on success and on failure, since the catch block returns only after this finally
         // block has run.
         if (post != null) {
            post.close();
            post = null;
         }
      }
   }
}
