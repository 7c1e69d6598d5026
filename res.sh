# Unpacks the AARs that dependency:copy-dependencies put in target/aar, then has Debian's aapt make R and target/res.apk.
set -e; shopt -s nullglob; cd target
for a in aar/*.aar; do d=${a%.aar}; unzip -qo $a -d $d; for j in $d/classes.jar $d/libs/*.jar; do unzip -qo $j -d classes; done; done
pk=$(for m in aar/*/AndroidManifest.xml; do [ -s ${m%/*}/R.txt ] && grep -o 'package="[^"]*"' $m | cut -d'"' -f2; done | sort -u | paste -sd:)
mkdir -p gen; aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf -- '-S %s ' aar/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages $pk -F res.apk
