/*
 * Bridges app requests posted on an Otto event bus to a Parse backend and reports outcomes back on
 * MainThreadBus as OnDone or OnError events. Most @Subscribe handlers copy fields of the OnStart
 * event's model into a parameter map under the key constants at the top, then start a Cloud Code
 * call in the background. The on...Result methods, whose leading parameters match the arguments
 * given to each callback object, turn the reply into app models with ApiConverter, Gson or casts
 * over plain maps. A few handlers skip Cloud Code and fetch and save the current ParseUser or a
 * new ParseObject directly. Instance handlers share the ApiManager returned by getInstance and its
 * gson field. Email, Facebook and Google sign-in return a session token that becomeInBackground
 * adopts before the reminder time is read, and error code 1044 on sign-in becomes an
 * IfNoGoalsEvents carrying the flow's code.
 */
package com.TorleRix.Mindfulness.api;

import android.text.TextUtils;
import android.util.Log;

import com.TorleRix.Mindfulness.App;
import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.api.model.MeditationTime;
import com.TorleRix.Mindfulness.api.model.Tag;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserGroupSession;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.api.model.parse.ParseGoal;
import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationCourse;
import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationModule;
import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationTime;
import com.TorleRix.Mindfulness.api.model.parse.ParseSubscription;
import com.TorleRix.Mindfulness.api.model.parse.ParseTag;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.api.model.parse.ParseUserGroupSession;
import com.TorleRix.Mindfulness.api.model.parse.ParseUserMeditationCourse;
import com.TorleRix.Mindfulness.api.model.parse.ParseUserMeditationModule;
import com.TorleRix.Mindfulness.api.model.request.FetchGoalModel;
import com.TorleRix.Mindfulness.api.model.request.FilterInfoModel;
import com.TorleRix.Mindfulness.api.model.request.LoginModel;
import com.TorleRix.Mindfulness.api.model.request.ResetPasswordModel;
import com.TorleRix.Mindfulness.api.model.request.SignUpModel;
import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.api.model.response.MainCategory;
import com.TorleRix.Mindfulness.api.model.response.SignUpWithEmailResponse;
import com.TorleRix.Mindfulness.event.CommunityLikeEvent;
import com.TorleRix.Mindfulness.event.DeleteSessionEvent;
import com.TorleRix.Mindfulness.event.FetchActivityEvent;
import com.TorleRix.Mindfulness.event.FetchActivityVisibilityEvent;
import com.TorleRix.Mindfulness.event.FetchCommunityEvent;
import com.TorleRix.Mindfulness.event.FetchFriendHistoryActivityEvent;
import com.TorleRix.Mindfulness.event.FetchGroupsEvent;
import com.TorleRix.Mindfulness.event.FetchMeditationCourseFromNotiEvent;
import com.TorleRix.Mindfulness.event.FindGroupMeditationEvent;
import com.TorleRix.Mindfulness.event.ForgotPasswordEvent;
import com.TorleRix.Mindfulness.event.GetAllUsersCountEvent;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.RemovePhotoEvent;
import com.TorleRix.Mindfulness.event.SaveActivityVisibilityEvent;
import com.TorleRix.Mindfulness.event.SendMessageContactUsEvent;
import com.TorleRix.Mindfulness.event.UpdateDeviceTokenEvent;
import com.TorleRix.Mindfulness.event.UpdateEmialEvent;
import com.TorleRix.Mindfulness.event.UpdateGroupSessionEvent;
import com.TorleRix.Mindfulness.event.UpdatePasswordEvent;
import com.TorleRix.Mindfulness.event.UpdatePremiumEvent;
import com.TorleRix.Mindfulness.event.UpdateProfileEvent;
import com.TorleRix.Mindfulness.event.UpdateSubScriptionEvent;
import com.TorleRix.Mindfulness.event.UpdateUsersettingEvent;
import com.TorleRix.Mindfulness.event.UploadPhotoEvent;
import com.TorleRix.Mindfulness.event.api.AddMeditationCourseEvent;
import com.TorleRix.Mindfulness.event.api.AddMeditationCourseToFavouriteEvent;
import com.TorleRix.Mindfulness.event.api.AddMeditationModuleEvent;
import com.TorleRix.Mindfulness.event.api.AddMeditationModuleToFavouriteEvent;
import com.TorleRix.Mindfulness.event.api.AnonymousLoginEvent;
import com.TorleRix.Mindfulness.event.api.ChangeModuleProgressEvent;
import com.TorleRix.Mindfulness.event.api.CompleteModuleEvent;
import com.TorleRix.Mindfulness.event.api.CreateGroupSessionEvent;
import com.TorleRix.Mindfulness.event.api.FetchCourseModulesEvent;
import com.TorleRix.Mindfulness.event.api.FetchCoursesEvent;
import com.TorleRix.Mindfulness.event.api.FetchFavouriteCoursesEvent;
import com.TorleRix.Mindfulness.event.api.FetchGoalsEvent;
import com.TorleRix.Mindfulness.event.api.FetchGroupSessionEvent;
import com.TorleRix.Mindfulness.event.api.FetchMainCategoriesEvent;
import com.TorleRix.Mindfulness.event.api.FetchTagsEvent;
import com.TorleRix.Mindfulness.event.api.FetchUserFriendsEvent;
import com.TorleRix.Mindfulness.event.api.FetchUserModulesEvent;
import com.TorleRix.Mindfulness.event.api.FetchUserProgressEvent;
import com.TorleRix.Mindfulness.event.api.FetchUserSocialSettingEvent;
import com.TorleRix.Mindfulness.event.api.IfNoGoalsEvents;
import com.TorleRix.Mindfulness.event.api.LikeMeditationModuleEvent;
import com.TorleRix.Mindfulness.event.api.LoginEvent;
import com.TorleRix.Mindfulness.event.api.MakeFriendsRelationShipEvent;
import com.TorleRix.Mindfulness.event.api.ResetPasswordEvent;
import com.TorleRix.Mindfulness.event.api.SendFeedbackEvent;
import com.TorleRix.Mindfulness.event.api.SignUpEvent;
import com.TorleRix.Mindfulness.event.api.UpdateGoalsEvent;
import com.TorleRix.Mindfulness.event.api.UpdateReminderTimeEvent;
import com.TorleRix.Mindfulness.event.api.UserCourseAddedEvent;
import com.TorleRix.Mindfulness.event.model.AddMeditationCourseModel;
import com.TorleRix.Mindfulness.event.model.AddMeditationCourseToFavouriteModel;
import com.TorleRix.Mindfulness.event.model.AddMeditationModuleModel;
import com.TorleRix.Mindfulness.event.model.AddMeditationModuleToFavouriteModel;
import com.TorleRix.Mindfulness.event.model.ChangeModuleProgressModel;
import com.TorleRix.Mindfulness.event.model.CompleteModuleModel;
import com.TorleRix.Mindfulness.event.model.CompleteModuleResultModel;
import com.TorleRix.Mindfulness.event.model.DeleteSessionModel;
import com.TorleRix.Mindfulness.event.model.DeviceTokenModel;
import com.TorleRix.Mindfulness.event.model.FacebookSetting;
import com.TorleRix.Mindfulness.event.model.FetchActivityModel;
import com.TorleRix.Mindfulness.event.model.FetchActivityVisibilityModel;
import com.TorleRix.Mindfulness.event.model.FetchCommunityModel;
import com.TorleRix.Mindfulness.event.model.FetchCourseModulesModel;
import com.TorleRix.Mindfulness.event.model.FetchCourseModulesResponse;
import com.TorleRix.Mindfulness.event.model.FetchCoursesModel;
import com.TorleRix.Mindfulness.event.model.FetchCoursesResponse;
import com.TorleRix.Mindfulness.event.model.FetchFavouriteCoursesModel;
import com.TorleRix.Mindfulness.event.model.FetchFriendHistoryModel;
import com.TorleRix.Mindfulness.event.model.FetchGroupSessionModel;
import com.TorleRix.Mindfulness.event.model.FetchMainCategoriesModel;
import com.TorleRix.Mindfulness.event.model.FetchMeditationCourseFromNotiModel;
import com.TorleRix.Mindfulness.event.model.FetchUserModulesResponse;
import com.TorleRix.Mindfulness.event.model.FetchUserProgressModel;
import com.TorleRix.Mindfulness.event.model.FetchUserProgressResponse;
import com.TorleRix.Mindfulness.event.model.FetchUserSocialSettingModel;
import com.TorleRix.Mindfulness.event.model.FindGroupMeditationModel;
import com.TorleRix.Mindfulness.event.model.ForgotPasswordModel;
import com.TorleRix.Mindfulness.event.model.Friendship;
import com.TorleRix.Mindfulness.event.model.GoogleSetting;
import com.TorleRix.Mindfulness.event.model.LikeCommunityModel;
import com.TorleRix.Mindfulness.event.model.LikeMeditationModuleModel;
import com.TorleRix.Mindfulness.event.model.MakeFriendsRelationShipModel;
import com.TorleRix.Mindfulness.event.model.MessageModel;
import com.TorleRix.Mindfulness.event.model.ResetPasswordDetailModel;
import com.TorleRix.Mindfulness.event.model.SaveActivityVisibilityModel;
import com.TorleRix.Mindfulness.event.model.SendFeedbackModel;
import com.TorleRix.Mindfulness.event.model.UpdateEmailModel;
import com.TorleRix.Mindfulness.event.model.UpdateGoalsModel;
import com.TorleRix.Mindfulness.event.model.UpdateNameModel;
import com.TorleRix.Mindfulness.event.model.UpdatePasswordModel;
import com.TorleRix.Mindfulness.event.model.UpdatePremiumModel;
import com.TorleRix.Mindfulness.event.model.UpdateSubScriptionModel;
import com.TorleRix.Mindfulness.event.model.UpdateUserSettingModel;
import com.TorleRix.Mindfulness.event.setDeviceTokenEvent;
import com.TorleRix.Mindfulness.manager.AudioFileManager;
import com.TorleRix.Mindfulness.manager.ReminderManager;
import com.TorleRix.Mindfulness.manager.VideoFileManager;
import com.TorleRix.Mindfulness.model.EventParticipant;
import com.TorleRix.Mindfulness.model.GroupEvent;
import com.TorleRix.Mindfulness.utils.converter.ParseConverterUtils;
import com.TorleRix.Mindfulness.utils.converter.ParseErrorUtils;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.TorleRix.Mindfulness.utils.wrapper.MeditationModulesUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.parse.CountCallback;
import com.parse.LogInCallback;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton that holds one default Gson for the instance result handlers. The
 * string constants are Cloud Code function names, request parameter keys and response map keys.
 * Several constants hold the same string, for example "userIdentifier", so changing one value does
 * not change the others. The int constants near the end tell apart the sign-in flows reported in
 * IfNoGoalsEvents.
 */
public class ApiManager {
    /**
     * Boolean visibility key. saveUserActivityVisibility sends it as a request parameter, and
     * ActivityVisibility reads the same key back from the fetched settings map.
     */
    private static final String USER_IS_ACTIVITY_VISIBILITY = "isActivityVisible";
    /**
     * Extra flag that forgotPassword adds to the change_password call. It separates that call from
     * updatePassword, which uses the same function and the same three other keys.
     */
    private static final String RESET_PASSWORD = "resetPassword";
    /**
     * Set on the first getInstance call and returned by every later call.
     */
    private static ApiManager instance;
    private static final String EMAIL_ADDRESS = "emailAddress";
    Gson gson;
    /**
     * Request key for the address sent to reset_password.
     */
    private static final String RESET_PASSWORD_EMAIL = "emailAddress";
    /**
     * Function that returns a course's modules together with the user's per-module records. The
     * two RESPONSE keys name those two lists in the returned map.
     */
    private static final String FETCH_MODULES_FUNCTION = "fetch_meditation_course_modules";
    private static final String FETCH_MODULES_USER_ID = "userIdentifier";
    private static final String FETCH_MODULES_COURSE_ID = "meditationCourseIdentifier";
    private static final String FETCH_MODULES_RESPONSE_MODULES = "meditationModules";
    private static final String FETCH_MODULES_RESPONSE_USER_MODULES = "userMeditationModules";
    /**
     * add_meditation_course takes the user and course identifiers. Its result is handled as a
     * ParseUserMeditationCourse.
     */
    private static final String ADD_COURSE_FUNCTION = "add_meditation_course";
    private static final String ADD_COURSE_USER_ID = "userIdentifier";
    private static final String ADD_COURSE_COURSE_ID = "meditationCourseIdentifier";
    /**
     * add_meditation_module keys: user, course and module identifiers.
     */
    private static final String ADD_MODULE_FUNCTION = "add_meditation_module";
    private static final String ADD_MODULE_USER_ID = "userIdentifier";
    private static final String ADD_MODULE_COURSE_ID = "meditationCourseIdentifier";
    private static final String ADD_MODULE_MODULE_ID = "meditationModuleIdentifier";
    /**
     * change_meditation_module_progress uses the same three identifiers plus a progress value
     * taken unchanged from the request model.
     */
    private static final String CHANGE_MODULE_PROGRESS_FUNCTION = "change_meditation_module_progress";
    private static final String CHANGE_MODULE_PROGRESS_USER_ID = "userIdentifier";
    private static final String CHANGE_MODULE_PROGRESS_COURSE_ID = "meditationCourseIdentifier";
    private static final String CHANGE_MODULE_PROGRESS_MODULE_ID = "meditationModuleIdentifier";
    private static final String CHANGE_MODULE_PROGRESS_VALUE = "progress";
    /**
     * complete_meditation_module returns a map. Its userMeditationModule entry is the module
     * record, and its courseProgress entry is a number that is read as a double.
     */
    private static final String COMPLETE_MODULE_FUNCTION = "complete_meditation_module";
    private static final String COMPLETE_MODULE_USER_ID = "userIdentifier";
    private static final String COMPLETE_MODULE_COURSE_ID = "meditationCourseIdentifier";
    private static final String COMPLETE_MODULE_MODULE_ID = "meditationModuleIdentifier";
    private static final String COMPLETE_MODULE_RESPONSE_MODULE = "userMeditationModule";
    private static final String COMPLETE_MODULE_RESPONSE_PROGRESS = "courseProgress";
    /**
     * Course-listing functions. fetchMeditationCourses picks one of these by course type code and
     * sends the same three parameters to whichever it picks.
     */
    private static final String FETCH_ALL_COURSES_FUNCTION = "fetch_all_meditation_courses";
    private static final String FETCH_ALL_COURSES_USER_ID = "userIdentifier";
    private static final String FETCH_NEWEST_COURSES_FUNCTION = "fetch_newest_meditation_courses";
    private static final String FETCH_NEWEST_COURSES_USER_ID = "userIdentifier";
    private static final String SEARCH_COURSES_FUNCTION = "search_meditation_courses";
    private static final String SEARCH_COURSES_USER_ID = "userIdentifier";
    private static final String SEARCH_COURSES_FILTER = "filter";
    private static final String FETCH_COURSES_FUNCTION = "fetch_meditation_courses";
    private static final String FETCH_COURSES_USER_ID = "userIdentifier";
    private static final String FETCH_COURSES_FILTER = "filter";
    /**
     * Keys of the fetch-courses reply map: the user's enrolled course records, plain courses, and
     * a summary string.
     */
    private static final String FETCH_COURSES_RESPONSE_USER_COURSES = "userMeditationCourses";
    private static final String FETCH_COURSES_RESPONSE_COURSES = "meditationCourses";
    private static final String FETCH_COURSES_RESPONSE_SUMMARY = "coursesSummary";

    private static final String FETCH_ALL_COURSES_FILTER = "filter";

    /**
     * Boolean key that fetchMeditationCourses sends with every course-listing call, copied from
     * isIncludeRecommendations.
     */
    private static final String FETCH_COURSES_INCLUDE_RECOMMENDATION = "includeRecommendations";
    /**
     * Function chosen for course type code 6.
     */
    private static final String FETCH_USER_PROGRESS_COURSES_FUNCTION = "fetch_user_progress_courses";

