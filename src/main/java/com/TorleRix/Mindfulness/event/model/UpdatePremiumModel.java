package com.TorleRix.Mindfulness.event.model;

/**
 * The premium flag to store on the current user.
 */
public class UpdatePremiumModel {
    private boolean premium;

    public UpdatePremiumModel(boolean premium) {
        this.premium = premium;
    }

    public boolean isPremium() {
        return premium;
    }
}
