/*
 * Splits a combined collection log into one output file per server. main first calls getServers,
 * which scans the log for each "Collection Server List" line and gathers the names into a sorted
 * set. Then, for each name, generateFile reopens the same log, creates that server's output file
 * and copies only the lines that mention the server, turning command lines into "Command: ..."
 * headers and stripping the "RAW: " prefix from data lines. All methods share the reader and
 * serverWriter fields, so readFile and createFile must run before any line is read or written, and
 * each pass closes both.
 */
package com.renvizo.core.hostResource;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class TestMetaLogParser 
{
	private PrintWriter serverWriter = null;
	private BufferedReader reader;
	/**
	 * Stays null until getServers runs; after that it holds trimmed names, with duplicates merged,
	 * in natural string order.
	 */
	public  Set<String> servers = null;

	public  void readFile(String filePath)
		throws Exception
	{
		reader = new BufferedReader(new FileReader(filePath));
	}

	public  void closeFile()
	{
		try
		{
			if (reader != null)
				reader.close();
		}
		catch(Exception ex)
		{
		}
		reader = null;
	}
	
	public  void createFile(long time, String server)
	{
		// One output file per server under RENVIZO_HOME; FileWriter truncates, so each run replaces
		// the previous file for that server.
		String serverFile = System.getProperty("RENVIZO_HOME") + "/mbs/rawdata/" + server + "_data.out";
		try
		{
			FileWriter writer = new FileWriter(serverFile);
			serverWriter = new PrintWriter(writer);
		}
		catch(Exception ex)
		{
			System.out.println("Unable to create the file." + serverFile);
		}
	}
	
	public  void writeData(String str)
	{
		// Lines are dropped without error while no writer has been created, for example when
		// createFile could not open its file.
		if (serverWriter != null)
			serverWriter.println(str);
	}
	

	public  void generateFile(String server, String file)
	{
		long fileTime = System.currentTimeMillis();

		try
		{
			readFile(file);
			createFile(fileTime, server);
		}
		catch(Exception ex)
		{
			System.out.println("File Read filed! " + file + ex.getMessage());
		}
		try
		{
			String line = null;
			String hostName = null;
			String serverStr = server + " ";
			String pending = null;
			
			// A line already read by the RAW loop below is kept in pending and handled here before
			// reading further, so the first non-RAW line after a WMI block is not lost.
			while ((line = (pending != null) ? pending : reader.readLine()) != null)
			{
				pending = null;
				// The server name ends at a space (uname output) or a colon (WMI command lines).
				// Once a CSName has been captured, lines that name the host rather than the server
				// address also match.
				if ((line.contains(serverStr)) || (line.contains(server + ":")) ||
					((hostName != null) && (line.contains(hostName))))	
				{
					// Check the WMI data
					if (line.contains("select * from Win32_OperatingSystem") && line.contains("Command is:"))
					{
				        // Skips the five letters of "cimv2" plus one following character, so the
				        // header keeps only the text after it.
				        int idx = line.indexOf("cimv2");
						writeData("Command: " + line.substring(idx+6));

						// Process the RAW
						while (((line = reader.readLine()) != null) && (line.contains("RAW: ")))
						{
					        idx = line.indexOf("RAW: ");
							writeData(line.substring(idx+5));	
							if (line.contains("CSName"))
							{
								int idx1 = line.indexOf("CSName");
								idx = line.lastIndexOf('"');
								// Takes the text from ten characters past the start of "CSName"
								// (the six letters plus four more) up to the last double quote,
								// lowercased; later lines naming this host then also pass the
								// outer filter.
								hostName = line.substring(idx1+10, idx).trim().toLowerCase();
								System.out.println("HostName: " + hostName);
							}
						}
						// The RAW loop stops either at end of file, which ends the whole pass, or
						// at a non-RAW line, which is handed back through pending.
						if (line == null)
							break;
						pending = line;
						continue;
					}
					
					if (line.contains("Command is:"))
					{
				        int idx = line.indexOf("Command is:");
				        if (line.contains("cimv2"))
				        {
				        	idx = line.indexOf("cimv2");
				        	String subcmd = line.substring(idx+6);
				        	if (subcmd.startsWith("SET PATH"))
				        	{
								// For a SET PATH command the tag comes from the next line, which
								// is consumed here; if that line names none of the known tools,
								// the SET PATH text is written instead.
								line = reader.readLine();
				        		if (line == null)
				        			break;
				        		if (!generateWindowsCommandTag(line))
									writeData("Command: " + subcmd);
				        	}
				        	else
				        	{
				        		// Process the GENTEC diskVolume, diskPartMapping, volumePartMapping 
								if (!generateWindowsCommandTag(line))
									writeData("Command: " + subcmd);
				        	}
				        }
						else if (line.contains("wmi"))
						{
					        idx = line.indexOf("wmi");
					        writeData("Command: " + line.substring(idx+4));							
						}
				        else
				        	writeData("Command: " + line.substring(idx+11));
					}
					
					else if (line.contains("RAW: "))
					{
				        int idx = line.indexOf("RAW: ");
						writeData(line.substring(idx+5));					
					}
					else if (line.contains("uname -a -->"))
					{
						// UNIX data
						writeData("Command: sudo uname -a");
						int idx = line.indexOf("uname -a -->");
						// Writes what follows "uname -a -->" (12 characters) and one more
						// character, and drops the line's last character.
						writeData(line.substring(idx+12+1, line.length()-1));
						writeData("Command: set"); 
					}
				}
			}
		}
		catch(Exception ex)
		{
			System.out.println("File Read filed! " + file + ex.getMessage());
		}
		// Both handles are closed after every server so the next generateFile call reopens the log
		// from its start.
		closeServerFile();
		closeFile();
	}
	
	/**
	 * Writes a fixed header for the first of four tool names found in the line and returns true;
	 * returns false and writes nothing otherwise, so the caller writes its own header.
	 */
	public  boolean generateWindowsCommandTag(String line)
	{
		if (line.contains("fcinfo"))
			writeData("Command: executeRemoteCommandAndReturnOutput fcinfo /diag >> C:\\diagsfcinfo.out");
		else if (line.contains("diskVolume"))
			writeData("Command: executeRemoteCommandAndReturnOutput diskVolume");
		else if (line.contains("diskPartMapping"))
			writeData("Command: executeRemoteCommandAndReturnOutput diskPartMapping");
		else if (line.contains("volumePartMapping"))
			writeData("Command: executeRemoteCommandAndReturnOutput volumePartMapping");
		else 
			return false;
		return true;
	}
	
	public  void getServers(String file)
	{
		try
		{
			readFile(file);
		}
		catch(Exception ex)
		{
			System.out.println("File Read filed! " + file + ex.getMessage());
		}
		try
		{
			servers = new TreeSet<String>();
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				if (line.contains("Collection Server List"))
				{
					int idx = line.indexOf(": [");
					// Takes the text after ": [" minus the final character, then strips a trailing
					// "]" if one remains; "Collection Server List: [b, a, b]" gives "b, a, b" and
					// the set {a, b}.
					String str = line.substring(idx+3, line.length()-1);
					if (str.endsWith("]"))
						str = str.substring(0, str.length()-1);
					String[] strsers = str.split(",");
					for (int ii = 0; ii < strsers.length; ii++)
						servers.add(strsers[ii].trim());
				}
			}
		}
		catch(Exception ex)
		{
			System.out.println("File Read filed! " + file + ex.getMessage());
		}
		closeFile();
	}
	
	public  void closeServerFile()
	{
		try
		{
			if (serverWriter != null)
				serverWriter.close();
		}
		catch(Exception ex)
		{
		}
	}
	
	/**
	 * args[0] is the log path; it is read once to list the servers and once more for each server.
	 */
	public static void main(String[] args) 
	{
		TestMetaLogParser parser = new TestMetaLogParser();
		parser.getServers(args[0]);
		if (parser.servers != null)
		{
			Iterator<String> it = parser.servers.iterator();
			System.out.println("Number of Servers: " + parser.servers.size());
			while(it.hasNext())
			{
				String ser = it.next();
				System.out.println("Generating output for server: " + ser);
				parser.generateFile(ser, args[0]);
			}
		}
		else
			System.out.println("There are no servers!");
	}
}
