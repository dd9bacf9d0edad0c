/*
 * Stand-in for the REST API of an EMC VPLEX management server: HTTPS GET /vplex/<context path>, as
 * dc.spi.connector.RestAPIConnector sends it (the login in the request headers userName and password,
 * Accept: application/json). The VPLEX is a host, not part of the program: this small HTTPS server on
 * localhost answers from a data folder that describes one VPLEX as its tree of contexts.
 *
 * Data folder: every <name>.json in it is the context /<name> (clusters, engines, distributed-storage,
 * management-server), a JSON object
 *   {"type": "<context type>", "attributes": {"<name>": "<value>" | ["<value>", ...] | null, ...},
 *    "children": {"<child name>": {<context>}, ...}}
 * ("type" defaults to the context's name, "attributes" and "children" to none); the file login holds the
 * user and the password the server accepts ("<user> <password>").
 * The context path may hold patterns: "*" in a name matches any text, a name "**" any number of levels
 * (none too). The answer lists every context the path matches, in the order of the tree:
 *   {"response": {"context": [{"type", "parent" (the path of its parent), "attributes": [{"name",
 *    "value"}, ...], "children": [{"name", "type"}, ...]}, ...], "message": null, "exception": null}}
 * A path that matches no context is answered with HTTP 404, a wrong login with HTTP 401.
 * The server's key and certificate (CN=localhost) are those of vplex.p12 beside the data folder (PKCS12,
 * password changeit); the collector's JVM trusts it as its trust store (javax.net.ssl.trustStore).
 *
 * Run: java stubs.VplexRestStub <port|0> <data folder>
 */
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VplexRestStub {

	private static final char[] KEY_STORE_PASSWORD = "changeit".toCharArray();

	private HttpsServer server;
	private ExecutorService executor;
	private String[] login;
	/** The root context: its children are the data folder's files. */
	private final ObjectNode root = JsonNodeFactory.instance.objectNode();

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println("Usage: java stubs.VplexRestStub <port|0> <data folder>");
			System.exit(1);
		}
		int port = new VplexRestStub().start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("VplexRestStub listening on https://localhost:" + port + ", data " + args[1]);
	}

	/** Loads the data folder and starts listening on localhost (port 0 = a free port); returns the port. */
	public int start(int port, File folder) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
		Arrays.sort(files);
		ObjectNode children = root.putObject("children");
		for (File file : files) {
			children.set(file.getName().substring(0, file.getName().length() - ".json".length()), mapper.readTree(file));
		}
		login = new String(Files.readAllBytes(new File(folder, "login").toPath()), StandardCharsets.UTF_8).trim().split("\\s+");

		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(folder.getAbsoluteFile().getParentFile(), "vplex.p12"))) {
			keys.load(in, KEY_STORE_PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, KEY_STORE_PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/vplex", this::handle);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/**
	 * Every request method gets the same lookup and listing here, with no check of the method. The
	 * VPLEX Element Manager API also takes PUT to set attributes and POST to run commands, and
	 * this stub carries out neither.
	 */
	private void handle(HttpExchange exchange) throws IOException {
		int code = 200;
		byte[] reply;
		try {
			if (!login[0].equals(exchange.getRequestHeaders().getFirst("userName"))
					|| !login[1].equals(exchange.getRequestHeaders().getFirst("password"))) {
				code = 401;
				reply = "Unauthorized".getBytes(StandardCharsets.UTF_8);
			} else {
				String path = exchange.getRequestURI().getPath().substring("/vplex".length());
				List<String> segments = new ArrayList<String>();
				for (String segment : path.split("/")) {
					if (!segment.isEmpty()) {
						segments.add(segment);
					}
				}
				ArrayNode contexts = JsonNodeFactory.instance.arrayNode();
				match(segments, root, "", contexts);
				if (contexts.size() == 0) {
					code = 404;
					reply = ("No context matches " + path).getBytes(StandardCharsets.UTF_8);
				} else {
					ObjectNode response = JsonNodeFactory.instance.objectNode();
					ObjectNode body = response.putObject("response");
					body.set("context", contexts);
					body.putNull("message");
					body.putNull("exception");
					reply = new ObjectMapper().writeValueAsBytes(response);
				}
			}
		} catch (Exception e) {
			code = 500;
			reply = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", code == 200 ? "application/json" : "text/plain");
		exchange.sendResponseHeaders(code, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	/** Adds to contexts each context under node (at path) that the rest of the path matches. */
	private static void match(List<String> segments, ObjectNode node, String path, ArrayNode contexts) {
		if (segments.isEmpty()) {
			contexts.add(context(node, path));
			return;
		}
		String segment = segments.get(0);
		if (segment.equals("**")) {
			match(segments.subList(1, segments.size()), node, path, contexts);
		}
		String pattern = segment.equals("**") ? ".*" : segment.replace(".", "\\.").replace("*", ".*");
		List<String> rest = segment.equals("**") ? segments : segments.subList(1, segments.size());
		for (Iterator<Map.Entry<String, JsonNode>> it = children(node); it.hasNext(); ) {
			Map.Entry<String, JsonNode> child = it.next();
			if (child.getKey().matches(pattern)) {
				match(rest, (ObjectNode) child.getValue(), path + "/" + child.getKey(), contexts);
			}
		}
	}

	private static Iterator<Map.Entry<String, JsonNode>> children(ObjectNode node) {
		return node.has("children") ? node.get("children").fields() : new ArrayList<Map.Entry<String, JsonNode>>().iterator();
	}

	/** The REST form of the context at path. */
	private static ObjectNode context(ObjectNode node, String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		ObjectNode context = JsonNodeFactory.instance.objectNode();
		context.put("type", node.has("type") ? node.get("type").asText() : name);
		context.put("parent", path.lastIndexOf('/') > 0 ? path.substring(0, path.lastIndexOf('/')) : "/");
		ArrayNode attributes = context.putArray("attributes");
		if (node.has("attributes")) {
			for (Iterator<Map.Entry<String, JsonNode>> it = node.get("attributes").fields(); it.hasNext(); ) {
				Map.Entry<String, JsonNode> attribute = it.next();
				attributes.addObject().put("name", attribute.getKey()).set("value", attribute.getValue());
			}
		}
		ArrayNode children = context.putArray("children");
		for (Iterator<Map.Entry<String, JsonNode>> it = children(node); it.hasNext(); ) {
			Map.Entry<String, JsonNode> child = it.next();
			children.addObject().put("name", child.getKey())
					.put("type", child.getValue().has("type") ? child.getValue().get("type").asText() : child.getKey());
		}
		return context;
	}
}
