/*
 * Holds one shared duration value for the animation that shows list items appearing.
 */
package com.TorleRix.Mindfulness.utils.ui;

public class AnimationUtils {

    public static final int ITEM_LIST_APPEAR_ANIMATION_DURATION = 500;

}
