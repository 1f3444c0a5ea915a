#!/usr/bin/env bash
# Run by Maven (generate-sources), after the AARs are copied to target/aar (Album's jetified):
# puts each AAR's classes on the class path, then links src/main/res with the AARs' res through
# Debian's aapt into R sources and a resources apk, and tells Robolectric where that apk is.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

res=(-S src/main/res)
pkgs=com.norbenor:com.gardelia
for a in $T/aar/*.aar; do
    d=${a%.aar}/
    [ "$d" -nt "$a" ] || (rm -rf "$d" && mkdir -p "$d" && cd "$d" && jar xf "$OLDPWD/$a")
    case "$d" in
        */monitor/|*/espresso-idling-resource/) out=$T/test-classes ;;
        *) out=$T/classes ;;
    esac
    for j in "$d"classes.jar "$d"libs/*.jar; do
        [ -f "$j" ] && (cd $out && jar xf "$OLDPWD/$j")
    done
    rm -rf $out/META-INF
    if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
        # aapt 1 refuses <id name="x"/>, which newer AARs write in values.xml
        find "$d"res -name 'values*.xml' -exec sed -i -E 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d"res)
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
        # the first commit holds androidx.cardview's R; src/main/res/values/public.xml keeps its ids
        [ "$pkg" = androidx.cardview ] || pkgs="$pkgs:$pkg"
    fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$pkgs"

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.example.huoying
EOF
