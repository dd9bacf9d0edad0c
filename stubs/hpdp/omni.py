#!/usr/bin/env python3
"""Stand-in for the HP Data Protector command line tools of one cell manager: omnicellinfo, omnicc,
omnidownload, omnimm, omnirpt, omnidb (stubs/hpdp/bin) and omnidbutil (stubs/hpdp/sbin, where the collector
runs it from). Each answer is formed from the cell's data, data/cell.json beside this file: its clients,
licences, libraries, devices, media pools, media, backup specifications and sessions; pool counts, report
totals, next schedules, last backups and device locks are computed from them. The tools answer only for the
cell manager the data names ("-server <name>"); any other gets the "inet is not responding" error.

Run through the wrappers: bin/<tool> ... (each runs: python3 omni.py <tool> ...).
"""
import datetime
import json
import os
import sys

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data", "cell.json")
CELL = json.load(open(DATA))
NOW = datetime.datetime.now()


def fail(message, status=1):
    sys.stderr.write(message + "\n")
    sys.exit(status)


def parse_args(argv):
    """Options and their values: "-opt v1 v2"; quoted words ("a b" split by the caller) joined again."""
    words, i = [], 0
    while i < len(argv):
        w = argv[i]
        if w.startswith('"') and not (w.endswith('"') and len(w) > 1):
            j = i
            while j + 1 < len(argv) and not argv[j].endswith('"'):
                j += 1
            w = " ".join(argv[i:j + 1])
            i = j
        words.append(w.strip('"'))
        i += 1
    opts, key = {}, None
    for w in words:
        if w.startswith("-") and not w[1:].replace(".", "").isdigit():
            key = w
            opts.setdefault(key, [])
        elif key is not None:
            opts[key].append(w)
    return opts


def when(text):
    return datetime.datetime.strptime(text, "%Y-%m-%d %H:%M:%S") if text else None


def ctime(text):
    """The tools' time format, e.g. Mon May 20 22:00:05 2024."""
    t = when(text) if isinstance(text, str) else text
    return t.strftime("%a %b %d %H:%M:%S %Y") if t else ""


def epoch(text):
    t = when(text)
    return str(int(t.timestamp())) if t else ""


