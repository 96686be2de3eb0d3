/*
 * Shows a fixed list of share or invite options, each a title with an icon, in a RecyclerView. The
 * caller passes the titles and icons as arrays of the same length, and each row reports its title
 * to the listener when tapped. While binding a row, the adapter compares the title with string
 * resources to decide whether to apply a color filter to the icon. The ViewHolder gets its row
 * views through ButterKnife.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.content.res.Resources;
import android.graphics.Color;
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

public class AddFriendsAdapter extends RecyclerView.Adapter<AddFriendsAdapter.ViewHolder>{

    private String[] titles;
    private int[] icons;
    private ItemSelectListener<String> listener;

    public AddFriendsAdapter(@NonNull final String[] titles, @NonNull final int[] icons, final ItemSelectListener listener){
        // The arrays are read in parallel, so row i shows titles[i] with icons[i]. If the lengths
        // differ, construction fails instead of a later bind going out of bounds.
        if (titles.length != icons.length) {
            throw new IllegalArgumentException();
        }
        this.titles = titles;
        this.icons = icons;
        this.listener = listener;
    }

    @Override
    public AddFriendsAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View item = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_add_friends, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Resources resources = holder.itemView.getResources();
        final String title = titles[ position];
        // Each int is boxed here and unboxed again when passed to setImageResource.
        final Integer iconRes = icons[ position];

        holder.mTitle.setText(title);
        holder.mIcon.setImageResource(iconRes);

        // Titles are matched against localized strings, so the tint follows the displayed text in
        // the current locale. A title that matches none of the three checks gets no setColorFilter
        // call in this bind.
        if (title.equals(resources.getString(R.string.share_facebook))||title.equals(resources.getString(R.string.invite_facebook))){
            holder.mIcon.setColorFilter(Color.argb(255, 59, 89, 152));
        }

        if (title.equals(resources.getString(R.string.share_email))||title.equals(resources.getString(R.string.invite_email))){
            // Email and SMS rows are tinted opaque white.
            holder.mIcon.setColorFilter(Color.argb(255, 255, 255, 255));
        }

        if (title.equals(resources.getString(R.string.share_sms))||title.equals(resources.getString(R.string.invite_sms))){
            holder.mIcon.setColorFilter(Color.argb(255, 255, 255, 255));
        }

        // The listener receives the row's title, not its position, so the caller identifies the
        // option by its text.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemSelected(title);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both arrays have this length, as the constructor enforces.
        return titles.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add_layout)
        LinearLayout mLayout;
        @BindView(R.id.text)
        TextView mTitle;
        @BindView(R.id.icon)
        ImageView mIcon;

        ViewHolder(final View view){
            super(view);
            ButterKnife.bind(this, view);
        }
        }
}
