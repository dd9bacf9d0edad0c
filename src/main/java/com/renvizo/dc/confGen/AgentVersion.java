/*
 * Reads the data collector's version from a version.txt file or a jar manifest and can post it,
 * with the Upgrade Manager version, to the receiver's smartupdater servlet. It then prints and
 * logs the results along with the versions of renvizo and subsystem jars and of connector
 * descriptors. The public displayVersionInfo entry points all lead to the four-argument overload.
 * That overload reads local versions, calls checkCollectorReceiverCompatibility, lists the other
 * libraries, and on failure may call System.exit(-1). The static flags standAlone,
 * standAloneWithoutUpgrade, isVersionCompatibleWithDatarcvr and displayedVersionInfo are shared by
 * every call and decide which messages appear and whether the process ends. Jar versions come from
 * manifest attributes, and LibraryDependencies can narrow them to predicate-matched jars plus
 * everything those jars transitively list as Dependencies.
 */
package com.renvizo.dc.confGen;

import com.renvizo.dc.connector.util.sdk.SchemaCCPT;
import com.renvizo.dc.connector.util.sdk.TypeDef;
import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringUtil;
import com.renvizo.dc.util.URLHandle;
import com.renvizo.dc.util.Util;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.ZipFile;
import com.renvizo.dc.util.common.utils.Predicate;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;

/**
 * Compares the source (i.e., agent jar version) with the sink (i.e., datarcvr version) and reports the version information.
 */
public class AgentVersion {

  /**
   * Filled only by the constructor: the part of Implementation-Version before the first '|', with
   * Revision appended when it is set and not "-1". It stays null if the jar can't be read.
   */
  private String currentVersion = null;

  /**
   * Specification-Version from the main attributes of the jar given to the constructor. It stays
   * null when the attribute is absent or the jar fails to open.
   */
  private String minVersion = null;

  /**
   * Set by the constructor through extractTimestamp. When Implementation-Version contains '|', it
   * holds the text after the first one, and it is null when that text is empty.
   */
  private String buildNumber = null;

  /**
   * Set only inside the receiver check. It becomes true when the last '|' field of the reply
   * contains "SUCCESS", or when AGENTVERSION_WATCHDOG is "Y" even if the request threw. Until a
   * check runs it stays false.
   */
  private static boolean isVersionCompatibleWithDatarcvr = false;

  /**
   * Sent to the receiver as the third option and used to choose between shutdown and auto-download
   * messages. main and the interactive form of displayVersionInfo set it to true, and nothing in
   * this class sets it back to false.
   */
  public static boolean standAlone = false;

  /**
   * Appended to the URL from the collector configuration to form the address that the
   * compatibility request is posted to.
   */
  private static String SERVLET_END_POINT = "/servlet/smartupdater";

  /**
   * Read only in the mismatch branch. When it is true, even a standAlone run exits on an
   * incompatible version instead of announcing an auto download. Nothing in this class assigns it.
   */
  public static boolean standAloneWithoutUpgrade = false;

  /**
   * Captured once when the class initialises, so setting RENVIZO_HOME later has no effect. Every
   * path in this class is built from it, and main refuses to run when it is missing.
   */
  private static String renvizoHome = System.getProperty("RENVIZO_HOME");

  /**
   * Used both as a plain file name under version folders and as the entry name looked up inside
   * jar and tar.gz archives.
   */
  public static String VERSION_FILE = "version.txt";

  /**
   * Guard for displayVersionInfoOnce. The four-argument displayVersionInfo also sets it, so after
   * any display has started, the "once" variant does nothing.
   */
  private static AtomicBoolean displayedVersionInfo = new AtomicBoolean(false);

  /**
   * Displays version information for the upgrade folder under RENVIZO_HOME.
   *
   * @param chkDatarcvrVersion
   * @param dispToConsole
   * @param showConsoleOnError
   */
  public static void displayVersionInfo(boolean chkDatarcvrVersion, boolean dispToConsole, boolean showConsoleOnError) {
    // The default location checked is RENVIZO_HOME/upgrade, which getConnectorVersions also uses
    // for its fallback collector version.
    String filePath = renvizoHome + File.separator + "upgrade";
    displayVersionInfo(filePath, chkDatarcvrVersion, dispToConsole, showConsoleOnError);
  }

  /**
   * Display version only once, typically to stdout.
   *
   * @param chkDatarcvrVersion
   * @param dispToConsole
   * @param showConsoleOnError
   */
  public static void displayVersionInfoOnce(boolean chkDatarcvrVersion, boolean dispToConsole, boolean showConsoleOnError) {
    // getAndSet reads and sets the flag in one atomic step, so among concurrent callers only the
    // one that saw false goes on to display.
    final boolean displayed = displayedVersionInfo.getAndSet(true);
    if (displayed) {
      return;
    }
    displayVersionInfo(chkDatarcvrVersion, dispToConsole, showConsoleOnError);
  }

