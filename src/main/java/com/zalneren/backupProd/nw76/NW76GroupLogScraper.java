/*
 * Parses save-set results out of a NetWorker savegroup completion log and turns them into
 * BackupEvent records. The public entry point copies the log from a remote host to a local temp
 * file. It then opens that copy either from the last polled position stored in a lock file or from
 * the start when GroupLogScrapperChildThread.parseAll is set, and passes the reader to the line
 * parser. The parser reads lines as a state machine: each savegroup header opens a Group that
 * collects client names and save sets keyed "client,saveset". Section markers switch between
 * successful, unsuccessful and never-started handling. A group's complete save sets are flushed
 * into the result list when the next header arrives or input ends.
 */
package com.zalneren.backupProd.nw76;

import static com.renvizo.dc.util.LogWriter.log;

import com.renvizo.dc.spi.parser.ParserUtil;
import com.renvizo.dc.spi.protocolHandler.LocalHost;
import com.renvizo.dc.spi.protocolHandler.RemoteHost;
import com.renvizo.dc.util.FileLastPolledLock;
import com.renvizo.dc.util.GenericBufferedReader;
import com.zalneren.backupProd.nw73.NW73OldBackup;
import com.zalneren.backupProd.nw73.SaveSet;
import com.zalneren.burAdaptor.BackupEvent;
import com.zalneren.mbs.legatocore.GroupLogScrapperChildThread;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

public class NW76GroupLogScraper {


  /**
   * Parse state for one savegroup; clients is used as a set of names whose values are empty
   * strings, and savesets maps "client,saveset" keys to SaveSet objects.
   */
  static class Group {

    String name;

    Calendar startTime, finishTime;

    /**
     * Filled both from Succeeded/Failed/Disabled summary lines and from names that getClient
     * learns, so later lines can match clients that no summary listed.
     */
    Hashtable clients;

    Hashtable savesets;

    public Group() {
      clients = new Hashtable();
      savesets = new Hashtable();
    }

    /**
     * Prints each timestamp as a Date when set and as null otherwise, then appends each save set's
     * own text; used only in log output.
     */
    public String toString() {
      StringBuffer asRetStr = new StringBuffer();
      asRetStr.append("Group.name: " + name);
      asRetStr.append("\n");
      if (startTime != null) {
        asRetStr.append("Group.startTime: " + startTime.getTime());
      } else {
        asRetStr.append("Group.startTime: " + startTime);
      }
      asRetStr.append("\n");
      if (finishTime != null) {
        asRetStr.append("Group.finishTime: " + finishTime.getTime());
      } else {
        asRetStr.append("Group.finishTime: " + finishTime);
      }
      asRetStr.append("\n");
      Iterator itr = savesets.values().iterator();
      while (itr.hasNext()) {
        asRetStr.append(itr.next());
      }
      return asRetStr.toString();
    }

  }//end of class Group

  /**
   * Returns null when the remote copy fails and the parsed list otherwise; any failure inside the
   * try is logged and rethrown wrapped in an Exception.
   */
  public static List<BackupEvent> scrapeSaveSets(String filePath, int maxSizeMB, Properties props) throws Exception {
    log.debug("Going to try scraping the group logs : " + filePath);
    String server = props.getProperty("RemoteHost.serverAddress");
    String domain = props.getProperty("RemoteHost.domain");
    String userId = props.getProperty("RemoteHost.userId");
    String password = props.getProperty("RemoteHost.password");
    // A missing or non-numeric RemoteHost.OS throws NumberFormatException here, before the try, so
    // it is neither logged nor wrapped.
    int OS = Integer.parseInt(props.getProperty("RemoteHost.OS"));
    String clusterName = props.getProperty("CLUSTER_NAME");
    GenericBufferedReader file = null;
    RemoteHost host = null;
    List<BackupEvent> savesets = null;
    try {
      host = new RemoteHost(server, domain, userId, password, OS, clusterName);
      
      final String src = filePath;
      // The local copy is kept in the shared temp directory under a name computed from the server,
      // the domain and the remote path.
      final String dst = NW73OldBackup.getTempDirectory()
      + NW73OldBackup.calculateUniqueFileName(server, domain, filePath);
      
      if (!NW73OldBackup.copyFileLocally(host, dst, src)) {
        log.warn("Unable to copy " + src + " to " + dst + ".  No work to do.  Exiting");
        return null; //could not copy the log file locally, nothing to process
      }

      FileLastPolledLock lock = null;
      LocalHost localHost = new LocalHost();
      final String lockFileName = NW73OldBackup.calculateLockFileName(server, domain, src);
      File lockFile = NW73OldBackup.createLockFile(lockFileName);
      // In incremental mode the lock supplies the first line, end-of-file position and last line
      // read from the previous poll for getFileSinceLastPolled to resume from; with parseAll all
      // three are passed as null.
      if (!GroupLogScrapperChildThread.parseAll) {
        lock = NW73OldBackup.getFileLastPolledLock(lockFile);
        file = localHost.getFileSinceLastPolled(dst, lock.firstLine, lock.eofPos, lock.lastLineRead, lockFile);
      } else {
        //we have no lock and no last line read
        file = localHost.getFileSinceLastPolled(dst, null, null, null, lockFile);
      }
      savesets = scrapeSaveSets(file);
    } catch (Throwable aoExec) {
      log.error("Caught an Exception while scrapping logs to collect old SaveSets.", aoExec);
      throw new Exception(aoExec);
    } finally {
      if (file != null) {
        file.close();
      }
      if (host != null) {
        host.close();
      }
      file = null;
      host = null;
    }
    return savesets;
  }

