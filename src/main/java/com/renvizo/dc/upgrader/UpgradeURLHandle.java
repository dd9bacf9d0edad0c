/*
 * Sends HTTP POST requests, file uploads and response downloads for the upgrader, retrying both
 * the connection and whole requests. A static initializer runs once when the class loads. It reads
 * collectorsystem.properties under the RENVIZO_HOME system property, copies proxy settings into
 * JVM-wide system properties, installs a default Authenticator for proxy credentials, and may
 * write the file back. Every request method builds a URL and gets its connection through connect,
 * which retries connectToURL with RETRY_DELAY-second pauses; it then writes the body and reads the
 * reply. Retry_CNT and RETRY_DELAY are shared static state, so init and the instance setters
 * change behaviour for every caller in the JVM.
 */
package com.renvizo.dc.upgrader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Base64;
import java.util.Properties;
import java.util.Vector;

public class UpgradeURLHandle {

    /**
     * Number of extra attempts connect makes after its first failure; post_withRetry also uses it
     * to compute the try number it logs.
     */
    private static int Retry_CNT;
    /**
     * Starting attempt budget for the two-argument post_withRetry; it is copied from Retry_CNT
     * only in the static initializer, so init and setRetryCnt do not change it.
     */
    private static int Retry_CNT_CURRENT;
    /**
     * Pause in seconds between retries, multiplied by 1000 before Thread.sleep; for example 5
     * gives a 5000 ms pause.
     */
    private static int RETRY_DELAY;

    private static String proxyUserId = null;
    private static String proxyPasswd = null;
    /**
     * connectToURL sends this as a Proxy-Authorization header on each connection whenever it is
     * non-null.
     */
    private static String proxyAuth = null;

