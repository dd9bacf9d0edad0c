package com.renvizo.dc.util;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * A callback class for obtaining local execution output (streams are exhausted).
 * 
 * <p>
 * This callback processor completely reads the input stream of the process execution, collects its lines and,
 * when validation mode 2 is active, writes them to the file passed as a constructor argument.
 * 
 */
public class FileAndListEmittingConsumer implements LocalProcessExecutor.Consumer
{
    private OutputStream out ; 

    /**
     * Lines accumulate across consume calls, and the file receives every line collected so far.
     */
    private List<String> data ;
 
    private final String targetFile ; 
    
    /**
     * Create new consumer.
     */
    public FileAndListEmittingConsumer(final String targetFile)
    {
        this.targetFile = targetFile ; 
        data = new ArrayList<String>() ;  
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void consume(final InputStream in)
    {

        // Decodes with the platform default charset.
        final BufferedReader reader = new BufferedReader(new InputStreamReader(in)) ;
        
        // Read entire contents of input stream.
        try
        {

            String line ; 
            while ( (line = reader.readLine()) != null){
                data.add(line) ; 
            }

            // The whole stream is read before this check. With validation mode 2 the target file
            // is overwritten; otherwise the lines are only kept in data.
            if (ValidateUtil.validate == 2){
                out = new FileOutputStream(this.targetFile) ; 
                PrintWriter writer = new PrintWriter(out) ; 
            
                for (String lineToWrite : data){
                    writer.println(lineToWrite);
                }
            
                writer.flush(); 
                writer.close();
            }
        }
        catch (IOException e)
        {
            // Read failures land here as well. Nothing is rethrown, and lines read before the
            // failure stay in data.
            LogWriter.log.error("Caught an error while writing to file " + this.targetFile + ", exception is " + e );   
        }
    }

    /**
     * The lines read so far.
     */
    public List<String> getData()
    {
        return data ;
    }
}
