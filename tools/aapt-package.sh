#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied every
# AAR (direct and transitive) to target/aar/<scope>/<artifactId>-<version>.aar. It
#   1. unzips each AAR to target/aar/<scope>/<artifactId>-<version>/ and puts its classes.jar
#      (and libs/*.jar) into target/classes (test-scope AARs: target/test-classes), where javac,
#      kotlinc and surefire see them;
#   2. runs Debian's aapt2 over src/main/res + every AAR's res/ to write R.java for the app package
#      and for every library package (--extra-packages), and the resource apk that Robolectric loads
#      (target/resources.ap_, named in test_config.properties); aapt v1 builds the lStar shim.
# Usage: aapt-package.sh <project basedir> <project build dir>
set -euo pipefail

base=$1
out=$2
aar=$out/aar
AAPT=${AAPT:-aapt}
AAPT2=${AAPT2:-aapt2}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

shopt -s nullglob

unzip_to() { # <zip> <dest dir>; unzip if present (fast), else the JDK's jar
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qoDD "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# ---- 1. AARs: unzip, then their classes onto the class path --------------------------------
changed=0
for f in "$aar"/*/*.aar; do
  d=${f%.aar}
  if [ ! -f "$d/.unzipped" ] || [ "$f" -nt "$d/.unzipped" ]; then
    rm -rf "$d"; unzip_to "$f" "$d"
    touch "$d/.unzipped"; changed=1
  fi
done
main_aars=("$aar"/compile/*/ "$aar"/runtime/*/)
main_aars=("${main_aars[@]%/}")
test_aars=("$aar"/test/*/)
test_aars=("${test_aars[@]%/}")

extract_classes() { # <dest dir> <aar dirs...>
  local dest=$1; shift
  mkdir -p "$dest"
  local d j
  for d in "$@"; do
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip_to "$j" "$dest"; fi   # some AARs (KMP stubs) have none
    done
  done
  # a module descriptor in an output dir would make javac compile a named module
  rm -f "$dest"/module-info.class
  rm -rf "$dest"/META-INF/versions/*/module-info.class
}
stamp=$aar/.classes-extracted
if [ "$changed" = 1 ] || [ ! -f "$stamp" ] || [ ! -d "$out/classes/androidx" ]; then
  extract_classes "$out/classes" "${main_aars[@]}"
  extract_classes "$out/test-classes" "${test_aars[@]}"
  touch "$stamp"
fi

# ---- 2. aapt ---------------------------------------------------------------------------------
gen=$out/generated-sources/r
apk=$out/resources.ap_
shim_dir=$base/tools/android-lstar
# skip when nothing changed, so R.java keeps its timestamp and javac does not recompile everything
if [ -f "$apk" ] && [ -d "$gen" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" \
     "$shim_dir" "$aar" "$0" -newer "$apk" -print -quit)" ]; then
  echo "aapt: resources up to date"
  exit 0
fi

# 2a. Debian's framework-res.apk is API 29. androidx.core >= 1.7.0 declares <attr name="android:lStar"/>
#     (API 31) in a styleable, which aapt cannot resolve. When the app or a library uses an attribute in
#     tools/android-lstar (an include-only package 'android', id 0x01 via -x, attrs at their real ids
#     from android.R.attr), build it and pass it as a second -I. It does not go into the app's apk.
includes=(-I "$FRAMEWORK_RES")
shim_attrs=$(sed -n 's/.*<attr name="\([^"]*\)".*/\1/p' "$shim_dir/res/values/attrs.xml" | paste -sd'|' -)
all_res=("$base/src/main/res" "$base/src/main/AndroidManifest.xml")
for d in "${main_aars[@]}"; do if [ -d "$d/res" ]; then all_res+=("$d/res"); fi; done
if grep -rqsE --include='*.xml' "android:($shim_attrs)\b" "${all_res[@]}"; then
  shim_apk=$out/android-lstar.apk
  "$AAPT" package -f -x -M "$shim_dir/AndroidManifest.xml" -S "$shim_dir/res" -F "$shim_apk"
  includes+=(-I "$shim_apk")
fi

# 2b. aapt2 (Debian's, from the same package): compile each library's res and the app's, then link with
#     the app's res as the last overlay (it wins); one R per library package whose AAR has a non-empty
#     R.txt. aapt2, unlike aapt v1, lets a type other than attr take type id 0x01 (the code's anim ids).
flat=$out/aapt2-flat
mkdir -p "$flat"
overlays=()
pkgs=()
for d in "${main_aars[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z=$flat/$(basename "$d").zip
    if [ ! -f "$z" ] || [ "$d/.unzipped" -nt "$z" ]; then "$AAPT2" compile --dir "$d/res" -o "$z"; fi
    overlays+=(-R "$z")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
rm -f "$flat/app.zip"
"$AAPT2" compile --dir "$base/src/main/res" -o "$flat/app.zip"
# the in-house search widget (jp.co.belvevo.android.zuckswidget.search) was a library module with its own R
pkgs+=(jp.co.belvevo.android.zuckswidget.search)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$gen"
mkdir -p "$gen"
echo "aapt2: $(( ${#overlays[@]} / 2 )) library res, $(( ${#includes[@]} / 2 )) includes, R for $extra"
"$AAPT2" link --auto-add-overlay \
  --manifest "$base/src/main/AndroidManifest.xml" \
  "${includes[@]}" \
  "${overlays[@]}" -R "$flat/app.zip" \
  --java "$gen" --extra-packages "$extra" \
  -o "$apk"
