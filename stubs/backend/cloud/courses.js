// Stands in for the app's Parse backend: goals, tags, course lists, modules, per-user progress, favourites, likes, home.
'use strict';
const { M, fail, str, ids, plural, me, ownerAcl, serial, getCourse, getModule, goalsOf, setActivity } = require('./util');

const allCourses = () => new Parse.Query('MeditationCourse').ascending('position').limit(1000).find(M);
const userCourses = (user) => new Parse.Query('UserMeditationCourse').equalTo('user', user).include('course')
  .descending('updatedAt').limit(1000).find(M).then((list) => list.filter((uc) => uc.get('course')));
const summary = (courses) => `${plural(courses.length, 'course')}, ${plural(courses.reduce((s, c) => s + (c.get('modulesCount') || 0), 0), 'module')}`;

// The user's row for a course (created when absent); `start` marks it begun (a favourite alone is not).
async function findUserCourse(user, course, start) {
  const q = new Parse.Query('UserMeditationCourse').equalTo('user', user).equalTo('course', course).include('course');
  let uc = await q.first(M);
  if (!uc) {
    uc = new Parse.Object('UserMeditationCourse', { user, course, progress: 0, isFavorited: false, isLike: false });
    uc.setACL(ownerAcl(user.id));
  }
  if (start && !uc.get('startedAt')) uc.set('startedAt', new Date());
  if (uc.dirty()) {
    await uc.save(null, M);
    uc = await q.first(M);
  }
  return uc;
}
const isCurrent = (uc) => !!uc.get('startedAt') && (uc.get('progress') || 0) < 1;

async function findUserModule(user, course, uc, module) {
  const q = new Parse.Query('UserMeditationModule').equalTo('user', user).equalTo('module', module).include('module');
  let um = await q.first(M);
  if (!um) {
    um = new Parse.Object('UserMeditationModule', {
      user, course, userCourse: uc, module, isCompleted: false, isFavorited: false, isLiked: false, progress: 0,
    });
    um.setACL(ownerAcl(user.id));
    await um.save(null, M);
    um = await q.first(M);
  }
  return um;
}

// The user's course row and module row, created when absent; one call at a time per user and course.
function withUserModule(req, fn) {
  return me(req).then((user) => serial(`${user.id}:${req.params.meditationCourseIdentifier}`, async () => {
    const course = await getCourse(req.params.meditationCourseIdentifier);
    const module = await getModule(req.params.meditationModuleIdentifier, course);
    const uc = await findUserCourse(user, course, true);
    const um = await findUserModule(user, course, uc, module);
    return fn({ user, course, module, uc, um });
  }));
}

async function updateProgress(uc, course, partial = 0) {
  const done = await new Parse.Query('UserMeditationModule').equalTo('userCourse', uc).equalTo('isCompleted', true).count(M);
  const total = course.get('modulesCount') || 1;
  uc.set('progress', Math.min(1, Math.max(0, (done + partial) / total)));
  await uc.save(null, M);
  return new Parse.Query('UserMeditationCourse').include('course').get(uc.id, M);
}

// Course filter the app sends: {courseName, level (0 all, 1 free, 2 premium), duration [0 all, 1 <10 min, 2 10-15, 3 >15], tagsIdentifiers}
function matches(course, f) {
  if (!f || typeof f !== 'object') return true;
  const name = str(f.courseName).toLowerCase();
  const text = `${course.get('name') || ''} ${course.get('detailedDescription') || ''}`.toLowerCase();
  if (name && !text.includes(name)) return false;
  const level = Number(f.level) || 0;
  if (level === 1 && course.get('isOnlyForSubscribers')) return false;
  if (level === 2 && !course.get('isOnlyForSubscribers')) return false;
  const lengths = Array.isArray(f.duration) ? f.duration.map(Number) : [];
  if (lengths.length && !lengths.includes(0)) {
    const min = (course.get('duration') || 0) / 60;
    if (!((lengths.includes(1) && min < 10) || (lengths.includes(2) && min >= 10 && min <= 15) || (lengths.includes(3) && min > 15))) return false;
  }
  const tags = ids(f.tagsIdentifiers);
  if (tags.length && !(course.get('tagIds') || []).some((t) => tags.includes(t))) return false;
  return true;
}

