/*
 * Holds the MaxiCode settings: an enabled flag, a length1/length2 pair and a
 * CodeOption.LengthControl mode, with defaults of off, 1, 8000 and RANGE. clone gives an
 * independent copy and equals compares all four fields. Parceling writes enabled, length1, length2
 * and the mode id in that order, and the private constructor used by CREATOR reads them in the
 * same order.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class MaxiCode implements Cloneable, Parcelable {

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public MaxiCode() {
        setDefault();
    }

    @Override
    protected MaxiCode clone() throws CloneNotSupportedException {
        // Object.clone copies the fields, and none of them is a mutable object, so changes to the
        // copy do not reach the original.
        return (MaxiCode) super.clone();
    }

    /**
     * Any one differing field makes the result false; passing null throws NullPointerException.
     */
    public boolean equals(MaxiCode maxiCode) {
        if(enabled != maxiCode.enabled)
            return false;
        if(length1 != maxiCode.length1)
            return false;
        if(length2 != maxiCode.length2)
            return false;
        if(lengthControl != maxiCode.lengthControl)
            return false;

        return true;
    }

    public void setDefault() {
        enabled = false;
        length1 = 1;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
    }

    // Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        // The mode travels as its getId number, so the reader needs LengthControl.valueOf(int).
        dest.writeInt(lengthControl.getId());
    }

    public static final Parcelable.Creator<MaxiCode> CREATOR
            = new Parcelable.Creator<MaxiCode>() {
        @Override
        public MaxiCode createFromParcel(Parcel in) {
            return new MaxiCode(in);
        }

        @Override
        public MaxiCode[] newArray(int size) {
            return new MaxiCode[size];
        }
    };

    private MaxiCode(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
    }
}
