#!/usr/bin/env bash
# Copies the source tree into the folder the build compiles, leaving out the files that left-out.txt names.
# Usage: stage-sources.sh SRC_DIR LIST DEST_DIR
# LIST: one bash pattern a line, relative to SRC_DIR ('*' also matches '/'); '#' starts a comment.
set -euo pipefail
src=$1 list=$2 dest=$3
patterns=()
while IFS= read -r line; do
  line=${line%%#*}; line=${line%"${line##*[![:space:]]}"}
  [ -n "$line" ] && patterns+=("$line")
done < "$list"
rm -rf "$dest"
mkdir -p "$dest"
kept=0 left=0
while IFS= read -r -d '' file; do
  rel=${file#"$src"/}
  for p in "${patterns[@]}"; do
    # shellcheck disable=SC2053
    if [[ $rel == $p ]]; then left=$((left + 1)); continue 2; fi
  done
  mkdir -p "$dest/$(dirname "$rel")"
  cp "$file" "$dest/$rel"
  kept=$((kept + 1))
done < <(find "$src" -type f \( -name '*.kt' -o -name '*.java' \) -print0)
echo "stage-sources.sh: $kept files compiled, $left left out ($list)"
