/*
 * Immutable value carrying one audio state code, limited by the AudioState annotation to the three
 * constants below.
 */
package com.TorleRix.Mindfulness.event.model;

import android.support.annotation.IntDef;

public class ChangeAudioStateModel {

  public static final int STATE_PAUSED = 1;
  public static final int STATE_PLAYED = 2;
  public static final int STATE_SKIP_BACK = 3;

  /**
   * IntDef lets Android lint flag ints outside these three values; nothing checks them at runtime.
   */
  @IntDef({STATE_PAUSED, STATE_PLAYED, STATE_SKIP_BACK})
  public @interface AudioState {

  }

  @AudioState
  private int newState;

  public ChangeAudioStateModel(@AudioState int newState) {
    this.newState = newState;
  }

  @AudioState
  public int getNewState() {
    return newState;
  }
}
