#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aar on the class path (their classes.jar unpacked into
# target/classes, or target/test-classes for test scope) and makes R with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
res=() packages=()
for aar in target/aar/*/*.aar; do
  dir=target/aar-unpacked/$(basename "$aar" .aar)
  out=target/classes
  [ "$(basename "$(dirname "$aar")")" = test ] && out=target/test-classes
  rm -rf "$dir" && mkdir -p "$dir" "$out"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_
