#!/bin/sh
# Loads the Data Protector sessions of one event collector child once, by hand: $1 is the EventCollectorID, $2 the
# ServerID (the child's subSystemId), then optionally the start and end dates ("yyyy-mm-dd hh:mm:ss") and
# "verbose"; without dates, the last 24 hours.
# Classpath: $RENVIZO_CLASSPATH if set, else $RENVIZO_HOME/lib/*.
RENVIZO_HOME=$(cd "$(dirname "$0")/../.." && pwd)
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" $JAVA_OPTS -DRENVIZO_HOME="$RENVIZO_HOME" \
    -cp "${RENVIZO_CLASSPATH:-$RENVIZO_HOME/lib/*}" \
    com.zalneren.mbs.hpdpcore.HPDPSessionChildThread "$@" 2>&1
