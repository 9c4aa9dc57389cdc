/*
 * Holds the SCode settings: an enabled flag, two length bounds and a CodeOption.LengthControl
 * mode, with defaults of off, 5, 8000 and RANGE. Instances are cloned, compared field by field and
 * sent through an Android Parcel, with writeToParcel and the private constructor behind CREATOR
 * agreeing on a four-value order.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class SCode implements Cloneable, Parcelable {

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public SCode() {
        setDefault();
    }

    @Override
    protected SCode clone() throws CloneNotSupportedException {
        // Object.clone copies primitive and enum fields, so the copy does not share state with the
        // original.
        return (SCode) super.clone();
    }

    /**
     * Any field that differs gives false; null throws NullPointerException.
     */
    public boolean equals(SCode sCode) {
        if(enabled != sCode.enabled)
            return false;
        if(length1 != sCode.length1)
            return false;
        if(length2 != sCode.length2)
            return false;
        if(lengthControl != sCode.lengthControl)
            return false;

        return true;
    }

    public void setDefault() {
        enabled = false;
        length1 = 5;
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
        // Stores the mode by id, which the reader turns back into a constant with
        // LengthControl.valueOf(int).
        dest.writeInt(lengthControl.getId());
    }

    public static final Parcelable.Creator<SCode> CREATOR
            = new Parcelable.Creator<SCode>() {
        @Override
        public SCode createFromParcel(Parcel in) {
            return new SCode(in);
        }

        @Override
        public SCode[] newArray(int size) {
            return new SCode[size];
        }
    };

    private SCode(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
    }
}
