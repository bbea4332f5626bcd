#!/usr/bin/env bash
# Run by the pom (generate-sources): unpacks each AAR's classes onto the class path and its res/
# beside the app's, then packs all resources with Debian's aapt v1. R is generated for the library
# packages only; the app's and androidx.viewpager's R.java are checked in.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/generated-sources/r $t/classes $t/test-classes
classes() { # aar dir, output dir
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
}
res=()
pkgs=()
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  classes "$d" $t/classes
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
      -e 's#\(<attr name="android:[^"]*"\)[[:space:]]*format="[^"]*"#\1#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ "$p" != androidx.viewpager ] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -ca "${p//.//}/R\\$" >/dev/null; then
    pkgs+=("$p")
  fi
done
for aar in $t/test-aars/*.aar; do # test-only AARs (androidx.test's)
  [ -f "$t/aars/$(basename "$aar")" ] && continue
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  classes "$d" $t/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I $fw --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.apk
rm -f $t/generated-sources/r/com/jalvino/teer/R.java
