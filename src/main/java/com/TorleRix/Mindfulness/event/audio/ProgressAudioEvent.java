package com.TorleRix.Mindfulness.event.audio;

import com.TorleRix.Mindfulness.event.BaseEvent;
import com.TorleRix.Mindfulness.event.model.ProgressAudioModel;

/**
 * Event posted by the media player receiver to transmit the progress to the current
 * audio file.
 */
public class ProgressAudioEvent extends BaseEvent<ProgressAudioModel> {

    /**
     * Shares ProgressAudioModel with SkipBackAudioEvent, so changing that model affects both
     * events.
     */
    public ProgressAudioEvent(ProgressAudioModel data) {
        super(data);
    }

}
