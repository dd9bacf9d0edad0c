/*
 * Stand-in for the SQL Server and Oracle database servers that the collector reads through the jTDS and
 * Oracle JDBC drivers (jdbc:jtds:sqlserver://host[:port][/database][;...], jdbc:oracle:thin:@host:port:sid,
 * jdbc:oracle:thin:@[//]host:port/service). The servers are hosts, not part of the program, and none runs
 * here: this JDBC driver takes those URLs for the hosts that the system property stubs.sql names and hands
 * the SQL to an in-memory H2 database in its MSSQLServer or Oracle mode, loaded once from that host's SQL
 * script. The script also creates the logins (CREATE USER ... PASSWORD ... ADMIN); a wrong user or password
 * is refused as the server refuses it ("Login failed for user '<user>'.", "ORA-01017: ...").
 *
 *   -Dstubs.sql=host[:port][/database]=script[,...]   port defaults to the vendor's (1433, 1521); an entry
 *                                                      without a database serves every database of the host
 *
 * Every other URL, and every URL while stubs.sql is unset, is left to the real drivers. Listed in
 * META-INF/services/java.sql.Driver of stubs/resources (the first on the classpath); while stubs.sql is set,
 * a driver that the code registered by loading its class before DriverManager looked for drivers is
 * registered again behind this one, so that this one is asked first.
 *
 * Each database gets its own H2 database named after it (the URL's database, "master" without one, the
 * Oracle SID or service), so three-part names (database.schema.table) find it.
 *
 * SQL Server batches and stored procedures, which H2 does not have: a statement text of several lines runs
 * line by line, and "exec[ute] <name> [argument]" runs the queries that the script's table
 * PUBLIC.stubs_procedure(name, seq, query) lists for that procedure, in seq order, each "?" of a query bound to the
 * argument (NULL without one); the caller reads their result sets in turn (getResultSet, getMoreResults).
 */
