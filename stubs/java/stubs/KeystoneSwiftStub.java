/*
 * Stand-in for an OpenStack cloud as the Swift collector reaches it over HTTP: the identity service
 * (Keystone, v2.0 API) and the object store (Swift proxy, v1 API), on one port on localhost. The cloud
 * is a host, not part of the program: this small server answers from the file cloud.json of a data
 * folder (users with their passwords and roles per tenant, tenants, and each tenant's account with its
 * containers and their objects), working out every answer from that data.
 *
 *   GET  /v2.0                                   the identity API version
 *   POST /v2.0/tokens                            a token for auth.passwordCredentials (username,
 *                                                password), scoped to auth.tenantName when one is given
 *                                                (with the object store's endpoint in its catalog);
 *                                                a wrong user or password, or a tenant the user has no
 *                                                role in, is refused with 401
 *   GET  /v2.0/tenants                           the tenants of the token's user
 *   GET  /v2.0/tenants/{tenant}/users            the users with a role in the tenant  (a token with
 *   GET  /v2.0/tenants/{tenant}/users/{u}/roles  the user's roles in the tenant        the admin role)
 *   GET  /v1/AUTH_{tenant}                       the account: its containers (JSON when asked for) and
 *                                                its counts, metadata and per-policy counts as headers
 *   HEAD /v1/AUTH_{tenant}/{container}           the container's counts, policy and metadata
 * Every other path (e.g. the v1.0 authentication /auth/v1.0, which Keystone does not serve) is 404.
 * Header names go out exactly as written, as the collector reads them case-sensitively.
 *
 * Run: java stubs.KeystoneSwiftStub <port|0> <data folder>
 */
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers identity and object-store calls from cloud.json, which is read once in start, so later
 * edits to the file need a restart. One pooled thread accepts connections and hands each socket to
 * the cached pool, where serve parses a single request and writes the reply. Routing is done in
 * answer by method and path segments. The token route keeps each issued token in the shared tokens
 * map, and the tenant and account routes look tokens up there by X-Auth-Token. The token's tenant
 * decides which account it may read. stop closes the socket, which makes accept throw and ends the
 * accept loop, then interrupts the pool.
 */
public class KeystoneSwiftStub {

	private static final ObjectMapper JSON = new ObjectMapper();

