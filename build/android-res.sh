#!/usr/bin/env bash
# Build step, run by Maven (antrun) once the AARs are copied to target/aars: puts each AAR's
# classes into target/classes, then runs Debian's aapt over the app's res and every AAR's res.
# Out: target/resources.ap_ (Robolectric loads it, see test_config.properties) and the
# libraries' R classes, compiled into target/classes; the app's own R.java is the checked-in one.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/r
mkdir -p $t/classes $t/r $t/aar
res=()
pkgs=()
for aar in $t/aars/*.aar; do
	d=$t/aar/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$d"
	for jar in "$d"/classes.jar "$d"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
	done
	if [ -d "$d/res" ]; then
		# aapt 1 reads neither <id name="x"/> in values nor API 31's android:lStar
		find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id name=#<item type="id" name=#g' \
			-e 's#</id>#</item>#g' -e '/<attr name="android:lStar"/d' {} +
		res+=(-S "$d/res")
	fi
	if [ -s "$d/R.txt" ]; then
		pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
	fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
	--extra-packages "$extra" -J $t/r -F $t/resources.ap_
rm -r $t/r/at/valnoren/howllog
javac -nowarn -d $t/classes $(find $t/r -name R.java)
