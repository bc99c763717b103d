#!/usr/bin/env bash
# Builds the JNI stand-ins in stubs/native into target/native.
set -euo pipefail
base=$1; target=$2; jh=$3
mkdir -p "$target/native"
for c in "$base"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  n=$(basename "$c" .c)
  gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" -o "$target/native/lib$n.so" "$c"
done