    private static String localhost = null;
    static {
        Retry_CNT = 3;
        Retry_CNT_CURRENT = Retry_CNT;
        RETRY_DELAY = 5;
        // A failed host lookup is swallowed and leaves localhost null.
        try {
            localhost = InetAddress.getLocalHost().getHostName();
        } catch (Exception aoExec) {

        }
        final Properties aoProp = new Properties();
        try {
            // If RENVIZO_HOME is unset, the path starts with "null" and the load fails. Any
            // exception in this block, including one from the rewrite, ends in the single warning
            // below, and any settings applied before the failure stay in effect.
            aoProp.load(new BufferedInputStream(new FileInputStream(System.getProperty("RENVIZO_HOME") + File.separator + "mbs" + File.separator + "conf" + File.separator + "collectorsystem.properties")));

            // Each proxy setting is copied only when it is present, not blank and not equal to its
            // unreplaced $NAME$ placeholder, and the copied value is the raw untrimmed string.
            // Because these are JVM-wide system properties, they apply to every URL connection in
            // the process, not just to this class.
            if (aoProp.getProperty("HTTP_PROXY") != null && aoProp.getProperty("HTTP_PROXY").trim().length() > 0
                    && !aoProp.getProperty("HTTP_PROXY").equals("$HTTP_PROXY$")) {
                System.setProperty("http.proxyHost", aoProp.getProperty("HTTP_PROXY"));
            }
            if (aoProp.getProperty("HTTP_PROXY_PORT") != null && aoProp.getProperty("HTTP_PROXY_PORT").trim().length() > 0
                    && !aoProp.getProperty("HTTP_PROXY_PORT").equals("$HTTP_PROXY_PORT$")) {
                System.setProperty("http.proxyPort", aoProp.getProperty("HTTP_PROXY_PORT"));
            }

            if (aoProp.getProperty("HTTPS_PROXY") != null && aoProp.getProperty("HTTPS_PROXY").trim().length() > 0
                    && !aoProp.getProperty("HTTPS_PROXY").equals("$HTTPS_PROXY$")) {
                System.setProperty("https.proxyHost", aoProp.getProperty("HTTPS_PROXY"));
            }
            if (aoProp.getProperty("HTTPS_PROXY_PORT") != null && aoProp.getProperty("HTTPS_PROXY_PORT").trim().length() > 0
                    && !aoProp.getProperty("HTTPS_PROXY_PORT").equals("$HTTPS_PROXY_PORT$")) {
                System.setProperty("https.proxyPort", aoProp.getProperty("HTTPS_PROXY_PORT"));
            }

            if (aoProp.getProperty("PROXY_EXCLUDE_HOSTS") != null
                    && aoProp.getProperty("PROXY_EXCLUDE_HOSTS").trim().length() > 0
                    && !aoProp.getProperty("PROXY_EXCLUDE_HOSTS").equals("$PROXY_EXCLUDE_HOSTS$")) {
                System.setProperty("http.nonProxyHosts", aoProp.getProperty("PROXY_EXCLUDE_HOSTS"));
            }

            if (aoProp.getProperty("PROXY_USERID") != null && aoProp.getProperty("PROXY_USERID").trim().length() > 0
                    && !"$PROXY_USERID$".equalsIgnoreCase(proxyUserId)) {
                proxyUserId = aoProp.getProperty("PROXY_USERID");
            }
            if (aoProp.getProperty("PROXY_PASSWD") != null && aoProp.getProperty("PROXY_PASSWD").trim().length() > 0
                    && !"$PROXY_PASSWD$".equalsIgnoreCase(proxyPasswd)) {
                proxyPasswd = aoProp.getProperty("PROXY_PASSWD");
            }

            String clearText = null;
            boolean filesNeedsToReWritten = false;

            // A null from StringConv.clearText makes the code replace the value with
            // StringConv.processText's result, write it back into aoProp and flag the file for
            // rewriting; a non-null result simply becomes the field's new value. The same steps
            // are repeated for the password below.
            if (proxyUserId != null) {
                // try to clear the value, if clear it is not then process the
                // value to have new key and new value
                clearText = StringConv.clearText(proxyUserId);
                if (clearText == null) { // failed to clear text, so process
                    // text
                    filesNeedsToReWritten = true;
                    proxyUserId = StringConv.processText(proxyUserId);
                    aoProp.setProperty("PROXY_USERID", proxyUserId);
                } else {
                    proxyUserId = clearText;
                }
            }

            if (proxyPasswd != null) {

                // try to clear the value, if clear it is not then process the
                // value to have new key and new value
                clearText = StringConv.clearText(proxyPasswd);
                if (clearText == null) { // failed to clear text, so process
                    // text
                    filesNeedsToReWritten = true;
                    proxyPasswd = StringConv.processText(proxyPasswd);
                    aoProp.setProperty("PROXY_PASSWD", proxyPasswd);
                } else {
                    proxyPasswd = clearText;
                }

            }

            // The default Authenticator is installed only when both values are non-blank, and it
            // receives them trimmed; Authenticator.setDefault replaces any earlier default for the
            // whole JVM.
            if (proxyUserId != null && proxyUserId.trim().length() > 0 && proxyPasswd != null
                    && proxyPasswd.trim().length() > 0) {
                Authenticator.setDefault(
                        new com.renvizo.dc.util.ProxyAuthenticator(proxyUserId.trim(), proxyPasswd.trim()));
            }

            // Properties.store writes back every loaded key, including the replaced PROXY_USERID
            // and PROXY_PASSWD entries; comments and key order from the original file are not
            // kept.
            if (filesNeedsToReWritten) {
                aoProp.store(new FileOutputStream(System.getProperty("RENVIZO_HOME")
                        + File.separator + "mbs"
                        + File.separator + "conf" + File.separator + "collectorsystem.properties"),
                        null);
            }

        } catch (Exception e) {

            System.out.println("Warning. URLHandle. static init. Failed to open the properties collectorsystem.properties");
        }

    }


    /**
     * Sets the retry count and delay for all later calls in the JVM but leaves Retry_CNT_CURRENT
     * unchanged.
     */
    public static void init(int aiRetryCnt, int aiRetryDelay) throws Exception {
        Retry_CNT = aiRetryCnt;
        RETRY_DELAY = aiRetryDelay;
    }


