/*
 * Stores a single on/off setting that starts disabled. It supports cloning, field comparison, and
 * Parcel transfer as one boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ChinesePostMatrix2of5 implements Cloneable, Parcelable {

    public boolean enabled;

    public ChinesePostMatrix2of5() {
        setDefault();
    }

    /**
     * This constructor is package-private rather than private, so other classes in this package
     * can also build one directly from a Parcel. It reads the single boolean that writeToParcel
     * wrote.
     */
    ChinesePostMatrix2of5(Parcel source) {
        enabled = source.readBoolean();
    }

    public static final Creator<ChinesePostMatrix2of5> CREATOR = new Creator<ChinesePostMatrix2of5>() {
        @Override
        public ChinesePostMatrix2of5 createFromParcel(Parcel source) {
            return new ChinesePostMatrix2of5(source);
        }

        @Override
        public ChinesePostMatrix2of5[] newArray(int size) {
            return new ChinesePostMatrix2of5[size];
        }
    };

    protected @NonNull
    ChinesePostMatrix2of5 clone() throws CloneNotSupportedException {
        return (ChinesePostMatrix2of5) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares only enabled, and other must be non-null.
     */
    public boolean equals(ChinesePostMatrix2of5 other) {
        if (this.enabled != other.enabled) return false;
        return true;
    }

    /**
     * New instances start disabled. Calling setDefault later resets an existing instance to that
     * state.
     */
    public void setDefault() {
        this.enabled = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
    }
}
