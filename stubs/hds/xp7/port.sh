#!/bin/sh
# Stand-in for the XP7 performance export tool port.sh (HDSXP7PerfDriver): see xp7.py
exec python3 "$(dirname "$0")/xp7.py" port "$@"
