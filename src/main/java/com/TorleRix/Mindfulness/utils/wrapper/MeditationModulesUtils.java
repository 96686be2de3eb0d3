/*
 * Builds and queries an ordered list of meditation modules. Conversion puts the user's own modules
 * first and the general modules after them. A position lookup tries object equality and then the
 * object id. An update marks the first listed module with a matching id as the user's and copies
 * its completion. Access control lets the first course open freely and any later one only once the
 * one before it is completed.
 */
package com.TorleRix.Mindfulness.utils.wrapper;

import com.TorleRix.Mindfulness.api.ApiConverter;
import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationModule;
import com.TorleRix.Mindfulness.api.model.parse.ParseUserMeditationModule;

import java.util.ArrayList;
import java.util.List;

public class MeditationModulesUtils {

    public static List<MeditationModule> convertToModuleList(List<ParseMeditationModule> meditationModules,
                                                             List<ParseUserMeditationModule> userMeditationModules) {
        // User modules are added before general ones, so a module present in both lists appears
        // twice and id lookups below hit the user copy first.
        List<MeditationModule> list = new ArrayList<>();
        for (ParseUserMeditationModule userModule : userMeditationModules) {
            list.add(ApiConverter.convertUserMeditationModule(userModule));
        }
        for (ParseMeditationModule meditationModule : meditationModules) {
            list.add(ApiConverter.convertMeditationModule(meditationModule));
        }
        return list;
    }

    public static int getPosition(List<MeditationModule> meditationModules, MeditationModule meditationModule) {
        // indexOf uses equals; if that finds nothing, the fallback matches object ids, so a
        // different instance with the same id as the element at index 2 still yields 2.
        int position = meditationModules.indexOf(meditationModule);
        if (position >= 0) {
            return position;
        }
        else {
            String moduleId = meditationModule.getObjectId();
            for (MeditationModule listMeditationModule : meditationModules) {
                if (listMeditationModule.getObjectId().equals(moduleId)) {
                    // indexOf on the matched element returns the first element equal to it, which
                    // is this element or an earlier equal one.
                    return meditationModules.indexOf(listMeditationModule);
                }
            }
        }
        // Returned when neither equality nor id matches anything, including for an empty list.
        return -1;
    }

    public static void updateUserModule(List<MeditationModule> meditationModules, MeditationModule userMeditationModule) {
        String moduleId = userMeditationModule.getObjectId();
        for (MeditationModule listMeditationModule : meditationModules) {
            // Only the first module with a matching id is updated and the loop stops; if no id
            // matches, the list stays unchanged.
            if (listMeditationModule.getObjectId().equals(moduleId)) {
                listMeditationModule.setUserMeditationModule(true);
                listMeditationModule.setCompleted(userMeditationModule.isCompleted());
                return;
            }
        }
    }

    public static boolean canOpenCourse(List<MeditationModule> meditationModules, int courseIndex) {
        // Index 0 always opens; index 3, for example, opens only if the module at index 2 is
        // completed. An index past the end of the list makes get throw.
        if (courseIndex == 0) return true;
        else if (meditationModules.get(courseIndex - 1).isCompleted()) return true;
        else return false;
    }

}
