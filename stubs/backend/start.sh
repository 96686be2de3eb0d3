#!/usr/bin/env bash
# Stands in for the app's Parse backend: starts PostgreSQL 15 and parse-server on localhost:1337 (idempotent).
# Usage: bash stubs/backend/start.sh   (run as root; the server keeps running in the background)
set -euo pipefail
cd "$(dirname "$0")"

PORT="${PORT:-1337}"
HEALTH="http://localhost:${PORT}/parse/health"
RUN_DIR="$PWD/run"
LOG="$RUN_DIR/server.log"
DB_NAME=mindfulness DB_USER=mindfulness DB_PASS=mindfulness

if curl -fsS -o /dev/null "$HEALTH" 2>/dev/null; then
  echo "backend already answers on $HEALTH"
  exit 0
fi
mkdir -p "$RUN_DIR"

# PostgreSQL 15 (Debian's cluster 15/main)
if ! command -v pg_ctlcluster >/dev/null || [ ! -d /etc/postgresql/15/main ]; then
  echo "PostgreSQL 15 is missing: apt-get install -y postgresql-15" >&2
  exit 1
fi
pg_ctlcluster 15 main status >/dev/null 2>&1 || pg_ctlcluster 15 main start
for _ in $(seq 1 30); do
  su postgres -c "pg_isready -q -h localhost" && break
  sleep 1
done
psql_root() { su postgres -c "psql -X -q -v ON_ERROR_STOP=1 -v db=$DB_NAME -v usr=$DB_USER -v pw=$DB_PASS $*"; }
if [ "$(psql_root -tA <<<"SELECT count(*) FROM pg_roles WHERE rolname = :'usr';")" = "0" ]; then
  psql_root <<<"CREATE ROLE :\"usr\" LOGIN PASSWORD :'pw';"
fi
if [ "$(psql_root -tA <<<"SELECT count(*) FROM pg_database WHERE datname = :'db';")" = "0" ]; then
  psql_root <<<"CREATE DATABASE :\"db\" OWNER :\"usr\";"
fi

# Node packages (package-lock.json is committed; node_modules is not)
if [ ! -d node_modules ]; then
  npm ci --no-audit --no-fund
fi

# Server in the background, log in run/server.log
if [ -f "$RUN_DIR/server.pid" ] && kill -0 "$(cat "$RUN_DIR/server.pid")" 2>/dev/null; then
  echo "server process $(cat "$RUN_DIR/server.pid") is already starting"
else
  PORT="$PORT" nohup node server.js >>"$LOG" 2>&1 </dev/null &
  echo $! >"$RUN_DIR/server.pid"
fi
for _ in $(seq 1 120); do
  if curl -fsS -o /dev/null "$HEALTH" 2>/dev/null; then
    echo "backend ready on http://localhost:${PORT}/parse (log: $LOG)"
    exit 0
  fi
  if ! kill -0 "$(cat "$RUN_DIR/server.pid")" 2>/dev/null; then
    echo "backend exited during start; last log lines:" >&2
    tail -n 30 "$LOG" >&2
    exit 1
  fi
  sleep 1
done
echo "backend did not answer on $HEALTH within 120 s; see $LOG" >&2
exit 1
