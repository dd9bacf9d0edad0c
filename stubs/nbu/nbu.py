#!/usr/bin/env python3
"""Stand-in for the NetBackup administration commands (netbackup/bin/admincmd/*, volmgr/bin/*) of a
master server. Each command is a link to this script; it answers from the JSON files of the data
folder in the command's own output format. The data folder is <software home>/data (the home the
command was called under), and a file missing there is read from the data folder beside this script.
"""
import json
import os
import re
import sys
import time

CMD_PATH = os.path.abspath(sys.argv[0])
CMD = os.path.basename(CMD_PATH)
ARGS = sys.argv[1:]
HERE = os.path.dirname(os.path.realpath(__file__))
HOME = CMD_PATH
for _ in range(4 if os.sep + 'admincmd' + os.sep in CMD_PATH else 3):
    HOME = os.path.dirname(HOME)


TIME_KEYS = ('started', 'ended', 'backupTime', 'expiration', 'time', 'created', 'assigned', 'lastMounted',
             'lastWritten', 'lastRead', 'allocated', 'added')


def raw(name):
    """The named JSON file of the data folder."""
    for folder in (os.path.join(HOME, 'data'), os.path.join(HERE, 'data')):
        path = os.path.join(folder, name + '.json')
        if os.path.exists(path):
            with open(path) as f:
                return json.load(f)
    return {}


# The data is written as of the master's clock in server.json; its times move by whole days so that
# the newest of them stays within the last day of this machine's clock.
SHIFT = (int(time.time()) - raw('server').get('clock', int(time.time()))) // 86400 * 86400


def shifted(value, key=None):
    if isinstance(value, dict):
        return {k: shifted(v, k) for k, v in value.items()}
    if isinstance(value, list):
        if key == 'messages':
            return [[at + SHIFT, text] for at, text in value]
        return [shifted(v) for v in value]
    if key in TIME_KEYS and isinstance(value, int) and value > 0:
        return value + SHIFT
    return value


def data(name):
    return shifted(raw(name))


SERVER = data('server')


def opt(name, default=None):
    """The value after an option; a date value may be two words (date and time), quotes stripped."""
    if name not in ARGS:
        return default
    i = ARGS.index(name)
    if i + 1 >= len(ARGS):
        return default
    value = ARGS[i + 1].strip('"')
    if i + 2 < len(ARGS) and re.match(r'^\d+:\d+(:\d+)?"?$', ARGS[i + 2]):
        value += ' ' + ARGS[i + 2].strip('"')
    return value


def fail(message, status=1):
    sys.stderr.write(message + '\n')
    sys.exit(status)


####################################################################################################
# Dates: the server's date format (bperror -help tells it) in the server's time zone
####################################################################################################

def date_pattern():
    return SERVER.get('dateFormat', 'mm/dd/yyyy').replace('mm', '%m').replace('dd', '%d').replace('yyyy', '%Y')


def fmt(epoch, with_time=True):
    os.environ['TZ'] = SERVER.get('timezone', 'UTC')
    time.tzset()
    return time.strftime(date_pattern() + (' %H:%M:%S' if with_time else ''), time.localtime(epoch))


def ctime(epoch):
    os.environ['TZ'] = SERVER.get('timezone', 'UTC')
    time.tzset()
    return time.strftime('%a %b %d %H:%M:%S %Y', time.localtime(epoch))


def parse_date(text):
    os.environ['TZ'] = SERVER.get('timezone', 'UTC')
    time.tzset()
    for pattern in (date_pattern() + ' %H:%M:%S', date_pattern() + ' %H:%M', date_pattern()):
        try:
            return int(time.mktime(time.strptime(text, pattern)))
        except ValueError:
            pass
    fail('invalid date: ' + text)


def in_range(epoch):
    """-d/-e or -hoursago limits of the command; without them the last 24 hours, as NetBackup does."""
    start = parse_date(opt('-d')) if opt('-d') else None
    end = parse_date(opt('-e')) if opt('-e') else None
    if opt('-hoursago'):
        start = time.time() - int(opt('-hoursago')) * 3600
    return (start is None or epoch >= start) and (end is None or epoch <= end)


####################################################################################################
# bpgetconfig
####################################################################################################

