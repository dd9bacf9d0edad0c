package com.renvizo.afsProd.collector.ssh.aix;

import com.renvizo.afsProd.collector.ssh.AfsSshUtil;
import com.renvizo.afsProd.collector.ssh.DirectoryListingNormalizer;
import com.renvizo.afsProd.collector.ssh.ResultHolder;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.check.ConsistencyChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.PrintWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Example lines:
//   drwxrwx--T    3 user1    user1       1024 Nov  8 2011  Linux Hint
//   drwx------    2 root     root        4096 Mar  1  2012  lost+found
//   -rwxrw-r--    1 1216     1208   160286720 Apr 25 15:37 f
//   -rw-r--r--    1 1216     1208          49 May 15 16:14 response-error-do-not-ignore
//   drwxr-xr-x    6 1216     1208        4096 Apr 25 17:16 sgw
//   lrwxrwxrwx    1 root     root          11 Aug 23 2012  /opt/License -> /etc/License

//	When the timestamp in the listing is a date e.g. "Nov  8 2011" we are losing the hour information.

public class AixDirectoryListingNormalizer implements DirectoryListingNormalizer {
	private final ResultHolder resultHolder;
	private final File workingDirectory;
	private final boolean ignoreSymlinks;
	
	/**
	 * Group 1 is the ten-character mode. Its first character is the entry type, e.g. 'd' or 'l'.
	 */
	private static final String PERMISSIONS_PATTERN = "([\\-pldsbc][\\-r][\\-w][\\-xsStT][\\-r][\\-w][\\-xsStT][\\-r][\\-w][\\-xsStT]).?"; // trailing '.?' is a SELinux thing.
	private static final String HARDLINK_COUNT_PATTERN = "([0-9]+)"; // Not interested.
	private static final String OWNER_PATTERN = "(\\S+)";
	private static final String GROUP_PATTERN = "(\\S+)";
	private static final String FILE_SIZE_PATTERN = "([0-9]+)";
	/**
	 * Year form, e.g. "Mar 01 2019".
	 */
	private static final String TIMESTAMP_PATTERN = "([A-Za-z]+ +[0-9]+ +[0-9]+)";
	/**
	 * Time form, e.g. "Feb 21 07:07", used when the year is left out.
	 */
	private static final String TIMESTAMP_PATTERN2 = "([A-Za-z]+ +[0-9]+ +[0-9]+:[0-9]+)";
	/**
	 * The class holds non-space, space and '+', so it matches any non-empty remainder, including
	 * names with spaces.
	 */
	private static final String FILE_NAME_PATTERN = "([\\S+\\s+]+)"; // Could have a directory name e.g. "/var/local/.nfs0000000000052c5400000010".
	/**
	 * Major number with its comma, e.g. "42," in "42,  42". The minor number then fills the size
	 * group.
	 */
	private static final String DEVICE_PATTERN = "[0-9]+,";

    public static class Builder implements DirectoryListingNormalizer.Builder  {
    	private ResultHolder resultHolder;
    	private boolean ignoreSymlinks = false;
    	private File workingDirectory;
    	
    	@Override
    	public DirectoryListingNormalizer build() {
			return new AixDirectoryListingNormalizer( this );
		}
    	
    	@Override
    	public Builder resultHolder( final ResultHolder resultHolder ) {
    		this.resultHolder = resultHolder;
    		return this;
    	}
    	
    	@Override
    	public Builder workingDirectory( final File workingDirectory ) {
    		this.workingDirectory = workingDirectory;
    		return this;
    	}
    	
    	@Override
    	public Builder ignoreSymlinks() {
    		this.ignoreSymlinks = true;
    		return this;
    	}
    }

    private AixDirectoryListingNormalizer( final Builder builder ) {
		this.resultHolder = builder.resultHolder;
		this.workingDirectory = builder.workingDirectory;
		this.ignoreSymlinks = builder.ignoreSymlinks;
		
		// Construction fails with no result holder or when the working directory is not a
		// directory.
		check();
	}

    private void check() {
    	if ( resultHolder == null ) {
    		throw new ExceptionInInitializerError( "No resultHolder supplied" );
    	}
    	
    	ConsistencyChecker.checkFileIsDirectory( workingDirectory, "working directory" );
    }

