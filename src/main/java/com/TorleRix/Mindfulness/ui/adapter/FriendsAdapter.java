/*
 * Shows a list of users as rows with an avatar, a first name and an alphabetical letter header,
 * and filters them by first name. Rows are bound from a SortedList ordered by first name. The
 * caller fills it through addAll, and search rebuilds its contents from users. Each change to the
 * SortedList is forwarded by its callback as a RecyclerView notification, so the rows update with
 * animations. Tapping a row passes its user to the ItemSelectListener.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.content.Context;
import android.support.v7.util.SortedList;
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

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.ViewHolder>{
    private List<User> users;
    /**
     * Holds the result of the latest search, and each call builds a fresh list.
     */
    private List<User> searchItems;
    SortedList<User> list;
    private ItemSelectListener<User> listener;

    /**
     * The users list is kept by reference as the source for search.
     */
    public FriendsAdapter(List<User> users, ItemSelectListener<User> listener) {
        this.users = users;
        this.searchItems = new ArrayList<>(users);
        this.listener = listener;
        // Starts empty, so rows appear only after addAll or search fills it.
        list = new SortedList<>(User.class, new SortedList.Callback<User>() {
            @Override
            public int compare(User o1, User o2) {
                // Case-sensitive String order, so "bob" sorts after "Zed" because lowercase
                // letters have higher char codes.
                return o1.getFirstName().compareTo(o2.getFirstName());
            }

            @Override
            public void onChanged(int position, int count) {
                notifyItemRangeChanged(position, count);
            }

            @Override
            public boolean areContentsTheSame(User oldItem, User newItem) {
                // Only the first name is compared, so a user whose avatar changed but whose name
                // did not is treated as unchanged, and its row is not rebound.
                return oldItem.getFirstName().equals(newItem.getFirstName());
            }

            @Override
            public boolean areItemsTheSame(User item1, User item2) {
                // Identity is the objectId, which replaceAll uses to match old entries with new
                // ones.
                return item1.getObjectId().equals(item2.getObjectId());
            }

            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    @Override
    public FriendsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_friends, parent, false);
        return new ViewHolder(view);
    }

    public void addAll(List<User> items){
        // Batching merges the per-item inserts into combined callbacks instead of one notification
        // per user.
        list.beginBatchedUpdates();
        for (int i = 0; i < items.size(); i++) {
            list.add(items.get(i));
        }
        list.endBatchedUpdates();
    }

    @Override
    public void onBindViewHolder(FriendsAdapter.ViewHolder holder, int position) {
        // Neighbours come from the sorted list so init can decide whether this row starts a new
        // letter group; the first row gets null.
        User previousUser = position == 0 ? null : list.get(position - 1);
        User nextUser = position == list.size() - 1 ? null : list.get(position + 1);
        holder.init(list.get(holder.getAdapterPosition()), previousUser, nextUser);
    }

    /**
     * Keeps users whose first name contains the query, ignoring case; for example "an" matches
     * "Anna" and "Dan". Users with an empty first name are never matched, and an empty or null
     * query restores every user. Returns false when nothing matches, including when users itself
     * is empty.
     */
    public boolean search(String query){
        searchItems = new ArrayList<>();
        if (TextUtils.isEmpty(query)){
            searchItems.addAll(users);
        } else {
            String queryText = query.toLowerCase();
            for (User user : users) {
                if (!TextUtils.isEmpty(user.getFirstName())) {
                    if (user.getFirstName().toLowerCase().contains(queryText)) {
                        searchItems.add(user);
                    }
                }
            }
        }
        // The sorted list that the rows are bound from is replaced by the filtered set.
        list.replaceAll(searchItems);
        return searchItems.size() != 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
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
            // Hidden by default so a row with an empty first name shows no letter, even when the
            // recycled view had one.
            mLetter.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getFirstName())) {
                String udid = String.valueOf(item.getFirstName().toUpperCase().charAt(0));
                mLetter.setText(udid);
                // The letter shows on the first row and wherever the initial differs from the
                // previous row's. For "Adam" after "Anna" it is INVISIBLE, which keeps its space
                // so the names stay aligned.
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
            // Set on every bind so a recycled row reports its current user.
            mLayout.setOnClickListener(v -> {
                listener.onItemSelected(item);
            });
        }
    }
}