package stubs;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlStandInDriver implements Driver {

	public static final String PROPERTY = "stubs.sql";

	private static final Pattern JTDS = Pattern.compile("jdbc:jtds:sqlserver://([^:/;]+)(?::(\\d+))?(?:/([^;]*))?(?:;.*)?", Pattern.CASE_INSENSITIVE);
	private static final Pattern ORACLE = Pattern.compile("jdbc:oracle:thin:@(?://)?([^:/]+)(?::(\\d+))?(?:[:/](.*))?", Pattern.CASE_INSENSITIVE);
	private static final Pattern ENTRY = Pattern.compile("\\s*([^:/=]+)(?::(\\d+))?(?:/([^=]*))?=(.+?)\\s*");

	private static final SqlStandInDriver INSTANCE = new SqlStandInDriver();
	private static final org.h2.Driver H2 = new org.h2.Driver();
	/** H2 URL of each database loaded so far, by mode, script and database name. */
	private static final Map<String, String> loaded = new HashMap<String, String>();

	static {
		try {
			DriverManager.registerDriver(INSTANCE);
			if (System.getProperty(PROPERTY) != null) {
				putFirst();
			}
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Points the stand-in at its databases (the value of stubs.sql) in this JVM, ahead of the real drivers. */
	public static void serve(String setting) throws SQLException {
		System.setProperty(PROPERTY, setting);
		putFirst();
	}

	/**
	 * Registers again behind this driver every driver that stands ahead of it. Called while DriverManager loads
	 * the drivers, getDrivers finishes that loading first (in the same thread), so every driver is listed.
	 */
	private static void putFirst() throws SQLException {
		for (Driver d : Collections.list(DriverManager.getDrivers())) {
			if (d == INSTANCE) {
				return;
			}
			DriverManager.deregisterDriver(d);
			DriverManager.registerDriver(d);
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// Driver
	////////////////////////////////////////////////////////////////////////////

	public Connection connect(String url, Properties info) throws SQLException {
		String[] target = target(url);
		if (target == null) {
			return null;
		}
		Properties login = new Properties();
		// Only user and password reach H2, and every other connection property in info is dropped.
		// jTDS and the Oracle driver act on many more.
		login.setProperty("user", info.getProperty("user", ""));
		login.setProperty("password", info.getProperty("password", ""));
		try {
			Connection c = H2.connect(load(target[0], target[1], target[2]), login);
			return target[0].startsWith("Oracle") ? c : sqlServer(c);
		} catch (SQLException e) {
			if (e.getErrorCode() != org.h2.api.ErrorCode.WRONG_USER_OR_PASSWORD) {
				throw e;
			}
			throw target[0].startsWith("Oracle") ? new SQLException("ORA-01017: invalid username/password; logon denied", "72000", 1017)
					: new SQLException("Login failed for user '" + login.getProperty("user") + "'.", "28000", 18456);
		}
	}

	public boolean acceptsURL(String url) {
		return target(url) != null;
	}

	/**
	 * No connection properties are described here, unlike jTDS and the Oracle driver, which list
	 * the ones they take.
	 */
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	////////////////////////////////////////////////////////////////////////////
	// Databases
	////////////////////////////////////////////////////////////////////////////

	/**
	 * The H2 mode, script and database name for a URL whose host (and port and database, where the entry names
	 * them) the first matching stubs.sql entry names; null for any other URL.
	 */
	private static String[] target(String url) {
		String setting = System.getProperty(PROPERTY);
		boolean oracle = url.regionMatches(true, 0, "jdbc:oracle:", 0, 12);
		Matcher u = (oracle ? ORACLE : JTDS).matcher(url);
		if (setting == null || !u.matches()) {
			return null;
		}
		int port = u.group(2) != null ? Integer.parseInt(u.group(2)) : oracle ? 1521 : 1433;
		String database = u.group(3) != null && u.group(3).length() > 0 ? u.group(3) : oracle ? "ORCL" : "master";
		for (String entry : setting.split(",")) {
			Matcher m = ENTRY.matcher(entry);
			if (m.matches() && m.group(1).equalsIgnoreCase(u.group(1)) && (m.group(2) == null || Integer.parseInt(m.group(2)) == port)
					&& (m.group(3) == null || m.group(3).equalsIgnoreCase(database))) {
				return new String[] { oracle ? "Oracle;DEFAULT_NULL_ORDERING=HIGH" : "MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE",
						new File(m.group(4)).getAbsolutePath(), database };
			}
		}
		return null;
	}

	/** The URL of the H2 database for this script and database name, loading it from the script the first time. */
	private static synchronized String load(String mode, String script, String database) throws SQLException {
		String key = mode + "|" + script + "|" + database;
		String url = loaded.get(key);
		if (url == null) {
			url = "jdbc:h2:mem:stubs" + loaded.size() + "/" + database + ";MODE=" + mode + ";DB_CLOSE_DELAY=-1";
			Properties loader = new Properties();
			loader.setProperty("user", "stubs_loader");
			loader.setProperty("password", UUID.randomUUID().toString());
			try (Connection c = H2.connect(url, loader); PreparedStatement s = c.prepareStatement("RUNSCRIPT FROM ?")) {
				s.setString(1, script);
				s.execute();
			}
			loaded.put(key, url);
		}
		return url;
	}

	////////////////////////////////////////////////////////////////////////////
	// SQL Server batches and procedures
	////////////////////////////////////////////////////////////////////////////

	private static final Pattern EXEC = Pattern.compile("(?is)\\s*exec(?:ute)?\\s+(\\w+)\\s*(.*?)\\s*;?\\s*");

	/** The connection with its statements running batches and procedures (prepared ones with their one argument). */
	private static Connection sqlServer(Connection c) {
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class }, (p, m, a) -> {
			// Only the no-argument createStatement gets batch and exec handling. A createStatement
			// with a result set type or concurrency goes straight to H2.
			if (m.getName().equals("createStatement") && (a == null || a.length == 0))
				return statement(c, c.createStatement(), null);
			if (m.getName().equals("prepareStatement") && a.length == 1 && EXEC.matcher((String) a[0]).matches())
				return statement(c, c.prepareStatement("SELECT 1"), (String) a[0]);
			return invoke(c, m, a);
		});
	}

	private static Object invoke(Object target, Method m, Object[] a) throws Throwable {
		try {
			return m.invoke(target, a);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** A statement whose execute runs the batch it is given (or prepared with); results are read in turn. */
	private static Statement statement(Connection c, Statement h2, String prepared) {
		List<Object> results = new ArrayList<Object>();
		Object[] argument = new Object[1];
		InvocationHandler handler = (p, m, a) -> {
			String name = m.getName();
			if (name.equals("setString") || name.equals("setObject")) {
				// Any parameter index sets the one argument, and the last call wins. A real
				// prepared statement binds each index to its own value.
				argument[0] = a[1];
				return null;
			}
			if (name.startsWith("execute") && (prepared != null ? a == null || a.length == 0 : a != null && a.length == 1 && a[0] instanceof String)) {
				results.clear();
				for (String line : (prepared != null ? prepared : (String) a[0]).split("\\r?\\n")) {
					run(c, line, prepared != null ? argument[0] : null, results);
				}
				// Here an executeQuery whose first result is not a result set gives null. A JDBC
				// driver throws SQLException in that case.
				if (name.equals("executeQuery"))
					return results.isEmpty() || !(results.get(0) instanceof ResultSet) ? null : results.get(0);
				return !results.isEmpty() && results.get(0) instanceof ResultSet;
			}
			if (name.equals("getResultSet"))
				return !results.isEmpty() && results.get(0) instanceof ResultSet ? results.get(0) : null;
			if (name.equals("getUpdateCount"))
				return !results.isEmpty() && results.get(0) instanceof Integer ? results.get(0) : -1;
			if (name.equals("getMoreResults")) {
				// The current result set stays open when the next result is taken. In a JDBC
				// driver, getMoreResults closes it.
				if (!results.isEmpty())
					results.remove(0);
				return !results.isEmpty() && results.get(0) instanceof ResultSet;
			}
			return invoke(h2, m, a);
		};
		Class<?> type = prepared != null ? PreparedStatement.class : Statement.class;
		return (Statement) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}

	/** Runs one line of a batch: a procedure's queries, or the statement itself; adds its result sets and update counts. */
	private static void run(Connection c, String line, Object argument, List<Object> results) throws SQLException {
		if (line.trim().isEmpty())
			return;
		Matcher m = EXEC.matcher(line);
		if (!m.matches()) {
			Statement s = c.createStatement();
			results.add(s.execute(line) ? s.getResultSet() : (Object) s.getUpdateCount());
			return;
		}
		// The whole text after the name, with one leading and one trailing quote removed, is a
		// single argument. SQL Server parses a comma-separated parameter list, but here "exec p
		// 'a', 'b'" binds a', 'b as one value.
		if (argument == null && !m.group(2).isEmpty())
			argument = m.group(2).replaceAll("^'|'$", "");
		List<String> queries = new ArrayList<String>();
		try (PreparedStatement q = c.prepareStatement("SELECT query FROM PUBLIC.stubs_procedure WHERE name = ? ORDER BY seq")) {
			q.setString(1, m.group(1));
			try (ResultSet rs = q.executeQuery()) {
				while (rs.next())
					queries.add(rs.getString(1));
			}
		}
		if (queries.isEmpty())
			throw new SQLException("Could not find stored procedure '" + m.group(1) + "'.", "42000", 2812);
		for (String query : queries) {
			PreparedStatement s = c.prepareStatement(query);
			for (int i = 1; i <= s.getParameterMetaData().getParameterCount(); i++)
				s.setObject(i, argument);
			results.add(s.executeQuery());
		}
	}
}

