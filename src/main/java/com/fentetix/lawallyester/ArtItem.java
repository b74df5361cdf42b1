/*
 * Holds one picture's id and URL and lets it travel between activities as a Parcelable, so a whole
 * list of them can be put into an Intent extra.
 */
package com.fentetix.lawallyester;

import android.os.Parcel;
import android.os.Parcelable;

public class ArtItem implements Parcelable {
    private String id;
    public String url;

    public ArtItem() {
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them, id then url; changing the
     * order on only one side would swap the fields.
     */
    protected ArtItem(Parcel in) {
        id = in.readString();
        url = in.readString();

    }

    public static final Creator<ArtItem> CREATOR = new Creator<ArtItem>() {
        @Override
        public ArtItem createFromParcel(Parcel in) {
            return new ArtItem(in);
        }

        @Override
        public ArtItem[] newArray(int size) {
            return new ArtItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);

    }
}
