#!/bin/sh
# Python 3: the Debian python3 when there is one (it starts fastest), else the python3 on the PATH.
"exec" "$(command -v /usr/bin/python3 || command -v python3)" "$0" "$@"
# Stand-in for the DD OS command line of a Data Domain system, as the Data Domain drivers
# (com.renvizo.dc.subsystem.emc.datadomain) run it over SSH through stubs.SshServerStub: each command
# word the drivers use (system, enclosure, disk, filesys, mtree, snapshot, replication, vtl, license,
# ddboost, config) is a link to this script, which answers as that command.
# It answers for the system described in $STUB_DATA/system.json (the device's data folder): its DD OS
# release, enclosures, disks, VTL libraries, drives and tapes, file system space and compression,
# MTrees with their compression and snapshots, DD Boost storage units and connections, replication
# contexts, licences and statistics. Tables are laid out as DD OS lays them out (headings, a dashed
# rule whose dash runs give the columns, rows, a closing rule), the other answers as blocks of
# "label: value" lines; times are rendered in the system's time zone, relative to now where the data
# gives an age. A command the system does not have (not licensed, VTL not running) fails as DD OS fails.
import datetime
import json
import os
import sys

try:
    from zoneinfo import ZoneInfo
except ImportError:  # Python before 3.9
    ZoneInfo = None

command = os.path.basename(sys.argv[0]).lower()
args = sys.argv[1:]
with open(os.path.join(os.environ.get("STUB_DATA", "."), "system.json")) as f:
    D = json.load(f)


def fail(message, status=1):
    sys.stderr.write("**** %s\n" % message)
    sys.exit(status)


def table(headings, rows, title=None, footer=None):
    """Prints a table: heading lines (one list per line), a dashed rule, the rows and a closing rule."""
    if title:
        print(title)
    n = len(headings[0])
    widths = [max([len(h[i]) for h in headings] + [len(str(r[i])) for r in rows] + [2]) for i in range(n)]
    line = lambda cells: "   ".join(str(c).ljust(widths[i]) for i, c in enumerate(cells)).rstrip()
    for h in headings:
        print(line(h))
    rule = "   ".join("-" * w for w in widths)
    print(rule)
    for r in rows:
        print(line(r))
    print(rule)
    if footer:
        print(footer)
    print()


def now():
    tz = ZoneInfo(D["timezone"]) if ZoneInfo else None
    return datetime.datetime.now(tz)


def ago(minutes):
    return now() - datetime.timedelta(minutes=minutes)


def commas(n):
    return "{:,}".format(int(n))


def gib(v):
    return "%.1f GiB" % v if v < 1024 else "%.2f TiB" % (v / 1024.0)


def factor(v):
    return "%.1fx" % v


def version():
    return tuple(int(p) for p in D["version"].split("-")[0].split(".")[:2])


def compression_table(c):
    rows = [["Currently Used:*", "%.1f" % c["used"]["pre"], "%.1f" % c["used"]["post"], "-", "-",
             "%s (%.1f)" % (factor(c["used"]["pre"] / c["used"]["post"]), 100 - 100.0 * c["used"]["post"] / c["used"]["pre"])],
            ["Written:**", "", "", "", "", ""]]
    for label, key in (("Last 7 days", "last7"), ("Last 24 hrs", "last24")):
        w = c[key]
        total = w["pre"] / w["post"]
        rows.append([label, "%.1f" % w["pre"], "%.1f" % w["post"], factor(w["global"]), factor(w["local"]),
                     "%s (%.1f)" % (factor(total), 100 - 100.0 / total)])
    table([["", "Pre-Comp", "Post-Comp", "Global-Comp", "Local-Comp", "Total-Comp"],
           ["", "(GiB)", "(GiB)", "Factor", "Factor", "Factor"],
           ["", "", "", "", "", "(Reduction %)"]], rows,
          footer=" * Does not include the effects of pre-comp file deletes/truncates\n"
                 "** Recent numbers may not include the effects of pre-comp file deletes/truncates")


def libraries():
    if "vtl" not in D:
        fail("VTL is not running.")
    return D["vtl"]["libraries"]


def mtree(name):
    for m in D["mtrees"]:
        if m["name"] == name:
            return m
    fail("MTree %s does not exist." % name)


def lsus():
    if "ddboost" not in D:
        fail("DD Boost is not licensed.")
    return D["ddboost"]


def rest(n):
    return " ".join(args[n:])



