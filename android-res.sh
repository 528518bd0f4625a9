#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin wrote target/aars.txt.
#  1. unpack every AAR; put its classes.jar (and libs/*.jar) contents into target/classes
#  2. link src/main/res + every AAR's res with Debian's aapt (API 29 framework-res.apk):
#     target/resources.ap_ + R.java for the app package and for every AAR package
#  3. compile the R classes into target/classes
#  4. write com/android/tools/test_config.properties for Robolectric into target/test-classes
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] \
  || { echo "android-res.sh: needs Debian packages: apt-get install aapt android-framework-res unzip" >&2; exit 1; }

rm -rf "$T/aar" "$T/gen"
mkdir -p "$T/aar" "$T/gen" "$T/classes" "$T/test-classes/com/android/tools"
S=() i=0
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  i=$((i + 1)); d="$T/aar/$(printf %02d $i)-$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'
  done
  [ -d "$d/res" ] && S+=(-S "$d/res")
done

# AARs are built for aapt2; three spots of aapt2-only syntax, rewritten for aapt 1:
#  <id name="x"/>                      -> <item type="id" name="x"/>
#  <attr name="android:foo" format=".."/> inside a styleable -> no format (aapt 1: "already defined")
#  <attr name="android:lStar"/> (API 31, unknown to the API 29 framework-res.apk) -> a local attr
#     "android_lStar", which keeps the field R.styleable.ColorStateListItem_android_lStar that core reads
find "$T/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${S[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -J "$T/gen" -F "$T/resources.ap_" --output-text-symbols "$T"

# An R class for every AAR package with the symbols of its R.txt and the app's ids (as AGP does;
# aapt's --extra-packages also works but writes all 3000 ids into ~40 R.java files: +10 s per build)
for d in "$T"/aar/*; do
  [ -s "$d/R.txt" ] && echo "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1) $d/R.txt"
done > "$T/r-packages.txt"
for pkg in $(cut -d' ' -f1 "$T/r-packages.txt" | sort -u); do
  mkdir -p "$T/gen/${pkg//.//}"
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; sub(/^[^ ]+ [^ ]+ [^ ]+ /, ""); v[k] = $0; next }
    (($2 " " $3) in v) && !seen[$2 " " $3]++ {
      f[$2] = f[$2] "    public static final " $1 " " $3 " = " v[$2 " " $3] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (t in f) printf "  public static final class %s {\n%s  }\n", t, f[t]
          print "}" }' "$T/R.txt" $(awk -v p="$pkg" '$1 == p { print $2 }' "$T/r-packages.txt") \
    > "$T/gen/${pkg//.//}/R.java"
done
find "$T/gen" -name R.java > "$T/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 8 -d "$T/classes" @"$T/r-sources.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.applock.secure.tool
PROPS
echo "android-res.sh: $i AARs, $(wc -l < "$T/r-sources.txt") R classes, $T/resources.ap_"
