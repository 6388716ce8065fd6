#!/bin/bash
# Run by Maven before compiling: unpacks the AARs that it copied to target/aars, puts their classes
# where the compiler and Surefire see them, and links the app's and their resources with aapt into
# R classes (target/generated-sources/r) and target/app.ap_, which Robolectric loads.
set -e
cd target
rm -rf aar generated-sources/r
mkdir -p aar classes generated-sources/r
res=() packages=()
for file in aars/*.aar; do
    dir=aar/$(basename "$file" .aar)
    unzip -qo "$file" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J generated-sources/r -F app.ap_
