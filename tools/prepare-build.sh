#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml, exec-maven-plugin): unpacks the AARs that
# maven-dependency-plugin copied, puts their classes on the class path, makes R and the
# resource package with Debian's aapt, and copies src/main/java less the files named in
# BUILD_EXCLUDES (pom.xml's build.excludes) into target/src-build.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 folder of .aar files, $2 classes folder
  local aar name dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    rm -rf "$dir"; mkdir -p "$dir" "$2"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$2"; done
    if [ -d "$dir/res" ]; then
      # aapt 10 does not read some aapt2 syntax of newer AARs
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  done
}
rm -rf "$T/aar"
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-classes"

resargs=(); packages=()
for dir in "$T"/aar/*/; do
  [ -d "$dir/res" ] && [ -s "$dir/R.txt" ] || continue
  resargs+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  "${assets[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"

rm -rf "$T/src-build"; cp -r src/main/java "$T/src-build"
while read -r f; do
  [ -n "$f" ] && rm -f "$T/src-build/$f"
done <<< "${BUILD_EXCLUDES:-}"
exit 0
