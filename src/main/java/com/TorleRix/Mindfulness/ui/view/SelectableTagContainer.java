/*
 * Lays out a list of text tags as selectable chips in a wrapping flex container. Which tags are
 * selected is tracked by child index in selectedPositions. onClick applies the selection rules:
 * single choice, whether the last tag may be deselected (emptyChoice), and a default tag that is
 * selected whenever the set would otherwise be empty and that clears the others when chosen.
 * Selection is shown by setting each TextView's selected state and switching between the regular
 * and bold fonts. setTags rebuilds all the children, so the mode and default should be set before
 * it for the default to be applied as tags are added.
 */
package com.TorleRix.Mindfulness.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.utils.converter.ConverterUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectableTagContainer extends FlexboxLayout implements View.OnClickListener {

    private Set<Integer> selectedPositions = new HashSet<>();
    private boolean singleChoice;
    private boolean emptyChoice;
    private int defaultValue = -1;

    private Typeface fontRegular;
    private Typeface fontBold;

    public SelectableTagContainer(Context context) {
        super(context);
        init();
    }

    public SelectableTagContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectableTagContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        if(fontRegular == null){
            fontRegular = ResourcesCompat.getFont(getContext(), R.font.raleway_medium);
        }

        if(fontBold == null){
            fontBold = ResourcesCompat.getFont(getContext(), R.font.raleway_bold);
        }
    }

    /**
     * If no tag exists at pos yet, the value is only stored; setTags then selects the default when
     * that index is added. Otherwise the click is simulated so onClick's rules apply.
     */
    public void setDefaultValue(int pos){
        defaultValue = pos;
        if(defaultValue >= 0 && defaultValue < getChildCount() ) {
            final TextView item = (TextView) getChildAt(defaultValue);
            if(!item.isSelected()){
                item.callOnClick();
            }
        }
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public void setEmptyChoice(boolean emptyChoice){
        this.emptyChoice = emptyChoice;
    }

    public void setSelectedPositions(Set<Integer> selectedPositions) {
        // The input is copied before clearing, so passing the set returned by getSelectedPositions
        // does not empty itself.
        Set<Integer> positions = new HashSet<>(selectedPositions);
        this.selectedPositions.clear();
        this.selectedPositions.addAll(positions);
        showSelection();
    }

    public void setSelectedPosition(int position) {
        this.setSelectedPositions(Collections.singleton(position));
    }

    /**
     * Resets the selection to the default tag alone, or to nothing if no default is set.
     */
    public void clearSelectedPosition() {
        selectedPositions.clear();
        if(defaultValue >= 0){
            selectedPositions.add(defaultValue);
        }
        showSelection();
    }

    /**
     * Selects and bolds the tags in the selected set, and deselects the others.
     */
    private void showSelection() {
        // Positions with no matching child are ignored here.
        for(int i = 0 ; i < getChildCount(); i++){
            TextView item = (TextView) getChildAt(i);
            if(selectedPositions.contains(i)){
                selectTag(item);
            }else{
                deselectTag(item);
            }
        }
    }

    public void setTags(List<String> tags) {
        this.removeAllViews();
        selectedPositions.clear();
        int horizontalPaddingPx = (int) ConverterUtils.dpToPx(getContext(), 16);
        int verticalPaddingPx = (int) ConverterUtils.dpToPx(getContext(), 8);

        for (String tag : tags) {
            TextView text = new TextView(getContext());
            text.setText(tag);
            text.setPadding(horizontalPaddingPx, verticalPaddingPx, horizontalPaddingPx, verticalPaddingPx);
            text.setTypeface(fontRegular);
            text.setTextSize(14f);
            text.setTextColor(getResources().getColorStateList(R.color.tag_color));
            text.setBackgroundResource(R.drawable.tag_background);
            text.setOnClickListener(this);
            // The child count before adding equals the new tag's index, which is what onClick and
            // selectedPositions use.
            int position = getChildCount();
            addView(text, position);
            if(position == defaultValue){
                this.onClick(text);
            }
        }
    }

    private void selectTag(TextView item) {
        item.setSelected(true);
        item.setTypeface(fontBold);
    }

    private void deselectTag(TextView item) {
        item.setSelected(false);
        item.setTypeface(fontRegular);
    }

    /**
     * Returns the live set; changing it alters state without updating the tags' appearance.
     */
    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public void onClick(View view) {
        final int position = indexOfChild(view);
        if (view.isSelected()) {
            // In single choice mode a tag is only deselected when an empty choice is allowed
            if(!singleChoice || emptyChoice){
                selectedPositions.remove(position);
                deselectTag((TextView) view);

                // If the default tag itself was just removed, it is added straight back, so the
                // default can't be cleared. Example: default 0 with {0} selected; clicking 0
                // leaves {0}.
                if(selectedPositions.isEmpty() && defaultValue != -1){
                    selectedPositions.add(defaultValue);
                    selectTag((TextView) getChildAt(defaultValue));
                }
            }
        } else {
            // Choosing the default tag clears every other selection, even in multi-choice mode.
            // Example: default 0 with {2,3} selected; clicking 0 gives {0}.
            if (singleChoice || position == defaultValue) {
                for (int selectedPosition : selectedPositions) {
                    deselectTag((TextView) getChildAt(selectedPosition));
                }

                selectedPositions.clear();
            }else{
                // In multi-choice mode, picking any other tag drops the default. Example: default
                // 0 with {0} selected; clicking 2 gives {2}.
                if(selectedPositions.contains(defaultValue)){
                    selectedPositions.remove(defaultValue);
                    deselectTag((TextView) getChildAt(defaultValue));
                }
            }

            selectedPositions.add(position);
            selectTag((TextView) view);
        }
    }
}
