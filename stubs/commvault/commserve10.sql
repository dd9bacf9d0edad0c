-- The CommServe database (CommServ) of the CommVault Simpana 10 CommServe cs10.example.com (127.0.0.31): the
-- tables the collector's SQL reads (src/main/resources/.../commVault/simpana/driver/v9/common/sql), with a
-- commcell of seven clients, a tape and a disk library, two storage policies, a deduplication store, backup and
-- restore jobs with their media, and the virtual machines of the commcell (the table Simpana 10 has beside 9).
-- Times of jobs and media are UNIX times (UTC). Loaded by stubs.SqlStandInDriver (H2, MSSQLServer mode).
CREATE USER IF NOT EXISTS cvreader PASSWORD 'cvpass10' ADMIN;
-- SQL Server's current UTC time
CREATE ALIAS IF NOT EXISTS GETUTCDATE AS 'java.sql.Timestamp getutcdate() { return java.sql.Timestamp.valueOf(java.time.LocalDateTime.now(java.time.ZoneOffset.UTC)); }';

CREATE TABLE APP_CommCell (id INT PRIMARY KEY, csGUID VARCHAR(40), csClientId INT, csRelease VARCHAR(40), installDir VARCHAR(260),
  timezoneOffset INT, timezoneLocation VARCHAR(200));
CREATE TABLE APP_Locale (id INT PRIMARY KEY, localeName VARCHAR(20));
CREATE TABLE APP_ErrorText (errorCode INT, localeId INT, message VARCHAR(1000));
CREATE TABLE APP_Client (id INT PRIMARY KEY, displayName VARCHAR(128), netName VARCHAR(255), ipAddress VARCHAR(40), status VARCHAR(20),
  release VARCHAR(40), dedupEnabled INT, backupSource INT, operatingSystem VARCHAR(128), clientGroups VARCHAR(255), mediaAgent INT);
CREATE TABLE APP_IDAType (id INT PRIMARY KEY, name VARCHAR(128));
CREATE TABLE APP_InstanceName (id INT PRIMARY KEY, name VARCHAR(128));
CREATE TABLE APP_BackupSetName (id INT PRIMARY KEY, name VARCHAR(128), clientId INT);
CREATE TABLE archGroup (id INT PRIMARY KEY, name VARCHAR(128), maxStreams INT, dedupBlockSizeKb INT, legalHold INT);
CREATE TABLE archGroupCopy (id INT PRIMARY KEY, name VARCHAR(128), archGroupId INT, isPrimary INT, retentionDays INT, retentionCycles INT,
  agingEnabled INT, dedupEnabled INT, managedDiskSpace INT, dedupActive INT, dedupClientSide INT, dedupSoftwareComp INT,
  dedupGlobalPolicyId INT, dedupRecovery VARCHAR(40));
CREATE TABLE APP_Application (id INT PRIMARY KEY, subclientName VARCHAR(128), backupSetId INT, instanceId INT, appTypeId INT, clientId INT,
  archGroupId INT);
CREATE TABLE MMLibrary (id INT PRIMARY KEY, name VARCHAR(128), externalName VARCHAR(128), category VARCHAR(10), controllingClientId INT,
  enabled INT, broken INT, libraryType VARCHAR(40), mediaCapacity INT, barCodeReader INT, serialNumber VARCHAR(64), vendor VARCHAR(64),
  model VARCHAR(64), firmware VARCHAR(32), nbrMounts INT, wwn VARCHAR(32), softErrors INT, hardErrors INT);
CREATE TABLE MMDrivePool (id INT PRIMARY KEY, name VARCHAR(128), libraryId INT);
CREATE TABLE MMDrive (id INT PRIMARY KEY, name VARCHAR(128), externalName VARCHAR(128), libraryId INT, drivePoolId INT, controllingClientId INT,
  driveType VARCHAR(40), enabled INT, broken INT, driveNumber INT, status VARCHAR(20), offlineReason VARCHAR(128), serialNumber VARCHAR(64),
  vendor VARCHAR(64), model VARCHAR(64), firmware VARCHAR(32), nbrMounts INT, minutesUsed INT, currentMediaId INT, statusTime INT, wwn VARCHAR(32),
  backupsLife INT, restoresLife INT, hardErrorsLife INT, softErrorsLife INT, hardErrorsSinceClean INT, softErrorsSinceClean INT,
  minutesSinceClean INT, lastCleanTime INT);