  /**
   * Displays version information found at the given path and optionally checks compatibility with the datarcvr.
   *
   * @param filePath
   * @param chkDatarcvrVersion
   * @param dispToConsole
   * @param showConsoleOnError
   */
  public static void displayVersionInfo(String filePath, boolean chkDatarcvrVersion, boolean dispToConsole, boolean showConsoleOnError) {
    // Marked before any early return, so a later displayVersionInfoOnce stays silent even if this
    // call stops at a missing version or throws.
    displayedVersionInfo.set(true);

    // In raw-data-only mode the receiver is never contacted, whatever the caller asked for.
    if (ValidateUtil.rawDataOnlyMode) {
      chkDatarcvrVersion = false;
    }

    //Check if SKIP_VERSION_CHECK is set, if set then display version but skip checking progress and do not exit the progress
    if (System.getProperty("SKIP_VERSION_CHECK") != null && System.getProperty("SKIP_VERSION_CHECK").equalsIgnoreCase("y")) {
      if (dispToConsole) {
        System.out.println("Skipping Version Check!!!");
      }
      LogWriter.log.info("Skipping Version Check!!!");
      // With SKIP_VERSION_CHECK only the other jar versions are listed. The renvizo.jar version and
      // the receiver check are skipped.
      displayOtherLibVersions(dispToConsole, null);
      return;
    }

    // Only the interactive form (check on, console on, console-only-on-error off) counts as
    // standalone. main's default call uses exactly that form.
    if (chkDatarcvrVersion && dispToConsole && !showConsoleOnError) {
      standAlone = true;
    }

    // Lets the outer catch list the other jars only if the normal path had not already done so,
    // which avoids a duplicate listing.
    boolean displayedOtherLibVersions = false;

    LogWriter.log.debug("Agent version check started with chkDatarcvrVersion as : " + chkDatarcvrVersion + ", dispToConsole : " + dispToConsole + ", showConsoleOnError : " + showConsoleOnError);

    try {
      // Get current DC version
      String localhost = getLocalhost();
      // A null result ends the method at once, before any receiver check or library listing.
      // Exceptions from the read fall to the outer catch.
      String currentDCVersion = getCurrentDCVersion(filePath);

      if (null == currentDCVersion) {
        return;
      }

      String currentVersion = ""; // Default to empty so that it does not
      // show null.
      String buildNum = "";
      // The version is split at the first '|'. For example, "7.1.0|42" gives current version
      // "7.1.0" and build "42". A value with no '|' leaves both as empty strings even though the
      // raw value was read.
      int index = currentDCVersion.indexOf("|");
      if (index != -1) {
        currentVersion = currentDCVersion.substring(0, index);
        buildNum = currentDCVersion.substring(index + 1);
      }

      // Get Upgrade Manager Version , if exists
      String upgradeManagerVersion = getUpgradeManagerVersion(filePath);
      String currentVersionUpMgr = null;
      String buildNumUpMgr = null;
      // An Upgrade Manager value without '|' leaves both parts null, so its section is left out of
      // the console and log output below.
      if (null != upgradeManagerVersion) {
        index = upgradeManagerVersion.indexOf("|");
        if (index != -1) {
          currentVersionUpMgr = upgradeManagerVersion.substring(0, index);
          buildNumUpMgr = upgradeManagerVersion.substring(index + 1);
        }
        LogWriter.log.debug("Current version of Upgrade Manager is : " + upgradeManagerVersion);
      }

      Exception datarcvrExec = null;
      String utilURL = null, renvizoURL = null;

      if (chkDatarcvrVersion) {

        LogWriter.log.info("Checking datarcvr compatibility.");

        // A null URL means collectorconfig.xml is missing. The advice is then printed to stdout
        // whatever dispToConsole says, and the method returns without listing other libraries.
        utilURL = getUtilURL();

        if (utilURL == null) {
          LogWriter.log.info("The AgentVersion utility could not find a required configuration file.");
          LogWriter.log.info("If this script is being executed as part of a data collector " + "install, please make sure you either execute the checkinstall.[sh|bat] or updateconfig.[sh|bat] so that " + renvizoHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "collectorconfig.xml exists.");

          System.out.println("\nThe AgentVersion utility could not find a required configuration file.\n");
          System.out.println("If this script is being executed as part of a Data Collector install, please" + "\nmake sure you either execute the checkinstall.[sh|bat] or updateconfig.[sh|bat]" + "\nso that " + renvizoHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "collectorconfig.xml exists.\n");

          return;
        }
        renvizoURL = utilURL + SERVLET_END_POINT;
        try {
          // The reply is one '|' separated string whose last field carries the status. The earlier
          // fields are the versions printed below.
          String datarcvrVersionMsg = checkCollectorReceiverCompatibility(localhost, currentDCVersion, upgradeManagerVersion, renvizoURL);
          // The -1 limit keeps trailing empty fields, so the status really is the last element.
          // For example, "a|b|c|d|SUCCESS" gives five elements: four are printed and the fifth is
          // tested.
          String[] versions = datarcvrVersionMsg.split("\\|", -1);
          if (versions[versions.length - 1].indexOf("SUCCESS") != -1) {
            isVersionCompatibleWithDatarcvr = true;
          } else {
            isVersionCompatibleWithDatarcvr = false;
          }
          // The watchdog override makes the check count as passed even when the reply lacked
          // SUCCESS.
          if (System.getProperty("AGENTVERSION_WATCHDOG") != null && System.getProperty("AGENTVERSION_WATCHDOG").equals("Y")) {
            isVersionCompatibleWithDatarcvr = true;
          }

          // Display on Console if error is to be shown on Console
          if (!dispToConsole && chkDatarcvrVersion && !isVersionCompatibleWithDatarcvr && showConsoleOnError) {
            dispToConsole = true;
          }

          if (dispToConsole) {
            System.out.println("Version information for datarcvr, renvizo.jar and Upgrade Manager at " + utilURL);
          }
          LogWriter.log.info("Version information for datarcvr, renvizo.jar and Upgrade Manager at " + utilURL);

          // Only indexes 0, 1 and 3 get a heading. The field at index 2 is printed under the
          // renvizo.jar heading, and anything past index 3 falls under Upgrade Manager.
          for (int aiNo = 0; aiNo < versions.length - 1; aiNo++) {
            if (aiNo == 0) {
              if (dispToConsole) {
                System.out.println("\tdatarcvr Version");
              }
              LogWriter.log.info("datarcvr Version");
            }
            // renvizo.jar version should always be index 1
            if (aiNo == 1) {
              if (dispToConsole) {
                System.out.println("\trenvizo.jar Version");
              }
              LogWriter.log.info("renvizo.jar Version");
            }
            // Upgrade Manager version should always be index 3
            if (aiNo == 3) {
              if (dispToConsole) {
                System.out.println("\tUpgrade Manager Version");
              }
              LogWriter.log.info("Upgrade Manager Version");
            }
            if (dispToConsole) {
              System.out.println("\t\t" + versions[aiNo]);
            }
            LogWriter.log.info("\t" + versions[aiNo]);
          }
        } catch (Exception aoExec) {
          // The failure is held rather than reported, so the local version block is still printed
          // first and the network error is reported after it.
          datarcvrExec = aoExec;
          if (System.getProperty("AGENTVERSION_WATCHDOG") != null && System.getProperty("AGENTVERSION_WATCHDOG").equals("Y")) {
            isVersionCompatibleWithDatarcvr = true;
          }
        }
      }
      // This block always shows the local renvizo.jar version. The Upgrade Manager part appears
      // only when its value split into two fields.
      if (dispToConsole) {
        if (chkDatarcvrVersion) {
          System.out.println();
        }
        if (currentVersionUpMgr != null) {
          System.out.println("Version information for renvizo.jar and Upgrade Manager at " + filePath + " on this server " + localhost);
        } else {
          System.out.println("Version information for renvizo.jar at " + filePath + " on this server " + localhost);
        }
        System.out.println("\trenvizo.jar Version");
        System.out.println("\t\tCurrent Version: " + currentVersion);
        System.out.println("\t\tBuild Number: " + buildNum);
        if (currentVersionUpMgr != null) {
          System.out.println("\tUpgrade Manager Version");
          System.out.println("\t\tCurrent Version: " + currentVersionUpMgr);
          System.out.println("\t\tBuild Number: " + buildNumUpMgr);
        }
        System.out.println();
      }
      // Logging happens whether or not anything went to the console, so the log always holds the
      // local versions.
      LogWriter.log.info("Version information for renvizo.jar and upgrade Manager at " + filePath + " on this server " + localhost);
      LogWriter.log.info("renvizo.jar Version");
      LogWriter.log.info("\tCurrent Version: " + currentVersion);
      LogWriter.log.info("\tBuild Number: " + buildNum);
      if (currentVersionUpMgr != null) {
        LogWriter.log.info("Upgrade Manager Version");
        LogWriter.log.info("\tCurrent Version: " + currentVersionUpMgr);
        LogWriter.log.info("\tBuild Number: " + buildNumUpMgr);
      }
      LogWriter.log.info("System.getProperty(\"AGENTVERSION_WATCHDOG\"): " + System.getProperty("AGENTVERSION_WATCHDOG"));

      // Get other library names and version numbers
      displayOtherLibVersions(dispToConsole, null);
      displayedOtherLibVersions = true;
      // When the receiver call threw, the process exits with -1 unless the watchdog flag is "Y".
      // Standalone and embedded runs only differ in the message they print before exiting.
      if (chkDatarcvrVersion && datarcvrExec != null) {
        if (dispToConsole) {
          System.out.println("Validating renvizo.jar Version Compatibility - FAILED\n");
          System.out.println("Unable to obtain Version information from datarcvr (Portal Server). Got the following Exception");
          datarcvrExec.printStackTrace();
          System.out.println("\nPlease ensure that there is network connectivity between the Data Collector and the datarcvr (Portal Server)");
          System.out.println("The URL that the data collector is trying to contact is: " + utilURL);
          if (System.getProperty("AGENTVERSION_WATCHDOG") == null || !System.getProperty("AGENTVERSION_WATCHDOG").equals("Y")) {
            if (!standAlone) {
              System.out.println("\nThe Data Collector will shutdown now!!!");
            } else {
              System.out.println("\nPlease shutdown the Data Collector, if it is started!!!");
            }
            System.out.println();
            System.out.println();
          }
        }
        LogWriter.log.info("Validating renvizo.jar Version Compatibility - FAILED");
        LogWriter.log.error("Unable to obtain Version information from datarcvr (Portal Server). Got the following Exception", datarcvrExec);
        LogWriter.log.error("Please ensure that there is network connectivity between the Data Collector and the datarcvr (Portal Server)");
        LogWriter.log.error("The URL that the data collector is trying to contact is: " + utilURL);
        if (System.getProperty("AGENTVERSION_WATCHDOG") == null || !System.getProperty("AGENTVERSION_WATCHDOG").equals("Y")) {
          if (!standAlone) {
            LogWriter.log.error("The Data Collector will shutdown now!!!");
          } else {
            LogWriter.log.error("Please shutdown the Data Collector, if it is started!!!");
          }
          if (dispToConsole) {
            System.out.println("Terminating now!!!\n");
          }
          LogWriter.log.info("Terminating now!!!");
          // Ends the JVM, so the compatibility verdict below is never reached after a connection
          // failure.
          System.exit(-1);
        }
      }

      LogWriter.log.info("chkDatarcvrVersion : " + chkDatarcvrVersion);
      LogWriter.log.info("isVersionCompatibleWithDatarcvr : " + isVersionCompatibleWithDatarcvr);

      // If the receiver call threw and the watchdog flag is Y, the static flag was forced to true
      // above, so this block is skipped.
      if (chkDatarcvrVersion && !isVersionCompatibleWithDatarcvr) {
        if (dispToConsole) {
          System.out.println("Validating renvizo.jar Version Compatibility - FAILED\n");
          System.out.println("Reason: The first three tokens of the \"Current Version\" of the " + "renvizo.jar on this\n" + "        server does not match the first three tokens of the \"datarcvr Version\".");

          // A standalone run without the standAloneWithoutUpgrade flag gets the auto-download
          // notice. It does not exit here, so the method returns with
          // isVersionCompatibleWithDatarcvr() false.
          if (standAlone && !standAloneWithoutUpgrade) {
            System.out.println();
            System.out.println("Initiating auto download of the correct version of renvizo.jar\n" + "from " + renvizoURL);
          } else {
            System.out.println("The Data Collector will shutdown now!!!");
            System.out.println();
            System.out.println();
          }
        }
        LogWriter.log.info("Validating renvizo.jar Version Compatibility - FAILED");
        LogWriter.log.error("Reason: The first three tokens of the \"Current Version"
            + "\" of the " + "renvizo.jar on this server does not match the first three tokens of the \"datarcvr Version\".");
        if (!standAlone) {
          LogWriter.log.error("The Data Collector will shutdown now!!!");
        }
        // Exits for embedded runs and for standalone runs that forbid the upgrade. Only a
        // standalone run with standAloneWithoutUpgrade false survives a mismatch.
        if (!standAlone || standAloneWithoutUpgrade) {
          if (dispToConsole) {
            System.out.println("Terminating now!!!\n");
          }
          LogWriter.log.info("Terminating now!!!");
          System.exit(-1);
        }
      } else if (chkDatarcvrVersion && (System.getProperty("AGENTVERSION_WATCHDOG") == null || !System.getProperty("AGENTVERSION_WATCHDOG").equals("Y"))) {
        LogWriter.log.info("Validating renvizo.jar Version Compatibility - SUCCESS");
        if (dispToConsole) {
          System.out.println("Validating renvizo.jar Version Compatibility - SUCCESS");
        }
      }
    } catch (Exception aoExec) {
      // Catches anything thrown on the main path, such as a failing archive read. The library
      // listing then goes to the log only, and any error while reporting is dropped.
      try {
        if (dispToConsole) {
          System.out.println("Unable to read Version from renvizo.jar. " + aoExec.getMessage());
        }
        LogWriter.log.error("Unable to read Version from renvizo.jar.", aoExec);
        if (!displayedOtherLibVersions) {
          // Get other library names and version numbers
          displayOtherLibVersions(false, null);
        }
      } catch (Exception logEx) {
        // Logging failures are ignored.
      }
    }
  }

