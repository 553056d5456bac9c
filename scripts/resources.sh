#!/usr/bin/env bash
# Build step run by Maven: unpacks the AARs named as arguments, puts their classes in target/lib and
# compiles their resources with the app's own by aapt into R.java and target/resources.ap_.
set -euo pipefail
lib=target/lib aar=target/aar r=target/generated-sources/r
rm -rf "$lib" "$aar" "$r"
mkdir -p "$lib" "$r" "$aar"
res=(-S src/main/res) pkgs=()
for f in "$@"; do
  d=$aar/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  unzip -q -o "$d/classes.jar" -d "$lib"
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt v1 does not know <id name=.../> in values files.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$r" -F target/resources.ap_