	// For files we are interested in five things:
    //   - Mode: rwxrwx--x
    //   - Owner
    //   - Group
    //   - Size
    //   - Timestamp
    // For directories we also want the full path. AIX dates don't have timezones.
    @Override
	public void normalize( final PrintWriter stdoutWriter, final BufferedReader input, final String serverDate ) {
		// E.g.  "Sun Oct 23 11:21:26 GMT 2016" (AIX 5.3)
		try {
			// Year-less timestamps are dated against the server's month and year. If the date is
			// unrecognized, the method returns without reading input or closing either side.
			final String[] monthAndYear = AfsSshUtil.getMonthAndYear( serverDate );
			if ( monthAndYear == null ) {
				LogWriter.log.error( "UNRECOGNIZED Server Date: " + serverDate );
				return;
			}
			
			// Entries before the first "dir:" header are placed under the root.
			String currentDirectory = "/";
	        for ( String line; (line = input.readLine()) != null;  ) {
	    		if ( stdoutWriter != null ) {
	    			// Every raw line is echoed when a writer is given, including the ones that are
	    			// skipped below.
	    			stdoutWriter.println( line );
	    		}    	

	            if ( line.trim().isEmpty() ) {
	            	continue;
	            }
	            if ( isTotal( line ) ) {
	            	continue;
	            }
	            // When ignoring symlinks, any line starting with 'l' is dropped.
	            if ( ignoreSymlinks && isSymbolicLink( line ) ) {
	            	continue;
	            }
	            // ls -R prints "path:" before each directory's entries. That path becomes the
	            // prefix for the lines that follow.
	            if ( isDirectoryStart( line ) ) {
	            	currentDirectory = extractDirectory( line, currentDirectory );
	                // just sync root path from a fixed starting point "/" or relative path "./"
	                if (currentDirectory != null && currentDirectory.startsWith("./")) {// remove leading dot
	                    // E.g. "./usr/bin" becomes "/usr/bin".
	                    currentDirectory = currentDirectory.substring(1);
	                }                
	                continue;
	            }
	            
	            String metadata = extractRegularFileMetaData(line, currentDirectory, monthAndYear);
	            // An empty result means neither regular pattern matched. Directories match too and
	            // are reported with a trailing '/'.
	            if ( metadata != null && metadata.trim().isEmpty() == false ) {
	            	resultHolder.consume( metadata );
	            	continue;
	            }
	            
	            // Device lines fail the regular patterns because "42," cannot be read as a size
	            // followed by a month.
	            metadata = extractDeviceFileMetaData( line );
	            if ( metadata != null && metadata.trim().isEmpty() == false ) {
	            	// These are device files so ignore them.
	            	continue;
	            }
	            
	            // Lines matching no pattern are logged and dropped.
	            LogWriter.log.info( "UNRECOGNIZED: " + line );
	        }
	        
	        // Input and the holder are closed only when the loop finishes. An exception skips
	        // both.
	        input.close();
	        resultHolder.close();
		}
		catch( final Exception e ) {
			// Errors are passed to the caller, so it can tell a partial listing from a complete
			// one.
			throw new RuntimeException( "Problem encountered on normalize: " + e.getMessage(), e );
		}
	}

	// line is null safe but caller should ensure that.
	private boolean isSymbolicLink( final String line ) {
		if ( line != null && line.startsWith( "l" ) ) {
			return true;
		}
		
		return false;
	}

	// line is null safe but caller should ensure that.
	private boolean isTotal( final String line ) {
		// Skips the "total N" line ls prints at the top of each directory.
		if ( line != null && line.trim().startsWith( "total" ) ) {
			return true;
		}
		
		return false;
	}

	// line is null safe but caller should ensure that.
	private boolean isDirectoryStart( final String line ) {
		// Any line ending in ':' counts as a header, including a file entry whose name ends with
		// ':'.
		if ( line != null && line.endsWith( ":" ) ) {
			return true;
		}
		
		return false;
	}
	
	// line is null safe but caller should ensure that.
	private String extractDirectory( String line, final String parentDirectory ) {
		if ( isDirectoryStart( line ) ) {
			// Cuts at the first colon, e.g. "/usr/lib:" gives "/usr/lib".
			return line.substring( 0, line.indexOf( ":" ) );
		}
		else {
			return ( parentDirectory != null ? parentDirectory : "" ) + line.substring( line.lastIndexOf( " " ) ).trim();
		}
	}
	
