/*
 * Holds one symbology's settings: an enabled flag, two length values, a length-control mode and
 * whether the check digit is sent. The no-argument constructor fills in defaults through
 * setDefault. clone gives an independent copy, since every field is a primitive or an enum
 * constant. writeToParcel and the private Parcel constructor must keep the same field order for a
 * round trip to work.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class UkPlessey implements Cloneable, Parcelable {
    public boolean enabled;
    public int length1;
    public int length2;
    /**
     * Stored in a parcel as its numeric id, so writeToParcel throws NullPointerException if this
     * is null.
     */
    public CodeOption.LengthControl lengthControl;
    public boolean checkDigitTransmitted;

    public UkPlessey() {
        setDefault();
    }

    @Override
    protected UkPlessey clone() throws CloneNotSupportedException {
        return (UkPlessey) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(UkPlessey other) {
        if (enabled != other.enabled) { return false; }
        if (length1 != other.length1) { return false; }
        if (length2 != other.length2) { return false; }
        if (lengthControl != other.lengthControl) { return false; }
        if (checkDigitTransmitted != other.checkDigitTransmitted) { return false; }

        return true;
    }

    public void setDefault() {
        enabled = false;
        length1 = 2;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
        checkDigitTransmitted = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
        dest.writeBoolean(checkDigitTransmitted);
    }

    public static final Parcelable.Creator<UkPlessey> CREATOR = new Parcelable.Creator<UkPlessey>() {
        public UkPlessey createFromParcel(Parcel in) {
            return new UkPlessey(in);
        }

        public UkPlessey[] newArray(int size) {
            return new UkPlessey[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote. Reordering either side shifts every later
     * value into the wrong field.
     */
    private UkPlessey(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        checkDigitTransmitted = in.readBoolean();
    }
}
