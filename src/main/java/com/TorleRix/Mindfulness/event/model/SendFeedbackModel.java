/*
 * Read-only holder for feedback on a course: user and course ids, an int rating, a comment and a
 * list of suggestion strings. The SUGGESTION_ constants give the string values declared for that
 * list.
 */
package com.TorleRix.Mindfulness.event.model;

import java.util.List;

public class SendFeedbackModel {
    private String userId;
    private String courseId;
    private int rating;
    private String comment;

    /**
     * SuggestionType is a marker annotation with no members, and nothing in this class checks that
     * entries are among the SUGGESTION_ constants.
     */
    @SuggestionType
    private List<String> suggestions;

    public SendFeedbackModel(String userId, String courseId, int rating, String comment, @SuggestionType List<String> suggestions) {
        this.userId = userId;
        this.courseId = courseId;
        // The rating is stored unchecked, so this class sets no range on it.
        this.rating = rating;
        this.comment = comment;
        this.suggestions = suggestions;
    }

    public String getUserId() {
        return userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }

    @SuggestionType
    public List<String> getSuggestions() {
        return suggestions;
    }

    public @interface SuggestionType {
    }

    /**
     * String values declared for entries of the suggestions list.
     */
    public static final String SUGGESTION_LENGTH = "length";
    public static final String SUGGESTION_QUALITY = "quality";
    public static final String SUGGESTION_OTHER = "other";

}
