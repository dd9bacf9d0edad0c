#!/bin/sh
# Python 3: the Debian python3 when there is one (it starts fastest), else the python3 on the PATH.
"exec" "$(command -v /usr/bin/python3 || command -v python3)" "$0" "$@"
# Stand-in for the commands the Isilon drivers (com.renvizo.dc.subsystem.emc.isilon) run on a node of an
# Isilon OneFS cluster over SSH through stubs.SshServerStub: the OneFS CLI isi (version, config, status,
# services, statistics, snmp, networks/network, devices, storagepool, zone, nfs, smb, quota, snapshot),
# isi_for_array, isi_hw_status, snmpbulkwalk and the node's hostname, readlink -f /etc/localtime, date +%z and
# cat /etc/hosts. Each is a link to this script, which answers as the command it was called as (the
# scripts hostname, readlink, date and cat hand it only those arguments; sudo runs its command line).
# It answers for the cluster described in $STUB_DATA/cluster.json (the device's data folder): its OneFS
# release (answered in the form of that release: 7.x or 8.x), nodes with their interfaces, drive bays and
# disks, storage pools, licences, access zones, NFS exports, SMB shares, snapshot schedules and snapshots,
# quotas, protocol clients and statistics. Node statistics of the disks, interfaces and capacities are
# derived from the nodes' disks and interfaces; the SNMP MIB of a node is built from the same data and
# walked in OID order. Commands run on the node SSH logs in to (the cluster's connected node) unless
# isi_for_array runs them on other nodes.
import fnmatch
import json
import os
import subprocess
import sys
import time

try:
    from zoneinfo import ZoneInfo
except ImportError:  # Python before 3.9
    ZoneInfo = None

here = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(os.environ.get("STUB_DATA", "."), "cluster.json")) as f:
    C = json.load(f)
NODES = C["nodes"]
V8 = C["version"].startswith("v8")
THIS = int(os.environ.get("ISILON_NODE", C["connected"]))


def node(lnn):
    for n in NODES:
        if n["lnn"] == int(lnn):
            return n
    return None


def node_by_name(name):
    for n in NODES:
        if n["name"] == name:
            return n
    return None


def fail(message, status=1):
    sys.stderr.write(message + "\n")
    sys.exit(status)


def opt(args, name, default=None):
    """The value of --name=value or of --name value."""
    for i, a in enumerate(args):
        if a.startswith(name + "="):
            return a[len(name) + 1:]
        if a == name and i + 1 < len(args):
            return args[i + 1]
    return default


def csv(header, rows, delim=","):
    def cell(v):
        v = "" if v is None else str(v)
        return '"%s"' % v.replace('"', '""') if (delim in v or '"' in v) else v
    print(delim.join(cell(h) for h in header))
    for r in rows:
        print(delim.join(cell(v) for v in r))


def now():
    return time.time()


def tz():
    return ZoneInfo(C["timezone"]) if ZoneInfo else None


# ---------------------------------------------------------------------------------------------------
# statistics: the node and cluster keys the OneFS statistics engine reports, derived from the model
# ---------------------------------------------------------------------------------------------------

def node_stats(n):
    s = dict(n.get("stats", {}))
    s["node.uptime"] = n["uptime"]
    s["node.boottime"] = int(now()) - n["uptime"]
    total = used = ssd_total = ssd_used = 0
    for d, disk in enumerate(n["disks"]):
        s["node.disk.bay.%d" % d] = disk["bay"]
        s["node.disk.name.%d" % d] = "Bay  %d" % disk["bay"]
        s["node.disk.type.%d" % d] = disk["type"]
        s["node.disk.ifs.bytes.total.%d" % d] = disk["ifs_total"]
        s["node.disk.ifs.bytes.used.%d" % d] = disk["ifs_used"]
        s["node.disk.ifs.bytes.free.%d" % d] = disk["ifs_total"] - disk["ifs_used"]
        for k, v in disk.get("perf", {}).items():
            s["node.disk.%s.%d" % (k, d)] = v
        total += disk["ifs_total"]
        used += disk["ifs_used"]
        if disk["type"] == "SSD":
            ssd_total += disk["ifs_total"]
            ssd_used += disk["ifs_used"]
    s.update({"node.ifs.bytes.total": total, "node.ifs.bytes.used": used, "node.ifs.bytes.free": total - used,
              "node.ifs.ssd.bytes.total": ssd_total, "node.ifs.ssd.bytes.used": ssd_used,
              "node.ifs.ssd.bytes.free": ssd_total - ssd_used})
    for i, iface in enumerate(n["interfaces"]):
        s["node.net.iface.name.%d" % i] = iface["name"]
        s["node.net.iface.internal.%d" % i] = 1 if iface.get("internal") else 0
    for p, count in n.get("connected_clients", {}).items():
        s["node.clientstats.connected." + p] = count
    for p, count in n.get("active_clients", {}).items():
        s["node.clientstats.active." + p] = count
    return s


