/*
 * Holds the MicroPdf417 settings: an enabled flag, two length bounds and a
 * CodeOption.LengthControl mode, with defaults of off, 1, 8000 and RANGE. Instances are cloned,
 * compared with equals and passed through an Android Parcel. writeToParcel and the private Parcel
 * constructor, which CREATOR calls, must use the same order of four values: boolean, int, int,
 * then the mode id.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroPdf417 implements Cloneable, Parcelable {

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public MicroPdf417() {
        setDefault();
    }

    @Override
    protected MicroPdf417 clone() throws CloneNotSupportedException {
        // The field copy from Object.clone is independent because every field is a primitive or an
        // enum constant.
        return (MicroPdf417) super.clone();
    }

    /**
     * Compares fields one by one and stops at the first mismatch; a null argument throws
     * NullPointerException.
     */
    public boolean equals(MicroPdf417 microPdf417) {
        if(enabled != microPdf417.enabled)
            return false;
        if(length1 != microPdf417.length1)
            return false;
        if(length2 != microPdf417.length2)
            return false;
        if(lengthControl != microPdf417.lengthControl)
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
        // Storing getId rather than the ordinal keeps the parceled number tied to the id, not to
        // the constants' declaration order.
        dest.writeInt(lengthControl.getId());
    }

    public static final Parcelable.Creator<MicroPdf417> CREATOR
            = new Parcelable.Creator<MicroPdf417>() {
        @Override
        public MicroPdf417 createFromParcel(Parcel in) {
            return new MicroPdf417(in);
        }

        @Override
        public MicroPdf417[] newArray(int size) {
            return new MicroPdf417[size];
        }
    };

    private MicroPdf417(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
    }
}
