package com.renvizo.dc.subsystem.ibm.tsm.driver.tsm5;

import com.renvizo.dc.subsystem.ibm.tsm.domain.tsm5.TSM5DriveStatus;
import com.renvizo.dc.subsystem.ibm.tsm.driver.TSMSQLStrings;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMInvalidSQLIndexException;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMPreparedStatement;
import com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc.TSMResultSet;
import com.renvizo.dc.util.LogWriter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads tape mount and dismount events from the TSM server into drive status records.
 */
public class TSM5DriveStatusParser
{
	/**
	 * Get drive status details from TSM DB.
	 * @param startProcessingMountTime start of the mount time range
	 * @param startProcessingDismountTime start of the dismount time range
	 * @param driver TSM5Driver
	 * @return Vector of data
	 */
	public static Vector getTapeStatuses(
		Timestamp startProcessingMountTime,
		Timestamp startProcessingDismountTime,
		TSM5Driver driver)
	{
		// Never returns null; on any failure the records gathered before it are returned.
		Vector data = new Vector();

		TSMPreparedStatement statementMount = null;
		TSMResultSet resultSetMount = null;

		TSMPreparedStatement statementDismount = null;
		TSMResultSet resultSetDismount = null;

		try
		{
			statementMount = new TSMPreparedStatement(
				"TSM5DriveStatus",
				TSMSQLStrings.TAPE_MOUNT_SUMMARY,
				driver.props.getProperty(
					"userId"),
				driver.props.getProperty(
					"password"),
				driver.props.getProperty(
					"serverAddress"),
				driver.props.getProperty(
					"serverPort"),
				TSM5Driver.validate,
				driver.getChildThreadWatchList(),
				driver.wasFormatExternallySet(),
                                driver.isFirstTokDd());
                                
            statementDismount = new TSMPreparedStatement(
				"TSM5DriveStatus",
				TSMSQLStrings.TAPE_DISMOUNT_MESSAGE,
				driver.props.getProperty(
					"userId"),
				driver.props.getProperty(
					"password"),
				driver.props.getProperty(
					"serverAddress"),
				driver.props.getProperty(
					"serverPort"),
				TSM5Driver.validate,
				driver.getChildThreadWatchList(),
				driver.wasFormatExternallySet(),
                                driver.isFirstTokDd());

			TSM5DriveStatus driveStatus = null;;
			GregorianCalendar calendar = new GregorianCalendar();

			// Parameter 2 of both statements is bound while calendar still holds its construction
			// time, before calendar is moved to the start times below.
			statementMount.setTimestamp(2,calendar);	
			statementDismount.setTimestamp(2,calendar);			
			
			calendar.setTime(startProcessingMountTime);
			statementMount.setTimestamp(
				1,
				calendar);
				
			// From here calendar holds the dismount start, and that same calendar is passed to
			// setTimezone for every record of both loops.
			calendar.setTime(startProcessingDismountTime);
			statementDismount.setTimestamp(
				1,
				calendar);

			resultSetMount = statementMount.executeImmediate();
			String tmpStr = null;

			while (resultSetMount.next())
			{
				driveStatus = new TSM5DriveStatus();
				// Mount rows use inUse 1 and dismount rows use 2; both get status 1.
				driveStatus.setInUse(1);
				driveStatus.setStatus(1);   

				driveStatus.setStartTime(
					resultSetMount.getDate(
						1));
				driveStatus.setFinishTime(
					resultSetMount.getDate(
						2));
				driveStatus.setTimezone(
					calendar);
				//  MediaClass
				resultSetMount.getString(
						3);
				//  MediaName
				driveStatus.setMediaName(
					resultSetMount.getString(
						4));
				/*
				 * Drive name comes first, followed by the device name in parentheses.
			    */
				tmpStr = resultSetMount.getString(
						5);
					// "DR1 (rmt0)" gives drive "DR1" and device "rmt0": the device skips the space
					// and the opening character and drops the last one. Without a space both stay
					// unset.
					if(tmpStr != null && tmpStr.indexOf(" ") != -1)
					{
						//  Drive Name
						driveStatus.setDriveName(
							tmpStr.substring(
								0,
								tmpStr.indexOf(" ")));
						//  Device Name
						driveStatus.setDeviceName(
							tmpStr.substring(
								tmpStr.indexOf(" ") + 2,tmpStr.length()-1));	
					}
				//  Library Name
				driveStatus.setLibraryName(
					resultSetMount.getString(
						6));
				// Cuts one character before "(", so "LIB1 (x)" becomes "LIB1".
				if(driveStatus.getLibraryName() != null && driveStatus.getLibraryName().indexOf("(")!=-1){				
					driveStatus.setLibraryName(driveStatus.getLibraryName().substring(0,driveStatus.getLibraryName().indexOf("(")-1));
				}
				driveStatus.setLastUse(
					resultSetMount.getString(
						7));
				data.add(
					driveStatus);
			}

			String msgstr = null;
			StringTokenizer tok = null;
			resultSetDismount = statementDismount.executeImmediate();				
			while(resultSetDismount.next())
			{
				driveStatus = new TSM5DriveStatus();
				driveStatus.setInUse(2);
				driveStatus.setStatus(1);   
				
				driveStatus.setStartTime(resultSetDismount.getDate(1));
				// A dismount is a single message, so start and finish are the same instant.
				driveStatus.setFinishTime(driveStatus.getStartTime());
				driveStatus.setTimezone(
					calendar);
				
				/* Message text: "<type> volume <media> mounted in drive <drive> (<device>) of library <library>." */
				msgstr = resultSetDismount.getString(2);
				LogWriter.log.debug(msgstr);
				// Token positions are fixed: the 4th is the media, the 8th the drive, the 9th the
				// device and the 12th the library. The device loses its first and last character and
				// the library its final character. A
				// shorter message throws NoSuchElementException, which ends both loops.
				tok = new StringTokenizer(msgstr);
				//  Consume worthless tokens					
				tok.nextToken();
				tok.nextToken();
				tok.nextToken();
				//  Media Name
				driveStatus.setMediaName(tok.nextToken());
				//  Consume useless tokens
				tok.nextToken();
				tok.nextToken();
				tok.nextToken();
				//  Drive Name
				driveStatus.setDriveName(tok.nextToken());
				//  Device Name
				msgstr = tok.nextToken();
				driveStatus.setDeviceName(msgstr.substring(1,msgstr.length()-1));
				//  Consume useless tokens					
				tok.nextToken();
				tok.nextToken();
				//  Library Name
				msgstr = tok.nextToken();
				driveStatus.setLibraryName(msgstr.substring(0,msgstr.length()-1));
				driveStatus.setLastUse(null);
				data.add(driveStatus);	
				
				tok = null;
			}
		} 
		catch (Throwable exception)
		{
			// Any failure ends collection. If the mount loop fails, the dismount query is never
			// read.
			LogWriter.log.error(
				"Caught an Exception while capturing Backup Events.",
				exception);
			if(exception instanceof TSMInvalidSQLIndexException){
			}
		}
		finally
		{
			//  Close the core database objects (ResultSet and Statement)
			if (statementMount != null)
			{
				statementMount.close();
			}
			if (statementDismount != null)
			{
				statementDismount.close();
			}
		}
		return data;
	}
	
    public static void main(String args[]) {
    }
    /**
     * Reads from a fixed path. An IOException is printed to standard output and rethrown.
     */
    public static Properties initBackupSystemConfig() throws Exception {
		Properties props = new Properties();
		try {
			props.load(new BufferedInputStream(new FileInputStream("C:\\Program Files\\Apache Group\\Tomcat 4.1\\webapps\\portal\\conf\\backupsystem.properties")));
			return props;
		} catch (IOException e) {
			System.out.println("Failed to open the properties backupsystem.properties");
			throw e;
		}
	}
}
