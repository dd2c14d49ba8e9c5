#!/usr/bin/env bash
# Links the app's resources with the AARs' (unpacked by build/aars) through Debian's aapt into R.java for the app
# and every library package, and resources.ap_; writes the test_config.properties that Robolectric reads.
# Usage: resources.sh <project root> <build/aars/target> <target dir>
set -euo pipefail
root=$1; aars=$2; out=$3
rdir=$out/generated-sources/r
rm -rf "$rdir"; mkdir -p "$rdir"
args=(-S "$root/src/main/res")
pkgs=()
for d in "$aars"/x/*; do
  if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m -J "$rdir" -M "$root/src/main/AndroidManifest.xml" "${args[@]}" --auto-add-overlay \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
cfg=$out/test-config/com/android/tools
mkdir -p "$cfg"
{
  echo "android_merged_manifest=$root/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$out/resources.ap_"
  if [ -d "$root/src/main/assets" ]; then echo "android_merged_assets=$root/src/main/assets"; fi
  echo "android_custom_package=com.talvono.browser.oversea"
} > "$cfg/test_config.properties"
