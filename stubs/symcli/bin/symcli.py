#!/usr/bin/env python3
# Stand-in for the Symmetrix/VMAX SYMCLI tools (symcfg, symdev, symdisk, symaccess, symmaskdb, symsg,
# symfast, symtier, symsnap, symclone, symstat), run by the Symmetrix drivers
# (com.renvizo.dc.subsystem.emc.symmetrix) from the subsystem software home. Each tool in this folder is
# a link to this script, which answers as the tool it was called as.
# It answers for the arrays described in ../data/<connection>/array.json: <connection> is the SYMAPI
# service in SYMCLI_CONNECT when SYMCLI_CONNECT_TYPE is REMOTE (the driver's SYMAPI_SERVICE_NAMES),
# "local" otherwise; an unknown service or array id is refused as SYMCLI refuses it.
# Disk group, raw and pool capacities, device-to-port addresses, masking view devices and performance
# rates per interval are derived from the array's disks, devices, views and counters; the output is in
# the text and "-output xml_element" forms the driver's parsers read.
import json
import os
import sys
import time

tool = os.path.basename(sys.argv[0])
args = sys.argv[1:]
here = os.path.dirname(os.path.abspath(__file__))
connection = os.environ.get("SYMCLI_CONNECT") if os.environ.get("SYMCLI_CONNECT_TYPE") == "REMOTE" else "local"
data_file = os.path.join(here, "..", "data", connection or "local", "array.json")
if not os.path.isfile(data_file):
    print("The remote client/server handshake failed: service %s is not known (SYMAPI_SERVER connect error)" % connection)
    sys.exit(1)
with open(data_file) as f:
    D = json.load(f)


def opt(name, default=None):
    return args[args.index(name) + 1] if name in args and args.index(name) + 1 < len(args) else default


sid = opt("-sid")
arrays = {a["sid"]: a for a in D["arrays"]}
if sid is not None and sid not in arrays:
    print("The specified Symmetrix ID (%s) was not found in the SYMAPI database" % sid)
    sys.exit(1)
A = arrays.get(sid)


def has(*flags):
    return all(f in args for f in flags)


def kv(key, value, width=36, indent=4):
    print("%s%-*s: %s" % (" " * indent, width, key, value))


def header():
    print("")
    print("Symmetrix ID: %s (Local)" % A["sid"])
    print("")


def xml(root_items):
    print('<?xml version="1.0" standalone="yes" ?>')
    print("<SymCLI_ML>")
    print("  <Symmetrix>")
    print("    <Symm_Info>")
    print("      <symid>%s</symid>" % A["sid"])
    print("    </Symm_Info>")
    for item in root_items:
        print(item)
    print("  </Symmetrix>")
    print("</SymCLI_ML>")


def element(name, fields, children=(), indent=4):
    pad = " " * indent
    out = ["%s<%s>" % (pad, name)]
    for k, v in fields:
        out.append("%s  <%s>%s</%s>" % (pad, k, v, k))
    out.extend(children)
    out.append("%s</%s>" % (pad, name))
    return "\n".join(out)


devices = {d["name"]: d for d in A["devices"]} if A else {}
disk_groups = A.get("diskGroups", []) if A else []
ports = [(fa["id"], p) for fa in A["fa"] for p in fa["ports"]] if A else []


def is_private(d):
    return any(k in d["config"] for k in ("Meta Member", "Data", "Save"))


def views_of(dev):
    return [v for v in A["maskingViews"] for name, lun in v["devices"] if name == dev]


def mapped_devices():
    # a device in a masking view is mapped to each port of the view's port group
    mapping = {}
    for v in A["maskingViews"]:
        for name, lun in v["devices"]:
            for port in v["ports"]:
                mapping.setdefault(port, []).append((name, lun))
    return mapping


def thin_pool_numbers(pool):
    data = [d for d in A["devices"] if "Data" in d["config"] and d.get("pool") == pool["name"]]
    enabled = sum(d["capacityMB"] for d in data)
    used = sum(d.get("usedMB", 0) for d in data)
    subscribed = sum(d["capacityMB"] for d in A["devices"] if d["config"] == "TDEV" and d.get("pool") == pool["name"])
    return enabled, used, subscribed


