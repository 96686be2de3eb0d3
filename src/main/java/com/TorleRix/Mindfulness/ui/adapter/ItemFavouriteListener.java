/*
 * Callback for favourite toggles, with accessors for one held favourite item.
 */
package com.TorleRix.Mindfulness.ui.adapter;

public interface ItemFavouriteListener<T> {
    void isFavourite(boolean isFavourite, T object);
    Object getFavouriteItem();
    void setFavouriteItem(Object item);
}
