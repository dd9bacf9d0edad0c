/*
 * Stand-in for the SSH daemon of a device or host that the collector reaches over SSH (the jsch and
 * trilead clients of dc.spi.protocolHandler.UnixRemoteHost, behind RemoteHost and SSHConnector). The device is
 * a host, not part of the program: this server on one loopback address and port logs in one user by
 * password and runs every exec request through /bin/sh -c, with the device's script folder first on the
 * PATH and STUB_DATA naming the device's data folder (also the working folder), so that the device's
 * scripts answer from its data; a command that names a program by its path on the device runs the script of
 * that name. A device whose login shell is another names it, with its options, in a file "shell" beside its
 * script folder (e.g. "/bin/bash -f": bash's builtin set prints PATH=... unquoted as the code reads it, and -f
 * leaves file name patterns to the device's scripts, its files being only in its data).
 * Output, error output and exit status go back to the client.
 *
 * Run: java stubs.SshServerStub <address> <port|0> <user> <password> <script folder> <data folder>
 */
package stubs;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.compression.BuiltinCompressions;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.kex.KeyExchangeFactory;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SshServerStub {

	/** The environment variable that names the device's data folder. */
	public static final String DATA_VARIABLE = "STUB_DATA";

	private SshServer server;
	private File scripts;
	private File data;
	private List<String> shell = Arrays.asList("/bin/sh");

	public static void main(String[] args) throws Exception {
		if (args.length < 6) {
			System.out.println("Usage: java stubs.SshServerStub <address> <port|0> <user> <password> <script folder> <data folder>");
			System.exit(1);
		}
		int port = new SshServerStub().start(args[0], Integer.parseInt(args[1]), args[2], args[3], new File(args[4]), new File(args[5]));
		System.out.println("SshServerStub listening on " + args[0] + ":" + port + ", scripts " + args[4] + ", data " + args[5]);
		Thread.currentThread().join();
	}

	/** Starts listening on address (port 0 = a free port) and returns the port. */
	public int start(String address, int port, String user, String password, File scripts, File data) throws IOException {
		this.scripts = scripts.getAbsoluteFile();
		this.data = data.getAbsoluteFile();
		File shellFile = new File(this.scripts.getParentFile(), "shell");
		if (shellFile.isFile())
			shell = Arrays.asList(new String(Files.readAllBytes(shellFile.toPath())).trim().split("\\s+"));
		server = SshServer.setUpDefaultServer();
		server.setHost(address);
		server.setPort(port);
		// trilead build222 takes an ssh-rsa host key and offers only SHA-1 key exchanges; UnixRemoteHost asks jsch
		// for zlib compression, which jsch cannot do here without jzlib
		SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider();
		// With no key file set, the key pair is generated anew at each start, so clients see a new
		// host key every run. A device's host key stays the same.
		hostKey.setAlgorithm("RSA");
		server.setKeyPairProvider(hostKey);
		List<KeyExchangeFactory> kex = new ArrayList<KeyExchangeFactory>(server.getKeyExchangeFactories());
		kex.addAll(NamedFactory.setUpTransformedFactories(false, Arrays.asList(BuiltinDHFactories.dhgex), ServerBuilder.DH2KEX));
		server.setKeyExchangeFactories(kex);
		server.setCompressionFactories(Arrays.asList(BuiltinCompressions.none));
		// No public key authenticator is set, so key-based login is refused here. A device's
		// OpenSSH daemon accepts it by default.
		server.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
		// Only exec requests run anything. No shell factory is set, so an interactive shell
		// request fails here, where a device would open a login shell.
		server.setCommandFactory((channel, command) -> new ScriptCommand(command));
		server.start();
		return server.getPort();
	}

	public void stop() throws IOException {
		server.stop(true);
	}

	////////////////////////////////////////////////////////////////////////////
	// Commands
	////////////////////////////////////////////////////////////////////////////

	/** One exec request: /bin/sh (or the device's shell) -c <command> among the device's scripts and data. */
	private class ScriptCommand implements Command {
		private final String command;
		private InputStream in;
		private OutputStream out;
		private OutputStream err;
		private ExitCallback exit;
		private Process process;

		ScriptCommand(String command) {
			this.command = command;
		}

		public void setInputStream(InputStream in) {
			this.in = in;
		}

		public void setOutputStream(OutputStream out) {
			this.out = out;
		}

		public void setErrorStream(OutputStream err) {
			this.err = err;
		}

		public void setExitCallback(ExitCallback exit) {
			this.exit = exit;
		}

		public void start(ChannelSession channel, Environment env) throws IOException {
			// a program named by its path on the device (/usr/local/.../bin/<tool> ...) is the script of that name
			String program = command.trim().split("\\s+")[0];
			String run = program.startsWith("/") && new File(scripts, new File(program).getName()).isFile()
					? new File(program).getName() + command.trim().substring(program.length()) : command;
			List<String> line = new ArrayList<String>(shell);
			line.addAll(Arrays.asList("-c", run));
			ProcessBuilder pb = new ProcessBuilder(line).directory(data);
			pb.environment().put("PATH", scripts + File.pathSeparator + pb.environment().get("PATH"));
			pb.environment().put(DATA_VARIABLE, data.toString());
			process = pb.start();
			copy(in, process.getOutputStream(), true);
			Thread stdout = copy(process.getInputStream(), out, false);
			Thread stderr = copy(process.getErrorStream(), err, false);
			Thread waiter = new Thread(() -> {
				try {
					int status = process.waitFor();
					stdout.join();
					stderr.join();
					exit.onExit(status);
				} catch (InterruptedException e) {
					exit.onExit(-1);
				}
			});
			waiter.setDaemon(true);
			waiter.start();
		}

		public void destroy(ChannelSession channel) {
			if (process != null) {
				process.destroyForcibly();
			}
		}
	}

	/** Copies from one stream to the other in a daemon thread, flushing each block; closes the target at the end if asked. */
	private static Thread copy(InputStream from, OutputStream to, boolean closeAtEnd) {
		Thread t = new Thread(() -> {
			byte[] buffer = new byte[8192];
			try {
				for (int n; (n = from.read(buffer)) >= 0; ) {
					to.write(buffer, 0, n);
					to.flush();
				}
				if (closeAtEnd) {
					to.close();
				}
			} catch (IOException e) {
				// the process or the channel has ended
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}
}
