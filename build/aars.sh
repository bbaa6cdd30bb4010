#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars, puts their classes where javac and surefire
# find them, and has aapt make R and the resource APK Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aars-x && mkdir -p $T/aars-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aars-x/$name
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    out=$T/classes
    case $name in androidx.test.*) out=$T/test-aar-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    [ -d "$dir/res" ] && [ "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res -S stubs/res "${res[@]}" \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.mediacompat:cn.pedant.SweetAlert:com.facebook.drawee:com.orhanobut.dialogplus:com.pnikosis.materialishprogress:com.rengwuxian.materialedittext:com.gigamole.navigationtabstrip \
    -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.brinerex.vmon
PROPS
