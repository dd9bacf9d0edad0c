package com.renvizo.core.hostResource;

import static com.renvizo.core.hostResource.HostStands.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The Oracle, Oracle ASM and SQL Server probes of MetaDataCollector META_HOST1: ASM and SQL Server from their
 * SQL stand-ins, an Oracle login the database refuses, and the Oracle capacity replayed from its raw data
 * (validate 3; its table space queries need Oracle's own outer joins, which H2 does not have).
 */
public class DatabaseProbesTest {

	private HostStands stands;

	@After
	public void tearDown() throws Exception {
		if (stands != null)
			stands.close();
	}

	@Test
	public void asmAndSqlServer() throws Exception {
		stands = new HostStands();
		stands.home.jvmOptions.add("-Dstubs.sql=127.0.23.21=" + new File("stubs/hosts/oracle/asm.sql").getAbsolutePath()
				+ ",127.0.23.10=" + new File("stubs/hosts/sqlserver/master.sql").getAbsolutePath());
		stands.run("oracleAsm", "sqlServer");
		stands.awaitTransaction("2", "oracleAsm");
		stands.awaitTransaction("2", "sqlServer");

		// ASM 11.2 (V$VERSION): its disk groups, disks, files by alias path and database clients
		Document asm = stands.xml("oracleAsm", "asm1");
		assertEquals("81920", value(asm, "//AsmDiskgroup/row[name='DATA']/freeMb"));
		assertEquals("/dev/oracleasm/disks/FRA01", value(asm, "//AsmDisk/row[diskName='FRA_0000']/path"));
		assertEquals("+DATA/ORCL/DATAFILE/USERS.258.838869", value(asm, "//AsmFile/row[fileNumber='258']/fileName"));
		assertEquals("FRA", value(asm, "//AsmDiskgroupDbClient/row[2]/diskgroupName"));

		// SQL Server: sp_helpdb, sp_spaceused and the file groups of each database
		Document sql = stands.xml("sqlServer", "win1");
		assertEquals("MSSQLSERVER-1433", value(sql, "//DbServerInstance/row/instanceName"));
		assertEquals("1245184", value(sql, "//dbCapacity/row[dbName='SalesDB']/usedDataSizeInKB"));
		assertEquals("INDEXES", value(sql, "//DbDataFileCapacity/row[logicalName='SalesDB_idx']/logicalGroup"));
		// a file group of two files is one group of their summed size; the status is posted
		assertEquals("1", value(sql, "count(//DbLogicalGroupCapacity/row[dbName='SalesDB'][groupName='INDEXES'])"));
		assertEquals("786432", value(sql, "//DbLogicalGroupCapacity/row[dbName='SalesDB'][groupName='INDEXES']/totalSizeInKB"));
		assertEquals("ONLINE", value(sql, "//dbCapacity/row[dbName='SalesDB']/status"));
	}

	@Test
	public void sqlServerKeepsTheFilesOfOtherDatabasesWhenOneIsInaccessible() throws Exception {
		stands = new HostStands();
		// a database Archive whose files the login may not list: sp_helpdb 'Archive' fails
		File script = stands.home.file("master.sql");
		Files.write(script.toPath(), (new String(Files.readAllBytes(new File("stubs/hosts/sqlserver/master.sql").toPath()), "UTF-8")
				.replace("FROM PUBLIC.sys_files WHERE db = ?", "FROM PUBLIC.sys_files WHERE CASE WHEN ? = ''Archive'' THEN CAST(db AS INT) WHEN db = ? THEN 1 ELSE 0 END = 1")
				+ "INSERT INTO PUBLIC.sys_databases VALUES ('Archive', '100.00 MB', 'sa', 6, 'Jan  5 2015', 'Status=ONLINE', 100);\n").getBytes("UTF-8"));
		stands.home.jvmOptions.add("-Dstubs.sql=127.0.23.10=" + script);
		stands.run("sqlServer");
		stands.awaitTransaction("2", "sqlServer");

		Document sql = stands.xml("sqlServer", "win1");
		assertEquals("ONLINE", value(sql, "//dbCapacity/row[dbName='Archive']/status"));
		assertEquals("786432", value(sql, "//DbLogicalGroupCapacity/row[dbName='SalesDB'][groupName='INDEXES']/totalSizeInKB"));
		assertEquals("INDEXES", value(sql, "//DbDataFileCapacity/row[logicalName='SalesDB_idx']/logicalGroup"));
	}

	/**
	 * Alone in its collector: while the first connections of several probes make DriverManager load its drivers,
	 * the real Oracle driver may still stand ahead of the SQL stand-in, and its refusal (no server) is the one
	 * reported.
	 */
	@Test
	public void refusedOracleLogin() throws Exception {
		stands = new HostStands();
		File otherPassword = stands.home.file("orcl.sql");
		Files.write(otherPassword.toPath(), new String(Files.readAllBytes(new File("stubs/hosts/oracle/orcl.sql").toPath()), "UTF-8")
				.replace("PASSWORD 'manager'", "PASSWORD 'other'").getBytes("UTF-8"));
		stands.home.jvmOptions.add("-Dstubs.sql=127.0.23.20=" + otherPassword);
		stands.run("oracle");
		stands.awaitTransaction("2", "oracle");

		// the instance only, and the refused login as message
		assertEquals("ORCL", value(stands.xml("oracle", "ora1"), "//DbServerInstance/row/instanceName"));
		String messages = stands.messages();
		assertTrue(messages, messages.contains("ORA-01017: invalid username/password; logon denied"));
		assertTrue(messages.contains("getResolution(): Please make sure that you entered the valid password for user system"));
	}

	@Test
	public void oracleFromItsRawData() throws Exception {
		stands = new HostStands();
		File rawdata = stands.home.file("mbs/rawdata/127.0.23.20_Oracle_data.out");
		rawdata.getParentFile().mkdirs();
		Files.copy(new File("stubs/hosts/oracle/127.0.23.20_Oracle_data.out").toPath(), rawdata.toPath());
		stands.home.jvmOptions.add("-Dvalidate=3");
		stands.run("oracle");
		stands.awaitTransaction("2", "oracle");

		Document oracle = stands.xml("oracle", "ora1");
		assertEquals("7188480", value(oracle, "//dbCapacity/row/size"));
		assertEquals("3145728", value(oracle, "//DbLogicalGroupCapacity/row[groupName='USERS']/freeSizeInKB"));
		assertEquals("TEMP", value(oracle, "//DbDataFileCapacity/row[fileName='/u01/oradata/ORCL/temp01.dbf']/logicalGroup"));
		assertEquals("51200", value(oracle, "//DbDataFileCapacity/row[fileName='/u01/oradata/ORCL/redo02.log']/sizeInKB"));
	}
}
