#!/bin/sh
# Runs the post-install checker. The WatchDog runs it with the argument CHECKINSTALL (non-interactive,
# all collectors) when mbs/bin/CollectMetadataAtStart exists; a user runs it with no argument or with
# rawdataonly[=...], loadrawdata[=...], report[=...].
# Classpath: $RENVIZO_CLASSPATH if set, else $RENVIZO_HOME/lib/*. java.util is opened to MapDB (as in renvizocron.sh).
RENVIZO_HOME=$(cd "$(dirname "$0")/../.." && pwd)
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" --add-opens java.base/java.util=ALL-UNNAMED $JAVA_OPTS -DRENVIZO_HOME="$RENVIZO_HOME" \
    -cp "${RENVIZO_CLASSPATH:-$RENVIZO_HOME/lib/*}" \
    com.renvizo.dc.legacy.PostInstallChecker "$@" 2>&1
