package com.renvizo.afsProd.collector.ssh.hpux;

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

/**
 * Turns recursive ls -l output into "permissions|owner|group|size|timestamp|path" lines for the
 * result holder. Symbolic links (when ignored), device files, blank lines and total lines produce nothing.
 */
public class HpUxDirectoryListingNormalizer implements DirectoryListingNormalizer {
	
	private final ResultHolder resultHolder;
	private final File workingDirectory;
	private final boolean ignoreSymlinks;
	
	private static final String PERMISSIONS_PATTERN 	= "([\\-pldsbc][\\-r][\\-w][\\-xsStT][\\-r][\\-w][\\-xsStT][\\-r][\\-w][\\-xsStT]).?";
	private static final String HARDLINK_COUNT_PATTERN 	= "([0-9]+)";
	private static final String OWNER_PATTERN			= "(\\S+)";
	private static final String GROUP_PATTERN			= "(\\S+)";
	private static final String FILE_SIZE_PATTERN 		= "([0-9]+)";
	private static final String TIMESTAMP_PATTERN 		= "([A-Za-z]+\\s+[0-9]+\\s+[0-9]+)";
	private static final String TIMESTAMP_PATTERN2 		= "([A-Za-z]+\\s+[0-9]+\\s+[0-9]+:[0-9]+)";
	/**
	 * The class holds non-space characters, '+' and whitespace, so a file name with spaces is kept
	 * whole.
	 */
	private static final String FILE_NAME_PATTERN 		= "([\\S+\\s+]+)";
	/**
	 * A major number and a hex minor number, which ls shows in place of a size for device files.
	 */
	private static final String DEVICE_PATTERN            = "[0-9]+\\s+0x[0-9a-fA-F]+";
	
	public static class Builder implements DirectoryListingNormalizer.Builder{
		private ResultHolder resultHolder;
		private boolean 	 ignoreSymlinks = false;
		private File		 workingDirectory;
		
		@Override
		public DirectoryListingNormalizer build() {
			return new HpUxDirectoryListingNormalizer( this );
		}
		
		@Override
		public Builder resultHolder( ResultHolder resultHolder ){
			this.resultHolder = resultHolder;
			return this;
		}
		
		@Override
		public Builder workingDirectory( File workingDirectory ){
			this.workingDirectory = workingDirectory;
			return this;
		}
		
		@Override
		public Builder ignoreSymlinks(){
			this.ignoreSymlinks = true;
			return this;
		}
		
	}
		
	private HpUxDirectoryListingNormalizer( Builder builder ){
		resultHolder 	 = builder.resultHolder;
		workingDirectory = builder.workingDirectory;
		ignoreSymlinks	 = builder.ignoreSymlinks;
		check();
	}
	
	private void check(){
		if( resultHolder == null ){
			throw new ExceptionInInitializerError( "No resultHolder supplied" );
		}
		ConsistencyChecker.checkFileIsDirectory(workingDirectory, "working directory");
	}

	@Override
	public void normalize(PrintWriter stdoutWriter, BufferedReader input, String serverDate) {
		try{
			// Server month and year are needed to give HH:mm timestamps a year. Without them
			// nothing is read, and neither the input nor the result holder is closed.
			String[] monthAndYear = AfsSshUtil.getMonthAndYear(serverDate);
			
			if(null == monthAndYear) {
				LogWriter.log.error( "UNRECOGNIZED Server Date: " + serverDate );
				return;
			}
			
			String 		line 				= "";
			String 		currentDirectory 	= "/";
			while( ( line = input.readLine() ) != null ){
				// Every raw line is echoed, including lines skipped or unrecognized below.
				if(null != stdoutWriter){
					stdoutWriter.println( line );
				}
				if( line.trim().isEmpty() || isTotal( line ) || ( ignoreSymlinks && isSymbolicLink( line ) ) )
					continue;
				
				// A line such as "/usr/bin:" opens that directory's listing, and the file lines
				// that follow are placed under it.
				if( isDirectoryStart( line ) ){
					currentDirectory = extractDirectory(line, currentDirectory, monthAndYear);
					continue;
				}
				
				String metadata = extractRegularFileMetaData( line, currentDirectory, monthAndYear );

				if( metadata != null && !metadata.trim().isEmpty() ){
					resultHolder.consume( metadata ); // regular file
				}
				else{
					// Device files are matched only so they are not logged as unrecognized.
					String deviceMetaData = extractDeviceFileMetaData( line );
					if( deviceMetaData != null && !deviceMetaData.trim().isEmpty() ){
						/**
						 * Do nothing for device file!
						 */
					}
					else{
						LogWriter.log.info( "UNRECOGNIZED: " + line );
					}
				}
			}
			input.close();
			// The result holder is closed only after the whole listing is read. An exception skips
			// both closes.
			resultHolder.close();
		}catch( Exception e ){
			throw new RuntimeException( "Problem encountered on normalize: " + e.getMessage(), e );
		}
	}
	
	
	private boolean isSymbolicLink( String line ){
		if( line != null && line.startsWith( "l" ) ){
			return true;
		}
		return false;
	}
	