const goalScore = (course, goalIds) => (course.get('goalIds') || []).filter((g) => goalIds.includes(g)).length;

async function courseList(req, kind) {
  const user = await me(req);
  const filter = req.params.filter;
  const ucs = (await userCourses(user)).filter((uc) => matches(uc.get('course'), filter));
  if (kind === 'progress') {
    const current = ucs.filter(isCurrent);
    return { meditationCourses: [], userMeditationCourses: current, coursesSummary: summary(current.map((uc) => uc.get('course'))) };
  }
  let courses = (await allCourses()).filter((c) => matches(c, filter));
  if (kind === 'newest') courses = courses.filter((c) => c.get('isNewCourse'));
  if (kind === 'goals') {
    const goalIds = (await goalsOf(user)).map((g) => g.id);
    if (goalIds.length) {
      const scored = courses.map((c, i) => ({ c, i, s: goalScore(c, goalIds) }));
      const keep = req.params.includeRecommendations === false ? scored.filter((x) => x.s > 0) : scored;
      courses = keep.sort((a, b) => b.s - a.s || a.i - b.i).map((x) => x.c);
    }
  }
  const picked = new Set(courses.map((c) => c.id));
  const mine = ucs.filter((uc) => picked.has(uc.get('course').id));
  const mineIds = new Set(mine.map((uc) => uc.get('course').id));
  return {
    meditationCourses: courses.filter((c) => !mineIds.has(c.id)), // the app lists user courses first, without de-duplicating
    userMeditationCourses: mine,
    coursesSummary: summary(courses),
  };
}

Parse.Cloud.define('fetch_all_meditation_courses', (req) => courseList(req, 'all'));
Parse.Cloud.define('fetch_newest_meditation_courses', (req) => courseList(req, 'newest'));
Parse.Cloud.define('fetch_meditation_courses', (req) => courseList(req, 'goals'));
Parse.Cloud.define('search_meditation_courses', (req) => courseList(req, 'search'));
Parse.Cloud.define('fetch_user_progress_courses', (req) => courseList(req, 'progress'));

Parse.Cloud.define('fetch_goals', async (req) => {
  const skip = Number.isInteger(req.params.skip) && req.params.skip > 0 ? req.params.skip : 0;
  const limit = Number.isInteger(req.params.limit) && req.params.limit > 0 ? req.params.limit : 100;
  return new Parse.Query('Goal').ascending('position').skip(skip).limit(limit).find(M);
});

Parse.Cloud.define('fetch_tags', () => new Parse.Query('Tag').ascending('position').limit(1000).find(M));

Parse.Cloud.define('update_user_goals', async (req) => {
  const user = await me(req);
  const wanted = ids(req.params.goalsIdentifiers);
  const goals = wanted.length ? await new Parse.Query('Goal').containedIn('objectId', wanted).limit(100).find(M) : [];
  if (!goals.length) fail(Parse.Error.VALIDATION_ERROR, 'Please choose at least one goal.');
  const rel = user.relation('goals');
  const drop = (await goalsOf(user)).filter((g) => !wanted.includes(g.id));
  if (drop.length) { rel.remove(drop); await user.save(null, M); }
  rel.add(goals);
  await user.save(null, M);
  return { goalsIdentifiers: goals.map((g) => g.id) };
});

