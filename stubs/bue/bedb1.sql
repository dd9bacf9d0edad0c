-- BEDB of the Backup Exec server 127.0.0.21 (server 201 of servers.txt; its login: the default credentials).
-- The jobs ran in the last two days (times relative to when the database is loaded).
CREATE USER IF NOT EXISTS beadmin PASSWORD 'bepass1' ADMIN;
-- the tables BUEBackupEventThread reads: one row per job run, the backup set it wrote
CREATE TABLE IF NOT EXISTS JobHistorySummary (
  JobHistoryID VARCHAR(36) PRIMARY KEY, JobName VARCHAR(128), JobType INT, ActualStartTime DATETIME, EndTime DATETIME,
  FinalJobStatus INT, FinalErrorCode INT, FinalErrorCategory INT, CurrentJobState INT, IsJobActive INT,
  TotalDataSizeBytes BIGINT, TotalNumberOfFiles BIGINT, TotalNumberOfDirectories BIGINT, TotalSkippedFiles BIGINT,
  TotalCorruptFiles BIGINT, TotalInUseFiles BIGINT, TotalRateMBMin FLOAT, DeviceName VARCHAR(128), DeviceType INT,
  MediaSetName VARCHAR(128), JobLogFileName VARCHAR(260));
CREATE TABLE IF NOT EXISTS JobHistoryDetail (
  JobHistoryID VARCHAR(36), SetName VARCHAR(128), ResourceName VARCHAR(260), TargetName VARCHAR(128));
INSERT INTO JobHistorySummary VALUES
 ('6f1c2a10-0001-4a57-9d1e-0b5e4d3c2a01', 'Daily Full-client01', 1, DATEADD(HOUR, -40, LOCALTIMESTAMP), DATEADD(MINUTE, -2300, LOCALTIMESTAMP),
  19, 0, 0, 0, 0, 53687091200, 210344, 18221, 0, 0, 0, 2048.0, 'LTO5 Drive 1', 1, 'Keep Data for 4 Weeks', 'C:\Program Files\Symantec\Backup Exec\Data\BEX_BUE01_00211.xml'),
 ('6f1c2a10-0002-4a57-9d1e-0b5e4d3c2a02', 'Daily Incr-client01', 1, DATEADD(HOUR, -20, LOCALTIMESTAMP), DATEADD(MINUTE, -1150, LOCALTIMESTAMP),
  3, 0, 0, 0, 0, 2147483648, 5120, 301, 12, 0, 4, 1024.0, 'LTO5 Drive 1', 1, 'Keep Data for 4 Weeks', 'C:\Program Files\Symantec\Backup Exec\Data\BEX_BUE01_00212.xml'),
 ('6f1c2a10-0003-4a57-9d1e-0b5e4d3c2a03', 'Daily Full-fileserver', 1, DATEADD(HOUR, -10, LOCALTIMESTAMP), DATEADD(MINUTE, -560, LOCALTIMESTAMP),
  6, 57665, 2, 0, 0, 1073741824, 900, 40, 0, 0, 0, 512.0, 'B2D Folder 1', 2, 'Keep Data for 2 Weeks', 'C:\Program Files\Symantec\Backup Exec\Data\BEX_BUE01_00213.xml');
INSERT INTO JobHistoryDetail VALUES
 ('6f1c2a10-0001-4a57-9d1e-0b5e4d3c2a01', 'Set 1', '\\client01.example.com\C:', 'LTO5 Drive 1'),
 ('6f1c2a10-0002-4a57-9d1e-0b5e4d3c2a02', 'Set 1', '\\client01.example.com\C:', 'LTO5 Drive 1'),
 ('6f1c2a10-0002-4a57-9d1e-0b5e4d3c2a02', 'Set 1', '\\client01.example.com\D:', 'LTO5 Drive 1'),
 ('6f1c2a10-0003-4a57-9d1e-0b5e4d3c2a03', 'Set 1', '\\fileserver.example.com\D:', 'B2D Folder 1');
