/*
 * Holds the Matrix2of5 settings: an enabled flag and two length bounds with a
 * CodeOption.LengthControl mode, defaulting to off, 5, 8000 and RANGE. Instances are copied with
 * clone, compared field by field with equals and sent through an Android Parcel. writeToParcel
 * writes four values, and the private constructor reached through CREATOR reads them back in that
 * same order, turning the stored id back into a LengthControl.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Matrix2of5 implements Cloneable, Parcelable {

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public Matrix2of5() {
        setDefault();
    }

    @Override
    protected Matrix2of5 clone() throws CloneNotSupportedException {
        // Object.clone copies each field, and every field is a primitive or an enum constant, so
        // the copy shares no changeable state with the original.
        return (Matrix2of5) super.clone();
    }

    /**
     * Returns false at the first field that differs; a null argument throws NullPointerException.
     */
    public boolean equals(Matrix2of5 matrix2of5) {
        if(enabled != matrix2of5.enabled)
            return false;
        if(length1 != matrix2of5.length1)
            return false;
        if(length2 != matrix2of5.length2)
            return false;
        if(lengthControl != matrix2of5.lengthControl)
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
        // Writes the mode as its getId value, not its ordinal, so reading it back needs
        // LengthControl.valueOf(int).
        dest.writeInt(lengthControl.getId());
    }

    public static final Parcelable.Creator<Matrix2of5> CREATOR
            = new Parcelable.Creator<Matrix2of5>() {
        @Override
        public Matrix2of5 createFromParcel(Parcel in) {
            return new Matrix2of5(in);
        }

        @Override
        public Matrix2of5[] newArray(int size) {
            return new Matrix2of5[size];
        }
    };

    private Matrix2of5(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
    }
}
