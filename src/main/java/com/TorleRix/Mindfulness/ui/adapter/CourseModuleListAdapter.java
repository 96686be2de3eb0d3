/*
 * Lists the modules of one course and picks one of two row variants, chosen by whether the module
 * belongs to the user. Both variants share the base holder's name, description and duration text,
 * and differ only in how they choose the state flag icon. Row taps go to the selection listener
 * only when MeditationModulesUtils.canOpenCourse allows that position, which enforces taking
 * modules in order. Callers mark modules completed or downloaded through the update methods, which
 * change the list entries in place and refresh only that row.
 */
package com.TorleRix.Mindfulness.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.MeditationModule;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.utils.wrapper.MeditationModulesUtils;

import java.util.List;

public class CourseModuleListAdapter extends RecyclerView.Adapter<CourseModuleListAdapter.BaseViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder to pick the
     * holder subclass.
     */
    private static final int TYPE_MEDITATION_MODULE = 1;
    private static final int TYPE_USER_MEDITATION_MODULE = 2;

    private List<MeditationModule> moduleList;
    private ItemSelectListener<MeditationModule> listener;

    ParseUser parseUser;
    Context context;

    public CourseModuleListAdapter(Context context, List<MeditationModule> moduleList, ItemSelectListener<MeditationModule> listener, ParseUser parseUser) {
        this.moduleList = moduleList;
        this.listener = listener;
        this.parseUser = parseUser;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_module, parent, false);
        // Both variants inflate the same layout; they differ only in init().
        if (viewType == TYPE_MEDITATION_MODULE) return new ModuleViewHolder(view);
        else if (viewType == TYPE_USER_MEDITATION_MODULE) return new UserModuleViewHolder(view);
        else return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type is read from the module each time, changing isUserMeditationModule (as
        // updateItem does) changes the row's holder variant on its next refresh.
        return moduleList.get(position).isUserMeditationModule() ? TYPE_USER_MEDITATION_MODULE : TYPE_MEDITATION_MODULE;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.init(moduleList.get(position));
    }

    @Override
    public int getItemCount() {
        return moduleList.size();
    }


    class ModuleViewHolder extends BaseViewHolder {

        public ModuleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void init(MeditationModule module) {
            initModule(module);
            // For non-user modules, the unchecked flag appears only when the module is downloaded
            // and the user is premium. Any other case shows the download icon.
            if (module.isDownloaded() && parseUser.isPremium()) {
                mFlag.setImageResource(R.drawable.ic_checked_flag_unchecked);
            } else {
                mFlag.setImageResource(R.drawable.ic_download);
            }
        }

    }

    class UserModuleViewHolder extends BaseViewHolder {

        public UserModuleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void init(MeditationModule module) {
            initModule(module);
            // Priority order: completed gives the checked flag, otherwise downloaded gives the
            // unchecked flag, otherwise the download icon.
            if (module.isCompleted()) mFlag.setImageResource(R.drawable.ic_checked_flag_checked);
            else if (module.isDownloaded()) {
                mFlag.setImageResource(R.drawable.ic_checked_flag_unchecked);
            } else {
                mFlag.setImageResource(R.drawable.ic_download);
            }
        }

    }

    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.course_module_name)
        TextView mName;

        @BindView(R.id.course_module_description)
        TextView mDescription;

        @BindView(R.id.course_module_duration)
        TextView mDuration;

        @BindView(R.id.course_module_state_flag)
        ImageView mFlag;

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click handler is attached once per holder. It reads the current position at tap
            // time, so a recycled holder acts on whatever module it now shows. With no listener,
            // taps do nothing.
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    int position = getAdapterPosition();
                    // Opening is refused with a toast when canOpenCourse rejects this position for
                    // the current list.
                    if(MeditationModulesUtils.canOpenCourse(moduleList, position)){
                        listener.onItemSelected(moduleList.get(position));
                    }else{
                        Toast.makeText(context, "It's important to follow this classes in order! Please complete the previous class before you start this one!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        protected void initModule(MeditationModule module) {
            mName.setText(module.getName());
            mDescription.setText(module.getDetailedDescription());
            // Duration is in seconds and is split into hours, minutes and seconds. Example: 3725
            // gives hours 1, minutes (3725 % 3600) / 60 = 2 and seconds 5, and the
            // hours-and-minutes format is used. 754 gives hours 0, minutes 12 and seconds 34, and
            // the minutes-and-seconds format is used.
            int minutes = (module.getDuration() % 3600) / 60;
            int seconds = module.getDuration() % 60;
            int hours = module.getDuration() / 3600;
            if (hours == 0)
                mDuration.setText(String.format(itemView.getContext().getString(R.string.course_duration6), minutes, seconds));
            else
                mDuration.setText(String.format(itemView.getContext().getString(R.string.course_duration7), hours, minutes));

        }

        public abstract void init(MeditationModule module);
    }

    /**
     * Refreshes the row at the position MeditationModulesUtils.getPosition reports for this
     * module. The list entry itself is not changed here.
     */
    public void notifyItemUpdated(MeditationModule meditationModule) {
        notifyItemChanged(MeditationModulesUtils.getPosition(moduleList, meditationModule));
    }

    /**
     * Finds the first entry whose objectId equals the given module's and changes that entry, not
     * the argument. Nothing happens if no entry matches.
     */
    public void updateItem(MeditationModule meditationModule) {
        for (MeditationModule module : moduleList) {
            if (module.getObjectId().equals(meditationModule.getObjectId())) {
                int position = moduleList.indexOf(module);
                module.setCompleted(true);
                // Setting the user flag moves this row to the user variant, so after the refresh
                // it shows the checked flag.
                module.setUserMeditationModule(true);
                notifyItemChanged(position);
                return;
            }
        }
    }

    /**
     * Marks the first entry with this objectId as downloaded and refreshes only that row. An ID
     * that is not in the list is ignored.
     */
    public void updateDownloadedItem(String id) {

        for (MeditationModule module : moduleList) {
            if (module.getObjectId().equals(id)) {
                int position = moduleList.indexOf(module);
                module.setDownloaded(true);
                notifyItemChanged(position);
                return;
            }
        }

    }
}
