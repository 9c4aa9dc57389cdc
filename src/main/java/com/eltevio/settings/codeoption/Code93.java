/*
 * Holds the Code 93 settings: an enabled flag, two lengths with their LengthControl, and a
 * check-digit flag. setDefault fills all five fields for the public constructor, and the Parcel
 * constructor reads them back in the order writeToParcel writes them.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Code93 implements Cloneable, Parcelable {
    public boolean checkDigitCalculated;
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public Code93() {
        setDefault();
    }

    private Code93(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        checkDigitCalculated = in.readBoolean();
    }

    @Override
    protected Code93 clone() throws CloneNotSupportedException {
        return (Code93) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stops at the first differing field; a null target throws NullPointerException.
     */
    public boolean equals(Code93 target) {
        boolean result = enabled == target.enabled;
        if (result) result = length1 == target.length1;
        if (result) result = length2 == target.length2;
        if (result) result = lengthControl == target.lengthControl;
        if (result) result = checkDigitCalculated == target.checkDigitCalculated;
        return result;
    }

    public void setDefault() {
        enabled = true;
        length1 = 1;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
        // Unlike Code39, the default here turns check-digit calculation on.
        checkDigitCalculated = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
        dest.writeBoolean(checkDigitCalculated);
    }

    public static final Parcelable.Creator<Code93> CREATOR = new Parcelable.Creator<Code93>() {
        public Code93 createFromParcel(Parcel in) {
            return new Code93(in);
        }
        public Code93[] newArray(int size) {
            return new Code93[size];
        }
    };
}
