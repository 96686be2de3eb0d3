/*
 * Lists event participants in swipeable rows showing each one's avatar, first name and invitation
 * answer, with the row background chosen by that answer. Taps on a row and on its cancel button
 * are mapped through the holder's adapter position to onItemSelected and onItemRemoved calls on
 * the ItemInteractionEvent passed to the constructor. The adapter remembers the last swiped
 * participant, so starting a swipe on another row rebinds the old row, and that row's init resets
 * its swipe. addItem and removeItem change the shared list and notify the RecyclerView of the
 * single affected position.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.model.EventParticipant;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class EventParticipantsAdapter extends RecyclerView.Adapter<EventParticipantsAdapter.ViewHolder> {

    private List<EventParticipant> items;
    private ItemInteractionEvent listener;
    /**
     * Shared by all holders and compared by reference in onBeginSwipe; it stays null until the
     * first swipe.
     */
    private EventParticipant swipedItem;

    /**
     * The list and the listener are kept by reference. The list must be mutable for addItem and
     * removeItem to work.
     */
    public EventParticipantsAdapter(List<EventParticipant> items, ItemInteractionEvent listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_event_participants, parent, false);
        return new EventParticipantsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EventParticipant participant = items.get(position);
        holder.init(participant);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void removeItem(EventParticipant participant) {
        // The index is read before removal because the element can no longer be found afterwards.
        // indexOf and remove both use equals and act on the first match.
        int position = items.indexOf(participant);
        items.remove(participant);
        notifyItemRemoved(position);
    }

    public void addItem(EventParticipant participant) {
        // The participant is appended, so for one not already in the list, indexOf reports the
        // last index.
        items.add(participant);
        notifyItemInserted(items.indexOf(participant));
    }

    /**
     * Implemented by whoever owns the list. The adapter does not remove anything by itself when
     * onItemRemoved is called.
     */
    public interface ItemInteractionEvent {
        void onItemSelected(EventParticipant participant);

        void onItemRemoved(EventParticipant participant);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event_participant_swipe_layout)
        SwipeLayout mSwipeLayout;
        @BindView(R.id.event_participant_layout)
        LinearLayout mMainLayout;
        @BindView(R.id.event_participant_image)
        CircleImageView mUserImage;
        @BindView(R.id.event_participant_name)
        TextView mUserName;
        @BindView(R.id.event_participant_state)
        TextView mParticipantState;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.event_participant_layout)
        void onItemClick() {
            // getAdapterPosition returns NO_POSITION while the row is being removed or before
            // pending updates are laid out. Such clicks are ignored instead of reading a wrong
            // index.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The item is looked up at click time rather than captured at bind time, so insertions
            // and removals made since binding are taken into account.
            listener.onItemSelected(items.get(position));
        }

        @OnClick(R.id.event_participant_cancel_button)
        void onCancelClick() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemRemoved(items.get(position));
        }

        public void init(final EventParticipant item) {
            Glide
                    .with(itemView.getContext())
                    .load(item.getUser().getAvatarPath())
                    .into(mUserImage);
            mUserName.setText(item.getUser().getFirstName());
            // Invitation state: 1 = accepted, 2 = rejected, 0 = no answer yet
            if (item.getInvitationState() == 1) {
                mMainLayout.setBackgroundResource(R.drawable.event_participant_background_accepted);
                mParticipantState.setText(R.string.yes);
            } else if (item.getInvitationState() == 2) {
                mMainLayout.setBackgroundResource(R.drawable.event_participant_background_rejected);
                mParticipantState.setText(R.string.no);
            } else if (item.getInvitationState() == 0) {
                mMainLayout.setBackgroundResource(R.drawable.event_participant_background);
                mParticipantState.setText(R.string.waiting);
            }
            // Closes any swipe left open from the row this holder showed before, so a recycled row
            // starts closed.
            mSwipeLayout.animateReset();
            // The listener is replaced on every bind, so the item it refers to is the one now
            // shown.
            mSwipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
                @Override
                public void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight) {
                    // Example: with rows A and B, swiping A sets swipedItem to A. Starting a swipe
                    // on B calls notifyItemChanged for A's index, A is rebound, init's
                    // animateReset closes it, and swipedItem becomes B. Further swipes on the same
                    // row do not rebind it.
                    if (swipedItem != item) {
                        notifyItemChanged(items.indexOf(swipedItem));
                    }
                    swipedItem = item;
                }

                // The other swipe callbacks need no action.
                @Override
                public void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight) {

                }

                @Override
                public void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {

                }

                @Override
                public void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {

                }
            });
        }
    }
}
