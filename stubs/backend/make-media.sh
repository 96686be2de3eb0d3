#!/usr/bin/env bash
# Stands in for the app's Parse backend: regenerates the committed placeholder media in media/.
# Needs Debian's espeak-ng and ffmpeg (apt-get install -y espeak-ng ffmpeg); start.sh does not run this.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p media/audio media/video
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
espeak-ng -s 130 -w "$tmp/voice.wav" "Breathe in slowly. And breathe out. Let your body rest."
ffmpeg -loglevel error -y -i "$tmp/voice.wav" -ac 1 -ar 22050 -codec:a libmp3lame -b:a 16k media/audio/session.mp3
ffmpeg -loglevel error -y -f lavfi -i "color=c=0x3F7F8F:s=160x120:d=4,drawbox=x=50:y=30:w=60:h=60:color=0xD2ECF1:t=fill" \
  -f lavfi -i "sine=frequency=432:duration=4" -shortest -c:v libx264 -profile:v baseline -level 3.0 -preset veryslow -crf 40 -pix_fmt yuv420p \
  -c:a aac -b:a 16k -ac 1 -movflags +faststart media/video/movement.mp4
node make-media.js
ls -l media/audio media/video