    /**
     * Posts asData with the given Content-type and returns either a Vector of the non-blank
     * response lines or one String of every line, each followed by a newline. For a reply of a, a
     * blank line and b, the Vector is [a, b] and the String is "a\n\nb\n".
     */
    public static Object post(String asURL, String asData, boolean returnVector, String userId, String password,
                              String contentType) throws Exception {
        long alStartTimeInMillis = System.currentTimeMillis();

        URL aoURL = null;
        HttpURLConnection aoURLConnection = null;

        BufferedReader aoBufIn = null;
        Vector avectReturnData = new Vector();
        StringBuffer asRetStr = new StringBuffer();
        String asLine = null;

        try {
            aoURL = new URL(asURL);
        } catch (MalformedURLException aoExec) {
            throw new Exception(aoExec.getMessage());
        }

        // Failures to open the connection have already been retried inside connect; failures while
        // writing or reading below are not retried here.
        aoURLConnection = connect(aoURL);

        try {
            aoURLConnection.setDoOutput(true);
            aoURLConnection.setRequestMethod("POST");
            aoURLConnection.setRequestProperty("Content-type", contentType);
            aoURLConnection.setRequestProperty("ENCTYPE", "application/x-www-form-urlencoded");

            OutputStream aoOut = aoURLConnection.getOutputStream();
            // getBytes uses the platform default charset, so non-ASCII data can encode differently
            // from host to host.
            aoOut.write(asData.getBytes());
            aoOut.flush();
            aoOut.close();
            aoOut = null;

            aoBufIn = new BufferedReader(new InputStreamReader(aoURLConnection.getInputStream()));

            while ((asLine = aoBufIn.readLine()) != null) {
                if (returnVector) {
                    if (asLine.trim().length() > 0) {
                        avectReturnData.addElement(asLine);
                    }
                } else {
                    asRetStr.append(asLine);
                    asRetStr.append("\n");
                }
            }

            aoURLConnection.disconnect();

            aoURLConnection = null;

            aoBufIn.close();
            aoBufIn = null;
        } catch (ProtocolException aoExec) {
            // Both failure types are rethrown as a plain Exception carrying only the message, so
            // callers cannot tell them apart by type; an HTTP error status surfaces here as the
            // IOException from getInputStream.
            throw new Exception(aoExec.getMessage());
        } catch (IOException aoExec) {
            aoExec.printStackTrace();
            throw new Exception(aoExec.getMessage());
        }

        if (returnVector) {
            return avectReturnData;
        }

        return asRetStr.toString();
    }

    /**
     * Like post, but it adds HTTP Basic authentication when both userId and password are non-null,
     * applies connect and read timeouts, and rethrows I/O failures with their original type
     * instead of wrapping them.
     */
    public static Object postWithAuth(String asURL, String asData,
                                      String userId, String password, String contentType) throws Exception {

        long alStartTimeInMillis = System.currentTimeMillis();

        URL aoURL = null;
        HttpURLConnection aoURLConnection = null;

        BufferedReader aoBufIn = null;

        StringBuffer asRetStr = new StringBuffer();
        String asLine = null;

        try {
            aoURL = new URL(asURL);
        } catch (MalformedURLException aoExec) {
            throw new Exception(aoExec.getMessage());
        }

        aoURLConnection = connect(aoURL);

        try {
            aoURLConnection.setDoOutput(true);
            aoURLConnection.setRequestMethod("POST");
            aoURLConnection.setRequestProperty("Content-type", contentType);
            aoURLConnection.setRequestProperty("ENCTYPE",
                    "application/x-www-form-urlencoded");

            if (userId != null && password != null) {
                // The header value is the Base64 of userId:password; for user u and password p it
                // is Basic dTpw.
                String authorization = Base64.getEncoder()
                        .encodeToString((userId + ":" + password).getBytes());
                aoURLConnection.setRequestProperty("Authorization", "Basic "
                        + authorization);
            }

            // timeouts in minutes, taken from the field3 and field4 system
            // properties when set
            int connectTimeout = 2;
            try {
                // Integer.parseInt throws when the property is missing (null) or not a number, and
                // the empty catch keeps the default; with field3 unset the timeout is 2 * 60 *
                // 1000 = 120000 ms.
                connectTimeout = Integer.parseInt(System.getProperty("field3"));

            } catch (Exception e) {
            }
            aoURLConnection.setConnectTimeout(connectTimeout * 60 * 1000);

            int readTimeout = 5;
            try {
                // The same rule applies to the read timeout: field4 set to 10 gives 600000 ms, and
                // leaving it unset keeps 5 minutes, 300000 ms.
                readTimeout = Integer.parseInt(System.getProperty("field4"));

            } catch (Exception e) {
            }
            aoURLConnection.setReadTimeout(readTimeout * 60 * 1000);

            OutputStream aoOut = aoURLConnection.getOutputStream();
            aoOut.write(asData.getBytes());
            aoOut.flush();
            aoOut.close();
            aoOut = null;

            aoBufIn = new BufferedReader(new InputStreamReader(
                    aoURLConnection.getInputStream()));

            while ((asLine = aoBufIn.readLine()) != null) {
                asRetStr.append(asLine);
                asRetStr.append("\n");
            }

            aoURLConnection.disconnect();

            aoURLConnection = null;

            aoBufIn.close();
            aoBufIn = null;
        } catch (ProtocolException aoExec) {
            // Rethrown unchanged, so the caller sees the original ProtocolException or IOException
            // type and stack trace.
            throw aoExec;
        } catch (IOException aoExec) {
            throw aoExec;
        }

        return asRetStr.toString();
    }