    /**
     * fetch_goals is paged: skip and limit come straight from FetchGoalModel.
     */
    private static final String FETCH_GOALS_FUNCTION = "fetch_goals";
    private static final String FETCH_GOALS_SKIP = "skip";
    private static final String FETCH_GOALS_LIMIT = "limit";

    /**
     * Email login function. Its reply must carry a session token, which is read through
     * SignUpWithEmailResponse.
     */
    private static final String LOGIN_FUNCTION = "login";
    /**
     * Called after the Parse anonymous login succeeds. It receives the new user's object id, the
     * goals saved in preferences and the stored inviter id.
     */
    private static final String LOG_IN_ANONYMOUSLY_FUNCTION = "log_in_anonymously";
    private static final String LOG_IN_ANONYMOUSLY_USER_IDENTIFIER = "userIdentifier";
    private static final String LOG_IN_ANONYMOUSLY_GOALS_IDENTIFIER = "goalsIdentifiers";
    private static final String LOG_IN_ANONYMOUSLY_INVITER_IDENTIFIER = "inviterIdentifier";

    /**
     * Keys shared by signup and the social logins. They carry the stored anonymous user id, the
     * inviter id, the chosen goals and the reminder hour and minutes.
     */
    private static final String ANONYMOUS_USER_IDENTIFIER = "anonymousIdentifier";
    private static final String INVITER_IDENTIFIER = "inviterIdentifier";
    private static final String GOALS_IDENTIFIERS = "goalsIdentifiers";
    private static final String MEDITATION_HOUR = "meditationHour";
    private static final String MEDITATION_MINUTES = "meditationMinutes";
    /**
     * Push device token and device type. Email, Facebook and Google logins send these.
     */
    private static final String LOGIN_DEVICETOKEN = "deviceToken";
    private static final String LOGIN_DEVICETYPE = "deviceType";
    /**
     * fetch_tags is called with an empty parameter map. Its reply is cached through
     * PreferenceUtils.
     */
    private static final String FETCH_TAGS_FUNCTION = "fetch_tags";
    private static final String SIGN_UP_FUNCTION = "signup";
    private static final String LOGIN_PARAM_EMAIL = "emailAddress";
    private static final String LOGIN_PARAM_PASSWORD = "password";
    private static final String SIGN_UP_PARAM_EMAIL = "emailAddress";
    private static final String SIGN_UP_PARAM_PASSWORD = "password";
    private static final String SIGN_UP_PARAM_FIRST_NAME = "firstName";
    /**
     * Function used by resetPassword. Its reply map is turned into ResetPasswordDetailModel.
     */
    private static final String RESET_PASSWORD_FUNCTION = "reset_password";
    /**
     * update_user_goals takes the user id and the full list of goal identifiers.
     */
    private static final String UPDATE_GOALS_FUNCTION = "update_user_goals";
    private static final String UPDATE_GOALS_USER_ID = "userIdentifier";
    private static final String UPDATE_GOALS_GOALS_IDS = "goalsIdentifiers";
    /**
     * Function that returns a list of maps. The meditationCourse entry of each map is a Parse
     * course object that is converted apart from the Gson-mapped fields.
     */
    private static final String FETCH_MAIN_CATEGORIES_FUNCTION = "fetch_user_main_categories";
    private static final String FETCH_MAIN_CATEGORIES_USER_ID = "userIdentifier";
    private static final String FETCH_MAIN_CATEGORIES_RESPONSE_COURSE = "meditationCourse";
    private static final String FETCH_MAIN_CATEGORIES_RESPONSE_USER_COURSE = "userMeditationCourse";
    /**
     * Filter-map key under which convertFilterInfo puts the tag identifiers.
     */
    private static final String TAG_IDENTIFIRES = "tagsIdentifiers";
    /**
     * Favourite keys. isFavorited carries the requested state, and the result handlers echo that
     * same state back in OnDone.
     */
    private static final String ADD_FAVOURITE_COURSE_FUNCTION = "favorite_meditation_course";
    private static final String ADD_FAVOURITE_COURSE_IDENTIFIER = "meditationCourseIdentifier";
    private static final String ADD_FAVOURITE_USER_IDENTIFIER = "userIdentifier";
    private static final String ADD_FAVOURITE_IS_FAVOURITE = "isFavorited";
    private static final String ADD_FAVOURITE_MODULE_FUNCTION = "favorite_meditation_module";
    private static final String ADD_FAVOURITE_MODULE_IDENTIFIER = "meditationModuleIdentifier";
    /**
     * Like keys. isLiked carries the requested state, and onLikeMeditationModuleResult echoes it
     * back.
     */
    private static final String ADD_LIKE_MODULE_FUNCTION = "like_meditation_module";
    private static final String ADD_LIKE_MODULE_IDENTIFIER = "meditationModuleIdentifier";
    private static final String ADD_LIKE_COURSE_IDENTIFIER = "meditationCourseIdentifier";
    private static final String ADD_LIKE_USER_IDENTIFIER = "userIdentifier";
    private static final String ADD_LIKE_IS_LIKE = "isLiked";
    /**
     * Progress and favourites functions each take only the user identifier.
     */
    private static final String FETCH_USER_PROGRESS_FUNCTION = "fetch_user_progress";
    private static final String FETCH_USER_PROGRESS_IDENTIFIER = "userIdentifier";
    private static final String FETCH_USER_FAVOURITES_FUNCTION = "fetch_user_favorites";
    private static final String FETCH_USER_FAVOURITES_IDENTIFIER = "userIdentifier";
    /**
     * Key under which fetchMeditationCourseFromNoti sends its identifier to
     * fetch_group_sessions_withId.
     */
    private static final String GROUP_IDENTIFIRES = "groupIdentifiers";
    /**
     * Friendship function keys: the sender and the receiving user.
     */
    private static final String MAKE_FRIENDS_RELATIONSHIP_FUNCTION = "make_friends_relationship";
    private static final String MAKE_FRIENDS_RELATIONSHIP_SENDER_ID = "senderIdentifier";
    private static final String MAKE_FRIENDS_RELATIONSHIP_USER_ID = "receiverIdentifier";
    /**
     * Social setting keys. The same names are read from the google and facebook sub-maps of the
     * fetch reply, and they are sent when one network's settings are saved.
     */
    private static final String FETCH_USER_SOCIAL_SETTING_FUNCTION = "fetch_social_setting";
    private static final String USER_ACTIVITY_VISIBILITY_FUNCTION = "save_activity_visibility";
    private static final String UPDATE_USER_SOCIAL_SETTING_FUNCTION = "save_social_setting";
    private static final String UPDATE_USER_SOCIAL_SETTING_TYPE = "socialType";
    private static final String UPDATE_USER_SOCIAL_SETTING_CONNECTED = "isConnected";
    private static final String UPDATE_USER_SOCIAL_SETTING_SHARING = "disableCourseSharing";
    private static final String UPDATE_USER_SOCIAL_SETTING_PROGRESS = "shareProgressCourseCompletion";
    private static final String UPDATE_USER_SOCIAL_SETTING_ENROLLED = "shareCourseIfEnrolled";
    private static final String UPDATE_USER_SOCIAL_SETTING_COMPLETE = "shareCourseIfComplete";
    private static final String UPDATE_USER_SOCIAL_SETTING_USER_IDENTIFIER = "userIdentifier";
    /**
     * fetch_user_friends returns a list of ParseUser objects.
     */
    private static final String FETCH_USER_FRIENDS_FUNCTION = "fetch_user_friends";
    private static final String FETCH_USER_FRIENDS_USER_ID = "userIdentifier";
    /**
     * History functions. Both take one user identifier and return either a list of maps or a
     * single map.
     */
    private static final String FETCH_FRIEND_HISTORY_FUNCTION = "fetch_friend_activities";
    private static final String FETCH_COMMUNITY_FUNCTION = "fetch_community_history";
    /**
     * Keys for liking a friend's activity. isLiked carries the requested state, which is echoed
     * back in CommunityLikeEvent.OnDone.
     */
    private static final String LIKE_COMMUNITY_FUNCTION = "like_friend_activity";
    private static final String LIKE_COMMUNITY_USER_IDENTIFIER = "userIdentifier";
    private static final String LIKE_COMMUNITY_ACTIVITY_TYPE = "activityType";
    private static final String LIKE_COMMUNITY_ACTIVITY_IDENTIFIER = "activityIdentifer";
    private static final String LIKE_COMMUNITY_LIKE = "isLiked";
    private static final String LIKE_COMMUNITY_FRIEND_IDENTIFIER = "friendIdentifier";
    /**
     * create_group_session keys. The invited list holds user object ids taken from the event's
     * participants.
     */
    private static final String CREATE_GROUP_SESSION_FUNCTION = "create_group_session";
    private static final String CREATE_GROUP_SESSION_EVENT_DATE = "eventDate";
    private static final String CREATE_GROUP_SESSION_NAME = "name";
    private static final String CREATE_GROUP_SESSION_USER_IDENTIFIER = "userIdentifier";
    private static final String CREATE_GROUP_SESSION_COURSE_IDENTIFIER = "courseIdentifier";
    private static final String CREATE_GROUP_SESSION_IS_PRIVATE = "isPrivate";
    private static final String CREATE_GROUP_SESSION_INVITED_IDENTIFIERS = "invitedUsersIdentifiers";
    private static final String CREATE_GROUP_SESSION_TIMEZONE = "localTimeZone";
    /**
     * Keys read from a group session reply in getGroupSessionFromMap. status is a nested map whose
     * name entry is the status text, sentInvites is a list of ParseUserGroupSession, owner is a
     * ParseUser and course is a ParseMeditationCourse.
     */
    private static final String GROUP_SESSION = "UserGroupSession";
    private static final String GROUP_SESSION_STATUS = "status";
    private static final String GROUP_SESSION_STATUS_NAME = "name";
    private static final String GROUP_SESSION_SEND_INVITES = "sentInvites";
    private static final String GROUP_SESSION_RESULT = "result";
    private static final String GROUP_SESSION_OWNER = "owner";
    private static final String GROUP_SESSION_COURSE = "course";

    /**
     * send_feedback keys. The rating, comment and suggestions are passed through from
     * SendFeedbackModel.
     */
    private static final String SEND_FEEDBACK_FUNCTION = "send_feedback";
    private static final String SEND_FEEDBACK_USER_IDENTIFIER = "userIdentifier";
    private static final String SEND_FEEDBACK_COURSE_IDENTIFIER = "courseIdentifier";
    private static final String SEND_FEEDBACK_RATING = "rating";
    private static final String SEND_FEEDBACK_COMMENT = "comment";
    private static final String SEND_FEEDBACK_SUGGESTION = "suggestions";

    /**
     * fetch_group_sessions is called by fetchGroupSession, fetchGroups and findGroupMeditation
     * with the same user, start and end parameters. Only the filtering of the result differs among
     * them.
     */
    private static final String FETCH_GROUP_SESSION_FUNCTION = "fetch_group_sessions";
    private static final String FETCH_GROUP_SESSION_USER_IDENTIFIER = "userIdentifier";
    private static final String FETCH_GROUP_SESSION_START_DATE = "startDate";
    private static final String FETCH_GROUP_SESSION_END_DATE = "endDate";
    /**
     * update_group_session keys. Unlike create, the session is named by its identifier and no
     * course is sent.
     */
    private static final String UPDATE_GROUP_SESSION_FUNCTION = "update_group_session";
    private static final String UPDATE_GROUP_SESSION_IDENTIFIER = "identifier";
    private static final String UPDATE_GROUP_SESSION_EVENT_DATE = "eventDate";
    private static final String UPDATE_GROUP_SESSION_NAME = "name";
    private static final String UPDATE_GROUP_SESSION_USER_IDENTIFIER = "userIdentifier";
    private static final String UPDATE_GROUP_SESSION_IS_PRIVATE = "isPrivate";
    private static final String UPDATE_GROUP_SESSION_INVITED_IDENTIFIERS = "invitedUsersIdentifiers";

    /**
     * The reply of fetch_user_finished_modules is a list of maps. In each map the userModule entry
     * is the module record, and any other entry is read as the course record.
     */
    private static final String FETCH_USER_MODULES_FUNCTION = "fetch_user_finished_modules";
    private static final String FETCH_USER_MODULES_IDENTIFIER = "userIdentifier";
    private static final String FETCH_USER_MODULES_USER_MODULE = "userModule";
    /**
     * Returns a single map with the isActivityVisible flag.
     */
    private static final String FETCH_USER_ACTIVITY_VISIBILITY_FUNCTION = "fetch_user_activity_settings";

    private static final String UPDATE_GROUP_SESSION_TIMEZONE = "localTimeZone";

    /**
     * Keys of each community history map: user holds a ParseUser, name the course name, type the
     * activity type and updatedAt a Date.
     */
    private static final String COMMUNITY_NAME = "user";
    private static final String COMMUNITY_TYPE = "type";
    private static final String COMMUNITY_COURSE = "name";
    private static final String COMMUNITY_UPDATE_AT = "updatedAt";
    private static final String COMMUNITY_IDENTIFIER = "identifier";

    /**
     * Keys of activity and friend history maps. ACTIVITY_TYPE and ACTIVITY_IDENTIFIER are also
     * read from favourites and community maps.
     */
    private static final String ACTIVITY_NAME = "name";
    private static final String ACTIVITY_UPDATE_AT = "updatedAt";
    private static final String ACTIVITY_TYPE = "type";
    private static final String ACTIVITY_IDENTIFIER = "identifier";
    private static final String ACTIVITY_ISLIKE = "isLiked";

    /**
     * Keys of each favourites map: name, identifier and a course entry holding a
     * ParseMeditationCourse.
     */
    private static final String FAVOURITES_NAME = "name";
    private static final String FAVOURITES_COURSE = "course";
    private static final String FAVOURITES_IDENTIFIER = "identifier";

    /**
     * Social login functions, plus the keys of the two sub-maps in the fetch_social_setting reply.
     */
    private static final String LOGIN_FACEBOOK_FUNCTION = "login_facebook";
    private static final String LOGIN_GOOGLE_FUNCTION = "login_google";
    private static final String FETCH_USER_SOCIAL_SETTING_GOOGLE = "google";
    private static final String FETCH_USER_SOCIAL_SETTING_FACEBOOK = "facebook";


    /**
     * Keys of the filter map that convertFilterInfo builds.
     */
    private static final String COURSENAME ="courseName";
    private static final String LEVEL ="level";
    private static final String DURATION ="duration";

    /**
     * Facebook login keys. The expiration date is sent as a Date object.
     */
    private static final String LOGIN_FACEBOOK_ID="facebookId";
    private static final String LOGIN_FACEBOOK_ACCESS_TOKEN="accessToken";
    private static final String LOGIN_FACEBOOK_EXPIRATION="expirationDate";

    /**
     * Google login keys. isAndroid is sent as true by loginWithGoogle.
     */
    private static final String LOGIN_GOOGLE_ID="googleId";
    private static final String LOGIN_GOOGLE_ACCESS_TOKEN="accessToken";
    private static final String LOGIN_GOOGLE_APP_ID="appId";
    private static final String LOGIN_GOOGLE_FIRST_NAME="firstName";
    private static final String LOGIN_GOOGLE_EXPIRATION="expirationDate";
    private static final String LOGIN_GOOGLE_CORRECT_OS="isAndroid";


    /**
     * User activities function. Its list reply is read in onFetchActivityResult.
     */
    private static final String FETCH_ACTIVY_FUNCTION = "fetch_user_activities";
    private static final String FETCH_ACTIVITY_USER_IDENTIFIER = "userIdentifier";
    private static final String FETCH_COMMUNITY_ACTIVITY_USER_IDENTIFIER = "userIdentifier";
    /**
     * delete_group_session takes the session identifier and the user identifier.
     */
    private static final String DELETE_SESSION_FUNCTION = "delete_group_session";
    private static final String DELETE_SESSION_USER_IDENTIFIER = "userIdentifier";
    private static final String DELETE_SESSION_IDENTIFIER = "identifier";

