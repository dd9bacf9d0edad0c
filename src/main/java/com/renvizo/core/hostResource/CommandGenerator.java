package com.renvizo.core.hostResource;

import com.renvizo.parser.Command;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Writes one OS's command list to a text file under RENVIZO_HOME/mbs/logs. Only one file is open at
 * a time, through serverWriter.
 */
public class CommandGenerator {
    private PrintWriter serverWriter = null; 
    public CommandGenerator(){
        
    }
    
    /**
     * Example: os "linux", operation "sudo", level "restrict" gives
     * RENVIZO_HOME/mbs/logs/sudo_linux_restrict.txt. On failure only a message is printed and
     * serverWriter keeps its previous value.
     */
    public void createFile(String os, String operation, String level){
        String serverFile = null; 
        if(level != null)
            serverFile = System.getProperty( "RENVIZO_HOME" ) +"/mbs/logs/"+operation+"_"+os+"_"+level+ ".txt";
        else
            serverFile = System.getProperty( "RENVIZO_HOME" ) +"/mbs/logs/"+operation+"_"+os+ ".txt";
        try{
            FileWriter writer = new FileWriter( serverFile );
            serverWriter = new PrintWriter( writer );
        } catch( Exception e ){
            String message = "Unable to create the file.";
            System.out.println(message+serverFile);
        }
    }

    public void writeData( String line ){
        if(serverWriter != null)
            serverWriter.println( line );
    }
    
    /**
     * Builds sudoers alias lines. Every line but the last ends in ", \" to continue the alias. For
     * commands "ls -l" and "df" the lines are "Cmnd_Alias RENVIZO_CMD=uname -a, \", "ls -l, \" and
     * "df". An unknown OS gives an empty list.
     */
    public static List<String> getSudoersContents(String os)
    {
        List<String> contents = new ArrayList<String>();
        
        int intOS = getOS(os);
        if(intOS != -1){
            contents.add( "Cmnd_Alias RENVIZO_CMD=uname -a, \\" );
            List<String> allCommands = Command.getFullCommands(intOS);
            int len = allCommands.size();
            for(int i = 0; i<len; i++){
                if(i != len-1){
                    contents.add( allCommands.get( i ).trim()+", \\" );
                }else{
                    contents.add( allCommands.get( i ).trim());
                }    
            }
        }

        return contents;
    }   
    public void generateFile(String os, String operation, String level){
        // Create the file first 
        createFile(os, operation, level);
        // Get the contents of sudoers file 
        List<String> allCommands = getSudoersContents(os);
        // An empty list means the OS is unknown. usage() calls System.exit(1), so the file just
        // created stays empty and the close below is not reached.
        if(!allCommands.isEmpty())
        {
            for(String line:allCommands)
            {
                writeData(line);
            }
        }else
        {
            usage();
        }
        // Close the file descriptor 
        closeServerFile();
    }
    
    // Maps the OS name to the numeric OS code used by Command.
    public static int getOS(String os){
        // Matching ignores case. Any other name gives -1, which getSudoersContents treats as
        // unsupported.
        if(os.equalsIgnoreCase("aix"))
            return 4;
        else if(os.equalsIgnoreCase("linux"))
            return 2;
        else if (os.equalsIgnoreCase("hpux"))
            return 5;
        else if (os.equalsIgnoreCase("solaris"))
            return 3;
        else
            return -1;
    }

    /**
     * Writes only the first word of each command, once each, in first-seen order. "ls -l" and "ls
     * -a" both give a single "ls".
     */
    public void generateShortCommands(String os, String operation){
        createFile(os, operation, null);
        
        int intOS = getOS(os);
        List<String> allCommands = Command.getFullCommands(intOS);
        int len = allCommands.size();
        Set<String> shortCmds = new LinkedHashSet<String>();
        
        for(int ii = 0; ii<len; ii++){
            String cmd = allCommands.get(ii).trim();

            int index = cmd.indexOf(' ');

            if(index != -1){
                shortCmds.add(cmd.substring(0, index).trim());
            }else{
                shortCmds.add(cmd);
            }           
        }
        
        Iterator<String> it = shortCmds.iterator();
        while(it.hasNext()){
            String str = it.next();
            writeData(str);
        }
        closeServerFile();
    }
    public void generateLongCommands(String os, String operation){
        createFile(os, operation, null);
        
        int intOS = getOS(os);
        List<String> allCommands = Command.getFullCommands(intOS);
        int len = allCommands.size();

        for(int ii = 0; ii<len; ii++){
            writeData(allCommands.get(ii).trim());
        }
        closeServerFile();
    }
    public void closeServerFile()
    {
        // Close errors are ignored, and serverWriter is not reset to null.
        try{
           if(serverWriter != null)
              	 serverWriter.close();
        }catch(Exception e)
        { }
    }    
    
    
    public static void main(String[] args)
    {
        // usage() exits, so args[1] below is never read with fewer than two arguments.
        if(args.length < 2)
            usage();
        CommandGenerator generator = new CommandGenerator();

        // Only "sudo" passes a level, so only its file name gets the "_restrict" suffix.
        if(args[1].equals("sudo"))
            generator.generateFile(args[0], args[1], "restrict");
        else if(args[1].equals("short"))
            generator.generateShortCommands(args[0], args[1]);
        else if(args[1].equals("long"))
            generator.generateLongCommands(args[0], args[1]);
        else
            usage();
    }

    public static void usage()
    {
        System.out.println("commandGenerator.{sh|bat} <solaris|linux|hpux|aix> <short|long|sudo>");
        System.out.println("Requires RENVIZO_HOME to be set");
        System.out.println("Generates the output files under RENVIZO_HOME/mbs/logs");
        System.exit(1);
    }


}