  /**
   * Logs, and optionally prints, the versions of the renvizo and subsystem jars and of the connectors.
   *
   */
  public static void displayOtherLibVersions(boolean dispToConsole, Predicate<String> include) {
    /*
     * Cut down to the matching jars and their dependencies only if the predicate is non-null.
     */
    displayOtherLibVersions(getOtherLibVersions(include, include != null), dispToConsole);
  }

  /**
   * Returns null when collectorconfig.xml is absent, even if CollectorConf.props was loaded
   * earlier. When the file exists, the configuration is loaded only if it isn't loaded yet, so an
   * earlier load wins.
   */
  public static String getUtilURL() throws Exception {
    String utilURL = null;
    if (new File(renvizoHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "collectorconfig.xml").exists()) {
      if (CollectorConf.props == null) {
        CollectorConf.loadProperties(renvizoHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "collectorconfig.xml");
      }
      utilURL = CollectorConf.props.getURL();
    }
    return utilURL;
  }

  /**
   * Relies on CollectorConf.props being loaded, which getUtilURL does first on the
   * displayVersionInfo path. The request is the header, then the options, then the message type,
   * and the raw reply is returned for the caller to split on '|'.
   */
  public static String checkCollectorReceiverCompatibility(String localhost, String currentDCVersion, String upgradeManagerVersion, String renvizoURL) throws Exception {

    StringBuffer requestHeader = createRequestHeader(localhost);
    // The options are sent in this order: collector version, Upgrade Manager version, standalone
    // flag, collector id. The receiver reads them by position.
    String[] options = new String[4];
    // '|' separates the fields of the request, so it is swapped for '#' inside each version. A
    // missing Upgrade Manager version is sent as an empty field.
    currentDCVersion = currentDCVersion.replace("|", "#");
    // For example, "7.1.0|42" is sent as "7.1.0#42", so the receiver still sees one field per
    // version.
    upgradeManagerVersion = upgradeManagerVersion == null ? "" : upgradeManagerVersion.replace("|", "#");
    options[0] = currentDCVersion;
    options[1] = upgradeManagerVersion;
    options[2] = standAlone + "";
    options[3] = CollectorConf.props.getID();
    String datarcvrVersionMsg = sendMessage(requestHeader, renvizoURL, "Going to check the compatibilty of DC and datareceiver.", "AGENT_VERSION_CHECK_COMPATIBILTY", options);
    LogWriter.log.info("Got info from Servlet --> " + datarcvrVersionMsg);
    return datarcvrVersionMsg;
  }

