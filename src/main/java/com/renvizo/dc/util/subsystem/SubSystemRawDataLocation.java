package com.renvizo.dc.util.subsystem;

import com.renvizo.dc.util.FileUtils;
import com.renvizo.dc.util.string.StringUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds glob selectors and relative report paths for raw data, keyed by subsystem name.
 */
public class SubSystemRawDataLocation {
  
  /**
   * IDs are resolved to names lazily. 241, 701, 702 and 703 also appear in the subsystem list, so
   * those subsystems get both selector forms.
   */
  private static final Integer[] ROOT_SERVERNAME_PLUS_RAWDATA_LOCATION_FORMAT = 
  
    new Integer[]{
    10,
    241,
    701,
    703,
    702
    }; 
  
  private static final Integer[] SUBSYSTEM_SERVERNAME_PLUS_RAWDATA_LOCATION_FORMAT =
    new Integer[]{ 
    5,
    29,
    7,
    225,
    241,
    701,
    703,
    702,
    4,
    1,
    51
    };
  
  /**
   * Both sets are filled on first use, inside static synchronized methods that share the class
   * lock.
   */
  private static final Set<String> _ROOT_SERVERNAME_PLUS_FORMAT = new HashSet<String>();
  private static final Set<String> _SUBSYSTEM_SERVERNAME_PLUS_FORMAT = new HashSet<String>();
  
  /**
   * Maximum length of a report directory name.
   */
  private static final int MAX_FILENAME_LENGTH = 120;

  /**
   * Determines if the subsystem uses the format: ROOT/servername/rawdata
   * @param subsystemName
   * @return
   */
  private static synchronized boolean rootServerNamePlusFormat(String subsystemName){
    if (_ROOT_SERVERNAME_PLUS_FORMAT.isEmpty() ){
      for (Integer i: ROOT_SERVERNAME_PLUS_RAWDATA_LOCATION_FORMAT ){
        _ROOT_SERVERNAME_PLUS_FORMAT.add(SubSystemNameResolver.getSubSystem(i));
      }
    }
    return _ROOT_SERVERNAME_PLUS_FORMAT.contains(subsystemName);
  }
  
  /**
   * Determines if the subsystem uses the format: ROOT/subsystemname/servername/rawdata
   * @param subsystemName
   * @return
   */
  private static synchronized boolean subsystemServerNamePlusFormat(String subsystemName){
    if (_SUBSYSTEM_SERVERNAME_PLUS_FORMAT.isEmpty()){
      for (Integer i: SUBSYSTEM_SERVERNAME_PLUS_RAWDATA_LOCATION_FORMAT ){
        _SUBSYSTEM_SERVERNAME_PLUS_FORMAT.add(SubSystemNameResolver.getSubSystem(i));
      }      
    }
    return _SUBSYSTEM_SERVERNAME_PLUS_FORMAT.contains(subsystemName);
  }
  
  /**
   * Get glob selectors to get rawdata for all vendors. 
   * @param rawdataDir The rawdata directory
   * @return Rawdata selectors.
   */
  public static Set<String> getAllRawdataSelectors(String rawdataDir){

    Set<String> selectors = new TreeSet<String>();
    selectors.add(rawdataDir + "/**");
    return selectors;

  }
  
  /**
   * Get glob selectors to get rawdata for a given subsystem and server address.

   * @param subsystemName
   * @param serverAddress
   * @param serverPort
   * @return
   */
  public static Set<String> getRawdataSelectors(String subsystemName, final String serverAddress, final int serverPort){
    Set<String> selectors = new TreeSet<String>();
    selectors.addAll(getRawdataSubsystemSelectors(subsystemName, serverAddress, serverPort));
    selectors.addAll(getRawdataRootSelectors(subsystemName, serverAddress, serverPort));

    // The fallback applies only when no format matched. A null address then yields an empty set.
    if (selectors.isEmpty() && serverAddress != null){
      // An address that already contains glob metacharacters is used as a pattern as-is. Otherwise
      // it is made file-name safe first.
      if (FileUtils.GLOB_METACHARS.matcher(serverAddress).find()){
        selectors.add("**" + serverAddress + "**");
      } else {
        selectors.add("**" + FileUtils.getValidFilename(serverAddress) + "**");
      }
    }
    
    return selectors;
  }
  
