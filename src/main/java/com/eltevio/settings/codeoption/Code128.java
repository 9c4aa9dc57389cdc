/*
 * Holds Code 128 options: an enabled flag, two length values with a control mode, and a
 * concatenation flag. setDefault supplies the starting values, a shallow clone copies every field,
 * and a Parcel carries the five values in a fixed order.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Code128 implements Cloneable, Parcelable {

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public boolean concatenated;

    public Code128() {
        setDefault();
    }

    /**
     * Reads enabled, length1, length2, the lengthControl id, then concatenated, matching
     * writeToParcel's order. Changing one side alone misassigns every later value.
     */
    private Code128(Parcel source) {
        enabled = source.readBoolean();
        length1 = source.readInt();
        length2 = source.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(source.readInt());
        concatenated = source.readBoolean();
    }

    public static final Creator<Code128> CREATOR = new Creator<Code128>() {
        @Override
        public Code128 createFromParcel(Parcel source) {
            return new Code128(source);
        }

        @Override
        public Code128[] newArray(int size) {
            return new Code128[size];
        }
    };

    /**
     * Every field is a primitive or an enum constant, so a shallow copy leaves nothing shared that
     * could be changed.
     */
    protected @NonNull
    Code128 clone() throws CloneNotSupportedException {
        return (Code128) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns true only when all five fields match. other must be non-null.
     */
    public boolean equals(Code128 other) {
        if (this.enabled != other.enabled) return false;
        if (this.length1 != other.length1) return false;
        if (this.length2 != other.length2) return false;
        if (this.lengthControl != other.lengthControl) return false;
        if (this.concatenated != other.concatenated) return false;
        return true;
    }

    /**
     * Defaults are enabled, lengths 1 and 8000 under RANGE, and concatenation off.
     */
    public void setDefault() {
        this.enabled = true;
        this.length1 = 1;
        this.length2 = 8000;
        this.lengthControl = CodeOption.LengthControl.RANGE;
        this.concatenated = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
        dest.writeBoolean(concatenated);
    }
}