def hhmm(seconds):
    seconds = max(0, int(seconds))
    return "%d:%02d" % (seconds // 3600, seconds % 3600 // 60)


def pool_media(pool):
    return [m for m in CELL["media"] if m["pool"] == pool["name"]]


def medium(mid):
    return next(m for m in CELL["media"] if m["id"] == mid)


def location(m):
    return "[%s: %s] %s" % (m["library"], m["slot"], m["library"])


def device(name):
    return next(d for d in CELL["devices"] if d["name"] == name)


def session(sid):
    s = next((s for s in CELL["sessions"] if s["id"] == sid), None)
    if s is None:
        fail("Session %s not found." % sid, 2)
    return s


####################################################################################################
# omnicellinfo: the clients of the cell
####################################################################################################

def omnicellinfo(opts):
    out = []
    for c in CELL["clients"]:
        out.append("Host information:")
        for key in ("host", "os", "mac", "virtual", "main", "dev_server"):
            if key in c:
                out.append('\t%s="%s"' % (key, c[key]))
        out.append("Installed component[s]:")
        out += ['\t%s="%s"' % (name, version) for name, version in c["components"]]
    agents = sum(1 for c in CELL["clients"] if any(n == "Media Agent" for n, _ in c["components"]))
    out += ["Summary:", "%d client(s) in the cell" % len(CELL["clients"]), "%d Media Agent(s)" % agents]
    return out


####################################################################################################
# omnicc: the licences
####################################################################################################

def omnicc(opts):
    lic = CELL["licenses"]
    rule = "-" * 78
    out = ["Licensing mode              : " + lic["mode"], "License server              : " + lic["server"], ""]
    for c in lic["categories"]:
        out += [rule, "License Category            : " + c["category"], "Licenses Installed          : " + c["installed"],
                "Licenses Used               : " + c["used"], "Licenses Required           : " + c["required"], rule]
    return out


####################################################################################################
# omnidownload: libraries and devices
####################################################################################################

def omnidownload(opts):
    out = []
    if "-list_libraries" in opts:
        for lib in CELL["libraries"]:
            out += ['NAME "%s"' % lib["name"], 'DESCRIPTION "%s"' % lib["description"], "HOST " + lib["host"],
                    "POLICY " + lib["policy"], "TYPE " + lib["type"]]
            if "control" in lib:
                out.append('CONTROL "%s"' % lib["control"])
            if "serial" in lib:
                out.append('IOCTLSERIAL "%s"' % lib["serial"])
            for key, word in (("barcodeReader", "BARCODEREADER"), ("busyDriveToSlot", "BUSYDRIVETOSLOT")):
                if key in lib:
                    out.append("%s %s" % (word, lib[key]))
            for key, word in (("repository", "REPOSITORY"), ("directory", "DIRECTORY")):
                if key in lib:
                    out.append(word)
                    out += ['"%s"' % v for v in lib[key]]
            out.append("")
    elif "-list_devices" in opts:
        for d in CELL["devices"]:
            out += ['NAME "%s"' % d["name"], 'DESCRIPTION "%s"' % d["description"], "HOST " + d["host"], "POLICY " + d["policy"],
                    "TYPE " + d["type"], 'POOL "%s"' % d["pool"]]
            if "library" in d:
                out.append('LIBRARY "%s"' % d["library"])
            out.append("DRIVES")
            out += ['"%s"' % v for v in d["drive"]]
            if "lockName" in d:
                out.append('LOCKNAME "%s"' % d["lockName"])
            if "serial" in d:
                out.append('DEVSERIAL "%s"' % d["serial"])
            out += ["BLKSIZE %d" % d["blockSize"], "CONCURRENCY %d" % d["concurrency"]]
            if d.get("disabled"):
                out.append("-disable")
            out.append("")
    return out


####################################################################################################
# omnimm: media pools and media
####################################################################################################

def omnimm(opts):
    out = []
    if "-list_pools" in opts:
        for p in CELL["pools"]:
            media = pool_media(p)
            out += ["Pool name                 : " + p["name"], "Pool Description          : " + p["description"],
                    "Media type                : " + p["type"], "Policy                    : " + p["policy"],
                    "Blocks used [MB]          : %d" % (sum(m["usedKB"] for m in media) // 1024),
                    "Blocks total [MB]         : %d" % (sum(m["totalKB"] for m in media) // 1024),
                    "Altogether media          : %d" % len(media),
                    "Poor media                : %d" % sum(1 for m in media if m["status"] == "Poor"),
                    "Fair media                : %d" % sum(1 for m in media if m["status"] == "Fair"),
                    "Medium age limit          : " + p["ageLimit"], "Maximum overwrites        : %d" % p["maxOverwrites"],
                    "Magazine support          : " + p["magazine"], "Free pool support         : " + p["freePool"], ""]
    elif "-list_pool" in opts:
        name = " ".join(opts["-list_pool"])
        pool = next((p for p in CELL["pools"] if p["name"] == name), None)
        if pool is None:
            fail("Medium not found.", 2)
        for m in pool_media(pool):
            out += ["Medium identifier         : " + m["id"], "Medium label              : " + m["label"],
                    "Location                  : " + location(m), "Medium Owner              : " + m["owner"],
                    "Status                    : " + m["status"], "Blocks used  [KB]         : %d" % m["usedKB"],
                    "Blocks total [KB]         : %d" % m["totalKB"], "Usable space [KB]         : %d" % (m["totalKB"] - m["usedKB"]),
                    "Number of writes          : %d" % m["writes"], "Number of overwrites      : %d" % m["overwrites"],
                    "Number of errors          : %d" % m["errors"], "Medium initialized        : " + ctime(m["initialized"]),
                    "Last write                : " + ctime(m["lastWrite"]), "Last access               : " + ctime(m["lastAccess"]),
                    "Last overwrite            : " + ctime(m["lastOverwrite"]), "Protected                 : " + m["protected"],
                    "Write-protected           : " + m["writeProtected"], ""]
    return out


####################################################################################################
# omnirpt: reports
####################################################################################################

def spec_name(spec):
    return "%s %s" % (spec["type"], spec["name"])


def specs(opts):
    names = opts.get("-datalist")
    chosen = [s for s in CELL["specs"] if not names or s["name"] == " ".join(names)]
    if not chosen:
        fail("No query data found.", 2)
    return chosen


def occurrences(spec, days):
    """The scheduled starts of a specification from now on, for the given number of days."""
    found = []
    for offset in range(days + 1):
        day = (NOW + datetime.timedelta(days=offset)).date()
        for mode, weekday, clock in spec["schedule"]:
            if day.strftime("%a") == weekday:
                t = datetime.datetime.combine(day, datetime.datetime.strptime(clock, "%H:%M").time())
                if NOW < t <= NOW + datetime.timedelta(days=days):
                    found.append((t, mode))
    return sorted(found)


def last_backup(spec, client, mountpoint, mode):
    ends = [o["end"] for s in CELL["sessions"] if s["spec"] == spec["name"] and s["mode"] == mode and s["type"] == "Backup"
            for o in s["objects"] if o["client"] == client and o["mountpoint"] == mountpoint and o["end"]]
    return max(ends) if ends else ""


def omnirpt(opts):
    report = (opts.get("-report") or [""])[0]
    out = []
    if report == "pool_list":
        out.append("# Pool Name\tDescription\tMedia Type\tFull\tAppendable\tFree\tPoor\tFair\tGood\tTotal")
        for p in CELL["pools"]:
            media = pool_media(p)
            count = lambda test: str(sum(1 for m in media if test(m)))
            out.append("\t".join([p["name"], p["description"], p["type"],
                                  count(lambda m: m["usedKB"] >= m["totalKB"]), count(lambda m: 0 < m["usedKB"] < m["totalKB"]),
                                  count(lambda m: m["usedKB"] == 0), count(lambda m: m["status"] == "Poor"),
                                  count(lambda m: m["status"] == "Fair"), count(lambda m: m["status"] == "Good"), str(len(media))]))
    elif report == "dl_info":
        out.append("# Type\tSpecification\tGroup\tOwner\tPre-exec\tPost-exec")
        out += ["\t".join([s["type"], s["name"], s["group"], s["owner"], s["pre"], s["post"]]) for s in specs(opts)]
    elif report == "dl_sched":
        out.append("# Type\tSpecification\tGroup\tNext Backup\tNext Backup_t\tMode")
        for s in specs(opts):
            nxt = occurrences(s, 7)
            t, mode = nxt[0] if nxt else (None, "-")
            out.append("\t".join([s["type"], s["name"], s["group"], ctime(t) if t else "-", str(int(t.timestamp())) if t else "-", mode]))
    elif report == "next_sched":
        days = int((opts.get("-days") or ["1"])[0])
        out.append("# Specification\tMode\tTime\tTime_t")
        for s in specs(opts):
            out += ["\t".join([spec_name(s), mode, ctime(t), str(int(t.timestamp()))]) for t, mode in occurrences(s, days)]
    elif report == "obj_lastbackup":
        out.append("# Specification\tObject Type\tClient\tMountpoint\tDescription\tLast Full\tLast Full_t\tLast Incr\tLast Incr_t")
        for s in specs(opts):
            for client, mountpoint, description in s["objects"]:
                full, incr = last_backup(s, client, mountpoint, "Full"), last_backup(s, client, mountpoint, "Incr")
                out.append("\t".join([spec_name(s), s["type"], client, mountpoint, description,
                                      ctime(full) or "-", epoch(full) or "-", ctime(incr) or "-", epoch(incr) or "-"]))
    elif report == "dl_trees":
        out.append("# Client\tMountpoint\tDescription")
        for s in specs(opts):
            out += ["\t".join(o) for o in s["objects"]]
    elif report == "single_session":
        s = session(opts["-session"][0])
        started, finished = when(s["started"]), when(s["finished"]) or NOW
        done = [o for o in s["objects"] if o["status"].startswith("Completed")]
        out += ["# Session Summary", "Session ID:\t" + s["id"], "Specification:\t" + spec_name(next(x for x in CELL["specs"] if x["name"] == s["spec"])),
                "Status:\t" + s["status"], "Queuing:\t" + s["queuing"], "Duration:\t" + hhmm((finished - started).total_seconds()),
                "GB Written:\t%.2f" % (sum(o["sizeKB"] for o in s["objects"]) / 1048576.0), "# Media:\t%d" % len(s["media"]),
                "Success:\t%d%%" % (100 * len(done) // len(s["objects"]) if s["objects"] else 0), ""]
        for client in sorted(set(m["client"] for m in s["messages"])):
            out.append("Report Messages Other Than Normal [%s]" % client)
            for m in (m for m in s["messages"] if m["client"] == client):
                out.append("[%s] From: %s  Time: %s" % (m["type"], m["from"], ctime(m["time"])))
                out += m["text"] + [""]
    elif report == "session_objects":
        s = session(opts["-session"][0])
        out.append("# Object Type\tClient\tMountpoint\tDescription\tObject Name\tStatus\tMode\tStart Time\tStart Time_t\tEnd Time\t"
                   "End Time_t\tDuration [hh:mm]\tSize [kB]\t# Files\tPerformance [MB/min]\tProtection\t# Errors\t# Warnings\tDevice")
        for o in s["objects"]:
            seconds = ((when(o["end"]) or NOW) - when(o["start"])).total_seconds()
            rate = o["sizeKB"] / 1024.0 / (seconds / 60.0) if seconds > 0 else 0
            out.append("\t".join([o["type"], o["client"], o["mountpoint"], o["description"], o.get("name", "-"), o["status"], s["mode"],
                                  ctime(o["start"]), epoch(o["start"]), ctime(o["end"]) or "-", epoch(o["end"]) or "-", hhmm(seconds),
                                  str(o["sizeKB"]), str(o["files"]), "%.2f" % rate, o["protection"], str(o.get("errors", 0)),
                                  str(o.get("warnings", 0)), o["device"]]))
    else:
        fail("Unknown report: " + report, 2)
    return out


####################################################################################################
# omnidb: sessions, their objects and media
####################################################################################################

def omnidb(opts):
    out = []
    ids = opts.get("-session") or []
    if not ids:
        since = (opts.get("-since") or ["1970/01/01"])[0]
        until = (opts.get("-until") or ["9999/12/31"])[0]
        for s in CELL["sessions"]:
            if since <= s["id"].split("-")[0] <= until:
                kind = s["type"] + (" '%s'" % s["mode"] if s["mode"] else "")
                out += ["SessionID : " + s["id"], "\tBackup Specification : %s %s" % (s["specType"], s["spec"]),
                        "\tSession type         : " + kind, "\tStarted              : " + ctime(s["started"]),
                        "\tFinished             : " + ctime(s["finished"]), "\tStatus               : " + s["status"],
                        "\tNumber of warnings   : %d" % sum(o.get("warnings", 0) for o in s["objects"]),
                        "\tNumber of errors     : %d" % sum(o.get("errors", 0) for o in s["objects"]),
                        "\tUser                 : " + s["user"], "\tGroup                : " + s["group"],
                        "\tHost                 : " + s["host"], ""]
        if not out:
            fail("No query data found.", 2)
    elif "-media" in opts:
        for mid in session(ids[0])["media"]:
            m = medium(mid)
            out += ["MediumID : " + m["id"], "\tMedium Label : " + m["label"], "\tLocation : " + location(m),
                    "\tUsed blocks [KB] : %d" % m["usedKB"], "\tTotal blocks [KB] : %d" % m["totalKB"],
                    "\tNumber of writes : %d" % m["writes"], "\tNumber of overwrites : %d" % m["overwrites"],
                    "\tNumber of errors : %d" % m["errors"], "\tTime of last write : " + ctime(m["lastWrite"]),
                    "\tTime of last access : " + ctime(m["lastAccess"]), "\tTime of last overwrite : " + ctime(m["lastOverwrite"]), ""]
    else:
        s = session(ids[0])
        if not s["objects"]:
            fail("No objects within session %s." % s["id"], 2)
        for o in s["objects"]:
            out += ["Object name : %s:%s '%s'" % (o["client"], o["mountpoint"], o["description"]), "\tObject type : " + o["type"],
                    "\tObject size : %d KB" % o["sizeKB"], "\tProtection : " + o["protection"], "\tCatalog retention : Same as data protection",
                    "\tAccess : Private", "\tDevice name : " + o["device"], "\tBackup ID : " + o["backupId"], "\tCopy ID : " + o["copyId"],
                    "\tEncrypted : No", "\tDiskAgent ID : " + o["diskAgentId"], ""]
    return out


####################################################################################################
# omnidbutil: the devices and media locked by the running sessions
####################################################################################################

def omnidbutil(opts):
    out = []
    if "-show_locked_devs" in opts:
        for n, s in enumerate(CELL["sessions"]):
            if s["status"] != "In Progress":
                continue
            pid = str(4000 + n)
            for name in sorted(set(o["device"] for o in s["objects"])):
                d = device(name)
                out += ["Type: Device", "Name/Id: " + d.get("lockName", d["name"]), "Pid:" + pid, "Host: " + d["host"]]
            for mid in s["media"]:
                m = medium(mid)
                out += ["Type: Medium", "Name/Id: " + m["id"], "Pid:" + pid, "Host: " + m["owner"], "Label: " + m["label"]]
    return out


def main():
    tool, opts = sys.argv[1], parse_args(sys.argv[2:])
    server = (opts.get("-server") or [CELL["cellManager"]])[0]
    if server != CELL["cellManager"]:
        fail("[12:1602] Cannot access the Cell Manager system. (inet is not responding)\n"
             "The Cell Manager host is not reachable or is not up and running.", 12)
    for line in globals()[tool](opts):
        print(line)


if __name__ == "__main__":
    main()
