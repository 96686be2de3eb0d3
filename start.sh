#!/bin/bash
# Starts the app: the backend (stubs/backend), then the app through its launcher SplashActivity
# under Robolectric, its host here, following the activities it starts; saves target/screen.png.
set -euo pipefail
cd "$(dirname "$0")"
bash stubs/backend/start.sh
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
