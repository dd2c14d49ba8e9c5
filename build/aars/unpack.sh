#!/usr/bin/env bash
# Unpacks each AAR that the dependency plugin copied to <target>/files: its classes.jar (and libs/*.jar) into
# <target>/classes, the rest into <target>/x/<name>, where its res gets the three fixes Debian's aapt needs.
# Usage: unpack.sh <target dir>
set -euo pipefail
t=$1
stamp=$t/unpacked.stamp
[ -f "$stamp" ] && [ -z "$(find "$t/files" -newer "$stamp" -name '*.aar')" ] && exit 0
rm -rf "$t/x" "$t/classes"; mkdir -p "$t/x" "$t/classes"
for f in "$t"/files/*.aar; do
  d="$t/x/$(basename "$f" .aar)"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$t/classes" -x 'META-INF/MANIFEST.MF'; fi
  done
  if [ -d "$d/res" ]; then
    # aapt1 reads neither <id name=""/>, nor a format on an android: attr inside declare-styleable,
    # nor "@id/x" of an id that no file declares with @+id
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#"@id/#"@+id/#g' {} +
  fi
done
touch "$stamp"
