/*
 * Callback that receives the item a user tapped in a list.
 */
package com.TorleRix.Mindfulness.ui.adapter;

public interface ItemSelectListener<T> {
    void onItemSelected(T item);
}
