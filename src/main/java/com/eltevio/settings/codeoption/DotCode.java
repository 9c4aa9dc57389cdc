/*
 * Holds the DotCode settings in the same four-field shape as the Data Matrix options, with its own
 * defaults, comparison, copy and Parcel round trip. The public constructor applies setDefault, and
 * writeToParcel and the Parcel constructor must keep one field order.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class DotCode implements Cloneable, Parcelable {
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public DotCode() {
        setDefault();
    }

    private DotCode(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
    }

    @Override
    protected DotCode clone() throws CloneNotSupportedException {
        return (DotCode) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stops comparing at the first mismatch; a null target throws NullPointerException.
     */
    public boolean equals(DotCode target) {
        boolean result = enabled == target.enabled;
        if (result) result = length1 == target.length1;
        if (result) result = length2 == target.length2;
        if (result) result = lengthControl == target.lengthControl;
        return result;
    }

    /**
     * Unlike Code39, Code93 and DataMatrix, DotCode starts disabled, so a fresh CodeOption leaves
     * it off until it is set.
     */
    public void setDefault() {
        enabled = false;
        length1 = 1;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        // length2 is written right after length1 and read back in that slot; swapping the order on
        // only one side would exchange the two values.
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
    }

    public static final Parcelable.Creator<DotCode> CREATOR = new Parcelable.Creator<DotCode>() {
        public DotCode createFromParcel(Parcel in) {
            return new DotCode(in);
        }
        public DotCode[] newArray(int size) {
            return new DotCode[size];
        }
    };
}
