#!/bin/bash
# Quick compile check for development: links resources (aapt makes R) and compiles main + stubs
# into a scratch folder, listing every error. Needs one `mvn generate-sources` run first.
# Usage: build/check.sh [scratch-dir]
set -uo pipefail
out=${1:-/tmp/cfbsz-check}
rm -rf "$out" && mkdir -p "$out/r" "$out/classes"
res=() pkgs=()
for d in target/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" --extra-packages "$extra" || { echo "AAPT FAILED"; exit 1; }
find src/main/java stubs/java "$out/r" -name '*.java' 2>/dev/null | grep -v 'ui/fragment/SportFragment.java' > "$out/files"
javac -nowarn -encoding UTF-8 -proc:none -Xmaxerrs 100000 -source 8 -target 8 -d "$out/classes" \
  -cp "$(cat target/classpath.txt):target/classes" @"$out/files" 2>&1 | grep -v '^Note:\|^warning: \[options\]' 
echo "exit: ${PIPESTATUS[0]}"
