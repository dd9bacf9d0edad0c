package com.renvizo.dc.spi.validation;

import com.renvizo.dc.spi.driver.ValidationStatus;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.ValidateUtil;
import com.renvizo.dc.util.string.StringUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.sf.json.JSONObject;

/**
 * The Class that handles posting the results to the server.
 */
public class TaskResultsPoster {
  /** Key indicating whether data is present or not. */
  private static final String DATAPRESENT = "dataPresent";
  /** The enum denoting the type of status in the result. */
  enum ResultStatus {
    /** Indicates that everything went well. */
    OK,
    /** Indicates that a failure happened. */
    FAILURE,
    /** Indicates no more results would be sent. */
    NO_MORE_RESULT
  }
  /** The URL to send the results to. */
  private static volatile String receiverUrl;
  /** The domain Id of the results. */
  private static volatile String domainId;
  /** The collector Name for the results. */
  private static volatile String collectorName;
  /** Indicates whether this class has been configured or not. */
  private static volatile boolean isConfigured = false;
  /** The requestId for which all these results have come from. */
  private static final InheritableThreadLocal<String> requestId = new InheritableThreadLocal<String>();
  /** The resultCounter that keeps count of the number of results sent. */
  private static final InheritableThreadLocal<Integer> resultCounter = new InheritableThreadLocal<Integer>();
  /** The post request url suffix. */
  private static final String RESULT_RESOURCE_PATH  = "/servlet/taskmanager/result";
  /**
   * Method configure.
   *
   * @param receiverUrl URL where the results would be posted to
   * @param domainId the domain id for the results
   * @param collectorName the name of the collector in which this is running
   */
  public static void configure(final String receiverUrl, final String domainId, final String collectorName) {
    // Double-checked locking is valid here because isConfigured is volatile; the first call wins
    // and later calls change nothing.
    if (!isConfigured) {
      // synchronize configuration to avoid double configuration
      synchronized (TaskResultsPoster.class) {
        if (!isConfigured) {
          TaskResultsPoster.receiverUrl = receiverUrl;
          TaskResultsPoster.domainId = domainId;
          TaskResultsPoster.collectorName = collectorName;
          // Set last, so any thread that reads true also sees the three fields written above.
          isConfigured = true;
        }
      }
    }
  }
  /**
   * Initialize.
   *
   * <p>Puts the requestId and resultCounter in a threadlocal namespace for the current thread.
   *
   * @param requestId the requestId for which the results are being posted
   */
  public static void initialize(final String requestId) {
    if (requestId == null) {
      throw new IllegalArgumentException("requestId cannot be null");
    }
    // If this runs before configure, no requestId is stored, and later post and finalize calls on
    // this thread only log an error.
    if (isConfigured) {
      // These are inheritable, so threads started after this call begin with the same requestId
      // and count. The count is an immutable Integer, so a child's increments never reach the
      // parent.
      TaskResultsPoster.requestId.set(requestId);
      TaskResultsPoster.resultCounter.set(0);
      LogWriter.log.debug("Initialized the TaskResultPoster for current thread with requestId : " + requestId);
    } else {
      LogWriter.log.warn("TaskResultPoser was not configured yet. Calling initialize will do nothing...");
    }
  }

