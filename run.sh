#!/bin/bash
# Starts the game server stand-in (stubs/GameServer.java) on PORT (default 5000), then the MIDlet in
# MicroEmulator: in a window on DISPLAY (Xvfb :99 is started when none is set), or with --headless.
set -e
cd "$(dirname "$0")"
PORT=${PORT:-5000}
mvn -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
java stubs/GameServer.java "$PORT" &
SERVER=$!
trap 'kill $SERVER $XVFB 2>/dev/null' EXIT
sed "s/^server: .*/server: 127.0.0.1:$PORT/" bigone.jad > target/bigone.jad
sleep 2
CP="target/classes:$(cat target/cp.txt)"
mkdir -p target/home
if [ "$1" = "--headless" ]; then
  java -Djava.awt.headless=true -Duser.home=target/home -cp "$CP" org.microemu.app.Headless \
    --logCallLocation false --appclassloader system vn.com.garvador.bigone.Game --propertiesjad target/bigone.jad --quit
else
  if [ -z "$DISPLAY" ]; then
    Xvfb :99 -screen 0 1024x768x24 -nolisten tcp & XVFB=$!; export DISPLAY=:99; sleep 1
  fi
  java -Duser.home=target/home -cp "$CP" org.microemu.app.Main --logCallLocation false --appclassloader system \
    --resizableDevice 240 320 vn.com.garvador.bigone.Game --propertiesjad target/bigone.jad
fi
