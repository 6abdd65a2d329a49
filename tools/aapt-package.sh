#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied every
# AAR (direct and transitive) to target/aar/<scope>/<artifactId>-<version>.aar. It
#   1. unzips each AAR to target/aar/<scope>/<artifactId>-<version>/ and puts its classes.jar
#      (and libs/*.jar) into target/classes (test-scope AARs: target/test-classes), where javac,
#      kotlinc and surefire see them;
#   2. runs Debian's aapt (v1) once over src/main/res + every AAR's res/ to write R.java for the
#      app package and for every library package (--extra-packages), and the resource apk that
#      Robolectric loads (target/resources.ap_, named in test_config.properties).
# Usage: aapt-package.sh <project basedir> <project build dir>
set -euo pipefail

base=$1
out=$2
aar=$out/aar
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

shopt -s nullglob

unzip_to() { # <zip> <dest dir>; unzip if present (fast), else the JDK's jar
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# ---- 1. AARs: unzip, then their classes onto the class path --------------------------------
changed=0
for f in "$aar"/*/*.aar; do
  d=${f%.aar}
  if [ ! -f "$d/.unzipped" ] || [ "$f" -nt "$d/.unzipped" ]; then
    rm -rf "$d"; unzip_to "$f" "$d"
    # aapt v1 knows <item type="id" name="x"/> but not aapt2's short form <id name="x"/>
    # (lifecycle >= 2.5, activity >= 1.5, savedstate >= 1.2 use it): rewrite, same meaning
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      # aapt v1 rejects a format on a framework attribute inside a styleable (constraintlayout)
      find "$d/res" -path '*/values*/*.xml' -exec \
        sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
      # aapt v1 resolves @id/x only after its @+id/x: declare every layout id up front (material)
      ids=$( (grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d/res" || true) | sed 's#@+id/##' | sort -u)
      if [ -n "$ids" ]; then
        mkdir -p "$d/res/values"
        { echo '<resources>'; printf '<item type="id" name="%s"/>\n' $ids; echo '</resources>'; } \
          > "$d/res/values/layout_ids.xml"
      fi
    fi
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

# 2b. app res first (it wins), then each library's res as an overlay; one R per library package
#     whose AAR has a non-empty R.txt
res_args=(-S "$base/src/main/res")
pkgs=()
for d in "${main_aars[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$gen"
mkdir -p "$gen"
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, $(( ${#includes[@]} / 2 )) includes, R for $extra"
# the shim makes libandroidfw warn about the odd entry count of the 'android' attr type, and, when the
# app's own XML uses a shim attribute, that it cannot read the attribute's format (it still compiles
# it, into a -v22 copy of the file). Drop those lines.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  "${includes[@]}" \
  -J "$gen" --extra-packages "$extra" \
  -F "$apk" \
  2> >(sed -e '/ResTable_typeSpec entry count inconsistent/d' -e '/is beyond type entryCount/d' \
           -e '/Entry identifier 0x[0-9a-f]* is larger than entry count/d' \
           -e '/Package not found for resource #0101/d' >&2)
