// Stands in for the app's Parse backend: sign-up, logins (e-mail, anonymous, Facebook, Google), passwords, e-mail.
'use strict';
const crypto = require('crypto');
const Config = require('parse-server/lib/Config');
const RestWrite = require('parse-server/lib/RestWrite');
const { M, fail, str, ids, getUser, me, ownerAcl, goalsOf, makeFriends } = require('./util');

const NO_GOALS = 1044;
const EMAIL_RE = /^[^\s@]+@[^\s@]+\.[^\s@]+$/;

const lower = (v) => str(v).toLowerCase();

async function findGoals(goalIds) {
  const list = ids(goalIds);
  return list.length ? new Parse.Query('Goal').containedIn('objectId', list).limit(100).find(M) : [];
}

// The anonymous account this device is signed in with (the caller's session), whose goals and
// progress the signed-up or signed-in account takes over.
async function anonymousUser(id, req) {
  if (typeof id !== 'string' || !id || !(req.master || (req.user && req.user.id === id))) return null;
  const u = await new Parse.Query(Parse.User).get(id, M).catch(() => null);
  return u && u.get('isAnonymous') === true ? u : null;
}

async function setGoals(user, goals) {
  const rel = user.relation('goals');
  const old = await goalsOf(user);
  const keep = new Set(goals.map((g) => g.id));
  const drop = old.filter((g) => !keep.has(g.id));
  if (drop.length) { rel.remove(drop); await user.save(null, M); }
  if (goals.length) { rel.add(goals); await user.save(null, M); }
}

async function setMeditationTime(user, hour, minutes) {
  if (!Number.isInteger(hour) || !Number.isInteger(minutes)) return;
  let time = user.get('meditationTime');
  if (time) time = await time.fetch(M).catch(() => null);
  if (!time) time = new Parse.Object('MeditationTime');
  time.setACL(ownerAcl(user.id));
  time.set({ hour, minutes });
  await time.save(null, M);
  user.set('meditationTime', time);
  await user.save(null, M);
}

// Moves the anonymous account's course progress, activities and friends to `user`.
async function adoptAnonymous(anon, user) {
  if (!anon || anon.id === user.id) return;
  const mine = await new Parse.Query('UserMeditationCourse').equalTo('user', user).limit(1000).find(M);
  const have = new Set(mine.map((uc) => uc.get('course').id));
  const theirs = await new Parse.Query('UserMeditationCourse').equalTo('user', anon).limit(1000).find(M);
  for (const uc of theirs.filter((x) => !have.has(x.get('course').id))) {
    const ums = await new Parse.Query('UserMeditationModule').equalTo('userCourse', uc).limit(1000).find(M);
    for (const o of [uc, ...ums]) { o.set('user', user); o.setACL(ownerAcl(user.id)); }
    await Parse.Object.saveAll([uc, ...ums], M);
  }
  const acts = await new Parse.Query('Activity').equalTo('user', anon).limit(1000).find(M);
  acts.forEach((a) => a.set('user', user));
  await Parse.Object.saveAll(acts, M);
  const friends = await new Parse.Query('Friendship').equalTo('user', anon).include('friend').limit(1000).find(M);
  for (const f of friends) await makeFriends(user, f.get('friend'));
  await Parse.Object.destroyAll(await new Parse.Query('Friendship').equalTo('friend', anon).limit(1000).find(M), M);
  await Parse.Object.destroyAll(friends, M);
}

// Goals, reminder time, device, inviter and anonymous data sent with every sign-up/login.
async function applyLoginParams(user, p, anon) {
  const goals = await findGoals(p.goalsIdentifiers);
  if (goals.length) await setGoals(user, goals);
  else if (anon && !(await goalsOf(user)).length) await setGoals(user, await goalsOf(anon));
  await setMeditationTime(user, p.meditationHour, p.meditationMinutes);
  if (typeof p.deviceToken === 'string' && p.deviceToken) user.set('deviceToken', p.deviceToken);
  if (typeof p.deviceType === 'string' && p.deviceType) user.set('deviceType', p.deviceType);
  if (user.dirty()) await user.save(null, M);
  if (typeof p.inviterIdentifier === 'string' && p.inviterIdentifier) {
    const inviter = await getUser(p.inviterIdentifier).catch(() => null);
    await makeFriends(inviter, user);
  }
  await adoptAnonymous(anon, user);
}

