package com.TorleRix.Mindfulness.event.audio;

import com.TorleRix.Mindfulness.event.BaseEvent;
import com.TorleRix.Mindfulness.event.model.ProgressAudioModel;

/**
 * Event received by the media player service to go back in an audio file by x seconds.
 */
public class SkipBackAudioEvent extends BaseEvent<ProgressAudioModel> {

    /**
     * This class holds no fields, so any skip amount must come from ProgressAudioModel.
     */
    public SkipBackAudioEvent(ProgressAudioModel data) {
        super(data);
    }

}
