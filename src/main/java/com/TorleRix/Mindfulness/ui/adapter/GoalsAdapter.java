/*
 * Lists goals and lets the user toggle any of them as selected. Selection lives in selectedGoals
 * and is matched by objectId. Each bind marks the row selected when its goal is in that list. Each
 * click adds or removes the goal, refreshes that row and calls the GoalSelectedListener, so the
 * screen can read getSelectedGoals.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.Goal;

import java.util.ArrayList;
import java.util.List;

public class GoalsAdapter extends RecyclerView.Adapter<GoalsAdapter.ViewHolder> {
    private List<Goal> goalList;
    private List<Goal> selectedGoals;
    private GoalSelectedListener listener;

    public GoalsAdapter(@NonNull List<Goal> goalList, @Nullable List<Goal> selectedGoalList, @NonNull GoalSelectedListener listener) {
        this.goalList = goalList;
        // A supplied list is used as is, so the caller sees every toggle; null starts an empty
        // selection.
        this.selectedGoals = (selectedGoalList == null) ? new ArrayList<>() : selectedGoalList;
        this.listener = listener;
    }

    public List<Goal> getGoalList() {
        return goalList;
    }

    @Override
    public GoalsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_goal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoalsAdapter.ViewHolder holder, int position) {
        holder.init(goalList.get(position));
        holder.viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Goal clickedGoal = goalList.get(position);
                if (isSelectedGoal(clickedGoal)){
                    removeSelectedGoal(clickedGoal);
                } else {

                    // Inserts at the row's position when the list is long enough and appends
                    // otherwise. With 2 selected and position 5 the goal goes to index 2; with 3
                    // selected and position 1 it goes to index 1.
                    if (selectedGoals.size() < position){
                        selectedGoals.add(selectedGoals.size(), clickedGoal); //Add value at end instead of crash
                    } else {
                        selectedGoals.add(position, clickedGoal);
                    }
                }
                // Rebinds the row so init updates its selected state.
                notifyItemChanged(goalList.indexOf(clickedGoal));
                listener.onGoalSelected();
            }
        });
    }

    @Override
    public int getItemCount() {
        return goalList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goal_group)
        ViewGroup viewGroup;
        @BindView(R.id.goal_title)
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void init(Goal item){
            title.setText(item.getName());
            viewGroup.setSelected(isSelectedGoal(item));
        }
    }

    public List<Goal> getSelectedGoals() {
        return selectedGoals;
    }

    /**
     * Compared by objectId, so a different Goal instance for the same goal counts as selected.
     */
    private boolean isSelectedGoal(Goal goal){
        for (Goal selectedGoal : selectedGoals){
            if (selectedGoal.getObjectId().equals(goal.getObjectId())){
                return true;
            }
        }
        return false;
    }

    private void removeSelectedGoal(Goal goal){
        for (Goal selectedGoal : selectedGoals){
            if (selectedGoal.getObjectId().equals(goal.getObjectId())){
                selectedGoals.remove(selectedGoal);
                // Returning right after the remove stops the for-each before it advances, which
                // could otherwise throw ConcurrentModificationException; only the first match is
                // removed.
                return;
            }
        }
    }

    public interface GoalSelectedListener{
        void onGoalSelected();
    }
}