def cluster_stats():
    s = dict(C.get("stats", {}))
    s["cluster.cpu.count"] = sum(n["stats"]["node.cpu.count"] for n in NODES)
    for state in ("down", "diskless", "readonly", "smartfailed"):
        s["cluster.node.list." + state] = ",".join(str(n["lnn"]) for n in NODES if n.get(state)) or "None"
    s["ifs.ssd.bytes.total"] = sum(node_stats(n)["node.ifs.ssd.bytes.total"] for n in NODES)
    s["ifs.ssd.bytes.used"] = sum(node_stats(n)["node.ifs.ssd.bytes.used"] for n in NODES)
    s["ifs.ssd.bytes.free"] = s["ifs.ssd.bytes.total"] - s["ifs.ssd.bytes.used"]
    return s


def statistics_query(args):
    """One row per node asked for, then the average and cluster rows; the columns are the keys asked for."""
    nodes = opt(args, "--nodes", "all")
    lnns = [n["lnn"] for n in NODES] if nodes == "all" else [int(x) for x in nodes.split(",")]
    per_node = {lnn: node_stats(node(lnn)) for lnn in lnns}
    clus = cluster_stats()
    if V8:
        wanted = opt(args, "--keys").split(",")
        match = lambda k: any(w in k for w in wanted)
        field, delim = "Node", ","
    else:
        wanted = opt(args, "--stats").split(",")
        match = lambda k: any(fnmatch.fnmatchcase(k, w) for w in wanted)
        field, delim = "NodeID", opt(args, "--csvstring", ",")
    keys = sorted(k for k in set(clus).union(*[set(s) for s in per_node.values()]) if match(k))
    rows = []
    for lnn in lnns:
        rows.append([lnn] + [per_node[lnn].get(k, clus.get(k)) for k in keys])
    average = lambda k: [s[k] for s in per_node.values() if isinstance(s.get(k), (int, float))]
    rows.append(["average"] + [(sum(average(k)) / len(average(k)) if average(k) else clus.get(k)) for k in keys])
    rows.append(["cluster"] + [clus.get(k, sum(average(k)) if average(k) else None) for k in keys])
    csv([field] + keys, rows, delim)


def statistics_client(args):
    nodes = opt(args, "--nodes", "all")
    lnns = [n["lnn"] for n in NODES] if nodes == "all" else [int(x) for x in nodes.split(",")]
    delim = "," if V8 else opt(args, "--csvstring", ",")
    rows = [["", "", "", "", "", "B/s", "B/s"]]
    for lnn in lnns:
        for c in node(lnn).get("clients", []):
            rows.append([lnn, c["proto"], c["class"], c["addr"], c["user"], c["in"], c["out"]])
    csv(["Node", "Proto", "Class", "RemoteAddr", "UserName", "In", "Out"], rows, delim)


# ---------------------------------------------------------------------------------------------------
# SNMP: the ISILON-MIB, UCD disk, host resources storage and interface tables of a node
# ---------------------------------------------------------------------------------------------------

ISILON = "1.3.6.1.4.1.12124"


