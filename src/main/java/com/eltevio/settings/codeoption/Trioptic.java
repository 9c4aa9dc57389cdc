/*
 * Holds a single on/off setting, on by default, that can be copied, compared and passed through an
 * Android Parcel. The Parcel constructor reads back the one boolean that writeToParcel writes.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Trioptic implements Cloneable, Parcelable {
    public boolean enabled;

    public Trioptic() {
        setDefault();
    }

    @Override
    protected Trioptic clone() throws CloneNotSupportedException {
        return (Trioptic) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares the only field, so the result depends on enabled alone; a null argument throws
     * NullPointerException.
     */
    public boolean equals(Trioptic other) {
        if (enabled != other.enabled) { return false; }

        return true;
    }

    public void setDefault() {
        enabled = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
    }

    public static final Parcelable.Creator<Trioptic> CREATOR = new Parcelable.Creator<Trioptic>() {
        public Trioptic createFromParcel(Parcel in) {
            return new Trioptic(in);
        }

        public Trioptic[] newArray(int size) {
            return new Trioptic[size];
        }
    };

    /**
     * Used only by CREATOR. It skips setDefault, so the value comes entirely from the parcel.
     */
    private Trioptic(Parcel in) {
        this.enabled = in.readBoolean();
    }
}
