#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project root, after the AARs are copied into <build dir>/aars:
# unpacks them into <build dir>/aar, puts each AAR's classes into <build dir>/classes and makes R.java for the app and every library package,
# and the binary resources <build dir>/resources.ap_ that Robolectric loads, with Debian's aapt.
set -e
t=${1:-target}
mkdir -p $t/generated-sources/r $t/classes $t/aar
res=(); pkgs=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  [ -d "$d" ] && [ "$d" -nt "$a" ] || { rm -rf "$d"; unzip -qo "$a" -d "$d"; }
done
for d in $t/aar/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  if [ -d "$d"res ]; then
    # aapt v1 does not know the <id> tag of newer AARs
    find "$d"res -name '*.xml' -path '*values*' -exec sed -i 's#<id name=\("[^"]*"\) */>#<item type="id" name=\1/>#g' {} +
    res+=(-S "$d"res)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
