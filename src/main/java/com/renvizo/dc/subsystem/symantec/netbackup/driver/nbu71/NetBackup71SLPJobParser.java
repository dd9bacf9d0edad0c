package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu71;

import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.spi.protocolHandler.RemoteCommandAsync;
import com.renvizo.dc.spi.protocolHandler.RemoteHost;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu71.NetBackup71SLPJobCopy;
import com.renvizo.dc.subsystem.symantec.netbackup.domain.nbu71.NetBackup71SLPJobImage;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50.NetBackup50Driver;
import com.renvizo.dc.subsystem.symantec.netbackup.driverInterface.SLPJobImage;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.OperatingSystem;
import com.renvizo.dc.util.StringConv;
import com.renvizo.dc.util.TestLoaderUtil;
import com.renvizo.dc.util.common.utils.ExceptionUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public class NetBackup71SLPJobParser {

  private int batchSize = 100;

  private static final String WINDOWS_TEMP_DIR = "%TEMP%\\";
  public static final long MIN_ASYNC_POLL_PERIOD = TimeUnit.SECONDS.toMillis(5);
  public static final long MAX_ASYNC_POLL_PERIOD = TimeUnit.MINUTES.toMillis(5);

  // formats used to parse date strings
  private DateFormat df = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.ENGLISH);
  private DateFormat df_iso = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

  /**
   * Constructor
   */
  public NetBackup71SLPJobParser(String strBatchSize) {
    setBatchSize(strBatchSize);
  }

  /**
   * Sets the batch size, keeping the current one if the given value is not a number
   */
  public void setBatchSize(String strBatchSize) {
    try {
      // On a parse failure the field keeps its current value, which is 100 when called from the
      // constructor.
      batchSize = Integer.parseInt(strBatchSize);
    } catch (Exception e) {
      LogWriter.log.error("SLP Job Batch job set incorrectly (" + strBatchSize + "), defaulting to: " + batchSize);
    }
  }

  /**
   * Get the details about SLP Jobs from a given list
   *
   * @param driver        - reference to the driver, needed to establish the connection
   * @param backupIDList backup IDs of the jobs to fetch details about
   * @return An iterator that retrieves batches of SLP Jobs
   */
  public SlpJobDetailsIterator getSlpJobList(NetBackup71Driver driver, String backupIDList) throws Exception {
    //first check that there are backUpIDs to process
    if (backupIDList == null || backupIDList.trim().equals("")) 
      return new SlpJobDetailsIterator(null, null);

    //the backup IDs we're looking for in the output of nbstlutil
    Set<String> incompleteSLPJobs = new HashSet<>(Arrays.asList(backupIDList.split("\\|")));
    if (incompleteSLPJobs.isEmpty()) 
      return new SlpJobDetailsIterator(null, incompleteSLPJobs);

    LogWriter.log.info("Looking for " + incompleteSLPJobs.size() + " incomplete SLP Jobs");

    //run the command to get all the info about the SLP Jobs
    BufferedReader nbstlutilReader = null;
    // With no remote user name set, nbstlutil runs through CommandExec against the master server.
    // Otherwise it runs asynchronously over a remote session.
    if (driver.getRemoteUserName() == null) {
      final CommandExec aoExec = new CommandExec(
          CommandExecParameterHelper.createRawDataParameters(driver.getMasterServer()));
      LogWriter.log.info("Executing " + driver.NBSTLUTIL + " list -U, this may take some time");
      nbstlutilReader = aoExec.getBufferedReader(driver.NBSTLUTIL + " list -U");
    } else {
      final RemoteCommandAsync async = launchAsyncNbstlutil(driver);
      // If the launch returns nothing, the reader stays null. The iterator's first batch is then
      // empty and iteration ends.
      if (async != null) {
        nbstlutilReader = getBufferedReader(async);
      }
    }

    return new SlpJobDetailsIterator(nbstlutilReader, incompleteSLPJobs);
  }

  /**
   * Useful for testing
   */
  public SlpJobDetailsIterator getSlpJobList(String testFilePath, String backupIDList) throws IOException {
    if(testFilePath != null){
      BufferedReader nbstlutilReader = new BufferedReader(TestLoaderUtil.getInputStreamReader(testFilePath));
      Set<String> incompleteSLPJobs = new HashSet<>(Arrays.asList(backupIDList.split("\\|")));
      return new SlpJobDetailsIterator(nbstlutilReader, incompleteSLPJobs);
    }
    // A null test file path gives no iterator at all, not an empty one.
    return null;
  }

  /**
   * Parse SLP Job details from nbstlutil list -U. SLP Jobs are listed as they occur in the output from the command.
   *
   * @param nbstlutilReader       the content of the output of nbstlutil list -U
   * @param incompleteSLPJobs - list of incomplete SLP Jobs that I'm looking for
   * @return List of SLP Job details as
   * {@link NetBackup71SLPJobImage}
   */
  public List<SLPJobImage> getSlpJobDetailsBatch(BufferedReader nbstlutilReader, Set<String> incompleteSLPJobs) {
    String asLine;
    String label = null;
    NetBackup71SLPJobImage netBackup71SLPImage = null;
    NetBackup71SLPJobCopy netBackup71SLPCopy = null;
    String tmpString;
    boolean firstTime = true;
    boolean inSLPCopy = false;
    List<SLPJobImage> netBackup71SLPImageList = new ArrayList<>();

    if (incompleteSLPJobs == null || incompleteSLPJobs.isEmpty()) {
      LogWriter.log.info("No incomplete SLP Jobs to process");
      return netBackup71SLPImageList;
    }

    if (nbstlutilReader == null) {
      LogWriter.log.error("nbstlutil command returned no output");
      return netBackup71SLPImageList;
    }

    try {
      while ((asLine = nbstlutilReader.readLine()) != null) {
        //check for invalid things we know we don't care about
        if (asLine.indexOf(':') == -1) continue;

        //everything is labelled from this point forward
        //so let's get the label we're interested in 1 time
        label = asLine.substring(0, asLine.indexOf(':')).trim();

        //on a new image we want to check if we're over the limit
        if (label.compareTo("Image") == 0 || firstTime) {
          //the first line of each batch or a new image starts a new image
          firstTime = false;
          inSLPCopy = false;
          //if we've processed the max allowable, we can return what we have
          if (netBackup71SLPImageList.size() >= batchSize) return netBackup71SLPImageList;
        }

        //if we are outside a copy of an image, backupID HAS to be there BEFORE we continue
        if (label.compareTo("Backup ID") == 0 && !inSLPCopy) {
          tmpString = getLabelValue(asLine);
          //also, backupID HAS to be in our list before we continue either
          if (incompleteSLPJobs.contains(tmpString)) {
            netBackup71SLPImage = new NetBackup71SLPJobImage();
            netBackup71SLPImage.setBackupID(tmpString);
          } else {
            netBackup71SLPImage = null;
          }
        }

        // Lines of images that are not in the wanted set leave this null and are skipped until the
        // next image-level "Backup ID".
        if (netBackup71SLPImage != null) {
          
          // we are in an actual SLP Image being worked
          if (label.compareTo("Backup Time") == 0) netBackup71SLPImage.setBackupTime(getDateInLong(asLine));
          if (label.compareTo("Storage Lifecycle Policy") == 0) netBackup71SLPImage.setStorageLifeCycleName(getLabelValue(asLine));
          if (label.compareTo("Storage Lifecycle State") == 0) {
            netBackup71SLPImage.setStorageLifeCycleState(getLeadingInteger(asLine));
            // images in lifecycle state 1 are not returned
            if (netBackup71SLPImage.getStorageLifeCycleState() != 1) netBackup71SLPImageList.add(netBackup71SLPImage);
          }
          if (label.compareTo("Version Number") == 0) netBackup71SLPImage.setStorageLifeCycleVersion(getLeadingInteger(asLine));
          if (label.compareTo("OriginMasterServer") == 0) netBackup71SLPImage.setOriginMasterServer(getLabelValue(asLine));

          //alright, we are in a SLP Copy of the image
          // start of copy to copy
          if (label.compareTo("Copy") == 0) {
            inSLPCopy = true;

            netBackup71SLPCopy = new NetBackup71SLPJobCopy();
            // if no Copies created yet, then create the list
            if (netBackup71SLPImage.getNetBackupSLPCopyList() == null) netBackup71SLPImage.setNetBackupSLPCopyList(new ArrayList<>());
            netBackup71SLPImage.getNetBackupSLPCopyList().add(netBackup71SLPCopy);
          }

          if (label.compareTo("Copy Number") == 0) netBackup71SLPCopy.setCopyNumber(getLeadingInteger(asLine));
          if (label.compareTo("Copy Type") == 0) netBackup71SLPCopy.setCopyType(getLeadingInteger(asLine));
          if (label.compareTo("Copy State") == 0) netBackup71SLPCopy.setCopyState(getLeadingInteger(asLine));
          if (label.compareTo("Expire Time") == 0) {
            netBackup71SLPCopy.setExpireTime(getDateInLong(asLine));
            netBackup71SLPCopy.setRetentionDays(calculateRetentionDays(netBackup71SLPCopy.getExpireTime(), netBackup71SLPImage.getBackupTime()));
          }
          if (label.compareTo("Try To Keep Time") == 0) netBackup71SLPCopy.setTryToKeepTime(getDateInLong(asLine));
          if (label.compareTo("Residence") == 0) netBackup71SLPCopy.setResidence(getStringAfterLabel(asLine));
          // This second "Copy State" block replaces the expire time with the try-to-keep time. It
          // uses whatever try-to-keep time has been read for this copy so far. If that line has
          // not appeared yet, the value is null and retention comes out as 0.
          if (label.compareTo("Copy State") == 0) {
            netBackup71SLPCopy.setCopyState(getLeadingInteger(asLine));
            if (netBackup71SLPImage.getStorageLifeCycleState() == 1 || netBackup71SLPImage.getStorageLifeCycleState() == 2 ||
            		netBackup71SLPCopy.getCopyState() == 1 || netBackup71SLPCopy.getCopyState() == 2) {

              netBackup71SLPCopy.setExpireTime(netBackup71SLPCopy.getTryToKeepTime());
              netBackup71SLPCopy.setRetentionDays(calculateRetentionDays(netBackup71SLPCopy.getExpireTime(), netBackup71SLPImage.getBackupTime()));
            }
          }
          if (label.compareTo("Job ID") == 0) netBackup71SLPCopy.setCopyJobID(getLeadingLong(asLine));
          if (label.compareTo("Retention Type") == 0) netBackup71SLPCopy.setRetentionType(getChar(asLine));
          if (label.compareTo("MPX State") == 0) netBackup71SLPCopy.setMpxState(getChar(asLine));
          if (label.compareTo("RetryCount") == 0) netBackup71SLPCopy.setRetryCount(getLeadingInteger(asLine));
          // make sure to get only the first instance of last retry time
          if (label.compareTo("Last Retry Time") == 0 && netBackup71SLPCopy.getLastRetryTime() == null) netBackup71SLPCopy.setLastRetryTime(getDateInLong(asLine));
          if (label.compareTo("DataFormat") == 0) netBackup71SLPCopy.setDataFormat(getStringAfterLabel(asLine));
          if (label.compareTo("SLP Index") == 0) netBackup71SLPCopy.setSlpIndex(getLeadingInteger(asLine));
        }
      }
      return netBackup71SLPImageList;
    } catch (IOException ioe) {
      LogWriter.log.error("IOException thrown when reading from output from nbstlutil list -U", ioe);
    }
    return netBackup71SLPImageList;
  }

  /**
   * Get a date in long format based off of a line from the nbstlutil list -U command output
   * e.g. Backup Time   : 1446662403 (Tue Nov  4 20:20:03 2015) 
   * returns 1446662403000 in long (milliseconds)
   *
   * null if an "empty" date is passed in
   *
   * If no expire time exists nbstlutil will return a ---
   *  
   * @param rawDateString the line containing the date time
   * @return date time in long format
   */
  Long getDateInLong(String rawDateString) {
    String strTimeStamp = null; 

    try {
      final String strValue = getStringAfterLabel(rawDateString);

      //for something this important, its best to be completely sure
      if (strValue == null || strValue.equals("0") || strValue.startsWith("0000000000") || strValue.startsWith("-")) return null;

      //now that I'm sure, let's get only the important part of the string
      strTimeStamp = strValue.substring(0, strValue.indexOf("(")).trim();
      return Long.valueOf(strTimeStamp) * 1000L;
    } catch (Exception e) {
      LogWriter.log.error("Failure trying to extract a date-time from this line: " + rawDateString);
    }
    strTimeStamp = null;
    return null;
  }

  /** 
   * Get the leading integer from the text after a colon on a single line.
   *
   * e.g. 12345 (some random text)
   * or 9876
   * or if nothing exists before a "(" then: -- (some more random)
   * 
   * @param strLine a line from the nbstlutil list -U command
   * @return retNumber a Integer
   */
  private Integer getLeadingInteger(String strLine) {
    Integer retNumber = null;

    try {
      String tmpString = getNumberFromString(strLine);
      if (tmpString.equals("-")) {
        //nothing to return
      } else {
        retNumber = Integer.parseInt(tmpString);
      }
    } catch (Exception e) {
      LogWriter.log.error("Failure trying to extract a number from this line: " + strLine);
    }
    return retNumber;
  }

  /** 
   * Get the leading long from the text after a colon on a single line.
   *
   * e.g. 12345 (some random text)
   * or 9876
   * or -- (some more random)
   * 
   * @param strLine a line from the nbstlutil list -U command
   * @return retNumber a Long
   */
  private Long getLeadingLong(String strLine) {
    Long retNumber = null;

    try {
      String tmpString = getNumberFromString(strLine);
      if (tmpString.equals("-")) {
        //nothing to return
      } else {
        retNumber = Long.parseLong(tmpString);
      }
    } catch (Exception e) {
      LogWriter.log.error("Failure trying to extract a number from this line: " + strLine);
    }
    return retNumber;
  }

  /** 
   * Get the leading character after a colon on a single line.
   *
   * e.g. Y
   * or S
   * or -- (some more random)
   * 
   * @param strLine a line from the nbstlutil list -U command
   * @return retChar a Character
   */
  private Character getChar(String strLine) {
    Character retChar = null;
    try {
      String tmpString = getStringAfterLabel(strLine);

      if (tmpString.equals("-")) {
        //nothing to return
      } else {
        retChar = tmpString.charAt(0);
      }
    } catch (Exception e) {
      LogWriter.log.error("Failure trying to extract a character from this line: " + strLine);
    }
    return retChar;
  }

  /** 
   * Get the string after a colon on a single line.
   * Or if "-" is found or "(none specified)" null is returned
   *
   * e.g. YYY
   * or -- (e.g. Expire Time   : -- (-- (0)?)
   * 
   * @param strLine a line from the nbstlutil list -U command
   * @return retString a String
   */
  private String getLabelValue(String strLine) {
    String retString = null;
    try {
      retString = getStringAfterLabel(strLine);

      if (retString.equals("-")) return null;
      if (retString.equalsIgnoreCase("(none specified)")) return null;
    } catch (Exception e) {
      LogWriter.log.error("Failure trying to extract a string from this line: " + strLine);
    }
    return retString;
  }

  /** 
   * Get the a potential number text after a colon and before a open paren on a single line.
   *
   * e.g. 12345 (some random text)
   * or 9876
   * or -- (?some more random)?
   * 
   * @param strLine a line from the nbstlutil list -U command
   * @return retString a String representation of the number
   */
  private String getNumberFromString(String strLine) {
    String retString = null;

    //sometimes the number is followed by a time stamp or other things
    //if so we better remove the chars following and only capture the leading number
    if (strLine.indexOf("(") > 0) retString = strLine.substring(strLine.indexOf(":") + 1, strLine.indexOf("(")).trim();
    else retString = strLine.substring(strLine.indexOf(":") + 1).trim();

    return retString;
  }

  /** 
   * Gets all characters after the colon on a line and strips the leading and trailing spaces.
   *
   * e.g. Expire Time   : -- (-- (0)?)
   * returns: -- (-- (0)?)
   * 
   * @param strLine a line from the nbstlutil list -U command
   * @return the trimmed text after the colon
   */
  private String getStringAfterLabel(String strLine) {
    // Only the first colon separates label from value, so colons inside the value, such as in
    // clock times, are kept.
    return strLine.substring(strLine.indexOf(":") + 1).trim();
  }

  /**
   * Determine retention in days based off of the expire time and the backup time.
   * 
   * @param expireLong the time a job's retention expires
   * @param backupLong the time a job's retention was started. Note: the job start time should be used if backup/dup
   * @return the retention in days, INFINITY_DAYS if the expire time is beyond the NetBackup infinity date, 0 if a time is missing
   */
  private int calculateRetentionDays(Long expireLong, Long backupLong) {
    long retentionDays = 0;

    //initialize null values to 0 for my own sanity
    long expireTime = (expireLong == null ? 0 : expireLong.longValue());
    long backupTime = (backupLong == null ? 0 : backupLong.longValue());
    // This is parsed with the local time zone on every call. Expire times past it map to
    // INFINITY_DAYS instead of a day count.
    long nbuInfinity = getTimeFromDateString("Fri Jan 1 12:00:00 2038");

    //check that we got some good values
    if (!(expireTime == 0 || backupTime == 0)) {

      if (expireTime > nbuInfinity) retentionDays = NetBackup50Driver.INFINITY_DAYS;
      else retentionDays = ((expireTime - backupTime) / 1000 / 60 / 60 / 24);
    } else LogWriter.log.error("Failed to parse date times: expire time = " + expireLong + " backup time = " + backupLong);

    return (int) retentionDays;
  }

  /**
   * Converts a date string into number of milliseconds since 1/1/1970.
   * 
   * @param dateString
   *            The "Day Month Date Time Year" string
   * @return Time in milliseconds since the epoch
   */
  private long getTimeFromDateString(String dateString) {
    // The "Day Month Date Time Year" string must match
    long time = 0;
    try {
      time = df.parse(dateString).getTime();
    } catch (ParseException e) {
      try {
        time = df_iso.parse(dateString).getTime();
      } catch (ParseException e1) {
        LogWriter.log.error("Failed to parse date time: " + dateString);
      }
    }
    return time;
  }

  /**
   * Return the full path to the nbstlutil program on the remote server.
   *
   * @param driver used to get remoteInstallPath
   * @return String representation of the full path to nbstlutil in the remote NetBackup installation 
   */
  public String getRemoteNbstlutilPath(NetBackup71Driver driver) {
    final String nbstlutilInstallPath = driver.getRemoteInstallPath();
    // Separators are normalised to "/" so the trailing-slash check works for either style. For
    // a remote Windows host they are turned back into backslashes: "C:\NBU" gives
    // "C:\NBU\admincmd\nbstlutil".
    String path = nbstlutilInstallPath.replace('\\', '/');
    if (!path.endsWith("/")) path += '/';
    path += "admincmd/nbstlutil";

    // Under Windows, use backslashes in the path
    if (driver.getRemoteOperatingSystem() == OperatingSystem.WINDOWS) path = path.replace('/', '\\');

    return path;
  }

  /**
   * Return the quoted full path to the nbstlutil program on the remote server.
   *
   * @param driver used to get remoteInstallPath
   * @return String representation of the full path to the remote nbstlutil appended with list -U flag
   */
  public String getRemoteNbstlutilCommand(NetBackup71Driver driver) {
    // The path is quoted so an install directory containing spaces stays a single argument.
    return '\"' + getRemoteNbstlutilPath(driver) + "\" list -U";
  }

  /**
   * Return the full path to the parl command on Windows servers.
   *
   * @param driver used to get remoteInstallPath
   * @return String representation of the full path our Perl script "parl".
   */
  public String getRemoteParlCommand(NetBackup71Driver driver) {
    final String nbuInstallPath = driver.getRemoteInstallPath();
    if (nbuInstallPath == null || nbuInstallPath.isEmpty()) {
      LogWriter.log.error("No remote install path set: check NBU_INSTALL_PATH in bpgetconfig output");
      // A bare name leaves lookup of parl to the remote command search path.
      return "parl";
    }
    // Collapsing doubled backslashes covers install paths that already end in a separator:
    // "C:/NBU/" gives "C:\NBU\parl".
    return (nbuInstallPath + "\\parl").replace('/', '\\').replace("\\\\", "\\");
  }

  /**
   * Launch nbstlutil list -U asynchronously on the master server, using the Windows or UNIX variant as per the
   * given NBU driver's getRemoteOperatingSystem() call.
   *
   * @param aDriver the NetBackup71Driver to use
   * @return the asynchronous command running nbstlutil
   */
  protected RemoteCommandAsync launchAsyncNbstlutil(NetBackup71Driver aDriver) throws Exception {
    RemoteCommandAsync async = null;
    if (aDriver.getRemoteOperatingSystem() == OperatingSystem.WINDOWS) {
      // Windows
      async = launchAsyncWindowsNbstlutil(aDriver);
    } else {
      // UNIX
      async = launchUnixAsyncNbstlutil(aDriver);
    }
    return async;
  }

  /**
   * getBufferedReader waits for a RemoteCommandAsync object to finish, polling with exponential back-off, and wraps
   * its output with a BufferedReader.
   *
   * @param async the RemoteCommandAsync object to wrap
   * @return a BufferedReader over the given RemoteCommandAsync object's getOutput(), GZip-decompressing the stream if needed
   */
  protected BufferedReader getBufferedReader(final RemoteCommandAsync async) throws Exception {
    long maxPollPeriod = MAX_ASYNC_POLL_PERIOD;
    long pollPeriod = MIN_ASYNC_POLL_PERIOD;
    
    long nextPoll = System.currentTimeMillis() + pollPeriod;
    while (async.isAlive()) {
      // Recomputing the remaining time on every pass means an early or interrupted wake-up sleeps
      // again until the deadline. Interrupts are swallowed, so only the command ending stops the
      // wait.
      for (long remaining = 0; (remaining = nextPoll - System.currentTimeMillis()) > 0;) {
        try {
          Thread.sleep(remaining);
        } catch (InterruptedException x) {
        }
      }
      // Deadlines build on the previous deadline, not on the current time. Checks fall at about 5,
      // 15, 35, 75, 155 and 315 seconds, then every 5 minutes once the period hits the cap.
      pollPeriod = Math.min(maxPollPeriod, pollPeriod * 2);
      nextPoll += pollPeriod;
    }

    InputStream data = async.getOutput();
    if (data == null) return null;

    // Auto-detect GZip data, and transparently decompress it:
    PushbackInputStream pbin = new PushbackInputStream(data, 2);
    data = pbin;
    int magic0 = pbin.read();
    int magic1 = pbin.read();
    // Pushback is last-in-first-out, so magic1 goes back before magic0 to restore the original
    // byte order.
    pbin.unread(magic1);
    pbin.unread(magic0);
    // The first two bytes are combined low byte first, because GZIP_MAGIC holds the gzip header
    // bytes in little-endian order. Either branch reads from the pushback stream, so the bytes
    // peeked here are read again.
    if ((magic1 << 8 | magic0) == GZIPInputStream.GZIP_MAGIC) {
      data = new GZIPInputStream(data);
    }

    // Return as a BufferedReader
    return new BufferedReader(new InputStreamReader(data)) {
      @Override
      public void close() throws IOException {
        // The reader is closed before the async command is released. Exceptions from the async
        // close other than IOException are rethrown unchecked.
        super.close();
        try {
          async.close();
        } catch (IOException x) {
          throw x;
        } catch (Exception x) {
          ExceptionUtils.rethrowAsUnchecked(x);
        }
      }
    };
  }

  /**
   * Run the nbstlutil list -U command in a Windows batch script.
   *
   * @param aDriver used to get the command paths
   * @return the asynchronous command running the script
   */
  protected RemoteCommandAsync launchAsyncWindowsNbstlutil(NetBackup71Driver aDriver) throws Exception {
    // We use Perl's IO::Compress::Gzip through parl to compress the output from
    // nbstlutil. Compression is tried on test data first and its exit status
    // checked; if it fails, the output is written uncompressed.

    final String nbstlutilCmd = getRemoteNbstlutilCommand(aDriver);
    final String parlCmd = getRemoteParlCommand(aDriver);

    // Build our script
    final StringBuilder cmd = new StringBuilder();
    cmd.append("SET EXITCODE=0");
    cmd.append("\n").append(":parl_gzip");
    // %~nx0 expands to the running script's file name and extension, so the temporary Perl file is
    // named after the script.
    cmd.append("\nSET TEMPPL=").append(WINDOWS_TEMP_DIR).append("%~nx0.pl");
    // ^> escapes the redirection character, so ECHO writes a literal "=>" into the Perl file.
    cmd.append("\n>\"%TEMPPL%\" ECHO use IO::Compress::Gzip qw(gzip $GzipError);");
    cmd.append("\n>>\"%TEMPPL%\" ECHO gzip '-' =^> '-',")
        .append(" Name =^> 'nbstlutil.out', BinModeIn =^> 1, -Level =^> 9 or die \"GZIP failed: $GzipError\";");

    // A throwaway input is compressed first, with all output discarded. Only its exit status
    // decides whether the real run is piped through parl.
    cmd.append("\n1>nul 2>&1 ( ").append("CMD /C \"ECHO test gzip\"").append(" | CMD /C ").append("\"\"")
        .append(parlCmd).append("\" \"%TEMPPL%\"\"").append(" )");
    // Any failure of the trial run falls through to plain, uncompressed output. getBufferedReader
    // accepts either form.
    cmd.append("\n").append("IF ERRORLEVEL 1 GOTO :no_parl_gzip");

    cmd.append("\nCMD /C ").append("\"").append(nbstlutilCmd).append("\"").append(" | CMD /C ").append("\"\"")
        .append(parlCmd).append("\" \"%TEMPPL%\"\"");
    cmd.append("\n").append("SET EXITCODE=%ERRORLEVEL%");

    cmd.append("\n").append("GOTO :done");
    cmd.append("\n").append(":no_parl_gzip");
    cmd.append("\n").append(":no_compress");
    cmd.append("\nCMD /C ").append("\"").append(nbstlutilCmd).append("\"");
    cmd.append("\n").append("SET EXITCODE=%ERRORLEVEL%");

    cmd.append("\n").append(":done");
    // Both paths reach this line, so the temporary Perl file is removed whether or not compression
    // was used. Errors from the delete are hidden.
    cmd.append("\n").append("2>nul DEL /F \"%TEMPPL%\"");
    cmd.append("\n").append("EXIT /B %EXITCODE%");

    return launchAsyncNbstlutil(aDriver, cmd.toString(), "nbstlutil.out", "nbstlutil.err");
  }

  /**
   * Run the nbstlutil list -U command under a UNIX shell over SSH.
   *
   * @param aDriver used to get the command path
   * @return the asynchronous command running nbstlutil
   */
  protected RemoteCommandAsync launchUnixAsyncNbstlutil(final NetBackup71Driver aDriver) throws Exception {
    final String nbstlutilCmd = getRemoteNbstlutilCommand(aDriver);

    // compress the output with gzip, falling back to plain output if gzip fails
    String cmd = nbstlutilCmd
        + " | (gzip -c -9 2>/dev/null || cat)";

    return launchAsyncNbstlutil(aDriver, cmd, "/tmp/nbstlutil.out", "/tmp/nbstlutil.err");
  }

  /**
   * String encryptor.
   * @param s The string to encrypt
   * @return The encrypted string
   */
  private static String encrypt(String s) {
    // Null and empty credentials are passed on as null rather than processed.
    return s == null || s.length() == 0 ? null : StringConv.processText(s);
  }

  /**
   * Return the host server address to use for launching the async command. On Windows, replace the master server name with an IP address.
   *
   * @return The IP address if it can be determined or the original hostname.
   */
  protected String getMasterServerAddress(final NetBackup71Driver aDriver) {
    String server = aDriver.getMasterServer();

    if (aDriver.getRemoteOperatingSystem() == OperatingSystem.WINDOWS) {
      try {
        // On a remote Windows host the name is replaced by its IP address. If the lookup fails, the hostname
        // is used unchanged.
        final InetAddress addr = InetAddress.getByName(server);
        server = addr.getHostAddress();
      } catch (UnknownHostException x) {
        // keep the hostname
      }
    }
    return server;
  }

  /**
   * Launch the given command asynchronously on the master server to retrieve a large result set.
   *
   * @param aDriver used to get the host and login credentials
   * @param aCmd the command to run
   * @param aStdOutResult location to store the command's output
   * @param aStdErrResult location to store the command's error log
   * @return the asynchronous command
   */
  protected RemoteCommandAsync launchAsyncNbstlutil(final NetBackup71Driver aDriver, final String aCmd, final String aStdOutResult, final String aStdErrResult) throws Exception {

    // Create our client
    final RemoteHost client = new RemoteHost(getMasterServerAddress(aDriver), aDriver.getRemoteDomain(), // Ensure that WMI uses the same domain (if provided by the user)
        encrypt(aDriver.getRemoteUserName()), encrypt(aDriver.getRemotePassword()), aDriver.getRemoteOperatingSystem(), null);

    // Windows goes through the WMI proxy, everything else through protocol 1
    if (aDriver.getRemoteOperatingSystem() == OperatingSystem.WINDOWS) {
      client.setWmiServer(aDriver.getWmiProxyServer());
    } else {
      client.setProtocol(1);
      client.setGivenName(getMasterServerAddress(aDriver));
    }

    // Execute asynchronously
    return client.executeAsync(aCmd, aStdOutResult, aStdErrResult);
  }

  //This inner classes contains the logic to get a batch of SLP Job Image Details
  public class SlpJobDetailsIterator implements Iterator<List<SLPJobImage>>, Closeable {
    private BufferedReader nbstlutilReader;
    private Set<String> incompleteSLPJobs;
    private boolean hasNext = true;

    public SlpJobDetailsIterator(BufferedReader nbstlutilReader, Set<String> incompleteSLPJobs) {
      this.nbstlutilReader = nbstlutilReader;
      this.incompleteSLPJobs = incompleteSLPJobs;
    }

    @Override
    public boolean hasNext() {
      return hasNext;
    }

    @Override
    public List<SLPJobImage> next() {
      // hasNext stays true until a batch comes back empty, so the final call to next always
      // returns an empty list. Callers must accept an empty batch.
      List<SLPJobImage> batch = getSlpJobDetailsBatch(nbstlutilReader, incompleteSLPJobs);
      if (batch.isEmpty()) {
        hasNext = false;
      }
      return batch;
    }

    @Override
    public void remove() {
      // Do nothing
    }

    @Override
    public void close() throws IOException {
      if (nbstlutilReader != null) {
        // For remote runs, this close also releases the async command through the reader's
        // overridden close.
        nbstlutilReader.close();
      }
    }
  }

}