  /**
   * Always returns a non-null name; any failure in the lookups gives the literal "localhost".
   */
  public static String getLocalhost() {
    String localhost = null;
    try {
      // This first lookup is overwritten in both branches below. Its only effect is that a failing
      // local lookup sends even a RENVIZO_SERVER run to the "localhost" fallback.
      localhost = InetAddress.getLocalHost().toString();
      // A non-empty RENVIZO_SERVER replaces the local host name. Any lookup failure gives
      // "localhost".
      if (System.getProperty("RENVIZO_SERVER") != null && System.getProperty("RENVIZO_SERVER").length() > 0) {
        // getByName on a host name keeps that name, while an IP literal is reverse-resolved by
        // getHostName.
        localhost = InetAddress.getByName(System.getProperty("RENVIZO_SERVER")).getHostName();
      } else {
        localhost = InetAddress.getLocalHost().getHostName();
      }

    } catch (Exception aoExec) {
      localhost = "localhost";
    }
    return localhost;
  }

  /**
   * Reads the first line of RENVIZO_HOME-relative upgradeManager/version.txt under filePath, then
   * falls back to an upgrader archive in RENVIZO_HOME/updates. A null or blank result is returned
   * to the caller unchanged after logging.
   */
  public static String getUpgradeManagerVersion(String filePath) {

    String upgradeManagerVersion = FileUtils.readLineFromFile(filePath + File.separator + "upgradeManager" + File.separator + VERSION_FILE);
    // If version.txt is missing or blank, the upgrader archive under RENVIZO_HOME/updates is tried.
    // The result may still be null or blank.
    if (upgradeManagerVersion == null || upgradeManagerVersion.trim().isEmpty()) {
      upgradeManagerVersion = getUpMgrVersionOnRcvr(renvizoHome + File.separator + "updates");// Try getting upgrade manager version from datareceiver folder also
      if (upgradeManagerVersion == null || upgradeManagerVersion.trim().isEmpty()) {
        LogWriter.log.info("Unable to read current version of Upgrade Manager from path : " + filePath + File.separator + "upgradeManager" + File.separator + VERSION_FILE);
      }
    }
    return upgradeManagerVersion;
  }

  /**
   * Tries three sources in order. First version.txt directly under filePath; then, for a path
   * ending in "jar", the version entry inside that archive; otherwise the newest renvizo.jar one
   * folder down. Null means nothing non-blank was found. Archive errors propagate to the caller.
   */
  public static String getCurrentDCVersion(String filePath) throws Exception {
    String currentDCVersion = FileUtils.readLineFromFile(filePath + File.separator + VERSION_FILE);
    if (currentDCVersion == null || currentDCVersion.trim().isEmpty()) {
      // Any path whose last letters are "jar" is treated as an archive, so callers can pass a jar
      // file directly instead of a folder.
      if (filePath.endsWith("jar")) {
        currentDCVersion = ZipFile.readManifestPropFromZip(filePath, VERSION_FILE);
      } else {

        String bundlePath = getLatestBundlePath(filePath);
        currentDCVersion = ZipFile.readManifestPropFromZip(bundlePath, VERSION_FILE);
      }
      if (null == currentDCVersion || currentDCVersion.trim().isEmpty()) {
        LogWriter.log.error("Unable to read current version of DC.");
        return null;
      }
    }
    // A value read straight from version.txt is returned untrimmed. Callers split it on '|'.
    LogWriter.log.info("Current version of data collector is : " + currentDCVersion);
    return currentDCVersion;
  }

