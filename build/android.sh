#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class path
# (target/classes; androidx.test:monitor into target/test-classes for Robolectric) and runs
# Debian's aapt over the app's resources and each AAR's res/, making R and the resources APK.
set -euo pipefail
cd "$(dirname "$0")/../target"
# res/ that aapt v1 rejects (<id name=.../>): their ids stand in src/main/res/values/ids.xml
skip_res=" androidx.lifecycle.lifecycle-runtime androidx.lifecycle.lifecycle-viewmodel androidx.savedstate.savedstate "
mkdir -p aar classes test-classes generated-sources/r
res=() pkgs="de.ralribex.droid"
for a in aars/*.aar; do
  n=$(basename "$a" .aar)
  if [ ! -d "aar/$n" ] || [ "$a" -nt "aar/$n" ]; then
    rm -rf "aar/$n" && mkdir -p "aar/$n" && unzip -qo "$a" -d "aar/$n"
    dest=classes; [ "$n" = androidx.test.monitor ] && dest=test-classes
    [ -f "aar/$n/classes.jar" ] && unzip -qo "aar/$n/classes.jar" -d "$dest" -x 'META-INF/*'
  fi
  pkg=$(grep -o 'package="[^"]*"' "aar/$n/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  if [ -d "aar/$n/res" ] && [[ "$skip_res" != *" $n "* ]]; then res+=(-S "aar/$n/res"); fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
  -A ../src/main/assets -J generated-sources/r -F bravitro.ap_
