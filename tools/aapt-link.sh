#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs and the apklib, puts the AARs'
# classes into target/classes (Maven puts no AAR on a class path), and links the app's resources
# with the libraries' through Debian's aapt, writing each package's R and target/resources.ap_,
# the linked resources that Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
# Usage: aapt-link.sh <copied libraries dir> <unpack dir> <target dir>
set -euo pipefail
libs=$1; unpacked=$2; target=$3
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r"
res_args=(); packages=()
for lib in "$libs"/*; do
	name=$(basename "$lib"); dir="$unpacked/${name%.*}"
	if [ ! -d "$dir" ] || [ "$lib" -nt "$dir" ]; then
		rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$lib" -d "$dir"
	fi
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
	done
	if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
		res_args+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
	fi
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
	-M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" \
	-I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