  /**
   * Reads the upgrade manager version.txt from an upgrader archive in the given folder.
   *
   * @param upgrMgrPath
   * @return the version, or null if none could be read
   */
  public static String getUpMgrVersionOnRcvr(String upgrMgrPath) {

    LogWriter.log.debug("Getting upgrade manager version from path " + upgrMgrPath);

    File fUpMgrDir = new File(upgrMgrPath);
    if (fUpMgrDir.exists()) {
      // Only names that start with renvizo_dc_upgrader and end with tar.gz are kept.
      // File.listFiles promises no order, so with several such archives the one used is not fixed.
      File[] files = fUpMgrDir.listFiles(new FilenameFilter() {
        // Method will check endwith tar.gz and startswith renvizo_dc_upgrader
        @Override
        public boolean accept(File file, String name) {
          return name.startsWith("renvizo_dc_upgrader") && name.endsWith("tar.gz");
        }
      });

      if (null != files && files.length > 0) {
        File upgFile = files[0];
        LogWriter.log.debug("Getting upgrade manager version from file " + upgFile);
        try {
          // The version is read from the upgradeManager/version.txt entry inside the gzip tar
          // archive.
          String currentUpgrMgrVersion = ZipFile.readManifestPropFromGZ(upgFile.getAbsolutePath(), "upgradeManager/" + VERSION_FILE);
          return currentUpgrMgrVersion;
        } catch (Exception e) {
          // A read failure is logged without the exception and the method falls through to null,
          // so callers only see a missing version.
          LogWriter.log.error("Caught an exception while getting version from " + upgFile);
        }
      }
    }
    return null;
  }

  /**
   * Looks only one level down, at files ending in "renvizo.jar". Equal versions keep the last path
   * seen. The first entry after Util.sortRenvizoVersions is returned, or null if none was read.
   */
  static String getLatestBundlePath(String path) throws IOException {

    LogWriter.log.info("getLatestBundlePath from : " + path);
    File upgradersFolder = new File(path);
    File[] files = null;
    Map<String, String> versionPathMap = new HashMap<>();
    if (upgradersFolder.exists()) {
      files = upgradersFolder.listFiles();
    }

    List<String> versionsList = new ArrayList<>();
    //For every folder under the given path, get the version
    if (files != null) {
      for (File dir : files) {
        File[] fileList = null;

        if (dir.exists()) {
          fileList = dir.listFiles();
        }
        if (fileList != null) {
          for (File fNm : fileList) {
            // The suffix test also matches names like x_renvizo.jar. Files sitting directly in the
            // given folder are ignored, because only subfolder contents are listed.
            if (fNm.getAbsolutePath().endsWith("renvizo.jar")) {
              try {
                String newVersion = ZipFile.readManifestPropFromZip(fNm.getAbsolutePath(), VERSION_FILE);
                // Each version read is added even if it repeats, while the map keeps one path per
                // version string.
                versionsList.add(newVersion);
                versionPathMap.put(newVersion, fNm.getAbsolutePath());
              } catch (Exception e) {
                LogWriter.log.error("Caught an exception ", e);
              }

            }
          }
        }
      }
    }
    LogWriter.log.debug("List of versions before sorting  " + versionsList);
    Util.sortRenvizoVersions(versionsList);

    LogWriter.log.debug("Versions being : " + versionsList);
    if (null != versionsList & versionsList.size() > 0) {
      LogWriter.log.debug("Version being sent back : " + versionsList.get(0));
      return versionPathMap.get(versionsList.get(0));
    } else {
      return null;
    }
  }

  /**
   * This displays other library names and version numbers
   */
  private static void displayOtherLibVersions(Map<String, String> fileVersionMap, boolean displayScreen) {
    // Returns before the connector listing, so connectors are shown only when at least one jar
    // version was found.
    if (fileVersionMap == null || fileVersionMap.isEmpty()) {
      return;
    }
    Iterator<String> iterator = fileVersionMap.keySet().iterator();
    if (displayScreen) {
      System.out.println("Version information for other jars: ");
    }
    LogWriter.log.info("Version information for other jars: ");
    while (iterator.hasNext()) {
      String jar = iterator.next();
      String version = fileVersionMap.get(jar);
      if (displayScreen) {
        System.out.println("\t" + jar + " version is: " + version);
      }
      LogWriter.log.info("\t" + jar + " version is: " + version);
    }

    // The console heading for connectors appears only when there are some, but the log heading is
    // always written.
    Map<String, String> connectorVersions = getConnectorVersions();
    iterator = connectorVersions.keySet().iterator();
    if (displayScreen && !connectorVersions.isEmpty()) {
      System.out.println("Version information for connectors: ");
    }
    LogWriter.log.info("Version information for connectors: ");
    while (iterator.hasNext()) {
      String jar = iterator.next();
      String version = connectorVersions.get(jar);
      if (displayScreen) {
        System.out.println("\t" + jar + " version is: " + version);
      }
      LogWriter.log.info("\t" + jar + " version is: " + version);
    }
  }

  /*
   * Manages cut-down to the included jars and their dependencies.
   */
  private static final class LibraryDependencies {

    /**
     * Maps an Implementation-Title to every jar file that declared it. Several jars may share a
     * title, and a jar with no title is stored under a null key.
     */
    private Map<String, Set<File>> implTitleToJar = new HashMap<>();

    /**
     * For each title, the union of the names from every matching jar's Dependencies attribute,
     * split on ", ".
     */
    private Map<String, Set<String>> dependencies = new HashMap<>();

    /**
     * Titles of jars whose file name satisfied the predicate. Resolution starts from these.
     */
    private Set<String> leaves = new HashSet<>();

    private final Predicate<String> include;

