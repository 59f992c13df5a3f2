#!/usr/bin/env bash
# Starts the server stand-in and MobixieMidlet in MicroEmulator's window (under xvfb-run when
# there is no display). Arguments go to the stand-in, e.g. --latest 106.
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8765}
PHONE=$PWD/target/phone
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
CP="$(cat target/cp.txt):target/classes"
for d in c/pictures c/videos c/music c/tones e; do mkdir -p "$PHONE/.microemulator/filesystem/$d"; done
java -cp "$CP" ServerStandIn --port "$PORT" --pc target/pc "$@" &
SERVER=$!
trap 'kill $SERVER' EXIT
APP=(java -Duser.home="$PHONE" -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT"
  -Dfileconn.dir.photos=file:///c/pictures/ -Dfileconn.dir.videos=file:///c/videos/
  -Dfileconn.dir.music=file:///c/music/ -Dfileconn.dir.tones=file:///c/tones/
  -Dfileconn.dir.memorycard=file:///e/
  -cp "$CP" org.microemu.app.Main --impl org.microemu.cldc.file.FileSystem MobixieMidlet)
if [ -n "${DISPLAY:-}" ]; then "${APP[@]}"; else xvfb-run -a -s "-screen 0 800x600x24" "${APP[@]}"; fi
