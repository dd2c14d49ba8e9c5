#!/bin/sh
# The start command: runs the program under Robolectric (src/test/java/com/talvono/browser/oversea/StartCommand.kt)
# after the stand-in server; PNGs of each step go to build/app/target/start/, the texts shown to stdout.
# usage: build/start.sh [URL | text]   (a URL is handed on as a VIEW intent, other text as a SEND intent)
cd "$(dirname "$0")/.." || exit 1
exec mvn -B -q test -Dtest=StartCommand -Dsurefire.failIfNoSpecifiedTests=false -Dstart.arg="$1"
