/*
 * Stores the enable, check-digit and addon flags for a code option as public booleans, with the
 * same five fields as Ean13. New instances take their values from setDefault. clone gives an
 * independent copy and equals checks each flag. The Parcelable pair writes and reads the flags in
 * one fixed order.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Ean8
        implements Cloneable, Parcelable {
    public boolean enabled;
    public boolean checkDigitTransmitted;
    public boolean addon2Enabled;
    public boolean addon5Enabled;
    public boolean forcedAddonEnabled;

    /**
     * The constructor defers to setDefault, so a fresh object and a reset object hold the same
     * values.
     */
    public Ean8() {
        setDefault();
    }

    @Override
    @NonNull
    protected Ean8 clone() throws CloneNotSupportedException {
        // Copying with super.clone is complete because no field refers to another object.
        return (Ean8) super.clone();
    }

    /**
     * Compares all five flags in turn. Passing null throws NullPointerException.
     */
    public boolean equals(Ean8 other) {
        return enabled == other.enabled
                && checkDigitTransmitted == other.checkDigitTransmitted
                && addon2Enabled == other.addon2Enabled
                && addon5Enabled == other.addon5Enabled
                && forcedAddonEnabled == other.forcedAddonEnabled;
    }

    public void setDefault() {
        enabled = true;
        checkDigitTransmitted = true;
        addon2Enabled = false;
        addon5Enabled = false;
        forcedAddonEnabled = false;
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBoolean(enabled);
        out.writeBoolean(checkDigitTransmitted);
        out.writeBoolean(addon2Enabled);
        out.writeBoolean(addon5Enabled);
        out.writeBoolean(forcedAddonEnabled);
    }

    public static final Creator<Ean8> CREATOR = new Creator<Ean8>() {
        @Override
        public Ean8 createFromParcel(Parcel parcel) {
            return new Ean8(parcel);
        }

        @Override
        public Ean8[] newArray(int i) {
            return new Ean8[i];
        }
    };

    /**
     * The read order must stay aligned with writeToParcel. Every value is a boolean, so a mismatch
     * would not fail, only scramble the flags.
     */
    private Ean8(Parcel in) {
        enabled = in.readBoolean();
        checkDigitTransmitted = in.readBoolean();
        addon2Enabled = in.readBoolean();
        addon5Enabled = in.readBoolean();
        forcedAddonEnabled = in.readBoolean();
    }
}
