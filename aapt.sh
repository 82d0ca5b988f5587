#!/bin/bash
# Android resources without the SDK, run by Maven (exec-maven-plugin, generate-sources) from the
# project root after maven-dependency-plugin copied every AAR to target/aar. It puts the AARs'
# classes on the class path (unzipped into target/classes), links the app's res/ with all AAR res/
# using Debian's aapt v1 against API 29 framework-res, and writes R.java for the app and for every
# library package plus target/resources.apk (resources + assets) for Robolectric.
set -euo pipefail
T=target; A=$T/aar-unpacked; R=$T/generated-sources/r
rm -rf $A $R; mkdir -p $A $R $T/classes
S=(); P=()
for aar in $T/aar/*.aar; do
  d=$A/$(basename $aar .aar); unzip -qo $aar -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  [ -d $d/res ] && S+=(-S $d/res)
  [ -s $d/R.txt ] && P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
rm -r $T/aar  # copied afresh by each build, so a changed AAR list leaves no stale AAR behind
# AAR resources are written for aapt2 and a newer framework than API 29; rewrite what aapt v1 rejects:
sed -i -E -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#' \
  -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#' \
  -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' $A/*/res/values*/*.xml
sed -i 's#"@id/#"@+id/#g' $A/*/res/[!v]*/*.xml  # forward references to ids declared later in the file
sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\b|\2|g#p' $A/*/res/values/values.xml > $T/macros.sed
sed -i -f $T/macros.sed -e '/<macro /d' $A/*/res/*/*.xml  # inline aapt2 <macro>s (material >= 1.7)
aapt package -f -m --auto-add-overlay --max-res-version 29 -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}"  \
  --extra-packages $(IFS=:; echo "${P[*]}") -J $R -F $T/resources.apk
find $R -name R.java | xargs sed -i '/^ *\/\*/,/\*\//d'  # drop javadoc: 66 MB -> 13 MB to compile
