#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied every AAR into target/aar-files/main/ (test-scope AARs into target/aar-files/test/).
# First it copies src/main/java and stubs/ into target/src-build, less the files that
# README.md lists as kept out of the build (both compilers read that copy).
# It unzips the AARs into target/aars/<artifactId>-<version>/ (target/test-aars/...), then
#   1. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes
#      (target/test-classes for test AARs), so javac, kotlinc, surefire and Robolectric
#      all see them: the output directory is on every class path Maven builds;
#   2. writes target/generated-res/public/values/public.xml from the committed R.java
#      files (tools/pin-ids.py: every 0x7f id found there whose resource exists is pinned);
#   3. runs aapt v1 once over the app res + every AAR res: R.java for every library
#      package (--extra-packages, same ids), and target/resources.ap_ for Robolectric;
#   4. deletes the generated R.java of packages that have a committed R.java;
#   5. writes target/test-classes/com/android/tools/test_config.properties.
# usage: aar-prepare.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK [R_PACKAGES]
#   R_PACKAGES: colon-separated packages that get an R class besides the AARs' own
set -euo pipefail
base=$1 target=$2 framework=$3 rpackages=${4:-}
manifest=$base/src/main/AndroidManifest.xml
appres=$base/src/main/res
assets=$base/src/main/assets
gen=$target/generated-sources/aapt
pubres=$target/generated-res/public
apk=$target/resources.ap_

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

# ---- 0. the sources to build ----------------------------------------------------------
src=$target/src-build
rm -rf "$src"; mkdir -p "$src"
cp -r "$base/src/main/java/." "$src/"
[ -d "$base/stubs" ] && cp -r "$base/stubs/." "$src/"
sed -n '/<!-- kept-out:begin -->/,/<!-- kept-out:end -->/p' "$base/README.md" \
  | { grep -o '`src/main/java/[^`]*`' || true; } | tr -d '`' | sed 's#^src/main/java/##' \
  | while IFS= read -r f; do rm -f "$src/$f"; done

# ---- 0. unzip the .aar files maven-dependency-plugin copied ----------------------------
unpack_aars() { # <dir of .aar files> <dir to unpack into>
  local a n
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  for a in "$1"/*.aar "$1"/*.apklib; do
    [ -f "$a" ] || continue
    n=$(basename "${a%.*}")
    unzip -qo "$a" -d "$2/$n"
  done
  return 0
}
unpack_aars "$target/aar-files/main" "$target/aars"
unpack_aars "$target/aar-files/test" "$target/test-aars"
# An apklib (an Android library project: AndroidManifest.xml, res/ and src/) unpacks as an AAR
# does; its sources are built with the app's.
for d in "$target"/aars/*/src; do [ -d "$d" ] && cp -r "$d"/. "$src"/; done

# AARs are built by aapt2; rewrite the aapt2-only forms aapt v1 rejects (all are
# equivalents):
#   <id name="x"/>                          -> <item type="id" name="x"/>
#     (aapt v1: "error: Found tag id where item is expected")
#   <attr format="dimension" name="android:translationX"/> inside a declare-styleable
#                                           -> <attr name="android:translationX"/>
#     (aapt v1: 'error: Attribute "android:translationX" has already been defined')
#   <dimen name="x">30%</dimen>             -> <item name="x" type="dimen" format="fraction">30%</item>
#     (material 1.6: "Error: Fraction types not allowed (at 'm3_fab_corner_size' with value '30%')")
# Resource folders for API 30+ (e.g. material >= 1.6 values-v31 refers to
# @android:color/system_neutral1_1000, absent from the API 29 framework-res: "No resource
# found that matches the given name") are dropped; the default folders are used instead.
find "$target/aars" -mindepth 3 -maxdepth 3 -path '*/res/*' -type d -regextype posix-extended \
  -regex '.*-v(3[0-9]|[4-9][0-9])$' -print0 | xargs -0 -r rm -rf
find "$target/aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
# The support library 28.0.0, ActionBarSherlock and the old widgets of the older app versions
# define attributes that androidx defines too, some in another format; in the one R package they
# are one attribute: tools/merge-attrs.py keeps one definition with the union of the formats.
python3 "$base/tools/merge-attrs.py" "$appres" "$target"/aars/*/res
# appcompat-v7 (support 28.0.0) and androidx appcompat define the same layouts, each with its own
# widget classes: tools/support-layouts.py links appcompat-v7's under other names ("v7_...") and,
# after aapt, points its R class at them.
rm -f "$target/support-layouts.txt"
for d in "$target"/aars/appcompat-v7-*/; do
  [ -d "$d" ] || continue
  others=()
  for o in "$target"/aars/*/res; do [ "$o" != "${d}res" ] && others+=("$o"); done
  python3 "$base/tools/support-layouts.py" rename "$d" "$target/support-layouts.txt" "${others[@]}"
done

# ---- 1. classes -------------------------------------------------------------------
extract() { # <dir with unpacked AARs> <class output dir>
  local d j
  mkdir -p "$2"
  [ -d "$1" ] || return 0
  for d in "$1"/*/; do
    if [ -f "$d/classes.jar" ]; then
      unzip -qo "$d/classes.jar" -d "$2"
    fi
    for j in "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  return 0
}
extract "$target/aars" "$target/classes"
extract "$target/test-aars" "$target/test-classes"

