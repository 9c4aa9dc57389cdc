/*
 * Holds only a length range and its length-control mode for a code option, with no enable flag.
 * setDefault sets a range of 1 to 8000 under RANGE. The three fields are compared by equals,
 * copied by clone, and written to and read from a Parcel in the same order, with the mode stored
 * as its int id.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Gs1_128
        implements Cloneable, Parcelable {
    /**
     * length1 and length2 are the two bounds used together with lengthControl. They are stored as
     * written and never checked against each other.
     */
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public Gs1_128() {
        setDefault();
    }

    @Override
    @NonNull
    protected Gs1_128 clone() throws CloneNotSupportedException {
        return (Gs1_128) super.clone();
    }

    public boolean equals(Gs1_128 other) {
        // Compares the two ints and the enum reference. Null input throws NullPointerException.
        return length1 == other.length1
                && length2 == other.length2
                && lengthControl == other.lengthControl;
    }

    public void setDefault() {
        length1 = 1;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(length1);
        out.writeInt(length2);
        // The enum goes into the Parcel as its id, so a null lengthControl fails here.
        out.writeInt(lengthControl.getId());
    }

    public static final Creator<Gs1_128> CREATOR = new Creator<Gs1_128>() {
        @Override
        public Gs1_128 createFromParcel(Parcel parcel) {
            return new Gs1_128(parcel);
        }

        @Override
        public Gs1_128[] newArray(int i) {
            return new Gs1_128[i];
        }
    };

    /**
     * The int id is converted back through LengthControl.valueOf(int), in the same position
     * writeToParcel used.
     */
    private Gs1_128(Parcel in) {
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
    }
}
