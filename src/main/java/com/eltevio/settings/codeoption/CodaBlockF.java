/*
 * Holds one symbology's options: an enabled flag, two length values and a length-control mode.
 * setDefault provides starting values, clone copies every field, and the Parcel form is four
 * values in a fixed order.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CodaBlockF implements Cloneable, Parcelable {

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public CodaBlockF() {
        setDefault();
    }

    /**
     * Reads enabled, length1, length2, then the lengthControl id, in exactly the order
     * writeToParcel writes them.
     */
    private CodaBlockF(Parcel source) {
        enabled = source.readBoolean();
        length1 = source.readInt();
        length2 = source.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(source.readInt());
    }

    public static final Creator<CodaBlockF> CREATOR = new Creator<CodaBlockF>() {
        @Override
        public CodaBlockF createFromParcel(Parcel source) {
            return new CodaBlockF(source);
        }

        @Override
        public CodaBlockF[] newArray(int size) {
            return new CodaBlockF[size];
        }
    };

    /**
     * A shallow copy is enough, because the fields hold only primitives and an enum constant.
     */
    protected @NonNull
    CodaBlockF clone() throws CloneNotSupportedException {
        return (CodaBlockF) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(CodaBlockF other) {
        if (this.enabled != other.enabled) return false;
        if (this.length1 != other.length1) return false;
        if (this.length2 != other.length2) return false;
        if (this.lengthControl != other.lengthControl) return false;
        return true;
    }

    /**
     * Starts disabled, with lengths 1 and 8000 and RANGE control. Calling it again resets an
     * existing instance.
     */
    public void setDefault() {
        this.enabled = false;
        this.length1 = 1;
        this.length2 = 8000;
        this.lengthControl = CodeOption.LengthControl.RANGE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
    }
}
