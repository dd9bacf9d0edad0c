-- The management database (mcdb) of one Avamar server, avamar1 (two data nodes), as the collector reads it:
-- one table for each v_* view the driver selects from, with the columns it reads. Times are in UTC (the
-- server's time zone); the recent ones are set relative to the time of loading, the activities of
-- 20-21 May 2024 are the history for the back-fill tool.

create table v_compatibility (component varchar(64), version varchar(32));
insert into v_compatibility values
  ('db_schema_version', '7.2.1'),
  ('mcs_version', '7.2.1-32');

create table v_datasets (name varchar(64), domain varchar(256), num_targets integer, is_link boolean, is_default boolean);
insert into v_datasets values
  ('Default Dataset', '/', 1, false, true),
  ('Windows File System', '/', 2, false, false),
  ('db_files', '/clients', 3, false, false);

create table v_retention_policies (name varchar(64), domain varchar(256), duration integer, unit varchar(16),
  is_override boolean, expiration_ts timestamp);
insert into v_retention_policies values
  ('Default Retention', '/Default Retention', 60, 'days', false, null),
  ('gold', '/clients/gold', 90, 'days', true, null),
  ('weekly', '/clients/weekly', 12, 'weeks', false, null);

create table v_schedules_2 (name varchar(64), domain varchar(256), recur_interval varchar(16), enabled boolean,
  start_time timestamp, first_start timestamp, last_check timestamp, last_start timestamp,
  start_duration integer, total_duration integer, end_policy integer, end_recur timestamp);
insert into v_schedules_2 values
  ('Default Schedule', '/Default Schedule', 'daily', true, '2024-01-01 20:00:00', '2024-01-01 20:00:00',
   localtimestamp(0) - interval '10 minutes', localtimestamp(0) - interval '22 hours', 480, 720, 0, null),
  ('nightly', '/clients/nightly', 'daily', true, '2024-02-01 22:00:00', '2024-02-01 22:00:00',
   localtimestamp(0) - interval '10 minutes', localtimestamp(0) - interval '20 hours', 360, 600, 4, '2027-12-31 00:00:00');

create table v_groups (name varchar(64), domain varchar(256), enabled boolean, dataset varchar(64),
  retention_policy varchar(64), schedule varchar(64), encryption varchar(16));
insert into v_groups values
  ('Default Group', '/Default Group', false, 'Default Dataset', 'Default Retention', 'Default Schedule', 'high'),
  ('db_servers', '/clients/db_servers', true, 'db_files', 'gold', 'nightly', 'high');

create table v_clients_2 (cid varchar(40), name varchar(64), full_domain_name varchar(256), os_type varchar(32),
  agent_version varchar(16), enabled boolean, activated boolean, page_port varchar(8),
  "isAllowUserSnapupFilesel" boolean, "isAllowUserSnapup" boolean, "isOverrideInitRetPolicy" boolean,
  registered_ts timestamp, checkin_ts timestamp, backed_up_ts timestamp);
insert into v_clients_2 values
  ('4b1e2a90c7d1e3f5a6b7c8d9e0f1a2b3c4d5e6f7', 'dbhost01', '/clients/dbhost01', 'Linux', '7.2.101-31', true, true, '',
   false, true, false, '2024-02-01 09:30:00', localtimestamp(0) - interval '5 minutes', localtimestamp(0) - interval '5 hours'),
  ('5c2f3b01d8e2f4a6b7c8d9e0f1a2b3c4d5e6f708', 'dbhost02', '/clients/dbhost02', 'Linux', '7.2.101-31', true, true, '28002',
   true, true, true, '2024-02-02 10:00:00', localtimestamp(0) - interval '7 minutes', localtimestamp(0) - interval '6 hours'),
  ('6d3a4c12e9f3a5b7c8d9e0f1a2b3c4d5e6f70819', 'filesrv', '/clients/filesrv', 'Windows Server 2019', '7.2.101-31', true, true, '',
   false, false, false, '2024-03-05 11:00:00', localtimestamp(0) - interval '9 minutes', null);

create table v_group_members (group_name varchar(64), domain varchar(256), client_name varchar(64),
  full_client_name varchar(256), enabled boolean, restore_only boolean, ds_override boolean, rp_override boolean);
insert into v_group_members values
  ('db_servers', '/clients/db_servers', 'dbhost01', '/clients/dbhost01', true, false, false, true),
  ('db_servers', '/clients/db_servers', 'dbhost02', '/clients/dbhost02', true, false, true, false),
  ('Default Group', '/Default Group', 'filesrv', '/clients/filesrv', true, true, false, false);

create table v_axion_systems (systemid bigint, name varchar(64), hostname varchar(64), port integer, is_replication_target boolean);
insert into v_axion_systems values
  (1, 'avamar1', 'avamar1.lab.local', 27000, false),
  (2, 'avamar2', 'avamar2.lab.local', 27000, true);

create table v_ev_catalog (code integer, type varchar(16), severity varchar(16), category varchar(32), summary varchar(256));
insert into v_ev_catalog values
  (4201, 'INFORMATION', 'OK', 'APPLICATION', 'Client registration'),
  (22631, 'WARNING', 'PROCESS', 'SYSTEM', 'Garbage collection did not run'),
  (30961, 'ERROR', 'PROCESS', 'APPLICATION', 'Backup failed');

create table v_plugin_catalog (pid_number integer, version varchar(16), pid varchar(32), description varchar(128),
  content varchar(32), include_implicit_as_default boolean, implicit_target_supported boolean,
  explicit_target_supported boolean, multiple_targets_supported boolean, encryption_mode varchar(16),
  multiple_restore_targets_supported boolean);
insert into v_plugin_catalog values
  (1001, '7.2.101', 'Linux', 'Linux file system', 'Files', true, true, true, true, 'high', true),
  (3001, '7.2.101', 'Windows', 'Windows file system', 'Files', true, true, true, true, 'high', true);

create table v_node_util (node varchar(16), date_time timestamp, cpu_pct double precision, mem_pct double precision,
  disk_reads integer, disk_writes integer);
insert into v_node_util values
  ('0.0', localtimestamp(0) - interval '2 hours', 12.5, 41.0, 120, 340),
  ('0.1', localtimestamp(0) - interval '2 hours', 9.25, 38.5, 80, 290),
  ('0.0', localtimestamp(0) - interval '1 hour', 20.0, 43.0, 150, 410),
  ('0.1', localtimestamp(0) - interval '1 hour', 18.75, 40.0, 95, 300),
  ('0.0', localtimestamp(0) - interval '20 days', 5.0, 30.0, 10, 20);

create table v_node_space (node varchar(16), date_time timestamp, utilization double precision, total_gb double precision,
  used_gb double precision);
insert into v_node_space values
  ('0.0', localtimestamp(0) - interval '1 hour', 28.1, 1900.0, 534.0),
  ('0.1', localtimestamp(0) - interval '1 hour', 26.4, 1900.0, 501.6);

create table v_events (event_id integer, code integer, "timestamp" bigint, type varchar(16), severity varchar(16),
  source varchar(64), summary varchar(256), data varchar(4096));
insert into v_events values
  (1001, 4201, (extract(epoch from now() - interval '3 hours') * 1000)::bigint, 'INFORMATION', 'OK', 'avamar1',
   'Client registration', '<client>dbhost02</client>'),
  (1002, 30961, (extract(epoch from now() - interval '2 hours') * 1000)::bigint, 'ERROR', 'PROCESS', 'avamar1',
   'Backup failed', '<client>filesrv</client><reason>' || repeat('x', 1200) || '</reason>');

create table v_dpn_stats (date_time timestamp, node_count integer, data_protected_mb double precision,
  server_utilization double precision);
insert into v_dpn_stats values
  (localtimestamp(0) - interval '1 hour', 2, 2.5, 27.3);

create table v_gcstatus (start_time timestamp, end_time timestamp, result varchar(32), passes integer,
  chunks_deleted bigint, bytes_recovered bigint);
insert into v_gcstatus values
  (localtimestamp(0) - interval '9 hours', localtimestamp(0) - interval '8 hours', 'OK', 12, 40211, 10737418240);

create table v_activities_2 (session_id varchar(20), type varchar(32), status_code integer, error_code integer,
  client_name varchar(64), domain varchar(256), group_name varchar(64), dataset varchar(256),
  retention_policy varchar(64), retention_policy_domain varchar(256), schedule varchar(64),
  plugin_number integer, plugin_version varchar(16), recorded_date_time timestamp, started_ts timestamp,
  completed_ts timestamp, scheduled_start_ts timestamp, scheduled_end_ts timestamp,
  bytes_scanned double precision, bytes_new double precision, bytes_modified double precision,
  bytes_modified_sent double precision, bytes_modified_not_sent double precision, bytes_excluded double precision,
  bytes_skipped double precision, bytes_overhead double precision, num_files integer);
insert into v_activities_2 values
  -- the history: 20-21 May 2024
  ('9171602360000001', 'Scheduled Backup', 30000, 0, 'dbhost01', '/clients', 'db_servers', '/clients/db_files',
   'gold', null, 'nightly', 1001, '7.2.101', '2024-05-20 23:14:00', '2024-05-20 22:00:05', '2024-05-20 23:13:58',
   '2024-05-20 22:00:00', '2024-05-21 06:00:00', 10737418240, 52428800, 104857600, 20971520, 83886080, 0, 0, 1048576, 5120),
  ('9171602360000002', 'Scheduled Backup', 30005, 10007, 'dbhost02', '/clients', 'db_servers', '/clients/db_files',
   'gold', null, 'nightly', 1001, '7.2.101', '2024-05-21 01:02:00', '2024-05-20 22:00:07', '2024-05-21 01:01:40',
   '2024-05-20 22:00:00', '2024-05-21 06:00:00', 5368709120, 10485760, 20971520, 10485760, 10485760, 1024, 2048, 524288, 2048),
  ('9171602360000003', 'On-Demand Backup', 30000, 0, 'filesrv', '/clients', 'Default Group', 'Windows File System',
   'weekly', null, 'Default Schedule', 0, null, '2024-05-21 14:30:00', '2024-05-21 14:00:00', '2024-05-21 14:29:30',
   '2024-05-21 14:00:00', '2024-05-21 16:00:00', 2147483648, 1048576, 2097152, 1048576, 1048576, 0, 0, 65536, 900),
  ('9171602360000004', 'Scheduled Backup', 30000, 0, 'dbhost01', '/clients', 'db_servers', '/clients/db_files',
   'gold', null, 'nightly', 1001, '7.2.101', '2024-05-22 23:10:00', '2024-05-22 22:00:05', '2024-05-22 23:09:58',
   '2024-05-22 22:00:00', '2024-05-23 06:00:00', 10737418240, 41943040, 83886080, 20971520, 62914560, 0, 0, 1048576, 5130),
  -- today's
  ('9171602360000101', 'Scheduled Backup', 30000, 0, 'dbhost01', '/clients', 'db_servers', '/clients/db_files',
   'gold', null, 'nightly', 1001, '7.2.101', localtimestamp(0) - interval '5 hours', localtimestamp(0) - interval '6 hours',
   localtimestamp(0) - interval '5 hours', localtimestamp(0) - interval '6 hours', localtimestamp(0) + interval '2 hours',
   10737418240, 31457280, 62914560, 10485760, 52428800, 0, 0, 1048576, 5140),
  ('9171602360000102', 'Scheduled Backup', 30000, 0, 'dbhost02', '/clients', 'db_servers', '/clients/db_files',
   'gold', null, 'nightly', 1001, '7.2.101', localtimestamp(0) - interval '4 hours', localtimestamp(0) - interval '6 hours',
   localtimestamp(0) - interval '4 hours', localtimestamp(0) - interval '6 hours', localtimestamp(0) + interval '2 hours',
   5368709120, 5242880, 10485760, 5242880, 5242880, 0, 0, 524288, 2050);
