#!/usr/bin/env bash
# Stand-in for the SMB server of a Windows host (its disk shares C$ and E$, for the NetBackup CIFS discovery): the
# smbd of Debian's samba package on <address>:445 with smb.conf beside this script, its state in a folder of its
# own (no system service or file is touched). It prints "smb ready on <address>:445" once the port answers and
# runs until it is stopped (TERM or INT), then the folder is removed. Port 445 is the only one jcifs reaches,
# so smbd runs as root.
#
#   stubs/smb/smb.sh <address>
set -e
ADDRESS=$1
if [ -z "$ADDRESS" ]; then
    echo "Usage: $0 <address>" >&2
    exit 1
fi
HERE=$(cd "$(dirname "$0")" && pwd)
SMBD=$(command -v smbd || echo /usr/sbin/smbd)
if [ ! -x "$SMBD" ]; then
    echo "$0: no smbd (Debian package samba)" >&2
    exit 1
fi
RUN=$(mktemp -d)
mkdir "$RUN/private"
sed -e "s#@ADDRESS@#$ADDRESS#" -e "s#@RUN@#$RUN#" -e "s#@HERE@#$HERE#" -e "s#@USER@#$(id -un)#" "$HERE/smb.conf" >"$RUN/smb.conf"
"$SMBD" --foreground --debug-stdout -s "$RUN/smb.conf" >"$RUN/smbd.log" 2>&1 &
PID=$!
stop() {
    kill $PID 2>/dev/null || true
    wait $PID 2>/dev/null || true
    # the RPC server (its own process group) that smbd started for the share list
    [ ! -f "$RUN/samba-dcerpcd.pid" ] || kill -- -"$(cat "$RUN/samba-dcerpcd.pid")" 2>/dev/null || true
    rm -rf "$RUN"
    exit 0
}
trap stop INT TERM
until (exec 3<>/dev/tcp/$ADDRESS/445) 2>/dev/null; do
    kill -0 $PID 2>/dev/null || { cat "$RUN/smbd.log" >&2; rm -rf "$RUN"; exit 1; }
    sleep 0.2
done
echo "smb ready on $ADDRESS:445"
wait $PID || true
stop
