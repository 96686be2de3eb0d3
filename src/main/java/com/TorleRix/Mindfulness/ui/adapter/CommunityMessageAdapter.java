/*
 * Shows a feed of community messages in a RecyclerView from several parallel lists that are all
 * indexed by row position. The row count comes from activities. Each bind loads the avatar with
 * Glide, fills in the title, message and time texts, and sets the like icon from isLike. It then
 * attaches click handlers for liking, for a share link, and for Facebook or Google sharing. Liking
 * reports to the CommunityItemLikeListener only when a user is logged in. The social buttons
 * either call BranchUtils.createLink2 or show a toast, depending on two pairs of flags passed to
 * the constructor.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.model.FetchCommunityModel;
import com.TorleRix.Mindfulness.utils.hardware.BranchUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommunityMessageAdapter extends RecyclerView.Adapter<CommunityMessageAdapter.ViewHolder> {
    /**
     * Share type codes passed to createLink2 together with the network name.
     */
    public static final int GOOGLE_SHARE = 0;
    public static final int FACEBOOK_SHARE = 7;
    /**
     * google and facebook enable each network's button. When the matching share or facebook_share
     * flag is also true, the button shows a toast instead of creating a link.
     */
    boolean google,share,facebook,facebook_share;
    private CommunityItemLikeListener<FetchCommunityModel> likelistener;
    private List<FetchCommunityModel>meditationList;
    private List<String> activities;
    private List<String> time;
    private List<String>type;
    private List<String>path;
    private List<Boolean>isLike;
    private Activity activity;

    /**
     * The lists are stored as passed, not copied, so later changes by the caller are visible here.
     * Each list must hold at least activities.size() entries, because binding indexes every list
     * by the same position.
     */
    public CommunityMessageAdapter(final Activity activity,final List<FetchCommunityModel>meditationList,final List<String> activities
            ,final List<String> time,final List<String> type, final List<String> imagePath, CommunityItemLikeListener CommunityItemLikeListener,
                                   List<Boolean> isLike,boolean google,boolean share,boolean facebook,boolean facebook_share){
        this.meditationList=meditationList;
        this.activities=activities;
        this.time=time;
        this.type=type;
        this.path=imagePath;
        this.likelistener=CommunityItemLikeListener;
        this.isLike=isLike;
        this.activity=activity;
        this.google=google;
        this.share=share;
        this.facebook=facebook;
        this.facebook_share=facebook_share;
    }
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View item = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.community_message_item, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
         final FetchCommunityModel response= meditationList.get(position);
        // The profile placeholder shows until the image at path[position] has loaded.
        Glide.with(holder.itemView.getContext())
                .load(path.get(position))
                .apply(new RequestOptions().placeholder(R.drawable.profile_pic))
                .into(holder.mImage);
        holder.mMessage.setText(type.get(position));
        holder.mTitle.setText(activities.get(position));
        holder.mTime.setText(time.get(position));
        // The share click casts the row's context to Activity, so the RecyclerView must sit in an
        // Activity context.
        holder.mBtnShare.setOnClickListener(v -> BranchUtils.getInstance().createLink((Activity) holder.itemView.getContext()));
        // The isLike list sets only the starting icon; clicks never write back to it, so a rebind
        // shows the original state again.
        holder.mBtnLike.setImageResource(isLike.get(position)?R.drawable.ic_like_filled:R.drawable.ic_like);
         holder.mBtnLike.setOnClickListener(new View.OnClickListener() {
             // Toggle state belongs to this listener instance. A new listener, starting from the
             // row's like state, is created on every bind.
             boolean isLike = CommunityMessageAdapter.this.isLike.get(position);
             @Override
             public void onClick(View v) {
                 if (UserManager.isLogged()) {
                     // Example: in a row bound with isLike true, the first click reports false and
                     // shows the empty icon, and the second click reports true and shows the
                     // filled icon.
                     if (isLike) {
                         likelistener.isLike( false,response);
                         holder.mBtnLike.setImageResource( R.drawable.ic_like);
                         isLike = false;
                     }  else {
                         likelistener.isLike( true, response);
                         holder.mBtnLike.setImageResource(R.drawable.ic_like_filled);
                         isLike = true;
                     }
                 } else {
                     // Logged-out taps only show a toast; the icon and the toggle state stay the
                     // same.
                     Toast.makeText(v.getContext(),R.string.login_to_have_options, Toast.LENGTH_SHORT).show();
                 }
             }
         });
         holder.course_fb.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // With facebook false, the link_account toast appears. With facebook true and
                 // facebook_share false, a link is created with this row's type text. With both
                 // true, the social_activate toast appears.
                 if(facebook) {
                     if(!facebook_share)
                     BranchUtils.getInstance().createLink2(activity, "facebook", FACEBOOK_SHARE,type.get(position));
                     else
                         Toast.makeText(activity, activity.getString(R.string.social_activate), Toast.LENGTH_SHORT).show();
                 }
                 else
                 {
                     Toast.makeText(activity, activity.getString(R.string.link_account), Toast.LENGTH_SHORT).show();
                 }

             }
         });
        holder.course_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This follows the same three cases as the Facebook button, using google and share
                // together with GOOGLE_SHARE.
                if(google) {
                    if(!share)
                    BranchUtils.getInstance().createLink2(activity, "google", GOOGLE_SHARE,type.get(position));
                    else {
                        Toast.makeText(activity, activity.getString(R.string.social_activate), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(activity, activity.getString(R.string.link_account), Toast.LENGTH_SHORT).show();
                }



            }
        });

    }

    /**
     * The loop returns after its first pass, so only the first entry is updated and redrawn, at
     * position 0. An empty list does nothing.
     */
    public void updateItem(final boolean isLike) {
        for (final FetchCommunityModel entity : meditationList) {
                int position = meditationList.indexOf(entity);
                entity.setLiked(isLike);
                notifyItemChanged(position);
                return;

        }
    }
    @Override
    public int getItemCount() {
        // The count comes from activities, not from meditationList, so the other lists must be at
        // least this long.
        return activities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_image)
        CircleImageView mImage;
        @BindView(R.id.user_title)
        TextView mTitle;
        @BindView(R.id.user_message)
        TextView mMessage;
        @BindView(R.id.user_time)
        TextView mTime;
        @BindView(R.id.course_google)
        ImageView course_google;
        @BindView(R.id.course_fb)
        ImageView course_fb;
        @BindView(R.id.user_like)
        ImageView mBtnLike;
        @BindView(R.id.user_share)
        ImageView mBtnShare;

        ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.user_like, R.id.user_share})
        void onButtonsClick(final View clickedView) {
            clickedView.getId();
        }
    }
}
