#!/usr/bin/env bash
# Starts, where not running yet, MariaDB and the stand-ins (see README). Safe to run again.
set -euo pipefail
cd "$(dirname "$0")"
logs=/tmp/caldevio-stubs
mkdir -p "$logs"

wait_for() { for _ in $(seq 1 60); do if eval "$1" >/dev/null 2>&1; then return 0; fi; sleep 1; done; echo "not ready: $1" >&2; return 1; }

if ! mysqladmin -h127.0.0.1 -uroot ping >/dev/null 2>&1; then
  if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
  fi
  start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
  wait_for "mysqladmin -h127.0.0.1 -uroot ping"
fi

if ! command -v node >/dev/null; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q nodejs npm
fi

start_bg() {
  local name=$1 port=$2
  shift 2
  if ! curl -s "http://127.0.0.1:$port/" >/dev/null; then
    nohup "$@" >"$logs/$name.log" 2>&1 &
    wait_for "curl -s http://127.0.0.1:$port/"
  fi
}
[ -d node_modules ] || npm ci --no-audit --no-fund
start_bg wechat 18090 node wechat.js
start_bg oauth 18091 node oauth.js
start_bg s3 18092 node_modules/.bin/s3rver -d "$logs/s3" -a 127.0.0.1 -p 18092 -s --configure-bucket caldevio
echo "stand-ins ready"
