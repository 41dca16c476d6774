#!/bin/sh
# Builds the engine stand-in (see amain.c): libAMAIN.so, and the four helper libraries that
# SysMng loads, empty here. $1: the JDK (for jni.h), $2: the output folder.
set -e
mkdir -p "$2"
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" -o "$2/libAMAIN.so" "$(dirname "$0")/amain.c"
for lib in png2 boost_thread-1_59 openal ogg_vorbise; do
  gcc -shared -fPIC -o "$2/lib$lib.so" -x c /dev/null
done
