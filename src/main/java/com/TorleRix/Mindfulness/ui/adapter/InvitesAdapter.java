/*
 * Shows users to invite as rows with an avatar, a first name, a letter header and a checked or
 * unchecked flag. Rows follow the order of the users list as given, and each bind reads the
 * selected state from selectedUsers by objectId. A tap only passes the user to the
 * ItemSelectListener. The adapter never edits selectedUsers, so the owner updates that shared list
 * and notifies the row for the flag to change.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.User;
import com.TorleRix.Mindfulness.utils.converter.ConverterUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class InvitesAdapter extends RecyclerView.Adapter<InvitesAdapter.ViewHolder>{
    private List<User> users;
    private List<User> selectedUsers;
    private ItemSelectListener<User> listener;

    public InvitesAdapter(List<User> users, List<User> selectedUsers, ItemSelectListener<User> listener) {
        this.users = users;
        this.listener = listener;
        this.selectedUsers = selectedUsers;
    }

    @Override
    public InvitesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_invite_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InvitesAdapter.ViewHolder holder, int position) {
        // Neighbours are taken from users in its given order, so letter headers group correctly
        // only when the caller passes the users sorted by first name.
        holder.init(users.get(holder.getAdapterPosition()),
                (position == 0) ? null : users.get(position - 1),
                (position == users.size() - 1) ? null : users.get(position + 1));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Converts margin from dp to pixels and writes it into the layout's existing params; the cast
     * throws ClassCastException when they are not LinearLayout params.
     */
    private void changeBottomMargin(LinearLayout layout, int margin){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.bottomMargin = (int) ConverterUtils.dpToPx(layout.getContext(), margin);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.layout) View mLayout;

        @BindView(R.id.letter) TextView mLetter;
        @BindView(R.id.user_title) TextView mTitle;
        @BindView(R.id.user_image) ImageView mIcon;
        @BindView(R.id.check) ImageView mCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void init(User item, User previousUser, User nextUser){
            Glide.with(itemView.getContext())
                    .load(item.getAvatarPath())
                    .apply(new RequestOptions().placeholder(R.drawable.profile_pic))
                    .into(mIcon);
            mTitle.setText(item.getFirstName());
            // Set to GONE first so a recycled row with an empty name drops any old letter.
            mLetter.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getFirstName())) {
                String udid = String.valueOf(item.getFirstName().toUpperCase().charAt(0));
                mLetter.setText(udid);
                // The letter is VISIBLE on the first row and wherever the initial changes from the
                // previous row. "Ben" after "Bea" gets INVISIBLE, which keeps the space so the
                // names line up.
                if (previousUser != null) {
                    if (!TextUtils.isEmpty(previousUser.getFirstName())){
                        String previousUdid = String.valueOf(previousUser.getFirstName().toUpperCase().charAt(0));
                        if (!previousUdid.equals(udid)) {
                            mLetter.setVisibility(View.VISIBLE);
                        } else {
                            mLetter.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mLetter.setVisibility(View.VISIBLE);
                    }

                } else {
                    mLetter.setVisibility(View.VISIBLE);
                }
            }

            // Set in both branches because the view may be recycled from a row in the other state.
            if (isSelectedUser(item)){
                mCheck.setImageResource(R.drawable.ic_checked_flag_checked_blue);
            } else {
                mCheck.setImageResource(R.drawable.ic_checked_flag_unchecked_blue);
            }
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(item);
                }
            });
        }
    }

    /**
     * Scans the whole list without stopping at a match. It compares by objectId, so a separate
     * User instance for the same person still counts.
     */
    private boolean isSelectedUser(User user){
        boolean isSelected = false;
        for (User selectedUser : selectedUsers){
            if (selectedUser.getObjectId().equals(user.getObjectId())){
                isSelected = true;
            }
        }
        return isSelected;
    }
}
