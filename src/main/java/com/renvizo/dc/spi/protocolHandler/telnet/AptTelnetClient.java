/*
 * Runs shell commands on a remote host over telnet. connect must be called first: it opens the
 * connection through a socket factory that applies a connect timeout, sets a read timeout, wraps
 * the streams in a reader and an auto-flushing writer, logs in by matching prompt text, and then
 * tries to make the shell prompt a fixed marker, first with PS1 and then with csh-style "set
 * prompt". executeCommand writes a command, reads until the output ends with that marker, answers
 * a sudo password prompt with the stored password and strips echo and marker lines. The reader,
 * writer and telnetClient fields are shared by every call and released by disconnect.
 */
package com.renvizo.dc.spi.protocolHandler.telnet;

import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.util.RenvizoMessageResources;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.msgLogTrace.MsgConstants.MsgType;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.Calendar;

import javax.net.SocketFactory;
import org.apache.commons.net.telnet.TelnetClient;

public class AptTelnetClient {
	Socket socket = null;

	TelnetInputStreamConsumer is = null;

	UnixLoginHandler handler = null;

	TelnetInputStreamConsumer.CompositeCriterium endResults = null;

	PrintWriter pw = null;

	/**
	 * Connect timeout in milliseconds; -1 means unset, so the socket factory falls back to its
	 * 1000 ms default.
	 */
	private int connTimeOut = -1;

	/**
	 * Read timeout in milliseconds for each blocking read; -1 means connect uses 6000.
	 */
	private int socketTimeOut = -1;
	
	/**
	 * Kept after connect so executeCommand can answer a sudo password prompt.
	 */
	private String password = null;

	BufferedReader reader = null;

	TelnetClient telnetClient = null;

	public int getConnTimeOut() {
		return connTimeOut;
	}

	public void setConnTimeOut(int connTimeOut) {
		this.connTimeOut = connTimeOut;
	}


	public int getSocketTimeOut() {
		return socketTimeOut;
	}

	public void setSocketTimeOut(int socketTimeOut) {
		this.socketTimeOut = socketTimeOut;
	}
	/**
	 * Needs reader and pw from connect. Reads server output in chunks of up to 1024 chars into one
	 * growing buffer and checks the whole accumulated text after each read, so a prompt counts
	 * wherever it ends, even when it arrives split across reads.
	 */
	public boolean login(String userId, String password)
			throws Exception {

		StringBuffer stringBuffer = new StringBuffer();
		
		boolean loginInputRequested = false;
		boolean passwordInputRequested = false;
		
		try {
			char[] buffer = new char[1024];
			int size = -1;

			while ((size = reader.read(buffer)) != -1) {
				stringBuffer.append(buffer, 0, size);

				String dataRead = stringBuffer.toString();	

				// Matching "ogin: " without its first letter accepts both "login: " and "Login: ".
				// After the user name is sent, the echoed text follows the prompt, so this test
				// stops matching and the name is sent once.
				if (dataRead.endsWith("ogin: ")) {					
					pw.print(userId + "\r\n");
					pw.flush();
					loginInputRequested = true;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						LogWriter.log.error("Login process sequence interrupted");
						throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE,
								RenvizoMessageResources.get("TELNET_LOGIN_SEQ_AUTH_FAILURE"));
					}
					continue;
				}
				
				// Tested on the whole accumulated text, so a rejection anywhere in the session
				// output ends the login.
				if (dataRead.contains("ogin incorrect")) {					
					LogWriter.log.error("Login is incorrect. ");					
					throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE,
							RenvizoMessageResources.get("LOGIN_INCORRECT"));
				}