CREATE TABLE MMMedia (id INT PRIMARY KEY, name VARCHAR(128), barCode VARCHAR(40), libraryId INT, currentDriveId INT, status VARCHAR(20),
  location VARCHAR(40), slot VARCHAR(20), mediaType VARCHAR(40), totalSpaceKb BIGINT, freeSpaceKb BIGINT, nbrBackups INT, nbrRestores INT,
  vendorStatus INT, slotType VARCHAR(20), createdTime INT, lastBackupTime INT, lastRestoreTime INT, lastExportTime INT,
  exportLocation VARCHAR(128), sides INT, blockSizeKb INT, reuse INT, softErrors INT, hardErrors INT);
CREATE TABLE archGroupCopyDrivePool (copyId INT, drivePoolId INT, hwCompressed INT, hwEncrypted INT);
CREATE TABLE IdxDedupStore (id INT PRIMARY KEY, clientId INT, storePath VARCHAR(260), enabled INT);
CREATE TABLE archGroupCopyDedupStore (copyId INT, storeId INT);
CREATE TABLE JMJobStats (jobId INT PRIMARY KEY, jobType VARCHAR(10), active INT, subclientId INT, backupSetId INT, instanceId INT, appTypeId INT,
  clientId INT, archGroupId INT, primaryCopyId INT, backupLevel VARCHAR(20), status VARCHAR(40), startTime INT, endTime INT, modifiedTime INT,
  kilobytes BIGINT, nbrFiles BIGINT, nbrFolders BIGINT, corruptFiles INT, inUseFiles INT, otherSkippedFiles INT, compBytes BIGINT,
  uncompBytes BIGINT, streams INT, failureCode INT, initiatedFrom VARCHAR(20), aged INT);
CREATE TABLE JMJobMediaHist (jobId INT, mediaId INT, copyId INT, driveId INT, attempts INT, compBytes BIGINT, uncompBytes BIGINT,
  modifiedTime INT, status VARCHAR(40), firstModifiedTime INT);
CREATE TABLE APP_VMProp (clientId INT PRIMARY KEY, vmName VARCHAR(128), vmInstanceUuid VARCHAR(64), esxServer VARCHAR(128));
-- the virtual machines each Virtual Server job backed up (Simpana 10)
CREATE TABLE JMVMJobStats (jobId INT, vmClientId INT, hostName VARCHAR(255), ipAddress VARCHAR(40), machineGuid VARCHAR(64), startTime INT,
  endTime INT, status INT, backupType INT, sizeKb BIGINT, usedKb BIGINT, guestKb BIGINT, guestSizeValid INT, cbtStatus VARCHAR(20),
  agent VARCHAR(64), esxServer VARCHAR(128), hwVersion VARCHAR(20), operatingSystem VARCHAR(128), tools VARCHAR(40),
  transportMode VARCHAR(20), failure VARCHAR(1000));

INSERT INTO APP_CommCell VALUES (1, '5F3A0E2C-7C1B-4B7E-9F2D-6C1A2B3C4D5E', 2, '10.0.0 (BUILD84) SP14', 'C:\Program Files\CommVault\Simpana',
  -300, 'America/New_York');
