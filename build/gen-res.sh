#!/bin/bash
# Resource step run by Maven (exec-maven-plugin, generate-sources phase).
# Input: AARs copied by maven-dependency-plugin (copy-dependencies, includeTypes=aar) into $T/aar-files/
# 1. unzips each AAR to $T/aars/<name>/, then its classes.jar (+ libs/*.jar) into $T/classes
#    (= project output dir, so they are on the compile AND test classpath of javac, kotlinc and surefire)
# 2. runs Debian aapt (v1) once: app res + all AAR res -> R.java for the app package and every AAR package
#    (--extra-packages), plus the binary resource apk used by Robolectric.
# usage: gen-res.sh <target dir> <AndroidManifest.xml> <app res dir> <file naming the module R packages, one a line>
set -euo pipefail
T=$1; MANIFEST=$2; APPRES=$3; MORE=$(grep -v "^#" "$4" | tr "\n" ":" | sed "s/:*$//")
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
OUT=$T/generated-sources/aapt
rm -rf "$OUT"; mkdir -p "$OUT/r" "$T/classes"
RES=(-S "$APPRES"); PKGS=()
# the app's assets (beside res/) go into the resource apk, where Robolectric reads them
ASSETS=(); [ -d "$(dirname "$APPRES")/assets" ] && ASSETS=(-A "$(dirname "$APPRES")/assets")
rm -rf "$T/aars"; mkdir -p "$T/aars"
for a in "$T"/aar-files/*.aar; do
  n=$(basename "$a" .aar)
  unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$T/aars/$n" 2>/dev/null || [ $? -eq 11 ]
done
# aapt v1 vs. AGP/aapt2-made AAR values: (a) <id name=".."/> -> <item type="id" name=".."/>
# (b) drop format= on android:* attrs re-declared inside <declare-styleable> (aapt1: "already been defined")
find "$T"/aars -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
# (c) aapt1 rejects forward @id/x refs (aapt2 doesn't): declare every id used in an AAR's xml files
for r in "$T"/aars/*/res; do
  ids=$(grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$r" --include=*.xml | sed 's/.*id\///' | sort -u || true)
  [ -z "$ids" ] && continue
  mkdir -p "$r/values"
  { echo '<resources>'; for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$r/values/aapt1-ids.xml"
done
for d in "$T"/aars/*/; do
  d=${d%/}
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$T/classes" || [ $? -eq 1 ]; }
  # Kotlin finds the top-level functions of a library (core-ktx, lifecycle-*-ktx) through its .kotlin_module
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true; }
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && PKGS+=("$p")
done
[ -n "$MORE" ] && PKGS+=("$MORE")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
  -J "$OUT/r" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
set +x
# copy-dependencies never deletes: drop the copies so a version change can't leave two versions of one AAR
rm -rf "$T/aar-files"
