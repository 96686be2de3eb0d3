/*
 * Carries a subscription's user, period, expiration date, product id and purchase token, and makes
 * them Parcelable. It can be built from separate values, copied from a ParseSubscription, or left
 * empty for setters. The Parcel constructor, reached through CREATOR, reads the five fields in the
 * order writeToParcel writes them, with the date carried as a long.
 */
package com.TorleRix.Mindfulness.event.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.TorleRix.Mindfulness.api.model.parse.ParseSubscription;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;

import java.util.Date;

public class UpdateSubScriptionModel implements Parcelable {

    private String period;
    private Date expirationDate;
    private ParseUser user;
    private String product_id, purchase_Token;

    public UpdateSubScriptionModel(ParseUser user, String period, Date expirationDate, String product_id, String purchase_Token) {
        this.user = user;
        this.period = period;
        this.expirationDate = expirationDate;
        this.product_id = product_id;
        this.purchase_Token = purchase_Token;
    }

    /**
     * Reads each of the five getters once, at call time. A null subscription throws
     * NullPointerException on the first getter call.
     */
    public UpdateSubScriptionModel(ParseSubscription subscription) {
        this.user = subscription.getUser();
        this.period = subscription.getPeriod();
        this.expirationDate = subscription.getExpirationDate();
        this.product_id = subscription.getKeyProductId();
        this.purchase_Token = subscription.getPurchaseToken();
    }


    protected UpdateSubScriptionModel(Parcel in) {
        // The user is read first as a Parcelable, so writeToParcel must also write it first.
        user = in.readParcelable(ParseUser.class.getClassLoader());
        period = in.readString();
        // -1 is the marker writeToParcel uses for a null date, and any other value is milliseconds
        // since the epoch. For example, 1000 becomes a Date one second after the epoch.
        long tmpExpirationDate = in.readLong();
        expirationDate = tmpExpirationDate == -1 ? null : new Date(tmpExpirationDate);
        product_id = in.readString();
        purchase_Token = in.readString();
    }

    public static final Creator<UpdateSubScriptionModel> CREATOR = new Creator<UpdateSubScriptionModel>() {
        @Override
        public UpdateSubScriptionModel createFromParcel(Parcel in) {
            return new UpdateSubScriptionModel(in);
        }

        @Override
        public UpdateSubScriptionModel[] newArray(int size) {
            return new UpdateSubScriptionModel[size];
        }
    };

    /**
     * Leaves all five fields null for the setters to fill.
     */
    public UpdateSubScriptionModel() {

    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public ParseUser getUser() {
        return user;
    }

    public void setUser(ParseUser user) {
        this.user = user;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPurchase_Token() {
        return purchase_Token;
    }

    public void setPurchase_Token(String purchase_Token) {
        this.purchase_Token = purchase_Token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as read by UpdateSubScriptionModel(Parcel)
        dest.writeParcelable(user, flags);
        dest.writeString(period);
        // A null expirationDate is written as -1 so the read side can restore null. A set date is
        // written as its millisecond value from getTime.
        dest.writeLong(expirationDate != null ? expirationDate.getTime() : -1);
        dest.writeString(product_id);
        dest.writeString(purchase_Token);
    }
}