# ---- 2. public.xml from the committed R.java files --------------------------------
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
mapfile -t committed < <(find "$base/src/main/java" -name R.java 2>/dev/null | sort)
committed_pkgs=()
for f in "${committed[@]}"; do
  committed_pkgs+=("$(sed -n 's/^[[:space:]]*package[[:space:]]\+\([A-Za-z0-9_.]*\)[[:space:]]*;.*/\1/p' "$f" | head -1)")
done

rm -rf "$target/generated-res"
mkdir -p "$pubres/values"
resdirs=("$appres")
for d in "$target"/aars/*/res; do [ -d "$d" ] && resdirs+=("$d"); done
python3 "$base/tools/pin-ids.py" "$pubres/values" "${committed[@]}" -- "${resdirs[@]}"

# ---- 3. aapt ----------------------------------------------------------------------
sargs=(-S "$appres" -S "$pubres")
pkgs=()
for d in "$target"/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sargs+=(-S "${d}res"); fi
done
extra=$( { printf '%s\n' "${pkgs[@]}"; tr ':' '\n' <<< "$rpackages"; } | grep -v "^$app_pkg\$" | grep . | sort -u | paste -sd: -)
# The app's assets and every AAR's assets (e.g. the time-zone data of threetenabp), merged.
merged=$target/merged-assets
rm -rf "$merged"; mkdir -p "$merged"
for a in "$assets" "$target"/aars/*/assets; do [ -d "$a" ] && cp -r "$a"/. "$merged"/; done
aargs=()
[ -n "$(ls -A "$merged")" ] && aargs=(-A "$merged")

rm -rf "$gen"; mkdir -p "$gen"; rm -f "$apk"
cmd=(aapt package -f -m --auto-add-overlay --non-constant-id
  -M "$manifest" -I "$framework"
  "${sargs[@]}" "${aargs[@]}"
  -J "$gen" --extra-packages "$extra"
  -F "$apk")
printf '%q ' "${cmd[@]}" > "$target/aapt-command.txt"; echo >> "$target/aapt-command.txt"
if ! "${cmd[@]}" > "$target/aapt.log" 2>&1; then
  cat "$target/aapt.log" >&2
  echo "aapt failed; command in $target/aapt-command.txt" >&2
  exit 1
fi

# The app package's R (com.elbenia.ctc.R, the older screens') keeps aapt's ids as constants: the
# older screens name their layouts in annotations (@EActivity(R.layout.x)), which need constants.
apprj=$gen/${app_pkg//.//}/R.java
[ -f "$apprj" ] && sed -i -E 's/public static int /public static final int /' "$apprj"

# ---- 4. committed R.java win over generated ones -------------------------------------
# (a committed library R must then be complete: a partial com.google.android.material.R
#  fails at run time with NoClassDefFoundError: com/google/android/material/R$attr;
#  better delete committed library R classes and let aapt generate them)
for p in "${committed_pkgs[@]}"; do
  rm -f "$gen/${p//.//}/R.java"
  [ "$p" = "$app_pkg" ] || echo "aar-prepare: WARNING: committed R for library package $p replaces aapt's complete one" >&2
done

if [ -f "$target/support-layouts.txt" ]; then
  python3 "$base/tools/support-layouts.py" repoint "$gen/android/support/v7/appcompat/R.java" "$target/support-layouts.txt"
fi

# ---- 5. Robolectric build-system config ---------------------------------------------
cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_pkg
EOF