    /**
     * Uses the Retry_CNT_CURRENT budget as the number of whole-POST attempts.
     */
    public static Object post_withRetry(String asURL, String asData) {
        return post_withRetry(asURL, asData, Retry_CNT_CURRENT);

    }

    /**
     * Retries the form-encoded post by recursion: it logs each failure, sleeps RETRY_DELAY seconds
     * and calls itself with one fewer attempt. With retryCNT 3 and every attempt failing, there
     * are three posts and three sleeps; the call with 0 then logs the failure and returns null. A
     * negative count returns null without logging, and no exception ever leaves this method, so
     * null is the only failure signal.
     */
    public static Object post_withRetry(String asURL, String asData, int retryCNT) {
        String retval = null;

        // With the default Retry_CNT of 3, retryCNT values 3, 2 and 1 give try numbers 1, 2 and 3;
        // only tries after the first are logged.
        int try_no = Retry_CNT + 1 - retryCNT;
        if (try_no > 1) {
            UpgradeLogger.log.info("Resending msg with try no " + try_no + " " + asData);
        }

        if (retryCNT > 0) {
            try {

                // Each attempt also goes through connect, so a connection problem can add up to
                // Retry_CNT inner attempts to each of these outer tries.
                retval = (String) post(asURL, asData);
                return retval;

            } catch (Exception aoIgnoreExec) {
                UpgradeLogger.log.error("Exception while posting msg " + asData + " " + aoIgnoreExec);


                UpgradeLogger.log.info("Waiting " + RETRY_DELAY + "s before retrying to post.");
                try {
                    Thread.currentThread();
                    // An interrupt only cuts the pause short and is logged; the retry still goes
                    // ahead, and the thrown InterruptedException has already cleared the thread's
                    // interrupted status.
                    Thread.sleep(RETRY_DELAY * 1000);
                } catch (InterruptedException e) {
                    UpgradeLogger.log.error("InterruptedException  while waiting before retrying to post msg " + e.getMessage());
                }

                retryCNT--;
                UpgradeLogger.log.info("Retrying to post message with");
                return post_withRetry(asURL, asData, retryCNT);



            }
        } else if (retryCNT == 0) {
            UpgradeLogger.log.info("Failed to send msg " + asData);
        }
        return null;
    }

    /**
     * Sends asData as an application/x-www-form-urlencoded body with caching off and returns the
     * non-blank response lines, each ending in a newline. asData is written as it is, so callers
     * must encode it themselves, and every failure is logged and rethrown as a plain Exception
     * with the original message.
     */
    public static Object post(String asURL, String asData) throws Exception {

        long alStartTimeInMillis = System.currentTimeMillis();

        URL aoURL = null;
        HttpURLConnection aoURLConnection = null;

        BufferedReader aoBufIn = null;

        StringBuffer asRetStr = new StringBuffer();
        String asLine = null;

        try {
            aoURL = new URL(asURL);
        } catch (MalformedURLException aoExec) {
            UpgradeLogger.log.error("URL is malformed " + aoExec.getMessage());
            throw new Exception(aoExec.getMessage());
        }

        aoURLConnection = connect(aoURL);
        try {
            aoURLConnection.setDoOutput(true);
            aoURLConnection.setDoInput(true);
            aoURLConnection.setRequestMethod("POST");
            aoURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            aoURLConnection.setUseCaches(false);

            // An OutputStreamWriter built without a charset argument uses the platform default
            // charset.
            OutputStreamWriter wr = new OutputStreamWriter(aoURLConnection.getOutputStream());

            wr.write(asData);

            wr.flush();
            wr.close();
            wr = null;

            aoBufIn = new BufferedReader(new InputStreamReader(aoURLConnection.getInputStream()));

            while ((asLine = aoBufIn.readLine()) != null) {
                if (asLine.trim().length() > 0) {
                    asRetStr.append(asLine);
                    asRetStr.append("\n");
                }
            }

            aoURLConnection.disconnect();

            aoURLConnection = null;

            aoBufIn.close();
            aoBufIn = null;
        } catch (ProtocolException aoExec) {
            UpgradeLogger.log.error("ProtocolException while sending message " + aoExec.getMessage());
            throw new Exception(aoExec.getMessage());
        } catch (IOException aoExec) {
            UpgradeLogger.log.error("IOException while sending message " + aoExec.getMessage());
            throw new Exception(aoExec.getMessage());
        } catch (Exception aoExec) {
            UpgradeLogger.log.error("Exception while sending message " + aoExec.getMessage());
            throw new Exception(aoExec.getMessage());
        }

        return asRetStr.toString();
    }

