#!/bin/sh
# Loads the Backup Exec backup events of the event collector EVENT_ once, by hand: $1 is the domain, $2 the user and
# $3 the password of the Backup Exec servers the receiver lists, then optionally the start and end dates
# ("yyyy-mm-dd hh:mm:ss") and "verbose"; without dates, the last 24 hours.
# Classpath: $RENVIZO_CLASSPATH if set, else $RENVIZO_HOME/lib/*.
RENVIZO_HOME=$(cd "$(dirname "$0")/../.." && pwd)
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" $JAVA_OPTS -DRENVIZO_HOME="$RENVIZO_HOME" \
    -cp "${RENVIZO_CLASSPATH:-$RENVIZO_HOME/lib/*}" \
    com.zalneren.mbs.buecore.BackupGeneratorChildThread "$@" 2>&1