  //Adds the group's save sets that have group, client, name, start and end time set
  private static void addGroupSavesetsToSavesetsList(List<BackupEvent> savesets, Group group) {
    log.debug("Adding all the save sets from group : " + group);
    Iterator itr = group.savesets.values().iterator();
    while (itr.hasNext()) {
      SaveSet backupEvent = (SaveSet) itr.next();
      // Save sets copy the group's start and end times when they are created, so one created
      // before the group's End time line was read has a null end time and is dropped here.
      if (backupEvent.getGroup() == null || backupEvent.getClient() == null || backupEvent.getName() == null
            || backupEvent.getGroupStartTime() == null || backupEvent.getGroupEndTime() == null) {
        continue;
      }
      savesets.add(backupEvent);
    }
  }

  /**
   * Appends a log line to a save set's error message; a null group, a null key or an unknown key
   * drops the line with only a debug log.
   */
  private static void addMsg(Group group, String saveSetKey, String msgStr) {
    if (group == null) {
      log.debug("Group is null, the job message is not added ->" + msgStr);
      return;
    }
    if (saveSetKey == null) {
      log.debug("Save Set key is null, the job message is not added ->" + msgStr);
      return;
    }
    SaveSet saveset = (SaveSet) group.savesets.get(saveSetKey);
    if (saveset == null) {
      log.debug("Save Set is not found with key -->" + saveSetKey);
      log.debug("The job message is not added -->" + msgStr);
      return;
    }

    String errMsg = saveset.getErrorMsg();
    if (errMsg == null) {
      errMsg = msgStr;
    } else {
      // Messages are joined with no separator, so "a" followed by "b" gives "ab".
      errMsg = errMsg + msgStr;
    }
    saveset.setErrorMsg(errMsg);
    group.savesets.put(saveSetKey, saveset);
  }

  /**
   * Finds the client a line refers to by trying three strategies in order, and records any newly
   * found name in clients.
   */
  private static String getClient(Hashtable clients, String line) {
    Enumeration keys = clients.keys();
    String client = null;
    String bestClient = null;
    while (keys.hasMoreElements()) {
      client = (String) keys.nextElement();
      // The longest match wins, so with known clients "srv" and "a.srv" the line "a.srv:/data"
      // resolves to "a.srv" even though it also contains "srv:".
      if (line.indexOf(client + ":") != -1 && (bestClient == null || client.length() > bestClient.length())) {
        bestClient = client;
      }
    }
    if (bestClient != null) {
      return bestClient;
    }

    // Second strategy: for "* host:/x failed" the client is the text between the first "*" and the
    // first ":", here "host"; a result that starts with "<" or is empty gives null.
    if ((line.trim()).startsWith("*") && line.indexOf(":") != -1) {
      client = line.substring(line.indexOf("*") + 1, line.indexOf(":")).trim();
      if (client.startsWith("<") || "".equals(client)) {
        return null;
      }
      clients.put(client, "");
      return client;
    }

    // Third strategy: everything from "level=" onward is ignored, then the word just before the
    // last colon is taken.
    if (line.indexOf("level=") != -1) {
      line = line.substring(0, line.indexOf("level=")).trim();
    }
    int index = line.lastIndexOf(":");
    if (index == -1) {
      return null;
    }

    // A last colon that belongs to ":\", to "index:" or to ":[" is passed over in favour of the
    // previous one; for example "host1:C:\ level=full" becomes "host1:C:\", then "host1:C", which
    // gives client "host1".
    if (index == line.lastIndexOf(":\\") || index == (line.lastIndexOf("index:") + 5)
          || index == (line.lastIndexOf(":["))) {
      line = line.substring(0, index);
      index = line.lastIndexOf(":");
      if (index == -1) {
        return null;
      }
    }
    line = line.substring(0, index);
    client = null;
    // Only the last space-separated word before the colon is used, so any leading text is dropped.
    index = line.lastIndexOf(" ");
    if (index == -1) {
      client = line.trim();
    } else {
      client = line.substring(index).trim();
    }
    if ("".equals(client)) {
      return null;
    }
    clients.put(client, "");
    return client;
  }

