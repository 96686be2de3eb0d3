// Stands in for the app's Parse backend: group sessions with their invites, and course feedback.
'use strict';
const { M, PUBLIC_USER_KEYS, fail, str, ids, getUser, getUsers, me, getCourse, friendIds, setActivity } = require('./util');

const invitesOf = (gs) => new Parse.Query('UserGroupSession').equalTo('groupSession', gs).include('user')
  .select(['status', 'groupSession', ...PUBLIC_USER_KEYS.map((k) => `user.${k}`)]).ascending('createdAt').limit(1000).find(M);

// A session as the app reads it: a plain map (not a Parse object) with owner, course, status {name} and sentInvites.
async function sessionMap(gs, viewer) {
  const owner = await getUser(gs.get('owner').id, viewer && viewer.id === gs.get('owner').id);
  const course = await getCourse(gs.get('course').id);
  const invites = (await invitesOf(gs)).filter((i) => i.get('user'));
  const start = gs.get('eventDate');
  const length = Math.max(60, course.get('duration') || 0) * 1000;
  const elapsed = Date.now() - start.getTime();
  const status = gs.get('status') === 'cancelled' ? 'cancelled' : elapsed < 0 ? 'scheduled' : elapsed < length ? 'live' : 'finished';
  return {
    objectId: gs.id, name: gs.get('name') || '', createdAt: gs.createdAt, updatedAt: gs.updatedAt, eventDate: start,
    isPrivate: gs.get('isPrivate') === true, progress: Math.min(1, Math.max(0, elapsed / length)),
    owner, course, status: { name: status }, sentInvites: invites,
  };
}

async function ownedSession(req, user) {
  const gs = await new Parse.Query('GroupSession').get(req.params.identifier, M).catch(() => null);
  if (!gs) fail(Parse.Error.OBJECT_NOT_FOUND, 'Group session not found.');
  if (gs.get('owner').id !== user.id) fail(Parse.Error.OPERATION_FORBIDDEN, 'Only the organiser can change this group session.');
  return gs;
}

function sessionAcl(ownerId, userIds) {
  const acl = new Parse.ACL();
  acl.setReadAccess(ownerId, true);
  acl.setWriteAccess(ownerId, true);
  for (const id of userIds) acl.setReadAccess(id, true);
  return acl;
}

// Makes the invites match `wanted` (user ids): removes the others, adds new ones as pending.
async function syncInvites(gs, owner, wanted) {
  const users = await getUsers(wanted.filter((id) => id !== owner.id));
  const keep = new Set(users.map((u) => u.id));
  const existing = await new Parse.Query('UserGroupSession').equalTo('groupSession', gs).limit(1000).find(M);
  await Parse.Object.destroyAll(existing.filter((i) => !keep.has(i.get('user').id)), M);
  const have = new Set(existing.map((i) => i.get('user').id));
  const added = users.filter((u) => !have.has(u.id));
  await Parse.Object.saveAll(added.map((u) => {
    const inv = new Parse.Object('UserGroupSession', { status: 'pending', groupSession: gs, user: u });
    inv.setACL(sessionAcl(owner.id, [u.id]));
    return inv;
  }), M);
  gs.setACL(sessionAcl(owner.id, [...keep]));
  await gs.save(null, M);
  for (const u of added) console.log(`group session "${gs.get('name')}": invite for ${u.id} (no push service in the stand-in)`);
}

function applyFields(gs, p) {
  if (p.name !== undefined) gs.set('name', str(p.name));
  if (p.eventDate !== undefined) {
    if (!(p.eventDate instanceof Date) || isNaN(p.eventDate)) fail(Parse.Error.VALIDATION_ERROR, 'Please choose a date and time.');
    gs.set('eventDate', p.eventDate);
  }
  if (p.isPrivate !== undefined) gs.set('isPrivate', p.isPrivate === true);
  if (typeof p.localTimeZone === 'string') gs.set('timeZone', p.localTimeZone);
}

Parse.Cloud.define('create_group_session', async (req) => {
  const owner = await me(req);
  const p = req.params;
  if (!str(p.name)) fail(Parse.Error.VALIDATION_ERROR, 'Please give the session a name.');
  if (!(p.eventDate instanceof Date)) fail(Parse.Error.VALIDATION_ERROR, 'Please choose a date and time.');
  const gs = new Parse.Object('GroupSession', { owner, course: await getCourse(p.courseIdentifier), progress: 0, status: 'scheduled' });
  applyFields(gs, p);
  gs.setACL(sessionAcl(owner.id, []));
  await gs.save(null, M);
  await syncInvites(gs, owner, ids(p.invitedUsersIdentifiers));
  await setActivity(owner, 'CreateGroupSession', gs.id, gs.get('name'));
  return sessionMap(gs, owner);
});

