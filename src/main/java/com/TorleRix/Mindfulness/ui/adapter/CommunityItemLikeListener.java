/*
 * Callback for like toggles on an item of type T, plus get and set methods for one such item.
 */
package com.TorleRix.Mindfulness.ui.adapter;

public interface CommunityItemLikeListener<T> {
    void isLike(boolean like, T info);
    void  setLikeItem(T info);
    T getLikeItem();
}
