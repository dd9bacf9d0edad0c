package com.zalneren.backupProd.nw75.parser;

import com.renvizo.dc.spi.protocolHandler.LocalHost;
import com.renvizo.dc.spi.protocolHandler.RemoteHost;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.LogException;
import com.renvizo.dc.util.msgLogTrace.MsgConstants;
import com.zalneren.backupProd.nw.AbstractNetWorkerDriver;
import com.zalneren.backupProd.nw73.NWRestore;
import com.zalneren.backupProd.nw75.NW75Driver;
import com.zalneren.burAdaptor.NWRestoreEvent;
import com.zalneren.mbs.legatocore.RestoreDetailsChildThread;
import com.zalneren.mbs.util.PersistObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class RestoreParser extends com.zalneren.backupProd.nw74.parser.RestoreParser  {

          /**
           * Chunk size, in characters, for copyRemoteFile.
           */
          private static int DEFAULT_BUFFER_SIZE = 1000;
          private NW75Driver driver;
            
          /**
           * Any driver other than NW75Driver fails the cast with ClassCastException; props is the
           * driver's own object, not a copy.
           */
          public RestoreParser(AbstractNetWorkerDriver driver){
        	 this.driver = (NW75Driver) driver; 
        	 this.props = this.driver.props;
        	  
          }
         
    	  @Override
    	  public ArrayList parse () throws LogException {                 	  
    		  
    		  // The file is staged before rendering, and the name parsed below must match the
    		  // localized name renderLog writes.
    		  driver.stageFiles(getSourceDirectory()+getSeparator()+"logs"+getSeparator()+"daemon.raw", getStageDirectory());
    		  renderLog();
    		  String target = getFullDestinationPath(getFullyQualifiedHostName()+ "_daemon_en.log");
    		  return getRestoresFromFile(target);
    	  }
    	  
          private String getStageDirectory() {
        		  String stageDirectory = props.getProperty("field5");
                	  // field5 wins only when non-blank; otherwise "logs" under field1 is used.
                	  if((stageDirectory !=null) && (stageDirectory.trim().length()>0)) {
                		 			return stageDirectory;
	       				 }
	       			else
	       				 return props.getProperty("field1") + getSeparator()+"logs";
          }

		private String getSourceDirectory() {
			
			return props.getProperty("field1");
		}
		
		
		
		private String getSeparator() {
		        // OS value 1 selects a backslash; a missing or non-numeric value throws
		        // NumberFormatException.
		        if (Integer.parseInt(props.getProperty("RemoteHost.OS")) == 1)
		                return "\\";
		        else 
		                return "/";
	}
		
	  	  
	  	  
	  	  /**
	  	   * Process the daemon.raw file.  These are the steps:
	  	   * <ol>
	  	   * <li>Retrieve the daemon.raw file from the remote system.</li>
	  	   * <li>Localize the daemon.raw file.  This translates the text of the events into human readable text from machine language.</li>
	  	   * </ol>
	  	   */
	  	  @Override
	  	  protected void renderLog() {
	  		LogWriter.log.debug("Start to render daemon.raw file.");
	  		
	  		String source = getFullSourcePath("daemon.raw");
	  		String destination = getFullDestinationPath(getFullyQualifiedHostName() + "_daemon.raw");
	  		LogWriter.log.info("Local destination path is " + destination);
	  		copyRemoteFile(destination, source);
	  		
	  		String raw = destination;
	  		String localized = getFullDestinationPath(getFullyQualifiedHostName() + "_daemon_en.log");	
	  		localizeFile(localized, raw);
	  		
	  		LogWriter.log.debug("Rendering done");
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Return the full source path.
	  	   * @param daemon The name of the file to append to the full source path.
	  	   * @return Full source path.
	  	   */
	  	  private String getFullSourcePath(String daemon) {
	  		  String source = props.getProperty("field1") + File.separator +  "logs" + File.separator + daemon;
	  		  LogWriter.log.info("Full source path is " + source);
	  		  return source;
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Return the server address and the domain joined by an underscore.
	  	   * @return The fully qualified host name.
	  	   */
	  	  private String getFullyQualifiedHostName() {
	  		// Example: server "srv" and domain "corp" give "srv_corp"; a missing property appears
	  		// as "null".
	  		String fqdn = props.getProperty("RemoteHost.serverAddress") + "_" + props.getProperty("RemoteHost.domain");
	  		LogWriter.log.info("Fully qualified host name is " + fqdn);
  			return fqdn;
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Return the full destination path.
	  	   * @param daemon The name of the file to append to the full destination path.
	  	   * @return Full destination path.
	  	   */
	  	  private String getFullDestinationPath(String daemon) {
	  		  String destination = getTempDir() + File.separator +  daemon;
	  		  LogWriter.log.info("Full destination path is " + destination);
	  		  return destination;
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Return the temp directory.  This is where the daemon.log file resides.
	  	   * @return The temp directory.  This is a sub-directory in RENVIZO_HOME.
	  	   */
	  	  private String getTempDir() {
	  		  // An unset RENVIZO_HOME yields a path starting with "null".
	  		  String tmp = System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "logs";
	  		  LogWriter.log.info("tempDir is " + tmp);
	  		  return tmp;
	  	  }
	  	  
		  
	  	  
	  	  /**
	  	   * Copies the given remote file to the given local destination path.
	  	   * @param dst Local file path to where the contents of the remote file should be copied.
	  	   * @param src Remote file path to file that should be copied.
	  	   */
	  	  private void copyRemoteFile(String dst, String src) {
	  		LogWriter.log.debug("Copying remote file " + src + " to local destination " + dst);
	  		BufferedReader reader = null;
	  	    BufferedWriter writer = null;	  		
	  		
	  		String userId = props.getProperty("RemoteHost.userId");
	  		String password = props.getProperty("RemoteHost.password");
	  		
			RemoteHost host = new RemoteHost(props.getProperty("RemoteHost.serverAddress"), 
	  										props.getProperty("RemoteHost.domain"),
	  										userId, password, 
	                                        Integer.parseInt(props.getProperty("RemoteHost.OS")),
	                                        props.getProperty("CLUSTER_NAME"));
			try {
				try {
					char buf[] = new char[DEFAULT_BUFFER_SIZE];
		  		    reader = host.getFile(src); 
		  			writer = new BufferedWriter(new FileWriter(new File(dst)));
		  	        int len = reader.read(buf, 0, buf.length);
		  	        // read returns -1 at the end of the stream; 0 would come only from a
		  	        // zero-length buffer.
		  	        while(len > 0) { 
		  	        	writer.write(buf, 0, len); 
		  	            writer.flush();
		  	            len = reader.read(buf, 0, buf.length);
		  	         } 
		  	        writer.flush();	
				} catch(Exception ex) {
					logStackTrace(ex);
				} finally {
					if (reader != null) {
						reader.close();
					}
					if (writer != null) {
						writer.close();
					}
				}
	
			} catch (IOException e) {
				e.printStackTrace();
			}	  		 
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Logs the stack trace.
	  	   * @param ex Generates the stack trace to log.
	  	   */
	  	  private void logStackTrace(Exception ex) {			
			LogWriter.log.info("Stack trace follows: ");
	  		for(StackTraceElement stack: ex.getStackTrace()) {
	  			LogWriter.log.info(stack.toString());
	  		}
	  	  }
	  	  
		  
	  	  
	  	  /**
	  	   * Localizes the raw file by rendering it with nsr_render_log into human readable text.
	  	   * 
	  	   * @param dst Path to write the localized log to..
	  	   * @param src Local path of daemon.raw file pulled from remote server.
	  	   */
	  	  private void localizeFile(String dst, String src) {
	  		LogWriter.log.debug("Localizing file " + src + " to " + dst);
	  		
	  		LocalHost host = new LocalHost(); 
			String command = getNetWorkerLocalizingCommand(src);
			BufferedReader reader = null;
			BufferedWriter writer = null;
			
			try {
				try {
					// The command output is copied line by line into dst; emitTo leaves both
					// streams open for the finally below.
					reader = host.execute(command);
					LogWriter.log.debug("Results of " + command);
					writer = new BufferedWriter(new FileWriter(new File(dst)));
					emitTo(writer, reader);
				}
				catch(Exception ex) {
					LogWriter.log.info("Exception encountered while localizing file. " + src + " Message was "  + ex.getMessage());
					logStackTrace(ex);
				}
				finally {
					if (reader != null) {
						reader.close();
					}
					if (writer != null) {
						writer.close();
					}	
				}
			} catch (IOException e) {
				LogWriter.log.info("Exception encountered while cleaning up in localizeFile().  Message was " + e.getMessage());
				logStackTrace(e);		}			

			LogWriter.log.debug("Localizing done");
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Returns the command for converting machine language to human readable text.
	  	   * @param raw Fully qualified path to raw NetWorker log.  For example, something that looks like "D:/dataCollector/mbs/logs/<host>_daemon.raw"
	  	   * @return A command to render the raw log file to a human readable log file.  For example, something 
	  	   * like nsr_render_log -L en_US  "D:/dataCollector/mbs/logs/<host>_daemon.raw"
	  	   */
	  	  private String getNetWorkerLocalizingCommand(String raw) {
	  		// The English locale matters because the parser looks for English phrases such as
	  		// "starting read from" and "done reading".
	  		return "nsr_render_log -L en_US " + ensureValidPath(raw);
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Ensures that the return value is OS-specific, syntactically correct path.  At present, only spaces are 
	  	   * checked.
	  	   * @param src Any path written in an OS-specific manner.
	  	   * @return An OS-specific, syntactically correct path.
	  	   */
	  	  private String ensureValidPath(String src) {
	  		// Example: "C:/my logs/x.raw" is passed quoted; a path without whitespace is passed as
	  		// is.
	  		if (isSpacesPresent(src)) {
	  			return encloseInQuotes(src);
	  		}
	  		else {
	  			return src;
	  		}
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Returns true if and only if {@code s} is not blank and contains a space character (white space) anywhere.
	  	   * @param s Any String
	  	   * @return True if and only if {@code s} is not blank and contains white space, including leading or 
	  	   * trailing white space.
	  	   */
	  	  private boolean isSpacesPresent(String s) {
	  		if (s == null || s.trim().isEmpty()) {
	  			return false;
	  		}
	  		else {
	  			// Any whitespace counts, not just spaces: "a\tb" shrinks from 3 to 2 characters,
	  			// so it returns true.
	  			String withoutWhitespace = s.replaceAll("\\s+", "");
	  			if (withoutWhitespace.length() != s.length()) {
	  				return true;
	  			}
	  			else {
	  				return false;
	  			}	
	  		}
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Encloses the input String with double quotes.  No check is performed to see if double quotes 
	  	   * already exist in {@code s}.
	  	   * @param s Any String.
	  	   * @return {@code s} with double quotes beginning and ending the String.
	  	   */
	  	  private String encloseInQuotes(String s) {
	  		return "\"" + s + "\"";
	  	  }
	  	  
	  	  
	
	  	  /**
	  	   * This does not close the reader or the writer.
	  	   * @param writer
	  	   * @param reader
	  	   * @throws IOException If an I/O exception is encountered reading from the reader.
	  	   */
	  	  private void emitTo(BufferedWriter writer, BufferedReader reader) throws IOException {
	  		String line;
	  		while( (line = reader.readLine()) != null) {
	  			// readLine strips line terminators and newLine writes the local platform's
	  			// separator.
	  			writer.write(line);
	  			writer.newLine();
	  		} 
	  	  }
	  	  
	  	  
	  	
	  	  
	  	  /**
	  	   * Process for collecting restore events is as follows:
	  	   * <ol>
	  	   * <li>Lines from the daemon.log file that suggest a restore is taking place are found and 
	  	   * used to construct a restore object which is then placed in a map keyed by the restore object.</li>
	  	   * <li>Subsequenty, restore events are found in the daemon.log and 
	  	   * used to find, update and remove an existing, incomplete restore object from the key-value map.</li>
	  	   * </ol>
	  	   * 
	  	   * @param path Path to localized (i.e. human readable text) daemon.log.
	  	   * @return Restore events found the localized (i.e. human readable text) daemon.log.
	  	   */
	  	  ArrayList getRestoresFromFile(String path) throws LogException {
	  		  List restores = new ArrayList<NWRestoreEvent>();
	  		  			  			
	  		  try {
	  		  	  final FileState last = new FileState(path);
	  			  final BufferedReader reader = openLogFileReader(path, last);  

	  			  try {
	  				  final HashMap incompleteRestores = getIncompleteRestores();
	  				  restores = createRestoresFromReader(incompleteRestores, last, reader);
	  				  
	  	    		// With parseAll the map is neither read nor written; an empty map is written
	  	    		// too, replacing any saved one.
	  	    		if (!RestoreDetailsChildThread.parseAll) {
		  	    		PersistObject.persist(incompleteRestores, "restoremap", System.getProperty("RENVIZO_HOME"));
	  	    		}
	  			  } 
	  			  catch (IOException e) {
	  				  LogWriter.log.info("Exception encountered while reading file " + path + ".  Message is: " + e.getMessage());
	  				  logStackTrace(e);
	  			  } 
	  		      catch(Throwable t) {
	  	              //this is just a catch all to take care of any unhandled exception
	  				  LogWriter.log.error("Caught an Exception while scrapping daemon.log to collect restore events.", t);
	  				  // Any other failure is rethrown as a data-parsing error for the NsrRestore
	  				  // task.
	  				  LogException le = new LogException(new Exception(t));
	  				  le.setTask("NsrRestore");
	  				  le.setLevel(MsgConstants.Level.ERROR);
	  				  le.setType(MsgConstants.MsgType.DATA_PARSING_FAILURE);
	  				  throw le;
	  		      }
	  		      finally {
	  			  	// The file state is saved in finally, so the read position advances even when
	  			  	// parsing failed part way.
	  			  	closeLogFileReader(reader, path, last);
	  		      }
	  		   } catch (IOException e) {
	  			   LogWriter.log.info("Exception encountered while opening file " + path + ".  Message is: " + e.getMessage());
	  			   logStackTrace(e);
	  		   }    	  			  
	  		  
	  		return (ArrayList) restores;
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Reads the remaining lines of the log and collects the completed restore events.
	  	   * @param incompleteRestores Restores that have started but not yet ended, keyed by restore key.
	  	   * @param lastFile State remembering the last line read, may be null.
	  	   * @param reader Reader positioned at the next line to read.
	  	   * @return The completed restore events.
	  	   * @throws IOException
	  	   */
	  	  static List<NWRestoreEvent> createRestoresFromReader(HashMap incompleteRestores, FileState lastFile, BufferedReader reader) throws IOException {
	  		  	String s;
	  			long currentLineNumber = (lastFile != null) ? lastFile.currentLineNumber : -1; 

	  			List<NWRestoreEvent> restores = new ArrayList<NWRestoreEvent>();
	  			
	  			while ((s = reader.readLine()) != null) {
	  				currentLineNumber++;

	                // Every line, blank or not, is remembered, so save() writes the last line this
	                // reader returned with its count. The first line read here follows the
	                // number of the line last remembered, or is 0 when none was.
	                if (lastFile != null) {
	                	lastFile.remember(s, currentLineNumber);
	                }

	  				// Blank lines are skipped only after being remembered, so they still advance
	  				// the count.
	  				if (s.trim().length() == 0) 
	  					continue;

	  				if (isNetWorkerServiceDaemonLogLine(s)) {
	  					int nsrdIndex = s.indexOf("nsrd");
	  					// The "done reading" test comes before "reading from", so a line holding
	  					// both phrases is treated as a restore end and not as another volume.
	  					if (s.indexOf("starting read from") != -1) {
	  						// Unlike the other two handlers this call is not wrapped, so a
	  						// malformed start line propagates and ends the run as a LogException
	  						// from getRestoresFromFile.
	  						handleRestoreStart(incompleteRestores, s, nsrdIndex);
	  					}
	  					else if (s.indexOf("done reading") != -1) {
	  						//TODO move this to a set of classes processing single restores
	  						try {
	  							handleRestoreEnd(incompleteRestores, restores, s, nsrdIndex);
	  						} catch (Exception e) {
	  							LogWriter.log.warn("Failed to handle string indicating restore end: " + s + " from index " +
	  									nsrdIndex + ".  Parser recovered successfully", e);
	  						}
	  					}
	  					else if (s.indexOf("reading from") != -1) {
	  						//TODO move this to a set of classes processing multi volume restores
	  						try {
	  							handleMultiVolumeRestore(incompleteRestores, s, nsrdIndex);
	  						} catch (Exception e) {
	  							LogWriter.log.warn("Failed to handle string indicating restore start: " + s + " from index " +
	  									nsrdIndex + ".  Parser recovered successfully", e);
	  						}
	  					}
	  				}
	  			}
	  		
	  			// Ageing out runs before the caller persists the map, so entries dropped here are
	  			// not saved for the next run.
	  			if (incompleteRestores.size() > 0) {
	  				handleRemainingIncompleteRestores(incompleteRestores);
	  			}
	  		
	  			return restores;
	  		  
	  	  }
	  	  

	  	  /**
	  	   * TODO:  This needs to be refactored to a single responsibility
	  	   * @return The persisted map of incomplete restores, or a new empty map.
	  	   */
	  	  private HashMap getIncompleteRestores() {
			        HashMap incompleteRestores = new HashMap<String, NWRestore>();
	    		// With parseAll a fresh map is used and nothing saved is read; a failed read is
	    		// treated as an empty map.
	    		if (!RestoreDetailsChildThread.parseAll) {
	    			try {
	    				LogWriter.log.debug("Need to read restore map.");
                        incompleteRestores = (HashMap) PersistObject.read("restoremap", System.getProperty("RENVIZO_HOME"));
	    			} 
	    			catch(Exception ex) {
	  				LogWriter.log.debug("Caught an Exception while getting NWRestore map from file.");
	    	  			//treat this as an empty restore map
	    			} 
	    		}
	    	
	    		if (incompleteRestores == null) {
	    			LogWriter.log.debug("A new restore map is created.");
	    			incompleteRestores = new HashMap<String, NWRestore>();
	    		}
	    		
	    		return incompleteRestores;
	  	  }
	  	  
	  	  
	  	  /**
	  	   * TODO: This may need tracking of processed lines
	  	   */
	  	  private BufferedReader openLogFileReader(String path, FileState lastFile) throws IOException {
	  		  return positionToNextLineToRead(path, lastFile);
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Returns a reader positioned at the next line of the file at {@code path} to be read.
	  	   * @param path Path to localized (i.e. human readable text) daemon.log.
	  	   * @return  A reader positioned at the next line of the file to be read.
	  	   * @throws IOException If an I/O error occurs reading the daemon.log file.
	  	   */
	  	  private BufferedReader positionToNextLineToRead(String path, FileState lastFile) throws IOException {
	  		  File file = new File(path);
	  		  BufferedReader reader = new BufferedReader(new FileReader(file));
	  		  long currentLineNumber = 0;
	  		  
	  		  // flush out the lines already processed in the previous run.
	  		  String s = null;
	  		  // Without a usable lock file the whole log is parsed from the top.
	  		  if (!lastFile.exists()) {
	  			  return reader;
	  		  }
	  		  
	  		  while((s = reader.readLine()) != null) {
	  			  // Both the saved number and the trimmed text must match, so the same text at
	  			  // another position does not count. Example: a saved "lineNumber: 41" stops the
	  			  // loop on the 42nd line read, and the next readLine() returns the line after it.
	  			  if (lastFile.isLastLine(currentLineNumber, s)) {
	  				  info("Last line: " + s);
	  				  info("Last line number: " + currentLineNumber);
	  				  break;
	  			  }
	  			  currentLineNumber++;
	  		  }
	  		  
	  		  // Reaching the end without a match leaves s null, and a saved line number beyond the
	  		  // one reached also counts as a mismatch. Either way the saved state is cleared and
	  		  // parsing restarts from the first line of the log.
	  		  if (lastFile.isInconsistentWith(currentLineNumber, s)) {
	  			  lastFile.reset();
	  			  return reopen(reader, path);
	  		  }
	  		  
	  		  return reader;
	  	  }
	  	  
	  	  
	  	  private void info(String s) {
	  		  LogWriter.log.info(s);
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Closes the given reader and opens a new one at the start of the file.
	  	   * @param r
	  	   * @param path
	  	   */
	  	  private BufferedReader reopen(BufferedReader r, String path) throws IOException {
	  		  try {
	  			  r.close();
	  		  } catch(IOException e) {
	  			  warn("Error encountered closing file " + path, e);
	  		  }
	  		  
	  		  // Always reopens at the first line of the file.
	  		  return new BufferedReader(new FileReader(new File(path)));
	  	  } 
	  	  
	  	  
	  	  /**
	  	   * Logs the message and the stack trace of the given throwable as warnings.
	  	   * @param message
	  	   * @param t
	  	   */
	  	  private void warn(String message, Throwable t) {
	  		  LogWriter.log.warn(message + ".  Message was: " + t.getMessage());
	  		  for(StackTraceElement stack: t.getStackTrace()) {
	  			  LogWriter.log.warn(stack.toString());
	  		  }
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Returns true if and only if the line originates from the NetWorker Daemon.
	  	   * @param s
	  	   * @return true if and only if the line originates from the NetWorker Daemon.
	  	   */
	  	  private static boolean isNetWorkerServiceDaemonLogLine(String s) {
	  		  // Any line containing "nsrd" anywhere qualifies; the handlers use its first
	  		  // occurrence.
	  		  return s.contains("nsrd");
	  	  }

	  	  
	  	  /**
	  	   * Handles lines indicating the start of a restore, like
	  	   * <pre>
	  	   * Oct17 2012 08:57:18 &lt;host&gt; nsrd RAP warning NSR recover (6)[6]: starting read from backup saveset /AFTD of &lt;16&gt;.
	  	   * </pre>
	  	   * @param s Line referencing start of restore.
	  	   * @param index The index of "nsrd".
	  	   */
	  	  private static void handleRestoreStart(HashMap incompleteRestores, String s, int index) {
	  		String line = s;
	  		int ind1 = s.indexOf("(");
	  		int ind2 = s.indexOf(")");
			// Only lines whose first parenthesized text contains "/" are taken; the multi-volume
			// and end handlers apply the same gate.
			if ( (ind1 == -1) ||  (ind2 == -1) ) {
				return;// Not a valid savset
			}
			
			String savesetSavetime = s.substring(ind1 + 1, ind2);
			if(savesetSavetime.indexOf("/") == -1) return;
				
	  		LogWriter.log.debug("parsing line -->" + s);
	  		NWRestore restore = new NWRestore();
	  		
	  		/* 
	  		 * The first token is skipped, the next three tokens make up the time stamp.
	  		 */
	  		StringTokenizer stk = new StringTokenizer(s);
	  		// The timestamp is tokens two to four; a line with fewer than four tokens throws
	  		// NoSuchElementException.
	  		stk.nextToken();
	  		String startTime = stk.nextToken() + " " + stk.nextToken() + " " + stk.nextToken();
	  		
	  		restore.setStartTime(startTime.trim());
	  		
	  		//extract the client
	  		s = s.substring(index + 5);
	  		index = s.indexOf(":");
	  		String client = s.substring(0, index).trim();
	  		client = client.substring(client.lastIndexOf(" ") + 1);
	  		
	  		restore.setClient(client);
	  		
	  		s = s.substring(index + 1);
	  		
	  		index = s.indexOf("(");
	  		// The saveset is the text between that ':' and the next '('.
	  		String saveset = s.substring(0, index).trim();
	  		restore.addSaveset(saveset, savesetSavetime);
	  		
	  		String volume = getVolume(line);
	  		restore.addVolume(volume);
	  		// The size is the last two words of the text after the colon, e.g. "... of 16 GB"
	  		// gives "16 GB".
	  		String size = extractSize(s);
	  		restore.setSize(size);
	  		
	  		parseLogicalValues(restore);

	  		// The other handlers look up by "client;saveset;size", so their exact matches rely on
	  		// getKey() yielding that form. A second start with the same key replaces the first.
	  		incompleteRestores.put(restore.getKey(), restore);
	  	  }
	  	  
	  	  
	  	  /**
	  		 *  Size units accepted by {@link #extractSize(String)}.
	  		 */
	  		private static Set<String> supportedSizes = new HashSet<String>();
	  		/**
	  		 * Returned whenever no size can be parsed, and then becomes part of the lookup key.
	  		 */
	  		private static final String DEFAULT_SIZE = "0 KB";
	  		static {
	  			supportedSizes.add("B");
	  			supportedSizes.add("KB");
	  			supportedSizes.add("MB");
	  			supportedSizes.add("GB");
	  			supportedSizes.add("TB");
	  		}
	  		
	  		
	  	  /**
	  	   * Takes the last two words of {@code s} as the size and its unit.
	  	   * @param s
	  	   * @return  Extracts and returns the size of the restore, or {@value #DEFAULT_SIZE} if none can be found.
	  	   */
	  	  private static String extractSize(String s) {
	  		  if(s == null || s.trim().isEmpty()) {
	  			  LogWriter.log.warn("null or empty string passed.  Returning " + DEFAULT_SIZE);
	  			  return DEFAULT_SIZE;
	  		  }
	  		  
	  		  // Example: "x of 16 GB" splits into x, of, 16 and GB.
	  		  String parts[] = s.trim().split("\\s+");
	  		  if(parts.length < 2) {
	  			  LogWriter.log.warn("Cannot extract size from string: " + s + ".  Returning " + DEFAULT_SIZE);
	  			  return DEFAULT_SIZE;
	  		  }
	  		  
	  		  String probableUnits = parts[parts.length - 1];
	  		  if (probableUnits == null || probableUnits.trim().isEmpty()) {
	  			LogWriter.log.warn("Could not extract units for size from string: " + s + ".  Returning " + DEFAULT_SIZE);
	  			return DEFAULT_SIZE;
	  		  }
	  		  // Units are checked upper-cased but returned as written: "16 gb" yields "16 gb".
	  		  String units = probableUnits.trim().toUpperCase();
	  		  if (!supportedSizes.contains(units)) {
		  			LogWriter.log.warn("Unsupported size unit: " + units + ".  Returning " + DEFAULT_SIZE);
		  			return DEFAULT_SIZE;  		  		  
	  		  }
	  		  
	  		  String probableSize = parts[parts.length - 2];
	  		  if (probableSize == null || probableSize.trim().isEmpty()) {
	  			  LogWriter.log.warn("Could not extract size from string: " + s + ".  Returning " + DEFAULT_SIZE);
	  			  return DEFAULT_SIZE;	  		  
	  	      }
	  		  
	  		  try {
	  			  // The number is only validated; its text is kept, so "1.50 GB" stays "1.50 GB".
	  			  Double.parseDouble(probableSize);
	  			  return probableSize + " " + probableUnits;
	  		  }
	  		  catch (Exception e) {
	  			  LogWriter.log.warn("Could not extract size from string: " + s + ".  Returning " + DEFAULT_SIZE);
	  			  return DEFAULT_SIZE;
	  		  }	 	  		  	  		  
	  	  }
	  	  
	  	  
	  	  
	  	  /** 
	  		 * 
	  		 * @return The default size reported when the NetWorker daemon does not report one.
	  		 */
	  	  private String getDefaultSize() {
	  		  return DEFAULT_SIZE;
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Adds a further volume to a restore already started; the volume follows "reading from"
	  	   * and the size follows "of".
	  	   */
	  	  private static void handleMultiVolumeRestore(HashMap incompleteRestores, String s, int index) {
	  		  String line = s;
	  		  int ind1 = s.indexOf("(");
	  		  int ind2 = s.indexOf(")");
	  	  	
	  		  if ( (ind1 == -1) ||  (ind2 == -1) ) {
	  			  return;// Not a valid savset
	  		  }
	  	  	
	  		  String savesetSavetime = s.substring(ind1 + 1, ind2);
	  		  if(savesetSavetime.indexOf("/") == -1) return;

	  		  LogWriter.log.debug("parsing line -->" + s);
	  	  	
	  		  //extract the client
	  		  s = s.substring(index + 5);
	  		  index = s.indexOf(":");
	  		  String client = s.substring(0, index).trim();
	  		  client = client.substring(client.lastIndexOf(" ") + 1);

	  		  ind1 = s.indexOf("(");
	  		  String saveset = s.substring(index + 1, ind1).trim();

	  		  index = s.indexOf("reading from");
	  		  // Example: "reading from vol2 of 16 GB" leaves "vol2 of 16 GB", giving volume "vol2"
	  		  // and size "16 GB".
	  		  s = s.substring(index + "reading from".length()).trim();

	  		  // A volume with nothing after it has no space, so substring throws; the caller logs
	  		  // it and skips the line.
	  		  index = s.indexOf(" ");
	  		  String volume = s.substring(0, index).trim();

	  		  s = s.substring(index).trim();

	  		  // This is the first "of" anywhere in the remainder.
	  		  index = s.indexOf("of");
	  		  String size = s.substring(index + 2).trim();


	  		  // The exact-key result only feeds this debug message; the lookup below replaces it.
	  		  NWRestore toAddTo = (NWRestore) incompleteRestores.get(client + ";" + saveset + ";" + size);
	  			if (toAddTo == null) {
	  				LogWriter.log.debug("Cannot find match for the additional volume -->" + line);
	  			}

	  		  //match using the size
	  		  toAddTo = findRestoreFromMap(true, incompleteRestores, client, saveset, size);
	  		  // A line that matches nothing is dropped along with its volume.
	  		  if (toAddTo == null) {
	  			  LogWriter.log.warn("Cannot find match by size -->" + line);
	            LogWriter.log.warn("This should not happen.  skipping this line -->" + line);
	  			  return;
	  		  }

	  		  toAddTo.addSaveset(saveset, savesetSavetime);
	  		  toAddTo.addVolume(volume);

	  		  incompleteRestores.put(toAddTo.getKey(), toAddTo);
	  		}
	  	  
	  	  
	  	  /**
	  	   * Items from restore start to stop are used to construct a complete Restore Event object.
	  	   * See handleRestoreStart(String s, int index) for details.  Generally, there is a restore start followed by
	  	   * 0 or more "reading form" and then finally a "restore end".  
	  	   * @param incompleteRestores Datastructure of incomplete restores.  If an item was found in this structure matching this
	  	   * event, then this is used to complete the Restore Event, which is created when the Restore Start event was encountered in the scraping of the 
	  	   * daemon.log file.  Otherwise, the line is ignored.
	  	   * @param completedRestores Datastructure containing restore events created after scraping the daemon.log file.
	  	   * @param s The text from localized daemon.log file.
	  	   * @param index The index of "nsrd".
	  	   */
	  	  private static void handleRestoreEnd(HashMap incompleteRestores, List<NWRestoreEvent> completedRestores, String s, int index) {
	  		   String line = s;

	  		   //find the savetime:

	  		   int ind1 = s.indexOf("(");
	  		   int ind2 = s.indexOf(")");
	  		   if ( (ind1 == -1) ||  (ind2 == -1) ) {
	  			   return;// Not a valid savset
	  		   }	  	
	  		   String savesetSavetime = s.substring(ind1 + 1, ind2);
	  		   if(savesetSavetime.indexOf("/") == -1) return;


	           LogWriter.log.debug("parsing line -->" + s);

	           //extract the end time --> //Oct09 2012 13:22:39
	           StringTokenizer stk = new StringTokenizer(s);
	  		   stk.nextToken();
	  		   // Same token positions as the start line.
	  		   String endTime = stk.nextToken() + " " + stk.nextToken() + " " + stk.nextToken();	 		   

	  		   //extract the client
	  		   s = s.substring(index + 5);
	  		   index = s.indexOf(":");
	  		   String client = s.substring(0, index).trim();
	  		   client = client.substring(client.lastIndexOf(" ") + 1);

	  		   s = s.substring(index + 1);

	  		   ind1 = s.indexOf("(");
	  		   String saveset = s.substring(0, ind1).trim();

	  		   //size
	  		   int ind3 = s.indexOf("done reading");

	  		   // Same two-word rule as at start, so the size in the key is formed alike.
	  		   String size = extractSize(s);

	  		   String key = client + ";" + saveset + ";" + size;
	  		   NWRestore curRestore = (NWRestore) incompleteRestores.get(key);
	  		   // Matching falls back from the exact key, to findRestoreFromMap with true, then
	  		   // with false; only a match found by the last step gets status 2.
	  		   if (curRestore == null) {
	  			   LogWriter.log.debug("Cannot find a exact match from map -->" + line);
	  			   LogWriter.log.debug("Will try to match with the size.");
	  			   curRestore = findRestoreFromMap(true, incompleteRestores, client, saveset, size);

	  			   if (curRestore == null) {
	  				   //no match, use the saveset
	  				   LogWriter.log.debug("Will try to match with saveset name.");
	  				   curRestore = findRestoreFromMap(false, incompleteRestores, client, saveset, size);
	  				   if (curRestore == null) {
	  					   //no match ignore
	  					   LogWriter.log.debug("Get a Restore Done Reading line without a Start Reading line. -->" + line);
	  					   return;
	  				   }
	  				   else {
	  					   //status
	  					   curRestore.setStatus(2);
	  				   }
	  			   }
	  		   }

	  		   curRestore.addSaveset(saveset, savesetSavetime);
	  		   curRestore.setEndTime(endTime);

	  		   parseLogicalValues(curRestore);

	  		   completedRestores.add(curRestore);
	  		   LogWriter.log.debug("Removing from map -->" + curRestore.getKey());
	  		   // Removal uses the matched restore's own key, which may differ from the key built
	  		   // from this line.
	  		   LogWriter.log.debug("{}", incompleteRestores.remove(curRestore.getKey()));
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Removes incomplete restores that have no start date or that started more than 14 days ago.
	  	   * @param incompleteRestores The structure indexing any incomplete restore events.
	  	   */
	  	  private static void handleRemainingIncompleteRestores(HashMap incompleteRestores) {
	  		  LogWriter.log.debug("There are " + incompleteRestores.size() + " restore events haven't ended.");
	  		  //take care of the remaining incomplete entries
	  		  Iterator itr = incompleteRestores.keySet().iterator();
	  		  ArrayList<String> toBeRemoved = new ArrayList<String>();
	  		  // Keys are collected and removed after the loop, since removing from the map while
	  		  // iterating its key set would throw ConcurrentModificationException.
	  		  while(itr.hasNext()) {
	  			  String key = (String) itr.next();
	  			  NWRestore restore = (NWRestore) incompleteRestores.get(key);
	  			  LogWriter.log.debug("Restore event-->");
	  			  LogWriter.log.debug("{}", restore);
	  			  GregorianCalendar greg = new GregorianCalendar();
	                GregorianCalendar startTime = new GregorianCalendar();
	                Calendar restoreStartDate = restore.getStartDate();
	                // Without a start date the age cannot be computed, so the entry is dropped at
	                // once.
	                if (restoreStartDate == null) {
	                    LogWriter.log.warn("No start date for restore with key " + key + ".  This may be a parsing error");
	                    LogWriter.log.debug("Removing this restore event from map.");
	                    toBeRemoved.add(key);
	                    continue;
	                }
	                
	                startTime.setTime(restoreStartDate.getTime());
	  			  // Example: a restore started on the 1st at 08:00 is dropped once the current
	  			  // time is past the 15th at 08:00.
	  			  startTime.add(Calendar.DAY_OF_MONTH, 14);
	  			  if(startTime.before(greg)) {
	  				  LogWriter.log.debug("Removing this restore event from map.");
	  				  toBeRemoved.add(key);
	  			  }
	  		  }
	  		  
	  		  for(int i = 0; i < toBeRemoved.size(); i++)
	  			  incompleteRestores.remove(toBeRemoved.get(i));
	  	  }

	  	 
	  	
			/**
	  	   * Saves the file state and closes the reader.
	  	   * @param restoreReader
	  	   * @param destPath
	  	   * @param lastFile
	  	   */
	  	  private void closeLogFileReader(BufferedReader restoreReader, String destPath, FileState lastFile) {
	            // The state is saved before the reader is closed, and a failed save does not stop
	            // the close.
	            try {
	            	lastFile.save();
	            }
	            catch (IOException e) {
	            	warn("Could not save last file state", e);
		        }

	          if(restoreReader != null) {
				try {
					restoreReader.close();
					restoreReader = null;
				} 
				catch(Exception ex) {
		        	warn("Got Exception while closing file-->" + destPath, ex);
				} 
	        }
	  	  }
	  	  
	  	  
	  	  /**
	  	   * Remembers the last line read from a log file in a ".lck" file next to it.
	  	   */
	  	  private class FileState {
	  		  private long lineNumber = -1;
	  		  private String lastLine;
	  		  private String lockFilePath;
	  		  private String currentLine;
	  		  private long currentLineNumber = -1;
	  		  private boolean exists;
	  		  
	  		  private FileState(String targetFilePath) {
	  			  lockFilePath = calculateLockFilePath(targetFilePath);
	  			  File lockFile = new File(lockFilePath);
	  			
	  			  // A missing lock file makes the FileReader constructor throw
	  			  // FileNotFoundException, caught below; the state then does not exist.
	  			  try {
		  			  BufferedReader reader = new BufferedReader(new FileReader(lockFile));
		  			  
		  			  try {
		  				  String line;
		  				  
		  				  while( (line = reader.readLine()) != null) {
		  					  if (line.trim().startsWith("lastLine:")) {
		  						  // The +1 skips the space save() writes after the colon:
		  						  // "lastLine: abc" yields "abc".
		  						  lastLine = line.substring(line.indexOf("lastLine:") + "lastLine:".length() + 1).trim();
		  					  }
		  					
		  					  if (line.trim().startsWith("lineNumber:")) {
		  						  // "lineNumber" without its colon plus 1 is the length of
		  						  // "lineNumber:", and trim drops the space: "lineNumber: 42"
		  						  // yields 42. A non-numeric value throws NumberFormatException,
		  						  // which no catch in this class handles.
		  						  lineNumber = Long.parseLong(line.substring(line.indexOf("lineNumber:") + "lineNumber".length() + 1).trim());
		  					  }
		  				  }
		  			  }
		  			  catch (IOException e) {
		  				  warn("Error encountered reading last file state " + lockFile.getAbsolutePath(), e);
		  			  }
		  			  finally {
		  				  reader.close();
		  			  }
	  			  }
	  			  catch(IOException e) {
	  				  warn("Error encountered closing file state after reading " + lockFile.getAbsolutePath(), e);
	  			  }  	
	  			
	  			  // State is usable only when the file exists and both fields were read.
	  			  exists = lockFile.exists() && lineNumber >= 0 && lastLine != null;
	  		  }
	  		  
	  		  
	  		  /**
	  		   * TODO It should scan the values from start to finish until the correct line number is found. 
	  		   * @param lineNumber
	  		   * @param line
	  		   * @return true if the line and its number match the saved state.
	  		   */
	  		  private boolean isLastLine(long lineNumber, String line) {
	  			  // Every scanned line is remembered, so after a match the current state equals
	  			  // the saved one and saving without new lines keeps the same position.
	  			  remember(line, lineNumber);
	  			
	  			  if (line == null || lineNumber < 0) {
	  				  return false;
	  			  }	  			
	  			
		  		  // lastLine is trimmed when loaded, so the candidate is trimmed before comparing.
		  		  if (lastLine.equals(line.trim()) && this.lineNumber == lineNumber) {
		  			  return true;
		  		  }
		  		  else {  
		  			  return false;	
		  		  }
	  		  }
	  		  
	  		  
	  		  /**
	  		   * Writes the current line and line number to the lock file.
	  		   * @throws IOException
	  		   */
	  		  private void save() throws IOException {
	                  if (currentLine == null) {
	                	  return;
	                  }
	                  File lockFile = new File(lockFilePath);
	                  BufferedWriter writer = new BufferedWriter(new FileWriter(lockFile));
	                  writer.write("lastLine: ");
	                  // Writes what remember() stored last, not the values loaded from the file.
	                  writer.write(currentLine);
	                  writer.newLine();
	                  writer.write("lineNumber: ");
	                  writer.write(String.valueOf(currentLineNumber));
	                  writer.newLine();
	                  writer.close();
	  		  }
	  		  
	  		  
	  		  /**
	  		   * Clears the state and deletes the lock file.
	  		   */
	  		  private void reset() {
	  			  // After this isLastLine can never match, since no scanned line carries number
	  			  // -1.
	  			  currentLine = "";
	  			  currentLineNumber = -1;
	  			  lineNumber = -1;
	  			  lastLine = "";
	  			  exists = false;

	  			  File lockFile = new File(lockFilePath);
	  			  if (lockFile.exists()) {
	  				lockFile.delete();  				
	  			  }
	  		  }
	  		  
	  		  
	  		  private void remember(String line, long lineNumber) {
	  			  currentLine = line;
	  			  currentLineNumber = lineNumber;
	  		  }
	  		  
	  		  
	  		  private boolean exists() {
	  			  return exists;
	  		  }
	  		  
	  		  
	  		  /**
	  		   * 
	  		   * @param lineNumber
	  		   * @param line
	  		   * @return true if the given line does not match the saved state.
	  		   */
	  		  private boolean isInconsistentWith(long lineNumber, String line) {	  			
	  			  if (lineNumber < 0 || line == null) {
	  				  return true;
	  			  }
	  			  else if (this.lineNumber > lineNumber || !lastLine.equals(line.trim())) {
	  				  return true;
	  			  }
	  			  
	  			  return false;
	  		  }
	  		  
	  		  
	  		  private String calculateLockFilePath(String targetFilePath) {
	  			  return targetFilePath + ".lck";
	  		  }
	  	  }
	  	  
	  	  
	  	  
	  	  @Override
	  	  protected ArrayList processFile(String asFileName, 
	  			   									String server,
	  			   									String domain,  		      	
	  			   									String userId, 
	  			   									String password, 
	  			   									int OS, 
	  			   									String clusterName)throws LogException {
	          
			return super.processFile(asFileName,
						  				server,
						  				domain,
						  				userId,
						  				password,
						  				OS, 
						  				clusterName);
						  		}
	  	           
	  	  
	  	  /**
	  	   * Callers pass only lines containing "starting read from"; the volume is the first word
	  	   * after it, e.g. "starting read from vol1 of 16 GB" gives "vol1".
	  	   */
	  	  protected static String getVolume(String line) {
		  		String v = line.substring(line.indexOf("starting read from") + "starting read from".length()).trim();
		  		String[] elems = v.split("\\s+");
		  		return elems[0];
	  	  }
}
