/*
 * Callback for like toggles, with accessors for one held liked item.
 */
package com.TorleRix.Mindfulness.ui.adapter;

public interface ItemLikeListener<T> {
    void isLike(boolean isLike, T object);
    Object getLikeItem();
    void setLikeItem(Object item);
}