INSERT INTO APP_Locale VALUES (0, 'en_US'), (1, 'de_DE');
INSERT INTO APP_ErrorText VALUES (19357, 0, '19357
The job has failed because the VSS snapshot could not be created.
Check the Windows event log of the client.'), (19357, 1, '19357
Der Auftrag ist fehlgeschlagen.');
INSERT INTO APP_Client VALUES
  (2, 'cs10', 'cs10.example.com', '127.0.0.31', 'Active', '10.0.0 (BUILD84) SP14', 1, 1, 'Windows Server 2012 R2 Standard', 'Infrastructure', 1),
  (3, 'fs01', 'fs01.example.com', '10.1.2.13', 'Active', '10.0.0 (BUILD84) SP14', 0, 1, 'Windows Server 2008 R2 Enterprise', 'File Servers,Windows', 0),
  (4, 'db01', 'db01.example.com', '10.1.2.14', 'Active', '10.0.0 (BUILD84) SP12', 0, 1, 'Windows Server 2012 Standard', 'Databases', 0),
  (5, 'oldhost', NULL, NULL, 'Deconfigured', '9.0.0 (BUILD84)', 0, 0, NULL, NULL, 0),
  (6, 'web01', 'web01.example.com', '10.1.2.16', 'Active', '10.0.0 (BUILD84) SP14', 0, 1, 'Red Hat Enterprise Linux 6', 'Virtual Machines', 0),
  (7, 'app01', 'app01.example.com', '10.1.2.17', 'Active', '10.0.0 (BUILD84) SP14', 0, 1, 'Windows Server 2012 R2 Standard', 'Virtual Machines', 0);
INSERT INTO APP_VMProp VALUES (6, 'web01', '4211ab0c-5e8d-1f2a-0b3c-7d6e5f4a3b2c', 'esx01.example.com'),
  (7, 'app01', '4211cd3e-7a9b-2c4d-1e5f-8a7b6c5d4e3f', 'esx01.example.com');
INSERT INTO APP_IDAType VALUES (33, 'Windows File System'), (81, 'SQL Server'), (106, 'Virtual Server');
INSERT INTO APP_InstanceName VALUES (1, 'DefaultInstanceName'), (2, 'DB01\MSSQL'), (3, 'VMware');
INSERT INTO APP_BackupSetName VALUES (11, 'defaultBackupSet', 3), (12, 'defaultBackupSet', 4), (13, 'defaultBackupSet', 2), (14, 'VMware BackupSet', 2);
INSERT INTO archGroup VALUES (1, 'SP_Daily', 50, 128, 0), (2, 'SP_SQL', 10, 128, 1);
INSERT INTO archGroupCopy VALUES (1, 'Primary', 1, 1, 30, 2, 1, 1, 1, 1, 1, 0, NULL, 'Regular'), (2, 'Offsite Tape', 1, 0, 90, 4, 1, 0, 0, 0, 0, 0, NULL, NULL),
  (3, 'Primary', 2, 1, 14, 1, 1, 0, 0, 0, 0, 0, NULL, NULL);
INSERT INTO APP_Application VALUES (21, 'default', 11, 1, 33, 3, 1), (22, 'Projects', 11, 1, 33, 3, 1), (23, 'default', 12, 2, 81, 4, 2),
  (24, 'default', 13, 1, 33, 2, 1), (25, 'Web and App VMs', 14, 3, 106, 2, 1);
INSERT INTO MMLibrary VALUES (1, 'MSL4048', 'HP MSL4048 0001', 'Tape', 2, 1, 0, 'Tape Library', 48, 1, 'DEC1234567', 'HP', 'MSL G3 Series', '9.70', 1240, '500110A00123ABCD', 3, 0),
  (2, 'DiskLib01', 'DiskLib01', 'Disk', 2, 1, 0, 'Magnetic Library', 0, 0, NULL, NULL, NULL, NULL, 0, NULL, 0, 0);
INSERT INTO MMDrivePool VALUES (1, 'DrivePool(cs10)1', 1), (2, 'DrivePool(cs10)2', 2);
INSERT INTO MMDrive VALUES
  (1, 'Tape0', 'HP Ultrium 5-SCSI_1', 1, 1, 2, 'Ultrium V5', 1, 0, 1, 'Ready', NULL, 'HU1238YKD4', 'HP', 'Ultrium 5-SCSI', 'I6PW', 610, 90400, NULL, NULL, '500110A00123AB01',
   580, 30, 0, 2, 0, 0, 1220, 1715644800),
  (2, 'Tape1', 'HP Ultrium 5-SCSI_2', 1, 1, 2, 'Ultrium V5', 1, 0, 2, 'Mounted', NULL, 'HU1238YKD5', 'HP', 'Ultrium 5-SCSI', 'I6PW', 598, 88120, 2, 1716256860, '500110A00123AB02',
   566, 32, 1, 4, 0, 1, 3010, 1714435200),
  (3, 'D:\MountPath1', 'D:\MountPath1', 2, 2, 2, 'Disk', 1, 0, 1, 'Ready', NULL, NULL, NULL, NULL, NULL, 0, 0, NULL, NULL, NULL,
   0, 0, 0, 0, 0, 0, 0, NULL);
INSERT INTO MMMedia VALUES
  (1, '000101L5', '000101L5', 1, NULL, 'Full', 'In Library', 'Slot 1', 'Ultrium V5', 1500000000, 0, 42, 3,
   2, 'Storage', 1704067200, 1716260000, 1716350900, NULL, NULL, 1, 256, 5, 0, 0),
  (2, '000102L5', '000102L5', 1, 2, 'Appendable', 'In Drive', 'Slot 2', 'Ultrium V5', 1500000000, 1023410000, 7, 0,
   1, 'Storage', 1714521600, 1716256860, NULL, NULL, NULL, 1, 256, 1, 1, 0),
  (3, '000103L5', '000103L5', 1, NULL, 'Spare', 'Outside Library', NULL, 'Ultrium V5', 1500000000, 1500000000, 0, 0,
   0, NULL, 1711929600, NULL, NULL, 1715000000, 'Iron Mountain vault', 1, 256, 0, 0, 0),
  (4, 'CV_MAGNETIC', NULL, 2, NULL, 'Appendable', 'In Library', NULL, 'Magnetic', 4294967296, 2147483648, 120, 4,
   1, NULL, 1704067200, 1716415800, 1716350900, NULL, NULL, 1, 64, 0, 0, 0);
INSERT INTO archGroupCopyDrivePool VALUES (1, 2, 0, 0), (2, 1, 1, 0), (3, 2, 0, 0);
INSERT INTO IdxDedupStore VALUES (1, 2, 'E:\DDB\Store1', 1);
INSERT INTO archGroupCopyDedupStore VALUES (1, 1);
-- backup jobs 101-105 (104 running, 105 a Virtual Server job of two virtual machines), restore job 201; 102
-- skipped three files (see the client log of fs01 on the WMI host stand-in, stubs/commvault/commserve), 103 failed
INSERT INTO JMJobStats VALUES
  (101, 'Backup', 0, 21, 11, 1, 33, 3, 1, 1, 'Full', 'Completed', 1716242400, 1716249600, 1716249600, 52428800, 120034, 8120, 0, 0, 0,
   26843545600, 53687091200, 2, NULL, 'Schedule', 0),
  (102, 'Backup', 0, 22, 11, 1, 33, 3, 1, 1, 'Incremental', 'Completed w/ one or more errors', 1716328800, 1716330600, 1716330600, 1048576,
   3120, 410, 0, 2, 1, 536870912, 1073741824, 1, NULL, 'Schedule', 0),
  (103, 'Backup', 0, 23, 12, 2, 81, 4, 2, 3, 'Full', 'Failed', 1716336000, 1716336300, 1716336300, 0, 0, 0, 0, 0, 0, 0, 0, 1, 19357,
   'Schedule', 0),
  (104, 'Backup', 1, 24, 13, 1, 33, 2, 1, 1, 'Incremental', 'Running', 1716415200, NULL, 1716415800, 20480, 152, 12, 0, 0, 0, 10485760,
   20971520, 1, NULL, 'Schedule', 0),
  (105, 'Backup', 0, 25, 14, 3, 106, 2, 1, 1, 'Full', 'Completed w/ one or more errors', 1716343200, 1716346800, 1716346800, 83886080,
   24, 2, 0, 0, 0, 42949672960, 85899345920, 2, NULL, 'Schedule', 0),
  (201, 'Restore', 0, 21, 11, 1, 33, 3, NULL, NULL, NULL, 'Completed', 1716350000, 1716350900, 1716350900, 2097152, 18, 2, 0, 0, 0,
   1073741824, 2147483648, 1, NULL, 'Command Line', 0);
INSERT INTO JMJobMediaHist VALUES (101, 4, 1, 3, 1, 26843545600, 53687091200, 1716249600, 'Completed', 1716242700),
  (101, 1, 2, 1, 1, 26843545600, 53687091200, 1716260000, 'Completed', 1716253000),
  (102, 4, 1, 3, 1, 536870912, 1073741824, 1716330600, 'Completed', 1716328900),
  (105, 4, 1, 3, 1, 42949672960, 85899345920, 1716346800, 'Completed', 1716343300),
  (104, 4, 1, 3, 1, 10485760, 20971520, 1716415800, 'Running', 1716415300),
  (201, 1, 2, 1, 1, 1073741824, 2147483648, 1716350900, 'Completed', 1716350100);
-- job 105 (the Virtual Server agent of cs10) backed up web01 and failed on app01
INSERT INTO JMVMJobStats VALUES
  (105, 6, 'web01.example.com', '10.1.2.16', '564d1c2a-3b4e-5f60-7182-93a4b5c6d7e8', 1716343260, 1716345900, 1, 1, 62914560, 41943040, 52428800, 1,
   'Enabled', 'cs10', 'esx01.example.com', 'vmx-08', 'Red Hat Enterprise Linux 6 (64-bit)', 'Running (Current)', 'SAN', NULL),
  (105, 7, 'app01.example.com', '10.1.2.17', '564d9e8f-7a6b-5c4d-3e2f-1a0b9c8d7e6f', 1716343270, 1716343900, 3, 1, 104857600, NULL, NULL, 0,
   'Disabled', 'cs10', 'esx01.example.com', 'vmx-09', 'Microsoft Windows Server 2012 (64-bit)', 'Not running', 'NBD',
   'Unable to open the disk [datastore1] app01/app01.vmdk of the virtual machine.');
