#!/usr/bin/env bash
# Copies the source trees into the folder the build compiles, leaving out the files of the first tree that
# left-out.txt names.
# Usage: stage-sources.sh LIST DEST_DIR SRC_DIR [MORE_SRC_DIR...]
# LIST: one bash pattern a line, relative to SRC_DIR ('*' also matches '/'); '#' starts a comment.
# In the other trees, backend/ (the stand-in server that the tests and the start command run) is left out.
set -euo pipefail
list=$1 dest=$2
shift 2
patterns=()
while IFS= read -r line; do
  line=${line%%#*}; line=${line%"${line##*[![:space:]]}"}
  [ -n "$line" ] && patterns+=("$line")
done < "$list"
rm -rf "$dest"
mkdir -p "$dest"
kept=0 left=0
first=$1
for src in "$@"; do
  [ -d "$src" ] || continue
  [ "$src" = "$first" ] || patterns=('backend/*')
  while IFS= read -r -d '' file; do
    rel=${file#"$src"/}
    for p in ${patterns[@]+"${patterns[@]}"}; do
      # shellcheck disable=SC2053
      if [[ $rel == $p ]]; then left=$((left + 1)); continue 2; fi
    done
    mkdir -p "$dest/$(dirname "$rel")"
    cp "$file" "$dest/$rel"
    kept=$((kept + 1))
  done < <(find "$src" -type f \( -name '*.kt' -o -name '*.java' \) -print0)
done
echo "stage-sources.sh: $kept files compiled, $left left out ($list)"
