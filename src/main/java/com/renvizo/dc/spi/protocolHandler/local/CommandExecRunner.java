package com.renvizo.dc.spi.protocolHandler.local;

import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.LogWriter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class is for executing local command. The invoking environment's path
 * should have the executable for the command available for running it. It will
 * internally use Runtime.exec to execute the command. Each instance is
 * for executing single command, if needed you can re use the instances to
 * execute one command at a time
 */
public class CommandExecRunner
{
	private String command;
	private String[] commandAsStringArr = null;
	/**
	 * In milliseconds.
	 */
	private int commandTimeout = 120000;// 2 minute
	Process process = null;

	public CommandExecRunner(String[] commandArr)
	{
		this.commandAsStringArr = commandArr;
	}

	public CommandExecRunner(String[] commandArr, int commandTimeout)
	{
		this.commandAsStringArr = commandArr;
		this.commandTimeout = commandTimeout;
	}

	public CommandExecRunner(String command)
	{
		this.command = command;
	}

	public CommandExecRunner(String command, int commandTimeout)
	{
		this.command = command;
		this.commandTimeout = commandTimeout;
	}
	
	/**
	 * This method will prepare the command array and execute
	 */
	public CommandStatus execute() throws Exception
	{
		// Returns null when exec or waitFor fails with IOException or InterruptedException, and
		// the interrupt flag is set again for the caller. Other exceptions propagate.
		TimeoutTimerThread interrupter = null;
		CommandStatus cstatus = null;
		try
		{
			String[] commandArr = null;
			// A command array given to the constructor takes precedence over parsing the string.
			if ( commandAsStringArr != null)
				commandArr = commandAsStringArr;
			else
				commandArr = getQuoteCmdArray(command);
			LogWriter.log.info("Executing Command Array: "+getStringCommandArray(commandArr));
			Process proc =  Runtime.getRuntime().exec(commandArr);
			process = proc;
			// setup timer
			interrupter =  new TimeoutTimerThread( this.commandTimeout);

			// any output?
			StreamGobbler outputGobbler = new StreamGobbler(process.getInputStream());

			// any error message?
			StreamGobbler errorGobbler = new StreamGobbler(process.getErrorStream());

			// kick them off
			outputGobbler.start();
			errorGobbler.start();

			// kick off
			interrupter.start();
			
			proc.waitFor();
			// the output is complete once both streams are drained
			outputGobbler.join();
			errorGobbler.join();
			
			cstatus = new CommandStatus(command);
			cstatus.setStdout(outputGobbler.data);
			cstatus.setStderr(errorGobbler.data);
			cstatus.setExitStatus(proc.exitValue());
		}catch(InterruptedException e)
		{
			LogWriter.log.error("Command interrupt event ! "+this.command);
			Thread.currentThread().interrupt();
		}catch(IOException e)
		{
			LogWriter.log.error("Command IOException event! "+this.command,e);
		}
		finally
		{
			// Cancels the timer on every path, so a timer still waiting ends without calling
			// timeoutEventHappened.
			if (interrupter != null)
				interrupter.cancel();
		}
		LogWriter.log.info("Command Status: "+(cstatus != null && cstatus.isSuccess()));
		return cstatus;
	}

	public static boolean isCommandArrayRequired( String s)
	{
		// True exactly when s contains a space; null gives false.
		if ( s == null)
			return false;
		int len = s.length();
		for (int i=0; i < len; i++)
		{
			switch( s.charAt(i) )
			{
			case ' ':
				return true;
			default:
			}
		}
		return false;
	}

