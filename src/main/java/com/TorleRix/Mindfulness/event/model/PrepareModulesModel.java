/*
 * Bundles a MeditationCourse, a list of MeditationModule and an int position into one read-only
 * holder.
 */
package com.TorleRix.Mindfulness.event.model;

import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.MeditationModule;

import java.util.List;

public class PrepareModulesModel {
    private List<MeditationModule> moduleList;
    private int position;
    private MeditationCourse course;

    /**
     * The position is stored unchecked, so nothing here makes it a valid index into moduleList.
     * The list is kept by reference, so later changes to it show through getModuleList.
     */
    public PrepareModulesModel(List<MeditationModule> moduleList, int position, MeditationCourse course) {
        this.moduleList = moduleList;
        this.position = position;
        this.course = course;
    }

    public List<MeditationModule> getModuleList() {
        return moduleList;
    }

    public int getPosition() {
        return position;
    }

    public MeditationCourse getCourse() {
        return course;
    }
}
