/*
 * Holds the settings for a code option: an enable flag and a length range with its LengthControl
 * mode. It uses the same four-field layout as Industrial2of5 but a different minimum. setDefault
 * supplies the starting values. clone, equals and the Parcelable methods operate on those fields,
 * writing and reading them in declaration order with the enum stored as its id.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Interleaved2of5
        implements Cloneable, Parcelable {
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public Interleaved2of5() {
        setDefault();
    }

    @Override
    protected Interleaved2of5 clone() throws CloneNotSupportedException {
        // super.clone gives an independent copy, because the only reference field is an immutable
        // enum constant.
        return (Interleaved2of5) super.clone();
    }

    /**
     * Compares each field. The enum is compared by reference and null input throws
     * NullPointerException.
     */
    public boolean equals(Interleaved2of5 other) {
        return enabled == other.enabled
                && length1 == other.length1
                && length2 == other.length2
                && lengthControl == other.lengthControl;
    }

    public void setDefault() {
        enabled = true;
        // The default minimum length here is 6, with a maximum of 8000 under RANGE.
        length1 = 6;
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
        out.writeBoolean(enabled);
        out.writeInt(length1);
        out.writeInt(length2);
        // The length-control mode is parcelled as its int id and must not be null.
        out.writeInt(lengthControl.getId());
    }

    public static final Creator<Interleaved2of5> CREATOR = new Creator<Interleaved2of5>() {
        @Override
        public Interleaved2of5 createFromParcel(Parcel parcel) {
            return new Interleaved2of5(parcel);
        }

        @Override
        public Interleaved2of5[] newArray(int i) {
            return new Interleaved2of5[i];
        }
    };

    /**
     * Reads fields in write order and rebuilds the mode from its id.
     */
    private Interleaved2of5(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
    }
}
