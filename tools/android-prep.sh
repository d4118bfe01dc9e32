#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copy-dependencies put every AAR (incl. transitive, all scopes) into target/aars/*.aar.
#  1. puts each AAR's classes.jar (+ libs/*.jar) into target/classes (=> on compile + test classpath)
#  2. runs Debian's aapt over src/main/res + every AAR's res/ -> R.java for the app package and
#     every library package (--extra-packages), plus target/resources.ap_ for Robolectric
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || {
  echo "android-prep: need Debian packages aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
rm -rf "$T/generated-sources/r"; mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
S=(); P=()
for a in "$T"/aars/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$a" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
  # an R class for every library package whose code may use one (R.txt non-empty)
  [ -s "$d/R.txt" ] && P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # AAPT2-only syntax -> aapt1: <id name="x"/> becomes <item type="id" name="x"/>
  # android:lStar (API 31) is unknown to Debian's framework-res (API 29): drop it here, alias its R index below
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
    -e '/<attr name="android:lStar" *\/>/d' {} +
  S+=(-S "$d/res")
done
APP_RES=(); [ -d "$B/src/main/res" ] && APP_RES=(-S "$B/src/main/res")
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
EXTRA=(); [ ${#P[@]} -gt 0 ] && EXTRA=(--extra-packages "$(printf '%s\n' "${P[@]}" | grep . | sort -u | paste -s -d:)")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${APP_RES[@]}" "${S[@]}" "${ASSETS[@]}" \
  -I $FW "${EXTRA[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's/^( *)public static (final )?int ColorStateListItem_lStar ?= ?([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar=\3;/' {} +
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
P
