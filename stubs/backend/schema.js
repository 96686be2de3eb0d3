// Stands in for the app's Parse backend: class definitions and class-level permissions, applied by parse-server at start.
'use strict';

const ALL = ['find', 'count', 'get', 'create', 'update', 'delete'];
function clp(rules) {
  // rules: { find: '*', create: 'auth', ... }; missing operations are master-key only.
  const out = { addField: {}, protectedFields: {} };
  for (const op of ALL) {
    const who = rules[op];
    out[op] = who === '*' ? { '*': true } : who === 'auth' ? { requiresAuthentication: true } : {};
  }
  return out;
}
const PUBLIC_READ = clp({ find: '*', count: '*', get: '*' });
const OWNER_READ = clp({ find: 'auth', count: 'auth', get: 'auth' }); // rows carry owner-only ACLs
const OWNER_CRUD = clp({ find: 'auth', count: 'auth', get: 'auth', create: 'auth', update: 'auth', delete: 'auth' });
const MASTER_ONLY = clp({});

const S = { type: 'String' }, B = { type: 'Boolean' }, N = { type: 'Number' }, D = { type: 'Date' }, A = { type: 'Array' };
const P = (targetClass) => ({ type: 'Pointer', targetClass });
const R = (targetClass) => ({ type: 'Relation', targetClass });

const definitions = [
  { className: '_User',
    fields: { firstName: S, deviceToken: S, deviceType: S, avatarPath: S, goals: R('Goal'), isAnonymous: B, isPremium: B,
      socialType: S, meditationTime: P('MeditationTime'), facebookId: S, googleId: S, isActivityVisible: B },
    classLevelPermissions: { ...clp({ find: '*', count: '*', get: '*', create: '*', update: '*', delete: '*' }),
      protectedFields: { '*': ['email', 'facebookId', 'googleId', 'deviceToken', 'deviceType'] } } },
  { className: 'Goal', fields: { name: S, coverImagePath: S, isVerified: B, position: N, seedKey: S }, classLevelPermissions: PUBLIC_READ },
  { className: 'Tag', fields: { name: S, position: N, seedKey: S }, classLevelPermissions: PUBLIC_READ },
  { className: 'MeditationCourse',
    fields: { name: S, detailedDescription: S, coverImagePath: S, isNewCourse: B, isOnlyForSubscribers: B, isFeatured: B,
      modulesCount: N, duration: N, tagIds: A, goalIds: A, position: N, seedKey: S },
    classLevelPermissions: PUBLIC_READ },
  { className: 'MeditationModule',
    fields: { name: S, detailedDescription: S, filePath: S, fileType: S, duration: N, position: N, course: P('MeditationCourse'), seedKey: S },
    classLevelPermissions: PUBLIC_READ },
  { className: 'MainCategoryStyle',
    fields: { categoryType: S, title: S, detailedDescription: S, coverImagePath: S, backgroundOpacity: N, backgroundGradientColors: A, position: N, seedKey: S },
    classLevelPermissions: PUBLIC_READ },
  { className: 'UserMeditationCourse',
    fields: { user: P('_User'), course: P('MeditationCourse'), progress: N, isFavorited: B, isLike: B, startedAt: D },
    classLevelPermissions: OWNER_READ },
  { className: 'UserMeditationModule',
    fields: { user: P('_User'), course: P('MeditationCourse'), userCourse: P('UserMeditationCourse'), module: P('MeditationModule'),
      isCompleted: B, isFavorited: B, isLiked: B, completedAt: D, progress: N },
    classLevelPermissions: OWNER_READ },
  { className: 'MeditationTime', fields: { hour: N, minutes: N }, classLevelPermissions: OWNER_CRUD },
  { className: 'Subscription', fields: { period: S, purchaseToken: S, expirationDate: D, productID: S, user: P('_User') },
    classLevelPermissions: clp({ find: 'auth', count: 'auth', get: 'auth', create: 'auth', update: 'auth' }) },
  { className: 'ContactUsMessage', fields: { userId: S, message: S, email: S }, classLevelPermissions: clp({ create: 'auth' }) },
  { className: 'GroupSession',
    fields: { name: S, owner: P('_User'), course: P('MeditationCourse'), eventDate: D, isPrivate: B, progress: N, status: S,
      timeZone: S, listeningModule: P('UserMeditationModule') },
    classLevelPermissions: OWNER_READ },
  { className: 'UserGroupSession', fields: { status: S, groupSession: P('GroupSession'), user: P('_User') }, classLevelPermissions: OWNER_READ },
  { className: 'Friendship', fields: { user: P('_User'), friend: P('_User') }, classLevelPermissions: MASTER_ONLY },
  { className: 'Activity',
    fields: { user: P('_User'), kind: S, text: S, targetId: S, at: D, likedBy: A },
    classLevelPermissions: MASTER_ONLY },
  { className: 'SocialSetting',
    fields: { user: P('_User'), socialType: S, isConnected: B, disableCourseSharing: B, shareProgressCourseCompletion: B,
      shareCourseIfEnrolled: B, shareCourseIfComplete: B },
    classLevelPermissions: MASTER_ONLY },
  { className: 'Feedback', fields: { user: P('_User'), course: P('MeditationCourse'), rating: N, comment: S, suggestions: A },
    classLevelPermissions: MASTER_ONLY },
  { className: 'PasswordReset', fields: { user: P('_User'), email: S, code: N, expiresAt: D }, classLevelPermissions: MASTER_ONLY },
];

module.exports = { definitions, strict: false, deleteExtraFields: false, recreateModifiedFields: false, lockSchemas: false };
