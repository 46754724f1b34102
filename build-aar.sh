#!/bin/sh
# AARs of target/dependency: classes and linked R go to target/classes.
set -e
T=target
rm -rf $T/aar $T/res $T/gen
mkdir -p $T/classes $T/aar $T/gen
cp -r src/main/res $T/res
# aapt v1 has no navigation type: a graph goes to res/xml under a navigation alias.
mkdir $T/res/xml
for g in $T/res/navigation/*; do
  n=$(basename $g .xml)
  sed 's/"@id\//"@+id\//g' $g > $T/res/xml/$n.xml
  echo "<resources><item type=\"navigation\" name=\"$n\">@xml/$n</item></resources>" > $T/res/values/nav_$n.xml
done
rm -r $T/res/navigation
RES="-S $T/res"
PKGS=com.braradex.jbenterprisetv.smartTv
for a in $T/dependency/*.aar; do
  d=$T/aar/$(basename $a)
  unzip -qo $a -d $d
  if [ -d $d/res ]; then RES="$RES -S $d/res"; fi
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then unzip -qo $j -d $T/classes; fi
  done
done
aapt package -f --auto-add-overlay --no-crunch -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml $RES -m -J $T/gen --extra-packages $PKGS -F $T/webtv.ap_
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