# ---------------------------------------------------------------------------------------------------
# the commands
# ---------------------------------------------------------------------------------------------------

def system():
    what = rest(0)
    if what == "show version":
        print("Data Domain OS %s" % D["version"])
    elif what.startswith("show stats count "):
        stats(int(args[3]))
    else:
        fail("Unknown command: system %s" % what)


def stats(count):
    """system show stats: CPU, file system, protocol, one in/out pair per network interface, disk, NVRAM, replication."""
    s = D["stats"]
    nics = s["net"]
    if version() >= (5, 4):
        fixed = [["CPU", "CPU", "State", "FS", "FS", "NFS", "NFS", "CIFS", "CIFS", "CIFS"],
                 ["avg", "max", "CDBVMSFI", "ops/s", "proc", "in", "out", "ops/s", "in", "out"]]
        keys = ["cpu_avg", "cpu_max", "state", "fs_ops", "fs_proc", "nfs_in", "nfs_out", "cifs_ops", "cifs_in", "cifs_out"]
    else:
        fixed = [["CPU", "CPU", "State", "FS", "FS", "FS", "FS", "FS", "CIFS"],
                 ["avg", "max", "CDBVMSFI", "ops/s", "proc", "recv", "send", "idle", "ops/s"]]
        keys = ["cpu_avg", "cpu_max", "state", "fs_ops", "fs_proc", "fs_recv", "fs_send", "fs_idle", "cifs_ops"]
    head1, head2 = list(fixed[0]), list(fixed[1])
    for nic in nics:
        head1 += ["Net " + nic["name"], "Net " + nic["name"]]
        head2 += ["in", "out"]
    head1 += ["Disk", "Disk", "Disk", "NVRAM", "NVRAM", "Repl", "Repl"]
    head2 += ["read", "write", "busy", "read", "write", "in", "out"]
    rows = []
    for sample in range(count):
        grow = 1.0 + 0.1 * sample
        row = [s[k] if isinstance(s[k], str) else "%g" % round(s[k] * grow, 1) for k in keys]
        for nic in nics:
            row += ["%g" % round(nic["in"] * grow, 1), "%g" % round(nic["out"] * grow, 1)]
        row += ["%g" % round(s[k] * grow, 1) for k in ("disk_read", "disk_write", "disk_busy", "nvram_read", "nvram_write", "repl_in", "repl_out")]
        rows.append(row)
    table([head1, head2], rows)


def enclosure():
    if rest(0) != "show summary":
        fail("Unknown command: enclosure %s" % rest(0))
    table([["Enclosure", "Model No.", "Serial No.", "State", "OEM Name", "OEM Value", "Capacity"]],
          [[e["id"], e["model"], e["serial"], e["state"], e.get("oemName", "-"), e.get("oemValue", "-"), "%d Slots" % e["slots"]]
           for e in D["enclosures"]],
          footer="%d enclosures present." % len(D["enclosures"]))


def disk():
    what = rest(0)
    if what == "show hardware":
        if version() >= (5, 4):
            table([["Disk", "Slot", "Manufacturer/Model", "Firmware", "Serial No.", "Capacity", "Type", "Group"]],
                  [[d["id"], d["slot"], d["model"], d["firmware"], d["serial"], gib(d["gib"]), d["type"], d.get("group", "n/a")]
                   for d in D["disks"]], footer="%d drives present." % len(D["disks"]))
        else:
            table([["Disk", "Manufacturer/Model", "Firmware", "Serial No.", "Capacity", "Type", "Group"]],
                  [[d["id"], d["model"], d["firmware"], d["serial"], gib(d["gib"]), d["type"], d.get("group", "n/a")]
                   for d in D["disks"]], footer="%d drives present." % len(D["disks"]))
    elif what == "show performance":
        if version() >= (5, 7):
            table([["Disk", "Read", "Write", "Cumul."], ["", "sects/s", "sects/s", "MiBytes/s       Busy"]],
                  [[d["id"], "%d sects/s" % d["perf"]["read"], "%d sects/s" % d["perf"]["write"],
                    "%.3f MiB/s %d ops/s %d%%" % (d["perf"]["mib"], d["perf"]["read"] + d["perf"]["write"], d["perf"]["busy"])]
                   for d in D["disks"]])
        else:
            table([["Disk", "Read", "Write", "Cumul.", "Busy"], ["", "sects/s", "sects/s", "MiBytes/s", ""]],
                  [[d["id"], d["perf"]["read"], d["perf"]["write"], "%.3f" % d["perf"]["mib"], "%d%%" % d["perf"]["busy"]]
                   for d in D["disks"]])
    else:
        fail("Unknown command: disk %s" % what)


