/*
 * Holds the settings for one code option as five public boolean flags. The public constructor
 * starts every instance from the defaults in setDefault. clone copies the flags, equals compares
 * them, and writeToParcel with the private Parcel constructor carries them across a Parcel. Both
 * Parcel methods must use the same field order.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Ean13
        implements Cloneable, Parcelable {
    public boolean enabled;
    public boolean checkDigitTransmitted;
    public boolean addon2Enabled;
    public boolean addon5Enabled;
    public boolean forcedAddonEnabled;

    /**
     * Every new instance starts with enabled and check-digit transmission on and all three addon
     * flags off.
     */
    public Ean13() {
        setDefault();
    }

    @Override
    @NonNull
    protected Ean13 clone() throws CloneNotSupportedException {
        // A shallow copy from super.clone is a full copy here, because every field is a primitive
        // boolean.
        return (Ean13) super.clone();
    }

    /**
     * Returns true only when all five flags match. A null argument throws NullPointerException at
     * the first field read.
     */
    public boolean equals(Ean13 other) {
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

    public static final Creator<Ean13> CREATOR = new Creator<Ean13>() {
        @Override
        public Ean13 createFromParcel(Parcel parcel) {
            return new Ean13(parcel);
        }

        @Override
        public Ean13[] newArray(int i) {
            return new Ean13[i];
        }
    };

    /**
     * Reads the five booleans in the exact order writeToParcel wrote them. Swapping any two reads
     * would silently assign values to the wrong flags, since every entry is a boolean.
     */
    private Ean13(Parcel in) {
        enabled = in.readBoolean();
        checkDigitTransmitted = in.readBoolean();
        addon2Enabled = in.readBoolean();
        addon5Enabled = in.readBoolean();
        forcedAddonEnabled = in.readBoolean();
    }
}
