/*
 * Holds six boolean options for one symbology: enabled, leading zero, check-digit transmission,
 * two add-on lengths and forced add-on. setDefault turns on only the enabled and check-digit
 * flags. clone copies all six, since they are primitives, and equals compares them one by one,
 * stopping at the first difference. The parcel form is six booleans in declaration order.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class UpcA implements Cloneable, Parcelable {
    public boolean enabled;
    public boolean leadingZeroEnabled;
    public boolean checkDigitTransmitted;
    public boolean addon2Enabled;
    public boolean addon5Enabled;
    public boolean forcedAddonEnabled;

    public UpcA() {
        setDefault();
    }

    @Override
    protected UpcA clone() throws CloneNotSupportedException {
        return (UpcA) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Throws NullPointerException when other is null; otherwise returns true only when all six
     * flags match.
     */
    public boolean equals(UpcA other) {
        if (enabled != other.enabled) { return false; }
        if (leadingZeroEnabled != other.leadingZeroEnabled) { return false; }
        if (checkDigitTransmitted != other.checkDigitTransmitted) { return false; }
        if (addon2Enabled != other.addon2Enabled) { return false; }
        if (addon5Enabled != other.addon5Enabled) { return false; }
        if (forcedAddonEnabled != other.forcedAddonEnabled) { return false; }

        return true;
    }

    public void setDefault() {
        enabled = true;
        leadingZeroEnabled = false;
        checkDigitTransmitted = true;
        addon2Enabled = false;
        addon5Enabled = false;
        forcedAddonEnabled = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below, since a
        // Parcel carries no field names.
        dest.writeBoolean(enabled);
        dest.writeBoolean(leadingZeroEnabled);
        dest.writeBoolean(checkDigitTransmitted);
        dest.writeBoolean(addon2Enabled);
        dest.writeBoolean(addon5Enabled);
        dest.writeBoolean(forcedAddonEnabled);
    }

    public static final Parcelable.Creator<UpcA> CREATOR = new Parcelable.Creator<UpcA>() {
        public UpcA createFromParcel(Parcel in) {
            return new UpcA(in);
        }

        public UpcA[] newArray(int size) {
            return new UpcA[size];
        }
    };

    /**
     * Called only from CREATOR. It does not run setDefault, so each flag is taken from the parcel.
     */
    private UpcA(Parcel in) {
        this.enabled = in.readBoolean();
        this.leadingZeroEnabled = in.readBoolean();
        this.checkDigitTransmitted = in.readBoolean();
        this.addon2Enabled = in.readBoolean();
        this.addon5Enabled = in.readBoolean();
        this.forcedAddonEnabled = in.readBoolean();
    }
}
