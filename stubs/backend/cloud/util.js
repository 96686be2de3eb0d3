// Stands in for the app's Parse backend: helpers shared by the cloud functions.
'use strict';

const M = { useMasterKey: true };
// Fields of other users that any signed-in user may see (no e-mail, no authData).
const PUBLIC_USER_KEYS = ['firstName', 'avatarPath', 'isAnonymous', 'isPremium', 'socialType', 'isActivityVisible'];

function fail(code, message) {
  throw new Parse.Error(code, message);
}

const str = (v) => (typeof v === 'string' ? v.trim() : '');
const ids = (v) => [...new Set((Array.isArray(v) ? v : v ? [v] : []).filter((x) => typeof x === 'string' && x))];
const plural = (n, word) => `${n} ${word}${n === 1 ? '' : 's'}`;

async function getUser(id, full) {
  if (typeof id !== 'string' || !id) fail(Parse.Error.OBJECT_NOT_FOUND, 'User not found.');
  const q = new Parse.Query(Parse.User);
  if (!full) q.select(PUBLIC_USER_KEYS);
  const user = await q.get(id, M).catch(() => null);
  if (!user) fail(Parse.Error.OBJECT_NOT_FOUND, 'User not found.');
  return user;
}

async function getUsers(userIds) {
  if (!userIds.length) return [];
  return new Parse.Query(Parse.User).containedIn('objectId', userIds).select(PUBLIC_USER_KEYS).limit(1000).find(M);
}

// The user a call acts for: the session's user. With the master key and no session, the `key` parameter.
async function me(req, key = 'userIdentifier') {
  const id = req.params[key];
  if (req.user) {
    if (id && id !== req.user.id) fail(Parse.Error.OPERATION_FORBIDDEN, 'This request is for another user.');
    return getUser(req.user.id, true);
  }
  if (req.master && id) return getUser(id, true);
  fail(Parse.Error.INVALID_SESSION_TOKEN, 'Please sign in first.');
}

function ownerAcl(userId, readers = []) {
  const acl = new Parse.ACL();
  acl.setReadAccess(userId, true);
  acl.setWriteAccess(userId, true);
  for (const r of readers) acl.setReadAccess(r, true);
  return acl;
}

// Runs fn after every earlier call with the same key has finished (keeps find-or-create free of duplicates).
const queues = new Map();
function serial(key, fn) {
  const run = (queues.get(key) || Promise.resolve()).catch(() => {}).then(fn);
  const tail = run.catch(() => {});
  queues.set(key, tail);
  tail.then(() => { if (queues.get(key) === tail) queues.delete(key); });
  return run;
}

async function getCourse(id) {
  if (typeof id !== 'string' || !id) fail(Parse.Error.OBJECT_NOT_FOUND, 'Course not found.');
  const course = await new Parse.Query('MeditationCourse').get(id, M).catch(() => null);
  if (!course) fail(Parse.Error.OBJECT_NOT_FOUND, 'Course not found.');
  return course;
}

async function getModule(id, course) {
  if (typeof id !== 'string' || !id) fail(Parse.Error.OBJECT_NOT_FOUND, 'Module not found.');
  const module = await new Parse.Query('MeditationModule').get(id, M).catch(() => null);
  if (!module || (course && module.get('course').id !== course.id)) fail(Parse.Error.OBJECT_NOT_FOUND, 'Module not found in this course.');
  return module;
}

async function goalsOf(user) {
  return user.relation('goals').query().ascending('position').limit(100).find(M);
}

async function friendIds(user) {
  const rows = await new Parse.Query('Friendship').equalTo('user', user).limit(1000).find(M);
  return rows.map((r) => r.get('friend').id);
}

async function makeFriends(a, b) {
  if (!a || !b || a.id === b.id) return false;
  let created = false;
  for (const [x, y] of [[a, b], [b, a]]) {
    const q = new Parse.Query('Friendship').equalTo('user', x).equalTo('friend', y);
    if (!(await q.first(M))) {
      const f = new Parse.Object('Friendship', { user: x, friend: y });
      f.setACL(new Parse.ACL());
      await f.save(null, M);
      created = true;
    }
  }
  return created;
}

// One activity row per (user, kind, target): switching on refreshes it, switching off removes it.
async function setActivity(user, kind, targetId, text, on = true) {
  const old = await new Parse.Query('Activity').equalTo('user', user).equalTo('kind', kind).equalTo('targetId', targetId).find(M);
  if (!on) return Parse.Object.destroyAll(old, M);
  const a = old[0] || new Parse.Object('Activity', { user, kind, targetId, likedBy: [] });
  if (old.length > 1) await Parse.Object.destroyAll(old.slice(1), M);
  a.setACL(new Parse.ACL());
  a.set({ text, at: new Date() }); // `at` is when it happened (likes later change updatedAt, not `at`)
  await a.save(null, M);
  return a;
}

const VERBS = {
  completedUserModule: 'Completed', favorites: 'Favorited', likeUserModule: 'Liked a class',
  CreateGroupSession: 'Created the group session', JoinedGroupSession: 'Joined the group session', friendLike: 'Liked',
};
const describe = (kind, text) => `${VERBS[kind] || kind} ${text || ''}`.trim();

module.exports = {
  M, PUBLIC_USER_KEYS, fail, str, ids, plural, getUser, getUsers, me, ownerAcl, serial, getCourse, getModule, goalsOf, friendIds,
  makeFriends, setActivity, describe,
};
