-- The Oracle database ORCL of the Oracle host (stubs.SqlStandInDriver loads it into H2, Oracle mode): the system
-- login and the dictionary views of its first queries. The table space and free space queries join with
-- Oracle's (+), which H2 cannot run: the capacity job runs from the replay file 127.0.23.20_Oracle_data.out
-- (-Dvalidate=3), these views give the login and the first queries.
CREATE USER IF NOT EXISTS system PASSWORD 'manager' ADMIN;
CREATE TABLE PRODUCT_COMPONENT_VERSION (PRODUCT VARCHAR(80), VERSION VARCHAR(80), STATUS VARCHAR(80));
INSERT INTO PRODUCT_COMPONENT_VERSION VALUES ('NLSRTL ', '11.2.0.4.0', 'Production'),
    ('Oracle Database 11g Enterprise Edition ', '11.2.0.4.0', '64bit Production'), ('PL/SQL ', '11.2.0.4.0', 'Production');
CREATE TABLE v$sort_usage (USERNAME VARCHAR(30), TABLESPACE VARCHAR(31), BLOCKS NUMBER);
CREATE TABLE dba_temp_files (FILE_NAME VARCHAR(513), FILE_ID NUMBER, TABLESPACE_NAME VARCHAR(30), BYTES NUMBER, BLOCKS NUMBER,
    STATUS VARCHAR(7), AUTOEXTENSIBLE VARCHAR(3), MAXBYTES NUMBER, INCREMENT_BY NUMBER);
INSERT INTO dba_temp_files VALUES ('/u01/oradata/ORCL/temp01.dbf', 1, 'TEMP', 209715200, 25600, 'ONLINE', 'YES', 34359721984, 80);
