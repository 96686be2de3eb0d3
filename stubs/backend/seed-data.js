// Stands in for the app's Parse backend: the seed catalogue (goals, tags, courses, modules, home categories, images).
// Every row has a stable `seedKey`; seed.js creates what is absent and refreshes what exists.
'use strict';

// name -> [background RRGGBB, shape RRGGBB, shape]; make-media.js draws them as media/img/<name>.png
const IMAGES = {
  'goal-stress': ['5B8DB8', 'CFE3F2', 'circle'],
  'goal-sleep': ['2F3A66', 'F2E9A0', 'circle'],
  'goal-focus': ['3C8D6E', 'D9F2E6', 'square'],
  'goal-gratitude': ['C77D3A', 'FBE3C8', 'diamond'],
  'goal-anxiety': ['7A5BA8', 'E6DCF5', 'triangle'],
  'goal-self-esteem': ['B84F6A', 'F7D4DE', 'diamond'],
  'course-breath': ['4A90A4', 'E0F3F8', 'circle'],
  'course-evening': ['3D3F73', 'C9CBF2', 'triangle'],
  'course-deep-sleep': ['1F2547', '8C95D9', 'circle'],
  'course-focus': ['2E7D5B', 'C7EBD9', 'square'],
  'course-gratitude': ['B5762F', 'F6DDBB', 'diamond'],
  'course-body-scan': ['8A5A44', 'EED9CE', 'square'],
  'course-anxiety': ['6B4E9B', 'DDD0F0', 'triangle'],
  'course-moving': ['3F7F8F', 'D2ECF1', 'diamond'],
  'cat-featured': ['D08C60', 'F9E4D4', 'circle'],
  'cat-current': ['4F7CAC', 'DCE8F5', 'triangle'],
  'cat-recommended': ['5E9E6E', 'DDF0E1', 'diamond'],
  'cat-goals': ['8E6BB0', 'E8DEF3', 'square'],
  'cat-newest': ['C0584F', 'F6D6D3', 'triangle'],
  'cat-all': ['50627A', 'D7DEE8', 'square'],
  'cat-join': ['2F8F8A', 'D0EEEC', 'circle'],
};

const GOALS = [
  { seedKey: 'goal-stress', name: 'Reduce stress' },
  { seedKey: 'goal-sleep', name: 'Sleep better' },
  { seedKey: 'goal-focus', name: 'Improve focus' },
  { seedKey: 'goal-gratitude', name: 'Be more grateful' },
  { seedKey: 'goal-anxiety', name: 'Manage anxiety' },
  { seedKey: 'goal-self-esteem', name: 'Build self-esteem' },
];

const TAGS = [
  { seedKey: 'tag-breathing', name: 'Breathing' },
  { seedKey: 'tag-body-scan', name: 'Body scan' },
  { seedKey: 'tag-sleep', name: 'Sleep' },
  { seedKey: 'tag-focus', name: 'Focus' },
  { seedKey: 'tag-kindness', name: 'Kindness' },
];

const PARTS = ['Arriving', 'Settling', 'Deepening', 'Resting', 'Returning'];

// modules: [durationSeconds, fileType] per module; durations are the nominal lengths shown by the app
// (the placeholder media are a few seconds long). Course duration and modulesCount are derived.
const COURSES = [
  { seedKey: 'course-breath', name: 'Breath Basics', isNewCourse: false, isOnlyForSubscribers: false, featured: true,
    tags: ['tag-breathing'], goals: ['goal-stress', 'goal-anxiety'],
    description: 'Three short sessions that teach calm, steady breathing you can use anywhere.',
    modules: [[120, 'audio'], [120, 'audio'], [120, 'audio']] },
  { seedKey: 'course-evening', name: 'Calm Evenings', isNewCourse: false, isOnlyForSubscribers: false,
    tags: ['tag-sleep', 'tag-breathing'], goals: ['goal-sleep', 'goal-stress'],
    description: 'Unwind after a busy day and prepare the mind for rest.',
    modules: [[240, 'audio'], [240, 'audio'], [240, 'audio']] },
  { seedKey: 'course-deep-sleep', name: 'Deep Sleep Journey', isNewCourse: true, isOnlyForSubscribers: true,
    tags: ['tag-sleep', 'tag-body-scan'], goals: ['goal-sleep'],
    description: 'A longer guided journey into deep, restful sleep.',
    modules: [[300, 'audio'], [300, 'audio'], [300, 'audio'], [300, 'audio']] },
  { seedKey: 'course-focus', name: 'Focus Sprint', isNewCourse: true, isOnlyForSubscribers: false,
    tags: ['tag-focus'], goals: ['goal-focus'],
    description: 'Two quick practices to sharpen attention before work or study.',
    modules: [[180, 'audio'], [180, 'audio']] },
  { seedKey: 'course-gratitude', name: 'Gratitude Daily', isNewCourse: false, isOnlyForSubscribers: true,
    tags: ['tag-kindness'], goals: ['goal-gratitude', 'goal-self-esteem'],
    description: 'Notice the good things in each day and grow a grateful mind.',
    modules: [[200, 'audio'], [200, 'audio'], [200, 'audio']] },
  { seedKey: 'course-body-scan', name: 'Body Scan Essentials', isNewCourse: false, isOnlyForSubscribers: false,
    tags: ['tag-body-scan'], goals: ['goal-stress', 'goal-self-esteem'],
    description: 'Move attention slowly through the body and release tension.',
    modules: [[270, 'audio'], [270, 'audio'], [270, 'audio'], [270, 'audio']] },
  { seedKey: 'course-anxiety', name: 'Anxiety Release', isNewCourse: true, isOnlyForSubscribers: true,
    tags: ['tag-breathing', 'tag-kindness'], goals: ['goal-anxiety'],
    description: 'Gentle tools to meet anxious moments with kindness.',
    modules: [[150, 'audio'], [150, 'audio'], [150, 'audio']] },
  { seedKey: 'course-moving', name: 'Moving Mindfully', isNewCourse: false, isOnlyForSubscribers: false,
    tags: ['tag-focus', 'tag-body-scan'], goals: ['goal-focus', 'goal-stress'],
    description: 'A short video practice of mindful movement, then a seated audio session.',
    modules: [[300, 'video'], [300, 'audio']] },
];

// Home screen cards: appearance data the app reads (colours without '#').
const CATEGORIES = [
  { categoryType: 'featured_content', title: 'Featured', image: 'cat-featured', opacity: 0.55, colors: ['D08C60', '8C4A2F'] },
  { categoryType: 'current_course', title: 'Continue your course', image: 'cat-current', opacity: 0.6, colors: ['4F7CAC', '1F3B5C'] },
  { categoryType: 'most_recommended_course', title: 'Recommended for you', image: 'cat-recommended', opacity: 0.55, colors: ['5E9E6E', '2B5535'] },
  { categoryType: 'courses_for_user_goals', title: 'Courses for your goals', image: 'cat-goals', opacity: 0.6, colors: ['8E6BB0', '45306A'] },
  { categoryType: 'newest_courses', title: 'Newest courses', image: 'cat-newest', opacity: 0.55, colors: ['C0584F', '6E2520'] },
  { categoryType: 'all_courses', title: 'All courses', image: 'cat-all', opacity: 0.6, colors: ['50627A', '26303F'] },
  { categoryType: 'join_to_network', title: 'Join the community', image: 'cat-join', opacity: 0.5, colors: ['2F8F8A', '14504D'],
    detailedDescription: 'Create a free account to save your progress and meditate with friends.' },
];

module.exports = { IMAGES, GOALS, TAGS, PARTS, COURSES, CATEGORIES };
