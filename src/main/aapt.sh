#!/usr/bin/env bash
# Build step (mvn generate-sources): puts the classes of the AARs in target/aar into target/classes,
# makes R (for this app and each AAR's package) and the resource package from src/main/res and
# the AARs' res/ with Debian's aapt, tells Robolectric where that package is, and makes the stub
# server's certificate (stubs/server/StubServer.java).
set -e
cd "$(dirname "$0")/../.."
t=$PWD/target
mkdir -p "$t/classes/com/android/tools" "$t/r"
res=() packages=()
for aar in "$t"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/r" -F "$t/resources.apk" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/resources.apk" \
  "$PWD/src/main/AndroidManifest.xml" > "$t/classes/com/android/tools/test_config.properties"
[ -f "$t/stub.p12" ] || keytool -genkeypair -keystore "$t/stub.p12" -storepass stubpass -alias stub \
  -keyalg RSA -validity 3650 -dname CN=stub -ext SAN=dns:s3.amazonaws.com,dns:ip-api.com
