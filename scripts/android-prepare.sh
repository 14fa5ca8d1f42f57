#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path (target/classes, or target/test-classes for test-only ones), and runs Debian's aapt
# over the app's resources and theirs, generating R for the app and each library.
# Usage: android-prepare.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
target=target
rm -rf "$target/aar/unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar/unpacked" "$target/generated-sources/r" "$target/classes" "$target/test-classes"

res_args=()
packages=()
for scope in main test; do
    for aar in "$target"/aar/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        dir="$target/aar/unpacked/$name"
        [ -d "$dir" ] && continue
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$OLDPWD/$aar")
        out="$target/classes"
        [ "$scope" = test ] && out="$target/test-classes"
        if [ -f "$dir/classes.jar" ]; then
            (cd "$out" && jar xf "$OLDPWD/$dir/classes.jar")
        fi
        if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

# Robolectric's default resource mode reads this file from the test class path.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
PROPS