Parse.Cloud.define('fetch_meditation_course_modules', async (req) => {
  const user = await me(req);
  const course = await getCourse(req.params.meditationCourseIdentifier);
  const modules = await new Parse.Query('MeditationModule').equalTo('course', course).ascending('position').limit(1000).find(M);
  const ums = (await new Parse.Query('UserMeditationModule').equalTo('user', user).equalTo('course', course)
    .include('module').limit(1000).find(M)).filter((um) => um.get('module'));
  ums.sort((a, b) => a.get('module').get('position') - b.get('module').get('position'));
  const used = new Set(ums.map((um) => um.get('module').id));
  return { meditationModules: modules.filter((m) => !used.has(m.id)), userMeditationModules: ums };
});

Parse.Cloud.define('add_meditation_course', async (req) => {
  const user = await me(req);
  return serial(`${user.id}:${req.params.meditationCourseIdentifier}`, async () =>
    findUserCourse(user, await getCourse(req.params.meditationCourseIdentifier), true));
});

Parse.Cloud.define('complete_meditation_module', (req) => withUserModule(req, async ({ user, course, module, uc, um }) => {
  um.set({ isCompleted: true, completedAt: new Date(), progress: 1 });
  await um.save(null, M);
  const updated = await updateProgress(uc, course);
  await setActivity(user, 'completedUserModule', module.id, `${course.get('name')} – ${module.get('name')}`);
  const result = await new Parse.Query('UserMeditationModule').include('module').get(um.id, M);
  return { userMeditationModule: result, courseProgress: updated.get('progress') };
}));

Parse.Cloud.define('change_meditation_module_progress', (req) => withUserModule(req, async ({ course, uc, um }) => {
  const p = Math.min(1, Math.max(0, Number(req.params.progress) || 0));
  um.set('progress', um.get('isCompleted') ? 1 : p);
  await um.save(null, M);
  return updateProgress(uc, course, um.get('isCompleted') ? 0 : p);
}));

Parse.Cloud.define('add_meditation_module', (req) => withUserModule(req, ({ course, uc }) => updateProgress(uc, course)));

Parse.Cloud.define('favorite_meditation_course', async (req) => {
  const user = await me(req);
  return serial(`${user.id}:${req.params.meditationCourseIdentifier}`, async () => {
    const course = await getCourse(req.params.meditationCourseIdentifier);
    const uc = await findUserCourse(user, course, false);
    const on = req.params.isFavorited === true;
    uc.set('isFavorited', on);
    await uc.save(null, M);
    await setActivity(user, 'favorites', course.id, course.get('name'), on);
    return { isFavorited: on };
  });
});

Parse.Cloud.define('favorite_meditation_module', (req) => withUserModule(req, async ({ user, course, module, um }) => {
  const on = req.params.isFavorited === true;
  um.set('isFavorited', on);
  await um.save(null, M);
  await setActivity(user, 'favorites', module.id, `${course.get('name')} – ${module.get('name')}`, on);
  return { isFavorited: on };
}));

Parse.Cloud.define('like_meditation_module', (req) => withUserModule(req, async ({ user, course, module, um }) => {
  const on = req.params.isLiked === true;
  um.set('isLiked', on);
  await um.save(null, M);
  await setActivity(user, 'likeUserModule', module.id, `${course.get('name')} – ${module.get('name')}`, on);
  return { isLiked: on };
}));

const completedModules = (user) => new Parse.Query('UserMeditationModule').equalTo('user', user).equalTo('isCompleted', true)
  .include('module').descending('completedAt').limit(1000).find(M).then((list) => list.filter((um) => um.get('module')));

Parse.Cloud.define('fetch_user_progress', async (req) => {
  const user = await me(req);
  const done = await completedModules(user);
  const courses = new Set(done.map((um) => um.get('course').id)).size;
  const seconds = Math.round(done.reduce((s, um) => s + (um.get('module').get('duration') || 0), 0));
  const message = done.length === 0 ? 'Start your first class today: every practice begins with one breath.'
    : done.length < 5 ? 'A great start. Keep going!'
      : done.length < 20 ? 'You are building a steady practice.' : 'Wonderful dedication to your practice!';
  return { coursesCount: courses, finishedModulesCount: done.length, secondsTrained: seconds, complimentaryMessage: message };
});