    /**
     * Function called by fetchMeditationCourseFromNoti. Its map reply has a course entry.
     */
    private static final String FUNCTION_FETCH_GROUP_SESSION = "fetch_group_sessions_withId";

    /**
     * Account functions. change_password serves both updatePassword and forgotPassword.
     */
    private static final String FUNCTION_UPDATE_EMAIL = "update_email";
    private static final String CHANGE_PASSWORD_FUNCTION = "change_password";
    private static final String CHANGE_PASSWORD_USER_IDENTIFIER = "userIdentifier";
    private static final String CHANGE_PASSWORD_OLD_PASSWORD = "oldPassword";
    private static final String CHANGE_PASSWORD_NEW_PASSWORD = "newPassword";
    /**
     * Field names written on the ContactUsMessage ParseObject saved by sendMessageFromContactUs.
     */
    private static final String SEND_MESSAGE_CONTACT_US_USER_ID = "userId";
    private static final String SEND_MESSAGE_CONTACT_US_TEXT = "message";
    private static final String SEND_MESSAGE_CONTACT_US_EMAIL = "email";
    /**
     * Sign-in kind codes. MAIL_LOGIN, FACEBOOK_LOGIN, GOOGLE_LOGIN and ANONYMOUS are passed to
     * IfNoGoalsEvents to tell which flow received the no-goals error.
     */
    public static final int MAIL_LOGIN = 1;
    public static final int FACEBOOK_LOGIN = 2;
    public static final int GOOGLE_LOGIN = 3;
    public static final int REGISTER = 4;
    public  static final int ANONYMOUS =5;
    /**
     * Parse error code checked by the sign-in result methods. A match posts IfNoGoalsEvents with
     * the flow's code in place of a LoginEvent error.
     */
    static final int NO_GOALS_ERROR = 1044;



    /**
     * Private, so instances come from getInstance. It sets up the default Gson used by the
     * instance handlers.
     */
    private ApiManager() {
        gson = new Gson();
    }

    /**
     * Creates the manager on first use and returns the same object afterwards. There is no locking
     * around the null check.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * Needs a logged-in user. It refreshes the current ParseUser with a blocking fetch, sets the
     * new first name and saves it with a blocking save. Either call failing posts OnError with the
     * exception's localized message, not the ParseErrorUtils text used by the Cloud Code handlers.
     */
    @Subscribe
    public static void updateProfile(final UpdateProfileEvent.OnStart event) {
        UpdateNameModel model = event.getData();
        ParseUser user = ParseUser.getCurrentUser();
        try {
            user.fetch();
            user.setFirstName(model.getNewName());
            user.save();
            MainThreadBus.getInstance().post(new UpdateProfileEvent.OnDone());
        } catch (ParseException e) {
            MainThreadBus.getInstance().post(new UpdateProfileEvent.OnError(e.getLocalizedMessage()));

        }
    }

    /**
     * Same blocking fetch, set and save sequence as updateProfile, applied to the premium flag
     * from UpdatePremiumModel.
     */
    @Subscribe
    public static void updateIsPremium(final UpdatePremiumEvent.OnStart event) {
        UpdatePremiumModel model = event.getData();
        ParseUser user = ParseUser.getCurrentUser();
        try {
            user.fetch();
            user.setIsPremium(model.isPremium());
            user.save();
            MainThreadBus.getInstance().post(new UpdatePremiumEvent.OnDone());
        } catch (ParseException e) {
            MainThreadBus.getInstance().post(new UpdatePremiumEvent.OnError(e.getLocalizedMessage()));

        }
    }

    /**
     * Creates a new ParseSubscription from the model's period, expiration date, user, product id
     * and purchase token, then saves it synchronously. The catch is for any Exception, so a
     * failure while setting fields is reported through OnError as well as a failed save.
     */
    @Subscribe
    public static void updateSubScription(final UpdateSubScriptionEvent.OnStart event) {
        UpdateSubScriptionModel model = event.getData();
        ParseSubscription user = new ParseSubscription();
        try {
            user.setPeriod(model .getPeriod());
            user.setexpirationDate(model .getExpirationDate());
            user.setuser(model .getUser());
            user.setProductID(model.getProduct_id());
            user.setPurchaseToken(model .getPurchase_Token());
            user.save();
            MainThreadBus.getInstance().post(new UpdateSubScriptionEvent.OnDone());
        } catch (Exception e) {
            MainThreadBus.getInstance().post(new UpdateSubScriptionEvent.OnError(e.getLocalizedMessage()));

        }
    }

    /**
     * Blocking fetch, token set and save on the current user, reported through
     * UpdateDeviceTokenEvent.
     */
    @Subscribe
    public static void updateToken(final UpdateDeviceTokenEvent.OnStart event) {
        DeviceTokenModel model = event.getData();
        ParseUser user = ParseUser.getCurrentUser();
        try {
            user.fetch();
            user.setDeviceToken(model.getDeviceToken());
            user.save();
            MainThreadBus.getInstance().post(new UpdateDeviceTokenEvent.OnDone());
        } catch (ParseException e) {
            MainThreadBus.getInstance().post(new UpdateDeviceTokenEvent.OnError(e.getLocalizedMessage()));

        }
    }
    /**
     * Does the same work as updateToken but answers setDeviceTokenEvent, so each caller hears back
     * on the event family it posted.
     */
    @Subscribe
    public static void setToken(final setDeviceTokenEvent.OnStart event) {
        DeviceTokenModel model = event.getData();
        ParseUser user = ParseUser.getCurrentUser();
        try {
            user.fetch();
            user.setDeviceToken(model.getDeviceToken());
            user.save();
            MainThreadBus.getInstance().post(new setDeviceTokenEvent.OnDone());
        } catch (ParseException e) {
            MainThreadBus.getInstance().post(new setDeviceTokenEvent.OnError(e.getLocalizedMessage()));

        }
    }


    /**
     * Sends the session identifier and the user identifier to delete_group_session.
     * onDeleteSessionResult reports the outcome without looking at the reply body.
     */
    @Subscribe
    public static void deleteSession(final DeleteSessionEvent.OnStart event) {
        DeleteSessionModel model = event.getData();
        Map<String, Object> params = new HashMap<>();
        params.put(DELETE_SESSION_IDENTIFIER, model.getIdentifier());
        params.put(DELETE_SESSION_USER_IDENTIFIER, model.getUserIdentifier());
        ParseCloud.callFunctionInBackground(
                DELETE_SESSION_FUNCTION,
                params,
                DeleteSessionCallback.INSTANCE
        );
    }

