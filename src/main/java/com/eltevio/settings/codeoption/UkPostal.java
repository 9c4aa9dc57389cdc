/*
 * Holds a single on/off setting, off by default, that can be copied, compared and sent through an
 * Android Parcel as one boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class UkPostal implements Cloneable, Parcelable {
    public boolean enabled;

    public UkPostal() {
        setDefault();
    }

    @Override
    protected UkPostal clone() throws CloneNotSupportedException {
        return (UkPostal) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares the only field; passing null throws NullPointerException.
     */
    public boolean equals(UkPostal other) {
        if (enabled != other.enabled) { return false; }

        return true;
    }

    public void setDefault() {
        enabled = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
    }

    public static final Parcelable.Creator<UkPostal> CREATOR = new Parcelable.Creator<UkPostal>() {
        public UkPostal createFromParcel(Parcel in) {
            return new UkPostal(in);
        }

        public UkPostal[] newArray(int size) {
            return new UkPostal[size];
        }
    };

    /**
     * Used only by CREATOR. setDefault is not run, so the flag comes entirely from the parcel.
     */
    private UkPostal(Parcel in) {
        this.enabled = in.readBoolean();
    }
}
