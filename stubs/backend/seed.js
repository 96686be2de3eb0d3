// Stands in for the app's Parse backend: loads the seed catalogue at start (creates what is absent, refreshes what exists).
'use strict';
const { GOALS, TAGS, PARTS, COURSES, CATEGORIES } = require('./seed-data');

const M = { useMasterKey: true };

async function upsert(Parse, className, rows) {
  // rows: [{ seedKey, ...fields }] -> Map seedKey -> saved object
  const keys = rows.map((r) => r.seedKey);
  const found = await new Parse.Query(className).containedIn('seedKey', keys).limit(1000).find(M);
  const byKey = new Map(found.map((o) => [o.get('seedKey'), o]));
  const acl = new Parse.ACL();
  acl.setPublicReadAccess(true);
  const dirty = [];
  for (const row of rows) {
    let obj = byKey.get(row.seedKey);
    if (!obj) {
      obj = new Parse.Object(className);
      obj.setACL(acl);
      byKey.set(row.seedKey, obj);
    }
    for (const [k, v] of Object.entries(row)) {
      const cur = obj.get(k);
      const same = v && v.id && cur && cur.id ? v.id === cur.id : JSON.stringify(cur) === JSON.stringify(v);
      if (!same) obj.set(k, v);
    }
    if (obj.dirty()) dirty.push(obj);
  }
  if (dirty.length) await Parse.Object.saveAll(dirty, M);
  return byKey;
}

async function seed(Parse, baseUrl) {
  const img = (name) => `${baseUrl}/media/img/${name}.png`;
  const goals = await upsert(Parse, 'Goal', GOALS.map((g, i) => ({ ...g, coverImagePath: img(g.seedKey), isVerified: true, position: i })));
  const tags = await upsert(Parse, 'Tag', TAGS.map((t, i) => ({ ...t, position: i })));
  const courses = await upsert(Parse, 'MeditationCourse', COURSES.map((c, i) => ({
    seedKey: c.seedKey, name: c.name, detailedDescription: c.description, coverImagePath: img(c.seedKey),
    isNewCourse: c.isNewCourse, isOnlyForSubscribers: c.isOnlyForSubscribers, isFeatured: !!c.featured,
    modulesCount: c.modules.length, duration: c.modules.reduce((s, m) => s + m[0], 0),
    tagIds: c.tags.map((k) => tags.get(k).id), goalIds: c.goals.map((k) => goals.get(k).id), position: i,
  })));
  const modules = [];
  for (const c of COURSES) {
    const course = courses.get(c.seedKey);
    c.modules.forEach(([duration, fileType], i) => modules.push({
      seedKey: `${c.seedKey}-m${i + 1}`, course, position: i + 1, duration, fileType,
      name: `Session ${i + 1}: ${PARTS[i % PARTS.length]}`,
      detailedDescription: `${PARTS[i % PARTS.length]} – part ${i + 1} of ${c.name}.`,
      filePath: fileType === 'audio' ? `${baseUrl}/media/audio/session.mp3` : `${baseUrl}/media/video/movement.mp4`,
    }));
  }
  await upsert(Parse, 'MeditationModule', modules);
  await upsert(Parse, 'MainCategoryStyle', CATEGORIES.map((c, i) => ({
    seedKey: `cat-${c.categoryType}`, categoryType: c.categoryType, title: c.title, detailedDescription: c.detailedDescription || '',
    coverImagePath: img(c.image), backgroundOpacity: c.opacity, backgroundGradientColors: c.colors, position: i,
  })));
  console.log(`seed: ${goals.size} goals, ${tags.size} tags, ${courses.size} courses, ${modules.length} modules, ${CATEGORIES.length} categories`);
}

module.exports = { seed };
