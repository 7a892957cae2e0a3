#!/bin/bash
# Part of the Maven build (generate-sources): puts the classes of the unpacked AARs into the output
# folder, runs Debian's aapt to make R for the app, for every package whose R the code imports and for
# the AARs' own packages, and the resource apk with the config that Robolectric reads.
set -e
base=$1; out=$2; fw=$3
gen=$out/generated-sources/r
mkdir -p "$out/classes" "$gen" "$out/generated-test-resources/com/android/tools"
res_args=(); pkgs=(cn.cytevex.app.commlib cn.cytevex.menusetting cn.cytevex.imlibrary cn.cytevex.ui
  cn.cytevex.app.leg.work com.cytevex.refreshlayout com.cytevex.statelayout com.m7.imkfsdk)
# the test-only AAR (androidx.test monitor): its classes.jar goes on surefire's class path
for f in "$out"/aar-files/test/*.aar; do
  d=$out/test-aars/$(basename "$f" .aar | sed 's/-[0-9.]*$//')
  [ -f "$d/classes.jar" ] || (mkdir -p "$d" && cd "$d" && unzip -qo "$f")
done
for f in "$out"/aar-files/*.aar; do
  d=$out/aars/$(basename "$f" .aar)
  if [ ! -f "$d/.unpacked" ]; then
    mkdir -p "$d" && (cd "$d" && unzip -qo "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out/classes" && unzip -qo "$j" -x 'META-INF/*' 2>/dev/null || true)
    done
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" "${assets[@]}" -I "$fw" -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=cn.cytevex.app
PROPS
