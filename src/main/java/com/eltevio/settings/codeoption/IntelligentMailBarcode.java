/*
 * Holds a single on/off setting for a code option. It is off by default, copied by clone, compared
 * by equals and passed through a Parcel as one boolean.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class IntelligentMailBarcode
        implements Cloneable, Parcelable {
    public boolean enabled;

    /**
     * Starts disabled, because setDefault clears the only flag.
     */
    public IntelligentMailBarcode() {
        setDefault();
    }

    @Override
    protected IntelligentMailBarcode clone() throws CloneNotSupportedException {
        return (IntelligentMailBarcode) super.clone();
    }

    /**
     * Equality depends on the single flag alone. Null input throws NullPointerException.
     */
    public boolean equals(IntelligentMailBarcode other) {
        return enabled == other.enabled;
    }

    public void setDefault() {
        enabled = false;
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The whole Parcel payload is one boolean, and the private constructor reads back exactly
        // that.
        out.writeBoolean(enabled);
    }

    public static final Creator<IntelligentMailBarcode> CREATOR = new Creator<IntelligentMailBarcode>() {
        @Override
        public IntelligentMailBarcode createFromParcel(Parcel parcel) {
            return new IntelligentMailBarcode(parcel);
        }

        @Override
        public IntelligentMailBarcode[] newArray(int i) {
            return new IntelligentMailBarcode[i];
        }
    };

    /**
     * Reads the lone boolean written by writeToParcel.
     */
    private IntelligentMailBarcode(Parcel in) {
        enabled = in.readBoolean();
    }
}