	private boolean isTotal( String line ){
		if( line != null && line.trim().matches( "total\\s+[0-9]+" ) ){
			return true;
		}
		return false;
	}
	
	/**
	 * Tells whether the line starts the listing of a directory (ends with ':').
	 * 
	 * @param line
	 */
	private boolean isDirectoryStart( String line ){
		if( line != null && line.endsWith( ":" ) ){
			return true;
		}
		return false;
	}
	
	private String extractDirectory( String line, String parentDirectory, String[] monthAndYear ){
		if( isDirectoryStart( line ) ){
			return line.substring( 0, line.indexOf( ":" ));
		}
		return  new StringBuilder().append( parentDirectory != null ? parentDirectory : "" ).append( line.substring( line.lastIndexOf(  " ")).trim() ).toString();
	}

	private final Pattern regularFilePattern = Pattern.compile( "^"  + PERMISSIONS_PATTERN + "\\s*" + HARDLINK_COUNT_PATTERN + "\\s*(\\S+)\\s*(\\S+)\\s*" + FILE_SIZE_PATTERN +"\\s*"+ TIMESTAMP_PATTERN+ "\\s*" +FILE_NAME_PATTERN + "\\s*$" );
	private final Pattern regularFilePattern2 = Pattern.compile( "^"  + PERMISSIONS_PATTERN + "\\s*" + HARDLINK_COUNT_PATTERN + "\\s*(\\S+)\\s*(\\S+)\\s*" + FILE_SIZE_PATTERN +"\\s*"+ TIMESTAMP_PATTERN2+ "\\s*" +FILE_NAME_PATTERN + "\\s*$" );
	private final Pattern deviceFilePattern = Pattern.compile( "^"  + PERMISSIONS_PATTERN + "\\s*" + HARDLINK_COUNT_PATTERN + "\\s*(\\S+)\\s*(\\S+)\\s*" + DEVICE_PATTERN +"\\s*"+ TIMESTAMP_PATTERN+ "\\s*" +FILE_NAME_PATTERN + "\\s*$" );
	private final Pattern deviceFilePattern2 = Pattern.compile( "^"  + PERMISSIONS_PATTERN + "\\s*" + HARDLINK_COUNT_PATTERN + "\\s*(\\S+)\\s*(\\S+)\\s*" + DEVICE_PATTERN +"\\s*"+ TIMESTAMP_PATTERN2+ "\\s*" +FILE_NAME_PATTERN + "\\s*$" );

	/**
	 * Extracts file information from a regular line.
	 * 
	 * Parent directory determined as follows: 
	 * 1. If line is part of a top-level, we assume that all files are - as expected - within that directory.
	 * 2. If line is *not* part of a top-level, we can simply assume that the previous line was a 'total' statement,
	 *    which is then be followed by a line showing the current file. If the file line shows a soft-link, it \
	 *    will be excluded. So, the parent directory will remain correct.
	 *    
	 * @param line				SSH Session stdout buffer line.
	 * @param parentDirectory   Parent found on previous line.
	 * @param monthAndYear      Month and year of the server date.
	 * @return					pipe-separated metadata, or an empty string if the line is no regular file.
	 */
	private String extractRegularFileMetaData( String line, String parentDirectory, String[] monthAndYear ){
		
		// The HH:mm pattern must be tried first. The year pattern would also accept such a line,
		// taking the hour as the year and ":mm name" as the file name.
		Matcher matcher = regularFilePattern2.matcher( line );
		if( matcher.matches() ){
			String permissions 	= matcher.group(1);
			String owner 		= matcher.group(3);
			String group		= matcher.group(4);
			String fileSize 	= matcher.group(5);
			String timestamp 	= matcher.group(6);
			timestamp = getTimeStampFormat(timestamp, monthAndYear, 2);
			
			String fileName 	= matcher.group(7);
			// The path joins the parent and the name with one '/', so "/usr" and "bin" give
			// "/usr/bin". Directories get a trailing '/', giving "/usr/bin/".
			return new StringBuilder()
			.append( permissions )		.append( "|" )
			.append( owner )			.append( "|" )
			.append( group )			.append( "|" )
			.append( fileSize )			.append( "|" )
			.append( timestamp )		.append( "|" )
			.append( parentDirectory != null ? ( parentDirectory.endsWith("/") ? parentDirectory 
				: parentDirectory + "/" ) : "")				.append( fileName )		
				.append( isDirectory( line ) ? "/" : "" )
				.toString();
		}
	
		matcher = regularFilePattern.matcher( line );
		if( matcher.matches() ){
			String permissions 	= matcher.group(1);			
			String owner 		= matcher.group(3);
			String group		= matcher.group(4);
			String fileSize 	= matcher.group(5);
			String timestamp 	= matcher.group(6);
			timestamp = getTimeStampFormat(timestamp, monthAndYear, 1);
			
			String fileName 	= matcher.group(7);
			return new StringBuilder()
			.append( permissions )		.append( "|" )
			.append( owner )			.append( "|" )
			.append( group )			.append( "|" )
			.append( fileSize )			.append( "|" )
			.append( timestamp )		.append( "|" )
			.append( parentDirectory != null ? ( parentDirectory.endsWith("/") ? parentDirectory 
				: parentDirectory + "/" ) : "")				.append( fileName )		
				.append( isDirectory( line ) ? "/" : "" )
				.toString();
		}

		return "";
	}
	
