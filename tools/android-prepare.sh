#!/bin/bash
# Android build steps that Maven has no plugin for. Run by exec-maven-plugin in phase generate-sources,
# from the project directory, after maven-dependency-plugin copied every AAR into target/aar/{main,test}/.
#  1. each AAR unzipped into target/aar/{main,test}/<name>/; its classes.jar (+ libs/*.jar)
#     -> target/classes (main AARs) or target/test-classes (test AARs)
#  2. aapt: R.java for the app package and every library package -> target/generated-sources/r,
#     compiled resources (resources.arsc, binary XML, manifest) -> target/resources.ap_
#  3. com/android/tools/test_config.properties on the test class path, so Robolectric loads that apk
set -euo pipefail
shopt -s nullglob
T=target
FW=/usr/share/android-framework-res/framework-res.apk   # Debian's android-framework-res (API 29)
MANIFEST=src/main/AndroidManifest.xml
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "android-prepare.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2
  exit 1
fi

# 1. library classes onto the class paths (Maven puts no AAR on a class path)
for pair in main:classes test:test-classes; do
  dst=$T/${pair#*:}
  mkdir -p "$dst"
  for aar in $T/aar/${pair%%:*}/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ ! -f "$jar" ] || unzip -qo "$jar" -d "$dst"; done
  done
done

# 2a. framework attributes newer than API 29 that AAR resources refer to (android:lStar, API 31, used by
#     androidx.core >= 1.7.0): a tiny extra "android" package holding them under their real public ids, given to
#     aapt beside framework-res.apk. Id of another one: javap -constants -cp <android-all jar> 'android.R$attr'
EXT=$T/aapt/framework-ext
mkdir -p "$EXT/res/values"
echo '<manifest package="android"/>' > "$EXT/AndroidManifest.xml"
cat > "$EXT/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$EXT/AndroidManifest.xml" -S "$EXT/res" -F "$T/aapt/framework-ext.apk"

# 2b. aapt2-only syntax in AAR values that aapt (1) rejects: <id name="x"/> -> <item type="id" name="x"/>
find "$T/aar/main" -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

# 2c. app resources first (they take precedence), then each AAR's res/; one R per package that has symbols
args=(-S src/main/res)
pkgs=()
for d in $T/aar/main/*/; do
  [ ! -d "$d/res" ] || args+=(-S "$d/res")
  [ ! -s "$d/R.txt" ] || pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
[ ${#pkgs[@]} = 0 ] || args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
[ ! -d src/main/assets ] || args+=(-A src/main/assets)
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
rm -rf "$T/src-built"   # refilled from src/main/java by copy-built-sources, which runs next
# aapt warns about the extra package's larger attr table ("ResourceType W ..."); those lines are dropped
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" -I "$T/aapt/framework-ext.apk" "${args[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" 2> >(grep -v '^ResourceType W' >&2)

# 3. Robolectric (binary resources, the default) reads this from the test class path
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
PROPS