  /**
   * Extracts the save set name from the text that follows "client:".
   */
  private static String getSaveSet(String msgStr) {
    if (msgStr.startsWith("All ")) {
      return "All";
    }

    // Tokens are tried in array order, and the first one present ends the name; for example "/home
    // save: ..." gives "/home".
    String[] tokens = {" nsr", " save:", "logfile has no output", "aborted", "Cannot determine status of backup process", "(interrupted)", "save was never started", "index was never started"};
    int i = 0;
    while (i < tokens.length) {
      if (msgStr.indexOf(tokens[i]) != -1) {
        return msgStr.substring(0, msgStr.indexOf(tokens[i])).trim();
      }
      i++;
    }
    // Probe and Remote lines with no known token name no save set, so null is returned and
    // setFinalStatus returns null too.
    if (msgStr.startsWith("Probe") || msgStr.startsWith("Remote")) {
      return null;
    }
    log.debug("Have not extracted (yet) the saveset name out of line : " + msgStr);
    log.debug("Will try to use the first 'word'...");
    int index = msgStr.indexOf(" ");

    String savesetName = null;
    // Fallback: the first word is used; text with no space gives null.
    if (index != -1) {
      savesetName = msgStr.substring(0, index).trim();
      log.debug("Saveset name : " + savesetName);
    } else {
      log.debug("Could not extract a saveset name out of " + msgStr);
    }

    return savesetName;

  }

  /**
   * Handles one unsuccessful "*" line by creating or extending the save set it names, and returns
   * that key, which the caller keeps as the current save set.
   */
  private static String setFinalStatus(Group group, String lastSaveSetKey, String asLine,
        String finalSsFlags, long status) {
    String localClient = getClient(group.clients, asLine);
    // A line with no recognisable client is treated as a continuation of the previous save set, so
    // the current key stays unchanged.
    if (localClient == null) {
      NW76GroupLogScraper.addMsg(group, lastSaveSetKey, asLine);
      return lastSaveSetKey;
    }

    String localSaveSet = asLine.substring(asLine.indexOf(localClient + ":") + (localClient + ":").length()).trim();

    int retryCount = -1;
    int index = -1;
    // Both assignments to index happen inside the condition, so when either retry phrase is found,
    // index holds its position for the else branch.
    if ((index = localSaveSet.indexOf("retries attempted")) == -1 && (index = localSaveSet.indexOf("retry attempted")) == -1) {
      if (localSaveSet.indexOf("\\ ") != -1) {
        // Keeps the text up to and including the last "\ "; for example "C:\ failed" gives "C:\",
        // so names ending in a backslash are not passed to getSaveSet.
        localSaveSet = (localSaveSet.substring(0, localSaveSet.lastIndexOf("\\ ") + 2)).trim();
      } else {
        localSaveSet = getSaveSet(localSaveSet);
      }

    } else {
      // Retry form: the word before the phrase is the count and the rest is the name, so "/data 2
      // retries attempted" gives 2 retries and the name "/data"; an unparsable count leaves
      // retryCount at -1, and the name is still cut at the last space.
      String tmpStr = localSaveSet.substring(0, index).trim();
      index = tmpStr.lastIndexOf(" ");

      try {
        retryCount = Integer.parseInt(tmpStr.substring(index).trim());
      } catch (NumberFormatException e) {
        log.error("Invalid retry count -->" + tmpStr.substring(index).trim(), e);
      }
      localSaveSet = tmpStr.substring(0, index).trim();
    }
    // Returning null clears the caller's current key, so continuation lines are dropped until
    // another save set is found.
    if (localSaveSet == null) {
      return null;
    }

    String newSaveSetKey = localClient + "," + localSaveSet;
    // A save set seen again only gains the line as extra message text; the first line seen fixes
    // its status and flags.
    if (group.savesets.containsKey(newSaveSetKey)) {
      NW76GroupLogScraper.addMsg(group, newSaveSetKey, asLine);
    } else {
      SaveSet aoSaveSet = new SaveSet();
      aoSaveSet.setStatus(new Long(status));
      aoSaveSet.setSsflags(finalSsFlags);
      aoSaveSet.setName(localSaveSet);
      aoSaveSet.setClient(localClient);
      aoSaveSet.setGroup(group.name);
      aoSaveSet.setGroupStartTime(group.startTime);
      aoSaveSet.setGroupEndTime(group.finishTime);
      aoSaveSet.setErrorMsg(asLine);
      // -1 means no retry count was found, and the SaveSet's retries are then left unset.
      if (retryCount != -1) {
        aoSaveSet.setRetries(retryCount);
      }

      group.savesets.put(newSaveSetKey, aoSaveSet);
    }
    return newSaveSetKey;
  }

