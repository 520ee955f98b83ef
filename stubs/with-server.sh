#!/usr/bin/env bash
# Starts the rank server stand-in (stubs/RankServer.java), waits until it listens, runs the given command, stops it.
cd "$(dirname "$0")/.."
address=$(sed -n 's|^initGscUrl=http://\([^/]*\).*|\1|p' src/main/resources/brasaria_cfg.properties)
java stubs/RankServer.java & server=$!
trap 'kill $server' EXIT
for i in $(seq 100); do (exec 3<>/dev/tcp/${address%:*}/${address##*:}) 2>/dev/null && break; sleep 0.2; done
"$@"
