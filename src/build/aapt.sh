#!/bin/sh
# Unpacks each AAR that Maven copied to target/aar, puts its classes on the class path
# (target/classes), and links the app's resources over the AARs' with aapt into target/gen (R)
# and target/app.ap_ (the resource APK that Robolectric reads).
set -e
cd target
mkdir -p aar-x gen classes
res=""
for aar in aar/*.aar; do
	dir=aar-x/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then
		unzip -qo "$dir/classes.jar" -d classes
	fi
	if [ -d "$dir/res" ]; then
		res="$res -S $dir/res"
	fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
	-A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
	-J gen -F app.ap_
