#!/usr/bin/env bash
# Resources for build/sdk with Debian's aapt (v1) and framework-res (API 29); both are installed here with
# apt-get when missing (needs root on Debian). Writes:
#   TARGET/generated-sources/r/<manifest package>/R.java   all resource ids (aapt -J)
#   TARGET/generated-sources/r/<AAR package>/R.java        per AAR, only the symbols of its R.txt
#   TARGET/resources.ap_                                   binary resources + manifest, read by Robolectric
#   TARGET/test-classes/com/android/tools/test_config.properties   tells Robolectric where they are
# Usage: aapt.sh REPO_ROOT TARGET_DIR AAR_UNPACK_DIR
set -euo pipefail
root=$(cd "$1" && pwd); target=$2; aars=$3
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$fw" ]; then
  echo "aapt.sh: installing aapt and android-framework-res" >&2
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends aapt android-framework-res >/dev/null
fi
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
# The library manifest, with ${applicationId} filled in as an app's manifest merger would (the app is
# this package here).
mkdir -p "$target"; manifest=$target/AndroidManifest.xml
sed "s/\${applicationId}/$(pkg_of "$root/src/main/AndroidManifest.xml")/g" "$root/src/main/AndroidManifest.xml" > "$manifest"
gen=$target/generated-sources/r; libres=$target/aar-res
rm -rf "$gen" "$libres"; mkdir -p "$gen" "$libres"

# AAR resources are written for aapt2; two edits make aapt1 accept them:
#  <id name="x"/> -> <item type="id" name="x"/>; drop android:lStar (API 31, not in framework-res 29).
# Ids that the hand-written me/didit/sdk/R.java gives keep their values: a <public> entry for each of its
# names that src/main/res defines (a value in values*/ or a file such as xml/NAME.xml).
pub=$target/generated-res/values; rm -rf "$target/generated-res"; mkdir -p "$pub"
defined() {
  [ -d "$root/src/main/res" ] || return 0
  { grep -rhoE '<(string|style|plurals|array|string-array|integer-array|color|dimen|bool|integer|item)[^>]* name="[^"]+"' "$root/src/main/res" \
      | sed -E 's/.* name="([^"]+)"/\1/; s/\./_/g'
    find "$root/src/main/res" -type f ! -path '*/values*' | sed -E 's|.*/||; s|\..*||'; } | sort -u
}
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  awk -v names=<(defined) 'BEGIN { while ((getline n < names) > 0) ok[n] = 1 }
    /static final class/ { t = $0; sub(/.*class /, "", t); sub(/[ {].*/, "", t) }
    /public static int/ { l = $0; gsub(/[ ;]/, "", l); sub(/.*int/, "", l); split(l, kv, "=")
      if (kv[1] in ok) printf "    <public type=\"%s\" name=\"%s\" id=\"%s\" />\n", t, kv[1], kv[2] }' \
    "$root/src/main/java/me/didit/sdk/R.java"
  echo '</resources>'; } > "$pub/public.xml"
res=(-S "$root/src/main/res" -S "$target/generated-res")
for d in "$aars"/*/; do
  [ -d "$d/res" ] || continue
  n=$(basename "$d"); cp -r "$d/res" "$libres/$n"
  find "$libres/$n" -path '*/values*/*.xml' -exec sed -i \
    -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' -e '/<attr name="android:lStar"\/>/d' {} +
  res+=(-S "$libres/$n")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M "$manifest" -I "$fw" "${res[@]}" \
  -J "$gen" -F "$target/resources.ap_" --output-text-symbols "$target"

# R for each AAR package: the AAR's own R.txt symbols with the final ids from $target/R.txt
for d in "$aars"/*/; do
  [ -s "$d/R.txt" ] || continue
  echo "$(pkg_of "$d/AndroidManifest.xml") $d/R.txt"
done | sort | awk '{f[$1]=f[$1] " " $2} END {for (p in f) print p f[p]}' | while read -r pkg files; do
  out=$gen/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR==NR { want[$2 " " $3]=1; next }                # lib R.txt files come first (all but last arg)
    ($2 " " $3) in want {
      if (!($2 in seen)) { seen[$2]=1; order[++n]=$2 }
      line = ($1 == "int[]") ? "public static int[] " $3 " = " substr($0, index($0, "{")) ";" \
                             : "public static int " $3 " = " $4 ";"
      body[$2] = body[$2] "    " line "\n"
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' <(cat $files) "$target/R.txt" > "$out"
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$(pkg_of "$manifest")
PROPS
