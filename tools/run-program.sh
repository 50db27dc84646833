#!/usr/bin/env bash
# Starts the program as a user's device would: the stand-ins from stubs/ (when there are any), then
# MainActivity under Robolectric (moe.ixtenia.meets.RunProgram), which saves a screenshot of each
# settled screen under app/target/screenshots/ and prints the texts on it.
set -euo pipefail
cd "$(dirname "$0")/.."
pids=()
trap 'for p in "${pids[@]}"; do kill "$p" 2>/dev/null || true; done' EXIT
if [ -x stubs/start.sh ]; then stubs/start.sh & pids+=($!); sleep 2; fi
mvn -B -q install -DskipTests
mvn -B -q -pl app surefire:test -Dtest=RunProgram -Dsurefire.failIfNoSpecifiedTests=false \
  -DtrimStackTrace=false | grep -E '^screen |^  texts:|ERROR|FAIL' || true
ls app/target/screenshots/