  /**
   * Checks if there is a metadata prefix on the line and strips it out.
   * It is safe to call with metadata-free lines end returns the same string.
   * 
   * @param line group log line
   * @return line without metadata withs prefix removed
   */
  static String stripMetadata(String line)
  {
    // Cuts at the first ": ", so a line without metadata that still contains ": " (such as "*
    // host: /x") would lose its leading text as well; scrapeSaveSets calls this only when the
    // header showed a prefix.
    final String metadataEndMarker = ": ";
    final int index = line.indexOf(metadataEndMarker);
    return index == -1 ? line : line.substring(index + metadataEndMarker.length());
  }

  /**
   * all the group parsing logic happens here
   * we parse the following groups
   * 1. successful
   * 2. succeeded with warnings 
   * 3. failed
   * 4. disabled
   */
  static List<BackupEvent> scrapeSaveSets(GenericBufferedReader groupLogReader) throws Exception {
    log.debug("Ready to parse the group log lines...");
    Group group = null;
    // At most one section flag is true at a time, and all stay false until the first section
    // marker, so earlier lines are read only for clients and times.
    boolean successful = false, unsuccessful = false, neverStarted = false;
    // Key of the last save set created or touched; "*" lines that name no client attach to it.
    String saveSetKey = null;
    boolean linesStartWithMetadata = false;
    List<BackupEvent> savesets = new ArrayList<BackupEvent>();
    String line = null;
    while ((line = groupLogReader.readLine()) != null) {
      try {
        log.debug("Group log line : " + line);
        if (line.trim().length() == 0) {
          line = null;
          continue;
        }
        if (line.indexOf("NetWorker savegroup") != -1 && line.indexOf("completed,") != -1) {
          // The header decides whether later lines carry a prefix before their text; a header that
          // does not start with "NetWorker savegroup" means they do.
          linesStartWithMetadata = !line.startsWith("NetWorker savegroup");
          // The previous group is flushed before it is replaced, otherwise its save sets would be
          // lost.
          if (group != null) {
            addGroupSavesetsToSavesetsList(savesets, group);
          }
          group = new Group();
          // The name sits between the first ")" and "completed,"; for example "NetWorker
          // savegroup: (notice) Daily completed, ..." gives "Daily".
          group.name = line.substring(line.indexOf(")") + 1, line.indexOf("completed,")).trim();
          if (line.indexOf("Start time:") == -1 && line.indexOf("Restart time:") == -1) {
            continue;
          }
          String token = null;
          if (line.indexOf("Start time:") != -1) {
            token = "Start time:";
          } else {
            token = "Restart time:";
          }
          // The +1 skips the character right after the token's colon, and the rest of the line
          // goes to ParserUtil.parseDate.
          group.startTime = ParserUtil.parseDate(line.substring(line.indexOf(token) + token.length() + 1).trim());
        } else if (line.indexOf("NetWorker savegroup") != -1 && line.indexOf("aborted,") != -1) {
          if (group != null) {
            addGroupSavesetsToSavesetsList(savesets, group);
          }
          group = new Group();
          group.name = line.substring(line.indexOf(")") + 1, line.indexOf("aborted,")).trim();
        } else if (group != null) {
          // Summary lines: the text after the last colon is a comma-separated client list, so
          // "Failed: a, b" adds "a" and "b".
          if (line.indexOf("Succeeded:") != -1 || line.indexOf("Succeeded with warning(s):") != -1
                || line.indexOf("Failed:") != -1 || line.indexOf("Disabled:") != -1) {
            String clients = line.substring(line.lastIndexOf(":") + 1).trim();
            StringTokenizer st = new StringTokenizer(clients, ",");
            while (st.hasMoreTokens()) {
              group.clients.put(st.nextToken().trim(), "");
            }
          } else if (line.indexOf("Start time:") != -1 || line.indexOf("Restart time:") != -1) {
            String token = null;
            if (line.indexOf("Start time:") != -1) {
              token = "Start time:";
            } else {
              token = "Restart time:";
            }
            group.startTime = ParserUtil.parseDate(line.substring(line.indexOf(token) + token.length() + 1).trim());
          } else if (line.indexOf("End time:") != -1) {
            group.finishTime = ParserUtil.parseDate(line.substring(line.indexOf("End time:") + "End time:".length() + 1).trim());
          } else if (line.indexOf("--- Successful Save Sets ---") != -1) {
            successful = true;
            unsuccessful = false;
            neverStarted = false;
            saveSetKey = null;
          } else if (line.indexOf("--- Unsuccessful Save Sets ---") != -1) {
            successful = false;
            unsuccessful = true;
            neverStarted = false;
            saveSetKey = null;
          } else if (line.indexOf("--- Never Started Save Sets ---") != -1) {
            successful = false;
            unsuccessful = false;
            neverStarted = true;
            saveSetKey = null;
          } else if (neverStarted) {
            continue;
          } else if (successful && line.indexOf("level=") != -1 && line.indexOf("*") == -1 && line.indexOf("path=") == -1) {
            String client = getClient(group.clients, line);
            if (client == null) {
              log.debug("No client found from the line -->" + line);
              continue;
            }
            // The name lies between the last "client:" and "level=", and the level between
            // "level=" and the next comma, so "host1: /var level=full, 2 MB" gives "/var" and
            // "full"; with no comma after level= the substring throws, and the catch below skips
            // the line.
            String saveSet = line.substring(line.lastIndexOf(client + ":") + (client + ":").length(), line.indexOf("level=")).trim();
            String level = line.substring(line.indexOf("level=") + 6, line.indexOf(",", line.indexOf("level=")));
            if (level.trim().equals("skip")) {
              log.debug("Got skip saveset in GroupLogScrapper: group-->" + group.name + ",client-->" + client + ",saveset-->" + saveSet);
              continue;
            }

            log.debug("Creating a successful save set : ");
            log.debug("  client --> " + client);
            log.debug("  saveSet --> " + saveSet);
            log.debug("  level --> " + level);

            SaveSet aoSaveSet = new SaveSet();
            // Successful save sets get status 0 and flags "F"; unsuccessful ones get status 2 and
            // flags "i" in setFinalStatus.
            aoSaveSet.setStatus(new Long(0));
            aoSaveSet.setSsflags("F");
            aoSaveSet.setName(saveSet);
            aoSaveSet.setLevel(level);
            aoSaveSet.setClient(client);
            aoSaveSet.setGroup(group.name);
            aoSaveSet.setGroupStartTime(group.startTime);
            aoSaveSet.setGroupEndTime(group.finishTime);
            saveSetKey = client + "," + saveSet;
            group.savesets.put(saveSetKey, aoSaveSet);
          } else if (line.indexOf("*") != -1) {
            if (successful) {
              // In the successful section only <WARNING> lines are kept, appended from the "*"
              // onward to the current save set.
              if (line.indexOf("<WARNING>") != -1) {
                String msgStr = line.substring(line.indexOf("*")).trim();
                addMsg(group, saveSetKey, msgStr);
              }
            } else if (unsuccessful) {
              if (linesStartWithMetadata) {
                line = stripMetadata(line);
              }
              // After the prefix is stripped, only lines whose text starts with "*" are processed.
              if ((line.trim()).startsWith("*")) {
                saveSetKey = setFinalStatus(group, saveSetKey, line.substring(line.indexOf("*")).trim(), "i", 2);
              }
            }
          }
        }
      } catch (Exception e) {
        // A failure on one line is logged and parsing moves on, so a single bad line does not lose
        // the rest of the log.
        log.error("An Exception happened while trying to parse line : " + line);
        log.error("Exception :", e);
        log.error("Will move on and parse the next line, but it's possible that the current save set won't be parsed properly");
        log.error("Current group : " + group);
        log.error("Current saveSetKey : " + saveSetKey);
      }

    } // end of while
    // The last group has no following header to flush it, so it is flushed here.
    if (group != null) {
      addGroupSavesetsToSavesetsList(savesets, group);
    }
    return savesets;
  }

}