def bpgetconfig():
    if ARGS == ['VERSIONINFO']:
        # the local host (the collector's own NetBackup client)
        print('VERSIONINFO = "%s" "%s" "0" "NetBackup" "%s" "%s"' % (
            SERVER['hardware'], SERVER['os'].split()[-1],
            SERVER['localVersion'], SERVER['localVersion'].replace('.', '') + '00'))
        return
    host = opt('-s', 'localhost')
    # "bpgetconfig -L -s localhost" asks the local host; "-s <host> -L" asks that host
    local = '-s' not in ARGS or ('-L' in ARGS and ARGS.index('-L') < ARGS.index('-s'))
    if host == SERVER.get('master', 'localhost'):
        host_version = SERVER['localVersion'] if local else SERVER['version']
        platform, os_release, path = SERVER['platform'], SERVER['os'], SERVER['installPath']
        role = 'Master'
    else:
        client = clients().get(host)
        if client is None:
            fail('the specified host is not a NetBackup host: ' + host, 25)
        host_version, platform, os_release, path = client['version'], client['platform'], client['os'], client['installPath']
        role = 'Client'
    print('Client/Master = %s' % role)
    print('NetBackup Client Platform = %s' % platform)
    print('NetBackup Client Protocol Level = %s' % '.'.join(host_version.split('.')[:3]))
    print('Product = NetBackup')
    print('Version Name = %s' % host_version)
    print('Version Number = %s' % host_version.replace('.', ''))
    print('NetBackup Installation Path = %s' % path)
    print('Client OS/Release = %s' % os_release)
    if '-A' in ARGS:
        print('Patch Level = %s' % host_version)


####################################################################################################
# Jobs (bpdbjobs)
####################################################################################################

def bpdbjobs():
    for job in sorted(data('jobs'), key=lambda j: -j['id']):
        print(job_line(job))


def job_line(job):
    tries = job.get('tries', [])
    started, ended = job.get('started', 0), job.get('ended', 0)
    elapsed = (ended or int(time.time())) - started if started else 0
    paths = job.get('paths', [])
    columns = [job['id'], job['type'], job['state'], job.get('status', ''), job.get('policy', ''),
               job.get('schedule', ''), job.get('client', ''), job.get('server', ''), '%010d' % started, elapsed,
               '%010d' % ended, job.get('stunit', ''), len(tries), job.get('operation', ''),
               job.get('kilobytes', 0), job.get('files', 0), job.get('lastPath', paths[-1] if paths else ''),
               job.get('percent', 100 if job['state'] == 3 else 0), job.get('pid', ''), job.get('owner', 'root'),
               job.get('subtype', 0), job.get('policyType', 0), job.get('scheduleType', 0), job.get('priority', 0),
               '', SERVER.get('master', 'localhost'), 3, 2, 0, job.get('kilobytes', 0), job.get('files', 0),
               len(paths)] + paths + [len(tries)]
    for t in tries:
        messages = ['%s - %s' % (fmt(at), text) for at, text in t.get('messages', [])]
        columns += [t.get('pid', ''), t.get('stunit', job.get('stunit', '')), t.get('server', job.get('server', '')),
                    t['started'], (t.get('ended') or int(time.time())) - t['started'], t.get('ended', 0),
                    t.get('status', ''), status_text(t.get('status')), len(messages)] + messages + [
                    t.get('kilobytes', 0), t.get('files', 0)]
    columns += [job.get('parent', job['id']), job.get('kbPerSec', 0), job.get('copy', ''), '', '', '', '', '',
                job.get('srcStunit', ''), job.get('srcServer', ''), '', '', job.get('stream', 0), 0, 0, 0, 0, 0,
                job.get('backupId', ''), 1, job.get('server', ''), '', '', job.get('queueReason', '')]
    return ','.join(str(c) for c in columns)


def status_text(status):
    return {None: '', 0: 'the requested operation was successfully completed',
            1: 'the requested operation was partially successful', 58: "can't connect to client",
            96: 'unable to allocate new media for backup'}.get(status, 'operation failed')


####################################################################################################
# Images (bpimagelist)
####################################################################################################

def bpimagelist():
    images = data('images')
    if opt('-backupid'):
        images = [i for i in images if i['backupId'] == opt('-backupid')]
        if not images:
            fail('no entity was found', 227)
    else:
        images = [i for i in images if (not opt('-client') or i['client'] == opt('-client')) and in_range(i['backupTime'])]
        if not images:
            fail('no entity was found', 227)
    if '-idonly' in ARGS:
        for i in images:
            print('Time: %s  ID: %s  %s  %s' % (ctime(i['backupTime']), i['backupId'], i['policy'], i['schedule']))
        return
    for i in images:
        print_image(i)