async function requireGoals(user, sessionToken) {
  if ((await goalsOf(user)).length) return;
  if (sessionToken) {
    const s = await new Parse.Query(Parse.Session).equalTo('sessionToken', sessionToken).first(M);
    if (s) await s.destroy(M);
  }
  fail(NO_GOALS, 'Please choose your meditation goals first.');
}

// A session made by the server itself (parse-server creates none for users saved from cloud code).
async function newSession(user, action, authProvider, installationId) {
  const config = Config.get(Parse.applicationId, '/parse');
  const { sessionData, createSession } = RestWrite.createSession(config, {
    userId: user.id, createdWith: { action, authProvider }, installationId,
  });
  await createSession();
  return sessionData.sessionToken;
}

Parse.Cloud.define('signup', async (req) => {
  const p = req.params;
  const email = lower(p.emailAddress);
  const password = typeof p.password === 'string' ? p.password : '';
  if (!EMAIL_RE.test(email)) fail(Parse.Error.INVALID_EMAIL_ADDRESS, 'Please enter a valid e-mail address.');
  if (!password) fail(Parse.Error.PASSWORD_MISSING, 'Please enter a password.');
  const anon = await anonymousUser(p.anonymousIdentifier, req);
  if (!(await findGoals(p.goalsIdentifiers)).length && !(anon && (await goalsOf(anon)).length)) {
    fail(NO_GOALS, 'Please choose your meditation goals first.');
  }
  const user = new Parse.User();
  user.set({ username: email, email, password, firstName: str(p.firstName) || email.split('@')[0], avatarPath: '',
    isAnonymous: false, isPremium: false, isActivityVisible: true });
  await user.save(null, M);
  const token = await newSession(user, 'signup', 'password', req.installationId);
  await applyLoginParams(user, p, anon);
  return { token, registered: true };
});

Parse.Cloud.define('login', async (req) => {
  const p = req.params;
  const email = lower(p.emailAddress);
  const password = typeof p.password === 'string' ? p.password : '';
  if (!email || !password) fail(Parse.Error.OBJECT_NOT_FOUND, 'Wrong email or password');
  const known = await new Parse.Query(Parse.User).equalTo('email', email).first(M);
  let user;
  try {
    user = await Parse.User.logIn(known ? known.get('username') : email, password, { installationId: req.installationId });
  } catch (e) {
    fail(e.code || Parse.Error.OBJECT_NOT_FOUND, ''); // no message: the app shows its own "Wrong email or password"
  }
  const token = user.getSessionToken();
  user = await getUser(user.id, true);
  await applyLoginParams(user, p, await anonymousUser(p.anonymousIdentifier, req));
  await requireGoals(user, token);
  return { token, registered: false };
});

Parse.Cloud.define('log_in_anonymously', async (req) => {
  const user = await me(req);
  const p = req.params;
  if (!user.get('authData') || !user.get('authData').anonymous) fail(Parse.Error.OPERATION_FORBIDDEN, 'Not an anonymous account.');
  user.set({ isAnonymous: true });
  if (user.get('isPremium') === undefined) user.set('isPremium', false);
  if (user.get('isActivityVisible') === undefined) user.set('isActivityVisible', true);
  if (user.get('avatarPath') === undefined) user.set('avatarPath', '');
  await user.save(null, M);
  await applyLoginParams(user, { goalsIdentifiers: p.goalsIdentifiers, inviterIdentifier: p.inviterIdentifier }, null);
  await requireGoals(user, null);
  return getUser(user.id, true);
});

async function socialLogin(req, type, socialId, name, email) {
  const p = req.params;
  if (!str(socialId)) fail(Parse.Error.OBJECT_NOT_FOUND, `Missing ${type} account id.`);
  const idKey = `${type}Id`;
  let user = await new Parse.Query(Parse.User).equalTo(idKey, socialId).first(M);
  if (!user && email) {
    user = await new Parse.Query(Parse.User).equalTo('email', email).first(M); // link to the account with that e-mail
    if (user) { user.set(idKey, socialId); await user.save(null, M); }
  }
  const anon = await anonymousUser(p.anonymousIdentifier, req);
  const registered = !user;
  if (!user) {
    if (!(await findGoals(p.goalsIdentifiers)).length && !(anon && (await goalsOf(anon)).length)) {
      fail(NO_GOALS, 'Please choose your meditation goals first.');
    }
    user = new Parse.User();
    user.set({ username: `${type}_${socialId}`, password: crypto.randomBytes(24).toString('hex'), [idKey]: socialId,
      firstName: name || (type === 'google' ? 'Google user' : 'Facebook user'), socialType: type, avatarPath: '',
      isAnonymous: false, isPremium: false, isActivityVisible: true });
    if (email) user.set('email', email);
    await user.save(null, M);
  }
  const token = await newSession(user, registered ? 'signup' : 'login', type, req.installationId);
  user = await getUser(user.id, true);
  if (name && !user.get('firstName')) user.set('firstName', name);
  await applyLoginParams(user, p, anon);
  await requireGoals(user, token);
  console.log(`${type} sign-in for ${socialId} accepted without checking the token (stand-in)`);
  return { token, registered };
}

