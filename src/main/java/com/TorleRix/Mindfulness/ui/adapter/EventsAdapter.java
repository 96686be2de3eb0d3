/*
 * Shows group sessions as rows with the event time, the session name and up to three participant
 * avatars, and calls the ItemSelectListener when a row is tapped. onBindViewHolder tells each
 * holder whether its row is first or last, so the upper and bottom box images can be hidden at the
 * ends of the list. The session list is never null: both the constructor and replaceItems turn
 * null into an empty list, which getItemCount relies on. initUsersPhotos fills the fixed photo
 * slots and turns the last slot into a count when there are more participants than slots.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.UserGroupSession;
import com.TorleRix.Mindfulness.api.model.response.GroupSessionResponse;
import com.TorleRix.Mindfulness.utils.converter.UrlUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> {

    /**
     * Never null, because both the constructor and replaceItems substitute an empty list for null.
     */
    private List<GroupSessionResponse> sessionEvents;
    private ItemSelectListener<GroupSessionResponse> listener;

    public EventsAdapter(List<GroupSessionResponse> responses, ItemSelectListener<GroupSessionResponse> listener) {
        // A non-null list is kept by reference.
        sessionEvents = responses == null ? new ArrayList<>() : responses;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_session_event, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupSessionResponse item = sessionEvents.get(position);
        boolean isFirstPosition = position == 0;
        // With a single item both flags are true, so both box images are hidden.
        boolean isLastPosition = sessionEvents.size() == position + 1;
        holder.init(item, isFirstPosition, isLastPosition);
    }

    @Override
    public int getItemCount() {
        return sessionEvents.size();
    }

    public void replaceItems(List<GroupSessionResponse> responses) {
        // Removal is announced with the old size before the reference changes, and insertion with
        // the new size after it, so each range describes the list that was current when it was
        // reported. For example, going from 4 items to 2 reports 4 removed, then 2 inserted at 0.
        notifyItemRangeRemoved(0, sessionEvents.size());
        sessionEvents = responses == null ? new ArrayList<>() : responses;
        notifyItemRangeInserted(0, sessionEvents.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.group_session_time_text)
        TextView timeText;
        @BindView(R.id.group_session_name_text)
        TextView titleText;
        @BindView(R.id.group_session_point)
        ImageView pointImage;
        @BindView(R.id.group_session_upper_box)
        ImageView upperBoxImage;
        @BindView(R.id.group_session_bottom_box)
        ImageView bottomBoxImage;
        @BindView(R.id.group_session_photo_more_text)
        TextView moreUsersText;
        @BindViews({R.id.group_session_photo_first, R.id.group_session_photo_second, R.id.group_session_photo_third})
        List<ImageView> usersPhotosList;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void init(final GroupSessionResponse response, boolean isFirst, boolean isLast) {
            Date eventDate = response.getEventDate();
            if (eventDate != null) {
                // The pattern "hh:mm a" gives 12-hour time with an English AM/PM marker, so 14:05
                // shows as "02:05 PM".
                SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                timeText.setText(format.format(eventDate));
            } else {
                // Cleared so that a recycled row does not keep the previous session's time.
                timeText.setText(null);
            }
            titleText.setText(response.getName());
            // The first row hides its upper box and the last row hides its bottom box. Both are
            // set explicitly in each case because holders are reused between positions.
            if (isFirst) {
                upperBoxImage.setVisibility(View.GONE);
            } else {
                upperBoxImage.setVisibility(View.VISIBLE);
            }
            if (isLast) {
                bottomBoxImage.setVisibility(View.GONE);
            } else {
                bottomBoxImage.setVisibility(View.VISIBLE);
            }
            initUsersPhotos(response.getUserGroupSessions());
            // The listener field is read at click time, so taps do nothing while it is null.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemSelected(response);
                }
            });
        }

        /**
         * Slots are filled in list order. Any slot past the number of participants is hidden, and
         * the last slot shows a photo only when the participants exactly fill all slots.
         */
        private void initUsersPhotos(List<UserGroupSession> userGroupSessions) {
            // The count text is hidden first and shown again only in the overflow case, so a
            // recycled row never keeps an old count.
            moreUsersText.setVisibility(View.GONE);
            for (int i = 0; i < usersPhotosList.size(); i++) {
                ImageView imageView = usersPhotosList.get(i);
                if (i < userGroupSessions.size()) {
                    imageView.setVisibility(View.VISIBLE);
                    UserGroupSession groupSession = userGroupSessions.get(i);
                    // Example with 3 slots: 2 participants fill slots 0 and 1 and hide slot 2; 3
                    // participants fill all three with photos; 5 participants fill slots 0 and 1
                    // and turn slot 2 into the count.
                    if (i == usersPhotosList.size() - 1) {
                        if (userGroupSessions.size() == usersPhotosList.size()) {
                            loadImage(groupSession, imageView);
                        } else {
                            // Last slot shows how many participants don't fit
                            int moreUsers = userGroupSessions.size() - usersPhotosList.size() + 1;
                            Glide.with(itemView.getContext())
                                    .load(R.drawable.more_user_background)
                                    .into(imageView);
                            moreUsersText.setVisibility(View.VISIBLE);
                            moreUsersText.setText(itemView.getContext().getString(R.string.more_users, moreUsers));
                        }
                    } else {
                        loadImage(groupSession, imageView);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * An entry without a user gets the default image directly. Otherwise the encoded avatar
         * URL is loaded, with the default image as both placeholder and error fallback.
         */
        private void loadImage(UserGroupSession groupSession, ImageView imageView) {
            if (groupSession.getUser() != null) {
                Glide.with(itemView.getContext())
                    .load(UrlUtils.encodeUrl(groupSession.getUser().getAvatarPath()))
                    .apply(new RequestOptions()
                        .error(R.drawable.default_user_image)
                        .placeholder(R.drawable.default_user_image)
                    )
                    .into(imageView);
            } else {
                Glide.with(itemView.getContext())
                        .load(R.drawable.default_user_image)
                        .into(imageView);
            }
        }
    }
}
