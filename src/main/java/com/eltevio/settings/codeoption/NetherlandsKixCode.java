/*
 * Keeps one enabled flag for NetherlandsKixCode, off by default, that can be cloned, compared and
 * carried through an Android Parcel. The flag is the only value written by writeToParcel and the
 * only value read back by the private constructor that CREATOR calls.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class NetherlandsKixCode implements Cloneable, Parcelable {

    public boolean enabled;

    public NetherlandsKixCode() {
        setDefault();
    }

    @Override
    protected NetherlandsKixCode clone() throws CloneNotSupportedException {
        return (NetherlandsKixCode) super.clone();
    }

    /**
     * Overloads equals for this type only, so a call typed as Object does not reach it; null
     * throws NullPointerException.
     */
    public boolean equals(NetherlandsKixCode netherlandsKixCode) {
        if(enabled != netherlandsKixCode.enabled)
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

    public static final Parcelable.Creator<NetherlandsKixCode> CREATOR
            = new Parcelable.Creator<NetherlandsKixCode>() {
        @Override
        public NetherlandsKixCode createFromParcel(Parcel in) {
            return new NetherlandsKixCode(in);
        }

        @Override
        public NetherlandsKixCode[] newArray(int size) {
            return new NetherlandsKixCode[size];
        }
    };

    /**
     * Reads the one boolean in the position where writeToParcel wrote it.
     */
    private NetherlandsKixCode(Parcel in) {
        enabled = in.readBoolean();
    }
}