Parse.Cloud.define('update_group_session', async (req) => {
  const owner = await me(req);
  const gs = await ownedSession(req, owner);
  applyFields(gs, req.params);
  if (req.params.courseIdentifier) gs.set('course', await getCourse(req.params.courseIdentifier));
  await gs.save(null, M);
  if (Array.isArray(req.params.invitedUsersIdentifiers)) await syncInvites(gs, owner, ids(req.params.invitedUsersIdentifiers));
  await setActivity(owner, 'CreateGroupSession', gs.id, gs.get('name'));
  return sessionMap(gs, owner);
});

Parse.Cloud.define('delete_group_session', async (req) => {
  const owner = await me(req);
  const gs = await ownedSession(req, owner);
  await Parse.Object.destroyAll(await new Parse.Query('UserGroupSession').equalTo('groupSession', gs).limit(1000).find(M), M);
  await Parse.Object.destroyAll(await new Parse.Query('Activity').equalTo('targetId', gs.id).limit(1000).find(M), M);
  await gs.destroy(M);
  return { deleted: true };
});

// Sessions in [startDate, endDate] that the user organises, is invited to, or that friends hold publicly.
Parse.Cloud.define('fetch_group_sessions', async (req) => {
  const user = await me(req);
  const start = req.params.startDate instanceof Date ? req.params.startDate : new Date(Date.now() - 365 * 864e5);
  const end = req.params.endDate instanceof Date ? req.params.endDate : new Date(Date.now() + 365 * 864e5);
  const invited = await new Parse.Query('UserGroupSession').equalTo('user', user).notEqualTo('status', 'rejected').limit(1000).find(M);
  const friends = (await friendIds(user)).map((id) => Parse.User.createWithoutData(id));
  const inRange = () => new Parse.Query('GroupSession').greaterThanOrEqualTo('eventDate', start).lessThanOrEqualTo('eventDate', end);
  const q = Parse.Query.or(
    inRange().equalTo('owner', user),
    inRange().containedIn('objectId', invited.map((i) => i.get('groupSession').id)),
    inRange().containedIn('owner', friends).notEqualTo('isPrivate', true),
  );
  const sessions = await q.ascending('eventDate').limit(1000).find(M);
  return Promise.all(sessions.map((gs) => sessionMap(gs, user)));
});

// Opened from a push: returns {course}; an invitee who opens it joins the session.
Parse.Cloud.define('fetch_group_sessions_withId', async (req) => {
  const id = ids(req.params.groupIdentifiers)[0];
  const gs = id && (await new Parse.Query('GroupSession').get(id, M).catch(() => null));
  if (!gs) fail(Parse.Error.OBJECT_NOT_FOUND, 'Group session not found.');
  const viewer = req.user;
  if (viewer && gs.get('owner').id !== viewer.id) {
    const invite = await new Parse.Query('UserGroupSession').equalTo('groupSession', gs).equalTo('user', viewer).first(M);
    const friendsPublic = !gs.get('isPrivate') && (await friendIds(viewer)).includes(gs.get('owner').id);
    if (!invite && !friendsPublic) fail(Parse.Error.OPERATION_FORBIDDEN, 'You are not invited to this group session.');
    if (invite && invite.get('status') === 'pending') {
      invite.set('status', 'approved');
      await invite.save(null, M);
      await setActivity(viewer, 'JoinedGroupSession', gs.id, gs.get('name'));
    }
  } else if (!viewer && !req.master) fail(Parse.Error.INVALID_SESSION_TOKEN, 'Please sign in first.');
  return { course: await getCourse(gs.get('course').id) };
});

Parse.Cloud.define('send_feedback', async (req) => {
  const user = await me(req);
  const p = req.params;
  const fb = new Parse.Object('Feedback', {
    user, rating: Math.max(0, Math.min(10, Math.round(Number(p.rating) || 0))), comment: str(p.comment),
    suggestions: ids(p.suggestions).filter((s) => ['length', 'other', 'quality'].includes(s)),
  });
  if (p.courseIdentifier) fb.set('course', await getCourse(p.courseIdentifier));
  fb.setACL(new Parse.ACL());
  await fb.save(null, M);
  return { saved: true };
});
