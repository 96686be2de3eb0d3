package com.TorleRix.Mindfulness.model;

/**
 * One tutorial page: its text and the drawable shown above it.
 */
public class Tutorial {

    private String explanation;
    private int imgUrl;

    public Tutorial(String explanation, int imgUrl) {
        this.explanation = explanation;
        this.imgUrl = imgUrl;
    }

    public String getExplanation() {
        return explanation;
    }

    /**
     * A drawable resource id, despite the name.
     */
    public int getImgUrl() {
        return imgUrl;
    }
}
