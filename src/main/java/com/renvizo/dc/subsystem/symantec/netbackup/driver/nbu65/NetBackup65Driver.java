/*
 * Extends the NetBackup 6.0 driver with 6.5 operation dispatch and extra configuration. getData
 * passes an operation name and its arguments, with this driver as context, to the first operation
 * table that recognises the name. setConfig calls the parent's setConfig first. It then sets
 * NBDEVQUERY, picks the bpdbjobs command, decides USE_JOB_FILE and may write a bpdbjobs job
 * script. Operations that rely on these fields need it to have run.
 */
package com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu65;

import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.driver.DriverException;
import com.renvizo.dc.spi.protocolHandler.CommandExec;
import com.renvizo.dc.spi.protocolHandler.CommandExecParameterHelper;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu50.NetBackup50Operation;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu60.NetBackup60Driver;
import com.renvizo.dc.subsystem.symantec.netbackup.driver.nbu60.NetBackup60Operation;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.OperatingSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Iterator;

public class NetBackup65Driver extends NetBackup60Driver {
    /**
     * Full path to nbdevquery under the admincmd directory; null until setConfig runs.
     */
    public String NBDEVQUERY;
    public String DATADOMAIN = "DataDomain";
    public String ADVANCEDDISK = "AdvancedDisk";
    public String PUREDISK= "PureDisk";
    public String DISK = "Disk";
   
/**
 * Tables are tried newest first (6.5, then 6.0, then 5.0), so a name known to several is served by
 * the newest, and an unknown name yields null. Any exception, including a DriverException from an
 * operation, is rethrown as a new DriverException carrying only the message.
 */
public Object getData(String operationType, Object... args) throws DriverException {
        
        LogWriter.log.info("Getting Data for: " + operationType);
        try{
        
          if (NetBackup65Operation.isOperationSupported(operationType))
          {
              return NetBackup65Operation.getEnumFromString(operationType).execute(this,args);
          }
        
          else if (NetBackup60Operation.isOperationSupported(operationType))
          {
            return NetBackup60Operation.getEnumFromString(operationType).execute(this,args);
          }
          else if(NetBackup50Operation.isOperationSupported(operationType))
          {
            return NetBackup50Operation.getEnumFromString(operationType).execute(this,args);  
          }
      } catch (Exception ex)  {
                 throw new DriverException(ex.getMessage());
      }
        
        return null;

      }

/**
 * Returns the parent's operations followed by the 6.5 ones, joined lazily without removing
 * duplicates.
 */
public Iterator getSupportedOperations(DriverConfig objDriverConfig) 
{
  return com.google.common.collect.Iterators.concat(super.getSupportedOperations(objDriverConfig), NetBackup65Operation.getSupportedOperations());
  
}
   
   public void setConfig () {
      super.setConfig();
      NBDEVQUERY = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "nbdevquery";
      // The wrapper script takes precedence over the fast flag. With neither set to Y
      // (case-insensitive), bpdbjobs runs with -report -all_columns against the master server.
      if ( (getDriverConfig().getUserConfigurableParam() != null) && (getDriverConfig().getUserConfigurableParam().getValue("USE_BPDBJOBS_WRAPPER") != null) && (getDriverConfig().getUserConfigurableParam().getValue("USE_BPDBJOBS_WRAPPER").equalsIgnoreCase("Y"))) {
         String script = null;
         
         if (OperatingSystem.OS == OperatingSystem.WINDOWS) {
            script = "aptbpdbjobs.cmd";
         } else {
            script = "aptbpdbjobs.sh";
         }
         LogWriter.log.debug("Using Script --> " + script);
         // The wrapper lives in mbs/bin under the RENVIZO_HOME system property, as a .cmd script
         // on Windows and .sh elsewhere.
         BPDBJOBS = System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator + "bin" + separator + script;
      }  else if ( (getDriverConfig().getUserConfigurableParam() != null) && (getDriverConfig().getUserConfigurableParam().getValue("USE_BPDBJOBS_FAST_FLAG") != null) && (getDriverConfig().getUserConfigurableParam().getValue("USE_BPDBJOBS_FAST_FLAG").equalsIgnoreCase("Y"))) {
           BPDBJOBS = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpdbjobs -M " + getMasterServer() + " -report -all_columns -fast";
         }  else {
         BPDBJOBS = BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpdbjobs -M " + getMasterServer() + " -report -all_columns";
      }
      // The job file is on when the user parameters exist and USE_JOB_FILE is either absent or Y.
      // With no parameter object at all, or a value such as N, it is off.
      if ( (getDriverConfig().getUserConfigurableParam() != null) && ( (getDriverConfig().getUserConfigurableParam().getValue("USE_JOB_FILE") == null) || ( (getDriverConfig().getUserConfigurableParam().getValue("USE_JOB_FILE") != null) && (getDriverConfig().getUserConfigurableParam().getValue("USE_JOB_FILE").equalsIgnoreCase("Y"))))) {
         USE_JOB_FILE = "Y";
      } else {
         USE_JOB_FILE = "N";
      }
      if (USE_JOB_FILE.equalsIgnoreCase("Y")) {
         File file = null;
                 if (OperatingSystem.OS == OperatingSystem.WINDOWS) {
            // The script name is the master server plus _runbpdbjobs, so master01 gives
            // master01_runbpdbjobs.sh on Unix.
            file = new File(System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator + "bin" + separator +  getMasterServer() +  "_runbpdbjobs.cmd");
         }  else {
            file = new File(System.getProperty("RENVIZO_HOME") + separator + "mbs" + separator + "bin" + separator +  getMasterServer() +  "_runbpdbjobs.sh");
         }
         try {
            FileOutputStream fileOut = new FileOutputStream(file);
            PrintStream printer = new PrintStream(fileOut);
                    // On Windows the script always runs the plain full-column bpdbjobs with quoted
                    // paths, whatever BPDBJOBS holds. Elsewhere it runs BPDBJOBS, so a wrapper or
                    // -fast choice carries over. Both send output to <master>_bpdbjobs.swp in
                    // SWAP_DIR.
                    if ( OperatingSystem.OS == OperatingSystem.WINDOWS) {
            printer.println("\"" + BACKUP_SW_HOME + separator + "bin" + separator + "admincmd" + separator + "bpdbjobs\"" + " -M " + getMasterServer() + " -report -all_columns > \"" + SWAP_DIR + separator +  getMasterServer() + "_bpdbjobs.swp\"");
                    }  else {
            printer.println(BPDBJOBS + " > " +  SWAP_DIR + separator + getMasterServer() + "_bpdbjobs.swp");
                    }
            printer.flush();
            printer.close();
                    if ( OperatingSystem.OS != OperatingSystem.WINDOWS) {
               // Marks the script executable by running chmod through a command executor built for
               // the configured server address.
               CommandExec cmd = new CommandExec(CommandExecParameterHelper.createRawDataParameters(getDriverConfig().getServerAddress()));
               cmd.getResult("chmod +x " + file);
            }
         }  catch (Exception ex)  {
            LogWriter.log.error("Unable to create file: " + file, ex);
         }
      }
   }
    

}
