#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven resolved but puts on no class path,
# compiles the app's resources with theirs (aapt, making R), tells Robolectric where they are, and
# builds the native library with gcc.
# Arguments: JAVA_HOME, grid image base URL, detail image base URL, ad unit id.
set -euo pipefail
cd "$(dirname "$0")/.."
java_home=$1 grid_base=$2 detail_base=$3 ad_unit=$4
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/native"

res=() packages=()
main=$(tr ':' '\n' < "$t/aars-main.txt")
while read -r aar || [ -n "$aar" ]; do
  dir=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  # Test-scope AARs (those Robolectric brings) go beside the tests, the others beside the app.
  classes=$t/test-classes
  if grep -qxF "$aar" <<< "$main"; then
    classes=$t/classes
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -f "$dir/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"); fi
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
done < <(tr ':' '\n' < "$t/aars-all.txt")

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fentetix.secondcalender
PROPS

gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  -DGRID_BASE_URL="\"$grid_base\"" -DDETAIL_BASE_URL="\"$detail_base\"" -DAD_UNIT_ID="\"$ad_unit\"" \
  src/main/cpp/native-lib.c -o "$t/native/libnative-lib.so"
