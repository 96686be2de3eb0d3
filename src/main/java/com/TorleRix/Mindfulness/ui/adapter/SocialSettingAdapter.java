/*
 * Mixes two row kinds in one list: setting rows with a text and a check box, and add-friends rows
 * with an icon, a title and a tap action. Position alone decides the kind, from its remainder when
 * divided by four, and positions are mapped back to array indexes by dropping one per group of
 * four. Three parallel arrays supply the text and icon for each index.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.event.model.FetchUserSocialSettingModel;

import java.util.List;

public class SocialSettingAdapter extends RecyclerView.Adapter{

    private String[] titles;
    private String[] settingTitles;
    private int[] icons;
    private ItemSelectListener<String> listener;
    private List<FetchUserSocialSettingModel> itemList;
    /**
     * Group size used both for choosing the row kind and for mapping positions to array indexes.
     */
    private static final int LIST_AD_DELTA = 4;

    public SocialSettingAdapter(@NonNull String[] titles, @NonNull String[] settingTitles, @NonNull int[] icons, List<FetchUserSocialSettingModel> itemList, ItemSelectListener listener) {
        // Titles and icons are read with the same index, so their lengths must match; a mismatch
        // throws at construction.
        if (titles.length != icons.length) {
            throw new IllegalArgumentException();
        }
        this.titles = titles;
        this.settingTitles = settingTitles;
        this.icons = icons;
        this.itemList = itemList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 to 3; only 1 yields a setting row, while 0, 2 and 3 yield
        // add-friends rows.
        if (viewType == 1) {
            View setting = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_social_settings, parent, false);

            return new SettingViewHolder(setting);
        } else {
            View display = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_friends, parent, false);
            return new MyViewHolder(display);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add_layout)
        LinearLayout mLayout;
        @BindView(R.id.text)
        TextView mTitle;
        @BindView(R.id.icon)
        ImageView mIcon;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class SettingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        TextView mTitle1;

        @BindView(R.id.check)
        CheckBox check;

        public SettingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Example: positions 1, 5 and 9 give type 1, setting rows; positions 0, 2, 3 and 4 give
        // add-friends rows.
        return position % LIST_AD_DELTA;
    }

    @Override
    public int getItemCount() {
        // Up to four titles the count is just the title count; above four, extra rows are added: 8
        // titles gives (8 + 8/4)/4 = 2 extra, so 10 rows.
        return titles.length + (titles.length > 0 && titles.length > 4 ? (titles.length + titles.length / LIST_AD_DELTA) / 4 : 0);
    }

    private int getRealPosition(int position) {
        // Subtracts one for each completed group of four: position 3 maps to 3, 4 to 3, 5 to 4 and
        // 9 to 7.
        return position - position / LIST_AD_DELTA;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // All three arrays are indexed with the same mapped position, whichever row kind the
        // holder is.
        String title = titles[getRealPosition(pos)];
        String title1 = settingTitles[getRealPosition(pos)];
        Integer icon = icons[getRealPosition(pos)];

        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder= (MyViewHolder) holder;
            myViewHolder.mTitle.setText(title);
            myViewHolder.mIcon.setImageResource(icon);
            // A tap on the row passes its title to the listener.
            myViewHolder.mLayout.setOnClickListener(v -> listener.onItemSelected(title));
        } else if (holder instanceof SettingViewHolder) {
            SettingViewHolder settingViewHolder = (SettingViewHolder)holder;
            settingViewHolder.mTitle1.setText(title1);
        }
    }
}
