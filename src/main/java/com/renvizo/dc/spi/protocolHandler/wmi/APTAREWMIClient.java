package com.renvizo.dc.spi.protocolHandler.wmi;

import com.renvizo.dc.util.LogWriter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * The Class APTAREWMIClient.
 */
public class APTAREWMIClient {

    protected String hostName = null;

    protected int portNumber = 1248;

    protected String password = "None";

    protected Socket socket = null;

    protected OutputStream os = null;

    protected InputStream is = null;

    protected BufferedInputStream bis = null;

    protected ByteArrayOutputStream baos = new ByteArrayOutputStream();

    protected boolean inited = false;

    private int connTimeout = -1;

    protected int socketTimeout = 180000;

    /** The app home. */
    public static String appHome = null;
    /** The separator. */
    public static final String separator = File.separator;

    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    String indicate3DES = ".3";

    /**
     * 
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String getAPTAREWMIServerVersion() throws APTAREWMIClientException {
        return submittRequest(password + "&1" + indicate3DES);
    }

    /**
     * Re initiate socket.
     */
    public void reInitiateSocket() {
        inited = false;
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String getWMIResponse(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&2" + indicate3DES + "&" + request);
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String executeRemoteCommand(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&3" + indicate3DES + "&" + request);
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String executeRemoteCommandAndReturnOutput(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&4" + indicate3DES + "&" + request);
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String sendScriptExecuteRemoteReturnOutput(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&5" + indicate3DES + "&" + request);
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String sendCommandAndScriptExecuteRemoteReturnOutput(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&6" + indicate3DES + "&" + request, false);
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String executeHbaVerifyCopy(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&7" + indicate3DES + "&" + request);
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String executeHbaVerifyCopyNoDll(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&8" + indicate3DES + "&" + request);
    }

    /**
     * Gets the hba lun mappings.
     * 
     * @param request
     *            the request
     * @return the hba lun mappings
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String getHbaLUNMappings(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&9" + indicate3DES + "&" + request);
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String executeSCLICopy(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&10" + indicate3DES + "&" + request);
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String copyFilesFromWMIToRemoteHost(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&11" + indicate3DES + "&" + request);
    }

    /**
     * Gets the file properties from remote host.
     * 
     * @param request
     *            the request
     * @return the file properties from remote host
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String getFilePropertiesFromRemoteHost(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&12" + indicate3DES + "&" + request);
    }

    /**
     * Delete files from remote host.
     * 
     * @param request
     *            the request
     * @return the string
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String deleteFilesFromRemoteHost(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&13" + indicate3DES + "&" + request);
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String getFileFromRemoteHost(String request, String localFileName) throws APTAREWMIClientException {
        request = password + "&14" + indicate3DES + "&" + request;
        byte[] buffer = new byte[8192];

        baos.reset();

        if (!inited) {
            initSocket();
        }

        FileOutputStream fos = null;

        try {
            socket.setSoTimeout(socketTimeout);
            os.write(request.getBytes());
            os.flush();

            int count = 0;
            
            String rawDataFolder = appHome + separator + "mbs" + separator + "rawdata";

            File rawDataFile = new File(rawDataFolder);
            
            if (!rawDataFile.exists()) {
                LogWriter.log.info("Creating raw data directory " + rawDataFolder);
                rawDataFile.mkdir();
            }

            LogWriter.log.info("Creating local file  " + rawDataFolder + separator + localFileName);

            fos = new FileOutputStream(rawDataFolder + separator + localFileName);

            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            
            return "SUCCESS";

        } catch (Exception ex) {
            inited = false;
            LogWriter.log.error("Caught Exception when calling WMI.", ex);
            throw new APTAREWMIClientException(ex.getMessage(), ex);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignore) { }
            }
        }
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String executeRemoteScript(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&15" + indicate3DES + "&" + request);
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String executeRemoteScriptAsync(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&16" + indicate3DES + "&" + request);
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String isRemoteProcessAlive(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&17" + indicate3DES + "&" + request);
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String getSmbConnections(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&100" + indicate3DES + "&" + request);
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String releaseSmbConnection(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&101" + indicate3DES + "&" + request);
    }

    /**
     * 
     * @param request
     *            the request
     * @return
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public String getCapacityAndUtilization(String request) throws APTAREWMIClientException {
        return submittRequest(password + "&102" + indicate3DES + "&" + request);
    }

    /**
     * Instantiates a new renviZo wmi client.
     * 
     * @param serverHostName
     *            the server host name
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public APTAREWMIClient(String serverHostName) throws APTAREWMIClientException {
        hostName = serverHostName;
    }

    /**
     * Instantiates a new renviZo wmi client.
     * 
     * @param serverHostName
     *            the server host name
     * @param portNumber
     *            the port number
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public APTAREWMIClient(String serverHostName, int portNumber) throws APTAREWMIClientException {
        hostName = serverHostName;
        this.portNumber = portNumber;
        initSocket();
    }

    /**
     * Instantiates a new renviZo wmi client.
     * 
     * @param serverHostName
     *            the server host name
     * @param portNumber
     *            the port number
     * @param password
     *            the password
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public APTAREWMIClient(String serverHostName, int portNumber, String password) throws APTAREWMIClientException {
        hostName = serverHostName;
        this.portNumber = portNumber;
        this.password = password;
        initSocket();
    }

    /**
     * Instantiates a new renviZo wmi client.
     * 
     * @param serverHostName
     *            the server host name
     * @param password
     *            the password
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public APTAREWMIClient(String serverHostName, String password) throws APTAREWMIClientException {
        hostName = serverHostName;
        this.password = password;
        initSocket();
    }

    /**
     * Instantiates a new renviZo wmi client.
     */
    public APTAREWMIClient() {
        inited = false;
    }

    /**
     * Inits the socket.
     * 
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public void initSocket() throws APTAREWMIClientException {
        if (!inited) {
            try {
                socket = new Socket();

                if (System.getProperty("RemoteHost.port") != null
                        && System.getProperty("RemoteHost.port").trim().length() > 0) {
                    try {
                        portNumber = Integer.parseInt(System.getProperty("RemoteHost.port"));
                    } catch (Exception e) {
                        portNumber = 1248;
                    }
                }

                InetSocketAddress sockAddr = new InetSocketAddress(hostName, portNumber);
                if (connTimeout != -1)
                    socket.connect(sockAddr, connTimeout);
                else
                    socket.connect(sockAddr);

                socket.setSoTimeout(socketTimeout);
                is = socket.getInputStream();
                os = socket.getOutputStream();
                bis = new BufferedInputStream(is);
                baos = new ByteArrayOutputStream();

                inited = true;
                WMIProxyVersionCollector.getInstance().saveWMIProxyVersion(hostName, portNumber, this);
            } catch (UnknownHostException ex) {
                inited = false;
                throw new APTAREWMIClientException("Unknown Host:" + hostName, ex);
            } catch (IOException ex) {
                inited = false;
                throw new APTAREWMIClientException("APTAREWMIClientException Connecting to " + hostName + ":" + portNumber + " -> " + ex, ex);
            }
        }
    }

    /**
     * Close.
     */
    public void close() {
        try {
            socket.close();
        } catch (Exception ignore) {
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#finalize()
     */
    @Override
    public void finalize() {
        try {
            socket.close();
        } catch (Exception ignore) {
        }

        try {
            super.finalize();
        } catch (Throwable ignore) {
        }
    }

    /**
     * Submitt request.
     * 
     * @param request
     *            the request
     * @return the string
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    protected synchronized String submittRequest(String request) throws APTAREWMIClientException {
        return submittRequest(request, true);
    }

    /**
     * Submitt request.
     * 
     * @param request
     *            the request
     * @param removeEmptyLines
     *            the remove empty lines
     * @return the string
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    protected synchronized String submittRequest(String request, boolean removeEmptyLines)
            throws APTAREWMIClientException {
        byte[] bs = new byte[1024];

        baos.reset();
        String result = null;
        if (!inited) {
            initSocket();
        }
        BufferedReader buReader = null;
        try {
            socket.setSoTimeout(socketTimeout);
            os.write(request.getBytes());
            os.flush();

            // get the response
            buReader = new BufferedReader(new InputStreamReader(bis));
            String asLine = "";
            StringBuffer resultBuf = new StringBuffer();

            while ((asLine = buReader.readLine()) != null) {
                if (removeEmptyLines) {
                    if (asLine.trim().length() > 0) {
                        resultBuf.append(asLine + "\n");
                    }
                } else {
                    resultBuf.append(asLine + "\n");
                }

            }

            result = resultBuf.toString();

            testResult(result);

            return result;
        } catch (SocketTimeoutException ex) {
            inited = false;

            LogWriter.log.error("Command timeout happened for the command on the server", ex);
            throw new APTAREWMIClientException(ex.getMessage(), ex);
        } catch (Exception ex) {
            inited = false;
            LogWriter.log.error("Caught Exception when calling WMI.", ex);
            throw new APTAREWMIClientException(ex.getMessage(), ex);
        } finally {
            if (buReader != null) {
                try {   
                    buReader.close();
                } catch (Exception ignore) { }
            }
        }
    }

    /**
     * Test result.
     * 
     * @param result
     *            the result
     * @throws APTAREWMIClientException
     *             the renviZo wmi client exception
     */
    public void testResult(String result) throws APTAREWMIClientException {
        if (result == null || result.length() < 1 || result.indexOf(" - ERROR: ") != -1) {
            throw new APTAREWMIClientException(result);
        }
        return;
    }

    /**
     * Sets the password.
     * 
     * @param password
     *            the new password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Sets the port number.
     * 
     * @param portNumber
     *            the new port number
     */
    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

    /**
     * Sets the host name.
     * 
     * @param hostName
     *            the new host name
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Gets the socket.
     * 
     * @return the socket
     */
    public Socket getSocket() {
        return socket;
    }

    /**
     * Sets the socket.
     * 
     * @param socket
     *            the new socket
     */
    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    /**
     * Gets the os.
     * 
     * @return the os
     */
    public OutputStream getOs() {
        return os;
    }

    /**
     * Sets the os.
     * 
     * @param os
     *            the new os
     */
    public void setOs(OutputStream os) {
        this.os = os;
    }

    /**
     * Gets the is.
     * 
     * @return the is
     */
    public InputStream getIs() {
        return is;
    }

    /**
     * Sets the is.
     * 
     * @param is
     *            the new is
     */
    public void setIs(InputStream is) {
        this.is = is;
    }

    /**
     * Gets the bis.
     * 
     * @return the bis
     */
    public BufferedInputStream getBis() {
        return bis;
    }

    /**
     * Sets the bis.
     * 
     * @param bis
     *            the new bis
     */
    public void setBis(BufferedInputStream bis) {
        this.bis = bis;
    }

    /**
     * Gets the baos.
     * 
     * @return the baos
     */
    public ByteArrayOutputStream getBaos() {
        return baos;
    }

    /**
     * Sets the baos.
     * 
     * @param baos
     *            the new baos
     */
    public void setBaos(ByteArrayOutputStream baos) {
        this.baos = baos;
    }

    /**
     * Gets the socket timeout.
     * 
     * @return the socket timeout
     */
    public int getSocketTimeout() {
        return socketTimeout;
    }

    /**
     * Sets the socket timeout.
     * 
     * @param socketTimeout
     *            the new socket timeout
     */
    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    /**
     * Checks if is inited.
     * 
     * @return true, if is inited
     */
    public boolean isInited() {
        return inited;
    }

    /**
     * Sets the inited.
     * 
     * @param inited
     *            the new inited
     */
    public void setInited(boolean inited) {
        this.inited = inited;
    }

}
