/*
 * Pairs a FacebookSetting with a GoogleSetting and makes the pair Parcelable so it can pass
 * through an Android Parcel. writeToParcel writes the two settings, Facebook first and then
 * Google. The Parcel constructor, reached through CREATOR, reads them back in that same order, so
 * the two sides must stay in step.
 */
package com.TorleRix.Mindfulness.event.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FetchUserSocialSettingModel implements Parcelable {
    private FacebookSetting facebookSetting;
    private GoogleSetting googleSetting;

    public FetchUserSocialSettingModel(FacebookSetting facebookSetting, GoogleSetting googleSetting) {
        this.facebookSetting = facebookSetting;
        this.googleSetting = googleSetting;
    }

    /**
     * Each nested read passes that class's own loader so the platform can find its CREATOR. A null
     * written by writeParcelable comes back as null here.
     */
    protected FetchUserSocialSettingModel(Parcel in) {
        facebookSetting = in.readParcelable(FacebookSetting.class.getClassLoader());
        googleSetting = in.readParcelable(GoogleSetting.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract: the platform calls createFromParcel to rebuild an
     * instance and newArray to make typed arrays.
     */
    public static final Creator<FetchUserSocialSettingModel> CREATOR = new Creator<FetchUserSocialSettingModel>() {
        @Override
        public FetchUserSocialSettingModel createFromParcel(Parcel in) {
            return new FetchUserSocialSettingModel(in);
        }

        @Override
        public FetchUserSocialSettingModel[] newArray(int size) {
            return new FetchUserSocialSettingModel[size];
        }
    };

    public FacebookSetting getFacebookSetting() {
        return facebookSetting;
    }

    public void setFacebookSetting(FacebookSetting facebookSetting) {
        this.facebookSetting = facebookSetting;
    }

    public GoogleSetting getGoogleSetting() {
        return googleSetting;
    }

    public void setGoogleSetting(GoogleSetting googleSetting) {
        this.googleSetting = googleSetting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor, Facebook first and then
        // Google, or each field would be read into the wrong place.
        dest.writeParcelable(facebookSetting, flags);
        dest.writeParcelable(googleSetting, flags);
    }
}
