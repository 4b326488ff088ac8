#!/bin/sh
# Unpacks the AAR dependencies onto the class path and links the app's resources with theirs (Debian's aapt).
set -e
cd target/aar
S=; P=
for f in *.aar; do
  n=${f%.aar}; mkdir -p $n ../classes
  (cd $n && jar xf ../$f classes.jar res AndroidManifest.xml)
  [ -f $n/classes.jar ] && (cd ../classes && jar xf ../aar/$n/classes.jar)
  [ -d $n/res ] || continue
  find $n/res -path '*values*' -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)" *\/>/<item type="id" name="\1"\/>/g' -e '/android:lStar/d' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  [ -d $n/res/layout ] && find $n/res/layout -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  S="$S -S target/aar/$n/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $n/AndroidManifest.xml | head -1)"
done
cd ../..
# packages of this project that import an R or use R unimported
P="$P:com.calvemex.android:com.calvemex.android.player:com.android.evpadv5:com.owen:com.calvemex.android.activity:com.nornenix.activity:com.nornenix.fragments:com.widget:com.zalsator.android.view:view.adapter"
mkdir -p target/generated-sources/r
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -F target/app.ap_
