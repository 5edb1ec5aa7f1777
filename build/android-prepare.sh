#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Run by exec-maven-plugin in generate-sources.
# Usage: build/android-prepare.sh <project basedir> <project build dir>
#
# In : <build>/aars/main-files/*.aar, <build>/aars/test-files/*.aar  (maven-dependency-plugin copy-dependencies)
# Out: <build>/aars/{main,test}/<file>/...        each AAR unpacked
#      <build>/classes/**                          classes.jar + libs/*.jar of every main AAR
#      <build>/test-classes/**                     classes.jar + libs/*.jar of every test AAR
#      <build>/aapt/res/<n>-<package>/             each library's res/, filtered for aapt v1 (see filter_res)
#      <build>/generated-sources/r/**/R.java       R for the app package and for every library package with an R.txt
#      <build>/aapt/resources.ap_                  binary resources + manifest, for Robolectric
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/r
WORK=$OUT/aapt

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

# ---- 0. stage the sources in the build: src/main/java less the files that README.md names as outside it --------
SRC=$OUT/app-src
rm -rf "$SRC"
cp -r "$BASE/src/main/java" "$SRC"
# stand-ins for outside code that can't be had here (README: stubs/) compile with the app
[ -d "$BASE/stubs/src/main/java" ] && cp -r "$BASE/stubs/src/main/java/." "$SRC/"
sed -n '/^## Files of the first commit outside the build/,/^## [^F]/p' "$BASE/README.md" | grep '^- ' |
  grep -o '`src/main/java/[^`]*`' | tr -d '`' | while read -r f; do rm -f "$SRC/${f#src/main/java/}"; done

# ---- 1. unpack AARs and put their classes on the class path --------------------------------------
unpack() { # <kind: main|test> <classes dir>
  local kind=$1 classes=$2 aar name dir
  rm -rf "$OUT/aars/$kind"
  mkdir -p "$OUT/aars/$kind" "$classes"
  shopt -s nullglob
  for aar in "$OUT/aars/$kind-files"/*.aar; do
    [ "$kind" = test ] && [ -e "$OUT/aars/main-files/$(basename "$aar")" ] && continue
    name=$(basename "$aar" .aar)
    dir=$OUT/aars/$kind/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    for jar in "$dir"/libs/*.jar; do unzip -q -o "$jar" -d "$classes"; done
  done
  shopt -u nullglob
}
unpack main "$OUT/classes"
unpack test "$OUT/test-classes"

# ---- 2. make library resources digestible for aapt v1 + API 29 framework ---------------------------
filter_res() { # <res dir>
  perl "$BASE/build/res-filter.pl" "$1"
}

# ---- 3. aapt ----------------------------------------------------------------------------------------
rm -rf "$WORK" "$GEN"
mkdir -p "$WORK/res" "$GEN"
pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }
app_pkg=$(pkg_of "$MANIFEST")

# aapt v1 has no 'navigation' resource type: stage the app's res/, move res/navigation*/ to res/xml*/ and point
# @navigation/ references at @xml/; R.navigation is added back to the app's R.java after aapt (step 4).
APPRES=$WORK/app-res
cp -r "$BASE/src/main/res" "$APPRES"
nav_names=()
for navdir in "$APPRES"/navigation "$APPRES"/navigation-*; do
  [ -d "$navdir" ] || continue
  xmldir=$APPRES/xml${navdir#"$APPRES"/navigation}
  mkdir -p "$xmldir"
  for f in "$navdir"/*.xml; do
    [ -e "$xmldir/$(basename "$f")" ] && { echo "res/xml and res/navigation both have $(basename "$f")" >&2; exit 1; }
    mv "$f" "$xmldir/"
    nav_names+=("$(basename "$f" .xml)")
  done
  rmdir "$navdir"
done
if [ ${#nav_names[@]} -gt 0 ]; then
  find "$APPRES" -name '*.xml' -exec sed -i 's#@navigation/#@xml/#g' {} +
fi
filter_res "$APPRES"

sargs=()
librs=()
n=0
for dir in "$OUT"/aars/main/*/; do
  dir=${dir%/}
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(pkg_of "$dir/AndroidManifest.xml")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    n=$((n + 1))
    dst=$WORK/res/$(printf '%03d' $n)-$pkg
    cp -r "$dir/res" "$dst"
    filter_res "$dst"
    sargs+=(-S "$dst")
  fi
  if [ -s "$dir/R.txt" ] && [ "$pkg" != "$app_pkg" ]; then
    librs+=("$pkg=$dir/R.txt")
  fi
done

assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors --max-res-version 29 \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  -S "$APPRES" "${sargs[@]}" \
  "${assets[@]}" \
  -J "$GEN" \
  --output-text-symbols "$WORK" \
  -F "$WORK/resources.ap_"

# R for each library package: only its own symbols (from its R.txt), values from the app's table
perl "$BASE/build/lib-r.pl" "$WORK/R.txt" "$GEN" "${librs[@]}"

# ---- 4. R.navigation for the app package (same ids as the R.xml entries the graphs became) ----------
if [ ${#nav_names[@]} -gt 0 ]; then
  rjava=$GEN/${app_pkg//.//}/R.java
  names=$(printf '%s\n' "${nav_names[@]}" | sort -u | paste -sd' ' -)
  awk -v names="$names" '
    BEGIN { split(names, a, " "); for (i in a) want[a[i]] = 1 }
    /public static final class xml \{/ { inxml = 1 }
    inxml && /public static final int [A-Za-z0-9_]+=0x/ {
      line = $0; sub(/.*public static final int /, "", line); split(line, kv, "=")
      if (kv[1] in want) nav = nav "        public static final int " kv[1] "=" kv[2] "\n"
    }
    inxml && /^    }/ { inxml = 0 }
    { lines[++n] = $0 }
    END {
      for (i = n; i > 0; i--) if (lines[i] ~ /^}/) { last = i; break }
      for (i = 1; i < last; i++) print lines[i]
      printf "    public static final class navigation {\n%s    }\n", nav
      for (i = last; i <= n; i++) print lines[i]
    }' "$rjava" > "$rjava.tmp" && mv "$rjava.tmp" "$rjava"
fi

echo "android-prepare: $n library res dirs linked into $WORK/resources.ap_"
