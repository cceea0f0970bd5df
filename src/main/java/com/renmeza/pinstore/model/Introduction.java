/*
 * A plain three-string page record that travels through a Parcel. The Parcel constructor reads
 * title, description and image in the same order that writeToParcel writes them.
 */
package com.renmeza.pinstore.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One introduction page: the resource names of its title, description and image.
 */
public class Introduction implements Parcelable {

    private String title;
    private String description;
    private String image;

    public Introduction() {
    }

    /**
     * Must mirror writeToParcel's order, or title, description and image would swap places when
     * read back.
     */
    protected Introduction(Parcel in) {
        title = in.readString();
        description = in.readString();
        image = in.readString();
    }

    /**
     * Used by Parcel readers to rebuild one Introduction or allocate an array of them.
     */
    public static final Creator<Introduction> CREATOR = new Creator<Introduction>() {
        @Override
        public Introduction createFromParcel(Parcel in) {
            return new Introduction(in);
        }

        @Override
        public Introduction[] newArray(int size) {
            return new Introduction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as well, so a missing field comes back as null.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(image);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
