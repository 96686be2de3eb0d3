#!/bin/bash
# usage: aars.sh BASEDIR TARGETDIR
# 1) unpacks classes.jar, res/ and AndroidManifest.xml of every AAR copied to TARGET/aars (main) and TARGET/aars-test (test)
# 2) puts AAR classes into TARGET/classes (main) and TARGET/test-classes (test)
# 3) runs aapt (v1) over the app res + every AAR res, writing R.java files and TARGET/aapt/resources.ap_
set -euo pipefail
B=$1; T=$2
FR=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/aar-test" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/aar-test" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt" "$T/aapt/assets"
unpack() { # $1 dir of .aar files, $2 classes dest, $3 unpack dir
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d="$3/$n"; mkdir -p "$d"
    (cd "$d" && jar xf "$f" classes.jar AndroidManifest.xml res)
    if [ -f "$d/classes.jar" ]; then (cd "$2" && jar xf "$d/classes.jar" && rm -rf META-INF/MANIFEST.MF); fi
  done
}
unpack "$T/aars" "$T/classes" "$T/aar"
unpack "$T/aars-test" "$T/test-classes" "$T/aar-test"
S=(); P=()
for d in "$T"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  case " ${P[*]-} " in *" $pkg "*) ;; *) P+=("$pkg");; esac
  # androidx.* AARs (e.g. androidx.core for flexbox 3.0.0) redefine support-compat attrs with other formats: classes only
  case "$(basename "$d")" in androidx.*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S+=(-S "$d/res"); fi
done
EXTRA=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -A "$B/src/main/assets" -S "$B/src/main/res" "${S[@]}" \
  --extra-packages "$EXTRA" -I "$FR" -J "$T/generated-sources/aapt" -F "$T/aapt/resources.ap_"
echo "aapt: $(find "$T/generated-sources/aapt" -name R.java | wc -l) R.java files, extra packages: $EXTRA"
# the committed src/main/java/.../Manifest.java is the one copy of that class
rm -f "$T/generated-sources/aapt/com/TorleRix/Mindfulness/Manifest.java"
