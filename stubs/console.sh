#!/usr/bin/env bash
# Starts the stand-in host's console (stubs/, see README) with the built plugin, in the folder given
# (made when missing); commands are read from standard input. With a Java source file after the
# folder, that program runs there instead, with its arguments. Build first: mvn -B verify.
set -eu
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "${1:?usage: stubs/console.sh <folder> [Program.java [arguments]]}"
main=standin.Console
if [ $# -ge 2 ]; then main=$(cd "$(dirname "$2")" && pwd)/$(basename "$2"); fi
cd "$1"
shift $(( $# >= 2 ? 2 : 1 ))
exec java ${JAVA_OPTS:-} -Djdk.net.hosts.file="$root/stubs/hosts" \
  -Djavax.net.ssl.trustStore="$root/stubs/standin.p12" -Djavax.net.ssl.trustStorePassword=standin \
  -cp "$root/stubs/target/standin-host.jar:$root/stubs/target/lib/*:$root/plugin/target/ServerSigns.jar" "$main" "$@"
