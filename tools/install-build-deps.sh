#!/bin/sh
# Machine packages the build needs besides Java 17 and Maven (run once per machine, as root).
# aapt: Debian's Android Asset Packaging Tool (also ships aapt2); android-framework-res: framework-res.apk (API 29),
# the only android.jar-like resource table aapt can read here. unzip: used by tools/android-prepare.sh. gcc, libc6-dev:
# tools/build-native.sh builds the native KaraokeScore stand-in.
set -e
if command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] && command -v unzip >/dev/null \
    && command -v gcc >/dev/null && [ -f /usr/include/stdio.h ]; then
  exit 0
fi
apt-get update
DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends aapt android-framework-res unzip gcc libc6-dev
