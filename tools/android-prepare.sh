#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Runs in generate-sources, after
# maven-dependency-plugin:build-classpath wrote the aar dependency paths to
#   target/android/aars-main.txt  (compile/runtime scope)   target/android/aars-test.txt  (test-only scope)
#
#   1. unzip each aar to target/aar/<name>/ (classes.jar, libs/, res/, AndroidManifest.xml, R.txt) and rewrite the
#      aapt2-only constructs Debian's aapt 1 (framework-res API 29) rejects in AndroidX res (tools/fix-aar-res.py)
#   2. merge every classes.jar (+ libs/*.jar) into target/classes (main aars) or target/test-classes (test-only aars),
#      so kotlinc, javac and surefire see them with no further configuration
#   3. aapt: R.java for the app package, the extra packages and every library package (same ids), resource apk
#      (with src/main/assets)
#   4. com/android/tools/test_config.properties for Robolectric (binary resources)
#
# usage: android-prepare.sh BASEDIR TARGET_DIR APP_PACKAGE EXTRA_PACKAGES(colon-separated) FRAMEWORK_RES_APK
set -euo pipefail
basedir=$1 target=$2 pkg=$3 extra=$4 framework_res=$5
# framework attrs newer than API 29 referenced by library <declare-styleable>s (aapt: "unable to find attribute
# android:lStar"): dropped from the library res; their R.styleable.<S>_android_<attr> fields are re-added below
newer_android_attrs=(lStar)

aar=$target/aar out=$target/android rdir=$target/generated-sources/r
cfg=$target/generated-test-resources/android/com/android/tools
mkdir -p "$aar" "$out" "$cfg" "$target/classes" "$target/test-classes" "$target/tmp"   # target/tmp = tests' java.io.tmpdir

list() { [[ -s $1 ]] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
name() { local v=${1%/*} a g; a=${v%/*}; g=${a%/*}; echo "${g##*/}.${a##*/}-${v##*/}"; }  # <lastGroupPart>.<artifact>-<version>

# ---- 1. unzip + fix aar contents -----------------------------------------------------------------
declare -A keep=()
for f in $(list "$out/aars-main.txt") $(list "$out/aars-test.txt"); do
  d=$aar/$(name "$f"); keep[$d]=1
  [[ -f $d/.done ]] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || [[ $? -eq 11 ]]  # 11: some absent
  [[ -d $d/res ]] && python3 "$basedir/tools/fix-aar-res.py" "$d/res" "${newer_android_attrs[@]}"
  touch "$d/.done"
done
for d in "$aar"/*/; do d=${d%/}; [[ -n ${keep[$d]:-} ]] || rm -rf "$d"; done   # aars no longer depended on

# ---- 2. merge aar classes into the output dirs ----------------------------------------------------
jars_of() { for f in $(list "$1"); do d=$aar/$(name "$f"); [[ -f $d/classes.jar ]] && echo "$d/classes.jar"; find "$d" -path '*/libs/*.jar'; done; }
merge() {  # $1 = main|test  $2 = destination classes dir
  local kind=$1 dest=$2 sig
  sig=$(cat "$out/aars-$kind.txt" 2>/dev/null || true)
  [[ -f $out/merged-$kind.sig && $(cat "$out/merged-$kind.sig") == "$sig" ]] && return 0
  [[ -f $out/merged-$kind.files ]] && (cd "$dest" && xargs -r -d '\n' rm -f < "$out/merged-$kind.files")
  : > "$out/merged-$kind.files"
  for j in $(jars_of "$out/aars-$kind.txt"); do
    unzip -Z1 "$j" | grep -v -e '/$' -e '^META-INF/MANIFEST.MF$' >> "$out/merged-$kind.files" || true
    unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d "$dest" 2>/dev/null || [[ $? -eq 11 ]]
  done
  echo "$sig" > "$out/merged-$kind.sig"
  echo "android-prepare: merged $(jars_of "$out/aars-$kind.txt" | wc -l) aar jars into $dest"
}
# refuse to merge when two jars carry the same file: it would silently overwrite (classes, *.kotlin_module, services)
for j in $(jars_of "$out/aars-main.txt") $(jars_of "$out/aars-test.txt"); do unzip -Z1 "$j"; done \
  | grep -v -e '/$' -e '^META-INF/MANIFEST.MF$' | sort | uniq -d > "$out/duplicates.txt"
if [[ -s $out/duplicates.txt ]]; then
  echo "android-prepare: the same entry is in several aar jars:" >&2; head -20 "$out/duplicates.txt" >&2; exit 1
fi
merge main "$target/classes"
merge test "$target/test-classes"

# ---- 3a. manifest = main manifest + the <application> children of src/test/AndroidManifest.xml, if any ------------
# (createComposeRule() needs androidx.activity.ComponentActivity registered; AGP would merge it from ui-test-manifest).
# In binary-resources mode Robolectric registers activities from the manifest INSIDE the resource apk, so aapt gets it.
merged=$out/AndroidManifest.xml
if [[ -f $basedir/src/test/AndroidManifest.xml ]]; then
  awk -v add="$basedir/src/test/AndroidManifest.xml" '
    /<\/application>/ { while ((getline l < add) > 0) { if (l ~ /^[[:space:]]*<\/application>/) f = 0; if (f) print l; if (l ~ /^[[:space:]]*<application/) f = 1 } }
    { print }' "$basedir/src/main/AndroidManifest.xml" > "$merged"
else
  cp "$basedir/src/main/AndroidManifest.xml" "$merged"
fi
# ---- 3b. aapt -----------------------------------------------------------------------------------------
res_args=(-S "$basedir/src/main/res")      # first -S wins: app res overrides library res
lib_pkgs=()
for d in "$aar"/*/; do
  d=${d%/}
  if [[ -d $d/res ]] && [[ -n $(ls -A "$d/res") ]]; then res_args+=(-S "$d/res"); fi
  if [[ -s $d/R.txt ]]; then lib_pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
all_extra=$(printf '%s\n' ${extra//:/ } "${lib_pkgs[@]}" | grep -v -x -F "$pkg" | sort -u | paste -sd: -)
rm -rf "$rdir"; mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay \
  -M "$merged" \
  -I "$framework_res" \
  "${res_args[@]}" \
  -A "$basedir/src/main/assets" \
  -J "$rdir" \
  --custom-package "$pkg" \
  --extra-packages "$all_extra" \
  -F "$out/resources.ap_"
# re-add R.styleable.<S>_android_<attr> for the dropped attrs (library bytecode reads them, e.g. androidx.core
# ColorStateListInflaterCompat on SDK >= 31), aliased to the index of the app-namespace twin <S>_<attr>
for a in "${newer_android_attrs[@]}"; do
  for n in $(cat "$aar"/*/R.txt 2>/dev/null | sed -n "s/^int styleable \([A-Za-z0-9_]*_android_$a\) .*/\1/p" | sort -u); do
    twin=${n/_android_$a/_$a}
    while IFS= read -r r; do
      v=$(sed -n "s/.*int $twin *= *\([0-9]*\);.*/\1/p" "$r" | head -1)
      sed -i "s/^\(\s*public static final class styleable {\)/\1\n        public static final int $n=${v:-0};/" "$r"
    done < <(find "$rdir" -name R.java)
  done
done
echo "android-prepare: aapt ok: $((${#res_args[@]} / 2)) res dirs; R for $pkg + $(tr ':' '\n' <<<"$all_extra" | wc -l) more packages"

# ---- 4. Robolectric build-system config ------------------------------------------------------------
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$merged
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
android_merged_assets=$basedir/src/main/assets
EOF
