#!/bin/sh
# Runs the Upgrade Manager (the WatchDog's smart updater starts it, detached, from this directory) with
# <renvizo_home> <collector_name> <domain_id> <agent_url> <monitor_port> <version> <version_timestamp>
# <passcode> [restore...]. Nothing reads its output, so it goes to logs/upgradeManager.out.
# Classpath: $RENVIZO_CLASSPATH if set, else $RENVIZO_HOME/lib/*.
RENVIZO_HOME=$(cd "$(dirname "$0")/../.." && pwd)
mkdir -p "$RENVIZO_HOME/upgrade/upgradeManager/logs"
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" $JAVA_OPTS -DRENVIZO_HOME="$RENVIZO_HOME" \
    -cp "${RENVIZO_CLASSPATH:-$RENVIZO_HOME/lib/*}" \
    com.renvizo.dc.upgrader.UpgradeManager "$@" >> "$RENVIZO_HOME/upgrade/upgradeManager/logs/upgradeManager.out" 2>&1
