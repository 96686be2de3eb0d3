/*
 * Wraps the Subscription class. Setters record a purchase's period, token, product id, expiration
 * date and owning user, and getters read them back. Setter changes stay on the local object until
 * it is saved.
 */
package com.TorleRix.Mindfulness.api.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

@ParseClassName("Subscription")
public class ParseSubscription extends ParseObject {
    private static final String KEY_PERIOD =  "period";

    private static final String KEY_PURCHASE_TOKEN =  "purchaseToken";

    private static final String KEY_EXPIRATION_DATE =  "expirationDate";

    private static final String KEY_PRODUCT_ID =  "productID";

    private static final String KEY_USER =  "user";


    public String getPeriod() {
        return getString(KEY_PERIOD);
    }

    public void setPeriod(String period) {
        put(KEY_PERIOD, period);
    }

    public String getPurchaseToken() {
        return getString(KEY_PURCHASE_TOKEN);
    }

    public void setPurchaseToken(String token) {
        put(KEY_PURCHASE_TOKEN, token);
    }

    /**
     * Reads the "productID" field, the same one that setProductID writes.
     */
    public String getKeyProductId() {
        return getString(KEY_PRODUCT_ID);
    }

    public void setProductID(String productID) {
        put(KEY_PRODUCT_ID, productID);
    }

    public void setexpirationDate(Date date) {
        put(KEY_EXPIRATION_DATE, date);
    }

    public void setuser(ParseUser user) {
        put(KEY_USER, user);
    }

    public Date getExpirationDate() {
        return getDate(KEY_EXPIRATION_DATE);
    }

    /**
     * The cast throws ClassCastException if the stored pointer is not this app's ParseUser
     * subclass. It returns null when no user is set.
     */
    public ParseUser getUser() {
        return (ParseUser) getParseObject(KEY_USER);
    }
}
