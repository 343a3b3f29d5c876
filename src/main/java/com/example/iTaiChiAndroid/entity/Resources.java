/*
 * Describes a video by title, description and link, and implements Parcelable so it can travel in
 * an Intent extra. writeToParcel writes the three strings in a fixed order and CREATOR reads them
 * back in that same order; only the link has a getter.
 */
package com.example.iTaiChiAndroid.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A video to play (PlayerActivity's "video" extra). */
public class Resources implements Parcelable {

    private String title;
    private String description;
    private String link;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(link);
    }

    public static final Creator<Resources> CREATOR = new Creator<Resources>() {
        @Override
        public Resources createFromParcel(Parcel in) {
            // Fields are read in the order writeToParcel wrote them; changing the order on one
            // side alone would put one string into another's field.
            Resources r = new Resources();
            r.title = in.readString();
            r.description = in.readString();
            r.link = in.readString();
            return r;
        }

        @Override
        public Resources[] newArray(int size) {
            return new Resources[size];
        }
    };
}
