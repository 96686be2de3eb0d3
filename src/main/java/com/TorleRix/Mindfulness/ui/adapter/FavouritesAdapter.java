/*
 * Lists favourite courses by name and passes the course model at the tapped position to the
 * ItemSelectListener. The names come from a separate list that runs parallel to the models, index
 * for index.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.event.model.FetchFavouriteCoursesModel;

import java.util.List;

public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.ViewHolder> {
    private List<FetchFavouriteCoursesModel> itemList;
    private List<String> names;
    private ItemSelectListener<FetchFavouriteCoursesModel> listener;

    /**
     * Both lists are read at the same index, and the row count comes from names. So neither list
     * may be null, and itemList must hold at least as many entries as names.
     */
    public FavouritesAdapter(List<FetchFavouriteCoursesModel> itemList, List<String> names, ItemSelectListener<FetchFavouriteCoursesModel> listener) {
        this.itemList = itemList;
        this.names = names;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_favourites, parent, false);
        return new FavouritesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FetchFavouriteCoursesModel model = itemList.get(position);
        holder.mName.setText(names.get(position));
        // The model is captured at bind time. The listener is called without a null check, so it
        // must be non-null.
        holder.itemView.setOnClickListener(view -> listener.onItemSelected(model));
    }

    @Override
    public int getItemCount() {
        // The row count comes from names rather than from itemList.
        return names.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.favourites_name)
        TextView mName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
