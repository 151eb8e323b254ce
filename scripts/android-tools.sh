#!/usr/bin/env bash
# Makes sure Debian's aapt (v1), framework-res.apk and unzip are present; installs them if not.
# Idempotent and quick when both are there. Called by the build (pom.xml) and usable from CI.
set -euo pipefail
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
if command -v aapt >/dev/null 2>&1 && [ -f "$FRAMEWORK_RES" ] && command -v unzip >/dev/null 2>&1; then
  exit 0
fi
echo "android-tools.sh: installing aapt, android-framework-res and unzip from Debian" >&2
SUDO=""
if [ "$(id -u)" != 0 ]; then
  if command -v sudo >/dev/null 2>&1; then SUDO="sudo -n"; else
    echo "android-tools.sh: not root; run: apt-get update && apt-get install -y aapt android-framework-res unzip" >&2
    exit 1
  fi
fi
export DEBIAN_FRONTEND=noninteractive
$SUDO apt-get update -q
$SUDO apt-get install -y -q --no-install-recommends aapt android-framework-res unzip