	/**
	 * 
	 * @param timestamp
	 * @param monthAndYear
	 * @param currentFormat 1 => MMM dd yyyy 2 => MMM dd HH:mm   
	 * 
	 * @return timestamp as yyyy-MM-dd HH:mm:ss.nnnnnnnnn Z, or null if the month is not recognized.
	 */
	private String getTimeStampFormat( String timestamp, String[] monthAndYear, int currentFormat){
		String month =  AfsSshUtil.getMonth(timestamp);
		if(null == month) {
			LogWriter.log.warn("UNRECOGNIZED Timestamp format: "+ timestamp);
			return null;
		}
		
		String fileTimeMonth = AfsSshUtil.monthMap.get(month);
		
		// Format 2 has no year. A file month after June with a server month from January to June
		// counts as the previous year. So server month 2 with file month 9 gives server year - 1,
		// and server month 8 with file month 9 keeps the server year.
		if(currentFormat == 2) {
			//yyyy-MM-dd HH:mm:ss.nnnnnnnnn Z
			int serverTimeMonth = Integer.parseInt(AfsSshUtil.monthMap.get(monthAndYear[0]));
			int serverYear = Integer.parseInt(monthAndYear[1]);
			int fileTimeMonthInt = Integer.parseInt(fileTimeMonth);
			
			int fileYear = serverYear;		
			
			if(fileTimeMonthInt > 6 && serverTimeMonth <= 6) {
				fileYear = serverYear-1;
			}
			// The day is the text between the first and last space, and the time is the text after
			// the last space.
			return buildTimeStamp(String.valueOf(fileYear), fileTimeMonth,
					timestamp.substring(timestamp.indexOf( (char)32 ), timestamp.lastIndexOf(((char) 32))).trim(),
					timestamp.substring(timestamp.lastIndexOf( (char)32 )).trim());
			
		}else {
			// In format 1 the text after the last space is the year, and the time of day is set to
			// 00:00.
			return buildTimeStamp(timestamp.substring(timestamp.lastIndexOf( (char)32 )).trim(), fileTimeMonth,
					timestamp.substring(timestamp.indexOf( (char)32 ), timestamp.lastIndexOf(((char) 32))).trim(), "00:00");
		}
	}
	//yyyy-MM-dd HH:mm:ss.nnnnnnnnn Z
	private String buildTimeStamp(String year, String month, String day, String hrminute) {
		  StringBuilder buf = new StringBuilder();
		   // Seconds and fraction are always zero, and the offset is +0000 because ls runs with TZ
		   // set to UTC.
		   buf.append(year).append('-').append(month).append('-').append(day.length() == 1 ? "0" + day : day).append(' ').append(hrminute).append(":00.000000000 +0000");
		   return buf.toString();
			
	}
	
	/**
	 * Extracts device file information
	 *    
	 * @param line				SSH Session stdout buffer line.
	 * @return					the matched line, or an empty string if the line is no device file.
	 */
	private String extractDeviceFileMetaData( String line ){

		// Same order as for regular files: the HH:mm form goes first, since the year form also
		// matches it.
		Matcher matcher = deviceFilePattern2.matcher( line );
		if( matcher.matches() ){
			return matcher.group();
		}
		
		matcher = deviceFilePattern.matcher( line );
		if( matcher.matches() ){
			return matcher.group();
		}
		
		return "";
	}
	
	private boolean isDirectory( String line ){
		if( line != null && line.startsWith( "d" ) ){
			return true;
		}
		else{
			return false;
		}
	}
}
