#!/usr/bin/env bash
# Before javac: copies src/main/java less the files listed in build/excluded-sources.txt (not yet built) to
# target/included-sources, makes R for the app and its libraries with Debian's aapt, packs the resources
# Robolectric reads, and puts each unpacked AAR's classes on the class path (target/classes).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/included-sources
cp -r src/main/java $T/included-sources
{ grep -v '^#' build/excluded-sources.txt || true; } | while read -r f; do [ -z "$f" ] || rm -f "$T/included-sources/$f"; done
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=com.one.telvivel:com.frame
for a in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$a" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$a" -d "$d"; }
done
for d in $T/aars/*/; do
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/AndroidManifest.xml
android_custom_package=com.elrivia
P
