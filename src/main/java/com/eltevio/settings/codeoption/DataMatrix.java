/*
 * Holds the Data Matrix settings: an enabled flag and two length values governed by a
 * LengthControl. The public constructor applies setDefault, and writeToParcel and the Parcel
 * constructor move the four fields in the same order, with the enum carried as its id.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class DataMatrix implements Cloneable, Parcelable {
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public DataMatrix() {
        setDefault();
    }

    private DataMatrix(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        // An id outside 0 to 3 makes valueOf throw IllegalArgumentException, so a corrupt parcel
        // fails here.
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
    }

    @Override
    protected DataMatrix clone() throws CloneNotSupportedException {
        return (DataMatrix) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Evaluates comparisons in sequence and skips the rest once one fails; a null target throws
     * NullPointerException.
     */
    public boolean equals(DataMatrix target) {
        boolean result = enabled == target.enabled;
        if (result) result = length1 == target.length1;
        if (result) result = length2 == target.length2;
        if (result) result = lengthControl == target.lengthControl;
        return result;
    }

    public void setDefault() {
        enabled = true;
        length1 = 1;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
    }

    public static final Parcelable.Creator<DataMatrix> CREATOR = new Parcelable.Creator<DataMatrix>() {
        public DataMatrix createFromParcel(Parcel in) {
            return new DataMatrix(in);
        }
        public DataMatrix[] newArray(int size) {
            return new DataMatrix[size];
        }
    };
}
