/*
 * Holds the Pdf417 settings: an enabled flag, which defaults to on, and length1, length2 and a
 * CodeOption.LengthControl mode, which default to 1, 8000 and RANGE. clone copies all fields and
 * equals compares all four. writeToParcel sends four values, and the private constructor used by
 * CREATOR reads them back in that same order.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Pdf417 implements Cloneable, Parcelable {

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public Pdf417() {
        setDefault();
    }

    @Override
    protected Pdf417 clone() throws CloneNotSupportedException {
        // The shallow copy is independent because the fields hold no mutable objects.
        return (Pdf417) super.clone();
    }

    /**
     * The first differing field returns false; null throws NullPointerException.
     */
    public boolean equals(Pdf417 pdf417) {
        if(enabled != pdf417.enabled)
            return false;
        if(length1 != pdf417.length1)
            return false;
        if(length2 != pdf417.length2)
            return false;
        if(lengthControl != pdf417.lengthControl)
            return false;

        return true;
    }

    public void setDefault() {
        enabled = true;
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
        dest.writeInt(lengthControl.getId());
    }

    public static final Parcelable.Creator<Pdf417> CREATOR
            = new Parcelable.Creator<Pdf417>() {
        @Override
        public Pdf417 createFromParcel(Parcel in) {
            return new Pdf417(in);
        }

        @Override
        public Pdf417[] newArray(int size) {
            return new Pdf417[size];
        }
    };

    /**
     * The order here must match writeToParcel: boolean, length1, length2, then the mode id,
     * decoded with LengthControl.valueOf(int).
     */
    private Pdf417(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
    }
}
