package com.TorleRix.Mindfulness.event.logic;

import com.TorleRix.Mindfulness.event.BaseEvent;
import com.TorleRix.Mindfulness.event.model.DownloadAudioModel;

/**
 * Event received by the download Audio service, which downloads the necessary audio files
 * on a background thread for the current module.
 */
public class DownloadAudioEvent extends BaseEvent<DownloadAudioModel> {

    /**
     * The current module's download details come only from DownloadAudioModel. This event holds no
     * fields.
     */
    public DownloadAudioEvent(DownloadAudioModel data) {
        super(data);
    }

}
