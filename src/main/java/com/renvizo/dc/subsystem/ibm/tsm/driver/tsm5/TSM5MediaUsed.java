package com.renvizo.dc.subsystem.ibm.tsm.driver.tsm5;

import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5Media;
import com.renvizo.dc.subsystem.ibm.tsm.driver.TSMSQLStrings;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMPreparedStatement;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMResultSet;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMSession;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.Stopwatch;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class captures the Media used for a backup.
 */
public class TSM5MediaUsed {
	// This Vector stores the Tapes used in the order of different iteration.
	private Vector aoStartTapes = new Vector();
	// This Vector stores the Tapes used just in one iteration.
	Vector aoEndTapes = new Vector();
	private String clientNodeName = null;
	private String fileSpaces = null;
	private String fileSpaceIds = null;
	private Timestamp startDate = null;
	private Timestamp endDate = null;
	private TSMSession session = null;
	// This Hashtable stores the Tapes collected during different iterations.
	// Will prevent duplicates
	private Hashtable tapes = new Hashtable();
	// This is just to collect statistics as to how many times the MediaUsed
	// logic looped.
	public static int interationCount = 0;
	private transient TSM5Driver driver = null;

	/**
	 * This method get called from the TSM5Driver to capture media. The result
	 * of this method is a Vector collection of Media object.
	 * 
	 * @param asClientNodeName client node name
	 * @param aoStartDate start of the backup window
	 * @param aoEndDate end of the backup window
	 * @param asFileSpaceName file space names
	 * @param asFileSpaceIds file space ids
	 * @param driver driver providing the session pool and connection properties
	 * @return Vector of TSM5Media objects
	 * @throws Exception if capturing the media fails
	 */
	public Vector getMediaUsed(String asClientNodeName, Timestamp aoStartDate,
			Timestamp aoEndDate, String asFileSpaceName,
			String asFileSpaceIds, TSM5Driver driver)
			throws Exception {

		try {
			this.driver = driver;
			final Stopwatch watch = new Stopwatch();
			session = driver.sessionPool.borrowConnection("TSM5MediaUsed");

			this.clientNodeName = asClientNodeName;
			this.fileSpaces = asFileSpaceName;
			this.fileSpaceIds = asFileSpaceIds;
			this.startDate = aoStartDate;
			this.endDate = aoEndDate;

			// The first pass reads the object id range from the backup window and then bisects it.
			// Everything found is collected into the tapes table, so the return values of the
			// recursion are not used.
			getMediaUsed(true, -1, -1, -1, null, null, false, false);

			// Tapes are keyed by tape name, so a tape found in several passes appears once.
			// Hashtable enumeration order is unspecified, so the result is not sorted.
			Enumeration aoEnum = tapes.keys();
			String tapeId = null;

			// aoStartTapes served as scratch space during the search. It is cleared and refilled
			// with the result, and the same Vector is returned, so a later call on this instance
			// replaces it. The tapes table is never cleared here, so it keeps entries from earlier
			// calls.
			aoStartTapes.removeAllElements();
			while (aoEnum.hasMoreElements()) {
				tapeId = (String) aoEnum.nextElement();
				aoStartTapes.addElement(tapes.get(tapeId));
			}

			LogWriter.log.info("The time taken to capture TapeIds --> "
					+ watch.stop());
		} catch (Exception aoExec) {
			LogWriter.log.error("Caught an Exception while capturing Media Used.", aoExec);
			throw aoExec;
		} finally {
			try {
				driver.sessionPool.returnConnection(session, "TSM5MediaUsed");
			} catch (Exception aoExec) {
				LogWriter.log.warn("Exception returning connection", aoExec);
			}
		}
		return aoStartTapes;
	}

