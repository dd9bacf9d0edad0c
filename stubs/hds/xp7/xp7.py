#!/usr/bin/env python3
# Stand-in for the XP7 performance export tools (HDSXP7PerfDriver runs <software home>port.sh, ldev.sh and
# lund.sh), answering from data/<serial>/ of the array -dkc names:
#   auth       user:password that -auth must give (lund, port)
#   luns.csv   the LUNs: Port,HSD,LUN,Capacity(MB),LDEV ID
#   ports.csv  the ports' rates: Port Name,Max IO/s,Min IO/s,AvgIO/s,Max MB/s,Min MB/s,Avg MB/s
#   ldevs.csv  the LDEVs' rates per interval: Ldev ID, then the ldev columns below
# port and ldev print one record per 5 minutes between -st and -et (MM.dd.yyyy HH:mm:ss), each with the
# rates of its port or LDEV.
import csv, os, sys
from datetime import datetime, timedelta

tool, args = sys.argv[1], sys.argv[2:]
def option(name, words=1):
    if name not in args:
        return None
    i = args.index(name)
    return ' '.join(args[i + 1:i + 1 + words])
folder = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data', option('-dkc') or '')
if not option('-dkc') or not os.path.isdir(folder):
    print('Error: the storage system %s is not registered.' % option('-dkc'), file=sys.stderr)
    sys.exit(2)
def rows(name):
    with open(os.path.join(folder, name)) as f:
        return list(csv.DictReader(f))
if tool in ('lund', 'port'):
    with open(os.path.join(folder, 'auth')) as f:
        if option('-auth') != f.read().strip():
            print('Error: user authentication failed.', file=sys.stderr)
            sys.exit(3)
def times():
    start = datetime.strptime(option('-st', 2), '%m.%d.%Y %H:%M:%S')
    end = datetime.strptime(option('-et', 2), '%m.%d.%Y %H:%M:%S')
    t = start.replace(second=0, microsecond=0) + timedelta(minutes=5 - start.minute % 5)
    while t <= end:
        yield t
        t += timedelta(minutes=5)

if tool == 'lund':
    luns = rows('luns.csv')
    print(','.join(luns[0].keys()) if luns else 'Port,HSD,LUN,Capacity(MB),LDEV ID')
    for lun in luns:
        print(','.join(lun.values()))
elif tool == 'port':
    ports = rows('ports.csv')
    print('Storage system %s port performance' % option('-dkc'))
    print('Time     Date      Max IO/s  Min IO/s  AvgIO/s  Max MB/s  Min MB/s  Avg MB/s  Port Name')
    count = 0
    for t in times():
        for p in ports:
            print('%s %s %s %s %s %s %s %s %s' % (t.strftime('%H%M%S'), t.strftime('%m%d%Y'), p['Max IO/s'], p['Min IO/s'], p['AvgIO/s'],
                                                 p['Max MB/s'], p['Min MB/s'], p['Avg MB/s'], p['Port Name'].replace('-', '')))
            count += 1
    print('%d records displayed' % count)
elif tool == 'ldev':
    ldevs = [r for r in rows('ldevs.csv') if r['Ldev ID'] == option('-ldev')]
    if not ldevs:
        print('Error: the LDEV %s does not exist.' % option('-ldev'), file=sys.stderr)
        sys.exit(4)
    columns = [c for c in ldevs[0].keys() if c != 'Ldev ID']
    print('Start Time,End Time')
    print('%s,%s' % (option('-st', 2), option('-et', 2)))
    print('Time,Date,Ldev ID,' + ','.join(columns))
    for t in times():
        print('%s,%s,%s,%s' % (t.strftime('%H%M%S'), t.strftime('%m%d%Y'), option('-ldev'), ','.join(ldevs[0][c] for c in columns)))
