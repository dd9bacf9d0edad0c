package com.renvizo.dc.spi.protocolHandler.async;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;

public class WindowsRemoteCommandAsync extends BaseRemoteCommandAsync
{
  /**
   * Line separator...
   */
  protected static final String EOL = "\r\n";

  /**
   * Here just to document the constructor
   */
  protected WindowsRemoteCommandAsync()
  {
    // nothing
  }

  @Override
  protected Map<String, String> parseOutput(BufferedReader result, Map<String, String> orig) throws IOException
  {
    Map<String,String> parsed = parseOutputLines(result, new LinkedHashMap<String,String>());

    // A missing isAlive is derived from returnValue: only "0" gives TRUE, and any other or absent
    // value gives FALSE.
    if (!parsed.containsKey("isAlive"))
      parsed.put("isAlive", "0".equals(parsed.get("returnValue")) ? "TRUE" : "FALSE");

    // Collapses doubled backslashes, so C:\\TEMP becomes C:\TEMP.
    if (parsed.containsKey("CommandLine"))
      parsed.put("CommandLine", parsed.get("CommandLine").replace("\\\\", "\\"));

    return parsed;
  }

  @Override
  protected String buildAsyncCommand(String cmd, String stdin, String stdout, String stderr)
  {
    // Normalize EOL to \r\n...
    cmd = cmd.replace("\r\n", "\n").replace("\r", "\n").replace("\n", "\r\n");

    StringBuilder sb = new StringBuilder();

    // Build the label for the "execute" subroutine...
    String executeLabel = new StringBuilder(":execute_").append(DigestUtils.md5Hex(cmd)).append("_").append(System.currentTimeMillis()).toString();
    sb.append("@ECHO OFF");
    sb.append(EOL).append("SETLOCAL");        // Keeps environment variable changes local to the script.

    appendSetPipeAmp(sb);                     // Needed for proper handling of pipe and ampersands in commands.
    // This must follow appendSetPipeAmp, because the replaced command refers to _PIPE_ and _AMP_,
    // which those lines define.
    cmd = replacePipeAmp(cmd);

    // Potentially create intermediate sub-dir for stdout/stderr capture.
    sb.append(EOL);
    // Java does not expand %TEMP%. The File only serves to build the status file paths, and cmd
    // resolves the variable at run time.
    File tempDir = new File("%TEMP%");
    String stdoutDirname = (stdout == null) ? null : new File(stdout).getParent();
    stdoutDirname = ((stdoutDirname == null) ? "" : stdoutDirname);
    String stderrDirname = (stderr == null) ? null : new File(stderr).getParent();
    stderrDirname = ((stderrDirname == null) ? "" : stderrDirname);

    if (stdoutDirname.length() > 0)
    {
      assert stdout != null;
      stdoutDirname = stdout.substring(0, stdoutDirname.length());
      sb.append("MKDIR " + '"').append(stdoutDirname).append('"').append(EOL);
    }

    if ((stderrDirname.length() > 0) && (!stderrDirname.equals(stdoutDirname)))
    {
      assert stderr != null;
      stderrDirname = stderr.substring(0, stderrDirname.length());
      sb.append("MKDIR " + '"').append(stderrDirname).append('"').append(EOL);
    }

    // Build redirection strings, executable command.
    StringBuilder redir = new StringBuilder();
    appendRedirection(redir, "<", stdin);
    appendRedirection(redir, "1>", stdout);
    // With no stderr file, 2>&1 sends errors to the stdout target.
    appendRedirection(redir, "2>", (stderr == null) ? "&1" : stderr);
    sb.append(redir.toString().trim()).append(" CALL ").append(executeLabel);
    // This is written straight after CALL so ERRORLEVEL still holds the subroutine's exit code.
    // The first write uses > to truncate an old status file, and later lines append. %~nx0 is the
    // script's own name and extension, so each script gets its own status file.
    sb.append(EOL).append(">").append('"').append("%TEMP%\\%~nx0.status").append('"').append(" ECHO ExitCode=%ERRORLEVEL%");
    if (stdout != null)
      sb.append(EOL).append(">>").append('"').append("%TEMP%\\%~nx0.status").append('"').append(" ECHO Stdout=").append(new File(tempDir, stdout));
    if (stderr != null)
      sb.append(EOL).append(">>").append('"').append("%TEMP%\\%~nx0.status").append('"').append(" ECHO Stderr=").append(new File(tempDir, stderr));
    // Ends the main part so that execution does not fall through into the subroutine after the
    // status lines.
    sb.append(EOL).append("EXIT /B");

    // Build executable subroutine...
    sb.append(EOL).append(executeLabel);
    sb.append(EOL).append("@ECHO OFF");
    sb.append(EOL).append("SETLOCAL");        // Keeps environment variable changes local to the subroutine.
    sb.append(EOL).append(cmd);

    return sb.toString();
  }

  @Override
  protected String buildCheckCommand()
  {
    // Example result: "ProcessId=4321|CreationDate=<value>", with both fields read from data.
    return new StringBuilder("ProcessId=")
        .append(data.get("ProcessId"))
        .append("|")
        .append("CreationDate=")
        .append(data.get("CreationDate"))
        .toString();
  }