	private ServerSocket server;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private JsonNode cloud;
	/** token id -> {user id, tenant id or null} */
	private final Map<String, String[]> tokens = new ConcurrentHashMap<String, String[]>();

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println("Usage: java stubs.KeystoneSwiftStub <port|0> <data folder>");
			System.exit(1);
		}
		int port = new KeystoneSwiftStub().start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("KeystoneSwiftStub listening on http://localhost:" + port + ", folder " + args[1]);
	}

	/** Starts listening on localhost (port 0 = a free port) and returns the port. */
	public int start(int port, File folder) throws IOException {
		cloud = JSON.readTree(new File(folder, "cloud.json"));
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		pool.execute(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					pool.execute(() -> serve(socket));
				} catch (IOException e) {
					// closed
				}
			}
		});
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
		pool.shutdownNow();
	}

	////////////////////////////////////////////////////////////////////////////
	// HTTP/1.1, one request per connection
	////////////////////////////////////////////////////////////////////////////

	private static class Response {
		int status = 200;
		final Map<String, String> headers = new LinkedHashMap<String, String>();
		String body = "";

		Response(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			String[] requestLine = in.readLine().split(" ");
			Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
				headers.put(line.substring(0, line.indexOf(':')).trim(), line.substring(line.indexOf(':') + 1).trim());
			}
			char[] body = new char[Integer.parseInt(headers.getOrDefault("Content-Length", "0"))];
			for (int read = 0; read < body.length;) {
				read += in.read(body, read, body.length - read);
			}
			// The query string is dropped here, so format=json, limit and marker have no effect in
			// this stub: only the Accept header chooses a JSON listing, and the listing is never
			// paged. Swift honours format=json and pages container listings by limit and marker.
			String method = requestLine[0], path = requestLine[1].replaceAll("\\?.*", "");
			Response response;
			try {
				response = answer(method, path, headers, new String(body));
			} catch (Exception e) {
				response = new Response(400, error(400, "Bad Request", String.valueOf(e.getMessage())));
			}
			StringBuilder head = new StringBuilder("HTTP/1.1 " + response.status + " " + reason(response.status) + "\r\n");
			byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
			response.headers.putIfAbsent("Content-Type", "application/json");
			response.headers.put("Content-Length", String.valueOf(bytes.length));
			response.headers.put("Connection", "close");
			for (Map.Entry<String, String> h : response.headers.entrySet()) {
				head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
			}
			OutputStream out = s.getOutputStream();
			out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
			if (!"HEAD".equals(method)) {
				out.write(bytes);
			}
			out.flush();
		} catch (Exception e) {
			// the client went away
		}
	}

	private static String reason(int status) {
		switch (status) {
		case 200: return "OK";
		case 204: return "No Content";
		case 401: return "Unauthorized";
		case 403: return "Forbidden";
		case 404: return "Not Found";
		default: return "Bad Request";
		}
	}

	private static String error(int code, String title, String message) {
		ObjectNode error = JSON.createObjectNode();
		error.putObject("error").put("message", message).put("code", code).put("title", title);
		return error.toString();
	}

	private Response answer(String method, String path, Map<String, String> headers, String body) throws Exception {
		String[] parts = path.replaceAll("^/|/$", "").split("/");
		if ("GET".equals(method) && path.matches("/v2\\.0/?")) {
			ObjectNode version = JSON.createObjectNode();
			version.putObject("version").put("status", "stable").put("id", "v2.0").put("updated", "2014-04-17T00:00:00Z");
			return new Response(200, version.toString());
		}
		if ("POST".equals(method) && path.equals("/v2.0/tokens")) {
			return token(JSON.readTree(body).path("auth"), headers.get("Host"));
		}
		if (parts[0].equals("v2.0") && parts.length >= 2 && parts[1].equals("tenants")) {
			// Tokens stay valid until the stub stops, because the reported expires time is never
			// checked here, while Keystone refuses an expired token with 401.
			String[] token = tokens.get(headers.getOrDefault("X-Auth-Token", ""));
			if (token == null) {
				return new Response(401, error(401, "Unauthorized", "The request you have made requires authentication."));
			}
			if (parts.length == 2 && "GET".equals(method)) {
				return tenants(token[0]);
			}
			if (!roles(token[0], token[1]).toString().contains("\"admin\"")) {
				return new Response(403, error(403, "Forbidden", "You are not authorized to perform the requested action: admin_required"));
			}
			if (parts.length == 4 && parts[3].equals("users")) {
				return users(parts[2]);
			}
			if (parts.length == 6 && parts[3].equals("users") && parts[5].equals("roles")) {
				ObjectNode roles = JSON.createObjectNode();
				roles.set("roles", roles(parts[4], parts[2]));
				return new Response(200, roles.toString());
			}
		}
		if (parts[0].equals("v1") && parts.length >= 2 && parts[1].startsWith("AUTH_")) {
			String[] token = tokens.get(headers.getOrDefault("X-Auth-Token", ""));
			if (token == null) {
				return new Response(401, "<html><h1>Unauthorized</h1><p>This server could not verify that you are authorized to access the document you requested.</p></html>");
			}
			JsonNode tenant = find(cloud.path("tenants"), parts[1].substring("AUTH_".length()));
			if (tenant == null) {
				return new Response(404, "");
			}
			if (!tenant.path("id").asText().equals(token[1])) {
				return new Response(403, "<html><h1>Forbidden</h1><p>Access was denied to this resource.</p></html>");
			}
			if (parts.length == 2 && ("GET".equals(method) || "HEAD".equals(method))) {
				return account(tenant.path("account"), headers.getOrDefault("Accept", ""));
			}
			if (parts.length == 3 && ("GET".equals(method) || "HEAD".equals(method))) {
				for (JsonNode container : tenant.path("account").path("containers")) {
					if (container.path("name").asText().equals(parts[2])) {
						return container(container);
					}
				}
			}
		}
		return new Response(404, error(404, "Not Found", "The resource could not be found."));
	}

	////////////////////////////////////////////////////////////////////////////
	// Keystone
	////////////////////////////////////////////////////////////////////////////

	private Response token(JsonNode auth, String host) {
		JsonNode credentials = auth.path("passwordCredentials");
		JsonNode user = null;
		for (JsonNode u : cloud.path("users")) {
			if (u.path("name").asText().equals(credentials.path("username").asText())
					&& u.path("password").asText().equals(credentials.path("password").asText()) && u.path("enabled").asBoolean()) {
				user = u;
			}
		}
		if (user == null) {
			return new Response(401, error(401, "Unauthorized", "Invalid user / password"));
		}
		JsonNode tenant = null;
		String tenantName = auth.path("tenantName").asText("");
		if (!tenantName.isEmpty()) {
			for (JsonNode t : cloud.path("tenants")) {
				if (t.path("name").asText().equals(tenantName) && user.path("roles").has(t.path("id").asText())) {
					tenant = t;
				}
			}
			if (tenant == null) {
				return new Response(401, error(401, "Unauthorized", "User " + user.path("id").asText() + " has no access to tenant " + tenantName));
			}
		}
		String id = UUID.randomUUID().toString().replace("-", "");
		tokens.put(id, new String[] { user.path("id").asText(), tenant == null ? null : tenant.path("id").asText() });

		Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
		ObjectNode access = JSON.createObjectNode();
		ObjectNode token = access.putObject("access").putObject("token");
		token.put("issued_at", now.toString()).put("expires", now.plus(1, ChronoUnit.HOURS).toString()).put("id", id);
		ArrayNode catalog = ((ObjectNode) access.get("access")).putArray("serviceCatalog");
		if (tenant != null) {
			token.set("tenant", tenant(tenant));
			String url = "http://" + host + "/v1/AUTH_" + tenant.path("id").asText();
			ObjectNode service = catalog.addObject();
			service.putArray("endpoints").addObject().put("adminURL", "http://" + host + "/v1").put("region", cloud.path("region").asText())
					.put("internalURL", url).put("id", tenant.path("id").asText().substring(0, 8) + "-swift").put("publicURL", url);
			service.putArray("endpoints_links");
			service.put("type", "object-store").put("name", "swift");
		}
		ObjectNode u = ((ObjectNode) access.get("access")).putObject("user");
		u.put("username", user.path("name").asText()).put("id", user.path("id").asText()).put("name", user.path("name").asText());
		u.set("roles", tenant == null ? JSON.createArrayNode() : roles(user.path("id").asText(), tenant.path("id").asText()));
		return new Response(200, access.toString());
	}

	private static ObjectNode tenant(JsonNode t) {
		ObjectNode tenant = JSON.createObjectNode();
		tenant.put("description", t.path("description").asText()).put("enabled", t.path("enabled").asBoolean())
				.put("id", t.path("id").asText()).put("name", t.path("name").asText());
		return tenant;
	}

	private Response tenants(String userId) {
		ObjectNode tenants = JSON.createObjectNode();
		tenants.putArray("tenants_links");
		ArrayNode list = tenants.putArray("tenants");
		JsonNode user = find(cloud.path("users"), userId);
		for (JsonNode t : cloud.path("tenants")) {
			if (user.path("roles").has(t.path("id").asText())) {
				list.add(tenant(t));
			}
		}
		return new Response(200, tenants.toString());
	}

	private Response users(String tenantId) {
		ObjectNode users = JSON.createObjectNode();
		ArrayNode list = users.putArray("users");
		for (JsonNode u : cloud.path("users")) {
			if (u.path("roles").has(tenantId)) {
				list.addObject().put("username", u.path("name").asText()).put("id", u.path("id").asText())
						.put("name", u.path("name").asText()).put("enabled", u.path("enabled").asBoolean()).set("email", u.path("email"));
			}
		}
		users.putArray("users_links");
		return new Response(200, users.toString());
	}

	/** The roles of a user in a tenant, each with an id made from its name. */
	private ArrayNode roles(String userId, String tenantId) {
		ArrayNode roles = JSON.createArrayNode();
		JsonNode user = find(cloud.path("users"), userId);
		if (user != null && tenantId != null) {
			for (JsonNode role : user.path("roles").path(tenantId)) {
				roles.addObject().put("id", UUID.nameUUIDFromBytes(role.asText().getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""))
						.put("name", role.asText());
			}
		}
		return roles;
	}

	private static JsonNode find(JsonNode list, String id) {
		for (JsonNode node : list) {
			if (node.path("id").asText().equals(id)) {
				return node;
			}
		}
		return null;
	}

	////////////////////////////////////////////////////////////////////////////
	// Swift
	////////////////////////////////////////////////////////////////////////////

	private static long bytes(JsonNode container) {
		long bytes = 0;
		for (JsonNode object : container.path("objects")) {
			bytes += object.path("bytes").asLong();
		}
		return bytes;
	}

	private static void meta(Map<String, String> headers, String prefix, JsonNode meta) {
		for (Iterator<Map.Entry<String, JsonNode>> it = meta.fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> m = it.next();
			headers.put(prefix + m.getKey(), m.getValue().asText());
		}
	}

	private Response account(JsonNode account, String accept) {
		ArrayNode list = JSON.createArrayNode();
		StringBuilder names = new StringBuilder();
		long objects = 0, bytes = 0;
		// per policy: containers, objects, bytes
		Map<String, long[]> policies = new TreeMap<String, long[]>();
		TreeMap<String, JsonNode> containers = new TreeMap<String, JsonNode>();
		for (JsonNode container : account.path("containers")) {
			containers.put(container.path("name").asText(), container);
		}
		for (JsonNode container : containers.values()) {
			int count = container.path("objects").size();
			list.addObject().put("count", count).put("bytes", bytes(container)).put("name", container.path("name").asText());
			names.append(container.path("name").asText()).append('\n');
			objects += count;
			bytes += bytes(container);
			long[] policy = policies.computeIfAbsent(container.path("policy").asText(), p -> new long[3]);
			policy[0]++;
			policy[1] += count;
			policy[2] += bytes(container);
		}
		// An account with no containers still gets 200 here, with [] or an empty body, where Swift
		// answers 204 No Content.
		Response response = new Response(200, accept.contains("json") ? list.toString() : names.toString());
		response.headers.put("X-Account-Container-Count", String.valueOf(containers.size()));
		response.headers.put("X-Account-Object-Count", String.valueOf(objects));
		response.headers.put("X-Account-Bytes-Used", String.valueOf(bytes));
		response.headers.put("X-Timestamp", account.path("created").asText());
		meta(response.headers, "X-Account-Meta-", account.path("meta"));
		for (Map.Entry<String, long[]> policy : policies.entrySet()) {
			String prefix = "X-Account-Storage-Policy-" + policy.getKey() + "-";
			response.headers.put(prefix + "Container-Count", String.valueOf(policy.getValue()[0]));
			response.headers.put(prefix + "Object-Count", String.valueOf(policy.getValue()[1]));
			response.headers.put(prefix + "Bytes-Used", String.valueOf(policy.getValue()[2]));
		}
		if (!accept.contains("json")) {
			response.headers.put("Content-Type", "text/plain; charset=utf-8");
		}
		return response;
	}

	private Response container(JsonNode container) {
		Response response = new Response(204, "");
		response.headers.put("X-Container-Object-Count", String.valueOf(container.path("objects").size()));
		response.headers.put("X-Container-Bytes-Used", String.valueOf(bytes(container)));
		response.headers.put("X-Timestamp", container.path("created").asText());
		response.headers.put("X-Storage-Policy", container.path("policy").asText());
		if (container.has("versions")) {
			response.headers.put("X-Versions-Location", container.path("versions").asText());
		}
		if (container.has("syncTo")) {
			response.headers.put("X-Container-Sync-To", container.path("syncTo").asText());
		}
		meta(response.headers, "X-Container-Meta-", container.path("meta"));
		return response;
	}
}
