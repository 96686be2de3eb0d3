/*
 * Immutable pair of playback position and duration, fixed at construction.
 */
package com.TorleRix.Mindfulness.event.model;

/**
 * Playback position and duration, in milliseconds.
 */
public class ProgressAudioModel {
    private int position;
    private int duration;

    /**
     * Position comes first; both are ints, so swapped arguments still compile.
     */
    public ProgressAudioModel(int position, int duration) {
        this.position = position;
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }
}
