// Stands in for the app's Parse backend: cloud code entry point (44 functions the app calls, plus write guards).
'use strict';
require('./account');
require('./courses');
require('./social');
require('./groups');
