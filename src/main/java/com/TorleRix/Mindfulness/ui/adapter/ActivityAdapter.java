/*
 * Shows two parallel string lists in a RecyclerView, pairing the description and the date at each
 * index in one item_activity row. ButterKnife finds each row's views once per holder, and holders
 * are reused as rows scroll.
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

import java.util.List;

/**
 * The user's activity feed: one row per description, with the date at the same position.
 */
public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> {

    private List<String> descriptions;
    private List<String> dates;

    /**
     * Both lists are kept, not copied; after the caller changes them, the adapter must be notified
     * for the view to update.
     */
    public ActivityAdapter(List<String> descriptions, List<String> dates) {
        this.descriptions = descriptions;
        this.dates = dates;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_activity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both lists are read at the same index; with 5 descriptions and 3 dates, only positions 0
        // to 2 are bound.
        holder.mDescription.setText(descriptions.get(position));
        holder.mDate.setText(dates.get(position));
    }

    /**
     * Only positions present in both lists are shown.
     */
    @Override
    public int getItemCount() {
        return Math.min(descriptions.size(), dates.size());
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_description)
        TextView mDescription;
        @BindView(R.id.activity_date)
        TextView mDate;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