    /**
     * Posts the contents of a file to the URL.
     *
     * @param asURL target URL
     * @param file path of the file to send
     * @return the non-blank lines of the response
     * @throws Exception if the URL is malformed or the transfer fails
     */
    public static String upload(String asURL, String file) throws Exception {
        long startTime = System.currentTimeMillis();

        URL aoURL = null;
        HttpURLConnection aoURLConnection = null;
        BufferedInputStream aoBufIn = null;
        String asLine = null;
        String asRetStr = "";

        try {
            aoURL = new URL(asURL);
        } catch (MalformedURLException aoExec) {
            throw new Exception(aoExec.getMessage());
        }

        // No Content-Type is set here, so the request carries whatever default HttpURLConnection
        // supplies for a POST.
        aoURLConnection = connect(aoURL);
        try {
            aoURLConnection.setDoOutput(true);
            aoURLConnection.setRequestMethod("POST");

            OutputStream aoOut = aoURLConnection.getOutputStream();
            // A missing or unreadable file raises FileNotFoundException, an IOException, which is
            // rewrapped below after the connection's output stream has already been opened.
            aoBufIn = new BufferedInputStream(new FileInputStream(file));

            int count;

            // The file is streamed in 2048-byte chunks, so it is never held in memory whole; the
            // last chunk may be shorter, and count covers that.
            int BUFFER = 2048;

            byte[] data = new byte[BUFFER];

            // read bytes (a buffer full) from the input into data, up to a
            // maximum of BUFFER, the method returns the number read, which is
            // assigned to count.
            // When we reach the end, we return -1.
            while ((count = aoBufIn.read(data, 0, BUFFER)) != -1) {
                aoOut.write(data, 0, count);
            }
            aoOut.flush();
            aoOut.close();

            aoBufIn.close();
            aoOut = null;
            asLine = null;
            BufferedReader aoBufReader = new BufferedReader(new InputStreamReader(aoURLConnection.getInputStream()));

            while ((asLine = aoBufReader.readLine()) != null) {
                if (asLine.trim().length() > 0) {
                    // Blank and whitespace-only lines are dropped, so the result can be an empty
                    // string but is never null.
                    asRetStr += asLine + "\n";
                }
            }
            aoURLConnection.disconnect();
            aoURLConnection = null;

        } catch (ProtocolException aoExec) {
            throw new Exception(aoExec.getMessage());
        } catch (IOException aoExec) {
            throw new Exception(aoExec.getMessage());
        }

        return asRetStr;
    }

    /**
     * Posts asData and saves the raw response bytes to outputLocation, creating or truncating that
     * file; nothing is returned.
     */
    public static void post(String asURL, String asData, String outputLocation) throws Exception {
        long startTime = System.currentTimeMillis();

        URL aoURL = null;
        HttpURLConnection aoURLConnection = null;
        BufferedInputStream aoBufIn = null;

        try {
            aoURL = new URL(asURL);
        } catch (MalformedURLException aoExec) {
            throw new Exception(aoExec.getMessage());
        }

        aoURLConnection = connect(aoURL);

        try {
            aoURLConnection.setDoOutput(true);
            aoURLConnection.setRequestMethod("POST");

            OutputStream aoOut = aoURLConnection.getOutputStream();
            aoOut.write(asData.getBytes());
            aoOut.flush();
            aoOut.close();
            aoOut = null;
            aoBufIn = new BufferedInputStream(aoURLConnection.getInputStream());

            FileOutputStream out = new FileOutputStream(outputLocation);
            int c;
            long fileSize = 0;

            // Bytes are copied one at a time through the buffered stream, so the response is saved
            // exactly, with no charset conversion.
            while ((c = aoBufIn.read()) != -1) {
                ++fileSize;
                out.write(c);
            }

            out.flush();
            out.close();

            aoBufIn.close();

            aoURLConnection.disconnect();

            aoURLConnection = null;
        } catch (ProtocolException aoExec) {
            throw new Exception(aoExec.getMessage());
        } catch (IOException aoExec) {
            aoExec.printStackTrace();
            throw new Exception(aoExec.getMessage());
        }
    }

