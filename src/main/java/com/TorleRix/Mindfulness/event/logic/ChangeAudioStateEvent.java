package com.TorleRix.Mindfulness.event.logic;

import com.TorleRix.Mindfulness.event.BaseEvent;
import com.TorleRix.Mindfulness.event.model.ChangeAudioStateModel;

/**
 * Event received by the player logic module, which determines when the user is able
 * to move to the next audio file as well as whether the user is able to play/pause.
 * Finished = true indicates the audio has finished playing, so the game should only
 * be able to skip forward. False indicates otherwise.
 * Locked refers to whether the user is able to press the Play and Skip Forward buttons.
 */
public class ChangeAudioStateEvent extends BaseEvent<ChangeAudioStateModel> {

    /**
     * The finished and locked flags arrive only through ChangeAudioStateModel. This class adds no
     * state of its own, so both must be set in the model.
     */
    public ChangeAudioStateEvent(ChangeAudioStateModel data) {
        super(data);
    }

}