Parse.Cloud.define('fetch_user_finished_modules', async (req) => {
  const user = await me(req);
  const done = await completedModules(user);
  const ucs = new Map((await userCourses(user)).map((uc) => [uc.id, uc]));
  return done.filter((um) => um.get('userCourse') && ucs.has(um.get('userCourse').id))
    .map((um) => ({ userModule: um, userCourse: ucs.get(um.get('userCourse').id) })); // exactly these two keys
});

Parse.Cloud.define('fetch_user_favorites', async (req) => {
  const user = await me(req);
  const ucs = (await userCourses(user)).filter((uc) => uc.get('isFavorited'));
  const ums = (await new Parse.Query('UserMeditationModule').equalTo('user', user).equalTo('isFavorited', true)
    .include(['module', 'course']).descending('updatedAt').limit(1000).find(M)).filter((um) => um.get('module') && um.get('course'));
  return [
    ...ucs.map((uc) => ({ name: uc.get('course').get('name'), identifier: uc.get('course').id, type: 'course', course: uc.get('course') })),
    ...ums.map((um) => ({ name: `${um.get('course').get('name')} – ${um.get('module').get('name')}`, identifier: um.get('module').id,
      type: 'module', course: um.get('course') })),
  ];
});

// Home cards built from the catalogue and the user's own data; looks come from MainCategoryStyle rows.
Parse.Cloud.define('fetch_user_main_categories', async (req) => {
  const user = await me(req);
  const styles = await new Parse.Query('MainCategoryStyle').ascending('position').limit(100).find(M);
  const courses = await allCourses();
  const ucs = await userCourses(user);
  const goalIds = (await goalsOf(user)).map((g) => g.id);
  const started = new Set(ucs.map((uc) => uc.get('course').id));
  const current = ucs.find(isCurrent);
  const forGoals = courses.filter((c) => goalScore(c, goalIds) > 0);
  const premium = user.get('isPremium') === true;
  const recommended = courses.filter((c) => !started.has(c.id))
    .map((c, i) => ({ c, i, s: goalScore(c, goalIds) * 2 + (premium || !c.get('isOnlyForSubscribers') ? 1 : 0) }))
    .sort((a, b) => b.s - a.s || a.i - b.i).map((x) => x.c)[0];
  const featured = courses.find((c) => c.get('isFeatured')) || courses[0];
  const newest = courses.filter((c) => c.get('isNewCourse'));
  const cards = {
    featured_content: featured && { course: featured, text: featured.get('detailedDescription') },
    current_course: current && {
      course: current.get('course'),
      text: `${Math.round((current.get('progress') || 0) * (current.get('course').get('modulesCount') || 0))} of ${plural(current.get('course').get('modulesCount') || 0, 'module')} completed`,
    },
    most_recommended_course: recommended && { course: recommended, text: recommended.get('detailedDescription') },
    courses_for_user_goals: forGoals.length && { text: summary(forGoals) },
    newest_courses: newest.length && { text: summary(newest) },
    all_courses: courses.length && { text: summary(courses) },
    join_to_network: user.get('isAnonymous') === true && { text: '' },
  };
  const out = [];
  for (const s of styles) {
    const card = cards[s.get('categoryType')];
    if (!card) continue;
    const item = {
      title: card.course && s.get('categoryType') !== 'courses_for_user_goals' ? `${s.get('title')}: ${card.course.get('name')}` : s.get('title'),
      categoryType: s.get('categoryType'),
      detailedDescription: card.text || s.get('detailedDescription') || '',
      coverImagePath: card.course ? card.course.get('coverImagePath') : s.get('coverImagePath'),
      appearance: { backgroundOpacity: s.get('backgroundOpacity'), backgroundGradientColors: s.get('backgroundGradientColors') },
    };
    if (card.course) item.meditationCourse = card.course;
    out.push(item);
  }
  return out;
});
