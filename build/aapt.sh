#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes in target/classes, and runs Debian's aapt
# over the app's and the AARs' resources: it writes R.java for each and the resource APK, and the
# test_config.properties that points Robolectric at them.
set -e
target="$1"; base="$(cd "$(dirname "$0")/.." && pwd)"
gen="$target/generated-sources/r"; un="$target/aar"
mkdir -p "$gen" "$un" "$target/classes" "$target/test-classes/com/android/tools"
res=(); pkgs=()
for aar in "$target"/aars/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$un/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra="$(IFS=:; echo "${pkgs[*]}")"
aapt package -f -m --auto-add-overlay --non-constant-id -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=dralalio.launcher
PROPS
