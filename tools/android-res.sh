#!/usr/bin/env bash
# Unpacks the AAR dependencies, rewrites their resources for Debian's aapt (aapt1),
# links them with the app's resources and writes R classes for the app and each library.
set -euo pipefail
base=$1; target=$2
un=$target/aar-unpacked
rm -rf "$un" "$target/generated-sources/aapt" "$target/aar-test-classes"
mkdir -p "$un" "$target/classes" "$target/generated-sources/aapt" "$target/aar-test-classes"
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2" "${@:3}" >/dev/null 2>&1; else (cd "$2" && jar xf "$1"); fi; }
res_args=(); pkgs=()
# first-commit copies of library classes (package paths under src/main/java that libraries also ship)
copies=(com/google/android/material/bottomnavigation/BottomNavigationItemView)
for aar in "$target"/aar/main/*.aar; do
  name=$(basename "$aar" .aar); d=$un/$name
  mkdir -p "$d"; x "$aar" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && x "$j" "$target/classes" -x 'META-INF/*'
    # A library class that the first commit holds a copy of is built from that copy alone.
    [ -f "$j" ] && for s in "${copies[@]}"; do
      [ -f "$target/classes/$s.class" ] && (cd "$target/classes" && rm -f "$s.class" "$s"\$*.class)
    done
  done
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$d/res" ]; then
    for v in "$d"/res/*-v[0-9]*; do
      [ -d "$v" ] || continue
      n=${v##*-v}; [ "$n" -gt 29 ] && rm -rf "$v"
    done
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
done
for aar in "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  [ -f "$target/aar/main/$name.aar" ] && continue
  d=$un/test-$name; mkdir -p "$d"; x "$aar" "$d"
  [ -f "$d/classes.jar" ] && x "$d/classes.jar" "$target/aar-test-classes" -x 'META-INF/*'
done
pkgs+=(com.solronor.kakaoslide)
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$target/generated-sources/aapt" -F "$target/app.ap_"
