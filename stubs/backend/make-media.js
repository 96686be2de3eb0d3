// Stands in for the app's Parse backend: writes the placeholder PNGs under media/img (run make-media.sh for all media).
// Each image is one solid background with one solid shape; no drawing library is needed.
'use strict';
const fs = require('fs');
const path = require('path');
const zlib = require('zlib');

const IMAGES = require('./seed-data').IMAGES; // name -> [background RRGGBB, shape RRGGBB, shape]

function crc32(buf) {
  let c, crc = 0xffffffff;
  for (let n = 0; n < buf.length; n++) {
    c = (crc ^ buf[n]) & 0xff;
    for (let k = 0; k < 8; k++) c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
    crc = (crc >>> 8) ^ c;
  }
  return (crc ^ 0xffffffff) >>> 0;
}

function chunk(type, data) {
  const len = Buffer.alloc(4); len.writeUInt32BE(data.length);
  const td = Buffer.concat([Buffer.from(type, 'ascii'), data]);
  const crc = Buffer.alloc(4); crc.writeUInt32BE(crc32(td));
  return Buffer.concat([len, td, crc]);
}

function inside(shape, x, y, w, h) {
  const cx = w / 2, cy = h / 2, r = Math.min(w, h) * 0.3;
  const dx = x - cx, dy = y - cy;
  if (shape === 'circle') return dx * dx + dy * dy <= r * r;
  if (shape === 'square') return Math.abs(dx) <= r && Math.abs(dy) <= r;
  if (shape === 'diamond') return Math.abs(dx) + Math.abs(dy) <= r * 1.2;
  if (shape === 'triangle') return dy <= r && dy >= -r && Math.abs(dx) <= (dy + r) / 2;
  return false;
}

function png(w, h, bg, fg, shape) {
  const rgb = (hex) => [0, 2, 4].map((i) => parseInt(hex.substr(i, 2), 16));
  const b = rgb(bg), f = rgb(fg);
  const raw = Buffer.alloc((w * 3 + 1) * h);
  for (let y = 0; y < h; y++) {
    raw[y * (w * 3 + 1)] = 0;
    for (let x = 0; x < w; x++) {
      const c = inside(shape, x, y, w, h) ? f : b;
      raw.set(c, y * (w * 3 + 1) + 1 + x * 3);
    }
  }
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(w, 0); ihdr.writeUInt32BE(h, 4);
  ihdr[8] = 8; ihdr[9] = 2; ihdr[10] = 0; ihdr[11] = 0; ihdr[12] = 0;
  return Buffer.concat([
    Buffer.from([0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a]),
    chunk('IHDR', ihdr), chunk('IDAT', zlib.deflateSync(raw, { level: 9 })), chunk('IEND', Buffer.alloc(0)),
  ]);
}

const dir = path.join(__dirname, 'media', 'img');
fs.mkdirSync(dir, { recursive: true });
for (const [name, [bg, fg, shape]] of Object.entries(IMAGES)) {
  fs.writeFileSync(path.join(dir, name + '.png'), png(320, 200, bg, fg, shape));
}
console.log('wrote', Object.keys(IMAGES).length, 'images to', dir);