def mib(n):
    """(oid, type, value) of every object the node's agent holds."""
    v = []
    s = lambda oid, text: v.append((oid, "STRING", text))
    i = lambda oid, num, t="INTEGER": v.append((oid, t, num))
    # clusterStatus
    s(ISILON + ".1.1.1.0", C["name"])
    i(ISILON + ".1.1.2.0", C["health"])
    s(ISILON + ".1.1.3.0", C["guid"])
    s(ISILON + ".1.1.5.0", ",".join(str(x["lnn"]) for x in NODES))
    s(ISILON + ".1.1.6.0", ",".join(str(x["lnn"]) for x in NODES if not x.get("down")))
    # ifsFilesystem
    fs = C["filesystem"]
    for col, key in ((1, "total"), (2, "used"), (3, "available"), (4, "free")):
        i(ISILON + ".1.3.%d.0" % col, fs[key], "Counter64")
    # licenses
    for idx, lic in enumerate(C["licenses"], 1):
        s(ISILON + ".1.5.1.1.2.%d" % idx, lic["module"])
        i(ISILON + ".1.5.1.1.3.%d" % idx, lic["status"])
        i(ISILON + ".1.5.1.1.5.%d" % idx, lic.get("expires", 0))
    # quotas
    for idx, q in enumerate(C["quotas"], 1):
        e = ISILON + ".1.12.1.1.%d." + str(idx)
        i(e % 2, ["default-user", "user", "default-group", "group", "directory"].index(q["type"]))
        i(e % 3, q.get("id", 0))
        i(e % 4, 1 if q.get("snapshots") else 0)
        s(e % 5, q["path"])
        for col, key in ((6, "hard"), (8, "soft"), (10, "advisory")):
            i(e % col, 1 if key in q else 0)
            i(e % (col + 1), q.get(key, 0), "Counter64")
        i(e % 12, q.get("grace", 0))
        for col, key in ((13, "logical"), (14, "physical"), (15, "inodes")):
            i(e % col, q.get(key, 0), "Counter64")
        i(e % 16, 1 if q.get("overhead") else 0)
    # snapshots
    ss = C["snapshot_settings"]
    for col, key in enumerate(("scheduled_create", "scheduled_delete", "reserve", "nfs_root_visible", "nfs_root_accessible",
                               "nfs_subdir_accessible", "cifs_root_visible", "cifs_root_accessible", "cifs_subdir_accessible",
                               "local_root_visible", "local_root_accessible", "local_subdir_accessible"), 1):
        i(ISILON + ".1.13.1.%d.0" % col, int(ss[key]))
    for sch in C["snapshot_schedules"]:
        e = ISILON + ".1.13.2.1.%d." + str(sch["index"])
        i(e % 1, sch["index"])
        s(e % 2, sch["name"])
        s(e % 3, sch["alias"])
        s(e % 5, "%d|%s" % (sch["index"], sch["when"]))
        s(e % 6, sch["expiration"])
        s(e % 7, sch["path"])
    for snap in C["snapshots"]:
        e = ISILON + ".1.13.3.1.%d." + str(snap["id"])
        s(e % 2, snap["name"])
        created = int(now()) - snap["age_hours"] * 3600
        i(e % 3, created)
        i(e % 4, created + snap["expires_hours"] * 3600 if snap.get("expires_hours") else 0)
        i(e % 5, snap["size"], "Counter64")
        s(e % 6, snap["path"])
        s(e % 7, snap.get("alias", ""))
        i(e % 8, 1 if snap.get("locked") else 0)
    # nodeStatus
    s(ISILON + ".2.1.1.0", n["name"])
    i(ISILON + ".2.1.2.0", n["health"])
    i(ISILON + ".2.1.3.0", n.get("type", 0))
    i(ISILON + ".2.1.4.0", 1 if n.get("readonly") else 0)
    # protocol performance
    for idx, p in enumerate(n.get("protocols", []), 1):
        e = ISILON + ".2.2.10.1.%d." + str(idx)
        s(e % 1, p["name"])
        for col, key in ((2, "ops"), (3, "ops_rate"), (4, "in_min"), (5, "in_max"), (6, "in_avg"), (8, "in_bits"),
                         (9, "out_min"), (10, "out_max"), (11, "out_avg"), (13, "out_bits"), (14, "latency_min"),
                         (15, "latency_max"), (16, "latency_avg")):
            i(e % col, p[key], "Gauge32")
    # chassis and disks
    ch = n["chassis"]
    e = ISILON + ".2.51.1.%d.1"
    i(e % 1, 1)
    s(e % 2, ch["config"])
    s(e % 3, ch["serial"])
    s(e % 4, ch["model"])
    i(e % 5, 1 if ch.get("led") else 0)
    for d in n["disks"]:
        e = ISILON + ".2.52.1.%d." + str(d["bay"])
        i(e % 1, d["bay"])
        i(e % 2, d["lnum"])
        i(e % 3, 0)
        s(e % 4, d["device"])
        s(e % 5, d["status"])
        s(e % 6, d["model"])
        s(e % 7, d["serial"])
        s(e % 8, d["firmware"])
        i(e % 9, d["size"], "Counter64")
    # UCD disk table and host resources storage table: the OneFS mount
    s("1.3.6.1.4.1.2021.9.1.2.1", "/")
    s("1.3.6.1.4.1.2021.9.1.3.1", "/dev/mirror/root0")
    s("1.3.6.1.4.1.2021.9.1.2.2", C["onefs_path"])
    s("1.3.6.1.4.1.2021.9.1.3.2", "OneFS")
    s("1.3.6.1.2.1.25.2.3.1.3.31", C["onefs_path"])
    i("1.3.6.1.2.1.25.2.3.1.4.31", C["block_size"])
    # interfaces
    for idx, iface in enumerate(n["interfaces"], 1):
        if not iface.get("nic"):
            continue
        i("1.3.6.1.2.1.2.2.1.3.%d" % idx, iface["iana_type"])
        i("1.3.6.1.2.1.2.2.1.4.%d" % idx, iface["mtu"])
        i("1.3.6.1.2.1.2.2.1.5.%d" % idx, min(iface["speed_mbps"] * 1000000, 4294967295), "Gauge32")
        s("1.3.6.1.2.1.31.1.1.1.1.%d" % idx, iface["nic"])
        i("1.3.6.1.2.1.31.1.1.1.15.%d" % idx, iface["speed_mbps"], "Gauge32")
    return v


