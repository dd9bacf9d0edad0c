#!/bin/sh
# Stand-in for the management database (mcdb) of an Avamar server: a PostgreSQL server of this machine (the
# initdb, pg_ctl, postgres and psql of Debian's postgresql package), in a new cluster of its own, listening on
# <address>:<port> (the collector reaches <server address>:5555), with the database mcdb loaded from mcdb.sql
# beside this script and the login <user>/<password> (by password, scram-sha-256). It runs until it is
# stopped (TERM or INT), then the cluster is removed.
#
#   stubs/avamar/mcdb.sh <address> <port> [<user> <password>]      (default user mcuser, password secret)
#
# PostgreSQL refuses to run as root: as root, the server runs as the user postgres.
set -e
ADDRESS=$1
PORT=$2
DBUSER=${3:-mcuser}
DBPASSWORD=${4:-secret}
if [ -z "$PORT" ]; then
    echo "Usage: $0 <address> <port> [<user> <password>]" >&2
    exit 1
fi
HERE=$(cd "$(dirname "$0")" && pwd)
BIN=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -1)
if [ ! -x "$BIN/initdb" ]; then
    echo "$0: no PostgreSQL server under /usr/lib/postgresql (Debian package postgresql)" >&2
    exit 1
fi
DIR=$(mktemp -d)
AS=
if [ "$(id -u)" = 0 ]; then
    chown postgres "$DIR"
    AS="setpriv --reuid=postgres --regid=postgres --init-groups"
fi
stop() {
    $AS "$BIN/pg_ctl" -D "$DIR/data" -m fast -w stop >/dev/null 2>&1 || true
    rm -rf "$DIR"
    exit 0
}
trap stop INT TERM

$AS "$BIN/initdb" -D "$DIR/data" -U mcdbadmin -A trust -E UTF8 --locale=C --no-sync >"$DIR/initdb.log"
# local (socket) logins of the administrator are trusted; TCP logins give a password
printf 'local all all trust\nhost all all 127.0.0.0/8 scram-sha-256\nhost all all ::1/128 scram-sha-256\n' \
    | $AS tee "$DIR/data/pg_hba.conf" >/dev/null
$AS "$BIN/pg_ctl" -D "$DIR/data" -l "$DIR/server.log" -w start -o "-c listen_addresses=$ADDRESS -p $PORT \
    -c unix_socket_directories=$DIR -c timezone=UTC -c log_timezone=UTC -c fsync=off" >/dev/null
PSQL="$AS $BIN/psql -q -X -v ON_ERROR_STOP=1 -h $DIR -p $PORT -U mcdbadmin"
$PSQL -d postgres -c "create role $DBUSER login password '$DBPASSWORD'" -c "create database mcdb owner $DBUSER"
$PSQL -d mcdb -c "set role $DBUSER" -f - <"$HERE/mcdb.sql" >/dev/null
echo "mcdb ready on $ADDRESS:$PORT"

while :; do
    sleep 1 &
    wait $!
done
