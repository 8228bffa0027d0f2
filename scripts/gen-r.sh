#!/bin/bash
# Makes R classes and the resource package with Debian's aapt, and puts each AAR's classes where
# javac and surefire see them (see README). Run by Maven in generate-sources.
set -e
cd "$(dirname "$0")/.."
T=target
AARS=$T/aars
mkdir -p $T/generated-sources/r $T/classes $T/test-classes
for f in $T/aar-files/*.aar; do
  d=$AARS/$(basename "$f" .aar)
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
RES=(-S src/main/res)
[ -d stubs/res ] && RES+=(-S stubs/res)
PKGS=()
for d in "$AARS"/*/; do
  d=${d%/}
  name=$(basename "$d")
  if [ -f "$d/classes.jar" ]; then
    if [ "$name" = monitor ]; then dest=$T/test-classes; else dest=$T/classes; fi
    unzip -qqo "$d/classes.jar" -d "$dest"
  fi
  [ "$name" = monitor ] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    RES+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
for p in stubs/res-packages; do [ -f "$p" ] && PKGS+=($(cat "$p")); done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/shinvatar.ap_ \
  --extra-packages "$EXTRA"
