#!/usr/bin/env bash
# Puts the AARs' classes on the class path, builds the database asset and makes R and the
# resource table with Debian's aapt. Run by Maven (antrun) before compile.
set -euo pipefail
T=target
rm -rf $T/aar-x $T/assets $T/generated-sources/r
mkdir -p $T/aar-x $T/assets $T/generated-sources/r $T/classes $T/test-classes
res=() pkgs=()
unpack() { # aar, class folder
  local d=$T/aar-x/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" 
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" ; done
  [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/
  case "$(basename "$1")" in androidx.*) return ;; esac  # their attributes clash with the support library's
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
rm -f $T/assets/dnd35.sandg
sqlite3 $T/assets/dnd35.sandg < src/main/sql/dnd35.sql
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A $T/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