	/**
	 * This method is a recursive method. This method uses the Binary Search to
	 * find media for a backup job.
	 * 
	 * For example: if the object ids range from 20 - 25. The binary search
	 * would will figure out the media for 20 & 25. Since 20 is not equal to 25,
	 * then this method will recursivly searches for the middle values using the
	 * binary search. For the above example, middle of 20 and 25 is 22. So this
	 * method will for the tapereferences for 20 - 22 recursivly. Then with the
	 * recursive logic, this method will figure out the media for 22 - 25.
	 */
	private boolean getMediaUsed(boolean abFirstIteration, long alStartObjectId,
			long alEndObjectId, long alOrigEndObjectId, String asStartTape,
			String asEndTape, boolean abGotStartTapeNull,
			boolean abGotEndTapeNull) {
		// This static counter is shared by all instances and is never reset here.
		interationCount++;
		TSMPreparedStatement statementNode = null;
		TSMResultSet resultSetNode = null;

		try {
			// If session has been closed then exit.
			if (session.isSessionClosed()) {
				return false;
			}

			if (abFirstIteration) {
				statementNode = new TSMPreparedStatement("TSM5MediaUsed", TSMSQLStrings.MIN_MAX_BACKUPS, 
						driver.props.getProperty("userId"), driver.props.getProperty("password"), 
						driver.props.getProperty("serverAddress"), driver.props.getProperty("serverPort"), 
						TSM5Driver.validate, driver.getChildThreadWatchList(),
						driver.wasFormatExternallySet(), driver.isFirstTokDd());

				statementNode.setString(1, this.clientNodeName);
				statementNode.setString(2, this.fileSpaces);
				statementNode.setString(3, this.fileSpaceIds);

				GregorianCalendar aoCal = new GregorianCalendar();
				aoCal.setTime(startDate);
				statementNode.setTimestamp(4, aoCal);

				aoCal = new GregorianCalendar();
				aoCal.setTime(endDate);
				statementNode.setTimestamp(5, aoCal);

				resultSetNode = statementNode.executeImmediate();

				// Only the last row's values are kept. An unparsable value leaves the previous one
				// in place, so with no usable rows both ids stay -1 and getTapesForObjectId
				// returns no tapes.
				while (resultSetNode.next()) {
					try {
						alStartObjectId = Long.parseLong(resultSetNode.getString(1));
					} catch (Exception aoExec) {
						// Ignore the exception.
					}
					try {
						alEndObjectId = Long.parseLong(resultSetNode.getString(2));
					} catch (Exception aoExec) {
						// Ignore the exception.
					}
				}

				// On the first pass neither end has been looked up yet, so both must be fetched.
				abGotEndTapeNull = true;
				abGotStartTapeNull = true;
			}

			LogWriter.log.debug("The startObjectId --> " + alStartObjectId);
			LogWriter.log.debug("The endObjectId   --> " + alEndObjectId);
			LogWriter.log.debug("The origObjectId  --> " + alOrigEndObjectId);

			// This hashtable stores the children objectId of any super bit file
			// with it's corresponding super bit file id.
			// So if object id 1.2,3.4 comes as super bit file record it's
			// tapereferences will be populated for it's children as it's
			// tapereferences.
			// So when ever any of its children is encountered then the objectId
			// of its children will be fetched from the hashtable and the
			// corresponding tapereference will be captured.
			Hashtable superBitFile = new Hashtable();

			if (abGotStartTapeNull) {
				// Get the media used for alStartObjectId
				getTapesForObjectId(superBitFile, aoStartTapes, alStartObjectId, session);

				// if any tapes were found
				if (aoStartTapes != null && aoStartTapes.size() > 0) {
					// The start range is tied to its last tape and the end range to its first
					// tape, so comparing the two finds whether the range crosses a tape boundary.
					asStartTape = ((TSM5Media) aoStartTapes.lastElement()).getTapeName();
					loadTapes(aoStartTapes);
				} else {
					asStartTape = null;
				}
			}

			if (abGotEndTapeNull) {
				// Equal ids share the start tape without a second query.
				if (alStartObjectId == alEndObjectId) {
					asEndTape = asStartTape;
				} else {
					// A child of a super bit file seen during the start lookup already has its
					// tapes mapped under "0." plus its id. The map is new on every call, so this
					// only reuses lookups made in this call.
					if (superBitFile
							.containsKey("0." + alEndObjectId + "")) {
						aoEndTapes = (Vector) superBitFile.get("0."
								+ alEndObjectId + "");
					} else {
						// Get the media used for alEndObjectId
						// aoEndTapes gets populated
						getTapesForObjectId(superBitFile, aoEndTapes, alEndObjectId, session);
					}

					// here at this point Media is found for the endObjectID
					if (aoEndTapes != null && aoEndTapes.size() > 0) {
						asEndTape = ((TSM5Media) aoEndTapes.firstElement()).getTapeName();
						loadTapes(aoEndTapes); // loads the endObjectId Media
					} else {
						asEndTape = null;
					}
				}
			}

			LogWriter.log.debug("The start tape --> " + asStartTape);
			LogWriter.log.debug("The end tape   --> " + asEndTape);

			boolean gotSameTapes = false;
			// get the startObjectId and get previous objectId of endObjectId

			if (asStartTape != null && asEndTape == null) {
				LogWriter.log.debug("(asStartTape != null && asEndTape == null)");
				// The end object has no tape, so step it down by one and look up only the end
				// again. For example, 20–25 becomes 20–24.
				alEndObjectId = alEndObjectId - 1;
				abGotEndTapeNull = true;// Get the reference tape
				abGotStartTapeNull = false; // No need to get start tape
				// Get Media used for the Range of Objects
				getMediaUsed(false, alStartObjectId, alEndObjectId, alOrigEndObjectId, 
						asStartTape, asEndTape, abGotStartTapeNull, abGotEndTapeNull);
				return true;
			} else if (asStartTape == null && asEndTape != null) {
				LogWriter.log.debug("(asStartTape == null && asEndTape != null)");
				abGotEndTapeNull = false;
				abGotStartTapeNull = true;
				// The start object has no tape, so step it up by one and look up only the start
				// again.
				alStartObjectId = alStartObjectId + 1;
				// Get Media used for the Range of Objects
				getMediaUsed(false, alStartObjectId, alEndObjectId, alOrigEndObjectId, 
						asStartTape, asEndTape, abGotStartTapeNull, abGotEndTapeNull);
				return true;

				// first and last version of the object were not in the backup
				// yet still requres to process the objects between them
			} else if (asStartTape == null && asEndTape == null
					&& alStartObjectId + 1 < alEndObjectId) {
				LogWriter.log.debug("((asStartTape == null && asEndTape == null) && (startObjectId != endObjectId))");
				abGotEndTapeNull = true;
				abGotStartTapeNull = true;
				alStartObjectId = alStartObjectId + 1;
				alEndObjectId = alEndObjectId - 1;
				// Get Media used for the Range of Objects
				getMediaUsed(false, alStartObjectId, alEndObjectId, alOrigEndObjectId, 
						asStartTape, asEndTape, abGotStartTapeNull, abGotEndTapeNull);
				return true;
				
				// first and last version of the object were not in the
				// backup range and no ids lie between them
			} else if (asStartTape == null && asEndTape == null) {
				LogWriter.log.debug("(asStartTape == null && asEndTape == null) && (startObjectId == endObjectId)");
				return false;

				// this case object ids are not scattered across tapes and both
				// are equal
			} else if (asStartTape.equals(asEndTape)
					&& alStartObjectId == alEndObjectId) {
				LogWriter.log.debug("(asStartTape.equals(asEndTape) && (startObjectId == endObjectId))");
				return false;

				// Object ids are on same tape but not equal
				// gotSameTapes = true
			} else if (asStartTape.equals(asEndTape)) {
				LogWriter.log.debug("(asStartTape.equals(asEndTape))");
				abGotEndTapeNull = false;
				abGotStartTapeNull = false;
				// The last start tape and the first end tape have the same name, so the end's
				// entry replaces it.
				aoStartTapes.set(aoStartTapes.size() - 1, aoEndTapes.firstElement());

				// the remaining end tapes are appended after the first one
				int aiSize = aoEndTapes.size();
				for (int aiNo = 1; aiNo < aiSize; aiNo++) {
					aoStartTapes.addElement(aoEndTapes.elementAt(aiNo));
				}
				// move the range on to the original end object
				alStartObjectId = alEndObjectId;
				alEndObjectId = alOrigEndObjectId;

				return true;

				// start and end are scattered across tapes
			} else if (!asStartTape.equals(asEndTape)) {
				gotSameTapes = false;

				// Bisect until both ends are adjacent. For 20–25 the passes are 20–22, then 22–23
				// and 23–24 (midpoints of 22–25 and 23–25), and the loop stops at 24–25.
				while (!asStartTape.equals(asEndTape)
						&& !(alStartObjectId + 1 == alEndObjectId)) {
					abGotEndTapeNull = true;// Get the reference tape
					abGotStartTapeNull = true;
					// Get Media used for the Range of Objects

					alOrigEndObjectId = alEndObjectId;
					// get mid value
					alEndObjectId = (alStartObjectId + alEndObjectId) / 2;
					gotSameTapes = getMediaUsed(false, alStartObjectId, 
							alEndObjectId, alOrigEndObjectId, asStartTape, asEndTape, 
							abGotEndTapeNull, abGotStartTapeNull);
					// after every iteration the start moves to the middle value

					alStartObjectId = alEndObjectId;
					alEndObjectId = alOrigEndObjectId;
					LogWriter.log.debug("The WHILE gotSameTapes   --> " + gotSameTapes);
				}
				return true;
			}
		} catch (RuntimeException aoExec) {
			throw aoExec;
		} catch (Throwable aoExec) {
			LogWriter.log.error("Caught an Exception while capturing Media Used Details.", aoExec);
			throw new RuntimeException(aoExec);
		} finally {
			if (statementNode != null) {
				statementNode.close();
				statementNode = null;
			}
		}
		return true;
	}

