/*
 * Immutable pair of two int counts, total and all, fixed at construction with no check that one
 * bounds the other.
 */
package com.TorleRix.Mindfulness.event.model;

public class DownloadAudioModel {
    private int total;
    private int all;

    public DownloadAudioModel(int total, int all) {
        this.total = total;
        this.all = all;
    }

    public int getTotal() {
        return total;
    }

    public int getAll() {
        return all;
    }
}
