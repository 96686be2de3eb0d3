// Stands in for the app's Parse backend: friends, activity feeds, likes, social settings and activity visibility.
'use strict';
const { M, fail, getUser, getUsers, me, friendIds, makeFriends, setActivity, describe } = require('./util');

const FLAGS = ['isConnected', 'disableCourseSharing', 'shareProgressCourseCompletion', 'shareCourseIfEnrolled', 'shareCourseIfComplete'];
const TYPES = ['google', 'facebook'];

Parse.Cloud.define('make_friends_relationship', async (req) => {
  const receiver = await me(req, 'receiverIdentifier');
  const sender = await getUser(req.params.senderIdentifier);
  const created = await makeFriends(sender, receiver);
  return { senderIdentifier: sender.id, receiverIdentifier: receiver.id, created };
});

Parse.Cloud.define('fetch_user_friends', async (req) => {
  const user = await me(req);
  const friends = (await getUsers(await friendIds(user))).filter((u) => u.get('isAnonymous') !== true); // guests have no name
  return friends.sort((a, b) => (a.get('firstName') || '').localeCompare(b.get('firstName') || ''));
});

Parse.Cloud.define('fetch_social_setting', async (req) => {
  const user = await me(req);
  const rows = await new Parse.Query('SocialSetting').equalTo('user', user).find(M);
  const out = {};
  for (const type of TYPES) {
    const row = rows.find((r) => r.get('socialType') === type);
    out[type] = { socialType: type };
    for (const f of FLAGS) out[type][f] = row ? row.get(f) === true : f === 'isConnected' && user.get('socialType') === type;
  }
  return out;
});

Parse.Cloud.define('save_social_setting', async (req) => {
  const user = await me(req);
  const type = req.params.socialType;
  if (!TYPES.includes(type)) fail(Parse.Error.VALIDATION_ERROR, 'Unknown social account type.');
  let row = await new Parse.Query('SocialSetting').equalTo('user', user).equalTo('socialType', type).first(M);
  if (!row) {
    row = new Parse.Object('SocialSetting', { user, socialType: type });
    row.setACL(new Parse.ACL());
  }
  for (const f of FLAGS) row.set(f, req.params[f] === true);
  await row.save(null, M);
  return { socialType: type };
});

Parse.Cloud.define('save_activity_visibility', async (req) => {
  const user = await me(req);
  user.set('isActivityVisible', req.params.isActivityVisible !== false);
  await user.save(null, M);
  return { isActivityVisible: user.get('isActivityVisible') };
});

Parse.Cloud.define('fetch_user_activity_settings', async (req) => {
  const user = await me(req);
  return { isActivityVisible: user.get('isActivityVisible') !== false };
});

const activitiesOf = (userIds, limit) => new Parse.Query('Activity').containedIn('user', userIds.map((id) => Parse.User.createWithoutData(id)))
  .descending('at').limit(limit).find(M);

// Own feed: `name` is the kind the app switches on, `type` the text it shows.
Parse.Cloud.define('fetch_user_activities', async (req) => {
  const user = await me(req);
  const rows = await activitiesOf([user.id], 100);
  return rows.map((a) => ({ name: a.get('kind'), type: a.get('text') || '', identifier: a.id, updatedAt: a.get('at') || a.updatedAt }));
});

// A friend's history (the app calls this twice per screen, so it only reads): `name` is the text, `type` the kind.
Parse.Cloud.define('fetch_friend_activities', async (req) => {
  const friend = await getUser(req.params.userIdentifier);
  if (!req.master) {
    if (!req.user) fail(Parse.Error.INVALID_SESSION_TOKEN, 'Please sign in first.');
    if (req.user.id !== friend.id && !(await friendIds(req.user)).includes(friend.id)) {
      fail(Parse.Error.OPERATION_FORBIDDEN, 'Only friends can see this history.');
    }
  }
  if (friend.get('isActivityVisible') === false && (!req.user || req.user.id !== friend.id)) return [];
  const rows = await activitiesOf([friend.id], 100);
  return rows.map((a) => ({ name: a.get('text') || '', type: a.get('kind'), identifier: a.id, updatedAt: a.get('at') || a.updatedAt }));
});

// Community: what other members with visible activity did, friends' entries first.
Parse.Cloud.define('fetch_community_history', async (req) => {
  const user = await me(req);
  const friends = new Set(await friendIds(user));
  // The latest activities of others first, then their users: a query of users alone stops at 1000 of them.
  const recent = await new Parse.Query('Activity').notEqualTo('user', user).descending('at').limit(1000).find(M);
  const users = new Map((await getUsers([...new Set(recent.map((a) => a.get('user').id))]))
    .filter((u) => u.get('isActivityVisible') !== false && u.get('isAnonymous') !== true).map((u) => [u.id, u]));
  const rows = recent.filter((a) => users.has(a.get('user').id)).slice(0, 200);
  rows.sort((a, b) => (friends.has(b.get('user').id) - friends.has(a.get('user').id)) || (b.get('at') - a.get('at')));
  return rows.slice(0, 100).map((a) => ({
    user: users.get(a.get('user').id), name: describe(a.get('kind'), a.get('text')), type: a.get('kind'),
    identifier: a.id, updatedAt: a.get('at') || a.updatedAt, isLiked: (a.get('likedBy') || []).includes(user.id),
  }));
});

Parse.Cloud.define('like_friend_activity', async (req) => {
  const user = await me(req);
  const activity = await new Parse.Query('Activity').get(req.params.activityIdentifer, M).catch(() => null);
  if (!activity) fail(Parse.Error.OBJECT_NOT_FOUND, 'This activity no longer exists.');
  const on = req.params.isLiked === true;
  if (on) activity.addUnique('likedBy', user.id);
  else activity.remove('likedBy', user.id);
  await activity.save(null, M);
  const owner = await getUser(activity.get('user').id);
  await setActivity(user, 'friendLike', activity.id,
    `${owner.get('firstName') || 'a friend'}'s activity: ${describe(activity.get('kind'), activity.get('text'))}`, on);
  return { isLiked: on };
});
