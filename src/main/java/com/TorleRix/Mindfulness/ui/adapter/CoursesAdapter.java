/*
 * Shows parallel lists of activity names and time strings as simple text rows. Position i uses
 * element i of both lists, and the row count comes from the activities list only. Each row's views
 * are bound once through ButterKnife when its holder is created.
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

public class CoursesAdapter extends RecyclerView.Adapter<CoursesAdapter.ViewHolder> {

    private List<String> activities;
    private List<String> time;

    public CoursesAdapter(List<String> activites, List<String> time) {
        this.activities = activites;
        this.time = time;
    }

    @Override
    public CoursesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false);
        return new CoursesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CoursesAdapter.ViewHolder holder, int position) {
        // Both lists are indexed by the same position, so time must have at least as many entries
        // as activities.
        holder.mName.setText(activities.get(position));
        holder.mDate.setText(time.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is the number of activities; the time list does not affect how many rows
        // appear.
        return activities.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_course_name)
        TextView mName;

        @BindView(R.id.course_date)
        TextView mDate;

        @BindView(R.id.course_module)
        TextView mModule;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
