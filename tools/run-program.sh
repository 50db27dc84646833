#!/usr/bin/env bash
# Starts the program as a user's device would: moe.ixtenia.meets.RunProgram starts the stand-ins from
# stubs/ on this machine, then MainActivity under Robolectric; it saves a screenshot of each settled
# screen under app/target/screenshots/ and prints the texts on it.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q install -DskipTests
mvn -B -q -pl app surefire:test -Dtest=RunProgram -Dsurefire.failIfNoSpecifiedTests=false \
  -DtrimStackTrace=false | grep -E '^screen |^  texts:|ERROR|FAIL' || true
ls app/target/screenshots/
