// Stands in for the app's Parse backend: parse-server on PostgreSQL, cloud code, seed data, media and profile images.
'use strict';
const path = require('path');
const fs = require('fs');

const RUN_DIR = path.join(__dirname, 'run');
fs.mkdirSync(RUN_DIR, { recursive: true });
process.chdir(RUN_DIR); // before parse-server loads: its logs/ and the files adapter's files/ live under run/

const dns = require('dns').promises;
const express = require('express');
const { ParseServer, FileSystemAdapter } = require('parse-server');
const { seed } = require('./seed');

const PORT = Number(process.env.PORT || 1337);
const BASE_URL = (process.env.PUBLIC_URL || `http://localhost:${PORT}`).replace(/\/+$/, '');

const filesAdapter = new FileSystemAdapter({ filesSubDirectory: 'uploads' });

const server = new ParseServer({
  appId: process.env.APP_ID || 'mindfulness',
  clientKey: process.env.CLIENT_KEY || 'mindfulness-client-key',
  restAPIKey: process.env.REST_API_KEY || 'mindfulness-rest-key',
  masterKey: process.env.MASTER_KEY || 'mindfulness-master-key',
  databaseURI: process.env.DATABASE_URI || 'postgres://mindfulness:mindfulness@localhost:5432/mindfulness',
  serverURL: `http://localhost:${PORT}/parse`,
  publicServerURL: `${BASE_URL}/parse`,
  cloud: path.join(__dirname, 'cloud', 'main.js'),
  schema: require('./schema'),
  filesAdapter,
  fileUpload: { enableForPublic: false, enableForAnonymousUser: true, enableForAuthenticatedUser: true, allowedFileUrlDomains: [] },
  enableAnonymousUsers: true,
  allowClientClassCreation: false, // every class the app writes is defined in schema.js
  protectedFieldsOwnerExempt: true, // a user reads all of their own _User fields (e-mail included)
  logLevel: process.env.LOG_LEVEL || 'warn',
});

// Uploaded files (profile photos) come back by their server-assigned name under /profile-images/<name>.
async function main() {
  await server.start();
  const app = express();
  app.use('/media', express.static(path.join(__dirname, 'media'), {
    setHeaders: (res, file) => { if (file.endsWith('.mp3')) res.setHeader('Content-Type', 'audio/mpeg'); },
  }));
  app.get('/profile-images/:name', async (req, res) => {
    try {
      res.send(await filesAdapter.getFileData(req.params.name));
    } catch (e) {
      res.status(404).send('Not found');
    }
  });
  app.use('/parse', server.app); // also routes in-process SDK calls (cloud code, seeding) straight to the server
  await seed(global.Parse, BASE_URL);

  // Listen on every address "localhost" resolves to (IPv4 and IPv6 loopback).
  const addrs = [...new Set((await dns.lookup('localhost', { all: true })).map((a) => a.address))];
  for (const addr of addrs) {
    await new Promise((resolve, reject) => app.listen(PORT, addr, (err) => (err ? reject(err) : resolve())));
  }
  console.log(`mindfulness backend stub ready on ${BASE_URL} (parse at ${BASE_URL}/parse, listening on ${addrs.join(', ')})`);
}

main().catch((e) => {
  console.error('backend failed to start:', e);
  process.exit(1);
});