	public static String getStringCommandArray(String[] cmdArr)
	{
		StringBuffer buf = new StringBuffer();
		int len = cmdArr.length;
		boolean maskNextToken = false;
		for (int i=0; i < len; i++)
		{
			buf.append(" Command[");
			buf.append(i);
			buf.append( "]: ");
			if ( maskNextToken)
			{
				buf.append( "****");
				maskNextToken = false;
			}else if ( cmdArr[i].toUpperCase().startsWith("PASSWORD=") )
				buf.append( "****");
			else
				buf.append( cmdArr[i]);

			// The token after -User, -u, -Password, -p or -passwd, in any case, is logged as ****.
			// For example, {tool, -u, bob} logs Command[2] as ****.
			if ( cmdArr[i].equalsIgnoreCase("-User") || cmdArr[i].equalsIgnoreCase("-u") )
				maskNextToken = true;
			else if ( cmdArr[i].equalsIgnoreCase("-Password") || cmdArr[i].equalsIgnoreCase("-p") )
				maskNextToken = true;
			else if ( cmdArr[i].equalsIgnoreCase("-passwd") )
				maskNextToken = true;
			else if ( cmdArr[i].toUpperCase().startsWith("PASSWORD=") )
				maskNextToken = true;
		}
		return buf.toString();
	}

	public static String[] getQuoteCmdArray(String s)
	{
		if ( s == null)
			return null;
		// A string with no space runs as a single element, and null returns null.
		if (!isCommandArrayRequired(s))
			return new String[] {s};
		s = s.trim();
		int len = s.length();
		int firstSpaceIndex = s.indexOf( ' ');
		if (firstSpaceIndex == -1)
			return new String[] {s};

		String firstWord = s.substring(0, firstSpaceIndex);
		// for any filename with ':', then the last slash '\' will be where the command segmented.
		// otherwise, will be delimited with spaces.
		if (! firstWord.contains(":")) 
			return getArrayWithSpaceDelimitQuotes( s, len);

		// When the first word has a drive colon, the program is split off at the first space after
		// the last backslash outside quotes. For example, C:\Program Files\app\run.exe -a "x y"
		// gives {C:\Program Files\app\run.exe, -a, "x y"}.
		int idx = findLastValidSlashIndex(s); 
		if (idx != -1)
		{
			for (int i=idx; i < len; i++)
			{
				switch( s.charAt(i) )
				{
				case ' ':
					List<String> cmdList = handleRemainingArguments( s.substring(i));
					if ( cmdList == null)
						cmdList = new ArrayList<String>(1);
					cmdList.add(0, s.substring(0,i));
					return cmdList.toArray(new String[0]);
				default:
				}
			}
			return new String[] {s};
		}

		return getArrayWithSpaceDelimitQuotes( s, len);
	}
	
	public static int findLastValidSlashIndex(String s)
	{
		int len = s.length();
		boolean inQuotes = false;
		// Scanning from the end, each quote toggles the quoted state, so backslashes between a
		// pair of quotes are skipped. Returns -1 when there is none outside quotes.
		for (int i=len-1; i >=0 ; i--)
		{
			if ( s.charAt(i) == '"')
			{
				if (inQuotes)
					inQuotes = false;
				else
					inQuotes = true;
			}
			else if ( !inQuotes && s.charAt(i) == '\\')
				return i;
		}
		return -1;
	}
	
	/**
	 * 
	 * Util method for segmenting each arguments of given string into array
	 * @param s - Input cmd string
	 * @param len - length of the string
	 * @return the command and its arguments, or null if there is no space
	 *
	 */
	private static String[] getArrayWithSpaceDelimit(String s, int len)
	{
		for (int i=0; i < len; i++)
		{
			switch( s.charAt(i) )
			{
			case ' ':
				StringTokenizer st = new StringTokenizer(s.substring(i));
				String[] cmdArray = new String[st.countTokens()+1];
				int j = 1;
				while (st.hasMoreTokens())
				{
					cmdArray[j] = st.nextToken();
					j++;
				}
				cmdArray[0] = s.substring(0,i);
				return cmdArray;
			default:
			}
		}
		return null;
	}
	
	/**
	 * 
	 * Util method for additional checking if there are multiple arguments with qotes
	 * @param s - Input cmd string
	 * @param len - length of the string
	 * @return the command and its arguments, or null if there is no space
	 *
	 */
	private static String[] getArrayWithSpaceDelimitQuotes(String s, int len)
	{
		for (int i=0; i < len; i++)
		{
			switch( s.charAt(i) )
			{
			case ' ':
				List<String> cmdList = handleRemainingArguments( s.substring(i));
				if ( cmdList == null)
					cmdList = new ArrayList<String>(1);
				cmdList.add(0, s.substring(0,i));
				return cmdList.toArray(new String[0]);
			default:
			}
		}
		return null;
	}
	
