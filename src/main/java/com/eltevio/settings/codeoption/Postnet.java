/*
 * Keeps one enabled flag for Postnet, false by default, and supports cloning, comparison and
 * transfer through an Android Parcel. The parcel holds only the boolean, which the private
 * constructor reached through CREATOR reads back.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Postnet implements Cloneable, Parcelable {

    public boolean enabled;

    public Postnet() {
        setDefault();
    }

    @Override
    protected Postnet clone() throws CloneNotSupportedException {
        return (Postnet) super.clone();
    }

    /**
     * Works only for arguments typed as Postnet, since it does not take Object; null throws
     * NullPointerException.
     */
    public boolean equals(Postnet postnet) {
        if(enabled != postnet.enabled)
            return false;

        return true;
    }

    public void setDefault() {
        enabled = false;
    }

    // Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
    }

    public static final Parcelable.Creator<Postnet> CREATOR
            = new Parcelable.Creator<Postnet>() {
        @Override
        public Postnet createFromParcel(Parcel in) {
            return new Postnet(in);
        }

        @Override
        public Postnet[] newArray(int size) {
            return new Postnet[size];
        }
    };

    /**
     * Reads in the same position where writeToParcel wrote the flag.
     */
    private Postnet(Parcel in) {
        enabled = in.readBoolean();
    }
}