				// Searching for login credentials if asked by the unix OS handlers.	
				if (! passwordInputRequested && dataRead.contains("assword")) {
					// passwordInputRequested is checked because "assword" stays in the buffer
					// after the first match; without it the password would be sent again after
					// every later read.
					pw.print(password + "\r\n");
					pw.flush();

					try {
						Thread.sleep(4000);
						// The flag is set only after the 4 second pause completes; an interrupt
						// instead ends the login with an authentication failure.
						passwordInputRequested = true;
					} catch (InterruptedException e) {
						LogWriter.log.error("Login process sequence interrupted");
						throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE,
								RenvizoMessageResources.get("TELNET_LOGIN_SEQ_AUTH_FAILURE"));
					}
					continue;
				}				

				// Success needs both credentials to have been sent and the output to end with a "#
				// " or "$ " prompt; a prompt seen earlier does not count.
				if (loginInputRequested
						&& passwordInputRequested
						&& dataRead.endsWith("# ")) {
				    LogWriter.log.info("Default prompt '# ' available after sending the password, login successful");
				    return true;
				}
				
				if (loginInputRequested
						&& passwordInputRequested
						&& dataRead.endsWith("$ ")) {
					LogWriter.log.info("Default prompt '$ ' available after sending the password, login successful");
					return true;
				}
				
			}
			
			// The stream ended before a recognised prompt, meaning the server closed the
			// connection.
			LogWriter.log.error("Telnet socket EOF reached, login failure - Connect or Authentication problem");
			throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE,
					RenvizoMessageResources.get("TELNET_LOGIN_INTERRUPT_AUTH_FAILURE"));           
        
		} catch (SocketTimeoutException e) {
			// A read timeout after both credentials have been sent counts as a successful login
			// even without a recognised prompt; before that point it is an authentication failure.
			if (loginInputRequested
					&& passwordInputRequested) {
				LogWriter.log.info("No more input available after sending the password, login successful");
				return true;
			} else {
				LogWriter.log.error("Login failure due to no response within socket timeout from server ",e);
				throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE,
							RenvizoMessageResources.get("TELNET_LOGIN_SOCK_TIMEOUT_AUTH_FAILURE"));
			}
		} catch (Exception e) {
			LogWriter.log.error("Login failure due to " + e.getMessage());
			throw e;
		}
	}

	public void connect(String remoteHost, int remotePort, String userId, String password)
			throws Exception {

		this.password = password;
		
		telnetClient = new TelnetClient();

		if (this.connTimeOut != -1) {
			// The factory applies this connect timeout to the TCP connect performed by
			// telnetClient.connect below.
			telnetClient.setSocketFactory(new TimeoutSocketFactory(connTimeOut));
		}else {
			TimeoutSocketFactory timeoutSocketFactory = new TimeoutSocketFactory();
			telnetClient.setSocketFactory(timeoutSocketFactory);			
		}

		telnetClient.connect(remoteHost, remotePort);

		if (this.connTimeOut != -1) {
			telnetClient.setDefaultTimeout(connTimeOut);
		}

		if (this.socketTimeOut != -1) {
			// Each blocking read then throws SocketTimeoutException after this many milliseconds
			// of silence, which login relies on to detect a quiet server and executeCommand turns
			// into a data capture failure.
			telnetClient.setSoTimeout(socketTimeOut);
		} else {
			// socketTimeout is 6 seconds
			telnetClient.setSoTimeout(6000);
		}

		// No charset is given, so both streams use the platform default encoding.
		reader = new BufferedReader(new InputStreamReader(telnetClient
				.getInputStream()));
		pw = new PrintWriter(new OutputStreamWriter(telnetClient
				.getOutputStream()), true); // 2nd parameter sets autoflush

		boolean isLoginSuccessful = false;

		try {
			// A DataCollectionException from login passes through unchanged; any other exception
			// is wrapped as an authentication failure.
			isLoginSuccessful = login(userId, password);
		} catch (DataCollectionException e) {
			throw e;
		} catch (Exception e) {
			LogWriter.log.error("Login Failure...", e);
			throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE,e);                   
		}

		if (isLoginSuccessful) {

			boolean setPromptSuccess = false;

			try {
				// Setting "PS1" prompt
				pw.print("PS1=\"APT-TELNET-END: \"\r\n");
				pw.flush();
				setPromptSuccess = waitForString("APT-TELNET-END: ",telnetClient.getSoTimeout());
				if (setPromptSuccess) {
					LogWriter.log.info("Setting of PS1 prompt successful after the login process");
				} else {
					LogWriter.log.info("Setting of PS1 prompt failure after the login process");
				}
			} catch (SocketTimeoutException e) {
				// ignore this
			} catch (Exception e) {
				LogWriter.log.error("Setting of PS1 prompt failed in the login process", e);
				throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE,
						RenvizoMessageResources.get("TELNET_LOGIN_PROMPTS_AUTH_FAILURE"));
			}

			// If the marker never appeared, the csh-style "set prompt" syntax is tried. If both
			// attempts fail, this is only logged and connect still returns normally.
			if (! setPromptSuccess) {
				try {
					// Setting "set prompt"
					pw.print("set prompt=\"APT-TELNET-END: \"\r\n");
					pw.flush();
					setPromptSuccess = waitForString("APT-TELNET-END: ",telnetClient.getSoTimeout());
					if (setPromptSuccess) {
						LogWriter.log.info("Setting of set prompt successful after the login process");
					} else {
						LogWriter.log.info("Setting of set prompt failure after the login process");
					}
				} catch (SocketTimeoutException e) {
					// ignore this
				} catch (Exception e) {
					LogWriter.log.error("Setting of set prompt failed in the login process", e);
					throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE,
							RenvizoMessageResources.get("TELNET_LOGIN_PROMPTS_AUTH_FAILURE"));
				}
			}

		} else {
			LogWriter.log.error("Login Failure");
			throw new DataCollectionException(MsgType.AUTHENTICATION_FAILURE);                   
		}
	}

	/**
	 * Reads the server output until it ends with 'end' and no more data is pending.
	 * If no data arrives within 'timeout' milliseconds, returns whether the output
	 * read so far ends with 'end'. A timeout of zero or less waits indefinitely.
	 */
	public boolean waitForString(String end, long timeout) throws IOException {
		// The optional remoteTelnetDebug system property turns on extra debug logging here and in
		// executeCommand, whatever the logger level.
		char[] buffer = new char[1024];
		StringBuffer stringBuffer = new StringBuffer();
		long modTimeout = timeout;

		while (true) {
			// Check the end marker only when no further data is pending,
			// so that the stringBuffer holds the full output.
			if (telnetClient.getInputStream().available() == 0) {
				if (stringBuffer.toString().endsWith(end) && telnetClient.getInputStream().available() == 0) {
					if (System.getProperty("remoteTelnetDebug") != null) {
						LogWriter.log.debug("waitForString() containing the prompt in " + stringBuffer);
					}
					return true;
				}
		              
				// The full timeout is used again each time the stream goes quiet, so the total
				// wait can exceed it while data keeps arriving in bursts.
				boolean timedout = waitUntilDataIsReady(
						telnetClient.getInputStream(), modTimeout);
				if (timedout) {
					return stringBuffer.toString().endsWith(end);
				}
										
			}

			// Drains everything currently available before the end marker is checked again at the
			// top of the loop.
			while (telnetClient.getInputStream().available() > 0) {
			
				if (LogWriter.log.isDebugEnabled()) {
					LogWriter.log.debug("Received data from server");
				}

				int len = reader.read(buffer);
			
				if (len > 0) {
					stringBuffer.append(buffer, 0, len);
					if (LogWriter.log.isDebugEnabled()) {
						LogWriter.log.debug("Received data: " + stringBuffer);
					}
				}
			}
		}
	}

	/**
	 * Waits until data is available on the stream. Wait time is specified in
	 * milliseconds; returns true if it expires before any data arrives.
	 * A timeout of zero or less waits indefinitely.
	 */
	private boolean waitUntilDataIsReady(InputStream stdout, long timeout)
			throws IOException {

		// The deadline is fixed on the first pass: a timeout of 6000 at time T gives end_time
		// T+6000, and each later pass recomputes the time left and returns true once it reaches
		// zero.
		long end_time = 0;
		boolean end_time_set = false;
		boolean timedout = false;

		while (stdout.available() <= 0) {
			if (timeout > 0) {
				if (!end_time_set) {
					end_time = System.currentTimeMillis() + timeout;
					end_time_set = true;
				} else {
					timeout = end_time - System.currentTimeMillis();
					if (timeout <= 0) {
						timedout = true;
						// for timeout, we just return for further processing.
						return timedout;
					}
				}
			}

			// Polls every 50 ms; with a timeout of zero or less there is no sleep, so the loop
			// spins on available() until data arrives.
			try {
				if (timeout > 0) {
					Thread.sleep(50);
				}
			} catch (InterruptedException ignore) {
				// no care of thread interrupt
			}

		  }

		  // Reached only once data is available, so it is always false here.
		  return timedout;
	}

	/**
	 * Relies on connect having set the "APT-TELNET-END: " prompt. Without it the read loop runs
	 * until the socket read timeout, which is turned into a DATA_CAPTURE_FAILURE.
	 */
	public String executeCommand(String command) throws Exception {
		String result = null;

		// Command execution
		pw.print(command + "\r\n");
		pw.flush();

		if (System.getProperty("remoteTelnetDebug") != null) {
			LogWriter.log.debug("Sent the command '" + command + "' on channel stream at time "
					+ Calendar.getInstance().getTimeInMillis());
		}

		// Any command text containing "sudo" enables answering a password prompt.
		boolean isSudo = command.contains("sudo");
		int passPromptIndex = 0;

		StringBuffer stringBuffer = new StringBuffer();
		try {
			// Read the server output until the prompt marker appears.
			char[] buffer = new char[1024];
			int size = -1;
			while ((size = reader.read(buffer)) != -1) {
				stringBuffer.append(buffer, 0, size);

				if (System.getProperty("remoteTelnetDebug") != null) {
					LogWriter.log.debug("Reading from command '" + command + "' on channel stream at time "
							+ Calendar.getInstance().getTimeInMillis());
					LogWriter.log.debug("Data Read: " + stringBuffer.toString());
				}

				if (isSudo && (stringBuffer.toString().endsWith("assword:") || stringBuffer.toString().endsWith("assword: "))) {
					pw.print(password + "\r\n");
					pw.flush();
					// Marks where output after the password begins: the buffer length at the
					// prompt plus 2 for the line ending that follows the answer.
					passPromptIndex = stringBuffer.length() + 2;
					LogWriter.log.info("Sudo is active and sent creds for command " + command);
				}

				// Only a buffer ending with the marker stops reading; the marker in the middle of
				// a chunk does not.
				if (stringBuffer.toString().endsWith("APT-TELNET-END: ")) {
					if (System.getProperty("remoteTelnetDebug") != null) {
						LogWriter.log.debug("Received prompt 'APT-TELNET-END:' at time "
								+ Calendar.getInstance().getTimeInMillis());
					}
					break;
				}
			}
		} catch (Exception e) {
				LogWriter.log.error("Command Execution failure", e);
				throw new DataCollectionException(MsgType.DATA_CAPTURE_FAILURE, e);
		}

		result = stringBuffer.toString();

		// Drops the sudo prompt and everything before it. With a prompt ending at length 40 (index
		// 42), a result of 50 chars keeps chars 42 to 49, a result of 41 or 42 keeps those after
		// char 40, and a shorter one is kept whole.
		if (passPromptIndex != 0) {
			int len = result.length();
			if (len > passPromptIndex) {
				result = result.substring(passPromptIndex);
			} else if (len > (passPromptIndex - 2)) {
				result = result.substring(passPromptIndex - 2);
			}
		}

		if (System.getProperty("remoteTelnetDebug") != null) {
			LogWriter.log.debug("Result before the filtering: " + result);
		}
	  
		// The sudo trimming above runs before filtering, so after a password answer the first line
		// is usually no longer the echoed command.
		return filterData(result, command);
	}	

	
	/**
	 * Closes the writer, then the reader, then the telnet connection, setting each to null so a
	 * second call does nothing; the first failure is logged and the remaining steps are skipped.
	 */
	public void disconnect() {
	    try
	    {
	    	if (pw != null) {
	    		pw.close();
	    		pw = null;
	    	}	    	
	    	if (reader != null) {
	    		reader.close();
	    		reader = null;
	    	}
	    	if (telnetClient != null) {
	    		telnetClient.disconnect();
	    		telnetClient = null;
	    	}

		} catch (Exception e) {
			LogWriter.log.error("Failure in closing the telnet connection", e);
		}
	}

	/**
	 * Drops the first line only when it equals the command exactly (its echo) or contains the
	 * marker; every later line containing "APT-TELNET-END" is dropped. Kept lines are joined with
	 * "\r\n", including after the last one, so "ls\r\nfoo\r\nAPT-TELNET-END: " becomes "foo\r\n".
	 */
	private String filterData(String asData, String command)
	throws IOException {
		StringReader reader = new StringReader(asData);
		BufferedReader buf = new BufferedReader(reader);
		String asLine = "";
		StringBuffer strBuf = new StringBuffer();

		asLine = buf.readLine();

		if (asLine != null && !asLine.equals(command) && asLine.indexOf("APT-TELNET-END") == -1) {
			strBuf.append(asLine);
			strBuf.append("\r\n");
		}

		while ((asLine = buf.readLine()) != null) {
			if (asLine.indexOf("APT-TELNET-END") != -1) {
				continue;
			} else {
				strBuf.append(asLine);
				strBuf.append("\r\n");
			}
		}

		buf.close();
		return strBuf.toString();
	}

	/**
	 * Socket factory that applies a connect timeout to the created sockets.
	 */
	private class TimeoutSocketFactory extends SocketFactory {
		/**
		 * Milliseconds passed to Socket.connect, where 0 means no limit.
		 */
		int connectTimeout;

		TimeoutSocketFactory(int connectTimeout) {
			this.connectTimeout = connectTimeout;
		}

		TimeoutSocketFactory() {
			// 1 second is the default connect timeout
			this(1000);
		}

		// commons-net asks for an unconnected socket and connects it itself.
		@Override
		public Socket createSocket() throws IOException {
			// The timeout given by the caller is replaced with connectTimeout, so the connect
			// limit comes from this factory.
			return new Socket() {
				@Override
				public void connect(SocketAddress endpoint, int timeout) throws IOException {
					super.connect(endpoint, connectTimeout);
				}
			};
		}

		/**
		 * Connects immediately to the named host and port with connectTimeout.
		 */
		@Override
		public Socket createSocket(String hostname, int port)
		throws IOException {
			Socket socket = new Socket();
			InetSocketAddress saddr = new InetSocketAddress(hostname, port);
			socket.connect(saddr, connectTimeout);
			return socket;
		}

		@Override
		public Socket createSocket(InetAddress hostAddress, int port)
		throws IOException {
			Socket socket = new Socket();
			InetSocketAddress saddr = new InetSocketAddress(hostAddress, port);
			socket.connect(saddr, connectTimeout);
			return socket;
		}

		/**
		 * Returns an unconnected socket; the remote and local addresses and ports are not used,
		 * and the server socket methods below likewise ignore their arguments.
		 */
		@Override
		public Socket createSocket(String remoteHost, int remotePort,
				InetAddress localAddress, int localPort) throws IOException {
			return new Socket();
		}

		@Override
		public Socket createSocket(InetAddress remoteAddress, int remotePort,
				InetAddress localAddress, int localPort) throws IOException {
			return new Socket();
		}

		public ServerSocket createServerSocket(int port) throws IOException {
			return new ServerSocket();
		}

		public ServerSocket createServerSocket(int port, int backlog)
		throws IOException {
			return new ServerSocket();
		}

		public ServerSocket createServerSocket(int port, int backlog,
				InetAddress bindAddress) throws IOException {
			return new ServerSocket();
		}
	}

	/**
	 * Runs a manual session: connects on port 23 with the host, user and password from the
	 * arguments, runs three commands and prints their filtered output.
	 */
	public static void main(String args[]) throws IOException {

		if (args.length < 3) {
			System.out.println("Usage: host userId pwd");
			System.exit(1);
		}
		

		// Logging is initialised from a file under the directory named by the RENVIZO_HOME system
		// property.
		LogWriter.init(System.getProperty("RENVIZO_HOME") + File.separator + "mbs"
				+ File.separator + "conf" + File.separator + "metadatalogger.xml");

		AptTelnetClient client = new AptTelnetClient();

		try {
			client.connect(args[0], 23, args[1], args[2]);
			String output = null;
			System.out.println("Executing the Command Path ==> ");
			// Sets PATH first so that the later commands in the same shell find tools in those
			// directories.
			output = client.executeCommand("PATH=/usr/bin:/usr/sbin:/opt/fcms/bin:/usr/local/bin:$PATH;");
			System.out.println("Path output ==> " + output);
			System.out.println("Executing the Command Set ==> ");
			output = client.executeCommand("set");
			System.out.println("Set output ==> " + output);
			System.out.println("Executing the Command Find ==> ");
			output = client.executeCommand("find /usr/bin/. /usr/sbin/. /sbin/. \\( ! -name . -prune \\) -name df ");
			System.out.println("find output ==> " + output);
		} catch (Exception e) {
			LogWriter.log.error("Failed to connect", e);
			// On failure the connection is released before exiting with status 1.
			client.disconnect();
			System.exit(1);
		}
		client.disconnect();
	}
}