#
# symcfg
#
def symcfg_list():
    print("")
    print("                                S Y M M E T R I X")
    print("")
    print("                                       Mcode    Cache      Num Phys  Num Symm")
    print("    SymmID       Attachment  Model     Version  Size (MB)  Devices   Devices")
    print("")
    for a in D["arrays"]:
        print("    %-12s Local       %-9s %-8s %-10d %-9d %d" % (a["sid"], a["model"], a["microcode"], a["cacheMB"],
                                                              len(a["disks"]), len(a["devices"])))


def symcfg_list_v():
    print("")
    print("Symmetrix ID: %s (Local)" % A["sid"])
    print("")
    kv("Time Zone", "UTC")
    kv("Product Model", A["model"])
    kv("Symmetrix CLI (SYMCLI) Version", D["symcliVersion"])
    kv("Microcode Version", A["microcodeLevel"])
    kv("Microcode Version (Number)", "%s (%s)" % (A["microcode"], A["microcodeBuild"]))
    kv("Cache Size (Mirrored)", "%d (MB)" % A["cacheMB"])
    kv("Number of Configured (Sym) Devices", len(A["devices"]))
    kv("Number of Visible (Host) Devices", sum(len(v["devices"]) for v in A["maskingViews"]))
    kv("Number of Disks", len(A["disks"]))


def symcfg_fa_ports_v():
    header()
    for fa in A["fa"]:
        kv("Director Identification", fa["id"], 20)
        kv("Director Type", "FibreChannel", 20)
        kv("Director Status", "Online", 20)
        print("")
        for p in fa["ports"]:
            kv("Director Port", p["port"], 20, 8)
            kv("WWN Node Name", fa["node"], 20, 12)
            kv("WWN Port Name", p["wwn"], 20, 12)
            kv("Port Status", "Online", 20, 12)
            print("")


def symcfg_fa_ports():
    header()
    print("               Director Port")
    print("Ident    Port  WWN Port Name     Status   Speed  Type")
    print("-----    ----  ----------------  -------  -----  ----")
    for fa_id, p in ports:
        print("%-8s %-5s %-17s Online   16     FC" % (fa_id, p["port"], p["wwn"]))


def symcfg_address():
    header()
    print("               Front-End Director Addresses (FA)")
    print("")
    print(" Ident  Symbolic  Port  Sym    Physical      Attr  Flags  Addr   Type  Lun")
    print(" -----  --------  ----  -----  ------------  ----  -----  -----  ----  ---")
    mapping = mapped_devices()
    for fa_id, p in ports:
        devs = mapping.get("%s:%s" % (fa_id, p["port"]), [])
        if A.get("vcmDevice"):
            devs = [(A["vcmDevice"], 0)] + devs
        for i, (name, lun) in enumerate(devs):
            flags = "VCM" if name == A.get("vcmDevice") else "-"
            cols = ("Not-Visible", "-", flags, "%04X" % lun, "FBA", "%03X" % lun)
            if i == 0:
                print(" %-6s %-9s %-5s %-6s %s" % (fa_id, fa_id[3:].rjust(3, "0"), p["port"], name, "  ".join(cols)))
            else:
                print(" %-6s %-9s %-5s %-6s %s" % ("", "", "", name, "  ".join(cols)))


def symcfg_ra_ef(kind):
    header()
    for r in A.get(kind, []):
        kv("Director Identification", r["id"], 40)
        kv("Director Type", {"ra": "RDF-BI-DIR", "ef": "FICON"}[kind], 40)
        kv("Director Status", "Online", 40)
        kv("Director Symbolic Number", r["id"][3:], 40)
        kv("Director Numeric Number", r["number"], 40)
        kv("Director Slot Number", r["slot"], 40)
        if kind == "ra":
            kv("WWN Node Name", r["node"], 40)
            kv("Remote Symmetrix ID", r["remote"], 40)
            kv("RDF (RA) Group Number", "%d (%02X)" % (r["group"], r["group"]), 40)
            kv("RDF Group Type", "Static", 40)
            kv("RDF (RA) Group Name", r["groupName"], 40)
            kv("Remote RDF (RA) Group Number", "%d (%02X)" % (r["group"], r["group"]), 40)
            kv("Remote RDF (RA) Director Number", r["remoteNumber"], 40)
            kv("Remote RDF (RA) Director Symbolic", r["remoteId"], 40)
        print("")