def filesys():
    what = rest(0)
    fs = D["filesys"]
    if what == "show space":
        for tier in ("active", "archive"):
            if tier not in fs:
                continue
            rows = []
            for r in fs[tier]:
                dash = lambda k, fmt="%.1f": fmt % r[k] if k in r else "-"
                rows.append([r["resource"], dash("size"), dash("used"), dash("avail"),
                             "%d%%" % round(100.0 * r["used"] / r["size"]) if "size" in r else "-", dash("cleanable")])
            table([["Resource", "Size GiB", "Used GiB", "Avail GiB", "Use%", "Cleanable GiB*"]], rows,
                  title="%s Tier:" % tier.capitalize())
        print(" * Estimated based on last cleaning of %s." % ago(fs["cleaned_minutes_ago"]).strftime("%Y/%m/%d %H:%M:%S"))
    elif what == "clean show schedule":
        print('Filesystem cleaning is scheduled to run "%s" at "%s".' % (fs["clean_day"], fs["clean_time"]))
    elif what == "show compression":
        compression_table(fs["compression"])
    elif what == "encryption show":
        if "encryption" not in D:
            fail("This system is not licensed for encryption.")
        e = D["encryption"]
        print("Encryption is %s" % ("enabled" if e["enabled"] else "disabled"))
        print("Algorithm: %s" % e["algorithm"])
        print("The filesystem is %s" % ("locked" if e["locked"] else "unlocked"))
    else:
        fail("Unknown command: filesys %s" % what)


def mtree_command():
    what = rest(0)
    if what == "list":
        table([["Name", "Pre-Comp (GiB)", "Status"]],
              [[m["name"], "%.1f" % m["precomp"], m["status"]] for m in D["mtrees"]],
              footer=" D    : Deleted\n Q    : Quota Defined\n RO   : Read Only\n RW   : Read Write")
    elif what.startswith("show compression "):
        compression_table(mtree(args[2])["compression"])
    else:
        fail("Unknown command: mtree %s" % what)


def snapshot():
    if rest(0).startswith("list mtree "):
        m = mtree(args[2])
        print("Snapshot Information for MTree: %s" % m["name"])
        print("----------------------------------------------")
        fmt = "%b %d %Y %H:%M"
        rows = []
        for s in m.get("snapshots", []):
            created = ago(s["created_minutes_ago"])
            retain = created + datetime.timedelta(days=s["retain_days"])
            rows.append([s["name"], "%.1f" % s["precomp"], created.strftime(fmt), retain.strftime(fmt), s.get("status", "")])
        table([["Name", "Pre-Comp (GiB)", "Create Date", "Retain Until", "Status"]], rows,
              footer="Snapshot Summary\n-------------------\nTotal:           %d" % len(rows))
    else:
        fail("Unknown command: snapshot %s" % rest(0))


def since(minutes):
    return ago(minutes).strftime("%a %b %d %H:%M")


def replication():
    what = rest(0)
    if "replication" not in D:
        fail("This system is not licensed for replication.")
    contexts = D["replication"]
    for c in contexts:
        if what == "show stats all":
            print("CTX:                                          %d" % c["ctx"])
            print("Destination:                                  %s" % c["destination"])
            print("Network bytes to destination:                 %s" % commas(c["network_bytes"]))
            print("Pre-compressed bytes written to source:       %s" % commas(c["precomp_written"]))
            print("Pre-compressed bytes sent to destination:     %s" % commas(c["precomp_sent"]))
            print("Pre-compressed bytes remaining:               %s" % commas(c["precomp_remaining"]))
            print("Files remaining:                              %d" % c["files_remaining"])
            print("Compression ratio:                            %.1f" % c["compression_ratio"])
            print("Sync'ed-as-of time:                           %s" % since(c["synced_minutes_ago"]))
        elif what == "show config":
            print("CTX:                          %d" % c["ctx"])
            print("Source:                       %s" % c["source"])
            print("Destination:                  %s" % c["destination"])
            print("Connection Host and Port:     %s (default)" % c["destination"].split("/")[2])
            print("Low-bandwidth optimization:   %s" % c["low_bandwidth"])
            print("Encryption:                   disabled")
            print("Enabled:                      %s" % c["enabled"])
        elif what == "status all":
            print("CTX:                           %d" % c["ctx"])
            print("Mode:                          %s" % c["mode"])
            print("Destination:                   %s" % c["destination"])
            print("Enabled:                       %s" % c["enabled"])
            print("Low bandwidth optimization:    %s" % c["low_bandwidth"])
            print("Local filesystem status:       enabled")
            print("Connection:                    %s since %s" % (c["connection"], since(c["connected_minutes_ago"])))
            print("State:                         %s" % c["state"])
            print("Error:                         %s" % c["error"])
            print("Sync'ed-as-of time:            %s" % since(c["synced_minutes_ago"]))
            print("Current throttle:              %s" % c["throttle"])
        else:
            fail("Unknown command: replication %s" % what)
        print()


