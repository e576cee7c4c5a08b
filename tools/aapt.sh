#!/bin/bash
# Build step (run by Maven in generate-sources): puts each AAR's classes on the class path
# (target/classes) and links src/main/res with every AAR's res through Debian's aapt, making the
# R classes of the app's and the libraries' packages and target/app.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP_R_PACKAGES="xfkj.fitpro:com.legend.youhuo.watch:com.realsil.ota:com.jieli.otasdk:com.bigkoo.pickerview"
mkdir -p $T/classes $T/aar-res $T/generated-sources/r
args=() packages=$APP_R_PACKAGES
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar) dir=$T/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir/x"
    unzip -qo "$aar" -d "$dir/x"
    [ -f "$dir/x/classes.jar" ] && unzip -qn "$dir/x/classes.jar" -d $T/classes
    for jar in "$dir"/x/libs/*.jar; do [ -f "$jar" ] && unzip -qn "$jar" -d $T/classes; done
    if [ -d "$dir/x/res" ] && [ -n "$(ls -A "$dir/x/res")" ]; then
      cp -r "$dir/x/res" "$dir/res"
      # aapt reads the older resource syntax: rewrite what aapt2 alone accepts.
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/(<attr name="android:[A-Za-z]+") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:[A-Za-z]+")/<attr \1/g' \
        -e 's/="@id\//="@+id\//g' {} +
    fi
  fi
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/x/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res "${args[@]}" -A src/main/assets \
  -J $T/generated-sources/r --extra-packages "$packages" -F $T/app.ap_
