/*
 * Holds Code 11 options: an enabled flag, two length values with a control mode, a check-digit
 * calculation mode and a transmit flag. The nested enum maps each check-digit mode to an integer
 * id, and that id is what passes through a Parcel. clone and equals cover all six fields.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Code11 implements Cloneable, Parcelable {

    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public Code11CheckDigit checkDigitCalculate;
    public boolean checkDigitTransmitted;

    public Code11() {
        setDefault();
    }

    /**
     * Reads enabled, length1, length2, then the two enum ids, then checkDigitTransmitted. This
     * mirrors writeToParcel exactly, and an unknown check-digit id makes construction throw.
     */
    private Code11(Parcel source) {
        enabled = source.readBoolean();
        length1 = source.readInt();
        length2 = source.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(source.readInt());
        checkDigitCalculate = Code11CheckDigit.valueOf(source.readInt());
        checkDigitTransmitted = source.readBoolean();
    }

    public static final Creator<Code11> CREATOR = new Creator<Code11>() {
        @Override
        public Code11 createFromParcel(Parcel source) {
            return new Code11(source);
        }

        @Override
        public Code11[] newArray(int size) {
            return new Code11[size];
        }
    };

    protected @NonNull
    Code11 clone() throws CloneNotSupportedException {
        return (Code11) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stops at the first differing field. other must be non-null.
     */
    public boolean equals(Code11 other) {
        if (this.enabled != other.enabled) return false;
        if (this.length1 != other.length1) return false;
        if (this.length2 != other.length2) return false;
        if (this.lengthControl != other.lengthControl) return false;
        if (this.checkDigitCalculate != other.checkDigitCalculate) return false;
        if (this.checkDigitTransmitted != other.checkDigitTransmitted) return false;
        return true;
    }

    /**
     * Starts disabled, with lengths 1 and 8000 under RANGE, check-digit mode CALCULATE_1CD_2CD (id
     * 3), and check digits not transmitted.
     */
    public void setDefault() {
        this.enabled = false;
        this.length1 = 1;
        this.length2 = 8000;
        this.lengthControl = CodeOption.LengthControl.RANGE;
        this.checkDigitCalculate = Code11CheckDigit.CALCULATE_1CD_2CD;
        this.checkDigitTransmitted = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        dest.writeInt(lengthControl.getId());
        dest.writeInt(checkDigitCalculate.getId());
        dest.writeBoolean(checkDigitTransmitted);
    }

    /**
     * Ids 0 to 3 are stored in the Parcel in place of the constants. An id must not be changed or
     * reused while data written with it may still be read.
     */
    public enum Code11CheckDigit implements Cloneable {
        NO_CALCULATE(0),
        CALCULATE_1CD(1),
        CALCULATE_2CD(2),
        CALCULATE_1CD_2CD(3);

        private final int id;

        Code11CheckDigit(int id) {
            this.id = id;
        }

        /**
         * For example, valueOf(1) returns CALCULATE_1CD. An id such as 4 matches no constant and
         * throws IllegalArgumentException, which propagates out of the Parcel constructor.
         */
        public static Code11CheckDigit valueOf(int id) {
            Code11CheckDigit[] types = values();
            for (Code11CheckDigit type : types) {
                if (type.getId() == id) return type;
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }

        public int getId() {
            return id;
        }
    }
}
