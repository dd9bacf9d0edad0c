#!/bin/sh
# Loads the generic backup jobs of one event collector child once, by hand: $1 is the
# EventCollectorID, $2 the ServerID (the child's subSystemId), an optional $3 "verbose" logs in detail.
# Classpath: $RENVIZO_CLASSPATH if set, else $RENVIZO_HOME/lib/*.
RENVIZO_HOME=$(cd "$(dirname "$0")/../.." && pwd)
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" $JAVA_OPTS -DRENVIZO_HOME="$RENVIZO_HOME" \
    -cp "${RENVIZO_CLASSPATH:-$RENVIZO_HOME/lib/*}" \
    com.renvizo.core.generic.BackupGeneratorChildThread "$@" 2>&1