	// ls output on AIX uses GMT time, e.g. "Feb 21 07:07" below; the time is stored as is.
	// -rw-rw-rw-   1 root     system     8395552 Feb 21 07:07 temp_20230215_010452_09524.sql
	// -rw-rw-rw-   1 root     system    10283336 Feb 20 19:02 temp_20230215_010452_09524.sql
	private final Pattern regularFilePattern = 
		Pattern.compile( 
			new StringBuilder().append( "^" ).append( PERMISSIONS_PATTERN ).append( "\\s*" )
							   .append( HARDLINK_COUNT_PATTERN ).append( "\\s*" )
							   .append( OWNER_PATTERN ).append( "\\s*" )
							   .append( GROUP_PATTERN ).append( "\\s*" )							   
							   .append( FILE_SIZE_PATTERN ).append( "\\s*" ) // Size
							   .append( TIMESTAMP_PATTERN ).append( "\\s*" ) // date yyyy
							   .append( FILE_NAME_PATTERN ).append( "\\s*" )
							   .append( "$" ).toString() );

	private final Pattern regularFilePattern2 = 
			Pattern.compile( 
				new StringBuilder().append( "^" ).append( PERMISSIONS_PATTERN ).append( "\\s*" )
								   .append( HARDLINK_COUNT_PATTERN ).append( "\\s*" )
								   .append( OWNER_PATTERN ).append( "\\s*" )
								   .append( GROUP_PATTERN ).append( "\\s*" )							   
								   .append( FILE_SIZE_PATTERN ).append( "\\s*" ) // Size
								   .append( TIMESTAMP_PATTERN2 ).append( "\\s*" ) // hrs:min
								   .append( FILE_NAME_PATTERN ).append( "\\s*" )
								   .append( "$" ).toString() );


	private final Pattern deviceFilePattern = 
			Pattern.compile( 
				new StringBuilder().append( "^" ).append( PERMISSIONS_PATTERN ).append( "\\s*" )
								   .append( HARDLINK_COUNT_PATTERN ).append( "\\s*" )
								   .append( OWNER_PATTERN ).append( "\\s*" )
								   .append( GROUP_PATTERN ).append( "\\s*" )							   
								   .append( DEVICE_PATTERN ).append( "\\s*" )
								   .append( FILE_SIZE_PATTERN ).append( "\\s*" ) // Device index
								   .append( TIMESTAMP_PATTERN ).append( "\\s*" )
								   .append( FILE_NAME_PATTERN ).append( "\\s*" )
								   .append( "$" ).toString() );

	private final Pattern deviceFilePattern2 = 
			Pattern.compile( 
				new StringBuilder().append( "^" ).append( PERMISSIONS_PATTERN ).append( "\\s*" )
								   .append( HARDLINK_COUNT_PATTERN ).append( "\\s*" )
								   .append( OWNER_PATTERN ).append( "\\s*" )
								   .append( GROUP_PATTERN ).append( "\\s*" )							   
								   .append( DEVICE_PATTERN ).append( "\\s*" )
								   .append( FILE_SIZE_PATTERN ).append( "\\s*" ) // Device index
								   .append( TIMESTAMP_PATTERN2 ).append( "\\s*" )
								   .append( FILE_NAME_PATTERN ).append( "\\s*" )
								   .append( "$" ).toString() );

	// Returns an empty string if line does not contain file meta data.
	private String extractRegularFileMetaData( final String line, final String parentDirectory, final String[] monthAndYear ) {
		// The time form must be tried first: the year pattern also accepts "Apr 25 15:37 f",
		// reading 15 as the year and ":37 f" as the name.
		Matcher matcher = regularFilePattern2.matcher( line );
		if ( matcher.matches() ) {
			final String permissions = matcher.group( 1 );
			// Group 2, the link count, is not used.
			final String owner = matcher.group( 3 );
			final String group = matcher.group( 4 );
			final String fileSize = matcher.group( 5 );
			String timestamp = matcher.group( 6 );
			timestamp = getTimeStampFormat(timestamp, monthAndYear,2);
			final String fileName = matcher.group( 7 );
			// Record layout: mode|owner|group|size|timestamp|parent/name, with a trailing '/' for
			// directories.
			return new StringBuilder().append( permissions ).append( "|" )
									  .append( owner ).append( "|" )
									  .append( group ).append( "|" )
									  .append( fileSize ).append( "|" )
									  .append( timestamp ).append( "|" )
									  .append( parentDirectory != null 
									  				? (parentDirectory.endsWith( "/" ) ? parentDirectory : parentDirectory + "/")
									  				: "" )
									  .append( fileName )
									  .append( isDirectory( line ) ? "/" : "" ).toString();
		}
		
		// Lines with a year instead of a time, e.g.:
		// -rw------- 1 root system 133038 Mar 01 2019 core
		// -rw-r--r-- 1 root system 133386 Feb 05 2019 file.txt 
		matcher = regularFilePattern.matcher( line );
		if ( matcher.matches() ) {
			final String permissions = matcher.group( 1 );
			final String owner = matcher.group( 3 );
			final String group = matcher.group( 4 );
			final String fileSize = matcher.group( 5 );
			String timestamp = matcher.group( 6 );
			timestamp = getTimeStampFormat(timestamp, monthAndYear,1);
			final String fileName = matcher.group( 7 );
			return new StringBuilder().append( permissions ).append( "|" )
									  .append( owner ).append( "|" )
									  .append( group ).append( "|" )
									  .append( fileSize ).append( "|" )
									  .append( timestamp ).append( "|" )
									  .append( parentDirectory != null 
									  				? (parentDirectory.endsWith( "/" ) ? parentDirectory : parentDirectory + "/")
									  				: "" )
									  .append( fileName )
									  .append( isDirectory( line ) ? "/" : "" ).toString();
		}
	
		return "";
	}
	
