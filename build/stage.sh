#!/usr/bin/env bash
# Copies src/main/java to STAGED_DIR without the first commit's files that are still left out of the
# build (build/left-out.txt: one path or folder under src/main/java a line, '#' starts a comment), and
# without me/didit/sdk/R.java (aapt builds R from src/main/res; R.java pins its ids, see aapt.sh).
# INCLUDE (optional, ':'-separated paths or folders under src/main/java) keeps left-out files anyway,
# so that a part can compile them before it takes them off the list: mvn ... -Dsdk.include=a/B.kt:c/d
# CLASSES_DIR is emptied, so that no class of a file now left out stays from an earlier build.
# Usage: stage.sh REPO_ROOT STAGED_DIR CLASSES_DIR [INCLUDE]
set -euo pipefail
root=$(cd "$1" && pwd); staged=$2; rm -rf "${3:?}"
src=$root/src/main/java
rm -rf "$staged"; mkdir -p "$staged"
cp -r "$src"/. "$staged"/
rm -f "$staged/me/didit/sdk/R.java"
cd "$staged"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$root/build/left-out.txt" | { grep -v '^$' || true; } | while read -r p; do
  [ -e "$p" ] && find "$p" -type f
done | awk -v inc="${4:-}" 'BEGIN { n = split(inc, keep, ":") }
  { for (i = 1; i <= n; i++) if (keep[i] != "" && ($0 == keep[i] || index($0, keep[i] "/") == 1)) next; print }' |
  while IFS= read -r f; do rm -f "$f"; done
