package com.renvizo.dc.upgrader;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * 
 * extends ANT Task class to use the class as task with maven/ANT
 * 
 * This task sends a UDP message to shutdown the service.
 * Messages mentioning WMI stop the WMI Windows service instead.
 *
 */
public class RequestServiceShutdownTask extends Task
{
	private int port;				// port number to which to send UDP message
	private InetAddress host;		// host numeric address to whom to send UDP message
	private String message;			// message to be sent to host:port as UDP
	private int socketTimeoutMillis = 10 * 1000;	// time to wait for UDP response
	
	
	/**
	 * Value is in seconds and stored in milliseconds, e.g. "30" becomes 30000. An unparseable
	 * value falls back to 10 seconds instead of failing the build.
	 */
	public void setSecondsTimeout(String aTimeOutSeconds)
	{
		try
		{
			socketTimeoutMillis = Integer.parseInt(aTimeOutSeconds) * 1000;
		} catch (NumberFormatException aoExc)
		{
			log("Could not parse timeout value from " + aTimeOutSeconds + ".  Default to 10 seconds");
			socketTimeoutMillis = 10 * 1000;
		}
	}

	
	/**
	 * A non-numeric port fails the build when the attribute is set, not when the task runs.
	 */
	public void setPort(String port)
	{
		try
		{
			this.port = Integer.parseInt(port);
		} catch (NumberFormatException e)
		{
			throw new BuildException(e);
		}
	}

	/**
	 * The name is resolved here, so an unknown host fails the build before execute runs.
	 */
	public void setHost(String host)
	{
		try
		{
			this.host = InetAddress.getByName(host);
		} catch (UnknownHostException e)
		{
			throw new BuildException(e);
		}
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void execute()
	{
		// the WMI server is stopped as a Windows service, not through UDP
		if(message.toLowerCase().contains("wmi")){
			executeWMI();
			return;
		}
		try
		{
			DatagramPacket packet = new DatagramPacket(message.getBytes(), message.getBytes().length, host != null ? host : InetAddress.getByName("localhost"), port);
			DatagramSocket datagramSocket = new DatagramSocket();
			log("Setting socket timeout to " + socketTimeoutMillis);
			datagramSocket.setSoTimeout(socketTimeoutMillis);
			log("Sending message [" + message + "]" + " to host " + host + " at port " + port);
			datagramSocket.send(packet);
			log("Message successfully sent");

			// A reply longer than 100 bytes is cut to fit this buffer.
			byte[] buffer = new byte[100];
			DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
			log("Receiving reply with " + socketTimeoutMillis + " milliseconds timeout");
			datagramSocket.receive(reply);

			log("Received [" + new String(reply.getData()) + "]");

			// This wait is reached only after a reply arrives. A timeout or an interrupt skips it.
			log("Waiting 5 seconds for the last process to exit...");
			Thread.sleep(5000);

		} catch (UnknownHostException e)
		{
			throw new BuildException("UnknownHostException encountered while creating datagram", e);
		} catch (SocketTimeoutException e)
		{
			log("Timeout occurred while waiting for response");
		} catch (InterruptedException e)
		{
			log("Execution interrupted");
		} catch (IOException e)
		{
			throw new BuildException("IOException encountered in send/receive of message", e);
		}

	}

	/**
	 * Stops the service only when it is reported running. A failed check fails the build.
	 */
	public void executeWMI(){
		try {
			if(UpgradeManager.isServiceRunningWindows("APTAREWMIServer")){
				log("WMIRunning is running going to  stop it");
				UpgradeManager.callLibraryTargets("stop_wmi_service", "", "", "");
			}
		} catch (IOException e) {
			throw new BuildException("IOException to find APTAREWMIServer is running", e);
			
		}	
		return;
	}
}
