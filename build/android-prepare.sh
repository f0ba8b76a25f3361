#!/usr/bin/env bash
# Run by maven-antrun-plugin (phase generate-sources).
#  1. unzips every AAR that maven-dependency-plugin copied to target/aar/{main,test}/*.aar
#     into a folder of the same name (classes.jar, res/, AndroidManifest.xml, ...);
#  2. runs Debian's aapt over src/main/res plus every AAR's res/, which writes
#     - R.java for the app package, for com.fennotro.reportform and for each AAR's own package
#       (their classes.jar reference e.g. android.support.v7.appcompat.R, which no jar ships),
#     - target/android/resources.ap_, the binary resources Robolectric loads
#       (test_config.properties: android_resource_apk).
# Usage: android-prepare.sh <project basedir> <build directory>
set -euo pipefail
base=$1
out=$2
jar=${JAR:-jar}
aars=$out/aar
gen=$out/generated-sources/r
app_pkg=com.norvolia.server.neweserver
extra_pkgs=(com.fennotro.reportform com.norvolia.printer)
framework=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

# 1. unzip the AARs
for aar in "$aars"/main/*.aar "$aars"/test/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && "$jar" xf "$aar")
done

# 2. aapt
rm -rf "$gen" && mkdir -p "$gen" "$out/android/assets"
res_args=(-S "$base/src/main/res")
for dir in "$aars"/main/*/; do
  manifest=$dir/AndroidManifest.xml
  [ -f "$manifest" ] || continue
  pkg=$(tr '\n' ' ' < "$manifest" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && extra_pkgs+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "${dir%/}/res"); fi
done
extra=$(printf '%s\n' "${extra_pkgs[@]}" | grep -vx "$app_pkg" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -A "$base/src/main/assets" \
  "${res_args[@]}" \
  -I "$framework" \
  -J "$gen" \
  -F "$out/android/resources.ap_" \
  --extra-packages "$extra"