  /**
   * Accepts "cmd" or "cmd.exe" in any case, as a whole word, followed by spaces and /c. Group 1 is
   * the rest of the line, for example C:\TEMP\x_poll.cmd, which gives the script name x_poll.cmd.
   */
  private static final Pattern COMMAND_PATTERN = Pattern.compile("^.*\\bcmd(?:\\.exe)? +/c +(.*)$", Pattern.CASE_INSENSITIVE);
  @Override
  protected String buildExitCodeCommand()
  {
    StringBuilder sb = new StringBuilder();

    // cmd.exe /c C:\WINDOWS\TEMP\bb6eb3c1535354f15d581724c3f63839_poll.cmd
    // Need to extract the C:\WINDOWS\TEMP\bb6eb3c1535354f15d581724c3f63839_poll.cmd part and then
    // append the poll status file.
    String cmdLine = data.get("CommandLine");
    Matcher m = COMMAND_PATTERN.matcher(cmdLine);
    boolean found = m.find();
    // The assert only runs with -ea. Without a match, group(1) throws IllegalStateException.
    assert found;
    String script = m.group(1);
    String scriptName = script.substring(script.lastIndexOf('\\') + 1);
    String smbStatus = new StringBuilder(scriptName).append(".status").toString();

    sb.append("SETLOCAL");
    sb.append(EOL).append("2>nul DEL /F \"%TEMP%\\").append(scriptName + ".bat\"");
    sb.append(EOL).append("2>nul DEL /F \"").append(script).append("\"");

    sb.append("&").append(smbStatus);

    return sb.toString();
  }

  @Override
  protected String buildCleanupCommand()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("SETLOCAL");
    if (stdout != null)
      sb.append(EOL).append("2>nul DEL /F \"").append(stdout).append("\"");
    if (stderr != null)
      sb.append(EOL).append("2>nul DEL /F \"").append(stderr).append("\"");

    // cmd.exe /c C:\WINDOWS\TEMP\bb6eb3c1535354f15d581724c3f63839_poll.cmd
    // Need to extract the C:\WINDOWS\TEMP\bb6eb3c1535354f15d581724c3f63839_poll.cmd part and then
    // append the poll status file.
    String cmdLine = data.get("CommandLine");
    Matcher m = COMMAND_PATTERN.matcher(cmdLine);
    boolean found = m.find();
    assert found;
    String script = m.group(1);
    String scriptName = script.substring(script.lastIndexOf('\\') + 1);
    sb.append(EOL).append("2>nul DEL /F \"%TEMP%\\").append(scriptName + ".status\"");

    sb.append(EOL).append("2>nul DEL /F \"").append(script).append("\"");

    return sb.toString();
  }

  /**
   * Write statements to set named variables to the pipe and ampersand characters.
   *
   * @param sb The StringBuilder that will be appended with new lines and the SET statements.
   *
   * @return A reference to the given StringBuilder.
   */
  protected StringBuilder appendSetPipeAmp(StringBuilder sb)
  {
    // Each child CMD /C EXIT /B n sets the exit code to n, and the dynamic variable =ExitCodeAscii
    // then yields the character with that code. This way _PIPE_ and _AMP_ hold the literal
    // characters without them ever being typed in the script.
    sb.append(EOL).append("CMD /C EXIT /B 124");        // Character code of the pipe.
    sb.append(EOL).append("SET _PIPE_=^%=ExitCodeAscii%");
    sb.append(EOL).append("CMD /C EXIT /B 38");         // Character code of the ampersand.
    sb.append(EOL).append("SET _AMP_=^%=ExitCodeAscii%");
    return sb;
  }

  /**
   * Replace pipe/amp with variable references.
   * This works only after setting variables.
   *
   * @param s The original string.
   *
   * @return The version of the given string with pipe/amp replaced.
   */
  protected String replacePipeAmp(String s)
  {
    if (s == null)
      return null;

    // This only works once the script has run the SET lines, since the references are expanded at
    // run time. For example, "a | b & c" becomes "a %_PIPE_% b %_AMP_% c".
    return s.replace("|", "%_PIPE_%").replace("&", "%_AMP_%");
  }

  /**
   * Build remote filename from absolute remote path.
   * @param filename The absolute remote filename.
   * @return The absolute remote cifs path.
   */
  @Override
  protected String buildRemoteFilename(String filename)
  {
    // A drive path like "C:\dir\f" becomes the administrative share form "C$\dir\f". Anything
    // without a colon at index 1 is returned unchanged.
    if (filename.indexOf(":") == 1)
      filename = new StringBuilder(filename.substring(0, 1)).append("$").append(filename.substring(2)).toString();
    return filename;
  }

  /**
   * Helper for building redirection substrings.
   * @param sb The StringBuilder to append the redirection.
   * @param descriptor The redirection descriptor (<, 1>, 2>).
   * @param file The file to associate with the given redirection descriptor.
   * @return The given StringBuilder.
   */
  protected StringBuilder appendRedirection(StringBuilder sb, String descriptor, String file)
  {
    sb.append(" ").append(descriptor);

    String fixedFile = replacePipeAmp(file);
    // A null file gives "nul". A value starting with "&" names a handle, such as &1, so it is left
    // unquoted.
    if (file == null)
      sb.append("nul");
    else if (file.startsWith("&"))
      sb.append(fixedFile);
    else
      sb.append('"').append(fixedFile).append('"');
    return sb;
  }

}
