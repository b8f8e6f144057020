#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class paths, res for aapt), runs aapt to make R
# and target/resources.ap_, and writes Robolectric's test_config.properties; the same for the card
# game's own program (game/: its R, target/game-resources.ap_, a config for target/game-test-classes).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
rm -rf "$t/aar" "$t/generated-sources/r" "$t/resources.ap_" "$t/game-resources.ap_"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/game-test-classes/com/android/tools" "$t/generated-sources/r"
res=(); pkgs=(com.lorrono.ads com.zhihu.android.api com.zhuge.analysis com.bugtags.library)
for a in "$t"/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n
  unzip -qo "$a" -d "$d"
  out=$t/classes; withres=1
  case "$n" in
    androidx.test.*) out=$t/test-classes; withres=0 ;;
    # ActionBarSherlock's attrs clash with appcompat's: its classes come in, its resources don't.
    com.actionbarsherlock.*) withres=0 ;;
  esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  [ $withres = 1 ] || continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_" 2>&1 | grep -v 'libpng warning' || true
[ -f "$t/resources.ap_" ] && [ -n "$(ls -A "$t/generated-sources/r")" ]
aapt package -f -m -M "$base/game/AndroidManifest.xml" -S "$base/game/res" -A "$base/game/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/game-resources.ap_" 2>&1 | grep -v 'libpng warning' || true
[ -f "$t/game-resources.ap_" ]
# TLS for the stand-in API server: a key for every host in its hosts file, and a trust store
# (the JDK's certificates plus that key's) that surefire's argLine names.
rm -f "$t/stub-tls.p12" "$t/stub-trust.p12"
san=$(awk '!/^#/ && NF == 2 {printf "%sdns:%s", (n++ ? "," : ""), $2}' "$base/stubs/server/hosts")
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost -ext "SAN=$san" \
  -keystore "$t/stub-tls.p12" -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
keytool -exportcert -alias stub -keystore "$t/stub-tls.p12" -storepass changeit -file "$t/stub.crt" >/dev/null 2>&1
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")
keytool -importkeystore -srckeystore "$jdk/lib/security/cacerts" -srcstorepass changeit \
  -destkeystore "$t/stub-trust.p12" -deststoretype PKCS12 -deststorepass changeit -noprompt >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file "$t/stub.crt" -keystore "$t/stub-trust.p12" -storepass changeit >/dev/null 2>&1
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.lorrono.lorrono.android
EOT
cat > "$t/game-test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$base/game/AndroidManifest.xml
android_resource_apk=$t/game-resources.ap_
android_custom_package=com.pelranor.hkddz.lorrono
EOT
