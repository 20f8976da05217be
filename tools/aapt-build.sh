#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# (copy-dependencies, includeTypes=aar, useSubDirectoryPerScope) has copied every
# AAR to target/aar/<scope>/.  This script:
#   1. unzips them to target/aar-x/<scope>/<name>/ and puts their classes.jar
#      (+ libs/*.jar) into target/classes (test scope: target/test-classes)
#   2. fixes AAR resources that Debian's aapt v1 rejects
#   3. runs aapt v1 once: R.java (final ids) for the app + extra + AAR packages,
#      and target/aapt/resources.ap_ for Robolectric (binary resources)
# Usage: aapt-build.sh BASEDIR BUILD_DIR "extra:packages"
set -euo pipefail
BASE=$1; TGT=$2; APP_EXTRA=${3:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null && [ -f "$FW" ] || {
  echo "aapt-build: need Debian's aapt and framework-res.apk: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "aapt-build: need unzip" >&2; exit 1; }

GEN=$TGT/generated-sources/r
OUT=$TGT/aapt
rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT" "$TGT/classes" "$TGT/test-classes"

# 1. unzip AARs, classes
shopt -s nullglob
X=$TGT/aar-x; rm -rf "$X"
# arouter-api and AndPermission are built on the support library: jetify them to androidx
for a in "$TGT"/aar/*/arouter-api-*.aar "$TGT"/aar/*/permission-*.aar; do
  java -cp "$TGT/jetifier/*" "$BASE/tools/Jetify.java" "$a" "${a%.aar}.jetified.aar" && mv "${a%.aar}.jetified.aar" "$a"
done
for a in "$TGT"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$a")"); n=$(basename "$a" .aar)
  case $scope in compile|provided|system|runtime) kind=main; dest=$TGT/classes ;; *) kind=test; dest=$TGT/test-classes ;; esac
  d=$X/$kind/$n; mkdir -p "$d"
  unzip -qo "$a" -d "$d"; rm -rf "$d"/jni "$d"/lint.jar
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$dest"; done
done
for dest in "$TGT"/classes "$TGT"/test-classes; do
  rm -rf "$dest"/META-INF/MANIFEST.MF "$dest"/META-INF/*.SF "$dest"/META-INF/*.RSA "$dest"/META-INF/versions "$dest"/module-info.class
done
# copy-dependencies leaves old versions behind: start from an empty folder each build
rm -rf "$TGT"/aar

# 2+3. resources of compile-scope AARs
RES_ARGS=(-S "$BASE/src/main/res")
# resources of the stand-ins for unserved libraries (stubs/)
[ -d "$BASE/stubs/res" ] && RES_ARGS+=(-S "$BASE/stubs/res")
PKGS=()
[ -n "$APP_EXTRA" ] && IFS=: read -r -a PKGS <<< "$APP_EXTRA"
for d in "$X"/main/*/; do
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  has_r=0; [ -s "$d"R.txt ] && has_r=1
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
    # aapt v1 rejects a format on a framework attr inside <declare-styleable>
    #   (constraintlayout 2.x: 'Attribute "android:alpha" has already been defined')
    # the aapt2 short form <id name="x"/>
    #   (lifecycle 2.3, savedstate 1.1: 'Found tag id where item is expected')
    # and android:lStar (API 31) in core 1.7+'s ColorStateListItem
    #   ('unable to find attribute android:lStar'): an app attr named android_lStar
    #   keeps the field R.styleable.ColorStateListItem_android_lStar that core reads
    find "$d"res -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    # aapt v1 treats every -S after the first as an overlay and does not pre-collect
    # the @+id of overlay layouts: forward '@id/x' fails (material 1.4 timepicker)
    find "$d"res -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "${d}res")
    has_r=1
  fi
  [ $has_r = 1 ] && [ -n "$pkg" ] && PKGS+=("$pkg")
done
MAIN_PKG=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vxF "$MAIN_PKG" | sort -u | paste -sd: -)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$GEN" -F "$OUT/resources.ap_" --extra-packages "$EXTRA"
# ButterKnife library modules use R2, a copy of R
sed 's/public final class R /public final class R2 /' "$GEN/cn/zalritra/core/R.java" > "$GEN/cn/zalritra/core/R2.java"
echo "aapt-build: R.java for $(find "$GEN" -name R.java | wc -l) packages, $(( ${#RES_ARGS[@]} / 2 )) res dirs -> $OUT/resources.ap_"
