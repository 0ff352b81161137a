#!/bin/bash
# Run by Maven in generate-sources: unpacks the AAR dependencies (copied to target/aars) into
# target/classes and makes the R classes and target/resources.ap_ with Debian's aapt 1.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/classes $t/aar $t/generated-sources/r
res=() packages=()
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes; done
  if [ -d "$d/res" ]; then
    # aapt 1 reads neither <id name="x"/> in values nor android:lStar (API 31)
    find "$d/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's/ android:lStar="[^"]*"//' -e '/android:lStar/d' {} +
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_
# Core's classes read ColorStateListItem_android_lStar, dropped above: alias it to ColorStateListItem_lStar
for r in $(grep -rl 'int ColorStateListItem_lStar' $t/generated-sources/r); do
  p=$(sed -n 's/^package \(.*\);/\1/p' "$r")
  sed -i "s/public static final class styleable {/&\n        public static final int ColorStateListItem_android_lStar = $p.R.styleable.ColorStateListItem_lStar;/" "$r"
done