	private void loadTapes(Vector aoTapes) {
		int aiSize = aoTapes.size();
		TSM5Media tapesUsed = null;
		for (int aiNo = 0; aiNo < aiSize; aiNo++) {
			tapesUsed = (TSM5Media) aoTapes.elementAt(aiNo);
			// A later entry with the same tape name overwrites the earlier one.
			tapes.put(tapesUsed.getTapeName(), tapesUsed);
			tapesUsed = null;
		}
	}

	/**
	 * This method returns the List of Tapes for the particular object id.
	 * 
	 * @param superBitFile children of super bit files mapped to their tapes
	 * @param aoTapes Vector that is cleared and filled with the tapes found
	 * @param alObjectId object id to look up
	 * @param session TSM session to query
	 * @return Vector of TSM5Media objects, or null if the object was not found
	 * @throws Exception
	 */
	private Vector getTapesForObjectId(Hashtable superBitFile, Vector aoTapes,
			long alObjectId, TSMSession session) throws Exception {
		LogWriter.log.debug("ObjectId   --> " + alObjectId);
		// The caller's Vector is cleared and filled in place. Callers read this Vector rather than
		// the return value.
		aoTapes.removeAllElements();
		TSMPreparedStatement statementNode = null;
		TSMResultSet resultSetNode = null;

		try {
			// An id of -1 means no range was found, so no query is run.
			if (session.isSessionClosed() || alObjectId == -1) {
				return aoTapes;
			}

			statementNode = session.prepareStatement("TSM5MediaUsed", TSMSQLStrings.SHOW_BFO);
			statementNode.setLong(1, alObjectId);
			resultSetNode = statementNode.execute();

			ArrayList result = resultSetNode.getResult();
			int aiSize = result.size();//contains all the data that is fetched from TSM result using SHOW_BFO
			String data = null;
			TSM5Media media = null;
			boolean foundSuperBitFile = false;
			boolean isSuperBitFileRecord = false;
			boolean foundPrimaryBitFile = false;
			String oldData = null;

			for (int aiNo = 0; aiNo < aiSize; aiNo++) {
				data = (String) result.get(aiNo);// iterating over each line step by step through loop
				// Only the text before the first "|" is kept. A line without "|" throws, and the
				// exception is rethrown below.
				data = data.substring(0, data.indexOf("|"));

				// Check whether the object for which tapereferences is
				// being drawn is found at all or not. If that being the
				// case then just returns back
				if (data.indexOf("Object NOT found") != -1) {
					// Tapes added before this line stay in aoTapes.
					return null;
				} else if (data.indexOf("**Super-bitfile 0."
						+ alObjectId) != -1) {
					// A header for this object's super bit file starts a list of child ids. A
					// sub-bitfile header ends it.
					isSuperBitFileRecord = true;
					continue;
				} else if (data
						.indexOf("**Sub-bitfile 0." + alObjectId) != -1) {
					isSuperBitFileRecord = false;
					continue;
				} else if (isSuperBitFileRecord
						&& !superBitFile.containsKey(data)) {
					// TSM displays list of child objects for each
					// super bit file. So get all the object and corr.
					// primary tape and store them in a hashtable.
					LogWriter.log.debug("Adding Child ObjectId --> "
							+ data);
					// The stored value is the aoTapes Vector itself, so later changes to it show
					// through this map.
					superBitFile.put(data.trim(), aoTapes);
				}

				// Determine whether we need to look for Super Bit File
				// or not
				if (data.indexOf("Super-bitfile:") != -1) {
					foundSuperBitFile = true;
					continue;
				} else if (data.indexOf("Bitfile Type: PRIMARY") != -1) {
					foundPrimaryBitFile = true;
					continue;
				} else if (data.indexOf("Number of Segments:") != -1) {
					continue;
				}
				// Check if we are currently looking at Primary Bit
				// file or not
				else if (foundPrimaryBitFile
						&& (oldData == null || !data.equals(oldData))) {
					oldData = data;
					// parse through every string to extract tape name
					StringTokenizer aoStrTok = new StringTokenizer(data);
					media = new TSM5Media();
					aoStrTok.nextToken();
					aoStrTok.nextToken();
					aoStrTok.nextToken();
					media.setStoragePoolId(Long.parseLong(aoStrTok.nextToken()));
					aoStrTok.nextToken();
					aoStrTok.nextToken();
					media.setVolumeId(Long.parseLong(aoStrTok.nextToken()));
					aoStrTok.nextToken();
					aoStrTok.nextToken();
					media.setTapeName(aoStrTok.nextToken());
					aoTapes.addElement(media);
					continue;
				}
			}

			// data is the last line read. The id between its first "." and first "," is looked up
			// again. For example, a line starting "0.57," gives 57. That lookup clears aoTapes and
			// refills it.
			if (!foundPrimaryBitFile && foundSuperBitFile) {
				// If we come here then it means the Super Bit File
				// didn't have any primary tape and it only have
				// tapereferences for its children
				getTapesForObjectId(superBitFile, aoTapes, Long.parseLong(
					data.substring(data.indexOf(".") + 1, 
						data.indexOf(","))), session);
			}
		} catch (Exception aoExec) {
			LogWriter.log.error("Caught an Exception while capturing Object Ids.", aoExec);
			throw aoExec;
		} finally {
			if (statementNode != null) {
				statementNode.close();
				statementNode = null;
			}
		}
		// A single tape is kept. With two or more, the first is dropped.
		if (aoTapes.size() > 1) {
			aoTapes.remove(0);
		}
		return aoTapes;
	}

