/*
 * Holds the Code 39 settings: an enabled flag, two length values with their LengthControl, a
 * Code39Mode, and four further flags. setDefault fills every field, and the public constructor
 * runs it. The Parcel constructor and writeToParcel move the same nine fields in one fixed order,
 * so an instance can cross a Parcel and come back equal under equals.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class Code39 implements Cloneable, Parcelable {
    public boolean concatenated;
    public boolean checkDigitCalculated;
    public boolean checkDigitTransmitted;
    public boolean stSpTransmitted;
    public boolean enabled;
    public int length1;
    public int length2;
    public CodeOption.LengthControl lengthControl;
    public Code39Mode mode;

    public Code39() {
        setDefault();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Enums arrive as ids, and an
     * unknown id makes valueOf throw IllegalArgumentException.
     */
    private Code39(Parcel in) {
        enabled = in.readBoolean();
        length1 = in.readInt();
        length2 = in.readInt();
        lengthControl = CodeOption.LengthControl.valueOf(in.readInt());
        mode = Code39Mode.valueOf(in.readInt());
        concatenated = in.readBoolean();
        checkDigitCalculated = in.readBoolean();
        checkDigitTransmitted = in.readBoolean();
        stSpTransmitted = in.readBoolean();
    }

    @Override
    public Code39 clone() throws CloneNotSupportedException {
        // Object.clone copies each field. All of them are primitives or enum constants, so the
        // copy changes independently of the original.
        return (Code39) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares all nine fields and stops comparing once one differs; a null target throws
     * NullPointerException.
     */
    public boolean equals(Code39 target) {
        boolean result = enabled == target.enabled;
        if (result) result = length1 == target.length1;
        if (result) result = length2 == target.length2;
        if (result) result = lengthControl == target.lengthControl;
        if (result) result = mode == target.mode;
        if (result) result = checkDigitCalculated == target.checkDigitCalculated;
        if (result) result = checkDigitTransmitted == target.checkDigitTransmitted;
        if (result) result = stSpTransmitted == target.stSpTransmitted;
        if (result) result = concatenated == target.concatenated;
        return result;
    }

    public void setDefault() {
        enabled = true;
        length1 = 1;
        length2 = 8000;
        lengthControl = CodeOption.LengthControl.RANGE;
        mode = Code39Mode.NORMAL_CODE39;
        checkDigitCalculated = false;
        checkDigitTransmitted = true;
        stSpTransmitted = false;
        concatenated = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(enabled);
        dest.writeInt(length1);
        dest.writeInt(length2);
        // Enums travel as their numeric ids, not ordinals, so the constructor maps them back with
        // the id-based valueOf.
        dest.writeInt(lengthControl.getId());
        dest.writeInt(mode.getId());
        dest.writeBoolean(concatenated);
        dest.writeBoolean(checkDigitCalculated);
        dest.writeBoolean(checkDigitTransmitted);
        dest.writeBoolean(stSpTransmitted);
    }

    public static final Parcelable.Creator<Code39> CREATOR = new Parcelable.Creator<Code39>() {
        public Code39 createFromParcel(Parcel in) {
            return new Code39(in);
        }
        public Code39[] newArray(int size) {
            return new Code39[size];
        }
    };

    public enum Code39Mode implements Cloneable {
        NORMAL_CODE39(0),
        CODE39_FULLASCII(1),
        CODE39_FULLASCII_IF_POSSIBLE(2),
        ITALIAN_PHARM_ONLY(3),
        ITALIAN_PHARM_IF_POSSIBLE(4);

        private final int id;

        Code39Mode(int value) {
            id = value;
        }

        /**
         * Scans the constants for a matching id: valueOf(2) returns CODE39_FULLASCII_IF_POSSIBLE,
         * while valueOf(9) throws. This overloads the built-in valueOf(String) and does not
         * replace it.
         */
        public static Code39Mode valueOf(int value) {
            for (Code39Mode e : Code39Mode.values())
                if (e.getId() == value) return e;
            throw new IllegalArgumentException("no such enum object for the id: " + value);
        }

        public int getId() {
            return id;
        }
    }
}
