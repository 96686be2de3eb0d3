/*
 * Builds fixed in-memory sample data for the UI: six courses, a five-module list, a group event
 * and eight friends. Every call creates new lists and objects, so one caller's changes don't reach
 * another caller's copy. Course index 3 is the only one not given the module list.
 */
package com.TorleRix.Mindfulness.manager;

import com.TorleRix.Mindfulness.model.Course;
import com.TorleRix.Mindfulness.model.EventParticipant;
import com.TorleRix.Mindfulness.model.GroupEvent;
import com.TorleRix.Mindfulness.model.MeditationCourse;
import com.TorleRix.Mindfulness.model.MeditationCourseModule;
import com.TorleRix.Mindfulness.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Repository {

    public static List<MeditationCourse> getTestCoursesList(){
        List<MeditationCourse> array = new ArrayList<>();
        // All six courses share one title, and the switch gives some indexes a distinct state: 0
        // and 1 carry progress 80 and 40, 3 is premium, and 4 is premium and new. Indexes 2 and 5
        // keep their constructor defaults.
        for(int i=0;i<6;i++){
            MeditationCourse crs = new MeditationCourse("Success at work", "Brief description goes here...",null);
            // Each course gets its own fresh module list from getTestModuleList; index 3 keeps
            // what its constructor set.
            if(i!=3){
                crs.setModuleList(getTestModuleList());
            }

            switch(i){
                case 0:
                    crs.setProgress(80);
                    break;
                case 1:
                    crs.setProgress(40);
                    break;
                case 3:
                    crs.setPremium(true);
                    break;
                case 4:
                    crs.setPremium(true);
                    crs.setNew(true);
                    break;

            }

            array.add(crs);
        }

        return array;
    }

    public static List<MeditationCourseModule> getTestModuleList(){
        List<MeditationCourseModule> array = new ArrayList<>();

        // The third constructor argument differs per module (8, 18, 12, 5, 11); the first and
        // fourth entries share a title and differ only in that number.
        MeditationCourseModule md1 = new MeditationCourseModule("How to drop your negative beliefs", "Brief description goes here...",8);
        array.add(md1);
        array.add(new MeditationCourseModule("Tips for daily purification and spiritual growth", "Brief description goes here...",18));
        array.add(new MeditationCourseModule("Enhancing your physical appearance naturally", "Brief description goes here...",12));
        MeditationCourseModule md2 = new MeditationCourseModule("How to drop your negative beliefs", "Brief description goes here...",5);
        array.add(md2);
        array.add(new MeditationCourseModule("How to organize your life to work less after accomplish more", "Brief description goes here...",11));

        return array;
    }

    public static GroupEvent getTestGroupEvent(){
        GroupEvent event = new GroupEvent();
        event.setName("TTTT");
        // Dated with the current moment at call time, so two calls produce different dates.
        event.setDate(new Date());

        List<EventParticipant> parray = new ArrayList<>();
        for(User u : getTestFriendsList()){
        }
        event.setParticipantList(parray);
        return event;
    }


    public static List<User> getTestFriendsList(){
        List<User> array = new ArrayList<>();

        // One course list is shared by all eight users, so a change to it shows up in every user.
        List<Course> crs = new ArrayList<>();
        crs.add(new Course("kjehdjsd"));
        crs.add(new Course("kjehdjsd"));
        crs.add(new Course("kjehdjsd"));
        crs.add(new Course("kjehdjsd"));

        String with1 = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcRGru7M9U6PUAxD2FogVGRh5g6jR76dSi70yaTEJ7Q0NTYFR3RqNg";


        array.add(new User(with1, "Geran Ann", "jdfjeskdjfksdjfksdjfksjdfksdj", 6, crs));
        array.add(new User(with1, "Fie Nil", "jdfjeskdjfksdjfksdjfksjdfksdj", 1, crs));
        array.add(new User(with1, "Aled Megan", "jdfjeskdjfksdjfksdjfksjdfksdj", 3, crs));
        array.add(new User(with1, "Aled Dilan", "jdfjeskdjfksdjfksdjfksjdfksdj", 5, crs));
        array.add(new User(with1, "Munuf Dilan", "jdfjeskdjfksdjfksdjfksjdfksdj", 0, crs));
        array.add(new User(with1, "Linear Ameli", "jdfjeskdjfksdjfksdjfksjdfksdj", 8, crs));
        array.add(new User(with1, "Gadot Gal", "jdfjeskdjfksdjfksdjfksjdfksdj", 11, crs));
        array.add(new User(with1, "Samon Kim", "jdfjeskdjfksdjfksdjfksjdfksdj", 14, crs));


        // Sorted by name with case ignored; because Collections.sort is stable, names that compare
        // equal keep their insertion order.
        Collections.sort(array, new NameComparator());

        return array;
    }

    /**
     * Package-private, so only code in this package can use it; a name beginning "aled" and one
     * beginning "Aled" compare equal on that prefix.
     */
    static class NameComparator implements Comparator<User> {

        @Override
        public int compare(User u1, User u2) {
            return u1.getName().compareToIgnoreCase(u2.getName());
        }
    }

}
