/*
 * Shows group sessions as rows with a name and a member count, and reports a tapped group to the
 * ItemSelectListener. All binding happens in onBindViewHolder; the holder only keeps the looked-up
 * views.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;

import java.util.List;

public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.ViewHolder> {
    /**
     * Held by reference, and getItemCount and binding read it directly, so changes need a notify
     * call from the owner.
     */
    private List<GroupSessionResponse> groups;
    private ItemSelectListener<GroupSessionResponse> listener;

    public GroupsAdapter(List<GroupSessionResponse> groups, ItemSelectListener<GroupSessionResponse> listener) {
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public GroupsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_profile_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupsAdapter.ViewHolder holder, int position) {
        GroupSessionResponse item = groups.get(position);
        // A group with an empty or null name falls back to the no_group_name string.
        if (TextUtils.isEmpty(item.getName())){
            holder.mName.setText(holder.itemView.getContext().getString(R.string.no_group_name));
        } else {
            holder.mName.setText(item.getName());
        }
        int count = item.getUserGroupSessions().size();
        // The text is the count, a space, then the plural form chosen for that count and formatted
        // with it, so 1 and 3 pick different forms of the members plural.
        String memberCount = count + " " + holder.itemView.getContext().getResources().getQuantityString(R.plurals.members, count, (Integer) count);
        holder.mMemberCount.setText(memberCount);
        // Replaced on each bind so a recycled row reports the group it now shows.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.group_name) TextView mName;
        @BindView(R.id.group_members_count) TextView mMemberCount;
        @BindView(R.id.layout) LinearLayout mLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
