/*
 * Stores a single on/off setting that starts disabled. It can be cloned, compared, and passed
 * through a Parcel as one boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class AustralianPostal implements Cloneable, Parcelable {

    public boolean enabled;

    public AustralianPostal() {
        setDefault();
    }

    /**
     * Reads back the single boolean that writeToParcel wrote. Since it is the only value in the
     * data, there is no field order to keep in step.
     */
    private AustralianPostal(Parcel source) {
        enabled = source.readBoolean();
    }

    public static final Creator<AustralianPostal> CREATOR = new Creator<AustralianPostal>() {
        @Override
        public AustralianPostal createFromParcel(Parcel source) {
            return new AustralianPostal(source);
        }

        @Override
        public AustralianPostal[] newArray(int size) {
            return new AustralianPostal[size];
        }
    };

    protected @NonNull
    AustralianPostal clone() throws CloneNotSupportedException {
        return (AustralianPostal) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares only the enabled flag. other must not be null, because its field is read directly.
     */
    public boolean equals(AustralianPostal other) {
        if (this.enabled != other.enabled) return false;
        return true;
    }

    public void setDefault() {
        this.enabled = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
    }
}
