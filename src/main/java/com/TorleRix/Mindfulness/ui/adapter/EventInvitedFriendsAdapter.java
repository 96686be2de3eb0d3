/*
 * Shows a list of event invitations, one row per UserGroupSession, with the invited user's first
 * name, avatar and an icon for their answer. Rows are inflated from item_friend_invited, and
 * ButterKnife attaches their views in the ViewHolder constructor. onBindViewHolder then fills each
 * row from the list given to the constructor. The icon is chosen by matching the invitation's
 * status string against the texts of InvitedUserStatus.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.api.model.UserGroupSession;
import com.TorleRix.Mindfulness.utils.converter.UrlUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EventInvitedFriendsAdapter extends RecyclerView.Adapter<EventInvitedFriendsAdapter.ViewHolder> {

    private List<UserGroupSession> items;

    /**
     * The list is kept by reference. A null list is allowed and counts as zero rows in
     * getItemCount.
     */
    public EventInvitedFriendsAdapter(List<UserGroupSession> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_friend_invited, parent, false);
        return new EventInvitedFriendsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventInvitedFriendsAdapter.ViewHolder holder, int position) {
        UserGroupSession invitation = items.get(position);
        // For a null entry in the list, the row's views are left as they are.
        if (invitation != null) {
            User user = invitation.getUser();
            holder.mName.setText(user.getFirstName());
            // The avatar path is passed through UrlUtils.encodeUrl before loading, and the default
            // user image shows both while loading and when loading fails.
            Glide.with(holder.itemView.getContext())
                .load(UrlUtils.encodeUrl(user.getAvatarPath()))
                .apply(new RequestOptions()
                    .error(R.drawable.default_user_image)
                    .placeholder(R.drawable.default_user_image)
                )
                .into(holder.mImage);

            String status = invitation.getStatus();
            // The comparison is exact and case-sensitive, so a status of "Approved" matches none
            // of the three texts and falls through to the else branch.
            if (status.equals(InvitedUserStatus.APPROVED.text)) {
                holder.mStatus.setImageResource(R.drawable.ic_accept);
            }
            else if (status.equals(InvitedUserStatus.PENDING.text)) {
                holder.mStatus.setImageResource(R.drawable.ic_checked_flag_unchecked_blue);
            }
            else if (status.equals(InvitedUserStatus.REJECTED.text)) {
                holder.mStatus.setImageResource(R.drawable.ic_reject);
            }
            else {
                holder.mStatus.setImageResource(R.drawable.ic_checked_flag_unchecked_blue);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * These texts are the strings that onBindViewHolder compares invitation statuses with.
     */
    enum InvitedUserStatus {
        PENDING("pending"),
        APPROVED("approved"),
        REJECTED("rejected");

        private final String text;

        InvitedUserStatus(String value) {
            this.text = value;
        }
    }

    /**
     * Because this is an inner class, each holder belongs to one adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_title)
        TextView mName;
        @BindView(R.id.user_image)
        CircleImageView mImage;
        @BindView(R.id.check)
        ImageView mStatus;

        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
