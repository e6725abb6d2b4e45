#!/usr/bin/env bash
# Run by Maven in generate-sources: Maven puts no AAR or apklib on a class path and has no aapt
# step, so this unpacks the libraries' classes, adds the apklib's sources and makes R with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/exploded" "$T/generated-sources/apklib"
mkdir -p "$T/exploded" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/generated-sources/apklib"
res_args=()
packages=()
add_res() {
    if [ -d "$1/res" ] && [ -n "$(ls -A "$1/res")" ]; then
        res_args+=(-S "$1/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/exploded/$name"
    unzip -q -o "$aar" -d "$dir"
    # Robolectric's own AARs serve the tests only; the libraries' classes join the app's.
    case "$name" in androidx.test.*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
    add_res "$dir"
done
for apklib in "$T"/aars/*.apklib; do
    dir="$T/exploded/$(basename "$apklib" .apklib)"
    unzip -q -o "$apklib" -d "$dir"
    cp -r "$dir"/src/. "$T/generated-sources/apklib/"
    add_res "$dir"
done
# These indicators use FloatMath or fail an access check against this SDK; nothing here uses them.
for unused in LinePageIndicator IcsLinearLayout TabPageIndicator IconPageIndicator; do
    rm -f "$T/generated-sources/apklib/com/viewpagerindicator/$unused.java"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
PROPS
