#!/bin/bash
# Resource step of the build (run by Maven in generate-sources): unpacks the aars that Maven copied to
# target/aars, puts their classes beside the app's (Robolectric's own aars beside the tests'), makes R
# with Debian's aapt for the app and each library package, and tells Robolectric where the resources are.
set -e
T=target
res=() pkgs=()
for aar in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$aar" .aar)"
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    case "$d" in
        */monitor-*|*/espresso-*) out="$T/test-classes" ;;
        *) out="$T/classes"
           [ -d "$d/res" ] && res+=(-S "$d/res")
           pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)") ;;
    esac
    mkdir -p "$out"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$T/deflex.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=com.calvitix.deflex\n' "$PWD/$T/deflex.ap_" \
    > "$T/test-classes/com/android/tools/test_config.properties"