  /** Method posts a response to the configured URL with the contents of the given validation status.
   *  Gets the requestId from the ThreadLocal.
   * 
   *  <p> This request requestId is in the thread local namespace of the thread
   *      This will make calls to post() thread safe because every thread has an initialize call made in the beginning
   *      of which the requestId is set in the ThreadLocal namespace for that thread for which there is no overwriting
   *      the value set by another thread.
   *  <p> Also updates the resultCounter that keeps track of the number of results posted
   * 
   * @param validationStatus the status to be sent.
   */
  public static void post(final ValidationStatus validationStatus) {
    JSONObject result = new JSONObject();
    // Without both configure and initialize, nothing is sent. validationStatus is dereferenced
    // only inside this branch.
    if (isConfigured && requestId.get() != null) {
        LogWriter.log.info("Posting response to " + requestId.get());
        String details = validationStatus.getMessage() == null ? "" : validationStatus.getMessage().toString();
        String resultStatus = validationStatus.isSuccess() ? ResultStatus.OK.name() : ResultStatus.FAILURE.name();
        result.put("status", resultStatus);
        // With data, "details" becomes an object holding "data" and "detail"; without it,
        // "details" is the plain message string.
        if (validationStatus.getData() != null) {
          if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("Data Present. Adding the data.");
          }
          JSONObject obj  = new JSONObject();
          obj.put("data", validationStatus.getData());
          obj.put("detail", details);
          result.put("details", obj);
          result.put(DATAPRESENT, "yes");
        }
        else {
          if (LogWriter.log.isDebugEnabled()) {
            LogWriter.log.debug("No Data present.");
          }
          result.put("details", details);
          result.put(DATAPRESENT, "no");
        }

        // Form-style body, e.g. domainId=1&collectorName=c&requestId=r&result={...}.
        String dataToPost = new StringBuilder()
          .append("domainId=").append(domainId)
          .append("&collectorName=").append(collectorName)
          .append("&requestId=").append(requestId.get())
          .append("&result=").append(result.toString()).toString();

        // postData catches its own exceptions, so the counter below also advances for failed or
        // skipped sends.
        postData(dataToPost);
        // increment resultCounter
        Integer counter = resultCounter.get();
        // initialize set this to 0, so unboxing cannot meet null while requestId is set.
        resultCounter.set(counter + 1);
    } else {
      LogWriter.log.error("TaskResultsPoster was not configured or has not been initialized with a requestId");
    }
  }
  /** Method finalizeResultsPosting notifies the server that all results to be sent for the particular requestId is over.
   *  Gets the requestId from the ThreadLocal
   * @param resultDetails a message that would be stored in the "details" field of the result.
   */
  public static void finalizeResultsPosting(String resultDetails) {
    if (isConfigured && requestId.get() != null) {
      LogWriter.log.debug("All results have been posted for requestId : " + requestId.get());
      // Counts post calls only; this closing message is not included.
      Integer resultsCount = resultCounter.get();
      LogWriter.log.debug("Number of results : " + resultsCount);
      JSONObject result = new JSONObject();
      result.put("status", ResultStatus.NO_MORE_RESULT.name());
      result.put("details", resultDetails);
      result.put(DATAPRESENT, "no");
      String dataToPost = new StringBuilder()
        .append("domainId=").append(domainId)
        .append("&collectorName=").append(collectorName)
        .append("&requestId=").append(requestId.get())
        .append("&result=").append(result.toString())
        .append("&resultsCount=").append(resultsCount).toString();
      LogWriter.log.debug("Data to post : " + dataToPost);
      LogWriter.log.info("Finalizing posting result for requestId " + requestId.get() + ". Total Number of responses sent " + resultsCount);
      postData(dataToPost);
      // Clearing both means further posts on this thread are rejected until initialize is called
      // again, and pooled threads do not carry a stale request.
      requestId.remove();
      resultCounter.remove();
    } else {
      LogWriter.log.error("TaskResultsPoster was not configured or has not been initialized with a requestId");
    }
  }
  
  /** Method posts the data to the configured URL.
   * 
   * @param data the data to be sent.
   */
  private static void postData(final String data) {
    String details = "";
    if (LogWriter.log.isDebugEnabled()) {
      details = StringUtils.EOL + '\t' + data;
    }

    // In raw-data-only mode nothing is sent, but callers still count the result as posted.
    if(   ValidateUtil.rawDataOnlyMode ) {
        LogWriter.log.info("Running in rawdataonly mode - will not post to receiver for request: {}{}", requestId.get(), details);
    } else {
	    DataOutputStream dataOutputStream = null;
	    try {
	      URL url = new URL(receiverUrl + RESULT_RESOURCE_PATH);
	      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	      connection.setRequestMethod("POST");
	      connection.setDoInput(true);
	      connection.setDoOutput(true);
	      LogWriter.log.info("Posting task data to receiver for request: {}{}", requestId.get(), details);
	      dataOutputStream = new DataOutputStream(connection.getOutputStream());
	      // The body is sent as UTF-8 bytes.
	      dataOutputStream.write(data.getBytes("UTF-8"));
	      dataOutputStream.flush();
	      // Reading the response completes the exchange; failures there are logged, not thrown.
	      handleServerResponse(connection);
	    } catch (Exception e) {
	      LogWriter.log.error("An exception happened while trying to send data to the server...", e);
	    } finally {
	      if (null != dataOutputStream) {
	        try {
	          dataOutputStream.close();
	        } catch (Exception exp) {
	          LogWriter.log.error("Could not close the data output stream...", exp);
	        }
	      }
	    }
    }
  }
  /**
   * Handle server response and prints it out.
   *
   * @param connection the connection object.
   */
  private static void handleServerResponse(HttpURLConnection connection) {
    InputStream is = null;
    try {
      is = connection.getInputStream();
      BufferedReader rd = new BufferedReader(new InputStreamReader(is));
      String line;
      StringBuilder response = new StringBuilder();
      while((line = rd.readLine()) != null) {
        response.append(line);
        // Response lines are joined with '\r' for the debug log only.
        response.append('\r');
      }
      LogWriter.log.debug("Server response : " + response.toString());
    } catch(Exception e) {
      LogWriter.log.error("There was an Exception trying to get the response from the server...", e);
    } finally {
      if(is != null) {
        try {
          is.close();
        } catch (Exception e) {
          LogWriter.log.error("Could not close the input stream : ", e);
        }
      }
    }
  }
}
