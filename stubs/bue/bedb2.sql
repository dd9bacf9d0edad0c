-- BEDB of the Backup Exec server 127.0.0.22 (server 202 of servers.txt; its own login).
CREATE USER IF NOT EXISTS sqlsvc PASSWORD 'bepass2' ADMIN;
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
 ('7a2d3b20-0001-4b68-8e2f-1c6f5e4d3b01', 'Exchange Full', 1, DATEADD(HOUR, -5, LOCALTIMESTAMP), DATEADD(MINUTE, -200, LOCALTIMESTAMP),
  19, 0, 0, 0, 0, 107374182400, 12, 1, 0, 0, 0, 4096.0, 'LTO5 Drive 2', 1, 'Keep Data for 4 Weeks', 'C:\Program Files\Symantec\Backup Exec\Data\BEX_BUE02_00034.xml');
INSERT INTO JobHistoryDetail VALUES
 ('7a2d3b20-0001-4b68-8e2f-1c6f5e4d3b01', 'Set 1', '\\mail01.example.com\Microsoft Information Store', 'LTO5 Drive 2');