	/**
	 * This string method is used for debug purposes.
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer aoStrBuf = new StringBuffer();
		aoStrBuf.append("The Media Used:\n");
		// Only the tapes of the last end lookup are printed, not the collected result.
		if (aoEndTapes != null) {
			int aiSize = aoEndTapes.size();
			for (int aiNo = 0; aiNo < aiSize; aiNo++) {
				aoStrBuf.append(aoEndTapes.elementAt(aiNo) + "\n");
			}
		}
		return aoStrBuf.toString();
	}

	/**
	 * This method loads the backupsystem.properties file from a fixed path.
	 * 
	 * @throws Exception
	 * @return Properties
	 */
	public static Properties initBackupSystemConfig() throws Exception {
		Properties aoProp = new Properties();

		try {
			// The path is fixed. A missing file is reported on standard output and the IOException
			// is rethrown.
			aoProp.load(new BufferedInputStream(new FileInputStream(
					"C:\\Program Files\\Apache Group\\Tomcat 4.1\\webapps\\"
							+ "portal\\conf\\backupsystem.properties")));
		} catch (IOException aoExec) {
			System.out
					.println("Failed to open the properties backupsystem.properties");
			throw aoExec;
		}

		return aoProp;
	}

	public static void main(String[] args) {
	}
}
