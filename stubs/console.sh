#!/usr/bin/env bash
# Starts the stand-in host's console (stubs/, see README) with the built plugin, in the folder given
# (made when missing). Build first: mvn -B install. Commands are read from standard input.
set -eu
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "${1:?usage: stubs/console.sh <folder>}"
cd "$1"
exec java ${JAVA_OPTS:-} -Djdk.net.hosts.file="$root/stubs/hosts" \
  -Djavax.net.ssl.trustStore="$root/stubs/standin.p12" -Djavax.net.ssl.trustStorePassword=standin \
  -cp "$root/stubs/target/standin-host.jar:$root/stubs/target/lib/*:$root/plugin/target/ServerSigns.jar" standin.Console
