/*
 * Pairs a type string with its Data payload and is Parcelable, so a video can travel in an Intent
 * as the "item" extra. writeToParcel writes the whole entry as one Gson JSON string and CREATOR
 * parses that string back, so the two stay symmetric and every field must survive a Gson round
 * trip.
 */
package com.brinerex.vmon.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One entry of a server list: its type and its data. Parcelled as its JSON.
 */
public class ItemList implements Parcelable {
    public String type;
    public Data data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ItemList> CREATOR = new Creator<ItemList>() {
        @Override
        public ItemList createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ItemList.class);
        }

        @Override
        public ItemList[] newArray(int size) {
            return new ItemList[size];
        }
    };
}
