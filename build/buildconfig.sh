#!/bin/bash
# Part of the Maven build (generate-sources): writes BuildConfig for the build type (release, debug, ...)
# from build/BuildConfig.java, only when it changes, so that a build of another type compiles anew.
set -e
base=$1; out=$2; type=$3
gen=$out/generated-sources/r/cn/cytevex/app
mkdir -p "$gen"
debug=false; [ "$type" = debug ] && debug=true
sed -e "s/@BUILD_TYPE@/$type/" -e "s/@DEBUG@/$debug/" "$base/build/BuildConfig.java" > "$gen/BuildConfig.java.new"
if cmp -s "$gen/BuildConfig.java.new" "$gen/BuildConfig.java"; then rm "$gen/BuildConfig.java.new"; else mv "$gen/BuildConfig.java.new" "$gen/BuildConfig.java"; fi
