/*
 * BaseEvent subclass carrying a ProgressAudioModel, handed unchanged to the BaseEvent constructor
 * as its payload.
 */
package com.TorleRix.Mindfulness.event.video;

import com.TorleRix.Mindfulness.event.BaseEvent;
import com.TorleRix.Mindfulness.event.model.ProgressAudioModel;

public class ProgressVideoEvent extends BaseEvent<ProgressAudioModel> {
    public ProgressVideoEvent(ProgressAudioModel progressAudioModel) {
        super(progressAudioModel);
    }
}
