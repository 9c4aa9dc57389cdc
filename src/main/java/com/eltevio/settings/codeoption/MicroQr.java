/*
 * Keeps one enabled flag for MicroQr that, unlike most of these option classes, defaults to true.
 * It is cloned, compared with equals and sent through an Android Parcel as a single boolean, which
 * the private constructor reached through CREATOR reads back.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroQr implements Cloneable, Parcelable {

    public boolean enabled;

    public MicroQr() {
        setDefault();
    }

    @Override
    protected MicroQr clone() throws CloneNotSupportedException {
        return (MicroQr) super.clone();
    }

    /**
     * Its parameter is MicroQr, not Object; null throws NullPointerException.
     */
    public boolean equals(MicroQr microQr) {
        if(enabled != microQr.enabled)
            return false;

        return true;
    }

    public void setDefault() {
        enabled = true;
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

    public static final Parcelable.Creator<MicroQr> CREATOR
            = new Parcelable.Creator<MicroQr>() {
        @Override
        public MicroQr createFromParcel(Parcel in) {
            return new MicroQr(in);
        }

        @Override
        public MicroQr[] newArray(int size) {
            return new MicroQr[size];
        }
    };

    /**
     * Sets the flag only from the parcel, so the default of true does not apply on this path.
     */
    private MicroQr(Parcel in) {
        enabled = in.readBoolean();
    }
}