	private String getTimeStampFormat(String timestamp, String[] monthAndYear, int currentFormat) {
		String month = AfsSshUtil.getMonth(timestamp);
		if(month == null) {
			LogWriter.log.warn("UNRECOGNIZED Timestamp format: " + timestamp);
			// A null here is appended as the text "null" in the record's timestamp field.
			return null;
		}
		String fileTimeMonth = AfsSshUtil.monthMap.get(month);
		if(currentFormat == 2 ) {
			// Time-form lines carry no year. A file month above 6 while the server month is 6 or
			// less is taken as last year, e.g. server month 2 of 2024 with file month 11 gives
			// 2023.
			int serverTimeMonth = Integer.parseInt( AfsSshUtil.monthMap.get( monthAndYear[0]));
			int serverYear =  Integer.parseInt(monthAndYear[1]);
			int fileTimeMonthInt = Integer.parseInt(fileTimeMonth);
			
			int fileYear = serverYear;
			if(fileTimeMonthInt > 6 && serverTimeMonth <= 6) {
				fileYear = serverYear - 1;
			}
			// The day is the text between the first and last spaces, e.g. "Apr 25 15:37" gives day
			// "25" and time "15:37".
			return buildTimeStamp(String.valueOf(fileYear),	fileTimeMonth, timestamp.substring(timestamp.indexOf(' '), timestamp.lastIndexOf(' ')).trim(),
					timestamp.substring(timestamp.lastIndexOf(' ')).trim());
		}
		
		// Year form: the last token is the year and the time is fixed at 00:00, so the hour is
		// lost.
		return buildTimeStamp(timestamp.substring(timestamp.lastIndexOf(' ')).trim(), fileTimeMonth, 
				timestamp.substring(timestamp.indexOf(' '), timestamp.lastIndexOf(' ')).trim(), "00:00");
	}

	/**
	 * E.g. year "2019", day "01", time "00:00" gives "2019-<month>-01 00:00:00.000000000 +0000",
	 * always marked UTC.
	 */
	private String buildTimeStamp(String year, String month, String day, String hrminutes) {
		StringBuilder buf = new StringBuilder();
		buf.append(year).append('-').append(month).append('-').append(day.length() == 1 ? "0" + day : day)
			.append(' ').append(hrminutes).append(":00.000000000 +0000");
		return buf.toString();
				
	}

	// Returns an empty string if line does not contain device file meta data.
	private String extractDeviceFileMetaData( final String line ) {
		// Aix ls will list info as below 
		// crw-rw-rw-   1 root     system      42,  42 Jan 10 2023  datrix
		// crw-rw-rw-   1 root     system      45,  45 May 13 2023  cteam
		Matcher matcher = deviceFilePattern2.matcher( line );
	
		if ( matcher.matches() ) {
			// Returns the whole line. The caller only checks that it is non-empty.
			return matcher.group();
		}
		
		matcher = deviceFilePattern.matcher( line );
		if ( matcher.matches() ) {
			return matcher.group();
		}
		return "";
	}
	
	private boolean isDirectory( final String line ) {
		// Only 'd' entries get the trailing '/'.
		if ( line != null && line.startsWith( "d" ) ) {
			return true;
		}
		
		return false;
	}
}
