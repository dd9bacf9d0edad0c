package com.renvizo.dc.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

/**
 * LocalProcessExecutor
 *
 *
 * This class is used execute a local process.  It allows for output stream, input stream, and
 * error stream consumers to be added to receive information back from the launched process.
 * It also allows for an output stream producer to be added to push information over to the launched
 * process.  This is particularly useful in situations where you need to
 * provide input to the process in an interactive manner I.e. you may need to provide
 * an id, pause, and then type a password.
 *
 * The sequence of use is as follows:
 * 1) specify the system command and arguments in <code>setCommand()</code>.
 * 2) specify the working directory with <code>setWorkingDirectory()</code>.
 * 3) optionally specify environment properties with <code>setEnvironment()</code>.
 * 4) optionally specify <code>output stream</code> producer with <code>setOutputStreamProducer()</code>
 * 5) optionally specify <code>input stream</code> consumer with <code>setInputStreamConsumer()</code>
 * 6) optionally specify <code>error stream</code> consumer with <code>setErrorStreamConsumer()</code>
 * 7) call the <code>execute()</code> method
 *
 */
public class LocalProcessExecutor {

  /**
   * This must be set before execute. A null command makes execute throw NullPointerException
   * before the process starts.
   */
  private List<String> command;

  private Map<String, String> environment;

  private File workingDirectory;

  /**
   * By default the process's standard output goes to System.out and its standard error to
   * System.err, and nothing is written to its standard input.
   */
  private Consumer inputStreamConsumer = new DefaultConsumer(System.out);

  private Consumer errorStreamConsumer = new DefaultConsumer(System.err);

  private Producer outputStreamProducer = new DefaultProducer();

  /**
   * Sets the command to be executed.
   * 
   * @param command
   *          list of string arguments that compose the command.
   */
  public void setCommand(List<String> command) {
    this.command = command;
  }

  /**
   * Sets any environment variables to be added to the
   * command execution.
   * 
   * @param environment
   *          Map where keys and values are any environment variables.
   */
  public void setEnvironment(Map<String, String> environment) {
    this.environment = environment;
  }

  /**
   * change the directory to execute from.
   * 
   * @param workingDirectory
   *          any working directory applicable to the command
   */
  public void setWorkingDirectory(File workingDirectory) {
    this.workingDirectory = workingDirectory;
  }

  /**
   * @param inputStreamConsumer
   *          the inputStreamConsumer to set
   */
  public void setInputStreamConsumer(Consumer inputStreamConsumer) {
    this.inputStreamConsumer = inputStreamConsumer;
  }

  /**
   * @param errorStreamConsumer
   *          the errorStreamConsumer to set
   */
  public void setErrorStreamConsumer(Consumer errorStreamConsumer) {
    this.errorStreamConsumer = errorStreamConsumer;
  }

  /**
   * @param outputStreamProducer
   *          the outputStreamProducer to set
   */
  public void setOutputStreamProducer(Producer outputStreamProducer) {
    this.outputStreamProducer = outputStreamProducer;
  }

  /**
   * executes the command specified in the setCommand method.
   * 
   * @return system return code, or -1 on failure.
   */
  public int execute() {
    ProcessBuilder builder = new ProcessBuilder();

    // set the working directory if provided.
    if (workingDirectory != null) {
      builder.directory(workingDirectory);
    }

    // set the commands that need to be excecuted.
    builder.command(command);

    // set the environment if provided.
    if (environment != null) {
      // These entries are added on top of the environment inherited from this process, replacing
      // variables with the same name.
      builder.environment().putAll(environment);
    }
    try {
      // Start our process.
      final Process process = builder.start();

      // setup our output stream producer to pass data into the running process
      Thread out = new Thread(new Runnable() {
        public void run() {
          // The producer owns the stream. A process reading its input sees end of input only once
          // the stream is closed.
          outputStreamProducer.produce(process.getOutputStream());
        }
      });

      // setup our input stream consumer to use input stream output of running process
      Thread in = new Thread(new Runnable() {
        public void run() {
          inputStreamConsumer.consume(process.getInputStream());
        }
      });

      // setup our error stream consumer to use error stream output of running process
      Thread err = new Thread(new Runnable() {
        public void run() {
          errorStreamConsumer.consume(process.getErrorStream());
        }
      });

      // start our stream handling threads
      LogWriter.log.info("Starting output stream producer thread"); //$NON-NLS-1$
      out.start();
      LogWriter.log.info("Starting input stream consumer thread"); //$NON-NLS-1$
      in.start();
      LogWriter.log.info("Starting error stream consumer thread"); //$NON-NLS-1$
      err.start();

      // wait for the operation to complete.
      LogWriter.log.info("Waiting for process to complete"); //$NON-NLS-1$
      // Only the process is awaited. The stream threads are not joined, so consumers may still be
      // handling output after execute returns.
      int exitCode = process.waitFor();
      LogWriter.log.info("Process has completed.  Exit code is " + exitCode); //$NON-NLS-1$
      return exitCode;
    }
    catch (IOException e) {
      LogWriter.log.error("", e); //$NON-NLS-1$
    }
    catch (InterruptedException e) {
      LogWriter.log.error("", e); //$NON-NLS-1$

    }
    catch (Exception e) {
      LogWriter.log.error("", e); //$NON-NLS-1$

    }
    // This is reached when start fails (an empty command list included), when the wait is
    // interrupted, or when any other exception occurs.
    return -1;
  }

  /**
   * Interface to specify the method to be implemented by a consumer of input or error stream response.
   */
  public interface Consumer {
    public void consume(InputStream stream);
  }

  /**
   * Interface to specify the method to be implemented by a producer for an output stream request.
   */
  public interface Producer {
    public void produce(OutputStream stream);
  }

  /**
   * A default consumer implementation.  Reads the given stream line by line
   * and writes each line to the print stream it was created with.
   */
  private static class DefaultConsumer implements Consumer {
    private final PrintStream out;

    private DefaultConsumer(PrintStream out) {
      this.out = out;
    }

    /**
     * Method to read all input from the passed in stream and write it to the print stream specified.
     * 
     * @param stream the stream to consume
     */
    public void consume(InputStream stream) {
      // Bytes are decoded with the platform default charset. readLine returns null once the
      // process closes the stream, which ends the loop.
      BufferedReader err = new BufferedReader(new InputStreamReader(stream));
      String line;
      try {
        while ((line = err.readLine()) != null) {
          out.println(line);
        }
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * A default producer implementation.  Writes nothing and closes the stream.
   */
  private static class DefaultProducer implements Producer {
    public void produce(OutputStream stream) {
      // write nothing; closing lets the process see end of input
      try {
        stream.close();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  }



}
