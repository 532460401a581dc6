#!/usr/bin/env bash
# The Android part of the Maven build (Maven runs it at generate-sources, from the project's root):
# puts the classes of the AAR libraries on the class path, links the app's resources with theirs
# through Debian's aapt into target/resources.ap_ and writes R, and tells Robolectric where they are.
set -euo pipefail
t=target
framework=/usr/share/android-framework-res/framework-res.apk
packages="am.fnet.smarthome:ru.dalmevia.videodozor:ru.sybetra.skudmodule:ru.sybetra.simpleplayer:com.example.providerStories:ru.brisara.notification_factory"
rm -rf "$t/aars" "$t/aar-res" "$t/generated-sources/r"
# the AARs fetched alone (pom.xml says why) join the list
for aar in "$t"/aars-alone/*.aar; do [ -f "$aar" ] && printf ':%s' "$(realpath "$aar")" >> "$t/aars-main.txt"; done
# a changed set of libraries leaves none of the old ones' classes behind
cmp -s "$t/aars-main.txt" "$t/aars-main.prev" || rm -rf "$t/classes"
cp "$t/aars-main.txt" "$t/aars-main.prev"
mkdir -p "$t/aars" "$t/aar-res" "$t/generated-sources/r" "$t/classes" "$t/test-classes"

# unpack LIST CLASSES: each AAR of the class path file LIST, its classes into CLASSES (first one wins);
# prints the folders of those not unpacked before
unpack() {
  tr ':' '\n' < "$1" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    d="$t/aars/$(basename "$aar" .aar)"
    [ -d "$d" ] && continue
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -n "$jar" -d "$2"
    done
    echo "$d"
  done
}

res_dirs=()
for d in $(unpack "$t/aars-main.txt" "$t/classes"); do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # aapt v1 can't read what newer tools write: rewrite it in the copy
  r="$t/aar-res/$(basename "$d")"
  cp -r "$d/res" "$r"
  python3 build/aapt1_res.py "$r"
  res_dirs+=(-S "$r")
done
unpack "$t/aars-test.txt" "$t/test-classes" > /dev/null

mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_dirs[@]}" -A src/main/assets \
  --custom-package ru.sybetra.smarthome \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
# AndroidX core reads android:lStar (API 31, unknown to the framework linked against, so left out of
# the styleable) or else its own lStar: both names lead to the latter
main_r="$t/generated-sources/r/ru/sybetra/smarthome/R.java"
sed -i -E 's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' "$main_r"

# Every other package's R has the same ids: each of its classes extends the app's
sed -i 's/public static final class /public static class /' "$main_r"
types=$(sed -n 's/^ *public static class \([a-z]*\) {/\1/p' "$main_r")
for pkg in $(tr ':' ' ' <<< "$packages"); do
  dir="$t/generated-sources/r/${pkg//.//}"
  mkdir -p "$dir"
  { echo "package $pkg;"; echo "public final class R {"
    for type in $types; do echo "  public static final class $type extends ru.sybetra.smarthome.R.$type {}"; done
    echo "}"; } > "$dir/R.java"
done

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=ru.sybetra.smarthome
EOF
