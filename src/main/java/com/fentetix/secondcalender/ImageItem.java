/*
 * Holds a title and an image URL and travels between activities as a Parcelable; CREATOR rebuilds
 * each item through the Parcel constructor.
 */
package com.fentetix.secondcalender;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable {
    private String title;
    public String url;

    public ImageItem() {
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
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
        // Written title then url; the Parcel constructor reads them back in this order.
        dest.writeString(title);
        dest.writeString(url);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    protected ImageItem(Parcel in) {
        title = in.readString();
        url = in.readString();
    }
}
