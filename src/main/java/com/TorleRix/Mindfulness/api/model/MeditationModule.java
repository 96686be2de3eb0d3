/*
 * Holds one meditation module in app form, built from catalogue data in a ParseMeditationModule or
 * from a ParseUserMeditationModule that adds the user's completion, favourite and like state. The
 * user constructor runs the catalogue one for the shared fields and then fills the user-specific
 * ones. All fields, including the completion date, round-trip through a Parcel in one fixed order,
 * and the file path is handed out only after passing through UrlUtils.
 */
package com.TorleRix.Mindfulness.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.TorleRix.Mindfulness.api.model.parse.ParseMeditationModule;
import com.TorleRix.Mindfulness.api.model.parse.ParseUserMeditationModule;
import com.TorleRix.Mindfulness.utils.converter.UrlUtils;

import java.util.Date;

public class MeditationModule implements Parcelable {

    private String objectId;
    private String name;
    private String detailedDescription;
    private String filePath;
    private int duration;
    private String fileType;
    private int position;

    private boolean isDownloaded;   // User Specific Field: If local file already exists
    private boolean isUserMeditationModule;   // User Specific Field: To check if user meditation module
    private boolean isCompleted;
    private boolean isFavourite;    // User Specific Field: If module exists in user favourite list
    private boolean isLike;
    private Date completedAt;

    /**
     * A null module returns early and leaves every field at its default value.
     */
    public MeditationModule(ParseMeditationModule parseModule) {
        if (parseModule == null) return;

        this.objectId = parseModule.getObjectId();
        this.name = parseModule.getName();
        this.detailedDescription = parseModule.getDescription();
        this.filePath = parseModule.getFilePath();
        this.duration = parseModule.getDuration();
        this.fileType = parseModule.getFileType();
        this.position = parseModule.getPosition();
    }

    /**
     * The argument must be non-null because its module is read first; isDownloaded is not set here
     * and stays false until setDownloaded or a Parcel changes it.
     */
    public MeditationModule(ParseUserMeditationModule parseUserMeditationModule) {

        this(parseUserMeditationModule.getModule());
        this.isUserMeditationModule = true;
        this.isCompleted = parseUserMeditationModule.getIsCompleted();
        this.isFavourite = parseUserMeditationModule.isFavourite();
        // Falls back to the update time when no completion time is recorded, so completedAt is
        // null only if both are null.
        this.completedAt = parseUserMeditationModule.getCompletedAt() != null
                ?
                parseUserMeditationModule.getCompletedAt() : parseUserMeditationModule.getUpdatedAt();
        this.isLike = parseUserMeditationModule.isLike();
    }

    protected MeditationModule(Parcel in) {
        objectId = in.readString();
        name = in.readString();
        detailedDescription = in.readString();
        filePath = in.readString();
        duration = in.readInt();
        fileType = in.readString();
        position = in.readInt();
        isDownloaded = in.readByte() != 0;
        isUserMeditationModule = in.readByte() != 0;
        isCompleted = in.readByte() != 0;
        isFavourite = in.readByte() != 0;
        // A stored -1 means the completion date was null; any other value is read as epoch
        // milliseconds.
        long tmpCompletedAt = in.readLong();
        completedAt = tmpCompletedAt == -1 ? null : new Date(tmpCompletedAt);
        // isLike is read last because writeToParcel writes it after the completion date, not next
        // to the other flags.
        isLike = in.readByte() != 0;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetailedDescription() {
        return detailedDescription;
    }

    public void setDetailedDescription(String detailedDescription) {
        this.detailedDescription = detailedDescription;
    }

    /**
     * The stored path is kept raw and encoded on every call through UrlUtils, so writeToParcel
     * still stores the raw form and a round trip does not encode it twice.
     */
    public String getFilePath() {
        return UrlUtils.encodeUrl(filePath);
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int timeDurationInSeconds) {
        this.duration = timeDurationInSeconds;
    }

    /**
     * Integer division by 60 drops leftover seconds, e.g. 125 gives 2.
     */
    public int getDurationInMinutes() {
        return this.duration / 60;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public boolean isUserMeditationModule() {
        return isUserMeditationModule;
    }

    public void setUserMeditationModule(boolean userMeditationModule) {
        isUserMeditationModule = userMeditationModule;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    /**
     * No setter exists for completedAt; it is only set by the user constructor or restored from a
     * Parcel.
     */
    public Date getCompletedAt() {
        return completedAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId);
        dest.writeString(name);
        dest.writeString(detailedDescription);
        dest.writeString(filePath);
        dest.writeInt(duration);
        dest.writeString(fileType);
        dest.writeInt(position);
        dest.writeByte((byte) (isDownloaded ? 1 : 0));
        dest.writeByte((byte) (isUserMeditationModule ? 1 : 0));
        dest.writeByte((byte) (isCompleted ? 1 : 0));
        dest.writeByte((byte) (isFavourite ? 1 : 0));
        // A null completion date is written as -1 so the reader can restore it as null.
        dest.writeLong(completedAt != null ? completedAt.getTime() : -1);
        dest.writeByte((byte) (isLike ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeditationModule> CREATOR = new Creator<MeditationModule>() {
        @Override
        public MeditationModule createFromParcel(Parcel in) {
            return new MeditationModule(in);
        }

        @Override
        public MeditationModule[] newArray(int size) {
            return new MeditationModule[size];
        }
    };

}
