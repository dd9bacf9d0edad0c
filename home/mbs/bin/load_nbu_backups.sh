#!/bin/sh
# Loads the NetBackup images of one client in a time range, by hand: $1 the MetaDataCollectorID,
# $2 the master server, $3 the client, $4 and $5 the start and end ("yyyy-mm-dd hh:mm:ss").
# Classpath: $RENVIZO_CLASSPATH if set, else $RENVIZO_HOME/lib/*.
RENVIZO_HOME=$(cd "$(dirname "$0")/../.." && pwd)
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" $JAVA_OPTS -DRENVIZO_HOME="$RENVIZO_HOME" \
    -cp "${RENVIZO_CLASSPATH:-$RENVIZO_HOME/lib/*}" \
    com.renvizo.dc.probe.symantec.netbackup.HistoricEvents "$@" 2>&1
