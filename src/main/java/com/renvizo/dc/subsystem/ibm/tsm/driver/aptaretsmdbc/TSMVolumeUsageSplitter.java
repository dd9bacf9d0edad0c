package com.renvizo.dc.subsystem.ibm.tsm.driver.aptaretsmdbc;

import com.renvizo.dc.util.LogWriter;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The Class TSMVolumeUsageSplitter.
 */
public class TSMVolumeUsageSplitter
{
    /** The volume usage raw data file path. */
    String  volumeUsageRawDataFilePath;

    
    
    /**
     * Instantiates a new TSM volume usage splitter.
     *
     * @param volumeUsageRawDataFilePath the volume usage raw data file path
     */
    public TSMVolumeUsageSplitter(String volumeUsageRawDataFilePath)
    {
        this.volumeUsageRawDataFilePath = volumeUsageRawDataFilePath;
    }

    
    /**
     * Split.
     *
     * @return true, if successful
     */
    public boolean split()
    {
        // NODE_NAME and COPY_TYPE sit at positions 2 and 3 here, the same indexes that getNodeName
        // and isBackup read.
        String[] volumeUsageFields = {
            "VOLUME_NAME","STGPOOL_NAME","NODE_NAME","COPY_TYPE","FILESPACE_NAME", "FILESPACE_ID"
        };
        TSMOutFileRecord    volumeUsageRecord = null;
     
        // Open the raw volume usage output file for reading
        TSMOutFileIterator  volumeUsageIterator = 
            new TSMOutFileIterator(volumeUsageRawDataFilePath, volumeUsageFields);
        
        boolean iteratorReady;
        
        try {
            iteratorReady = volumeUsageIterator.initialize();
        } catch (FileNotFoundException e) {
            LogWriter.log.error("Could not find file : " + volumeUsageRawDataFilePath, e);
            return false;
        }
        
        // If the iterator fails to initialize, the result is false and no node files are written.
        if (!iteratorReady){
            return false;
        }
        
        Hashtable<String, Vector<TSMOutFileRecord>>   nodesHashtable =
            new Hashtable<String, Vector<TSMOutFileRecord>>();
            
        // Read through the volume usage output file and split out
        // the volume usage records by node name for "COPY_TYPE: BACKUP".
        while ((volumeUsageRecord = volumeUsageIterator.nextRecord()) != null)
        {
            // Only backup records are kept; all others are dropped without a log entry.
            if ( isBackup(volumeUsageRecord) )
            {
                String  nodeName = getNodeName(volumeUsageRecord);
                if (nodeName != null)
                {
                    Vector<TSMOutFileRecord>   nodeRecords = nodesHashtable.get(nodeName);
                    if (nodeRecords == null)
                    {
                        nodeRecords = new Vector<TSMOutFileRecord>();
                        nodesHashtable.put(nodeName, nodeRecords);
                    }
                    nodeRecords.add(volumeUsageRecord);
                }
                else
                {
                    // Records with no node line are logged and left out of every file.
                    LogWriter.log.warn("No node name found for block :" + volumeUsageRecord.toString());
                }
            }
        }
        
        volumeUsageIterator.close();
        
        // Generate the volume usage raw data files by node.
        return generateNodeFiles(nodesHashtable);
    }
    
    
    /**
     * A record counts as backup only when line 3 exists and contains "COPY_TYPE: BACKUP"; a
     * missing line gives false.
     */
    private boolean isBackup(TSMOutFileRecord volumeUsageRecord)
    {
        boolean isBackup = false;
        

        String line = volumeUsageRecord.getLine(3);
        
        if (line != null)
        {
            isBackup = line.contains("COPY_TYPE: BACKUP");
        }
        
        
        return isBackup;
    }
    
    
    /**
     * Gets the node name.
     *
     * @param volumeUsageRecord the volume usage record
     * @return the node name
     */
    private String getNodeName(TSMOutFileRecord volumeUsageRecord)
    {
        String  name = null;
        
        String  line = volumeUsageRecord.getLine(2);
        if (line != null)
        {
            // The name is the text between the first and second colon, trimmed, so "NODE_NAME:
            // ALPHA " gives "ALPHA". Nothing or only spaces after the colon yield an empty name,
            // which generateNodeFile then rejects.
            String  [] tokens = line.split(":", -1);
            
            name    = tokens[1];
            if (name != null)
            {
                name = name.trim();
            }
                
        }
        
        return name;
    }
    
    
    /**
     * Generate node files.
     *
     * @param nodesHashtable the nodes hashtable
     * @return true, if successful
     */
    private boolean generateNodeFiles(Hashtable<String, Vector<TSMOutFileRecord>>   nodesHashtable)
    {
        boolean success = true;

        // Every node is attempted even after a failure, and the result is false if any node file
        // failed. Hashtable order is unspecified, so files are written in no fixed order.
        Enumeration<String>  e = nodesHashtable.keys();
        while (e.hasMoreElements())
        {
            String  nodeName = e.nextElement();
            if (nodeName != null)
            {
                Vector<TSMOutFileRecord>   nodeRecords = nodesHashtable.get(nodeName);
                if ( ! generateNodeFile(nodeName, nodeRecords))
                {
                    success = false;
                }
            }
            else
            {
                success = false;
            }
        }
        
        return success;
    }
    
    
    /**
     * Generate node file.
     *
     * @param nodeName the node name
     * @param nodeRecords the node records
     * @return true, if successful
     */
    private boolean generateNodeFile(String nodeName, Vector<TSMOutFileRecord>   nodeRecords)
    {
        // An invalid name fails only this node; the other nodes still get their files.
        if (nodeName == null || nodeName.isEmpty())
        {
            LogWriter.log.error("The node name is invalid : " + nodeName);
            
            return false;
        }
        
        if (nodeRecords == null)
        {
            LogWriter.log.error("The node " + nodeName + " doesn't have any records associated to it.");
        
            return false;
        }
        
        // The text from the last ".out" onward is replaced, so "/data/vol.out" with node ALPHA
        // becomes "/data/vol_ALPHA.out".
        int     indexOfOut  = volumeUsageRawDataFilePath.lastIndexOf(".out");
        String  tmpStr      = volumeUsageRawDataFilePath.substring(0, indexOfOut);
        String  filePath    = tmpStr + "_" + nodeName + ".out";

        BufferedWriter  writer  = null;
        
        boolean success = true;

        try
        {
            // FileWriter truncates any existing file of that name.
            writer = new BufferedWriter(new FileWriter(filePath));

            // These header lines come before the records; the end marker is added in finally.
            writer.write("This file was generated by the RENVIZO Data Collector");
            writer.newLine();
            writer.write("ANS8000I Server command: # START OF DATA #");
            writer.newLine();
            writer.newLine();

            Enumeration<TSMOutFileRecord>  recordsEnum = nodeRecords.elements();
            while (recordsEnum.hasMoreElements())
            {
                TSMOutFileRecord record = recordsEnum.nextElement();
                
                record.write(writer);
            }

          }
          catch (Exception ex)
          {
              LogWriter.log.error("There was a problem while writing the volume usage records " +
                  "for node " + nodeName + " into file : " + filePath, ex);
              
              success = false;
          }
          finally
          {
              if (writer != null)
              {
                  try
                  {
                      // This runs even after a write failure, so a partly written file still ends
                      // with the end marker. A failure here is logged but does not change the
                      // result.
                      writer.newLine();
                      // What should be written at the end for parsing.
                      writer.write("# END OF DATA #" + "\n");
                      
                      writer.close();
                  }
                  catch (Exception ex)
                  {
                      LogWriter.log.error("Could not close writer object for : " + filePath);
                  }
              }
          }

        return success;
    }
}
