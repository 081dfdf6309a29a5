#!/usr/bin/env bash
# Unpacks the AAR libraries Maven copied to target/aars/{main,test} (classes onto the class
# path, res for aapt) and has Debian's aapt make R.java and the resources apk from src/main/res.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -e $T/aars/main/$name.aar ] && continue
    d=$T/aar/$name
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d $dest -x 'META-INF/*'
      done
    fi
  done
done
# Resource folders: the app's first, then other libraries, then design before appcompat.
res=(-S src/main/res); pkgs=(com.welribex.app.update)
for d in $(ls -d $T/aar/*/ | grep -v com.android.support) $T/aar/com.android.support.design/ $(ls -d $T/aar/com.android.support.*/ | grep -v design); do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I $FRAMEWORK --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/app.ap_
