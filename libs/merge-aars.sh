#!/usr/bin/env bash
# Merges the classes of every AAR (classes.jar and libs/*.jar) into this module's classes, and unpacks
# each AAR's res/, AndroidManifest.xml and R.txt under target/aar-res/<name>/ for aapt.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar-res"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out="$target/aar-res/$name"
  [ -f "$out/.done" ] && continue
  rm -rf "$out" && mkdir -p "$out"
  unzip -qq -o "$aar" -d "$out"
  for jar in "$out/classes.jar" "$out"/libs/*.jar; do
    if [ -f "$jar" ]; then
      # Exit code 11 only says that an excluded name was not found.
      unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
        'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
    fi
  done
  rm -f "$out/classes.jar"
  touch "$out/.done"
done