def print_image(i):
    sched_names = {0: 'FULL', 1: 'INCR', 2: 'UBAK', 3: 'UARC', 4: 'CINC'}
    lines = [('Client', i['client']), ('Backup ID', i['backupId']), ('Policy', i['policy']),
             ('Policy Type', '%s (%d)' % (policy_type_name(i.get('policyType', 0)), i.get('policyType', 0))),
             ('Proxy Client', '(none specified)'), ('Creator', 'root'), ('Name1', '(none specified)'),
             ('Sched Label', i['schedule']),
             ('Schedule Type', '%s (%d)' % (sched_names[i.get('scheduleType', 0)], i.get('scheduleType', 0))),
             ('Retention Level', '%s (%d)' % (i.get('retention', '2 weeks'), i.get('retentionLevel', 1))),
             ('Backup Time', '%s (%d)' % (ctime(i['backupTime']), i['backupTime'])),
             ('Elapsed Time', '%d second(s)' % i.get('elapsed', 0)),
             ('Expiration Time', '%s (%d)' % (ctime(i['expiration']), i['expiration'])),
             ('Compressed', 'no'), ('Client Encrypted', 'no'), ('Kilobytes', i['kilobytes']),
             ('Number of Files', i['files']), ('Number of Copies', len(i['copies'])),
             ('Number of Fragments', len(i['copies'])), ('Stream Number', i.get('stream', 0)),
             ('Job ID', i.get('jobId', '')),
             ('Storage Lifecycle Policy', i.get('slp', '(none specified)')),
             ('Storage Lifecycle Policy Version', i.get('slpVersion', 0)),
             ('STL_Completed', 3 if i.get('slp') else 0)]
    for label, value in lines:
        print('%-20s%s' % (label + ':', value))
    for c in i['copies']:
        print('')
        print('%-20s%s' % ('Copy number:', c['copy']))
        print('%-20s%s' % ('Density:', c['density']))
        print('%-20s%s' % ('ID:', c['media']))
        print('%-20s%s' % ('Host:', c['host']))
        print('%-20s%s' % ('Kilobytes:', c.get('kilobytes', i['kilobytes'])))
        print('%-20s%s' % ('Expiration Time:', '%s (%d)' % (ctime(i['expiration']), i['expiration'])))
        print('%-20s%s' % ('Media Date:', '%s (%d)' % (ctime(i['backupTime']), i['backupTime'])))
        print('%-20s%s' % ('Dev Written On:', c.get('dev', 0)))


def policy_type_name(code):
    return {0: 'Standard', 13: 'MS-Windows', 19: 'NDMP', 35: 'NBU-Catalog', 40: 'VMware'}.get(code, 'Standard')


####################################################################################################
# The error log (bperror)
####################################################################################################

def bperror():
    if '-help' in ARGS:
        sys.stderr.write('bperror: USAGE: bperror [-S|-server <master>] [-M <master>] {-all|-problems|-media|-tape}\n'
                         '        [-d %s HH:MM:SS] [-e %s HH:MM:SS] [-hoursago hours]\n'
                         '        [-client client] [-jobid jobid] [-columns ncols] [-U]\n'
                         % (SERVER.get('dateFormat', 'mm/dd/yyyy'), SERVER.get('dateFormat', 'mm/dd/yyyy')))
        sys.exit(0)
    for e in log_entries():
        if opt('-client') and e['client'] != opt('-client'):
            continue
        if opt('-jobid') and str(e['jobid']) != opt('-jobid'):
            continue
        if '-problems' in ARGS and e['severity'] < 8:
            continue
        if (opt('-d') or opt('-e') or opt('-hoursago')) and not in_range(e['time']):
            continue
        if '-U' in ARGS:
            print('%s %s %s %s %s' % (fmt(e['time']), e['server'], e['jobid'], e['client'], e['text']))
        else:
            print('%d 1 %d %d %s %s %s 0 %s %s %s' % (e['time'], e['type'], e['severity'], e['server'],
                                                      e['jobid'], e.get('group', e['jobid']), e['client'], e['who'], e['text']))


