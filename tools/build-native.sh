#!/usr/bin/env bash
# Builds the KaraokeScore stand-in (stubs/native/karaokescore.c) into target/native/liblibKaraokeScore.so with the
# machine's gcc; run by the Maven build (exec-maven-plugin, generate-sources). Argument: the JDK home (JNI headers).
set -euo pipefail
jdk="${1:-${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}}"
mkdir -p target/native
gcc -O2 -Wall -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" \
    stubs/native/karaokescore.c -o target/native/liblibKaraokeScore.so -lm
