#!/bin/sh
# Starts the Data Collector framework JVM for the collector ID given as $1 (the WatchDog runs this).
# Classpath: $RENVIZO_CLASSPATH if set, else $RENVIZO_HOME/lib/*.
RENVIZO_HOME=$(cd "$(dirname "$0")/../.." && pwd)
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" $JAVA_OPTS -DRENVIZO_HOME="$RENVIZO_HOME" \
    -cp "${RENVIZO_CLASSPATH:-$RENVIZO_HOME/lib/*}" \
    com.renvizo.dc.framework.collector.startup.DataCollector "$@" 2>&1