def log_entries():
    """The error log: the try messages and exit statuses of the jobs, and the entries of log.json."""
    entries = list(data('log'))
    for job in data('jobs'):
        for t in job.get('tries', []):
            for at, text in t.get('messages', []):
                entries.append(dict(time=at, type=4, severity=16 if text.split()[0] in ('Error', 'ERR') else 2, server=job.get('server', ''),
                                    jobid=job['id'], client=job.get('client', ''), who=text.split()[1] if len(text.split()) > 1 else 'bpbrm',
                                    text=text))
        if job['state'] == 3 and job.get('type') in (0, 6):
            entries.append(dict(time=job['ended'], type=4, severity=2 if job['status'] == 0 else 16,
                                server=SERVER.get('master', 'localhost'), jobid=job['id'], client=job['client'], who='bptm',
                                text='CLIENT %s  POLICY %s  SCHED %s  EXIT STATUS %d (%s)' % (
                                    job['client'], job['policy'], job['schedule'], job['status'], status_text(job['status']))))
    return sorted(entries, key=lambda e: e['time'])


####################################################################################################
# Clients (bpplclients, bpcoverage)
####################################################################################################

def clients():
    result = {}
    for policy in data('policies'):
        for c in policy.get('clients', []):
            result.setdefault(c['name'], c)
    return result


def bpplclients():
    if '-allunique' in ARGS:
        for c in clients().values():
            print('CLIENT %s %s %s %d' % (c['name'], c['hardware'], c['osName'], c.get('priority', 0)))
        return
    policy = next((p for p in data('policies') if p['name'] in ARGS), None)
    if policy is None:
        fail('policy/class does not exist', 230)
    for c in policy['clients']:
        print('CLIENT %s %s %s %d' % (c['name'], c['hardware'], c['osName'], c.get('priority', 0)))


def bpcoverage():
    host = opt('-c')
    client = clients().get(host)
    if client is None:
        fail('cannot connect on socket', 25)
    print('CLIENT: %s (%s)' % (client['name'], client['os']))
    print('')
    print('   Drive Letter    Backed Up By Policy   Status')
    print('   ------------    -------------------   ------')
    for disk in client.get('disks', []):
        policy = next((p['name'] for p in data('policies') if client['name'] in [c['name'] for c in p['clients']]
                       and any(i == disk or disk.startswith(i) for i in p.get('include', []))), 'UNCOVERED')
        print('   %-15s %-21s %s' % (disk, policy, 0 if policy != 'UNCOVERED' else ''))
    print(' ')


####################################################################################################
# Policies (bppllist)
####################################################################################################

SCHEDULE_TYPES = {0: 'FULL', 1: 'INCR', 2: 'UBAK', 3: 'UARC', 4: 'CINC'}


def bppllist():
    policies = data('policies')
    named = [p for p in policies if p['name'] in ARGS]
    if not named and '-allpolicies' not in ARGS:
        fail('policy/class does not exist', 230)
    for policy in named or policies:
        if '-l' in ARGS:
            print_policy_raw(policy)
        else:
            print_policy(policy)


