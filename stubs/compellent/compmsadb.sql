-- The Enterprise Manager database (SQL Server, database compmsadb, schema compmsauser) as stubs.SqlStandInDriver
-- loads it into H2 (MSSQLServer mode): Enterprise Manager 6.5 with Storage Center 64702 (the one the SMI-S
-- stand-in in cim/ shows), the tables the collector's queries (src/main/resources/.../driver/sql) read.
CREATE USER IF NOT EXISTS emuser PASSWORD 'empass' ADMIN;
CREATE SCHEMA compmsauser;

CREATE TABLE compmsauser.EMInstallInfo (Version VARCHAR(32), InstallDate TIMESTAMP);
INSERT INTO compmsauser.EMInstallInfo VALUES ('6.4.2.1', TIMESTAMP '2013-11-04 10:12:00'), ('6.5.2.12', TIMESTAMP '2014-06-02 09:30:00');

CREATE TABLE compmsauser.SCStorageCenter (SerialNumber BIGINT, Name VARCHAR(64), ManagementIP VARCHAR(40), Model VARCHAR(32),
    Version VARCHAR(32), TotalSpaceMB BIGINT, FreeSpaceMB BIGINT);
INSERT INTO compmsauser.SCStorageCenter VALUES (64702, 'SC-Prod1', '10.10.0.70', 'SC8000', '6.5.2.12', 2288818, 1430511);

CREATE TABLE compmsauser.SCDiskFolder (SerialNumber BIGINT, FolderIndex BIGINT, Name VARCHAR(64), TotalSpaceMB BIGINT,
    FreeSpaceMB BIGINT, ParentIndex BIGINT);
INSERT INTO compmsauser.SCDiskFolder VALUES (64702, 1, 'Unassigned', 0, 0, 1), (64702, 2, 'Assigned', 2288818, 1430511, 2);

CREATE TABLE compmsauser.SCDisk (SerialNumber BIGINT, DiskIndex BIGINT, Name VARCHAR(64), EnclosureIndex BIGINT,
    EnclosurePosition BIGINT, FolderIndex BIGINT, TierNum BIGINT, TotalSpaceMB BIGINT, FreeSpaceMB BIGINT, BadSpaceMB BIGINT,
    VendorID VARCHAR(32), Product VARCHAR(32), Revision VARCHAR(16), DiskSerialNumber VARCHAR(32), Classification VARCHAR(16),
    ManagementType INT);
INSERT INTO compmsauser.SCDisk VALUES
    (64702, 201, '01-01', 1, 1, 2, 1, 572204, 357627, 0, 'SEAGATE', 'ST3600057SS', 'S2C0', '6SL3ABC1', '15K', 1),
    (64702, 202, '01-02', 1, 2, 2, 1, 572204, 357628, 0, 'SEAGATE', 'ST3600057SS', 'S2C0', '6SL3ABC2', '15K', 1),
    (64702, 203, '01-03', 1, 3, 2, 1, 572204, 357628, 0, 'SEAGATE', 'ST3600057SS', 'S2C0', '6SL3ABC3', '15K', 1),
    (64702, 204, '01-04', 1, 4, 2, 1, 572204, 357628, 0, 'SEAGATE', 'ST3600057SS', 'S2C0', '6SL3ABC4', '15K', 2);

CREATE TABLE compmsauser.SCManagementType (ManagementType INT, Name VARCHAR(32));
INSERT INTO compmsauser.SCManagementType VALUES (0, 'Unmanaged'), (1, 'Managed'), (2, 'Spare');

CREATE TABLE compmsauser.SCVolumeFolder (SerialNumber BIGINT, FolderIndex BIGINT, Name VARCHAR(64), ParentIndex BIGINT);
INSERT INTO compmsauser.SCVolumeFolder VALUES (64702, 0, 'Volumes', 0), (64702, 5, 'Oracle', 0), (64702, 6, 'Replicas', 5);

CREATE TABLE compmsauser.SCStorageProfile (SerialNumber BIGINT, ProfileIndex BIGINT, Name VARCHAR(64));
INSERT INTO compmsauser.SCStorageProfile VALUES (64702, 1, 'Recommended (All Tiers)'), (64702, 2, 'High Priority (Tier 1)');