    LibraryDependencies(Predicate<String> include) {
      this.include = include;
    }

    /**
     * Does nothing without a predicate, because resolve then keeps every version anyway. It must
     * be called for each jar before resolve.
     */
    final void add(File jar, Manifest manifest) {

      if (include == null) {
        return;
      }

      Attributes attrs = manifest.getMainAttributes();
      String implTitle = attrs.getValue("Implementation-Title");
      String depsStr = attrs.getValue("Dependencies");
      depsStr = depsStr == null ? "" : depsStr;

      // Record bi-direction relationship.
      Set<File> jars = implTitleToJar.get(implTitle);
      // Sets are created on the first sighting of a title and then reused, so a second jar with
      // the same title adds to the same sets.
      jars = jars == null ? new HashSet<File>() : jars;
      implTitleToJar.put(implTitle, jars);

      Set<String> deps = dependencies.get(implTitle);
      deps = deps == null ? new HashSet<String>() : deps;
      dependencies.put(implTitle, deps);

      // If previous implTitle was record, stack grows with no impact.
      jars.add(jar);
      // For example, "a, b" gives {a, b}. A missing attribute becomes "" and splits to {""}, which
      // the next call removes.
      deps.addAll(Arrays.asList(depsStr.split(", ", -1)));
      deps.remove("");

      // Jars matching the predicate are the starting points for resolution.
      if (Boolean.TRUE.equals(include.apply(jar.getName()))) {
        leaves.add(implTitle);
      }
    }

    /**
     * Without a predicate, this returns a sorted copy of every version. Otherwise it walks
     * breadth-first from the leaves through the dependency names and keeps the version of each jar
     * that carries any reached title.
     */
    Map<String, String> resolve(Map<String, String> fileVersionMap) {

      Map<String, String> resolved = new TreeMap<>();

      if (include == null) {
        resolved.putAll(fileVersionMap);
        return resolved;
      }

      Set<String> implTitles = new HashSet<>(leaves);
      LinkedList<String> walking = new LinkedList<>(implTitles);

      while (!walking.isEmpty()) {
        String i = walking.removeFirst();
        Set<String> deps = dependencies.get(i);
        if (deps != null) {
          for (String d : deps) {
            // add returns false for a title already reached, so cycles end. For example, leaves
            // {A}, A→{B} and B→{A, C} reach {A, B, C} and queue A only once.
            if (implTitles.add(d)) {
              walking.add(d);
            }
          }
        }
      }

      for (String i : implTitles) {
        Set<File> jars = implTitleToJar.get(i);
        if (jars != null) {
          for (File j : jars) {
            // Versions are keyed by bare file name, so a reached jar only contributes when a
            // version was stored under that name. Jars read without a version are dropped here.
            String f = j.getName(), v = fileVersionMap.get(f);
            if (v != null) {
              resolved.put(f, v);
            }
          }
        }
      }

      return resolved;
    }
  }

  /**
   * Scans RENVIZO_HOME/mbs/conf/subsystem recursively for *_ccpt.json descriptors. Each one yields
   * a key built from vendor, product and author_id, mapped to its version. The result is a
   * TreeMap, so output is sorted by key.
   */
  private static Map<String, String> getConnectorVersions() {
    Map<String, String> fileVersionMap = new TreeMap<>();
    String subsysDir = renvizoHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "subsystem";
    String upgradeFilePath = renvizoHome + File.separator + "upgrade";
    File fLibDir = new File(subsysDir);
    if (fLibDir == null || !fLibDir.exists()) {
      return fileVersionMap;
    }
    // Both accept methods test the file's own name. TrueFileFilter as the directory filter makes
    // listFiles descend into every subfolder.
    IOFileFilter filter = new IOFileFilter() {

      @Override
      public boolean accept(File file) {
        return file.getName().endsWith("_ccpt.json");
      }

      @Override
      public boolean accept(File file, String name) {
        return file.getName().endsWith("_ccpt.json");
      }
    };

    Collection<File> fileCollection = org.apache.commons.io.FileUtils.listFiles(fLibDir, filter, TrueFileFilter.INSTANCE);
    String collVerion = "";
    boolean colVerSet = false;
    if (fileCollection != null) {
      ObjectMapper mapper = new ObjectMapper();
      for (File ccptFile : fileCollection) {

        try {
          // Each descriptor is parsed on its own. A parse failure, or a non-string value in the
          // casts below, is logged and only that file is skipped.
          SchemaCCPT schemaCCPT = mapper.readValue(org.apache.commons.io.FileUtils.readFileToString(ccptFile), SchemaCCPT.class);
          TypeDef typeDef = schemaCCPT.getTypeDef();
          Map<String, Object> additionalProperties = typeDef.getAdditionalProperties();
          String vendor = (String) additionalProperties.get("vendor");
          String product = (String) additionalProperties.get("product");
          String author = (String) additionalProperties.get("author_id");
          String version = (String) additionalProperties.get("version");

          // A descriptor missing any of the three key parts is skipped silently.
          if (vendor == null || product == null || author == null) { // all fields required to construct key.
            continue;
          }
          if (version == null || version.isEmpty()) { // No connector version, use the collector version
            // The collector version is read from RENVIZO_HOME/upgrade at most once per call and
            // reused for every descriptor without a version. If that read throws, the flag stays
            // false and the next such file tries again.
            if (!colVerSet) {
              collVerion = getCurrentDCVersion(upgradeFilePath);
              colVerSet = true;

            }
            version = collVerion;
          }
          // For example, a version like "${VERSION}" left unreplaced would contain "VERSION", so
          // that connector is left out.
          if (version.contains("VERSION")) { // Unresolved version placeholder, skip it
            continue;
          }
          // For example, vendor "v", product "p" and author "a" give key "v.p.a". A later
          // descriptor with the same key overwrites the earlier version.
          String key = vendor + "." + product + "." + author;
          fileVersionMap.put(key, version);
        } catch (Exception e) {
          LogWriter.log.error("Error while reading ccpt.json file from: {}", ccptFile.getAbsolutePath());
        }

      }

    }
    return fileVersionMap;
  }

