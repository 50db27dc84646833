#!/usr/bin/env bash
# Copies the app's sources into the build, less the files that excluded-sources.txt names
# (one path per line, relative to src/main/java; blank lines and lines starting with # are ignored).
# usage: stage-sources.sh <src/main/java> <excluded-sources.txt> <out-dir>
set -euo pipefail
src=$1; list=$2; out=$3
rm -rf "$out"; mkdir -p "$out"
cd "$src"
find . -type f | sed 's#^\./##' | sort \
  | { grep -vxFf <(grep -v '^#' "$list" | sed '/^[[:space:]]*$/d') || true; } \
  | tar -cf - -T - | tar -xf - -C "$out"
echo "stage-sources.sh: $(find "$out" -type f | wc -l) source files staged"