	/**
	 * Util method that splits the arguments on whitespace, keeping double-quoted arguments together
	 * @param s - the arguments string
	 * @return the list of arguments, or null if s is null
	 *
	 */
	private static List<String> handleRemainingArguments(String s)
	{
		if ( s == null)
			return null;
		StringTokenizer st = new StringTokenizer(s);
		List<String> cmdList = new ArrayList<String>();
		boolean inQuotes = false;
		String tempCmd = null;
		while( st.hasMoreTokens())
		{
			String cmd = st.nextToken();
			// A token opening with a quote starts a group, joined with single spaces up to a token
			// ending with a quote. The quote characters stay in the result, and runs of spaces
			// inside quotes shrink to one.
			if ( cmd.startsWith("\"") && cmd.endsWith("\""))
				cmdList.add(cmd);
			else if ( cmd.startsWith("\""))
			{
				inQuotes = true;
				tempCmd = cmd;
			}
			else if ( inQuotes && cmd.endsWith("\""))
			{
				inQuotes = false;
				tempCmd += " "+cmd;
				cmdList.add(tempCmd);
			}
			else if ( inQuotes )
				tempCmd += " "+cmd;
			else
				cmdList.add(cmd);
		}
		return cmdList;
	}


	/**
	 * Closes the process streams and destroys the process.
	 */
	private void cleanUpProcess()
	{
		if ( process == null)
			return;
		try {
			process.getInputStream().close();
			process.getErrorStream().close();
			process.getOutputStream().close();
		} catch (IOException e) {
			//nothing
		}
		process.destroy();
		// Clearing the field makes later cleanup or timeout calls return at once.
		process = null;
	}

	public void timeoutEventHappened()
	{
		if ( process == null)
			return;
		try
		{
			// exitValue throws IllegalThreadStateException while the process is still running.
			// Only then are its streams closed and the process destroyed; a finished process is
			// left alone.
			process.exitValue(); // If the process is running, then it will throw exception
		}catch(IllegalThreadStateException e)
		{
			cleanUpProcess();
		}
	}


	/**
	 * Each output stream is drained on its own thread so the child does not stall on a full pipe.
	 * data stays null if the stream produced no lines. Lines are decoded with the platform default
	 * charset.
	 */
	class StreamGobbler extends Thread
	{
		InputStream is;
		List<String> data = null;

		// reads everything from is until empty.
		StreamGobbler(InputStream is)
		{
			this.is = is;
		}

		public void run()
		{
			try
			{
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String line=null;
				while ( (line = br.readLine()) != null)
				{
					if ( data == null)
						data = new ArrayList<String>();
					data.add(line);
				}
			} catch (IOException ioe)
			{
				// C'est la vie.
			}
		}
	}

	/**
	 * Cleans up the process if it is still running when the timeout expires.
	 */
	class TimeoutTimerThread extends Thread
	{
		private long timeout;
		private volatile boolean stopThread = false;

		public TimeoutTimerThread(long timeout)
		{
			this.timeout = timeout;
		}

		/**
		 * run is synchronized because wait requires holding this thread's monitor.
		 */
		@Override
		public synchronized void run()
		{
			if (stopThread) 
				return;

			long until = System.currentTimeMillis() + this.timeout;
			long now;
			// wait can return early, so the remaining time is recomputed on each pass. A timeout
			// of 0 or less skips the loop and fires at once.
			while (!stopThread && until > (now = System.currentTimeMillis()))
			{
				try
				{
					wait(until - now);
				} catch (InterruptedException xx)
				{
					// Ignore.  Check flag and wait some more.
				}
			}
			if (!stopThread)
				timeoutEventHappened();
		}

		/**
		 * The flag is set before interrupting, so the woken loop sees it and does not call
		 * timeoutEventHappened.
		 */
		public void cancel() 
		{
			stopThread = true;
			interrupt();
		}
	}
	
	public static void main(String[] args) throws Exception {
		CommandExecRunner runner = new CommandExecRunner("java -version");
		runner.execute();
	}
}