  /*
   * Result is keyed by jar file name; with a non-null predicate it is cut down to the matching jars and their dependencies.
   */
  private static Map<String, String> getOtherLibVersions(final Predicate<String> include, boolean checkWork) {

    // Every manifest read below is fed to this collector, which decides at the end which versions
    // survive.
    LibraryDependencies deps = new LibraryDependencies(include);

    // A TreeMap keyed by file name keeps the listing sorted. Two jars with the same name in
    // different folders collapse to the last one read.
    Map<String, String> fileVersionMap = new TreeMap<>();
    String libDir = renvizoHome + File.separator + "lib";
    LogWriter.log.debug("Looking at jar files in dir " + libDir);
    File fLibDir = new File(libDir);
    if (fLibDir != null && fLibDir.exists()) {
      File[] libFiles = fLibDir.listFiles(new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
          // Only jar names containing "renvizo" are read from the lib folder.
          return name.contains("renvizo");
        }
      });
      if (libFiles != null) {
        for (File fLib : libFiles) {
          LogWriter.log.trace("Reading manifest from: {}", fLib);
          // try-with-resources closes each jar. A jar without a manifest returns null here, so the
          // next calls throw and that jar is logged and skipped.
          try (JarFile jarfile = new JarFile(fLib)) {
            Manifest manifest = jarfile.getManifest();
            String version = extractBuildInfo(manifest);
            // Dependencies are recorded even when the jar has no version, so a versionless jar can
            // still link a leaf to its dependencies.
            deps.add(fLib, manifest);
            if (version != null) {
              fileVersionMap.put(fLib.getName(), version);
            }
          } catch (Exception e) {
            LogWriter.log.error("Error while reading manifest file from: {}", fLib);
          }
        }
      }
    }
    libDir = renvizoHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "subsystem";

    // With a predicate, subsystem jars come from folders named "work"; otherwise from folders
    // named "lib". For example, subsystem/x/lib/a.jar is read only when checkWork is false.
    final String subsysJarDir = checkWork ? "work" : "lib";

    // The "**" is only there to make the logged pattern readable; no path with it is opened.
    LogWriter.log.debug("Looking at jar files in dir " + new File(new File(libDir, "**"), subsysJarDir));
    fLibDir = new File(libDir);
    if (fLibDir != null && fLibDir.exists()) {
      Collection<File> fileCollection = org.apache.commons.io.FileUtils.listFiles(fLibDir, new String[] { "jar" }, true);
      if (fileCollection != null) {
        for (File fLib : fileCollection) {
          // The jar's direct parent folder must be named exactly "work" or "lib". Deeper nesting
          // under such a folder doesn't count.
          if (!subsysJarDir.equals(fLib.getParentFile().getName())) {
            continue;
          }
          LogWriter.log.trace("Reading manifest from: {}", fLib);
          try (JarFile jarfile = new JarFile(fLib)) {
            Manifest manifest = jarfile.getManifest();
            String version = extractBuildInfo(manifest);
            deps.add(fLib, manifest);
            if (version != null) {
              fileVersionMap.put(fLib.getName(), version);
            }
          } catch (Exception e) {
            LogWriter.log.error("Error while reading manifest file from: {}", fLib);
          }
        }
      }
    }

    // Replaces the collected map with the filtered, sorted result.
    fileVersionMap = deps.resolve(fileVersionMap);

    LogWriter.log.trace("fileVersionMap " + fileVersionMap);

    return fileVersionMap;
  }

  /**
   * @param localhost
   *
   * @return StringBuffer
   */
  static StringBuffer createRequestHeader(String localhost) {
    // The collector configuration must already be loaded, because every value in the header comes
    // from CollectorConf.props.
    String url = CollectorConf.props.getURL() + SERVLET_END_POINT;

    String domainId = CollectorConf.props.getDomainId().toString();
    CollectorConf.props.getID();
    CollectorConf.props.getURL();

    // Request header: operating system, host, domain id and collector id

    StringBuffer requestHeader = new StringBuffer();
    // Each field is followed by '|', so options can be appended directly. For example, host "h1",
    // domain "5" and id "12" make the header end in "h1|5|12|".
    requestHeader.append(Util.getHostOperatingSystem());
    requestHeader.append("|");
    requestHeader.append(localhost);
    requestHeader.append("|");
    requestHeader.append(domainId);
    requestHeader.append("|");
    requestHeader.append(CollectorConf.props.getID());
    requestHeader.append("|");

    return requestHeader;
  }

  /**
   *
   * @param manifest
   *
   * @return the version and timestamp from Implementation-Version joined by '|' if both are present, otherwise the version (null if there is none).
   */
  private static String extractBuildInfo(Manifest manifest) {
    String version = extractVersion(manifest);
    String timestamp = extractTimestamp(manifest);
    if (version != null && timestamp != null) {
      version = version + '|' + timestamp;
    }
    return version;
  }

  /**
   * @param manifest
   * @return the part of Implementation-Version before '|', with the Revision appended if set
   */
  private static String extractVersion(Manifest manifest) {
    Attributes attrs = manifest.getMainAttributes();
    String version = attrs.getValue("Implementation-Version");
    if (version == null) {
      return version;
    }

    // Only the text before the first '|' is the version. The rest is read separately by
    // extractTimestamp.
    int i = version.indexOf("|");
    if (i != -1) {
      version = version.substring(0, i);
    }

    String revision = attrs.getValue("Revision");
    // A Revision of "-1" is treated as absent and not appended.
    if (revision != null && !"-1".equals(revision)) {
      version = version + "." + revision;
    }

    return version;
  }

  private static String extractTimestamp(Manifest manifest) {
    Attributes attrs = manifest.getMainAttributes();
    String timestamp = attrs.getValue("Implementation-Version");
    if (timestamp == null) {
      return timestamp;
    }
    // When a '|' is present, everything after the first one is returned.
    int i = timestamp.indexOf("|");
    if (i != -1) {
      timestamp = timestamp.substring(i + 1);
    }

    // A value ending in '|', such as "7.1.0|", has an empty build part and reports null.
    if (timestamp.isEmpty()) {
      return null;
    }

    return timestamp;
  }

  /**
   * Reads the version information from the manifest of the given jar.
   *
   * @param jarFileName
   */
  public AgentVersion(String jarFileName) {
    // Failures don't propagate. The message goes to stdout and the log, and all three fields stay
    // null.
    JarFile jarfile = null;
    try {
      jarfile = new JarFile(jarFileName);
      Manifest manifest = jarfile.getManifest();
      Attributes attrs = manifest.getMainAttributes();
      minVersion = attrs.getValue("Specification-Version");
      currentVersion = extractVersion(manifest);
      buildNumber = extractTimestamp(manifest);
    } catch (Exception aoExec) {
      try {
        System.out.println("Unable to read Version from " + jarFileName + ". Caught an Exception: " + aoExec.getMessage());
        LogWriter.log.warn("Unable to read Version from " + jarFileName, aoExec);
      } catch (Exception logEx) {
        // Used only if logging itself throws, so the original error is still visible.
        aoExec.printStackTrace();
      }
    } finally {
      try {
        if (jarfile != null) {
          // Closing happens in finally so the jar is released on both success and failure. Close
          // errors are ignored.
          jarfile.close();
        }
        jarfile = null;
      } catch (Exception ie) {
        // Safe to ignore!
      }
    }
  }

  /**
   * @return Current version of the agent.
   *
   */
  public String getCurrentVersion() {
    return currentVersion;
  }

  /**
   * @return Minimum required version of the agent.
   *
   */
  public String getMinVersion() {
    return minVersion;
  }

  /**
   * @return the buildNumber
   */
  public String getBuildNumber() {
    return buildNumber;
  }

  /**
   * @return the isVersionCompatibleWithDatarcvr
   */
  public static boolean isVersionCompatibleWithDatarcvr() {
    return isVersionCompatibleWithDatarcvr;
  }

  /**
   * Displays DC Version read from mbs/conf/datacollectorversion.properties, if present.
   */
  public static void displayDCVersionInfo() {
    // Reads and shows only the first line of datacollectorversion.properties, printed as-is.
    // Nothing is shown if the file is absent, and read errors are only logged.
    String localhost = AgentVersion.getLocalhost();
    // get the DC version from datacollectorversion.properties
    File versionFile = new File(renvizoHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "datacollectorversion.properties");
    if (!versionFile.exists()) {
      return;
    }
    try {
      FileReader fileR = new FileReader(versionFile);
      BufferedReader bufReader = new BufferedReader(fileR);
      String version = bufReader.readLine();
      System.out.println();
      LogWriter.log.info("Version information for Data Collector installed at " + renvizoHome + " on this server " + localhost);
      System.out.println("Version information for Data Collector installed at " + renvizoHome + " on this server " + localhost);
      LogWriter.log.info("\tVersion: " + version);
      System.out.println("\tVersion: " + version);
      System.out.println();
    } catch (Exception e) {
      LogWriter.log.error("Caught an exception while getting version ", e);
    }
  }

  /**
   *
   * @param requestHeader
   * @param url
   * @param log
   * @param messageType
   * @param options
   * @return the receiver's response
   * @throws Exception
   */
  private static String sendMessage(StringBuffer requestHeader, String url, String log, String messageType, String... options) throws Exception {

    LogWriter.log.debug(log);
    // For example, header "h1|5|12|", options ending in '|', then the message type gives one
    // '|'-separated request string.
    String request = requestHeader.toString() + appendOptions(Arrays.asList(options)) + messageType;

    LogWriter.log.debug("Message sent to receiver : " + request);
    // The response object is cast to String, so the receiver's reply is expected as text.
    String response = (String) URLHandle.post(url, request, false, false, false);
    LogWriter.log.info("Response for " + messageType + " : " + response);

    return response;

  }

  /**
   *
   * @param options
   * @return These should be added after request header and before messageType
   */
  private static String appendOptions(List<String> options) {
    // The trailing '|' is added only when something was joined, so the message type always follows
    // a separator.
    String returnVal = StringUtil.generateStringFromArray(options, "|");
    if (!returnVal.isEmpty()) {
      returnVal = returnVal + "|";
    }
    return returnVal;
  }

  /**
   * Uses the first logger configuration that exists, checking crontab, then metadata, then the
   * receiver's system logger.
   */
  private static void initLogWriter() throws Exception {
    String logFile = renvizoHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "crontablogger.xml";

    if (new File(logFile).exists()) {
      LogWriter.init(renvizoHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "crontablogger.xml");
    } else if (new File(renvizoHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "metadatalogger.xml").exists()) {
      LogWriter.init(renvizoHome + File.separator + "mbs" + File.separator + "conf" + File.separator + "metadatalogger.xml");
    } else if (new File(renvizoHome + File.separator + "datarcvrconf" + File.separator + "systemlogger.xml").exists()) {
      LogWriter.init(renvizoHome + File.separator + "datarcvrconf" + File.separator + "systemlogger.xml");
    }
    // The level is forced to DEBUG whichever configuration was loaded, so the version check writes
    // its debug lines.
    LogWriter.resetLogLevel("DEBUG");
  }

  /**
   * @param args optional: filePath, chkDatarcvrVersion, dispToConsole, showConsoleOnError
   */
  public static void main(String[] args) {
    // Set before anything else so the receiver request reports this run as standalone.
    standAlone = true;
    // Without RENVIZO_HOME every path would be wrong, so the program prints a notice and exits
    // with status 0.
    if (System.getProperty("RENVIZO_HOME") == null) {
      System.out.println("This program needs RENVIZO_HOME.");
      System.exit(0);
    }
    try {
      // A logger that fails to start doesn't stop the version display.
      initLogWriter();
    } catch (Exception aoExec) {
      // Safe to ignore!
    }
    // With fewer than four arguments, the installed version is shown first, then the upgrade
    // folder is checked in interactive mode against the receiver.
    if (args.length < 4) {
      AgentVersion.displayDCVersionInfo();
      AgentVersion.displayVersionInfo(true, true, false);
      System.out.println();
      System.out.println();
    } else {
      // Boolean.parseBoolean is true only for "true" in any case, so any other text turns that
      // option off.
      AgentVersion.displayVersionInfo(args[0], Boolean.parseBoolean(args[1]), Boolean.parseBoolean(args[2]), Boolean.parseBoolean(args[3]));
    }
    // Reached only when no earlier exit ran. A standalone mismatch that allowed auto-download
    // therefore still ends with status 0.
    System.exit(0);
  }
}