def oid_key(oid):
    return tuple(int(p) for p in oid.split("."))


def snmpbulkwalk(args):
    community = opt(args, "-c")
    user = opt(args, "-u")
    if (community or user) not in (C["snmp"].get("community"), C["snmp"].get("user")):
        print("Timeout: No Response from %s" % args[-2])
        sys.exit(1)
    n = node_by_name(args[-2])
    if n is None:
        print("snmpbulkwalk: Unknown host (%s)" % args[-2])
        sys.exit(1)
    root = oid_key(args[-1].lstrip("."))
    found = False
    for oid, t, value in sorted(mib(n), key=lambda x: oid_key(x[0])):
        if oid_key(oid)[:len(root)] != root:
            continue
        found = True
        if t == "STRING":
            text = " ".join("%02X" % b for b in value.encode("utf-8"))
            print(".%s = Hex-STRING: %s" % (oid, text) if text else '.%s = ""' % oid)
        else:
            print(".%s = %s: %s" % (oid, t, value))
    if not found:
        print("%s = No Such Object available on this agent at this OID" % args[-1])


# ---------------------------------------------------------------------------------------------------
# isi
# ---------------------------------------------------------------------------------------------------

def version(args):
    if not args:
        print("Isilon OneFS %s %s: 0x%s:%s" % (C["version"], C["build"], C["version_hex"], C["build_date"]))
    elif args == ["ostype"]:
        print("Isilon OneFS")
    elif args == ["osrelease"]:
        print(C["version"])
    elif args == ["osbuild"]:
        print(C["build"])
    elif args == ["--verbose"] and V8:
        for k, v in (("Name", node(THIS)["name"]), ("Type", "Isilon OneFS"), ("Release", C["version"]),
                     ("Build", C["build"]), ("Revision", C["version_hex"])):
            print("%8s: %s" % (k, v))
    else:
        fail("Invalid argument: %s" % " ".join(args))


