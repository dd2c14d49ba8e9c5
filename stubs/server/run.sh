#!/bin/sh
# Starts the stand-in server of the app (stubs/server/BrowserStubServer.java) on http://127.0.0.1:18737/
# after a build (`mvn -B -q -o compile`), from the worktree root. Stop it with Ctrl-C.
set -e
cd "$(dirname "$0")/../.."
M2="${M2_REPO:-$HOME/.m2/repository}"
jar() { find "$M2/$1" -name "$2" | sort | tail -1; }
CP="build/app/target/classes:$(jar com/squareup/moshi/moshi/1.15.1 'moshi-1.15.1.jar'):$(jar com/squareup/okio 'okio-jvm-*.jar'):$(jar org/jetbrains/kotlin/kotlin-stdlib 'kotlin-stdlib-2*.jar')"
exec java -cp "$CP" server.BrowserStubServer "$@"
