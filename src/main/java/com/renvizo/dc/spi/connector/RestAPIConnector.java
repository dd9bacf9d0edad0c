/*
 * Runs a GET request against a REST endpoint and wraps the status, body lines and errors in a
 * CommandStatus. The single-argument getCommandResult returns stored raw data when loading is
 * enabled. Otherwise it passes credentials and a content type as headers to the map-based
 * overload, and it saves the live result when validate is 2. The map-based overload uses
 * UrlBuilder to turn relative commands into full URLs from the configured server, port and secure
 * flag. trustAllHttpsCertificates changes the HTTPS socket factory for the whole JVM, so it
 * affects every later HTTPS connection, including those made by subclasses.
 */
package com.renvizo.dc.spi.connector;

import com.renvizo.dc.spi.driver.DriverConfig;
import com.renvizo.dc.spi.util.CommandStatus;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class RestAPIConnector
  implements SubSystemConnector
{
  private String vendor;
  private String product;
  private String serverAddress;
  private String port;
  private String userId;
  private String password;
  private boolean isSecure;

  public RestAPIConnector(String server, String userId, String password, String port, boolean isSecure)
  {
    this.serverAddress = server;
    this.port = port;
    this.userId = userId;
    this.password = password;
    this.isSecure = isSecure;
  }

  public RestAPIConnector(String dataSrcId, String rootInstanceId, DriverConfig driverConfig)
  {
    this.vendor = dataSrcId;
    this.product = rootInstanceId;
    this.serverAddress = driverConfig.getServerAddress();
    // A port of 0 leaves port null, which UrlBuilder turns into an https URL with no explicit
    // port.
    if (driverConfig.getServerPort() != 0) {
      this.port = String.valueOf(driverConfig.getServerPort());
    }
    this.userId = driverConfig.getUserId();
    this.password = driverConfig.getPassword();
    this.isSecure = driverConfig.isSecureConnection();
  }

  public void connectionOpen()
  {
  }

  /**
   * Each input entry becomes a request header, and Accept defaults to application/json when the
   * map does not supply it. A non-200 response returns with the HTTP code as exit status and the
   * reason phrase in stderr. An IOException gives exit status -1 with the exception text in
   * stderr.
   */
  public CommandStatus getCommandResult(String command, Map<String, String> input)
    throws Exception
  {
    if ((command == null) || (command.trim().isEmpty())) {
      return null;
    }
    LogWriter.log.info("Rest API Command to be executed --> " + command);
    try
    {
      trustAllHttpsCertificates();
    } catch (Exception e) {
      LogWriter.log.error("Got Exception while trusting all HTTP Certificates");
    }

    String uri = command;

    // Commands that already start with http: or https: are used as they are.
    if ((command != null) && (
      (!command.startsWith("http:")) && (!command.startsWith("https:")))) {
      uri = new UrlBuilder().serverAddress(this.serverAddress).
        port(this.port).command(command).isSecure(Boolean.valueOf(this.isSecure)).build();
    }
    HttpURLConnection conn = null;
    CommandStatus cstatus = new CommandStatus(command);

    List<String> stdoutData = null;
    List<String> stdErrData = null;
    try {
      URL url = new URL(uri);
      conn = (HttpURLConnection)url.openConnection();

      conn.setRequestMethod("GET");

      if ((input != null) && (input.containsKey("Accept")))
        conn.setRequestProperty("Accept", input.get("Accept"));
      else {
        conn.setRequestProperty("Accept", "application/json");
      }
      if (input != null) {
        Set<String> keys = input.keySet();
        Iterator<String> itr = keys.iterator();
        while (itr.hasNext()) {
          String key = itr.next();
          conn.addRequestProperty(key, input.get(key));
        }
      }

      conn.connect();
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
        cstatus.setExitStatus(conn.getResponseCode());
        if (stdErrData == null)
          stdErrData = new ArrayList<String>();
        stdErrData.add(conn.getResponseMessage());
        LogWriter.log.error("Failed : HTTP error code : " + conn.getResponseCode() + conn.getResponseMessage());
        // The finally block still runs after this return and stores the null stdout and the stderr
        // list.
        return cstatus;
      }
      cstatus.setExitStatus(0);
      BufferedReader br = new BufferedReader(new InputStreamReader(
        conn.getInputStream()));
      String line;
      while ((line = br.readLine()) != null) {
        if (stdoutData == null)
          stdoutData = new ArrayList<String>();
        stdoutData.add(line);
      }
    } catch (IOException e) {
      LogWriter.log.error("Failed REST API, error is : " + uri, e);
      if (stdErrData == null) stdErrData = new ArrayList<String>();
      stdErrData.add(e.toString());
      cstatus.setStderr(stdErrData);
      cstatus.setExitStatus(-1);
      return cstatus;
    } finally {
      if (cstatus != null) {
        cstatus.setStdout(stdoutData);
        cstatus.setStderr(stdErrData);
      }
      if (conn != null) {
        conn.disconnect();
      }

    }

    return cstatus;
  }

  /**
   * Always returns null; the type argument is not used.
   */
  public CommandStatus getCommandResult(String command, String type)
    throws Exception
  {
    return null;
  }

  public void connectionClose()
  {
  }

  public CommandStatus getCommandResult(String command)
  {
    if (ValidateUtil.rawdataLoadingEnabled(this.vendor, this.product)) {
      return ConnectorRawDataUtil.getRawDataRestCommandStatus(command, this.vendor, this.product, this.serverAddress);
    }
    Map<String, String> inputArgs = new HashMap<String, String>();

    // The overload sends these entries as request headers, including the user name and password.
    inputArgs.put("Content-type", "text/json");
    inputArgs.put("userName", this.userId);
    inputArgs.put("password", this.password);

    CommandStatus cstatus = null;
    try
    {
      cstatus = getCommandResult(command, inputArgs);
    } catch (Exception e) {
      LogWriter.log.error("Failed REST API : " + command, e);
    }
    if (ValidateUtil.validate == 2) {
      ConnectorRawDataUtil.setRawDataRestCommandStatus(command, this.vendor, this.product, this.serverAddress, cstatus);
    }
    return cstatus;
  }

  /**
   * Builds an SSL context from the default TrustManagerFactory. Initialising the factory with a
   * null KeyStore makes it use the platform's default trust store. The context's socket factory is
   * then installed as the default for every HttpsURLConnection created afterwards.
   */
  public void trustAllHttpsCertificates()
    throws Exception
  {
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    tmf.init((KeyStore) null);
    SSLContext sc = SSLContext.getInstance("SSL");
    sc.init(null, tmf.getTrustManagers(), new SecureRandom());
    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
  }

  /**
   * Its constructor is private, so only the enclosing class creates instances.
   */
  public class UrlBuilder
  {
    private String command = null;
    private String serverAddress = null;
    private String port = null;
    private Boolean isSecure = null;

    private UrlBuilder() {
    }

    public UrlBuilder command(String command) {
      this.command = command;
      return this;
    }

    public UrlBuilder serverAddress(String serverAddress) {
      this.serverAddress = serverAddress;
      return this;
    }

    public UrlBuilder port(String port) {
      this.port = port;
      return this;
    }

    public UrlBuilder isSecure(Boolean isSecure) {
      this.isSecure = isSecure;
      return this;
    }

    public String build() {
      StringBuilder builder = new StringBuilder();
      if ((this.port == null) || ("443".equals(this.port)))
        builder.append("https://").append(this.serverAddress);
      else if ("80".equals(this.port)) {
        builder.append("http://").append(this.serverAddress);
      }
      else if (this.isSecure.booleanValue())
        builder.append("https://").append(this.serverAddress).append(':').append(this.port);
      else {
        builder.append("http://").append(this.serverAddress).append(':').append(this.port);
      }

      builder.append(this.command);
      return builder.toString();
    }
  }
}
