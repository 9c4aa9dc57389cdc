/*
 * Holds one symbology's options: an enabled flag, two length values and a length-control mode.
 * Instances start from setDefault, copy fully with a shallow clone because every field is a
 * primitive or an enum, and pass through a Parcel as four values in a fixed order.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ChineseSensibleCode implements Cloneable, Parcelable {

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public ChineseSensibleCode() {
        setDefault();
    }

    /**
     * The order is enabled, length1, length2, then the lengthControl id, which is the same
     * sequence writeToParcel uses. Reordering one side alone would shift every later value into
     * the wrong field.
     */
    private ChineseSensibleCode(Parcel source) {
        enabled = source.readBoolean();
        length1 = source.readInt();
        length2 = source.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(source.readInt());
    }

    public static final Creator<ChineseSensibleCode> CREATOR = new Creator<ChineseSensibleCode>() {
        @Override
        public ChineseSensibleCode createFromParcel(Parcel source) {
            return new ChineseSensibleCode(source);
        }

        @Override
        public ChineseSensibleCode[] newArray(int size) {
            return new ChineseSensibleCode[size];
        }
    };

    protected @NonNull
    ChineseSensibleCode clone() throws CloneNotSupportedException {
        return (ChineseSensibleCode) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns false at the first field that differs, so true requires all four fields to match.
     * other must be non-null.
     */
    public boolean equals(ChineseSensibleCode other) {
        if (this.enabled != other.enabled) return false;
        if (this.length1 != other.length1) return false;
        if (this.length2 != other.length2) return false;
        if (this.lengthControl != other.lengthControl) return false;
        return true;
    }

    /**
     * Defaults are disabled, lengths 1 and 8000, and RANGE control.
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