CREATE TABLE compmsauser.SCVolume (SerialNumber BIGINT, VolumeIndex BIGINT, Name VARCHAR(64), DiskFolderIndex BIGINT,
    FolderPath VARCHAR(64), ConfiguredSpaceMB BIGINT, TotalSpaceMB BIGINT, ActiveSpaceMB BIGINT, ReplaySpaceMB BIGINT,
    ReplayCount BIGINT, ReplayProfile VARCHAR(64), VolumeType VARCHAR(32), ProfileIndex BIGINT);
INSERT INTO compmsauser.SCVolume VALUES
    (64702, 101, 'ora-data', 2, '5', 204800, 122880, 102400, 20480, 14, 'Daily', 'Dynamic', 1),
    (64702, 102, 'ora-logs', 2, '5', 51200, 20480, 18432, 2048, 14, 'Daily', 'Dynamic', 2),
    (64702, 103, 'ora-data-repl', 2, '5,6', 204800, 112640, 112640, 0, 0, NULL, 'Replication Destination', 1);

CREATE TABLE compmsauser.SCServerFolder (SerialNumber BIGINT, FolderIndex BIGINT, Name VARCHAR(64), ParentIndex BIGINT);
INSERT INTO compmsauser.SCServerFolder VALUES (64702, 0, 'Servers', 0), (64702, 3, 'Database', 0);

CREATE TABLE compmsauser.SCServer (SerialNumber BIGINT, ServerIndex BIGINT, Name VARCHAR(64), FolderPath VARCHAR(64),
    OperatingSystem VARCHAR(64));
INSERT INTO compmsauser.SCServer VALUES (64702, 12, 'db01', '3', 'Red Hat Linux 6.x');

CREATE TABLE compmsauser.SCServerHba (SerialNumber BIGINT, ServerIndex BIGINT, WWN VARCHAR(32));
INSERT INTO compmsauser.SCServerHba VALUES (64702, 12, '21000024ff3d1a2c');

CREATE TABLE compmsauser.SCReplication (SourceSerialNumber BIGINT, ReplicationIndex BIGINT, SourceVolumeIndex BIGINT,
    DestSerialNumber BIGINT, DestVolumeIndex BIGINT, Type VARCHAR(32), CopyType INT, State INT, StateName VARCHAR(32),
    StateMessage VARCHAR(128), LastUpdate TIMESTAMP, RemainingMB BIGINT, BehindMB BIGINT, CurrentReplay VARCHAR(64),
    LastRestoreReplay VARCHAR(64), PercentDone BIGINT);
INSERT INTO compmsauser.SCReplication VALUES
    (64702, 7, 101, 64702, 103, 'Asynchronous', 3, 2, 'Up', 'Replication up to date', TIMESTAMP '2024-01-05 11:45:00', 0, 0,
     'Daily 2024-01-05 00:00', 'Daily 2024-01-04 00:00', 100);

CREATE TABLE compmsauser.SCTierType (SerialNumber BIGINT, FolderIndex BIGINT, TierNum BIGINT, Name VARCHAR(32),
    DiskClasses VARCHAR(64), Redundancy INT, ManagedMB BIGINT, SpareMB BIGINT, FreeMB BIGINT, AllocatedMB BIGINT,
    ManagedCount INT, SpareCount INT);
INSERT INTO compmsauser.SCTierType VALUES (64702, 2, 1, 'Tier 1', 'SAS, 15K SAS', 1, 1716613, 572204, 1073191, 643422, 3, 1);

CREATE TABLE compmsauser.SCTierClass (SerialNumber BIGINT, FolderIndex BIGINT, ClassIndex BIGINT, PagePoolIndex BIGINT,
    TierNum BIGINT, DiskClasses VARCHAR(64), SpeedZone VARCHAR(32), TotalMB BIGINT, UsedMB BIGINT);
INSERT INTO compmsauser.SCTierClass VALUES
    (64702, 2, 1, 1, 1, '15K SAS', 'Fast', 858306, 321711),
    (64702, 2, 2, 2, 1, '15K SAS', 'Standard', 858307, 321711);
