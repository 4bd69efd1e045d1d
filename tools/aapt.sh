#!/usr/bin/env bash
# Unpacks the AARs onto the class path and links the app's and the libraries' resources with Debian's aapt.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
stamp=$T/aapt.stamp
if [ -f "$stamp" ] && [ -z "$(find "$B/src/main/res" "$B/src/main/AndroidManifest.xml" "$B/tools" "$T/aar-files" -newer "$stamp" -print -quit)" ]; then
  exit 0
fi
rm -rf "$T/aars" "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/aar-res" "$T/generated-sources/r" "$T/classes" "$T/assets" "$T/test-classes/com/android/tools"
pkgs=()
for aar in "$T"/aar-files/*.aar; do
  n=$(basename "$aar" .aar)
  d=$T/aars/$n
  mkdir -p "$d" && unzip -qqo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$T/aar-res/$n"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
done
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/assets/"
python3 "$B/tools/fixres.py" "$T/aar-res"
sargs=(-S "$B/src/main/res")
for r in "$T"/aar-res/*; do sargs+=(-S "$r"); done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx com.obsano.loopsbycdub | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${sargs[@]}" -A "$T/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/resources.ap_" --min-sdk-version 24 --target-sdk-version 34 \
  > "$T/aapt.log" 2>&1 || { grep -i error "$T/aapt.log" >&2; exit 1; }
python3 "$B/tools/patch_r.py" "$T/generated-sources/r"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.obsano.loopsbycdub
EOT
touch "$stamp"
