#!/bin/bash
# Starts the app: the backend (stubs/backend), then the app through its launcher SplashActivity
# under Robolectric, its host here, following the activities it starts; saves target/screen.png
# in Robolectric's native graphics mode, which has no library for Linux Arm: there it prints the
# texts of the screen reached instead.
set -euo pipefail
cd "$(dirname "$0")"
bash stubs/backend/start.sh
graphics=-Drobolectric.graphicsMode=NATIVE
if [ "$(uname -s)" = Linux ] && [ "$(uname -m)" != x86_64 ]; then
    graphics=
fi
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false $graphics