def vtl():
    what = rest(0)
    libs = libraries()
    if what == "show config":
        rows = []
        for lib in libs:
            rows.append([lib["name"], lib["vendor"], lib["model"], lib["revision"], lib["serial"], "%d/%d" % (lib["slots"], lib["caps"])])
            for d in lib["drives"]:
                rows.append([lib["name"] + " " + d["name"], d["vendor"], d["model"], d["revision"], d["serial"], ""])
        table([["Library Name", "Vendor", "Product", "Revision", "Serial #", "Slots/Caps"]], rows)
    elif what == "tape show all":
        rows = []
        for t in D["vtl"]["tapes"]:
            rows.append([t["barcode"], t["pool"], t["location"], t["state"], gib(t["size"]),
                         "%s (%.2f%%)" % (gib(t["used"]), 100.0 * t["used"] / t["size"]), factor(t["comp"]),
                         ago(t["modified_minutes_ago"]).strftime("%Y/%m/%d %H:%M:%S")])
        table([["Barcode", "Pool", "Location", "State", "Size", "Used (%)", "Comp", "Modification Time"]], rows,
              footer="VTL Tape Summary\n----------------\nTotal number of tapes:    %d" % len(rows))
    elif what.startswith("show stats ") and args[-2] == "count":
        lib = [l for l in libs if l["name"] == args[2]]
        if not lib:
            fail("Library %s does not exist." % args[2])
        s = lib[0]["stats"]
        table([["Time", "ops/s", "Read KiB/s", "Write KiB/s", "Soft Errors", "Hard Errors"]],
              [[now().strftime("%Y/%m/%d %H:%M:%S"), s["ops"], s["read"], s["write"], s["soft_errors"], s["hard_errors"]]
               for _ in range(int(args[-1]))])
    else:
        fail("Unknown command: vtl %s" % what)


def license():
    if rest(0) != "show":
        fail("Unknown command: license %s" % rest(0))
    table([["##", "License Key", "Feature"]],
          [[i + 1, l["key"], l["feature"]] for i, l in enumerate(D["licenses"])])


def ddboost():
    what = rest(0)
    boost = lsus()
    if what == "storage-unit show compression":
        print("List of files in storage-units and their compression info:")
        for su in boost["storage_units"]:
            print()
            print("%s:" % su["name"])
            print("    Total files: %s;  bytes/storage_used: %.1f" % (commas(su["files"]), su["original"] / float(su["global"] + su["meta"])))
            print("    Original Bytes:         %s" % commas(su["original"]))
            print("    Globally Compressed:    %s" % commas(su["global"]))
            print("    Locally Compressed:     %s" % commas(su["local"]))
            print("    Meta-data:              %s" % commas(su["meta"]))
    elif what == "show connections":
        table([["Client", "Idle", "Plug-In Version", "OS Version", "Application Version", "Encrypted", "DSP", "Transport"]],
              [[c["client"], c["idle"], c["plugin"], c["os"], c["application"], c["encrypted"], c["dsp"], c["transport"]]
               for c in boost["connections"]])
        table([["Interface", "Backup", "Restore", "Replication", "Total"]],
              [[i["interface"], i["backup"], i["restore"], 0, i["backup"] + i["restore"]] for i in boost["interfaces"]])
    else:
        fail("Unknown command: ddboost %s" % what)


def config():
    if rest(0) != "show timezone":
        fail("Unknown command: config %s" % rest(0))
    print("The Timezone name is: %s" % D["timezone"])


COMMANDS = {"system": system, "enclosure": enclosure, "disk": disk, "filesys": filesys, "mtree": mtree_command,
            "snapshot": snapshot, "replication": replication, "vtl": vtl, "license": license, "ddboost": ddboost,
            "config": config}
if command not in COMMANDS:
    fail("Unknown command: %s" % command)
COMMANDS[command]()