    /**
     * Any non-null exception becomes OnError with the ParseErrorUtils message. Otherwise OnDone is
     * posted with no data.
     */
    static void onDeleteSessionResult(Object object, ParseException e) {
        if (e == null) {
            MainThreadBus.getInstance().post(new DeleteSessionEvent.OnDone());
        } else {
            MainThreadBus.getInstance().post(new DeleteSessionEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }

    //Signup
    @Subscribe
    public void signUp(final SignUpEvent.OnStart event) {
        // Builds the signup request from SignUpModel, adds the inviter and anonymous ids kept in
        // preferences, and hands this manager and the model to SignUpCallback.
        SignUpModel model = event.getData();
        MeditationTime time = model.getTime();
        Map<String, Object> params = new HashMap<>();
        params.put(SIGN_UP_PARAM_EMAIL, model.getEmail());
        params.put(SIGN_UP_PARAM_PASSWORD, model.getPassword());
        params.put(SIGN_UP_PARAM_FIRST_NAME, model.getName());
        List<String> goals = model.getGoalIdentifiers();
        // A null goal list is replaced by an empty list, so the goals key is sent as a list and
        // never as null.
        params.put(GOALS_IDENTIFIERS, goals == null ? new ArrayList<>() : goals);
        // With no time chosen, hour and minutes go out as null values rather than being left out
        // of the map.
        params.put(MEDITATION_HOUR, time != null ? time.getHour() : null);
        params.put(MEDITATION_MINUTES, time != null ? time.getMinutes() : null);
        // The anonymous id read here is the one stored by onLoginAnonymousFunctionResult after an
        // anonymous sign-in.
        params.put(INVITER_IDENTIFIER, PreferenceUtils.getInstance().getSenderId());
        params.put(ANONYMOUS_USER_IDENTIFIER, PreferenceUtils.getInstance().getAnonymousUserIdentifier());

        ParseCloud.callFunctionInBackground(
                SIGN_UP_FUNCTION,
                params,
                new SignUpCallback(this, model)
        );
    }



    /**
     * Routes on the login mode to one of four sign-in flows. A mode not listed in the switch
     * starts nothing and posts no event.
     */
    @Subscribe
    public void login(final LoginEvent.OnStart event) {
        LoginModel model = event.getData();
        switch (model.getLoginMode()) {
            case EMAIL:
                loginWithEmail(model.getEmail(), model.getPassword(), model.getGoalsIdentifiers(), model.getTime(),model.getDeviceToken(),model.getDeviceType());
                break;
            case FACEBOOK:

                loginWithFacebook(model.getFacebookId(),model.getFacebookAccessToken(),model.getExpirationDate(),model.getGoalsIdentifiers(), model.getTime(),model.getDeviceToken(), model.getDeviceType());
                break;
            case GOOGLE:
                loginWithGoogle(model.getGoogleId(),model.getGoogleAccessToken(),model.getGoogleAppId(),model.getFirstName(),model.getEmail(),model.getExpirationDate(), model.getGoalsIdentifiers(), model.getTime(),model.getDeviceToken(), model.getDeviceType());
                break;
            case ANONYMOUS:
                loginAnonymous();
                break;
        }
    }

    /**
     * Starts the Parse SDK's anonymous login. onLoginAnonymousResult takes the resulting user or
     * error.
     */
    private void loginAnonymous() {

        LogInCallback logInCallback = LoginAnonymousCallback.INSTANCE;

        ParseAnonymousUtils.logIn(logInCallback);


    }

    /**
     * Once the SDK has created the anonymous user, the server registers that user through
     * log_in_anonymously, using the user's object id, the stored goals (empty when null) and the
     * stored inviter id. An SDK failure posts LoginEvent.OnError directly.
     */
    static void onLoginAnonymousResult(com.parse.ParseUser user, ParseException e) {
        if (e == null) {

            List<String> goals = PreferenceUtils.getInstance().getGoals();
            String inviterID = PreferenceUtils.getInstance().getSenderId();

            Map<String, Object> params = new HashMap<>();
            params.put(LOG_IN_ANONYMOUSLY_USER_IDENTIFIER, user.getObjectId());
            params.put(LOG_IN_ANONYMOUSLY_GOALS_IDENTIFIER, goals == null ? new ArrayList<>() : goals);
            params.put(LOG_IN_ANONYMOUSLY_INVITER_IDENTIFIER, inviterID);
            ParseCloud.callFunctionInBackground(
                    LOG_IN_ANONYMOUSLY_FUNCTION,
                    params,
                    InnerFunctionCallback.INSTANCE
            );
        } else {
            MainThreadBus.getInstance().post(new LoginEvent.OnError(ParseErrorUtils.getMessage(e)));

        }
    }

    /**
     * On success it fetches the current user synchronously, converts the returned object as a
     * ParseUser, stores its object id in preferences and posts AnonymousLoginEvent.OnDone. A
     * failed fetch is reported as LoginEvent.OnError. A server error with code 1044 posts
     * IfNoGoalsEvents(ANONYMOUS), and any other code posts LoginEvent.OnError.
     */
    static void onLoginAnonymousFunctionResult(Object object, ParseException ex) {
        if (ex == null) {
            try {
                ParseUser user1 = (ParseUser) ParseUser.getCurrentUser().fetch();
                User user2 = ApiConverter.convertUser((ParseUser) object);
                // signUp and the Facebook and Google logins later send this value as
                // anonymousIdentifier.
                PreferenceUtils.getInstance().setAnonymousUserIdentifier(user2.getObjectId());
                MainThreadBus.getInstance().post(new AnonymousLoginEvent.OnDone(user2));
            } catch (ParseException e1) {
                e1.printStackTrace();
                MainThreadBus.getInstance().post(new LoginEvent.OnError(ParseErrorUtils.getMessage(e1)));
            }

        } else {
            if (ex.getCode()==NO_GOALS_ERROR) {
                MainThreadBus.getInstance().post(new IfNoGoalsEvents(ANONYMOUS));
            }else

                MainThreadBus.getInstance().post(new LoginEvent.OnError(ParseErrorUtils.getMessage(ex)));
        }
    }

    /**
     * Builds the email login request, with null goals sent as an empty list and a null time sent
     * as null hour and minutes. onLoginWithEmailResult then handles the reply.
     */
    private void loginWithEmail(String email, String password, List<String> goalsIdentifiers, MeditationTime time,String token,String type) {
        Map<String, Object> params = new HashMap<>();
        params.put(LOGIN_PARAM_EMAIL, email);
        params.put(LOGIN_PARAM_PASSWORD, password);
        params.put(GOALS_IDENTIFIERS, goalsIdentifiers == null ? new ArrayList<>() : goalsIdentifiers);
        params.put(MEDITATION_HOUR, time != null ? time.getHour() : null);
        params.put(MEDITATION_MINUTES, time != null ? time.getMinutes() : null);
        params.put(LOGIN_DEVICETOKEN, token);
        params.put(LOGIN_DEVICETYPE, type);
        ParseCloud.callFunctionInBackground(
                LOGIN_FUNCTION,
                params,
                new LoginWithEmailCallback(this)
        );


    }

    /**
     * Round-trips the reply through Gson into SignUpWithEmailResponse only to read the session
     * token, and becomeInBackground makes that token's user current. On error, code 1044 posts
     * IfNoGoalsEvents(MAIL_LOGIN). Any other code posts LoginEvent.OnError with the
     * ParseErrorUtils text.
     */
    void onLoginWithEmailResult(Object object, ParseException e) {
        if (e == null) {
            SignUpWithEmailResponse signUpResponse = gson.fromJson(gson.toJson(object), SignUpWithEmailResponse.class);
            ParseUser.becomeInBackground(
                    signUpResponse.getToken(),
                    new LoginCallback(this)
            );
        } else {
            String errorMessage = ParseErrorUtils.getMessage(e);
            // When ParseErrorUtils gives null or an empty text, the user sees a fixed message. For
            // example, an error with code 1044 still goes to IfNoGoalsEvents whatever its text,
            // while another code with an empty text posts "Wrong email or password".
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "Wrong email or password";
            }
            if (e.getCode() == NO_GOALS_ERROR)
                MainThreadBus.getInstance().post(new IfNoGoalsEvents(MAIL_LOGIN));
            else
                MainThreadBus.getInstance().post(new LoginEvent.OnError(errorMessage));

        }
    }

    /**
     * Runs after the session token has been adopted. fetchUserMeditationTime reads
     * ParseUser.getCurrentUser, so it has to come after becoming that user. The new-user flag is
     * cleared for email logins, unlike the social flows.
     */
    void onLoginWithEmailUserResult(com.parse.ParseUser user, ParseException e1) {
        if (e1 == null) {
            fetchUserMeditationTime();
            PreferenceUtils.getInstance().setKeyIsNewUser(false);
            MainThreadBus.getInstance().post(new LoginEvent.OnDone());
        }else{
            if (e1.getCode() == NO_GOALS_ERROR)
            MainThreadBus.getInstance().post(new IfNoGoalsEvents(MAIL_LOGIN));
            else
                MainThreadBus.getInstance().post(new LoginEvent.OnError(ParseErrorUtils.getMessage(e1)));
        }
    }

    /**
     * Builds the Facebook login request with the same goals, time and device defaults as email
     * login, plus the stored inviter and anonymous ids.
     */
    private void loginWithFacebook(String id, String accessToken, Date expirationDate, List<String> goalsIdentifiers,MeditationTime time, String deviceToken, String deviceType) {
        Map<String, Object> params = new HashMap<>();
        params.put(LOGIN_FACEBOOK_ID, id);
        params.put(LOGIN_FACEBOOK_ACCESS_TOKEN, accessToken);
        params.put(LOGIN_FACEBOOK_EXPIRATION, expirationDate);
        params.put(GOALS_IDENTIFIERS, goalsIdentifiers == null ? new ArrayList<>() : goalsIdentifiers);
        params.put(MEDITATION_HOUR, time != null ? time.getHour() : null);
        params.put(MEDITATION_MINUTES, time != null ? time.getMinutes() : null);
        params.put(LOGIN_DEVICETOKEN, deviceToken);
        params.put(LOGIN_DEVICETYPE, deviceType);
        params.put(INVITER_IDENTIFIER, PreferenceUtils.getInstance().getSenderId());
        params.put(ANONYMOUS_USER_IDENTIFIER, PreferenceUtils.getInstance().getAnonymousUserIdentifier());

        ParseCloud.callFunctionInBackground(
                LOGIN_FACEBOOK_FUNCTION,
                params,
                new LoginWithFacebookCallback(this)
        );
    }

    /**
     * On success it adopts the session token from the reply. The parsed response is passed on so
     * that its isRegistered value can set the new-user flag. On a non-1044 failure it posts both
     * LoginEvent.OnError and SignUpEvent.OnError with the same text, so subscribers to either
     * event hear it.
     */
    void onLoginWithFacebookResult(Object object, ParseException e) {
        if (e == null) {
            SignUpWithEmailResponse signUpResponse = gson.fromJson(gson.toJson(object), SignUpWithEmailResponse.class);
            ParseUser.becomeInBackground(
                    signUpResponse.getToken(),
                    new SignUpLoginCallback(this, signUpResponse)
            );
        } else {
            String errorMessage = ParseErrorUtils.getMessage(e);
            if (e.getCode() == NO_GOALS_ERROR)
                MainThreadBus.getInstance().post(new IfNoGoalsEvents(FACEBOOK_LOGIN));
            else {
                MainThreadBus.getInstance().post(new LoginEvent.OnError(errorMessage));
                MainThreadBus.getInstance().post(new SignUpEvent.OnError(errorMessage));
            }
        }
    }

    /**
     * After the token is adopted, it reads the reminder time, stores isRegistered as the new-user
     * flag, marks the user as not anonymous and posts both LoginEvent.OnDone and
     * SignUpEvent.OnDone. Errors follow the same 1044 split as the first step.
     */
    void onLoginWithFacebookUserResult(SignUpWithEmailResponse signUpResponse, com.parse.ParseUser user, ParseException e1) {
        if (e1 == null) {
            fetchUserMeditationTime();
            PreferenceUtils.getInstance().setKeyIsNewUser(signUpResponse.isRegistered());
            PreferenceUtils.getInstance().setIsAnonymousUser(false);
            MainThreadBus.getInstance().post(new LoginEvent.OnDone());
            MainThreadBus.getInstance().post(new SignUpEvent.OnDone());
        }else{
            if (e1.getCode() == NO_GOALS_ERROR)
                MainThreadBus.getInstance().post(new IfNoGoalsEvents(FACEBOOK_LOGIN));
            else {
                MainThreadBus.getInstance().post(new LoginEvent.OnError(ParseErrorUtils.getMessage(e1)));
                MainThreadBus.getInstance().post(new SignUpEvent.OnError(ParseErrorUtils.getMessage(e1)));
            }
        }
    }


    /**
     * Builds the Google login request. It sends the Google id, token, app id, first name and
     * expiration, the shared goals and time fields, the stored anonymous and inviter ids, and the
     * device fields.
     */
    private void loginWithGoogle(String id, String accessToken,String appID,String firstName, String email,Date expirationDate, List<String> goalsIdentifiers,MeditationTime time, String deviceToken, String deviceType) {
        Map<String, Object> params = new HashMap<>();
        params.put(LOGIN_GOOGLE_ID, id);
        params.put(LOGIN_GOOGLE_ACCESS_TOKEN, accessToken);
        params.put(LOGIN_GOOGLE_APP_ID, appID);
        params.put(LOGIN_GOOGLE_FIRST_NAME, firstName);
        params.put(LOGIN_GOOGLE_EXPIRATION, expirationDate);
        params.put(GOALS_IDENTIFIERS, goalsIdentifiers == null ? new ArrayList<>() : goalsIdentifiers);
        params.put(MEDITATION_HOUR, time != null ? time.getHour() : null);
        params.put(MEDITATION_MINUTES, time != null ? time.getMinutes() : null);
        params.put(ANONYMOUS_USER_IDENTIFIER, PreferenceUtils.getInstance().getAnonymousUserIdentifier());
        params.put(INVITER_IDENTIFIER, PreferenceUtils.getInstance().getSenderId());
        // Sent as true on every Google login from this code.
        params.put(LOGIN_GOOGLE_CORRECT_OS, true);
        params.put(LOGIN_DEVICETOKEN, deviceToken);
        params.put(LOGIN_DEVICETYPE, deviceType);
        // This key is written as a literal, not through a constant.
        params.put("googleEmail",email);

        ParseCloud.callFunctionInBackground(
                LOGIN_GOOGLE_FUNCTION,
                params,
                new LoginWithGoogleCallback(this)
        );
    }

    /**
     * Same token adoption and double error posting as the Facebook flow. The 1044 case reports
     * GOOGLE_LOGIN.
     */
    void onLoginWithGoogleResult(Object object, ParseException e) {
        if (e == null) {
            SignUpWithEmailResponse signUpResponse = gson.fromJson(gson.toJson(object), SignUpWithEmailResponse.class);
            ParseUser.becomeInBackground(
                    signUpResponse.getToken(),
                    new SignUpResponseLoginCallback(this, signUpResponse)
            );
        } else {
            String errorMessage = ParseErrorUtils.getMessage(e);
            if (e.getCode() == NO_GOALS_ERROR)
                MainThreadBus.getInstance().post(new IfNoGoalsEvents(GOOGLE_LOGIN));
            else {
                MainThreadBus.getInstance().post(new LoginEvent.OnError(errorMessage));
                MainThreadBus.getInstance().post(new SignUpEvent.OnError(errorMessage));
            }
        }
    }

    /**
     * Same success steps as the Facebook flow. It reads the reminder time, sets the new-user flag
     * from isRegistered, clears the anonymous flag and posts both OnDone events.
     */
    void onLoginWithGoogleUserResult(SignUpWithEmailResponse signUpResponse, com.parse.ParseUser user, ParseException e1) {
        if (e1 == null) {

            fetchUserMeditationTime();
            PreferenceUtils.getInstance().setKeyIsNewUser(signUpResponse.isRegistered());
            PreferenceUtils.getInstance().setIsAnonymousUser(false);
            MainThreadBus.getInstance().post(new LoginEvent.OnDone());
            MainThreadBus.getInstance().post(new SignUpEvent.OnDone());
        }else{
            if (e1.getCode() == NO_GOALS_ERROR)
                MainThreadBus.getInstance().post(new IfNoGoalsEvents(GOOGLE_LOGIN));
            else {
                MainThreadBus.getInstance().post(new LoginEvent.OnError(ParseErrorUtils.getMessage(e1)));
                MainThreadBus.getInstance().post(new SignUpEvent.OnError(ParseErrorUtils.getMessage(e1)));
            }
        }
    }


    /**
     * Sends the email address to reset_password. onResetPasswordResult receives the reply as a
     * HashMap.
     */
    @Subscribe
    public void resetPassword(final ResetPasswordEvent.OnStart event) {
        ResetPasswordModel model = event.getData();
        Map<String, Object> params = new HashMap<>();
        params.put(RESET_PASSWORD_EMAIL, model.getEmailAddress());

        ParseCloud.callFunctionInBackground(
                RESET_PASSWORD_FUNCTION,
                params,
                new ResetPasswordCallback(this)
        );
    }

    /**
     * Gson maps the reply onto ResetPasswordDetailModel. userIdentifier is then read from the raw
     * map and set explicitly, so the model carries that entry even where Gson's mapping does not
     * fill it. A missing entry sets null.
     */
    void onResetPasswordResult(HashMap object, ParseException e) {
        if (e == null) {
            HashMap<String, Object> obj = (HashMap<String, Object>)object;
            ResetPasswordDetailModel data = gson.fromJson(gson.toJson(obj), ResetPasswordDetailModel.class);
            String id = (String) obj.get("userIdentifier");
            data.setUserIdentifier(id);
            MainThreadBus.getInstance().post(new ResetPasswordEvent.OnDone(data));
        } else {
            MainThreadBus.getInstance().post(new ResetPasswordEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }

    /**
     * Requests one page of goals, using skip and limit from the model.
     */
    @Subscribe
    public void fetchGoals(final FetchGoalsEvent.OnStart event) {
        FetchGoalModel model = event.getData();
        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_GOALS_SKIP, model.getSkip());
        params.put(FETCH_GOALS_LIMIT, model.getLimit());

        ParseCloud.callFunctionInBackground(
                FETCH_GOALS_FUNCTION,
                params,
                FetchGoalsCallback.INSTANCE
        );
    }

    /**
     * Every element of the reply is cast to ParseGoal and converted. The list is copied once more
     * before posting, so subscribers receive a fresh ArrayList.
     */
    static void onFetchGoalsResult(List object, ParseException e) {
        if (e == null) {
            List<ParseGoal> goalList = (List<ParseGoal>) object;
            List goals = new ArrayList<>();
            for (ParseGoal goal : goalList) {
                goals.add(ApiConverter.convertGoal(goal));
            }
            MainThreadBus.getInstance().post(new FetchGoalsEvent.OnDone(new ArrayList<>(goals)));
        } else {
            MainThreadBus.getInstance().post(new FetchGoalsEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }

    /**
     * Maps the course type code to a function, then sends the user id, the filter map (null when
     * there is no filter) and the recommendations flag. Codes 1, 2, 4 and 6 pick all, newest,
     * search and progress courses, while 3 and 5 both pick fetch_meditation_courses. Any other
     * code returns before the call, so no OnDone or OnError is ever posted for that request.
     */
    @Subscribe
    public void fetchMeditationCourses(FetchCoursesEvent.OnStart event) {
        FetchCoursesModel model = event.getData();
        String functionName;

        Type getMeditationCourseType = new TypeToken<HashMap<String, Object>>() {
        }.getType();


        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_COURSES_USER_ID, model.getUserIdentifier());
        params.put(FETCH_COURSES_FILTER, convertFilterInfo(model.getFilterInfo()));
        params.put(FETCH_COURSES_INCLUDE_RECOMMENDATION, model.isIncludeRecommendations());
        switch (model.getCourseType()) {
            case 1:
                functionName = FETCH_ALL_COURSES_FUNCTION;
                break;
            case 2:
                functionName = FETCH_NEWEST_COURSES_FUNCTION;
                break;
            case 3:
                functionName = FETCH_COURSES_FUNCTION;
                break;
            case 4:
                functionName = SEARCH_COURSES_FUNCTION;
                break;
            case 5:
                functionName = FETCH_COURSES_FUNCTION;
                break;
            case 6:
                functionName = FETCH_USER_PROGRESS_COURSES_FUNCTION;
                break;
            default:
                return;
        }

        ParseCloud.callFunctionInBackground(
                functionName,
                params,
                FetchMeditationCoursesCallback.INSTANCE
        );

    }

    /**
     * Pulls the course list, the user course list and the summary string out of the reply map. It
     * converts the user courses first and the plain courses second into one list, and posts both
     * list and summary in FetchCoursesResponse. A missing summary entry gives a null summary.
     */
    static void onFetchMeditationCoursesResult(HashMap object, ParseException e) {
        if (e == null) {
            HashMap<String, Object> result = (HashMap<String, Object>) object;

            List<ParseMeditationCourse> parseCourses =
                    ParseConverterUtils.convertToTypeList(
                            result.get(FETCH_COURSES_RESPONSE_COURSES)
                    );

            List<ParseUserMeditationCourse> parseUserCourses =
                    ParseConverterUtils.convertToTypeList(
                            result.get(FETCH_COURSES_RESPONSE_USER_COURSES)
                    );

            String courseSummary = (String) result.get(FETCH_COURSES_RESPONSE_SUMMARY);

            List<MeditationCourse> courses = new ArrayList<>();

            // User course records are added first, so they come before the plain courses in the
            // posted list.
            for (ParseUserMeditationCourse course : parseUserCourses) {
                courses.add(ApiConverter.convertUserMeditationCourse(course));
            }

            for (ParseMeditationCourse course : parseCourses) {
                courses.add(ApiConverter.convertMeditationCourse(course));
            }

            MainThreadBus.getInstance().post(
                    new FetchCoursesEvent.OnDone(
                            new FetchCoursesResponse(courseSummary, courses)));
        } else {
            MainThreadBus.getInstance().post(new FetchCoursesEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }

    /**
     * Turns the optional filter into the plain map Cloud Code expects. A null filter gives a null
     * map, and a null level is sent as null. For example, a filter with a level and tags but no
     * name gives name null, level set to its getValue(), and the duration and tags copied as they
     * are.
     */
    private Map<String, Object> convertFilterInfo(FilterInfoModel model) {

        if (model == null) {
            return null;
        } else {

            Map<String, Object> map = new HashMap<>();

            map.put(COURSENAME, model.getCourseName());
            map.put(LEVEL, model.getLevel() != null ? model.getLevel().getValue() : null);
            map.put(DURATION, model.getDuration());
            map.put(TAG_IDENTIFIRES, model.getTagsIdentifiers());
            return map;
        }
    }

    private void removeNotNewCourses(List<ParseMeditationCourse> parseCourses, List<ParseUserMeditationCourse> parseUserCourses) {
        Iterator<ParseMeditationCourse> iterator = parseCourses.iterator();
        Iterator<ParseUserMeditationCourse> iterator2 = parseUserCourses.iterator();
        while (iterator.hasNext()) {
            ParseMeditationCourse course = iterator.next();
            if (!course.isNew()) {
                iterator.remove();
            }
        }
        while (iterator2.hasNext()) {
            ParseUserMeditationCourse course = iterator2.next();
            if (!course.getCourse().isNew()) {
                iterator2.remove();
            }
        }
    }


    /**
     * Requests the modules of one course for a user. The optional group session from the request
     * rides along in the callback so that it can be returned with the modules.
     */
    @Subscribe
    public void fetchMeditationModules(FetchCourseModulesEvent.OnStart event) {
        FetchCourseModulesModel data = event.getData();
        GroupSessionResponse groupSessionResponse = data.getGroupSession();

        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_MODULES_USER_ID, data.getUserIdentifier());
        params.put(FETCH_MODULES_COURSE_ID, data.getMeditationCourseIdentifier());

        ParseCloud.callFunctionInBackground(
                FETCH_MODULES_FUNCTION,
                params,
                new FetchMeditationModulesCallback(groupSessionResponse, data)
        );


    }

    /**
     * Sorts both lists by module position, merges them through MeditationModulesUtils, then marks
     * each module as downloaded or not by asking the audio or video file manager. When a group
     * session was given, the posted response carries it too.
     */
    static void onFetchMeditationModulesResult(GroupSessionResponse groupSessionResponse, FetchCourseModulesModel data, HashMap object, ParseException e) {
        if (e == null) {
            HashMap<String, Object> result = (HashMap<String, Object>) object;
            List<ParseMeditationModule> parseModules =
                    ParseConverterUtils.convertToTypeList(
                            result.get(FETCH_MODULES_RESPONSE_MODULES)
                    );
            List<ParseUserMeditationModule> parseUserModules =
                    ParseConverterUtils.convertToTypeList(
                            result.get(FETCH_MODULES_RESPONSE_USER_MODULES)
                    );
            // Both lists reach convertToModuleList in ascending position order. Modules at
            // positions 3, 1, 2 come out as 1, 2, 3, and user records are ordered by the position
            // of their linked module.
            Collections.sort(parseModules, (o1, o2) -> ((Integer) o1.getPosition()).compareTo(o2.getPosition()));
            Collections.sort(parseUserModules, (o1, o2) -> ((Integer) o1.getModule().getPosition()).compareTo(o2.getModule().getPosition()));

            List<MeditationModule> modules = MeditationModulesUtils.convertToModuleList(parseModules, parseUserModules);

            AudioFileManager audioFileManager = AudioFileManager.getInstance();
            VideoFileManager videoFileManager = VideoFileManager.getInstance();
            // A file type equal to "audio" is checked with AudioFileManager, and any other value
            // is checked with VideoFileManager. getFileType must not be null, because equals is
            // called on it.
            for (MeditationModule module : modules) {
                if (module.getFileType().equals("audio")) {
                    module.setDownloaded(audioFileManager.isDownloaded(module));
                } else {
                    module.setDownloaded(videoFileManager.isDownloaded(module));
                }
            }
            // The three-argument response is used only when a group session came with the request.
            // Otherwise the two-argument form is posted.
            if (groupSessionResponse != null) {
                MainThreadBus.getInstance().post(
                        new FetchCourseModulesEvent.OnDone(
                                new FetchCourseModulesResponse(data.getMeditationCourseIdentifier(), modules, groupSessionResponse)
                        )
                );
            } else {
                MainThreadBus.getInstance().post(
                        new FetchCourseModulesEvent.OnDone(
                                new FetchCourseModulesResponse(data.getMeditationCourseIdentifier(), modules)
                        )
                );
            }


        } else {
            MainThreadBus.getInstance().post(new FetchCourseModulesEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }

    /**
     * Enrolls the user in a course through add_meditation_course.
     */
    @Subscribe
    public void addMeditationCourse(AddMeditationCourseEvent.OnStart event) {
        AddMeditationCourseModel data = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(ADD_COURSE_USER_ID, data.getUserIdentifier());
        params.put(ADD_COURSE_COURSE_ID, data.getMeditationCourseIdentifier());

        ParseCloud.callFunctionInBackground(
                ADD_COURSE_FUNCTION,
                params,
                AddMeditationCourseCallback.INSTANCE
        );


    }

    /**
     * On success it posts two events, AddMeditationCourseEvent.OnDone and UserCourseAddedEvent.
     * Each gets its own conversion of the returned user course, so the two subscribers do not
     * share one model object.
     */
    static void onAddMeditationCourseResult(ParseUserMeditationCourse object, ParseException e) {
        ParseUserMeditationCourse parseUserCourse = (ParseUserMeditationCourse) object;
        if (e == null) {
            MainThreadBus.getInstance().post(
                    new AddMeditationCourseEvent.OnDone(
                            ApiConverter.convertUserMeditationCourse(parseUserCourse)
                    )
            );
            MainThreadBus.getInstance().post(
                    new UserCourseAddedEvent(
                            ApiConverter.convertUserMeditationCourse(parseUserCourse)
                    )
            );
        } else {
            MainThreadBus.getInstance().post(new AddMeditationCourseEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Marks a module complete. The request model is kept in the callback because the result event
     * must carry the course identifier, which the reply does not supply.
     */
    @Subscribe
    public void completeMeditationModule(CompleteModuleEvent.OnStart event) {
        CompleteModuleModel model = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(COMPLETE_MODULE_USER_ID, model.getUserIdentifier());
        params.put(COMPLETE_MODULE_COURSE_ID, model.getMeditationCourseIdentifier());
        params.put(COMPLETE_MODULE_MODULE_ID, model.getMeditationModuleIdentifier());

        ParseCloud.callFunctionInBackground(
                COMPLETE_MODULE_FUNCTION,
                params,
                new CompleteMeditationModuleCallback(model)
        );

    }

    /**
     * Reads the completed module record and the course progress from the reply map. It then posts
     * them with the course identifier from the original request.
     */
    static void onCompleteMeditationModuleResult(CompleteModuleModel model, HashMap object, ParseException e) {
        if (e == null) {
            HashMap<String, Object> result = (HashMap<String, Object>) object;

            ParseUserMeditationModule userModule = (ParseUserMeditationModule) result.get(COMPLETE_MODULE_RESPONSE_MODULE);
            // The value is read as Number, so a whole-number reply works as well as a fractional
            // one. For example, Integer 1 becomes 1.0 and Double 0.75 stays 0.75. The entry must
            // be present, or doubleValue throws on null.
            double progress = ((Number) result.get(COMPLETE_MODULE_RESPONSE_PROGRESS)).doubleValue();
            MainThreadBus.getInstance().post(
                    new CompleteModuleEvent.OnDone(
                            new CompleteModuleResultModel(ApiConverter.convertUserMeditationModule(userModule),
                                    model.getMeditationCourseIdentifier(),
                                    progress
                            )
                    )
            );
        } else {
            MainThreadBus.getInstance().post(new CompleteModuleEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Sends the user, course and module identifiers and the progress value. The reply is handled
     * as the updated user course.
     */
    @Subscribe
    public void changeModuleProgress(ChangeModuleProgressEvent.OnStart event) {
        ChangeModuleProgressModel model = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(CHANGE_MODULE_PROGRESS_USER_ID, model.getUserIdentifier());
        params.put(CHANGE_MODULE_PROGRESS_COURSE_ID, model.getMeditationCourseIdentifier());
        params.put(CHANGE_MODULE_PROGRESS_MODULE_ID, model.getMeditationModuleIdentifier());
        params.put(CHANGE_MODULE_PROGRESS_VALUE, model.getProgress());

        ParseCloud.callFunctionInBackground(
                CHANGE_MODULE_PROGRESS_FUNCTION,
                params,
                ChangeModuleProgressCallback.INSTANCE
        );

    }

    /**
     * Converts the returned user course and posts it. Subscribers receive the course-level record,
     * not a module record.
     */
    static void onChangeModuleProgressResult(ParseUserMeditationCourse object, ParseException e) {
        if (e == null) {
            ParseUserMeditationCourse userCourse = (ParseUserMeditationCourse) object;
            MainThreadBus.getInstance().post(
                    new ChangeModuleProgressEvent.OnDone(
                            ApiConverter.convertUserMeditationCourse(userCourse)
                    )
            );
        } else {
            MainThreadBus.getInstance().post(new ChangeModuleProgressEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Adds a module to the user's course through add_meditation_module. Like progress changes, the
     * reply is a user course.
     */
    @Subscribe
    public void addMeditationModule(AddMeditationModuleEvent.OnStart event) {
        AddMeditationModuleModel model = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(ADD_MODULE_USER_ID, model.getUserIdentifier());
        params.put(ADD_MODULE_COURSE_ID, model.getMeditationCourseIdentifier());
        params.put(ADD_MODULE_MODULE_ID, model.getMeditationModuleIdentifier());

        ParseCloud.callFunctionInBackground(
                ADD_MODULE_FUNCTION,
                params,
                AddMeditationModuleCallback.INSTANCE
        );

    }

    /**
     * Posts the converted user course on success, or the ParseErrorUtils message on failure.
     */
    static void onAddMeditationModuleResult(ParseUserMeditationCourse object, ParseException e) {
        if (e == null) {

            ParseUserMeditationCourse userCourse = (ParseUserMeditationCourse) object;
            MainThreadBus.getInstance().post(
                    new AddMeditationModuleEvent.OnDone(
                            ApiConverter.convertUserMeditationCourse(userCourse)
                    )
            );
        } else {
            MainThreadBus.getInstance().post(new AddMeditationModuleEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Sends the complete list of goal identifiers for the user. The result body is not read.
     */
    @Subscribe
    public void updateUserGoals(UpdateGoalsEvent.OnStart event) {
        UpdateGoalsModel model = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(UPDATE_GOALS_USER_ID, model.getUserIdentifier());
        params.put(UPDATE_GOALS_GOALS_IDS, model.getGoalsIdentifiers());

        ParseCloud.callFunctionInBackground(
                UPDATE_GOALS_FUNCTION,
                params,
                UpdateUserGoalsCallback.INSTANCE
        );

    }

    /**
     * Success carries no data: OnDone only signals that the server accepted the goals.
     */
    static void onUpdateUserGoalsResult(Object object, ParseException e) {
        if (e == null) {
            MainThreadBus.getInstance().post(new UpdateGoalsEvent.OnDone());
        } else {
            MainThreadBus.getInstance().post(new UpdateGoalsEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Requests the user's main categories. onFetchMainCategoriesResult then parses the list of
     * maps that comes back.
     */
    @Subscribe
    public void fetchMainCategories(FetchMainCategoriesEvent.OnStart event) {
        FetchMainCategoriesModel data = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_MAIN_CATEGORIES_USER_ID, data.getUserIdentifier());

        ParseCloud.callFunctionInBackground(
                FETCH_MAIN_CATEGORIES_FUNCTION,
                params,
                FetchMainCategoriesCallback.INSTANCE
        );


    }

    /**
     * Each reply map goes through Gson into MainCategory. The category's course is then replaced
     * by a conversion of the Parse course object found in the same map. A ClassCastException skips
     * only that entry, so three maps with a bad second course entry yield two categories.
     */
    static void onFetchMainCategoriesResult(ArrayList object, ParseException e) {
        if (e == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // With only @Expose fields serialized, Parse objects held in the map add no internal
            // fields to the JSON.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            List<MainCategory> mainCategories = new ArrayList<>();
            for (HashMap<String, Object> map : (ArrayList<HashMap<String, Object>>) object) {
                try {
                    MainCategory mainCategory = gson.fromJson(gson.toJson(map), MainCategory.class);
                    ParseMeditationCourse parseMeditationCourse =
                            (ParseMeditationCourse) map.get(FETCH_MAIN_CATEGORIES_RESPONSE_COURSE);
                    mainCategory.setMeditationCourse(ApiConverter.convertMeditationCourse(parseMeditationCourse));
                    mainCategories.add(mainCategory);
                } catch (ClassCastException ex) {
                    continue;
                }
            }

            MainThreadBus.getInstance().post(new FetchMainCategoriesEvent.OnDone(mainCategories));
        } else {
            MainThreadBus.getInstance().post(new FetchMainCategoriesEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }

    @Subscribe
    public void fetchTag(FetchTagsEvent.OnStart event) {

        // Cached tags are posted at once when present, and the network fetch below still runs.
        // Subscribers can therefore receive FetchTagsEvent.OnDone twice: first from cache, then
        // from the server.
        List<Tag> tags = PreferenceUtils.getInstance().getAllTagsList();
        if (tags != null && !tags.isEmpty()) {
            MainThreadBus.getInstance().post(new FetchTagsEvent.OnDone(tags));
        }

        Map<String, Object> params = new HashMap<>();


        ParseCloud.callFunctionInBackground(
                FETCH_TAGS_FUNCTION,
                params,
                FetchTagCallback.INSTANCE
        );


    }

    /**
     * Wraps every ParseTag in a Tag and saves the full list to preferences before posting it. The
     * next fetchTag call can then answer from the cache first.
     */
    static void onFetchTagResult(List object, ParseException e) {
        if (e == null) {

            List<ParseTag> parseTags = (List<ParseTag>) object;

            List<Tag> allTagsList = new ArrayList<>();
            for (ParseTag tag : parseTags) {
                allTagsList.add(new Tag(tag));
            }


            PreferenceUtils.getInstance().saveAllTagsList(allTagsList);
            MainThreadBus.getInstance().post(new FetchTagsEvent.OnDone(allTagsList));
        } else {
            MainThreadBus.getInstance().post(new FetchTagsEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Sends the course id, the requested favourite state and the user id. The model is kept so
     * that the requested state can be echoed back.
     */
    @Subscribe
    public void addMeditationCourseToFavourite(AddMeditationCourseToFavouriteEvent.OnStart event) {
        AddMeditationCourseToFavouriteModel data = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(ADD_FAVOURITE_COURSE_IDENTIFIER, data.getMeditationCourseIdentifier());
        params.put(ADD_FAVOURITE_IS_FAVOURITE, data.isFavourite());
        params.put(ADD_FAVOURITE_USER_IDENTIFIER, data.getUserIdentifier());
        ParseCloud.callFunctionInBackground(
                ADD_FAVOURITE_COURSE_FUNCTION,
                params,
                new AddMeditationCourseToFavouriteCallback(data)
        );

    }

    /**
     * OnDone reports the state that was requested, not a value read from the server reply.
     */
    static void onAddMeditationCourseToFavouriteResult(AddMeditationCourseToFavouriteModel data, Object object, ParseException e) {
        if (e == null) {
            MainThreadBus.getInstance().post(
                    new AddMeditationCourseToFavouriteEvent.OnDone(
                            data.isFavourite()
                    )
            );
        } else {
            MainThreadBus.getInstance().post(new AddMeditationCourseToFavouriteEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Like the course version, but it sends the module identifier as well as the course
     * identifier.
     */
    @Subscribe
    public void addMeditationModuleToFavourite(AddMeditationModuleToFavouriteEvent.OnStart event) {
        AddMeditationModuleToFavouriteModel data = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(ADD_FAVOURITE_COURSE_IDENTIFIER, data.getMeditationCourseIdentifier());
        params.put(ADD_FAVOURITE_MODULE_IDENTIFIER, data.getMeditationModuleIdentifier());
        params.put(ADD_FAVOURITE_IS_FAVOURITE, data.isFavourite());
        params.put(ADD_FAVOURITE_USER_IDENTIFIER, data.getUserIdentifier());
        ParseCloud.callFunctionInBackground(
                ADD_FAVOURITE_MODULE_FUNCTION,
                params,
                new AddMeditationModuleToFavouriteCallback(data)
        );

    }

    /**
     * Echoes the requested favourite state back on success.
     */
    static void onAddMeditationModuleToFavouriteResult(AddMeditationModuleToFavouriteModel data, Object object, ParseException e) {
        if (e == null) {
            MainThreadBus.getInstance().post(
                    new AddMeditationModuleToFavouriteEvent.OnDone(
                            data.isFavourite()
                    )
            );
        } else {
            MainThreadBus.getInstance().post(new AddMeditationModuleToFavouriteEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Sends the like state for one module of a course. The model is kept so that the state can be
     * echoed back.
     */
    @Subscribe
    public void likeMeditationModule(LikeMeditationModuleEvent.OnStart event) {
        LikeMeditationModuleModel data = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(ADD_LIKE_COURSE_IDENTIFIER, data.getMeditationCourseIdentifier());
        params.put(ADD_LIKE_MODULE_IDENTIFIER, data.getMeditationModuleIdentifier());
        params.put(ADD_LIKE_IS_LIKE, data.isLike());
        params.put(ADD_LIKE_USER_IDENTIFIER, data.getUserIdentifier());
        ParseCloud.callFunctionInBackground(
                ADD_LIKE_MODULE_FUNCTION,
                params,
                new LikeMeditationModuleCallback(data)
        );

    }

    /**
     * OnDone carries the requested like state from the model.
     */
    static void onLikeMeditationModuleResult(LikeMeditationModuleModel data, Object object, ParseException e) {
        if (e == null) {
            MainThreadBus.getInstance().post(
                    new LikeMeditationModuleEvent.OnDone(
                            data.isLike()
                    )
            );
        } else {
            MainThreadBus.getInstance().post(new LikeMeditationModuleEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }

    /**
     * Requests the user's progress summary. The reply is mapped by the instance Gson, so this
     * handler runs on the manager instance.
     */
    @Subscribe
    public void fetchUserProgress(FetchUserProgressEvent.OnStart event) {
        FetchUserProgressModel data = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_USER_PROGRESS_IDENTIFIER, data.getUserIdentifier());

        ParseCloud.callFunctionInBackground(
                FETCH_USER_PROGRESS_FUNCTION,
                params,
                new FetchUserProgressCallback(this)
        );

    }

    /**
     * Round-trips the reply through the default Gson into FetchUserProgressResponse. Fields are
     * matched by name, and reply entries with no matching field are ignored.
     */
    void onFetchUserProgressResult(Object object, ParseException e) {
        if (e == null) {
            FetchUserProgressResponse response = gson.fromJson(gson.toJson(object), FetchUserProgressResponse.class);
            MainThreadBus.getInstance().post(
                    new FetchUserProgressEvent.OnDone(
                            response
                    )
            );
        } else {
            MainThreadBus.getInstance().post(new FetchUserProgressEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }

    /**
     * The event's data is the user id string itself, not a model.
     */
    @Subscribe
    public void fetchUserModules(FetchUserModulesEvent.OnStart event) {
        String userID = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_USER_MODULES_IDENTIFIER, userID);

        ParseCloud.callFunctionInBackground(
                FETCH_USER_MODULES_FUNCTION,
                params,
                FetchUserModulesCallback.INSTANCE
        );

    }

    /**
     * Builds one response per reply map from its module record and course record. Every entry
     * other than userModule is cast to ParseUserMeditationCourse, so a value of any other type
     * makes the cast throw out of this method.
     */
    static void onFetchUserModulesResult(ArrayList object, ParseException e) {
        if (e == null) {
            List<FetchUserModulesResponse> responseList = new ArrayList<>();
            for (HashMap<String, Object> map : (ArrayList<HashMap<String, Object>>) object) {

                ParseUserMeditationModule mModel = null;
                ParseUserMeditationCourse mCourse = null;

                for (Map.Entry<String, Object> maps : map.entrySet()) {
                    for (Map.Entry<String, Object> map2 : map.entrySet()) {
                        if (map2.getKey().equals(FETCH_USER_MODULES_USER_MODULE)) {
                            mModel = (ParseUserMeditationModule) map2.getValue();
                        } else {
                            mCourse = (ParseUserMeditationCourse) map2.getValue();
                        }
                    }
                }
                // A map that lacks either record is left out of the posted list.
                if (mModel != null && mCourse != null) {

                    responseList.add(new FetchUserModulesResponse(ApiConverter.convertUserMeditationCourse(mCourse),
                            ApiConverter.convertUserMeditationModule(mModel)));

                }
            }

            MainThreadBus.getInstance().post(
                    new FetchUserModulesEvent.OnDone(
                            responseList
                    )
            );

        } else {
            MainThreadBus.getInstance().post(new FetchUserModulesEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }

    /**
     * Links two users as friends. The reply is mapped into a Friendship by the instance Gson.
     */
    @Subscribe
    public void makeFriendsRelationShip(MakeFriendsRelationShipEvent.OnStart event) {
        MakeFriendsRelationShipModel data = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(MAKE_FRIENDS_RELATIONSHIP_SENDER_ID, data.getSenderId());
        params.put(MAKE_FRIENDS_RELATIONSHIP_USER_ID, data.getUserId());
        ParseCloud.callFunctionInBackground(
                MAKE_FRIENDS_RELATIONSHIP_FUNCTION,
                params,
                new MakeFriendsRelationShipCallback(this)
        );

    }

    /**
     * Round-trips the reply through the default Gson, so Friendship fields must match the reply's
     * key names.
     */
    void onMakeFriendsRelationShipResult(Object object, ParseException e) {
        if (e == null) {
            Friendship friendship = gson.fromJson(gson.toJson(object), Friendship.class);

            MainThreadBus.getInstance().post(
                    new MakeFriendsRelationShipEvent.OnDone(
                            friendship
                    )
            );

        } else {
            MainThreadBus.getInstance().post(new MakeFriendsRelationShipEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Requests the user's favourites. The event's data is the user id string.
     */
    @Subscribe
    public void fetchUserFavourites(FetchFavouriteCoursesEvent.OnStart event) {
        String userID = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_USER_FAVOURITES_IDENTIFIER, userID);

        ParseCloud.callFunctionInBackground(
                FETCH_USER_FAVOURITES_FUNCTION,
                params,
                FetchUserFavouritesCallback.INSTANCE
        );

    }

    /**
     * Every reply map yields one FetchFavouriteCoursesModel, even when keys are missing, so absent
     * values stay null in the model. The type is read under the "type" key, and the course entry
     * is converted from a ParseMeditationCourse.
     */
    static void onFetchUserFavouritesResult(ArrayList object, ParseException e) {
        if (e == null) {
            List<FetchFavouriteCoursesModel> responseList = new ArrayList<>();

            for (HashMap<String, Object> map : (ArrayList<HashMap<String, Object>>) object) {

                String mIdentifier = null;
                String mName = null;
                String mType = null;
                MeditationCourse mCourse = null;

                for (Map.Entry<String, Object> maps : map.entrySet()) {
                    for (Map.Entry<String, Object> map2 : map.entrySet()) {
                        if (map2.getKey().equals(FAVOURITES_NAME)) {
                            mName = (String) map2.getValue();
                        } else if (map2.getKey().equals(FAVOURITES_IDENTIFIER)) {
                            mIdentifier = (String) map2.getValue();
                        } else if (map2.getKey().equals(ACTIVITY_TYPE)) {
                            mType = (String) map2.getValue();
                        } else if (map2.getKey().equals(FAVOURITES_COURSE)) {

                            mCourse = ApiConverter.convertMeditationCourse((ParseMeditationCourse) map2.getValue());

                        }
                    }
                }

                responseList.add(new FetchFavouriteCoursesModel(mIdentifier, mType, mName, mCourse));
            }


            MainThreadBus.getInstance().post(
                    new FetchFavouriteCoursesEvent.OnDone(
                            responseList
                    )
            );

        } else {
            MainThreadBus.getInstance().post(new FetchFavouriteCoursesEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }

    /**
     * Fetches both social network settings for the user. The id is sent under the userIdentifier
     * key shared with the save call.
     */
    @Subscribe
    public void fetchUserSocialSetting(FetchUserSocialSettingEvent.OnStart event) {
        String userID = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(UPDATE_USER_SOCIAL_SETTING_USER_IDENTIFIER, userID);

        ParseCloud.callFunctionInBackground(
                FETCH_USER_SOCIAL_SETTING_FUNCTION,
                params,
                new FetchUserSocialSettingCallback(this)
        );

    }

    /**
     * A reply that FetchUserSocialSetting cannot parse is reported as OnError with an empty
     * message. A parsed reply is wrapped in a one-element list.
     */
    void onFetchUserSocialSettingResult(HashMap object, ParseException e) {
        if (e == null) {
            FetchUserSocialSettingModel socialSettingModel = FetchUserSocialSetting(object);

            List<FetchUserSocialSettingModel> responseList = new ArrayList<>();

            if (socialSettingModel != null) {
                responseList.add(socialSettingModel);

                MainThreadBus.getInstance().post(
                        new FetchUserSocialSettingEvent.OnDone(
                                responseList
                        ));
            } else {
                MainThreadBus.getInstance().post(new FetchUserSocialSettingEvent.OnError(""));
            }
        } else {
            MainThreadBus.getInstance().post(new FetchUserSocialSettingEvent.OnError(ParseErrorUtils.getMessage(e)));

        }
    }

    public FetchUserSocialSettingModel FetchUserSocialSetting(HashMap<String, Object> fetchSocialSetting) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();

        try {
            FetchUserSocialSettingModel model = gson.fromJson(gson.toJson(fetchSocialSetting), FetchUserSocialSettingModel.class);

            Map<String, Object> fetchGoogleSetting = (HashMap<String, Object>) fetchSocialSetting.get(FETCH_USER_SOCIAL_SETTING_GOOGLE);

            Map<String, Object> fetchFacebookSetting = (HashMap<String, Object>) fetchSocialSetting.get(FETCH_USER_SOCIAL_SETTING_FACEBOOK);

            // Six entries are read from the google sub-map: the type, the connected flag and four
            // sharing flags.
            String socialType = (String) fetchGoogleSetting.get(UPDATE_USER_SOCIAL_SETTING_TYPE);
            boolean isConnected = (boolean) fetchGoogleSetting.get(UPDATE_USER_SOCIAL_SETTING_CONNECTED);


            boolean disableSetting = (boolean) fetchGoogleSetting.get(UPDATE_USER_SOCIAL_SETTING_SHARING);
            boolean shareProgress = (boolean) fetchGoogleSetting.get(UPDATE_USER_SOCIAL_SETTING_PROGRESS);
            boolean ifEnrolled = (boolean) fetchGoogleSetting.get(UPDATE_USER_SOCIAL_SETTING_ENROLLED);
            boolean ifComplete = (boolean) fetchGoogleSetting.get(UPDATE_USER_SOCIAL_SETTING_COMPLETE);

            model.setGoogleSetting(
                    new GoogleSetting
                            (
                                    isConnected,
                                    socialType,
                                    disableSetting,
                                    shareProgress,
                                    ifEnrolled,
                                    ifComplete
                            )
            );

            // Same six entries, this time read from the facebook sub-map.
            String socialType2 = (String) fetchFacebookSetting.get(UPDATE_USER_SOCIAL_SETTING_TYPE);
            boolean isConnected2 = (boolean) fetchFacebookSetting.get(UPDATE_USER_SOCIAL_SETTING_CONNECTED);


            boolean disableSetting2 = (boolean) fetchFacebookSetting.get(UPDATE_USER_SOCIAL_SETTING_SHARING);
            boolean shareProgress2 = (boolean) fetchFacebookSetting.get(UPDATE_USER_SOCIAL_SETTING_PROGRESS);
            boolean ifEnrolled2 = (boolean) fetchFacebookSetting.get(UPDATE_USER_SOCIAL_SETTING_ENROLLED);
            boolean ifComplete2 = (boolean) fetchFacebookSetting.get(UPDATE_USER_SOCIAL_SETTING_COMPLETE);

            model.setFacebookSetting(
                    new FacebookSetting
                            (
                                    isConnected2,
                                    socialType2,
                                    disableSetting2,
                                    shareProgress2,
                                    ifEnrolled2,
                                    ifComplete2
                            )
            );


            return model;


        } catch (ClassCastException ex) {
            return null;
        }

    }

    /**
     * Saves one network's settings. The socialType value picks which network the flags belong to.
     */
    @Subscribe
    public void updateUserSetting(UpdateUsersettingEvent.OnStart event) {
        UpdateUserSettingModel data = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(UPDATE_USER_SOCIAL_SETTING_USER_IDENTIFIER, data.getUserIdentifier());
        params.put(UPDATE_USER_SOCIAL_SETTING_TYPE, data.getSocialType());
        params.put(UPDATE_USER_SOCIAL_SETTING_CONNECTED, data.isConnected());
        params.put(UPDATE_USER_SOCIAL_SETTING_SHARING, data.isDisableCourseSharing());
        params.put(UPDATE_USER_SOCIAL_SETTING_PROGRESS, data.isShareProgressCourseCompletion());
        params.put(UPDATE_USER_SOCIAL_SETTING_ENROLLED, data.isShareCourseIfEnrolled());
        params.put(UPDATE_USER_SOCIAL_SETTING_COMPLETE, data.isShareCourseIfComplete());


        ParseCloud.callFunctionInBackground(
                UPDATE_USER_SOCIAL_SETTING_FUNCTION,
                params,
                UpdateUserSettingCallback.INSTANCE
        );

    }

    /**
     * Success carries no data: OnDone only signals the save.
     */
    static void onUpdateUserSettingResult(Object object, ParseException e) {
        if (e == null) {
            MainThreadBus.getInstance().post(new UpdateUsersettingEvent.OnDone());

        } else {
            MainThreadBus.getInstance().post(new UpdateUsersettingEvent.OnError(ParseErrorUtils.getMessage(e)));

        }
    }

    /**
     * Requests the user's activities. The event's data is the user id string.
     */
    @Subscribe
    public void fetchActivity(FetchActivityEvent.OnStart event) {
        String userID = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_ACTIVITY_USER_IDENTIFIER, userID);

        ParseCloud.callFunctionInBackground(
                FETCH_ACTIVY_FUNCTION,
                params,
                FetchActivityCallback.INSTANCE
        );

    }

    /**
     * Reads name, identifier, type and updatedAt from every reply map and builds
     * FetchActivityModel(identifier, type, name, date). Missing keys leave nulls. updatedAt must
     * be a Date, or the cast throws.
     */
    static void onFetchActivityResult(ArrayList object, ParseException e) {
        if (e == null) {
            List<FetchActivityModel> responseList = new ArrayList<>();

            for (HashMap<String, Object> map : (ArrayList<HashMap<String, Object>>) object) {

                String mType = null;
                String mIdentifier = null;
                String mName = null;
                Date mDate = null;

                for (Map.Entry<String, Object> maps : map.entrySet()) {
                    for (Map.Entry<String, Object> map2 : map.entrySet()) {
                        if (map2.getKey().equals(ACTIVITY_NAME)) {
                            mName = (String) map2.getValue();
                        } else if (map2.getKey().equals(ACTIVITY_IDENTIFIER)) {
                            mIdentifier = (String) map2.getValue();
                        } else if (map2.getKey().equals(ACTIVITY_TYPE)) {
                            mType = (String) map2.getValue();
                        } else if (map2.getKey().equals(ACTIVITY_UPDATE_AT)) {
                            mDate = (Date) map2.getValue();
                        }
                    }
                }
                responseList.add(new FetchActivityModel(mIdentifier, mType, mName, mDate));

            }

            MainThreadBus.getInstance().post(new FetchActivityEvent.OnDone(responseList));

        } else {
            MainThreadBus.getInstance().post(new FetchActivityEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Saves the user's activity visibility flag under isActivityVisible.
     */
    @Subscribe
    public void saveUserActivityVisibility(SaveActivityVisibilityEvent.OnStart event) {
        SaveActivityVisibilityModel data = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_ACTIVITY_USER_IDENTIFIER, data.getUserIdentifier());
        params.put(USER_IS_ACTIVITY_VISIBILITY, data.isActivityVisible());


        ParseCloud.callFunctionInBackground(
                USER_ACTIVITY_VISIBILITY_FUNCTION,
                params,
                SaveUserActivityVisibilityCallback.INSTANCE
        );

    }

    /**
     * Success carries no data.
     */
    static void onSaveUserActivityVisibilityResult(Object object, ParseException e) {
        if (e == null) {
            MainThreadBus.getInstance().post(new SaveActivityVisibilityEvent.OnDone());

        } else {
            MainThreadBus.getInstance().post(new SaveActivityVisibilityEvent.OnError(ParseErrorUtils.getMessage(e)));

        }
    }


    /**
     * Fetches the visibility setting. The reply is parsed by the instance method
     * ActivityVisibility.
     */
    @Subscribe
    public void fetchUserActivityVisibility(FetchActivityVisibilityEvent.OnStart event) {
        String userID = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_ACTIVITY_USER_IDENTIFIER, userID);

        ParseCloud.callFunctionInBackground(
                FETCH_USER_ACTIVITY_VISIBILITY_FUNCTION,
                params,
                new FetchUserActivityVisibilityCallback(this)
        );

    }

    /**
     * An unparseable reply is reported as OnError with an empty message. Otherwise the parsed
     * model is posted.
     */
    void onFetchUserActivityVisibilityResult(HashMap object, ParseException e) {
        if (e == null) {
            FetchActivityVisibilityModel activityVisibility = ActivityVisibility(object);


            if (activityVisibility != null) {

                MainThreadBus.getInstance().post(new FetchActivityVisibilityEvent.OnDone(activityVisibility));

            } else {
                MainThreadBus.getInstance().post(new FetchActivityVisibilityEvent.OnError(""));
            }
        } else {
            MainThreadBus.getInstance().post(new FetchActivityVisibilityEvent.OnError(ParseErrorUtils.getMessage(e)));

        }
    }

    public FetchActivityVisibilityModel ActivityVisibility(HashMap<String, Object> fetchSocialSetting) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();

        try {
            FetchActivityVisibilityModel model = gson.fromJson(gson.toJson(fetchSocialSetting), FetchActivityVisibilityModel.class);

            boolean identifier = (boolean) fetchSocialSetting.get(USER_IS_ACTIVITY_VISIBILITY);


            model.setIdentifier(identifier);


            return model;


        } catch (ClassCastException ex) {
            return null;
        }

    }


    /**
     * Requests friend activities. The same params map goes into the callback so that the result
     * handler can call the function again with identical parameters.
     */
    @Subscribe
    public void fetchFriendHistory(FetchFriendHistoryActivityEvent.OnStart event) {
        String userID = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_COMMUNITY_ACTIVITY_USER_IDENTIFIER, userID);


        ParseCloud.callFunctionInBackground(
                FETCH_FRIEND_HISTORY_FUNCTION,
                params,
                new FetchFriendHistoryCallback(this, params)
        );

    }

    /**
     * The first reply is used only to test its shape. The same function is then called a second
     * time with the same params. A list reply leads to a second call whose callback gets a new
     * empty list to fill. Any other reply leads to a second call with MapResultCallback. An error
     * on the first call posts OnError with no second call.
     */
    void onFetchFriendHistoryResult(Map params, Object object, ParseException e) {
            if (e == null) {



            if (object instanceof ArrayList) {

            List<FetchFriendHistoryModel> responseList = new ArrayList<>();



            ParseCloud.callFunctionInBackground(
                    FETCH_FRIEND_HISTORY_FUNCTION,
                    params,
                    new ListResultCallback(responseList)
            );}
            else {

                ParseCloud.callFunctionInBackground(
                        FETCH_FRIEND_HISTORY_FUNCTION,
                        params,
                        new MapResultCallback(this)
        );}}
            else {
                MainThreadBus.getInstance().post(new FetchFriendHistoryActivityEvent.OnError(ParseErrorUtils.getMessage(e)));

            }
    }

    /**
     * Handles the map-shaped reply. It parses the single map with FetchFriendHistory and posts it
     * as a one-element list, or posts OnError with an empty message when parsing returns null.
     */
    void onFetchFriendHistoryMapResult(HashMap object2, ParseException e2) {
        if (e2 != null) {
            MainThreadBus.getInstance().post(new FetchFriendHistoryActivityEvent.OnError(ParseErrorUtils.getMessage(e2)));
            return;
        }
        FetchFriendHistoryModel activityVisibility = FetchFriendHistory(object2);

        List<FetchFriendHistoryModel> responseList = new ArrayList<>();

        if (activityVisibility != null) {
            responseList.add(activityVisibility);

            MainThreadBus.getInstance().post(new FetchFriendHistoryActivityEvent.OnDone(responseList));

        } else {
            MainThreadBus.getInstance().post(new FetchFriendHistoryActivityEvent.OnError(""));
        }
    }

    /**
     * Appends one model per reply map to the supplied responseList and posts that same list. The
     * constructor takes identifier, name, type and date, in a different order from
     * FetchActivityModel.
     */
    static void onFetchFriendHistoryListResult(List responseList, ArrayList object2, ParseException e2) {
        if (e2 != null) {
            MainThreadBus.getInstance().post(new FetchFriendHistoryActivityEvent.OnError(ParseErrorUtils.getMessage(e2)));
            return;
        }
            for (HashMap<String, Object> map : (ArrayList<HashMap<String, Object>>) object2) {

                String mType = null;
                String mIdentifier = null;
                String mName = null;
                Date mDate = null;

                for (Map.Entry<String, Object> maps : map.entrySet()) {
                    for (Map.Entry<String, Object> map2 : map.entrySet()) {
                        if (map2.getKey().equals(ACTIVITY_NAME)) {
                            mName = (String) map2.getValue();
                        } else if (map2.getKey().equals(ACTIVITY_IDENTIFIER)) {
                            mIdentifier = (String) map2.getValue();
                        } else if (map2.getKey().equals(ACTIVITY_TYPE)) {
                            mType = (String) map2.getValue();
                        } else if (map2.getKey().equals(ACTIVITY_UPDATE_AT)) {
                            mDate = (Date) map2.getValue();
                        }
                    }

                }
                responseList.add(new FetchFriendHistoryModel(mIdentifier,mName,mType,mDate));

            }

        MainThreadBus.getInstance().post(new FetchFriendHistoryActivityEvent.OnDone(responseList));
    }

    public FetchFriendHistoryModel FetchFriendHistory(HashMap<String, Object> fetchSocialSetting) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();

        try {
            FetchFriendHistoryModel model = gson.fromJson(gson.toJson(fetchSocialSetting), FetchFriendHistoryModel.class);

            String name = (String) fetchSocialSetting.get(ACTIVITY_NAME);

            String identifier = (String) fetchSocialSetting.get(ACTIVITY_IDENTIFIER);

            String type = (String) fetchSocialSetting.get(ACTIVITY_TYPE);

            Date updatedAt = (Date) fetchSocialSetting.get(ACTIVITY_UPDATE_AT);


            model.setName(name);
            model.setmDate(updatedAt);
            model.setType(type);
            model.setIdentifier(identifier);

            return model;


        } catch (ClassCastException ex) {
            return null;
        }

    }

    /**
     * Requests the community history for a user. The event's data is the user id string.
     */
    @Subscribe
    public void fetchCommunity(FetchCommunityEvent.OnStart event) {
        String userID = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_COMMUNITY_ACTIVITY_USER_IDENTIFIER, userID);


        ParseCloud.callFunctionInBackground(
                FETCH_COMMUNITY_FUNCTION,
                params,
                FetchCommunityCallback.INSTANCE
        );

    }

    /**
     * Each reply map yields one FetchCommunityModel. The user entry is a ParseUser, name is the
     * course name, identifier becomes the course field and updatedAt a Date. Keys not listed in
     * the switch are ignored.
     */
    static void onFetchCommunityResult(ArrayList object, ParseException e) {
        if (e == null) {

            List<FetchCommunityModel> responseList = new ArrayList<>();

            for (HashMap<String, Object> map : (ArrayList<HashMap<String, Object>>) object) {

                ParseUser mIdentifier = null;
                String mType = null;
                String mName = null;
                Date mDate = null;
                boolean mIsLike = false;
                String mCourse = null;


                for (Map.Entry<String, Object> maps : map.entrySet()) {
                    for (Map.Entry<String, Object> map2 : map.entrySet()) {
                        switch (map2.getKey()) {
                            case COMMUNITY_NAME:
                                mIdentifier = (ParseUser) map2.getValue();

                                break;
                            case COMMUNITY_TYPE:
                                mType = (String) map2.getValue();

                                break;
                            case COMMUNITY_COURSE:
                                mName = (String) map2.getValue();

                                break;
                            case COMMUNITY_UPDATE_AT:
                                mDate = (Date) map2.getValue();

                                break;
                            case ACTIVITY_ISLIKE:
                                // The Boolean is unboxed into mIsLike, so an isLiked entry present
                                // with a null value throws NullPointerException. An absent key
                                // leaves false.
                                mIsLike = (Boolean) map2.getValue();

                                break;
                            case ACTIVITY_IDENTIFIER:
                                mCourse = (String) map2.getValue();

                                break;
                        }
                    }

                }
                // The constructor takes user, name, date, like flag, type and identifier in that
                // order.
                responseList.add(new FetchCommunityModel(mIdentifier, mName, mDate, mIsLike, mType, mCourse));
            }

            MainThreadBus.getInstance().post(new FetchCommunityEvent.OnDone(responseList));

        } else {
            MainThreadBus.getInstance().post(new FetchCommunityEvent.OnError(ParseErrorUtils.getMessage(e)));

        }
    }


    /**
     * The event's data is sent under the groupIdentifiers key to fetch_group_sessions_withId.
     */
    @Subscribe
    public void fetchMeditationCourseFromNoti(FetchMeditationCourseFromNotiEvent.OnStart event) {
        String userID = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(GROUP_IDENTIFIRES, userID);

        ParseCloud.callFunctionInBackground(
                FUNCTION_FETCH_GROUP_SESSION,
                params,
                new FetchMeditationCourseFromNotiCallback(this)
        );

    }

    /**
     * Only the course entry of the reply map is used, converted into the model that is posted.
     */
    void onFetchMeditationCourseFromNotiResult(HashMap object, ParseException e) {
        if (e == null) {
            HashMap<String, Object> result = (HashMap<String, Object>) object;

            // Built from the converted course: a Gson pass over the map would reflect
            // into the Parse object's internals (locks, tasks) and throw.
            ParseMeditationCourse course = (ParseMeditationCourse) result.get("course");

            FetchMeditationCourseFromNotiModel data = new FetchMeditationCourseFromNotiModel(ApiConverter.convertMeditationCourse(course));


            MainThreadBus.getInstance().post(new FetchMeditationCourseFromNotiEvent.OnDone(data));

        } else {
            MainThreadBus.getInstance().post(new FetchMeditationCourseFromNotiEvent.OnError(ParseErrorUtils.getMessage(e)));

        }
    }

    /**
     * Sends the user, activity type, activity id, like state and friend id. The model is kept so
     * that the like state can be echoed back.
     */
    @Subscribe
    public void likeCommunityModule(CommunityLikeEvent.OnStart event) {
        LikeCommunityModel data = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(LIKE_COMMUNITY_USER_IDENTIFIER, data.getUserIdentifier());
        params.put(LIKE_COMMUNITY_ACTIVITY_TYPE, data.getActivityType());
        params.put(LIKE_COMMUNITY_ACTIVITY_IDENTIFIER, data.getActivityIdentifer());
        params.put(LIKE_COMMUNITY_LIKE, data.isLiked());
        params.put(LIKE_COMMUNITY_FRIEND_IDENTIFIER, data.getFriendIdentifier());
        ParseCloud.callFunctionInBackground(
                LIKE_COMMUNITY_FUNCTION,
                params,
                new LikeCommunityModuleCallback(data)
        );

    }

    /**
     * OnDone reports the requested like state from the model.
     */
    static void onLikeCommunityModuleResult(LikeCommunityModel data, Object object, ParseException e) {
        if (e == null) {
            MainThreadBus.getInstance().post(
                    new CommunityLikeEvent.OnDone(
                            data.isLiked()
                    )
            );
        } else {
            MainThreadBus.getInstance().post(new CommunityLikeEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Requests the user's friends. The reply is a list of ParseUser objects.
     */
    @Subscribe
    public void fetchUserFriends(FetchUserFriendsEvent.OnStart event) {
        String userID = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_USER_FRIENDS_USER_ID, userID);

        ParseCloud.callFunctionInBackground(
                FETCH_USER_FRIENDS_FUNCTION,
                params,
                FetchUserFriendsCallback.INSTANCE
        );

    }

    /**
     * Every element is cast to ParseUser and converted to User, keeping the server's order.
     */
    static void onFetchUserFriendsResult(ArrayList object, ParseException e) {
        if (e == null) {
            List<User> responseList = new ArrayList<>();

            for (ParseUser user : (ArrayList<ParseUser>) object) {
                User newUser = ApiConverter.convertUser(user);
                responseList.add(newUser);
            }


            MainThreadBus.getInstance().post(
                    new FetchUserFriendsEvent.OnDone(
                            responseList
                    )
            );

        } else {
            MainThreadBus.getInstance().post(new FetchUserFriendsEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Builds the invited list from the participants' user object ids and names the current user as
     * the creator. It also sends the course object id, date, privacy flag and time zone. Every
     * participant must have a user, and the event must have a course, or the id lookups throw.
     */
    @Subscribe
    public void createGroupSession(CreateGroupSessionEvent.OnStart event) {
        GroupEvent data = event.getData();
        List<String> userIDList = new ArrayList<>();
        for (EventParticipant guest : data.getParticipantList()) {
            userIDList.add(guest.getUser().getObjectId());
        }



        Map<String, Object> params = new HashMap<>();
        params.put(CREATE_GROUP_SESSION_NAME, data.getName());
        params.put(CREATE_GROUP_SESSION_USER_IDENTIFIER, UserManager.getCurrentUser().getObjectId());
        params.put(CREATE_GROUP_SESSION_COURSE_IDENTIFIER, data.getCourse().getObjectId());
        params.put(CREATE_GROUP_SESSION_EVENT_DATE, data.getDate());
        params.put(CREATE_GROUP_SESSION_IS_PRIVATE, data.isPrivate());
        params.put(CREATE_GROUP_SESSION_INVITED_IDENTIFIERS, userIDList);
        params.put(CREATE_GROUP_SESSION_TIMEZONE, data.getTimeZone());

        ParseCloud.callFunctionInBackground(
                CREATE_GROUP_SESSION_FUNCTION,
                params,
                new CreateGroupSessionCallback(this)
        );


    }

    /**
     * Parses the returned session with getGroupSessionFromMap. When parsing gives null, OnError
     * carries a fixed message in place of a server error.
     */
    void onCreateGroupSessionResult(HashMap object, ParseException e) {
        if (e == null) {
            GroupSessionResponse response = getGroupSessionFromMap((HashMap<String, Object>) object);
            if (response != null) {
                MainThreadBus.getInstance().post(new CreateGroupSessionEvent.OnDone(response));
            } else {
                MainThreadBus.getInstance().post(new CreateGroupSessionEvent.OnError("Can't create group session"));
            }
        } else {
            MainThreadBus.getInstance().post(new CreateGroupSessionEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Builds the same invited list as createGroupSession. It names the session by its object id
     * and sends no course, so the course cannot be changed through this call.
     */
    @Subscribe
    public void updateGroupSession(UpdateGroupSessionEvent.OnStart event) {
        GroupEvent data = event.getData();
        List<String> userIDList = new ArrayList<>();
        for (EventParticipant guest : data.getParticipantList()) {
            userIDList.add(guest.getUser().getObjectId());
        }



        Map<String, Object> params = new HashMap<>();
        params.put(UPDATE_GROUP_SESSION_IDENTIFIER, data.getObjectId());
        params.put(UPDATE_GROUP_SESSION_NAME, data.getName());
        params.put(UPDATE_GROUP_SESSION_USER_IDENTIFIER, UserManager.getCurrentUser().getObjectId());
        params.put(UPDATE_GROUP_SESSION_EVENT_DATE, data.getDate());
        params.put(UPDATE_GROUP_SESSION_IS_PRIVATE, data.isPrivate());
        params.put(UPDATE_GROUP_SESSION_INVITED_IDENTIFIERS, userIDList);
        params.put(UPDATE_GROUP_SESSION_TIMEZONE, data.getTimeZone());

        ParseCloud.callFunctionInBackground(
                UPDATE_GROUP_SESSION_FUNCTION,
                params,
                new UpdateGroupSessionCallback(this)
        );


    }

    /**
     * Same parsing as create. A null result becomes OnError with a fixed update message.
     */
    void onUpdateGroupSessionResult(HashMap object, ParseException e) {
        if (e == null) {
            GroupSessionResponse response = getGroupSessionFromMap((HashMap<String, Object>) object);
            if (response != null) {
                MainThreadBus.getInstance().post(new UpdateGroupSessionEvent.OnDone(response));
            } else {
                MainThreadBus.getInstance().post(new UpdateGroupSessionEvent.OnError("Can't update group session"));
            }
        } else {
            MainThreadBus.getInstance().post(new UpdateGroupSessionEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }

    public GroupSessionResponse getGroupSessionFromMap(HashMap<String, Object> result) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();

        try {
            GroupSessionResponse responce = gson.fromJson(gson.toJson(result), GroupSessionResponse.class);

            ParseMeditationCourse course = (ParseMeditationCourse) result.get(GROUP_SESSION_COURSE);
            MeditationCourse convertCourse = ApiConverter.convertMeditationCourse(course);

            ParseUser owner = (ParseUser) result.get(GROUP_SESSION_OWNER);
            User convertUser = ApiConverter.convertUser(owner);

            // status is a nested map. Only its name entry is kept, as the status text, and a
            // missing status map throws NullPointerException.
            Map<String, Object> state = (HashMap<String, Object>) result.get(GROUP_SESSION_STATUS);
            String status = (String) state.get(GROUP_SESSION_STATUS_NAME);

            List<UserGroupSession> convertUserGroup = new ArrayList<>();
            // Each sent invite is converted to a UserGroupSession, keeping the reply's order.
            List<ParseUserGroupSession> invites = ParseConverterUtils.convertToTypeList(result.get(GROUP_SESSION_SEND_INVITES));

            for (ParseUserGroupSession session : invites) {
                UserGroupSession userGroupSession = ApiConverter.convertUserGroupSession(session);
                convertUserGroup.add(userGroupSession);
            }

            responce.setCourse(convertCourse);
            responce.setOwner(convertUser);
            responce.setUserGroupSessions(convertUserGroup);
            responce.setStatus(status);

            return responce;


        } catch (ClassCastException ex) {
            return null;
        }

    }


    /**
     * Sends the user id, course id, rating, comment and suggestions. The result body is not read.
     */
    @Subscribe
    public void sendFeedback(SendFeedbackEvent.OnStart event) {
        SendFeedbackModel data = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(SEND_FEEDBACK_USER_IDENTIFIER, data.getUserId());
        params.put(SEND_FEEDBACK_COURSE_IDENTIFIER, data.getCourseId());
        params.put(SEND_FEEDBACK_RATING, data.getRating());
        params.put(SEND_FEEDBACK_COMMENT, data.getComment());
        params.put(SEND_FEEDBACK_SUGGESTION, data.getSuggestions());

        ParseCloud.callFunctionInBackground(
                SEND_FEEDBACK_FUNCTION,
                params,
                SendFeedbackCallback.INSTANCE
        );

    }

    /**
     * Success carries no data.
     */
    static void onSendFeedbackResult(Object object, ParseException e) {
        if (e == null) {
            MainThreadBus.getInstance().post(new SendFeedbackEvent.OnDone());
        } else {
            MainThreadBus.getInstance().post(new SendFeedbackEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Fetches the group sessions in a date range for a user. The result is posted without
     * filtering.
     */
    @Subscribe
    public void fetchGroupSession(FetchGroupSessionEvent.OnStart event) {
        FetchGroupSessionModel data = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_GROUP_SESSION_USER_IDENTIFIER, data.getUserId());
        params.put(FETCH_GROUP_SESSION_START_DATE, data.getStartDate());
        params.put(FETCH_GROUP_SESSION_END_DATE, data.getEndDate());

        ParseCloud.callFunctionInBackground(
                FETCH_GROUP_SESSION_FUNCTION,
                params,
                new FetchGroupSessionCallback(this)
        );

    }

    /**
     * Parses every reply map. Maps that getGroupSessionFromMap rejects are dropped, and the rest
     * are posted in server order.
     */
    void onFetchGroupSessionResult(List object, ParseException e) {
        if (e == null) {

            List<GroupSessionResponse> responseList = new ArrayList<>();


            for (HashMap<String, Object> map : (List<HashMap<String, Object>>) object) {
                GroupSessionResponse response = getGroupSessionFromMap(map);
                if (response != null) {
                    responseList.add(response);
                }
            }

            MainThreadBus.getInstance().post(new FetchGroupSessionEvent.OnDone(responseList));

        } else {

            MainThreadBus.getInstance().post(new FetchGroupSessionEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Uses the same fetch as fetchGroupSession. Its result handler then keeps only sessions the
     * current user owns or is invited to.
     */
    @Subscribe
    public void fetchGroups(FetchGroupsEvent.OnStart event) {
        FetchGroupSessionModel data = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_GROUP_SESSION_USER_IDENTIFIER, data.getUserId());
        params.put(FETCH_GROUP_SESSION_START_DATE, data.getStartDate());
        params.put(FETCH_GROUP_SESSION_END_DATE, data.getEndDate());

        ParseCloud.callFunctionInBackground(
                FETCH_GROUP_SESSION_FUNCTION,
                params,
                new FetchGroupsCallback(this)
        );

    }

    /**
     * Parses every map, then keeps sessions owned by the current user or whose invites name that
     * user. If current user u1 gets session A owned by u1, B owned by u2 inviting u3 and u1, and C
     * owned by u2 inviting only u3, then A and B are posted. A session is added once per matching
     * invite, so repeated invites of u1 repeat the session.
     */
    void onFetchGroupsResult(List object, ParseException e) {
        if (e == null) {

            List<GroupSessionResponse> responseList = new ArrayList<>();


            for (HashMap<String, Object> map : (List<HashMap<String, Object>>) object) {
                GroupSessionResponse response = getGroupSessionFromMap(map);
                if (response != null) {
                    responseList.add(response);
                }
            }

            //Filtering group sessions
            List<GroupSessionResponse> newList = new ArrayList<>();
            for (GroupSessionResponse sessionResponse : responseList) {
               // Every parsed session needs an owner, and a current user must be set, or the id
               // comparison throws.
               if (sessionResponse.getOwner().getObjectId().equals(UserManager.getCurrentUser().getObjectId())) {
                   newList.add(sessionResponse);
               } else {
                   List<UserGroupSession> usersInvited = sessionResponse.getUserGroupSessions();
                   if (usersInvited != null) {
                       for (UserGroupSession session : usersInvited) {
                           if (session.getUser().getObjectId().equals(UserManager.getCurrentUser().getObjectId())) {
                               newList.add(sessionResponse);
                           }
                       }
                   }
               }
            }




            MainThreadBus.getInstance().post(new FetchGroupsEvent.OnDone(newList));

        } else {

            MainThreadBus.getInstance().post(new FetchGroupsEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Saves the photo bytes as a ParseFile, then builds the photo URL from the profile_images_url
     * string and the file's name. It sets that URL on the current user with a blocking fetch and
     * save inside the callback. OnDone carries the URL.
     */
    @Subscribe
    public void uploadPhoto(final UploadPhotoEvent.OnStart event) {

        final ParseFile file = new ParseFile(event.getData());
        Log.e("TEST", ""+file.getName());
        file.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null) {
                    MainThreadBus.getInstance().post(new UploadPhotoEvent.OnError(e.getLocalizedMessage()));
                    return;
                }
                ParseUser user = ParseUser.getCurrentUser();
                // The name is read after the save has finished.
                String path = App.getInstance().getString(R.string.profile_images_url) + file.getName();
                try {
                    user.fetch();
                    user.setPhoto(path);
                } catch (ParseException e1) {
                    MainThreadBus.getInstance().post(new UploadPhotoEvent.OnError(e1.getLocalizedMessage()));
                    return;
                }
                // The save runs in a try of its own, so a failed save after a successful fetch is
                // still reported as OnError.
                try {
                    user.save();
                    MainThreadBus.getInstance().post(new UploadPhotoEvent.OnDone(path));

                } catch (ParseException e2) {
                    MainThreadBus.getInstance().post(new UploadPhotoEvent.OnError(e2.getLocalizedMessage()));

                }
            }
        });
    }


    /**
     * Saves the event's data as a ParseFile. onRemovePhotoResult then clears the user's photo.
     */
    @Subscribe
    public void removePhoto(final RemovePhotoEvent.OnStart event) {


        ParseFile file = new ParseFile(event.getData());
        file.saveInBackground(RemovePhotoCallback.INSTANCE);
    }

    /**
     * Fetches the current user, sets the photo to an empty string and saves with blocking calls.
     * OnDone carries that empty path. A failed fetch or save posts OnError with the localized
     * message.
     */
    static void onRemovePhotoResult(ParseException e) {

        final ParseUser user = ParseUser.getCurrentUser();
        try {
            user.fetch();
            user.setPhoto("");
            user.save();
            MainThreadBus.getInstance().post(new RemovePhotoEvent.OnDone(""));
        } catch (ParseException e1) {
            MainThreadBus.getInstance().post(new RemovePhotoEvent.OnError(e1.getLocalizedMessage()));
        }
    }

    /**
     * Reads the reminder time through the current user's fetchMeditationTime and stores whatever
     * convertMeditationTime returns in preferences, null included. A reminder notification is
     * scheduled only for a non-null time. Callers run it after a session token has been adopted.
     */
    void fetchUserMeditationTime() {
        ParseUser parseUser = ParseUser.getCurrentUser();
        ParseMeditationTime parseMeditationTime = parseUser.fetchMeditationTime();
        MeditationTime meditationTime = ApiConverter.convertMeditationTime(parseMeditationTime);
        PreferenceUtils.getInstance().setReminderTime(meditationTime);
        if (meditationTime != null) {
            ReminderManager.scheduleReminderNotification(meditationTime);
        }
    }

    /**
     * Reuses the user's existing time object, or creates one when there is none, then sets the
     * hour and minutes. The time object is saved first, so the user is only pointed at it after
     * that save succeeds.
     */
    @Subscribe
    public void updateReminderTime(UpdateReminderTimeEvent.OnStart event) {
        final MeditationTime data = event.getData();
        final ParseUser parseUser = ParseUser.getCurrentUser();
        ParseMeditationTime meditationTime = parseUser.getMeditationTime();
        if (meditationTime == null) {
            meditationTime = new ParseMeditationTime();
        }
        meditationTime.setHour(data.getHour());
        meditationTime.setMinutes(data.getMinutes());
        meditationTime.saveInBackground(
                new UpdateReminderTimeCallback(parseUser, meditationTime)
        );
    }

    /**
     * The user is linked to the saved time and saved in the background, and
     * onUpdateReminderTimeUserResult posts the final event. A failed time save posts OnError, and
     * the user is not touched.
     */
    static void onUpdateReminderTimeResult(ParseUser parseUser, ParseMeditationTime finalMeditationTime, ParseException e) {
        if (e == null) {
            parseUser.setMeditationTime(finalMeditationTime);
            parseUser.saveInBackground(InnerSaveCallback.INSTANCE);
        } else {
            MainThreadBus.getInstance().post(new UpdateReminderTimeEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }

    /**
     * Reports the second save. OnDone is posted only when both the time and the user were saved.
     */
    static void onUpdateReminderTimeUserResult(ParseException e1) {
        if (e1 == null) {
            MainThreadBus.getInstance().post(new UpdateReminderTimeEvent.OnDone());
        } else {
            MainThreadBus.getInstance().post(new UpdateReminderTimeEvent.OnError(ParseErrorUtils.getMessage(e1)));
        }
    }


    /**
     * Counts every ParseUser with a background query. Any error becomes OnError with a fixed
     * message, and the Parse error text is dropped.
     */
    @Subscribe
    public void getAllUsersCount(GetAllUsersCountEvent.OnStart event) {
        ParseUser.getQuery().countInBackground(new CountCallback() {
            @Override
            public void done(int count, ParseException e) {
                if (e == null) {
                    MainThreadBus.getInstance().post(new GetAllUsersCountEvent.OnDone(count));
                } else {
                    MainThreadBus.getInstance().post(new GetAllUsersCountEvent.OnError("Can't load amount of users"));
                }
            }
        });
    }


    /**
     * Saves the message as a ContactUsMessage ParseObject, with no Cloud Code call. It needs a
     * current user in UserManager for the user id field.
     */
    @Subscribe
    public void sendMessageFromContactUs(SendMessageContactUsEvent.OnStart event) {

        final ParseObject object = new ParseObject("ContactUsMessage");

        MessageModel data = event.getData();
        object.put(SEND_MESSAGE_CONTACT_US_USER_ID, UserManager.getCurrentUser().getObjectId());
        object.put(SEND_MESSAGE_CONTACT_US_TEXT, data.getMessage());
        object.put(SEND_MESSAGE_CONTACT_US_EMAIL, data.getEmail());

        object.saveInBackground(new com.parse.SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {

                    MainThreadBus.getInstance().post(new SendMessageContactUsEvent.OnDone());
                } else {
                    MainThreadBus.getInstance().post(new SendMessageContactUsEvent.OnError(e.getLocalizedMessage()));

                }
            }
        });

    }


    /**
     * Changes the password through change_password with the user id, old password and new
     * password.
     */
    @Subscribe
    public void updatePassword(UpdatePasswordEvent.OnStart event) {
        UpdatePasswordModel data = event.getData();
        Map<String, Object> params = new HashMap<>();
        params.put(CHANGE_PASSWORD_USER_IDENTIFIER, data.getUserIdentifier());
        params.put(CHANGE_PASSWORD_OLD_PASSWORD, data.getOldPassword());
        params.put(CHANGE_PASSWORD_NEW_PASSWORD, data.getNewPassword());
        ParseCloud.callFunctionInBackground(CHANGE_PASSWORD_FUNCTION,
                params,
                UpdatePasswordCallback.INSTANCE
        );

    }

    /**
     * Success carries no data.
     */
    static void onUpdatePasswordResult(Object object, ParseException e) {
        if (e == null) {
            MainThreadBus.getInstance().post(new UpdatePasswordEvent.OnDone());
        } else {
            MainThreadBus.getInstance().post(new UpdatePasswordEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Uses the same change_password call as updatePassword, plus the resetPassword flag from the
     * model.
     */
    @Subscribe
    public void forgotPassword(ForgotPasswordEvent.OnStart event) {
        ForgotPasswordModel data = event.getData();
        Map<String, Object> params = new HashMap<>();
        params.put(CHANGE_PASSWORD_USER_IDENTIFIER, data.getUserIdentifier());
        params.put(CHANGE_PASSWORD_OLD_PASSWORD, data.getOldPassword());
        params.put(CHANGE_PASSWORD_NEW_PASSWORD, data.getNewPassword());
        params.put(RESET_PASSWORD, data.isResetPassword());
        ParseCloud.callFunctionInBackground(CHANGE_PASSWORD_FUNCTION,
                params,
                ForgotPasswordCallback.INSTANCE
        );

    }

    /**
     * Success carries no data.
     */
    static void onForgotPasswordResult(Object object, ParseException e) {
        if (e == null) {
            MainThreadBus.getInstance().post(new ForgotPasswordEvent.OnDone());
        } else {
            MainThreadBus.getInstance().post(new ForgotPasswordEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * The old and new address keys are literals. The user id reuses the change-password key
     * constant.
     */
    @Subscribe
    public void updateEmial(UpdateEmialEvent.OnStart event) {
        UpdateEmailModel data = event.getData();
        Map<String, Object> params = new HashMap<>();
        params.put(CHANGE_PASSWORD_USER_IDENTIFIER, data.getUserIdentifier());
        params.put("oldEmailAddress", data.getOldEmail());
        params.put("emailAddress", data.getNewEmail());

        ParseCloud.callFunctionInBackground(FUNCTION_UPDATE_EMAIL,
                params,
                UpdateEmailCallback.INSTANCE
        );
    }

    /**
     * Success carries no data.
     */
    static void onUpdateEmailResult(Object object, ParseException e) {
        if (e == null) {
            MainThreadBus.getInstance().post(new UpdateEmialEvent.OnDone());
        } else {
            MainThreadBus.getInstance().post(new UpdateEmialEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }


    /**
     * Uses the same group session fetch over a date range. The model is kept so that the result
     * handler can look for one session by its id.
     */
    @Subscribe
    public void findGroupMeditation(FindGroupMeditationEvent.OnStart event) {
        FindGroupMeditationModel data = event.getData();

        Map<String, Object> params = new HashMap<>();
        params.put(FETCH_GROUP_SESSION_USER_IDENTIFIER, data.getUserId());
        params.put(FETCH_GROUP_SESSION_START_DATE, data.getStartDate());
        params.put(FETCH_GROUP_SESSION_END_DATE, data.getEndDate());

        ParseCloud.callFunctionInBackground(FETCH_GROUP_SESSION_FUNCTION,
                params,
                new FindGroupMeditationCallback(this, data)
        );
    }

    /**
     * Parses every session, then keeps the last one whose object id equals the requested group id.
     * When no session matches, OnError carries a fixed message in place of a server error.
     */
    void onFindGroupMeditationResult(FindGroupMeditationModel data, List object, ParseException e) {
        if (e == null) {

            List<GroupSessionResponse> responseList = new ArrayList<>();


            for (HashMap<String, Object> map : (List<HashMap<String, Object>>) object) {
                GroupSessionResponse response = getGroupSessionFromMap(map);
                if (response != null) {
                    responseList.add(response);
                }
            }

            GroupSessionResponse sent = null;
            for (GroupSessionResponse sessionResponse : responseList) {
                // Every parsed session must have an object id, because equals is called on it.
                if (sessionResponse.getObjectId().equals(data.getGroupId())) {
                    sent = sessionResponse;
                }
            }


            if (sent != null) {
                MainThreadBus.getInstance().post(new FindGroupMeditationEvent.OnDone(sent));
            } else {
                MainThreadBus.getInstance().post(new FindGroupMeditationEvent.OnError("Sorry, but you miss your meditation time"));
            }
        } else {

            MainThreadBus.getInstance().post(new FindGroupMeditationEvent.OnError(ParseErrorUtils.getMessage(e)));
        }
    }
}