def config():
    """The interactive configuration shell, reading its commands from standard input."""
    print("Isilon OneFS Configuration Console (%s)" % C["name"])
    for line in sys.stdin.read().splitlines():
        command = line.strip()
        print(">>> %s" % command)
        if command == "quit":
            break
        elif command == "status advanced":
            n = node(THIS)
            print("Configuration for '%s'" % C["name"])
            print("Local machine:")
            print("----------------------------------+-----------------------------------------")
            print("Node LNN             : %-11d | Date      : %s" % (n["lnn"], local_now().strftime("%Y/%m/%d %H:%M:%S %Z")))
            print("Node ID              : %d" % n["id"])
            print("----------------------------------+-----------------------------------------")
            print("Network:")
            print("Internal Netmask     : 255.255.255.0")
            print("Interfaces:")
            print("int-a  int-b  failover")
            print("Device IP information:")
            print("ID |int-a           |int-b           |failover")
            print("---+----------------+----------------+----------------")
            for x in NODES:
                a = dict((i["name"], i["ips"][0]) for i in x["interfaces"] if i.get("internal"))
                print("%3d|%-16s|%-16s|%-16s" % (x["id"], a.get("int-a", "n/a"), a.get("int-b", "n/a"), a.get("failover", "n/a")))
            print("Device health:")
            print("LNN|ID |IP Address     |GUID                            |Status")
            print("---+---+---------------+--------------------------------+-------")
            for x in NODES:
                a = dict((i["name"], i["ips"][0]) for i in x["interfaces"] if i.get("internal"))
                print("%3d|%3d|%-15s|%s|%s" % (x["lnn"], x["id"], a.get("int-a"), x["guid"], "D" if x.get("down") else "OK"))
        elif command == "encoding":
            print("Current encoding is: %s." % C["encoding"])
        elif command == "date":
            print("Current date and time: %s" % local_now().strftime("%Y/%m/%d %H:%M:%S %Z"))
        else:
            print("Unknown command: %s" % command)


def local_now():
    import datetime
    return datetime.datetime.now(tz())