def symcfg_thin_pools():
    items = []
    for pool in A["thinPools"]:
        enabled, used, subscribed = thin_pool_numbers(pool)
        items.append(element("DevicePool", [
            ("pool_name", pool["name"]), ("dev_emulation", "FBA"), ("dev_config", pool["config"]),
            ("total_tracks", enabled * 16), ("total_enabled_tracks", enabled * 16), ("total_used_tracks", used * 16),
            ("total_tracks_mb", enabled), ("total_enabled_tracks_mb", enabled), ("total_used_tracks_mb", used),
            ("total_tracks_gb", "%.1f" % (enabled / 1024.0)), ("total_enabled_tracks_gb", "%.1f" % (enabled / 1024.0)),
            ("total_used_tracks_gb", "%.1f" % (used / 1024.0)), ("percent_full", used * 100 // enabled),
            ("subs_percent", subscribed * 100 // enabled)]))
    xml(items)


def snap_pool_fields(pool):
    tracks = pool["capacityMB"] * 16
    used = pool["usedMB"] * 16
    return [("pool_name", pool["name"]), ("dev_emulation", "FBA"), ("pool_state", "Enabled"),
            ("total_tracks", tracks), ("total_enabled_tracks", tracks), ("total_usable_tracks", tracks),
            ("total_used_tracks", used), ("total_free_tracks", tracks - used), ("percent_full", used * 100 // tracks)]


def symcfg_snap_pools():
    xml([element("DevicePool", snap_pool_fields(p)) for p in A["snapPools"]])


def symcfg_devices(kind):
    items = []
    for d in A["devices"]:
        if kind == "tdev" and d["config"] == "TDEV":
            items.append(element("Device", [("dev_name", d["name"]), ("dev_emul", "FBA"), ("dev_config", "TDEV"),
                                            ("pool_name", d["pool"]), ("tdev_status", "Bound"),
                                            ("total_tracks_mb", d["capacityMB"]), ("alloc_tracks_mb", d["allocMB"]),
                                            ("written_tracks_mb", d["writtenMB"])]))
        if kind == "datadev" and "Data" in d["config"]:
            items.append(element("Device", [("dev_name", d["name"]), ("dev_emul", "FBA"), ("dev_config", d["config"]),
                                            ("pool_name", d["pool"]), ("device_state", "Enabled"),
                                            ("total_tracks_mb", d["capacityMB"]), ("used_tracks_mb", d["usedMB"]),
                                            ("free_tracks_mb", d["capacityMB"] - d["usedMB"])]))
    xml(items)


def symcfg_srp():
    items = []
    for srp in A.get("srps", []):
        groups = [g for g in disk_groups if g["number"] in srp["diskGroups"]]
        usable = sum(g["usableGB"] for g in groups)
        allocated = sum(d["allocMB"] for d in A["devices"] if d["config"] == "TDEV") / 1024.0
        subscribed = sum(d["capacityMB"] for d in A["devices"] if d["config"] == "TDEV") / 1024.0
        children = [element("Disk_Group_Info", [("disk_group_name", g["name"]), ("disk_group_number", g["number"]),
                                                ("usable_capacity_gigabytes", "%.2f" % g["usableGB"])], indent=6)
                    for g in groups]
        items.append(element("SRP_Info", [("name", srp["name"]), ("usable_capacity_gigabytes", "%.2f" % usable),
                                          ("allocated_capacity_gigabytes", "%.2f" % allocated),
                                          ("free_capacity_gigabytes", "%.2f" % (usable - allocated)),
                                          ("subscribed_capacity_gigabytes", "%.2f" % subscribed),
                                          ("subscribed_capacity_pct", int(subscribed * 100 // usable))], children))
    xml(items)


#
# symdisk
#
def symdisk_by_diskgroup():
    header()
    for g in disk_groups:
        print("Disk Group : %d" % g["number"])
        print("")
        print("       Ident  Int  TID  Vendor   Type    Hypers  Mbrs  Total(MB)  Free(MB)  Actual(MB)")
        print("       -----  ---  ---  -------  ------  ------  ----  ---------  --------  ----------")
        for d in A["disks"]:
            if d["group"] == g["number"]:
                print("       %-6s %-4s %-4s %-8s %-7s %-7s %-5s %-10s %-9s %d" % (
                    d["dir"], d["int"], d["tid"], d["vendor"], d["type"], 12, 5, d["totalMB"], d["freeMB"], d["actualMB"]))
        print("")


def symdisk_list_v():
    header()
    v8 = D["symcliVersion"].startswith("V8")
    for d in A["disks"]:
        group = [g for g in disk_groups if g["number"] == d["group"]][0]
        kv("Director", d["dir"], 32)
        kv("Interface", d["int"], 32)
        kv("Target ID", d["tid"], 32)
        kv("Disk Group Number", d["group"], 32)
        kv("Disk Group Name", group["name"], 32)
        kv("Technology", d["technology"], 32)
        kv("Speed (RPM)", d["rpm"], 32)
        kv("Vendor ID", d["vendor"], 32)
        kv("Product ID", d["type"], 32)
        kv("Serial ID", d["serial"], 32)
        kv("Total Disk Capacity (MB)", d["totalMB"], 32)
        kv("Free Disk Capacity (MB)", d["freeMB"], 32)
        if not v8:
            kv("Actual Disk Capacity (MB)", d["actualMB"], 32)
        kv("Rated Disk Capacity (GB)", d["ratedGB"], 32)
        kv("Spare Disk", "True" if d.get("spare") else "N/A", 32)
        kv("Hot Spare", "True" if d.get("spare") else "False", 32)
        kv("Failed Disk", "False", 32)
        print("")


#
# symdev
#
def symdev_list_v_all():
    for d in A["devices"]:
        print("")
        kv("Device Physical Name", "Not Visible", 36, 4)
        print("")
        kv("Device Symmetrix Name", d["name"], 36, 4)
        kv("Device Serial ID", "N/A", 36, 4)
        kv("Symmetrix ID", A["sid"], 36, 4)
        print("")
        kv("Attached BCV Device", "N/A", 36, 4)
        kv("Device Group Name", "N/A", 36, 4)
        print("")
        kv("Device WWN", d["wwn"], 36, 4)
        kv("Device Emulation Type", "FBA", 36, 4)
        kv("Device Defined Label Type", "N/A", 36, 4)
        kv("Device Configuration", d["config"], 36, 4)
        print("")
        if d.get("pool") and d["config"] == "TDEV":
            kv("Bound Pool Name", d["pool"], 36, 4)
        print("    Device Capacity")
        print("        {")
        kv("Cylinders", d["capacityMB"] * 16 // 15, 20, 8)
        kv("Tracks", d["capacityMB"] * 16, 20, 8)
        kv("512-byte Blocks", d["capacityMB"] * 2048, 20, 8)
        kv("MegaBytes", d["capacityMB"], 20, 8)
        kv("KiloBytes", d["capacityMB"] * 1024, 20, 8)
        print("        }")
        print("")
        if "group" in d:
            kv("Disk Group Number", d["group"], 36, 4)
        head = [h for h in A["devices"] if d["name"] in h.get("members", [])]
        if head or d.get("members"):
            h = head[0] if head else d
            members = [h["name"]] + h["members"]
            print("    Meta Device Members (%d) :" % len(members))
            print("        {")
            print("        --------------------------------------------------")
            print("                       BCV DATA                 RDF DATA")
            print("         Sym    Cap    Std Inv  BCV Inv  Pair  R1 Inv  R2 Inv  Pair")
            print("         Dev    (MB)   Tracks   Tracks   State Tracks  Tracks  State")
            print("        --------------------------------------------------")
            print("")
            for m in members:
                print("         %-6s %-6d -        -        N/A   -       -       N/A" % (m, devices[m]["capacityMB"]))
            print("        }")
            print("")


def symdev_noport(emulation):
    mapped = {name for v in A["maskingViews"] for name, lun in v["devices"]}
    print("")
    print("Symmetrix ID: %s" % A["sid"])
    print("")
    print("        Device Name           Dir                  Device")
    print("---------------------------- ------- -------------------------------------")
    print("                                                                   Cap")
    print("Sym  Physical                 SA :P   Config        Attribute    Sts   (MB)")
    print("---------------------------- ------- -------------------------------------")
    if emulation == "FBA":
        for d in A["devices"]:
            if d["name"] not in mapped and not is_private(d):
                print("%-5s Not Visible             ???:?   %-13s %-12s RW    %d" % (d["name"], d["config"].replace(" ", "-"), "N/Grp'd", d["capacityMB"]))


def symdev_identifier():
    print("")
    print("Symmetrix ID: %s" % A["sid"])
    print("")
    print("Sym    Physical Device Name   Config   Identifier")
    print("-----------------------------------------------")
    for d in A["devices"]:
        if d.get("identifier"):
            print("%-6s Not-Visible  %-8s %s" % (d["name"], d["config"].split()[0], d["identifier"]))


#
# symaccess / symmaskdb
#
def symaccess_views():
    header()
    for v in A["maskingViews"]:
        kv("Masking View Name", v["name"], 28, 0)
        kv("Last update time", "10:15:30 AM on Mon Dec 07,2026", 28, 0)
        print("")
        kv("Initiator Group Name", v["ig"], 28, 0)
        print("")
        print("   Host Initiators")
        print("     {")
        for i in v["initiators"]:
            print("       WWN  : %s [alias: %s/%s]" % (i["wwn"], i["host"], i["wwn"]))
        print("     }")
        print("")
        kv("Port Group Name", v["pg"], 28, 0)
        print("")
        print("   Director Identification")
        print("     {")
        for p in v["ports"]:
            print("       %s" % p)
        print("     }")
        print("")
        kv("Storage Group Name", v["sg"], 28, 0)
        print("")
        print("Sym                                     Host")
        print("Dev       Dir:Port    Physical Device Name      Lun   Attr  Cap(MB)")
        print("------    --------    ----------------------    ----  ----  -------")
        total = 0
        for name, lun in v["devices"]:
            for j, p in enumerate(v["ports"]):
                director, port = p.split(":")
                dir_port = "%s:%03d" % (director[3:].rjust(3, "0"), int(port))
                if j == 0:
                    print("%-9s %-11s Not Visible               %-5X       %d" % (name, dir_port, lun, devices[name]["capacityMB"]))
                else:
                    print("%-9s %-11s Not Visible               %-5X" % ("", dir_port, lun))
            total += devices[name]["capacityMB"]
        print("                                                           -------")
        print("Total Capacity                                             %7d" % total)
        print("")


#
# symsg / symfast / symtier / symsnap / symclone
#
def symsg_list():
    items = []
    for v in A["maskingViews"]:
        policy = [p["name"] for p in A.get("fastPolicies", []) if v["sg"] in p["storageGroups"]]
        fields = [("name", v["sg"]), ("symid", A["sid"]), ("update_time", "Mon Dec 07 10:15:30 2026"),
                  ("Masking_views", "Yes"), ("FAST_Policy", "Yes" if policy else "No")]
        if v.get("srp"):
            fields.append(("SRP_name", v["srp"]))
        items.append(element("SG", [], [element("SG_Info", fields, indent=6)]))
    xml(items)


def symfast_list():
    items = []
    for p in A.get("fastPolicies", []):
        children = [element("Policy_Info", [("policy_name", p["name"]), ("emulation", "FBA"),
                                            ("num_of_tiers", len(p["tiers"])), ("num_of_sg", len(p["storageGroups"]))], indent=6)]
        for t in p["tiers"]:
            tier = [x for x in A["tiers"] if x["name"] == t["name"]][0]
            children.append(element("Tier", [("tier_name", t["name"]), ("tier_type", "VP"), ("tier_max_sg_per", t["maxPercent"]),
                                              ("tier_protection", tier["protection"]), ("tier_tech", tier["technology"])], indent=6))
        for sg in p["storageGroups"]:
            children.append(element("Storage_Group", [("name", sg)], indent=6))
        items.append(element("Fast_Policy", [], children))
    xml(items)


def symtier_list():
    items = []
    for t in A.get("tiers", []):
        pools = []
        for name in t["pools"]:
            pool = [p for p in A["thinPools"] if p["name"] == name][0]
            enabled, used, subscribed = thin_pool_numbers(pool)
            pools.append(element("Thin_Pool_Info", [("pool_name", name), ("pool_emulation", "FBA"),
                                                    ("enabled_gb", enabled // 1024), ("free_gb", (enabled - used) // 1024),
                                                    ("used_gb", used // 1024), ("full_percent", used * 100 // enabled)], indent=8))
        info = element("Tier_Info", [("tier_name", t["name"]), ("tier_type", "VP"), ("disk_location", "Internal"),
                                     ("technology", t["technology"]), ("target_protection", t["protection"]),
                                     ("tier_emulation", "FBA"), ("num_of_pools", len(t["pools"]))], pools, indent=6)
        items.append(element("Storage_Tier", [], [info]))
    xml(items)


def symsnap_pools():
    xml([element("SaveDevPool", snap_pool_fields(p)) for p in A["snapPools"]])


def symclone_list():
    items = []
    for c in A.get("clones", []):
        session = element("Session", [("state", c["state"]), ("percent_copied", c["percent"])],
                          [element("Source", [("dev_name", c["source"])], indent=8),
                           element("Target", [("dev_name", c["target"]), ("backgrnd_copy", "Yes")], indent=8)], indent=6)
        items.append(element("Clone", [], [session]))
    xml(items)


#
# symstat
#
def symstat():
    interval = int(opt("-i", "60"))
    end = int(time.time())
    start = end - interval
    fmt = "%a %b %d %Y %H:%M:%S"
    items = []
    if opt("-type") == "PORT":
        for fa_id, p in ports:
            rate = A["portPerf"]["%s:%s" % (fa_id, p["port"])]
            items.append(element("Director", [("id", fa_id), ("port", p["port"]), ("io_per_sec", rate["ioPerSec"]),
                                              ("kb_per_sec", rate["kbPerSec"])], indent=6))
    else:
        for name, rate in sorted(A["lunPerf"].items()):
            items.append(element("Request", [("dev_name", name), ("r_per_second", rate["rPerSec"]),
                                             ("w_per_second", rate["wPerSec"]), ("kb_r_per_second", rate["kbRPerSec"]),
                                             ("kb_w_per_second", rate["kbWPerSec"]), ("r_cache_hit_pct", rate["rHitPct"]),
                                             ("w_cache_hit_pct", rate["wHitPct"])], indent=6))
    stat = [element("Statistics", [("time", time.strftime(fmt, time.localtime(start)))], indent=4),
            element("Statistics", [("time", time.strftime(fmt, time.localtime(end)))], items, indent=4)]
    xml(stat)


dispatch = [
    ("symcfg", ("-fa", "list", "-port", "-v"), symcfg_fa_ports_v),
    ("symcfg", ("-fa", "list", "-port"), symcfg_fa_ports),
    ("symcfg", ("list", "-dir", "-address"), symcfg_address),
    ("symcfg", ("list", "-RA"), lambda: symcfg_ra_ef("ra")),
    ("symcfg", ("list", "-EF"), lambda: symcfg_ra_ef("ef")),
    ("symcfg", ("list", "-pool", "-thin"), symcfg_thin_pools),
    ("symcfg", ("list", "-snap", "-pool"), symcfg_snap_pools),
    ("symcfg", ("list", "-tdev"), lambda: symcfg_devices("tdev")),
    ("symcfg", ("list", "-datadev"), lambda: symcfg_devices("datadev")),
    ("symcfg", ("list", "-srp"), symcfg_srp),
    ("symcfg", ("list", "-v"), symcfg_list_v),
    ("symcfg", ("list",), symcfg_list),
    ("symdisk", ("list", "-by_diskgroup"), symdisk_by_diskgroup),
    ("symdisk", ("list", "-v"), symdisk_list_v),
    ("symdev", ("-emul", "CKD", "-noport", "list"), lambda: symdev_noport("CKD")),
    ("symdev", ("-emul", "FBA", "-noport", "list"), lambda: symdev_noport("FBA")),
    ("symdev", ("list", "-v", "-all"), symdev_list_v_all),
    ("symdev", ("list", "-identifier"), symdev_identifier),
    ("symaccess", ("list", "view", "-v", "-detail"), symaccess_views),
    ("symsg", ("list", "-v"), symsg_list),
    ("symfast", ("list", "-fp", "-v"), symfast_list),
    ("symtier", ("list", "-v"), symtier_list),
    ("symsnap", ("list", "-pools"), symsnap_pools),
    ("symclone", ("list",), symclone_list),
    ("symstat", ("-c",), symstat),
]
for name, flags, handler in dispatch:
    if name == tool and has(*flags) and (A is not None or (name, flags) == ("symcfg", ("list",))):
        handler()
        sys.exit(0)
print("%s: The command or its options are not supported by this Symmetrix" % tool)
sys.exit(1)
