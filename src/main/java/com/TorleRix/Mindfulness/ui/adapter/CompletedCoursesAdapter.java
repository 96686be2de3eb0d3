/*
 * Shows a list of completed course modules, one row per FetchUserModulesResponse, in a
 * RecyclerView. Each bind writes a styled "course - module" title, the completion time and the
 * heart and like icons. It also attaches click handlers. Heart and like taps toggle local state
 * and report to the two listener interfaces, and only logged-in users may use them. The share icon
 * posts an event on the main-thread bus. The Facebook and Google icons create a share link through
 * BranchUtils or show a toast, depending on four flags fixed at construction.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationCourse;
import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.ShareInfoEvent;
import com.TorleRix.Mindfulness.event.model.FetchUserModulesResponse;
import com.TorleRix.Mindfulness.utils.hardware.BranchUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CompletedCoursesAdapter extends RecyclerView.Adapter<CompletedCoursesAdapter.ViewHolder> {
    private List<FetchUserModulesResponse> modules;
    private ItemFavouriteListener<FetchUserModulesResponse> listener;
    private ItemLikeListener<FetchUserModulesResponse> likelistener;
    public static final int GOOGLE_SHARE = 0;
    public static final int FACEBOOK_SHARE = 7;
    private Activity activity;
    /**
     * Share gating flags, fixed for the adapter's life. google and facebook say whether an account
     * is linked. When share or facebook_share is true, link creation is refused and the
     * social_activate toast is shown instead.
     */
    boolean google, share, facebook, facebook_share;

    /**
     * The listeners are passed as raw types and stored as typed fields. They are called back with
     * the row's FetchUserModulesResponse.
     */
    public CompletedCoursesAdapter(Activity activity, List<FetchUserModulesResponse> courses,
                                   ItemFavouriteListener listener, ItemLikeListener likelistener,
                                   boolean google, boolean share, boolean facebook, boolean facebook_share) {
        this.modules = courses;
        this.listener = listener;
        this.likelistener = likelistener;
        this.activity = activity;
        this.google = google;
        this.share = share;
        this.facebook = facebook;
        this.facebook_share = facebook_share;

    }

    @Override
    public CompletedCoursesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_completed_courses, parent, false);
        CompletedCoursesAdapter.ViewHolder holder = new CompletedCoursesAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CompletedCoursesAdapter.ViewHolder holder, int position) {
        final FetchUserModulesResponse response = modules.get(position);
        final MeditationCourse meditationCourse = response.getMeditationCourse();
        final MeditationModule module = response.getMeditationModule();
        holder.mCourseName.setText(meditationCourse.getName());


        // Both fonts are loaded from assets again on every bind. Each span wraps one of them so
        // the two halves of the title can use different weights.
        Typeface typefaceBold = Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/raleway_bold.ttf");
        Typeface typefaceMedium = Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/raleway_medium.ttf");
        CustomTypefaceSpan bold = new CustomTypefaceSpan("", typefaceBold);
        CustomTypefaceSpan medium = new CustomTypefaceSpan("", typefaceMedium);


        // Worked example: course "Sleep" and module "Intro" give "Sleep - Intro" (13 chars) and
        // start = 5. Bold then covers [0,5) and medium covers [5,13), including the " - "
        // separator. This string is also the text passed to the share links below.
        String name = meditationCourse.getName() + " - " + module.getName();
        SpannableStringBuilder str = new SpannableStringBuilder(name);
        int start = meditationCourse.getName().length();
        str.setSpan(bold, 0, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(medium, start, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.mCourseName.setText(str);


        // The pattern is a 12-hour clock with an AM/PM marker, followed by day.month.year, in the
        // device's default locale.
        SimpleDateFormat df = new SimpleDateFormat("hh:mm a dd.MM.yyyy", Locale.getDefault());
        holder.mCourseDate.setText(df.format(module.getCompletedAt()));
        holder.mHeart.setImageResource(module.isFavourite() ? R.drawable.ic_filled_heart : R.drawable.ic_icons8_hearts);
        holder.mLike.setImageResource(module.isLike() ? R.drawable.ic_like_filled : R.drawable.ic_like);
        // The like state lives in this listener, seeded from the module when the row is bound.
        // Repeated taps therefore alternate between isLike(false) and isLike(true) and swap the
        // icon to match, without reading the module again. Logged-out users only get a toast, and
        // the state does not change.
        holder.mLike.setOnClickListener(new View.OnClickListener() {
            boolean isLike = module.isLike();

            @Override
            public void onClick(View view) {

                if (UserManager.isLogged()) {
                    if (isLike) {
                        likelistener.isLike(false, response);
                        holder.mLike.setImageResource(R.drawable.ic_like);
                        isLike = false;
                    } else {
                        likelistener.isLike(true, response);
                        holder.mLike.setImageResource(R.drawable.ic_like_filled);
                        isLike = true;
                    }
                } else {
                    Toast.makeText(view.getContext(), R.string.login_to_have_options, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same toggle pattern as the like button, but the favourite state is seeded in an instance
        // initializer and reported through listener.isFavourite. The icon is swapped right away
        // rather than waiting for a rebind.
        holder.mHeart.setOnClickListener(new View.OnClickListener() {
            boolean isClicked;

            {
                this.isClicked = module.isFavourite();
            }

            @Override
            public void onClick(View view) {
                if (UserManager.isLogged()) {
                    if (isClicked) {
                        listener.isFavourite(false, response);
                        holder.mHeart.setImageResource(R.drawable.ic_icons8_hearts);
                        isClicked = false;
                    } else {
                        listener.isFavourite(true, response);
                        holder.mHeart.setImageResource(R.drawable.ic_filled_heart);
                        isClicked = true;
                    }
                } else {
                    Toast.makeText(view.getContext(), R.string.login_to_have_options, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The share icon does no work of its own; it posts a ShareInfoEvent on the shared
        // main-thread bus for whoever subscribes.
        holder.mLoad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MainThreadBus.getInstance().post(new ShareInfoEvent());


            }
        });



        // A link is created only when facebook is true and facebook_share is false. If
        // facebook_share is true, the social_activate toast is shown. If no account is linked, the
        // link_account toast is shown. The link carries the styled row title's plain text and
        // FACEBOOK_SHARE.
        holder.course_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (facebook) {
                    if (!facebook_share) {

                        BranchUtils.getInstance().createLink2(activity,"facebook", FACEBOOK_SHARE, name);
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.social_activate), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(activity, activity.getString(R.string.link_account), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Mirrors the Facebook handler, using google as the linked flag, share as the blocking
        // flag and GOOGLE_SHARE as the code.
        holder.course_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (google) {
                    if (!share) {

                        BranchUtils.getInstance().createLink2(activity,"google", GOOGLE_SHARE, name);
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.social_activate), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(activity, activity.getString(R.string.link_account), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    /**
     * Span that draws its text range with a given Typeface object instead of a family name. The
     * family string passed to super is not used for drawing, because both update methods replace
     * the typeface directly.
     */
    public class CustomTypefaceSpan extends TypefaceSpan {

        private final Typeface newType;

        public CustomTypefaceSpan(String family, Typeface type) {
            super(family);
            newType = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyCustomTypeFace(ds, newType);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyCustomTypeFace(paint, newType);
        }

        /**
         * Used for both drawing and measuring so that text width matches what is drawn. Any style
         * the old typeface had but the new one lacks is simulated on the paint.
         */
        private void applyCustomTypeFace(Paint paint, Typeface tf) {
            int oldStyle;
            Typeface old = paint.getTypeface();
            if (old == null) {
                oldStyle = 0;
            } else {
                oldStyle = old.getStyle();
            }

            // Style bits present in the old typeface and missing from the new one. Example: old
            // BOLD (1) and new NORMAL (0) give fake = 1, so fake bold is switched on. Old
            // BOLD_ITALIC (3) and new BOLD (1) give fake = 2, so the text is skewed by -0.25 to
            // look italic.
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }
    }

    /**
     * Row views for item_completed_courses. The fields are package-visible so the binding class in
     * this package can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_course_name)
        TextView mCourseName;

        @BindView(R.id.course_and_module_time)
        TextView mCourseDate;

        @BindView(R.id.course_heart)
        ImageView mHeart;

        @BindView(R.id.course_like)
        ImageView mLike;

        @BindView(R.id.course_load)
        ImageView mLoad;

        @BindView(R.id.course_fb)
        ImageView course_fb;

        @BindView(R.id.course_google)
        ImageView course_google;


        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the binding class for this holder type and fills every
            // @BindView field from itemView, so the fields are ready before onBindViewHolder uses
            // them.
            ButterKnife.bind(this, itemView);
        }

    }
}