def status(args):
    if "-n" in args or "--node" in args:
        n = node(opt(args, "-n") or opt(args, "--node"))
        if n is None:
            fail("Invalid node: %s" % (opt(args, "-n") or opt(args, "--node")))
        print("Node LNN:               %d" % n["lnn"])
        print("Node ID:                %d" % n["id"])
        print("Node Name:              %s" % n["name"])
        print("Node IP Address:        %s" % [i for i in n["interfaces"] if not i.get("internal")][0]["ips"][0])
        print("Node Health:            %s" % ("OK" if n["health"] == 0 else "ATTN"))
        print("Node SN:                %s" % n["serial"])
        print("Member of Node Pools:   %s" % n["nodepool"])
        print("Member of Disk Pools:   %s" % ",".join(sorted(set(d["diskpool"] for d in n["disks"]))))
        print("Member of Tier:         %s" % (C["nodepools"][n["nodepool"]].get("tier") or "n/a"))
    else:
        print("Cluster Name: %s" % C["name"])
        print("Cluster Health:     [ %s ]" % ("OK" if C["health"] == 0 else "ATTN"))
        print("Cluster Storage:  HDD                 SSD Storage")
        fs = C["filesystem"]
        print("Size:             %dT (%dT Raw)        0 (0 Raw)" % (fs["total"] >> 40, fs["total"] * 5 >> 42))
        print("Used:             %dT (%d%%)" % (fs["used"] >> 40, 100 * fs["used"] // fs["total"]))
        print()
        print("Node                        Health| Throughput (bps)  | HDD Storage      | SSD Storage")
        for n in NODES:
            print("%-3d|%-24s| %s" % (n["lnn"], [i for i in n["interfaces"] if not i.get("internal")][0]["ips"][0],
                                     "OK" if n["health"] == 0 else "ATTN"))


def services(args):
    for name, enabled in sorted(C["services"].items()):
        print("%-20s %-40s %s" % (name, name + " service", "Enabled" if enabled else "Disabled"))


def snmp(args):
    sn = C["snmp"]
    if args == ["list"] and not V8:
        print("Enabled:                  Yes")
        print("Syslocation:              %s" % sn["location"])
        print("Syscontact:               %s" % sn["contact"])
        print("v1/v2c access:            %s" % ("Yes" if "community" in sn else "No"))
        print("Read-only community:      %s" % sn.get("community", ""))
        print("v3 access:                %s" % ("Yes" if "user" in sn else "No"))
        print("Read-only user:           %s" % sn.get("user", ""))
    elif args == ["settings", "view"] and V8:
        print("            System Location: %s" % sn["location"])
        print("             System Contact: %s" % sn["contact"])
        print("                    Service: Yes")
        print("           Snmp V1 V2C Access: %s" % ("Yes" if "community" in sn else "No"))
        print("         Read Only Community: %s" % sn.get("community", ""))
        print("               Snmp V3 Access: %s" % ("Yes" if "user" in sn else "No"))
        print("              Read Only User: %s" % sn.get("user", ""))
    else:
        fail("Invalid command: isi snmp %s" % " ".join(args))


def networks(args):
    """isi networks list interfaces (7.x, label|value records) or isi network interfaces list (8.x, CSV)."""
    if V8:
        rows = []
        for n in NODES:
            for i in n["interfaces"]:
                rows.append([n["lnn"], i["name"], i.get("nic", ""), i["status"], ",".join(i["ips"]), i.get("owner", "")])
        csv(["LNN", "Name", "NIC Name", "Status", "IP Addresses", "Owners"], rows)
        return
    for n in NODES:
        for i in n["interfaces"]:
            print("Node:           %d" % n["lnn"])
            print("Interface:      %s" % i["name"])
            print("NIC Name:       %s" % i.get("nic", ""))
            print("Status:         %s" % i["status"])
            print("VLAN ID:        -")
            print("IP Addrs:       %s" % ("IPv4" if i["ips"] else "-"))
            for ip in i["ips"]:
                print("                %s" % ip)
            print()


def devices(args):
    n = node(THIS)
    if V8:
        n = node(opt(args, "--node-lnn"))
        for d in n["disks"]:
            for k, v in (("LNN", n["lnn"]), ("Location", "Bay  %d" % d["bay"]), ("Lnum", d["lnum"]), ("Device", "/dev/" + d["device"]),
                         ("Baynum", d["bay"]), ("Serial", d["serial"]), ("Model", d["model"]), ("Tech", d["tech"]),
                         ("Media", d["type"]), ("State", d["status"]), ("Purpose", "STORAGE")):
                print("%20s: %s" % (k, v))
            print()
        return
    n = node(opt(args, "--device"))
    print("Node %d, [%s]" % (n["lnn"], "OK" if n["health"] == 0 else "ATTN"))
    for d in n["disks"]:
        print("  Bay %-2d       Lnum %-4d [%s]     SN:%s  /dev/%s" % (d["bay"], d["lnum"], d["status"], d["serial"], d["device"]))


def storagepool(args):
    rows = []
    for name, pool in sorted(C["nodepools"].items()):
        rows.append([name, pool["health"], "", "", "", "", ""])
        for dp in pool["diskpools"]:
            members = " ".join("%s:bay%s" % (m["nodes"], m["bays"]) for m in dp["members"])
            rows.append([dp["name"], dp["health"], dp["type"], dp["protection"], members, "-", "-"])
    head = ["Name", "Health", "Type", "Prot", "Members", "Down", "Smartfailed"]
    widths = [max(len(str(r[i])) for r in rows + [head]) for i in range(len(head))]
    line = lambda r: " ".join(str(c).ljust(widths[i]) for i, c in enumerate(r))
    print(line(head))
    print(" ".join("-" * w for w in widths))
    for r in rows:
        print(line(r))
    print()
    print("Key: U = Too few nodes, M = Missing drives, D = Some nodes or drives are down,")


def zones(args):
    rows = [[z["id"], z["name"], z["path"], z.get("cache_size", ""), z.get("auth", ""), "Yes" if z.get("webhdfs") else "No"]
            for z in C["zones"]]
    csv(["Zone ID", "Name", "Path", "Cache Size", "Authentication Providers", "WebHDFS Enabled"], rows)


def zone_of(args):
    name = opt(args, "--zone", "System")
    for z in C["zones"]:
        if z["name"] == name:
            return z
    fail("Zone %s does not exist" % name)


def nfs(args):
    zone = zone_of(args)
    head = ["ID", "Zone", "Paths", "Description", "Clients", "Root Clients", "Read Only Clients", "Read Write Clients",
            "Unresolved Clients", "All Dirs", "Block Size", "Can Set Time", "Encoding", "Map Lookup UID", "Max File Size",
            "Read Only", "Readdirplus", "Security Type", "Symlinks", "Time Delta"]
    head += ["Enabled", "User", "Primary Group", "Secondary Groups"] * 3
    rows = []
    for e in C["nfs_exports"]:
        if e["zone"] != zone["name"]:
            continue
        rows.append([e["id"], e["zone"], e["paths"][0], e.get("description", ""), ",".join(e.get("clients", [])),
                     ",".join(e.get("root_clients", [])), "", "", "", "No", 8192, "Yes", "DEFAULT", "No",
                     9223372036854775807, "Yes" if e.get("read_only") else "No", "No", "unix", "Yes", "1e-09"]
                    + sum([[m["enabled"], m["user"], m["group"], "-"] for m in e["maps"]], []))
        for path in e["paths"][1:]:
            rows.append(["", "", path] + [""] * (len(head) - 3))
    csv(head, rows)


def smb(args):
    zone = zone_of(args)
    shares = [s for s in C["smb_shares"] if s["zone"] == zone["name"]]
    if args[1] == "list":
        csv(["Share Name", "Path", "Description"], [[s["name"], s["path"], s.get("description", "")] for s in shares])
    elif args[1] == "view":
        share = [s for s in shares if s["name"] == args[-1]]
        if not share:
            fail("Share %s does not exist in zone %s" % (args[-1], zone["name"]))
        s = share[0]
        for k, v in (("Share Name", s["name"]), ("Path", s["path"]), ("Description", s.get("description", "")),
                     ("Client-side Caching Policy", s["csc"]), ("Automatically expand user names or domain names", "False"),
                     ("Automatically create home directories for users", "False"), ("Browsable", s["browsable"]),
                     ("Permissions", ""), ("Allow Delete Readonly", "False"), ("Allow Execute Always", "False"),
                     ("Change Notify", "norecurse"), ("Create Permissions", "default acl"), ("Hide Dot Files", "False"),
                     ("Impersonate Guest", "never"), ("Impersonate User", ""), ("Mangle Byte Start", "0XED00"),
                     ("Ntfs ACL Support", "True"), ("Oplocks", s["oplocks"]), ("Strict Flush", "True"), ("Strict Locking", "False")):
            print("%48s: %s" % (k, v))
        print("Account     Account Type  Run as Root Permission Type Permission")
        print("Everyone    wellknown     False       allow           read")
    else:
        fail("Invalid command: isi smb share %s" % " ".join(args[1:]))


def quotas(args):
    uid = opt(args, "--uid")
    gid = opt(args, "--gid")
    rows = []
    for q in C["quotas"]:
        if uid is not None and (q["type"] != "user" or str(q.get("id")) != uid):
            continue
        if gid is not None and (q["type"] != "group" or str(q.get("id")) != gid):
            continue
        applies = q.get("name", "DEFAULT") if q["type"] in ("user", "group", "default-user", "default-group") else "-"
        rows.append([q["type"], applies, q["path"], "Yes" if q.get("snapshots") else "No", q.get("hard", "-"),
                     q.get("soft", "-"), q.get("advisory", "-"), q.get("logical", 0), "Yes" if q.get("enforced") else "No",
                     "Yes" if q.get("container") else "No", "No"])
    csv(["Type", "AppliesTo", "Path", "Snap", "Hard", "Soft", "Adv", "Used", "Enforced", "Container", "Linked"], rows)


def snapshots(args):
    rows = []
    for s in C["snapshots"]:
        schedule = [x["name"] for x in C["snapshot_schedules"] if x["index"] == s.get("schedule")]
        created = int(now()) - s["age_hours"] * 3600
        rows.append([s["id"], s["name"], s["path"], "No", schedule[0] if schedule else "", "", "", created,
                     created + s["expires_hours"] * 3600 if s.get("expires_hours") else "", s["size"], s["shadow"],
                     s["reserve"], s["filesystem"], s["state"]])
    csv(["ID", "Name", "Path", "Has Locks", "Schedule", "Alias Target ID", "Alias Target Name", "Created", "Expires",
         "Size", "Shadow Bytes", "% Reserve", "% Filesystem", "State"], rows)


def isi(args):
    if not args:
        fail("usage: isi <command>")
    c, rest = args[0], args[1:]
    if c == "version":
        version(rest)
    elif c == "config":
        config()
    elif c == "status":
        status(rest)
    elif c == "services":
        services(rest)
    elif c == "statistics" and rest[:1] == ["query"]:
        statistics_query(rest)
    elif c == "statistics" and rest[:1] == ["client"]:
        statistics_client(rest)
    elif c == "statistics" and rest == ["list", "nodes"]:
        for n in NODES:
            print(n["lnn"])
    elif c == "snmp":
        snmp(rest)
    elif (c, rest[:2]) in (("networks", ["list", "interfaces"]), ("network", ["interfaces", "list"])):
        networks(rest)
    elif c == "devices":
        devices(rest)
    elif c in ("storagepool", "smartpools") and rest[:1] == ["health"]:
        storagepool(rest)
    elif c == "zone" and rest[:2] == ["zones", "list"]:
        zones(rest)
    elif c == "nfs" and rest[:2] == ["exports", "list"]:
        nfs(rest)
    elif c == "smb" and rest[:1] == ["share"]:
        smb(rest)
    elif c == "quota" and rest[:2] == ["quotas", "list"]:
        quotas(rest)
    elif c == "snapshot" and rest[:2] == ["snapshots", "list"]:
        snapshots(rest)
    else:
        fail("Invalid command: isi %s" % " ".join(args))


# ---------------------------------------------------------------------------------------------------
# the node's other commands
# ---------------------------------------------------------------------------------------------------

def isi_for_array(args):
    """Runs a command line on the nodes given (-n/--nodes, else all up nodes), each answering as itself."""
    quiet = any(a.startswith("-") and not a.startswith("--") and "Q" in a for a in args)
    nodes = opt(args, "--nodes")
    words = [a for a in args if not a.startswith("-")]
    lnns = [int(x) for x in nodes.split(",")] if nodes else [n["lnn"] for n in NODES if not n.get("down")]
    for lnn in lnns:
        n = node(lnn)
        if n is None or n.get("down"):
            continue
        env = dict(os.environ, ISILON_NODE=str(lnn))
        out = subprocess.run(["/bin/sh", "-c", " ".join(words)], env=env, stdout=subprocess.PIPE).stdout.decode()
        for line in out.splitlines():
            print(line if quiet else "%s: %s" % (n["name"], line))


def isi_hw_status(args):
    n = node(THIS)
    for k, v in (("SerNo", n["serial"]), ("Config", n["chassis"]["config"]), ("FamCode", n["chassis"]["model"][0]),
                 ("Product", n["product"]), ("HWGen", "CTO (CTO Hardware)"), ("RAM", "%d GB" % n["ram_gb"])):
        print("%8s: %s" % (k, v))


def hosts():
    print("# /etc/hosts of %s" % node(THIS)["name"])
    print("127.0.0.1\tlocalhost")
    for n in NODES:
        for i in n["interfaces"]:
            if i.get("internal"):
                print("%s\t%s.%s %s" % (i["ips"][0], n["name"], i["name"], n["name"]))


def main():
    command = os.path.basename(sys.argv[0])
    args = sys.argv[1:]
    if command == "isilon.py":
        command, args = args[0], args[1:]
    if command == "isi":
        isi(args)
    elif command == "isi_for_array":
        isi_for_array(args)
    elif command == "isi_hw_status":
        isi_hw_status(args)
    elif command == "snmpbulkwalk":
        snmpbulkwalk(args)
    elif command == "hostname":
        print(node(THIS)["name"])
    elif command == "readlink":
        print("/usr/share/zoneinfo/" + C["timezone"])
    elif command == "date":
        print(local_now().strftime("%z"))
    elif command == "cat":
        hosts()
    else:
        fail("%s: command not found" % command, 127)


main()
