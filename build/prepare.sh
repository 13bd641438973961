#!/usr/bin/env bash
# Runs at generate-sources: puts the AARs' classes on the class path, stages the sources that compile
# (src/main/java less the files named in build/out/*.txt), and has aapt make R and the resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AAR classes onto the class path.
mkdir -p $T/classes $T/aar
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar)
  if [ ! -d $T/aar/$n ]; then
    unzip -qo "$a" -d $T/aar/$n
    # aapt (v1) knows <item type="id"> only, not the <id> tag of newer AARs.
    if [ -d $T/aar/$n/res/values ]; then
      sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' $T/aar/$n/res/values/*.xml
    fi
  fi
done
for d in $T/aar/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
done

# 2. Staged sources: every file of src/main/java that is not listed as still out.
rm -rf $T/staged-src && mkdir -p $T/staged-src
cat build/out/*.txt 2>/dev/null | sed 's/#.*//; s/[[:space:]]*$//' | grep -v '^$' > $T/out-list.txt || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | sort > $T/all-src.txt
sort $T/out-list.txt | comm -23 $T/all-src.txt - > $T/in-list.txt
(cd src/main/java && tar -cf - -T ../../../$T/in-list.txt) | tar -xf - -C $T/staged-src

# 3. Resources: one R for the app and each package that imports it, linked against framework-res.
res_args=(-S src/main/res)
pkgs="com.ixdevex.uplive.utils:com.ixdevex.uplive.live:com.helen.uptk:com.ixdevex.uplive.common.temp:com.ixdevex.ppmediaselector:com.bigkoo.pickerview:com.unity3d"
for d in $T/aar/*/; do
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
done
assets_args=(); [ -d src/main/assets ] && assets_args=(-A src/main/assets)
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" \
  "${assets_args[@]}" -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_

# 4. Where Robolectric finds the manifest and the resources.
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ixdevex.uplive
PROPS