Parse.Cloud.define('login_facebook', (req) => socialLogin(req, 'facebook', req.params.facebookId, '', ''));

Parse.Cloud.define('login_google', (req) => {
  const email = lower(req.params.googleEmail);
  return socialLogin(req, 'google', req.params.googleId, str(req.params.firstName), EMAIL_RE.test(email) ? email : '');
});

Parse.Cloud.define('reset_password', async (req) => {
  const email = lower(req.params.emailAddress);
  const user = email && (await new Parse.Query(Parse.User).equalTo('email', email).first(M));
  if (!user) fail(Parse.Error.EMAIL_NOT_FOUND, 'No account uses this e-mail address.');
  const old = await new Parse.Query('PasswordReset').equalTo('user', user).find(M);
  await Parse.Object.destroyAll(old, M);
  const code = crypto.randomInt(100000, 1000000);
  const row = new Parse.Object('PasswordReset', { user, email, code, expiresAt: new Date(Date.now() + 3600 * 1000) });
  row.setACL(new Parse.ACL());
  await row.save(null, M);
  console.log('reset code for', email, code); // no mail server: the code is read from the server log
  return { userIdentifier: user.id };
});

Parse.Cloud.define('change_password', async (req) => {
  const p = req.params;
  const newPassword = typeof p.newPassword === 'string' ? p.newPassword : '';
  if (!newPassword) fail(Parse.Error.PASSWORD_MISSING, 'Please enter a new password.');
  let user;
  if (p.resetPassword === true) {
    user = await getUser(p.userIdentifier, true);
    const reset = await new Parse.Query('PasswordReset').equalTo('user', user).greaterThan('expiresAt', new Date()).first(M);
    if (!reset) fail(Parse.Error.VALIDATION_ERROR, 'No password reset is pending (or it has expired). Please ask for a new code.');
    if (String(reset.get('code')) !== p.oldPassword) fail(Parse.Error.VALIDATION_ERROR, 'The code is not correct.'); // the app sends the typed code there
    await reset.destroy(M);
  } else {
    user = await me(req);
    try {
      await Parse.User.verifyPassword(user.get('username'), typeof p.oldPassword === 'string' ? p.oldPassword : '');
    } catch (e) {
      fail(Parse.Error.OBJECT_NOT_FOUND, 'Invalid username/password.');
    }
  }
  user.setPassword(newPassword);
  await user.save(null, M); // also ends the user's sessions; the app signs out afterwards
  return { changed: true };
});

Parse.Cloud.define('update_email', async (req) => {
  const user = await me(req);
  const email = lower(req.params.emailAddress);
  const old = lower(req.params.oldEmailAddress);
  const current = (user.get('email') || '').toLowerCase();
  if (!EMAIL_RE.test(email)) fail(Parse.Error.INVALID_EMAIL_ADDRESS, 'Please enter a valid e-mail address.');
  if (old && current && old !== current) fail(Parse.Error.VALIDATION_ERROR, 'The current e-mail address is not correct.');
  if (email === current) return { email };
  const other = await new Parse.Query(Parse.User).equalTo('email', email).first(M);
  if (other) fail(Parse.Error.EMAIL_TAKEN, 'Another account already uses this e-mail address.');
  if ((user.get('username') || '').toLowerCase() === current) user.set('username', email);
  user.set('email', email);
  await user.save(null, M);
  return { email };
});

// The app finds Subscription rows with no constraint (UserManager.fetchPurchaseKey): each row is its owner's alone.
Parse.Cloud.beforeSave('Subscription', (req) => {
  if (req.user && req.object.isNew()) req.object.setACL(ownerAcl(req.user.id));
});
