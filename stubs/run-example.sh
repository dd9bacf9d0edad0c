#!/bin/sh
# Starts the example in one step, on a copy of the example home in target/example-home (home/ is not written
# into): the data receiver stand-in (stubs.DataReceiverStub) on http://localhost:8080, the URL the example
# collectorconfig.xml names, the device stand-ins of the collector that runs, and then
#   stubs/run-example.sh [CollectorID [MetaID]]   DataCollector (default DC1; with a MetaID only that collector)
#   stubs/run-example.sh meta <ID>                the legacy MetaDataCollector <ID>
#   stubs/run-example.sh event <ID>               the legacy BackupGenerator <ID>
#   stubs/run-example.sh watchdog                 the WatchDog, which starts DataCollector, the MetaDataCollector
#                                                 and the BackupGenerator of the example collectors through the
#                                                 launch scripts in mbs/bin, with every device stand-in
# The receiver keeps what it receives in target/example-home/receiver; the stand-ins stop when the program ends.
# Extra Maven options (e.g. -o) can be given in MAVEN_ARGS; SCHEDULE=0 runs every collector of the copy at once.
set -e
cd "$(dirname "$0")/.."
mvn -q $MAVEN_ARGS compile dependency:build-classpath -Dmdep.outputFile=target/example.classpath
CP="$PWD/target/classes:$(cat target/example.classpath)"
HOME_DIR="$PWD/target/example-home"
# the copy's mbs/rawdata (a -Dvalidate=2 recording, for a -Dvalidate=3 replay) is kept from one start to the next
[ ! -d "$HOME_DIR/mbs/rawdata" ] || mv "$HOME_DIR/mbs/rawdata" target/example-rawdata
rm -rf "$HOME_DIR"
cp -R home "$HOME_DIR"
[ ! -d target/example-rawdata ] || mv target/example-rawdata "$HOME_DIR/mbs/rawdata"
# the TSM collector (META_TSM1) runs its admin client from the stand-in stubs/tsm/bin
sed -i "s#/opt/tivoli/tsm/client/ba/bin#$PWD/stubs/tsm/bin#" "$HOME_DIR/mbs/conf/collectorconfig.xml"
# the HNAS collector (META_HNAS1) runs the server control CLI ssc of the stand-in stubs/hnas/bin
sed -i "s#/opt/hnas/bin#$PWD/stubs/hnas/bin#" "$HOME_DIR/mbs/conf/collectorconfig.xml"
# the HDS performance driver (META_HDS1) runs each XP7 export tool of stubs/hds/xp7/ by that folder's path, which must be absolute
sed -i "s#>stubs/hds/xp7/<#>$PWD/stubs/hds/xp7/<#" "$HOME_DIR/mbs/conf/collectorconfig.xml"
# SCHEDULE=0 (or another schedule): every probe and child thread of the copy takes that schedule; 0 runs each at once
[ -z "$SCHEDULE" ] || sed -i "s#<schedule>[^<]*</schedule>#<schedule>$SCHEDULE</schedule>#" "$HOME_DIR/mbs/conf/collectorconfig.xml"
PIDS= WAIT=
trap 'kill $PIDS 2>/dev/null' EXIT INT TERM
# the names of the hosts of stubs/hosts, the JVMs' hosts file (-Djdk.net.hosts.file), written once
hosts_file() {
    [ -f "$HOME_DIR/hosts" ] || { echo "127.0.0.1 localhost $(hostname)"; cat stubs/hosts/hosts; } > "$HOME_DIR/hosts"
}
# runs a stand-in in the background until the program ends
standin() {
    java -cp "$CP" "$@" &
    PIDS="$PIDS $!"
    WAIT="$WAIT $!"
}
# the program starts once each stand-in listens (some make their key first), 30 s at most: WAIT holds the
# process id of each, <id>@<address>:<port> for a script's server (ss of iproute2)
listening() {
    for s in $WAIT; do
        case $s in *@*) p=" ${s#*@} " ;; *) p="pid=$s," ;; esac
        i=0
        while [ $i -lt 300 ] && kill -0 "${s%@*}" 2>/dev/null && ! ss -Hltunp | grep -qF -- "$p"; do
            sleep 0.1
            i=$((i+1))
        done
    done
}
standin stubs.DataReceiverStub 8080 "$HOME_DIR/receiver"
# device stand-ins that are CLIs (stubs/<device>/bin, but those played only behind SSH) are on the PATH, as the
# tools are on a collector host
for bin in "$PWD"/stubs/*/bin; do [ -e "$bin/../ssh-only" ] || PATH="$bin:$PATH"; done
export PATH

# the device stand-ins each collector reads (all of them for the WatchDog); each family adds its case
case "$1" in meta|event) ID=$2 ;; watchdog) ID=all ;; *) ID=$2 ;; esac
case "$ID" in META_NAP1|all|'')
    # the ONTAPI filer of META_NAP1 (localhost:8180)
    standin stubs.OntapiFilerStub 8180 "$PWD/stubs/netapp/filer7" ;;
esac
case "$ID" in META_NBU1|all|'')
    # the SNMP agent of the host the NetBackup discoverers of META_NBU1 probe (DefaultDiscoverProperties.xml)
    standin stubs.SnmpAgentStub 1161 stubs/nbu/snmp/host.snmp
    # and the SMB server of its CIFS host (127.0.0.24:445, Debian's smbd)
    stubs/smb/smb.sh 127.0.0.24 &
    PIDS="$PIDS $!"
    WAIT="$WAIT $!@127.0.0.24:445" ;;
esac
case "$ID" in META_NAPC1|all|'')
    # the ONTAPI cluster of META_NAPC1 (localhost:8181); META_ESERIES1's SMcli is stubs/eseries/bin
    standin stubs.OntapiFilerStub 8181 "$PWD/stubs/netapp/cluster1" ;;
esac
case "$ID" in EC_NPD1|EC_NW1|all)
    # the NPD web services of EC_NPD1 (port 8081), and the last-processed times of the NetWorker and
    # NPD event collectors (before the stand-ins' jobs)
    [ "$ID" = EC_NW1 ] || standin stubs.NPDWebServiceStub 8081 stubs/npd
    mkdir -p "$HOME_DIR/receiver/starttime"
    for id in 301 801; do echo "2024-05-20 00:00:00.0|2024-05-20 00:00:00.0" > "$HOME_DIR/receiver/starttime/1_$id.txt"; done ;;
esac
case "$ID" in META_NW1|all)
    # the save set drive usage of META_NW1 reads the sessions since its last run (2024-05-20, before the stand-in's)
    echo "LAST_MODIFIED_TIME_FOR_DRIVE_INFO=1716163200000" > "$HOME_DIR/mbs/logs/NWDriveInfo.lst" ;;
esac
case "$ID" in META_VNX1|all)
    # the VNX Control Station (https://localhost:8443) and the Active Directory (ldap://127.0.0.1:10389) of META_VNX1
    standin stubs.VnxControlStationStub stubs/vnx 8443
    standin stubs.LdapServerStub 10389 stubs/vnx/ad.ldif ;;
esac
case "$ID" in META_HDS1|all)
    # the HiCommand Device Manager of META_HDS1 (http://localhost:2001)
    standin stubs.HiCommandStub stubs/hds/hicommand 2001 ;;
esac

case "$ID" in META_ISILON1|all|'')
    # the OneFS 7.2 cluster of META_ISILON1 and the DD OS 5.7 system of META_DDM1, each an SSH stand-in on
    # the port SSH_PORT (2222) of its own address, with the scripts of stubs/isilon or stubs/datadomain
    standin stubs.SshServerStub 127.0.0.11 2222 root isi-secret "$PWD/stubs/isilon/bin" "$PWD/stubs/isilon/data/isilon72" ;;
esac
case "$ID" in META_DDM1|all|'')
    standin stubs.SshServerStub 127.0.0.12 2222 sysadmin dd-secret "$PWD/stubs/datadomain/bin" "$PWD/stubs/datadomain/data/dd57a" ;;
esac
case "$ID" in META_SWIFT1|all|'')
    # the Keystone and Swift servers of META_SWIFT1 (localhost:35357) and its proxy node, the SSH
    # stand-in at 127.0.0.17:2222 with the swift-ring-builder of stubs/swift
    standin stubs.KeystoneSwiftStub 35357 "$PWD/stubs/swift/data"
    standin stubs.SshServerStub 127.0.0.17 2222 swiftops sshpass1 "$PWD/stubs/swift/bin" "$PWD/stubs/swift/data" ;;
esac

case "$ID" in META_VMW1|all)
    # the vCenter of META_VMW1 (https://localhost:8446/sdk)
    standin stubs.VCenterStub stubs/vmware 8446 ;;
esac
case "$ID" in META_VIO1|all)
    # the HMC of META_VIO1 (SSH at 127.0.0.16:2222, user hscroot, password abc123)
    standin stubs.SshServerStub 127.0.0.16 2222 hscroot abc123 stubs/vio/bin stubs/vio/data ;;
esac
case "$ID" in META_VPLEX1|all|'')
    # the REST API of META_VPLEX1's management server (https://localhost:8444, its certificate in
    # stubs/vplex/vplex.p12, which the collector's JVM trusts through JAVA_OPTS)
    standin stubs.VplexRestStub 8444 "$PWD/stubs/vplex/vplex1"
    export JAVA_OPTS="$JAVA_OPTS -Djavax.net.ssl.trustStore=$PWD/stubs/vplex/vplex.p12 -Djavax.net.ssl.trustStorePassword=changeit" ;;
esac
case "$ID" in META_AVAMAR1|all|'')
    # META_AVAMAR1's Avamar server at 127.0.0.13: its database mcdb (PostgreSQL on port 5555) and its
    # utility node's mccli and dpnctl over SSH (port 2222)
    stubs/avamar/mcdb.sh 127.0.0.13 5555 &
    PIDS="$PIDS $!"
    WAIT="$WAIT $!@127.0.0.13:5555"
    standin stubs.SshServerStub 127.0.0.13 2222 admin changeme "$PWD/stubs/avamar/bin" "$PWD/stubs/avamar/data" ;;
esac
case "$ID" in META_BRCD1|all|'')
    # the Brocade SMI Agent of META_BRCD1 (CIM-XML, http://localhost:15988, user brcdadmin)
    standin stubs.CimServerStub "$PWD/stubs/switches/brocade" 15988 ;;
esac
case "$ID" in META_MCDT1|all|'')
    # the McDATA SMI-S provider of META_MCDT1 (CIM-XML, http://localhost:15989, user mcdtadmin)
    standin stubs.CimServerStub "$PWD/stubs/switches/mcdata" 15989 ;;
esac
case "$ID" in META_CSCO1|all|'')
    # the CIM server of the Cisco MDS switch of META_CSCO1 (CIM-XML, http://localhost:15990, user admin)
    standin stubs.CimServerStub "$PWD/stubs/switches/cisco" 15990 ;;
esac
case "$ID" in META_BRCDCLI1|all|'')
    # the command line (FOS) of META_BRCDCLI1's Brocade switch: SSH at 127.0.0.14:2222, user fosadmin
    standin stubs.SshServerStub 127.0.0.14 2222 fosadmin fospass1 "$PWD/stubs/brocade/bin" "$PWD/stubs/brocade/data" ;;
esac
case "$ID" in META_CSCOSNMP1|all|'')
    # the SNMP agent of META_CSCOSNMP1's Cisco MDS switch (udp 127.0.0.1:1163, community public)
    standin stubs.SnmpAgentStub 1163 stubs/cisco/mds-1.snmp ;;
esac

case "$ID" in META_HOST1|all)
    # the hosts of META_HOST1 (stubs/hosts): the SSH hosts at 127.0.23.2-6:2222, the WMI proxy of the Windows
    # host (localhost:1248), its domain's directory (ldap://127.0.0.1:10390), the databases (stubs.sql) and the
    # hosts' names (the JVMs' hosts file)
    for h in 2:linux 3:solaris 4:aix 5:hpux 6:vio; do
        standin stubs.SshServerStub 127.0.23.${h%%:*} 2222 collector changeit "$PWD/stubs/hosts/${h#*:}/bin" "$PWD/stubs/hosts/${h#*:}/data"
    done
    standin stubs.WmiProxyStub "$PWD/stubs/hosts/windows" 1248
    standin stubs.LdapServerStub 10390 "$PWD/stubs/hosts/windows/ad.ldif"
    hosts_file
    export JDK_JAVA_OPTIONS="$JDK_JAVA_OPTIONS -Djdk.net.hosts.file=$HOME_DIR/hosts -Dstubs.sql=127.0.23.10=$PWD/stubs/hosts/sqlserver/master.sql,127.0.23.20=$PWD/stubs/hosts/oracle/orcl.sql,127.0.23.21=$PWD/stubs/hosts/oracle/asm.sql" ;;
esac
case "$ID" in META_ORA1)
    # META_ORA1, the Oracle probe alone: its raw data for a replay (-Dvalidate=3 in JAVA_OPTS) and the hosts' names
    mkdir -p "$HOME_DIR/mbs/rawdata"
    cp stubs/hosts/oracle/127.0.23.20_Oracle_data.out "$HOME_DIR/mbs/rawdata/"
    hosts_file
    export JDK_JAVA_OPTIONS="$JDK_JAVA_OPTIONS -Djdk.net.hosts.file=$HOME_DIR/hosts" ;;
esac
case "$ID" in META_FA1|all)
    # file analytics META_FA1: the 7-mode filer's snapdiffs (the filer stand-in of META_NAP1 on localhost:8180,
    # started here when META_FA1 runs alone), the aggregator stand-in the CIFS collector runs on each share
    # (mapped by the net stand-in stubs/fa/bin) and the hosts' names (the JVMs' hosts file)
    [ "$ID" = all ] || standin stubs.OntapiFilerStub 8180 "$PWD/stubs/netapp/filer7"
    mkdir -p "$HOME_DIR/WMIProxyServer/dist"
    cp stubs/fa/RenvizoFileAggregator.exe "$HOME_DIR/WMIProxyServer/dist/"
    hosts_file
    export JDK_JAVA_OPTIONS="$JDK_JAVA_OPTIONS -DNaServer.port=8180 -Djdk.net.hosts.file=$HOME_DIR/hosts" ;;
esac

case "$ID" in META_3PAR1|META_ARRAYPERF1|all)
    # the SMI-S provider of the 3PAR of META_3PAR1 and META_ARRAYPERF1 (localhost:5988, root/tpd) and the CLI of
    # META_3PAR1's second 3PAR behind the SSH stand-in (127.0.0.15:2222, user 3paradm, password 3parpass)
    standin stubs.CimServerStub stubs/3par/cim 5988
    [ "$ID" = META_ARRAYPERF1 ] || standin stubs.SshServerStub 127.0.0.15 2222 3paradm 3parpass "$PWD/stubs/3par/bin" "$PWD/stubs/3par/data" ;;
esac
case "$ID" in META_SVC1|META_ARRAYPERF2|all)
    # the CIM agent of the cluster of META_SVC1 and META_ARRAYPERF2 (localhost:5990, root/ibm)
    standin stubs.CimServerStub stubs/svc 5990 ;;
esac
case "$ID" in META_CML1|all)
    # the Enterprise Manager of META_CML1: its SMI-S provider (localhost:5992, root/compellent) and its database
    # (jTDS URLs to 127.0.0.18/compmsadb handed to H2 by stubs.SqlStandInDriver)
    standin stubs.CimServerStub stubs/compellent/cim 5992
    CML="127.0.0.18/compmsadb=$PWD/stubs/compellent/compmsadb.sql"
    case "$JDK_JAVA_OPTIONS" in
    *-Dstubs.sql=*) JDK_JAVA_OPTIONS=$(echo "$JDK_JAVA_OPTIONS" | sed "s#-Dstubs.sql=#-Dstubs.sql=$CML,#") ;;
    *) JDK_JAVA_OPTIONS="$JDK_JAVA_OPTIONS -Dstubs.sql=$CML" ;;
    esac
    export JDK_JAVA_OPTIONS ;;
esac
case "$ID" in META_HPDP1|EC_HPDP1|all)
    # Data Protector (META_HPDP1, EC_HPDP1): the software home is the omni* stand-ins, and EC_HPDP1 starts after the
    # session the receiver names (before the stand-in's sessions of May 2024)
    sed -i "s#<backupSoftwareHome>stubs/hpdp/bin<#<backupSoftwareHome>$PWD/stubs/hpdp/bin<#" "$HOME_DIR/mbs/conf/collectorconfig.xml"
    mkdir -p "$HOME_DIR/receiver/starttime"
    echo "2024/05/20-0" > "$HOME_DIR/receiver/starttime/1_601.txt" ;;
esac
case "$ID" in EC_BUE1|META_CV1|all)
    # the SQL Server databases of Backup Exec (BEDB of the servers the receiver lists, EC_BUE1; 127.0.0.23 refuses
    # the login) and of the CommServe of META_CV1, played by H2 through the SQL stand-in (one stubs.sql for every
    # JVM, beside the entries a block above set); the CommServe's Windows host (its clients' logs) through a WMI
    # proxy stand-in on port 1249, on a copy of its folder (it writes into it)
    mkdir -p "$HOME_DIR/receiver/backupexec"
    cp stubs/bue/servers.txt "$HOME_DIR/receiver/backupexec/"
    SQL="127.0.0.21/BEDB=$PWD/stubs/bue/bedb1.sql,127.0.0.22/BEDB=$PWD/stubs/bue/bedb2.sql"
    SQL="$SQL,127.0.0.23/BEDB=$PWD/stubs/bue/bedb1.sql,127.0.0.31=$PWD/stubs/commvault/commserve10.sql"
    case "$JDK_JAVA_OPTIONS" in
    *-Dstubs.sql=*) JDK_JAVA_OPTIONS=$(printf %s "$JDK_JAVA_OPTIONS" | sed "s#-Dstubs.sql=#-Dstubs.sql=$SQL,#") ;;
    *) JDK_JAVA_OPTIONS="$JDK_JAVA_OPTIONS -Dstubs.sql=$SQL" ;;
    esac
    export JDK_JAVA_OPTIONS
    cp -R stubs/commvault/commserve "$HOME_DIR/commserve"
    [ "$ID" = EC_BUE1 ] || standin stubs.WmiProxyStub "$HOME_DIR/commserve" 1249 ;;
esac

listening
case "$1" in
watchdog)
    # the WatchDog downloads its configuration from the receiver first
    mkdir -p "$HOME_DIR/receiver"
    cp -R "$HOME_DIR/mbs/conf/collectorconfig.xml" "$HOME_DIR/mbs/conf/hostresourceconf" "$HOME_DIR/receiver/"
    RENVIZO_CLASSPATH="$CP" \
        java -DRENVIZO_HOME="$HOME_DIR" -cp "$CP" com.renvizo.dc.watchdog.WatchDog ;;
meta)
    # as mbs/bin/renvizocron.sh: java.util opened to MapDB
    java $JAVA_OPTS --add-opens java.base/java.util=ALL-UNNAMED -DRENVIZO_HOME="$HOME_DIR" -cp "$CP" com.zalneren.mbs.common.MetaDataCollector "$2" ;;
event)
    java $JAVA_OPTS -DRENVIZO_HOME="$HOME_DIR" -cp "$CP" com.zalneren.mbs.common.BackupGenerator "$2" ;;
*)
    java $JAVA_OPTS -DRENVIZO_HOME="$HOME_DIR" -cp "$CP" com.renvizo.dc.framework.collector.startup.DataCollector "${1:-DC1}" $2 ;;
esac
