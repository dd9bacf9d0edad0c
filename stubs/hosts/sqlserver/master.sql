-- The SQL Server instance of the Windows host (stubs.SqlStandInDriver loads it into H2, MSSQLServer mode): its
-- login, its databases (each also a schema, for "use [db]"), and the system procedures the collector runs,
-- as the queries of PUBLIC.stubs_procedure over the catalog tables below.
CREATE USER IF NOT EXISTS sa PASSWORD 'changeit' ADMIN;

CREATE TABLE PUBLIC.sys_databases (name VARCHAR(128), db_size VARCHAR(13), owner VARCHAR(128), dbid SMALLINT,
    created VARCHAR(11), status VARCHAR(600), compatibility_level TINYINT);
INSERT INTO PUBLIC.sys_databases VALUES
    ('master', '      6.25 MB', 'sa', 1, 'Apr  8 2003', 'Status=ONLINE, Updateability=READ_WRITE, UserAccess=MULTI_USER, Recovery=SIMPLE, Version=661', 100),
    ('tempdb', '      8.75 MB', 'sa', 2, 'Mar  2 2017', 'Status=ONLINE, Updateability=READ_WRITE, UserAccess=MULTI_USER, Recovery=SIMPLE, Version=661', 100),
    ('SalesDB', '   2560.00 MB', 'CORP\sqladmin', 5, 'Jun 11 2014', 'Status=ONLINE, Updateability=READ_WRITE, UserAccess=MULTI_USER, Recovery=FULL, Version=661', 100);

CREATE TABLE PUBLIC.sys_files (db VARCHAR(128), name VARCHAR(128), fileid SMALLINT, filename VARCHAR(260), filegroup VARCHAR(128),
    size VARCHAR(18), maxsize VARCHAR(18), growth VARCHAR(18), usage VARCHAR(9));
INSERT INTO PUBLIC.sys_files VALUES
    ('master', 'master', 1, 'C:\Program Files\Microsoft SQL Server\MSSQL10_50.MSSQLSERVER\MSSQL\DATA\master.mdf', 'PRIMARY', '4096 KB', 'Unlimited', '10%', 'data only'),
    ('master', 'mastlog', 2, 'C:\Program Files\Microsoft SQL Server\MSSQL10_50.MSSQLSERVER\MSSQL\DATA\mastlog.ldf', NULL, '2304 KB', 'Unlimited', '10%', 'log only'),
    ('tempdb', 'tempdev', 1, 'C:\Program Files\Microsoft SQL Server\MSSQL10_50.MSSQLSERVER\MSSQL\DATA\tempdb.mdf', 'PRIMARY', '8192 KB', 'Unlimited', '10%', 'data only'),
    ('tempdb', 'templog', 2, 'C:\Program Files\Microsoft SQL Server\MSSQL10_50.MSSQLSERVER\MSSQL\DATA\templog.ldf', NULL, '768 KB', 'Unlimited', '10%', 'log only'),
    ('SalesDB', 'SalesDB', 1, 'E:\SQLData\SalesDB.mdf', 'PRIMARY', '1572864 KB', 'Unlimited', '102400 KB', 'data only'),
    ('SalesDB', 'SalesDB_idx', 3, 'E:\SQLData\SalesDB_idx.ndf', 'INDEXES', '524288 KB', '2097152 KB', '65536 KB', 'data only'),
    ('SalesDB', 'SalesDB_idx2', 4, 'E:\SQLData\SalesDB_idx2.ndf', 'INDEXES', '262144 KB', '2097152 KB', '65536 KB', 'data only'),
    ('SalesDB', 'SalesDB_log', 2, 'E:\SQLData\SalesDB_log.ldf', NULL, '524288 KB', '2147483648 KB', '10%', 'log only');

CREATE TABLE PUBLIC.sys_spaceused (database_name VARCHAR(128), database_size VARCHAR(18), unallocated_space VARCHAR(18),
    reserved VARCHAR(18), data VARCHAR(18), index_size VARCHAR(18), unused VARCHAR(18));
INSERT INTO PUBLIC.sys_spaceused VALUES
    ('master', '6.25 MB', '1.09 MB', '3408 KB', '1720 KB', '1296 KB', '392 KB'),
    ('tempdb', '8.75 MB', '6.80 MB', '1200 KB', '512 KB', '560 KB', '128 KB'),
    ('SalesDB', '2560.00 MB', '412.35 MB', '1687488 KB', '1245184 KB', '421888 KB', '20416 KB');

CREATE SCHEMA master;
CREATE SCHEMA tempdb;
CREATE SCHEMA SalesDB;

-- sp_helpdb [name]: the databases (or the one named) and then the files of the one named; sp_spaceused: the
-- sizes of the current database
CREATE TABLE PUBLIC.stubs_procedure (name VARCHAR(128), seq INT, query VARCHAR(1000));
INSERT INTO PUBLIC.stubs_procedure VALUES
    ('sp_helpdb', 1, 'SELECT name, db_size, owner, dbid, created, status, compatibility_level FROM PUBLIC.sys_databases WHERE CAST(? AS VARCHAR) IS NULL OR name = ? ORDER BY dbid'),
    ('sp_helpdb', 2, 'SELECT name, fileid, filename, filegroup, size, maxsize, growth, usage FROM PUBLIC.sys_files WHERE db = ? ORDER BY fileid'),
    ('sp_spaceused', 1, 'SELECT database_name, database_size, unallocated_space AS "unallocated space" FROM PUBLIC.sys_spaceused WHERE database_name = CURRENT_SCHEMA'),
    ('sp_spaceused', 2, 'SELECT reserved, data, index_size, unused FROM PUBLIC.sys_spaceused WHERE database_name = CURRENT_SCHEMA');
