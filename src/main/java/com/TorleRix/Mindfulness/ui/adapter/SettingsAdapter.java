/*
 * Shows a settings list from an array of titles, deciding each row's look and behaviour by
 * matching its title against string resources. Every bind first resets the row to a default state,
 * then a chain of title checks hides the switch, the arrow or the whole row. Rows left without a
 * visible switch forward taps to the listener with their title, while switch rows store their
 * state in preferences and post an event on the main-thread bus. Login state and the current
 * user's social type are read anew on every bind.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.utils.EnableNotificationsEvent;
import com.TorleRix.Mindfulness.event.utils.UseMobileDataEvent;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.sevenheaven.iosswitch.ShSwitchView;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {

    /**
     * Receives the title of a tapped row that has no visible switch.
     */
    private ItemSelectListener<String> listener;
    /**
     * Order and length define the list; a title matching none of the known resources becomes a
     * plain clickable row without a switch.
     */
    private String[] titles;
    /**
     * Used to open the unsubscribe link from the switch listener.
     */
    Context context;
    // Constructor

    public SettingsAdapter(Context context, @NonNull String[] titles, ItemSelectListener<String> listener) {

        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Resources come from the row's own view and are used to compare titles with the localized
        // strings.
        Resources resources = holder.itemView.getResources();

        String title;

        title = titles[position];
        // Holders are recycled, so every visibility, margin and listener that a branch may change
        // is put back here first; without this, a row collapsed for sign-out could stay hidden
        // when reused for another title.
        holder.mSwitch.setVisibility(View.VISIBLE);
        holder.mArrow.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        holder.mLayout.setLayoutParams(lp);
        holder.mLayout.setVisibility(View.VISIBLE);

        if (title.equals(resources.getString(R.string.settings_intro))) {
            holder.mSwitch.setVisibility(View.GONE);
        } else if (title.equals(resources.getString(R.string.settings_mobile_data))) {
            LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 20 pixel top margin separates the mobile data row from the rows above; its arrow
            // is hidden but its switch stays.
            lpp.setMargins(0, 20, 0, 0);
            holder.mArrow.setVisibility(View.GONE);
            holder.mLayout.setLayoutParams(lpp);
            holder.mArrow.setVisibility(View.GONE);
        } else if (title.equals(resources.getString(R.string.settings_notifications))
                || title.equals(resources.getString(R.string.settings_fingerprint))
                || title.equals(resources.getString(R.string.settings_unsubscribe))) {
            holder.mArrow.setVisibility(View.GONE);
        } else if (title.equals(resources.getString(R.string.settings_sign_out))) {
            // With nobody logged in, the sign-out row is hidden and also given 0×0 params, so it
            // takes no space in the list.
            if (!UserManager.isLogged()) {
                holder.mLayout.setVisibility(View.GONE);
                holder.mLayout.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            } else {
                holder.mArrow.setVisibility(View.GONE);
                holder.mSwitch.setVisibility(View.GONE);
            }

        } else if (title.equals(resources.getString(R.string.change_email_or_pass))) {
            // The change-email row is collapsed for users whose social type is one of the two
            // checked values and shown when there is no social type; any other social type leaves
            // it as the reset made it.
            if (UserManager.getCurrentUser().getSocialType() != null) {
                if (UserManager.getCurrentUser().getSocialType().equals("google") || UserManager.getCurrentUser().getSocialType().equals("facebook")) {
                    holder.mLayout.setVisibility(View.GONE);
                    holder.mLayout.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }
            } else {
                holder.mLayout.setVisibility(View.VISIBLE);
            }

            holder.mArrow.setVisibility(View.VISIBLE);
            holder.mSwitch.setVisibility(View.GONE);
        } else if (title.equals(resources.getString(R.string.change_email_pass))) {
            // Same rule as the previous branch, applied to the other change-email title.
            if (UserManager.getCurrentUser().getSocialType() != null) {
                if (UserManager.getCurrentUser().getSocialType().equals("google") || UserManager.getCurrentUser().getSocialType().equals("facebook")) {
                    holder.mLayout.setVisibility(View.GONE);
                    holder.mLayout.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }
            } else {
                holder.mLayout.setVisibility(View.VISIBLE);
            }

            holder.mArrow.setVisibility(View.VISIBLE);
            holder.mSwitch.setVisibility(View.GONE);
        } else {
            // Unknown titles lose the switch and so become clickable rows.
            holder.mSwitch.setVisibility(View.GONE);
        }

        // Switch visibility, settled by the branches above, picks the interaction: the intro row
        // has its switch gone, so a tap calls the listener with the intro title, while the mobile
        // data row keeps its switch and its row click is cleared.
        if (holder.mSwitch.getVisibility() != View.VISIBLE) {
            holder.mLayout.setOnClickListener(v -> listener.onItemSelected(title));
        } else {
            holder.mLayout.setOnClickListener(null);

            if (title.equals(resources.getString(R.string.settings_mobile_data))) {

                // The switch shows the stored value; each toggle saves the new value and posts a
                // UseMobileDataEvent for subscribers elsewhere.
                holder.mSwitch.setOn(PreferenceUtils.getInstance().getSettingsIsMobileDataAllowed());
                holder.mSwitch.setOnSwitchStateChangeListener(isOn -> {

                    PreferenceUtils.getInstance().setSettingsIsMobileDataAllowed(isOn);
                    MainThreadBus.getInstance().post(new UseMobileDataEvent(isOn));
                });
            } else if (title.equals(resources.getString(R.string.settings_notifications))) {

                // Same pattern for notifications: stored value shown, toggles saved and posted as
                // EnableNotificationsEvent.
                holder.mSwitch.setOn(PreferenceUtils.getInstance().getSettingsIsNotificationEnabled());
                holder.mSwitch.setOnSwitchStateChangeListener(isOn -> {

                    PreferenceUtils.getInstance().setSettingsIsNotificationEnabled(isOn);
                    MainThreadBus.getInstance().post(new EnableNotificationsEvent(isOn));
                });
            } else if (title.equals(resources.getString(R.string.settings_unsubscribe))) {
                // The unsubscribe switch always starts on; any toggle opens the unsubscribe link
                // through ACTION_VIEW and then turns the switch back off.
                holder.mSwitch.setOn(true);
                holder.mSwitch.setOnSwitchStateChangeListener(isOn -> {

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.UNSUBSCRIPTION_LINK)));
                    context.startActivity(i);
                    holder.mSwitch.setOn(false);
                });
            }
        }

        // The title is set last, whichever branch ran.
        holder.mTitle.setText(title);
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One row per title, including rows collapsed during binding.
        return titles.length;
    }

    /**
     * Holds one row's views; ButterKnife fills the fields from the item layout's ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.settings_switch)
        ShSwitchView mSwitch;
        @BindView(R.id.settings_arrow)
        ImageView mArrow;
        @BindView(R.id.settings_name)
        TextView mTitle;
        @BindView(R.id.settings_layout)
        LinearLayout mLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
