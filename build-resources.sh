#!/bin/bash
# Links the app's resources with Debian's aapt: generates R (for the app, com.yc.basis and every
# AAR package) and the resource package Robolectric loads, and puts the AARs' classes on the class path.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/classes/com/android/tools
RES="-S src/main/res -S stubs/res"
PKGS=com.yc.basis
for a in $T/aars/*.aar; do
  d=${a%.aar}/
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "../../$d/classes.jar")
  for j in "$d"libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "../../$j"); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/app.ap_ --extra-packages "$PKGS"
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.kx.meetingsummary
P