  private static Set<String> getRawdataSubsystemSelectors(String subsystemName, final String serverAddress, final int serverPort){
    Set<String> selectors = new LinkedHashSet<String>();

    if(subsystemServerNamePlusFormat(subsystemName)){
      // Format /subsystemname/servername/rawdata
      selectors.add(getSubSystemServerDirectory(subsystemName, serverAddress) + "**" );
    }
    
    return selectors;
  }
  
  private static Set<String> getRawdataRootSelectors(String subsystemName, final String serverAddress, final int serverPort){
    Set<String> selectors = new LinkedHashSet<String>();

    if(rootServerNamePlusFormat(subsystemName)){
      // Format /servername/rawdata, for example CISCO and HP.
      selectors.add(FileUtils.getValidFilename(serverAddress) + "**" );
    }
    
    return selectors;
  }
  
  public static File getSubSystemServerDirectory(String subsystemName, String serverAddress){
    // Every dot becomes a separator here, unlike getPathFromSubSystem, which splits only at the
    // first dot.
    File subsysDir = new File(subsystemName.replace(".", File.separator));
    return new File(subsysDir, FileUtils.getValidFilename(serverAddress));
  }
  
  /**
   * Get the report directory for a given subsystem name
   * 
   * @param subsystemName
   *          Name of the subsystem.
   * @param collectorId
   *          Collector ID.
   * @param serverAddresses
   *          Server addresses
   * @return Relative path to the report directory or <code>null</code> if the path could not be determined
   */
  public static File getReportDir(String subsystemName, String collectorId, String... serverAddresses) {

    return getReportDir(subsystemName, collectorId, Arrays.asList(serverAddresses));
  }

  public static File getReportDir(String subsystemName, String collectorId, Iterable<String> serverAddresses) {

    // A null subsystem name gives a null directory.
    return getHashedReportDir( getBaseReportDir( subsystemName ), getAllServers( serverAddresses ), collectorId );
  }

  /**
   * Get the base report directory for a given subsystem.
   * 
   * @param subsystemName
   * @return
   */
  private static File getBaseReportDir(String subsystemName) {

    if( subsystemName == null ) {
      return null;
    }
    File reportDir = new File( subsystemName.replace( ".", File.separator ) );
    return new File( reportDir, "reports" );
  }

  /**
   * Join the sorted, file name safe server addresses with commas.
   * 
   * @param serverAddresses
   * @return
   */
  private static String getAllServers( Iterable<String> serverAddresses ) {

    // Sorting and de-duplicating gives the same name for any order of addresses, e.g. ["b", "a",
    // "a"] gives "a,b".
    Set<String> subsystemServers = new TreeSet<String>();
    for( String s : serverAddresses ) {
      subsystemServers.add( FileUtils.getValidFilename( s ) );
    }
    return StringUtils.join( ",", subsystemServers );
  }

  private static File getHashedReportDir( File reportDir, String filename, String collectorId ) {

    if( reportDir == null ) {
      return null;
    }

    // Replace characters that are not legal in file names out of the collector ID.
    collectorId = ( collectorId == null ) ? "" : '#' + FileUtils.getValidFilename(collectorId);
    // The 120-character limit covers the server part plus the collector suffix.
    if( filename.length() + collectorId.length() <= MAX_FILENAME_LENGTH ) {
      return new File( reportDir, filename + collectorId );
    }

    // Too long: truncate the server part, append a hash of the full server part and keep the collector suffix
    String hash = Integer.toHexString( filename.hashCode() );
    String hashedFilename = filename.substring( 0, Math.max( 0, MAX_FILENAME_LENGTH - collectorId.length() - hash.length() ) )
        + hash + collectorId;
    return new File( reportDir, hashedFilename );
  }

}
