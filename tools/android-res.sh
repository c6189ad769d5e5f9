#!/bin/bash
# Build step: unpacks the AAR dependencies (classes onto the class path, res/ for aapt),
# runs Debian's aapt to make R for the app and each library package plus the resource APK,
# and tells Robolectric where both are.
set -e
base="$1"; out="$2"; frameworkRes="$3"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/classes/com/android/tools"
resArgs=(); packages=()
for aar in "$out"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/*'; done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resArgs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resArgs[@]}" ${assets[@]} --auto-add-overlay --non-constant-id \
    ${extra:+--extra-packages "$extra"} -I "$frameworkRes" -F "$out/protecteyes.ap_"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/protecteyes.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.telritra.protecteyes
PROPS
