/*
 * Static helpers around the current Parse user: converting it to the app's User model, checking
 * login state, and starting background fetches of goals and subscriptions whose results are posted
 * on MainThreadBus as events.
 */
package com.TorleRix.Mindfulness.api.model;

import com.TorleRix.Mindfulness.api.ApiConverter;
import com.TorleRix.Mindfulness.api.model.parse.ParseGoal;
import com.TorleRix.Mindfulness.api.model.parse.ParseSubscription;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.api.FetchSubscriptionEvent;
import com.TorleRix.Mindfulness.event.api.FetchUserGoalsEvent;
import com.TorleRix.Mindfulness.event.model.UpdateSubScriptionModel;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class UserManager {
    public static User getCurrentUser() {
        return ApiConverter.convertUser(ParseUser.getCurrentUser());
    }

    /**
     * Does nothing without a current user; on success posts a FetchUserGoalsEvent with each goal
     * converted, and on error posts nothing.
     */
    public static void fetchGoals() {
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null) return;

        user.getGoals().getQuery().findInBackground((goalList, e) -> {
            if (e == null) {
                List<Goal> goals = new ArrayList<>();
                for (ParseGoal goal : goalList) {
                    goals.add(ApiConverter.convertGoal(goal));
                }
                MainThreadBus.getInstance().post(new FetchUserGoalsEvent(goals));
            }
        });
    }

    public static void fetchPurchaseKey() {
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null) return;
        // The query adds no constraint of its own; the current user only decides whether it runs
        // at all.
        ParseQuery<ParseSubscription> query = ParseQuery.getQuery("Subscription");

        query.findInBackground((list, e) -> {
            if (e == null) {
                List<UpdateSubScriptionModel> updates = new ArrayList<>();
                for (ParseSubscription parseSubModel : list) {
                    updates.add(ApiConverter.convertSubscription(parseSubModel));
                }
                // Results reach callers only through this event; an error leaves nothing posted.
                MainThreadBus.getInstance().post(new FetchSubscriptionEvent(updates));
            }
        });
    }

    /**
     * True only for a non-null user that is not anonymous.
     */
    public static boolean isLogged() {
        User user = getCurrentUser();
        return user != null && !user.isAnonymous();
    }
}
