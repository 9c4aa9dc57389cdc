/*
 * Holds the settings for a code option: an enable flag and a minimum/maximum length pair governed
 * by a LengthControl mode. New objects take their defaults from setDefault. clone and equals work
 * over all four fields. writeToParcel and the private Parcel constructor exchange them in the
 * order enabled, length1, length2, control id.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Industrial2of5
        implements Cloneable, Parcelable {
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;

    public Industrial2of5() {
        setDefault();
    }

    @Override
    protected Industrial2of5 clone() throws CloneNotSupportedException {
        // Shallow copying is adequate: three primitives plus one shared enum constant.
        return (Industrial2of5) super.clone();
    }

    /**
     * All four fields must match. A null argument throws NullPointerException.
     */
    public boolean equals(Industrial2of5 other) {
        return enabled == other.enabled
                && length1 == other.length1
                && length2 == other.length2
                && lengthControl == other.lengthControl;
    }

    public void setDefault() {
        enabled = true;
        // The default range is 5 to 8000 with RANGE control, and the option starts enabled.
        length1 = 5;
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
        out.writeInt(lengthControl.getId());
    }

    public static final Creator<Industrial2of5> CREATOR = new Creator<Industrial2of5>() {
        @Override
        public Industrial2of5 createFromParcel(Parcel parcel) {
            return new Industrial2of5(parcel);
        }

        @Override
        public Industrial2of5[] newArray(int i) {
            return new Industrial2of5[i];
        }
    };

    private Industrial2of5(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        // Converts the stored int id back into a LengthControl, read last to match writeToParcel.
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
    }
}
