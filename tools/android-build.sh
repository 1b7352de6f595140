#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven resolved (listed in
# target/aars.txt) onto the class path, makes R and the resources apk with Debian's aapt, and
# points Robolectric at the manifest and that apk.
set -e
T=target
rm -rf $T/aars
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aars/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.landeno.pdfeditorviewer
END
