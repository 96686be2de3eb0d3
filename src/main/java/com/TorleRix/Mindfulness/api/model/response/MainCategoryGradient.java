/*
 * Holds a background opacity and an ordered list of gradient colour strings for a category's
 * appearance, decoded from JSON by Gson and carried in Parcels. In Parcel form the opacity comes
 * first as a double, followed by the string list, and the reading constructor takes them back in
 * that order.
 */
package com.TorleRix.Mindfulness.api.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MainCategoryGradient implements Parcelable {
    @Expose
    private double backgroundOpacity;
    @Expose
    private List<String> backgroundGradientColors;

    /**
     * Stores the list as given, without copying, so later changes the caller makes to it show
     * through getBackgroundGradientColors.
     */
    public MainCategoryGradient(double backgroundOpacity, List<String> backgroundGradientColors) {
        this.backgroundOpacity = backgroundOpacity;
        this.backgroundGradientColors = backgroundGradientColors;
    }

    /**
     * Used by Gson and by callers that set values later. Opacity starts at 0.0 and the colour list
     * starts null.
     */
    public MainCategoryGradient() {
    }

    protected MainCategoryGradient(Parcel in) {
        backgroundOpacity = in.readDouble();
        // A list written as null by writeStringList comes back as null, not as an empty list.
        backgroundGradientColors = in.createStringArrayList();
    }

    public double getBackgroundOpacity() {
        return backgroundOpacity;
    }

    public void setBackgroundOpacity(double backgroundOpacity) {
        this.backgroundOpacity = backgroundOpacity;
    }

    public List<String> getBackgroundGradientColors() {
        return backgroundGradientColors;
    }

    public void setBackgroundGradientColors(List<String> backgroundGradientColors) {
        this.backgroundGradientColors = backgroundGradientColors;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(backgroundOpacity);
        dest.writeStringList(backgroundGradientColors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MainCategoryGradient> CREATOR = new Parcelable.Creator<MainCategoryGradient>() {
        @Override
        public MainCategoryGradient createFromParcel(Parcel in) {
            return new MainCategoryGradient(in);
        }

        @Override
        public MainCategoryGradient[] newArray(int size) {
            return new MainCategoryGradient[size];
        }
    };
}