def print_policy(p):
    lines = [('Policy Name', p['name']), ('Options', '0x0'), ('template', 'FALSE'), ('Names', '(none)'),
             ('Policy Type', '%s (%d)' % (policy_type_name(p['type']), p['type'])),
             ('Active', 'yes' if p.get('active', True) else 'no'), ('Effective', 'no'),
             ('Mult. Data Stream', 'no'), ('Client Compress', 'no'), ('Checkpoint', 'no'),
             ('Policy Priority', 0), ('Max Jobs/Policy', p.get('maxJobs', 'Unlimited')), ('Disaster Recovery', 0),
             ('Collect BMR info', 'no'), ('Residence', p.get('stunit', '(specific storage unit not required)')),
             ('Volume Pool', p.get('pool', 'NetBackup')), ('Server Group', '*ANY*'), ('Keyword', '(none specified)'),
             ('Residence is Storage Lifecycle Policy', 'yes' if p.get('slp') else 'no'), ('Client Encrypt', 'no'),
             ('Generation', p.get('generation', 1)), ('Ext Security Info', 'no'), ('File Restore Raw', 'no'),
             ('Cross Mount Points', 'yes' if p.get('crossMounts') else 'no')]
    for c in p['clients']:
        lines.append(('Client/HW/OS/Pri/DMI/CIT', '%s %s %s %d 0 0 0 ?' % (c['name'], c['hardware'], c['osName'], c.get('priority', 0))))
    for path in p.get('include', []) or ['(none defined)']:
        lines.append(('Include', path))
    for label, value in lines:
        print('%-19s%s' % (label + ':', value))
    for s in p.get('schedules', []):
        print('%-19s%s' % ('Schedule:', s['name']))
        for label, value in [('Type', '%s (%d)' % (SCHEDULE_TYPES[s['type']], s['type'])),
                             ('Frequency', 'every %d days (%d seconds)' % (s['frequency'] // 86400, s['frequency']))]:
            print('  %-17s%s' % (label + ':', value))
        print('  Excluded Dates-----------')
        print('     No specific exclude dates entered')
        print('     No exclude days of week entered')
        for label, value in [('Retention Level', '%d (%s)' % (s['retention'], retention_period(s['retention']))),
                             ('Number Copies', s.get('copies', 1)), ('Fail on Error', 0),
                             ('Residence', '(specific storage unit not required)'),
                             ('Volume Pool', '(same as policy volume pool)'),
                             ('Server Group', '(same as specified for policy)'),
                             ('Residence is Storage Lifecycle Policy', 0), ('Schedule indexing', 0)]:
            print('  %-17s%s' % (label + ':', value))


def print_policy_raw(p):
    # bppllist -allpolicies -l: the policy's CLASS and INFO records (INFO field 10 is cross mount points)
    print('CLASS %s *NULL* 0 %d 0 0 *NULL*' % (p['name'], p.get('generation', 1)))
    print('INFO %d 0 0 524288 *NULL* 0 0 0 0 %d 0 0 0 0 0 0 0 *NULL* 1' % (p['type'], 1 if p.get('crossMounts') else 0))


####################################################################################################
# Retention levels (bpretlevel)
####################################################################################################

def retention_levels():
    return {r['level']: r for r in data('storage').get('retentions', [])}


def retention_period(level):
    r = retention_levels().get(level)
    return r['period'] if r else 'infinite'


def bpretlevel():
    print('Retention  Retention  Retention  Retention')
    print('Level      Days       Units      Period Description')
    print('---------  ---------  ---------  ------------------------------')
    for level, r in sorted(retention_levels().items()):
        print('%-9d  %-9d  %-9s  %s' % (level, r['days'], 'days', r['period']))


####################################################################################################
# Storage units (bpstulist), SLPs (nbstl), disk pools and storage servers (nbdevquery)
####################################################################################################

def bpstulist():
    storage = data('storage')
    stus = storage.get('stus', [])
    if '-L' not in ARGS:
        for u in stus:
            print('%s %d %s %d %d %d %d 0 %s 1 1 524288 *NULL* 0 1' % (
                u['label'], u['typeCode'], u['host'], u.get('density', 0), u.get('robotType', 0) or -1,
                u.get('robotNumber', -1), u.get('drives', 1), u.get('path', '*NULL*')))
        return
    for u in stus:
        lines = [('Label', u['label']), ('Storage Unit Type', u['type']), ('Host Connection', u['host']),
                 ('Number of Drives', u.get('drives', '-')), ('On Demand Only', 'no'),
                 ('Max Concurrent Jobs' if 'path' in u else 'Concurrent Jobs', u.get('jobs', 1)),
                 ('Density', u.get('densityName', '-')),
                 ('Robot Type/Number', u.get('robot', '(not robotic)')), ('Path', '"%s"' % u['path'] if 'path' in u else '-'),
                 ('Max Fragment Size', 524287), ('Max MPX', 1), ('Disk Pool', u.get('diskPool', '-'))]
        for label, value in lines:
            print('%-21s%s' % (label + ':', value))
        print('')
    if '-g' in ARGS:
        print('__GROUPS__')
        for g in storage.get('groups', []):
            print('%s %s' % (g['name'], ' '.join(g['members'])))


def nbstl():
    for slp in data('storage').get('slps', []):
        print('%-37s%s' % ('Name:', slp['name']))
        print('%-37s%s' % ('Data Classification:', slp.get('classification', '(none specified)')))
        print('%-37s%s' % ('Duplication job priority:', slp.get('priority', 0)))
        print('%-37s%s' % ('State:', 'active' if slp.get('active', True) else 'inactive'))
        print('%-37s%s' % ('Version:', slp.get('version', 0)))
        for i, d in enumerate(slp['destinations'], 1):
            print('Destination %d  %-22s%s' % (i, 'Use for:', '%d (%s)' % (d['useFor'], ('backup', 'duplication')[d['useFor'] > 0])))
            for label, value in [('Storage', d['storage']), ('Volume Pool', d.get('pool', '(none specified)')),
                                 ('Server Group', '(none specified)'),
                                 ('Retention Type', '%d (%s)' % (d.get('retentionType', 0), 'Fixed')),
                                 ('Retention Level', '%d (%s)' % (d['retention'], retention_period(d['retention']))),
                                 ('Alternate Read Server', '(none specified)'), ('Preserve Multiplexing', 'false'),
                                 ('State', 'active'),
                                 ('Source', '(client)' if i == 1 else 'Destination %d' % (i - 1))]:
                print('               %-22s%s' % (label + ':', value))


def nbdevquery():
    storage = data('storage')
    if '-listdp' in ARGS:
        for d in storage.get('diskPools', []):
            for label, value in [('Disk Pool Name', d['name']), ('Disk Pool Id', d['name']), ('Disk Type', d['type']),
                                 ('Status', 'UP'), ('Flag', 'Patchwork'), ('Raw Size (GB)', '%.2f' % d['rawGB']),
                                 ('Usable Size (GB)', '%.2f' % d['usableGB']), ('Num Volumes', len(d.get('volumes', []))),
                                 ('High Watermark', 98), ('Low Watermark', 80), ('Max IO Streams', -1),
                                 ('Comment', d.get('comment', '-'))] + [('Storage Server', s + ' (UP)') for s in d['servers']]:
                print('%-19s: %s' % (label, value))
            print('')
    elif '-liststs' in ARGS:
        for s in storage.get('storageServers', []):
            for label, value in [('Storage Server', s['name']), ('Storage Server Type', s['type']),
                                 ('Storage Type', s.get('storageType', 'Formatted Disk, Network Attached')),
                                 ('State', 'UP'), ('Flag', 'OpenStorage')]:
                print('%-19s: %s' % (label, value))
            print('')
    elif '-listdv' in ARGS:
        for d in storage.get('diskPools', []):
            if d['serverType'] != opt('-stype'):
                continue
            for v in d.get('volumes', []):
                for label, value in [('Disk Pool Name', d['name']), ('Disk Type', d['type']), ('Disk Volume Name', v['name']),
                                     ('Disk Media ID', v.get('media', '@aaaab')), ('Total Capacity (GB)', '%.2f' % v['totalGB']),
                                     ('Free Space (GB)', '%.2f' % v['freeGB']), ('Use%', v.get('usePct', 0)), ('Status', 'UP'),
                                     ('Flag', 'ReadOnWrite'), ('Num Read Mounts', 0), ('Num Write Mounts', 1)]:
                    print('%-19s: %s' % (label, value))
                print('')
    elif '-listmount' in ARGS:
        for d in storage.get('diskPools', []):
            print('Disk Pool %s has %d mount points' % (d['name'], len(d.get('volumes', []))))
            for v in d.get('volumes', []):
                print('%s @ %s (%s)' % (v['mount'], d['servers'][0], v['name']))


####################################################################################################
# Licences (bpminlicense)
####################################################################################################

def bpminlicense():
    for lic in data('storage').get('licenses', []):
        print(lic['key'])
        for label, value in [('file version', '0x0201'), ('time added', '0x%x %s' % (lic['added'], ctime(lic['added']))),
                             ('hostname', SERVER.get('master', 'localhost')), ('product ID', lic['productId']),
                             ('serial number', lic['serial']), ('key version', '0x05000000'), ('count', lic.get('count', 0)),
                             ('server platform', 'Any'), ('client platform', 'Any'), ('server tier', '10'),
                             ('client tier', '0'), ('license type', lic.get('type', 'Permanent')),
                             ('Site ID', lic.get('site', '0')), ('Expiration', lic.get('expiration', 'Not expired'))] + [
                ('Feature ID', f) for f in lic.get('features', [])]:
            print('  %-16s= %s' % (label, value))


####################################################################################################
# Media (vmquery, vmpool, bpmedialist)
####################################################################################################

def tapes():
    return data('media').get('tapes', [])


def vmquery():
    selected = tapes()
    if opt('-m'):
        selected = [t for t in selected if t['id'] == opt('-m')]
        if not selected:
            fail('media ID not found in EMM database', 91)
    if '-b' in ARGS:
        print('                                                     media   robot   robot   robot  side/  optical  # mounts/      last')
        print('media ID   media type   barcode   robot host        group    type     #     slot    face    flag    cleanings    mount time')
        print('-' * 126)
        for t in selected:
            print('%-10s %-12s %-9s %-17s %-8s %-7s %-5d %-7d %-6s %-7s %-12d %s' % (
                t['id'], t['typeName'], t['barcode'], t.get('robotHost', '-'), t.get('group', '-'), t.get('robotType', 'NONE'),
                t.get('robot', 0), t.get('slot', 0), '-', '-', t.get('mounts', 0), fmt(t['lastMounted'])))
        return
    separator = '=' * 80
    print(separator)
    for t in selected:
        pool = media_pool(t['pool'])
        for label, value in [('media ID', t['id']), ('media type', '%s (%d)' % (t['typeName'], t['type'])),
                             ('barcode', t['barcode']), ('media description', t.get('description', '---')),
                             ('volume pool', '%s (%d)' % (pool['name'], pool['number'])),
                             ('robot type', '%s (%d)' % (t.get('robotType', 'NONE'), t.get('robotTypeCode', 0))),
                             ('robot number', t.get('robot', '-')), ('robot slot', t.get('slot', '-')),
                             ('robot control host', t.get('robotHost', '---')), ('volume group', t.get('group', '---')),
                             ('vault name', '---'), ('vault sent date', '---'), ('vault return date', '---'),
                             ('vault slot', '---'), ('vault session id', '---'), ('vault container id', '-'),
                             ('created', fmt(t['created'])), ('assigned', fmt(t['assigned'])),
                             ('last mounted', fmt(t['lastMounted'])), ('first mount', fmt(t['created'])),
                             ('expiration date', '---'), ('number of mounts', t.get('mounts', 0)),
                             ('max mounts allowed', '---'), ('status', t.get('status', '0x0'))]:
            print('%-23s%s' % (label + ':', value))
        print(separator)


def media_pool(name):
    return next(p for p in data('media').get('pools', []) if p['name'] == name)


def vmpool():
    pools = data('media').get('pools', [])
    if '-listscratch' in ARGS:
        names = [p['name'] for p in pools if p.get('scratch')]
    elif '-list_catalog_backup' in ARGS:
        names = [p['name'] for p in pools if p.get('catalog')]
    else:
        names = [p['name'] for p in pools]
    print('Scratch Pools' if '-listscratch' in ARGS else 'Pools')
    print('=' * 32)
    for name in names:
        print(name)


def bpmedialist():
    selected = [t for t in tapes() if not opt('-ev') or t['id'] == opt('-ev')]
    if opt('-ev') and not selected:
        fail('requested media id was not found', 94)
    print('Server Host = %s' % opt('-h', SERVER.get('master', 'localhost')))
    print('')
    for t in selected:
        images = [i for i in data('images') if any(c['media'] == t['id'] for c in i['copies'])]
        kbytes = sum(i['kilobytes'] for i in images)
        print('media_id = %s, partner_id = -, version = 2, density = %s (%d)' % (t['id'], t['typeName'], t['type']))
        print('allocated = %s (%d)' % (fmt(t['assigned']), t['assigned']))
        print('last_written = %s (%d)' % (fmt(t['lastWritten']), t['lastWritten']))
        print('expiration = %s (%d)' % (fmt(t['expiration']), t['expiration']))
        print('last_read = %s (%d)' % (fmt(t['lastRead']), t['lastRead']) if t.get('lastRead') else 'last_read = 0 (0)')
        print('kbytes = %d, nimages = %d, vimages = %d' % (kbytes, len(images), len(images)))
        print('retention_level = %d, num_restores = %d' % (t.get('retention', 0), t.get('restores', 0)))
        print('status = %s, res1 = 0, res2 = 0, l_offset = 0, psize = 0, hsize = 0, ssize = 0' % t.get('status', '0x0'))
        print('')


####################################################################################################
# Devices (vmglob, vmoprcmd, vmcheckxxx)
####################################################################################################

def devices():
    return data('devices')


def vmglob():
    d = devices()
    separator = '=' * 80
    for r in d.get('robots', []):
        print(separator)
        for label, value in [('device type', 'robot'), ('device name', r['name']), ('serial number', r['serial']),
                             ('hostname', r['host']), ('volume database hostname', SERVER.get('master', 'localhost')),
                             ('robot number', r['number']), ('robot drive number', '-'), ('robot type', r['type']),
                             ('drive type', '-'), ('flags', '0x0'), ('inquiry', r['inquiry']),
                             ('robot control host', r.get('controlHost', '-'))]:
            print('%-26s%s' % (label + ':', value))
    for drv in d.get('drives', []):
        print(separator)
        for label, value in [('device type', 'drive'), ('device name', drv['name']), ('serial number', drv['serial']),
                             ('hostname', drv['host']), ('volume database hostname', SERVER.get('master', 'localhost')),
                             ('robot number', drv['robot']), ('robot drive number', drv['robotDrive']),
                             ('robot type', robot(drv['robot'])['type']), ('drive type', drv['type']), ('flags', '0x0'),
                             ('inquiry', drv['inquiry']), ('robot control host', '-')]:
            print('%-26s%s' % (label + ':', value))


def robot(number):
    return next(r for r in devices().get('robots', []) if r['number'] == number)


def drives_of(host):
    return [drv for drv in devices().get('drives', []) if host in (None, drv['host'])]


def vmoprcmd():
    host = opt('-h')
    if host == SERVER.get('master', 'localhost'):
        host = None  # the EMM server: every device
    if '-devconfig' in ARGS and ('-dl' in ARGS or '"-dl"' in ARGS):
        for drv in drives_of(host):
            r = robot(drv['robot'])
            for label, value in [('Drive Name', drv['name']), ('Index', drv['index']), ('Type', drv['type']),
                                 ('NonRewindDrivePath', drv['path']), ('Status', drv['status']),
                                 ('Shared Access', 'No'), ('%s(%d) Definition' % (r['type'], r['number']), 'DRIVE=%d' % drv['robotDrive']),
                                 ('Serial Number', drv['serial'])]:
                print('%-24s%s' % (label, value))
            print('')
        print('Currently defined robotics are:')
        for r in devices().get('robots', []):
            print('  %s(%d)     robotic path = %s' % (r['type'], r['number'], r.get('path', '/dev/sg0')))
    elif '-devconfig' in ARGS and '-l' in ARGS:
        columns = [(8, 'L', 'Type    '), (5, 'R', 'Num'), (7, 'R', 'Index'), (8, 'R', 'Type'), (7, 'R', 'DrNum'),
                   (8, 'R', 'Status'), (10, 'L', 'Comment'), (22, 'L', 'Name'), (12, 'L', 'Path'), (12, 'L', 'Device Path')]
        print(row(columns, ['', '', '', 'Robot', 'Robot', '', '', 'Drive', '', '']))
        print(row(columns, [c[2] for c in columns]))
        for r in devices().get('robots', []):
            if host in (None, r['host']):
                print(row(columns, ['robot', r['number'], '-', r['type'], '-', '-', '-', '-', '-', r.get('path', '/dev/sg0')]))
        for drv in drives_of(host):
            print(row(columns, ['  drive', '-', drv['index'], drv['type'], drv['robotDrive'], drv['status'], '-', drv['name'],
                                drv['path'], '-']))
    elif '-dp' in ARGS:
        print('                                PENDING REQUESTS')
        print('')
        print('                                    <NONE>')
        print('')
        print('                                  DRIVE STATUS')
        print('')
        print('Drv  DriveName              RecMID  ExtMID  Status')
        for drv in drives_of(host):
            media = drv.get('media', '-')
            print('%3d  %-21s  %-6s  %-6s  %s' % (drv['index'], drv['name'], media, media, drv['status']))


def row(columns, values):
    """One line of a table whose right-aligned columns end, and left-aligned columns start, at their heading."""
    text = ''
    for (width, align, _), value in zip(columns, values):
        value = str(value)
        text += value.rjust(width) if align == 'R' else (' ' if text else '') + value.ljust(width - (1 if text else 0))
    return text.rstrip()


def vmcheckxxx():
    r = next(r for r in devices().get('robots', []) if str(r['number']) == opt('-rn'))
    in_slot = {t.get('slot'): t for t in tapes() if t.get('robot') == r['number']}
    print('')
    print('                       Robot Contents                File Contents')
    print('')
    print('Slot  Tape  Barcode            Media ID  Barcode            Mismatch Detected')
    print('====  ====  =================  ========  =================  =================')
    for slot in range(1, r['slots'] + 1):
        t = in_slot.get(slot)
        if t:
            print('%4d  Yes   %-17s  %-8s  %-17s' % (slot, t['barcode'], t['id'], t['barcode']))
        else:
            print('%4d  No' % slot)


COMMANDS = {name: func for name, func in globals().items() if callable(func) and name.startswith(('bp', 'vm', 'nb', 'tp'))}

if __name__ == '__main__':
    if CMD not in COMMANDS:
        fail('%s: not played by this stand-in' % CMD, 2)
    COMMANDS[CMD]()
