/*
 * Stand-in for the Windows WMI proxy server (the Windows program that the WMI client in
 * com.renvizo.dc.spi.protocolHandler.wmi reaches over TCP, default port 1248) together with the one
 * Windows host it answers for, played from a data folder read at each request.
 *
 * Protocol, as the client speaks it: one request per connection, "<proxy password>&<op>[.3]&<fields>"
 * ("&"-separated; ".3" marks user and password as triple-DES text of StringConv), the fields of a host
 * request being "<user>&<password>&<server>:<domain>&<namespace>&<request>[&<file>]". The answer is text
 * (the raw file for a copy from the host), and the proxy closes the connection after it; a failure is
 * "ERROR:<message>|<detail>".
 *
 * Folder layout:
 *   host.properties    user, password (the host's account; unset = any), proxyPassword (default None),
 *                      version (the answer to the version request; unset = the server of the client class,
 *                      version 1.0, build 1, which the client takes as a known proxy)
 *   wql/<Class>.mof    the rows of a WQL class as the proxy prints them: "instance of <Class>\n{\n\tName = value;\n};"
 *   bin/<name>         scripts run with /bin/sh for a command naming <name> (path and .exe/.bat/.cmd dropped,
 *                      lower case), with the words after it as arguments, the command text on stdin and
 *                      WMI_FILES, WMI_TEMP, WMI_OUTPUT, WMI_COMMAND in the environment; stdout is the output
 *                      and the exit status the returnValue
 *   files/             the host's file system: C:\x (or C$\x) is files/C/x, %TEMP%\x and a bare name files/TEMP/x
 *   dist/              the proxy's own files, copied to the host's %TEMP% on request
 *
 * Run: java stubs.WmiProxyStub <host folder> [port, default 1248; 0 = a free port]
 */
package stubs;

