/*
 * Builds the list of tape and disk volumes for one driver by running several server queries and
 * merging their rows into TSM5Tape objects in a table keyed by volume name. getTapes drives the
 * flow. It loads a tape-type lookup, a device-class lookup and the libvolumes map. It then fills
 * the table from the media output (getMedia), adds volume details (getVolumes), overlays the
 * disaster-recovery rows and adds libvolumes entries not yet present. Later stages overwrite or
 * conditionally keep fields set by earlier ones, so this call order decides which source wins for
 * each field.
 */
package com.renvizo.dc.subsystem.ibm.tsm.driver.tsm5;

import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5Tape;
import com.renvizo.dc.subsystem.ibm.tsm.driver.TSMSQLStrings;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMBufferedReader;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMFormat;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMPreparedStatement;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMResultSet;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMSession;
import com.renvizo.dc.util.BackupProdDateUtil;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class TSM5TapeParser {
	/**
	 * Chooses which tape-type query getTapeType tries first; false means the alternate query goes
	 * first. Each call sets it to the query whose result set was built, so the choice carries over
	 * to later calls in the same JVM.
	 */
	private static boolean useSelectOne = false;

	/**
	 * The returned vector is never null. It is filled only by the copy loop near the end, so any
	 * Throwable raised before that loop is logged and leaves it empty.
	 */
	@SuppressWarnings({ "unchecked", "deprecation", "rawtypes" })
	public static Vector getTapes(TSM5Driver driver) {
		TSMSession session = null;
		TSM5Tape currentTape = null;
		TSMPreparedStatement statementLibVol = null;
		TSMResultSet resultSetDrDrive = null;
		TSMResultSet resultSetLibVolumes = null;
		TSMResultSet resultSetDevClasses = null;
		Vector<TSM5Tape> tapes = new Vector<TSM5Tape>();
		try {
			GregorianCalendar timestamp = (GregorianCalendar) Calendar.getInstance();

			/* Hashtable containing the type and the library name for each tape id */
			Hashtable<String,String> tapeTypes = getTapeType(session,driver);

			resultSetDevClasses = new TSMResultSet("TSM5Tape",
							               TSM5Driver.executeImmediate(TSMSQLStrings.DEVCLASSES,driver),
			                               driver.wasFormatExternallySet(),
			                               driver.isFirstTokDd());
			/* HashMap containing the device class name and the device type */
			int keyTypes[] = new int[1];
			// Column 1 (device class name) keys column 2 (device type); getVolumes uses this map
			// to set each volume's media type name.
			int keyCols[] = {1};
			int valueTypes[] = keyTypes;
			int valueCols[] = {2};
			HashMap<Object,Object> devClasses = 
			  (HashMap)resultSetDevClasses.getResultSetAsHashMap(keyTypes,
			  												             keyCols,
			  												             valueTypes,
			  												             valueCols);

			HashMap<Object,Object> libVolumes = null;
			// A failing libvolumes query is not fatal. The map falls back to empty, so no slot
			// data is applied and no libvolumes-only tapes are added.
			try {
			  resultSetLibVolumes = new TSMResultSet("TSM5Tape",
                                 TSM5Driver.executeImmediate(TSMSQLStrings.LIBVOLUMES,driver),
                                 driver.wasFormatExternallySet(),
                                 driver.isFirstTokDd());
			  /* HashMap keyed by library name and volume name ("~" separated), holding the
			   * remaining libvolumes columns ("~" separated) for each volume */
			  keyTypes = new int[2];
			  valueTypes = new int[5];
			  // Columns 3 to 7 arrive as one "~"-joined string whose positions
			  // extractDataFrmLibVolumes reads as slot, volume type, status, pool and device
			  // written on.
			  keyCols = new int[] {1,2};
			  valueCols = new int[] {3,4,5,6,7};
			  libVolumes = (HashMap)resultSetLibVolumes.getResultSetAsHashMap(keyTypes,keyCols,valueTypes,valueCols);
			} catch (Exception e) {
				libVolumes = new HashMap<Object,Object>();
				LogWriter.log.warn("Unable to capture data from libvolumes.");
			}
			resultSetDrDrive = new TSMResultSet("TSM5Tape",
								TSM5Driver.executeImmediate(TSMSQLStrings.DRMEDIA,driver),
								driver.wasFormatExternallySet(),
                   			    driver.isFirstTokDd());

			/* get a list of all Volumes within the Disaster Recovery(Offsite,Copy and other DR related stuff) */
			ArrayList<String> data = (ArrayList<String>)resultSetDrDrive.getResult().clone(); 
			/***************************************************************************************
			 *                        Volumes within Disaster Recovery
			 ***************************************************************************************/
			Hashtable<String,TSM5Tape> allPossibleTapes = new Hashtable<String,TSM5Tape>();
			/* gets all medias or tapes name available in a particular library with its 
			 * storage pool, access type and so forth */
			allPossibleTapes = getMedia(allPossibleTapes,timestamp,libVolumes,driver);
			/* adds the details of all volumes */
			allPossibleTapes = getVolumes(allPossibleTapes,timestamp,devClasses,driver);
			// The DR rows were copied before getMedia and getVolumes ran. A new result set over
			// that copy is read here, after the table is filled, so DR values overwrite theirs for
			// id, state, library, volume type and location.
			resultSetDrDrive = new TSMResultSet("TSM5Tape",data,driver.wasFormatExternallySet(),driver.isFirstTokDd());
			while (resultSetDrDrive.next()) {
			  // DR rows are matched to the table by volume name alone; an unknown name gets a new
			  // tape added under that name.
			  if (allPossibleTapes.containsKey(resultSetDrDrive.getString(1))) {
				currentTape = allPossibleTapes.get(resultSetDrDrive.getString(1));
			  } else {
				currentTape = new TSM5Tape();
				allPossibleTapes.put(resultSetDrDrive.getString(1),currentTape);
			  }
			  // getTypeLib is called with true below, so a non-blank library name from the
			  // tape-type lookup replaces the DR library name set here.
			  currentTape.setTimeZone(timestamp);
			  currentTape.setId(resultSetDrDrive.getString(1));
			  currentTape.setState(resultSetDrDrive.getString(2));
			  currentTape.setLibraryName(resultSetDrDrive.getString(3));
			  currentTape.setVolumeType(resultSetDrDrive.getString(4));
			  currentTape.setLocation(resultSetDrDrive.getString(5));
			  /* apply media type and library name from the tape types */
			  currentTape = getTypeLib(currentTape,tapeTypes,true);
			}
			if (data != null) {
			  data.clear();
			}
			data = null;
			String value = null;
			String key = null;
			Vector<TSM5Tape> allTapes = new Vector<TSM5Tape>();
			Set<?> keys = libVolumes.keySet();
			for (Iterator<?> iterator = keys.iterator();iterator.hasNext();) {
			  /***************************************************************************
			   *                           Volumes within Libraries
			   ***************************************************************************/
			  currentTape = new TSM5Tape();
			  key = (String)iterator.next();
			  currentTape.setTimeZone(timestamp);
			  // Keys have the form "library~volume", so "LIB1~A00001" gives library LIB1 and id
			  // A00001. A key without "~" makes indexOf return -1, the substring throws and the
			  // outer catch ends the whole capture.
			  currentTape.setLibraryName(key.substring(0,key.indexOf("~")));
			  currentTape.setId(key.substring(key.indexOf("~")+1));
			  /*  only within libvolumes, slot number, volume type, scratch, volume pool name and device written on */
			  value = (String)libVolumes.get(key); 
			  // Only values containing "~" are parsed. A parse failure such as a non-numeric slot
			  // is swallowed: fields set before it keep their values and later ones stay unset.
			  if (value.length() > 0 && value.indexOf("~") != -1) {
			    try {
				  extractDataFrmLibVolumes(value,currentTape);
			    } catch (Exception e) {
			    }
			  } else {
				// A value with no "~" counts as having no libvolumes detail: slot -1 and no volume
				// type.
				currentTape.setSlotNumber(-1);
				currentTape.setVolumeType(null);
			  }
			  // Passing false keeps the library name taken from the key; only the media type comes
			  // from the lookup.
			  currentTape = getTypeLib(currentTape,tapeTypes,false);
			  allTapes.addElement(currentTape);
			}
			TSM5Tape existingTape = null;
			boolean foundTape = false;
			Enumeration<String> keysEnum = null;
			int size = allTapes.size();
			// Each libvolumes tape is compared with every table entry, so this pass costs table
			// size times libvolumes rows.
			for (int j=0;j<size;j++) {
			  keysEnum = allPossibleTapes.keys();
			  currentTape = allTapes.elementAt(j);
			  /***************************************************************************
              *  Volumes, which are in libvolumes, but not in volumes or media.
              ***************************************************************************/
			  while(keysEnum.hasMoreElements()) {
			    existingTape = allPossibleTapes.get(keysEnum.nextElement());
				// A match needs id and library both non-null and equal ignoring case. The table
				// entry then takes the media type and slot from the libvolumes tape, even when
				// these are null or -1.
				if (existingTape.getId() != null && currentTape.getId() != null &&
			        existingTape.getId().equalsIgnoreCase(currentTape.getId()) && 
					existingTape.getLibraryName() != null && currentTape.getLibraryName() != null &&
					existingTape.getLibraryName().equalsIgnoreCase(currentTape.getLibraryName())) {
						foundTape = true;
						existingTape.setMediaTypeName(currentTape.getMediaTypeName());
						existingTape.setSlotNumber(currentTape.getSlotNumber());
						break;
				}
			  }
			  if (!foundTape) {
		    	// The table is keyed by id only, so an unmatched tape whose id is already present
		    	// under another library replaces that entry.
		    	allPossibleTapes.put(currentTape.getId(),currentTape);
			  }
			  foundTape = false;
			}
			// Result order follows Hashtable enumeration, not the order of any query.
			keysEnum = allPossibleTapes.keys();
			while (keysEnum.hasMoreElements()) {
		      tapes.addElement(allPossibleTapes.get(keysEnum.nextElement()));
			}
			allTapes.clear();
            allTapes = null;
            libVolumes.clear();
            libVolumes = null;
            devClasses.clear();
            devClasses = null;
            allPossibleTapes.clear();
            allPossibleTapes = null;
		} catch (Throwable ex) {
			// Catching Throwable keeps errors from reaching the caller; the finally block still
			// closes the result sets that were opened.
			LogWriter.log.error("Caught an Exception while capturing Tape.",ex);
		} finally {
			if (resultSetLibVolumes != null) {
				resultSetLibVolumes.close();
			}
			if (resultSetDevClasses != null) {
				resultSetDevClasses.close();
			}
			if (statementLibVol != null) {
				statementLibVol.close();
			}
			if (resultSetDrDrive != null) {
				resultSetDrDrive.close();
			}
		}
		/* print the details of all captured tapes */
		int size = tapes.size();
		// Runs on whatever was collected, including an empty vector after a failure.
		for (int i=0;i<size;i++) {
			currentTape = tapes.elementAt(i);
			ValidateUtil.printObjectContents(currentTape);
		}
		ValidateUtil.printObjectContents(tapes);
		return tapes;
	}

	/**
	 * This method takes source as libvolumes output(having tilde - ~ delimiter) in a string and tape(TSM5Tape) object
	 * and extract data from source and set in corresponding field of tape object.
	 * @param source
	 * @param tape
	 */
	private static void extractDataFrmLibVolumes(String source,TSM5Tape tape) {
		String value = null;
		// String.split drops trailing empty fields, so "12~~~~" yields one part and only the slot
		// is set. Fields past the end keep their earlier values instead of being reset to -1 or
		// null.
		String[] parts = source.split("~");
		// Set before any parsing, so the flag holds even if a number below fails to parse.
		tape.wasFoundInLibVolumes(true);
		if (parts.length > 0) {
			value = parts[0];
			if (value.length() <= 0) {
				tape.setSlotNumber(-1);
			} else {
				// Integer.parseInt throws NumberFormatException on non-numeric text. It propagates
				// to the caller and the remaining fields are skipped.
				tape.setSlotNumber(Integer.parseInt(value));
			}
		}
		if (parts.length > 1) {
			value = parts[1];
			if (value.length() <= 0) {
				tape.setVolumeType(null);
			} else {
				tape.setVolumeType(value);
			}
		}
		if (parts.length > 2) {
			/* only Scratch is taken over */
			value = parts[2];
			if (value.length() > 0) {
				// The test is case-sensitive: only the exact text "Scratch" sets status SCRATCH
				// and scratch 1. Any other value leaves both untouched.
				if (value.equals("Scratch")) {
					tape.setMediaStatus(value.toUpperCase());
					tape.setScratch(1);
				}
			}
		}
		if (parts.length > 3) {
			/* pool name */
			value = parts[3];
			if (value.length() <= 0) {
				tape.setVolumePoolName(null);
			} else {
				tape.setVolumePoolName(value);
			}
		}
		if (parts.length > 4) {
			value = parts[4];
			if (value.length() <= 0) {
				tape.setDevWrittenOn(-1);
			} else {
				tape.setDevWrittenOn(Integer.parseInt(value));
			}
		}
		parts = (String[])null;
	}
	
	/** getVolumes
	 * @return Hashtable containing tapes each containing info about a 
	 *         specific volume.    
	 *
	 * @throws Exception when closing the reader fails
	 */ 
	@SuppressWarnings("deprecation")
	private static Hashtable<String,TSM5Tape> getVolumes(Hashtable<String,TSM5Tape> tapes,
			                                 GregorianCalendar timestamp,
											 HashMap<Object,Object> devClasses,
            								 TSM5Driver driver) throws Exception {
		String value = null;
		String line = null;
		TSMBufferedReader reader = null;
		TSM5Tape tape = null;
		try {
			  boolean isDisk = false;
			  boolean newMedia = false;
			  // The output is read as "KEY: value" lines, each record starting with a VOLUME_NAME
			  // line. The tape variable carries the current record across lines, so every field
			  // goes to the last volume named.
			  reader = TSM5Driver.executeToOutFileReturnReader(TSMSQLStrings.VOLUMES,
					  									TSMSQLStrings.VOLUMES.getEnumName()+".out",
					  									driver);
			  while ((line = reader.readLine()) != null) {
				  if (ValidateUtil.validate >= 2) {
				    LogWriter.log.info("RAW: " + line);
				  }
				  // Keys are matched as substrings anywhere in the line, and the value is
				  // everything after the first colon. A time of day such as 12:30:00 inside a date
				  // value therefore stays whole.
				  if (line.indexOf("VOLUME_NAME:") != -1) {
					try {
					  // get the name of the volume
					  value = line.substring(line.indexOf(":")+1).trim();

					  // A name containing a path separator, such as /stg/vol01.dsm, marks a disk
					  // volume. Tape names like A00001 have none.
					  if (value != null && (value.indexOf("/") != -1 || value.indexOf("\\") != -1)) {
						  isDisk = true;
					  } else {
					      isDisk = false;
					  }
					  
					  // checks containsKey (volume name)
					  if (tapes.containsKey(value)) {
						// Volumes already loaded by getMedia are reused with newMedia false.
						tape = tapes.get(value);
						newMedia = false;
					  } else {//create a new media
						newMedia = true;
						tape = new TSM5Tape();
						tapes.put(value,tape);
						tape.setId(value); // set the volume name
						tape.setTimeZone(timestamp);
					  }
					} catch (Exception e) {
					}
				  } else if (line.indexOf("LAST_WRITE_DATE:") != -1) {
					// Until the first VOLUME_NAME line, tape is null. The resulting
					// NullPointerException in any branch is swallowed, so such lines are skipped.
					try {
						value = line.substring(line.indexOf(":")+1).trim();
						tape.setLastWritten(TSMFormat.getCommonTimestampFormat(BackupProdDateUtil.getSQLDate(value,
														   driver.wasFormatExternallySet(),
														   driver.isFirstTokDd())));
					} catch (Exception e) {
					}
				  } else if (line.indexOf("EST_CAPACITY_MB:") != -1) {
					try {
					  tape.setEstMbyteCapacity(Float.parseFloat(line.substring(line.indexOf(":")+1).trim()));
					} catch (Exception e) {
					}
				  } else if (line.indexOf("PCT_UTILIZED:") != -1) {
					try {
					  tape.setPctUtilized(Float.parseFloat(line.substring(line.indexOf(":")+1).trim()));
					} catch (Exception e) {
					}
				  } else if (line.indexOf("PCT_RECLAIM:") != -1) {
					try {
					  tape.setPctReclaim(Float.parseFloat(line.substring(line.indexOf(":")+1).trim()));
					} catch (Exception e) {
					}
				  } else if (line.indexOf("ERROR_STATE:") != -1) {
					try {
						// Only the exact text YES counts as an error; any other value sets 0.
						tape.setErrorState(line.substring(line.indexOf(":")+1).trim().equals("YES")?1:0);
					} catch (Exception e) {
					}
				  } else if (line.indexOf("TIMES_MOUNTED:") != -1) {
					try {
						tape.setNumberOfMounts(Long.parseLong(line.substring(line.indexOf(":")+1).trim()));
					} catch (Exception e) {
					}
				  } else if (line.indexOf("WRITE_PASS:") != -1) {
					try {
					  tape.setWritePass(Long.parseLong(line.substring(line.indexOf(":")+1).trim()));
					} catch (Exception e) {
					}
				  } else if (line.indexOf("WRITE_ERRORS:") != -1) {
					try {
					  tape.setWriteErrors(Long.parseLong(line.substring(line.indexOf(":")+1).trim()));
					} catch (Exception e) {
					}
				  } else if (line.indexOf("READ_ERRORS:") != -1) {
					try {
					  tape.setReadErrors(Long.parseLong(line.substring(line.indexOf(":")+1).trim()));
					} catch (Exception e) {
					}
				  } else if (line.indexOf("DEVCLASS_NAME:") != -1) {
					try {
					  tape.setDeviceClassName(line.substring(line.indexOf(":")+1).trim());
					  // An unknown device class leaves the media type unchanged; a blank mapped
					  // type is turned into null below.
					  if (devClasses.containsKey(tape.getDeviceClassName())) {
					    tape.setMediaTypeName((String)devClasses.get(tape.getDeviceClassName()));
					  }
					  if (tape.getMediaTypeName() != null && tape.getMediaTypeName().trim().length() <= 0) {
						  tape.setMediaTypeName(null);
					  }
					} catch (Exception e) {
					}
				  } else if ((newMedia||isDisk) && line.indexOf("STGPOOL_NAME:") != -1) {
					try {
						// Pool, status, access and change time are applied only to volumes this
						// query created or to disk volumes. Tapes from getMedia keep the values
						// that pass set.
						tape.setStoragePoolName(line.substring(line.indexOf(":")+1).trim());
					} catch (Exception e) {}
				  } else if ((newMedia||isDisk) && line.indexOf("STATUS:") != -1) {
					try {
					  tape.setMediaStatus(line.substring(line.indexOf(":")+1).trim());
					} catch (Exception e) {
					}
				  } else if ((newMedia||isDisk) && line.indexOf("ACCESS:") != -1) {
					try {
					  value = line.substring(line.indexOf(":")+1).trim();
					  if (value != null) {
					    // Matching ignores case: ReadOnly gives R, Readwrite W, Unavailable U,
					    // OFFSITE O. Other text leaves the access type as it was.
					    if (value.equalsIgnoreCase("ReadOnly")) {
						  tape.setAccessType("R");
					    } else if (value.equalsIgnoreCase("Readwrite")) {
						  tape.setAccessType("W");
					    } else if (value.equalsIgnoreCase("Unavailable")) {
						  tape.setAccessType("U");
					    } else if (value.equalsIgnoreCase("OFFSITE")) {
						  tape.setAccessType("O");
					    }
					  }
					} catch (Exception e) {
					}
				  } else if (line.indexOf("LAST_READ_DATE:") != -1) {
					try {
					  value = line.substring(line.indexOf(":")+1).trim();
					  tape.setLastRead(TSMFormat.getCommonTimestampFormat(BackupProdDateUtil.getSQLDate(value,
							  										   driver.wasFormatExternallySet(),
							  										   driver.isFirstTokDd())));
					} catch (Exception e) {
					}
				  } else if ((newMedia||isDisk) && line.indexOf("CHG_TIME:") != -1) {
					try {
					  value = line.substring(line.indexOf(":")+1).trim();
					  tape.setLastUpdateDate(TSMFormat.getCommonTimestampFormat(BackupProdDateUtil.getSQLDate(value,
							  												   driver.wasFormatExternallySet(),
							  												   driver.isFirstTokDd())));
					} catch (Exception e) {
					}
				  } else if(line.indexOf("LOCATION:") != -1) {
					try {
					  // keep an already known location
					  if (tape.getLocation() == null || tape.getLocation().isEmpty()) {
						  // Locations from the media output therefore win over this query's.
						  tape.setLocation(line.substring(line.indexOf(":")+1).trim());
					  }
					} catch (Exception e) {
					}
				  }
			  }
			  return tapes;
			} catch (Exception ex) {
				// A read failure is logged and the partly filled table is returned below.
				LogWriter.log.error("Caught an Exception while getting Volume Details.", ex);
			} finally {
				// This also runs after the return inside try. A failure while closing propagates
				// as the declared Exception.
				if (reader != null) {
					reader.close();
				}
		}
		return tapes;
	}

	/**
	 * getMedia
	 * @return Hashtable containing tapes each containing info about a specific tape volume    
	 *
	 * @throws Exception when closing the reader fails
	 */ 
	@SuppressWarnings("deprecation")
	private static Hashtable<String,TSM5Tape> getMedia(Hashtable<String,TSM5Tape> tapes,
			GregorianCalendar timestamp,HashMap<Object,Object> libVolumes,
            TSM5Driver driver) throws Exception {
		String value = null;
		String line = null;
		TSMBufferedReader reader = null;
		TSM5Tape tape = null;
		try {
		  // Every VOLUME_NAME line starts a new tape stored under its name, replacing any earlier
		  // entry with that name. getTapes passes an empty table, so this pass decides which
		  // volumes exist before getVolumes runs.
		  reader = TSM5Driver.executeToOutFileReturnReader(TSMSQLStrings.MEDIA,
				  									 TSMSQLStrings.MEDIA.getEnumName()+".out",
				  									 driver);
		  while ((line = reader.readLine()) != null) {
			  if (ValidateUtil.validate >=2) {
				  LogWriter.log.info("RAW: " + line);
			  }
			  if (line.indexOf("VOLUME_NAME:") != -1) {
				tape = new TSM5Tape();
				tape.setTimeZone(timestamp);
				/* media volume name */
				try {
				  tape.setId(line.substring(line.indexOf(":")+1).trim());
				  tapes.put(tape.getId(),tape);
				} catch (Exception e) {
				}
			  } else if (line.indexOf("STATUS:") != -1) {
				try {
					tape.setMediaStatus(line.substring(line.indexOf(":")+1).trim());
				} catch (Exception e) {
				}
			  } else if (line.indexOf("LIB_NAME:") != -1) {
				try {
				  tape.setLibraryName(line.substring(line.indexOf(":")+1).trim());
				  // Builds the same "library~volume" key as the libvolumes map, which needs the
				  // record's VOLUME_NAME line to come before LIB_NAME. On a hit the slot, type,
				  // scratch, pool and device fields come from the stored value. Any parse error is
				  // swallowed by the catch below.
				  value = tape.getLibraryName()+"~"+tape.getId();
				  if (libVolumes.containsKey(value)) {
					value = (String)libVolumes.get(value);
					if (value.length() > 0 && value.indexOf("~") != -1) {
					  extractDataFrmLibVolumes(value,tape);
					} else {
					  tape.setSlotNumber(-1);
					  tape.setVolumeType(null);
					}
				  }
				} catch (Exception e) {
				}
			  } else if (line.indexOf("STGPOOL_NAME:") != -1) {
				try {
					/* storage pool of the tape volume */
					tape.setStoragePoolName(line.substring(line.indexOf(":")+1).trim());
				} catch (Exception e) {
				}
			  } else if (line.indexOf("UPD_DATE:") != -1) {
				try {
				  value = line.substring(line.indexOf(":")+1).trim();
				  tape.setLastUpdateDate(TSMFormat.getCommonTimestampFormat(BackupProdDateUtil.getSQLDate(value,
							  											   driver.wasFormatExternallySet(),
							  											   driver.isFirstTokDd())));
				} catch (Exception e) {
				}
			  } else if (line.indexOf("ACCESS:") != -1) {
				try {
				  value = line.substring(line.indexOf(":")+1).trim();
				  if (value != null) {
				    if (value.equalsIgnoreCase("ReadOnly")) {
					  tape.setAccessType("R");
				    } else if (value.equalsIgnoreCase("Readwrite")) {
					  tape.setAccessType("W");
				    } else if (value.equalsIgnoreCase("Unavailable")) {
					  tape.setAccessType("U");
				    } else if (value.equalsIgnoreCase("OFFSITE")) {
					  tape.setAccessType("O");
				    }
				  }
				} catch (Exception e) {
				}
			  } else if (line.indexOf("STATE:") != -1) {
				try {
				  tape.setState(line.substring(line.indexOf(":")+1).trim());
				} catch (Exception e) {
				}
			  } else if (line.indexOf("LOCATION:") != -1) {
				try {
					// Always overwrites, so the last LOCATION line in a record wins.
					tape.setLocation(line.substring(line.indexOf(":")+1).trim());
				} catch (Exception e) {
				}
			  }
		  }
		  return tapes;
		} catch (Exception ex) {
			LogWriter.log.error("Caught an Exception while getting Media Details.", ex);
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return tapes;
	}

	/**
	 * Applies the tape-type entry for the tape's id, if one exists. A missing token leaves its
	 * field null because nextToken's NoSuchElementException is caught. The media type is set
	 * whenever it is non-blank. The library name is replaced only when updateLibraryName is true.
	 */
	private static TSM5Tape getTypeLib(TSM5Tape tape, Hashtable<String,String> tapeTypes,
									   boolean updateLibraryName) {
		if (tapeTypes.containsKey(tape.getId())) {
			String type = null;
			String libraryName = null;
			StringTokenizer tokenizer = new StringTokenizer(tapeTypes.get(tape.getId()),"|");
			
			try {
				//get media type - as tape id type
				type = tokenizer.nextToken();
			} catch (Exception e) {
			}
			
			try {
				 //get library name
				libraryName = tokenizer.nextToken();				        
			} catch (Exception e){
			}
			// The literal "null" is rejected because getTapeType builds the entry by string
			// concatenation, which turns a null column into that text.
			if (type != null && !type.equals("null") && type.trim().length() > 0) {
				tape.setMediaTypeName(type);
			}
			
			if (updateLibraryName) {
				if((libraryName != null && !libraryName.equals("null") && libraryName.trim().length() > 0 )) {
					tape.setLibraryName(libraryName);
				}
			}
		}
		return tape;
	}

	/**
	 * Loads tape id to "type|library" pairs. It first tries the query chosen by useSelectOne and
	 * falls back to the other when the first throws. If both fail, or reading rows fails, the
	 * error is logged and whatever was stored so far is returned.
	 */
	private static Hashtable<String,String> getTapeType(TSMSession session,TSM5Driver driver) {
		TSMPreparedStatement statementNode = null;
		TSMResultSet resultSetNode = null;
		Hashtable<String,String> tapeTypes = new Hashtable<String,String>();
		String tapeId = null;
		String type = null;
		String libraryName = null;

		try {
			if (useSelectOne) {
				try {
					resultSetNode = new TSMResultSet("TSM5Tape",
								TSM5Driver.executeImmediate(TSMSQLStrings.TAPE_TYPE,driver),
								driver.wasFormatExternallySet(),
	                   			driver.isFirstTokDd());
				  useSelectOne = true;
				} catch (Exception e) {
				  resultSetNode = new TSMResultSet("TSM5Tape",
							  				   TSM5Driver.executeImmediate(TSMSQLStrings.TAPE_TYPE_ALT_VERSION,driver),
							  				   driver.wasFormatExternallySet(),
	                   						   driver.isFirstTokDd());
				  useSelectOne = false;
				}
			} else {
			  try {
				resultSetNode = new TSMResultSet("TSM5Tape",
								  		   TSM5Driver.executeImmediate(TSMSQLStrings.TAPE_TYPE_ALT_VERSION,driver),
								  		   driver.wasFormatExternallySet(),
								  		   driver.isFirstTokDd());
				useSelectOne = false;
			  } catch (Exception e) {
				resultSetNode = new TSMResultSet("TSM5Tape",
								  		   TSM5Driver.executeImmediate(TSMSQLStrings.TAPE_TYPE,driver),
								  		   driver.wasFormatExternallySet(),
			              				   driver.isFirstTokDd());
				useSelectOne = true;
			  }
			}
			if (resultSetNode != null) {
			  while (resultSetNode.next()) {
				tapeId = resultSetNode.getString(1);
				type = resultSetNode.getString(2);
				libraryName = resultSetNode.getString(3);
				// For columns A00001, LTO and LIB1 the stored value is "LTO|LIB1"; a null type
				// becomes "null|LIB1". Repeated ids keep the last row.
				tapeTypes.put(tapeId,type+"|"+libraryName);
			  }
			  return tapeTypes;
		    }
		} catch (Throwable ex) {
			LogWriter.log.error("Caught an Exception while capturing Tape Type.",ex);
			if (ex instanceof TSMInvalidSQLIndexException) {
				
			}
		} finally {
			if (statementNode != null) {
				statementNode.close();
			}
		}
		return tapeTypes;
	}

	/** initBackupSystemConfig
	 *
	 * @throws Exception when the properties file cannot be read
	 */
	public static Properties initBackupSystemConfig() throws Exception {
		Properties props = new Properties();

		try {
			// Reads from a fixed absolute Windows path, so the file is only found on a host with
			// that layout. A missing file raises FileNotFoundException, an IOException, which is
			// reported on standard output and rethrown.
			props.load(new BufferedInputStream(
				new FileInputStream(
					"C:\\Program Files\\Apache Group\\Tomcat 4.1" +
					'\\' + "webapps" +
					'\\' + "portal" +
					'\\' + "conf" +
					'\\' + "backupsystem.properties"
				)
			));
		} catch (IOException e) {
			System.out.println(
				"Failed to open the properties " +
				"backupsystem.properties"
			);
			throw e;
		}
		return props;
	}

	public static void main(String[] args) {
	}
}