    /**
     * Tries connectToURL once, then up to Retry_CNT more times with a RETRY_DELAY-second sleep
     * before each retry, and throws the last exception if none succeeds. With Retry_CNT 3 that is
     * four attempts and three pauses; with 0 or a negative count the first failure is thrown at
     * once. For HTTP, openConnection does not contact the server, so this loop covers only
     * creating the connection object.
     */
    private static HttpURLConnection connect(URL aoURL)
            throws Exception {
        HttpURLConnection aoURLConnection = null;
        Exception aoExec = null;

        try {
            aoURLConnection = connectToURL(aoURL);
            return aoURLConnection;
        }
        catch (Exception aoIgnoreExec) {
            UpgradeLogger.log.warn("Exception attempting HttpURLConnection " + aoIgnoreExec.getMessage());
            aoExec = aoIgnoreExec;
            int aiNo = 1;
            while (aiNo < Retry_CNT + 1) {
                UpgradeLogger.log.error("Unable to connect to " + aoURL
                        + ", will try to reconnect " + aiNo + " time.");

                try {
                    waitForRebind();

                    UpgradeLogger.log.info("Attempting to reconnect URL");

                    aoURLConnection = connectToURL(aoURL);

                    return aoURLConnection;
                } catch (Exception aoIgnoreExec2) {
                    UpgradeLogger.log.error("Exception connecting to URL "
                            + aoIgnoreExec2.getMessage());
                    aoExec = aoIgnoreExec2;
                    ++aiNo;
                } // try

            } // while
            throw aoExec;
        } // catch
    }

    /**
     * Opens the connection object, adds the Proxy-Authorization header when proxyAuth is set, and
     * wraps any failure in an Exception whose message begins "DataPoster Error to customer". A URL
     * whose protocol does not yield an HttpURLConnection fails the cast with ClassCastException,
     * which is wrapped the same way.
     */
    private static HttpURLConnection connectToURL(URL aoURL) throws Exception {
        HttpURLConnection aoURLConnection = null;
        try {

            aoURLConnection = (HttpURLConnection) aoURL.openConnection();

            if (aoURLConnection == null) {
                UpgradeLogger.log.warn("aoURLConnection could not be obtained  "
                        + aoURLConnection);
                throw new Exception(
                        "DataPoster.connectToURL(). Got NULL Connection for URL.");

            }
            if (proxyAuth != null) {
                aoURLConnection.setRequestProperty("Proxy-Authorization", proxyAuth);
            }

            return aoURLConnection;
        } // try
        catch (Exception aoExec) {
            UpgradeLogger.log.info("Exception connecting to URL  "
                    + aoExec.getMessage());
            throw new Exception("DataPoster Error to customer "
                    + aoExec.getMessage());
        } // catch

    } // connectToURL

    /**
     * Sleeps RETRY_DELAY seconds; an interruption or any other exception just ends the pause
     * early.
     */
    private static void waitForRebind() {
        try {

            Thread.currentThread().sleep(RETRY_DELAY * 1000);
        }// try
        catch (Exception aoExec) {
        }// catch
    }// waitForRebind

    /**
     * These are instance methods, but they read and write the static fields, so a change made
     * through any instance affects every caller in the JVM.
     */
    public void setRetryCnt(int aiRetryCnt) {
        Retry_CNT = aiRetryCnt;
    }

    public int getRetryCnt() {
        return Retry_CNT;
    }

    public void setRetryDelay(int aiRetryDelay) {
        RETRY_DELAY = aiRetryDelay;
    }

    public int getRetryDelay() {
        return RETRY_DELAY;
    }

    /**
     * Manual test entry point: posts the text test to the URL given as the first argument, with
     * three retries and a 30-second delay; a missing argument ends in a printed stack trace.
     */
    public static void main(String[] args) {
        try {
            String asURL = args[0];
            init(3, 30);

            String asData = "test";
            post(asURL, asData);
        }
        // try
        catch (Exception aoExec) {
            aoExec.printStackTrace();

        }// catch
    }

}
