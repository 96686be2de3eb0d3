#!/usr/bin/env bash
# Stands in for the app's Parse backend: stops the server started by start.sh (PostgreSQL keeps running).
cd "$(dirname "$0")"
pid=$(cat run/server.pid 2>/dev/null) || { echo "no server.pid"; exit 0; }
if kill "$pid" 2>/dev/null; then
  for _ in $(seq 1 20); do kill -0 "$pid" 2>/dev/null || break; sleep 0.5; done
  echo "stopped server $pid"
fi
rm -f run/server.pid
