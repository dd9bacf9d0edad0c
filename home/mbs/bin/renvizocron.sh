#!/bin/sh
# Starts the MetaDataCollector JVM for the collector ID given as $1 (the WatchDog runs this).
# Classpath: $RENVIZO_CLASSPATH if set, else $RENVIZO_HOME/lib/*.
# MapDB (the VMware datastore file cache) serializes java.util objects by reflection: java.util is opened to it.
RENVIZO_HOME=$(cd "$(dirname "$0")/../.." && pwd)
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" --add-opens java.base/java.util=ALL-UNNAMED $JAVA_OPTS -DRENVIZO_HOME="$RENVIZO_HOME" \
    -cp "${RENVIZO_CLASSPATH:-$RENVIZO_HOME/lib/*}" \
    com.zalneren.mbs.common.MetaDataCollector "$@" 2>&1
