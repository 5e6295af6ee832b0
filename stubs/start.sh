#!/usr/bin/env bash
# Starts what the services and tests need, where it is not running yet: MariaDB, the WeChat API
# stand-in and the social sign-in provider stand-in. Safe to run again.
set -euo pipefail
cd "$(dirname "$0")"
logs=${STUB_LOGS:-/tmp/caldevio-stubs}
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
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q nodejs
fi

start_node() {
  if ! curl -s "http://127.0.0.1:$2/" >/dev/null; then
    nohup node "$1.js" >"$logs/$1.log" 2>&1 &
    wait_for "curl -s http://127.0.0.1:$2/"
  fi
}
start_node wechat "${WECHAT_STUB_PORT:-18090}"
start_node oauth "${OAUTH_STUB_PORT:-18091}"
echo "stand-ins ready"
