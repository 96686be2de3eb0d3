// Stands in for the app's Parse backend: cloud code entry point (44 functions the app calls).
'use strict';
require('./account');
require('./courses');
require('./social');
require('./groups');