import com.renvizo.dc.spi.protocolHandler.wmi.APTAREWMIClient;
import com.renvizo.dc.util.LogWriter;
import com.renvizo.dc.util.StringConv;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WmiProxyStub {

	/** The client sends a request in one write and then waits: a pause this long ends it. */
	private static final int REQUEST_PAUSE_MILLIS = 50;

	private static final Pattern WQL = Pattern.compile("(?is)\\s*select\\s+(.+?)\\s+from\\s+(\\w+)(?:\\s+where\\s+(.*?))?\\s*");

	private File folder;
	private ServerSocket serverSocket;
	private ExecutorService executor;
	/** Commands started in the background (op 16), by process id. */
	private final Map<Long, Process> started = new ConcurrentHashMap<Long, Process>();

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.out.println("Usage: java stubs.WmiProxyStub <host folder> [port]");
			System.exit(1);
		}
		int port = new WmiProxyStub().start(args.length > 1 ? Integer.parseInt(args[1]) : 1248, new File(args[0]));
		System.out.println("WmiProxyStub listening on localhost:" + port + ", host folder " + args[0]);
	}

	/** Listens on localhost (port 0 = a free port) for requests about the host of the folder; returns the port. */
	public int start(int port, File folder) throws IOException {
		this.folder = folder;
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		executor = Executors.newCachedThreadPool();
		executor.execute(() -> {
			while (!serverSocket.isClosed()) {
				try {
					Socket socket = serverSocket.accept();
					executor.execute(() -> serve(socket));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		serverSocket.close();
		executor.shutdownNow();
		for (Process p : started.values()) {
			p.destroy();
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// Dispatch: one request per connection
	////////////////////////////////////////////////////////////////////////////

	private void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = s.getInputStream();
			ByteArrayOutputStream request = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n = in.read(buffer);
			s.setSoTimeout(REQUEST_PAUSE_MILLIS);
			while (n > 0) {
				request.write(buffer, 0, n);
				try {
					n = in.read(buffer);
				} catch (SocketTimeoutException end) {
					break;
				}
			}
			OutputStream out = s.getOutputStream();
			Object answer;
			try {
				answer = answer(request.toString().split("&", -1));
			} catch (Exception e) {
				LogWriter.log.warn("WmiProxyStub: request failed", e);
				answer = "ERROR:Could not process|" + e;
			}
			out.write(answer instanceof byte[] ? (byte[]) answer : (answer + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException e) {
			LogWriter.log.warn("WmiProxyStub: connection failed", e);
		}
	}

	/** The answer to a request split at "&": text, or the bytes of a file copied from the host. */
	private Object answer(String[] f) throws IOException, InterruptedException {
		Properties host = new Properties();
		File hostProperties = new File(folder, "host.properties");
		if (hostProperties.isFile()) {
			try (InputStream in = new FileInputStream(hostProperties)) {
				host.load(in);
			}
		}
		if (f.length < 2 || !f[0].equals(host.getProperty("proxyPassword", "None"))) {
			return "ERROR:Wrong password|";
		}
		String op = f[1].replaceFirst("\\..*", "");
		if (op.equals("1")) {
			return host.getProperty("version", APTAREWMIClient.class.getSimpleName().replace("Client", "Server") + " 1.0 1");
		}
		if (f.length < 6) {
			return "ERROR:Unknown request|" + f.length + " fields";
		}
		boolean des = f[1].endsWith(".3");
		String user = des ? StringConv.clear3DesText(f[2]) : f[2];
		String password = des ? StringConv.clear3DesText(f[3]) : f[3];
		if (host.getProperty("user") != null && !(host.getProperty("user").equalsIgnoreCase(user)
				&& host.getProperty("password", "").equals(password))) {
			return "ERROR:Logon failure: unknown user name or bad password.|" + f[4];
		}
		List<String> rest = Arrays.asList(f).subList(6, f.length);
		switch (op) {
		case "2":
			return wql(String.join("&", rest));
		case "3":
		case "4":
		case "9":
			return run(op, String.join("&", rest), null);
		case "5":
		case "6":
		case "7":
		case "8":
		case "10":
		case "15":
		case "16": {
			// a last field names the file the command's output goes to
			int last = rest.size() - 1;
			return last < 1 ? run(op, String.join("&", rest), null)
				: run(op, String.join("&", rest.subList(0, last)), rest.get(last));
		}
		case "11": {
			File from = new File(new File(folder, "dist"), String.join("&", rest));
			if (!from.isFile()) {
				return "ERROR:File does not exist|" + from.getName();
			}
			File to = hostFile(from.getName());
			to.getParentFile().mkdirs();
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return "returnValue=0";
		}
		case "12":
		case "13":
		case "14": {
			File file = hostFile(String.join("&", rest));
			if (!file.isFile()) {
				return "ERROR:File does not exist|" + String.join("&", rest);
			}
			if (op.equals("12")) {
				return "fileSize = " + file.length();
			}
			if (op.equals("13")) {
				return file.delete() ? "returnValue=0" : "ERROR:Error occurred while deleting file|" + file.getName();
			}
			return Files.readAllBytes(file.toPath());
		}
		case "17": {
			Matcher m = Pattern.compile("ProcessId=(\\d+)").matcher(String.join("&", rest));
			Process p = m.find() ? started.get(Long.valueOf(m.group(1))) : null;
			return "isAlive=" + (p != null && p.isAlive() ? "TRUE" : "FALSE");
		}
		default:
			return "ERROR:Unknown Command|" + op;
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// WQL: select <properties|*> from <Class> [where <Property> = <value> [and ...]]
	////////////////////////////////////////////////////////////////////////////

	private String wql(String query) throws IOException {
		Matcher m = WQL.matcher(query);
		if (!m.matches()) {
			return "ERROR:Invalid query|" + query;
		}
		File[] files = new File(folder, "wql").listFiles((d, name) -> name.equalsIgnoreCase(m.group(2) + ".mof"));
		if (files == null || files.length == 0) {
			return "ERROR:Invalid class|" + m.group(2);
		}
		List<String> selected = Arrays.asList(m.group(1).trim().toLowerCase().split("\\s*,\\s*"));
		List<String[]> conditions = new ArrayList<String[]>();
		// Only a where clause of equalities joined by AND is taken apart here. WQL itself also
		// allows OR, LIKE and comparisons such as < or <>. This code does not interpret any of
		// them: they stay inside a condition's property name or value text.
		for (String c : m.group(3) == null ? new String[0] : m.group(3).split("(?i)\\s+and\\s+")) {
			conditions.add(c.split("\\s*=\\s*", 2));
		}
		StringBuilder rows = new StringBuilder();
		String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
		for (String row : text.split("(?m)^(?=\\s*instance of )")) {
			if (!row.trim().startsWith("instance of") || !matches(row, conditions)) {
				continue;
			}
			for (String line : row.split("\r?\n")) {
				Matcher p = Pattern.compile("^\\s*(\\w+)\\s*=").matcher(line);
				if (!p.find() || selected.contains("*") || selected.contains(p.group(1).toLowerCase())) {
					rows.append(line).append('\n');
				}
			}
		}
		return rows.length() == 0 ? "ERROR:No result found for WMI call|" + query : rows.toString();
	}

	/** Whether each Property = value of the conditions is a property line of the row (quotes and case aside). */
	private static boolean matches(String row, List<String[]> conditions) {
		for (String[] c : conditions) {
			String value = c.length < 2 ? "" : c[1].trim().replaceAll("^['\"]|['\"]$", "");
			Matcher p = Pattern.compile("(?im)^\\s*" + Pattern.quote(c[0].trim()) + "\\s*=\\s*\"?(.*?)\"?;\\s*$").matcher(row);
			if (!p.find() || !p.group(1).equalsIgnoreCase(value)) {
				return false;
			}
		}
		return true;
	}

	////////////////////////////////////////////////////////////////////////////
	// Commands and files
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Runs the script of bin/ that the command names: op 3 answers "returnValue=<status>", op 9 the output,
	 * op 16 starts it in the background (its output to the file) and answers its process, the others
	 * answer "returnValue=<status>" and the output; a command naming no script gets returnValue=9.
	 */
	private String run(String op, String command, String file) throws IOException, InterruptedException {
		List<String> args = new ArrayList<String>();
		for (String line : command.split("\r?\n")) {
			String[] words = line.trim().split("[\\s\"]+");
			for (int i = 0; i < words.length && args.isEmpty(); i++) {
				String name = words[i].replaceFirst(".*[\\\\/]", "").replaceFirst("(?i)\\.(exe|bat|cmd)$", "").toLowerCase();
				File script = new File(new File(folder, "bin"), name);
				if (!name.isEmpty() && script.isFile()) {
					args.add("/bin/sh");
					args.add(script.getPath());
					for (int j = i + 1; j < words.length && !words[j].matches("[0-9]?[<>|&].*"); j++) {
						args.add(words[j]);
					}
				}
			}
		}
		if (args.isEmpty()) {
			return "returnValue=9";
		}
		File temp = hostFile("x").getParentFile();
		File output = file == null || file.isEmpty() ? null : hostFile(file);
		temp.mkdirs();
		if (output != null) {
			output.getParentFile().mkdirs();
		}
		ProcessBuilder pb = new ProcessBuilder(args).directory(temp).redirectError(ProcessBuilder.Redirect.DISCARD);
		pb.environment().put("WMI_FILES", new File(folder, "files").getAbsolutePath());
		pb.environment().put("WMI_TEMP", temp.getAbsolutePath());
		pb.environment().put("WMI_OUTPUT", output == null ? "" : output.getAbsolutePath());
		pb.environment().put("WMI_COMMAND", command);
		if (op.equals("16")) {
			pb.redirectOutput(output == null ? ProcessBuilder.Redirect.DISCARD : ProcessBuilder.Redirect.appendTo(output));
			Process p = pb.start();
			p.getOutputStream().close();
			started.put(p.pid(), p);
			// The time is the JVM's local time, but the offset written is always +000. In a WMI
			// CIM datetime, the last part is the real offset from UTC in minutes.
			return "returnValue=0\nProcessId=" + p.pid() + "\nCreationDate="
				+ new SimpleDateFormat("yyyyMMddHHmmss.SSS000+000").format(new Date());
		}
		Process p = pb.start();
		try (OutputStream stdin = p.getOutputStream()) {
			stdin.write(command.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// the script does not read its stdin
		}
		String stdout = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		int status = p.waitFor();
		return op.equals("9") ? stdout : "returnValue=" + status + (op.equals("3") ? "" : "\n" + stdout);
	}

	/** The file of files/ that a host path names: C:\x or C$\x is C/x, %TEMP%\x and a bare name TEMP/x. */
	private File hostFile(String name) {
		String path = name.trim().replace('\\', '/').replaceFirst("(?i)^%TEMP%", "TEMP").replaceFirst("^([A-Za-z])[:$]", "$1");
		return new File(new File(folder, "files"), path.contains("/") ? path : "TEMP/" + path);
	}
}
