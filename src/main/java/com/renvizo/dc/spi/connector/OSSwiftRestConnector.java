/*
 * Runs HTTP REST calls with a chosen method and headers, either live or by replaying stored raw
 * data, and returns the outcome as a CommandStatus. The map-based getCommandResult picks the mode.
 * With raw-data loading on, it reads the saved body and header statuses. Otherwise it calls the
 * four-argument overload, which tries each protocol prefix in turn and passes the open connection
 * to processResponse or processHeadResponse. Those two fill the exit status, stdout lines, stderr
 * and header fields of the shared CommandStatus. When validate is 2, a live result is also written
 * back as raw data under the same key.
 */
package com.renvizo.dc.spi.connector;

import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.msgLogTrace.DataCollectionException;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class OSSwiftRestConnector extends RestAPIConnector {

    /**
     * These fields are kept here as well as in the base class because the base copies are private;
     * vendor and product key the raw-data lookups, and serverAddress is passed to
     * ConnectorRawDataUtil alongside them.
     */
    private String serverAddress;
    private String vendor;
    private String product;

    public OSSwiftRestConnector(String dataSrcId, String rootInstanceId, DriverConfig driverConfig) {
        super(dataSrcId, rootInstanceId, driverConfig);
	this.vendor = dataSrcId;
	this.product = rootInstanceId;
	// Keep only the host part of a host:port address
        this.serverAddress  =  driverConfig.getServerAddress();
	if (this.serverAddress != null && this.serverAddress.contains(":"))
        	this.serverAddress = this.serverAddress.substring(0,this.serverAddress.indexOf(":"));
    }

    /**
     * REQUEST_TYPE gives the HTTP method. A HEAD request, or HEADER_NEEDED set to "true", means
     * only header data matters, so the body status is neither loaded nor saved. Returns null for a
     * null or blank command.
     */
    @Override
    public CommandStatus getCommandResult(String command, Map<String, String> input) throws Exception {
        if (command == null || command.trim().isEmpty()) {
            return null;
        }
        LogWriter.log.info("Rest API Command to be executed --> " + command);
	String methodType = input.get("REQUEST_TYPE");
	String headerNeeded = input.get("HEADER_NEEDED");
	boolean readHeader = ("HEAD".equalsIgnoreCase(methodType) ||("true".equalsIgnoreCase(headerNeeded)));
        // Created before any raw-data file name replaces the command, so it carries the original
        // command text; it is also what comes back in live mode when REQUEST_TYPE is absent.
        CommandStatus cstatus = new CommandStatus(command);
        if (ValidateUtil.rawdataLoadingEnabled(vendor,product)) {
		String rawdatafileNm = input.get("RAWDATA_FILE_NAME");
                // RAWDATA_FILE_NAME, when given, becomes the lookup key instead of the command.
                if(rawdatafileNm!=null) { command = rawdatafileNm; }
		LogWriter.log.info("Reading from rawdata file for command : " + command);
		// For header-only requests cstatus stays the fresh object above and only receives the
		// stored headers.
		if (!readHeader)
			cstatus = ConnectorRawDataUtil.getRawDataCommandStatus(command, vendor,product,serverAddress);
		ConnectorRawDataUtil.getRawDataHeaderCommandStatus(command, vendor, product, serverAddress, cstatus);
	} else {
		try{
            		// A failure here is only logged; the call goes ahead with whatever HTTPS
            		// socket factory was already installed.
            		trustAllHttpsCertificates();
		}
		catch(Exception e) {
			LogWriter.log.error("Got Exception while trusting all HTTP Certificates");
		}
        	// Without REQUEST_TYPE no request is made and the empty cstatus is returned.
        	if (input!=null &&(input.containsKey("REQUEST_TYPE"))){
			if(methodType!=null)
				methodType = methodType.toUpperCase();
			cstatus = getCommandResult(command,input.get("POST_DATA"),input,methodType);
		}
		// Recording mode saves the live result under RAWDATA_FILE_NAME, or under the command when
		// none is given, which are the same keys the loading branch reads.
		if (ValidateUtil.validate == 2) {
			String rawdatafileNm = input.get("RAWDATA_FILE_NAME");
			if(rawdatafileNm==null) { 
				rawdatafileNm = command; 
			}else {
				LogWriter.log.info("Generating rawdata for command : " + command + " , file name : " + rawdatafileNm);
			}
			if(!readHeader)
				ConnectorRawDataUtil.setRawDataCommandStatus(rawdatafileNm, vendor,product,serverAddress,cstatus);
			ConnectorRawDataUtil.setRawDataHeaderCommandStatus(rawdatafileNm, vendor,product,serverAddress,cstatus);
		}
	}
        return cstatus;
    }

    public CommandStatus getCommandResult(String command, String input, Map<String, String> getRequestProp,String mthdType) {

        LogWriter.log.info("Rest API Command to be executed --> " + command);

        CommandStatus cstatus = null;

        HttpURLConnection conn = null;
        List<String> stdoutData = null;
        List<String> stdErrData = null;
        boolean chooseProtocol = true;
	String protocolChosen = null;

	String proto = getRequestProp.get("SUPPORTED_PROTOCOLS");
        //If absolute protocol is set in the Command Template, then don't change the protocol.
        if (command.startsWith("http")){
                LogWriter.log.info("Protocol already chosen. Not trying both Http and Https.");
                chooseProtocol = false;
		// The absolute command becomes the only token, unless it contains "|", and is used as the
		// URI without a prefix.
		proto = command;
        }
        StringTokenizer tokenizer = new StringTokenizer(proto, "|");
        while (tokenizer.hasMoreElements()) {
                String uriToken = (String)tokenizer.nextElement();
		String uri = (chooseProtocol)?uriToken+command:uriToken;
		if (chooseProtocol)
                	LogWriter.log.info("Attempting connection with " + uriToken);
		// Set before the attempt, so when every attempt fails it names the last prefix tried.
		protocolChosen = uriToken;
        try {
	    cstatus = new CommandStatus(uri);

            // Only spaces are percent-encoded; every other character reaches URL unchanged.
            uri = uri.replaceAll(" ", "%20");
            LogWriter.log.info("Connecting to URL  : " + uri);
            URL url = new URL(uri);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
	    LogWriter.log.info("Posting request info : " + input);
	    conn.setRequestMethod(mthdType);
            conn.setRequestProperty("Accept", "application/json");
            conn.addRequestProperty("Content-type", "application/json");
	    // Both timeouts are in milliseconds, so each is 50 seconds.
	    conn.setReadTimeout(50000);
	    conn.setConnectTimeout(50000);
	    // Map-supplied headers are sent only for non-POST methods; a POST instead writes the input
	    // string as the request body.
	    if(!"POST".equalsIgnoreCase(mthdType)) {
			Iterator<String> itr = getRequestProp.keySet().iterator();
			// With AUTH_VERSION "1.0", the X-Auth-User and X-Auth-Key map values are sent as
			// headers of the same names.
			if("1.0".equals(getRequestProp.get("AUTH_VERSION"))){
				LogWriter.log.info("Adding AUTH V1.0 information");
				conn.addRequestProperty("X-Auth-User",getRequestProp.get("X-Auth-User"));
				conn.addRequestProperty("X-Auth-Key",getRequestProp.get("X-Auth-Key"));
			}
			while(itr.hasNext()){
				String key = itr.next();
				// Map keys with the KEY_ prefix become headers with the prefix dropped, so
				// "KEY_X-Auth-Token" is sent as "X-Auth-Token".
				if(key.startsWith("KEY_")){
					String keyStr = key.substring(key.indexOf("KEY_")+4);
					conn.addRequestProperty(keyStr,getRequestProp.get(key));
				}
			}		
	    }
	    else {
            		OutputStream os = conn.getOutputStream();
	    		// getBytes() encodes with the platform default charset.
	    		os.write(input.getBytes());
            		os.flush();
	    }
	    conn.connect();

            if (!"HEAD".equalsIgnoreCase(mthdType))
            	processResponse(conn, stdoutData, stdErrData, cstatus);
	    else
            	processHeadResponse(conn, stdoutData, stdErrData, cstatus);
        	} catch(IOException e) {
		LogWriter.log.error("Failed REST API : " + uri,e);
		// Marks this attempt as failed before moving on; if a later prefix succeeds, its fresh
		// CommandStatus replaces this one.
		cstatus.setExitStatus(-1);
		cstatus.setException(new DataCollectionException("IOException in running the command : " + uri + " , exception msg : " + e));
	        LogWriter.log.error("Failed with protocol " + uriToken);
		continue;
        } finally {
                // The finally block also runs on continue and break, so the connection of each
                // attempt is released.
                if ( conn != null ) {
                	conn.disconnect();
                }
        }
		// Reached only when no IOException was thrown, and it ends the protocol loop.
		break;
	}//end-of-while tokenizer
	// The prefix used is reported back as PREFERRED_PROTOCOL, and only when prefixes were actually
	// tried.
	if (chooseProtocol) {
		List<String> list = new ArrayList<String>(1);
		list.add(protocolChosen);
		cstatus.addHeaderField("PREFERRED_PROTOCOL", list);
	}
        return cstatus;

    }

    /**
     * Any status other than 200 sets the exit status to the HTTP code and puts the code and reason
     * phrase in stderr without reading the body. On 200 the exit status is 0, each response header
     * is added and the body is read line by line. The lists are reassigned locally, so results
     * reach the caller only through cstatus in the finally block, which also runs when reading
     * throws.
     */
    void processResponse(HttpURLConnection conn, List<String> stdoutData, List<String> stdErrData, CommandStatus cstatus)
                throws IOException {
            try {
                if ( (conn.getResponseCode() != HttpURLConnection.HTTP_OK)&&(!"HEAD".equalsIgnoreCase(conn.getRequestMethod())) ) {
                    cstatus.setExitStatus(conn.getResponseCode());
                    if (stdErrData == null) stdErrData = new ArrayList<String>();
                    stdErrData.add(String.valueOf(conn.getResponseCode()));
                    stdErrData.add(conn.getResponseMessage());
                    LogWriter.log.warn("Failed : HTTP error code : " + conn.getResponseCode() + ":" + conn.getResponseMessage());
                    return;
                }
                else {
		    cstatus.setExitStatus(0);
		    String headerKey;
                    if(conn.getHeaderFields()!=null) {
			    Iterator<String> headerFields = conn.getHeaderFields().keySet().iterator();
			    while(headerFields.hasNext()){
				    headerKey = headerFields.next();
				    cstatus.addHeaderField(headerKey,conn.getHeaderFields().get(headerKey));
			    }
		    }
                }
                BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
                String line = null;
                while ((line = br.readLine()) != null){
                    // stdout stays null for an empty body rather than becoming an empty list.
                    if (stdoutData == null) stdoutData = new ArrayList<String>();
                    stdoutData.add(line);
                }
            }
            finally {
                if (cstatus != null)  {
                    cstatus.setStdout(stdoutData);
                    cstatus.setStderr(stdErrData);
                }
            }
        }


    /**
     * Handles the response of a HEAD request; status 204 (no content) counts as success
     * as well as 200, and the header fields are always copied into the status.
     */
    void processHeadResponse(HttpURLConnection conn, List<String> stdoutData, List<String> stdErrData, CommandStatus cstatus) throws IOException {
                try {
                        // On failure stderr gets only the reason phrase, not the code.
                        if ( !(conn.getResponseCode() == HttpURLConnection.HTTP_OK || conn.getResponseCode()==HttpURLConnection.HTTP_NO_CONTENT) ) {
                                cstatus.setExitStatus(conn.getResponseCode());
                                if (stdErrData == null) stdErrData = new ArrayList<String>();
                                stdErrData.add(conn.getResponseMessage());
                                LogWriter.log.warn("Failed : HTTP error code : " + conn.getResponseCode() + conn.getResponseMessage());
	                        return;
                        }
                        else
		    cstatus.setExitStatus(0);
                        // A HEAD response carries no body, so this loop normally reads nothing and
                        // stdout stays null.
                        BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
                        String line = null;
                        while ((line = br.readLine()) != null) {
                            if (stdoutData == null) stdoutData = new ArrayList<String>();
                            stdoutData.add(line);
                        }
                }
                finally {
                        if (cstatus != null)  {
	                    cstatus.setStdout(stdoutData);
	                    cstatus.setStderr(stdErrData);
			    // Unlike processResponse, the headers replace those in cstatus in one call, and
			    // they are set for failed responses as well.
			    if (conn != null && (conn.getHeaderFields() != null))
		                    cstatus.setHeaderFields(conn.getHeaderFields());
	                }
		}
    }
}
